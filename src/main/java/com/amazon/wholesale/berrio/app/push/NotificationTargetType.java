/*
 * Integer codes for notification provider types; code 1 maps to the name GCM.
 */
package com.amazon.wholesale.berrio.app.push;

public class NotificationTargetType {
    public static final int GCM = 1;
}
