package com.amazon.wholesale.berrio.app.metrics;

import android.text.TextUtils;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;

/**
 * Supporting class to write device id metrics.
 */
public class DeviceIdMetricCollector {

    /**
     * Titles are split on a single space only. A tab is not treated as a word boundary.
     */
    private static final char TITLE_DELIMITER = ' ';
    private static final String CART_PAGE_TITLE_FIRST_WORD = "Cart";
    private static final String GATEWAY_PAGE_TITLE_FIRST_WORD = "AmazonDistribution.in";
    public static final String REFMARKER_PREFIX = "berrio_ap_am_";
    public static final String REFMARKER_SUFFIX_GATEWAY_PAGE = "_gw";
    public static final String REFMARKER_SUFFIX_CART_PAGE = "_c";
    public static final String REFMARKER_SUFFIX_UNKNOWN_PAGE = "_u";
    public static final String PROGRAM_NAME = "AmazonBusinessAndroidApp";
    public static final String SOURCE_NAME = "DeviceId";
    public static final String EMPTY_STRING = "";

    private static MetricsFactory metricsFactory = null;

    /**
     * Record a metric ref-marker.
     *
     * @param refMarkerSuffix Ref-marker key appended to the prefix
     */
    public static void recordMetric(String refMarkerSuffix) {
        // An empty title maps to "_u". For example, "dev_id_req" is recorded as
        // "berrio_ap_am_dev_id_req_u".
        recordMetric(refMarkerSuffix, EMPTY_STRING);
    }

    /**
     * Record a metric ref-marker.
     *
     * @param refMarkerSuffix Ref-marker key appended to the prefix
     * @param pageTitle       Page title
     */
    public static void recordMetric(String refMarkerSuffix, String pageTitle) {

        String metricsSuffix = getRefMarkerSuffixFromPageTitle(pageTitle);
        // The factory is fetched on the first record. AndroidPlatform must already hold an
        // application context by then.
        if (metricsFactory == null) {
            metricsFactory = DCMCollector.getMetricsFactory(AndroidPlatform.getInstance().getApplicationContext());
        }

        final MetricEvent metricEvent =
                metricsFactory.createMetricEvent(PROGRAM_NAME, SOURCE_NAME);
        // With suffix "dev_id_init" and title "Cart (2 items)", the counter is
        // "berrio_ap_am_dev_id_init_c", incremented by 1.
        metricEvent.addCounter(REFMARKER_PREFIX + refMarkerSuffix + metricsSuffix, 1.0);
        metricsFactory.record(metricEvent);

    }

    /**
     * Helper method to generate a suffix for Ref-Marker based on title of page.
     *
     * @param pageTile Title of a page.
     * @return Metrics ref-marker suffix
     */
    private static String getRefMarkerSuffixFromPageTitle(String pageTile) {
        TextUtils.StringSplitter stringSplitter = new TextUtils.
                SimpleStringSplitter(TITLE_DELIMITER);
        // pageTitle must be non-null. Trimming first stops a leading space from producing an empty
        // first word: " Cart" would otherwise give "" and "_u".
        stringSplitter.setString(pageTile.trim());

        // After trimming, an empty or all-space title has no tokens.
        if (!stringSplitter.iterator().hasNext()) {
            return REFMARKER_SUFFIX_UNKNOWN_PAGE;
        }

        // The match is exact and case-sensitive, so "cart" or "Cart:" gives "_u".
        String firstWord = stringSplitter.iterator().next();

        switch (firstWord) {
            case CART_PAGE_TITLE_FIRST_WORD:
                return REFMARKER_SUFFIX_CART_PAGE;
            case GATEWAY_PAGE_TITLE_FIRST_WORD:
                return REFMARKER_SUFFIX_GATEWAY_PAGE;
            default:
                return REFMARKER_SUFFIX_UNKNOWN_PAGE;
        }
    }

}
