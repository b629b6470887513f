package com.amazon.wholesale.berrio.app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.wholesale.berrio.app.util.NetUtil;

/**
 * Reacts to connectivity broadcasts. Losing the network clears the shared online flag, and
 * regaining it while that flag is still false asks the callback to reload.
 */
public class NetworkConnectionBroadCastReceiver extends BroadcastReceiver {
    private NetworkConnectionCallback callback = null;

    public NetworkConnectionBroadCastReceiver(NetworkConnectionCallback callback){
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetUtil.isNetworkAvailable()) {
            //If network is available and NetworkConnectionState.isOnline is false, it means
            // either the error page or 'default' page is being displayed. So just reload the web view.
            if (!NetworkConnectionState.isOnline) {
                callback.reloadWebView();
            }
        } else {
            // The reload branch above reads this flag but does not reset it.
            NetworkConnectionState.isOnline = false;
        }
    }

}
