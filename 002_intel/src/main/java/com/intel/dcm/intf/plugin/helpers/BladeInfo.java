/*
 * Holds one blade's identity and placement inside a chassis as public mutable fields, serializable
 * as a whole, with a toString that renders every field on one line.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;
import java.util.Arrays;

/**
 * This Class expose the information for a blade inside chassis
 */

public class BladeInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored or transmitted instances readable after recompiling,
     * as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = -8748173004867327847L;

    public String serviceTag;
    public String generation;
    public String slotName;
    public String IPAddress;
    public String hostName;
    public String dnsName;
    public String MACAddress;
    public String model;
    public Integer[] slotNumber;
    public int masterSlotNumber;
    public String subSlotNumber;
    public String distinguishedName;
    public String nodeID;
    public String serialNumber;

    @Override
    public String toString() {
        // Null strings print as empty text except serviceTag and subSlotNumber, which print
        // "null"; slotNumber goes through Arrays.toString, so {1,2} prints "[1, 2]" and a null
        // array prints "null"; serialNumber is appended with no label.
        return "BladeInfo [serviceTag=" + this.serviceTag + ", generation="
                + (this.generation != null ? this.generation : "") + ", slotName="
                + (this.slotName != null ? this.slotName : "") + ", IPAddress="
                + (this.IPAddress != null ? this.IPAddress : "") + ", hostName="
                + (this.hostName != null ? this.hostName : "") + ", dnsName="
                + (this.dnsName != null ? this.dnsName : "") + ", MACAddress="
                + (this.MACAddress != null ? this.MACAddress : "") + ", model="
                + (this.model != null ? this.model : "") + ", masterSlotNumber=" + this.masterSlotNumber
                + ", slotNumber=" + Arrays.toString(this.slotNumber) + "], subSlotNumber=" + this.subSlotNumber
                + ", distinguishedName=" + (this.distinguishedName != null ? this.distinguishedName : "")
                + ", nodeId=" + (this.nodeID != null ? this.nodeID : "")
                + (this.serialNumber != null ? this.serialNumber : "");
    }
}
