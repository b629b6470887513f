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
            StringValue string_value_1 = new StringValue(object.getMarketplaceId());
            jsonObject.put("marketplaceId", string_value_1);
        }
        else {
            NullValue null_value_1 = new NullValue();
            jsonObject.put("marketplaceId", null_value_1);
        }
        if (object.getApplicationInstallId() != null) {
            StringValue string_value_6 = new StringValue(object.getApplicationInstallId());
            jsonObject.put("applicationInstallId", string_value_6);
        }
        else {
            NullValue null_value_6 = new NullValue();
            jsonObject.put("applicationInstallId", null_value_6);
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
                BooleanValue boolean_value_13 = new BooleanValue(element_item_11.isSubscribed());
                structure_value_12.put("subscribed", boolean_value_13);
                // Null strings inside an element become explicit JSON nulls rather than missing
                // keys.
                if (element_item_11.getTitle() != null) {
                    StringValue string_value_16 = new StringValue(element_item_11.getTitle());
                    structure_value_12.put("title", string_value_16);
                }
                else {
                    NullValue null_value_16 = new NullValue();
                    structure_value_12.put("title", null_value_16);
                }
                if (element_item_11.getGroupId() != null) {
                    StringValue string_value_21 = new StringValue(element_item_11.getGroupId());
                    structure_value_12.put("groupId", string_value_21);
                }
                else {
                    NullValue null_value_21 = new NullValue();
                    structure_value_12.put("groupId", null_value_21);
                }
                if (element_item_11.getSubscriptionId() != null) {
                    StringValue string_value_26 = new StringValue(element_item_11.getSubscriptionId());
                    structure_value_12.put("subscriptionId", string_value_26);
                }
                else {
                    NullValue null_value_26 = new NullValue();
                    structure_value_12.put("subscriptionId", null_value_26);
                }
                BooleanValue boolean_value_31 = new BooleanValue(element_item_11.isRequiresUserRecognized());
                structure_value_12.put("requiresUserRecognized", boolean_value_31);
                // A null details object is left out entirely rather than sent as null; the same
                // holds for attributes below.
                if (element_item_11.getDetails() != null) {
                    StructureValue structure_value_34 = new StructureValue();
                    structure_value_12.put("details", structure_value_34);
                    if (element_item_11.getDetails().getText() != null) {
                        StringValue string_value_38 = new StringValue(element_item_11.getDetails().getText());
                        structure_value_34.put("text", string_value_38);
                    }
                    else {
                        NullValue null_value_38 = new NullValue();
                        structure_value_34.put("text", null_value_38);
                    }
                    if (element_item_11.getDetails().getAttributes() != null) {
                        StructureValue structure_value_43 = new StructureValue();
                        structure_value_34.put("attributes", structure_value_43);
                        if (element_item_11.getDetails().getAttributes().getLinkUrl() != null) {
                            StringValue string_value_47 = new StringValue(element_item_11.getDetails().getAttributes().getLinkUrl());
                            structure_value_43.put("linkUrl", string_value_47);
                        }
                        else {
                            NullValue null_value_47 = new NullValue();
                            structure_value_43.put("linkUrl", null_value_47);
                        }
                        IntegerValue integer_value_52 = new IntegerValue(element_item_11.getDetails().getAttributes().getColor());
                        structure_value_43.put("color", integer_value_52);
                        if (element_item_11.getDetails().getAttributes().getSize() != null) {
                            StringValue string_value_57 = new StringValue(element_item_11.getDetails().getAttributes().getSize());
                            structure_value_43.put("size", string_value_57);
                        }
                        else {
                            NullValue null_value_57 = new NullValue();
                            structure_value_43.put("size", null_value_57);
                        }
                        if (element_item_11.getDetails().getAttributes().getStyle() != null) {
                            StringValue string_value_62 = new StringValue(element_item_11.getDetails().getAttributes().getStyle());
                            structure_value_43.put("style", string_value_62);
                        }
                        else {
                            NullValue null_value_62 = new NullValue();
                            structure_value_43.put("style", null_value_62);
                        }
                        BooleanValue boolean_value_67 = new BooleanValue(element_item_11.getDetails().getAttributes().isAllowTruncation());
                        structure_value_43.put("allowTruncation", boolean_value_67);
                    }
                    // lineBreak is written whether or not attributes was present.
                    BooleanValue boolean_value_72 = new BooleanValue(element_item_11.getDetails().isLineBreak());
                    structure_value_34.put("lineBreak", boolean_value_72);
                }
                list_value_11.add(structure_value_12);
            }
        }

        return request;
    }
}
