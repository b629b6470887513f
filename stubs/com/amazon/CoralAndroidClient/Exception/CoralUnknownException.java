// Stand-in for the RPC client library's CoralUnknownException: a service error of a type the unmarshaller does not know.
package com.amazon.CoralAndroidClient.Exception;

public class CoralUnknownException extends CoralException {

    public CoralUnknownException(String type, String payload) {
        super(type + ": " + payload);
    }
}
