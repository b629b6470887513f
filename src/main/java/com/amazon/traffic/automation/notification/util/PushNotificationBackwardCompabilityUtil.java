package com.amazon.traffic.automation.notification.util;

import android.content.Intent;
import android.util.Log;

import com.amazon.traffic.automation.notification.Constants;
import com.amazon.traffic.automation.notification.DebugSettings;
import com.amazon.traffic.automation.notification.model.EventNotificationData;
import com.amazon.traffic.automation.notification.model.MultiAsinNotificationData;
import com.amazon.traffic.automation.notification.model.SingleAsinNotificationData;

import org.json.JSONArray;
import org.json.JSONObject;

/*
    This util class is used to maintain the backward compabilities of the push notification metadata
 */
public class PushNotificationBackwardCompabilityUtil {

    public static final String TAG = PushNotificationBackwardCompabilityUtil.class.getSimpleName();

    /**
     * Is used to populate the intent with additional metadata based on the template
     * @param intent - intent to populate
     * @param templateType - The template type of the intent
     * it creates intent metadata into which the data present in the map from the intent extras is transformed based on the layout
     * per the layout if all the required fields tobe present is not present they are just skipped and it applies to optional fields.
     **/
    public static void getIntentPopulatedWithAsinParametersForBackwardCompatibility(Intent intent, String templateType) {
        // Any failure, including a null template type or a missing extra, is caught below. Lines
        // that already ran keep the extras they wrote, so the intent may be only partly filled.
        try{
            // Template types other than "event" and "single-asin" leave the intent unchanged.
            if(templateType.equals(Constants.EVENT_TEMPLATE)){
                JSONArray imageMetadata = new JSONArray(intent.getStringExtra(Constants.PUSH_DATA_PREFIX + Constants.PARAMETER_EVENT_TEMPLATE_IMAGES_TEXT));
                // Only the first image in "d.images" is used. Its uri, cta and gifImage keys
                // become the flat "d."-prefixed extras.
                JSONObject imageObj = imageMetadata.getJSONObject(0);
                intent.putExtra(Constants.PUSH_DATA_PREFIX + EventNotificationData.AdditionalRequiredParameters.image.name(),imageObj.getString(Constants.EVENT_LAYOUT_IMAGE_URL_FIELD));
                intent.putExtra(Constants.PUSH_DATA_PREFIX + EventNotificationData.AdditionalRequiredParameters.imageCta.name(),imageObj.getString(Constants.EVENT_LAYOUT_IMAGE_CTA_FIELD));
                intent.putExtra(Constants.PUSH_DATA_PREFIX + EventNotificationData.OptionalParameters.gifImage.name(),imageObj.getString(EventNotificationData.OptionalParameters.gifImage.name()));
            }
            else if(templateType.equals(Constants.SINGLE_ASIN_LAYOUT)){
                // Only the first product in "d.asins" is read. Its image, cta and title are
                // required, and an absent one stops the rest.
                JSONArray asinMetadata = new JSONArray(intent.getStringExtra(Constants.PUSH_DATA_PREFIX + Constants.PARAMETER_ASIN_TEXT));
                JSONObject asinObj = asinMetadata.getJSONObject(0);
                intent.putExtra(Constants.PUSH_DATA_PREFIX + SingleAsinNotificationData.AdditionalRequiredParameters.image.name(),asinObj.getString(MultiAsinNotificationData.AsinParameters.image.name()));
                intent.putExtra(Constants.PUSH_DATA_PREFIX + SingleAsinNotificationData.AdditionalRequiredParameters.imageCta.name(),asinObj.getString(MultiAsinNotificationData.AsinParameters.cta.name()));
                intent.putExtra(Constants.PUSH_DATA_PREFIX + SingleAsinNotificationData.AdditionalRequiredParameters.title.name(),asinObj.getString(MultiAsinNotificationData.AsinParameters.title.name()));
                for(SingleAsinNotificationData.OptionalParameters optionalParameter : SingleAsinNotificationData.OptionalParameters.class.getEnumConstants()) {
                    // Each optional field has its own catch, so absent ones are skipped without
                    // losing the others.
                    try {
                        intent.putExtra(Constants.PUSH_DATA_PREFIX + optionalParameter.name(),asinObj.getString(optionalParameter.name()));
                    }catch (Exception ex) {
                        if(DebugSettings.DEBUG_ENABLED){
                            Log.d(TAG,"All parameters for Single Asin Layout is not present in the incoming data.", ex);
                        }
                    }
                }
            }
        }
        catch(Exception ex){
            if (DebugSettings.DEBUG_ENABLED)
            {
                Log.d(TAG,"JSON data for the layout is not correct", ex);
            }
        }
    }

    /**
     * Is used to populate the intent with additional metadata based on the template for buttons fields.
     * @param intent - intent to populate
     **/
    public static void getIntentPopulatedWithButtons(Intent intent) {
        // Expects at least two entries in "d.buttons", each with text and cta keys.
        try{
            JSONArray buttonsMetadata = new JSONArray(intent.getStringExtra(Constants.PUSH_DATA_PREFIX + Constants.PARAMETER_BUTTON_TEXT));
            // Button 0 fills the primary extras before button 1 is read, so a one-button array
            // still sets the primary pair.
            JSONObject primaryButtonJsonObject = buttonsMetadata.getJSONObject(0);
            intent.putExtra(Constants.PUSH_DATA_PREFIX + SingleAsinNotificationData.OptionalParameters.primaryButtonText.name(),primaryButtonJsonObject.getString(Constants.BUTTON_TEXT_FIELD));
            intent.putExtra(Constants.PUSH_DATA_PREFIX + SingleAsinNotificationData.OptionalParameters.primaryButtonCta.name(),primaryButtonJsonObject.getString(Constants.BUTTON_CTA_FIELD));
            JSONObject secondaryButtonJsonObject = buttonsMetadata.getJSONObject(1);
            intent.putExtra(Constants.PUSH_DATA_PREFIX + SingleAsinNotificationData.OptionalParameters.secondaryButtonText.name(),secondaryButtonJsonObject.getString(Constants.BUTTON_TEXT_FIELD));
            intent.putExtra(Constants.PUSH_DATA_PREFIX + SingleAsinNotificationData.OptionalParameters.secondaryButtonCta.name(),secondaryButtonJsonObject.getString(Constants.BUTTON_CTA_FIELD));
        }
        catch(Exception ex){
            if (DebugSettings.DEBUG_ENABLED)
            {
                Log.d(TAG,"JSON data for buttons of the template doen't contains all the fields.", ex);
            }
        }
    }
}
