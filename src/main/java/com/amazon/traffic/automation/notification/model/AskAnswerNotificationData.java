package com.amazon.traffic.automation.notification.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Model class for AskAnswer notification.
 */
public class AskAnswerNotificationData extends NotificationData {

    public static final String TAG = AskAnswerNotificationData.class.getSimpleName();

    /**
     * Additional Required parameters specific to this class
     */
    public enum AdditionalRequiredParameters {
        /**
         * Question
         */
        question,
        /**
         * Answer
         */
        answer,
        /**
         * Image Url
         */
        imageUrl,
        /**
         * CTA value for image
         */
        imageCta,
        /**
         * Primary Button text
         */
        primaryButtonText,
        /**
         * Primary button CTA
         */
        primaryButtonCta
    }

    public enum OptionalParameters {
        /**
         * Secondary Button text
         */
        secondaryButtonText,
        /**
         * Secondary button CTA
         */
        secondaryButtonCta,
    }

    public AskAnswerNotificationData(final Context context, final Intent intent) {
        super(context, intent);
    }

    /**
     * Prepares the Notification Data Class for AskAnswer Notification with required parameters
     *
     * @param intent The received intent
     * @return AskAnswerNotificationData object
     */
    public static AskAnswerNotificationData initializeNotification(final Context context, final Intent intent) {
        AskAnswerNotificationData notificationData = new AskAnswerNotificationData(context, intent);
        // Checks the three common fields, then all six fields of AdditionalRequiredParameters,
        // then the unprefixed marketplace extra. On success it also sets marketplace and type.
        // Optional fields are read only after this passes.
        if (notificationData.hasRequiredParameters(AdditionalRequiredParameters.class)) {
            notificationData.initializeOptionalParameters(OptionalParameters.class);

            // The notification is rich-only unless d.fallbackToText is "true", ignoring case. If
            // the value is absent or anything else, the text fallback is not allowed.
            notificationData.setIsOnlyRichLayout(!notificationData.canFallbackToTextNotification());

            return notificationData;
        }
        Log.d(TAG, "Error initializing required variables for Ask Question Answered push notification tempalate");
        // A null here makes buildNotificationDataFromTemplate try getFallBackNotification.
        return null;
    }

    /**
     * @return The array of image urls for this notification
     */
    @Override
    public String[] getImageUrls() {
        // The image URL is required, so after initializeNotification this single entry is never
        // empty.
        String[] imageUrl = new String[1];
        imageUrl[0] = getParameterValueFromMap(AdditionalRequiredParameters.imageUrl.name());
        return imageUrl;
    }

    /**
     * @return If required, the array of gif image urls for this notification.
     * Null otherwise
     */
    @Override
    public String[] getGifImageUrls() {
        // This template has no GIF, and getAllImageURL skips a null array.
        return null;
    }
}
