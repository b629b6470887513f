/*
 * Records one counter of value 1.0 per call under fixed program and source names. The counter is
 * named by the shared prefix plus the given suffix. The metrics factory is fetched lazily from the
 * application context on the first call and cached in a static field for all later calls.
 */
package com.amazon.wholesale.berrio.app.metrics;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;

/**
 * Push notification metric collector.
 */
public class PushNotificationMetricCollector {
    public static final String REFMARKER_PREFIX = "berrio_ap_am_";
    public static final String PROGRAM_NAME = "AmazonBusinessAndroidApp";
    public static final String SOURCE_NAME = "PushNotification";

    private static MetricsFactory metricsFactory = null;

    /**
     * Record a metric ref-marker for Push Notification.
     *
     * @param refMarkerSuffix Ref-marker key appended to the prefix
     */
    public static void recordMetric(String refMarkerSuffix) {
        if (metricsFactory == null) {
            metricsFactory = DCMCollector.getMetricsFactory(AndroidPlatform.getInstance().getApplicationContext());
        }

        final MetricEvent metricEvent =
                metricsFactory.createMetricEvent(PROGRAM_NAME, SOURCE_NAME);
        // For example, the suffix "pn_optin_s" produces the counter "berrio_ap_am_pn_optin_s".
        metricEvent.addCounter(REFMARKER_PREFIX + refMarkerSuffix, 1.0);
        metricsFactory.record(metricEvent);
    }
}
