/*
 * Represents one subscribable notification: its id, title, the groupId of its group, optional
 * HyperText details, and two flags. The same type is used in the response's subscriptions list and
 * in the lists of both set requests. Equality and hashing cover all six fields, so adding a field
 * means adding it to both methods.
 */
package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * One kind of notification an install can subscribe to, within a group.
 */
public class PushNotificationSubscription implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.mobilepushfrontend.PushNotificationSubscription");
	private java.lang.String title;
	private java.lang.String groupId;
	private java.lang.String subscriptionId;
	/**
	 * Primitive flags default to false, so a subscription built without calling setSubscribed
	 * reads as unsubscribed.
	 */
	private boolean subscribed;
	private boolean requiresUserRecognized;
	private HyperText details;
	public PushNotificationSubscription () {
	}
	public java.lang.String getTitle() {
		return title;
	}
	public void setTitle(java.lang.String title) {
		this.title = title;
	}
	public java.lang.String getGroupId() {
		return groupId;
	}
	public void setGroupId(java.lang.String groupId) {
		this.groupId = groupId;
	}
	public java.lang.String getSubscriptionId() {
		return subscriptionId;
	}
	public void setSubscriptionId(java.lang.String subscriptionId) {
		this.subscriptionId = subscriptionId;
	}
	public boolean isSubscribed() {
		return subscribed;
	}
	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}
	public boolean isRequiresUserRecognized() {
		return requiresUserRecognized;
	}
	public void setRequiresUserRecognized(boolean requiresUserRecognized) {
		this.requiresUserRecognized = requiresUserRecognized;
	}
	public HyperText getDetails() {
		return details;
	}
	public void setDetails(HyperText details) {
		this.details = details;
	}
	@Override
	public int hashCode() {
		// Includes subscribed, so toggling the flag on an instance held in a hash-based collection
		// changes its hash.
		return Helper.hash(classNameHashCode, title, groupId, subscriptionId, subscribed, requiresUserRecognized, details);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof PushNotificationSubscription)) {
			return false;
		}
		PushNotificationSubscription that =
			(PushNotificationSubscription)other;
		// Compares every field, including title and details, so two entries with the same
		// subscriptionId but different text are unequal.
		return	Helper.equals(title, that.title) &&
			Helper.equals(groupId, that.groupId) &&
			Helper.equals(subscriptionId, that.subscriptionId) &&
			Helper.equals(subscribed, that.subscribed) &&
			Helper.equals(requiresUserRecognized, that.requiresUserRecognized) &&
			Helper.equals(details, that.details);
	}
}
