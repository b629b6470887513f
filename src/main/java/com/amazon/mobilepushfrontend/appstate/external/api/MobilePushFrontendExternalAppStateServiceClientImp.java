/*
 * Implements the install operations by passing each request to the inherited
 * ClientBase.invokeAsync together with a new marshaller for the request body and a new
 * unmarshaller for the reply or error body; the outcome reaches the given handler.
 */
package com.amazon.mobilepushfrontend.appstate.external.api;

import com.amazon.CoralAndroidClient.ClientBase.ClientBase;
import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.mobilepushfrontend.appstate.external.transform.RegisterApplicationInstallRequestMarshaller;
import com.amazon.mobilepushfrontend.appstate.external.transform.RegisterApplicationInstallUnmarshaller;
import com.amazon.mobilepushfrontend.appstate.external.transform.UpdateApplicationInstallRequestMarshaller;
import com.amazon.mobilepushfrontend.appstate.external.transform.UpdateApplicationInstallUnmarshaller;
import com.amazon.mobilepushfrontendappstateexternal.RegisterApplicationInstallRequest;
import com.amazon.mobilepushfrontendappstateexternal.UpdateApplicationInstallRequest;

/**
 * Pairs each operation's request marshaller with its unmarshaller and hands both to ClientBase.
 */
public class MobilePushFrontendExternalAppStateServiceClientImp extends ClientBase implements MobilePushFrontendExternalAppStateService {

    /**
     * The body is built by RegisterApplicationInstallRequestMarshaller, which still sends the
     * operation with an empty structure when input is null.
     */
    @Override
    public void registerApplicationInstallAsync(RegisterApplicationInstallRequest input, ResultHandler handler) {
        // The handler receives a KiangService.RegisterApplicationInstallResponse.
        invokeAsync(input, new RegisterApplicationInstallRequestMarshaller(), new RegisterApplicationInstallUnmarshaller(), handler);
    }

    /**
     * The update marshaller reuses the register marshaller's structure helpers, so a change there
     * affects both operations.
     */
    @Override
    public void updateApplicationInstallAsync(UpdateApplicationInstallRequest input, ResultHandler handler) {
        // The operation declares no result, so the handler receives null.
        invokeAsync(input, new UpdateApplicationInstallRequestMarshaller(), new UpdateApplicationInstallUnmarshaller(), handler);
    }
}
