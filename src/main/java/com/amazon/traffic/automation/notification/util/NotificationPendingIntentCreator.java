/*
 * Builds PendingIntents that broadcast to PushNotificationBroadcastReceiver for taps on a
 * notification's collapsed and expanded areas, for GIF updates and for dismissal. Links arrive as
 * "type::target" strings: getUrlParts splits them, and createIntent accepts only the SL and DL
 * types with a non-empty target. It turns them into an intent whose action encodes the mapped
 * action, place code and notification id and whose data is the target URI. validateUrls applies
 * the same checks to a list up front, and every PendingIntent uses the notification id as its
 * request code.
 */
package com.amazon.traffic.automation.notification.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import com.amazon.traffic.automation.notification.Constants;
import com.amazon.traffic.automation.notification.Util;
import com.amazon.traffic.automation.notification.model.NotificationData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationPendingIntentCreator {
    public static final String TAG = NotificationPendingIntentCreator.class.getSimpleName();

    /**
     * Joins the action name and the collapsed/expanded/update code in the intent action. For
     * example, an SL link in the collapsed place with id 42 gives "GoToSmartLink__C42".
     */
    static public final String ACTION_PLACE_SEPERATOR = "__";
    static public final String NOTIFICATION = "Notification";
    static public final String VIEW_ID = "viewId";
    static public final String GIF_IMAGE_INDEX = "gifImageIndex";
    static public final String VIEW_ID_TO_GIF_IMAGE_FILE_NAME_MAP = "viewIdToGifImageFileNameMap";
    static public final String NOTIFICATION_TYPE = "notificationType";
    static public final String NOTIFICATION_TYPE_TAG = "NotificationType";
    /**
     * The split must give exactly two parts: "SL::a::b" gives three and "SL::" gives one, since
     * String.split drops trailing empty strings, so both are rejected.
     */
    static public final int NUMBER_OF_URI_PARTS = 2;

    static public final String URI_TYPE_SEPERATOR = "::";
    static public final String GO_TO_SMARTLINK = "GoToSmartLink";
    static public final String GO_TO_DEEPLINK = "GoToDeepLink";

    /**
     * Supplies the one-letter place code written into the action after the separator.
     */
    static public final Map<String, String> enabledNotificationTypeActionPlace = new HashMap<String, String> () {{
        put(Constants.NOTIFICATION_TYPE_COLLAPSED,"C");
        put(Constants.NOTIFICATION_TYPE_EXPANDED,"E");
        put(Constants.NOTIFICATION_TYPE_UPDATE,"U");
    }};

    /**
     * Only these two link types are accepted; any other type makes createIntent and validateUrls
     * fail.
     */
    static public final Map<String, String> enabledNotificationTypeActionMap = new HashMap<String, String> () {{
        put("SL", GO_TO_SMARTLINK);
        put("DL", GO_TO_DEEPLINK);
    }};

    static public PendingIntent getCollapsedPendingIntent(Context context, String clickActionOrdeeplink, String notificationMarketplace, String ref, int id, NotificationData notificationData) {
        Intent intent = createIntent(context, clickActionOrdeeplink, notificationMarketplace, ref, id, Constants.NOTIFICATION_TYPE_COLLAPSED, notificationData);
        if(intent != null){
            intent.putExtra(NOTIFICATION_TYPE, Constants.NOTIFICATION_TYPE_COLLAPSED);
            // PendingIntent matching ignores extras, so with the same id the collapsed and
            // expanded intents stay separate only through their C and E place codes;
            // FLAG_UPDATE_CURRENT then refreshes the extras of an existing match.
            return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return null;
    }

    /**
     * Returns null when the link is malformed or of an unknown type, so callers must handle a
     * missing PendingIntent.
     */
    static public PendingIntent getPendingIntent(Context context, String clickActionOrdeeplink, String notificationMarketplace, String ref, int id, NotificationData notificationData) {
        Intent intent = createIntent(context, clickActionOrdeeplink, notificationMarketplace, ref, id, Constants.NOTIFICATION_TYPE_EXPANDED, notificationData);
        if(intent != null){
            intent.putExtra(NOTIFICATION_TYPE, Constants.NOTIFICATION_TYPE_EXPANDED);
            return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return null;
    }

    static private Intent createIntent(Context context, String clickActionOrdeeplink, String notificationMarketplace, String ref, int id, String notificationType, NotificationData notificationData) {
        String urlType, urlAction;

        Pair<String, String> urlParts = getUrlParts(clickActionOrdeeplink);
        if(urlParts != null) {
            urlType = urlParts.first;
            urlAction = urlParts.second;
        } else {
            return null;
        }

        // Both the type and the target must pass, so "XX::abc" and "SL::" both end in null.
        if (enabledNotificationTypeActionMap.containsKey(urlType) && !Util.isEmpty(urlAction)) {
            Intent intent = new Intent(context, PushNotificationBroadcastReceiver.class);

            //Adding info which is required for analytics
            intent.putExtra(NOTIFICATION_TYPE_TAG, urlType);
            intent.putExtra("NotificationMarketPlace", notificationMarketplace);
            intent.putExtra("ref", ref);
            intent.putExtra("NotificationId", id);

            // notificationData must be non-null here, because these calls run on it to pass the
            // metrics flag and metadata to the receiver.
            intent.putExtra(Constants.DATA_COLLECT_METRICS, notificationData.getDParameterValue("collectMetrics"));
            intent.putExtra(Constants.METRICS_METADATA, notificationData.getMetricsMetadata());

            // Putting the id into the action keeps intents of different notifications from
            // matching one another.
            intent.setAction(enabledNotificationTypeActionMap.get(urlType) + ACTION_PLACE_SEPERATOR + enabledNotificationTypeActionPlace.get(notificationType) + id);

            // The receiver gets the link target as the intent's data URI rather than as an extra.
            intent.setData(Uri.parse(urlAction));

            return intent;
        }
        return null;
    }

    static public PendingIntent getGifAnimationPendingIntent(Context context, String clickActionOrdeeplink, String notificationMarketplace, String ref, int id, Notification notification, int viewId, HashMap<Integer, String> viewIdToGifImageFileNameMap, NotificationData notificationData) {
        // This intent is built with the update action, so for the same id and link it stays apart
        // from the expanded PendingIntent instead of replacing that one's extras.
        Intent intent = createIntent(context, clickActionOrdeeplink, notificationMarketplace, ref, id, Constants.NOTIFICATION_TYPE_UPDATE, notificationData);
        if (intent == null){
            return null;
        }
        // These extras carry the Notification object, the view id and the map from view ids to GIF
        // file names; FLAG_UPDATE_CURRENT replaces them on each call with the same id and link.
        intent.putExtra(NOTIFICATION, notification);
        intent.putExtra(VIEW_ID, viewId);
        intent.putExtra(VIEW_ID_TO_GIF_IMAGE_FILE_NAME_MAP, viewIdToGifImageFileNameMap);
        intent.putExtra(NOTIFICATION_TYPE, Constants.NOTIFICATION_TYPE_UPDATE);
        return  PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Stops at the first failing entry and returns FALSE; an empty list returns TRUE, and a null
     * entry fails through getUrlParts. For example ["SL::a", "DL"] gives FALSE at the second
     * entry.
     */
    static public Boolean validateUrls(List<String> urls) {
        for(String url : urls) {
            Pair<String, String> urlParts = getUrlParts(url);
            if (urlParts == null) {
                return Boolean.FALSE;
            }
            String urlType = urlParts.first;
            String urlAction = urlParts.second;
            if(!enabledNotificationTypeActionMap.containsKey(urlType) || Util.isEmpty(urlAction)) {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Splits on "::" into (type, target), so "SL::abc" gives ("SL", "abc"); a null input or any
     * other part count gives null.
     */
    static private Pair<String, String> getUrlParts(String url) {
        if(url != null) {
            String[] urlParts = url.split(URI_TYPE_SEPERATOR);
            if (urlParts.length == NUMBER_OF_URI_PARTS) {
                String urlType = urlParts[0];
                String urlAction = urlParts[1];
                return new Pair<>(urlType, urlAction);
            }
        }
        return null;
    }

    /**
     * Only checks that the link splits into two parts; the type need not be SL or DL, and the
     * target is not used.
     */
    static public PendingIntent getDeleteNotificationIntent(Context context, String urlString, int id, NotificationData notificationData) {
        if (getUrlParts(urlString) != null) {
            String urlType = getUrlParts(urlString).first;

            Intent intent = new Intent(context, PushNotificationBroadcastReceiver.class);
            intent.setAction(Constants.DELETE_NOTIFICATION_ACTION_STRING);

            //Adding additional Extras like Notification type and NotificationId which is required for broadcast Receiver
            intent.putExtra(NOTIFICATION_TYPE_TAG, urlType);
            intent.putExtra("NotificationId", id);

            //Adding info which is required for analytics
            intent.putExtra(Constants.DATA_COLLECT_METRICS, notificationData.getDParameterValue("collectMetrics"));
            intent.putExtra(Constants.METRICS_METADATA, notificationData.getMetricsMetadata());

            // The action is the same for every notification, so the id as request code keeps them
            // apart; FLAG_CANCEL_CURRENT drops an earlier match for that id and FLAG_ONE_SHOT lets
            // this one fire once.
            return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        }
        return null;
    }
}
