/*
 * Wraps one install state with metadata as the reply bean for a single lookup, comparing and
 * hashing by that state alone.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class GetApplicationInstallInfoResponse implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.KiangService.GetApplicationInstallInfoResponse");
	private ApplicationInstallStateWithMetadata state;
	public GetApplicationInstallInfoResponse () {
	}
	public ApplicationInstallStateWithMetadata getState() {
		return state;
	}
	public void setState(ApplicationInstallStateWithMetadata state) {
		this.state = state;
	}
	@Override
	public int hashCode() {
		// Reads state at call time, so changing it after the object sits in a hash-based
		// collection changes its hash and can hide it from lookups.
		return Helper.hash(classNameHashCode, state);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof GetApplicationInstallInfoResponse)) {
			return false;
		}
		GetApplicationInstallInfoResponse that =
			(GetApplicationInstallInfoResponse)other;
		return Helper.equals(state, that.state);
	}
}
