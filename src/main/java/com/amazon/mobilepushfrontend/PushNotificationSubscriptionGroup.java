/*
 * Describes a titled group of subscriptions, identified by groupId, with optional HyperText
 * details; all three fields start null and are compared and hashed together.
 */
package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * A titled group of subscriptions.
 */
public class PushNotificationSubscriptionGroup implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.mobilepushfrontend.PushNotificationSubscriptionGroup");
	private HyperText details;
	/**
	 * PushNotificationSubscription carries a field of the same name.
	 */
	private java.lang.String groupId;
	private java.lang.String title;
	public PushNotificationSubscriptionGroup () {
	}
	public HyperText getDetails() {
		return details;
	}
	public void setDetails(HyperText details) {
		this.details = details;
	}
	public java.lang.String getGroupId() {
		return groupId;
	}
	public void setGroupId(java.lang.String groupId) {
		this.groupId = groupId;
	}
	public java.lang.String getTitle() {
		return title;
	}
	public void setTitle(java.lang.String title) {
		this.title = title;
	}
	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode, details, groupId, title);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof PushNotificationSubscriptionGroup)) {
			return false;
		}
		PushNotificationSubscriptionGroup that =
			(PushNotificationSubscriptionGroup)other;
		// Groups with the same groupId but a different title or details are not equal, so equality
		// does not identify a group by id alone.
		return	Helper.equals(details, that.details) &&
			Helper.equals(groupId, that.groupId) &&
			Helper.equals(title, that.title);
	}
}
