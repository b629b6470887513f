/*
 * Exercises the push front end's subscription client and the app-state client against a backend
 * started for each test, through both blocking and async calls. setUp starts the backend and
 * points both clients at the configured service URL. tearDown stops it unless a test already did
 * so and cleared the field. call turns a callback-style async call into a value a test can
 * inspect, and flags reduces a subscription response to its ordered subscribed flags. The tests
 * cover a register/get/set round trip, an unknown install id, a stopped server with a malformed
 * endpoint, and BlobValue's buffer slicing.
 */
package com.amazon.mobilepushfrontend.external.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.CoralAndroidClient.Exception.ClientException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.CoralAndroidClient.Model.BlobValue;
import com.amazon.KiangService.RegisterApplicationInstallResponse;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsRequest;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsResponse;
import com.amazon.mobilepushfrontend.GetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.InvalidApplicationIdentification;
import com.amazon.mobilepushfrontend.PushNotificationSubscription;
import com.amazon.mobilepushfrontend.SetNotificationSubscriptionsRequest;
import com.amazon.mobilepushfrontend.SetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.appstate.external.api.MobilePushFrontendExternalAppStateServiceClientImp;
import com.amazon.mobilepushfrontendappstateexternal.RegisterApplicationInstallRequest;
import com.amazon.mobilepushfrontendappstateexternal.UpdateApplicationInstallRequest;
import com.amazon.pushbackend.PushBackendStandIn;
import com.amazon.wholesale.berrio.app.R;
import com.amazon.wholesale.berrio.app.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class MobilePushFrontendExternalServiceClientImpTest {

    private PushBackendStandIn backend;
    /**
     * JUnit builds a new test instance for each test method, so every test starts with fresh
     * clients whose endpoints setUp then sets.
     */
    private final MobilePushFrontendExternalServiceClientImp client = new MobilePushFrontendExternalServiceClientImp();
    private final MobilePushFrontendExternalAppStateServiceClientImp appState = new MobilePushFrontendExternalAppStateServiceClientImp();

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        // Both clients share the base URL from resources and differ only in the pfe/ or kfe/ path
        // appended to it.
        String base = RuntimeEnvironment.getApplication().getString(R.string.config_serviceURL);
        client.setEndpoint(base + "pfe/");
        appState.setEndpoint(base + "kfe/");
    }

    @After
    public void tearDown() {
        // The stopped-server test stops the backend itself and sets the field to null, so this
        // check keeps it from being stopped twice.
        if (backend != null) {
            backend.stop();
        }
    }

    /** Runs an async call and gives what its handler received: the output or the exception. */
    private static Object call(Consumer<ResultHandler> async) throws Exception {
        // Completes with whichever callback fires. The value is typed Object, so a test can tell
        // an output from an exception with a cast or instanceof.
        CompletableFuture<Object> received = new CompletableFuture<>();
        async.accept(new ResultHandler() {
            @Override
            public void onSuccess(ClientOutput output) {
                received.complete(output);
            }

            @Override
            public void onException(ClientException e) {
                received.complete(e);
            }
        });
        // Waits at most 30 seconds, so a handler that never fires fails the test with a
        // TimeoutException instead of hanging it.
        return received.get(30, TimeUnit.SECONDS);
    }

    private static List<Boolean> flags(Object response) {
        List<Boolean> flags = new ArrayList<>();
        // The cast expects a subscriptions response; an exception handed over by call fails here
        // with ClassCastException. The flags keep the response's order.
        for (PushNotificationSubscription subscription : ((GetNotificationSubscriptionsResponse) response).getSubscriptions()) {
            flags.add(subscription.isSubscribed());
        }
        return flags;
    }

    @Test
    public void getAndSetCallsReachTheBackendAndReturnWhatItHolds() throws Exception {
        // An install is registered first because every get and set below needs an install id the
        // backend knows.
        Object registered = call(h -> appState.registerApplicationInstallAsync(new RegisterApplicationInstallRequest(), h));
        String id = ((RegisterApplicationInstallResponse) registered).getApplicationInstallId();
        GetSubscriptionsRequest get = new GetSubscriptionsRequest();
        get.setApplicationInstallId(id);
        GetNotificationSubscriptionsRequest getNotification = new GetNotificationSubscriptionsRequest();
        getNotification.setApplicationInstallId(id);

        // A fresh install starts with two subscriptions, both off. The group id, help-link colour
        // and line-break checks show that nested fields come back intact.
        GetNotificationSubscriptionsResponse catalogue = client.getSubscriptions(get);
        assertEquals(Arrays.asList(false, false), flags(catalogue));
        assertEquals("offers", catalogue.getSubscriptionGroups().get(1).getGroupId());
        assertEquals(255, catalogue.getHelpLink().getAttributes().getColor());
        assertTrue(catalogue.getMessage().isLineBreak());

        List<PushNotificationSubscription> subscriptions = catalogue.getSubscriptions();
        SetSubscriptionsRequest set = new SetSubscriptionsRequest();
        set.setApplicationInstallId(id);
        // set carries only the first subscription and setNotification only the second. Both are
        // subList views over the catalogue's list, so flipping an entry in subscriptions below
        // also changes what the next request sends.
        set.setSubscriptions(subscriptions.subList(0, 1));
        SetNotificationSubscriptionsRequest setNotification = new SetNotificationSubscriptionsRequest();
        setNotification.setApplicationInstallId(id);
        setNotification.setSubscriptions(subscriptions.subList(1, 2));

        // Each step flips one flag, stores it with one of the four set variants and reads it back
        // with a different get variant. This shows that all variants share one stored state:
        // true,false, then true,true, then false,true, then false,false.
        subscriptions.get(0).setSubscribed(true);
        client.setSubscriptions(set);
        assertEquals(Arrays.asList(true, false), flags(client.getNotificationSubscriptions(getNotification)));
        subscriptions.get(1).setSubscribed(true);
        client.setNotificationSubscriptions(setNotification);
        assertEquals(Arrays.asList(true, true), flags(call(h -> client.getSubscriptionsAsync(get, h))));

        subscriptions.get(0).setSubscribed(false);
        // A successful async set reaches onSuccess with a null output, so assertNull tells success
        // from a delivered exception.
        assertNull(call(h -> client.setSubscriptionsAsync(set, h)));
        assertEquals(Arrays.asList(false, true), flags(call(h -> client.getNotificationSubscriptionsAsync(getNotification, h))));
        subscriptions.get(1).setSubscribed(false);
        assertNull(call(h -> client.setNotificationSubscriptionsAsync(setNotification, h)));
        assertEquals(Arrays.asList(false, false), flags(client.getSubscriptions(get)));
    }

    @Test
    public void unknownInstallIdComesBackAsInvalidApplicationIdentification() throws Exception {
        UpdateApplicationInstallRequest update = new UpdateApplicationInstallRequest();
        update.setApplicationInstallId("no-such-install");
        update.setSequenceNumber(1);
        // An unknown id comes back as InvalidApplicationIdentification from both services: async
        // calls deliver it through onException, and the blocking get throws it.
        assertTrue(call(h -> appState.updateApplicationInstallAsync(update, h)) instanceof InvalidApplicationIdentification);

        GetSubscriptionsRequest get = new GetSubscriptionsRequest();
        get.setApplicationInstallId("no-such-install");
        assertTrue(call(h -> client.getSubscriptionsAsync(get, h)) instanceof InvalidApplicationIdentification);
        try {
            client.getSubscriptions(get);
            // Reached only when no exception was thrown.
            fail();
        } catch (InvalidApplicationIdentification expected) {
        }
    }

    @Test
    public void stoppedServerGivesNativeExceptionAndMalformedEndpointIsRefused() throws Exception {
        // Kept to check that a refused endpoint leaves the previous one in place.
        String endpoint = client.getEndpoint();
        try {
            client.setEndpoint("no scheme here");
            fail();
        } catch (NativeException expected) {
        }
        assertEquals(endpoint, client.getEndpoint());

        // The field is set to null so tearDown skips it. With nothing listening, both the blocking
        // and the async get fail with NativeException.
        backend.stop();
        backend = null;
        GetSubscriptionsRequest get = new GetSubscriptionsRequest();
        get.setApplicationInstallId("any");
        try {
            client.getSubscriptions(get);
            fail();
        } catch (NativeException expected) {
        }
        assertTrue(call(h -> client.getSubscriptionsAsync(get, h)) instanceof NativeException);
    }

    @Test
    public void blobValueKeepsOnlyTheBufferBytesFromPositionToLimit() {
        // wrap with offset 1 and length 3 sets position 1 and limit 4 over "xabcx", so only "abc"
        // lies between them. The surrounding x bytes must not reach the blob.
        ByteBuffer buffer = ByteBuffer.wrap("xabcx".getBytes(StandardCharsets.US_ASCII), 1, 3);
        assertArrayEquals("abc".getBytes(StandardCharsets.US_ASCII), new BlobValue(buffer).getValue());
    }
}
