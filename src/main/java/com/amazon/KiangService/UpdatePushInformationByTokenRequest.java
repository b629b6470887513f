/*
 * Holds two PushInformation values, a target and a replacement, in one request; equality and
 * hashing cover both, so swapping them yields an unequal request unless the two match.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class UpdatePushInformationByTokenRequest implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.KiangService.UpdatePushInformationByTokenRequest");
	/**
	 * Kept apart from replacement; setting both to the same object is allowed here and makes them
	 * share every later edit.
	 */
	private PushInformation target;
	private PushInformation replacement;
	public UpdatePushInformationByTokenRequest () {
	}
	public PushInformation getTarget() {
		return target;
	}
	public void setTarget(PushInformation target) {
		this.target = target;
	}
	public PushInformation getReplacement() {
		return replacement;
	}
	public void setReplacement(PushInformation replacement) {
		this.replacement = replacement;
	}
	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode, target, replacement);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof UpdatePushInformationByTokenRequest)) {
			return false;
		}
		UpdatePushInformationByTokenRequest that =
			(UpdatePushInformationByTokenRequest)other;
		// Target is compared first, and replacement only if the targets match.
		return	Helper.equals(target, that.target) &&
			Helper.equals(replacement, that.replacement);
	}
}
