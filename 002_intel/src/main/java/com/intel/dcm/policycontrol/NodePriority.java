package com.intel.dcm.policycontrol;

/**
 * 
 * Node priority levels
 *
 */

public enum NodePriority {
    /**
     * Declared lowest to highest, so ordinal order follows priority.
     */
    LOW_PRIORTY,
    MID_PRIORITY,
    HIGH_PRIORITY
}
