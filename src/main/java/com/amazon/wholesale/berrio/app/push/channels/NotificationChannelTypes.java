/*
 * Lists the notification channels the app registers, each with a display name, a channel id and an
 * importance level.
 */
package com.amazon.wholesale.berrio.app.push.channels;

import android.app.NotificationManager;

public enum  NotificationChannelTypes {
    /**
     * Arguments follow the constructor order of name, then id, then importance; IMPORTANCE_LOW
     * shows the notification without sound.
     */
    Notifications("Notifications", "0", NotificationManager.IMPORTANCE_LOW);


    private final String notificationChannelName;
    private final String notificationChannelId;
    private final int notificationChannelImportance;

    NotificationChannelTypes(String notificationChannelName, String notificationChannelId, int notificationChannelImportance) {
        this.notificationChannelName = notificationChannelName;
        this.notificationChannelId = notificationChannelId;
        this.notificationChannelImportance = notificationChannelImportance;
    }

    public String getNotificationChannelName() {
        return notificationChannelName;
    }

    public String getNotificationChannelId() { return notificationChannelId; }

    public int getNotificationChannelImportance() {
        return notificationChannelImportance;
    }
}
