/*
 * Carries a single install id string as a request bean, with value equality over that id.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class GetApplicationInstallInfoRequest implements ClientInput, ClientOutput {
	/**
	 * Mixed into hashCode with the id, so the hash of this type depends on a per-class value as
	 * well as on the field.
	 */
	private static final int classNameHashCode = Helper.hash("com.amazon.KiangService.GetApplicationInstallInfoRequest");
	private java.lang.String applicationInstallId;
	public GetApplicationInstallInfoRequest () {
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
		// The instanceof test also rejects null, so equals(null) returns false without touching
		// the field.
		if (!(other instanceof GetApplicationInstallInfoRequest)) {
			return false;
		}
		GetApplicationInstallInfoRequest that =
			(GetApplicationInstallInfoRequest)other;
		return Helper.equals(applicationInstallId, that.applicationInstallId);
	}
}
