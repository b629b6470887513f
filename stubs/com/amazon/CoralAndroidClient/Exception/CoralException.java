// Stand-in for the RPC client library's CoralException: an error the service answered with.
package com.amazon.CoralAndroidClient.Exception;

public class CoralException extends ClientException {

    /**
     * Sets no cause, so subclasses may still call initCause.
     */
    public CoralException() {
        super("service error");
    }

    public CoralException(String message) {
        super(message);
    }
}
