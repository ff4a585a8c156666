/*
 * Power management policy types with integer codes 1 to 8, each one above its ordinal; getType
 * converts a code back by scanning every constant.
 */
package com.intel.dcm.api.constants;

import com.intel.dcm.api.exceptions.DcmEnumerationException;

/**
 * This class represents the type of the power management policy.
 */
public enum PolicyType {
    CUSTOM_PWR_LIMIT(1),
    MIN_PWR(2),
    MIN_PWR_ON_INLET_TEMP_TRIGGER(3),
    STATIC_PWR_LIMIT(4),
    CPU_PWR_LIMIT(5),
    MEM_PWR_LIMIT(6),
    PWR_EFFICIENT(7),
    MIC_PWR_LIMIT(8);

    private int _value;
    
    private PolicyType(int value) {
        _value = value;
    }
    
    public int value() {
        return _value;
    }
    
    /**
     * Codes start at 1, so getType(0) throws DcmEnumerationException, as does getType(9);
     * getType(4) returns STATIC_PWR_LIMIT.
     */
    public static PolicyType getType(int typeID) throws DcmEnumerationException {
        for (PolicyType type : PolicyType.values()) {
            if (type.value() == typeID) {
                return type;
            }
        }
        
        String msg = String.format("Failed to convert %1$s to PolicyType", typeID);
        throw new DcmEnumerationException(msg,
                DcmEnumerationException.DcmEnumerationExceptionReason.GENERIC_ENUMERATION_ERROR);
    }
}
