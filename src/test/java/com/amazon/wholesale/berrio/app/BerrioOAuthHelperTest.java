package com.amazon.wholesale.berrio.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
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

        MainActivity activity = AppHost.launch();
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
