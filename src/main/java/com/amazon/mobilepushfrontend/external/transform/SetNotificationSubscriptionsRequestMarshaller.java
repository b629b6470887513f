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
                    StringValue string_value_3 = new StringValue(element_item_1.getTitle());
                    structure_value_2.put("title", string_value_3);
                }
                else {
                    NullValue null_value_3 = new NullValue();
                    structure_value_2.put("title", null_value_3);
                }
                if (element_item_1.getGroupId() != null) {
                    StringValue string_value_8 = new StringValue(element_item_1.getGroupId());
                    structure_value_2.put("groupId", string_value_8);
                }
                else {
                    NullValue null_value_8 = new NullValue();
                    structure_value_2.put("groupId", null_value_8);
                }
                // Boolean and color values are written with no null branch, so they are always
                // present in the body.
                BooleanValue boolean_value_13 = new BooleanValue(element_item_1.isSubscribed());
                structure_value_2.put("subscribed", boolean_value_13);
                // Unlike strings, a null details or attributes object is left out rather than sent
                // as null.
                if (element_item_1.getDetails() != null) {
                    StructureValue structure_value_16 = new StructureValue();
                    structure_value_2.put("details", structure_value_16);
                    BooleanValue boolean_value_17 = new BooleanValue(element_item_1.getDetails().isLineBreak());
                    structure_value_16.put("lineBreak", boolean_value_17);
                    // When attributes is null, the details object still carries lineBreak and
                    // text.
                    if (element_item_1.getDetails().getAttributes() != null) {
                        StructureValue structure_value_21 = new StructureValue();
                        structure_value_16.put("attributes", structure_value_21);
                        BooleanValue boolean_value_22 = new BooleanValue(element_item_1.getDetails().getAttributes().isAllowTruncation());
                        structure_value_21.put("allowTruncation", boolean_value_22);
                        if (element_item_1.getDetails().getAttributes().getLinkUrl() != null) {
                            StringValue string_value_28 = new StringValue(element_item_1.getDetails().getAttributes().getLinkUrl());
                            structure_value_21.put("linkUrl", string_value_28);
                        }
                        else {
                            NullValue null_value_28 = new NullValue();
                            structure_value_21.put("linkUrl", null_value_28);
                        }
                        IntegerValue integer_value_33 = new IntegerValue(element_item_1.getDetails().getAttributes().getColor());
                        structure_value_21.put("color", integer_value_33);
                        if (element_item_1.getDetails().getAttributes().getStyle() != null) {
                            StringValue string_value_38 = new StringValue(element_item_1.getDetails().getAttributes().getStyle());
                            structure_value_21.put("style", string_value_38);
                        }
                        else {
                            NullValue null_value_38 = new NullValue();
                            structure_value_21.put("style", null_value_38);
                        }
                        if (element_item_1.getDetails().getAttributes().getSize() != null) {
                            StringValue string_value_43 = new StringValue(element_item_1.getDetails().getAttributes().getSize());
                            structure_value_21.put("size", string_value_43);
                        }
                        else {
                            NullValue null_value_43 = new NullValue();
                            structure_value_21.put("size", null_value_43);
                        }
                    }
                    if (element_item_1.getDetails().getText() != null) {
                        StringValue string_value_48 = new StringValue(element_item_1.getDetails().getText());
                        structure_value_16.put("text", string_value_48);
                    }
                    else {
                        NullValue null_value_48 = new NullValue();
                        structure_value_16.put("text", null_value_48);
                    }
                }
                if (element_item_1.getSubscriptionId() != null) {
                    StringValue string_value_53 = new StringValue(element_item_1.getSubscriptionId());
                    structure_value_2.put("subscriptionId", string_value_53);
                }
                else {
                    NullValue null_value_53 = new NullValue();
                    structure_value_2.put("subscriptionId", null_value_53);
                }
                BooleanValue boolean_value_58 = new BooleanValue(element_item_1.isRequiresUserRecognized());
                structure_value_2.put("requiresUserRecognized", boolean_value_58);
                list_value_1.add(structure_value_2);
            }
        }
        // A null applicationInstallId is sent as JSON null rather than omitted, so this key is
        // present whenever the request is non-null.
        if (object.getApplicationInstallId() != null) {
            StringValue string_value_63 = new StringValue(object.getApplicationInstallId());
            jsonObject.put("applicationInstallId", string_value_63);
        }
        else {
            NullValue null_value_63 = new NullValue();
            jsonObject.put("applicationInstallId", null_value_63);
        }

        return request;
    }
}
