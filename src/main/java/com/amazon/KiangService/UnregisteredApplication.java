/*
 * A CoralException subtype offering constructors for no arguments, a message, a cause, or both.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.Exception.CoralException;

public class UnregisteredApplication extends CoralException {
	private static final long serialVersionUID = -1;
	public UnregisteredApplication () {
	}
	public UnregisteredApplication (Throwable cause) {
		// initCause can set the cause only once; a second call on the same instance throws
		// IllegalStateException.
		initCause(cause);
	}
	public UnregisteredApplication (String message) {
		super(message);
	}
	public UnregisteredApplication (String message, Throwable cause) {
		super(message);
		initCause(cause);
	}
	@Override
	public String getMessage() {
		return super.getMessage();
	}
}
