/*
 * Holds a static helper for testing strings for emptiness.
 */
package com.amazon.traffic.automation.notification;

public class Util {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
