// Stand-in for the metrics SDK's OAuthHelper: gives the token metric uploads are signed with.
package com.amazon.client.metrics.thirdparty.transport;

public interface OAuthHelper {

    String getAccessToken() throws Exception;
}
