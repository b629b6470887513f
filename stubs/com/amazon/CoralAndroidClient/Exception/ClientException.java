// Stand-in for the RPC client library's ClientException: base of every failure a call reports.
package com.amazon.CoralAndroidClient.Exception;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
