// Stand-in for the RPC client library's NullValue: an explicit JSON null.
package com.amazon.CoralAndroidClient.Model;

import org.json.JSONObject;

public class NullValue implements Value {

    public Object toJsonInternal() {
        return JSONObject.NULL;
    }
}
