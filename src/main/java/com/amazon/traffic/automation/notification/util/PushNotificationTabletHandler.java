package com.amazon.traffic.automation.notification.util;

import android.content.Context;
import android.content.Intent;

import com.amazon.traffic.automation.notification.Constants;

public class PushNotificationTabletHandler {
    //Function returns true if the notification uses the text template
    private boolean isTextTemplate(Intent intent) {
        // getStringExtra gives null when the extra is absent, and an absent template is not text.
        if (Constants.TEXT_TEMPLATE.equals
                (intent.getStringExtra(Constants.PUSH_TEMPLATE))) {
            return true;
        }
        return false;
    }

    //Function used to check if enriched notification is to be sent to device based on device type and payload type
    public boolean isEnrichedNotificationToBeSentToDevice(Context context,
                                                          Intent intent) {
        DeviceType deviceType = new DeviceType();
        // Non-tablets always get the enriched notification, and tablets only for the text
        // template. The template is read only on tablets.
        if(deviceType.getDeviceType(context) != DeviceType.device.TABLET || isTextTemplate(intent)) {
            return true;
        }
        return false;
    }
}
