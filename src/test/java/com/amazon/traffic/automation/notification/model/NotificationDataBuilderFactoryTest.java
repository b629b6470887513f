/*
 * Builds NotificationData from push intents through NotificationDataBuilderFactory and checks
 * which subclass, if any, comes back. build fills in the template, marketplace, title, text and
 * cta that every test shares, then adds the test's own extras. Tests cover template choice and
 * text fallback, asin filtering and layout, validTill expiry across time zones, default priority
 * and a missing template.
 */
package com.amazon.traffic.automation.notification.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationDataBuilderFactoryTest {

    private static final String PORTAL = "https://www.wholesale-portal.example/";

    private static NotificationData build(String template, String... keysAndValues) {
        Intent intent = new Intent().putExtra("template", template).putExtra("marketplace", "ATVPDKIKX0DER")
                .putExtra("d.notificationTitle", "Title").putExtra("d.notificationText", "Text")
                .putExtra("d.notificationCta", "SL::" + PORTAL);
        // Extras are read in key/value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException. putExtra replaces an existing key, so a pair can
        // override a shared extra.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return NotificationDataBuilderFactory.build(RuntimeEnvironment.getApplication(), intent);
    }

    /** An asins entry; an empty cta leaves it out. */
    private static String asin(String name, String cta) {
        // The name serves as the image file name and the title. The JSON is built by plain
        // concatenation, so names and ctas must not contain quotes.
        return "{\"image\":\"http://127.0.0.1/" + name + ".png\",\"cta\":\"" + cta + "\",\"title\":\"" + name + "\"}";
    }

    @Test
    public void theTemplateChoosesTheDataAndAnUnknownOrIncompletePushFallsBackToTextOnlyWhenAsked() {
        assertTrue(build("text-time") instanceof TextNotificationData);
        // A carousel push without its own fields gives null unless d.fallbackToText asks for text.
        // The flag is matched in any case, and d.fallbackNotificationTitle then replaces the
        // title.
        assertNull(build("carousel"));
        NotificationData fallback = build("carousel", "d.fallbackToText", "TRUE", "d.fallbackNotificationTitle", "Deals");
        assertTrue(fallback instanceof TextNotificationData);
        assertEquals("Deals", fallback.getParameterValueFromMap("notificationTitle"));

        // single-asin with an image and cta but no title is incomplete: null without the fallback
        // flag, text with it.
        String[] noTitle = {"d.image", "http://127.0.0.1/1.png", "d.imageCta", "SL::" + PORTAL + "item"};
        assertNull(build("single-asin", noTitle));
        assertTrue(build("single-asin", noTitle[0], noTitle[1], noTitle[2], noTitle[3], "d.fallbackToText", "true")
                instanceof TextNotificationData);
        // A third_party push gives null even when fallback is asked for.
        assertNull(build("third_party", "cname", "ThirdPartySampleHandler", "d.fallbackToText", "true"));
    }

    @Test
    public void withoutDLayoutTheLayoutFollowsTheAsinsThatHaveAnImageAndACta() throws Exception {
        String ok = "SL::" + PORTAL + "item";
        // Of three asins, b has an empty cta and is dropped, leaving a and c. Two asins choose the
        // multi-asin data, and the intent's d.asins is rewritten to hold just those two.
        NotificationData two = build("asin", "d.asins", "[" + asin("a", ok) + "," + asin("b", "") + "," + asin("c", ok) + "]");
        assertTrue(two instanceof MultiAsinNotificationData);
        assertEquals(2, MultiAsinNotificationData.LAYOUT_ID);
        assertArrayEquals(new String[]{"http://127.0.0.1/a.png", "http://127.0.0.1/c.png"}, two.getImageUrls());
        assertEquals(2, new JSONArray(two.getIntent().getStringExtra("d.asins")).length());

        // With only b usable, one asin gives single-asin data whose title comes from that asin.
        NotificationData one = build("asin", "d.asins", "[" + asin("a", "") + "," + asin("b", ok) + "]");
        assertTrue(one instanceof SingleAsinNotificationData);
        assertEquals("b", one.getParameterValueFromMap("title"));

        // No usable asin gives null, and an empty array falls back to text when asked.
        assertNull(build("asin", "d.asins", "[" + asin("a", "") + "]"));
        assertTrue(build("asin", "d.asins", "[]", "d.fallbackToText", "true") instanceof TextNotificationData);

        // An explicit d.layout overrides the count: two-asin keeps two of the three images, while
        // four-plus-asin with only three asins gives null.
        String three = "[" + asin("a", ok) + "," + asin("b", ok) + "," + asin("c", ok) + "]";
        assertEquals(2, build("asin", "d.asins", three, "d.layout", "two-asin").getImageUrls().length);
        assertNull(build("asin", "d.asins", three, "d.layout", "four-plus-asin"));
    }

    @Test
    public void validTillIsAUtcTimeAfterWhichThePushIsDroppedWithoutAFallback() {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // UTC wall-clock strings for 30 minutes after and 30 minutes before now.
        String soon = utc.format(new Date(System.currentTimeMillis() + 30 * 60_000));
        String lately = utc.format(new Date(System.currentTimeMillis() - 30 * 60_000));
        TimeZone zone = TimeZone.getDefault();
        try {
            // The default zone is shifted 10 hours each way. Read as local time, soon would
            // already be past in GMT+10 and lately still ahead in GMT-10, so both assertions hold
            // only when validTill is read as UTC.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+10:00"));
            assertNotNull(build("text", "d.validTill", soon));
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-10:00"));
            // Once expired, the push is dropped even with d.fallbackToText set.
            assertNull(build("text", "d.validTill", lately, "d.fallbackToText", "true"));
        } finally {
            // Restored in finally so later tests do not run in the shifted zone.
            TimeZone.setDefault(zone);
        }
        // An unparsable validTill also gives null.
        assertNull(build("text", "d.validTill", "tomorrow"));
    }

    @Test
    public void anAsinPushWithoutAsinsFallsBackToTextWithOrWithoutALayout() {
        assertTrue(build("asin", "d.fallbackToText", "true") instanceof TextNotificationData);
        assertTrue(build("asin", "d.layout", "two-asin", "d.fallbackToText", "true") instanceof TextNotificationData);
    }

    @Test
    public void aPriorityOtherThanTheFiveKeysGetsTheDefaultPriority() {
        // HIGH is not a recognised priority key, so the default priority, 1, comes back.
        assertEquals(1, build("text", "d.priority", "HIGH").getNotificationPriority());
    }

    @Test
    public void aPushWithoutATemplateFallsBackToTextWithOrWithoutAVersion() {
        // A missing template falls back to text whether or not d.version is set.
        assertTrue(build(null, "d.fallbackToText", "true") instanceof TextNotificationData);
        assertTrue(build(null, "d.version", "2.0", "d.fallbackToText", "true") instanceof TextNotificationData);
    }
}
