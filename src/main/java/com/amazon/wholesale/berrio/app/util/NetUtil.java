/*
 * Reports whether the device has a connected network, through the system ConnectivityManager.
 */
package com.amazon.wholesale.berrio.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;

public class NetUtil {

    /**
     * True when the active network is connected. Uses the AndroidPlatform application context.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AndroidPlatform.getInstance()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // unavailable. So does a network that exists but is not yet connected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
