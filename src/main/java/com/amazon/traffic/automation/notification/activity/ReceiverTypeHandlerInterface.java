/*
 * Declares a single callback that takes an Android context and the received intent.
 */
package com.amazon.traffic.automation.notification.activity;

import android.content.Context;
import android.content.Intent;

public interface ReceiverTypeHandlerInterface {
    void handle(Context context, Intent intent);
}
