/*
 * Returns the install id produced by a registration, as a bean whose equality and hash come from
 * that id alone.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class RegisterApplicationInstallResponse implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.KiangService.RegisterApplicationInstallResponse");
	/**
	 * Same name and String type as the field in GetApplicationInstallInfoRequest, so the value can
	 * be passed straight to its setter.
	 */
	private java.lang.String applicationInstallId;
	public RegisterApplicationInstallResponse () {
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
		// Only this class or a subclass can match, so a GetApplicationInstallInfoRequest with the
		// same id is not equal.
		if (!(other instanceof RegisterApplicationInstallResponse)) {
			return false;
		}
		RegisterApplicationInstallResponse that =
			(RegisterApplicationInstallResponse)other;
		return Helper.equals(applicationInstallId, that.applicationInstallId);
	}
}
