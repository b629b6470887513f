/*
 * Handles taps and dismissals on push notifications and records a metric for each. A delete
 * broadcast removes the notification's saved GIF files and any stacked notifications, then
 * returns. A click broadcast reuses the incoming intent to open the content activity. For the
 * update type, the GIF frames are first replayed by reposting the notification on a background
 * thread. The static metrics helper is set at the start of onReceive, and startNewActivity and the
 * delete path both depend on it being set first.
 */
package com.amazon.traffic.automation.notification.util;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.traffic.automation.notification.BerrioSystemNotificationManagerUtil;
import com.amazon.traffic.automation.notification.Constants;
import com.amazon.traffic.automation.notification.DebugSettings;
import com.amazon.traffic.automation.notification.R;
import com.amazon.traffic.automation.notification.Util;
import com.amazon.traffic.automation.notification.metrics.EnrichPushNotificationMetricsCollector;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsKey;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsUtil;

import java.io.InputStream;
import java.util.HashMap;

/**
 * PushNotificationBroadcastReceiver handles broadcast for delete intent and plays
 * GIF animation incase of gif displayed in the notification image
 *
 */
public class PushNotificationBroadcastReceiver extends BroadcastReceiver {

    //TAG for logging
    public static final String TAG = PushNotificationBroadcastReceiver.class.getSimpleName();

    //Member variable to hold context
    private Context mContext;

    //Static object of Enrich Metrics Collection class
    private static EnrichPushNotificationMetricsCollector mMetricsHelper;

    //Metrics timer and success counter/event names
    final String DELETE_TIMER_NAME = PushNotificationMetricsKey.Metrics.DELETE_NOTIFICATION_TIMER.getMetricName();
    final String DELETE_SUCCESS_COUNTER_NAME = PushNotificationMetricsKey.Metrics.DELETE_NOTIFICATION_SUCEESS.getMetricName();
    final String CLICK_TIMER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_CLICK_TIMER.getMetricName();
    final String COLLAPSED_CLICK_SUCCESS_COUNTER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_COLLAPSED_CLICK_SUCCESS.getMetricName();
    final String EXPANDED_CLICK_SUCCESS_COUNTER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_EXPANDED_CLICK_SUCCESS.getMetricName();
    /**
     * These are the keys passed to addEventandSuccess: one for the event name and one for the
     * success flag, which is set to "1" only once the handled path has finished.
     */
    final String EVENT_NAME = "event";
    final String SUCCESS_EVENT_CODE = "Success";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the extra is missing, and that id is then used for the file names
        // that get deleted.
        int notificationId = intent.getIntExtra("NotificationId", -1);
        String action = intent.getAction();
        String notificationType = intent.getStringExtra(NotificationPendingIntentCreator.NOTIFICATION_TYPE);

        // Initialize the metricsHelper to helper instance
        mMetricsHelper = EnrichPushNotificationMetricsCollector.getInstance(context);

        // The delete action is checked before the notification type, and the return at the end of
        // this branch stops delete broadcasts from reaching the click handling below.
        if (action.equals(Constants.DELETE_NOTIFICATION_ACTION_STRING)) {

            //Updating the metrics code with timer as well as success count
            MetricEvent metricEvent = PushNotificationMetricsUtil.startMetricsTimer(mMetricsHelper, null, intent, DELETE_TIMER_NAME);
            // The event name is recorded as soon as the timer starts. The success flag is added
            // later, so it is present only if the cleanup steps return normally.
            PushNotificationMetricsUtil.addEventandSuccess(metricEvent, EVENT_NAME, "NotificationDeleted");

            String notificationUniqueId = intent.getStringExtra(NotificationPendingIntentCreator.NOTIFICATION_TYPE_TAG);
            deleteAllSavedGifImages(context, notificationId);
            // Stacked notifications are removed only when the sender supplied a unique id; an
            // empty or missing id skips this step.
            if (!Util.isEmpty(notificationUniqueId)) {
                BerrioSystemNotificationManagerUtil.removeStackedNotifications(notificationUniqueId);
            }
            PushNotificationMetricsUtil.addEventandSuccess(metricEvent, SUCCESS_EVENT_CODE, "1");
            // If any cleanup step throws, this line is never reached and the delete timer is not
            // ended.
            PushNotificationMetricsUtil.endMetricsTimerCollection(mMetricsHelper, metricEvent, null, intent, DELETE_TIMER_NAME, DELETE_SUCCESS_COUNTER_NAME);
            return;
        }
        // A type other than collapsed, update or expanded does nothing.
        if (notificationType.equals(Constants.NOTIFICATION_TYPE_COLLAPSED)) {
            startNewActivity(context, intent, notificationType);

        } else if (notificationType.equals(Constants.NOTIFICATION_TYPE_UPDATE)) {
            // Runs on its own thread, so the sleeps between frames do not block the main thread,
            // and the activity opens only after every frame has been shown. For example, 20 frames
            // take about 20 × 50 ms + 250 ms = 1.25 s. goAsync keeps the broadcast open until then.
            final PendingResult pendingResult = goAsync();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    playGifAnimation(context, intent, notificationId);

                    startNewActivity(context, intent, notificationType);
                    // Called after the activity starts, so the broadcast stays pending for the
                    // whole animation.
                    pendingResult.finish();
                }
            }).start();
        } else if (notificationType.equals(Constants.NOTIFICATION_TYPE_EXPANDED)) {

            startNewActivity(context, intent, notificationType);
        }
    }

    /**
     * In case of gif image attached in the notification, this method plays the animation
     * frame by frame, showing each frame for 50 milli seconds and waiting 250 milli seconds
     * after the last frame.
     *
     * @param context
     * @param intent
     * @param notificationId
     */
    private void playGifAnimation(Context context, Intent intent, int notificationId) {

        InputStream gifImageInputStream = null;
        try {

            String gifImageFileName;
            Notification notification = intent.getParcelableExtra(NotificationPendingIntentCreator.NOTIFICATION);
            int viewId = intent.getIntExtra(NotificationPendingIntentCreator.VIEW_ID, -1);
            HashMap<Integer, String> viewIdToGifImageFileName = (HashMap<Integer, String>) intent.getSerializableExtra(NotificationPendingIntentCreator.VIEW_ID_TO_GIF_IMAGE_FILE_NAME_MAP);
            // Ongoing notifications cannot be swiped away, so each frame posted from this base
            // stays in place while the animation runs.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;

            // The upper layout, both buttons and the content intent lose their click targets, so
            // taps during the animation do nothing.
            notification.bigContentView.setOnClickPendingIntent(R.id.notification_upper_layout, null);
            notification.bigContentView.setOnClickPendingIntent(R.id.primary_button_text, null);
            notification.bigContentView.setOnClickPendingIntent(R.id.secondary_button_text, null);
            notification.contentIntent = null;

            // The GIF file is chosen by the id of the view that was tapped. Any failure here or in
            // decoding goes to the outer catch, and the finally block still cleans up.
            gifImageFileName = viewIdToGifImageFileName.get(viewId);
            gifImageInputStream = context.openFileInput(gifImageFileName);
            PushNotificationGifDecoder gifDecoder = new PushNotificationGifDecoder();
            gifDecoder.read(gifImageInputStream);
            int size = gifDecoder.getFrameCount();

            // Every frame is built before any is posted, so decoding does not add to the 50 ms gap
            // between frames. If the frame count is 0, nothing is posted and only the 250 ms wait
            // runs.
            Notification[] gifNotifications = new Notification[size];
            for (int i = 0; i < size; i++) {
                // Each frame is a clone of the prepared notification with one bitmap swapped in.
                // All frames are posted under the same notification id, so each one replaces the
                // previous frame.
                Notification n = notification.clone();
                n.bigContentView.setImageViewBitmap(viewId, gifDecoder.getFrame(i));
                gifNotifications[i] = n;
            }
            for (Notification notif : gifNotifications) {
                // The try wraps each frame separately, so a failed post or an interrupted sleep
                // affects only that frame and the loop carries on.
                try {

                    BerrioSystemNotificationManagerUtil.notifyToSystem(notificationId, notif, context);

                    Thread.sleep(50);
                } catch (Exception ex) {
                    if (DebugSettings.DEBUG_ENABLED) {
                        Log.d(TAG, "Caught exception while playing a frame in gif animation", ex);
                    }
                }
            }
            try {
                Thread.sleep(250);
            } catch (Exception ex) {
                if (DebugSettings.DEBUG_ENABLED) {
                    Log.d(TAG, "Caught exception while playing a frame in gif animation", ex);
                }
            }
        } catch (Exception ex) {
            if (DebugSettings.DEBUG_ENABLED) {
                Log.d(TAG, "Caught exception while animating the gif image", ex);
            }
        } finally {
            try {
                // The saved GIF files are deleted whether or not the animation succeeded, and
                // closing the stream happens in the same try.
                deleteAllSavedGifImages(context, notificationId);
                if (gifImageInputStream != null) {
                    gifImageInputStream.close();
                }
            } catch (Exception ex) {
                if (DebugSettings.DEBUG_ENABLED) {
                    Log.d(TAG, "Caught exception while closing the input stream in broadcast receiver", ex);
                }
            }
        }
    }

    /**
     * Method to launch new activity triggered by collapsed or expanded notification click
     */
    private void startNewActivity(Context context, Intent intent, String notificationType) {

        //Updating the metrics code with timer
        MetricEvent metricEvent = PushNotificationMetricsUtil.startMetricsTimer(mMetricsHelper, null, intent, CLICK_TIMER_NAME);
        // The incoming intent is retargeted rather than copied, so all its extras reach the
        // activity.
        intent.setClass(context, PushNotificationContentActivity.class);
        // Closes the notification shade so the activity is visible when it opens.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // NEW_TASK is needed because a receiver's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // Any type other than collapsed is counted as an expanded click. For example, the update
        // type, after its animation, is recorded under the expanded counter.
        if (notificationType.equals(Constants.NOTIFICATION_TYPE_COLLAPSED)) {
            PushNotificationMetricsUtil.addEventandSuccess(metricEvent, EVENT_NAME, "CollapsedNotificationClicked");
            PushNotificationMetricsUtil.addEventandSuccess(metricEvent, SUCCESS_EVENT_CODE, "1");
            PushNotificationMetricsUtil.endMetricsTimerCollection(mMetricsHelper, metricEvent, null, intent, CLICK_TIMER_NAME, COLLAPSED_CLICK_SUCCESS_COUNTER_NAME);
        } else { //Expanded notification click use case
            PushNotificationMetricsUtil.addEventandSuccess(metricEvent, EVENT_NAME, "ExpandedNotificationClicked");
            PushNotificationMetricsUtil.addEventandSuccess(metricEvent, SUCCESS_EVENT_CODE, "1");
            PushNotificationMetricsUtil.endMetricsTimerCollection(mMetricsHelper, metricEvent, null, intent, CLICK_TIMER_NAME, EXPANDED_CLICK_SUCCESS_COUNTER_NAME);
        }
    }

    /**
     * Method to delete the downloaded gif images of a notification
     * for Gif Support in Notification
     */
    private void deleteAllSavedGifImages(Context context, int notificationId) {
        // Tries image slots 1 to 3 for the notification id. deleteFile returns false for a missing
        // file, so slots that were never saved are skipped without a log line.
        for (int imageFileCount = 1; imageFileCount <= 3; imageFileCount++) {
            String fileName = PushNotificationImageFetcher.imageFileName(notificationId, imageFileCount);
            boolean success = context.deleteFile(fileName);
            if (success && DebugSettings.DEBUG_ENABLED) {
                Log.i(TAG, "Notification Gif files deleted successfully, Name of file- " + fileName);
            }
        }
    }
}
