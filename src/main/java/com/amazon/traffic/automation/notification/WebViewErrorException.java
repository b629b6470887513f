/*
 * Wraps an error code, description and failing URL in an IOException subtype; the constructor
 * stores them without checks, and toString is the only place they are read.
 */
package com.amazon.traffic.automation.notification;

import java.io.IOException;

/***
 * Helper class to hold web view errors
 */
public class WebViewErrorException extends IOException {
    private static final long serialVersionUID = -2069553357760616385L;
    private int mErrorCode;
    private String mDescription;
    private String mFailingUrl;

    public WebViewErrorException(int errorCode, String description, String failingUrl) {
        mErrorCode = errorCode;
        mDescription = description;
        mFailingUrl = failingUrl;
    }

    @Override
    public String toString() {
        // The output is the simple class name, a newline, then the three fields, with null strings
        // printed as null.
        return String.format("%s\n ErrorCode = %s, Description = %s, FailingUrl = %s",
                             getClass().getSimpleName(), mErrorCode, mDescription, mFailingUrl);
    }
}
