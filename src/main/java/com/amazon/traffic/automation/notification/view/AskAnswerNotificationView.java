/*
 * Builds the expanded RemoteViews for a question-and-answer push notification from the
 * notification's parameter values and images already saved to app-private files. getExpandedView
 * first checks that all images are downloaded and that the notification CTA and image CTA pass
 * areUrlsValid. Only then does it inflate ask_answer_notification and fill the upper, middle and
 * bottom sections in that order; otherwise it returns null and lets the data switch to fallback
 * parameters when allowed. The middle section decodes the saved image, deletes saved images and
 * binds the question, the answer and the image click intent, and the bottom section adds up to two
 * buttons.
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

import com.amazon.traffic.automation.notification.R;
import com.amazon.traffic.automation.notification.model.AskAnswerNotificationData;
import com.amazon.traffic.automation.notification.model.NotificationData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of @{NotificationView} to handle the Ask Answer notification view
 */
public class AskAnswerNotificationView extends NotificationView {

    public static final String TAG = "AskAnswerNotificationView";

    /**
     * Constructs a AskAnswerNotificationView
     *
     * @param notificationData data associated with the notification
     * @param context          the context under which this notification is being created
     */
    public AskAnswerNotificationView(NotificationData notificationData, Context context) {
        super(notificationData, true, context);
    }

    /**
     * Initializes a AskAnswerNotificationView instance.
     *
     * @param notificationData data associated with the notification
     * @param context          the context under which this notification is being created
     * @return AskAnswerNotificationView instance
     */
    public static AskAnswerNotificationView initializeNotificationView(NotificationData notificationData, Context context) {
        return new AskAnswerNotificationView(notificationData, context);
    }

    @Override
    protected RemoteViews getExpandedView(int notificationId) throws IOException {
        RemoteViews askNotificationView;
        List<String> cannotBeEmptyVariables = new ArrayList<>();
        // Both CTA values are required; if either fails areUrlsValid, no part of the expanded
        // layout is built.
        cannotBeEmptyVariables.add(getParamaterValue(NotificationData.CommonRequiredVariables.notificationCta.name()));
        cannotBeEmptyVariables.add(getParamaterValue(AskAnswerNotificationData.AdditionalRequiredParameters.imageCta.name()));

        // Images must already be downloaded because the middle section reads its picture from a
        // saved file rather than from the network.
        if ( areAllImagesDownloaded() &&  areUrlsValid(cannotBeEmptyVariables)) {
            askNotificationView = new RemoteViews(notificationdata.getContext().getPackageName(), R.layout.ask_answer_notification);
            initializeExpandedViewUpperLayout(askNotificationView, notificationId);
            try {
                // An IOException from the middle section is logged and rethrown, so the return
                // below is never reached and the partly filled RemoteViews is discarded.
                initializeExpandedViewMiddleLayout(askNotificationView, notificationId);
            } catch (IOException e) {
                Log.d(TAG ,"Caught Exception while fetching the content of the Answer Notification", e);
                throw e;
            }
            initializeExpandedViewBottomLayout(askNotificationView, notificationId);
        } else {
            // Overriding the fallback parameters happens only when the data reports that a text
            // fallback is allowed; otherwise the null is the only signal.
            askNotificationView = null;
            // No image means this push notification is unusable
            // Try to fallback to a lower push notification layout
            if (notificationdata.canFallbackToTextNotification()) {
                notificationdata.overridefallbackParameters();
            }
        }
        return askNotificationView;
    }

    protected void initializeExpandedViewMiddleLayout(RemoteViews askAnswerNotificationView, int notificationId) throws IOException {
        Context context = notificationdata.getContext();
        // The image URL parameter is the key into notificationUrlImageMap, and the mapped value is
        // used as the file name for openFileInput.
        String fileName = notificationUrlImageMap.get(getParamaterValue(AskAnswerNotificationData.AdditionalRequiredParameters.imageUrl.name()));
        InputStream fileInputStream = null;

        try {
            fileInputStream = context.openFileInput(fileName);
            Bitmap bmp = BitmapFactory.decodeStream(fileInputStream);
            askAnswerNotificationView.setImageViewBitmap(R.id.asin_image, bmp);
            // deleteAllSavedImages runs as soon as the bitmap is decoded, so nothing after this
            // line may read the saved file again.
            deleteAllSavedImages(context, notificationId, fileName);
            // Tapping anywhere in the middle section, not only the image, fires the image CTA
            // intent.
            askAnswerNotificationView.setOnClickPendingIntent(R.id.notification_middle_layout,
                    getPendingIntent(getParamaterValue(AskAnswerNotificationData.AdditionalRequiredParameters.imageCta.name()),
                            notificationId, notificationdata));
            askAnswerNotificationView.setTextViewText(R.id.question,
                    getParamaterValue(AskAnswerNotificationData.AdditionalRequiredParameters.question.name()));
            askAnswerNotificationView.setTextViewText(R.id.answer,
                    getParamaterValue(AskAnswerNotificationData.AdditionalRequiredParameters.answer.name()));
        } catch (IOException e) {
            Log.d(TAG,"Caught Exception while fetching the image for the Answer Notification", e);
            throw e;
        } finally {
            // The stream is closed whether or not decoding succeeded; an IOException from close is
            // rethrown and, by Java finally rules, replaces any exception already leaving the try
            // block.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Log.d(TAG, "Caught exception while trying to close file input stream");
                    throw e;
                }
            }
        }
    }

    @Override
    protected void initializeExpandedViewBottomLayout(RemoteViews askAnswerNotificationView, int notificationId) {
        // The bottom bar stays hidden unless the primary button has both text and a PendingIntent;
        // the secondary button is only checked once the primary is shown, so secondary-only
        // parameters display no buttons.
        if (canCreateButton(askAnswerNotificationView, notificationId,
                AskAnswerNotificationData.AdditionalRequiredParameters.primaryButtonCta.name(),
                AskAnswerNotificationData.AdditionalRequiredParameters.primaryButtonText.name())) {
            askAnswerNotificationView.setViewVisibility(R.id.notification_bottom_layout, View.VISIBLE);
            createButton(askAnswerNotificationView, notificationId,
                    AskAnswerNotificationData.AdditionalRequiredParameters.primaryButtonCta.name(),
                    AskAnswerNotificationData.AdditionalRequiredParameters.primaryButtonText.name(),
                    R.id.primary_button_text);

            if (canCreateButton(askAnswerNotificationView, notificationId,
                    AskAnswerNotificationData.OptionalParameters.secondaryButtonCta.name(),
                    AskAnswerNotificationData.OptionalParameters.secondaryButtonText.name())) {
                createButton(askAnswerNotificationView, notificationId,
                        AskAnswerNotificationData.OptionalParameters.secondaryButtonCta.name(),
                        AskAnswerNotificationData.OptionalParameters.secondaryButtonText.name(),
                        R.id.secondary_button_text);
            }
        }
    }

    /**
     * Looks up the text and CTA values and builds the PendingIntent only to test it: a button is
     * usable when the text is non-null and getPendingIntent returned non-null.
     */
    private boolean canCreateButton(RemoteViews askAnswerNotificationView, int notificationId, String cta, String text) {
        String buttonText = getParamaterValue(text);
        String buttonCta = getParamaterValue(cta);
        PendingIntent intent = getPendingIntent(buttonCta, notificationId, notificationdata);
        return (buttonText != null && intent != null);
    }

    /**
     * Repeats the lookups and intent creation of canCreateButton, then binds text, click intent
     * and visibility to the same text view, so the button text itself is the tap target.
     */
    private void createButton(RemoteViews askAnswerNotificationView, int notificationId , String cta, String text, int  textViewId) {
        String buttonText = getParamaterValue(text);
        String buttonCta = getParamaterValue(cta);
        PendingIntent ctaPendingIntent = getPendingIntent(buttonCta, notificationId, notificationdata);
        askAnswerNotificationView.setTextViewText(textViewId, buttonText);
        askAnswerNotificationView.setOnClickPendingIntent(textViewId, ctaPendingIntent);
        askAnswerNotificationView.setViewVisibility(textViewId, View.VISIBLE);
    }

    /**
     * Nothing is wired onto the posted notification because this layout has no GIF.
     */
    @Override
    protected void setBroadcastPendingIntentForGifAnimation(int notificationId, Notification notification) {
        // No animation for this layout
    }
}
