package com.amazon.traffic.automation.notification.activity;

import java.util.HashMap;
import java.util.Map;

public class ReceiverTypes {
    /**
     * Maps a callback type (or a third party push's cname) to the class name of its handler.
     */
    public static final Map<String, String> receiverTypesClassName = new HashMap<String, String>() {{
        put(NotificationTypeHandler.class.getSimpleName(), NotificationTypeHandler.class.getName());
        put(ThirdPartySampleHandler.class.getSimpleName(), ThirdPartySampleHandler.class.getName());
    }};
}
