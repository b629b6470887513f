/*
 * Carries the one install id for a notification subscriptions lookup; equality rests on that
 * string alone, and the hash passes it together with the class-name hash computed once when the
 * class loads.
 */
package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * Asks for the notification subscriptions of one install.
 */
public class GetNotificationSubscriptionsRequest implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.mobilepushfrontend.GetNotificationSubscriptionsRequest");
	private java.lang.String applicationInstallId;
	public GetNotificationSubscriptionsRequest () {
	}
	public java.lang.String getApplicationInstallId() {
		return applicationInstallId;
	}
	public void setApplicationInstallId(java.lang.String applicationInstallId) {
		this.applicationInstallId = applicationInstallId;
	}
	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode, applicationInstallId);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof GetNotificationSubscriptionsRequest)) {
			return false;
		}
		GetNotificationSubscriptionsRequest that =
			(GetNotificationSubscriptionsRequest)other;
		// A subclass instance passes the instanceof check above and can compare equal here, since
		// only the install id is compared.
		return	Helper.equals(applicationInstallId, that.applicationInstallId);
	}
}
