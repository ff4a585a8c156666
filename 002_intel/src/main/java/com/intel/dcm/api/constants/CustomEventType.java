/*
 * Codes custom event metrics as integers 0 through 25, which as declared match the ordinals, and
 * groups them by kind. getType maps a stored code back to its constant, and the three predicates
 * classify a constant by switching on it.
 */
package com.intel.dcm.api.constants;

import com.intel.dcm.api.exceptions.DcmEnumerationException;

public enum CustomEventType {
    MAX_PWR(0),
    AVG_PWR(1),
    MIN_PWR(2),
    MAX_AVG_PWR(3),
    TOTAL_MAX_PWR(4),
    TOTAL_AVG_PWR(5),
    TOTAL_MIN_PWR(6),
    MIN_AVG_PWR(7),
    MAX_INLET_TEMP(8),
    AVG_INLET_TEMP(9),
    MIN_INLET_TEMP(10),
    AVG_WATTS_PER_DIMENSION(11),
    AVG_COOLING_PWR(12),
    INLET_TEMPERATURE_SPAN(13),
    TOTAL_AVG_PWR_CAP(14),
    IT_EQPMNT_PWR(15),
    CPU_TEMP(16),
    MEM_TEMP(17),
    PCH_TEMP(18),
    IOH_TEMP(19),
    OUTLET_TEMP(20),
    CPU_TEMP_MARGIN(21),
    MEM_TEMP_MARGIN(22),
    IOH_TEMP_MARGIN(23),
    HUMIDITY(24),
    PORT_UTILIZATION(25);

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * Each constant is a single shared instance, so a changed value changes what getType matches
     * for every caller.
     */
    public void setValue(int value) {
        this.value = value;
    }

    private CustomEventType() {
        value = -1;
    }

    private CustomEventType(int value) {
        this.value = value;
    }

    /**
     * True for the eight temperature and margin sensor metrics; the inlet temperature metrics,
     * HUMIDITY and PORT_UTILIZATION are excluded.
     */
    public boolean isSensorType() {
        switch (this) {
        case CPU_TEMP:
        case MEM_TEMP:
        case PCH_TEMP:
        case IOH_TEMP:
        case OUTLET_TEMP:
        case CPU_TEMP_MARGIN:
        case MEM_TEMP_MARGIN:
        case IOH_TEMP_MARGIN:
            return true;
        default:
            return false;        
        }
    }

    /**
     * A strict subset of isSensorType: every margin type is also a sensor type.
     */
    public boolean isMarginSensorType() {
        switch (this) {
        case CPU_TEMP_MARGIN:
        case MEM_TEMP_MARGIN:
        case IOH_TEMP_MARGIN:
            return true;
        default:
            return false;        
        }
    }
    
    /**
     * Example: getType(13) returns INLET_TEMPERATURE_SPAN; getType(26) throws unless a value has
     * been reassigned.
     */
    public static CustomEventType getType(int typeID) throws DcmEnumerationException {
        for (CustomEventType type : CustomEventType.values()) {
            if (type.value == typeID) {
                return type;
            }
        }

        String msg = String.format("Failed to convert %1$s to CustomEventType", typeID);
        throw new DcmEnumerationException(msg,
                DcmEnumerationException.DcmEnumerationExceptionReason.GENERIC_ENUMERATION_ERROR);
    }

    /**
     * Twelve power metrics, disjoint from the sensor types; some constants, such as HUMIDITY,
     * belong to neither group.
     */
    public boolean isPowerType() {
        switch (this) {
        case MAX_PWR:
        case AVG_PWR:
        case MIN_PWR:
        case MAX_AVG_PWR:
        case TOTAL_MAX_PWR:
        case TOTAL_AVG_PWR:
        case TOTAL_MIN_PWR:
        case MIN_AVG_PWR:
        case AVG_COOLING_PWR:
        case TOTAL_AVG_PWR_CAP:
        case IT_EQPMNT_PWR:
        case AVG_WATTS_PER_DIMENSION:
            return true;
        default:
            return false;        
        }
    }
}
