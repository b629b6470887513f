/*
 * Holds three strings: a customer id, a locale id and a marketplace id. The class implements both
 * ClientInput and ClientOutput. hashCode mixes a class-name constant with all three fields, and
 * equals compares the same three, so the two stay consistent.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class ApplicationInstanceInformation implements ClientInput, ClientOutput {
    
    /**
     * The setters store references as given, so null is a valid, comparable value for each field.
     */
    private String customerId;
    
    public String getCustomerId() {
        return customerId;
    }
    
    public void setCustomerId( final String value ) {
        customerId = value;
    }
    
    private String localeId;
    
    public String getLocaleId() {
        return localeId;
    }
    
    public void setLocaleId( final String value ) {
        localeId = value;
    }
    
    private String marketplaceId;
    
    public String getMarketplaceId() {
        return marketplaceId;
    }
    
    public void setMarketplaceId( final String value ) {
        marketplaceId = value;
    }
    
    private static final int classNameHashCode =
        Helper.hash("com.amazon.KiangService.ApplicationInstanceInformation");

    /**
     * Hashes the class constant and then the three fields in declaration order; any new field
     * belongs here and in equals.
     */
    public int hashCode() {
        return Helper.hash(
                classNameHashCode,
                customerId,
                localeId,
                marketplaceId );
    }

    public boolean equals( final Object object ) {

        // A null argument fails instanceof and returns false.
        if( !(object instanceof ApplicationInstanceInformation ) ) {
            return false;
        }

        final ApplicationInstanceInformation other = (ApplicationInstanceInformation)object;

        // Compares the three fields in order and stops at the first mismatch.
        return Helper.equals( customerId, other.customerId ) 
            && Helper.equals( localeId, other.localeId ) 
            && Helper.equals( marketplaceId, other.marketplaceId );
    }
}
