// Stand-in for the sign-in SDK's MAPAndroidWebViewHelper: what the app tells the sign-in web view client
// (options, current account) and where the client reports sign-in events.
package com.amazon.identity.auth.device.api;

import android.app.Activity;
import android.os.Bundle;

public abstract class MAPAndroidWebViewHelper {

    final Activity mActivity;

    public MAPAndroidWebViewHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Called with "ON_REGISTRATION_SUCCESS" and the account id under
     * "com.amazon.dcp.sso.property.account.acctId" once a sign-in finished.
     */
    public abstract void onEvent(String event, Bundle options);

    /**
     * Sign-in options; "signin_domains" lists the hosts a finished sign-in returns to.
     */
    public abstract Bundle getOptions();

    public abstract String getAccount();

    public abstract boolean skipCookieRefreshPostRegistration();
}
