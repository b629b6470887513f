/*
 * Turns an UpdateApplicationInstallRequest into the request for its operation, writing the scalar
 * fields itself and handing the nested application and push structures to the static helpers of
 * RegisterApplicationInstallRequestMarshaller.
 */
package com.amazon.mobilepushfrontend.appstate.external.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientRequest;
import com.amazon.CoralAndroidClient.ClientBase.Marshaller;
import com.amazon.CoralAndroidClient.Model.IntegerValue;
import com.amazon.CoralAndroidClient.Model.NullValue;
import com.amazon.CoralAndroidClient.Model.StructureValue;
import com.amazon.mobilepushfrontendappstateexternal.UpdateApplicationInstallRequest;

/**
 * Builds the UpdateApplicationInstall request body: the install id, marketplace, locale and
 * sequence number, with the same application and push structures as the register call.
 */
public class UpdateApplicationInstallRequestMarshaller implements Marshaller<UpdateApplicationInstallRequest> {

    @Override
    public ClientRequest marshal(UpdateApplicationInstallRequest source) {
        StructureValue structuredValue = new StructureValue();
        ClientRequest request = new ClientRequest("com.amazon.mobilepushfrontendappstateexternal.MobilePushFrontendExternalAppStateService.UpdateApplicationInstall",
                structuredValue);
        // A null source yields the operation name with an empty structure and no keys at all.
        if (source == null) {
            return request;
        }
        // These three keys are always written; stringValue turns a null into an explicit null
        // value instead of leaving the key out.
        structuredValue.put("applicationInstallId", RegisterApplicationInstallRequestMarshaller.stringValue(source.getApplicationInstallId()));
        structuredValue.put("marketplaceId", RegisterApplicationInstallRequestMarshaller.stringValue(source.getMarketplaceId()));
        structuredValue.put("localeId", RegisterApplicationInstallRequestMarshaller.stringValue(source.getLocaleId()));
        // A missing sequence number is likewise sent as an explicit null: null gives
        // sequenceNumber null, while 5 gives an integer 5.
        if (source.getSequenceNumber() != null) {
            structuredValue.put("sequenceNumber", new IntegerValue(source.getSequenceNumber()));
        } else {
            structuredValue.put("sequenceNumber", new NullValue());
        }
        // Unlike the fields above, a null application or push information leaves its key out
        // entirely.
        RegisterApplicationInstallRequestMarshaller.putApplicationInformation(structuredValue, source.getApplicationInformation());
        RegisterApplicationInstallRequestMarshaller.putPushInformation(structuredValue, source.getPushInformation());
        return request;
    }
}
