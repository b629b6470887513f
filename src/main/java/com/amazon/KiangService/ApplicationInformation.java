/*
 * Describes an application on a device as a DeviceUniqueID plus seven strings covering versions
 * and identifiers, each with a plain getter and setter. The type implements both ClientInput and
 * ClientOutput, so the same class can be used for sending and for receiving data. Equality and
 * hashing go over all eight fields through Helper, and a constant computed from the class name is
 * mixed into the hash.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class ApplicationInformation implements ClientInput, ClientOutput {
    
    /**
     * The setters store references as given, with no copying or checks. Null is accepted, and a
     * DeviceUniqueID passed in stays shared with the caller.
     */
    private DeviceUniqueID deviceUniqueId;
    
    public DeviceUniqueID getDeviceUniqueId() {
        return deviceUniqueId;
    }
    
    public void setDeviceUniqueId( final DeviceUniqueID value ) {
        deviceUniqueId = value;
    }
    
    private String applicationVersion;
    
    public String getApplicationVersion() {
        return applicationVersion;
    }
    
    public void setApplicationVersion( final String value ) {
        applicationVersion = value;
    }
    
    private String osVersion;
    
    public String getOsVersion() {
        return osVersion;
    }
    
    public void setOsVersion( final String value ) {
        osVersion = value;
    }
    
    private String applicationIdentifier;
    
    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }
    
    public void setApplicationIdentifier( final String value ) {
        applicationIdentifier = value;
    }
    
    private String ubid;
    
    public String getUbid() {
        return ubid;
    }
    
    public void setUbid( final String value ) {
        ubid = value;
    }
    
    private String osIdentifier;
    
    public String getOsIdentifier() {
        return osIdentifier;
    }
    
    public void setOsIdentifier( final String value ) {
        osIdentifier = value;
    }
    
    private String associateTag;
    
    public String getAssociateTag() {
        return associateTag;
    }
    
    public void setAssociateTag( final String value ) {
        associateTag = value;
    }
    
    private String hardwareIdentifier;
    
    public String getHardwareIdentifier() {
        return hardwareIdentifier;
    }
    
    public void setHardwareIdentifier( final String value ) {
        hardwareIdentifier = value;
    }
    
    /**
     * Computed once when the class loads, from a fixed name string rather than from getClass().
     */
    private static final int classNameHashCode =
        Helper.hash("com.amazon.KiangService.ApplicationInformation");

    /**
     * Combines the class constant with all eight fields in declaration order. equals compares the
     * same eight, so a new field must be added to both methods to keep them consistent.
     */
    public int hashCode() {
        return Helper.hash(
                classNameHashCode,
                deviceUniqueId,
                applicationVersion,
                osVersion,
                applicationIdentifier,
                ubid,
                osIdentifier,
                associateTag,
                hardwareIdentifier );
    }

    public boolean equals( final Object object ) {

        // A null argument fails instanceof, so it returns false without a separate null check.
        if( !(object instanceof ApplicationInformation ) ) {
            return false;
        }

        final ApplicationInformation other = (ApplicationInformation)object;

        // The && chain compares fields in declaration order and stops at the first one that
        // differs.
        return Helper.equals( deviceUniqueId, other.deviceUniqueId ) 
            && Helper.equals( applicationVersion, other.applicationVersion ) 
            && Helper.equals( osVersion, other.osVersion ) 
            && Helper.equals( applicationIdentifier, other.applicationIdentifier ) 
            && Helper.equals( ubid, other.ubid ) 
            && Helper.equals( osIdentifier, other.osIdentifier ) 
            && Helper.equals( associateTag, other.associateTag ) 
            && Helper.equals( hardwareIdentifier, other.hardwareIdentifier );
    }
}
