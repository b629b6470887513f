// Stand-in for the RPC client library's Marshaller: turns a request model into a ClientRequest.
package com.amazon.CoralAndroidClient.ClientBase;

public interface Marshaller<T> {
    ClientRequest marshal(T input);
}
