/*
 * Five plain constants: MODEL plus four location levels from RACK to DATACENTER.
 */
package com.intel.dcm.api.constants;

public enum FailureIndicatorBasedOn {
    MODEL,
    RACK,
    ROW,
    ROOM,
    DATACENTER
}
