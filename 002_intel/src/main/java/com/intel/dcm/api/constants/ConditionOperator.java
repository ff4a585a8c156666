/*
 * Maps two comparison operators to integer codes and back; getType scans every constant and throws
 * DcmEnumerationException when no code matches.
 */
package com.intel.dcm.api.constants;

import com.intel.dcm.api.exceptions.DcmEnumerationException;

public enum ConditionOperator {
    GREATER_THAN(0),
    LESS_THAN(1);

    private int value;
    
    private ConditionOperator() {
        value = -1;
    }
    
    private ConditionOperator(int value) {
        this.value = value;
    }
    
    /**
     * Example: getType(1) returns LESS_THAN, while getType(2) throws with a message naming 2.
     */
    public static ConditionOperator getType(int typeID) throws DcmEnumerationException {
        for (ConditionOperator type : ConditionOperator.values()) {
            if (type.value == typeID) {
                return type;
            }
        }
        
        String msg = String.format("Failed to convert %1$s to ConditionOperator", typeID);
        throw new DcmEnumerationException(msg,
                DcmEnumerationException.DcmEnumerationExceptionReason.GENERIC_ENUMERATION_ERROR);
    }

    public int getValue() {
        return value;
    }

    /**
     * Lookup reads this field, so changing it changes which code getType matches for every caller.
     */
    public void setValue(int value) {
        this.value = value;
    }    
}
