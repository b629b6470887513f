/*
 * Exercises rich push handling from the FCM data message through the posted notification. Each
 * test builds a data map, hands it to the messaging service, runs the scheduled job and waits for
 * fetch threads, AsyncTasks and the main looper, then inspects the posted Notification, its
 * inflated expanded view, the activity a tap opens, the image files kept in app storage and the
 * library's metrics log lines. The images come from an HttpServer started per test on a free
 * loopback port. A push that posts nothing is detected by the library's static notification id not
 * changing.
 */
package com.amazon.wholesale.berrio.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.traffic.automation.notification.BerrioSystemNotificationManagerUtil;
import com.amazon.traffic.automation.notification.util.PushNotificationContentActivity;
import com.amazon.wholesale.berrio.app.AppHost;
import com.amazon.wholesale.berrio.app.MainActivity;
import com.amazon.wholesale.berrio.app.R;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Rich pushes from the FCM data message to the posted notification, and what tapping, swiping and
 * signing out do with it. Images come from a loopback server: "/N.png" is an N x N PNG, "/anim.gif"
 * a 1 x 1 GIF whose two frames are red, then green.
 */
@RunWith(RobolectricTestRunner.class)
public class RichPushTest {

    /**
     * Every CTA in these pushes points under this base; a tapped CTA opens with ref_=ext_url
     * appended.
     */
    private static final String PORTAL = "https://www.wholesale-portal.example/";
    /** Two 1 x 1 frames (red, then green), each with its graphic-control extension. */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xFF, 0, 0, 0, (byte) 0xFF, 0,
            0x21, (byte) 0xF9, 4, 0, 5, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, (byte) 0xF9, 4, 0, 5, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 1, 0,
            0x3B};

    private Application app;
    private NotificationManager notificationManager;
    private HttpServer images;
    private String base;

    @Before
    public void setUp() throws Exception {
        app = AppHost.newProcess();
        notificationManager = app.getSystemService(NotificationManager.class);
        // Dropping the jobs scheduled when the app was created means runScheduledJobs in deliver
        // runs only the push jobs.
        app.getSystemService(JobScheduler.class).cancelAll();
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request is answered with status 200, the bytes for its path and their exact
        // length.
        images.createContext("/", exchange -> {
            byte[] body = image(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        images.start();
        base = "http://127.0.0.1:" + images.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        images.stop(0);
    }

    /**
     * Any path ending in .gif gets the GIF; any other must be "/N.ext" with N digits, e.g.
     * "/12.png" parses 12 between the slash and the first dot and yields a 12 x 12 blue PNG, so a
     * test can identify the image shown by its width.
     */
    private static byte[] image(String path) {
        if (path.endsWith(".gif")) {
            return GIF;
        }
        int size = Integer.parseInt(path.substring(1, path.indexOf('.')));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A push of the template with the common keys (CTA: the portal page named after it), plus the given ones. */
    private static Map<String, String> push(String template, String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        data.put("template", template);
        data.put("marketplace", "ATVPDKIKX0DER");
        data.put("d.notificationTitle", "Title " + template);
        data.put("d.notificationText", "Text " + template);
        data.put("d.notificationCta", "SL::" + PORTAL + template);
        // The varargs alternate key and value; an odd count would throw on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /** A d.asins value: one entry per image size, with an SL cta. */
    private String asins(int... sizes) {
        StringBuilder json = new StringBuilder("[");
        for (int size : sizes) {
            // A comma goes before every entry but the first, known by the builder holding more
            // than the opening bracket.
            json.append(json.length() > 1 ? "," : "").append("{\"image\":\"").append(base).append(size)
                    .append(".png\",\"cta\":\"SL::").append(PORTAL).append("item").append(size)
                    .append("\",\"title\":\"Item ").append(size).append("\"}");
        }
        return json.append("]").toString();
    }

    /**
     * Delivers the data message as FCM would, runs the job as the scheduler would, and waits for the
     * job's thread, the image fetch and the main looper. Gives the notification posted, or null.
     */
    private Notification deliver(Map<String, String> data) throws Exception {
        // The id before delivery tells a push that posted nothing apart: if the static id does not
        // change, null is returned.
        int lastId = id();
        // Threads alive before delivery are remembered so only threads started for this push,
        // named "Thread-...", are joined, each for at most 30 seconds.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        Robolectric.buildService(BerrioFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        AppHost.runScheduledJobs(app);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(30_000);
            }
        }
        settle();
        return id() == lastId ? null : shadowOf(notificationManager).getNotification(id());
    }

    /** Waits for the AsyncTasks queued so far, then runs what was posted to the main looper. */
    private static void settle() throws Exception {
        // A no-op task queued on the serial executor completes only after every task queued before
        // it, so waiting on it, for up to 60 seconds, waits for those tasks.
        FutureTask<Void> mark = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(mark);
        mark.get(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * After a tap: starts the activity the receiver asked for and then the one it asked for, as
     * Android would, and gives the URL MainActivity's WebView loads.
     */
    private String openTapped() {
        // Idling first lets the tap's pending intent reach its receiver, which starts the content
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent content = shadowOf(app).getNextStartedActivity();
        assertEquals(PushNotificationContentActivity.class.getName(), content.getComponent().getClassName());
        // Creating the content activity is what makes it start MainActivity, whose intent is taken
        // next.
        Robolectric.buildActivity(PushNotificationContentActivity.class, content).create();
        Intent main = shadowOf(app).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.activity_main_webview)).getLastLoadedUrl();
    }

    private View expanded(Notification notification) {
        // Inflating the expanded RemoteViews gives real views whose text, images and visibility
        // can be checked.
        return notification.bigContentView.apply(app, null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Bitmap bitmap(View view, int id) {
        return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap();
    }

    private static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<String> libraryMetrics() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MetricsStandIn")) {
            if (item.msg.startsWith("program=EnrichPushNotification ")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    private static boolean recorded(String what) {
        return libraryMetrics().stream().anyMatch(event -> event.contains(what));
    }

    /** The id of the notification the last image fetch was for. */
    private static int id() {
        return BerrioSystemNotificationManagerUtil.sNotificationId;
    }

    /**
     * Images downloaded for notifications are kept as app files whose names contain "_IMAGE_".
     */
    private String[] imageFiles() {
        return Arrays.stream(app.fileList()).filter(name -> name.contains("_IMAGE_")).toArray(String[]::new);
    }

    @Test
    public void eachTemplateIsPostedWithItsTextExpandedViewAndImages() throws Exception {
        Notification text = deliver(push("text"));
        assertEquals("Title text", text.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text text", text.extras.getString(Notification.EXTRA_TEXT));
        // A text push carries title and text only, with no expanded view.
        assertNull(text.bigContentView);

        Notification event = deliver(push("event", "d.image", base + "12.png", "d.imageCta", "SL::" + PORTAL + "hero",
                "d.primaryButtonText", "Shop", "d.primaryButtonCta", "SL::" + PORTAL + "shop",
                "d.secondaryButtonText", "Later", "d.secondaryButtonCta", "DL::" + PORTAL + "later"));
        View view = expanded(event);
        assertEquals(R.layout.event_notification, event.bigContentView.getLayoutId());
        assertEquals("Title event", text(view, R.id.notification_title));
        // Width 12 is the size of the served 12.png, so the downloaded image is what was placed.
        assertEquals(12, bitmap(view, R.id.asin_image).getWidth());
        assertEquals("Shop", text(view, R.id.primary_button_text));
        assertEquals("Later", text(view, R.id.secondary_button_text));
        // A secondary button is shown when its text and CTA are given.
        assertTrue(shown(view, R.id.secondary_button_text));

        Notification single = deliver(push("single-asin", "d.image", base + "11.png", "d.imageCta", "SL::" + PORTAL + "item",
                "d.title", "Widget", "d.showOptionalFields", "byLine,price,availability,rating", "d.price", "$9.99",
                "d.isPrime", "true", "d.byLine", "by Acme", "d.availability", "In stock", "d.rating", "4.5",
                "d.ratingReviewCount", "(12)"));
        view = expanded(single);
        assertEquals("Title single-asin", single.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(11, bitmap(view, R.id.asin_image).getWidth());
        assertEquals("Widget", text(view, R.id.asin_title));
        assertEquals("$9.99", text(view, R.id.price));
        assertNotNull(((ImageView) view.findViewById(R.id.is_prime)).getDrawable());
        assertEquals("by Acme", text(view, R.id.byLine));
        assertEquals("In stock", text(view, R.id.availability_text));
        assertTrue(shown(view, R.id.rating));
        assertEquals("(12)", text(view, R.id.ratingReviewCount));
        // A rating of 4.5 makes the fifth star the half star.
        assertEquals(R.drawable.star_half, shadowOf(((ImageView) view.findViewById(R.id.rating_star_5)).getDrawable()).getCreatedFromResId());

        Notification two = deliver(push("asin", "d.asins", asins(21, 22)));
        view = expanded(two);
        // Two ASINs choose the two-slot layout and three the three-slot one.
        assertEquals(R.layout.asin_notification_2, two.bigContentView.getLayoutId());
        assertEquals(21, bitmap(view, R.id.asin_image_1).getWidth());
        assertEquals(22, bitmap(view, R.id.asin_image_2).getWidth());

        Notification three = deliver(push("asin", "d.asins", asins(31, 32, 33)));
        assertEquals(R.layout.asin_notification_3, three.bigContentView.getLayoutId());
        assertEquals(33, bitmap(expanded(three), R.id.asin_image_3).getWidth());

        // Five ASINs still use the four-slot layout: slot 3 shows the third image (43) and slot 4
        // shows the nPlus count as "+2\nMore" instead of an image.
        Notification four = deliver(push("asin", "d.asins", asins(41, 42, 43, 44, 45), "d.nPlus", "2",
                "d.nPlusCta", "SL::" + PORTAL + "more"));
        view = expanded(four);
        assertEquals(R.layout.asin_notification_4, four.bigContentView.getLayoutId());
        assertEquals(43, bitmap(view, R.id.asin_image_3).getWidth());
        assertEquals("+2\nMore", text(view, R.id.asin_image_4_text));

        Notification askAnswer = deliver(push("ask-answer", "d.question", "Does it fit?", "d.answer", "Yes.",
                "d.imageUrl", base + "13.png", "d.imageCta", "SL::" + PORTAL + "qa",
                "d.primaryButtonText", "Read more", "d.primaryButtonCta", "SL::" + PORTAL + "qa/all"));
        view = expanded(askAnswer);
        // The ask-answer template uses the imageUrl key for its picture and shows the bottom
        // layout when a primary button is given.
        assertEquals(R.layout.ask_answer_notification, askAnswer.bigContentView.getLayoutId());
        assertEquals("Does it fit?", text(view, R.id.question));
        assertEquals("Yes.", text(view, R.id.answer));
        assertEquals(13, bitmap(view, R.id.asin_image).getWidth());
        assertEquals("Read more", text(view, R.id.primary_button_text));
        assertTrue(shown(view, R.id.notification_bottom_layout));
    }

    @Test
    public void aPushWhoseImageCannotBeHadFallsBackToTextOrIsDroppedAsAreStaleOnes() throws Exception {
        // The nope scheme cannot be fetched, so the image download for these pushes fails.
        String[] unreachable = {"d.image", "nope://images/1.png", "d.imageCta", "SL::" + PORTAL + "item", "d.title", "Widget"};
        // With fallbackToText the push is posted as plain text, with the fallback title and the
        // push's normal text.
        Notification fallback = deliver(push("single-asin", concat(unreachable, "d.fallbackToText", "true",
                "d.fallbackNotificationTitle", "Deals today", "d.fallbackNotificationCta", "SL::" + PORTAL + "deals")));
        assertNull(fallback.bigContentView);
        assertEquals("Deals today", fallback.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text single-asin", fallback.extras.getString(Notification.EXTRA_TEXT));

        // Without the fallback the push is dropped, as are a push with an expired validTill, one
        // with version 3.0 and one with an empty marketplace.
        assertNull(deliver(push("single-asin", unreachable)));
        assertNull(deliver(push("text", "d.validTill", "2020-01-01 00:00:00")));
        assertNull(deliver(push("text", "d.version", "3.0")));
        assertNull(deliver(push("text", "marketplace", "")));
    }

    private static String[] concat(String[] first, String... more) {
        // Copies the first array into a longer one and appends the rest, so a shared key set can
        // be extended per call.
        String[] all = Arrays.copyOf(first, first.length + more.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }

    @Test
    public void tappingTheNotificationOrAnExpandedTargetOpensItsCtaInThePortalAndCancelsIt() throws Exception {
        // The image CTA here differs from the push's own CTA, which tells the two tap targets
        // apart.
        Notification single = deliver(push("single-asin", "d.image", base + "11.png",
                "d.imageCta", "DL::" + PORTAL + "item?id=7", "d.title", "Widget"));
        int id = id();
        // A tap on the collapsed notification opens the push's own CTA, the template page, and
        // cancels the notification.
        single.contentIntent.send();
        assertEquals(PORTAL + "single-asin?ref_=ext_url", openTapped());
        assertNull(shadowOf(notificationManager).getNotification(id));

        Notification again = deliver(push("single-asin", "d.image", base + "11.png",
                "d.imageCta", "DL::" + PORTAL + "item?id=7", "d.title", "Widget"));
        // A tap on the middle of the expanded view opens the image CTA; ref_ is appended with &
        // because that URL already has a query.
        expanded(again).findViewById(R.id.notification_middle_layout).performClick();
        assertEquals(PORTAL + "item?id=7&ref_=ext_url", openTapped());
        assertNull(shadowOf(notificationManager).getNotification(id()));
    }

    @Test
    public void tappingAGifEventPlaysTheGifFramesInTheNotificationThenOpensTheCta() throws Exception {
        Notification event = deliver(push("event", "d.image", base + "14.png", "d.gifImage", base + "anim.gif",
                "d.imageCta", "SL::" + PORTAL + "hero"));
        // The id is read right after delivery, before any other push could change the static.
        int id = id();
        View view = expanded(event);
        assertEquals(14, bitmap(view, R.id.asin_image_large).getWidth());

        // Threads are remembered before the tap so the thread that plays the frames can be joined
        // afterwards.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        view.findViewById(R.id.asin_image_large).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitThreadsSince(before);
        Notification playing = shadowOf(notificationManager).getNotification(id);
        // While frames play the notification is marked ongoing, and after the last frame the image
        // is the GIF's 1 x 1 green frame.
        assertTrue((playing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Bitmap lastFrame = bitmap(expanded(playing), R.id.asin_image_large);
        assertEquals(1, lastFrame.getWidth());
        assertEquals(Color.GREEN, lastFrame.getPixel(0, 0));
        assertEquals(PORTAL + "hero?ref_=ext_url", openTapped());
        assertNull(shadowOf(notificationManager).getNotification(id));
        // Once the CTA is opened, the notification and its downloaded image files are gone.
        assertEquals(0, imageFiles().length);
    }

    @Test
    public void swipingANotificationAwayRemovesItsDownloadedImageFiles() throws Exception {
        Notification event = deliver(push("event", "d.image", base + "14.png", "d.gifImage", base + "anim.gif",
                "d.imageCta", "SL::" + PORTAL + "hero"));
        // The event's download leaves exactly one image file; sending the delete intent, as a
        // swipe does, and idling removes it.
        assertEquals(1, imageFiles().length);

        event.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, imageFiles().length);
    }

    @Test
    public void signingOutDismissesAllNotifications() throws Exception {
        deliver(push("text"));
        deliver(push("event", "d.image", base + "12.png", "d.imageCta", "SL::" + PORTAL + "hero"));
        // One text and one event notification are posted before sign-out.
        assertEquals(2, shadowOf(notificationManager).size());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.activity_main_webview);
        // Loading the portal's signout URL signs out, which cancels every posted notification once
        // the looper has run.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, PORTAL + "signout");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void aThirdPartyPushIsHandedToTheHandlerItsCnameNames() throws Exception {
        // A third-party push posts nothing; a cname naming a known handler records the
        // undefined-action metric, while an unknown cname records none.
        assertNull(deliver(push("third_party", "cname", "NotificationTypeHandler", "name", "refresh")));
        assertTrue(recorded("source=ScheduleCallbackActionUndefined counters={NotificationCallbackScheduledActionUndef=1.0}"));

        // Clearing the log makes the next check see only the second push's metrics.
        ShadowLog.clear();
        assertNull(deliver(push("third_party", "cname", "NoSuchHandler", "name", "refresh")));
        assertFalse(recorded("ScheduleCallbackActionUndefined"));
    }

    @Test
    public void theLibraryRecordsItsMetricsUnlessThePushTurnsThemOff() throws Exception {
        Notification single = deliver(push("single-asin", "d.image", base + "11.png",
                "d.imageCta", "SL::" + PORTAL + "item", "d.title", "Widget", "meta", "campaign-7"));
        // Tapping and then deleting adds the click and delete metrics to those of receiving,
        // downloading and posting.
        single.contentIntent.send();
        single.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        for (String metric : new String[]{"NotificationReceivedSuccess=1.0", "timers={NotificationReceivedTimer=",
                "ImageDownloadSuccess=1.0", "NotificationRenderedSuccess=1.0", "NotificationPushedSuccess=1.0",
                "NotificationCollapsedClickSuccess=1.0", "DeleteNotificationSuceess=1.0", "meta=campaign-7"}) {
            assertTrue(metric, recorded(metric));
        }

        // A fresh log, so the assertion below sees only the quiet push's metrics.
        ShadowLog.clear();
        Notification quiet = deliver(push("single-asin", "d.image", base + "11.png",
                "d.imageCta", "SL::" + PORTAL + "item", "d.title", "Widget", "d.collectMetrics", "false"));
        expanded(quiet).findViewById(R.id.notification_middle_layout).performClick();
        quiet.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<String>(), libraryMetrics());
    }

    @Test
    public void onATabletOnlyTextIsShownAndARichPushFallsBackToTextOrIsDropped() throws Exception {
        // The large qualifier makes the device a tablet, where only a text push is posted as is.
        RuntimeEnvironment.setQualifiers("+large");
        assertNotNull(deliver(push("text")));
        String[] single = {"d.image", base + "11.png", "d.imageCta", "SL::" + PORTAL + "item", "d.title", "Widget"};
        // A rich push without fallback is dropped on a tablet and records the tablet failure
        // metric; with fallbackToText it is posted as text and records the success metric.
        assertNull(deliver(push("single-asin", single)));
        assertTrue(recorded("NotificationDataFallbackTabletFailed=1.0"));
        Notification fallback = deliver(push("single-asin", concat(single, "d.fallbackToText", "true")));
        assertNull(fallback.bigContentView);
        assertTrue(recorded("NotificationDataFallbackTabletSuccess=1.0"));

        // Back on a phone in landscape, with the display rotation set to 0, the rich push is still
        // not posted.
        RuntimeEnvironment.setQualifiers("normal-land");
        shadowOf(app.getSystemService(WindowManager.class).getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        assertNull(deliver(push("single-asin", single)));
    }

    @Test
    public void aVersionFromThreeOnIsDroppedAndOneBelowThreeMayUseTheOlderPayloadForm() throws Exception {
        // Version 3 and a non-numeric version are dropped, while 2.9 is posted.
        assertNull(deliver(push("text", "d.version", "3")));
        assertNull(deliver(push("text", "d.version", "two")));
        assertNotNull(deliver(push("text", "d.version", "2.9")));

        // Below version 3 the older form is read: a d.images array supplies the image and a
        // d.buttons array the two buttons.
        Notification event = deliver(push("event", "d.version", "2.0",
                "d.images", "[{\"uri\":\"" + base + "15.png\",\"cta\":\"SL::" + PORTAL + "hero\"}]",
                "d.buttons", "[{\"text\":\"Shop\",\"cta\":\"SL::" + PORTAL + "shop\"},"
                        + "{\"text\":\"Later\",\"cta\":\"SL::" + PORTAL + "later\"}]"));
        View view = expanded(event);
        assertEquals(15, bitmap(view, R.id.asin_image).getWidth());
        assertEquals("Shop", text(view, R.id.primary_button_text));
        assertEquals("Later", text(view, R.id.secondary_button_text));
    }

    /** Waits for the threads started since the given set was taken. */
    private static void awaitThreadsSince(Set<Thread> before) throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(30_000);
            }
        }
    }

    @Test
    public void tappingAGifEventLeavesTheMainThreadFreeWhileTheFramesPlay() throws Exception {
        Notification event = deliver(push("event", "d.image", base + "14.png", "d.gifImage", base + "anim.gif",
                "d.imageCta", "SL::" + PORTAL + "hero"));
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        expanded(event).findViewById(R.id.asin_image_large).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the tap and an idle, no activity has been started: the frames play on
        // another thread and the CTA opens only after that thread is joined.
        assertNull(shadowOf(app).peekNextStartedActivity());
        awaitThreadsSince(before);
        assertEquals(PORTAL + "hero?ref_=ext_url", openTapped());
    }

    @Test
    public void twoPushesArrivingBeforeTheirJobsRunAreBothShown() throws Exception {
        // The first message's job is not run before the second arrives; deliver then runs the jobs
        // of both, and both notifications are posted.
        Robolectric.buildService(BerrioFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(push("text")));
        deliver(push("text"));
        assertEquals(2, shadowOf(notificationManager).size());
    }

    @Test
    public void thePushJobFinishesOnceThePushIsHandled() throws Exception {
        Robolectric.buildService(BerrioFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(push("text")));
        // The job started for the push must mark itself finished; settle then waits for AsyncTasks
        // and looper work still queued.
        JobService job = AppHost.runScheduledJobs(app).get(0);
        AppHost.await(() -> shadowOf(job).getIsJobFinished());
        settle();
    }
}
