package com.amazon.traffic.automation.notification.api;

import android.content.Context;
import android.content.Intent;

import com.amazon.traffic.automation.notification.Constants;
import com.amazon.traffic.automation.notification.activity.ReceiverTypeHandlerBuilder;
import com.amazon.traffic.automation.notification.activity.ReceiverTypeHandlerInterface;

public class ThirdPartyNotificationHandlerService {

    /**
     * Hands a third_party push to the handler its cname maps to. A push whose cname maps to no
     * handler is dropped.
     */
    public static void handle(Context context, Intent intent) {
        ReceiverTypeHandlerInterface handler =
                ReceiverTypeHandlerBuilder.build(intent.getStringExtra(Constants.THIRD_PARTY_CLASS_NAME_KEY));
        if (handler != null) {
            handler.handle(context, intent);
        }
    }
}
