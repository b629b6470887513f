/*
 * A checked exception that carries only a message, for notification failures.
 */
package com.amazon.wholesale.berrio.app.push;

public class NotificationException extends Exception {
    public NotificationException(String msg) {
        super(msg);
    }
}
