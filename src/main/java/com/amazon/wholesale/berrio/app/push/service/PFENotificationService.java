/*
 * Registers this app install with a push back end, keeps its install record (locale, marketplace,
 * push token) up to date, and opts the signed-in user in to every notification subscription.
 * Public calls go through refreshTokenAndCall: an AsyncTask refreshes the OAuth token on a
 * background thread, then runs the request-building work. updateAppInfoImpl registers first when
 * no install ID is stored. A successful registration stores the ID and calls updateAppInfo again.
 * A successful update fetches subscriptions, flips unsubscribed entries and sends them back. The
 * cached mAuthToken and the static in-progress flag are shared by all these paths.
 */
package com.amazon.wholesale.berrio.app.push.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.CoralAndroidClient.Exception.ClientException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.KiangService.PushInformation;
import com.amazon.KiangService.RegisterApplicationInstallResponse;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsResponse;
import com.amazon.mobilepushfrontend.GetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.PushNotificationSubscription;
import com.amazon.mobilepushfrontend.SetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.appstate.external.api.MobilePushFrontendExternalAppStateService;
import com.amazon.mobilepushfrontend.appstate.external.api.MobilePushFrontendExternalAppStateServiceClientImp;
import com.amazon.mobilepushfrontend.external.api.MobilePushFrontendExternalService;
import com.amazon.mobilepushfrontend.external.api.MobilePushFrontendExternalServiceClientImp;
import com.amazon.mobilepushfrontendappstateexternal.RegisterApplicationInstallRequest;
import com.amazon.mobilepushfrontendappstateexternal.UpdateApplicationInstallRequest;
import com.amazon.wholesale.berrio.app.debug.BerrioDebugHelper;
import com.amazon.wholesale.berrio.app.debug.DebugSettings;
import com.amazon.wholesale.berrio.app.kiang.DeviceRegistrationReceiver;
import com.amazon.wholesale.berrio.app.metrics.PushNotificationMetricCollector;
import com.amazon.wholesale.berrio.app.metrics.RefMarkerKeys;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;
import com.amazon.wholesale.berrio.app.push.NotificationException;
import com.amazon.wholesale.berrio.app.push.NotificationUtil;
import com.amazon.wholesale.berrio.app.push.PushNotificationManager;
import com.amazon.wholesale.berrio.app.sso.AccessTokenManager;
import com.amazon.wholesale.berrio.app.sso.SSO;
import com.amazon.wholesale.berrio.app.sso.User;
import com.amazon.wholesale.berrio.app.util.AppLocale;
import com.amazon.wholesale.berrio.app.util.DataStore;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class PFENotificationService implements NotificationService {

    private static final String TAG = "PFENotificationService";

    /**
     * Passed as the retryTimes argument of mobilePushAppStateService; UPDATE_RETRY is used for
     * update calls and DISABLE_RETRY for registration.
     */
    private static final int UPDATE_RETRY = 3;
    private static final int DISABLE_RETRY = 0;

    /**
     * Written by refreshOAuthToken on the AsyncTask thread and read whenever a client's connection
     * factory is built. It stays null when there is no SSO account, and it keeps its previous
     * value when a refresh throws.
     */
    private String mAuthToken = null;

    /**
     * Appended to getServiceBaseUrl(): pfe/ for the subscription client, kfe/ for the app-state
     * client.
     */
    private static final String PFE_PATH = "pfe/";
    private static final String KFE_PATH = "kfe/";

    /**
     * Created lazily inside the synchronized mobileNotificationService and reused afterwards.
     */
    private MobilePushFrontendExternalServiceClientImp mMobileNotificationService = null;
    /**
     * Application State Service -- Used to register application install and update application
     * install
     */
    private MobilePushFrontendExternalAppStateServiceClientImp mMobileNotificationAppStateService = new MobilePushFrontendExternalAppStateServiceClientImp();
    /**
     * Static, so one registration at a time across all instances; set by registerAppImpl and
     * cleared only in onRegisterSuccess or onRegisterFailure.
     */
    private static final AtomicBoolean mIsRegisterInProgress = new AtomicBoolean(false);

    @Override
    public void registerApplication(final Context context) {
        // No token refresh happens here, so the register request carries whatever mAuthToken
        // already holds.
        registerAppImpl(context, new AppRegisterHandler(this, context));
    }

    @Override
    public void updateAppInfo(final Context context) {
        // Passes no UI task, so the whole update runs on the AsyncTask background thread after the
        // token refresh.
        refreshTokenAndCall(new Runnable() {
            @Override
            public void run() {
                // Resends the stored push information unchanged; only application info, locale and
                // sequence number are refreshed.
                final PushInformation pushInformation = NotificationUtil.getPushInformation();
                updateAppInfoImpl(context, pushInformation, AppLocale.getInstance().getCurrentLocaleName(), new UpdateAppInfo());
            }
        }, null);
    }

    @Override
    public void updateNotificationTarget(final Context context, final String newToken, final String currentToken, final String providerName) {
        refreshTokenAndCall(new Runnable() {
            @Override
            public void run() {
                // An empty newToken leaves pushInformation null, and the update is sent with no
                // push information. Otherwise the stored provider key is copied over, so only the
                // secret and the provider change.
                PushInformation pushInformation = null;
                if (!TextUtils.isEmpty(newToken)) {
                    pushInformation = new PushInformation();
                    pushInformation.setSecret(newToken);
                    pushInformation.setProvider(providerName);
                    PushInformation ordigianlInformation = NotificationUtil.getPushInformation();
                    if (ordigianlInformation != null)
                        pushInformation.setProviderKey(ordigianlInformation.getProviderKey());
                }

                // On success the handler saves newToken through PushNotificationManager, so the
                // local copy changes only after the server accepts it.
                updateAppInfoImpl(context, pushInformation, AppLocale.getInstance().getCurrentLocaleName(), new UpdateNotificationTargetHandler(newToken));
            }
        }, null);
    }

    private void registerAppImpl(Context context, ResultHandler resultHandler) {

        // Already registered: returns without calling resultHandler.
        if (!TextUtils.isEmpty(getApplicationInstallId()))
            return;

        // getAndSet returns the old value. For two calls in a row, the first sees false, sets true
        // and sends; the second sees true and returns silently with no callback.
        if (!mIsRegisterInProgress.getAndSet(true)) {
        /* Get Device Information */
            RegisterApplicationInstallRequest request = new RegisterApplicationInstallRequest();
            request.setApplicationInformation(NotificationUtil.getAppInfomation(context));
            request.setPushInformation(NotificationUtil.getPushInformation());
            if (DebugSettings.DEBUG_ENABLED) {
                BerrioDebugHelper.dumpRegisterCallRequestParams(request);
            }

            mobilePushAppStateService(context, DISABLE_RETRY).registerApplicationInstallAsync(request, resultHandler);
        }
    }

    /**
     * An empty ID is logged but not stored. The next updateAppInfoImpl call therefore finds no ID
     * and registers again. The flag is cleared in both branches.
     */
    private void onRegisterSuccess(RegisterApplicationInstallResponse response) {
        final String id = response.getApplicationInstallId();
        Log.d("Kiang", "Application install ID" + response.getApplicationInstallId());
        if (TextUtils.isEmpty(id)) {
            Log.e(TAG, "Device install id is empty");
        } else {
            DataStore.putString(DataStore.APPLICATION_INSTALL_ID, id);
        }
        mIsRegisterInProgress.set(false);
    }

    private void onRegisterFailure() {
        mIsRegisterInProgress.set(false);
    }

    private void updateAppInfoImpl(Context context, PushInformation pushInformation, String locale, ResultHandler resultHandler) {

        // With no install ID, registration replaces the update and the given pushInformation and
        // handler are dropped; AppRegisterHandler later calls updateAppInfo with the stored push
        // info. A signed-in user with no token gets an auth exception and no network call. A
        // signed-out user proceeds with an empty token.
        if (TextUtils.isEmpty(getApplicationInstallId())) {
            registerAppImpl(context, new AppRegisterHandler(this, context));
        } else if (User.isSignedIn() && TextUtils.isEmpty(mAuthToken)) {
            if (resultHandler != null)
                resultHandler.onException(new NotificationServiceAuthenticationException("Device authentication toaken is null"));
        } else {
            UpdateApplicationInstallRequest request = new UpdateApplicationInstallRequest();
            request.setApplicationInformation(NotificationUtil.getAppInfomation(context));
            // Reads the ID through NotificationUtil, not the DataStore accessor used in the check
            // above.
            request.setApplicationInstallId(NotificationUtil.getApplicationInstallId());
            request.setLocaleId(locale);
            // The marketplace is derived from the same locale string sent as localeId, so the two
            // always agree.
            request.setMarketplaceId(AppLocale.getInstance().getMarketPlaceIdByLocale(locale));
            request.setPushInformation(pushInformation);
            // The counter advances for every request built here, including ones that later fail.
            request.setSequenceNumber(NotificationUtil.getAndIncreaseSequenceNumber());

            if (DebugSettings.DEBUG_ENABLED) {
                BerrioDebugHelper.dumpUpdateCallRequestParams(request);
            }

            mobilePushAppStateService(context, UPDATE_RETRY).updateApplicationInstallAsync(request, resultHandler);
        }
    }

    private String getApplicationInstallId() {
        return DataStore.getString(DataStore.APPLICATION_INSTALL_ID);
    }

    /**
     * bgTask runs on the background thread right after the token refresh; uiTask runs on the main
     * thread once that finishes. Either may be null.
     */
    private void refreshTokenAndCall(Runnable bgTask, Runnable uiTask) {
        new ServiceCallTask(this, bgTask, uiTask).execute();
    }

    /**
     * Static nested class holding an explicit service reference; the refresh and bgTask share one
     * background thread, in that order.
     */
    private static class ServiceCallTask extends AsyncTask<Void, Void, Void> {

        private final PFENotificationService mService;
        private final Runnable mBgTask;
        private final Runnable mPostTask;

        public ServiceCallTask(PFENotificationService mService, Runnable mBgTask, Runnable mPostTask) {
            this.mService = mService;
            this.mBgTask = mBgTask;
            this.mPostTask = mPostTask;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs before mBgTask, so the client built inside mBgTask gets the freshly fetched
            // token.
            mService.refreshOAuthToken();
            if (mBgTask != null) {
                mBgTask.run();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mPostTask != null) {
                mPostTask.run();
            }
        }


    }

    /**
     * Acts only when an SSO account exists. A valid token is read without blocking; otherwise a
     * blocking fetch runs on the calling background thread. currentThreadTimeMillis counts this
     * thread's CPU time, so time spent waiting on the network is not in the logged figure. Any
     * exception is logged and mAuthToken keeps its old value.
     */
    private void refreshOAuthToken() {
        try {
            if (!TextUtils.isEmpty(SSO.getCurrentAccount())) {
                long starttime = SystemClock.currentThreadTimeMillis();
                if (AccessTokenManager.getInstance().isTokenValid()) {
                    mAuthToken = AccessTokenManager.getInstance().getAccessTokenNonBlocking();
                } else {
                    mAuthToken = AccessTokenManager.getInstance().getAccessTokenBlocking();
                }
                Log.d(TAG, String.format(Locale.US, "Token refreshed in %d ms", (SystemClock.currentThreadTimeMillis() - starttime)));
            }
        } catch (Exception e) {
            Log.d(TAG, "Can't get token", e);
        }
    }

    /**
     * The endpoint is set once, while empty, to the base URL followed by kfe/. A NativeException
     * while resolving is logged and the client is still returned. The connection factory is
     * replaced on every call, so each request uses the token current at the time the client is
     * fetched.
     */
    private MobilePushFrontendExternalAppStateService mobilePushAppStateService(final Context context, final int retryTimes) {
        try {
            if (mMobileNotificationAppStateService.getEndpoint().isEmpty()) {
                mMobileNotificationAppStateService.setEndpoint(getServiceBaseUrl() + KFE_PATH);
            }
            Log.d(TAG, "Endpoint:" + mMobileNotificationAppStateService.getEndpoint());
        } catch (NativeException e) {
            Log.e(TAG, "Can't resolve the server", e);
        }
        mMobileNotificationAppStateService.setHttpURLConnectionFactory(new AuthenticatedHttpURLConnectionFactory(mAuthToken));
        return mMobileNotificationAppStateService;
    }

    /**
     * Synchronized because it is called from main-thread UI tasks and guards the lazy creation.
     * Otherwise it mirrors mobilePushAppStateService with the pfe/ path.
     */
    private synchronized MobilePushFrontendExternalService mobileNotificationService(final Context context) {
        if (mMobileNotificationService == null)
            mMobileNotificationService = new MobilePushFrontendExternalServiceClientImp();
        try {
            if (mMobileNotificationService.getEndpoint().isEmpty()) {
                mMobileNotificationService.setEndpoint(getServiceBaseUrl() + PFE_PATH);
            }
            Log.d(TAG, "Endpoint:" + mMobileNotificationService.getEndpoint());
        } catch (NativeException e) {
            Log.e(TAG, "Can't resolve the server", e);
        }
        mMobileNotificationService.setHttpURLConnectionFactory(new AuthenticatedHttpURLConnectionFactory(mAuthToken));
        return mMobileNotificationService;
    }

    /**
     * Only a RegisterApplicationInstallResponse is acted on. In that case the ID is stored first
     * so that the following updateAppInfo finds it; then DeviceRegistrationReceiver is disabled.
     */
    private static class AppRegisterHandler implements ResultHandler {

        private final PFENotificationService mService;
        private final Context mContext;

        public AppRegisterHandler(PFENotificationService mService, Context mContext) {
            this.mService = mService;
            this.mContext = mContext;
        }

        @Override
        public void onSuccess(ClientOutput clientOutput) {
            if (clientOutput instanceof RegisterApplicationInstallResponse) {
                mService.onRegisterSuccess((RegisterApplicationInstallResponse) clientOutput);
                mService.updateAppInfo(mContext);
                DeviceRegistrationReceiver.disableReceiver(mContext);
            }
        }

        @Override
        public void onException(ClientException e) {
            Log.d(TAG, "Register failure", e);
            // Clearing the flag lets a later registerAppImpl call try again.
            mService.onRegisterFailure();
        }
    }

    /**
     * Carries the new push token from updateNotificationTarget to the success callback.
     */
    private class UpdateNotificationTargetHandler implements ResultHandler {

        private String mRegistrationId;

        public UpdateNotificationTargetHandler(String mRegistrationId) {
            this.mRegistrationId = mRegistrationId;
        }

        @Override
        public void onSuccess(ClientOutput clientOutput) {
            Log.d(TAG, "PFE Update Successfull");
            PushNotificationManager.getInstance().updateDataStore(mRegistrationId);
        }

        @Override
        public void onException(ClientException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Handler for plain app-info updates. Success starts the subscription fetch only when the SSO
     * account name is non-blank.
     */
    private class UpdateAppInfo implements ResultHandler {
        @Override
        public void onSuccess(ClientOutput clientOutput) {
            try {
                if (!isNullOrEmpty(SSO.getCurrentAccount()))
                    getSubscriptions(AndroidPlatform.getInstance().getApplicationContext());
            } catch (Exception e) {
                // Catches errors such as the NotificationException that getSubscriptions throws
                // when no install ID is stored.
                Log.d(TAG, e.getMessage());
            }
        }

        @Override
        public void onException(ClientException e) {
            Log.d(TAG, e.getMessage());
        }

        /**
         * Unlike TextUtils.isEmpty, a whitespace-only string counts as empty here.
         */
        private boolean isNullOrEmpty(String string) {
            return string == null || string.trim().length() == 0;
        }
    }

    /**
     * Throws at once when no install ID is stored. Otherwise the request is built in the UI task,
     * on the main thread after the token refresh, and sent asynchronously.
     */
    public void getSubscriptions(final Context context) throws NotificationException {
        if (TextUtils.isEmpty(getApplicationInstallId())) {
            throw new NotificationException("No Application Install ID");
        }
        refreshTokenAndCall(null, new Runnable() {
            @Override
            public void run() {
                GetSubscriptionsRequest request = new GetSubscriptionsRequest();
                ResultHandler resultHandler = new GetSubscriptionsHandler();
                request.setApplicationInstallId(getApplicationInstallId());
                request.setMarketplaceId(AppLocale.getInstance().getMarketPlaceIdByLocale(AppLocale.getInstance().getCurrentLocaleName()));
                request.setLocale(AppLocale.getInstance().getCurrentLocaleName());
                if (DebugSettings.DEBUG_ENABLED) {
                    BerrioDebugHelper.dumpGetCallRequestParams(request);
                }
                mobileNotificationService(context).getSubscriptionsAsync(request, resultHandler);
            }
        });
    }

    /**
     * Auto opt-in: turns the fetched list into a set request with every entry subscribed.
     */
    private class GetSubscriptionsHandler implements ResultHandler {
        @Override
        public void onSuccess(ClientOutput clientOutput) {
            Log.d(TAG, "GetSubscription successfull:" + clientOutput.getClass());
            if (clientOutput instanceof GetNotificationSubscriptionsResponse) {
                GetNotificationSubscriptionsResponse notificationSubscriptionsResponse = (GetNotificationSubscriptionsResponse) clientOutput;
                if (DebugSettings.DEBUG_ENABLED)
                    BerrioDebugHelper.dumpGetNotificationSubscriptionsResponseParams(notificationSubscriptionsResponse);
                List<PushNotificationSubscription> subscriptions = notificationSubscriptionsResponse.getSubscriptions();
                // Stops at the first entry that is already subscribed, without sending anything.
                // Examples: [off, off] becomes [on, on] and is sent; [on, off] returns at once;
                // [off, on] flips the first entry locally and then returns. An empty list skips
                // the loop and is sent as is.
                for (int i = 0; i < subscriptions.size(); i++) {
                    if (!subscriptions.get(i).isSubscribed()) {
                        subscriptions.get(i).setSubscribed(true);
                    } else {
                        return;
                    }
                }
                try {
                    // A missing install ID surfaces here and is counted as an opt-in exception.
                    doUpdateNotificationSubscriptions(AndroidPlatform.getInstance().getApplicationContext(), subscriptions);
                } catch (NotificationException e) {
                    Log.d(TAG, e.getMessage());
                    PushNotificationMetricCollector.recordMetric(RefMarkerKeys.PUSH_NOTIFICATION_AUTO_OPT_IN_EXCEPTION);
                }
            }
        }

        @Override
        public void onException(ClientException e) {
            Log.e(TAG, e.getMessage());
            PushNotificationMetricCollector.recordMetric(RefMarkerKeys.PUSH_NOTIFICATION_AUTO_OPT_IN_EXCEPTION);
        }
    }

    /**
     * Sends the list exactly as GetSubscriptionsHandler left it, under the same install-ID guard
     * as getSubscriptions.
     */
    private void doUpdateNotificationSubscriptions(final Context context, final List<PushNotificationSubscription> pushNotificationSubscriptions)
            throws NotificationException {

        if (TextUtils.isEmpty(getApplicationInstallId())) {
            throw new NotificationException("No Application Install ID");
        }
        refreshTokenAndCall(null, new Runnable() {
            @Override
            public void run() {
                SetSubscriptionsRequest request = new SetSubscriptionsRequest();
                ResultHandler resultHandler = new SetSubscriptionsHandler();
                request.setApplicationInstallId(getApplicationInstallId());
                request.setSubscriptions(pushNotificationSubscriptions);
                request.setMarketplaceId(AppLocale.getInstance().getMarketPlaceIdByLocale(AppLocale.getInstance().getCurrentLocaleName()));
                if (DebugSettings.DEBUG_ENABLED) {
                    BerrioDebugHelper.dumpSetCallRequestParams(request);
                }
                mobileNotificationService(context).setSubscriptionsAsync(request, resultHandler);
            }
        });
    }

    /**
     * After a successful set, subscriptions are fetched again. Once the first entry comes back
     * subscribed, GetSubscriptionsHandler returns and the cycle ends.
     */
    private class SetSubscriptionsHandler implements ResultHandler {

        @Override
        public void onSuccess(ClientOutput clientOutput) {
            Log.d(TAG, "Subscription successfull");
            try {
                getSubscriptions(AndroidPlatform.getInstance().getApplicationContext());
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            // Recorded even when the follow-up fetch throws, because that exception is caught
            // above.
            PushNotificationMetricCollector.recordMetric(RefMarkerKeys.PUSH_NOTIFICATION_AUTO_OPT_IN_SUCCESS);
        }

        @Override
        public void onException(ClientException e) {
            Log.e(TAG, e.getMessage());
            PushNotificationMetricCollector.recordMetric(RefMarkerKeys.PUSH_NOTIFICATION_AUTO_OPT_IN_EXCEPTION);
        }
    }

    /**
     * Both clients append their own path (pfe/ or kfe/) to this base URL.
     */
    private String getServiceBaseUrl() {
        return AndroidPlatform.getInstance().getServiceUrl();
    }
}
