/*
 * Three plain history kinds: requested and actual power cap, and thermal trigger.
 */
package com.intel.dcm.api.constants;

public enum HistoryType {
    POWER_CAP_REQUESTED,
    POWER_CAP_ACTUAL,
    THERMAL_TRIGGER
}
