package com.amazon.mobilepushfrontend.appstate.external.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Unmarshaller;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.KiangService.RegisterApplicationInstallResponse;
import com.amazon.mobilepushfrontend.external.transform.SetSubscriptionsUnmarshaller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a RegisterApplicationInstall response body into a RegisterApplicationInstallResponse, or an
 * error body into the matching service exception.
 */
public class RegisterApplicationInstallUnmarshaller implements Unmarshaller {

    @Override
    public ClientOutput UnmarshalOutput(String result) throws NativeException {
        try {
            JSONObject rootJsonObj = new JSONObject(result);
            RegisterApplicationInstallResponse response = new RegisterApplicationInstallResponse();
            // A missing id leaves it null; the caller logs that and stores nothing.
            if (rootJsonObj.has("applicationInstallId")) {
                response.setApplicationInstallId(rootJsonObj.getString("applicationInstallId"));
            }
            return response;
        } catch (JSONException e) {
            throw new NativeException(e);
        }
    }

    @Override
    public CoralException UnmarshalException(String result) throws NativeException {
        // The push frontend's error bodies map to the same exceptions for every operation.
        return new SetSubscriptionsUnmarshaller().UnmarshalException(result);
    }
}
