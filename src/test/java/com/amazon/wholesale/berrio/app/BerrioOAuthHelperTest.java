package com.amazon.wholesale.berrio.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

@RunWith(RobolectricTestRunner.class)
public class BerrioOAuthHelperTest {

    @Test
    public void metricsTokenIsTheSignedInAccountsWhileItIsValid() throws Exception {
        Application app = AppHost.newProcess();
        // Token fetches (AsyncTasks) wait until the test runs them.
        Queue<Runnable> fetches = new ConcurrentLinkedQueue<>();
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        BerrioOAuthHelper helper = new BerrioOAuthHelper(app);
        assertEquals("", helper.getAccessToken());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        AppHost.signIn(activity.findViewById(R.id.activity_main_webview), "amzn1.account.KIM", "Kim");
        assertEquals("", helper.getAccessToken());
        runAll(fetches);
        String token = new TokenManagement(app).getToken("amzn1.account.KIM",
                TokenKeys.getAccessTokenKeyForPackage(app.getPackageName()), null, null).get().getString("value_key");
        assertEquals(token, helper.getAccessToken());

        ShadowSystemClock.advanceBy(Duration.ofMillis(870_000 - 1));
        assertEquals(token, helper.getAccessToken());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertEquals("", helper.getAccessToken());
        runAll(fetches);
        assertEquals(token, helper.getAccessToken());
    }

    private static void runAll(Queue<Runnable> tasks) {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
