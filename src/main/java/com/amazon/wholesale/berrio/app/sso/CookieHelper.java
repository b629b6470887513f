package com.amazon.wholesale.berrio.app.sso;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.amazon.wholesale.berrio.app.R;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;

/**
 * Utility for Cookies
 */
public class CookieHelper {

    /**
     * Read during class initialisation, so AndroidPlatform must already have its application
     * context when CookieHelper is first used.
     */
    public static final String sDomain = AndroidPlatform.getInstance().
            getApplicationContext().getString(R.string.domain);

    public static final CookieManager cookieManager = CookieManager.getInstance();

    /**
     * This method sets all the provided cookies for the domain specified in
     * the string res and saves them on disk. Null and empty entries are skipped.
     *
     * @param allCookies cookie strings to set
     */
    public synchronized static void setCookies(final String[] allCookies) {

        // allCookies itself must not be null. Only its individual entries may be null or empty.
        for (String cookie : allCookies) {
            if (TextUtils.isEmpty(cookie)) {
                continue;
            }
            cookieManager.setCookie(sDomain, cookie);
        }

        saveCookies();
    }

    /**
     * This method removes all cookies from this CookieManager's cookie store and
     * saves them to disk.
     */
    public static synchronized void clearAllCookies() {
        cookieManager.removeAllCookie();
        saveCookies();
    }

    /**
     * This method sets cookie for the given cookie string
     *
     * @param cookie cookie string to set
     */
    public static synchronized void setCookie(String cookie) {
        cookieManager.setCookie(sDomain, cookie);
        saveCookies();
    }

    /**
     * This method saves cookie to disk
     */
    public static void saveCookies() {
        // Below API 21, CookieSyncManager.createInstance must have been called before this, or
        // getInstance throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }
}
