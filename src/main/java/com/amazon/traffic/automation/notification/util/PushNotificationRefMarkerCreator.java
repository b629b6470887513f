/*
 * Builds reference-marker strings for push notifications: "pn_" plus the type plus "_r" when a
 * notification is received, or plus "_t" when it leads into the app. A null type uses "general"
 * instead.
 */
package com.amazon.traffic.automation.notification.util;

public class PushNotificationRefMarkerCreator
{
    public static final String PUSH_NOTIFICATION_RECEIVED_SUFFIX = "_r";
    public static final String PUSH_NOTIFICATION_GET_TO_APP_SUFFIX = "_t";
    public static final String PUSH_NOTIFICATION_REF_PREFIX = "pn_";

    public static String getReceivedRefMarker(String notificationType)
    {
        // Only null takes the fallback. An empty type gives "pn__r", and a type of "deal" gives
        // "pn_deal_r".
        if(notificationType != null)
            return PUSH_NOTIFICATION_REF_PREFIX+notificationType+PUSH_NOTIFICATION_RECEIVED_SUFFIX;
        else
            return "pn_general_r";
    }

    public static String getGoToAppRefMarker(String notificationType)
    {
        if(notificationType != null)
            return PUSH_NOTIFICATION_REF_PREFIX+notificationType+PUSH_NOTIFICATION_GET_TO_APP_SUFFIX;
        else
            return "pn_general_t";
    }
}
