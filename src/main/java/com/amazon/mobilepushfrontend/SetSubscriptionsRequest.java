/*
 * Carries a marketplace id, an install id and the subscription entries to send, the
 * marketplace-scoped counterpart of SetNotificationSubscriptionsRequest; all three fields start
 * null and all three are compared and hashed.
 */
package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * Sends the subscribed flags of one install in a marketplace.
 */
public class SetSubscriptionsRequest implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.mobilepushfrontend.SetSubscriptionsRequest");
	private java.lang.String marketplaceId;
	private java.lang.String applicationInstallId;
	/**
	 * Holds the caller's list itself; the getter hands back that same list, so changes through
	 * either side are shared.
	 */
	private java.util.List<PushNotificationSubscription> subscriptions;
	public SetSubscriptionsRequest () {
	}
	public java.lang.String getMarketplaceId() {
		return marketplaceId;
	}
	public void setMarketplaceId(java.lang.String marketplaceId) {
		this.marketplaceId = marketplaceId;
	}
	public java.lang.String getApplicationInstallId() {
		return applicationInstallId;
	}
	public void setApplicationInstallId(java.lang.String applicationInstallId) {
		this.applicationInstallId = applicationInstallId;
	}
	public java.util.List<PushNotificationSubscription> getSubscriptions() {
		return subscriptions;
	}
	public void setSubscriptions(java.util.List<PushNotificationSubscription> subscriptions) {
		this.subscriptions = subscriptions;
	}
	@Override
	public int hashCode() {
		// Keep this field list in step with equals below, so that equal requests keep giving equal
		// hashes when fields are added.
		return Helper.hash(classNameHashCode, marketplaceId, applicationInstallId, subscriptions);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof SetSubscriptionsRequest)) {
			return false;
		}
		SetSubscriptionsRequest that =
			(SetSubscriptionsRequest)other;
		// A request for another marketplace with identical entries is not equal to this one.
		return	Helper.equals(marketplaceId, that.marketplaceId) &&
			Helper.equals(applicationInstallId, that.applicationInstallId) &&
			Helper.equals(subscriptions, that.subscriptions);
	}
}
