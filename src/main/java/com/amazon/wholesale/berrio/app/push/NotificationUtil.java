/*
 * Static helpers that build request objects for the notification backend: push information from a
 * notification target, application information from build and platform data, and a typed device
 * id. Push information comes from PushNotificationManager's stored token, or the live Firebase
 * token as a fallback, and provider type codes are turned into provider names. The class also
 * keeps a persisted update sequence number and reads the stored install id from DataStore. The
 * helpers that use AndroidPlatform need AndroidPlatform.setUp to have run first, because
 * getInstance returns null until then.
 */
package com.amazon.wholesale.berrio.app.push;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.amazon.KiangService.ApplicationInformation;
import com.amazon.KiangService.DeviceUniqueID;
import com.amazon.KiangService.PushInformation;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;
import com.amazon.wholesale.berrio.app.util.DataStore;

public class NotificationUtil {
    public static String UNIQUE_DEVICE_ID = "UDID";
    public static String APPLICATOIN_IDENTIFIER = "AmazonBusiness";
    public static String OS_IDENTIFIER_ANDROID = "Android";
    private static String TAG = "NotificationUtil";

    /**
     * Only GCM (1) is recognised; any other code is logged and yields null.
     */
    public static String getProviderNameFromType(int providerType) {
        String providerName = null;
        switch (providerType) {
            case NotificationTargetType.GCM:
                providerName = "GCM";
                break;
            default:
                Log.i(TAG, "Invalid Provider Type");
        }

        return providerName;
    }

    /**
     * A null target gives null rather than an empty object. The token becomes the secret, the type
     * code becomes a provider name, and the application id becomes the provider key.
     */
    public static PushInformation pushInformationFromNotificationTarget(NotificationTarget target) {
        PushInformation pushInformation = null;

        if (target != null) {
            pushInformation = new PushInformation();
            pushInformation.setSecret(target.getDestination());
            pushInformation.setProvider(getProviderNameFromType(target.getType()));
            pushInformation.setProviderKey(target.getApplicationId());
        }

        return pushInformation;
    }

    public static PushInformation getPushInformation() {
        NotificationTarget notificationTarget = null;
        if (PushNotificationManager.getInstance() != null && PushNotificationManager.getInstance().getNotificationProvider() != null) {
            // The stored token is passed in; when it is empty, getNewNotificationTarget uses the
            // live Firebase token instead, and returns null if that is empty too.
            notificationTarget =
                    PushNotificationManager.getInstance()
                            .getNewNotificationTarget(PushNotificationManager.getInstance().getCurrentBerrioRegistrationToken());
        }
        return pushInformationFromNotificationTarget(notificationTarget);
    }

    public static ApplicationInformation getAppInfomation(Context context) {
        ApplicationInformation appInfo = new ApplicationInformation();

        // For example manufacturer "Maker" and model "M1" give the hardware identifier "Maker M1".
        String model = Build.MANUFACTURER + " " + Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String applicationVersion = AndroidPlatform.getInstance().getApplicationVersion();

        appInfo.setUbid("");
        appInfo.setHardwareIdentifier(model);
        appInfo.setOsIdentifier(OS_IDENTIFIER_ANDROID);
        appInfo.setOsVersion(osVersion);
        appInfo.setApplicationIdentifier(APPLICATOIN_IDENTIFIER);
        appInfo.setApplicationVersion(applicationVersion);
        appInfo.setAssociateTag("");
        appInfo.setDeviceUniqueId(getDeviceUniqueId(context));

        return appInfo;
    }

    public static DeviceUniqueID getDeviceUniqueId(Context context) {
        DeviceUniqueID uniqueID = new DeviceUniqueID();

        // The id is typed UDID, and its value is AndroidPlatform's ANDROID_ID or the stored or
        // newly generated UUID fallback.
        String uid = AndroidPlatform.getInstance().getDeviceId();
        uniqueID.setType(UNIQUE_DEVICE_ID);
        uniqueID.setValue(uid);

        return uniqueID;
    }


    /**
     * Synchronized on the class, so the read, increment and write happen as one step among callers
     * of this method. For example a stored 4 is saved and returned as 5. The first value depends
     * on what DataStore.getInt gives for a missing key.
     */
    public static synchronized int getAndIncreaseSequenceNumber() {
        int seqenceNumber = DataStore.getInt(DataStore.KIANG_UPDATE_SEQUENCE_NUMBER);

        seqenceNumber++;
        DataStore.putInt(DataStore.KIANG_UPDATE_SEQUENCE_NUMBER, seqenceNumber);

        return seqenceNumber;
    }

    public static String getApplicationInstallId() {
        return DataStore.getString(DataStore.APPLICATION_INSTALL_ID);
    }
}
