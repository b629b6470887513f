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
import com.amazon.mobilepushfrontend.SetNotificationSubscriptionsRequest;
import com.amazon.mobilepushfrontend.TextAttributes;

/**
 * Builds the SetNotificationSubscriptions request body from a SetNotificationSubscriptionsRequest.
 * Its elements have the same shape as those in SetSubscriptions, but there is no marketplaceId at
 * the top level.
 */
public class SetNotificationSubscriptionsRequestMarshaller implements Marshaller<SetNotificationSubscriptionsRequest> {

    public ClientRequest marshal(SetNotificationSubscriptionsRequest object) {

        StructureValue jsonObject = new StructureValue();
        // This operation name selects the remote call and must match the service exactly.
        ClientRequest request = new ClientRequest("com.amazon.mobilepushfrontendexternal.MobilePushFrontendExternalService.SetNotificationSubscriptions", jsonObject);

        // A null request still produces a request for this operation, with an empty body.
        if (object == null) {
            return request;
        }

        // A null list leaves the "subscriptions" key out entirely, while an empty list sends an
        // empty array. Elements must not be null, because each one is dereferenced.
        if (object.getSubscriptions() != null) {
            ListValue list_value_1 = new ListValue();
            jsonObject.put("subscriptions", list_value_1);
            for (PushNotificationSubscription element_item_1 : object.getSubscriptions()) {
                StructureValue structure_value_2 = new StructureValue();
                // Null strings are sent as explicit JSON nulls, so every string key is present in
                // every element.
                if (element_item_1.getTitle() != null) {
                    structure_value_2.put("title", new StringValue(element_item_1.getTitle()));
                }
                else {
                    structure_value_2.put("title", new NullValue());
                }
                if (element_item_1.getGroupId() != null) {
                    structure_value_2.put("groupId", new StringValue(element_item_1.getGroupId()));
                }
                else {
                    structure_value_2.put("groupId", new NullValue());
                }
                // Boolean and color values are written with no null branch, so they are always
                // present in the body.
                structure_value_2.put("subscribed", new BooleanValue(element_item_1.isSubscribed()));
                // Unlike strings, a null details or attributes object is left out rather than sent
                // as null.
                if (element_item_1.getDetails() != null) {
                    StructureValue structure_value_16 = new StructureValue();
                    structure_value_2.put("details", structure_value_16);
                    structure_value_16.put("lineBreak", new BooleanValue(element_item_1.getDetails().isLineBreak()));
                    // When attributes is null, the details object still carries lineBreak and
                    // text.
                    if (element_item_1.getDetails().getAttributes() != null) {
                        StructureValue structure_value_21 = new StructureValue();
                        structure_value_16.put("attributes", structure_value_21);
                        structure_value_21.put("allowTruncation", new BooleanValue(element_item_1.getDetails().getAttributes().isAllowTruncation()));
                        if (element_item_1.getDetails().getAttributes().getLinkUrl() != null) {
                            structure_value_21.put("linkUrl", new StringValue(element_item_1.getDetails().getAttributes().getLinkUrl()));
                        }
                        else {
                            structure_value_21.put("linkUrl", new NullValue());
                        }
                        structure_value_21.put("color", new IntegerValue(element_item_1.getDetails().getAttributes().getColor()));
                        if (element_item_1.getDetails().getAttributes().getStyle() != null) {
                            structure_value_21.put("style", new StringValue(element_item_1.getDetails().getAttributes().getStyle()));
                        }
                        else {
                            structure_value_21.put("style", new NullValue());
                        }
                        if (element_item_1.getDetails().getAttributes().getSize() != null) {
                            structure_value_21.put("size", new StringValue(element_item_1.getDetails().getAttributes().getSize()));
                        }
                        else {
                            structure_value_21.put("size", new NullValue());
                        }
                    }
                    if (element_item_1.getDetails().getText() != null) {
                        structure_value_16.put("text", new StringValue(element_item_1.getDetails().getText()));
                    }
                    else {
                        structure_value_16.put("text", new NullValue());
                    }
                }
                if (element_item_1.getSubscriptionId() != null) {
                    structure_value_2.put("subscriptionId", new StringValue(element_item_1.getSubscriptionId()));
                }
                else {
                    structure_value_2.put("subscriptionId", new NullValue());
                }
                structure_value_2.put("requiresUserRecognized", new BooleanValue(element_item_1.isRequiresUserRecognized()));
                list_value_1.add(structure_value_2);
            }
        }
        // A null applicationInstallId is sent as JSON null rather than omitted, so this key is
        // present whenever the request is non-null.
        if (object.getApplicationInstallId() != null) {
            jsonObject.put("applicationInstallId", new StringValue(object.getApplicationInstallId()));
        }
        else {
            jsonObject.put("applicationInstallId", new NullValue());
        }

        return request;
    }
}
