/*
 * Turns a received push Intent into a NotificationData model chosen by its template extra, or into
 * null when nothing should be shown. build drops expired payloads and rewrites extras from older
 * payload versions in place. It then hands off to buildNotificationDataFromTemplate, which calls
 * the matching template initializer. Whenever that initializer returns null,
 * getFallBackNotification tries a plain text notification built from the fallback extras and
 * records timer metrics through the collector that build stores in a static field, so build should
 * run before the fallback path is used. Third-party templates are passed to another service and
 * yield null.
 */
package com.amazon.traffic.automation.notification.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.traffic.automation.notification.Constants;
import com.amazon.traffic.automation.notification.DebugSettings;
import com.amazon.traffic.automation.notification.Util;
import com.amazon.traffic.automation.notification.api.ThirdPartyNotificationHandlerService;
import com.amazon.traffic.automation.notification.metrics.EnrichPushNotificationMetricsCollector;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsKey;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsUtil;
import com.amazon.traffic.automation.notification.util.PushNotificationBackwardCompabilityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This Factory class creates the NotificationData object according to the type of notification
 * received
 */
public class NotificationDataBuilderFactory {

    public final static String TAG = NotificationDataBuilderFactory.class.getSimpleName();
    /**
     * Static and shared by all calls; assigned on each build call and read by
     * getFallBackNotification.
     */
    private static EnrichPushNotificationMetricsCollector mMetricsHelper;
    public final static String EVENT_NAME = "event";
    public final static String SUCCESS_EVENT_CODE = "Success";
    /**
     * Metric names for the fallback timer: the success counter is used when a text fallback is
     * produced, the error counter when none is.
     */
    public final static String TIMER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_DATA_FALLBACK_TIMER.getMetricName();
    public final static String SUCCESS_COUNTER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_DATA_FALLBACK_SUCCESS.getMetricName();
    public final static String ERROR_COUNTER_NAME = PushNotificationMetricsKey.Metrics.NOTIFICATION_DATA_FALLBACK_FAILED.getMetricName();

    /**
     * Returns null for an expired or unparseable validTill; otherwise returns whatever the
     * template dispatch gives, which may itself be null.
     */
    public static NotificationData build(final Context context, final Intent intent) {
        mMetricsHelper = EnrichPushNotificationMetricsCollector.getInstance(context);

        // An absent or empty d.validTill never counts as expired.
        if (!hasNotificationExpired(intent.getStringExtra(Constants.PUSH_DATA_PREFIX +
                NotificationData.CommonOptionalVariables.validTill.name()))) {

            String version = intent.getStringExtra(Constants.VERSION);
            String template = intent.getStringExtra(Constants.PUSH_TEMPLATE);

            // The rewrites run only when the version extra is present. A non-numeric version
            // throws inside parseDouble before either rewrite, so both are skipped and the intent
            // reaches the builder unchanged.
            if(!Util.isEmpty(version)) {
                try {
                    // A version below NEXT_MAJOR_VERSION gets button extras added to the intent
                    // before the template initializers read it.
                    if(Double.parseDouble(version) < Constants.NEXT_MAJOR_VERSION) {
                        //supporting top-bottom layout backward compatibility
                        PushNotificationBackwardCompabilityUtil.getIntentPopulatedWithButtons(intent);
                    }
                    if(Constants.EVENT_TEMPLATE.equals(template)) {
                        //supporting top-bottom and Images layout backward compatibility
                        PushNotificationBackwardCompabilityUtil.getIntentPopulatedWithAsinParametersForBackwardCompatibility(intent, template);
                    }
                } catch(NumberFormatException exception) {
                    if(DebugSettings.DEBUG_ENABLED) {
                        Log.d(TAG, "Version field has incorrect value", exception);
                    }
                }
            }

            // Reached for every unexpired intent, including one whose version failed to parse.
            return buildNotificationDataFromTemplate(template, context, intent);
        }
        return null;
    }

    /**
     * This method prepares a fallback TextData object when the metadata fails to parse, there is
     * missing required parameters or there is an exception raised.
     *
     * @param context
     * @param intent  The received intent
     * @return TextNotificationData object initialized with the fallback values
     */
    public static NotificationData getFallBackNotification(final Context context, final Intent intent) {
        // Stays null for the text template, so every metric step below is skipped in that case.
        MetricEvent event = null;
        // metrics are only collected when the current template is not text
        if (!Constants.TEXT_TEMPLATE.equals(intent.getStringExtra(Constants.PUSH_TEMPLATE))) {
            event = PushNotificationMetricsUtil.startMetricsTimer(mMetricsHelper, null, intent,
                    TIMER_NAME);
            if (event != null) {
                event.addString(EVENT_NAME, "FallbackDataFailure");
            }
        }
        // Boolean.parseBoolean is true only for "true", ignoring case; an absent, empty or any
        // other value means no fallback is made.
        if (Boolean.parseBoolean(intent.getStringExtra(Constants.PUSH_DATA_PREFIX + Constants.STRING_DATA_FALLBACK_TO_TEXT))) {
            TextNotificationData textData = TextNotificationData.initializeNotification(context, intent);
            // Replaces notificationTitle, notificationText and notificationCta in the map with the
            // matching non-empty d.fallbackNotification values; where a fallback value is empty,
            // the original stays.
            textData.overridefallbackParameters();
            if (event != null) {
                event.addString(SUCCESS_EVENT_CODE, "1");
                // Ends the timer and counts a success.
                PushNotificationMetricsUtil.endMetricsTimerCollection(mMetricsHelper, event, null, intent,
                        TIMER_NAME, SUCCESS_COUNTER_NAME);
            }
            return textData;
        }
        if (event != null) {
            event.addString(SUCCESS_EVENT_CODE, "0");
            // Discards the timer and counts a failure instead of a success.
            PushNotificationMetricsUtil.removeMetricsTimerCollection(mMetricsHelper, event, null,
                    intent, TIMER_NAME, ERROR_COUNTER_NAME);
        }
        return null;
    }

    /**
     * This method checks if the notification has expired
     * validTill format - "yyyy-MM-dd HH:mm:ss" , interpreted as UTC
     */
    private static boolean hasNotificationExpired(final String validTill) {
        if (!Util.isEmpty(validTill)) {
            SimpleDateFormat sdf;
            try {
                sdf = new SimpleDateFormat(Constants.VALID_TILL_DATE_FORMAT, Locale.US);
                // The current time and validTill are both read in UTC with the same pattern.
                sdf.setTimeZone(TimeZone.getTimeZone(Constants.UTC));

                //Converting current time to UTC to compare all the dates in the standard
                Date localTime = sdf.parse(sdf.format(new Date()));
                // localTime was formatted and then parsed again, so it holds only the pattern's
                // fields and has the same precision as inputDate.
                Date inputDate = sdf.parse(validTill);

                // The check is strictly after: a validTill equal to the current time at that
                // precision is still valid, and one unit later it has expired.
                if (localTime.after(inputDate)) {
                    if(DebugSettings.DEBUG_ENABLED) {
                        Log.d(TAG, "The Notification has expired. The current time is after the " +
                        "validTill");
                    }

                    return true;
                }
            } catch (Exception exception) {
                if(DebugSettings.DEBUG_ENABLED) {
                    Log.d(TAG, "Valid Till Date Format is not according to the one expected." ,
                            exception);
                }

                // A validTill that fails to parse is treated as expired, so build returns null.
                return true;
            }
        }
        return false;
    }

    /**
     * This method build the NotificationData class according to the type of notification received
     *
     * @param template of notification
     * @param context
     * @param intent  The received intent
     * @return NotificationData object initialized according to type of notification received
     */
    public static NotificationData buildNotificationDataFromTemplate(final String template, final Context context, final Intent intent) {
        NotificationData data = null;
        // Each template has a plain constant and a _TIME constant that lead to the same
        // initializer.
        if (Constants.ASK_ANSWER_NOTIF_TEMPLATE.equals(template) || Constants.ASK_ANSWER_NOTIF_TEMPLATE_TIME.equals(template)) {
            data = AskAnswerNotificationData.initializeNotification(context, intent);
        } else if(Constants.EVENT_TEMPLATE.equals(template) || Constants.EVENT_TEMPLATE_TIME.equals(template)) {
            data = EventNotificationData.initializeNotification(context, intent);
        }  else if(Constants.ASIN_TEMPLATE.equals(template) || Constants.ASIN_TEMPLATE_TIME.equals(template)) {
            // Multi-asin initialization may itself return single-asin data or the fallback result.
            data = MultiAsinNotificationData.initializeNotification(context, intent);
        } else if(Constants.SINGLE_ASIN_LAYOUT.equals(template) || Constants.SINGLE_ASIN_LAYOUT_TIME.equals(template)) {
            data = SingleAsinNotificationData.initializeNotification(context, intent);
        } else if (Constants.TEXT_TEMPLATE.equals(template) || Constants.TEXT_TEMPLATE_TIME.equals(template)) {
            data = TextNotificationData.initializeNotification(context, intent);
        } else if(Constants.THIRD_PARTY_TEMPLATE.equals(template) || Constants.THIRD_PARTY_TEMPLATE_TIME.equals(template)) {
            // Send this notification to third party SDK
            ThirdPartyNotificationHandlerService.handle(context, intent);
            // Returns at once, so no fallback is tried for third-party payloads.
            return  null;
        }

        // Also reached for an unknown or null template, since no branch matches and data stays
        // null.
        if (data == null) { // Case when the data is malformed
            data = getFallBackNotification(context, intent);
        }
        return data;
    }
}
