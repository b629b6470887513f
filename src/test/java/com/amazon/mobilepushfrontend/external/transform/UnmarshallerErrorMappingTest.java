/*
 * Runs one fixed set of error bodies through the six unmarshallers of both services. Each
 * unmarshaller's class name goes into the assertion messages, so a failure shows which one broke.
 */
package com.amazon.mobilepushfrontend.external.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.amazon.CoralAndroidClient.ClientBase.Unmarshaller;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.CoralUnknownException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.mobilepushfrontend.DependencyException;
import com.amazon.mobilepushfrontend.InvalidApplicationIdentification;
import com.amazon.mobilepushfrontend.InvalidRequest;
import com.amazon.mobilepushfrontend.appstate.external.transform.RegisterApplicationInstallUnmarshaller;
import com.amazon.mobilepushfrontend.appstate.external.transform.UpdateApplicationInstallUnmarshaller;

import org.junit.Test;

/**
 * Every unmarshaller maps an error body's "__type" (by suffix) to the service exception with its
 * message, keeps unknown types as CoralUnknownException, and refuses a body without a type.
 */
public class UnmarshallerErrorMappingTest {

    @Test
    public void errorBodiesMapToTheirServiceExceptions() throws Exception {
        // Four subscription unmarshallers from this package and two app-state ones. An operation
        // whose unmarshaller is left out of this array goes unchecked.
        Unmarshaller[] unmarshallers = {new GetSubscriptionsUnmarshaller(), new GetNotificationSubscriptionsUnmarshaller(),
                new SetSubscriptionsUnmarshaller(), new SetNotificationSubscriptionsUnmarshaller(),
                new RegisterApplicationInstallUnmarshaller(), new UpdateApplicationInstallUnmarshaller()};
        for (Unmarshaller unmarshaller : unmarshallers) {
            String name = unmarshaller.getClass().getSimpleName();
            // Only the part after # decides the type, so the a.b prefix can be anything. The
            // message field becomes the exception's message.
            CoralException e = unmarshaller.UnmarshalException("{\"__type\":\"a.b#InvalidApplicationIdentification\",\"message\":\"unknown id\"}");
            assertEquals(name, InvalidApplicationIdentification.class, e.getClass());
            assertEquals(name, "unknown id", e.getMessage());
            // A body with no message still maps by its type alone.
            assertEquals(name, InvalidRequest.class, unmarshaller.UnmarshalException("{\"__type\":\"a.b#InvalidRequest\"}").getClass());
            assertEquals(name, DependencyException.class,
                    unmarshaller.UnmarshalException("{\"__type\":\"a.b#DependencyException\",\"message\":\"down\"}").getClass());
            // Throttling matches none of the service exceptions, so it becomes
            // CoralUnknownException rather than an error.
            assertEquals(name, CoralUnknownException.class,
                    unmarshaller.UnmarshalException("{\"__type\":\"a.b#Throttling\",\"message\":\"slow down\"}").getClass());
            try {
                // Without __type, the body is refused with NativeException instead of being
                // treated as an unknown type.
                unmarshaller.UnmarshalException("{\"message\":\"no type\"}");
                fail(name);
            } catch (NativeException expected) {
            }
        }
    }
}
