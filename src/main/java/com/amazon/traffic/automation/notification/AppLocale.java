/*
 * Returns fixed values for one marketplace: getLocale yields the COUNTRY code, not EN_IN, and
 * getMarketPlace yields the marketplace id.
 */
package com.amazon.traffic.automation.notification;

public class AppLocale {
    private static final String COUNTRY = "IN";
    private static final String IN_MARKETPLACE = "A2D32KE73PNS33";
    public static final String EN_IN = "en_IN";

    public static String getLocale() {
        return COUNTRY;
    }

    public static String getMarketPlace() {
        return IN_MARKETPLACE;
    }
}
