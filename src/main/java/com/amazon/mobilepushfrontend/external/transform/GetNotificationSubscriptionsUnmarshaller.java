/*
 * Parses the JSON reply of the GetNotificationSubscriptions operation into a
 * GetNotificationSubscriptionsResponse, and maps error replies to typed exceptions.
 * UnmarshalOutput reads four optional top-level keys: arrays of subscription groups and of
 * subscriptions, plus single helpLink and message objects. Each of those objects, like every
 * group's and subscription's details, becomes a HyperText built from lineBreak, text and a nested
 * TextAttributes block. An absent key leaves the matching setter uncalled. A key present with the
 * wrong JSON type raises JSONException, which both methods rewrap as NativeException.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNotificationSubscriptionsUnmarshaller implements Unmarshaller {

    @Override
    public ClientOutput UnmarshalOutput(String responsePayload) throws NativeException {
        try {
            // The payload must be a JSON object; an empty string or array text fails here and
            // becomes a NativeException.
            JSONObject originalMessage = new JSONObject(responsePayload);
            GetNotificationSubscriptionsResponse responseMessage = new GetNotificationSubscriptionsResponse();
            // An empty array still sets an empty list, whereas a missing key sets nothing on the
            // response.
            if (originalMessage.has("subscriptionGroups")) {
                JSONArray originalArray = originalMessage.getJSONArray("subscriptionGroups");
                ArrayList<PushNotificationSubscriptionGroup> responseArray = new ArrayList<PushNotificationSubscriptionGroup>();
                for (int i = 0; i < originalArray.length(); i++) {
                    // Each element is fetched with getString and parsed again as its own
                    // JSONObject, so an element must yield the text of a JSON object; a plain
                    // number or word fails this parse.
                    JSONObject groupJson = new JSONObject(originalArray.getString(i));
                    PushNotificationSubscriptionGroup group = new PushNotificationSubscriptionGroup();
                    // details, helpLink and message are all decoded the same way: only the keys
                    // present are copied into the HyperText and its TextAttributes.
                    if (groupJson.has("details")) {
                        JSONObject groupDetailsJson = groupJson.getJSONObject("details");
                        HyperText groupDetails = new HyperText();
                        if (groupDetailsJson.has("lineBreak")) {
                            groupDetails.setLineBreak(groupDetailsJson.getBoolean("lineBreak"));
                        }
                        if (groupDetailsJson.has("attributes")) {
                            JSONObject groupAttributesJson = groupDetailsJson.getJSONObject("attributes");
                            TextAttributes groupAttributes = new TextAttributes();
                            if (groupAttributesJson.has("allowTruncation")) {
                                groupAttributes.setAllowTruncation(groupAttributesJson.getBoolean("allowTruncation"));
                            }
                            if (groupAttributesJson.has("linkUrl")) {
                                groupAttributes.setLinkUrl(groupAttributesJson.getString("linkUrl"));
                            }
                            if (groupAttributesJson.has("color")) {
                                // color is read with getInt, so 255 or "255" sets 255, a
                                // fractional number is truncated, and a word such as "red" throws,
                                // losing the whole response as a NativeException.
                                groupAttributes.setColor(groupAttributesJson.getInt("color"));
                            }
                            if (groupAttributesJson.has("style")) {
                                groupAttributes.setStyle(groupAttributesJson.getString("style"));
                            }
                            if (groupAttributesJson.has("size")) {
                                groupAttributes.setSize(groupAttributesJson.getString("size"));
                            }
                            // The attributes object is attached only when the attributes key
                            // exists, even if none of its five keys are present.
                            groupDetails.setAttributes(groupAttributes);
                        }
                        if (groupDetailsJson.has("text")) {
                            groupDetails.setText(groupDetailsJson.getString("text"));
                        }
                        group.setDetails(groupDetails);
                    }
                    if (groupJson.has("groupId")) {
                        group.setGroupId(groupJson.getString("groupId"));
                    }
                    if (groupJson.has("title")) {
                        group.setTitle(groupJson.getString("title"));
                    }
                    // Groups are appended in array order, so list index matches JSON index, and a
                    // group is added even when it carries none of its keys.
                    responseArray.add(group);
                }
                responseMessage.setSubscriptionGroups(responseArray);
            }
            // Subscriptions follow the group pattern, adding subscribed, subscriptionId and
            // requiresUserRecognized to title, groupId and details.
            if (originalMessage.has("subscriptions")) {
                JSONArray originalArray = originalMessage.getJSONArray("subscriptions");
                ArrayList<PushNotificationSubscription> responseArray = new ArrayList<PushNotificationSubscription>();
                for (int i = 0; i < originalArray.length(); i++) {
                    // As with groups, each element is re-parsed from the text getString returns.
                    JSONObject subscriptionJson = new JSONObject(originalArray.getString(i));
                    PushNotificationSubscription subscription = new PushNotificationSubscription();
                    if (subscriptionJson.has("title")) {
                        subscription.setTitle(subscriptionJson.getString("title"));
                    }
                    if (subscriptionJson.has("groupId")) {
                        // groupId is copied as given; nothing here checks that it matches the
                        // groupId of any entry in subscriptionGroups.
                        subscription.setGroupId(subscriptionJson.getString("groupId"));
                    }
                    if (subscriptionJson.has("subscribed")) {
                        // getBoolean accepts a JSON boolean or the strings "true" and "false"; any
                        // other value throws and aborts the parse.
                        subscription.setSubscribed(subscriptionJson.getBoolean("subscribed"));
                    }
                    if (subscriptionJson.has("details")) {
                        JSONObject subscriptionDetailsJson = subscriptionJson.getJSONObject("details");
                        HyperText subscriptionDetails = new HyperText();
                        if (subscriptionDetailsJson.has("lineBreak")) {
                            subscriptionDetails.setLineBreak(subscriptionDetailsJson.getBoolean("lineBreak"));
                        }
                        if (subscriptionDetailsJson.has("attributes")) {
                            JSONObject subscriptionAttributesJson = subscriptionDetailsJson.getJSONObject("attributes");
                            TextAttributes subscriptionAttributes = new TextAttributes();
                            if (subscriptionAttributesJson.has("allowTruncation")) {
                                subscriptionAttributes.setAllowTruncation(subscriptionAttributesJson.getBoolean("allowTruncation"));
                            }
                            if (subscriptionAttributesJson.has("linkUrl")) {
                                subscriptionAttributes.setLinkUrl(subscriptionAttributesJson.getString("linkUrl"));
                            }
                            if (subscriptionAttributesJson.has("color")) {
                                subscriptionAttributes.setColor(subscriptionAttributesJson.getInt("color"));
                            }
                            if (subscriptionAttributesJson.has("style")) {
                                subscriptionAttributes.setStyle(subscriptionAttributesJson.getString("style"));
                            }
                            if (subscriptionAttributesJson.has("size")) {
                                subscriptionAttributes.setSize(subscriptionAttributesJson.getString("size"));
                            }
                            subscriptionDetails.setAttributes(subscriptionAttributes);
                        }
                        if (subscriptionDetailsJson.has("text")) {
                            subscriptionDetails.setText(subscriptionDetailsJson.getString("text"));
                        }
                        subscription.setDetails(subscriptionDetails);
                    }
                    // subscriptionId is optional here too, so a subscription without one is still
                    // added to the list.
                    if (subscriptionJson.has("subscriptionId")) {
                        subscription.setSubscriptionId(subscriptionJson.getString("subscriptionId"));
                    }
                    if (subscriptionJson.has("requiresUserRecognized")) {
                        // Like every optional field, requiresUserRecognized is only set when
                        // present, leaving the model's own value otherwise.
                        subscription.setRequiresUserRecognized(subscriptionJson.getBoolean("requiresUserRecognized"));
                    }
                    responseArray.add(subscription);
                }
                responseMessage.setSubscriptions(responseArray);
            }
            // helpLink and message are single objects, not arrays, and neither is required for a
            // successful parse.
            if (originalMessage.has("helpLink")) {
                JSONObject helpLinkJson = originalMessage.getJSONObject("helpLink");
                HyperText helpLink = new HyperText();
                if (helpLinkJson.has("lineBreak")) {
                    helpLink.setLineBreak(helpLinkJson.getBoolean("lineBreak"));
                }
                if (helpLinkJson.has("attributes")) {
                    JSONObject helpLinkAttributesJson = helpLinkJson.getJSONObject("attributes");
                    TextAttributes helpLinkAttributes = new TextAttributes();
                    if (helpLinkAttributesJson.has("allowTruncation")) {
                        helpLinkAttributes.setAllowTruncation(helpLinkAttributesJson.getBoolean("allowTruncation"));
                    }
                    if (helpLinkAttributesJson.has("linkUrl")) {
                        helpLinkAttributes.setLinkUrl(helpLinkAttributesJson.getString("linkUrl"));
                    }
                    if (helpLinkAttributesJson.has("color")) {
                        // The same getInt rule applies to helpLink's color: a non-numeric value
                        // fails the whole reply, not just this link.
                        helpLinkAttributes.setColor(helpLinkAttributesJson.getInt("color"));
                    }
                    if (helpLinkAttributesJson.has("style")) {
                        helpLinkAttributes.setStyle(helpLinkAttributesJson.getString("style"));
                    }
                    if (helpLinkAttributesJson.has("size")) {
                        helpLinkAttributes.setSize(helpLinkAttributesJson.getString("size"));
                    }
                    helpLink.setAttributes(helpLinkAttributes);
                }
                if (helpLinkJson.has("text")) {
                    helpLink.setText(helpLinkJson.getString("text"));
                }
                responseMessage.setHelpLink(helpLink);
            }
            // At the top level of a success reply, message is a HyperText object;
            // UnmarshalException reads the same key as a plain string.
            if (originalMessage.has("message")) {
                JSONObject messageJson = originalMessage.getJSONObject("message");
                HyperText message = new HyperText();
                if (messageJson.has("lineBreak")) {
                    message.setLineBreak(messageJson.getBoolean("lineBreak"));
                }
                if (messageJson.has("attributes")) {
                    JSONObject messageAttributesJson = messageJson.getJSONObject("attributes");
                    TextAttributes messageAttributes = new TextAttributes();
                    if (messageAttributesJson.has("allowTruncation")) {
                        messageAttributes.setAllowTruncation(messageAttributesJson.getBoolean("allowTruncation"));
                    }
                    if (messageAttributesJson.has("linkUrl")) {
                        messageAttributes.setLinkUrl(messageAttributesJson.getString("linkUrl"));
                    }
                    if (messageAttributesJson.has("color")) {
                        messageAttributes.setColor(messageAttributesJson.getInt("color"));
                    }
                    if (messageAttributesJson.has("style")) {
                        messageAttributes.setStyle(messageAttributesJson.getString("style"));
                    }
                    if (messageAttributesJson.has("size")) {
                        messageAttributes.setSize(messageAttributesJson.getString("size"));
                    }
                    message.setAttributes(messageAttributes);
                }
                if (messageJson.has("text")) {
                    message.setText(messageJson.getString("text"));
                }
                responseMessage.setMessage(message);
            }
            // A reply of {} returns a response on which no setter was called.
            return responseMessage;
        } catch (JSONException e) {
            // A JSONException from any step, including a type mismatch deep inside a nested
            // object, reaches the caller only as NativeException.
            throw new NativeException(e);
        }
    }

    @Override
    public CoralException UnmarshalException(String responsePayload) throws NativeException {
        try {
            JSONObject originalMessage = new JSONObject(responsePayload);
            // __type is required: getString throws when it is missing, which ends in
            // NativeException rather than a CoralUnknownException.
            String type = originalMessage.getString("__type");
            // message defaults to the empty string, so the typed exceptions receive "" when the
            // reply has no message key.
            String message = "";
            if (originalMessage.has("message")) {
                message = originalMessage.getString("message");
            }
            // Matching is by suffix, so any prefix is ignored: a __type of "a.b#InvalidRequest"
            // yields InvalidRequest. No suffix ends with another, so the order of the checks does
            // not change the result.
            if (type.endsWith("InvalidApplicationIdentification")) {
                return new InvalidApplicationIdentification(message);
            }
            if (type.endsWith("DependencyException")) {
                return new DependencyException(message);
            }
            if (type.endsWith("InvalidRequest")) {
                return new InvalidRequest(message);
            }
            // default all other cases as unknown exceptions
            return new CoralUnknownException(type, responsePayload);
        } catch (JSONException e) {
            // Malformed error JSON is wrapped as in UnmarshalOutput, whereas an unmatched type
            // keeps both the type and the whole raw payload in CoralUnknownException.
            throw new NativeException(e);
        }
    }
}
