// Stand-in for Firebase's FirebaseInstanceIdService: the service told when the app instance's token
// changes (a test or run calls onTokenRefresh as the push service would).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseInstanceIdService extends Service {

    public abstract void onTokenRefresh();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
