/*
 * Supplies the push library's public URL processor as a lazily created singleton. URLProcessor
 * records a smart-link metric and then opens the given URI through ActivityUtils. getInstance is
 * synchronized, so concurrent first calls still create one instance. PushNotificationManager
 * installs this instance as the library's processor the first time it is created.
 */
package com.amazon.wholesale.berrio.app.publicurl;

import android.content.Context;
import android.net.Uri;

import com.amazon.traffic.automation.notification.PublicURLProcessException;
import com.amazon.traffic.automation.notification.PublicURLProcessorFactory;
import com.amazon.wholesale.berrio.app.metrics.PushNotificationMetricCollector;
import com.amazon.wholesale.berrio.app.metrics.RefMarkerKeys;
import com.amazon.wholesale.berrio.app.util.ActivityUtils;

/**
 * Processes public urls from push notifications: records a metric and opens the url in the app.
 */
public class PublicURLProcessorFactoryImpl extends PublicURLProcessorFactory {

    private static PublicURLProcessorFactoryImpl sPublicURLProcessorFactoryImpl = null;

    private PublicURLProcessorFactoryImpl() {
    }

    public static synchronized PublicURLProcessorFactoryImpl getInstance() {
        if (sPublicURLProcessorFactoryImpl == null) {
            sPublicURLProcessorFactoryImpl = new PublicURLProcessorFactoryImpl();
        }
        return sPublicURLProcessorFactoryImpl;
    }

    @Override
    public void URLProcessor(Uri uri, Context context) throws PublicURLProcessException {
            // The metric is recorded before navigation is attempted.
            PushNotificationMetricCollector.recordMetric(RefMarkerKeys.PUSH_NOTIFICATION_SMARTLINK_TO_APP);
            ActivityUtils.gotoURL(context, uri);
    }
}
