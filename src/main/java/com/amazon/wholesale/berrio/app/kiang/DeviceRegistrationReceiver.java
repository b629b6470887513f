/*
 * Broadcast receiver that registers the application with a NotificationService from the factory,
 * using the application context, when the network is available. When offline it only logs and
 * waits for the next broadcast. disableReceiver switches this component off in the package
 * manager, so the system stops delivering broadcasts to it without killing the app process.
 */
package com.amazon.wholesale.berrio.app.kiang;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.wholesale.berrio.app.push.service.NotificationService;
import com.amazon.wholesale.berrio.app.util.NetUtil;

public class DeviceRegistrationReceiver extends BroadcastReceiver {

    private static final String TAG = DeviceRegistrationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // When offline, registration is skipped rather than queued; the receiver stays enabled so
        // a later broadcast can retry.
        if (NetUtil.isNetworkAvailable()) {
            Log.i(TAG, "Start to register device.");

            // The application context outlives this onReceive call, unlike the context the
            // broadcast passes in.
            Context applicationContext = context.getApplicationContext();

            NotificationService notificationService = NotificationService.Factory.createNotificationService();
            notificationService.registerApplication(applicationContext);
        } else {
            Log.i(TAG, "There is no network at this moment. Will try to register this device next time.");
        }
    }

    /**
     * Disables this receiver.
     *
     * @param context Context to access PackageManager
     */
    public static void disableReceiver(Context context) {
        Log.i(TAG, String.format("Disabling %s.", TAG));

        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, DeviceRegistrationReceiver.class);
        // The disabled state persists until the component is re-enabled; DONT_KILL_APP keeps the
        // running process alive through the change.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        Log.i(TAG, String.format("Disabled %s.", TAG));
    }

}
