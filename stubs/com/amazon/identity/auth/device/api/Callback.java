// Stand-in for the sign-in SDK's Callback: how its calls report back.
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

public interface Callback {

    void onSuccess(Bundle result);

    void onError(Bundle result);
}
