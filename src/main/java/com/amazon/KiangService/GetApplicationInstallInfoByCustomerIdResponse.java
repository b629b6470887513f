/*
 * Response holding a list of ApplicationInstallStateWithMetadata records and usable as both
 * ClientInput and ClientOutput. The list is stored by reference, so hashing and equality follow
 * its current contents.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

public class GetApplicationInstallInfoByCustomerIdResponse implements ClientInput, ClientOutput {
    
    /**
     * The setter keeps the caller's list itself rather than a copy, so adding to or removing from
     * that list later changes this response.
     */
    private List<ApplicationInstallStateWithMetadata> states;
    
    public List<ApplicationInstallStateWithMetadata> getStates() {
        return states;
    }
    
    public void setStates( final List<ApplicationInstallStateWithMetadata> value ) {
        states = value;
    }
    
    private static final int classNameHashCode =
        Helper.hash("com.amazon.KiangService.GetApplicationInstallInfoByCustomerIdResponse");

    /**
     * The whole list is one input to Helper.hash, next to the class constant.
     */
    public int hashCode() {
        return Helper.hash(
                classNameHashCode,
                states );
    }

    public boolean equals( final Object object ) {

        // A null argument fails instanceof and returns false.
        if( !(object instanceof GetApplicationInstallInfoByCustomerIdResponse ) ) {
            return false;
        }

        final GetApplicationInstallInfoByCustomerIdResponse other = (GetApplicationInstallInfoByCustomerIdResponse)object;

        // Two responses match when Helper.equals accepts their two lists.
        return Helper.equals( states, other.states );
    }
}
