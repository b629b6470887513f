// Stand-in for the metrics SDK's MetricsFactory: makes and records metric events.
package com.amazon.client.metrics.thirdparty;

public interface MetricsFactory {

    MetricEvent createMetricEvent(String program, String source);

    void record(MetricEvent event);
}
