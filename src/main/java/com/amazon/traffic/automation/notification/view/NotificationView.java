/*
 * Base for every notification view: subclasses supply the expanded layout and the animated-image
 * broadcast, and this class builds the collapsed notification and posts it.
 * pushNotificationToDevice stores the downloaded image map, asks the subclass for an expanded view
 * when hasExpandedView is set and the platform allows it, and builds the collapsed notification
 * with createNotification. It then sets the priority, attaches any expanded view and hands the
 * result to BerrioSystemNotificationManagerUtil. A push timer and a nested render timer record the
 * outcome of each step. Text, title and CTA are all read from notificationdata through
 * getParamaterValue, so that data must be set before any rendering call.
 */
package com.amazon.traffic.automation.notification.view;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.traffic.automation.notification.BerrioSystemNotificationManagerUtil;
import com.amazon.traffic.automation.notification.DebugSettings;
import com.amazon.traffic.automation.notification.R;
import com.amazon.traffic.automation.notification.metrics.EnrichPushNotificationMetricsCollector;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsKey;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsUtil;
import com.amazon.traffic.automation.notification.model.NotificationData;
import com.amazon.traffic.automation.notification.model.SingleAsinNotificationData;
import com.amazon.traffic.automation.notification.util.NotificationPendingIntentCreator;
import com.amazon.traffic.automation.notification.util.PushNotificationRefMarkerCreator;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main class which extended by all the Notification Views,
 * the base class renders the collapsed views and takes care
 * initialization of expanded views
 */
public abstract class NotificationView
{

    public static final String TAG = "NotificationView";

    /**
     * Read once when the class loads, so it always equals Build.VERSION.SDK_INT for the running
     * device.
     */
    static final int sdkBuildVersionCode = Build.VERSION.SDK_INT;

    //Metric METADATA for Timer Metrics
    final String PUSHED_TIMER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_PUSH_TIME_TAKEN.getMetricName();
    final String PUSHED_SUCCESS_COUNTER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_PUSHED_SUCCESS.getMetricName();
    final String PUSHED_ERROR_COUNTER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_PUSHED_FAILED.getMetricName();
    final String RENDERED_TIMER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_RENDERED_TIMER.getMetricName();
    final String RENDERED_SUCCESS_COUNTER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_RENDERED_SUCCESS.getMetricName();
    final String RENDERED_FALLBACK_COUNTER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_RENDERED_FALLBACK.getMetricName();
    final String RENDERED_ERROR_COUNTER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_RENDERED_ERROR.getMetricName();
    /**
     * Key under which each metric is tagged with the step name, "NotificationPushed" or
     * "NotificationRendered".
     */
    final String EVENT_NAME = "event";
    /**
     * Key whose value is "1" on success and "0" on failure in the addEventandSuccess calls below.
     */
    final String SUCCESS_EVENT_CODE = "Success";

    /**
     * Static and shared by every view, so each constructor replaces it with the collector returned
     * for its own context.
     */
    private static EnrichPushNotificationMetricsCollector mMetricsHelper; //Helper class to manage Metrics events

    /**
     * Used only to look up the metrics collector; pending intents and posting use
     * notificationdata.getContext() instead.
     */
    private final Context mContext;

    /**
     * Map of urls vs downloaded images from the server/url
     */
    protected Map<String, String> notificationUrlImageMap = new HashMap<String, String>();

    /**
     * Remote views for the given instance of Notification View
     */
    protected RemoteViews remoteViews;

    /**
     * Notification data for the given instance of Notification View
     */
    protected NotificationData notificationdata;

    /**
     * True if an notification has an expanded view
     */
    protected boolean hasExpandedView;


    /**
     * Constructor for the Notification View
     */
    protected NotificationView(final NotificationData notificationdata,final boolean hasExpandedView,
                               final Context context) {
        this.notificationdata = notificationdata;
        this.hasExpandedView = hasExpandedView;
        this.mContext = context;
        mMetricsHelper = EnrichPushNotificationMetricsCollector.getInstance(mContext);
    }

    /**
     * returns a pending intent
     * @param cta
     */
    protected PendingIntent getPendingIntent(final String cta, final int notificationId,
                                             final NotificationData notificationData)
    {
        // Context, marketplace and ref marker come from the field notificationdata; the
        // notificationData argument is only forwarded as the last argument to the creator.
        return NotificationPendingIntentCreator.getPendingIntent(
                notificationdata.getContext(),
                cta,
                notificationdata.getMarketplace(),
                PushNotificationRefMarkerCreator.getGoToAppRefMarker(notificationdata.getType()),
                notificationId,
                notificationData);

    }

    /**
     * Builds the tap intent for an animated expanded view, passing the notification, a resource id
     * and a map of view ids to image ids through to the creator.
     */
    protected PendingIntent getGifAnimationPendingIntent(final String cta, final int notificationId, final Notification notification, final int resourceId, HashMap<Integer, String> viewIdImageIds,
                                             final NotificationData notificationData){
        PendingIntent resourcePendingIntent =  NotificationPendingIntentCreator.getGifAnimationPendingIntent(
                notificationdata.getContext(),
                cta,
                notificationdata.getMarketplace(),
                PushNotificationRefMarkerCreator.getGoToAppRefMarker(notificationdata.getType()),
                notificationId,
                notification,
                resourceId,
            viewIdImageIds,
                notificationData);
        // When the creator cannot build the animation intent, this falls back to the plain tap
        // intent, so callers always get the result of one of the two creators.
        if(resourcePendingIntent == null){
            return getPendingIntent(cta,notificationId,notificationData);
        }else
            return resourcePendingIntent;

    }

    /**
     * Supplies the content intent that createNotification attaches to the collapsed notification.
     */
    protected PendingIntent getCollapsedPendingIntent(final String cta, final int notificationId,
                                             final NotificationData notificationData)
    {
        return NotificationPendingIntentCreator.getCollapsedPendingIntent(
                notificationdata.getContext(),
                cta,
                notificationdata.getMarketplace(),
                PushNotificationRefMarkerCreator.getGoToAppRefMarker(notificationdata.getType()),
                notificationId,
                notificationData);

    }


    /**
     * Builds the intent fired when the user dismisses the notification; unlike the tap intents it
     * carries no marketplace or ref marker.
     */
    protected PendingIntent getDeletePendingIntent(final String cta, final int notificationId,
                                                      final NotificationData notificationData) {
        return NotificationPendingIntentCreator.getDeleteNotificationIntent(
                notificationdata.getContext(),
                cta,
                notificationId,
                notificationData);

    }

    /**
     * Called by pushNotificationToDevice only when an expanded view exists, after it is set as
     * bigContentView and before the notification is posted.
     */
    protected abstract void setBroadcastPendingIntentForGifAnimation(int notificationId, Notification notification);

    /**
     * Returning null means no rich layout could be built; an IOException propagates to
     * pushNotificationToDevice, which counts the push as failed.
     */
    protected abstract RemoteViews getExpandedView(int notificationId) throws IOException;

    /**
     * Pushes the notification of the given view to the users device
     */
    public void pushNotificationToDevice(final Map<String, String> notificationUrlImageMap, final int notificationId) {

        // The push timer starts before rendering. It is ended with the success counter only once
        // the notification is handed to the system, and removed with the error counter if anything
        // throws or a rich-layout-only notification is dropped.
        MetricEvent metric = PushNotificationMetricsUtil.startMetricsTimer(mMetricsHelper, notificationdata, null , PUSHED_TIMER_NAME);
        // The push metric is tagged before the try block, so the catch below can always remove it.
        PushNotificationMetricsUtil.addEventandSuccess(metric, EVENT_NAME, "NotificationPushed");
        try {

            // The render timer runs inside the push timer and only measures the expanded-view
            // step.
            final MetricEvent renderTimerMetric = PushNotificationMetricsUtil.startMetricsTimer(mMetricsHelper, notificationdata, null , RENDERED_TIMER_NAME);
            PushNotificationMetricsUtil.addEventandSuccess(renderTimerMetric, EVENT_NAME, "NotificationRendered");

            // Stored before getExpandedView so that subclasses rendering the expanded layout find
            // the images downloaded for this push.
            this.notificationUrlImageMap = notificationUrlImageMap;

            RemoteViews expandedView = null;
            if (hasExpandedView) {
                // bigContentView exists only from Jelly Bean (API 16); below that no expanded view
                // is requested and the render is counted under the fallback counter after
                // overridefallbackParameters adjusts the data.
                if (sdkBuildVersionCode >= Build.VERSION_CODES.JELLY_BEAN) {
                    expandedView = getExpandedView(notificationId);
                    // A null expanded view is counted below instead.
                    if (expandedView != null) {
                        //Expanded view is generated - Rendered Success
                        PushNotificationMetricsUtil.addEventandSuccess(renderTimerMetric, SUCCESS_EVENT_CODE, "1");
                        PushNotificationMetricsUtil.endMetricsTimerCollection(mMetricsHelper, renderTimerMetric, notificationdata, null, RENDERED_TIMER_NAME, RENDERED_SUCCESS_COUNTER_NAME);
                    }
                } else {
                    // Runs before createNotification, so any change it makes to the parameters is
                    // in place when title, text and CTA are read.
                    notificationdata.overridefallbackParameters();
                    PushNotificationMetricsUtil.addEventandSuccess(renderTimerMetric, SUCCESS_EVENT_CODE, "1");
                    PushNotificationMetricsUtil.endMetricsTimerCollection(mMetricsHelper, renderTimerMetric, notificationdata, null, RENDERED_TIMER_NAME, RENDERED_FALLBACK_COUNTER_NAME);
                }
            }

            // expandedView is null when no expanded view is flagged, when the platform is older
            // than Jelly Bean, or when the subclass returned null. For example, with
            // hasExpandedView true on API 19 and a null expanded view: if the data allows only a
            // rich layout, both timers are removed with error counters and nothing is shown;
            // otherwise a collapsed-only notification is posted and the render counts as success.
            if(expandedView == null){
                if(notificationdata.getIsOnlyRichLayout()){
                    PushNotificationMetricsUtil.addEventandSuccess(renderTimerMetric, SUCCESS_EVENT_CODE, "0");
                    PushNotificationMetricsUtil.removeMetricsTimerCollection(mMetricsHelper, renderTimerMetric, notificationdata, null, RENDERED_TIMER_NAME, RENDERED_ERROR_COUNTER_NAME);
                    PushNotificationMetricsUtil.addEventandSuccess(metric, SUCCESS_EVENT_CODE, "0");
                    PushNotificationMetricsUtil.removeMetricsTimerCollection(mMetricsHelper, metric, notificationdata, null, PUSHED_TIMER_NAME, PUSHED_ERROR_COUNTER_NAME);
                    return;
                }else{
                    PushNotificationMetricsUtil.addEventandSuccess(renderTimerMetric, SUCCESS_EVENT_CODE, "1");
                    PushNotificationMetricsUtil.removeMetricsTimerCollection(mMetricsHelper, renderTimerMetric, notificationdata, null, RENDERED_TIMER_NAME, RENDERED_SUCCESS_COUNTER_NAME);
                }

            }
            //Create Collapsed View
            final Notification notification = this.createNotification(notificationId);

            setNotificationPriority(notification);

            //If Expanded view is present, put that into notification
            if (notification != null){
                    // The expanded view is attached and the animation broadcast is set up before
                    // notifyToSystem, so the posted notification already carries both.
                    if(expandedView!=null){
                        notification.bigContentView = expandedView;
                        setBroadcastPendingIntentForGifAnimation(notificationId, notification);
                    }

                //Pass on notification to Berrio System Notification Manager
                BerrioSystemNotificationManagerUtil.notifyToSystem(notificationId, notification, notificationdata.getContext());

                //Notification pushed Successfully
                PushNotificationMetricsUtil.addEventandSuccess(metric, SUCCESS_EVENT_CODE, "1");
                // The push timer ends with the success counter only after the notification has
                // been handed to the system.
                PushNotificationMetricsUtil.endMetricsTimerCollection(mMetricsHelper, metric, notificationdata, null, PUSHED_TIMER_NAME, PUSHED_SUCCESS_COUNTER_NAME);
            }

        } catch (Exception ex) {
            // Any exception thrown while rendering, building or posting, including an IOException
            // from getExpandedView, ends here: the push timer is removed with the error counter
            // and the exception is logged only in debug builds.
            PushNotificationMetricsUtil.addEventandSuccess(metric, SUCCESS_EVENT_CODE, "0");
            PushNotificationMetricsUtil.removeMetricsTimerCollection(mMetricsHelper, metric, notificationdata, null, PUSHED_TIMER_NAME, PUSHED_ERROR_COUNTER_NAME);
            if (DebugSettings.DEBUG_ENABLED) {
                Log.d(TAG, "Caught Exception Sending notificaiton to device ", ex);
            }
        }
    }

    /**
     * From Jelly Bean the priority value comes from the notification data; on older levels
     * FLAG_HIGH_PRIORITY is ORed in so existing flags are kept.
     */
    private void setNotificationPriority(Notification notification) {
        if (sdkBuildVersionCode >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.priority = notificationdata.getNotificationPriority();
        } else {
            notification.flags = notification.flags | Notification.FLAG_HIGH_PRIORITY;
        }
    }

    /**
     * Create a Notification with given elements, where contents and
     * large view is everytime null for a notification View.
     * View is rendered in subclass as per the requirement
     *
     * @return Notification : Notification with ready collapsed view
     */
    protected Notification createNotification(final int notificationId) {

        // The content and delete intents are both built from the notificationCta parameter.
        PendingIntent contentIntent = getCollapsedPendingIntent(getParamaterValue(NotificationData.CommonRequiredVariables.notificationCta.name()), notificationId, notificationdata);
        PendingIntent deleteIntent = getDeletePendingIntent(getParamaterValue(NotificationData.CommonRequiredVariables.notificationCta.name()), notificationId, notificationdata);
        // Both intents are required; if either creator returns null no notification is built and
        // null is returned.
        if (null != contentIntent && deleteIntent != null) {

            Notification notification;

            // From API 26 (Android O), where notification channels apply, the platform
            // BigTextStyle is used; older levels use the compat style.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                // From API 26 the platform BigTextStyle is used together with the channel-aware
                // builder, given channel id "0"; older levels use the compat style below.
                notification = BerrioSystemNotificationManagerUtil.newNotificationWithNotificationChannels(
                        notificationdata.getContext(),
                        getNotificationTitle(),
                        getNotificationText(),
                        getNotificationText(),
                        contentIntent,
                        deleteIntent,
                        getNotificationBigTextStyle(),
                        "0",getSmallIconResourceId(),0);
                Log.d(TAG,"Created a Notification object using default channel ID");

            }else{
                notification = BerrioSystemNotificationManagerUtil.newNotification(
                        notificationdata.getContext(),
                        getNotificationTitle(),
                        getNotificationText(),
                        getNotificationText(),
                        contentIntent,
                        deleteIntent,
                        getNotificationCompatBigTextStyle(),
                        getSmallIconResourceId(),0);


            }

            // FLAG_AUTO_CANCEL is ORed into the builder's flags so the notification is cleared
            // when the user taps it.
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            return notification;
        } else if (DebugSettings.DEBUG_ENABLED) {
            Log.d(TAG, "Error initializing Main Pending Intent because of improperly form notificationCta");
            return null;
        }
        return null;


    }


    /**
     * Returns true when the data has no image URLs; otherwise it returns false at the first URL
     * missing from the image map. For example, URLs [a, b] with only a downloaded gives false.
     */
    public Boolean areAllImagesDownloaded()
    {
        final String[] imageUrls = notificationdata.getImageUrls();
        final Map<String, String> notificationUrlImageMap = getNotificationUrlImageMap();
        if (imageUrls != null) {
            for (final String imageUrl : imageUrls)
            {
                if (!notificationUrlImageMap.containsKey(imageUrl))
                {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Helper method to get validate urls
     *
     * @param urls List of urls whose validity needs to be checked if application has intent filters enabled
     * @return true if valid intent filters or url with no filters exists
     */
    protected Boolean areUrlsValid(final List<String> urls) {
        // Delegates to the pending intent creator, which checks the URLs against the application's
        // intent filters.
        return NotificationPendingIntentCreator.validateUrls(urls);
    }

    /**
     * Helper method to get notification text style
     *
     * @return Notification.BigTextStyle
     */
    protected Notification.BigTextStyle getNotificationBigTextStyle() {
        // Returns null below API 26, so only the API 26 branch of createNotification gets a real
        // style; big text and title come from the notificationText and notificationTitle
        // parameters.
        Notification.BigTextStyle bigTextStyle = null;

        if (sdkBuildVersionCode >= Build.VERSION_CODES.O) {
            bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.bigText(getParamaterValue(NotificationData.CommonRequiredVariables.notificationText.name())).setBigContentTitle(getParamaterValue(NotificationData.CommonRequiredVariables.notificationTitle.name()));
        }
        return bigTextStyle;
    }

    protected NotificationCompat.BigTextStyle getNotificationCompatBigTextStyle() {
        NotificationCompat.BigTextStyle bigTextStyle = null;

        // Built only from API 16 upward; on API 15 and below null is passed to newNotification.
        if (sdkBuildVersionCode > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(getParamaterValue(NotificationData.CommonRequiredVariables.notificationText.name())).setBigContentTitle(getParamaterValue(NotificationData.CommonRequiredVariables.notificationTitle.name()));
        }
        return bigTextStyle;
    }

    /**
     * Helper method to get resource id of small icon
     *
     * @return int
     */
    protected int getSmallIconResourceId() {
        // The large variant of the status bar icon is used only on API 14 and 15.
        int smallIconResourceId = R.drawable.amzn_statsbar_icon;

        if (sdkBuildVersionCode == Build.VERSION_CODES.ICE_CREAM_SANDWICH || sdkBuildVersionCode == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            smallIconResourceId = R.drawable.amzn_statsbar_icon_large;
        }
        return smallIconResourceId;
    }

    protected String getNotificationTitle() {
        return getParamaterValue(NotificationData.CommonRequiredVariables.notificationTitle.name());
    }

    protected String getNotificationText() {
        return getParamaterValue(NotificationData.CommonRequiredVariables.notificationText.name());
    }


    protected String getNotificationCta() {
        return getParamaterValue(NotificationData.CommonRequiredVariables.notificationCta.name());
    }

    /**
     * Every title, text, CTA and button lookup in this class reads from the parameter map of the
     * current notificationdata.
     */
    public String getParamaterValue(final String key)
    {
        return notificationdata.getParameterValueFromMap(key);
    }

    public Map<String, String> getNotificationUrlImageMap()
    {
        return notificationUrlImageMap;
    }

    public void setNotificationUrlImageMap(final Map<String, String> notificationUrlImageMap)
    {
        this.notificationUrlImageMap = notificationUrlImageMap;
    }


    /**
     * Method to initialize upper layout of the expanded view
     */
    protected void initializeExpandedViewUpperLayout(RemoteViews views, int notificationId) {
        // Fills the title and text and makes the whole upper layout open the notificationCta
        // target.
        views.setTextViewText(R.id.notification_title, getNotificationTitle());
        views.setTextViewText(R.id.notification_text, getNotificationText());
        views.setOnClickPendingIntent(R.id.notification_upper_layout, getPendingIntent(getNotificationCta(), notificationId,notificationdata));
    }

    /**
     * Method to initialize bottom layout of the expanded view
     */
    protected void initializeExpandedViewBottomLayout(RemoteViews views, int notificationId) {
        // The bottom layout becomes visible only when both the primary button text and its intent
        // are non-null; otherwise its visibility is left as the layout defines it.
        final String primaryButtonText = getParamaterValue(SingleAsinNotificationData.OptionalParameters.primaryButtonText.name());

        final PendingIntent primaryButtonCTAPendingIntent = getPendingIntent(getParamaterValue(SingleAsinNotificationData.OptionalParameters.primaryButtonCta.name()), notificationId,notificationdata);

        if (primaryButtonText != null && primaryButtonCTAPendingIntent != null) {
            views.setViewVisibility(R.id.notification_bottom_layout, View.VISIBLE);
            //Make Primary Button to clickable Text view
            views.setTextViewText(R.id.primary_button_text, primaryButtonText);
            views.setOnClickPendingIntent(R.id.primary_button_text, primaryButtonCTAPendingIntent);
            views.setViewVisibility(R.id.primary_button_text, View.VISIBLE);


            //Initialize Secondary Button
            final String secondaryButtonText = getParamaterValue(SingleAsinNotificationData.OptionalParameters.secondaryButtonText.name());
            // The secondary button is only considered inside the primary branch, so a secondary
            // button without a primary one is never shown.
            final PendingIntent secondaryButtonCTAPendingIntent = getPendingIntent(getParamaterValue(SingleAsinNotificationData.OptionalParameters.secondaryButtonCta.name()), notificationId,notificationdata);
            if (secondaryButtonText != null && secondaryButtonCTAPendingIntent != null) {
                views.setViewVisibility(R.id.secondary_button_text, View.VISIBLE);
                views.setTextViewText(R.id.secondary_button_text, secondaryButtonText);
                views.setOnClickPendingIntent(R.id.secondary_button_text, secondaryButtonCTAPendingIntent);

            }
        }

    }

    /**
     * Removes the named file from the app's private storage through Context.deleteFile and logs
     * only if deletion succeeded in a debug build.
     */
    protected void deleteAllSavedImages(Context context, int id,String imageName){

            boolean success=context.deleteFile(imageName);
            if(success&&DebugSettings.DEBUG_ENABLED){
                Log.i(TAG,"Notification Image files deleted successfully, Name of file- "+imageName);
            }

    }
    public boolean isHasExpandedView()
    {
        return hasExpandedView;
    }

    /**
     * Changes whether the next pushNotificationToDevice call asks the subclass for an expanded
     * view.
     */
    public void setHasExpandedView(final boolean hasExpandedView)
    {
        this.hasExpandedView = hasExpandedView;
    }

    public NotificationData getNotificationdata()
    {
        return notificationdata;
    }

    /**
     * Replaces the data used by all later text, CTA, intent and metric lookups.
     */
    public void setNotificationdata(final NotificationData notificationdata)
    {
        this.notificationdata = notificationdata;
    }
}
