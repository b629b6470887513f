/*
 * Settings filled by Gson; gatewayUrl has no setter or constructor.
 */
package com.amazon.wholesale.berrio.app.debug;

public class BerrioDebugOptions {

    private String gatewayUrl;

    public String getGatewayUrl() {
        return gatewayUrl;
    }
}
