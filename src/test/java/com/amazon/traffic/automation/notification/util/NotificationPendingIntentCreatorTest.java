/*
 * Checks how NotificationPendingIntentCreator validates call-to-action strings and builds the
 * PendingIntent that a notification tap fires. Each check reads back the Intent saved in the
 * PendingIntent through Robolectric's shadow. One test pairs validateUrls' accept and reject cases
 * with the fields a collapsed tap intent carries. The other shows that building a GIF animation
 * intent for the same notification id and link leaves the expanded tap intent built before it
 * unchanged.
 */
package com.amazon.traffic.automation.notification.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.amazon.traffic.automation.notification.model.NotificationData;
import com.amazon.traffic.automation.notification.model.TextNotificationData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationPendingIntentCreatorTest {

    @Test
    public void aCtaIsSlOrDlThenTwoColonsThenTheUrlThatTheTapIntentCarries() {
        // Both prefixes are accepted in one list; a list is valid only when each of its entries
        // is.
        assertTrue(NotificationPendingIntentCreator.validateUrls(List.of("SL::https://a.example/x", "DL::https://a.example/y")));
        // A missing prefix, an unknown prefix, an empty URL, a second separator and a lowercase
        // prefix each fail; the string doubles as the assert message so a failure names its case.
        for (String bad : new String[]{"https://a.example/x", "XL::https://a.example/x", "SL::", "SL::a::b", "sl::https://a.example/x"}) {
            assertFalse(bad, NotificationPendingIntentCreator.validateUrls(List.of(bad)));
        }
        // A null entry makes the whole list invalid rather than throwing.
        assertFalse(NotificationPendingIntentCreator.validateUrls(Arrays.asList("SL::https://a.example/x", null)));

        Application app = RuntimeEnvironment.getApplication();
        // d.collectMetrics is set here so the test can see that the notification's extras reach
        // the tap intent.
        NotificationData data = TextNotificationData.initializeNotification(app, new Intent()
                .putExtra("marketplace", "ATVPDKIKX0DER").putExtra("d.notificationTitle", "T")
                .putExtra("d.notificationText", "X").putExtra("d.notificationCta", "DL::https://a.example/x?q=1")
                .putExtra("d.collectMetrics", "false"));
        Intent tap = shadowOf(NotificationPendingIntentCreator.getCollapsedPendingIntent(app, "DL::https://a.example/x?q=1",
                "ATVPDKIKX0DER", "pn_general_t", 7, data)).getSavedIntent();
        // The action ends with the notification id, 7, so tap intents for different ids do not
        // match as the same PendingIntent.
        assertEquals("GoToDeepLink__C7", tap.getAction());
        // The intent's data is the URL after the prefix, query included.
        assertEquals("https://a.example/x?q=1", tap.getDataString());
        assertEquals("DL", tap.getStringExtra("NotificationType"));
        assertEquals("pn_general_t", tap.getStringExtra("ref"));
        assertEquals(7, tap.getIntExtra("NotificationId", -1));
        assertEquals("false", tap.getStringExtra("d.collectMetrics"));
        // An unknown prefix yields no PendingIntent at all.
        assertNull(NotificationPendingIntentCreator.getPendingIntent(app, "XL::https://a.example/x", "ATVPDKIKX0DER",
                "pn_general_t", 7, data));
    }

    @Test
    public void aGifUpdateIntentLeavesTheExpandedTapIntentForTheSameIdAndLinkAsItWas() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationData data = new TextNotificationData(app, new Intent());
        PendingIntent tap = NotificationPendingIntentCreator.getPendingIntent(app, "SL::https://a.example/x",
                "ATVPDKIKX0DER", "pn_event_t", 8, data);
        // Same id and link as the tap intent above; the assertion below reads that tap intent's
        // saved Intent afterwards to show it still carries the expanded type.
        NotificationPendingIntentCreator.getGifAnimationPendingIntent(app, "SL::https://a.example/x", "ATVPDKIKX0DER",
                "pn_event_t", 8, new Notification(), 5, new HashMap<>(), data);
        assertEquals("expanded", shadowOf(tap).getSavedIntent().getStringExtra("notificationType"));
    }
}
