/*
 * Holds the application information and push information sent to register an app install, and
 * serves as both client input and client output. Apart from accessors, it only defines value
 * equality and a matching hash over those two fields.
 */
package com.amazon.mobilepushfrontendappstateexternal;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;
import com.amazon.KiangService.ApplicationInformation;
import com.amazon.KiangService.PushInformation;

public class RegisterApplicationInstallRequest implements ClientInput, ClientOutput {
    /**
     * Computed once when the class loads and used as the first hash input, so the class name is
     * mixed into every instance's hash.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.mobilepushfrontendappstateexternal.RegisterApplicationInstallRequest");
    private ApplicationInformation applicationInformation;
    private PushInformation pushInformation;

    public ApplicationInformation getApplicationInformation() {
        return this.applicationInformation;
    }

    public void setApplicationInformation(ApplicationInformation applicationInformation) {
        this.applicationInformation = applicationInformation;
    }

    public PushInformation getPushInformation() {
        return this.pushInformation;
    }

    public void setPushInformation(PushInformation pushInformation) {
        this.pushInformation = pushInformation;
    }

    public int hashCode() {
        return Helper.hash(classNameHashCode, this.applicationInformation, this.pushInformation);
    }

    public boolean equals(Object that) {
        if (!(that instanceof RegisterApplicationInstallRequest)) {
            return false;
        }
        RegisterApplicationInstallRequest other = (RegisterApplicationInstallRequest) that;
        // Equal only when both fields match. A null argument or an object of another type has
        // already returned false at the instanceof test.
        if (Helper.equals(this.applicationInformation, other.applicationInformation) && Helper.equals(this.pushInformation, other.pushInformation)) {
            return true;
        }
        return false;
    }
}
