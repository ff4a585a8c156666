/*
 * Serializable set of FRU strings grouped as chassis, board and product fields. Each field stays
 * null until a reader assigns it.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class FruData implements Serializable {

    private static final long serialVersionUID = -5527248559746329538L;

    // Chassis FRU
    public String chassisType;
    public String chassisPartNumber;
    public String chassisSerialNumber;
    /**
     * The manufacturing date is held as text, so this class enforces no date format.
     */
    public String mfgDate;
    // Board FRU
    public String boardManufacturer;
    public String boardProductName;
    public String boardSerialNumber;
    public String boardPartNumber;
    // Product FRU
    public String manufacturerName;
    public String productName;
    public String productPartNumber;
    public String productVersion;
    public String productSerialNumber;
    public String assetTag;

}
