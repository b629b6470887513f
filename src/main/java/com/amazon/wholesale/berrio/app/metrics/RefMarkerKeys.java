/*
 * Suffix constants that the metric collectors append to their shared prefix to form counter names.
 */
package com.amazon.wholesale.berrio.app.metrics;

/**
 * Class to contain ref markers for metrics.
 */

public class RefMarkerKeys {

    /**
     * Each value becomes the tail of a recorded counter name. Changing one changes the name
     * recorded from then on, so old and new counts are kept apart.
     */
    public static final String SIGNIN_SUCCESS = "dcm_si_s";
    public static final String SIGN_OUT_SUCCESS = "dcm_so_s";
    public static final String MAP_FAILURE = "dcm_map_f";
    /**
     * FCM keys use full words while the others are short codes; both are used exactly as written.
     */
    public static final String FCM_TOKEN_REGISTRATION_SUCCESS = "fcm_token_registration_success";
    public static final String FCM_TOKEN_REGISTRATION_FAILURE = "fcm_token_registration_failure";
    public static final String DEVICE_ID_REQUESTED = "dev_id_req";
    public static final String DEVICE_ID_MODULE_INITIATED = "dev_id_init";
    public static final String FCM_TOKEN_REFRESH_SUCCESS = "fcm_token_refresh_success";
    public static final String FCM_TOKEN_REFRESH_FAILURE = "fcm_token_refresh_failure";
    public static final String PUSH_NOTIFICATION_EMPTY_DATA = "pn_empty_data";
    public static final String PUSH_NOTIFICATION_AUTO_OPT_IN_SUCCESS = "pn_optin_s";
    public static final String PUSH_NOTIFICATION_AUTO_OPT_IN_EXCEPTION = "pn_optin_f";
    public static final String PUSH_NOTIFICATION_SMARTLINK_TO_APP = "pn_sns_t";


}
