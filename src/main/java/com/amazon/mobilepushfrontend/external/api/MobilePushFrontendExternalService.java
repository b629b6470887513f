/*
 * Two operations set subscription flags and two fetch them; the fetch pair share
 * GetNotificationSubscriptionsResponse as their result type, while the set pair return nothing on
 * success.
 */
package com.amazon.mobilepushfrontend.external.api;

import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsRequest;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsResponse;
import com.amazon.mobilepushfrontend.GetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.SetNotificationSubscriptionsRequest;
import com.amazon.mobilepushfrontend.SetSubscriptionsRequest;

/**
 * The subscription operations of the push frontend. Each comes as a blocking call and as an
 * asynchronous one that reports to a ResultHandler.
 */
public interface MobilePushFrontendExternalService {

	/**
	 * With no return value, the blocking set calls report failure only through NativeException or
	 * a CoralException.
	 */
	void setSubscriptions(SetSubscriptionsRequest input) throws NativeException, CoralException;

	void setSubscriptionsAsync(SetSubscriptionsRequest input, ResultHandler handler);

	void setNotificationSubscriptions(SetNotificationSubscriptionsRequest input) throws NativeException, CoralException;

	void setNotificationSubscriptionsAsync(SetNotificationSubscriptionsRequest input, ResultHandler handler);

	/**
	 * Looks up by install id only, with no marketplace or locale.
	 */
	GetNotificationSubscriptionsResponse getNotificationSubscriptions(GetNotificationSubscriptionsRequest input)
			throws NativeException, CoralException;

	void getNotificationSubscriptionsAsync(GetNotificationSubscriptionsRequest input, ResultHandler handler);

	/**
	 * Takes a marketplace and a locale as well, but returns the same response type as
	 * getNotificationSubscriptions.
	 */
	GetNotificationSubscriptionsResponse getSubscriptions(GetSubscriptionsRequest input) throws NativeException, CoralException;

	void getSubscriptionsAsync(GetSubscriptionsRequest input, ResultHandler handler);
}
