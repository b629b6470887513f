// Stand-in for the RPC client library's StringValue: a JSON string.
package com.amazon.CoralAndroidClient.Model;

public class StringValue implements Value {

    private final String mValue;

    public StringValue(String value) {
        mValue = value;
    }

    public Object toJsonInternal() {
        return mValue;
    }
}
