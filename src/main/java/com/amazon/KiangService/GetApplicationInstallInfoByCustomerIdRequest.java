/*
 * Request holding one customer id string, usable as both ClientInput and ClientOutput. hashCode
 * and equals both use that single field plus a class-name constant.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class GetApplicationInstallInfoByCustomerIdRequest implements ClientInput, ClientOutput {
    
    /**
     * Stored as given; null is allowed and counts as equal to another null through Helper.equals.
     */
    private String customerId;
    
    public String getCustomerId() {
        return customerId;
    }
    
    public void setCustomerId( final String value ) {
        customerId = value;
    }
    
    private static final int classNameHashCode =
        Helper.hash("com.amazon.KiangService.GetApplicationInstallInfoByCustomerIdRequest");

    /**
     * Mixing in the class constant lets two request types that share a customer id hash
     * differently.
     */
    public int hashCode() {
        return Helper.hash(
                classNameHashCode,
                customerId );
    }

    public boolean equals( final Object object ) {

        // A null argument fails instanceof and returns false.
        if( !(object instanceof GetApplicationInstallInfoByCustomerIdRequest ) ) {
            return false;
        }

        final GetApplicationInstallInfoByCustomerIdRequest other = (GetApplicationInstallInfoByCustomerIdRequest)object;

        return Helper.equals( customerId, other.customerId );
    }
}
