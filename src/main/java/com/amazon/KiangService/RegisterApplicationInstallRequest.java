/*
 * Bundles three parts for registering an install: application details, push details as a
 * PushInformation, and instance details. Each part is a separate object held by reference, and
 * equality and hashing walk all three, so they also depend on how each part defines its own equals
 * and hashCode.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class RegisterApplicationInstallRequest implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.KiangService.RegisterApplicationInstallRequest");
	private ApplicationInformation applicationInformation;
	/**
	 * The same PushInformation object passed to the setter is kept, so later edits to it also
	 * change this request and its hash.
	 */
	private PushInformation pushInformation;
	private ApplicationInstanceInformation applicationInstanceInformation;
	public RegisterApplicationInstallRequest () {
	}
	public ApplicationInformation getApplicationInformation() {
		return applicationInformation;
	}
	public void setApplicationInformation(ApplicationInformation applicationInformation) {
		this.applicationInformation = applicationInformation;
	}
	public PushInformation getPushInformation() {
		return pushInformation;
	}
	public void setPushInformation(PushInformation pushInformation) {
		this.pushInformation = pushInformation;
	}
	public ApplicationInstanceInformation getApplicationInstanceInformation() {
		return applicationInstanceInformation;
	}
	public void setApplicationInstanceInformation(ApplicationInstanceInformation applicationInstanceInformation) {
		this.applicationInstanceInformation = applicationInstanceInformation;
	}
	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode, applicationInformation, pushInformation, applicationInstanceInformation);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof RegisterApplicationInstallRequest)) {
			return false;
		}
		RegisterApplicationInstallRequest that =
			(RegisterApplicationInstallRequest)other;
		// Compares the three parts in field order and stops at the first one that differs.
		return	Helper.equals(applicationInformation, that.applicationInformation) &&
			Helper.equals(pushInformation, that.pushInformation) &&
			Helper.equals(applicationInstanceInformation, that.applicationInstanceInformation);
	}
}
