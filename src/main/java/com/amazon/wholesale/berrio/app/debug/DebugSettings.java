/*
 * DEBUG_ENABLED is fixed at class load, and isDebugEnabled returns false.
 */
package com.amazon.wholesale.berrio.app.debug;

public class DebugSettings {
    public final static boolean DEBUG_ENABLED = isDebugEnabled();

    private static boolean isDebugEnabled() {
        return false;
    }
}
