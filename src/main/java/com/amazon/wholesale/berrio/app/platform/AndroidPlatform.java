/*
 * Holds one process-wide platform object that answers device and application queries from a stored
 * application context. The object is created by setUp and reached through getInstance via the
 * nested Factory. setUp builds it only when Factory holds none, so the first call fixes both the
 * context and the application name, and getInstance returns null before that. runOnUiThread runs
 * work directly on the main looper's thread, or posts it through a handler bound to that looper.
 * Device id, version and user agent are worked out on demand, and the user agent is cached after
 * it is first built.
 */
package com.amazon.wholesale.berrio.app.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.wholesale.berrio.app.R;
import com.amazon.wholesale.berrio.app.util.DataStore;

import java.util.UUID;

public class AndroidPlatform {

    private final Handler handler;
    private final Context applicationContext;
    private final String TAG = "AndroidPlatform";
    private static final String NO_APP_NAME_PROVIDED = "Every application should provide an application name!!!!!";
    private static String sApplicationName = null;
    private String mUserAgent = null;
    private String mAppIdCookie = null;
    
    public static void setUp(Context applicationContext, String applicationName) {
        // Later calls with a different context or name are ignored, since the name is only written
        // alongside a new instance.
        if (Factory.getInstance() == null) {
            Factory.setInstance(new AndroidPlatform(applicationContext));
            sApplicationName = applicationName;
        }
    }

    private AndroidPlatform(Context applicationContext) {
        if (applicationContext instanceof Activity) {
            // An activity context is being passed in. Ideally this should not happen but if it does, we
            // guard against it.
            this.applicationContext = applicationContext.getApplicationContext();
        } else {
            this.applicationContext = applicationContext;
        }
        // The handler always targets the main looper, whatever thread calls the constructor, which
        // is what runOnUiThread relies on.
        this.handler = new Handler(applicationContext.getMainLooper());
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public static AndroidPlatform getInstance() {
        return Factory.getInstance();
    }

    public void runOnUiThread(Runnable runnable) {
        // A call already on the main thread runs synchronously before this method returns, while
        // any other thread gets an asynchronous post.
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public String getServiceUrl() {
        return applicationContext.getString(R.string.config_serviceURL);
    }

    public String getDeviceId() {
        // ANDROID_ID is tried first. When it is null, the id stored in DataStore is used; if that
        // is missing too, a random UUID is generated and stored, so later calls return the same
        // value.
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            deviceId = DataStore.getString(DataStore.UDID_KEY);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                DataStore.putString(DataStore.UDID_KEY, deviceId);
            }
        }
        return deviceId;
    }

    public String getApplicationVersion() {
        PackageManager packageManager = applicationContext.getPackageManager();
        try {
            String version = packageManager.getPackageInfo(applicationContext.getPackageName(), 0).versionName;
            String finalVersion = version;
            // For example versionName "2.3.1_beta" becomes "2.3.1", while "2.3.1" with no
            // underscore is returned unchanged.
            int index = version.indexOf('_');
            if (index != -1) {
                // Keep only the part before the underscore
                finalVersion = version.substring(0, index);
            }
            return finalVersion;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package name is unknown");
        }
        // Reached only when the package lookup throws, so callers must handle a null version.
        return null;
    }

    public String getApplicationName() {
        return sApplicationName;
    }

    public String getUserAgent() {
        synchronized (this) {
            // Null or empty both count as unset, and the lock stops concurrent first calls from
            // building the agent twice. For example name App, version 2.3.1, release 9 and model
            // X1 give "App/2.3.1 (Android/9/X1)". A null version shows up as the text "null".
            if(TextUtils.isEmpty(mUserAgent)) {
                String applicationVersion = getApplicationVersion();
                mUserAgent = getApplicationName() + "/" + applicationVersion + " (Android/"
                        + Build.VERSION.RELEASE + "/" + Build.MODEL + ")";
            }
            return mUserAgent;
        }
    }
    
    public static String getServiceDomain() {
        return "service-host.example";
    }
    
    /**
     * Both accessors synchronize on the Factory class, so threads see the same published instance.
     */
    public static class Factory {
        private static AndroidPlatform instance;

        public static synchronized void setInstance(AndroidPlatform instance) {
            Factory.instance = instance;
        }

        public static synchronized AndroidPlatform getInstance() {
            return instance;
        }
    }

}
