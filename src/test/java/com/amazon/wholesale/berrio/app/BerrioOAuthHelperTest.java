/*
 * Tests how the app's cached access token, as seen in the metrics event recorded for each
 * device-id request, follows sign-in, expiry and sign-out. Each test starts a fresh process
 * through AppHost and sends AsyncTask work into a queue, so token fetches run only when the test
 * drains it with runAll. The first test steps the shadow clock across the cache lifetime. The
 * second holds the TokenManagement class lock to freeze a fetch part-way while the sign-out link
 * is followed.
 */
package com.amazon.wholesale.berrio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.wholesale.berrio.app.sso.AccessTokenManager;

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
        // Every AsyncTask started from here on is held instead of run, so no token is fetched
        // until runAll.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        MainActivity activity = AppHost.launch();
        // Before any sign-in the event carries an empty token.
        assertEquals("", tokenOfNextEvent(activity));

        AppHost.signIn(activity.findViewById(R.id.activity_main_webview), "amzn1.account.KIM", "Kim");
        // Signed in but with the fetch still queued: the event is logged at once with an empty
        // token instead of waiting for the fetch.
        assertEquals("", tokenOfNextEvent(activity));
        runAll(fetches);
        // The token the identity library holds for the account, which is what the app's fetch
        // should have cached.
        String token = new TokenManagement(app).getToken("amzn1.account.KIM",
                TokenKeys.getAccessTokenKeyForPackage(app.getPackageName()), null, null).get().getString("value_key");
        assertEquals(token, tokenOfNextEvent(activity));

        // At 869,999 ms after the fetch the cached token is still used; one more millisecond makes
        // it expire, the event goes out empty, and the fetch queued for it is run by the next
        // runAll.
        ShadowSystemClock.advanceBy(Duration.ofMillis(870_000 - 1));
        assertEquals(token, tokenOfNextEvent(activity));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertEquals("", tokenOfNextEvent(activity));
        runAll(fetches);
        assertEquals(token, tokenOfNextEvent(activity));
    }

    @Test
    public void signOutDuringATokenFetchLeavesNoTokenCached() throws Exception {
        AppHost.newProcess();
        Queue<Runnable> fetches = new ConcurrentLinkedQueue<>();
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        WebView webView = AppHost.launch().findViewById(R.id.activity_main_webview);
        AppHost.signIn(webView, "amzn1.account.KIM", "Kim");

        Thread fetch = new Thread(() -> runAll(fetches));
        // While the test holds this class lock, the fetch thread stops at a synchronized
        // TokenManagement call; its BLOCKED state shows it has got there.
        synchronized (TokenManagement.class) {
            // The fetch has read the account and waits for its token while the user signs out.
            fetch.start();
            AppHost.await(() -> fetch.getState() == Thread.State.BLOCKED);
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                    "https://www.wholesale-portal.example/signout");
            // Sign-out work posted to the main thread runs before the lock is released, so the
            // fetch resumes only after sign-out has finished.
            shadowOf(Looper.getMainLooper()).idle();
        }
        fetch.join();
        // The late fetch's result must not be cached for an account that has signed out.
        assertNull(AccessTokenManager.getInstance().getAccessTokenNonBlocking());
    }

    /**
     * Plays the page's part, asking for the device id, and returns the token the metrics stand-in
     * logged for the event that the app records for it.
     */
    private static String tokenOfNextEvent(MainActivity activity) {
        // Uses the same method the page's JavaScript calls; the last MetricsStandIn log line is
        // the event recorded for it.
        activity.getDeviceIdFromApp();
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("MetricsStandIn");
        String line = events.get(events.size() - 1).msg;
        // Everything after " accessToken=" is taken as the token, so an empty token comes back as
        // "".
        return line.substring(line.indexOf(" accessToken=") + " accessToken=".length());
    }

    private static void runAll(Queue<Runnable> tasks) {
        // Polls until the queue is empty, so tasks that running tasks add are also run within the
        // same call.
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
