// Stand-in for the sign-in SDK's MAPInit: start-up of the SDK.
package com.amazon.identity.auth.device.api;

import android.content.Context;

public class MAPInit {

    private static final MAPInit INSTANCE = new MAPInit();

    public static MAPInit getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The stand-in keeps its state in SharedPreferences, which need no start-up, so there is
     * nothing to do.
     */
    public void initialize() {
    }
}
