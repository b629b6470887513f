// Stand-in for the sign-in SDK's CustomerAttributeStore: attributes (the user's name) kept for an account.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

public class CustomerAttributeStore {

    private final Context mContext;

    private CustomerAttributeStore(Context context) {
        mContext = context;
    }

    public static CustomerAttributeStore getInstance(Context context) {
        return new CustomerAttributeStore(context);
    }

    /**
     * The stored attribute under "value_key" (null when none is stored).
     */
    public Bundle peekAttribute(String account, String key) {
        Bundle result = new Bundle();
        result.putString("value_key", MAPAccountManager.store(mContext).getString(key + "." + account, null));
        return result;
    }

    public static String getValueOrAttributeDefault(Bundle attribute) {
        return attribute.getString("value_key");
    }
}
