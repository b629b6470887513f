/*
 * Groups a sequence number, an install id and three nested records into one install state that can
 * be used as input or output. The nested ApplicationInformation, PushInformation and
 * ApplicationInstanceInformation are passed to Helper.hash and Helper.equals like any other field,
 * so their contents affect matching. ApplicationInstallStateWithMetadata extends this class and
 * builds its own hashCode and equals on top of the ones here.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class ApplicationInstallState implements ClientInput, ClientOutput {
    
    /**
     * A boxed Integer, so an unset sequence number is null rather than 0 and is compared as null.
     */
    private Integer sequenceNumber;
    
    public Integer getSequenceNumber() {
        return sequenceNumber;
    }
    
    public void setSequenceNumber( final Integer value ) {
        sequenceNumber = value;
    }
    
    /**
     * Nested records are stored by reference, so changing them after setting also changes this
     * state's hash and equality.
     */
    private ApplicationInformation applicationInformation;
    
    public ApplicationInformation getApplicationInformation() {
        return applicationInformation;
    }
    
    public void setApplicationInformation( final ApplicationInformation value ) {
        applicationInformation = value;
    }
    
    private PushInformation pushInformation;
    
    public PushInformation getPushInformation() {
        return pushInformation;
    }
    
    public void setPushInformation( final PushInformation value ) {
        pushInformation = value;
    }
    
    private String applicationInstallId;
    
    public String getApplicationInstallId() {
        return applicationInstallId;
    }
    
    public void setApplicationInstallId( final String value ) {
        applicationInstallId = value;
    }
    
    private ApplicationInstanceInformation applicationInstanceInformation;
    
    public ApplicationInstanceInformation getApplicationInstanceInformation() {
        return applicationInstanceInformation;
    }
    
    public void setApplicationInstanceInformation( final ApplicationInstanceInformation value ) {
        applicationInstanceInformation = value;
    }
    
    private static final int classNameHashCode =
        Helper.hash("com.amazon.KiangService.ApplicationInstallState");

    /**
     * Covers the class constant and all five fields. The subclass feeds this result into its own
     * hash.
     */
    public int hashCode() {
        return Helper.hash(
                classNameHashCode,
                sequenceNumber,
                applicationInformation,
                pushInformation,
                applicationInstallId,
                applicationInstanceInformation );
    }

    public boolean equals( final Object object ) {

        // A null argument fails instanceof and returns false.
        if( !(object instanceof ApplicationInstallState ) ) {
            return false;
        }

        final ApplicationInstallState other = (ApplicationInstallState)object;

        // Compares the five fields in declaration order and stops at the first mismatch.
        return Helper.equals( sequenceNumber, other.sequenceNumber ) 
            && Helper.equals( applicationInformation, other.applicationInformation ) 
            && Helper.equals( pushInformation, other.pushInformation ) 
            && Helper.equals( applicationInstallId, other.applicationInstallId ) 
            && Helper.equals( applicationInstanceInformation, other.applicationInstanceInformation );
    }
}
