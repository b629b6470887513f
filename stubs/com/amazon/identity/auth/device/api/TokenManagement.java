// Stand-in for the sign-in SDK's TokenManagement: access tokens and web cookies for an account.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class TokenManagement {

    private final Context mContext;

    public TokenManagement(Context context) {
        mContext = context;
    }

    /**
     * The account's token under "value_key", made on first request and kept until sign-out. The app
     * reads the returned future, so the callback is not called.
     */
    public Future<Bundle> getToken(String account, String key, Bundle options, Callback callback) {
        String tokenKey = MAPAccountManager.KEY_TOKEN + "." + account;
        String token;
        synchronized (TokenManagement.class) {
            SharedPreferences store = MAPAccountManager.store(mContext);
            token = store.getString(tokenKey, null);
            if (token == null) {
                token = "at-" + UUID.randomUUID();
                store.edit().putString(tokenKey, token).commit();
            }
        }
        Bundle result = new Bundle();
        result.putString("value_key", token);
        return CompletableFuture.completedFuture(result);
    }

    /**
     * Answers once, from another thread, with the cookies for the domain under
     * "com.amazon.identity.auth.device.api.cookiekeys.all": a cookie naming the account, or an
     * anonymous one when the account is empty. The cookies are made afresh each time, so the
     * force-refresh option changes nothing.
     */
    public void getCookies(final String account, final String domain, Bundle options, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String user = TextUtils.isEmpty(account) ? "anonymous" : account;
                Bundle result = new Bundle();
                result.putString("com.amazon.dcp.sso.property.account.acctId", account);
                result.putStringArray("com.amazon.identity.auth.device.api.cookiekeys.all",
                        new String[]{"map-user=" + user + "; Domain=" + domain + "; Path=/"});
                callback.onSuccess(result);
            }
        }).start();
    }
}
