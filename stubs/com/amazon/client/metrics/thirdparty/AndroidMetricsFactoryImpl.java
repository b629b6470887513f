// Stand-in for the metrics SDK's AndroidMetricsFactoryImpl: records each event to logcat under the tag
// "MetricsStandIn" (one line per event) instead of uploading it. The line ends with the access token that
// the app's OAuthHelper gives for an upload ("accessToken=", empty without a token).
package com.amazon.client.metrics.thirdparty;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.thirdparty.transport.OAuthHelper;

public class AndroidMetricsFactoryImpl implements MetricsFactory {

    public static final String TAG = "MetricsStandIn";

    private static final AndroidMetricsFactoryImpl INSTANCE = new AndroidMetricsFactoryImpl();

    private static volatile String sDeviceType;
    private static volatile String sDeviceId;
    private static volatile OAuthHelper sOAuthHelper;

    public static MetricsFactory getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The helper is asked, for each recorded event, for the token its upload would carry.
     */
    public static void setOAuthHelper(Context context, OAuthHelper helper) {
        sOAuthHelper = helper;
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
        Log.i(TAG, event + " deviceType=" + sDeviceType + " deviceId=" + sDeviceId + " accessToken=" + accessToken());
    }

    /**
     * The helper's token; empty without a helper, and the exception's text when the helper throws.
     */
    private static String accessToken() {
        OAuthHelper helper = sOAuthHelper;
        if (helper == null) {
            return "";
        }
        try {
            return helper.getAccessToken();
        } catch (Exception e) {
            return "(" + e + ")";
        }
    }
}
