/*
 * Request holding a single token string, usable as both ClientInput and ClientOutput. The token is
 * stored as given, and hashCode and equals use it together with a class-name constant.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class GetApplicationInstallInfoByTokenRequest implements ClientInput, ClientOutput {
    
    private String token;
    
    public String getToken() {
        return token;
    }
    
    public void setToken( final String value ) {
        token = value;
    }
    
    private static final int classNameHashCode =
        Helper.hash("com.amazon.KiangService.GetApplicationInstallInfoByTokenRequest");

    /**
     * The class constant keeps this hash apart from other single-string request types that hold
     * the same text.
     */
    public int hashCode() {
        return Helper.hash(
                classNameHashCode,
                token );
    }

    public boolean equals( final Object object ) {

        // A null argument fails instanceof and returns false.
        if( !(object instanceof GetApplicationInstallInfoByTokenRequest ) ) {
            return false;
        }

        final GetApplicationInstallInfoByTokenRequest other = (GetApplicationInstallInfoByTokenRequest)object;

        return Helper.equals( token, other.token );
    }
}
