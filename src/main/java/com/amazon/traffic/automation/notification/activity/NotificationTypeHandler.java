/*
 * Handles notification-type callbacks by reading the intent's "name" extra as an action, building
 * the matching receive action through NotificationReceiveActionBuilderFactory and calling its
 * process method. An action name that yields no action object is recorded as an undefined-action
 * metric. A missing or empty name is ignored and records no metric.
 */
package com.amazon.traffic.automation.notification.activity;

import android.content.Context;
import android.content.Intent;

import com.amazon.traffic.automation.notification.Util;
import com.amazon.traffic.automation.notification.activity.action.NotificationReceiveActionBuilderFactory;
import com.amazon.traffic.automation.notification.activity.action.NotificationReceiveActionInterface;
import com.amazon.traffic.automation.notification.metrics.EnrichPushNotificationMetricsCollector;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsKey;

public class NotificationTypeHandler implements ReceiverTypeHandlerInterface {
    public static final String TAG = NotificationTypeHandler.class.getName();
    public static final String SCHEDULE_CALLBACK_ACTION_UNDEFINED = "ScheduleCallbackActionUndefined";

    private static EnrichPushNotificationMetricsCollector mMetricsHelper;

    @Override
    public void handle(Context context, Intent intent) {
        // The action comes from the "name" extra, while this handler was already chosen from the
        // "type" extra.
        String action = intent.getStringExtra("name");

        if (!Util.isEmpty(action)){
            NotificationReceiveActionInterface nria = NotificationReceiveActionBuilderFactory.
                                                            build(context, intent, action);
            if (nria != null){
                nria.process();
            } else {
                mMetricsHelper = EnrichPushNotificationMetricsCollector.getInstance(context);
                // Counts one undefined action, tagging the intent with
                // SCHEDULE_CALLBACK_ACTION_UNDEFINED.
                mMetricsHelper.incrementPMETCounter(PushNotificationMetricsKey.
                                Metrics.NOTIFICATION_CALLBACK_SCHEDULED_ACTION_UNDEF.getMetricName(),
                                1, null, intent, SCHEDULE_CALLBACK_ACTION_UNDEFINED);
            }
        }

    }
}
