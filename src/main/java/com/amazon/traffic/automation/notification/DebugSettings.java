/*
 * Fixes the debug flag at class load; isDebugEnabled returns false, so debug logging stays off.
 */
package com.amazon.traffic.automation.notification;

public class DebugSettings {
  public static final boolean DEBUG_ENABLED = isDebugEnabled();
  
  private static boolean isDebugEnabled() {
    return false;
  }
}
