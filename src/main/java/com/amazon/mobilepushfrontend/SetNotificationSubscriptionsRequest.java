/*
 * Pairs an install id with a list of PushNotificationSubscription entries to send; both start null
 * and both take part in equals and hashCode.
 */
package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * Sends the subscribed flags of one install.
 */
public class SetNotificationSubscriptionsRequest implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.mobilepushfrontend.SetNotificationSubscriptionsRequest");
	private java.util.List<PushNotificationSubscription> subscriptions;
	/**
	 * This request differs from SetSubscriptionsRequest only in having no marketplace id.
	 */
	private java.lang.String applicationInstallId;
	public SetNotificationSubscriptionsRequest () {
	}
	public java.util.List<PushNotificationSubscription> getSubscriptions() {
		return subscriptions;
	}
	/**
	 * Stores the caller's list as is, with no copy, so editing it afterwards changes what this
	 * request holds and returns.
	 */
	public void setSubscriptions(java.util.List<PushNotificationSubscription> subscriptions) {
		this.subscriptions = subscriptions;
	}
	public java.lang.String getApplicationInstallId() {
		return applicationInstallId;
	}
	public void setApplicationInstallId(java.lang.String applicationInstallId) {
		this.applicationInstallId = applicationInstallId;
	}
	@Override
	public int hashCode() {
		// The list is hashed as part of the request, so mutate it before, not after, storing the
		// request in a hash-based collection.
		return Helper.hash(classNameHashCode, subscriptions, applicationInstallId);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof SetNotificationSubscriptionsRequest)) {
			return false;
		}
		SetNotificationSubscriptionsRequest that =
			(SetNotificationSubscriptionsRequest)other;
		return	Helper.equals(subscriptions, that.subscriptions) &&
			Helper.equals(applicationInstallId, that.applicationInstallId);
	}
}
