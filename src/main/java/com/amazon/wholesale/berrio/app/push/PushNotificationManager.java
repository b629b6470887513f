/*
 * Coordinates Firebase push registration as a lazily created singleton. It checks that Google Play
 * services are available, compares the stored token and version code with the current ones, and
 * then either registers through PushTokenRegistrationOrchestrator or updates the backend target
 * through NotificationService. DataStore holds the token, the app version code stored with it, and
 * the install id, which is read via NotificationUtil. The manager also builds notification targets
 * for NotificationUtil and forwards received push intents to the rich-notification library. The
 * first call to getInstance installs the public URL processor for that library.
 */
package com.amazon.wholesale.berrio.app.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.traffic.automation.notification.EnrichPushNotificationManager;
import com.amazon.traffic.automation.notification.PublicURLProcessorFactory;
import com.amazon.wholesale.berrio.app.AppUtilities;
import com.amazon.wholesale.berrio.app.debug.DebugSettings;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;
import com.amazon.wholesale.berrio.app.publicurl.PublicURLProcessorFactoryImpl;
import com.amazon.wholesale.berrio.app.push.service.NotificationService;
import com.amazon.wholesale.berrio.app.util.DataStore;
import com.amazon.wholesale.berrio.app.util.EnrichedPushNotificationManagerUtil;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;

public class PushNotificationManager {
    public static final String TAG = "PushNotificationManager";
    public static final String APP_ID = "com.amazon.berrio";

    private static PushNotificationManager pushManager;
    private final boolean DEBUG = DebugSettings.DEBUG_ENABLED;
    private static final String EMPTY_GOOGLE_REGISTRATION_ID ="";
    private final PushTokenRegistrationOrchestrator registrationOrchestrator = PushTokenRegistrationOrchestrator.getInstance();
    private static final int DEFAULT_GCM_VERSION_CODE = 0;
    private static final String NOTIFICATION_PROVIDER_NAME = "GCM";

    /**
     * Synchronized, so concurrent first calls create one manager and set the URL processor only
     * once.
     */
    public static synchronized PushNotificationManager getInstance() {
        if (pushManager == null) {
            pushManager = new PushNotificationManager();

            //Set PublicURLProcessorFactory instance for this session
            PublicURLProcessorFactory.setInstance(PublicURLProcessorFactoryImpl.getInstance());
        }
        return pushManager;
    }

    private PushNotificationManager() {
    }

    private boolean isNotificationSupported(Context context) {
        int playServicesStatus = GoogleApiAvailability.getInstance()
                                .isGooglePlayServicesAvailable(context);
        Log.d(TAG, "isGooglePlayServicesAvailable status = " + playServicesStatus);

        // Status 0 is ConnectionResult.SUCCESS. Any other status, such as services being missing
        // or outdated, stops registration.
        return (playServicesStatus == 0);
    }

    // Check GCM registration id
    public void checkAndRegister(Context context) {
        // if the device can receive notifications
        if (!isNotificationSupported(context)) {
            // Without Play services, neither registration nor a token update runs.
            return;
        }

        // if no valid GCM registration token currently exists
        if (!isGCMRegistrationIdValid()) {
            // Reached when no token is stored, or when the stored token was saved under a
            // different or zero version code. The live token is fetched and registered afresh,
            // even if it is empty or null.
            String registrationId = getCurrentGoogleRegistrationId();
            registrationOrchestrator.register(context, registrationId);
        }
        //if a google registration id exists
        else if(!TextUtils.isEmpty(NotificationUtil.getApplicationInstallId()))
        {
            // Reached when the stored token is valid and an install id exists. If the token is
            // valid but there is no install id, nothing happens at all.
            updateDeviceToken(context, getCurrentGoogleRegistrationId());
        }
    }

    // Update app info
    public void updateAppInfo() {
        Context context = AndroidPlatform.getInstance().getApplicationContext();
        // Only a null install id leads to registration here, while checkAndRegister also treats an
        // empty id as missing.
        if(NotificationUtil.getApplicationInstallId() != null)
        {
            NotificationService.Factory.createNotificationService().updateAppInfo(context);
        }  else{
            checkAndRegister(context);
        }
    }

    public void handlePushMessage(Context context, Intent intent) {
        // Only intents the library recognises as rich notifications are shown; anything else is
        // logged and dropped.
        if (EnrichedPushNotificationManagerUtil.isRichPushNotification(intent)) {
            new EnrichPushNotificationManager().sendPushNotification(context, intent);
        }
        else {
            Log.e(TAG, "Notification Template Not Found.");
        }
    }

    public String getCurrentBerrioRegistrationToken() {
        return DataStore.getString(DataStore.GCM_REGISTRATION_ID);
    }

    public void updateDataStore(String registrationId) {
        DataStore.putString(DataStore.GCM_REGISTRATION_ID, registrationId);
        // The current version code is stored with the token, so isGCMRegistrationIdValid treats an
        // app upgrade as invalidating the stored token.
        DataStore.putInt(DataStore.GCM_VERSION_CODE, AppUtilities.getVersionCode(AndroidPlatform.getInstance().getApplicationContext()));
    }

    /**
     * An empty new id does nothing. A stored id that differs, with an install id, makes the backend
     * update the target without writing the store here. No stored id, or no install id, stores the
     * new id and registers the application. The same stored id with an install id does nothing.
     */
    public void updateDeviceToken(Context context, String newRegistrationId) {
        if (TextUtils.isEmpty(newRegistrationId)) {
            return;
        }
        String oldRegistrationId = getCurrentBerrioRegistrationToken();
        // For example, with stored "a", new "b" and an install id present, the backend is moved
        // from "a" to "b" while DataStore still holds "a".
        if(!TextUtils.isEmpty(oldRegistrationId) && !oldRegistrationId.equals(newRegistrationId)
                && !TextUtils.isEmpty(NotificationUtil.getApplicationInstallId())) {
            NotificationService.Factory.createNotificationService()
                    .updateNotificationTarget(context, newRegistrationId, oldRegistrationId, NOTIFICATION_PROVIDER_NAME);
        }
        else if(TextUtils.isEmpty(oldRegistrationId) || TextUtils.isEmpty(NotificationUtil.getApplicationInstallId())) {
            // The new id is written before registerApplication is called.
            updateDataStore(newRegistrationId);
            NotificationService.Factory.createNotificationService().registerApplication(context);
        }
    }

    public NotificationTarget constructNotificationTarget(String providerKey, int providerType, String secret) {
        NotificationTarget target = new NotificationTarget();

        target.setApplicationId(providerKey);
        target.setDestination(secret);
        target.setType(providerType);

        return target;
    }

    public NotificationTarget getNewNotificationTarget(String googleRegistrationId) {
        String notificationRegistrationId;
        //get the registration Token and if no token was passed in then supply the current registration Token if it
        // exists
        if(TextUtils.isEmpty(googleRegistrationId)) {
            // An empty or null argument falls back to the live Firebase token. For example, an
            // empty stored token with a live token "t" gives a target for "t".
            notificationRegistrationId = getCurrentGoogleRegistrationId();
        }
        else {
            notificationRegistrationId = googleRegistrationId;
        }

        if(TextUtils.isEmpty(notificationRegistrationId)) {
            // With no token from either source there is no target, which NotificationUtil turns
            // into null push information.
            return null;
        }

        if (DEBUG) {
            Log.i(TAG, "FCM registration id: " + notificationRegistrationId);
        }
        // The application id is the fixed APP_ID, the type is GCM (1), and the destination is the
        // token.
        return constructNotificationTarget(APP_ID, NotificationTargetType.GCM, notificationRegistrationId);
    }

    /**
     * Returns the empty string only when getToken throws NullPointerException; otherwise it
     * returns whatever getToken gives, which may be null.
     */
    private synchronized String getCurrentGoogleRegistrationId() {
        String token = EMPTY_GOOGLE_REGISTRATION_ID;
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        try {
            token =  firebaseInstanceId.getToken();
            Log.d(TAG, "Current FCM registration token: " + token);
        } catch (NullPointerException exception) {
            Log.e(TAG, "Registration failed to get token from InstanceID. Returning null", exception);
        }
        return token;
    }



    private boolean isGCMRegistrationIdValid() {
        boolean result = false;
        Context context = AndroidPlatform.getInstance().getApplicationContext();
        String regId = getStoredGCMRegistrationId();
        //try and reteive the built verison from the storage location
        int storedVersionCode = DataStore.getInt(DataStore.GCM_VERSION_CODE);
        int versionCode = AppUtilities.getVersionCode(context);
        // The token is valid only when one is stored and the stored version code is non-zero and
        // equal to the running app's. For example, a stored 12 with a running 13 after an upgrade
        // is invalid and forces re-registration.
        if ((!TextUtils.isEmpty(regId)) && (storedVersionCode != DEFAULT_GCM_VERSION_CODE)
                && (storedVersionCode == versionCode)) {
            result = true;
            Log.d(TAG, "GCM registration id is valid");
        }
        return result;
    }

    /**
     * Reads the same DataStore key as getCurrentBerrioRegistrationToken.
     */
    public String getStoredGCMRegistrationId() {
        return DataStore.getString(DataStore.GCM_REGISTRATION_ID);
    }

    /**
     * Returns the constant GCM, which is also the provider name sent with target updates.
     */
    public String getNotificationProvider() {
        return NOTIFICATION_PROVIDER_NAME;
    }
}
