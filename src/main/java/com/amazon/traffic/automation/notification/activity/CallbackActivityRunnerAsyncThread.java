/*
 * Runs a scheduled callback off the main thread. The type string given at construction picks a
 * handler through ReceiverTypeHandlerBuilder, and that handler then receives the stored context
 * and intent. When no handler matches, the run is counted as an undefined-type metric instead. The
 * task always returns true, so its result carries no success signal.
 */
package com.amazon.traffic.automation.notification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.amazon.traffic.automation.notification.metrics.EnrichPushNotificationMetricsCollector;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsKey;

public class CallbackActivityRunnerAsyncThread extends AsyncTask<Void, Void, Boolean> {

    public static final String TAG = CallbackActivityRunnerAsyncThread.class.getSimpleName();
    public static final String SCHEDULE_CALLBACK_TYPE_UNDEFINED = "ScheduleCallbackTypeUndefined";

    private Context context;
    private Intent intent;
    private String type;

    private static EnrichPushNotificationMetricsCollector mMetricsHelper;

    public CallbackActivityRunnerAsyncThread(final Context context,
                                             final Intent intent,
                                             final String type) {
        this.context = context;
        this.intent = intent;
        this.type = type;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // build returns null for an empty type or for one with no registered handler class, and
        // that null is what sends control to the metric branch below.
        ReceiverTypeHandlerInterface handler = ReceiverTypeHandlerBuilder.build(type);

        if (handler != null){
            handler.handle(context, intent);
        } else {
            mMetricsHelper = EnrichPushNotificationMetricsCollector.getInstance(context);
            mMetricsHelper.incrementPMETCounter(PushNotificationMetricsKey.
                            Metrics.NOTIFICATION_CALLBACK_SCHEDULED_TYPE_UNDEF.getMetricName(),
                            1, null, intent, SCHEDULE_CALLBACK_TYPE_UNDEFINED);
        }
        return true;
    }
}
