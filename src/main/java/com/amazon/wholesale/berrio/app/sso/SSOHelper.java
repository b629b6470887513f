/*
 * Runs the app-side steps after MAP sign-in or sign-out. onLoginSuccess first syncs cookies and
 * blocks the calling thread until the fetch callback finishes. It then reads the cached user name,
 * counts a PeekNameNull metric when the name is empty, stores the name and notifies user
 * listeners, which makes AccessTokenManager force a token refresh. Finally it updates push app
 * info and initializes MAP. onLogoutSuccess notifies listeners so the cached token is cleared,
 * dismisses pending notifications and updates push info.
 */
package com.amazon.wholesale.berrio.app.sso;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.identity.auth.device.api.MAPInit;
import com.amazon.traffic.automation.notification.BerrioSystemNotificationManagerUtil;
import com.amazon.wholesale.berrio.app.debug.DebugSettings;
import com.amazon.wholesale.berrio.app.metrics.DCMCollector;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;
import com.amazon.wholesale.berrio.app.push.PushNotificationManager;

public class SSOHelper {

  private static final String TAG = SSOHelper.class.getSimpleName();
  private static final String SOURCE_NAME = "SSOHelper";
  private static final String METRIC_NAME = "PeekNameNull";
  private static final String PROGRAM_NAME = "BerrioWebsiteAndroidApp";

  public static void onLoginSuccess(final String accountId, Context context, boolean forceSync) {
    if (DebugSettings.DEBUG_ENABLED) {
      Log.v(TAG, "SSOhelper onLoginSuccess() called with accountID: " + accountId + ", forceSync: " + forceSync);
    }
    // Sync cookies from MAP after user sign in.
    SSO.syncCookies(context, accountId, forceSync);

    // The name is read only after the cookie sync has returned.
    final String userName = SSO.peekName(accountId);
    if (TextUtils.isEmpty(userName)) {
      final Context applicationContext = AndroidPlatform.getInstance().getApplicationContext();
      // Get the MetricsFactory from DCMCollector.
      final MetricsFactory mf = DCMCollector.getMetricsFactory(applicationContext);

      // Create a MetricEvent instance.
      final MetricEvent event = mf.createMetricEvent(PROGRAM_NAME, SOURCE_NAME);

      // Each login that yields an empty name adds one to the counter.
      event.addCounter(METRIC_NAME, 1);

      // Record the metric event.
      mf.record(event);
    }

    // Listeners are notified even when the name is empty.
    User.notifyAddUser(userName);
    PushNotificationManager.getInstance().updateAppInfo();

    MAPInit.getInstance(AndroidPlatform.getInstance().getApplicationContext()).initialize();
  }

  public static void onLogoutSuccess() {
    // Listeners fire first, so AccessTokenManager has dropped its token before push info is
    // updated.
    User.notifyRemoveUser();
    BerrioSystemNotificationManagerUtil.dismissAllPendingNotification(AndroidPlatform.getInstance().getApplicationContext());
    PushNotificationManager.getInstance().updateAppInfo();
  }
}
