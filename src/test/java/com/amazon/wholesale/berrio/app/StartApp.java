package com.amazon.wholesale.berrio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.amazon.pushbackend.PushBackendStandIn;
import com.amazon.wholesale.berrio.app.publicurl.PublicUrlActivity;
import com.amazon.wholesale.berrio.app.util.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in Robolectric the way Android does and prints what it shows and did. Not a test:
 * run it with {@code mvn -q test -Dtest=StartApp}, optionally with {@code -Durl=https://...} to open a
 * link. It plays the host's part only: the backend stand-in on the configured address, the launch
 * intent, and the job scheduler running the jobs the app scheduled.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushBackendStandIn backend = AppHost.startBackend();
        try {
            MainActivity activity = launch(System.getProperty("url"));
            AppHost.runScheduledJobs(app);
            AppHost.awaitRegistered(backend);
            WebView webView = activity.findViewById(R.id.activity_main_webview);
            System.out.println("App started: " + app.getString(R.string.app_name));
            System.out.println("WebView loads: " + shadowOf(webView).getLastLoadedUrl());
            System.out.println("Backend: " + app.getString(R.string.config_serviceURL));
            System.out.println("Registered install id: " + DataStore.getString("applicationInstallId"));
            System.out.println("Push token: " + DataStore.getString("gcmRegistrationId"));
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MetricsStandIn")) {
                System.out.println("Metric: " + item.msg);
            }
        } finally {
            backend.stop();
        }
    }

    private static MainActivity launch(String url) {
        if (url == null) {
            return AppHost.launch();
        }
        Activity linkActivity = Robolectric.buildActivity(PublicUrlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        Intent next = shadowOf(linkActivity).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
