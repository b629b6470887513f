/*
 * Groups three strings, a provider, a provider key and a secret, into one bean; two instances are
 * equal only when all three strings match under Helper.equals.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class PushInformation implements ClientInput, ClientOutput {
	private static final int classNameHashCode = Helper.hash("com.amazon.KiangService.PushInformation");
	private java.lang.String providerKey;
	private java.lang.String provider;
	private java.lang.String secret;
	public PushInformation () {
	}
	public java.lang.String getProviderKey() {
		return providerKey;
	}
	public void setProviderKey(java.lang.String providerKey) {
		this.providerKey = providerKey;
	}
	public java.lang.String getProvider() {
		return provider;
	}
	public void setProvider(java.lang.String provider) {
		this.provider = provider;
	}
	public java.lang.String getSecret() {
		return secret;
	}
	public void setSecret(java.lang.String secret) {
		this.secret = secret;
	}
	@Override
	public int hashCode() {
		// All three fields feed the hash, the same set that equals compares, which keeps equal
		// objects hash-consistent.
		return Helper.hash(classNameHashCode, providerKey, provider, secret);
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof PushInformation)) {
			return false;
		}
		PushInformation that =
			(PushInformation)other;
		// The checks short-circuit left to right, so a mismatch in providerKey stops before
		// provider and secret are compared.
		return	Helper.equals(providerKey, that.providerKey) &&
			Helper.equals(provider, that.provider) &&
			Helper.equals(secret, that.secret);
	}
}
