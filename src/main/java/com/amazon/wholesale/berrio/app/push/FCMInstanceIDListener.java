/*
 * Reacts to Firebase token refreshes by reading the current token, passing it to the shared
 * registration orchestrator, and recording a success metric. A NullPointerException anywhere in
 * that sequence is logged and counted as a failure instead.
 */
package com.amazon.wholesale.berrio.app.push;

import android.util.Log;

import com.amazon.wholesale.berrio.app.metrics.PushNotificationMetricCollector;
import com.amazon.wholesale.berrio.app.metrics.RefMarkerKeys;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/** Firebase InstanceID listener.
 */
public class FCMInstanceIDListener extends FirebaseInstanceIdService {
   private static final String TAG = "FCMInstanceIDListener";
   private final PushTokenRegistrationOrchestrator registrationOrchestrator = PushTokenRegistrationOrchestrator.getInstance();

    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        try {
            // getToken can return null when no token is ready yet. That value is still logged and
            // passed to register, and only an exception reaching the catch records the failure
            // metric.
            String refreshedToken = firebaseInstanceId.getToken();
            Log.i(TAG, "Refreshed FCM registration token: " + refreshedToken);
            registrationOrchestrator.register(this, refreshedToken);
            PushNotificationMetricCollector.recordMetric(RefMarkerKeys.FCM_TOKEN_REFRESH_SUCCESS);
        } catch (NullPointerException e) {
            Log.e(TAG, "Error in onTokenRefresh" , e);
            PushNotificationMetricCollector.recordMetric(RefMarkerKeys.FCM_TOKEN_REFRESH_FAILURE);
        }
    }
}
