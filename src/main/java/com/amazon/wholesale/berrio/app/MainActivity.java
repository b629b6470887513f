/*
 * Hosts the portal web app in one WebView and connects it to the device. onCreate sets up the
 * WebView, the MAP web client, the file-upload chrome client and a connectivity receiver, then
 * loads a start URL chosen by getStartUrl. The web client turns link schemes into intents, shows
 * an asset error page on load failure, and records the page host that gates the JavaScript
 * device-id bridge. File uploads go from the chrome client into an UploadHandler, which launches a
 * picker and gets its result back through onActivityResult. Sign-out, startup-latency metrics and
 * the resume URL are kept through shared stores outside this class.
 */
package com.amazon.wholesale.berrio.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPAndroidWebViewClient;
import com.amazon.identity.auth.device.api.MAPAndroidWebViewHelper;
import com.amazon.wholesale.berrio.app.debug.DebugSettings;
import com.amazon.wholesale.berrio.app.exception.FileUploadPermissionsException;
import com.amazon.wholesale.berrio.app.metrics.DCMCollector;
import com.amazon.wholesale.berrio.app.metrics.DeviceIdMetricCollector;
import com.amazon.wholesale.berrio.app.metrics.PushNotificationMetricCollector;
import com.amazon.wholesale.berrio.app.metrics.RefMarkerKeys;
import com.amazon.wholesale.berrio.app.network.NetworkConnectionBroadCastReceiver;
import com.amazon.wholesale.berrio.app.network.NetworkConnectionCallback;
import com.amazon.wholesale.berrio.app.network.NetworkConnectionState;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;
import com.amazon.wholesale.berrio.app.push.PushNotificationManager;
import com.amazon.wholesale.berrio.app.push.channels.NotificationChannelUtils;
import com.amazon.wholesale.berrio.app.security.SslCertificateValidator;
import com.amazon.wholesale.berrio.app.sso.CookieHelper;
import com.amazon.wholesale.berrio.app.sso.SSO;
import com.amazon.wholesale.berrio.app.sso.SSOHelper;
import com.amazon.wholesale.berrio.app.util.DataStore;
import com.amazon.wholesale.berrio.app.util.NetUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Activity that also receives network state callbacks; reloadWebView retries the URL that
 * onReceivedError saved in NetworkConnectionState.
 */
public class MainActivity extends Activity implements NetworkConnectionCallback {
    private static final String FIRST_LAUNCH_TIMER_NAME = "FirstLaunchStartUpLatencyTimer";
    private static final String TAG = "MainActivity";
    private static final String TIMER_NAME = "StartUpLatencyTimer";
    private static final String VERSION_UPGRADE_TIMER_NAME = "VersionUpgradeStartUpLatencyTimer";
    /**
     * Page-load progress bar that the chrome client's onProgressChanged drives.
     */
    ProgressBar loadingProgressBar;
    ProgressBar loadingTitle;
    /**
     * Replaced with a new handler on each file-chooser request; onActivityResult sends picker
     * results to whichever handler is current.
     */
    MainActivity.UploadHandler mUploadHandler;
    WebView mWebView;
    /**
     * Registered for connectivity broadcasts in onCreate and unregistered in onDestroy.
     */
    NetworkConnectionBroadCastReceiver networkConnectionBroadCastReceiver = null;
    // Host of the page the WebView shows; the JavaScript bridge gives the device id to portal pages only.
    volatile String mPageHost;

    /**
     * Serves one upload request: it keeps the page's callback, builds picker intents and turns the
     * activity result into a Uri for that callback.
     */
    class UploadHandler {
        private String mCameraFilePath;
        /**
         * Set when the generic chooser had to be launched because the first intent found no
         * activity.
         */
        private boolean mCaughtActivityNotFoundException;
        /**
         * Becomes true once a result has been passed to the page callback.
         */
        private boolean mHandled;
        private ValueCallback<Uri> mUploadMessage;
        private MainActivity.Controller mController;

        public UploadHandler(MainActivity.Controller controller) {
            this.mController = controller;
        }

        String getFilePath() {
            return this.mCameraFilePath;
        }

        boolean handled() {
            return this.mHandled;
        }

        /**
         * Called from onActivityResult with the FILE_SELECTED result and hands the page one Uri,
         * or null when the user cancelled or nothing was picked.
         */
        void onResult(int resultCode, Intent data) {
            Uri uri;
            // A cancel that follows a fallback launch is dropped without calling the page
            // callback, and only the flag is cleared.
            if (resultCode == Activity.RESULT_CANCELED && this.mCaughtActivityNotFoundException) {
                this.mCaughtActivityNotFoundException = false;
                return;
            }
            // A Uri is taken from the intent only when the result is RESULT_OK and an intent came
            // back.
            uri = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            // A camera capture returns no intent; the photo is at the path handed to the camera.
            if (uri == null && data == null && resultCode == Activity.RESULT_OK && this.mCameraFilePath != null) {
                File f = new File(this.mCameraFilePath);
                if (f.exists()) {
                    // The photo file is also broadcast to the media scanner so it shows up in
                    // galleries.
                    uri = Uri.fromFile(f);
                    this.mController.getActivity().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }
            }
            // The callback is called even with null, which completes the page's pending request on
            // a cancel.
            this.mUploadMessage.onReceiveValue(uri);
            this.mHandled = true;
            this.mCaughtActivityNotFoundException = false;
        }

        void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture)
                throws FileUploadPermissionsException {
            if (!AppUtilities.hasRequiredPermissionsForFileUpload(MainActivity.this)) {
                AppUtilities.requestPermissionsForFileUpload(MainActivity.this);
                throw new FileUploadPermissionsException("No Fileupload permissions");
            }
            // Only the first callback given to this handler is kept, and later calls do nothing.
            if (this.mUploadMessage == null) {
                this.mUploadMessage = uploadMessage;
                String[] acceptTypes = acceptType.split(";");
                String mediaType = acceptTypes[0];
                String mediaSource = "filesystem";
                if (capture.length() > 0) {
                    mediaSource = capture;
                }
                // With the "filesystem" hint, a "capture=..." entry among the accept types can
                // override the source.
                if (capture.equals("filesystem")) {
                    for (String type : acceptTypes) {
                        String[] kv = type.split("=");
                        if (kv.length == 2 && "capture".equals(kv[0])) {
                            mediaSource = kv[1];
                        }
                    }
                }
                // Cleared here because createCameraIntent sets the path again; onResult uses it
                // only when the camera intent was built for this request.
                this.mCameraFilePath = null;
                if (mediaType.equals("image/*")) {
                    if (mediaSource.equals("camera")) {
                        startActivity(createCameraIntent());
                    } else {
                        // A chooser that offers capture as an initial option and otherwise opens
                        // the content picker for the same media type.
                        Intent chooser = createChooserIntent(createCameraIntent());
                        chooser.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("image/*"));
                        startActivity(chooser);
                    }
                } else if (mediaType.equals("video/*")) {
                    if (mediaSource.equals("camcorder")) {
                        startActivity(createCamcorderIntent());
                    } else {
                        Intent chooser = createChooserIntent(createCamcorderIntent());
                        chooser.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("video/*"));
                        startActivity(chooser);
                    }
                } else if (mediaType.equals("audio/*")) {
                    if (mediaSource.equals("microphone")) {
                        startActivity(createSoundRecorderIntent());
                    } else {
                        Intent chooser = createChooserIntent(createSoundRecorderIntent());
                        chooser.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("audio/*"));
                        startActivity(chooser);
                    }
                } else {
                    startActivity(createDefaultOpenableIntent());
                }
            }
        }

        /**
         * Starts the picker with request code FILE_SELECTED so that onActivityResult routes the
         * result back here. If no activity handles the intent, it tries the generic chooser once.
         * If that also fails, it shows a toast, and the page callback is never called.
         */
        private void startActivity(Intent intent) {
            try {
                this.mController.getActivity().startActivityForResult(intent, Controller.FILE_SELECTED);
            } catch (ActivityNotFoundException e) {
                try {
                    this.mCaughtActivityNotFoundException = true;
                    this.mController.getActivity().startActivityForResult(createDefaultOpenableIntent(), Controller.FILE_SELECTED);
                } catch (ActivityNotFoundException fallbackException) {
                    Toast.makeText(this.mController.getActivity(), R.string.uploads_disabled, Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Generic chooser: a picker for any openable content, plus camera, camcorder and
         * sound-recorder options. Building the camera option here replaces mCameraFilePath.
         */
        private Intent createDefaultOpenableIntent() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            Intent chooser = createChooserIntent(createCameraIntent(), createCamcorderIntent(), createSoundRecorderIntent());
            chooser.putExtra(Intent.EXTRA_INTENT, i);
            return chooser;
        }

        /**
         * The intents passed here are shown as extra options next to the EXTRA_INTENT target that
         * each caller sets.
         */
        private Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE,
                    this.mController.getActivity().getResources().getString(R.string.choose_upload));
            return chooser;
        }

        private Intent createOpenableIntent(String type) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(type);
            return i;
        }

        /**
         * Each call makes a new timestamped .jpg path under DCIM/browser-photos and stores it. The
         * camera writes to that path, and onResult reads it when no result intent comes back.
         */
        private Intent createCameraIntent() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File browserImages = new File(picturesDir.getAbsolutePath() + File.separator + "browser-photos");
            browserImages.mkdirs();
            this.mCameraFilePath = browserImages.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.mCameraFilePath)));
            return cameraIntent;
        }

        private Intent createCamcorderIntent() {
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }

        private Intent createSoundRecorderIntent() {
            return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        }
    }

    /**
     * Builds a new MAP helper for each web client. It turns MAP events into login handling and
     * metrics, and supplies the registration options and current account from SSO.
     */
    private MAPAndroidWebViewHelper getWebViewHelper() {
        return new MAPAndroidWebViewHelper(this) {
            private String mDirectedId;

            @Override
            public void onEvent(String event, Bundle options) {
                if ("ON_UNABLE_TO_GET_COOKIES".equals(event)) {
                    Log.e(TAG, "MAP fail: " + options);
                    PushNotificationMetricCollector.recordMetric(RefMarkerKeys.MAP_FAILURE);
                }
                if ("ON_REGISTRATION_SUCCESS".equals(event)) {
                    Log.d(TAG, "MAP success: " + options);
                    // The account id from the registration result is passed to SSOHelper with
                    // false as its last argument.
                    this.mDirectedId = options.getString("com.amazon.dcp.sso.property.account.acctId");
                    SSOHelper.onLoginSuccess(this.mDirectedId, MainActivity.this.getApplicationContext(), false);
                    PushNotificationMetricCollector.recordMetric(RefMarkerKeys.SIGNIN_SUCCESS);
                }
            }

            @Override
            public Bundle getOptions() {
                return SSO.setUpRegistrationBundle();
            }

            @Override
            public String getAccount() {
                return SSO.getCurrentAccount();
            }

            @Override
            public boolean skipCookieRefreshPostRegistration() {
                // Returning true tells the MAP helper to skip its cookie refresh after a
                // registration.
                return true;
            }
        };
    }

    /**
     * Builds the WebView client that handles failed loads, SSL errors, link routing and
     * page-lifecycle hooks.
     */
    private MAPAndroidWebViewClient getWebViewClient() {
        return new MAPAndroidWebViewClient(getWebViewHelper()) {
            private final int CHROMIUM_BUG_CERTIFICATE_TRANSPARENCY_REQUIRED = 664177;
            // Maps the id above to user-agent substrings; the initializer block fills it with two
            // version tokens.
            private final SparseArray<Set<String>> CHROMIUM_BUG_USER_AGENTS = new SparseArray();

            {
                this.CHROMIUM_BUG_USER_AGENTS.append(CHROMIUM_BUG_CERTIFICATE_TRANSPARENCY_REQUIRED, new HashSet(Arrays.asList("Chrome/53.", "Chrome/54.")));
            }

            // True only when the user agent contains one of the substrings stored for bugId. A
            // null user agent or an unregistered id gives false.
            private boolean doesChromeVersionHaveKnownBug(String userAgent, int bugId) {
                Set<String> userAgents = this.CHROMIUM_BUG_USER_AGENTS.get(bugId);
                if (userAgent == null || userAgents == null) {
                    return false;
                }
                for (String agent : userAgents) {
                    if (userAgent.contains(agent)) {
                        return true;
                    }
                }
                return false;
            }

            protected boolean shouldRetryFailedCertificates(WebView webView) {
                return doesChromeVersionHaveKnownBug(webView.getSettings().getUserAgentString(),
                        CHROMIUM_BUG_CERTIFICATE_TRANSPARENCY_REQUIRED);
            }

            // On affected Chrome versions, an invalid-certificate error is accepted only if the
            // certificate validates against the bundled Symantec CA.
            private boolean shouldIgnoreSslError(SslError sslError, WebView webView) {
                // All three must hold: the error is SSL_INVALID, the API level is at least KITKAT,
                // and the user agent matches a listed version.
                if (sslError.hasError(SslError.SSL_INVALID) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && shouldRetryFailedCertificates(webView)) {
                    try {
                        X509Certificate symantecCertificate = SslCertificateValidator.getX509Certificate(
                                webView.getResources(), R.raw.symantec_class3_secure_server_ca_g4);
                        String urlString = sslError.getUrl();
                        URL url = new URL(urlString);
                        String host = url.getHost();
                        // The certificate is checked against the host taken from the failing URL.
                        return new SslCertificateValidator().isValidCertificate(host, sslError.getCertificate(), symantecCertificate);
                    } catch (IOException | CertificateException e) {
                        Log.e(TAG, "Error attempting to load Symantec certificate", e);
                        return false;
                    }
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                NetworkConnectionState.isOnline = false;
                NetworkConnectionState.lastUrl = failingUrl;
                String htmlPage = AppUtilities.readAssetFile(MainActivity.this.getAssets(), AppConstants.BERRIO_APP_NETWORK_ERROR_ASSET)
                        .replace(AppConstants.BERRIO_APP_NETWORK_ERROR_REPLACE_TAG, failingUrl);
                view.loadData(htmlPage, "text/html; charset=UTF-8", null);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Proceeds only when the certificate passed the bundled-CA check; all other errors
                // go to the MAP client's handling.
                if (shouldIgnoreSslError(error, view)) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    MainActivity.this.startActivity(dial);
                    return true;
                } else {
                    if (url.startsWith("mailto:")) {
                        MailTo mailto = MailTo.parse(url);
                        Intent email = new Intent(Intent.ACTION_SEND);
                        // Only the recipient address from the mailto URI is passed to the send
                        // intent.
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{mailto.getTo()});
                        email.setType("text/html");
                        MainActivity.this.startActivity(email);
                        return true;
                    }
                    if (url.contains(AppConstants.VIEW_WITH_BROWSER_URL_PARAM)) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        MainActivity.this.startActivity(browserIntent);
                        return true;
                    }
                    if (url.contains(AppConstants.BERRIO_APP_SIGNOUT_URI)) {
                        MainActivity.this.signOut();
                        return true;
                    }
                    String currentUrl = view.getUrl();
                    // When the WebView has no current URL, the load is made without a Referer
                    // header.
                    if (currentUrl == null) {
                        view.loadUrl(url);
                        return false;
                    }
                    Map<String, String> extraHeaders = new HashMap();
                    // The page being left is sent as the referer header on the new load.
                    extraHeaders.put(AppConstants.BERRIO_APP_HTTP_REFERER_HEADER, currentUrl);
                    view.loadUrl(url, extraHeaders);
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Set when each navigation starts, so the device-id bridge checks the page now
                // loading and not the previous one.
                MainActivity.this.mPageHost = Uri.parse(url).getHost();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Injects the device-id module after each page finishes and logs a metric with the
                // page title.
                MainActivity.this.recordDeviceId(view.getTitle());
            }
        };
    }

    /**
     * Chooses the start URL in this order: a deep link whose host is a portal host, gets a ref
     * marker added; then the URL saved in onPause; then the gateway. A deep link to any other host
     * falls through to the next choices.
     */
    private String getStartUrl() {
        Intent bootIntent = getIntent();
        bootIntent.getAction();
        Uri data = bootIntent.getData();
        if (data != null && isPortalHost(data.getHost())) {
            return AppUtilities.addDeepLinkingRefMarker(data);
        }
        String url = DataStore.getString(DataStore.APP_RESUME_URL);
        if (!TextUtils.isEmpty(url)) {
            // The saved URL is removed so that it is used for one launch only.
            DataStore.removeString(DataStore.APP_RESUME_URL);
            return url;
        }
        return getGatewayUrl();
    }

    /**
     * Matches the exact domain or any subdomain. The dot in the suffix check means a host like
     * "xwholesale-portal.example" is rejected. Null gives false.
     */
    private static boolean isPortalHost(String host) {
        return host != null
                && (host.equals("wholesale-portal.example") || host.endsWith(".wholesale-portal.example"));
    }

    /**
     * Deregisters the current MAP account. Only on success does it clear cookies, report logout
     * and load the gateway; a failure is only logged, and the page stays as it is.
     */
    private void signOut() {
        MAPAccountManager mapAccountManager = new MAPAccountManager(getApplicationContext());
        String directedId = SSO.getCurrentAccount();
        Log.d(TAG, "Initiating sign out for directedId = " + directedId);
        mapAccountManager.deregisterAccount(directedId, new Callback() {
            public void onError(Bundle errorBundle) {
                Log.e(TAG, "Sign out failed!");
            }

            public void onSuccess(Bundle resultBundle) {
                Log.d(TAG, "Sign out was successful!");
                PushNotificationMetricCollector.recordMetric(RefMarkerKeys.SIGN_OUT_SUCCESS);
                // Posted to the WebView so that cookie clearing and the reload run on its UI
                // thread.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "Clearing all cookies");
                        CookieHelper.clearAllCookies();
                        Log.d(TAG, "Updating Kiang Service...");
                        SSOHelper.onLogoutSuccess();
                        Log.d(TAG, "Loading gateway...");
                        mWebView.loadUrl(getGatewayUrl());
                    }
                });
            }
        });
    }

    /**
     * Records startup latency once while BerrioApplication's flag is unset, as elapsed realtime
     * minus the app start time. For example, a start at 10,000 ms and a call at 12,500 ms record a
     * 2,500 ms timer.
     */
    private void logStartUpLatency() {
        if (!BerrioApplication.isStartUpLatencyLogged()) {
            BerrioApplication.setIsStartUpLatencyLogged(true);
            long currentTime = SystemClock.elapsedRealtime();
            long latency = currentTime - BerrioApplication.getAppStartTime();
            String timerName = getTimerNameForStartUpLatencyMetric();
            MetricsFactory metricsFactory = DCMCollector.getMetricsFactory(this);
            MetricEvent startUpEvent = metricsFactory.createMetricEvent("AmazonBusinessAndroidApp", "PushNotification");
            startUpEvent.addTimer(timerName, latency);
            metricsFactory.record(startUpEvent);
            if (DebugSettings.DEBUG_ENABLED) {
                Log.d(TAG, "Current time logged: " + currentTime);
                Log.d(TAG, "Startup latency logged: " + latency);
                Log.d(TAG, "Timer name: " + timerName);
            }
        }
    }

    /**
     * Also updates the stored first-launch marker and version code, so a second call in the same
     * launch returns TIMER_NAME. For example, a stored code of 41 and a current code of 42 store
     * 42 and return the upgrade timer name.
     */
    private String getTimerNameForStartUpLatencyMetric() {
        if (TextUtils.isEmpty(DataStore.getString(DataStore.FIRST_LAUNCH))) {
            DataStore.putString(DataStore.FIRST_LAUNCH, DataStore.AMAZON_BUSINESS_FIRST_LAUNCH);
            DataStore.putInt(DataStore.VERSION_CODE, AppUtilities.getVersionCode(this));
            return FIRST_LAUNCH_TIMER_NAME;
        }
        int currVersionCode = AppUtilities.getVersionCode(this);
        if (DataStore.getInt(DataStore.VERSION_CODE) != currVersionCode) {
            DataStore.putInt(DataStore.VERSION_CODE, currVersionCode);
            return VERSION_UPGRADE_TIMER_NAME;
        }
        return TIMER_NAME;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current URL so that getStartUrl can reopen it on the next onCreate.
        DataStore.putString(DataStore.APP_RESUME_URL, this.mWebView.getUrl());
    }

    /**
     * Reloads the URL that failed, or the current URL if none was saved, then marks the app online
     * and clears the saved URL.
     */
    public void reloadWebView() {
        if (TextUtils.isEmpty(NetworkConnectionState.lastUrl)) {
            NetworkConnectionState.lastUrl = this.mWebView.getUrl();
        }
        this.mWebView.loadUrl(NetworkConnectionState.lastUrl);
        NetworkConnectionState.isOnline = true;
        NetworkConnectionState.lastUrl = "";
    }

    /**
     * The receiver is registered first so that onDestroy can always unregister it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.networkConnectionBroadCastReceiver = new NetworkConnectionBroadCastReceiver(this);
        registerReceiver(this.networkConnectionBroadCastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        this.mWebView = findViewById(R.id.activity_main_webview);
        String userAgent = this.mWebView.getSettings().getUserAgentString();
        String additionalUserAgent = " APP/WholesalePortal.example;";
        String deeplinkingUserAgent = " ADAV/3.1.0;";
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setDomStorageEnabled(true);
        this.mWebView.getSettings().setAllowFileAccess(true);
        // Two tokens are appended to the WebView's default user agent.
        this.mWebView.getSettings().setUserAgentString(userAgent + additionalUserAgent + deeplinkingUserAgent);
        // Exposes this activity to page scripts as "Android"; of its methods, only
        // getDeviceIdFromApp is annotated for that bridge.
        this.mWebView.addJavascriptInterface(this, "Android");
        this.mWebView.loadUrl(getStartUrl());
        this.mWebView.setWebViewClient(getWebViewClient());
        NotificationChannelUtils.initialize(getApplicationContext());
        Log.d(TAG, "Setup for notifications on Android O completed!");
        this.loadingProgressBar = findViewById(R.id.progressbar);
        this.mWebView.setWebChromeClient(new WebChromeClient() {
            // Gives each request a new handler. A missing permission is rethrown unchecked, which
            // onShowFileChooser catches.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                MainActivity.this.mUploadHandler = new MainActivity.UploadHandler(new MainActivity.Controller());
                try {
                    MainActivity.this.mUploadHandler.openFileChooser(uploadMsg, acceptType, capture);
                } catch (FileUploadPermissionsException e) {
                    Log.w(TAG, e.getMessage());
                    throw new RuntimeException(e);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> finalFilePathCallback,
                                             final WebChromeClient.FileChooserParams fileChooserParams) {
                String[] acceptedTypes = fileChooserParams.getAcceptTypes();
                String acceptTypesString = "";
                for (int i = 0; i < acceptedTypes.length; i++) {
                    if (!(acceptedTypes[i] == null || acceptedTypes[i].length() == 0)) {
                        acceptTypesString = acceptTypesString + acceptedTypes[i] + ";";
                    }
                }
                if (acceptTypesString.length() == 0) {
                    acceptTypesString = "*/*";
                }
                ValueCallback<Uri> finalCallback = new ValueCallback<Uri>() {
                    public void onReceiveValue(Uri uri) {
                        Uri[] uris = null;
                        // A null Uri (a cancel) is passed on as a null array.
                        if (uri != null) {
                            uris = new Uri[]{uri};
                        }
                        finalFilePathCallback.onReceiveValue(uris);
                    }
                };
                try {
                    openFileChooser(finalCallback, acceptTypesString, "filesystem");
                } catch (Exception e) {
                    Log.w(TAG, e.getMessage());
                    // Returning false tells the WebView that no chooser was shown.
                    return false;
                }
                return true;
            }

            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                MainActivity.this.loadingProgressBar.setProgress(progress);
                // At the completion value the bar is reset to the start value; at any other value
                // it is made visible.
                if (progress == AppConstants.PROGRESS_LOADING_COMPLETE) {
                    MainActivity.this.loadingProgressBar.setProgress(AppConstants.PROGRESS_LOADING_START);
                } else {
                    MainActivity.this.loadingProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        logStartUpLatency();
    }

    protected void onResume() {
        super.onResume();
        Context appContext = AndroidPlatform.getInstance().getApplicationContext();
        if (NetUtil.isNetworkAvailable()) {
            // Push registration is attempted only when a network is available.
            PushNotificationManager.getInstance().checkAndRegister(appContext);
        }
    }

    protected void onDestroy() {
        unregisterReceiver(this.networkConnectionBroadCastReceiver);
        super.onDestroy();
    }

    public void onBackPressed() {
        // Back goes through the WebView's history before leaving the activity.
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only FILE_SELECTED results are forwarded, and only when a handler exists.
        if (requestCode == Controller.FILE_SELECTED && this.mUploadHandler != null) {
            this.mUploadHandler.onResult(resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes go to the superclass.
        if (requestCode != AppUtilities.REQUEST_READ_EXTERNAL_STORAGE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0) {
            int i = grantResults[0];
        }
    }

    private void recordDeviceId(String title) {
        // The module script runs without a result callback; the page fetches the id through the
        // bridge.
        this.mWebView.evaluateJavascript(AppConstants.DEVICE_ID_JS_MODULE, null);
        DeviceIdMetricCollector.recordMetric(RefMarkerKeys.DEVICE_ID_MODULE_INITIATED, title);
    }

    @JavascriptInterface
    public String getDeviceIdFromApp() {
        DeviceIdMetricCollector.recordMetric(RefMarkerKeys.DEVICE_ID_REQUESTED);
        return isPortalHost(this.mPageHost) ? AndroidPlatform.getInstance().getDeviceId() : null;
    }

    private String getGatewayUrl() {
        return "https://www.wholesale-portal.example/";
    }

    /**
     * Gives UploadHandler its activity. FILE_SELECTED is the request code that both
     * UploadHandler.startActivity and onActivityResult use.
     */
    class Controller {
        static final int FILE_SELECTED = 4;

        Controller() {
        }

        Activity getActivity() {
            return MainActivity.this;
        }
    }
}
