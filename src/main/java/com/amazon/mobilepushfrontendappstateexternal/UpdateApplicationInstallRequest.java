/*
 * Carries the fields of an app-install update: marketplace, install id, locale, sequence number,
 * and the same application and push information as the register request. It is a value object used
 * as client input and output. Its hashCode and equals both cover all six fields, so two requests
 * that differ in any one field are unequal.
 */
package com.amazon.mobilepushfrontendappstateexternal;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;
import com.amazon.KiangService.ApplicationInformation;
import com.amazon.KiangService.PushInformation;

public class UpdateApplicationInstallRequest implements ClientInput, ClientOutput {
    /**
     * Seed taken from this class's own full name and used as the first input to hashCode.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.mobilepushfrontendappstateexternal.UpdateApplicationInstallRequest");
    private ApplicationInformation applicationInformation;
    private String applicationInstallId;
    private String localeId;
    private String marketplaceId;
    private PushInformation pushInformation;
    /**
     * Boxed Integer, so the sequence number can be left unset as null rather than defaulting to 0.
     */
    private Integer sequenceNumber;

    public String getMarketplaceId() {
        return this.marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public String getApplicationInstallId() {
        return this.applicationInstallId;
    }

    public void setApplicationInstallId(String applicationInstallId) {
        this.applicationInstallId = applicationInstallId;
    }

    public PushInformation getPushInformation() {
        return this.pushInformation;
    }

    public void setPushInformation(PushInformation pushInformation) {
        this.pushInformation = pushInformation;
    }

    public String getLocaleId() {
        return this.localeId;
    }

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    public ApplicationInformation getApplicationInformation() {
        return this.applicationInformation;
    }

    public void setApplicationInformation(ApplicationInformation applicationInformation) {
        this.applicationInformation = applicationInformation;
    }

    public Integer getSequenceNumber() {
        return this.sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public int hashCode() {
        // Passes the same six fields that equals compares. Any field added to the class must go
        // into both methods so that equal objects keep hashing alike.
        return Helper.hash(classNameHashCode, this.marketplaceId, this.applicationInstallId, this.pushInformation, this.localeId, this.applicationInformation, this.sequenceNumber);
    }

    public boolean equals(Object that) {
        if (!(that instanceof UpdateApplicationInstallRequest)) {
            return false;
        }
        UpdateApplicationInstallRequest other = (UpdateApplicationInstallRequest) that;
        // The && chain stops at the first field that differs, checking marketplace, install id,
        // push info, locale, application info and then sequence number.
        if (Helper.equals(this.marketplaceId, other.marketplaceId) && Helper.equals(this.applicationInstallId, other.applicationInstallId) && Helper.equals(this.pushInformation, other.pushInformation) && Helper.equals(this.localeId, other.localeId) && Helper.equals(this.applicationInformation, other.applicationInformation) && Helper.equals(this.sequenceNumber, other.sequenceNumber)) {
            return true;
        }
        return false;
    }
}
