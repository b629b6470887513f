// Stand-in for the metrics SDK's AndroidMetricsFactoryImpl: records each event to logcat under the tag
// "MetricsStandIn" (one line per event) instead of uploading it.
package com.amazon.client.metrics.thirdparty;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.thirdparty.transport.OAuthHelper;

public class AndroidMetricsFactoryImpl implements MetricsFactory {

    public static final String TAG = "MetricsStandIn";

    private static final AndroidMetricsFactoryImpl INSTANCE = new AndroidMetricsFactoryImpl();

    private static volatile String sDeviceType;
    private static volatile String sDeviceId;

    public static MetricsFactory getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Nothing is uploaded, so no token is ever asked for and the helper is not kept.
     */
    public static void setOAuthHelper(Context context, OAuthHelper helper) {
    }

    public static void setDeviceType(Context context, String deviceType) {
        sDeviceType = deviceType;
    }

    public static void setDeviceId(Context context, String deviceId) {
        sDeviceId = deviceId;
    }

    @Override
    public MetricEvent createMetricEvent(String program, String source) {
        return new MetricEvent(program, source);
    }

    @Override
    public void record(MetricEvent event) {
        Log.i(TAG, event + " deviceType=" + sDeviceType + " deviceId=" + sDeviceId);
    }
}
