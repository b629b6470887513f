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

/**
 * Builds the SetSubscriptions request body. Its elements have the same shape as those in
 * SetNotificationSubscriptions, with marketplaceId added at the top level.
 */
public class SetSubscriptionsRequestMarshaller implements Marshaller<SetSubscriptionsRequest> {

    public ClientRequest marshal(SetSubscriptionsRequest object) {

        StructureValue jsonObject = new StructureValue();
        // This operation name selects the remote call and must match the service exactly.
        ClientRequest request = new ClientRequest("com.amazon.mobilepushfrontendexternal.MobilePushFrontendExternalService.SetSubscriptions", jsonObject);

        // A null request still produces a request for this operation, with an empty body.
        if (object == null) {
            return request;
        }

        // Null top-level strings are sent as JSON null, so marketplaceId and applicationInstallId
        // are both present whenever the request is non-null.
        if (object.getMarketplaceId() != null) {
            jsonObject.put("marketplaceId", new StringValue(object.getMarketplaceId()));
        }
        else {
            jsonObject.put("marketplaceId", new NullValue());
        }
        if (object.getApplicationInstallId() != null) {
            jsonObject.put("applicationInstallId", new StringValue(object.getApplicationInstallId()));
        }
        else {
            jsonObject.put("applicationInstallId", new NullValue());
        }
        // A null list leaves the "subscriptions" key out, while an empty list sends an empty
        // array. Elements must not be null, because each one is dereferenced.
        if (object.getSubscriptions() != null) {
            ListValue list_value_11 = new ListValue();
            jsonObject.put("subscriptions", list_value_11);
            for (PushNotificationSubscription element_item_11 : object.getSubscriptions()) {
                StructureValue structure_value_12 = new StructureValue();
                // subscribed, requiresUserRecognized, color, allowTruncation and lineBreak have no
                // null branch and are always written.
                structure_value_12.put("subscribed", new BooleanValue(element_item_11.isSubscribed()));
                // Null strings inside an element become explicit JSON nulls rather than missing
                // keys.
                if (element_item_11.getTitle() != null) {
                    structure_value_12.put("title", new StringValue(element_item_11.getTitle()));
                }
                else {
                    structure_value_12.put("title", new NullValue());
                }
                if (element_item_11.getGroupId() != null) {
                    structure_value_12.put("groupId", new StringValue(element_item_11.getGroupId()));
                }
                else {
                    structure_value_12.put("groupId", new NullValue());
                }
                if (element_item_11.getSubscriptionId() != null) {
                    structure_value_12.put("subscriptionId", new StringValue(element_item_11.getSubscriptionId()));
                }
                else {
                    structure_value_12.put("subscriptionId", new NullValue());
                }
                structure_value_12.put("requiresUserRecognized", new BooleanValue(element_item_11.isRequiresUserRecognized()));
                // A null details object is left out entirely rather than sent as null; the same
                // holds for attributes below.
                if (element_item_11.getDetails() != null) {
                    StructureValue structure_value_34 = new StructureValue();
                    structure_value_12.put("details", structure_value_34);
                    if (element_item_11.getDetails().getText() != null) {
                        structure_value_34.put("text", new StringValue(element_item_11.getDetails().getText()));
                    }
                    else {
                        structure_value_34.put("text", new NullValue());
                    }
                    if (element_item_11.getDetails().getAttributes() != null) {
                        StructureValue structure_value_43 = new StructureValue();
                        structure_value_34.put("attributes", structure_value_43);
                        if (element_item_11.getDetails().getAttributes().getLinkUrl() != null) {
                            structure_value_43.put("linkUrl", new StringValue(element_item_11.getDetails().getAttributes().getLinkUrl()));
                        }
                        else {
                            structure_value_43.put("linkUrl", new NullValue());
                        }
                        structure_value_43.put("color", new IntegerValue(element_item_11.getDetails().getAttributes().getColor()));
                        if (element_item_11.getDetails().getAttributes().getSize() != null) {
                            structure_value_43.put("size", new StringValue(element_item_11.getDetails().getAttributes().getSize()));
                        }
                        else {
                            structure_value_43.put("size", new NullValue());
                        }
                        if (element_item_11.getDetails().getAttributes().getStyle() != null) {
                            structure_value_43.put("style", new StringValue(element_item_11.getDetails().getAttributes().getStyle()));
                        }
                        else {
                            structure_value_43.put("style", new NullValue());
                        }
                        structure_value_43.put("allowTruncation", new BooleanValue(element_item_11.getDetails().getAttributes().isAllowTruncation()));
                    }
                    // lineBreak is written whether or not attributes was present.
                    structure_value_34.put("lineBreak", new BooleanValue(element_item_11.getDetails().isLineBreak()));
                }
                list_value_11.add(structure_value_12);
            }
        }

        return request;
    }
}
