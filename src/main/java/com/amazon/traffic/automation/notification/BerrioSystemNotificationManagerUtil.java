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

/**
 * Static holder for shared notification state: a map of stacked notifications keyed by string, and
 * a running id counter.
 */
public class BerrioSystemNotificationManagerUtil {
    private static Map<String, List<String>> sNotificationMap = new HashMap();
    public static int sNotificationId = 0;
    public static final String TAG = "BerrioSystemNotificationManagerUtil";

    /**
     * Returns the shared map itself, not a copy, so every caller sees changes made through it.
     */
    public static synchronized Map<String, List<String>> getNotificationMap() {
        Map<String, List<String>> map;
        synchronized (BerrioSystemNotificationManagerUtil.class) {
            map = sNotificationMap;
        }
        return map;
    }

    public static synchronized void removeStackedNotifications(String str) {
        synchronized (BerrioSystemNotificationManagerUtil.class) {
            sNotificationMap.remove(str);
        }
    }

    /**
     * Cancels every notification this app has posted, empties the map, and resets the counter so
     * the next id handed out is 1.
     */
    public static synchronized void dismissAllPendingNotification(Context context) {
        synchronized (BerrioSystemNotificationManagerUtil.class) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            sNotificationMap.clear();
            sNotificationId = 0;
        }
    }

    /**
     * Each call takes a fresh id, so notifications posted this way never replace one another until
     * the counter is reset.
     */
    public static void notifyToSystem(Notification notification, Context context) {
        notifyToSystem(getNextUniqueNotificationId(), notification, context);
    }

    /**
     * Posting again with an id that is already shown replaces that notification.
     */
    public static void notifyToSystem(int i, Notification notification, Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(i, notification);
    }

    public static void cancelNotification(int i, Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(i);
    }

    /**
     * Increments under the class lock. Past Integer.MAX_VALUE the int wraps to negative ids.
     */
    public static synchronized int getNextUniqueNotificationId() {
        int i;
        synchronized (BerrioSystemNotificationManagerUtil.class) {
            i = sNotificationId + 1;
            sNotificationId = i;
        }
        return i;
    }

    /**
     * A null title, text, ticker, intent or style is left off the builder. A nonzero i2 must name
     * a bitmap drawable, or the cast throws ClassCastException.
     */
    public static Notification newNotification(Context context, String str, String str2, String str3, PendingIntent pendingIntent, PendingIntent pendingIntent2, NotificationCompat.Style style, int i, int i2) {
        long currentTimeMillis = System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (str != null) {
            builder.setContentTitle(str);
        }
        if (str2 != null) {
            builder.setContentText(str2);
        }
        if (str3 != null) {
            builder.setTicker(str3);
        }
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        if (pendingIntent2 != null) {
            builder.setDeleteIntent(pendingIntent2);
        }
        if (style != null) {
            builder.setStyle(style);
        }
        builder.setWhen(currentTimeMillis);
        builder.setSmallIcon(i);
        builder.setColor(1147882);
        if (i2 != 0) {
            builder.setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(i2)).getBitmap());
        }
        return builder.build();
    }

    /**
     * Unlike newNotification, every argument goes to the builder as given. str4 is the channel id
     * that this constructor requires from API 26 on.
     */
    @TargetApi(26)
    public static Notification newNotificationWithNotificationChannels(Context context, String str, String str2, String str3, PendingIntent pendingIntent, PendingIntent pendingIntent2, Notification.Style style, String str4, int i, int i2) {
        long currentTimeMillis = System.currentTimeMillis();
        Notification.Builder builder = new Notification.Builder(context, str4);
        builder.setContentTitle(str);
        builder.setContentText(str2);
        builder.setTicker(str3);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(pendingIntent2);
        builder.setStyle(style);
        builder.setWhen(currentTimeMillis);
        builder.setSmallIcon(i);
        if (i2 != 0) {
            builder.setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(i2)).getBitmap());
        }
        return builder.build();
    }
}
