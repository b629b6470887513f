package com.amazon.traffic.automation.notification;

/**
 * Deprecated holder of the ref marker strings tagged onto push notification events. Setting
 * toggles start with pn_on_ or pn_off_ followed by a topic. Markers for a received notification
 * end in _r, and markers for opening an app screen end in _t. The lightning deal toggle prefixes
 * end with an underscore so that a suffix can be appended. The all-deals defaults append "all",
 * which gives "pn_on_ld_all" and "pn_off_ld_all". Changing any value changes the marker text
 * itself, so anything matching on the old text stops matching. logRefMarker discards its argument,
 * so passing a marker to it records nothing.
 */
@Deprecated
public class RefMarkerObserver {

    private String mRefMarker;

    /**
     * Push Notification lightning deal Setting On Event prefix
     */
    public static final String PUSH_NOTIFICATION_LD_ON = "pn_on_ld_";

    /**
     * Push Notification lightning deal Setting Off Event prefix
     */
    public static final String PUSH_NOTIFICATION_LD_OFF = "pn_off_ld_";

    /**
     * Push Notification all lightning deals default Setting On Event prefix
     */
    public static final String PUSH_NOTIFICATION_ALL_LD_ON = PUSH_NOTIFICATION_LD_ON + "all";

    /**
     * Push Notification all lightning deals default Setting Off Event prefix
     */
    public static final String PUSH_NOTIFICATION_ALL_LD_OFF = PUSH_NOTIFICATION_LD_OFF + "all";

    /**
     * Push Notification on deal of the day event prefix
     */
    public static final String PUSH_NOTIFICATION_DEAL_OF_THE_DAY_ON = "pn_on_dotd";

    /**
     * Push Notification off deal of the day event prefix
     */
    public static final String PUSH_NOTIFICATION_DEAL_OF_THE_DAY_OFF = "pn_off_dotd";

    /**
     * Push Notification on all deals event prefix.
     */
    public static final String PUSH_NOTIFICATION_ALL_DEAL_RECEIVED = "pn_all_ld_r";

    /**
     * Push Notification on group deals event prefix.
     */
    public static final String PUSH_NOTIFICATION_GROUP_DEAL_RECEIVED = "pn_group_ld_r";

    /**
     * Push Notification on single deal event prefix.
     */
    public static final String PUSH_NOTIFICATION_SINGLE_DEAL_RECEIVED = "pn_single_ld_r";

    /**
     * Push Notification on shipping event prefix.
     */
    public static final String PUSH_NOTIFICATION_SHIPPED_RECEIVED = "pn_shipped_r";

    /**
     * Push Notification on delivery event prefix.
     */
    public static final String PUSH_NOTIFICATION_DELIVERED_RECEIVED = "pn_delivered_r";

    /**
     * Push Notification on deal of the day event prefix.
     */
    public static final String PUSH_NOTIFICATION_DEAL_OF_THE_DAY_RECEIVED = "pn_dotd_r";

    /**
     * Push Notification on coins event prefix.
     */
    public static final String PUSH_NOTIFICATION_COINS_RECEIVED = "pn_coins_r";

    /**
     * Push Notification on SNS event prefix
     */
    public static final String PUSH_NOTIFICATION_SNS_RECEIVED = "pn_sns_r";

    /**
     * Push Notification on SNS On event prefix
     */
    public static final String PUSH_NOTIFICATION_SNS_ON = "pn_on_sns";

    /**
     * Push Notification on SNS OFF event prefix
     */
    public static final String PUSH_NOTIFICATION_SNS_OFF = "pn_off_sns";

    /**
     * Push Notification to SNS
     */
    public static final String PUSH_NOTIFICATION_SNS_TO_APP = "pn_sns_t";

    /**
     * Shipment tracking toggles follow the same pn_on_ and pn_off_ pattern, but their topic is
     * spelled with a hyphen, "shipment-tracking", not with underscores like the other topics.
     * Anything built or matched from prefix plus topic must keep the hyphen.
     */
    public static final String PUSH_NOTIFICATION_ST_ON = "pn_on_shipment-tracking";
    public static final String PUSH_NOTIFICATION_ST_OFF = "pn_off_shipment-tracking";

    /**
     * Push Notification Settings App surface.
     */
    public static final String PUSH_NOTIFICATION_SETTINGS_LIGHTNING_DEAL = "pn_setting_ld";

    /**
     * Push Notification Settings App surface.
     */
    public static final String PUSH_NOTIFICATION_SETTINGS_THANK_YOU = "pn_setting_ty";

    /**
     * Push Notification View shipment.
     */
    public static final String PUSH_NOTIFICATION_SHIPPED_TO_APP = "pn_shipped_t";

    /**
     * Push Notification View delivery.
     */
    public static final String PUSH_NOTIFICATION_DELIVERED_TO_APP = "pn_delivered_t";

    /**
     * Push Notification single deal.
     */
    public static final String PUSH_NOTIFICATION_SINGLE_DEAL_TO_APP = "pn_single_ld_t";

    /**
     * Push Notification all deal.
     */
    public static final String PUSH_NOTIFICATION_ALL_DEAL_TO_APP = "pn_all_ld_t";

    /**
     * Push Notification group deal.
     */
    public static final String PUSH_NOTIFICATION_GROUP_DEAL_TO_APP = "pn_group_ld_t";

    /**
     * Push Notification deal of the day.
     */
    public static final String PUSH_NOTIFICATION_DEAL_OF_THE_DAY_TO_APP = "pn_dotd_t";

    /**
     * Push Notification single push notifications GET UI SDK DID NOT initialize.
     */
    public static final String PUSH_NOTIFICATION_GETUI_UNAVAILABLE = "pn_getui_unavailable";

    /**
     * Push CLoud Drive from push notification.
     */
    public static final String PUSH_NOTIFICATION_CLOUDDRIVE_TO_APP = "pn_clouddrive_t";

    /**
     * Push Notification to barcode activity
     */
    public static final String PUSH_NOTIFICATION_BARCODE_TO_APP = "pn_barcode_t";

    /**
     * Push Notification to cart
     */
    public static final String PUSH_NOTIFICATION_CART_TO_APP = "pn_cart_t";

    /**
     * Push Notification to flows activity
     */
    public static final String PUSH_NOTIFICATION_FLOW_TO_APP = "pn_flow_t";

    /**
     * Push Notification to gateway
     */
    public static final String PUSH_NOTIFICATION_GATEWAY_TO_APP = "pn_gateway_t";

    /**
     * Push Notification to settings-notification screen
     */
    public static final String PUSH_NOTIFICATION_NOTIFICATION_SETTINGS_TO_APP = "pn_notifications_t";

    /**
     * Push Notification to recommendations
     */
    public static final String PUSH_NOTIFICATION_RECOMMENDATIONS_TO_APP = "pn_recs_t";

    /**
     * Push Notification launch app on searchResult activity
     */
    public static final String PUSH_NOTIFICATION_SEARCHRESULT_TO_APP = "pn_search_t";

    /**
     * Push Notification to wishlist landing
     */
    public static final String PUSH_NOTIFICATION_WISHLIST_TO_APP = "pn_wishlist_t";

    /**
     * Push Notification to smartlink
     */
    public static final String PUSH_NOTIFICATION_SMARTLINK_TO_APP = "pn_sns_t";

    /**
     * Push Notification gt is available
     */
    public static final String PUSH_NOTIFICATION_GT_AVAILABLE = "pn_gt_available";

    /**
     * Push Notification gt is unavailable
     */
    public static final String PUSH_NOTIFICATION_GT_UNAVAILABLE = "pn_gt_unavailable";

    /**
     * Push Notification to orders
     */
    public static final String PUSH_NOTIFICATION_ORDERS_TO_APP = "pn_orders_t";

    /**
     * Push Notification to yourAccount screens
     */
    public static final String PUSH_NOTIFICATION_YOURACCOUNT_TO_APP = "pn_youraccount_t";

    /**
     * Push Notification to oneClickSettings screen
     */
    public static final String PUSH_NOTIFICATION_ONECLICKSETTINGS_TO_APP = "pn_setoneclk_t";

    /**
     * Push Notification to OneFlickSettings help screen
     */
    public static final String PUSH_NOTIFICATION_OFTHELP_TO_APP = "pn_ofthelp_t";

    /**
     * Push Notification to OneFlickSettings landing screen
     */
    public static final String PUSH_NOTIFICATION_OFTLANDING_TO_APP = "pn_oftlanding_t";

    /**
     * Push Notification to OneFlickSettings manage screen
     */
    public static final String PUSH_NOTIFICATION_OFTMANAGE_TO_APP = "pn_oftman_t";

    /**
     * Push Notification to OneFlickSettings product_selection screen
     */
    public static final String PUSH_NOTIFICATION_OFTPRODUCT_SELECTION_TO_APP = "pn_oftpselec_t";

    /**
     * Push Notification to OneFlickSettings setup screen
     */
    public static final String PUSH_NOTIFICATION_OFTSETUP_TO_APP = "pn_oftsetup_t";

    /**
     * Push Notification to ProductDetail screen
     */
    public static final String PUSH_NOTIFICATION_PRODUCT_DETAIL_TO_APP = "pn_product_detail_t";

    public String getRefMarker() {
        return mRefMarker;
    }

    /**
     * Does nothing.
     *
     * @param refMarker The referral marker to log
     */
    public static void logRefMarker(final String refMarker) {
        // NOOP
    }
}
