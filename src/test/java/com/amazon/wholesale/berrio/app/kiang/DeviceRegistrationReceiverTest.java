/*
 * Tests the receiver that registers the install with the push backend when a connectivity or boot
 * broadcast arrives. A successful registration happens once and then the receiver component is
 * disabled, while a failed one leaves the component in its default state so a later broadcast
 * registers. Each test starts from a new app process and a backend on the configured address,
 * which tearDown stops again.
 */
package com.amazon.wholesale.berrio.app.kiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.pushbackend.PushBackendStandIn;
import com.amazon.wholesale.berrio.app.push.NotificationUtil;
import com.amazon.wholesale.berrio.app.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationReceiverTest {

    private Application app;
    private ComponentName receiver;
    private PushBackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        app = AppHost.newProcess();
        // Kept so the component's enabled state can be read back from the package manager.
        receiver = new ComponentName(app, DeviceRegistrationReceiver.class);
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Sending only queues the broadcast; idling the main looper delivers it to the receiver before
     * this method returns.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void broadcastsRegisterOnceThenDisableTheReceiver() throws Exception {
        // The second broadcast arrives while the first registration is in flight: it sends nothing.
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcast(Intent.ACTION_BOOT_COMPLETED);

        PushBackendStandIn.Install install = AppHost.awaitRegistered(backend);
        // Sequence number 1 and a single Kiang log line show that the two broadcasts led to
        // exactly one registration.
        assertEquals(1, install.sequenceNumber);
        assertEquals(1, ShadowLog.getLogsForTag("Kiang").size());
        // The component is disabled some time after the registration completes, so its state is
        // waited for rather than asserted at once.
        AppHost.await(() -> app.getPackageManager().getComponentEnabledSetting(receiver)
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    @Test
    public void failedRegistrationKeepsTheReceiverAndLetsTheNextBroadcastRegister() throws Exception {
        // With the backend stopped, the registration call fails with a NativeException that is
        // logged as "Register failure".
        backend.stop();
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);

        AppHost.await(() -> ShadowLog.getLogsForTag("PFENotificationService").stream()
                .anyMatch(item -> item.msg.equals("Register failure") && item.throwable instanceof NativeException));
        // No install id is stored and the component keeps its default state, so the receiver still
        // gets later broadcasts.
        assertNull(NotificationUtil.getApplicationInstallId());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager().getComponentEnabledSetting(receiver));

        // A new backend on the same address lets the next broadcast succeed; any successful
        // registration counts, so the sequence number is only checked to be at least 1.
        backend = AppHost.startBackend();
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertTrue(AppHost.awaitRegistered(backend).sequenceNumber >= 1);
    }
}
