package com.amazon.mobilepushfrontend.appstate.external.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Unmarshaller;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.CoralUnknownException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.KiangService.RegisterApplicationInstallResponse;
import com.amazon.mobilepushfrontend.DependencyException;
import com.amazon.mobilepushfrontend.InvalidApplicationIdentification;
import com.amazon.mobilepushfrontend.InvalidRequest;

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
        return unmarshalServiceException(result);
    }

    /**
     * Shared with UpdateApplicationInstallUnmarshaller. "__type" is matched by suffix, as in the
     * other unmarshallers; a missing "__type" or a malformed body throws a NativeException.
     */
    static CoralException unmarshalServiceException(String result) throws NativeException {
        try {
            JSONObject rootJsonObj = new JSONObject(result);
            String reason = rootJsonObj.getString("__type");
            String msg = "";
            if (rootJsonObj.has("message")) {
                msg = rootJsonObj.getString("message");
            }
            if (reason.endsWith("InvalidApplicationIdentification")) {
                return new InvalidApplicationIdentification(msg);
            }
            if (reason.endsWith("DependencyException")) {
                return new DependencyException(msg);
            }
            if (reason.endsWith("InvalidRequest")) {
                return new InvalidRequest(msg);
            }
            return new CoralUnknownException(reason, result);
        } catch (JSONException e) {
            throw new NativeException(e);
        }
    }
}
