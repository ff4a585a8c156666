/*
 * Gives reservoir level readings a status with a numeric value (Unknown 0.0, Normal 1.0, Low 2.0)
 * for the SensorStatusType contract.
 */
package com.intel.dcm.api.constants;

public enum ReservoirLevelStatusType implements SensorStatusType {


    Unknown(0),
    Normal(1),
    Low(2);

    private double _doubleValue;

    /**
     * Matches names ignoring case, so "low" gives Low. Null input returns null, while any other
     * unmatched text, such as "empty", falls back to Unknown.
     */
    public static ReservoirLevelStatusType valueOfString(String text) {
        if (text == null) {
            return null;
        }
        for (ReservoirLevelStatusType ct : ReservoirLevelStatusType.values()) {
            if (text.equalsIgnoreCase(ct.name())) {
                return ct;
            }
        }
        return ReservoirLevelStatusType.Unknown;
    }

    ReservoirLevelStatusType(int value) {
        _doubleValue = value;
    }

    @Override
    public double getDoubleValue() {
        return _doubleValue;
    }

    /* (non-Javadoc)
     * @see com.intel.dcm.api.constants.SensorStatusType#isUnknown()
     */
    @Override
    public boolean isUnknown() {
        return this == ReservoirLevelStatusType.Unknown;
    }

}
