// Stand-in for the RPC client library's Value: a node of a request body.
package com.amazon.CoralAndroidClient.Model;

import org.json.JSONException;

public interface Value {
    /**
     * The org.json form of this value (JSONObject, JSONArray, a boxed primitive, a String or
     * JSONObject.NULL).
     */
    Object toJsonInternal() throws JSONException;
}
