/*
 * One-method contract for an action run through process(), with no arguments or result.
 */
package com.amazon.traffic.automation.notification.activity.action;

public interface NotificationReceiveActionInterface {
    void process();
}
