/*
 * Turns the JSON text of a service reply into a GetNotificationSubscriptionsResponse, or an error
 * reply into a typed CoralException. UnmarshalOutput reads four optional top-level keys. Two are
 * HyperText blocks (message and helpLink). Two are arrays whose elements become
 * PushNotificationSubscription and PushNotificationSubscriptionGroup objects, each with an
 * optional HyperText details block. The same text-plus-attributes parsing is written out inline
 * four times, so a change to the HyperText layout has to be made in each copy. A JSONException
 * from either method is rethrown wrapped in NativeException.
 */
package com.amazon.mobilepushfrontend.external.transform;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Unmarshaller;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.CoralUnknownException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.mobilepushfrontend.DependencyException;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsResponse;
import com.amazon.mobilepushfrontend.HyperText;
import com.amazon.mobilepushfrontend.InvalidApplicationIdentification;
import com.amazon.mobilepushfrontend.InvalidRequest;
import com.amazon.mobilepushfrontend.PushNotificationSubscription;
import com.amazon.mobilepushfrontend.PushNotificationSubscriptionGroup;
import com.amazon.mobilepushfrontend.TextAttributes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSubscriptionsUnmarshaller implements Unmarshaller {

    // Unmarshal Output
    public ClientOutput UnmarshalOutput(String result) throws NativeException {

        // Every key is optional: a missing key leaves the matching setter uncalled, so that
        // property keeps whatever default the model object has. A key that is present but holds
        // the wrong JSON type makes its getter throw JSONException, which aborts the whole parse
        // rather than skipping that field.
        try {
            // Text that does not parse as a JSON object fails here and surfaces as
            // NativeException.
            JSONObject rootJsonObj = new JSONObject(result);
            // Serves as the loop bound for both arrays below and is reassigned from each array's
            // length before its loop.
            int arrayLen = 0;
            GetNotificationSubscriptionsResponse getNotificationSubscriptionsResponse = new GetNotificationSubscriptionsResponse();

            // On success, message is an object with text, attributes and lineBreak; in
            // UnmarshalException the same key is a plain string.
            if (rootJsonObj.has("message")) {
                // has() is true even when the value is JSON null, and in that case getJSONObject
                // throws and the parse fails.
                JSONObject jsonObj = rootJsonObj.getJSONObject("message");
                HyperText hyperText = new HyperText();
                if (jsonObj.has("text")) {
                    hyperText.setText(jsonObj.getString("text"));
                }
                if (jsonObj.has("attributes")) {
                    JSONObject attributesJson = jsonObj.getJSONObject("attributes");
                    // A TextAttributes is attached only when the attributes key exists; its absent
                    // sub-keys stay at the model defaults.
                    TextAttributes textAttributes = new TextAttributes();
                    if (attributesJson.has("linkUrl")) {
                        textAttributes.setLinkUrl(attributesJson.getString("linkUrl"));
                    }
                    if (attributesJson.has("color")) {
                        // color is read as an int, while size and style are read as strings.
                        textAttributes.setColor(attributesJson.getInt("color"));
                    }
                    if (attributesJson.has("size")) {
                        textAttributes.setSize(attributesJson.getString("size"));
                    }
                    if (attributesJson.has("style")) {
                        textAttributes.setStyle(attributesJson.getString("style"));
                    }
                    if (attributesJson.has("allowTruncation")) {
                        textAttributes.setAllowTruncation(attributesJson.getBoolean("allowTruncation"));
                    }
                    hyperText.setAttributes(textAttributes);
                }
                if (jsonObj.has("lineBreak")) {
                    hyperText.setLineBreak(jsonObj.getBoolean("lineBreak"));
                }
                getNotificationSubscriptionsResponse.setMessage(hyperText);
            }
            // helpLink uses the same HyperText layout as message and is parsed by an identical
            // copy of that code.
            if (rootJsonObj.has("helpLink")) {
                JSONObject jsonObj = rootJsonObj.getJSONObject("helpLink");
                HyperText hyperText = new HyperText();
                if (jsonObj.has("text")) {
                    hyperText.setText(jsonObj.getString("text"));
                }
                if (jsonObj.has("attributes")) {
                    JSONObject attributesJson = jsonObj.getJSONObject("attributes");
                    TextAttributes textAttributes = new TextAttributes();
                    if (attributesJson.has("linkUrl")) {
                        textAttributes.setLinkUrl(attributesJson.getString("linkUrl"));
                    }
                    if (attributesJson.has("color")) {
                        textAttributes.setColor(attributesJson.getInt("color"));
                    }
                    if (attributesJson.has("size")) {
                        textAttributes.setSize(attributesJson.getString("size"));
                    }
                    if (attributesJson.has("style")) {
                        textAttributes.setStyle(attributesJson.getString("style"));
                    }
                    if (attributesJson.has("allowTruncation")) {
                        textAttributes.setAllowTruncation(attributesJson.getBoolean("allowTruncation"));
                    }
                    hyperText.setAttributes(textAttributes);
                }
                if (jsonObj.has("lineBreak")) {
                    hyperText.setLineBreak(jsonObj.getBoolean("lineBreak"));
                }
                getNotificationSubscriptionsResponse.setHelpLink(hyperText);
            }
            // Example: "subscriptions": [a, b] yields a two-element list in array order. An empty
            // array yields an empty list that is still set. A missing key leaves subscriptions
            // unset.
            if (rootJsonObj.has("subscriptions")) {
                JSONArray jsonArray = rootJsonObj.getJSONArray("subscriptions");
                arrayLen = jsonArray.length();
                List<PushNotificationSubscription> subscriptions = new ArrayList<PushNotificationSubscription>();
                for (int i = 0; i < arrayLen; i++) {
                    // Each element is fetched with getString and parsed again as its own
                    // JSONObject, so every element's text must form a complete JSON object.
                    JSONObject jsonObj = new JSONObject(jsonArray.getString(i));

                    // A new object per element, so fields missing from one element stay at
                    // defaults instead of carrying over from the previous element.
                    PushNotificationSubscription pushNotificationSubscription = new PushNotificationSubscription();
                    if (jsonObj.has("subscribed")) {
                        pushNotificationSubscription.setSubscribed(jsonObj.getBoolean("subscribed"));
                    }
                    if (jsonObj.has("title")) {
                        pushNotificationSubscription.setTitle(jsonObj.getString("title"));
                    }
                    if (jsonObj.has("groupId")) {
                        pushNotificationSubscription.setGroupId(jsonObj.getString("groupId"));
                    }
                    if (jsonObj.has("subscriptionId")) {
                        pushNotificationSubscription.setSubscriptionId(jsonObj.getString("subscriptionId"));
                    }
                    if (jsonObj.has("requiresUserRecognized")) {
                        pushNotificationSubscription.setRequiresUserRecognized(jsonObj.getBoolean("requiresUserRecognized"));
                    }
                    // details has the same text, attributes and lineBreak layout as message.
                    if (jsonObj.has("details")) {
                        JSONObject detailsJson = jsonObj.getJSONObject("details");
                        HyperText hyperText = new HyperText();
                        if (detailsJson.has("text")) {
                            hyperText.setText(detailsJson.getString("text"));
                        }
                        if (detailsJson.has("attributes")) {
                            JSONObject attributesJson = detailsJson.getJSONObject("attributes");
                            TextAttributes textAttributes = new TextAttributes();
                            if (attributesJson.has("linkUrl")) {
                                textAttributes.setLinkUrl(attributesJson.getString("linkUrl"));
                            }
                            if (attributesJson.has("color")) {
                                textAttributes.setColor(attributesJson.getInt("color"));
                            }
                            if (attributesJson.has("size")) {
                                textAttributes.setSize(attributesJson.getString("size"));
                            }
                            if (attributesJson.has("style")) {
                                textAttributes.setStyle(attributesJson.getString("style"));
                            }
                            if (attributesJson.has("allowTruncation")) {
                                textAttributes.setAllowTruncation(attributesJson.getBoolean("allowTruncation"));
                            }
                            hyperText.setAttributes(textAttributes);
                        }
                        if (detailsJson.has("lineBreak")) {
                            hyperText.setLineBreak(detailsJson.getBoolean("lineBreak"));
                        }
                        pushNotificationSubscription.setDetails(hyperText);
                    }
                    // Added even when the element had none of the known keys, so a completed parse
                    // gives a list exactly as long as the array.
                    subscriptions.add(pushNotificationSubscription);
                }
                getNotificationSubscriptionsResponse.setSubscriptions(subscriptions);
            }
            if (rootJsonObj.has("subscriptionGroups")) {
                JSONArray jsonArray = rootJsonObj.getJSONArray("subscriptionGroups");
                arrayLen = jsonArray.length();
                List<PushNotificationSubscriptionGroup> subscriptionGroups = new ArrayList<PushNotificationSubscriptionGroup>();
                for (int i = 0; i < arrayLen; i++) {
                    // Same read-as-string-then-reparse step as for subscriptions.
                    JSONObject jsonObj = new JSONObject(jsonArray.getString(i));

                    PushNotificationSubscriptionGroup pushNotificationSubscriptionGroup = new PushNotificationSubscriptionGroup();
                    if (jsonObj.has("title")) {
                        pushNotificationSubscriptionGroup.setTitle(jsonObj.getString("title"));
                    }
                    if (jsonObj.has("details")) {
                        JSONObject detailsJson = jsonObj.getJSONObject("details");
                        HyperText hyperText = new HyperText();
                        if (detailsJson.has("text")) {
                            hyperText.setText(detailsJson.getString("text"));
                        }
                        if (detailsJson.has("attributes")) {
                            JSONObject attributesJson = detailsJson.getJSONObject("attributes");
                            TextAttributes textAttributes = new TextAttributes();
                            if (attributesJson.has("linkUrl")) {
                                textAttributes.setLinkUrl(attributesJson.getString("linkUrl"));
                            }
                            if (attributesJson.has("color")) {
                                textAttributes.setColor(attributesJson.getInt("color"));
                            }
                            if (attributesJson.has("size")) {
                                textAttributes.setSize(attributesJson.getString("size"));
                            }
                            if (attributesJson.has("style")) {
                                textAttributes.setStyle(attributesJson.getString("style"));
                            }
                            if (attributesJson.has("allowTruncation")) {
                                textAttributes.setAllowTruncation(attributesJson.getBoolean("allowTruncation"));
                            }
                            hyperText.setAttributes(textAttributes);
                        }
                        if (detailsJson.has("lineBreak")) {
                            hyperText.setLineBreak(detailsJson.getBoolean("lineBreak"));
                        }
                        pushNotificationSubscriptionGroup.setDetails(hyperText);
                    }
                    // Read after details here, but key order in the JSON does not matter because
                    // each key is looked up by name.
                    if (jsonObj.has("groupId")) {
                        pushNotificationSubscriptionGroup.setGroupId(jsonObj.getString("groupId"));
                    }
                    subscriptionGroups.add(pushNotificationSubscriptionGroup);
                }
                getNotificationSubscriptionsResponse.setSubscriptionGroups(subscriptionGroups);
            }
            // The response reflects whichever of the four keys were present; an input of {} yields
            // a response with nothing set.
            return getNotificationSubscriptionsResponse;

        } catch (JSONException e) {
            // Wrapping gives callers one failure type, matching the declared throws
            // NativeException.
            throw new NativeException(e);
        }
    }

    // Unmarshal Exception
    public CoralException UnmarshalException(String result) throws NativeException {

        // Maps an error body to one of three service exceptions by the suffix of its __type
        // string.
        try {
            JSONObject rootJsonObj = new JSONObject(result);
            // __type is required: if it is missing, getString throws and the call fails with
            // NativeException rather than returning an exception object.
            String type = rootJsonObj.getString("__type");
            // message is optional and is read as a plain string; without it the exception gets an
            // empty message.
            String msg = "";
            if (rootJsonObj.has("message")) {
                msg = rootJsonObj.getString("message");
            }
            // Suffix matching accepts a qualified type name: a __type ending in "#InvalidRequest"
            // or ".InvalidRequest" yields InvalidRequest. None of the three suffixes ends with
            // another, so the order of these checks does not change the result.
            if (type.endsWith("InvalidRequest")) {
                return new InvalidRequest(msg);
            }
            if (type.endsWith("InvalidApplicationIdentification")) {
                return new InvalidApplicationIdentification(msg);
            }
            if (type.endsWith("DependencyException")) {
                return new DependencyException(msg);
            }
            // An unrecognised type keeps the raw type name and the whole original body for the
            // caller.
            return new CoralUnknownException(type, result);
        } catch (JSONException e) {
            throw new NativeException(e);
        }
    }
}
