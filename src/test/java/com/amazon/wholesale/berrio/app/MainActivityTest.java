/*
 * Drives MainActivity under Robolectric the way the system, the web page and the user would, and
 * checks what the app does. The tests cover which URL is loaded on start, how page links are
 * routed, and what sign-in and sign-out change. They also cover file uploads, load and SSL errors,
 * the device-id bridge, start-up timers and back navigation. Each test starts from
 * AppHost.newProcess so statics from earlier tests do not carry over. WebView client callbacks are
 * called directly through the shadow, and results are read from the last loaded URL, started
 * intents and MetricsStandIn log lines.
 */
package com.amazon.wholesale.berrio.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.pushbackend.PushBackendStandIn;
import com.amazon.wholesale.berrio.app.publicurl.PublicUrlActivity;
import com.amazon.wholesale.berrio.app.security.SslCertificateValidator;
import com.amazon.wholesale.berrio.app.sso.AccessTokenManager;
import com.amazon.wholesale.berrio.app.sso.SSO;
import com.amazon.wholesale.berrio.app.sso.User;
import com.amazon.wholesale.berrio.app.util.DataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Loaded on a launcher start, sent as the Referer of in-app loads, and the page the app falls
     * back to for URLs it rejects.
     */
    private static final String GATEWAY = "https://www.wholesale-portal.example/";
    private static final String ORDERS = "https://www.wholesale-portal.example/orders";

    private Application app;

    @Before
    public void setUp() {
        // Runs before every test, resetting the process-wide statics and running the Application's
        // onCreate again, so each test starts from a new process.
        app = AppHost.newProcess();
    }

    /**
     * Takes the activity through its whole start-up lifecycle for the given intent.
     */
    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.activity_main_webview);
    }

    private static WebViewClient client(Activity activity) {
        return shadowOf(webView(activity)).getWebViewClient();
    }

    private static String loadedUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /**
     * Starts the app with a VIEW intent for the URL and returns the URL the WebView last loaded.
     */
    private static String startUrlFor(String url) {
        return loadedUrl(start(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    @Test
    public void launcherStartLoadsTheGateway() {
        assertEquals(GATEWAY, loadedUrl(AppHost.launch()));
    }

    @Test
    public void portalLinkOpensInTheAppWithTheExternalRefMarker() {
        // A portal link without ref_ gets ref_=ext_url appended after its existing query
        // parameters.
        assertEquals(ORDERS + "?id=7&ref_=ext_url", startUrlFor(ORDERS + "?id=7"));

        // PublicUrlActivity passes the link on to MainActivity and finishes itself; the portal
        // domain without www is accepted as well.
        Activity link = Robolectric.buildActivity(PublicUrlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://wholesale-portal.example/deals"))).setup().get();
        Intent next = shadowOf(link).getNextStartedActivity();
        assertTrue(link.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://wholesale-portal.example/deals?ref_=ext_url", loadedUrl(start(next)));
    }

    @Test
    public void startUrlRulesPortalHostAndRefMarker() {
        // An existing ref_ is kept as is, and another subdomain of the portal still counts as the
        // portal.
        assertEquals(ORDERS + "?ref_=mail", startUrlFor(ORDERS + "?ref_=mail"));
        assertEquals("https://m.wholesale-portal.example/a?ref_=ext_url", startUrlFor("https://m.wholesale-portal.example/a"));
        // Any other host falls back to the gateway, including one whose first label only ends with
        // the portal's name and one that begins with the portal's name.
        assertEquals(GATEWAY, startUrlFor("https://shop.example/orders"));
        assertEquals(GATEWAY, startUrlFor("https://evilwholesale-portal.example/"));
        assertEquals(GATEWAY, startUrlFor("https://wholesale-portal.example.shop.example/"));
    }

    @Test
    public void urlOfAPausedActivityIsLoadedOnceWhenItIsRecreated() {
        // A launcher start, then a navigation to ORDERS that the activity must carry across its
        // recreation.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        client(controller.get()).shouldOverrideUrlLoading(webView(controller.get()), ORDERS);

        // recreate tears the activity down and builds a new one in its place.
        controller.recreate();

        // The new activity resumes at ORDERS and leaves no stored resumeUrl behind, so a later
        // fresh launch goes to the gateway again.
        assertEquals(ORDERS, loadedUrl(controller.get()));
        assertNull(DataStore.getString("resumeUrl"));
        assertEquals(GATEWAY, loadedUrl(AppHost.launch()));
    }

    @Test
    public void pageLinksOpenDialerEmailBrowserOrLoadWithReferer() {
        MainActivity activity = AppHost.launch();
        WebView webView = webView(activity);
        WebViewClient client = client(activity);
        ShadowActivity shadow = shadowOf(activity);

        // A tel: link is taken by the app (true) and opens the dialer with the number.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+15550100"));
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100", dial.getDataString());

        // A mailto: link becomes a SEND intent whose recipient list holds the address.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@wholesale-portal.example"));
        Intent email = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"help@wholesale-portal.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // This non-portal URL carrying vwb=true is handed to an outside app with a VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://carrier.example/track?vwb=true"));
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://carrier.example/track?vwb=true", browser.getDataString());

        // A portal URL returns false, but the app loads it itself with the current page as
        // Referer, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, ORDERS));
        assertEquals(ORDERS, shadowOf(webView).getLastLoadedUrl());
        assertEquals(GATEWAY, shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void signInSyncsCookiesStoresNameFetchesTokenAndUpdatesAppInfo() throws Exception {
        // Binds the backend on the configured service port; it is stopped in finally so the port
        // is free for later runs.
        PushBackendStandIn backend = AppHost.startBackend();
        try {
            MainActivity activity = AppHost.launch();
            // Registration runs as a scheduled job, which the test host must start by hand.
            AppHost.runScheduledJobs(app);
            // The install id is stored once registration has finished.
            AppHost.await(() -> DataStore.getString("applicationInstallId") != null);
            String id = DataStore.getString("applicationInstallId");
            // The update that follows registration has landed, without a customer.
            AppHost.await(() -> backend.install(id).sequenceNumber >= 1);
            // No one has signed in yet, so the install has no customer.
            assertNull(backend.install(id).customer);

            AppHost.signIn(webView(activity), "amzn1.account.PAT", "Pat Lee");

            // Sign-in copies the account's cookie onto the app's cookie domain.
            assertTrue(CookieManager.getInstance().getCookie(app.getString(R.string.domain))
                    .contains("map-user=amzn1.account.PAT"));
            assertEquals("Pat Lee", User.getUserName());
            // The token the identity library issued for the account; both the app's cached token
            // and the backend's customer field must end up equal to it.
            String token = new TokenManagement(app).getToken("amzn1.account.PAT",
                    TokenKeys.getAccessTokenKeyForPackage(app.getPackageName()), null, null).get().getString("value_key");
            AppHost.await(() -> AccessTokenManager.getInstance().isTokenValid());
            assertEquals(token, AccessTokenManager.getInstance().getAccessTokenNonBlocking());
            // A later app-info update carries the token as the install's customer.
            AppHost.await(() -> token.equals(backend.install(id).customer));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void signOutLinkSignsOutClearsSessionAndLoadsTheGateway() throws Exception {
        MainActivity activity = AppHost.launch();
        WebView webView = webView(activity);
        AppHost.signIn(webView, "amzn1.account.PAT", "Pat Lee");
        // Waits for a token so that sign-out has one to clear.
        AppHost.await(() -> AccessTokenManager.getInstance().isTokenValid());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // A posted notification that sign-out must remove.
        notifications.notify(1, new Notification());
        // Moves away from the gateway, so that loading it after sign-out can be seen.
        client(activity).shouldOverrideUrlLoading(webView, ORDERS);

        // A signout path with a query string is still recognised, and the link is taken by the app
        // (true).
        assertTrue(client(activity).shouldOverrideUrlLoading(webView, GATEWAY + "signout?ref_=nav"));
        // Sign-out work posted to the main looper runs here, before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(SSO.getCurrentAccount());
        assertNull(CookieManager.getInstance().getCookie(app.getString(R.string.domain)));
        assertNull(User.getUserName());
        assertNull(AccessTokenManager.getInstance().getAccessTokenNonBlocking());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(GATEWAY, shadowOf(webView).getLastLoadedUrl());
        assertTrue(AppHost.recorded("berrio_ap_am_dcm_so_s"));
    }

    /** Plays the page's part: asks for a file of the given accept types; what the page gets back lands in the reference. */
    private static boolean chooseFile(MainActivity activity, AtomicReference<Uri[]> result, String... acceptTypes) {
        WebView webView = webView(activity);
        // Calls onShowFileChooser as the WebView would; the callback stores what the app returns,
        // and the boolean says whether the app took the request. Only the mode and the accept
        // types carry data; the other parameters return false or null.
        return shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, result::set,
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return acceptTypes; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
    }

    /**
     * The host's media provider. For an app targeting below R, starting a camera intent has the
     * platform create its file:// output and have the media scanner (this) index it.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Path of the last file the provider was asked to index; the camera test reads it to find
         * the photo's file.
         */
        static String scanned;

        /**
         * Records the path and answers with a fixed content URI for the indexed file.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            scanned = path;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private void grantUploadPermissions() {
        // Registers the provider under the MediaStore authority and grants the three permissions
        // the upload path checks for.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void fileUploadOpensTheMatchingChooserAndReturnsTheChosenFile() {
        grantUploadPermissions();
        MainActivity activity = AppHost.launch();
        String[][] cases = {
                {"image/*", "android.media.action.IMAGE_CAPTURE"},
                {"video/*", "android.media.action.VIDEO_CAPTURE"},
                {"audio/*", "android.provider.MediaStore.RECORD_SOUND"},
                {"application/pdf", "*/*"}};
        for (String[] c : cases) {
            AtomicReference<Uri[]> result = new AtomicReference<>();
            assertTrue(chooseFile(activity, result, c[0]));
            // The app starts a chooser for a result, wrapping a GET_CONTENT picker.
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            if (c[1].equals("*/*")) {
                assertEquals("*/*", pick.getType());
            } else {
                assertEquals(c[0], pick.getType());
                // The matching capture intent is offered first among the chooser's initial
                // intents.
                assertEquals(c[1], ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getAction());
            }

            Uri chosen = Uri.parse("content://media/external/file/42");
            // The URI chosen in the result data is passed to the page unchanged, as a one-element
            // array.
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(chosen));
            assertArrayEquals(new Uri[]{chosen}, result.get());
        }

        // A recorder that answers OK without an intent returns no file.
        AtomicReference<Uri[]> result = new AtomicReference<>(new Uri[0]);
        // With capture=camcorder the app starts the recorder directly, with no chooser.
        assertTrue(chooseFile(activity, result, "video/*;capture=camcorder"));
        Intent camcorder = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.VIDEO_CAPTURE", camcorder.getAction());
        // RESULT_OK with null data: the page gets null, replacing the empty array the reference
        // started with.
        shadowOf(activity).receiveResult(camcorder, Activity.RESULT_OK, null);
        assertNull(result.get());
    }

    @Test
    public void fileUploadAsksForPermissionsFirstAndReturnsACameraPhoto() throws Exception {
        MainActivity activity = AppHost.launch();
        AtomicReference<Uri[]> result = new AtomicReference<>();
        // Without permissions the request is declined (false), and the three permissions are
        // requested with request code 0.
        assertFalse(chooseFile(activity, result, "image/*"));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertEquals(3, asked.requestedPermissions.length);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Only the permission request was started; no chooser or camera.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        grantUploadPermissions();
        // With permissions granted, capture=camera starts the camera directly.
        assertTrue(chooseFile(activity, result, "image/*;capture=camera"));
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The path the provider was asked to index is the file the app created for the camera's
        // output.
        File photo = new File(MediaScanner.scanned);
        assertTrue(photo.exists());
        // The camera returns no data, so the app answers with the file URI of the file it created.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, result.get());

        assertTrue(chooseFile(activity, result, "image/*;capture=camera"));
        camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled capture reports null to the page.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(result.get());
    }

    @Test
    public void loadErrorShowsTheOfflinePageAndReconnectReloadsTheFailedUrl() {
        MainActivity activity = AppHost.launch();
        WebView webView = webView(activity);
        // A failed DNS lookup for ORDERS.
        client(activity).onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", ORDERS);

        // The offline page is loaded as data and links back to the URL that failed.
        String page = shadowOf(webView).getLastLoadData().data;
        assertTrue(page.contains("No connection") && page.contains("href=\"" + ORDERS + "\""));
        assertFalse(page.contains("####"));

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Losing the active network and broadcasting the change makes the app load the gateway.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GATEWAY, shadowOf(webView).getLastLoadedUrl());

        // When the network comes back, the URL that failed is reloaded rather than the gateway.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ORDERS, shadowOf(webView).getLastLoadedUrl());
    }

    /** Self-signed for www.wholesale-portal.example (made with openssl, valid until 2126). */
    private static final String SELF_SIGNED = "-----BEGIN CERTIFICATE-----\n"
            + "MIIDMTCCAhmgAwIBAgIUM3DvOMwDr06Q8p7Y+QDd95O+xTcwDQYJKoZIhvcNAQEL\n"
            + "BQAwJzElMCMGA1UEAwwcd3d3Lndob2xlc2FsZS1wb3J0YWwuZXhhbXBsZTAgFw0y\n"
            + "NjEyMTcxOTI4MTNaGA8yMTI2MTEyMzE5MjgxM1owJzElMCMGA1UEAwwcd3d3Lndo\n"
            + "b2xlc2FsZS1wb3J0YWwuZXhhbXBsZTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCC\n"
            + "AQoCggEBAKlulYoHRB4vBFHJC3IqEv9i4zzi6s4ZPwLJoG0kzSQwNkao7efrco72\n"
            + "ATy5VLD/tcu2kHjdcdvih6F2eOtTKIQjrQy+dKjNZsC8u/MlkVaSalx0lBOWaoZ+\n"
            + "sQhc9Dp3Momc6rO7uKUD+IEu9OudtGMseeWZoIU5U1xdZgkyxBzZxoxPLqIh75nb\n"
            + "ZZJd2Z4SDHkUJwHo8J0+3Ma7HQ9+mChLQVIAVe19gAZe+K3Wnun4HfusN2/LNIMV\n"
            + "+WQg16s1ZkP8yMQL/owPQQrsVq9dAOaciJXFbQjtugIm0bMUa1V3p/Si2TETR1Ux\n"
            + "qVlvCMSZLXUJ3QbGZ+8O63odzEzPcesCAwEAAaNTMFEwHQYDVR0OBBYEFDH9swGV\n"
            + "MklBr138EPxqRO5eb56KMB8GA1UdIwQYMBaAFDH9swGVMklBr138EPxqRO5eb56K\n"
            + "MA8GA1UdEwEB/wQFMAMBAf8wDQYJKoZIhvcNAQELBQADggEBAC1pWsSmSgZJPDYS\n"
            + "C6UMalinaAktk5CieE7D6nT/moHVoXpBiOttsTzIFlb7/8+Rc1c32CvwmQLaC3Ft\n"
            + "8zTEEta0QYoGjxdmL6k0/4uoxHuqUVMlesGM8jerJsr5TnlX2L0gvPIqQcw0fwvu\n"
            + "KbuCuXRIhf3YzISsYb7RaMPoolBfVgfscEpIuqcEHViVkpMh61mFjDPwSJUg03OH\n"
            + "lwLXn77tSeeyHSuaKZ8Ak10lcsA0MyPwQluL2akyRJKG0QufmVKd3xNAJRdrdCXT\n"
            + "qc/f2b1NAZG+wa+HHcb5hfjrE8nzBneQZfcle9RlT2FHS5/eJ+Qxyv89VGPAK07d\n"
            + "s1KTpPE=\n"
            + "-----END CERTIFICATE-----\n";

    /** The error's outcome: "proceed" or "cancel". */
    private static String sslOutcome(MainActivity activity, String userAgent, int error, X509Certificate cert) {
        // Sets the user agent the app inspects, reports an SSL error for ORDERS, and returns the
        // handler method the app called, or null if it called neither.
        WebView webView = webView(activity);
        webView.getSettings().setUserAgentString(userAgent);
        AtomicReference<String> outcome = new AtomicReference<>();
        SslErrorHandler handler = new SslErrorHandler() {
            public void proceed() { outcome.set("proceed"); }
            public void cancel() { outcome.set("cancel"); }
        };
        client(activity).onReceivedSslError(webView, handler, new SslError(error, new SslCertificate(cert), ORDERS));
        return outcome.get();
    }

    @Test
    public void sslErrorOnAffectedChromeIsDecidedByTheBundledCa() throws Exception {
        // The certificate bundled as a raw resource, read through the app's own validator.
        X509Certificate ca = SslCertificateValidator.getX509Certificate(app.getResources(),
                R.raw.symantec_class3_secure_server_ca_g4);
        X509Certificate selfSigned = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes(StandardCharsets.US_ASCII)));
        // The host's part: the device trusts both certificates (the real CA is in the system store).
        KeyStore deviceStore = KeyStore.getInstance("PKCS12");
        // An empty PKCS12 store holding both certificates, made the JVM's default trust store
        // through the system properties below.
        deviceStore.load(null, null);
        deviceStore.setCertificateEntry("ca", ca);
        deviceStore.setCertificateEntry("self", selfSigned);
        File storeFile = File.createTempFile("truststore", ".p12");
        try (OutputStream out = new FileOutputStream(storeFile)) {
            deviceStore.store(out, "changeit".toCharArray());
        }
        // Set before launch and cleared in finally, so later tests go back to the default trust
        // store.
        System.setProperty("javax.net.ssl.trustStore", storeFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        try {
            // The stand-in CA's key is gone, so the server that validates presents that CA itself.
            MainActivity activity = AppHost.launch();
            String chrome53 = "Mozilla/5.0 (Linux; Android 7.0) Chrome/53.0.2785.124 Mobile Safari/537.36";
            // The bundled CA with SSL_INVALID is accepted with user-agent versions 53 and 54,
            // whether the full user agent or only its version part is given.
            assertEquals("proceed", sslOutcome(activity, chrome53, SslError.SSL_INVALID, ca));
            assertEquals("proceed", sslOutcome(activity, "Chrome/54.0.2840.85", SslError.SSL_INVALID, ca));
            // A certificate other than the bundled CA is refused, even though the device store
            // trusts it.
            assertEquals("cancel", sslOutcome(activity, chrome53, SslError.SSL_INVALID, selfSigned));
            // Only SSL_INVALID is reconsidered; SSL_UNTRUSTED is cancelled even for the bundled
            // CA.
            assertEquals("cancel", sslOutcome(activity, chrome53, SslError.SSL_UNTRUSTED, ca));
            // Version 55 is outside the affected range, so the error is cancelled.
            assertEquals("cancel", sslOutcome(activity, "Chrome/55.0.2883.91", SslError.SSL_INVALID, ca));
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            storeFile.delete();
        }
    }

    @Test
    public void finishedPageAsksForTheDeviceIdWhichTheAppGives() throws Exception {
        // The ANDROID_ID the bridge must hand to the page.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-42");
        MainActivity activity = AppHost.launch();
        WebView webView = webView(activity);

        // Finishing a portal page injects the script that asks the page for the device id, and
        // records the init metric.
        client(activity).onPageStarted(webView, GATEWAY, null);
        client(activity).onPageFinished(webView, GATEWAY);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("deviceIdUtil.sendDeviceId()"));
        assertTrue(AppHost.recorded("berrio_ap_am_dev_id_init_u=1.0"));

        // The object the app exposed to JavaScript under the name "Android"; its method needs
        // @JavascriptInterface for the page to be able to call it.
        Object android = shadowOf(webView).getJavascriptInterface("Android");
        Method getDeviceId = android.getClass().getMethod("getDeviceIdFromApp");
        assertTrue(getDeviceId.isAnnotationPresent(JavascriptInterface.class));
        assertEquals("android-id-42", getDeviceId.invoke(android));
        assertTrue(AppHost.recorded("berrio_ap_am_dev_id_req_u=1.0"));

        // A page elsewhere, followed from the portal, gets no device id.
        client(activity).onPageStarted(webView, "https://www.elsewhere.example/", null);
        // After a page on a non-portal host has started, the bridge returns null.
        assertNull(getDeviceId.invoke(android));
    }

    /**
     * Counts the MetricsStandIn events whose timers map begins with the given timer.
     */
    private static long startUpEvents(String timer) {
        return ShadowLog.getLogsForTag("MetricsStandIn").stream()
                .filter(item -> item.msg.contains("timers={" + timer + "=")).count();
    }

    @Test
    public void startUpLatencyIsRecordedOncePerProcess() {
        // Two launches in one process record one timer, and on a first install that timer is the
        // first-launch one.
        AppHost.launch();
        AppHost.launch();
        assertEquals(1, startUpEvents("FirstLaunchStartUpLatencyTimer"));
        assertEquals(0, startUpEvents("StartUpLatencyTimer"));
    }

    @Test
    public void startUpTimerNameTellsFirstLaunchUpgradeAndNormalStart() {
        // Four processes: a first install, a plain restart, an upgrade, and another plain restart,
        // each recording one timer.
        AppHost.launch();
        AppHost.newProcess();
        AppHost.launch();
        // Storing a versionCode that the test expects to differ from the app's makes the next
        // process count as an upgrade.
        DataStore.putInt("versionCode", 161484314);
        AppHost.newProcess();
        AppHost.launch();
        AppHost.newProcess();
        AppHost.launch();

        assertEquals(1, startUpEvents("FirstLaunchStartUpLatencyTimer"));
        assertEquals(1, startUpEvents("VersionUpgradeStartUpLatencyTimer"));
        assertEquals(2, startUpEvents("StartUpLatencyTimer"));
    }

    @Test
    public void backGoesBackInTheWebViewWhileItHasHistory() {
        MainActivity activity = AppHost.launch();
        WebView webView = webView(activity);
        // Two history entries, with the WebView at ORDERS.
        shadowOf(webView).pushEntryToHistory(GATEWAY);
        shadowOf(webView).pushEntryToHistory(ORDERS);

        // While there is history, back goes to the previous entry and the activity stays open.
        activity.onBackPressed();
        assertEquals(GATEWAY, webView.getUrl());
        assertFalse(activity.isFinishing());

        // At the first entry, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
