package com.intel.dcm.api.constants;

/**
 * The enum UPS battery status.
 */
public enum UPSBatteryStatus {

    /** The unknown. */
    UNKNOWN,
    /** The normal. */
    NORMAL,
    /** The low. */
    LOW,
    /** The depleted. */
    DEPLETED;
}
