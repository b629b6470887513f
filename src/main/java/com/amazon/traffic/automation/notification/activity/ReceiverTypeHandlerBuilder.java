/*
 * Turns a callback type string into a new handler instance by looking it up in
 * ReceiverTypes.receiverTypesClassName and comparing the result with the known handler class
 * names.
 */
package com.amazon.traffic.automation.notification.activity;

import com.amazon.traffic.automation.notification.Util;

public class ReceiverTypeHandlerBuilder {
    public static final String TAG = ReceiverTypeHandlerBuilder.class.getSimpleName();

    public static ReceiverTypeHandlerInterface build(String type){
        ReceiverTypeHandlerInterface rthi = null;

        if (!Util.isEmpty(type)){
            String transformedType = ReceiverTypes.receiverTypesClassName.get(type);

            // Comparing from the class-name side keeps a null lookup result from throwing, so an
            // unknown type returns null.
            if (NotificationTypeHandler.class.getName().equals(transformedType)){
                rthi = new NotificationTypeHandler();
            } else if (ThirdPartySampleHandler.class.getName().equals(transformedType)){
                rthi = new ThirdPartySampleHandler();
            }
        }
        return rthi;
    }
}
