package com.amazon.wholesale.berrio.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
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
        MainActivity activity = AppHost.launch();
        assertEquals("", tokenOfNextEvent(activity));

        AppHost.signIn(activity.findViewById(R.id.activity_main_webview), "amzn1.account.KIM", "Kim");
        assertEquals("", tokenOfNextEvent(activity));
        runAll(fetches);
        String token = new TokenManagement(app).getToken("amzn1.account.KIM",
                TokenKeys.getAccessTokenKeyForPackage(app.getPackageName()), null, null).get().getString("value_key");
        assertEquals(token, tokenOfNextEvent(activity));

        ShadowSystemClock.advanceBy(Duration.ofMillis(870_000 - 1));
        assertEquals(token, tokenOfNextEvent(activity));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertEquals("", tokenOfNextEvent(activity));
        runAll(fetches);
        assertEquals(token, tokenOfNextEvent(activity));
    }

    /**
     * Plays the page's part, asking for the device id, and returns the token the metrics stand-in
     * logged for the event that the app records for it.
     */
    private static String tokenOfNextEvent(MainActivity activity) {
        activity.getDeviceIdFromApp();
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("MetricsStandIn");
        String line = events.get(events.size() - 1).msg;
        return line.substring(line.indexOf(" accessToken=") + " accessToken=".length());
    }

    private static void runAll(Queue<Runnable> tasks) {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
