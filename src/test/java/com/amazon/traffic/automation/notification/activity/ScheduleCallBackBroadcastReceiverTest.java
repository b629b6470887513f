/*
 * Checks how the scheduled-callback receiver routes a broadcast by its type and name extras,
 * judged only by the metric counters the library logs. callBack sends one broadcast, drains the
 * main looper and AsyncTask's serial executor so the work has finished, then keeps the source and
 * counters from each EnrichPushNotification log line.
 */
package com.amazon.traffic.automation.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScheduleCallBackBroadcastReceiverTest {

    /** Broadcasts a scheduled callback to the receiver and gives the counters the library recorded for it. */
    private static List<String> callBack(String type, String name) throws Exception {
        // Logs are cleared first so only this callback's lines are counted.
        ShadowLog.clear();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, ScheduleCallBackBroadcastReceiver.class)
                .putExtra("type", type).putExtra("name", name));
        shadowOf(Looper.getMainLooper()).idle();
        // The serial executor runs tasks in order, so waiting on this no-op task waits for any
        // background work the receiver queued before it.
        FutureTask<Void> mark = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(mark);
        mark.get(30, TimeUnit.SECONDS);
        List<String> counters = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MetricsStandIn")) {
            if (item.msg.startsWith("program=EnrichPushNotification ")) {
                // For example, a line holding "... source=X counters={A=1.0} ..." is reduced to
                // "source=X counters={A=1.0}".
                counters.add(item.msg.replaceAll(".* (source=\\S+ counters=\\{[^}]*\\}).*", "$1"));
            }
        }
        return counters;
    }

    @Test
    public void aCallbackGoesToTheHandlerItsTypeMapsToAndAnUnknownTypeOrActionIsCounted() throws Exception {
        assertEquals(List.of("source=ScheduleCallbackActionUndefined counters={NotificationCallbackScheduledActionUndef=1.0}"),
                callBack("NotificationTypeHandler", "refreshDeals"));
        // A null name under the known type, and any name under ThirdPartySampleHandler, record
        // nothing. An unknown or null type is counted as type undefined.
        assertEquals(List.of(), callBack("NotificationTypeHandler", null));
        assertEquals(List.of(), callBack("ThirdPartySampleHandler", "refreshDeals"));
        assertEquals(List.of("source=ScheduleCallbackTypeUndefined counters={NotificationCallbackScheduledTypeUndef=1.0}"),
                callBack("NoSuchType", "refreshDeals"));
        assertEquals(List.of("source=ScheduleCallbackTypeUndefined counters={NotificationCallbackScheduledTypeUndef=1.0}"),
                callBack(null, "refreshDeals"));
    }
}
