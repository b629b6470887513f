/*
 * Names the notification library's metrics as enum constants, and derives each camel-case metric
 * name from the constant's own name.
 */
package com.amazon.traffic.automation.notification.metrics;

import java.util.Locale;

public class PushNotificationMetricsKey {

    public enum Metrics {
        NOTIFICATION_RECEIVED_TIMER,
        NOTIFICATION_RECEIVED_SUCCESS,
        NOTIFICATION_RECEIVED_VIEW_FAILED,
        NOTIFICATION_RECEIVED_ERROR_VIEW,
        NOTIFICATION_RECEIVED_DATA_FAILED,
        NOTIFICATION_DATA_FALLBACK_TIMER,
        NOTIFICATION_DATA_FALLBACK_SUCCESS,
        NOTIFICATION_DATA_FALLBACK_FAILED,
        NOTIFICATION_DATA_FALLBACK_TABLET_SUCCESS,
        NOTIFICATION_DATA_FALLBACK_TABLET_FAILED,
        IMAGE_DOWNLOAD_TIME_TAKEN,
        IMAGE_DOWNLOAD_SUCCESS,
        IMAGE_DOWNLOAD_FAILED_URL_EXPN,
        IMAGE_DOWNLOAD_FAILED_IO_EXPN,
        IMAGE_DOWNLOAD_FAILED_GENERAL_EXPN,
        NOTIFICATION_PUSH_TIME_TAKEN,
        NOTIFICATION_PUSHED_SUCCESS,
        NOTIFICATION_PUSHED_FAILED,
        NOTIFICATION_RENDERED_TIMER,
        NOTIFICATION_RENDERED_SUCCESS,
        NOTIFICATION_RENDERED_FALLBACK,
        NOTIFICATION_RENDERED_ERROR,
        NOTIFICATION_CLICK_TIMER,
        NOTIFICATION_COLLAPSED_CLICK_SUCCESS,
        NOTIFICATION_EXPANDED_CLICK_SUCCESS,
        DELETE_NOTIFICATION_TIMER,
        DELETE_NOTIFICATION_SUCEESS,
        NOTIFICATION_CALLBACK_SCHEDULED_TYPE_UNDEF,
        NOTIFICATION_CALLBACK_SCHEDULED_ACTION_UNDEF;

        /**
         * The constant's name in camel case, e.g. NOTIFICATION_CLICK_TIMER gives
         * "NotificationClickTimer".
         */
        public String getMetricName() {
            StringBuilder metricName = new StringBuilder();
            // Splitting on underscores gives one word per part. An empty part, from a leading or
            // doubled underscore, would make charAt(0) throw; none of these constants has one.
            for (String word : name().split("_")) {
                metricName.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
            }
            return metricName.toString();
        }
    }
}
