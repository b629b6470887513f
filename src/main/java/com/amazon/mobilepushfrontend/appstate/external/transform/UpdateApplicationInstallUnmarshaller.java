/*
 * Supplies the unmarshaller for UpdateApplicationInstall, whose success reply yields nothing and
 * whose error reply is decoded like the other push frontend operations.
 */
package com.amazon.mobilepushfrontend.appstate.external.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Unmarshaller;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.mobilepushfrontend.external.transform.SetSubscriptionsUnmarshaller;

/**
 * Handles responses for UpdateApplicationInstall.
 */
public class UpdateApplicationInstallUnmarshaller implements Unmarshaller {

    @Override
    public ClientOutput UnmarshalOutput(String result) throws NativeException {
        // The success body is never read; callers always get null.
        return null;
    }

    @Override
    public CoralException UnmarshalException(String result) throws NativeException {
        // A new SetSubscriptionsUnmarshaller is made per call, so one error mapping serves every
        // operation.
        return new SetSubscriptionsUnmarshaller().UnmarshalException(result);
    }
}
