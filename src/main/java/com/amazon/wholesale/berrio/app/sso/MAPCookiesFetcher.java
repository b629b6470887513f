/*
 * Asks the MAP TokenManagement API for the cookies of one account on the configured cookies
 * domain, or for logged-out cookies when the account is empty, and writes any cookies returned
 * into the WebView cookie store through CookieHelper. The request is asynchronous: getCookies
 * returns at once, and the result arrives in a callback. Both the success and the error callback
 * end by calling AccountCookiesSyncManager.onSyncComplete, which clears the in-progress flag and
 * wakes threads blocked in syncAndWait.
 */
package com.amazon.wholesale.berrio.app.sso;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.wholesale.berrio.app.R;
import com.amazon.wholesale.berrio.app.debug.DebugSettings;
import com.amazon.wholesale.berrio.app.util.DataStore;

public class MAPCookiesFetcher {
    private final static String TAG = MAPCookiesFetcher.class.getSimpleName();

    private final Context mApplicationContext;
    private final String mAccount;

    /**
     * Constructor
     *
     * @param applicationContext application context
     * @param account            if is empty, means fetching logged out cookies; otherwise means fetching logged
     *                           in cookies for provided account
     */
    public MAPCookiesFetcher(final Context applicationContext, final String account) {
        mApplicationContext = applicationContext;
        mAccount = account;
    }

    /**
     * Fetch the cookies for the account and store them in the cookie manager.
     *
     * @param forceRefresh force a cookie refresh.
     */
    public void getCookies(boolean forceRefresh) {
        final TokenManagement tokenManagement = new TokenManagement(mApplicationContext);
        String cookiesDomain = mApplicationContext.getString(R.string.cookies_domain);
        Bundle options = new Bundle();
        // When true, MAP is asked to bypass its cached cookies and fetch new ones.
        options.putBoolean("com.amazon.identity.auth.device.api.cookiekeys.options.forcerefresh", forceRefresh);

        // The callback may run on another thread after this method has returned, so callers learn
        // of completion only through onSyncComplete.
        tokenManagement.getCookies(mAccount, cookiesDomain, options, new Callback() {
            @Override
            public void onSuccess(Bundle result) {
                // A missing cookie array sets no cookies; setCookies takes no null array.
                String[] cookies = result.getStringArray("com.amazon.identity.auth.device.api.cookiekeys.all");
                if (cookies != null) {
                    CookieHelper.setCookies(cookies);
                }
                // The non-auth flag is written only for logged-out fetches, so a signed-in fetch
                // leaves it unchanged.
                if (TextUtils.isEmpty(mAccount)) {
                    DataStore.putBoolean(DataStore.IS_NON_AUTH_COOKIE_FETCHED, true);
                }

                if (DebugSettings.DEBUG_ENABLED) {
                    Log.v(TAG, "MAPCookiesFetcher getCookies() call succeeded with accountID: " +
                              result.getString("com.amazon.dcp.sso.property.account.acctId"));
                }

                // This call must be reached on every outcome; if it were skipped, the in-progress
                // flag would stay set, later sync requests would return without fetching, and
                // syncAndWait callers would keep waiting.
                AccountCookiesSyncManager.onSyncComplete();
            }

            @Override
            public void onError(Bundle result) {
                if (result != null) {
                    // A bundle with no error code logs -1.
                    int code = result.getInt("com.amazon.dcp.sso.ErrorCode", -1);
                    String errorMsg = result.getString("com.amazon.dcp.sso.ErrorMessage");
                    errorMsg = "Cookie Fetch Fail. Code: " + code + "; errorMsg: " +
                               (TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
                    Log.e(TAG, errorMsg);
                }
                // A failed logged-out fetch records false, so the flag shows that no non-auth
                // cookies were stored.
                if (TextUtils.isEmpty(mAccount)) {
                    DataStore.putBoolean(DataStore.IS_NON_AUTH_COOKIE_FETCHED, false);
                }
                AccountCookiesSyncManager.onSyncComplete();
            }
        });
    }

}
