package com.amazon.traffic.automation.notification.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.amazon.traffic.automation.notification.BerrioSystemNotificationManagerUtil;
import com.amazon.traffic.automation.notification.PublicURLProcessException;
import com.amazon.traffic.automation.notification.PublicURLProcessorFactory;

/**
 * Has no UI. Started by PushNotificationBroadcastReceiver for a tap on a notification: opens the
 * notification's link through the PublicURLProcessorFactory, cancels the notification and
 * finishes.
 */
public class PushNotificationContentActivity extends Activity {
    public static final String TAG = PushNotificationContentActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();

        // A missing link and a link the processor cannot open both just open the app.
        if (uri != null) {
            try {
                PublicURLProcessorFactory.ProcessUrl(uri, this);
            } catch (PublicURLProcessException e) {
                Log.d(TAG, "Can't process the notification uri", e);
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
            }
        } else {
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        }
        BerrioSystemNotificationManagerUtil.cancelNotification(getIntent().getIntExtra("NotificationId", -1), this);
        finish();
    }
}
