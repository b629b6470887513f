package com.amazon.traffic.automation.notification;

/**
 * Thrown by a PublicURLProcessorFactory when it cannot open the url of a notification.
 */
public class PublicURLProcessException extends Exception {
    public PublicURLProcessException(String message) {
        super(message);
    }
}
