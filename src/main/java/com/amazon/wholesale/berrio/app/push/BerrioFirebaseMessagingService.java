/*
 * Receives Firebase messages, copies every data-payload entry into intent extras, and hands the
 * intent to PushReceivedOrchestrator, which schedules the actual handling. A message whose data
 * map is empty is only logged and counted with a metric.
 */
package com.amazon.wholesale.berrio.app.push;

import android.content.Intent;
import android.util.Log;

import com.amazon.wholesale.berrio.app.metrics.PushNotificationMetricCollector;
import com.amazon.wholesale.berrio.app.metrics.RefMarkerKeys;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class BerrioFirebaseMessagingService extends FirebaseMessagingService {
    private final PushReceivedOrchestrator pushReceivedOrchestrator = new PushReceivedOrchestrator();
    private static final String TAG = "BerrioFirebaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.getData().size() > 0) {
            pushReceivedOrchestrator.handlePush(this, createIntentFromRemoteMessage(message));
        } else {
            Log.w(TAG, "Message does not have any data content");
            PushNotificationMetricCollector.recordMetric(RefMarkerKeys.PUSH_NOTIFICATION_EMPTY_DATA);
        }
    }
    /**
     * Each entry becomes a String extra under the same key; for example {"title":"Hi"} yields the
     * extra title = "Hi". The intent gets no action or component here.
     */
    private Intent createIntentFromRemoteMessage(RemoteMessage message) {
       Intent pushIntent = new Intent();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            pushIntent.putExtra(entry.getKey(), entry.getValue());
        }
        return pushIntent;
    }


}
