/*
 * Holds the app's fixed strings: config file name, gateway address and deep-link domain, URL
 * parameters, user-agent suffixes, network-error asset, notification channel, sign-out path, and
 * SSO portal settings for the prod, gamma and devo stages. It also holds the progress bounds, the
 * Referer header name and a JavaScript snippet. The class is final and holds only static
 * constants, so it carries no state.
 */
package com.amazon.wholesale.berrio.app;

/**
 * Berrio static strings, constants
 *
 */
public final class AppConstants
{
    /** Application's start up configuration file. */
    public static final String BERRIO_CONFIG_FILE = "berrio.conf";

    public static final String GATEWAY_URL = "https://www.amazondistribution.in/";
    /**
     * This is a whole query string starting with "?", so it fits only a URL that has no query yet.
     */
    public static final String VIEW_WITH_BROWSER_URL_PARAM = "?vwb=true";
    /**
     * AppUtilities.addDeepLinkingRefMarker joins this value with BERRIO_REF_MARKER_URL_PARAMETER
     * as "ref_=ext_url" when a link lacks a ref_ parameter.
     */
    public static final String BERRIO_APP_EXTERNAL_URL_REF_MARKER = "ext_url";
    public static final String BERRIO_REF_MARKER_URL_PARAMETER = "ref_";
    public static final String BERRIO_APP_USER_AGENT_SUFFIX = "APP/AmazonDistribution.in;";
    /**
     * The leading space lets this be appended directly after another user-agent part, with the
     * version following the slash.
     */
    public static final String BERRIO_APP_USER_AGENT_VERSION_SUFFIX = " ADAV/";
    public static final String DEEP_LINKING_DOMAIN = "amazondistribution.in";
    public static final String BERRIO_APP_NETWORK_ERROR_ASSET = "network_error.html";
    public static final String BERRIO_APP_NETWORK_ERROR_REPLACE_TAG = "####REPLACE_WITH_URL####";
    public static final String BERRIO_APP_DEFAULT_NOTIFICATION_CHANNEL_ID = "0";
    public static final String BERRIO_APP_NOTIFICATION_CHANNEL_NAME = "Notifications";
    public static final String BERRIO_APP_SIGNOUT_URI = "/signout";
    //
    // SSO Configuration
    //

    public static final String AUTH_PORTAL_LANGUAGE_KEY = "language";
    /**
     * Each *_KEY constant pairs with the *_VALUE constant below it as one parameter name and
     * value.
     */
    public static final String AUTH_PORTAL_LANGUAGE_VALUE = "en_IN";
    public static final String AUTH_PORTAL_ASSOC_HANDLE_KEY = "openid.assoc_handle";
    public static final String AUTH_PORTAL_ASSOC_HANDLE_VALUE = "amzn_distribution_in";

    public static final String AUTH_PORTAL_PROD_OVERRIDE_DOMAIN = "www.amazondistribution.in";

    public static final String AUTH_PORTAL_PAGE_ID_KEY = "pageId";
    public static final String AUTH_PORTAL_PAGE_ID_VALUE = "amzn_distribution_in";
    /**
     * Under the cookie domain rules, the leading dot makes the cookie apply to subdomains as well.
     */
    public static final String AUTH_PORTAL_PROD_COOKIE_DOMAIN = ".amazon.co.uk";

    // Gamma
    public static final String AUTH_PORTAL_GAMMA_OVERRIDE_DOMAIN = "pre-prod.amazondistribution.in";
    public static final String AUTH_PORTAL_INTERNAL_GAMMA_OVERRIDE_DOMAIN = "pre-prod.internal.amazondistribution.in";

    // Devo
    public static final String AUTH_PORTAL_DEVO_OVERRIDE_DOMAIN = "development.amazondistribution.in";
    public static final String AUTH_PORTAL_INTERNAL_DEVO_OVERRIDE_DOMAIN = "development.internal.amazondistribution.in";

    /**
     * Progress start value
     */
    public static final int PROGRESS_LOADING_START = 0;

    /**
     * Progress end value
     */
    public static final int PROGRESS_LOADING_COMPLETE = 100;

    /**
     * HTTP Referer header.
     */
    public static final String BERRIO_APP_HTTP_REFERER_HEADER = "Referer";

    /**
     * JS Function to read the deviceId
     */

    public static final String DEVICE_ID_JS_MODULE = "window.P.when('A', 'device-id-util', 'ready').execute(function(A, deviceIdUtil) { deviceIdUtil.sendDeviceId();});";

}
