package com.amazon.wholesale.berrio.app;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.wholesale.berrio.app.debug.DebugSettings;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;
import com.amazon.wholesale.berrio.app.push.PushNotificationManager;
import com.amazon.wholesale.berrio.app.sso.AccessTokenManager;
import com.amazon.wholesale.berrio.app.util.DataStore;

/**
 * Application class for Berrio app.
 *
 */
public class BerrioApplication
        extends Application {

    private static final String TAG = BerrioApplication.class.getSimpleName();
    private static final String APPLICATION_NAME = "Berrio";

    //This is the ID used by metrics back end to identify Berrio app when logging
    //metrics.
    private static final String BERRIO_DEVICE_TYPE_ID = "YOUR_DEVICE_TYPE_ID";

    private Context mApplicationContext;


    //@start_StartupLatencyTags
    //Tracking the app start time
    private static long sAppStartTime;
    //Flag to track if latency has been logged.
    private static boolean sIsStartUpLatencyLogged = false;
    //@end_StartupLatencyTags

    @Override
    public void onCreate() {
        super.onCreate();

        // The platform must be set up first, because the lines below read the context and device
        // id from AndroidPlatform.getInstance().
        AndroidPlatform.setUp(this, APPLICATION_NAME);
        mApplicationContext = AndroidPlatform.getInstance().getApplicationContext();

        // Check if the resume URL is present or not
        if (DataStore.getString(DataStore.APP_RESUME_URL) != null) {
            // Clean up the resume URL
            DataStore.removeString(DataStore.APP_RESUME_URL);
        }

        // Keep the token up to date
        AccessTokenManager.getInstance().refreshAccessTokenIfNeeded();

        // Setup DCM for app
        initializeDCM();

        //Enable push notification
        final PushNotificationManager pushNotificationManager =
                PushNotificationManager.getInstance();
        // Registration runs after metrics setup on every process start.
        pushNotificationManager.checkAndRegister(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the start time is taken earlier than any
        // onCreate work.
        super.attachBaseContext(base);
        // get time as early as possible in app lifecycle
        setAppStartTime();
    }

    private void initializeDCM() {
        // The metrics factory gets the OAuth helper, the device type and the device id before
        // anything submits metrics.
        final Context context = AndroidPlatform.getInstance().getApplicationContext();

        // Sets a OAuth helper instance for authenticated submissions
        AndroidMetricsFactoryImpl.setOAuthHelper(context, new BerrioOAuthHelper(context));

        // Initializes the device type ID for this application.
        AndroidMetricsFactoryImpl.setDeviceType(context, BERRIO_DEVICE_TYPE_ID);

        // Initializes the device ID used to identify the device.
        AndroidMetricsFactoryImpl.setDeviceId(context, AndroidPlatform.getInstance().getDeviceId());
    }


    //@start_StartupLatencyScreenTime
    /**
     * Caches app startup time in elapsed real time milliseconds, including time spent in
     * sleep.
     */
    private void setAppStartTime() {
        // elapsedRealtime counts deep sleep and ignores wall-clock changes, so a latency measured
        // from it stays correct if the user changes the time.
        sAppStartTime = SystemClock.elapsedRealtime();
        if (DebugSettings.DEBUG_ENABLED) {
            Log.d(TAG, "App start time logged: " + sAppStartTime);
        }
    }

    /**
     * Gets app startup time in elapsed real time millisecond, including time spent in
     * sleep.
     */
    public static long getAppStartTime() {
        return sAppStartTime;
    }

    /**
     * Returns the flag, whether the startup latency metrics has been emitted.
     *
     * @return {@code true} if startup latency metrics has been emitted; {@code false} otherwise.
     */
    public static boolean isStartUpLatencyLogged() {
        // Both static fields live only as long as the process, so a new process starts with the
        // flag false and a new start time.
        return sIsStartUpLatencyLogged;
    }

    /**
     * Sets the flag, whether the startup latency has been emitted.
     */
    public static void setIsStartUpLatencyLogged(final boolean isStartUpLatencyLogged) {
        // Set this once the startup latency metric is emitted, so that it is sent only once per
        // process.
        sIsStartUpLatencyLogged = isStartUpLatencyLogged;
    }
    //@end_StartupLatencyScreenTime
}
