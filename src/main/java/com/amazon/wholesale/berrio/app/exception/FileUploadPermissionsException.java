/*
 * Checked exception with an optional message that callers must declare or catch.
 */
package com.amazon.wholesale.berrio.app.exception;

public class FileUploadPermissionsException extends Exception {
    public FileUploadPermissionsException() {}

    public FileUploadPermissionsException(String message) {
        super(message);
    }

}
