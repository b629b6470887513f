/*
 * Creates the app's notification channels on Android O and later, one per NotificationChannelTypes
 * constant, and caches the NotificationManager it looks up through the wrapped context.
 */
package com.amazon.wholesale.berrio.app.push.channels;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class NotificationChannelHelper extends ContextWrapper {
    private NotificationManager notificationManager;

    public NotificationChannelHelper(Context context) {
        super(context);
    }

    /**
     * Create Channels for notification
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createChannels() {
        // All channels are built first and registered in one call; for an id that already exists
        // the system keeps the channel and updates only its name and description.
        List<NotificationChannel> notificationChannels = new ArrayList<>();

        for (NotificationChannelTypes notificationChannelType : NotificationChannelTypes.values()) {
            NotificationChannel channel = new NotificationChannel(
                    notificationChannelType.getNotificationChannelId(),
                    notificationChannelType.getNotificationChannelName(),
                    notificationChannelType.getNotificationChannelImportance());

            notificationChannels.add(channel);
        }

        getNotificationManager().createNotificationChannels(notificationChannels);
    }

    public NotificationManager getNotificationManager() {
        // Looked up on first use and reused afterwards; the check is not synchronized.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }
}
