/*
 * Handles an incoming push intent. It checks the payload version and marketplace, then builds
 * notification data. If the tablet handler says the enriched form should not go to the device, it
 * swaps in fallback data. It then builds a view and hands it to the image fetcher. A metrics timer
 * started after data building records the outcome through a success, view-failed or view-error
 * counter, or through a data-failed counter when no data was built. Any exception ends handling
 * quietly.
 */
package com.amazon.traffic.automation.notification;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.traffic.automation.notification.metrics.EnrichPushNotificationMetricsCollector;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsKey.Metrics;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsUtil;
import com.amazon.traffic.automation.notification.model.NotificationData;
import com.amazon.traffic.automation.notification.model.NotificationDataBuilderFactory;
import com.amazon.traffic.automation.notification.util.PushNotificationImageFetcher;
import com.amazon.traffic.automation.notification.util.PushNotificationRefMarkerCreator;
import com.amazon.traffic.automation.notification.util.PushNotificationTabletHandler;
import com.amazon.traffic.automation.notification.view.NotificationView;
import com.amazon.traffic.automation.notification.view.NotificationViewBuilderFactory;

public class EnrichPushNotificationManager implements PushNotificationInterface {
	public static final String FALLBACK_TABLET_FAILED = "FallbackTabletFailed";
	public static final String FALLBACK_TABLET_SUCCESS = "FallbackTabletSuccess";
	public static final String NOTIFICATION_SCHEDULED = "NotificationScheduled";
	public static final String NOTIFICATION_SCHEDULED_EXCEPTION = "NotificationScheduledException";
	public static final String NOTIFICATION_VALIDATED = "NotificationValidated";
	public static final String NOTIFICATION_VALIDATE_EXCEPTION = "NotificationValidateException";
	public static final String NOTIFICATION_VALIDATE_FAILED = "NotificationValidateFailed";
	public static final String TAG = "EnrichPushNotificationManager";
	/**
	 * Static and refreshed from the context at the start of each sendPushNotification call, so
	 * every instance shares the latest collector.
	 */
	private static EnrichPushNotificationMetricsCollector mMetricsHelper;

	/**
	 * Counter and timer names are resolved from the Metrics enum in the constructor, once per
	 * instance.
	 */
	final String DATA_FAILED_COUNTER_NAME;
	final String EVENT_NAME = "event";
	final String SUCCESS_COUNTER_NAME;
	final String SUCCESS_EVENT_CODE = "Success";
	final String TIMER_NAME;
	final String VIEW_ERROR_COUNTER_NAME;
	final String VIEW_FAILED_COUNTER_NAME;

	public EnrichPushNotificationManager() {
		this.TIMER_NAME = Metrics.NOTIFICATION_RECEIVED_TIMER.getMetricName();
		this.SUCCESS_COUNTER_NAME = Metrics.NOTIFICATION_RECEIVED_SUCCESS.getMetricName();
		this.VIEW_FAILED_COUNTER_NAME = Metrics.NOTIFICATION_RECEIVED_VIEW_FAILED.getMetricName();
		this.VIEW_ERROR_COUNTER_NAME = Metrics.NOTIFICATION_RECEIVED_ERROR_VIEW.getMetricName();
		this.DATA_FAILED_COUNTER_NAME = Metrics.NOTIFICATION_RECEIVED_DATA_FAILED.getMetricName();
	}

	public void sendPushNotification(Context context, Intent intent) {
		try {
			mMetricsHelper = EnrichPushNotificationMetricsCollector.getInstance(context);
			// Both early returns happen before the timer starts, so rejected pushes record no
			// metrics.
			if (!isValidVersion(intent)) {
				return;
			}
			if (Util.isEmpty(intent.getStringExtra(Constants.MARKETPLACE_ID_STRING))) {
				return;
			}
			NotificationData data = NotificationDataBuilderFactory.build(context, intent);

			// Started even when data is null; the else branch below still uses this event to
			// record the data failure.
			MetricEvent metricEvent = PushNotificationMetricsUtil.startMetricsTimer(mMetricsHelper, data, intent, this.TIMER_NAME);
			PushNotificationMetricsUtil.addEventandSuccess(metricEvent, this.EVENT_NAME, "NotificationReceived");
			if (data != null) {
				if (!new PushNotificationTabletHandler().isEnrichedNotificationToBeSentToDevice(context, intent)) {
					// The fallback replaces the enriched data entirely, so the ref marker and view
					// below are built from it.
					data = NotificationDataBuilderFactory.getFallBackNotification(context, intent);
					if (data == null) {
						// With no fallback, the method returns after this counter without ending
						// or removing the timer started above.
						mMetricsHelper.incrementPMETCounter(Metrics.NOTIFICATION_DATA_FALLBACK_TABLET_FAILED.getMetricName(), 1, null, intent, FALLBACK_TABLET_FAILED);
						return;
					}
					mMetricsHelper.incrementPMETCounter(Metrics.NOTIFICATION_DATA_FALLBACK_TABLET_SUCCESS.getMetricName(), 1, null, intent, FALLBACK_TABLET_SUCCESS);
				}
				RefMarkerObserver.logRefMarker(PushNotificationRefMarkerCreator.getReceivedRefMarker(data.getType()));
				NotificationView notificationView = NotificationViewBuilderFactory.build(data, context);
				try {
					if (notificationView != null) {
						new PushNotificationImageFetcher(context, notificationView, data).execute();
						PushNotificationMetricsUtil.addEventandSuccess(metricEvent,this.SUCCESS_EVENT_CODE, "1");
						// Ended once execute() returns; a null view instead records the
						// view-failed counter.
						PushNotificationMetricsUtil.endMetricsTimerCollection(mMetricsHelper, metricEvent, data, intent, this.TIMER_NAME, this.SUCCESS_COUNTER_NAME);
					} else {
						PushNotificationMetricsUtil.addEventandSuccess(metricEvent,this.SUCCESS_EVENT_CODE, "0");
						PushNotificationMetricsUtil.endMetricsTimerCollection(mMetricsHelper, metricEvent, data, intent, this.TIMER_NAME, this.VIEW_FAILED_COUNTER_NAME);
						Log.d(TAG, "Notification View is not initiallised");
					}
				} catch (Exception e) {
					PushNotificationMetricsUtil.addEventandSuccess(metricEvent,this.SUCCESS_EVENT_CODE, "0");
					// On an exception the timer goes through removeMetricsTimerCollection, not
					// endMetricsTimerCollection, with the view-error counter.
					PushNotificationMetricsUtil.removeMetricsTimerCollection(mMetricsHelper, metricEvent, data, intent, this.TIMER_NAME, this.VIEW_ERROR_COUNTER_NAME);
					if (DebugSettings.DEBUG_ENABLED) {
						Log.d(TAG, "Error initializing Enrich Push notification View", e);
					}
				}
			} else {
				// Sets the field directly, where the other branches use addEventandSuccess.
				metricEvent.addString(this.SUCCESS_EVENT_CODE, "0");
				PushNotificationMetricsUtil.endMetricsTimerCollection(mMetricsHelper, metricEvent, data, intent, this.TIMER_NAME, this.DATA_FAILED_COUNTER_NAME);
				Log.d(TAG, "Notification Data is not initialized");
			}
		} catch (Exception e) {
			// Reached for any exception, including a NumberFormatException from isValidVersion.
			// The push is dropped, and with debug off nothing is logged.
			if (DebugSettings.DEBUG_ENABLED) {
				Log.d(TAG, "Caught Exception handling incoming new notification to device", e);
			}
		}
	}

	private static boolean isValidVersion(Intent intent) {
		String version = intent.getStringExtra(Constants.VERSION);
		// A missing or empty version counts as valid, so payloads without the key pass.
		if (Util.isEmpty(version)) {
			return true;
		}
		// Parsed as a double: "2.5" passes, while "3" or "3.0" reaches NEXT_MAJOR_VERSION and is
		// rejected. Text that is not a number throws.
		if (Double.parseDouble(version) >= Constants.NEXT_MAJOR_VERSION) {
			return false;
		}
		return true;
	}
}
