package com.amazon.traffic.automation.notification.view;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.amazon.traffic.automation.notification.model.NotificationData;

/**
 * View for showing TextNotification push notifications.
 */
public class TextNotificationView extends NotificationView {

    public static final String TAG = TextNotificationView.class.getSimpleName();

  /**
     * Creates a view for the given notification data.
     */
    public TextNotificationView(final NotificationData notificationdata, Context context) {
        super(notificationdata, false, context);
    }

    /**
     * Initializes TextNotificationView class
     * @param notificationData {@link NotificationData} instance.
     *                         context
     * @return TextNotificationView
     */
    public static TextNotificationView initializeNotificationView(
            final NotificationData notificationData, Context context) {
        // This mirrors SingleAsinNotificationView.initializeNotificationView, so callers create
        // either view type the same way.
        return new TextNotificationView(notificationData, context);
    }


    @Override
    protected RemoteViews getExpandedView(final int notificationID) {
        // This always returns null, because this view type never builds an expanded layout.
        return null;
    }

    /**
     * @param notification Notification object
     * @param notificationId notification ID
     */
    @Override
    protected void setBroadcastPendingIntentForGifAnimation(int notificationId, Notification notification) {

        // Implement for Showing Gif Animation.

    }
}
