/*
 * Holds the list of install states returned by a lookup by token, as a mutable bean whose equality
 * and hash both depend on that one list.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

public class GetApplicationInstallInfoByTokenResponse implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.KiangService.GetApplicationInstallInfoByTokenResponse");
	/**
	 * Stored and handed back as the same reference with no copy made, so changes to the list
	 * through either side show in this object.
	 */
	private List<ApplicationInstallStateWithMetadata> states;
	public GetApplicationInstallInfoByTokenResponse () {
	}
	public List<ApplicationInstallStateWithMetadata> getStates() {
		return states;
	}
	public void setStates(List<ApplicationInstallStateWithMetadata> states) {
		this.states = states;
	}
	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode, states);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof GetApplicationInstallInfoByTokenResponse)) {
			return false;
		}
		GetApplicationInstallInfoByTokenResponse that =
			(GetApplicationInstallInfoByTokenResponse)other;
		return Helper.equals(states, that.states);
	}
}
