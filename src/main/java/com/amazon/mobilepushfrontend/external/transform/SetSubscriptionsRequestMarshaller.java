/*
 * Builds the ClientRequest for the SetSubscriptions operation from a SetSubscriptionsRequest,
 * writing marketplaceId, applicationInstallId and the subscription list into a StructureValue
 * body. Each subscription becomes a structure with the same keys that GetSubscriptionsUnmarshaller
 * reads back, with details and attributes nested inside. Null strings are sent as explicit
 * NullValue entries. Null nested objects and a null list are left out.
 */
package com.amazon.mobilepushfrontend.external.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientRequest;
import com.amazon.CoralAndroidClient.ClientBase.Marshaller;
import com.amazon.CoralAndroidClient.Model.BooleanValue;
import com.amazon.CoralAndroidClient.Model.IntegerValue;
import com.amazon.CoralAndroidClient.Model.ListValue;
import com.amazon.CoralAndroidClient.Model.NullValue;
import com.amazon.CoralAndroidClient.Model.StringValue;
import com.amazon.CoralAndroidClient.Model.StructureValue;
import com.amazon.mobilepushfrontend.HyperText;
import com.amazon.mobilepushfrontend.PushNotificationSubscription;
import com.amazon.mobilepushfrontend.SetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.TextAttributes;

public class SetSubscriptionsRequestMarshaller implements Marshaller<SetSubscriptionsRequest> {

    public ClientRequest marshal(SetSubscriptionsRequest source) {

        StructureValue jsonObject = new StructureValue();
        // Names the SetSubscriptions operation on the same service path that the
        // SetNotificationSubscriptions marshaller uses.
        ClientRequest request = new ClientRequest("com.amazon.mobilepushfrontendexternal.MobilePushFrontendExternalService.SetSubscriptions", jsonObject);

        // A null source sends an empty body, with neither id key written.
        if (source == null) {
            return request;
        }

        // Both ids are always present for a non-null source; for example, a null marketplaceId
        // goes out as "marketplaceId": null.
        if (source.getMarketplaceId() != null) {
            jsonObject.put("marketplaceId", new StringValue(source.getMarketplaceId()));
        }
        else {
            jsonObject.put("marketplaceId", new NullValue());
        }
        if (source.getApplicationInstallId() != null) {
            jsonObject.put("applicationInstallId", new StringValue(source.getApplicationInstallId()));
        }
        else {
            jsonObject.put("applicationInstallId", new NullValue());
        }
        // A null list drops the subscriptions key, while an empty list sends an empty list.
        if (source.getSubscriptions() != null) {
            ListValue subscriptionList = new ListValue();
            jsonObject.put("subscriptions", subscriptionList);
            // Each element must be non-null; a null one throws NullPointerException at
            // isSubscribed().
            for (PushNotificationSubscription subscription : source.getSubscriptions()) {
                StructureValue subscriptionStructure = new StructureValue();
                // Booleans and the integer color are written unconditionally, so they always carry
                // whatever their getters return.
                subscriptionStructure.put("subscribed", new BooleanValue(subscription.isSubscribed()));
                if (subscription.getTitle() != null) {
                    subscriptionStructure.put("title", new StringValue(subscription.getTitle()));
                }
                else {
                    subscriptionStructure.put("title", new NullValue());
                }
                if (subscription.getGroupId() != null) {
                    subscriptionStructure.put("groupId", new StringValue(subscription.getGroupId()));
                }
                else {
                    subscriptionStructure.put("groupId", new NullValue());
                }
                if (subscription.getSubscriptionId() != null) {
                    subscriptionStructure.put("subscriptionId", new StringValue(subscription.getSubscriptionId()));
                }
                else {
                    subscriptionStructure.put("subscriptionId", new NullValue());
                }
                subscriptionStructure.put("requiresUserRecognized", new BooleanValue(subscription.isRequiresUserRecognized()));
                // Null details leave out the details key. Non-null details always carry text,
                // possibly as null, and lineBreak.
                if (subscription.getDetails() != null) {
                    StructureValue detailsStructure = new StructureValue();
                    subscriptionStructure.put("details", detailsStructure);
                    if (subscription.getDetails().getText() != null) {
                        detailsStructure.put("text", new StringValue(subscription.getDetails().getText()));
                    }
                    else {
                        detailsStructure.put("text", new NullValue());
                    }
                    // Null attributes leave out the attributes key. Otherwise all five attribute
                    // keys are written, with null strings sent as NullValue.
                    if (subscription.getDetails().getAttributes() != null) {
                        StructureValue attributesStructure = new StructureValue();
                        detailsStructure.put("attributes", attributesStructure);
                        if (subscription.getDetails().getAttributes().getLinkUrl() != null) {
                            attributesStructure.put("linkUrl", new StringValue(subscription.getDetails().getAttributes().getLinkUrl()));
                        }
                        else {
                            attributesStructure.put("linkUrl", new NullValue());
                        }
                        attributesStructure.put("color", new IntegerValue(subscription.getDetails().getAttributes().getColor()));
                        if (subscription.getDetails().getAttributes().getSize() != null) {
                            attributesStructure.put("size", new StringValue(subscription.getDetails().getAttributes().getSize()));
                        }
                        else {
                            attributesStructure.put("size", new NullValue());
                        }
                        if (subscription.getDetails().getAttributes().getStyle() != null) {
                            attributesStructure.put("style", new StringValue(subscription.getDetails().getAttributes().getStyle()));
                        }
                        else {
                            attributesStructure.put("style", new NullValue());
                        }
                        attributesStructure.put("allowTruncation", new BooleanValue(subscription.getDetails().getAttributes().isAllowTruncation()));
                    }
                    // Written last but still inside the details branch, so it appears only when
                    // details exist.
                    detailsStructure.put("lineBreak", new BooleanValue(subscription.getDetails().isLineBreak()));
                }
                // The output list keeps the input order and length.
                subscriptionList.add(subscriptionStructure);
            }
        }

        return request;
    }
}
