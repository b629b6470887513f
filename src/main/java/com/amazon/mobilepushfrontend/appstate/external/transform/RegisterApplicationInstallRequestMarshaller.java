package com.amazon.mobilepushfrontend.appstate.external.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientRequest;
import com.amazon.CoralAndroidClient.ClientBase.Marshaller;
import com.amazon.CoralAndroidClient.Model.NullValue;
import com.amazon.CoralAndroidClient.Model.StringValue;
import com.amazon.CoralAndroidClient.Model.StructureValue;
import com.amazon.CoralAndroidClient.Model.Value;
import com.amazon.KiangService.ApplicationInformation;
import com.amazon.KiangService.PushInformation;
import com.amazon.mobilepushfrontendappstateexternal.RegisterApplicationInstallRequest;

/**
 * Builds the RegisterApplicationInstall request body. The structure helpers are shared with
 * UpdateApplicationInstallRequestMarshaller.
 */
public class RegisterApplicationInstallRequestMarshaller implements Marshaller<RegisterApplicationInstallRequest> {

    @Override
    public ClientRequest marshal(RegisterApplicationInstallRequest source) {
        StructureValue structuredValue = new StructureValue();
        ClientRequest request = new ClientRequest("com.amazon.mobilepushfrontendappstateexternal.MobilePushFrontendExternalAppStateService.RegisterApplicationInstall",
                structuredValue);
        // A null source sends the operation with an empty structure.
        if (source == null) {
            return request;
        }
        putApplicationInformation(structuredValue, source.getApplicationInformation());
        putPushInformation(structuredValue, source.getPushInformation());
        return request;
    }

    /**
     * A null string is sent as an explicit JSON null, as in the other marshallers.
     */
    static Value stringValue(String value) {
        if (value != null) {
            return new StringValue(value);
        }
        return new NullValue();
    }

    /**
     * A null ApplicationInformation (or device id) leaves its key out, like a null nested object in
     * the other marshallers.
     */
    static void putApplicationInformation(StructureValue target, ApplicationInformation info) {
        if (info == null) {
            return;
        }
        StructureValue structure = new StructureValue();
        target.put("applicationInformation", structure);
        if (info.getDeviceUniqueId() != null) {
            StructureValue deviceUniqueId = new StructureValue();
            structure.put("deviceUniqueId", deviceUniqueId);
            deviceUniqueId.put("type", stringValue(info.getDeviceUniqueId().getType()));
            deviceUniqueId.put("value", stringValue(info.getDeviceUniqueId().getValue()));
        }
        structure.put("applicationVersion", stringValue(info.getApplicationVersion()));
        structure.put("osVersion", stringValue(info.getOsVersion()));
        structure.put("applicationIdentifier", stringValue(info.getApplicationIdentifier()));
        structure.put("ubid", stringValue(info.getUbid()));
        structure.put("osIdentifier", stringValue(info.getOsIdentifier()));
        structure.put("associateTag", stringValue(info.getAssociateTag()));
        structure.put("hardwareIdentifier", stringValue(info.getHardwareIdentifier()));
    }

    /**
     * A null PushInformation leaves the key out, so an update without a new token sends none.
     */
    static void putPushInformation(StructureValue target, PushInformation info) {
        if (info == null) {
            return;
        }
        StructureValue structure = new StructureValue();
        target.put("pushInformation", structure);
        structure.put("providerKey", stringValue(info.getProviderKey()));
        structure.put("provider", stringValue(info.getProvider()));
        structure.put("secret", stringValue(info.getSecret()));
    }
}
