/*
 * Wraps the system NotificationManager to post, cancel and clear notifications, and builds
 * Notification objects with the support-library builder or, from API 26, with a channel-aware
 * platform builder. A static counter supplies ids for posts made without one. A static map keyed
 * by notification key holds lists of strings for callers. Dismissing all notifications cancels
 * everything the app posted, empties that map and resets the counter. The counter and map methods
 * here hold the class lock.
 */
package com.amazon.traffic.automation.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BerrioSystemNotificationManagerUtil {
    /**
     * getNotificationMap returns this object itself, not a copy, so changes made through it affect
     * what removeStackedNotifications and dismissAllPendingNotification act on.
     */
    private static Map<String, List<String>> sNotificationMap = new HashMap();
    public static int sNotificationId = 0;
    public static final String TAG = "BerrioSystemNotificationManagerUtil";

    /**
     * Being static synchronized, the method already holds the class monitor; the inner block takes
     * the same lock again, which Java allows.
     */
    public static synchronized Map<String, List<String>> getNotificationMap() {
        Map<String, List<String>> map;
        synchronized (BerrioSystemNotificationManagerUtil.class) {
            map = sNotificationMap;
        }
        return map;
    }

    public static synchronized void removeStackedNotifications(String notificationKey) {
        synchronized (BerrioSystemNotificationManagerUtil.class) {
            sNotificationMap.remove(notificationKey);
        }
    }

    public static synchronized void dismissAllPendingNotification(Context context) {
        synchronized (BerrioSystemNotificationManagerUtil.class) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            sNotificationMap.clear();
            // Resetting to 0 makes the next generated id 1 again, reusing ids that cancelAll has
            // just freed.
            sNotificationId = 0;
        }
    }

    public static void notifyToSystem(Notification notification, Context context) {
        // Each call takes a fresh id, so notifications posted this way stack instead of replacing
        // one another.
        notifyToSystem(getNextUniqueNotificationId(), notification, context);
    }

    /**
     * Posting with an id that is already showing replaces that notification rather than adding
     * another.
     */
    public static void notifyToSystem(int notificationId, Notification notification, Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
    }

    public static void cancelNotification(int notificationId, Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static synchronized int getNextUniqueNotificationId() {
        int nextId;
        synchronized (BerrioSystemNotificationManagerUtil.class) {
            // Pre-increment: with the counter at 0, the call stores and returns 1, so generated
            // ids start at 1. Past Integer.MAX_VALUE the int wraps to a negative value.
            nextId = sNotificationId + 1;
            sNotificationId = nextId;
        }
        return nextId;
    }

    /**
     * A null title, text, ticker, intent or style is left off the builder. A nonzero largeIconResId must name
     * a bitmap drawable, or the cast throws ClassCastException.
     */
    public static Notification newNotification(Context context, String title, String text, String ticker, PendingIntent contentIntent, PendingIntent deleteIntent, NotificationCompat.Style style, int smallIconResId, int largeIconResId) {
        // The time is read once, before building, and used as the notification's displayed
        // timestamp.
        long currentTimeMillis = System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (title != null) {
            builder.setContentTitle(title);
        }
        if (text != null) {
            builder.setContentText(text);
        }
        if (ticker != null) {
            builder.setTicker(ticker);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }
        if (style != null) {
            builder.setStyle(style);
        }
        builder.setWhen(currentTimeMillis);
        builder.setSmallIcon(smallIconResId);
        builder.setColor(1147882);
        if (largeIconResId != 0) {
            builder.setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(largeIconResId)).getBitmap());
        }
        return builder.build();
    }

    /**
     * Unlike newNotification, every argument goes to the builder as given. channelId is the channel id
     * that this constructor requires from API 26 on.
     */
    @TargetApi(26)
    public static Notification newNotificationWithNotificationChannels(Context context, String title, String text, String ticker, PendingIntent contentIntent, PendingIntent deleteIntent, Notification.Style style, String channelId, int smallIconResId, int largeIconResId) {
        long currentTimeMillis = System.currentTimeMillis();
        // Notification.Builder(Context, String) exists only from API 26, hence the @TargetApi
        // mark; callers must check the device API level before calling.
        Notification.Builder builder = new Notification.Builder(context, channelId);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setTicker(ticker);
        builder.setContentIntent(contentIntent);
        builder.setDeleteIntent(deleteIntent);
        builder.setStyle(style);
        builder.setWhen(currentTimeMillis);
        builder.setSmallIcon(smallIconResId);
        if (largeIconResId != 0) {
            builder.setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(largeIconResId)).getBitmap());
        }
        return builder.build();
    }
}
