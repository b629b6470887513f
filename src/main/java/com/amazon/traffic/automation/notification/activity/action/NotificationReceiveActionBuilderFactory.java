package com.amazon.traffic.automation.notification.activity.action;

import android.content.Context;
import android.content.Intent;

public class NotificationReceiveActionBuilderFactory {

    /**
     * Returns the action for the given name, or null when there is none. No action is defined
     * yet, so every name gives null.
     */
    public static NotificationReceiveActionInterface build(Context context, Intent intent, String name) {
        return null;
    }
}
