/*
 * Gathers what a subscriptions lookup returns: the groups, the subscriptions (each carrying a
 * groupId, as the groups do), and two HyperText items for a help link and a message. All four
 * start null, and equals and hashCode cover the same four fields, so a new field must be added to
 * both.
 */
package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * The subscriptions of an install, their groups, and the help link and message to show with them.
 */
public class GetNotificationSubscriptionsResponse implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.mobilepushfrontend.GetNotificationSubscriptionsResponse");
	private java.util.List<PushNotificationSubscriptionGroup> subscriptionGroups;
	private java.util.List<PushNotificationSubscription> subscriptions;
	private HyperText helpLink;
	private HyperText message;
	public GetNotificationSubscriptionsResponse () {
	}
	/**
	 * Returns the stored list itself, so changes made through it are seen by this object and by
	 * its equals and hashCode.
	 */
	public java.util.List<PushNotificationSubscriptionGroup> getSubscriptionGroups() {
		return subscriptionGroups;
	}
	/**
	 * Keeps the caller's list rather than a copy; later changes to that list change this response.
	 */
	public void setSubscriptionGroups(java.util.List<PushNotificationSubscriptionGroup> subscriptionGroups) {
		this.subscriptionGroups = subscriptionGroups;
	}
	public java.util.List<PushNotificationSubscription> getSubscriptions() {
		return subscriptions;
	}
	public void setSubscriptions(java.util.List<PushNotificationSubscription> subscriptions) {
		this.subscriptions = subscriptions;
	}
	public HyperText getHelpLink() {
		return helpLink;
	}
	public void setHelpLink(HyperText helpLink) {
		this.helpLink = helpLink;
	}
	public HyperText getMessage() {
		return message;
	}
	public void setMessage(HyperText message) {
		this.message = message;
	}
	@Override
	public int hashCode() {
		// The lists feed the hash, so altering one after the response is used as a map key or set
		// element changes its hash.
		return Helper.hash(classNameHashCode, subscriptionGroups, subscriptions, helpLink, message);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof GetNotificationSubscriptionsResponse)) {
			return false;
		}
		GetNotificationSubscriptionsResponse that =
			(GetNotificationSubscriptionsResponse)other;
		return	Helper.equals(subscriptionGroups, that.subscriptionGroups) &&
			Helper.equals(subscriptions, that.subscriptions) &&
			Helper.equals(helpLink, that.helpLink) &&
			Helper.equals(message, that.message);
	}
}
