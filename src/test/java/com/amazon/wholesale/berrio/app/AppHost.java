package com.amazon.wholesale.berrio.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.amazon.CoralAndroidClient.ClientBase.ClientBase;
import com.amazon.pushbackend.PushBackendStandIn;
import com.amazon.wholesale.berrio.app.network.NetworkConnectionState;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;
import com.amazon.wholesale.berrio.app.push.NotificationUtil;
import com.amazon.wholesale.berrio.app.push.service.PFENotificationService;
import com.amazon.wholesale.berrio.app.sso.AccessTokenManager;
import com.amazon.wholesale.berrio.app.sso.CookieHelper;
import com.amazon.wholesale.berrio.app.sso.User;
import com.amazon.wholesale.berrio.app.sso.UserListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Robolectric leaves to the caller: running the jobs the app scheduled.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts each pending job's JobService with the job's extras, as the system's scheduler would; gives the services. */
    public static List<JobService> runScheduledJobs(Context context) throws Exception {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        List<JobService> started = new ArrayList<>();
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            scheduler.cancel(job.getId());
            JobService service = Robolectric.buildService(
                    Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create().get();
            service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(), null, 0,
                    false, false, false, null, null, null));
            started.add(service);
        }
        return started;
    }

    /**
     * Starts the app as a new process would. Robolectric gives each test a new Application but keeps
     * the app's statics, so AndroidPlatform would still hold an earlier test's context (and its
     * preferences): this puts the process-wide state back to a new process's and runs the
     * Application's onCreate again with it. The process has one CookieManager, the one CookieHelper keeps.
     */
    public static Application newProcess() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidPlatform.Factory.setInstance(null);
        BerrioApplication.setIsStartUpLatencyLogged(false);
        NetworkConnectionState.isOnline = true;
        NetworkConnectionState.lastUrl = "";
        AccessTokenManager tokens = AccessTokenManager.getInstance();
        ReflectionHelpers.setField(tokens, "mAccessToken", null);
        ReflectionHelpers.setField(tokens, "mTokenLastUpdatedAt", 0L);
        tokens.removeUserListener();
        User.addUserListener(ReflectionHelpers.<UserListener>getField(tokens, "mUserListener"));
        ((AtomicBoolean) ReflectionHelpers.getStaticField(PFENotificationService.class, "mIsRegisterInProgress"))
                .set(false);
        app.onCreate();
        ReflectionHelpers.setStaticField(ShadowCookieManager.class, "cookieManager", CookieHelper.cookieManager);
        CookieHelper.cookieManager.removeAllCookies(null);
        return app;
    }

    /** Starts MainActivity by its launcher intent, as the home screen would. */
    public static MainActivity launch() {
        return launchController().get();
    }

    /** {@link #launch()}, keeping the controller that plays the system's part in the activity's lifecycle. */
    public static ActivityController<MainActivity> launchController() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** Starts the backend stand-in on the port of R.string.config_serviceURL, waiting while another run holds it. */
    public static PushBackendStandIn startBackend() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.config_serviceURL)).getPort();
        for (long deadline = System.currentTimeMillis() + 120_000; ; Thread.sleep(200)) {
            try {
                return PushBackendStandIn.start(port);
            } catch (BindException e) {
                assertTrue("port " + port + " stays taken", System.currentTimeMillis() < deadline);
            }
        }
    }

    /** The install the backend holds under the stored id, once its first update has arrived. */
    public static PushBackendStandIn.Install awaitRegistered(PushBackendStandIn backend) throws InterruptedException {
        await(() -> {
            String id = NotificationUtil.getApplicationInstallId();
            return id != null && backend.install(id) != null && backend.install(id).sequenceNumber >= 1;
        });
        // The app reads the update's answer after the backend stored it; a sign-in before then
        // would let that answer start a second opt-in check.
        awaitClientCallsDone();
        return backend.install(NotificationUtil.getApplicationInstallId());
    }

    /** Waits until no thread is inside a backend call or its result handler. */
    public static void awaitClientCallsDone() throws InterruptedException {
        await(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().equals(ClientBase.class.getName()))));
    }

    /** Waits, running the main looper, until the condition holds (at most 30 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether the metrics stand-in recorded an event whose text contains the given part. */
    public static boolean recorded(String part) {
        return ShadowLog.getLogsForTag("MetricsStandIn").stream().anyMatch(item -> item.msg.contains(part));
    }

    /**
     * Plays the sign-in page's part: the finished sign-in returns the WebView to a sign-in domain page
     * carrying the account (the sign-in stand-in's cue), then waits until the app has handled it.
     */
    public static void signIn(WebView webView, String account, String name) throws InterruptedException {
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.storefront.example/?directedId="
                + account + "&name=" + Uri.encode(name), null);
        await(() -> recorded("berrio_ap_am_dcm_si_s"));
    }
}
