// Stand-in for the RPC client library's Unmarshaller: turns a response body into a model or an exception.
package com.amazon.CoralAndroidClient.ClientBase;

import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.NativeException;

public interface Unmarshaller {
    ClientOutput UnmarshalOutput(String body) throws NativeException;

    CoralException UnmarshalException(String body) throws NativeException;
}
