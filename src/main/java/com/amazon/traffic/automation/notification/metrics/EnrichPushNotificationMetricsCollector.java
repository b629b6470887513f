package com.amazon.traffic.automation.notification.metrics;

import android.content.Context;
import android.content.Intent;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.traffic.automation.notification.Constants;
import com.amazon.traffic.automation.notification.Util;
import com.amazon.traffic.automation.notification.model.NotificationData;

/**
 * Records the notification library's metrics through the metrics SDK. One instance per process.
 */
public class EnrichPushNotificationMetricsCollector {
    public static final String PROGRAM_NAME = "EnrichPushNotification";

    private static EnrichPushNotificationMetricsCollector sInstance;

    private final MetricsFactory mMetricsFactory;

    private EnrichPushNotificationMetricsCollector(Context context) {
        mMetricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
    }

    public static synchronized EnrichPushNotificationMetricsCollector getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EnrichPushNotificationMetricsCollector(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Records one event with the counter under the tag as source, unless the push turned metrics
     * off.
     */
    public void incrementPMETCounter(String name, int count, NotificationData data, Intent intent, String tag) {
        if (!isMetricsEnabled(data, intent)) {
            return;
        }
        MetricEvent event = createMetricEvent(tag, data, intent);
        event.addCounter(name, count);
        record(event);
    }

    /**
     * Metrics are on unless the push's collectMetrics says otherwise: read from the data, or from
     * the intent's d.collectMetrics extra when there is no data. Empty means on.
     */
    static boolean isMetricsEnabled(NotificationData data, Intent intent) {
        if (data != null) {
            return data.collectMetricsNotification();
        }
        String collectMetrics = intent.getStringExtra(Constants.DATA_COLLECT_METRICS);
        return Util.isEmpty(collectMetrics) || Boolean.parseBoolean(collectMetrics);
    }

    /**
     * A new event for the source, carrying the push's metrics metadata when it has any.
     */
    MetricEvent createMetricEvent(String source, NotificationData data, Intent intent) {
        MetricEvent event = mMetricsFactory.createMetricEvent(PROGRAM_NAME, source);
        String metadata = data != null ? data.getMetricsMetadata() : intent.getStringExtra(Constants.METRICS_METADATA);
        if (!Util.isEmpty(metadata)) {
            event.addString(Constants.METRICS_METADATA, metadata);
        }
        return event;
    }

    void record(MetricEvent event) {
        mMetricsFactory.record(event);
    }
}
