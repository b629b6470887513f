/*
 * Builds the ClientRequest for the SetNotificationSubscriptions operation from a
 * SetNotificationSubscriptionsRequest, copying its subscription list and applicationInstallId into
 * a StructureValue body. Nullable string fields are written as NullValue rather than dropped, so
 * those keys are present for each marshalled subscription. Boolean and integer fields are written
 * with no null check. Nested objects (the subscriptions list, details and attributes) are left out
 * entirely when null.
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
import com.amazon.mobilepushfrontend.SetNotificationSubscriptionsRequest;
import com.amazon.mobilepushfrontend.TextAttributes;

public class SetNotificationSubscriptionsRequestMarshaller implements Marshaller<SetNotificationSubscriptionsRequest> {

    public ClientRequest marshal(SetNotificationSubscriptionsRequest source) {

        StructureValue jsonObject = new StructureValue();
        ClientRequest request = new ClientRequest("com.amazon.mobilepushfrontendexternal.MobilePushFrontendExternalService.SetNotificationSubscriptions", jsonObject);

        // A null source yields a request whose body is an empty structure, without even
        // applicationInstallId.
        if (source == null) {
            return request;
        }

        // A null list leaves out the subscriptions key altogether, whereas an empty list sends an
        // empty list.
        if (source.getSubscriptions() != null) {
            ListValue subscriptionList = new ListValue();
            jsonObject.put("subscriptions", subscriptionList);
            // Elements must be non-null; a null element throws NullPointerException at its first
            // getter call.
            for (PushNotificationSubscription subscription : source.getSubscriptions()) {
                StructureValue subscriptionStructure = new StructureValue();
                if (subscription.getTitle() != null) {
                    subscriptionStructure.put("title", new StringValue(subscription.getTitle()));
                }
                else {
                    // Example: a subscription whose title is null is sent as "title": null, not
                    // left out.
                    subscriptionStructure.put("title", new NullValue());
                }
                if (subscription.getGroupId() != null) {
                    subscriptionStructure.put("groupId", new StringValue(subscription.getGroupId()));
                }
                else {
                    subscriptionStructure.put("groupId", new NullValue());
                }
                // Written for every subscription with no null check.
                subscriptionStructure.put("subscribed", new BooleanValue(subscription.isSubscribed()));
                if (subscription.getDetails() != null) {
                    StructureValue detailsStructure = new StructureValue();
                    subscriptionStructure.put("details", detailsStructure);
                    // lineBreak is always written for details. When attributes exist,
                    // allowTruncation and color are always written too. Only the string fields can
                    // go out as null.
                    detailsStructure.put("lineBreak", new BooleanValue(subscription.getDetails().isLineBreak()));
                    // A null attributes object leaves the attributes key out of details instead of
                    // sending null.
                    if (subscription.getDetails().getAttributes() != null) {
                        StructureValue attributesStructure = new StructureValue();
                        detailsStructure.put("attributes", attributesStructure);
                        attributesStructure.put("allowTruncation", new BooleanValue(subscription.getDetails().getAttributes().isAllowTruncation()));
                        if (subscription.getDetails().getAttributes().getLinkUrl() != null) {
                            attributesStructure.put("linkUrl", new StringValue(subscription.getDetails().getAttributes().getLinkUrl()));
                        }
                        else {
                            attributesStructure.put("linkUrl", new NullValue());
                        }
                        attributesStructure.put("color", new IntegerValue(subscription.getDetails().getAttributes().getColor()));
                        if (subscription.getDetails().getAttributes().getStyle() != null) {
                            attributesStructure.put("style", new StringValue(subscription.getDetails().getAttributes().getStyle()));
                        }
                        else {
                            attributesStructure.put("style", new NullValue());
                        }
                        if (subscription.getDetails().getAttributes().getSize() != null) {
                            attributesStructure.put("size", new StringValue(subscription.getDetails().getAttributes().getSize()));
                        }
                        else {
                            attributesStructure.put("size", new NullValue());
                        }
                    }
                    // text is written after attributes but is still present for every non-null
                    // details, either as a string or as null.
                    if (subscription.getDetails().getText() != null) {
                        detailsStructure.put("text", new StringValue(subscription.getDetails().getText()));
                    }
                    else {
                        detailsStructure.put("text", new NullValue());
                    }
                }
                if (subscription.getSubscriptionId() != null) {
                    subscriptionStructure.put("subscriptionId", new StringValue(subscription.getSubscriptionId()));
                }
                else {
                    subscriptionStructure.put("subscriptionId", new NullValue());
                }
                subscriptionStructure.put("requiresUserRecognized", new BooleanValue(subscription.isRequiresUserRecognized()));
                // Appended in source order, so the sent list matches the input list index for
                // index.
                subscriptionList.add(subscriptionStructure);
            }
        }
        // Unlike subscriptions, this key is always present when source is non-null, either as a
        // string or as null.
        if (source.getApplicationInstallId() != null) {
            jsonObject.put("applicationInstallId", new StringValue(source.getApplicationInstallId()));
        }
        else {
            jsonObject.put("applicationInstallId", new NullValue());
        }

        return request;
    }
}
