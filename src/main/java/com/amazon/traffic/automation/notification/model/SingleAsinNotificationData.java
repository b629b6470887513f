package com.amazon.traffic.automation.notification.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.traffic.automation.notification.DebugSettings;

/**
 * Builds data for a one-product notification. The constant names of the enums below are the
 * parameter keys read from the incoming data, so renaming one changes which key is looked up.
 */
public class SingleAsinNotificationData extends NotificationData {

    public static final String TAG = SingleAsinNotificationData.class.getSimpleName();

    /**
     * Required parameters to be set as a metadata with intent, it uses enums to validate the data which are
     * available for the template
     */
    public enum AdditionalRequiredParameters {
        image,
        imageCta,
        title,
    }

    public static final String OPTIONAL_FIELDS_SEPERATOR = ",";

    /**
     * Optional fields to be set as a metadata for intent
     */
    public enum OptionalParameters {
        showOptionalFields,
        byLine,
        price,
        isPrime,
        availability,
        rating,
        ratingReviewCount,
        primaryButtonCta,
        primaryButtonText,
        secondaryButtonCta,
        secondaryButtonText,
    }

    /**
     * List of optional fields if passed needs to be rendered in the Notification, if not passed would skip tp fetching this
     */
    public enum ShowOptionalFields {
        byLine,
        price,
        availability,
        rating,
    }

    public SingleAsinNotificationData(Context context, Intent intent)
    {
        super(context, intent);
    }


    /**
     * Is used to initialize the data for the notificationTemplate
     * @return instance of SingleAsinNotificationData if all the required parameters are set else null
     */
    static public SingleAsinNotificationData initializeNotification(Context context, Intent intent)
    {
        SingleAsinNotificationData singleAsinNotificationData = new SingleAsinNotificationData(context, intent);
        // Image, image CTA and title must all be present, otherwise no instance is returned.
        if (!singleAsinNotificationData.hasRequiredParameters(AdditionalRequiredParameters.class))
        {
            if (DebugSettings.DEBUG_ENABLED) {
                Log.d(TAG, "Error initializing required variables for Single Asin push notification tempalate");
            }
            return null;
        }

        singleAsinNotificationData.initializeOptionalParameters(OptionalParameters.class);
        // The layout is rich-only exactly when the base data reports no text fallback.
        singleAsinNotificationData.setIsOnlyRichLayout(!singleAsinNotificationData.canFallbackToTextNotification());

        return singleAsinNotificationData;
    }

    @Override
    public String[] getImageUrls() {
        // Always one URL, taken from the image parameter required at initialization.
        return new String[]{ getParameterValueFromMap(AdditionalRequiredParameters.image.name()) };
    }

    @Override
    public String[] getGifImageUrls() { return null; }
}
