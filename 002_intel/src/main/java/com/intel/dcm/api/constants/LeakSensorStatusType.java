/*
 * Leak sensor states as SensorStatusType values, whose numeric values 0, 1 and 2 are stored as
 * doubles.
 */
package com.intel.dcm.api.constants;

public enum LeakSensorStatusType implements SensorStatusType {
    Unknown(0),
    NoLeak(1),
    Leak(2);

    private double _doubleValue;

    /**
     * Case-insensitive match on the constant name: "leak" gives Leak, unmatched text gives
     * Unknown, and only null gives null.
     */
    public static LeakSensorStatusType valueOfString(String text) {
        if (text == null) {
            return null;
        }

        for (LeakSensorStatusType ct : LeakSensorStatusType.values()) {
            if (text.equalsIgnoreCase(ct.name())) {
                return ct;
            }
        }

        return Unknown;
    }

    private LeakSensorStatusType(int intValue) {
        _doubleValue = intValue;
    }

    @Override
    public double getDoubleValue() {
        return _doubleValue;
    }

    @Override
    public boolean isUnknown() {
        return this == Unknown;
    }
}
