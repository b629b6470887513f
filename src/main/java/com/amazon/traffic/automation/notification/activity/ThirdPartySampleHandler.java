package com.amazon.traffic.automation.notification.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Sample handler whose handle method does nothing, so types mapped to this class are accepted and
 * silently dropped.
 */
public class ThirdPartySampleHandler implements ReceiverTypeHandlerInterface {
    public static final String TAG = ThirdPartySampleHandler.class.getName();

    @Override
    public void handle(Context context, Intent intent){
        /** Implement a new Type of callback functionality here.
         * This should be a sample handler where other types would use a similar interface
         *
         * The Builder should contain the logic that binds canned handlers with the intent logic
         */
    }
}
