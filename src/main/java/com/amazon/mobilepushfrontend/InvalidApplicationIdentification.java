package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.Exception.CoralException;

/**
 * The backend does not know the application install id sent.
 */
public class InvalidApplicationIdentification extends CoralException {
	private static final long serialVersionUID = -1;
	public InvalidApplicationIdentification (String message) {
		super(message);
	}
}
