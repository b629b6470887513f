package com.amazon.wholesale.berrio.app.sso;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;

/**
 * This class is responsible for fetching and caching the access token, and telling callers whether the cached
 * token is still valid.
 * <p>
 * This class implements an optimistic cache; as a result, it is possible for the cache to be invalid.
 */
public class AccessTokenManager {

    /**
     * Cache state is written from background fetch tasks and from sign-out, under this object's lock,
     * and read from callers' threads.
     */
    private static final String TAG = AccessTokenManager.class.getSimpleName();

    // Application will refresh the access token every 14 min 30 seconds.
    private final long TOKEN_REFRESH_INTERVAL_MILLIS = 870 * 1000;

    /**
     * Eager singleton. Building it registers the user listener as soon as the class is
     * initialised.
     */
    private static final AccessTokenManager INSTANCE = new AccessTokenManager();

    private UserListener mUserListener;

    /**
     * 0 together with a null token means nothing is cached, so isTokenValid reports false while
     * signed in.
     */
    private volatile long mTokenLastUpdatedAt = 0;
    private volatile String mAccessToken = null;

    public static AccessTokenManager getInstance() {
        return INSTANCE;
    }

    private AccessTokenManager() {
        initializeUserListener();
        User.addUserListener(mUserListener);
    }

    private void initializeUserListener() {
        mUserListener = new UserListener() {
            @Override
            public void userSignedOut() {
                Log.i(TAG, "userSignedOut received. Updating isSignedIn status and deleting stored values");
                deleteValues();
            }

            @Override
            public void userSignedIn() {
                Log.i(TAG, "userSignedIn received. Updating isSignedInStatus and refreshing the AccessToken value");
                refreshAccessToken(true);
            }
        };
    }

    private synchronized void deleteValues() {
        Log.d(TAG, "deleteValues called");
        mAccessToken = null;
        mTokenLastUpdatedAt = 0;
    }

    /**
     * Fetches the access token from MAP API, caches and returns it.
     */
    public String getAccessTokenBlocking() throws Exception {
        // Must not run on the main thread, because get() below blocks until MAP answers.
        // FetchAccessTokenTask calls it from its background thread.
        final Context context = AndroidPlatform.getInstance().getApplicationContext();
        String accountId = SSO.getCurrentAccount();
        if (TextUtils.isEmpty(accountId)) {
            // No signed-in account, so there is no token to fetch.
            return null;
        }
        final TokenManagement tokenManagement = new TokenManagement(context);

        Bundle response = tokenManagement.getToken(
                accountId,
                TokenKeys.getAccessTokenKeyForPackage(context.getPackageName()),
                null,
                null).get();

        // The cache is updated only after get() returns, and only while the account is still signed
        // in. On an exception the previous token and timestamp stay in place. A missing "value_key"
        // caches null.
        String tokenValue = response.getString("value_key");
        synchronized (this) {
            if (accountId.equals(SSO.getCurrentAccount())) {
                mAccessToken = tokenValue;
                mTokenLastUpdatedAt = SystemClock.elapsedRealtime();
            }
        }

        return tokenValue;
    }

    /**
     * Returns the current cached value, which may be stale or null. A refresh started here lands
     * asynchronously, so only a later call sees it.
     */
    public String getAccessTokenNonBlocking() {
        refreshAccessTokenIfNeeded();
        return mAccessToken;
    }

    /**
     * Reports true when nobody is signed in. Example: fetched at 1,000,000 ms, valid until just
     * before 1,870,000 ms (870,000 ms interval).
     */
    public boolean isTokenValid() {
        long currentElapsedtime = SystemClock.elapsedRealtime();
        Context context = AndroidPlatform.getInstance().getApplicationContext();
        boolean isUserSignedIn = !TextUtils.isEmpty(SSO.getCurrentAccount());
        Log.d(TAG, "refreshAccessToken called. currentElapsedtime : " + currentElapsedtime + ". isUserSignedIn : " +
                isUserSignedIn);

        return !isUserSignedIn ||
                (currentElapsedtime >= mTokenLastUpdatedAt &&
                        !TextUtils.isEmpty(mAccessToken) &&
                        ((currentElapsedtime - mTokenLastUpdatedAt) < TOKEN_REFRESH_INTERVAL_MILLIS));
    }

    public void refreshAccessTokenIfNeeded() {
        Log.d(TAG, "refreshAccessTokenIfNeeded called");
        refreshAccessToken(false);
    }

    private void refreshAccessToken(boolean forceRefresh) {
        long currentElapsedtime = SystemClock.elapsedRealtime();
        Context context = AndroidPlatform.getInstance().getApplicationContext();
        boolean isUserSignedIn = !TextUtils.isEmpty(SSO.getCurrentAccount());
        Log.d(TAG, "refreshAccessToken called. currentElapsedtime : " + currentElapsedtime + ". isUserSignedIn : " +
                isUserSignedIn);

        // forceRefresh skips the validity check but never the signed-in check.
        boolean shouldMakeCall = isUserSignedIn &&
                (!isTokenValid() || forceRefresh);

        if (shouldMakeCall) {
            Log.i(TAG, "shouldMakeCall was determined to be true...Scheduling FetchAccessTokenTask");

            // Each qualifying call starts its own task, so several fetches can overlap.
            new FetchAccessTokenTask().execute();
        }
    }

    public void removeUserListener() {
        User.removeUserListener(mUserListener);
    }

    private class FetchAccessTokenTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String accessToken = getAccessTokenBlocking();
                // Only the last five characters are logged. A token shorter than five throws here,
                // the catch block logs it as a fetch failure, and it is still cached.
                Log.d(TAG, "AccessToken fetch did not throw exception. Token value fetched : " +
                        (TextUtils.isEmpty(accessToken) ?
                                null : ("*****" + accessToken.substring(accessToken.length() - 5))));
            } catch (Exception e) {
                Log.e(TAG, "Fetching Access Token threw exception", e);
            }

            return null;
        }
    }
}
