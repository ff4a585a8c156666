/*
 * Names the seven weekdays with java.util.Calendar day constants as values, so a Calendar
 * DAY_OF_WEEK number converts through getType.
 */
package com.intel.dcm.api.constants;

import com.intel.dcm.api.exceptions.DcmEnumerationException;

import java.util.Calendar;

public enum Day {
    SUNDAY(Calendar.SUNDAY),
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY);

    private int _value;
    
    private Day(int value) {
        _value = value;
    }
    
    public int value() {
        return _value;
    }
    
    /**
     * Example: getType(Calendar.MONDAY), which is 2, returns MONDAY; 0 or 8 throws, since Calendar
     * numbers days 1 to 7.
     */
    public static Day getType(int typeID) throws DcmEnumerationException {
        for (Day type : Day.values()) {
            if (type.value() == typeID) {
                return type;
            }
        }

        String msg = String.format("Failed to convert %1$s to Days", typeID);
        throw new DcmEnumerationException(msg,
                DcmEnumerationException.DcmEnumerationExceptionReason.GENERIC_ENUMERATION_ERROR);
    }

}
