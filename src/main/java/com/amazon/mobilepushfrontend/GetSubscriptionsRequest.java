/*
 * Names one install together with a marketplace id and a locale for a subscriptions lookup; the
 * three strings start null and are compared and hashed together.
 */
package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * Asks for the subscriptions of one install in a marketplace and locale.
 */
public class GetSubscriptionsRequest implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.mobilepushfrontend.GetSubscriptionsRequest");
	private java.lang.String applicationInstallId;
	private java.lang.String marketplaceId;
	/**
	 * This request carries marketplace and locale, which GetNotificationSubscriptionsRequest does
	 * not.
	 */
	private java.lang.String locale;
	public GetSubscriptionsRequest () {
	}
	public java.lang.String getApplicationInstallId() {
		return applicationInstallId;
	}
	public void setApplicationInstallId(java.lang.String applicationInstallId) {
		this.applicationInstallId = applicationInstallId;
	}
	public java.lang.String getMarketplaceId() {
		return marketplaceId;
	}
	public void setMarketplaceId(java.lang.String marketplaceId) {
		this.marketplaceId = marketplaceId;
	}
	public java.lang.String getLocale() {
		return locale;
	}
	public void setLocale(java.lang.String locale) {
		this.locale = locale;
	}
	@Override
	public int hashCode() {
		// Passes the same three fields that equals below checks; keep the two in step when adding
		// a field so equal requests still hash alike.
		return Helper.hash(classNameHashCode, applicationInstallId, marketplaceId, locale);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof GetSubscriptionsRequest)) {
			return false;
		}
		GetSubscriptionsRequest that =
			(GetSubscriptionsRequest)other;
		// All three must match; one differing field, such as another locale, makes two requests
		// unequal.
		return	Helper.equals(applicationInstallId, that.applicationInstallId) &&
			Helper.equals(marketplaceId, that.marketplaceId) &&
			Helper.equals(locale, that.locale);
	}
}
