// Stand-in for Firebase's FirebaseMessagingService: the service a push message is delivered to
// (a test or run calls onMessageReceived as the push service would).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public abstract void onMessageReceived(RemoteMessage message);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
