/*
 * Holds a device identifier as a mutable pair of strings that can serve as both client input and
 * output; equality and hashing both go over the two strings, so instances with the same type and
 * value match.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * A device identifier given as a type (such as "UDID") and its value, both null until set.
 */
public class DeviceUniqueID implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.KiangService.DeviceUniqueID");
	private java.lang.String type;
	private java.lang.String value;
	public DeviceUniqueID () {
	}
	public java.lang.String getType() {
		return type;
	}
	public void setType(java.lang.String type) {
		this.type = type;
	}
	public java.lang.String getValue() {
		return value;
	}
	public void setValue(java.lang.String value) {
		this.value = value;
	}
	@Override
	public int hashCode() {
		// Changing type or value after the object is placed in a hash-based collection changes
		// this result, so set both first.
		return Helper.hash(classNameHashCode, type, value);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DeviceUniqueID)) {
			return false;
		}
		DeviceUniqueID that =
			(DeviceUniqueID)other;
		return	Helper.equals(type, that.type) &&
			Helper.equals(value, that.value);
	}
}
