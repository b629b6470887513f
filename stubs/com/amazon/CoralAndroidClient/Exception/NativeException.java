// Stand-in for the RPC client library's NativeException: a local failure (I/O, URL, JSON).
package com.amazon.CoralAndroidClient.Exception;

public class NativeException extends ClientException {

    public NativeException(Throwable cause) {
        super(cause.toString(), cause);
    }

    public NativeException(String message, Throwable cause) {
        super(message, cause);
    }
}
