// Stand-in for the sign-in SDK's TokenKeys: names of the tokens it hands out.
package com.amazon.identity.auth.device.api;

public class TokenKeys {

    public static String getAccessTokenKeyForPackage(String packageName) {
        return "access_token." + packageName;
    }
}
