/*
 * Builds the expanded RemoteViews for a notification that shows several items side by side, each
 * with its own saved image and CTA. The item count and layout number are static fields copied from
 * MultiAsinNotificationData in initializeNotificationView, and getExpandedView reads them to
 * decide which CTAs are required and which layout resource, looked up by name, to inflate. When
 * images are downloaded and CTAs valid, the upper, middle and bottom sections are filled in order;
 * otherwise it returns null and may switch to fallback parameters. The middle section binds one
 * image and click intent per item and, for the four-plus layout, a "+N More" label.
 */
package com.amazon.traffic.automation.notification.view;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.RemoteViews;

import com.amazon.traffic.automation.notification.Constants;
import com.amazon.traffic.automation.notification.DebugSettings;
import com.amazon.traffic.automation.notification.R;
import com.amazon.traffic.automation.notification.model.MultiAsinNotificationData;
import com.amazon.traffic.automation.notification.model.NotificationData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Specific class to handle Multi asin Push Notification layout
 */
public class MultiAsinNotificationView extends NotificationView {
    public static final String TAG = "MultiAsinNotificationView";
    /**
     * Static and shared by every instance; set only in initializeNotificationView, so an instance
     * made with the constructor alone sees the values of the last factory call, or 0 if there was
     * none, which means no items are checked or drawn.
     */
    private static int DISPLAYED_ASINS_COUNT;
    private static int LAYOUT_ID;

    public MultiAsinNotificationView(NotificationData notificationData, Context context) {
        super(notificationData, true, context);
    }

    /**
     * Initializes a MultiAsinNotificationView instance.
     * @return MultiAsinNotificationView instance
     *
     * @param notificationData data associated with the notification
     * @param context          the context under which this notification is being created
     */
    public static MultiAsinNotificationView initializeNotificationView(NotificationData notificationData, Context context) {
        MultiAsinNotificationView multiAsinNotificationView = new MultiAsinNotificationView(notificationData, context);
        DISPLAYED_ASINS_COUNT = MultiAsinNotificationData.DISPLAYED_ASINS_COUNT;
        LAYOUT_ID = MultiAsinNotificationData.LAYOUT_ID;
        return multiAsinNotificationView;
    }

    @Override
    protected RemoteViews getExpandedView(int notificationId) {
        RemoteViews expandedView;
        List<String> cannotBeEmptyVariables = new ArrayList<>();

        for (int index = 0; index < DISPLAYED_ASINS_COUNT; index++) {
            // Prefixes are indexed from 0; for example, with a count of 3 the CTAs under
            // asinParameterPrefix[0] to [2] joined with "cta" are required.
            cannotBeEmptyVariables.add(getParamaterValue(MultiAsinNotificationData.asinParameterPrefix[index] + MultiAsinNotificationData.AsinParameters.cta.name()));
        }
        // The four-plus layout also has a "+N More" tile, so its CTA becomes required as well.
        if (LAYOUT_ID == Constants.FOUR_PLUS_ASIN_LAYOUT_ID) {
            cannotBeEmptyVariables.add(getParamaterValue(MultiAsinNotificationData.FourPlusAsinAdditionalRequiredParameters.nPlusCta.name()));
        }

        if ( areAllImagesDownloaded() &&  areUrlsValid(cannotBeEmptyVariables)) {
            int layoutId = getIdOfLayoutToRender();
            expandedView = new RemoteViews(notificationdata.getContext().getPackageName(), layoutId);
            initializeExpandedViewUpperLayout(expandedView, notificationId);
            initializeExpandedViewMiddleLayout(expandedView, notificationId);
            initializeExpandedViewBottomLayout(expandedView, notificationId);
        } else {
            expandedView = null;
            // No image means this push notification is unusable
            // Try to fallback to a lower push notification layout
            if (notificationdata.canFallbackToTextNotification()) {
                notificationdata.overridefallbackParameters();
            }
        }
        return expandedView;
    }

    protected void initializeExpandedViewMiddleLayout(RemoteViews multiAsinNotificationView, int notificationId) {
        Context context = notificationdata.getContext();
        // Item numbers run from 1 to match view ids asin_image_1, asin_image_2 and so on, while
        // the prefix array is read at currentAsinNumber - 1.
        for (int currentAsinNumber = 1; currentAsinNumber <= DISPLAYED_ASINS_COUNT; currentAsinNumber++) {
            String asinImageID = "asin_image_" + Integer.toString(currentAsinNumber);

            // getIdentifier returns 0 when no view has that name.
            int assinID = context.getResources().getIdentifier(asinImageID, "id", context.getPackageName());
            String fileName = notificationUrlImageMap.get(getParamaterValue(MultiAsinNotificationData.asinParameterPrefix[currentAsinNumber - 1] + MultiAsinNotificationData.AsinParameters.image.name()));
            InputStream fileInputStream = null;

            try {
                fileInputStream = context.openFileInput(fileName);
                try {
                    Bitmap bmp = BitmapFactory.decodeStream(fileInputStream);
                    multiAsinNotificationView.setImageViewBitmap(assinID, bmp);
                    // The saved file is deleted as soon as its bitmap is decoded and set on the
                    // view.
                    deleteAllSavedImages(context, notificationId, fileName);
                    multiAsinNotificationView.setOnClickPendingIntent(assinID,
                            getPendingIntent(getParamaterValue(MultiAsinNotificationData.asinParameterPrefix[currentAsinNumber - 1] + MultiAsinNotificationData.AsinParameters.cta.name()),
                                    notificationId, notificationdata));
                } catch (Exception e) {
                    if(DebugSettings.DEBUG_ENABLED) {
                        Log.i(TAG, "Caught IOException Fetching Image for Push Notification", e);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "Caught Exception while opening file input stream", e);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        Log.d(TAG, "Caught Exception while closing input stream", e);
                    }
                }
            }
        }
        if (LAYOUT_ID == Constants.FOUR_PLUS_ASIN_LAYOUT_ID) {
            // Label with the number of asins not shown in the layout
            String remaningAsinCount = "+" + getParamaterValue(MultiAsinNotificationData.FourPlusAsinAdditionalRequiredParameters.nPlus.name()) + "\nMore";
            multiAsinNotificationView.setTextViewText(R.id.asin_image_4_text, remaningAsinCount);
            multiAsinNotificationView.setOnClickPendingIntent(R.id.asin_image_4_text,
                    getPendingIntent(getParamaterValue(MultiAsinNotificationData.FourPlusAsinAdditionalRequiredParameters.nPlusCta.name()),
                            notificationId, notificationdata));
        }
    }

    // Resolves the layout resource named after the current LAYOUT_ID
    private int getIdOfLayoutToRender() {
        Context context = notificationdata.getContext();
        String stringLayoutId = "asin_notification_" + Integer.toString(LAYOUT_ID);
        // For example, LAYOUT_ID 4 looks up the layout named asin_notification_4; getIdentifier
        // returns 0 when no such layout exists.
        return context.getResources().getIdentifier(stringLayoutId, "layout", context.getPackageName());
    }

    @Override
    protected void setBroadcastPendingIntentForGifAnimation(int notificationId, Notification notification) {
    }
}
