/*
 * Client exception type for authentication failures from the notification service, carrying only a
 * message.
 */
package com.amazon.wholesale.berrio.app.push.service;

import com.amazon.CoralAndroidClient.Exception.ClientException;

public class NotificationServiceAuthenticationException extends ClientException {
    public NotificationServiceAuthenticationException(String message) {
        super(message);
    }
}
