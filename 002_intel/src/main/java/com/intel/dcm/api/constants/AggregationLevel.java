/*
 * Nine plain constants; declaration order sets the ordinals, SELF first and IMMEDIATE_CHILDREN
 * last.
 */
package com.intel.dcm.api.constants;

public enum AggregationLevel {
    SELF,
    NODE,
    ENCLOSURE,
    RACK,
    ROW,
    ROOM,
    DATACENTER,
    DCM_SERVER,
    IMMEDIATE_CHILDREN
}
