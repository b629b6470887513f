/*
 * Builds the expanded layout of a single-item rich push notification on top of NotificationView,
 * passing true to the base constructor. getExpandedView first checks that every image has been
 * downloaded and that both tap URLs are valid. Only then does it inflate single_asin_notification
 * and fill its upper, middle and bottom sections; otherwise it may switch the data to its
 * text-fallback parameters, and it returns null. The middle section reads the downloaded image
 * through the URL-to-file map held by the base class, sets the title and tap intent, and then
 * shows whichever optional fields the payload lists.
 */
package com.amazon.traffic.automation.notification.view;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.amazon.traffic.automation.notification.Constants;
import com.amazon.traffic.automation.notification.DebugSettings;
import com.amazon.traffic.automation.notification.R;
import com.amazon.traffic.automation.notification.model.NotificationData;
import com.amazon.traffic.automation.notification.model.SingleAsinNotificationData;
import com.amazon.traffic.automation.notification.util.PushNotificationCustomerRatingUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * View for showing SingleAsin push notifications.
 */
public class SingleAsinNotificationView extends NotificationView
{
    public static final String TAG = SingleAsinNotificationView.class.getSimpleName();

    /**
     * Creates a view for the given notification data.
     *
     * @param notificationData NotificationData instance.
     */
    public SingleAsinNotificationView(final NotificationData notificationData, Context context)
    {
        // TextNotificationView passes false here; what the flag changes is decided by the base
        // class.
        super(notificationData, true, context);
    }

    /**
     * Initializes SingleAsinNotificationView class with three layouts
     *
     * @param notificationData {@link NotificationData} instance.
     *                         context
     * @return SingleAsinNotificationView
     */
    public static SingleAsinNotificationView initializeNotificationView(final NotificationData notificationData, Context context)
    {
        return new SingleAsinNotificationView(notificationData, context);
    }

    @Override
    protected RemoteViews getExpandedView(final int notificationID)
    {
        // The list holds the two URLs a tap can open, the overall notification CTA and the image
        // CTA, so both are checked together by areUrlsValid.
        List<String> urls = new ArrayList<String>();
        urls.add(getParamaterValue(NotificationData.CommonRequiredVariables.notificationCta.name()));
        urls.add(getParamaterValue(SingleAsinNotificationData.AdditionalRequiredParameters.imageCta.name()));
        // Both conditions must hold, so a missing image or a bad URL never yields a layout with
        // empty parts.
        if(areAllImagesDownloaded() && areUrlsValid(urls))
        {
            // RemoteViews is applied in another process, so it needs the package name to find the
            // layout resource there.
            final RemoteViews expandedView = new RemoteViews(notificationdata.getContext().getPackageName(), R.layout.single_asin_notification);
            // All three sections write into the same RemoteViews. If the middle step cannot open
            // the image file it returns early, but the view is still returned below.
            initializeExpandedViewUpperLayout(expandedView, notificationID);
            initializeExpandedViewMiddleLayout(expandedView, notificationID);
            initializeExpandedViewBottomLayout(expandedView, notificationID);
            return expandedView;
        }
        else if (notificationdata.canFallbackToTextNotification())
        {
            // This only rewrites the data's parameters. null is returned on both failure paths, so
            // the caller decides whether to show the fallback text notification.
            notificationdata.overridefallbackParameters();
        }
        return null;
    }

    /**
     * @param notification Notification object
     * @param notificationId notification ID
     */
    @Override
    protected void setBroadcastPendingIntentForGifAnimation(int notificationId, Notification notification) {

        // Implement for Showing Gif Animation.

    }

    /**
     * Initializes the image, title and recieves tap event of the
     * {@link android.app.Notification}
     *
     * @param expandedView    expanded view of {@link Notification}
     * @param notificationID  ID of {@link Notification}
     */
    protected void initializeExpandedViewMiddleLayout(final RemoteViews expandedView, final int notificationID)
    {
        final Context  context      = notificationdata.getContext();
        InputStream    inputStream  = null;
        // The image parameter is a URL. notificationUrlImageMap turns it into the name of the file
        // saved during download, which is opened below from the app's private files.
        String         fileName     = notificationUrlImageMap.get(getParamaterValue(SingleAsinNotificationData.AdditionalRequiredParameters.image.name()));
        Bitmap         bitmap       = null;
        try
        {
            try
            {
                // If this fails, the method returns at once with no image, title, tap intent or
                // optional field set, and the finally block has no stream to close.
                inputStream = context.openFileInput(fileName );
            }
            catch (Exception e)
            {
                Log.d(TAG, "Caught Exception while opening file input stream", e);
                return;
            }
            bitmap      = BitmapFactory.decodeStream(inputStream);
            expandedView.setImageViewBitmap(R.id.asin_image, bitmap);
            // This runs only after the bitmap has been decoded and handed to the view, so the
            // saved file is no longer needed for this notification.
            deleteAllSavedImages(context, notificationID, fileName);

            expandedView.setTextViewText(R.id.asin_title, getParamaterValue(SingleAsinNotificationData.AdditionalRequiredParameters.title.name()));
            // A tap on the middle section opens the image CTA, not the notification CTA that
            // areUrlsValid also checked.
            expandedView.setOnClickPendingIntent(R.id.notification_middle_layout,
                    getPendingIntent(getParamaterValue(SingleAsinNotificationData.AdditionalRequiredParameters.imageCta.name()), notificationID, notificationdata));
            // Unlike the other values, this is read straight from the parameter map. null means no
            // optional field is shown.
            String showOptionalFields = notificationdata.getParameterValueFromMap(SingleAsinNotificationData.OptionalParameters.showOptionalFields.name());
            if(showOptionalFields != null)
            {
                // The fields are shown in the order listed. For example, price, rating and byLine
                // joined by the separator show three rows, and each row needs its own value to be
                // present.
                String[] optionalFields = showOptionalFields.split(SingleAsinNotificationData.OPTIONAL_FIELDS_SEPERATOR);
                for(String optionalField : optionalFields){
                    // valueOf throws IllegalArgumentException for a name that is not a
                    // ShowOptionalFields constant. The outer catch then takes it, and the names
                    // after it are not processed.
                    switch(SingleAsinNotificationData.ShowOptionalFields.valueOf(optionalField))
                    {
                        case price:
                            String price     = getParamaterValue(SingleAsinNotificationData.OptionalParameters.price.name());
                            String isPrime   = getParamaterValue(SingleAsinNotificationData.OptionalParameters.isPrime.name());
                            // The price row needs a price; an isPrime value alone shows nothing.
                            // parseBoolean gives false for null or any text other than "true" in
                            // any case.
                            if(price != null)
                            {
                                expandedView.setViewVisibility(R.id.single_asin_value, View.VISIBLE);
                                expandedView.setTextViewText(R.id.price, price);
                                if (Boolean.parseBoolean(isPrime))
                                {
                                    expandedView.setImageViewResource(R.id.is_prime, R.drawable.prime_logo_scaled);
                                }
                            }
                            break;
                        case rating:
                            String rating    = getParamaterValue(SingleAsinNotificationData.OptionalParameters.rating.name());
                            if(rating != null)
                            {
                                setCustomerRating(rating, expandedView);
                            }
                            break;
                        case byLine:
                            String byLine = getParamaterValue(SingleAsinNotificationData.OptionalParameters.byLine.name());
                            if (byLine != null)
                            {
                                expandedView.setViewVisibility(R.id.byLine, View.VISIBLE);
                                expandedView.setTextViewText(R.id.byLine, byLine);
                            }
                            break;
                        case availability:
                            String availabilityMessage = getParamaterValue(SingleAsinNotificationData.OptionalParameters.availability.name());
                            if (availabilityMessage != null)
                            {
                                expandedView.setViewVisibility(R.id.availability_text, View.VISIBLE);
                                expandedView.setTextViewText(R.id.availability_text, availabilityMessage);
                            }
                        default:
                            break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception thrown from decoding through the optional fields lands here and is
            // logged only in debug builds. Whatever was already set on the view stays set.
            if (DebugSettings.DEBUG_ENABLED)
            {
                Log.i(TAG, "Caught IOException Fetching Image for Push Notification", e);
            }
        }
        finally
        {
            // this finally will close the stream object.
            if (inputStream != null)
            {
                try
                {
                    // The stream is closed here on every path that opened it, including after an
                    // exception.
                    inputStream.close();
                }
                catch (Exception e)
                {
                    Log.d(TAG, "Caught Exception while closing input stream", e);
                }
            }
        }
    }

    /**
     * PushNotificationCustomerRatingUtil receives the view, the maximum rating, the raw rating
     * text and the "rating_star_" ID prefix. The rating row is shown only when it reports
     * isRatingValid.
     */
    private void setCustomerRating(String ratingString, RemoteViews expandedView){

        Context context = notificationdata.getContext();
        PushNotificationCustomerRatingUtil ratingStarUtil = new PushNotificationCustomerRatingUtil(context, expandedView, Constants.SINGLE_ASIN_MAX_RATING, ratingString, "rating_star_");

        if(ratingStarUtil.isRatingValid){
            expandedView.setViewVisibility(R.id.rating, View.VISIBLE);
            String reviewCount = getParamaterValue(SingleAsinNotificationData.OptionalParameters.ratingReviewCount.name());
            // The review count is shown only alongside a valid rating, never on its own.
            if(reviewCount != null){
                expandedView.setViewVisibility(R.id.ratingReviewCount, View.VISIBLE);
                expandedView.setTextViewText(R.id.ratingReviewCount,reviewCount);
            }
        }
    }
}
