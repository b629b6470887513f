package com.amazon.wholesale.berrio.app.metrics;

import android.content.Context;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricsFactory;

/**
 * A wrapper class that provides driver methods for the Android Device Client Metrics (DCM) API
 */
public class DCMCollector {

    /**
     * Returns the Android DCM Metrics Factory implementation that can be used for all metrics
     * collection.
     *
     * @param baseContext context used to obtain the factory.
     * @return a MetricsFactory implementation.
     */
    public static MetricsFactory getMetricsFactory(Context baseContext) {
        // Called again on every use. The collectors in this package cache the returned factory in
        // their own static fields.
        return AndroidMetricsFactoryImpl.getInstance(baseContext);
    }
}
