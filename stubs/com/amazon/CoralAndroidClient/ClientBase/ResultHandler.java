// Stand-in for the RPC client library's ResultHandler: the callback of an asynchronous call.
package com.amazon.CoralAndroidClient.ClientBase;

import com.amazon.CoralAndroidClient.Exception.ClientException;

public interface ResultHandler {
    void onSuccess(ClientOutput output);

    void onException(ClientException e);
}
