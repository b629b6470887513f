package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.Exception.CoralException;

/**
 * A service the backend depends on failed.
 */
public class DependencyException extends CoralException {
	private static final long serialVersionUID = -1;
	public DependencyException (String message) {
		super(message);
	}
}
