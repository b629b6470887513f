/*
 * Receives scheduled callback broadcasts, reads the intent's "type" extra and hands non-empty
 * types to a CallbackActivityRunnerAsyncThread, so handler lookup and processing run outside
 * onReceive. An empty or missing type is counted as an undefined-type metric. The async task
 * records that same metric when a non-empty type has no handler.
 */
package com.amazon.traffic.automation.notification.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.traffic.automation.notification.Util;
import com.amazon.traffic.automation.notification.metrics.EnrichPushNotificationMetricsCollector;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsKey;

public class ScheduleCallBackBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = ScheduleCallBackBroadcastReceiver.class.getSimpleName();
    public static final String SCHEDULE_CALLBACK_TYPE_UNDEFINED = "ScheduleCallbackTypeUndefined";
    private static EnrichPushNotificationMetricsCollector mMetricsHelper;

    @Override
    public void onReceive(final Context context, final Intent intent){
        String type = intent.getStringExtra("type");
        if (!Util.isEmpty(type)){
            // A new task is created on every broadcast because an AsyncTask instance can be
            // executed only once.
            new CallbackActivityRunnerAsyncThread(context, intent, type).execute();
        } else {
            mMetricsHelper = EnrichPushNotificationMetricsCollector.getInstance(context);
            mMetricsHelper.incrementPMETCounter(PushNotificationMetricsKey.Metrics.
                            NOTIFICATION_CALLBACK_SCHEDULED_TYPE_UNDEF.getMetricName(), 1, null,
                            intent, SCHEDULE_CALLBACK_TYPE_UNDEFINED);
        }
    }
}
