package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class EnclosureBladeInfo implements Serializable {
    /**
     * Elements of blades must be serializable too, or writing fails.
     */
    private static final long serialVersionUID = 6402599767510463532L;

    // Slot number of enclosure
    public int slotNumberinChassis;
    // Blade information in chassis
    public BladeInfo[] blades;
}
