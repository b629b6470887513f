/*
 * Opens HttpURLConnections for the Coral Android client and, when an OAuth token was given, adds a
 * bearer Authorization header. Both create overloads end in the proxy version, which wraps any
 * IOException from opening in NativeException.
 */
package com.amazon.wholesale.berrio.app.push.service;

import android.text.TextUtils;

import com.amazon.CoralAndroidClient.Connector.HttpURLConnectionFactory;
import com.amazon.CoralAndroidClient.Exception.NativeException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Locale;

public class AuthenticatedHttpURLConnectionFactory implements HttpURLConnectionFactory {

    // HTTP Header Constants
    private static final String AUTHORIZATION = "Authorization";

    // Internal Constants
    private static final String BEARER_TOKEN_FORMAT = "bearer %s";

    /**
     * Set once at construction; a null or empty token means requests are sent without an
     * Authorization header.
     */
    private String mOAuthToken;

    public AuthenticatedHttpURLConnectionFactory(String OAuthToken) {
        mOAuthToken = OAuthToken;
    }

    @Override
    public HttpURLConnection create(URL url) throws NativeException {
        // A null proxy makes the two-argument form use the plain openConnection.
        return create(url, null);
    }

    @Override
    public HttpURLConnection create(URL url, Proxy proxy) throws NativeException {
        HttpURLConnection connection;
        try {
            // Set up the connection
            if (proxy == null) {
                // openConnection only creates the connection object without connecting, so request
                // headers can still be added below.
                connection = (HttpURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection(proxy);
            }
            if (!TextUtils.isEmpty(mOAuthToken)) {
                // Locale.US keeps the formatting independent of the device locale; for example,
                // token abc gives the header value "bearer abc".
                connection.setRequestProperty(AUTHORIZATION, String.format(Locale.US, BEARER_TOKEN_FORMAT, mOAuthToken));
            }
        } catch (IOException e) {
            throw new NativeException(e);
        }
        return connection;
    }
}
