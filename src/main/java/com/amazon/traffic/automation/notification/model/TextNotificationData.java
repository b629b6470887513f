package com.amazon.traffic.automation.notification.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * This is a specific model used to put all the data required for rendering a notification which shall have a text only Layout
 */
public class TextNotificationData extends NotificationData {

    public static final String TAG = TextNotificationData.class.getSimpleName();

    /**
     * Required parameters to be set as a metadata with intent, it uses enums to validate the data which are
     * available for the template
     */
    public enum AdditionalRequiredParameters {

    }

    public TextNotificationData(Context context, Intent intent)
    {
        super(context, intent);
    }

    /**
     * Is used to initialize the data for the notificationTemplate
     * @return instance of TextNotificationData if all the required parameters are set else null
     */
    static public TextNotificationData initializeNotification(Context context, Intent intent)
    {
        TextNotificationData textNotificationData = new TextNotificationData(context, intent);
        // The enum is empty, so no keys are demanded here beyond whatever hasRequiredParameters
        // checks for every template.
        if (!textNotificationData.hasRequiredParameters(AdditionalRequiredParameters.class))
        {
            Log.d(TAG, "Error initializing required variables for push notification tempalate");
            return null;
        }
        // A text layout is never rich-only, so it can always be shown as a plain text
        // notification.
        textNotificationData.setIsOnlyRichLayout(Boolean.FALSE);
        return textNotificationData;
    }

    @Override
    public String[] getImageUrls() {
        // Null, because this layout fetches no images.
        return null;
    }

    @Override
    public String[] getGifImageUrls() { return null; }
}
