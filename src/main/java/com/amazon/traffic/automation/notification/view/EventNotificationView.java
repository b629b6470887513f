/*
 * Builds the expanded RemoteViews for an event push notification and later wires its image and
 * click intents onto the posted Notification. getExpandedView requires downloaded images and valid
 * notification and image CTAs, sets title and text, and picks between a large-image layout and a
 * small-image layout with buttons; without the requirements it returns null and may switch the
 * data to fallback parameters. setBroadcastPendingIntentForGifAnimation then works on
 * notification.bigContentView: it decodes the saved static image into whichever image view that
 * choice made visible and installs either GIF animation intents or ordinary intents. Both methods
 * repeat the same primary-button test, so they must stay in agreement.
 */
package com.amazon.traffic.automation.notification.view;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.amazon.traffic.automation.notification.DebugSettings;
import com.amazon.traffic.automation.notification.R;
import com.amazon.traffic.automation.notification.model.EventNotificationData;
import com.amazon.traffic.automation.notification.model.NotificationData;
import com.amazon.traffic.automation.notification.model.SingleAsinNotificationData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Specific class to handle the Event notification view
 */
public class EventNotificationView extends NotificationView {
    public static final String TAG = "EventNotificationView";

    /**
     * Constructs an EventNotificationView
     *
     * @param notificationData data associated with the notification
     * @param context          the context under which this notification is being created
     */
    public EventNotificationView(NotificationData notificationData, Context context) {
        super(notificationData, true, context);
    }

    /**
     * Initializes a EventNotificationView instance.
     *
     * @param notificationData data associated with the notification
     * @param context          the context under which this notification is being created
     * @return EventNotificationView instance
     */
    public static EventNotificationView
    initializeNotificationView(NotificationData notificationData, Context context) {
        return new EventNotificationView(notificationData, context);
    }

    @Override
    protected RemoteViews getExpandedView(int notificationId) {
        RemoteViews verticalNotificationView;
        List<String> cannotBeEmptyVariables = new ArrayList<>();
        cannotBeEmptyVariables.add(getParamaterValue(NotificationData.CommonRequiredVariables.notificationCta.name()));
        cannotBeEmptyVariables.add(getParamaterValue(EventNotificationData.AdditionalRequiredParameters.imageCta.name()));

        if (areAllImagesDownloaded() && areUrlsValid(cannotBeEmptyVariables)) {
            verticalNotificationView = new RemoteViews(notificationdata.getContext().getPackageName(), R.layout.event_notification);
            // Only title and text are set here; the image bitmap is added later by
            // setBroadcastPendingIntentForGifAnimation on the posted notification's view.
            verticalNotificationView.setTextViewText(R.id.notification_title, getNotificationTitle());
            verticalNotificationView.setTextViewText(R.id.notification_text, getNotificationText());
            initializeExpandedViewLowerLayout(verticalNotificationView, notificationId);
        } else {
            verticalNotificationView = null;
            // No image means this push notification is unusable
            // Try to fallback to a lower push notification layout
            if (notificationdata.canFallbackToTextNotification()) {
                notificationdata.overridefallbackParameters();
            }
        }
        return verticalNotificationView;
    }

    /**
     * This portion of the Event notification comes with and CTA button for the Image content
     */
    protected void initializeExpandedViewLowerLayout(RemoteViews verticalNotificationView, int notificationId) {

        // Button and image CTA values are read under SingleAsinNotificationData names, so an event
        // notification uses the same parameter keys as a single-item one for these.
        String buttonText = getParamaterValue(SingleAsinNotificationData.OptionalParameters.primaryButtonText.name());
        String buttonCta = getParamaterValue(SingleAsinNotificationData.OptionalParameters.primaryButtonCta.name());
        PendingIntent ctaPendingIntent = getPendingIntent(buttonCta, notificationId, notificationdata);

        // Without a usable primary button the section becomes the large image and only the image
        // is clickable; for example, text present but a CTA that yields no PendingIntent still
        // picks this branch.
        if (buttonText == null || ctaPendingIntent == null) {
            verticalNotificationView.setViewVisibility(R.id.notification_middle_layout_large, View.VISIBLE);
            verticalNotificationView.setOnClickPendingIntent(R.id.asin_image_large,
                    getPendingIntent(getParamaterValue(SingleAsinNotificationData.AdditionalRequiredParameters.imageCta.name()),
                            notificationId, notificationdata));
        } else {
            // With a primary button, the smaller image and the bottom button bar are shown
            // together.
            verticalNotificationView.setViewVisibility(R.id.notification_middle_layout, View.VISIBLE);
            verticalNotificationView.setOnClickPendingIntent(R.id.asin_image,
                    getPendingIntent(getParamaterValue(SingleAsinNotificationData.AdditionalRequiredParameters.imageCta.name()),
                            notificationId, notificationdata));
            verticalNotificationView.setViewVisibility(R.id.notification_bottom_layout, View.VISIBLE);
            verticalNotificationView.setTextViewText(R.id.primary_button_text, buttonText);
            verticalNotificationView.setOnClickPendingIntent(R.id.primary_button_text, ctaPendingIntent);
            verticalNotificationView.setViewVisibility(R.id.primary_button_text, View.VISIBLE);

            // The secondary button is optional and is shown only when both its text and its
            // PendingIntent exist; otherwise its view keeps the layout's default visibility.
            buttonText = getParamaterValue(SingleAsinNotificationData.OptionalParameters.secondaryButtonText.name());
            buttonCta = getParamaterValue(SingleAsinNotificationData.OptionalParameters.secondaryButtonCta.name());
            ctaPendingIntent = getPendingIntent(buttonCta, notificationId, notificationdata);
            if (buttonText != null && ctaPendingIntent != null) {
                verticalNotificationView.setViewVisibility(R.id.secondary_button_text, View.VISIBLE);
                verticalNotificationView.setTextViewText(R.id.secondary_button_text, buttonText);
                verticalNotificationView.setOnClickPendingIntent(R.id.secondary_button_text, ctaPendingIntent);
            }
        }
    }

    /**
     * Mutates notification.bigContentView directly, so that view must be the non-null one built by
     * getExpandedView. Every exception is caught and logged, leaving the notification without its
     * image instead of failing the caller.
     */
    @Override
    protected void setBroadcastPendingIntentForGifAnimation(int notificationId, Notification verticalNotification) {
        HashMap<Integer, String> imageViewStringHashMap;
        Context context = notificationdata.getContext();
        InputStream inputStream = null;
        String processedGifImageUrl = getParamaterValue(EventNotificationData.OptionalParameters.gifImage.name());

        String buttonText = getParamaterValue(SingleAsinNotificationData.OptionalParameters.primaryButtonText.name());
        String buttonCta = getParamaterValue(SingleAsinNotificationData.OptionalParameters.primaryButtonCta.name());
        PendingIntent ctaPendingIntent = getPendingIntent(buttonCta, notificationId, notificationdata);
        boolean hasSmallAsinImageLayout = true;
        // Same test as initializeExpandedViewLowerLayout, recomputed so the bitmap lands in the
        // view that was made visible: asin_image with a button, asin_image_large without.
        if (buttonText == null || ctaPendingIntent == null) {
            hasSmallAsinImageLayout = false;
        }

        imageViewStringHashMap = new HashMap<>();
        String processedImageUrl = getParamaterValue(SingleAsinNotificationData.AdditionalRequiredParameters.image.name());
        // The static image file is decoded even when a GIF is present, so a still picture is shown
        // before any animation runs.
        String fileName = notificationUrlImageMap.get(processedImageUrl);

        final int imageViewId = hasSmallAsinImageLayout ? R.id.asin_image : R.id.asin_image_large;
        try {
            inputStream = context.openFileInput(fileName);
            try {
                Bitmap bmp = BitmapFactory.decodeStream(inputStream);

                if (processedGifImageUrl != null) {
                    try {
                        // The clone, not the live notification, is carried by the animation
                        // intents; if cloning throws, the catch below passes the live notification
                        // for both arguments.
                        Notification clonedNotification = verticalNotification.clone();
                        String rawImageUrl = getParamaterValue(EventNotificationData.AdditionalRequiredParameters.image.name());

                        // The map pairs the chosen image view id with the saved file name of the
                        // GIF, which the animation intents carry along.
                        imageViewStringHashMap.put(imageViewId, notificationUrlImageMap.get(getParamaterValue(EventNotificationData.OptionalParameters.gifImage.name())));
                        setPendingIntentForAnimatedNotification(notificationId, verticalNotification, clonedNotification, bmp, imageViewStringHashMap, imageViewId);

                        //If images from static and animated notfiication are different, delete old image
                            if (!rawImageUrl.equals(processedGifImageUrl)) {
                                deleteAllSavedImages(context, notificationId, fileName);
                        }
                    } catch (Exception e) {
                        if(DebugSettings.DEBUG_ENABLED) {
                            Log.d(TAG, "Caught exception while cloning the notification", e);
                        }
                        // Same wiring as the try block, except the live notification is passed
                        // both as the one to update and as the one the intents carry.
                        imageViewStringHashMap.put(imageViewId, notificationUrlImageMap.get(getParamaterValue(EventNotificationData.OptionalParameters.gifImage.name())));
                        setPendingIntentForAnimatedNotification(notificationId, verticalNotification, verticalNotification, bmp, imageViewStringHashMap, imageViewId);
                        // The animation intents point to the GIF's file, which is this one when both URLs match.
                        if (!processedImageUrl.equals(processedGifImageUrl)) {
                            deleteAllSavedImages(context, notificationId, fileName);
                        }
                    }
                } else {
                    // Without a GIF the static file is no longer needed once its bitmap is set, so
                    // it is deleted right away.
                    setPendinIntentForRegularNotification(notificationId, verticalNotification, bmp, imageViewId);
                    deleteAllSavedImages(context, notificationId, fileName);
                }
            } catch (Exception e) {
                if(DebugSettings.DEBUG_ENABLED) {
                    Log.i(TAG, "Caught IOException Fetching Image for Push Notification", e);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Caught Exception opening file input input stream", e);
        } finally {
            // The stream is closed on every path, and a close failure is logged rather than
            // thrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Log.d(TAG, "Caught Exception while closing input stream", e);
                }
            }
        }
    }

    /**
     * Both the upper layout and the image view get GIF animation intents carrying the notification
     * to update, the image view id and the view-to-GIF-file map; the upper layout uses the
     * notification CTA and the image uses the image CTA. The static bitmap is set on the live
     * notification's view.
     */
    protected void setPendingIntentForAnimatedNotification(int notificationId, Notification verticalNotification,
                                                           Notification clonedVerticalNotification, Bitmap bmp,
                                                           HashMap<Integer, String> imageViewStringHashMap, int imageViewId) {
        //Set animated view pending intent
        verticalNotification.bigContentView.setOnClickPendingIntent(R.id.notification_upper_layout,
                getGifAnimationPendingIntent(getNotificationCta(), notificationId,
                        clonedVerticalNotification, imageViewId, imageViewStringHashMap, notificationdata));
        //Set static image bitmap
        verticalNotification.bigContentView.setImageViewBitmap(imageViewId, bmp);
        //Set static view pending intent
        verticalNotification.bigContentView.setOnClickPendingIntent(imageViewId,
                getGifAnimationPendingIntent(getParamaterValue(SingleAsinNotificationData.AdditionalRequiredParameters.imageCta.name()),
                        notificationId, clonedVerticalNotification, imageViewId, imageViewStringHashMap, notificationdata));
    }

    /**
     * Same wiring as the animated case but with plain CTA intents, so tapping either area just
     * fires its CTA.
     */
    protected void setPendinIntentForRegularNotification(int notificationId, Notification verticalNotification,
                                                         Bitmap bmp, int imageViewId) {
        verticalNotification.bigContentView.setOnClickPendingIntent(R.id.notification_upper_layout,
                getPendingIntent(getNotificationCta(), notificationId, notificationdata));
        verticalNotification.bigContentView.setImageViewBitmap(imageViewId, bmp);
        verticalNotification.bigContentView.setOnClickPendingIntent(imageViewId,
                getPendingIntent(getParamaterValue(SingleAsinNotificationData.AdditionalRequiredParameters.imageCta.name()),
                        notificationId, notificationdata));

    }
}
