package com.amazon.wholesale.berrio.app.sso;

/**
 * Listener interface for listening for user login events.
 */
public interface UserListener {

    /**
     * Called when the user signs in from the application.
     */
    void userSignedIn();

    /**
     * Called when the user signs out from the application.
     */
    void userSignedOut();
}
