/*
 * Keeps one static processor, registered by setInstance, and hands each ProcessUrl call's URI and
 * Context to that processor's URLProcessor implementation.
 */
package com.amazon.traffic.automation.notification;

import android.content.Context;
import android.net.Uri;

public abstract class PublicURLProcessorFactory {
    private static PublicURLProcessorFactory mPublicURLProcessorFactory;
    public static void setInstance(PublicURLProcessorFactory publicURLProcessorFactory){
        mPublicURLProcessorFactory = publicURLProcessorFactory;
    }
    public abstract void URLProcessor(Uri uri, Context context) throws PublicURLProcessException;
    /**
     * setInstance must run first, since an unset field makes this throw NullPointerException.
     */
    public static void ProcessUrl(Uri uri, Context context) throws PublicURLProcessException{
        mPublicURLProcessorFactory.URLProcessor(uri, context);
    }
}
