// Stand-in for the sign-in SDK's MAPAccountManager: the signed-in account, kept in the stand-in's own
// SharedPreferences together with the account's attributes and token.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class MAPAccountManager {

    static final String KEY_ACCOUNT = "account";
    static final String KEY_USERNAME = "com.amazon.dcp.sso.property.username";
    static final String KEY_TOKEN = "token";

    private final Context mContext;

    public MAPAccountManager(Context context) {
        mContext = context;
    }

    /**
     * The stand-in's store. Per-account entries are named "key.accountId".
     */
    static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("map_standin", Context.MODE_PRIVATE);
    }

    /**
     * The signed-in account id, or null when signed out.
     */
    public String getAccount() {
        return store(mContext).getString(KEY_ACCOUNT, null);
    }

    /**
     * Signs the account out: drops it with its name and token, then reports success.
     */
    public void deregisterAccount(String account, Callback callback) {
        store(mContext).edit()
                .remove(KEY_ACCOUNT)
                .remove(KEY_USERNAME + "." + account)
                .remove(KEY_TOKEN + "." + account)
                .commit();
        callback.onSuccess(new Bundle());
    }

    public static class AuthPortalActivityUIOptions {

        public enum ProgressBarState {
            SPINNER_MEDIUM
        }

        public enum ScreenPosition {
            CENTER_CENTER
        }
    }
}
