/*
 * Turns a GetNotificationSubscriptionsRequest into a ClientRequest named for the
 * GetNotificationSubscriptions operation, with applicationInstallId as its only field.
 */
package com.amazon.mobilepushfrontend.external.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientRequest;
import com.amazon.CoralAndroidClient.ClientBase.Marshaller;
import com.amazon.CoralAndroidClient.Model.NullValue;
import com.amazon.CoralAndroidClient.Model.StringValue;
import com.amazon.CoralAndroidClient.Model.StructureValue;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsRequest;

public class GetNotificationSubscriptionsRequestMarshaller implements Marshaller<GetNotificationSubscriptionsRequest> {

    @Override
    public ClientRequest marshal(GetNotificationSubscriptionsRequest source) {
        StructureValue structuredValue = new StructureValue();
        ClientRequest request = new ClientRequest("com.amazon.mobilepushfrontendexternal.MobilePushFrontendExternalService.GetNotificationSubscriptions",
                structuredValue);
        // A null source still returns the request, but its structure has no keys at all.
        if (source == null) {
            return request;
        }
        if (source.getApplicationInstallId() != null) {
            structuredValue.put("applicationInstallId", new StringValue(source.getApplicationInstallId()));
        } else {
            // A null id is sent as an explicit NullValue rather than left out, so a non-null
            // source always produces the applicationInstallId key.
            structuredValue.put("applicationInstallId", new NullValue());
        }
        return request;
    }
}
