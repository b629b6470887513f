/*
 * Reads error replies for the SetNotificationSubscriptions call into typed exceptions; a
 * successful reply yields no output object.
 */
package com.amazon.mobilepushfrontend.external.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Unmarshaller;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.CoralUnknownException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.mobilepushfrontend.DependencyException;
import com.amazon.mobilepushfrontend.InvalidApplicationIdentification;
import com.amazon.mobilepushfrontend.InvalidRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNotificationSubscriptionsUnmarshaller implements Unmarshaller {

    // Unmarshal Output
    public ClientOutput UnmarshalOutput(String result) throws NativeException {
        // The success body is ignored and null is returned, so callers get nothing back beyond the
        // absence of an error.
        return null;
    }

    // Unmarshal Exception
    public CoralException UnmarshalException(String result) throws NativeException {

        try {
            JSONObject rootJsonObj = new JSONObject(result);
            // A body without __type makes getString throw, which surfaces as NativeException.
            String type = rootJsonObj.getString("__type");
            // Stays empty unless the body has a message key.
            String msg = "";
            if (rootJsonObj.has("message")) {
                msg = rootJsonObj.getString("message");
            }
            // Checked by suffix so that qualified type names match. The three suffixes do not
            // overlap, so this order gives the same results as the order used in the other
            // unmarshallers.
            if (type.endsWith("InvalidApplicationIdentification")) {
                return new InvalidApplicationIdentification(msg);
            }
            if (type.endsWith("DependencyException")) {
                return new DependencyException(msg);
            }
            if (type.endsWith("InvalidRequest")) {
                return new InvalidRequest(msg);
            }
            // Any other type keeps the raw type name and the full body.
            return new CoralUnknownException(type, result);

        } catch (JSONException e) {
            throw new NativeException(e);
        }
    }
}
