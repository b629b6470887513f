package com.amazon.wholesale.berrio.app.push.service;

import android.content.Context;

public interface NotificationService {

    /**
     * Registers the application with the notification service.
     */
    void registerApplication(Context context);

    /**
     * Updates the app info.
     */
    void updateAppInfo(Context context);

    /**
     * Updates or creates the notification target (token).
     */
    void updateNotificationTarget(final Context context, final String newToken, final String currentToken, final String providerName);

    /**
     * Each call returns a new PFENotificationService. No instance is shared.
     */
    class Factory {
        public static NotificationService createNotificationService() {
            return new PFENotificationService();
        }
    }
}
