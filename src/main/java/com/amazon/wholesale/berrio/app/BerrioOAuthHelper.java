/*
 * Supplies the metrics library with the signed-in user's OAuth access token for authenticated
 * uploads. getAccessToken returns EMPTY_ACCESS_TOKEN in three cases: when SSO reports no current
 * account, when AccessTokenManager's non-blocking getter returns null, or when it reports the
 * token as invalid. In every other case it returns the token as given.
 */
package com.amazon.wholesale.berrio.app;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.client.metrics.thirdparty.transport.OAuthHelper;
import com.amazon.wholesale.berrio.app.sso.AccessTokenManager;
import com.amazon.wholesale.berrio.app.sso.SSO;

/**
 * Implements the OAuthHelper interface for Berrio application.
 *
 */
public class BerrioOAuthHelper implements OAuthHelper
{
    /** Application context. */
    private final Context mApplicationContext;

    /** Empty access token. */
    private static final String EMPTY_ACCESS_TOKEN = "";


    /**
     * Initializes a new instance of the BerrioOAuthHelper class.
     *
     * @param applicationContext Application context instance.
     */
    public BerrioOAuthHelper(final Context applicationContext)
    {
        mApplicationContext = applicationContext;
    }

    /** {@inheritDoc} */
    @Override
    public String getAccessToken()
            throws Exception
    {
        String accessToken;
        if (TextUtils.isEmpty(SSO.getCurrentAccount())) {
            accessToken = EMPTY_ACCESS_TOKEN;
        } else {
            String accessTokenStr =
                    AccessTokenManager.getInstance().getAccessTokenNonBlocking();
            // The token is used only when it is non-null and also reported valid; a cached but
            // invalid token is replaced by the empty constant.
            if (!(accessTokenStr != null && AccessTokenManager.getInstance().isTokenValid())) {
                accessToken = EMPTY_ACCESS_TOKEN;
            } else {
                accessToken = accessTokenStr;
            }
        }
        return accessToken;
    }
}
