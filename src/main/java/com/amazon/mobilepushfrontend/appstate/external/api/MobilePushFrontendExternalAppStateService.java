package com.amazon.mobilepushfrontend.appstate.external.api;

import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.mobilepushfrontendappstateexternal.RegisterApplicationInstallRequest;
import com.amazon.mobilepushfrontendappstateexternal.UpdateApplicationInstallRequest;

/**
 * The install operations of the push frontend: register a new install, update a known one. Both
 * report to a ResultHandler.
 */
public interface MobilePushFrontendExternalAppStateService {

    void registerApplicationInstallAsync(RegisterApplicationInstallRequest input, ResultHandler handler);

    void updateApplicationInstallAsync(UpdateApplicationInstallRequest input, ResultHandler handler);
}
