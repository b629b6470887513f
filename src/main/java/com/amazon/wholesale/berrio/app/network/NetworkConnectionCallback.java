/*
 * Hook the connectivity receiver calls to reload the web view.
 */
package com.amazon.wholesale.berrio.app.network;

public interface NetworkConnectionCallback {
    void reloadWebView();
}
