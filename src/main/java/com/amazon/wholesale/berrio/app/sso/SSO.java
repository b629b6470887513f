package com.amazon.wholesale.berrio.app.sso;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.wholesale.berrio.app.AppConstants;
import com.amazon.wholesale.berrio.app.BuildConfig;
import com.amazon.wholesale.berrio.app.debug.DebugSettings;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;

import java.util.ArrayList;

/**
 * This class manages the user's sign-in status, and has various methods that pertains to the SSO framework
 */
public class SSO {

    private static final String TAG = SSO.class.getSimpleName();
    private static final boolean DEBUG = DebugSettings.DEBUG_ENABLED;

    /**
     * Fetch cookies for the provided account ID and wait for the sync to finish
     */
    public static void syncCookies(Context applicationContext, final String accountId, boolean forceSync) {
        // Blocks the calling thread until the cookie fetch reports success or error.
        AccountCookiesSyncManager.syncAndWait(applicationContext, forceSync, accountId);
    }

    /**
     * Return a MAPAccountManager instance for the application context
     */
    public static MAPAccountManager getMAPAccountManager() {
        // A new manager is built on every call. getCurrentAccount, and through it isTokenValid and
        // refreshAccessToken, create one each time.
        return new MAPAccountManager(AndroidPlatform.getInstance().getApplicationContext());
    }

    /**
     * Set up the options Bundle for the sign-in flow.
     */
    public static Bundle setUpRegistrationBundle() {
        Bundle amazonAuthenticationPortalOptions = new Bundle();

        Bundle requestParameters = new Bundle();
        requestParameters.putString(AppConstants.AUTH_PORTAL_ASSOC_HANDLE_KEY, AppConstants.AUTH_PORTAL_ASSOC_HANDLE_VALUE);
        requestParameters.putString(AppConstants.AUTH_PORTAL_PAGE_ID_KEY, AppConstants.AUTH_PORTAL_PAGE_ID_VALUE);
        requestParameters.putString(AppConstants.AUTH_PORTAL_LANGUAGE_KEY, AppConstants.AUTH_PORTAL_LANGUAGE_VALUE);

        amazonAuthenticationPortalOptions.putSerializable(
                "progressbar_state",
                MAPAccountManager.AuthPortalActivityUIOptions.ProgressBarState.SPINNER_MEDIUM);
        amazonAuthenticationPortalOptions.putSerializable(
                "progressbar_position",
                MAPAccountManager.AuthPortalActivityUIOptions.ScreenPosition.CENTER_CENTER);
        amazonAuthenticationPortalOptions.putInt("AuthPortalActivityUIOptions.requestedOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        amazonAuthenticationPortalOptions.putBundle("com.amazon.identity.ap.request.parameters", requestParameters);

        // Requests that the account be added as secondary.
        amazonAuthenticationPortalOptions.putBoolean("com.amazon.dcp.sso.AddAccount.options.AddAsSecondary", true);

        // Builds the per-flavour sign-in options. If no build flag is set, signin_domains is empty
        // and return_to_domain is absent. If several flags are set, the last one's
        // return_to_domain wins.
        if (BuildConfig.IS_PROD_BUILD) {
            amazonAuthenticationPortalOptions.putString("com.amazon.identity.ap.domain", ".amazon.co.uk");
        }

        // Domains the sign-in flow is allowed to use for this build
        ArrayList<String> signinDomains = new ArrayList<>();
        if (BuildConfig.IS_DEVO_BUILD) {
            signinDomains.add("development.storefront.example");
            signinDomains.add("development.internal.storefront.example");
            amazonAuthenticationPortalOptions.putString("return_to_domain", "development.storefront.example");
        }

        if (BuildConfig.IS_GAMMA_BUILD) {
            signinDomains.add("pre-prod.storefront.example");
            signinDomains.add("pre-prod.internal.storefront.example");
            amazonAuthenticationPortalOptions.putString("return_to_domain", "pre-prod.storefront.example");
        }

        if (BuildConfig.IS_PROD_BUILD) {
            amazonAuthenticationPortalOptions.putString("com.amazon.identity.ap.domain", ".amazon.co.uk");
            signinDomains.add("www.storefront.example");
            amazonAuthenticationPortalOptions.putString("return_to_domain", "www.storefront.example");
        }

        amazonAuthenticationPortalOptions.putStringArrayList("signin_domains", signinDomains);

        return amazonAuthenticationPortalOptions;
    }

    /**
     * Retrieves the current account that is signed in to - if null, means nobody is signed in
     */
    public static String getCurrentAccount() {
        // Null or empty is treated by callers as signed out.
        return getMAPAccountManager().getAccount();
    }

    /**
     * This method peeks in MAP SDK's cache for the user's username
     */
    public static String peekName(final String accountId) {
        final Context context = AndroidPlatform.getInstance().getApplicationContext();
        final CustomerAttributeStore customerAttributeStore = CustomerAttributeStore.getInstance(context);
        // getValueOrAttributeDefault() extracts the value from the peeked attribute result.
        final String fullName = CustomerAttributeStore.getValueOrAttributeDefault(
                customerAttributeStore.peekAttribute(accountId, "com.amazon.dcp.sso.property.username")
        );

        if (DEBUG) {
            Log.v(TAG, "accountID in peekName method: " + accountId);
            Log.v(TAG, "Name returned from peekName method: " + fullName);
        }

        return fullName;
    }
}
