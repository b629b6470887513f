package com.amazon.traffic.automation.notification.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.traffic.automation.notification.DebugSettings;

/**
 * Model class for Event notification.
 */
public class EventNotificationData extends NotificationData {

    public static final String TAG = EventNotificationData.class.getSimpleName();

    public enum AdditionalRequiredParameters {
        image, //Image URL of the hero image
        imageCta //CTA URI attached to the image
    }

    public enum OptionalParameters {
        gifImage, //Gif Image URL
        primaryButtonCta, //CTA URI for Primary Button for Rich Layout
        primaryButtonText, //Primary Button Text for Rich Layout
        secondaryButtonCta, //CTA URI for Secondary Button for Rich Layout
        secondaryButtonText //Secondary Button Text for Rich Layout
    }

    public EventNotificationData(final Context context, final Intent intent) {
        super(context, intent);
    }

    /**
     * Prepares the Notification data class for this notification with required parameters
     *
     * @param intent From the sent message
     * @return New EventNotificationData object initialized or null if there is missing required params
     */
    public static EventNotificationData initializeNotification(final Context context, final Intent intent) {
        EventNotificationData notificationData = new EventNotificationData(context, intent);
        // The common fields, image, imageCta and marketplace must all be present and non-empty.
        // Only then are the optional fields read, and only then are marketplace and type set.
        if (notificationData.hasRequiredParameters(AdditionalRequiredParameters.class)) {
            notificationData.initializeOptionalParameters(OptionalParameters.class);
            // Stays rich-only unless d.fallbackToText parses as true. An absent value counts as
            // false.
            notificationData.setIsOnlyRichLayout(!notificationData.canFallbackToTextNotification());
            return notificationData;
        }
        if(DebugSettings.DEBUG_ENABLED) {
            Log.d(TAG, "Error initializing required variables for Event push notification tempalate");
        }
        // A null here makes the factory try the text fallback.
        return null;
    }

    /**
     * @return The array of image urls for this notification
     */
    @Override
    public String[] getImageUrls() {
        String[] imageUrl = new String[1];
        imageUrl[0] = getParameterValueFromMap(AdditionalRequiredParameters.image.name());
        return imageUrl;
    }

    /**
     * @return If required, the array of gif image urls for this notification.
     * Null otherwise
     */
    @Override
    public String[] getGifImageUrls() {
        // gifImage is optional, so this element is null when d.gifImage was absent or empty.
        // getAllImageURL adds the element as it is.
        String[] gifImageUrl = new String[1];
        gifImageUrl[0] = getParameterValueFromMap(OptionalParameters.gifImage.name());
        return gifImageUrl;
    }
}
