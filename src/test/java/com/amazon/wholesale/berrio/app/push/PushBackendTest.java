/*
 * Drives the app's push-token and install-update jobs end to end against a backend on the
 * configured address. Each test runs the jobs the app scheduled, waits for the backend to record
 * the install, then checks what it received (sequence number, secret, bearer customer,
 * subscriptions) and what the app kept in DataStore. Sign-in and sign-out are played through
 * MainActivity's WebView, and a new FCM token by setting the Firebase instance's token field.
 * Calls are counted through log lines under the PFENotificationService, Kiang and metrics tags,
 * since the backend records only the latest install state.
 */
package com.amazon.wholesale.berrio.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Looper;
import android.webkit.WebView;

import com.amazon.pushbackend.PushBackendStandIn;
import com.amazon.wholesale.berrio.app.AppHost;
import com.amazon.wholesale.berrio.app.AppUtilities;
import com.amazon.wholesale.berrio.app.MainActivity;
import com.amazon.wholesale.berrio.app.R;
import com.amazon.wholesale.berrio.app.sso.AccessTokenManager;
import com.amazon.wholesale.berrio.app.util.DataStore;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The app's push-backend jobs against the backend stand-in on the configured address. The app's
 * onCreate (run by Robolectric) has already scheduled the first token job; the tests play the
 * scheduler's part.
 */
@RunWith(RobolectricTestRunner.class)
public class PushBackendTest {

    /**
     * A fresh process per test, so DataStore and the pending jobs start from what a first start
     * leaves.
     */
    private Application app;
    private PushBackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        app = AppHost.newProcess();
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // Client calls still running are waited for before the backend stops, so a late call from
        // this test cannot fail and log into the next one.
        AppHost.awaitClientCallsDone();
        backend.stop();
    }

    /**
     * Counts the tag's log lines containing the text; for example two lines with "GetSubscription
     * successfull" mean two subscription reads succeeded.
     */
    private static int logCount(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            count += item.msg.contains(text) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void firstStartRegistersTheInstallThenSendsUpdateOne() throws Exception {
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        // Before anything runs, exactly one job is pending, and it is the token registration
        // service.
        assertEquals(1, jobs.size());
        assertEquals(PushTokenRegistrationOrchestrator.PushTokenRegistrationJobService.class.getName(),
                jobs.get(0).getService().getClassName());

        // Running the scheduled jobs here plays the scheduler, which is what makes the first
        // registration reach the backend.
        AppHost.runScheduledJobs(app);

        PushBackendStandIn.Install install = AppHost.awaitRegistered(backend);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The first update carries sequence 1 and the current FCM token as its secret, with no
        // customer because nobody is signed in; the app keeps the same token as gcmRegistrationId.
        assertEquals(1, install.sequenceNumber);
        assertEquals(token, install.secret);
        assertNull(install.customer);
        assertEquals(token, DataStore.getString("gcmRegistrationId"));
    }

    @Test
    public void signedInUpdateCarriesBearerAndOptsIntoAllSubscriptions() throws Exception {
        AppHost.runScheduledJobs(app);
        PushBackendStandIn.Install install = AppHost.awaitRegistered(backend);
        signIn();

        // After sign-in the app sends an update and reads subscriptions; two successful reads mean
        // the opt-in was set and read back.
        AppHost.await(() -> logCount("PFENotificationService", "GetSubscription successfull") >= 2);
        // The bearer sent as customer is the token the access token manager holds for the
        // signed-in account.
        assertEquals(AccessTokenManager.getInstance().getAccessTokenBlocking(), install.customer);
        // Both subscriptions, order-status and deals, are present and switched on.
        assertEquals(2, install.subscribed.size());
        assertTrue(install.subscribed.get("order-status") && install.subscribed.get("deals"));
        // The second get sees them on and stops: no second set, no third get.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        assertEquals(2, logCount("PFENotificationService", "GetSubscription successfull"));
        // One opt-in success metric and no failure metric, so the opt-in was done exactly once.
        assertEquals(1, logCount("MetricsStandIn", "pn_optin_s"));
        assertEquals(0, logCount("MetricsStandIn", "pn_optin_f"));
    }

    @Test
    public void signOutSendsAnUpdateWithoutBearer() throws Exception {
        AppHost.runScheduledJobs(app);
        PushBackendStandIn.Install install = AppHost.awaitRegistered(backend);
        MainActivity activity = signIn();
        // Let the sign-in's update and subscription opt-in finish first.
        AppHost.await(() -> logCount("PFENotificationService", "GetSubscription successfull") >= 2);
        assertNotNull(install.customer);
        // The signed-in sequence is kept so the sign-out update can be recognised by a higher
        // number.
        int signedInSequence = install.sequenceNumber;

        WebView webView = activity.findViewById(R.id.activity_main_webview);
        // Loading the portal's signout URL through the WebView client is what signs the user out
        // and triggers the update.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://www.wholesale-portal.example/signout");

        AppHost.await(() -> install.sequenceNumber > signedInSequence);
        // The update after sign-out carries no customer.
        assertNull(install.customer);
    }

    @Test
    public void signInAfterTheActivityWasRecreatedSendsTheNewAccountsToken() throws Exception {
        AppHost.runScheduledJobs(app);
        PushBackendStandIn.Install install = AppHost.awaitRegistered(backend);
        // The controller is kept so the same activity can be recreated later in the test.
        ActivityController<MainActivity> controller = AppHost.launchController();
        AppHost.signIn(controller.get().findViewById(R.id.activity_main_webview), "amzn1.account.ANN", "Ann");
        AppHost.await(() -> logCount("PFENotificationService", "GetSubscription successfull") >= 2);
        String annToken = install.customer;
        assertNotNull(annToken);

        // A rotation destroys the first MainActivity while the process lives on.
        WebView webView = controller.recreate().get().findViewById(R.id.activity_main_webview);
        // Captured after the recreate so only the sign-out update that follows can satisfy the
        // wait below.
        int signedInSequence = install.sequenceNumber;
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://www.wholesale-portal.example/signout");
        AppHost.await(() -> install.sequenceNumber > signedInSequence);
        int signedOutSequence = install.sequenceNumber;
        AppHost.signIn(webView, "amzn1.account.BEN", "Ben");

        // Waits for an update after the sign-out that carries a customer again; it must be the
        // second account's bearer, not the first one's.
        AppHost.await(() -> install.sequenceNumber > signedOutSequence && install.customer != null);
        assertNotEquals(annToken, install.customer);
        assertEquals(AccessTokenManager.getInstance().getAccessTokenBlocking(), install.customer);
        // Ben's opt-in check ends the calls; one still running when the backend stops fails into the next test.
        AppHost.await(() -> logCount("PFENotificationService", "GetSubscription successfull") >= 3);
    }

    /** Starts the activity and has the page reach the sign-in domain with an account, as a finished sign-in does. */
    private MainActivity signIn() throws InterruptedException {
        MainActivity activity = AppHost.launch();
        AppHost.signIn(activity.findViewById(R.id.activity_main_webview), "amzn1.account.PAT", "Pat");
        return activity;
    }

    @Test
    public void tokenRefreshUpdatesTheBackendThenStoresTheNewToken() throws Exception {
        AppHost.runScheduledJobs(app);
        PushBackendStandIn.Install install = AppHost.awaitRegistered(backend);
        // The token sent at registration, for comparing with the refreshed one.
        String oldToken = DataStore.getString("gcmRegistrationId");
        // The host issues a new token, then tells the listener.
        ReflectionHelpers.setField(FirebaseInstanceId.getInstance(), "mToken", "fcm-refreshed-" + System.nanoTime());
        String newToken = FirebaseInstanceId.getInstance().getToken();

        // The refresh listener is called, then the scheduled jobs are run, in the order the host
        // would.
        Robolectric.buildService(FCMInstanceIDListener.class).create().get().onTokenRefresh();
        AppHost.runScheduledJobs(app);

        AppHost.await(() -> newToken.equals(DataStore.getString("gcmRegistrationId")));
        assertNotEquals(oldToken, newToken);
        assertEquals(newToken, install.secret);
        // Registration was sequence 1, so the refresh update is 2.
        assertEquals(2, install.sequenceNumber);
    }

    @Test
    public void storedTokenOfThisVersionSkipsRegistrationAndAnUpgradeRedoesIt() throws Exception {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        AppHost.runScheduledJobs(app);
        AppHost.awaitRegistered(backend);
        // After registration the stored gcmVersionCode equals the app's version code.
        assertEquals(AppUtilities.getVersionCode(app), DataStore.getInt("gcmVersionCode"));

        // With a stored token of this version, checkAndRegister schedules nothing.
        PushNotificationManager.getInstance().checkAndRegister(app);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());

        // Storing the version code minus one, as after an upgrade, makes the next check schedule
        // one registration job again.
        DataStore.putInt("gcmVersionCode", AppUtilities.getVersionCode(app) - 1);
        PushNotificationManager.getInstance().checkAndRegister(app);
        assertEquals(1, scheduler.getAllPendingJobs().size());
    }

    @Test
    public void updatesCarryTheNextPersistedSequenceNumber() throws Exception {
        AppHost.runScheduledJobs(app);
        PushBackendStandIn.Install install = AppHost.awaitRegistered(backend);
        // With 41 stored, the next update sends 42 and stores 42 as the new value.
        DataStore.putInt("kiangUpdateSequenceNumber", 41);

        PushNotificationManager.getInstance().updateAppInfo();

        AppHost.await(() -> install.sequenceNumber == 42);
        assertEquals(42, DataStore.getInt("kiangUpdateSequenceNumber"));
    }

    @Test
    public void tokenChangeBeforeAnyInstallIdRegistersAndStoresTheId() throws Exception {
        // A token stored by an earlier run whose registration never completed.
        DataStore.putString("gcmRegistrationId", "fcm-from-an-earlier-run");

        AppHost.runScheduledJobs(app);

        PushBackendStandIn.Install install = AppHost.awaitRegistered(backend);
        // Even with a stored token, no install id exists yet, so the run registers: sequence 1 and
        // one "Application install ID" log line.
        assertEquals(1, install.sequenceNumber);
        assertEquals(1, logCount("Kiang", "Application install ID"));
    }

    @Test
    public void checkingARegisteredInstallSendsARotatedToken() throws Exception {
        AppHost.runScheduledJobs(app);
        PushBackendStandIn.Install install = AppHost.awaitRegistered(backend);
        // The token changes after registration while the stored gcmRegistrationId keeps the old
        // one.
        ReflectionHelpers.setField(FirebaseInstanceId.getInstance(), "mToken", "fcm-rotated-" + System.nanoTime());
        String newToken = FirebaseInstanceId.getInstance().getToken();

        // Checking an already registered install with a changed token sends the new token and then
        // stores it.
        PushNotificationManager.getInstance().checkAndRegister(app);

        AppHost.await(() -> newToken.equals(DataStore.getString("gcmRegistrationId")));
        assertEquals(newToken, install.secret);
    }

    @Test
    public void tokenChangeBeforeAnyInstallIdRegistersTheNewToken() throws Exception {
        // The stored token from an earlier run differs from the current one and no install id
        // exists.
        DataStore.putString("gcmRegistrationId", "fcm-from-an-earlier-run");

        AppHost.runScheduledJobs(app);

        PushBackendStandIn.Install install = AppHost.awaitRegistered(backend);
        // The registration sends the current token, not the stored one, and the stored value is
        // overwritten with it.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), install.secret);
        assertEquals(install.secret, DataStore.getString("gcmRegistrationId"));
    }
}
