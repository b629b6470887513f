/*
 * Pairs an update security value with a new install state in one request bean, compared and hashed
 * over both fields.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class UpdateApplicationInstallRequest implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.KiangService.UpdateApplicationInstallRequest");
	/**
	 * Part of equals and hashCode like state, so two requests with the same state but unequal
	 * security values are not equal.
	 */
	private ApplicationUpdateSecurity security;
	private ApplicationInstallState state;
	public UpdateApplicationInstallRequest () {
	}
	public ApplicationUpdateSecurity getSecurity() {
		return security;
	}
	public void setSecurity(ApplicationUpdateSecurity security) {
		this.security = security;
	}
	public ApplicationInstallState getState() {
		return state;
	}
	public void setState(ApplicationInstallState state) {
		this.state = state;
	}
	@Override
	public int hashCode() {
		// Field order here matches the comparison order in equals: security first, then state.
		return Helper.hash(classNameHashCode, security, state);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof UpdateApplicationInstallRequest)) {
			return false;
		}
		UpdateApplicationInstallRequest that =
			(UpdateApplicationInstallRequest)other;
		return	Helper.equals(security, that.security) &&
			Helper.equals(state, that.state);
	}
}
