/*
 * Chooses a concrete notification view from the runtime type of the notification data and builds
 * it through that view's static initializeNotificationView. The type checks run in a fixed order
 * and the first match wins.
 */
package com.amazon.traffic.automation.notification.view;

import android.content.Context;

import com.amazon.traffic.automation.notification.model.AskAnswerNotificationData;
import com.amazon.traffic.automation.notification.model.EventNotificationData;
import com.amazon.traffic.automation.notification.model.MultiAsinNotificationData;
import com.amazon.traffic.automation.notification.model.NotificationData;
import com.amazon.traffic.automation.notification.model.SingleAsinNotificationData;
import com.amazon.traffic.automation.notification.model.TextNotificationData;

/**
 * Factory to initialize notification view
 */
public class NotificationViewBuilderFactory {
    public static NotificationView build(NotificationData data, Context context) {
        // Runs before the view is chosen and receives the same data and context.
        shiftToGeofenceHandler(data, context);
        if (data instanceof SingleAsinNotificationData) {
            return SingleAsinNotificationView.initializeNotificationView(data, context);
        } else  if (data instanceof EventNotificationData) {
            return EventNotificationView.initializeNotificationView(data, context);
        }else  if (data instanceof MultiAsinNotificationData) {
            return MultiAsinNotificationView.initializeNotificationView(data, context);
        }else  if (data instanceof TextNotificationData) {
            return TextNotificationView.initializeNotificationView(data, context);
        }else  if (data instanceof AskAnswerNotificationData) {
            return AskAnswerNotificationView.initializeNotificationView(data, context);
        }

        // Reached for any other data type and for null data, since instanceof is false for null,
        // so callers must handle a null view.
        return null;
    }

    public static void shiftToGeofenceHandler(NotificationData data, Context context) {
    }
}
