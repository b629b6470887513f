/*
 * Implements each service operation on top of the inherited ClientBase by pairing a freshly built
 * request marshaller and response unmarshaller for that operation and passing them, with the
 * caller's request, to invoke or invokeAsync. The blocking variants pass a null handler and either
 * return what invoke gives back, cast to the response type, or drop it. The async variants pass
 * the caller's ResultHandler through instead. The marshallers turn the request into a named
 * ClientRequest, and the unmarshallers turn the JSON reply into a response object or a typed
 * exception.
 */
package com.amazon.mobilepushfrontend.external.api;

import com.amazon.CoralAndroidClient.ClientBase.ClientBase;
import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsRequest;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsResponse;
import com.amazon.mobilepushfrontend.GetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.SetNotificationSubscriptionsRequest;
import com.amazon.mobilepushfrontend.SetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.external.transform.GetNotificationSubscriptionsRequestMarshaller;
import com.amazon.mobilepushfrontend.external.transform.GetNotificationSubscriptionsUnmarshaller;
import com.amazon.mobilepushfrontend.external.transform.GetSubscriptionsRequestMarshaller;
import com.amazon.mobilepushfrontend.external.transform.GetSubscriptionsUnmarshaller;
import com.amazon.mobilepushfrontend.external.transform.SetNotificationSubscriptionsRequestMarshaller;
import com.amazon.mobilepushfrontend.external.transform.SetNotificationSubscriptionsUnmarshaller;
import com.amazon.mobilepushfrontend.external.transform.SetSubscriptionsRequestMarshaller;
import com.amazon.mobilepushfrontend.external.transform.SetSubscriptionsUnmarshaller;

public class MobilePushFrontendExternalServiceClientImp extends ClientBase implements MobilePushFrontendExternalService {

	@Override
	public void setSubscriptions(SetSubscriptionsRequest input) throws NativeException, CoralException {
		// The set operation has no response object, so invoke's return value is discarded;
		// failures reach the caller through the declared NativeException or CoralException.
		invoke(input, new SetSubscriptionsRequestMarshaller(), new SetSubscriptionsUnmarshaller(), null);
	}

	@Override
	public void setSubscriptionsAsync(SetSubscriptionsRequest input, ResultHandler handler) {
		// The outcome goes to handler rather than to a return value, and unlike the blocking form
		// this method declares no checked exceptions.
		invokeAsync(input, new SetSubscriptionsRequestMarshaller(), new SetSubscriptionsUnmarshaller(), handler);
	}

	@Override
	public void setNotificationSubscriptions(SetNotificationSubscriptionsRequest input)
			throws NativeException, CoralException {
		// Marshaller and unmarshaller must belong to the same operation; mixing them across
		// operations would send one request and parse the reply as another.
		invoke(input, new SetNotificationSubscriptionsRequestMarshaller(), new SetNotificationSubscriptionsUnmarshaller(), null);

	}

	@Override
	public void setNotificationSubscriptionsAsync(SetNotificationSubscriptionsRequest input,
			ResultHandler handler) {
		invokeAsync(input, new SetNotificationSubscriptionsRequestMarshaller(), new SetNotificationSubscriptionsUnmarshaller(),
				handler);

	}

    @Override
    public GetNotificationSubscriptionsResponse getNotificationSubscriptions(GetNotificationSubscriptionsRequest input)
            throws NativeException, CoralException {
        // invoke's result is cast to the response type, so this relies on
        // GetNotificationSubscriptionsUnmarshaller producing that class; any other object would
        // fail the cast with ClassCastException.
        return (GetNotificationSubscriptionsResponse)invoke(input,
                new GetNotificationSubscriptionsRequestMarshaller(), new GetNotificationSubscriptionsUnmarshaller(), null);

    }

    @Override
    public void getNotificationSubscriptionsAsync(GetNotificationSubscriptionsRequest input,
            ResultHandler handler) {
        invokeAsync(input, new GetNotificationSubscriptionsRequestMarshaller(), new GetNotificationSubscriptionsUnmarshaller(),
                handler);

    }

	@Override
	public GetNotificationSubscriptionsResponse getSubscriptions(GetSubscriptionsRequest input)
			throws NativeException, CoralException {
		// The cast targets the same response class as getNotificationSubscriptions, so the object
		// GetSubscriptionsUnmarshaller produces must be a GetNotificationSubscriptionsResponse for
		// this call to return normally.
		return (GetNotificationSubscriptionsResponse)invoke(input, new GetSubscriptionsRequestMarshaller(), new GetSubscriptionsUnmarshaller(), null);

	}

	@Override
	public void getSubscriptionsAsync(GetSubscriptionsRequest input, ResultHandler handler) {
		// As with the other async calls, a new marshaller and unmarshaller pair is built for every
		// call and none is kept on the client.
		invokeAsync(input, new GetSubscriptionsRequestMarshaller(), new GetSubscriptionsUnmarshaller(), handler);

	}
}
