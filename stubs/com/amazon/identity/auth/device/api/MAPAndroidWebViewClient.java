// Stand-in for the sign-in SDK's MAPAndroidWebViewClient: notices a finished sign-in in the web view
// and reports it to the helper.
package com.amazon.identity.auth.device.api;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

public class MAPAndroidWebViewClient extends WebViewClient {

    private final MAPAndroidWebViewHelper mHelper;

    public MAPAndroidWebViewClient(MAPAndroidWebViewHelper helper) {
        mHelper = helper;
    }

    /**
     * A page on one of the sign-in domains whose query carries "directedId" (and optionally "name")
     * ends a sign-in: the account and name are stored and ON_REGISTRATION_SUCCESS is sent from a
     * background thread, since the app's handler blocks on the cookie fetch.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Uri uri = Uri.parse(url);
        ArrayList<String> signinDomains = mHelper.getOptions().getStringArrayList("signin_domains");
        String account = uri.isHierarchical() ? uri.getQueryParameter("directedId") : null;
        if (TextUtils.isEmpty(account) || !signinDomains.contains(uri.getHost())) {
            return;
        }
        String name = uri.getQueryParameter("name");
        MAPAccountManager.store(mHelper.mActivity).edit()
                .putString(MAPAccountManager.KEY_ACCOUNT, account)
                .putString(MAPAccountManager.KEY_USERNAME + "." + account, name)
                .commit();
        final Bundle result = new Bundle();
        result.putString("com.amazon.dcp.sso.property.account.acctId", account);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHelper.onEvent("ON_REGISTRATION_SUCCESS", result);
            }
        }).start();
    }
}
