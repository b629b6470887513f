// Stand-in for Play services' GoogleApiAvailability: reports Play services as present.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Always 0 (success): present and usable.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
