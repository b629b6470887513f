// Stand-in for the RPC client library's StructureValue: a JSON object, built from its children when serialised.
package com.amazon.CoralAndroidClient.Model;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StructureValue implements Value {

    private final Map<String, Value> mMembers = new LinkedHashMap<String, Value>();

    public void put(String name, Value value) {
        mMembers.put(name, value);
    }

    public Object toJsonInternal() throws JSONException {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, Value> member : mMembers.entrySet()) {
            object.put(member.getKey(), member.getValue().toJsonInternal());
        }
        return object;
    }
}
