/*
 * Holds the boot-source override settings for one entity as public fields, pairing each current
 * value with an array of allowed values. The full constructor stores the strings as given and
 * clones the three allowed-value arrays, so later changes to the caller's arrays do not show here;
 * none of those arrays may be null. The no-argument constructor gives a default with override
 * disabled, target None and mode Legacy, and each of these values appears in its own allowed list.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

public class BootOptions implements Serializable {

    public int entityId;

    public String bootSourceOverrideEnabled;
    public String[] bootSourceOverrideEnabledAllowableValues;

    public String bootSourceOverrideTarget;
    public String[] bootSourceOverrideTargetAllowableValues;

    public String bootSourceOverrideMode;
    public String[] bootSourceOverrideModeAllowableValues;

    public String uefiTargetBootSourceOverride;

    public BootOptions(
            int entityId, 
            String bootSourceOverrideEnabled, String bootSourceOverrideTarget, String bootSourceOverrideMode,
            String uefiTargetBootSourceOverride,
            String[] bootSourceOverrideEnabledAllowableValues,
            String[] bootSourceOverrideTargetAllowableValues,
            String[] bootSourceOverrideModeAllowableValues) {
        this.entityId = entityId;

        this.bootSourceOverrideEnabled = bootSourceOverrideEnabled;
        this.bootSourceOverrideTarget = bootSourceOverrideTarget;
        this.bootSourceOverrideMode = bootSourceOverrideMode;

        this.uefiTargetBootSourceOverride = uefiTargetBootSourceOverride;
        // Cloning copies only the array; the String elements are shared, which is harmless because
        // strings cannot change.
        this.bootSourceOverrideEnabledAllowableValues = bootSourceOverrideEnabledAllowableValues.clone();
        this.bootSourceOverrideTargetAllowableValues = bootSourceOverrideTargetAllowableValues.clone();
        this.bootSourceOverrideModeAllowableValues = bootSourceOverrideModeAllowableValues.clone();
    }

    public BootOptions() {
        this.entityId = 0;
        this.bootSourceOverrideEnabled = "Disabled";
        this.bootSourceOverrideTarget = "None";
        this.bootSourceOverrideMode = "Legacy";
        this.uefiTargetBootSourceOverride = null;
        this.bootSourceOverrideEnabledAllowableValues = new String[] {
            "Disabled",
            "Once",
            "Continuous"
        };
        this.bootSourceOverrideTargetAllowableValues = new String[] {"None"};
        this.bootSourceOverrideModeAllowableValues = new String[] {
            "Legacy",
            "UEFI"
        };

    }	
}
