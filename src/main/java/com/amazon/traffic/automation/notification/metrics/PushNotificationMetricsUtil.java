package com.amazon.traffic.automation.notification.metrics;

import android.content.Intent;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.traffic.automation.notification.model.NotificationData;

/**
 * Timed metric events of the notification library. Every method takes the null event that
 * startMetricsTimer gives for a push with metrics off, and then does nothing.
 */
public class PushNotificationMetricsUtil {

    /**
     * Starts the timer on a new event, or returns null when the push turned metrics off.
     */
    public static MetricEvent startMetricsTimer(EnrichPushNotificationMetricsCollector collector, NotificationData data,
                                                Intent intent, String timerName) {
        if (!EnrichPushNotificationMetricsCollector.isMetricsEnabled(data, intent)) {
            return null;
        }
        MetricEvent event = collector.createMetricEvent(timerName, data, intent);
        event.startTimer(timerName);
        return event;
    }

    public static void addEventandSuccess(MetricEvent event, String key, String value) {
        if (event != null) {
            event.addString(key, value);
        }
    }

    /**
     * Stops the timer, counts the counter and records the event.
     */
    public static void endMetricsTimerCollection(EnrichPushNotificationMetricsCollector collector, MetricEvent event,
                                                 NotificationData data, Intent intent, String timerName, String counterName) {
        if (event != null) {
            event.stopTimer(timerName);
            event.addCounter(counterName, 1);
            collector.record(event);
        }
    }

    /**
     * Drops the timer (a failed attempt is not timed), counts the counter and records the event.
     */
    public static void removeMetricsTimerCollection(EnrichPushNotificationMetricsCollector collector, MetricEvent event,
                                                    NotificationData data, Intent intent, String timerName, String counterName) {
        if (event != null) {
            event.removeTimer(timerName);
            event.addCounter(counterName, 1);
            collector.record(event);
        }
    }
}
