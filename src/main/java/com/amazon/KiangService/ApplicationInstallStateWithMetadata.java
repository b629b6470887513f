/*
 * Extends the install state with a status string, a superseded-by string and two Date timestamps.
 * hashCode and equals first defer to the parent, so the inherited fields and the added ones must
 * all match. It is usable as both ClientInput and ClientOutput.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.Date;

public class ApplicationInstallStateWithMetadata extends ApplicationInstallState implements ClientInput, ClientOutput {
    
    private String status;
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus( final String value ) {
        status = value;
    }
    
    private String supersededBy;
    
    public String getSupersededBy() {
        return supersededBy;
    }
    
    public void setSupersededBy( final String value ) {
        supersededBy = value;
    }
    
    /**
     * Both Date fields are mutable and stored without copying, so changing a Date after setting it
     * changes this object's hash and equality.
     */
    private Date lastUpdatedAt;
    
    public Date getLastUpdatedAt() {
        return lastUpdatedAt;
    }
    
    public void setLastUpdatedAt( final Date value ) {
        lastUpdatedAt = value;
    }
    
    private Date registeredAt;
    
    public Date getRegisteredAt() {
        return registeredAt;
    }
    
    public void setRegisteredAt( final Date value ) {
        registeredAt = value;
    }
    
    private static final int classNameHashCode =
        Helper.hash("com.amazon.KiangService.ApplicationInstallStateWithMetadata");

    /**
     * Starts from the parent's hash, then mixes in this class's own constant and the four added
     * fields, so both class constants contribute.
     */
    public int hashCode() {
        return Helper.hash(
                super.hashCode(),
                classNameHashCode,
                status,
                supersededBy,
                lastUpdatedAt,
                registeredAt );
    }

    public boolean equals( final Object object ) {

        // Null fails instanceof, and a plain ApplicationInstallState is rejected here.
        if( !(object instanceof ApplicationInstallStateWithMetadata ) ) {
            return false;
        }

        final ApplicationInstallStateWithMetadata other = (ApplicationInstallStateWithMetadata)object;

        // The parent check covers the five inherited fields before the four added ones are
        // compared.
        return super.equals( other )
            && Helper.equals( status, other.status )
            && Helper.equals( supersededBy, other.supersededBy )
            && Helper.equals( lastUpdatedAt, other.lastUpdatedAt )
            && Helper.equals( registeredAt, other.registeredAt );
    }
}
