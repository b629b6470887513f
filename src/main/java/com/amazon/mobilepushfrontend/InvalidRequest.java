package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.Exception.CoralException;

/**
 * The backend rejected the request as malformed.
 */
public class InvalidRequest extends CoralException {
	private static final long serialVersionUID = -1;
	public InvalidRequest (String message) {
		super(message);
	}
}
