package com.amazon.traffic.automation.notification;

import android.content.Context;
import android.content.Intent;

public interface PushNotificationInterface {
    /**
     * Shows the push carried by the intent's extras as a notification.
     */
    void sendPushNotification(Context context, Intent intent);
}
