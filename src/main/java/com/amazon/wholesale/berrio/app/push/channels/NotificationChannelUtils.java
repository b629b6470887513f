/*
 * Creates notification channels only on Android O and later, where channels exist; on older
 * versions it does nothing.
 */
package com.amazon.wholesale.berrio.app.push.channels;

import android.content.Context;
import android.os.Build;

public final class NotificationChannelUtils {

    public static void initialize(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper notificationChannelHelper = new NotificationChannelHelper(context);
            notificationChannelHelper.createChannels();
        }
    }
}
