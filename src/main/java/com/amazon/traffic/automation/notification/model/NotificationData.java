package com.amazon.traffic.automation.notification.model;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.amazon.traffic.automation.notification.Constants;
import com.amazon.traffic.automation.notification.DebugSettings;
import com.amazon.traffic.automation.notification.Util;
import com.amazon.traffic.automation.notification.metrics.EnrichPushNotificationMetricsCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for all Notification Data.
 */
public abstract class NotificationData {

    protected static final String TYPE_NOT_DEFINED_VALUE = "general";
    public static final String TAG = NotificationData.class.getSimpleName();
    protected static final String TYPE_STRING = "type";
    protected static final String MARKETPLACE_STRING = "marketplace";
    /**
     * Maps each key in parametersMap to the d. extra that replaces it when
     * overridefallbackParameters runs.
     */
    private static final Map<String, String> fallbackParameterMap = new HashMap<String, String>() {{
        put("notificationTitle", "fallbackNotificationTitle");
        put("notificationText", "fallbackNotificationText");
        put("notificationCta", "fallbackNotificationCta");
    }};
    /**
     * These values match Android's notification priority levels, from PRIORITY_MIN -2 to
     * PRIORITY_MAX 2. Keys are lowercase and case-sensitive.
     */
    private static final Map<String, Integer> priorityMap = new HashMap<String, Integer>() {{
        put("max", NotificationCompat.PRIORITY_MAX);
        put("high", NotificationCompat.PRIORITY_HIGH);
        put("default", NotificationCompat.PRIORITY_DEFAULT);
        put("low", NotificationCompat.PRIORITY_LOW);
        put("min", NotificationCompat.PRIORITY_MIN);
    }};

    private static EnrichPushNotificationMetricsCollector mMetricsHelper;
    /**
     * Common Parameters that are required by all the classes that extends NotificationData.
     * Usually used to display Notification
     */
    public enum CommonRequiredVariables {
        notificationTitle, //Title of the notification
        notificationText, //Body of the notification
        notificationCta //CTA URI attached to this notification
    }

    /**
     * Common Optional Parameters
     */
    public enum CommonOptionalVariables {
        fallbackToText, //if rendering any data field fails, use text template instead
        validTill, // valid till blow which the notification is relevant
        fallbackNotificationTitle, // notification title to fallback on
        fallbackNotificationText, // text to fallback notification on
        fallbackNotificationCta, // string to Cta to fall back notification on
        collectMetrics, //if the metrics collection is required for debugging any issues
        priority, //Priority for the Notification
        geoData // Enum to identify Geo data
    }

    /**
     * Top-level fields are stored under their bare name without "d.". Asin fields are stored under
     * prefix plus name, for example "SecondAsinprice".
     */
    protected Map<String, String> parametersMap = new HashMap<String, String>();

    /**
     * Stays null until setIsOnlyRichLayout is called. The initializeNotification methods call it
     * only on success.
     */
    protected Boolean isOnlyRichLayout;

    protected Context context;

    protected Intent intent;

    protected String marketplace;

    protected String type;

    /**
     * @param context Current Context of the Receiver
     * @param intent The Intent from GCM Receiver or Service
     */
    protected NotificationData(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /**
     * Reads the fields of the enum class from a JSONObject and stores them in the parameters map
     * under the given prefix
     *
     * @param enumClass The Enum class defined in subclass based on the required variables in models
     * @param object to parse the data for a field from the enumClass
     */
    protected <T extends Enum<T>> void initializeListOfParametersFromJSONObjectIfExists(
            final Class<T> enumClass, final JSONObject object, final String parameterNamePrefix) {
        // A missing key is logged and skipped, so later map lookups for it return null. Values are
        // stored as returned by getString.
        for (T anEnum : enumClass.getEnumConstants()) {
            try {
                parametersMap.put(parameterNamePrefix + anEnum.name(), object.getString(anEnum.name()));
            } catch (JSONException e) {
                if(DebugSettings.DEBUG_ENABLED) {
                    Log.d(TAG, "A Field of AsinParameters is missing from data." +
                            " Name of this field is - " + anEnum.name(), e);
                }
            }
        }
    }

    /**
     * Goes through the Enum parameters and stores them in the parametersMap
     *
     * @param enumClass The Enum class defined in subclass based on the required variables for this Notification
     * @return true if all the parameters from the enum are present in the
     * Intent or false otherwise
     */
    protected <T extends Enum<T>> boolean initializeListOfParametersIfExists(
            final Class<T> enumClass) {
        // Stops at the first absent or empty field. Fields before it stay in parametersMap.
        for (T anEnum : enumClass.getEnumConstants()) {
            if(!initializeParameterIfExists(anEnum.name())) {
                if(DebugSettings.DEBUG_ENABLED) {
                    Log.d(TAG, "Required parameters are not present for this Notification: " +
                            anEnum.name());
                }

                return false;
            }
        }
        return true;
    }


    /**
     * Check if Push Notification has all the required keys from the Intent defined by all the enums
     *
     * @param requiredClass Enum of the parameters required by that class
     * @return true if all the parameters are present in the Intent or false otherwise
     */
    protected <T extends Enum<T>> boolean hasRequiredParameters(final Class<T> requiredClass) {
        // The order is: common fields, then class-specific fields, then marketplace, then type.
        // marketplace and type are assigned only when every earlier check passed.
        boolean status = initializeListOfParametersIfExists(CommonRequiredVariables.class);

        if (!status) {
            if(DebugSettings.DEBUG_ENABLED) {
                Log.d(TAG, "Required Common parameters are not present for this Notification");
            }

            return false;
        }

        if (requiredClass != null) {
            status = initializeListOfParametersIfExists(requiredClass);
            if (!status) {
                if(DebugSettings.DEBUG_ENABLED) {
                    Log.d(TAG, "Additional Required parameters are not present for this " +
                            "Notification");
                }

                return false;
            }
        }

        // Unlike the other fields, marketplace is read from the unprefixed extra.
        String value = getParameterValue(MARKETPLACE_STRING);
        if (Util.isEmpty(value)) {
            if(DebugSettings.DEBUG_ENABLED) {
                Log.d(TAG, "Required parameter marketplace is not present for this Notification");
            }

            return false;
        }

        this.marketplace = value; // Set the marketplace if it was found

        // type comes from d.type. When it is absent or empty it is "general".
        value = getDParameterValue(TYPE_STRING);

        if (Util.isEmpty(value)) {
                this.type = TYPE_NOT_DEFINED_VALUE;
        } else {
            this.type = value;
        }

        return true;
    }

    /**
     * Initialize all the optional parameters from that NotificationData class. This method defines
     * all the Common Optional parameters defined in the Enum CommonOptionalVariables as well as the
     * ones passed in the parameters
     *
     * @param optionalVariables Enum to define the optional parameters for that Notification
     */
    protected <T extends Enum<T>> void initializeOptionalParameters(final Class<T> optionalVariables) {
        // A field that is absent or empty is just not stored. Nothing here can fail the build.
        for (CommonOptionalVariables anEnum : CommonOptionalVariables.class.getEnumConstants()) {
            //If iniailizing this optionalVariable fails, it's ok
            initializeParameterIfExists(anEnum.name());
        }


        for (T anEnum : optionalVariables.getEnumConstants()) {
            //If iniailizing this optionalVariable fails, it's ok
            initializeParameterIfExists(anEnum.name());
        }
    }

    public Boolean canFallbackToTextNotification() {
        // Boolean.parseBoolean is true only for "true", ignoring case. It returns false for null,
        // so an absent key means no fallback.
        String fallbackRequested = getParameterValueFromMap(CommonOptionalVariables.fallbackToText.name());

        //Defaults to false is value is absent
        return Boolean.parseBoolean(fallbackRequested);
    }

    /**
     * Goes over all the supported fallback fields and overrides them with the new fallback fields.
     * For e.g. my OG title is t1 and my Fallback title is f1 then the new title becomes f1
     */
    public void overridefallbackParameters() {
        // Example: notificationTitle "t1" with d.fallbackNotificationTitle "f1" becomes "f1". An
        // empty fallback leaves the original value in place.
        for (Map.Entry<String, String> entry : fallbackParameterMap.entrySet()) {
            String value = getDParameterValue(entry.getValue()); //d.fallbackTitle etc..

            if (!Util.isEmpty(value)) {
                parametersMap.put(entry.getKey(), value); //Set ourValue to actual value
            }
        }
    }

    public Boolean collectMetricsNotification() {
        // Reads the intent directly rather than parametersMap. An absent or empty value means
        // metrics are collected. Any value other than "true" turns them off.
        String collectMetricsValue = getDParameterValue(CommonOptionalVariables.collectMetrics.name());

        if(Util.isEmpty(collectMetricsValue)){
            //Collect metrics by default
            return  true;
        }
        return Boolean.parseBoolean(collectMetricsValue);

    }
    public Boolean checkIfGeoDataExists() {
        // Checks only for null, so an empty d.geoData still counts as present.
        if(getDParameterValue(CommonOptionalVariables.geoData.name())!= null){
            return true;
        }
        return false;
    }

    /**
     * Get the priority from the payload and map it to integer
     * @return the priority assigned to the notification
     */
    public int getNotificationPriority() {
        // When this is absent or not one of priorityMap's five keys, 1 (high) is used. A present
        // value is looked up in priorityMap.
        String priorityValue = getDParameterValue(CommonOptionalVariables.priority.name());

        if (Util.isEmpty(priorityValue) || !priorityMap.containsKey(priorityValue)) {
            //Default notification priority is 1
            return NotificationCompat.PRIORITY_HIGH;
        }
        return priorityMap.get(priorityValue);
    }

    /**
     * Check if the notification has any meta data that needs to be sent back to push via metrics
     */
    public String getMetricsMetadata() {
        // d.meta takes precedence, and the unprefixed meta extra is used only when d.meta is
        // empty.
        String metadata = getDParameterValue(Constants.METRICS_METADATA);
        if(Util.isEmpty(metadata)){
            metadata = getParameterValue(Constants.METRICS_METADATA);
        }
        return metadata;
    }

    /**
     * Initialize this variable (with d. prefix) if present and return true or false
     *
     * @param parameterName The variable to initialize
     */
    protected boolean initializeParameterIfExists(final String parameterName) {
        // Empty and absent values are treated the same. The value is stored under the bare name,
        // without "d.".
        String value = getDParameterValue(parameterName);
        if (Util.isEmpty(value)) {
            return false;
        } else {
            parametersMap.put(parameterName, value);
        }
        return true;
    }

    public String getParameterValue(final String key) {
        return intent.getStringExtra(key);
    }

    public ArrayList<String> getAllImageURL(){
        // GIF URLs come first, then static ones. A null array is skipped, but null elements inside
        // an array are added.
        String[] gifImages = getGifImageUrls();
        String[] staticImages = getImageUrls();
        ArrayList<String> allImageURL = new ArrayList<String>();
        if(gifImages != null){
            for(String gif : gifImages){
                allImageURL.add(gif);
            }
        }
        if(staticImages != null){
            for(String images : staticImages){
                allImageURL.add(images);
            }
        }
        return allImageURL;
    }

    /**
     * @return get String value for the key defined in the Intent
     */
    public String getDParameterValue(final String key) {
        return intent.getStringExtra(Constants.PUSH_DATA_PREFIX + key);
    }

    /**
     * @return Parameters map for the notification
     */
    public Map<String, String> getParametersMap() {
        // Returns the live map, so changes made by callers affect this object.
        return parametersMap;
    }

    /**
     * Set new Parameter Map
     */
    public void setParametersMap(final Map<String, String> parametersMap) {
        this.parametersMap = parametersMap;
    }

    public String getParameterValueFromMap(final String key) {
        return getParametersMap().get(key);
    }


    /**
     * @return The array of image urls for this notification
     */
    public abstract String[] getImageUrls();

    /**
     * @return If required, the array of gif image urls for this notification.
     * Null otherwise
     */
    public abstract String[] getGifImageUrls();

    /**
     * @return whether this notification contains only rich layout data (wihout fallback to text/old layout)
     */
    public Boolean getIsOnlyRichLayout() {
        return isOnlyRichLayout;
    }

    /**
     * Set whether this notification contains only rich layout data (wihout fallback to text/old layout)
     */
    public void setIsOnlyRichLayout(Boolean isOnlyRichLayout) {
        this.isOnlyRichLayout = isOnlyRichLayout;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getMarketplace() {
        return marketplace;
    }

    public void setMarketplace(String marketplace) {
        this.marketplace = marketplace;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
