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

/**
 * Maps the GetNotificationSubscriptions JSON payload onto model objects. Every key is optional,
 * and an absent key leaves its field as the new object had it. A key that is present but holds the
 * wrong type throws JSONException, which is reported as NativeException.
 */
public class GetNotificationSubscriptionsUnmarshaller implements Unmarshaller {

    @Override
    public ClientOutput UnmarshalOutput(String responsePayload) throws NativeException {
        try {
            JSONObject originalMessage = new JSONObject(responsePayload);
            GetNotificationSubscriptionsResponse responseMessage = new GetNotificationSubscriptionsResponse();
            // The list keeps the order of the array. An empty array yields an empty list, while a
            // missing key leaves subscriptionGroups unset.
            if (originalMessage.has("subscriptionGroups")) {
                JSONArray originalArray = originalMessage.getJSONArray("subscriptionGroups");
                ArrayList<PushNotificationSubscriptionGroup> responseArray = new ArrayList<PushNotificationSubscriptionGroup>();
                for (int i = 0; i < originalArray.length(); i++) {
                    // Each element is fetched with getString and parsed a second time, so it must
                    // render as the text of a JSON object. Any other element fails the whole
                    // response, not just that entry.
                    JSONObject originalObject = new JSONObject(originalArray.getString(i));
                    PushNotificationSubscriptionGroup responseObject = new PushNotificationSubscriptionGroup();
                    // This HyperText and TextAttributes block appears four times: group details,
                    // subscription details, helpLink and message. A change to either model must be
                    // made in all four copies.
                    if (originalObject.has("details")) {
                        JSONObject originalObject2 = originalObject.getJSONObject("details");
                        HyperText responseObject2 = new HyperText();
                        if (originalObject2.has("lineBreak")) {
                            responseObject2.setLineBreak(originalObject2.getBoolean("lineBreak"));
                        }
                        if (originalObject2.has("attributes")) {
                            JSONObject originalObject3 = originalObject2.getJSONObject("attributes");
                            TextAttributes responseObject3 = new TextAttributes();
                            if (originalObject3.has("allowTruncation")) {
                                responseObject3.setAllowTruncation(originalObject3.getBoolean("allowTruncation"));
                            }
                            if (originalObject3.has("linkUrl")) {
                                responseObject3.setLinkUrl(originalObject3.getString("linkUrl"));
                            }
                            if (originalObject3.has("color")) {
                                // color is read with getInt, so non-numeric text here throws
                                // JSONException.
                                responseObject3.setColor(originalObject3.getInt("color"));
                            }
                            if (originalObject3.has("style")) {
                                responseObject3.setStyle(originalObject3.getString("style"));
                            }
                            if (originalObject3.has("size")) {
                                responseObject3.setSize(originalObject3.getString("size"));
                            }
                            responseObject2.setAttributes(responseObject3);
                        }
                        if (originalObject2.has("text")) {
                            responseObject2.setText(originalObject2.getString("text"));
                        }
                        responseObject.setDetails(responseObject2);
                    }
                    if (originalObject.has("groupId")) {
                        responseObject.setGroupId(originalObject.getString("groupId"));
                    }
                    if (originalObject.has("title")) {
                        responseObject.setTitle(originalObject.getString("title"));
                    }
                    // A group is added even when none of its keys were present. The list length
                    // therefore always equals the array length.
                    responseArray.add(responseObject);
                }
                responseMessage.setSubscriptionGroups(responseArray);
            }
            if (originalMessage.has("subscriptions")) {
                JSONArray originalArray = originalMessage.getJSONArray("subscriptions");
                ArrayList<PushNotificationSubscription> responseArray = new ArrayList<PushNotificationSubscription>();
                for (int i = 0; i < originalArray.length(); i++) {
                    // As with groups, each subscription element is re-parsed from its string form,
                    // and one bad element fails the whole response.
                    JSONObject originalObject4 = new JSONObject(originalArray.getString(i));
                    PushNotificationSubscription responseObject4 = new PushNotificationSubscription();
                    if (originalObject4.has("title")) {
                        responseObject4.setTitle(originalObject4.getString("title"));
                    }
                    if (originalObject4.has("groupId")) {
                        responseObject4.setGroupId(originalObject4.getString("groupId"));
                    }
                    if (originalObject4.has("subscribed")) {
                        responseObject4.setSubscribed(originalObject4.getBoolean("subscribed"));
                    }
                    if (originalObject4.has("details")) {
                        JSONObject originalObject5 = originalObject4.getJSONObject("details");
                        HyperText responseObject5 = new HyperText();
                        if (originalObject5.has("lineBreak")) {
                            responseObject5.setLineBreak(originalObject5.getBoolean("lineBreak"));
                        }
                        if (originalObject5.has("attributes")) {
                            JSONObject originalObject6 = originalObject5.getJSONObject("attributes");
                            TextAttributes responseObject6 = new TextAttributes();
                            if (originalObject6.has("allowTruncation")) {
                                responseObject6.setAllowTruncation(originalObject6.getBoolean("allowTruncation"));
                            }
                            if (originalObject6.has("linkUrl")) {
                                responseObject6.setLinkUrl(originalObject6.getString("linkUrl"));
                            }
                            if (originalObject6.has("color")) {
                                responseObject6.setColor(originalObject6.getInt("color"));
                            }
                            if (originalObject6.has("style")) {
                                responseObject6.setStyle(originalObject6.getString("style"));
                            }
                            if (originalObject6.has("size")) {
                                responseObject6.setSize(originalObject6.getString("size"));
                            }
                            responseObject5.setAttributes(responseObject6);
                        }
                        if (originalObject5.has("text")) {
                            responseObject5.setText(originalObject5.getString("text"));
                        }
                        responseObject4.setDetails(responseObject5);
                    }
                    // subscriptionId is optional like every other key, so a subscription without
                    // one is still returned.
                    if (originalObject4.has("subscriptionId")) {
                        responseObject4.setSubscriptionId(originalObject4.getString("subscriptionId"));
                    }
                    if (originalObject4.has("requiresUserRecognized")) {
                        responseObject4.setRequiresUserRecognized(originalObject4.getBoolean("requiresUserRecognized"));
                    }
                    responseArray.add(responseObject4);
                }
                responseMessage.setSubscriptions(responseArray);
            }
            if (originalMessage.has("helpLink")) {
                JSONObject originalObject7 = originalMessage.getJSONObject("helpLink");
                HyperText responseObject7 = new HyperText();
                if (originalObject7.has("lineBreak")) {
                    responseObject7.setLineBreak(originalObject7.getBoolean("lineBreak"));
                }
                if (originalObject7.has("attributes")) {
                    JSONObject originalObject8 = originalObject7.getJSONObject("attributes");
                    TextAttributes responseObject8 = new TextAttributes();
                    if (originalObject8.has("allowTruncation")) {
                        responseObject8.setAllowTruncation(originalObject8.getBoolean("allowTruncation"));
                    }
                    if (originalObject8.has("linkUrl")) {
                        responseObject8.setLinkUrl(originalObject8.getString("linkUrl"));
                    }
                    if (originalObject8.has("color")) {
                        responseObject8.setColor(originalObject8.getInt("color"));
                    }
                    if (originalObject8.has("style")) {
                        responseObject8.setStyle(originalObject8.getString("style"));
                    }
                    if (originalObject8.has("size")) {
                        responseObject8.setSize(originalObject8.getString("size"));
                    }
                    responseObject7.setAttributes(responseObject8);
                }
                if (originalObject7.has("text")) {
                    responseObject7.setText(originalObject7.getString("text"));
                }
                responseMessage.setHelpLink(responseObject7);
            }
            if (originalMessage.has("message")) {
                JSONObject originalObject9 = originalMessage.getJSONObject("message");
                HyperText responseObject9 = new HyperText();
                if (originalObject9.has("lineBreak")) {
                    responseObject9.setLineBreak(originalObject9.getBoolean("lineBreak"));
                }
                if (originalObject9.has("attributes")) {
                    JSONObject originalObject10 = originalObject9.getJSONObject("attributes");
                    TextAttributes responseObject10 = new TextAttributes();
                    if (originalObject10.has("allowTruncation")) {
                        responseObject10.setAllowTruncation(originalObject10.getBoolean("allowTruncation"));
                    }
                    if (originalObject10.has("linkUrl")) {
                        responseObject10.setLinkUrl(originalObject10.getString("linkUrl"));
                    }
                    if (originalObject10.has("color")) {
                        responseObject10.setColor(originalObject10.getInt("color"));
                    }
                    if (originalObject10.has("style")) {
                        responseObject10.setStyle(originalObject10.getString("style"));
                    }
                    if (originalObject10.has("size")) {
                        responseObject10.setSize(originalObject10.getString("size"));
                    }
                    responseObject9.setAttributes(responseObject10);
                }
                if (originalObject9.has("text")) {
                    responseObject9.setText(originalObject9.getString("text"));
                }
                responseMessage.setMessage(responseObject9);
            }
            return responseMessage;
        } catch (JSONException e) {
            throw new NativeException(e);
        }
    }

    @Override
    public CoralException UnmarshalException(String responsePayload) throws NativeException {
        try {
            JSONObject originalMessage = new JSONObject(responsePayload);
            // __type is mandatory. Without it getString throws, and the error reaches the caller
            // as NativeException instead of a CoralException.
            String type = originalMessage.getString("__type");
            // message defaults to the empty string when the payload omits it.
            String message = "";
            if (originalMessage.has("message")) {
                message = originalMessage.getString("message");
            }
            // Types are matched by suffix, so a qualified name such as "ns#InvalidRequest" maps to
            // the same exception. None of the three suffixes ends another, so the order of these
            // checks does not change the result.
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
            throw new NativeException(e);
        }
    }
}
