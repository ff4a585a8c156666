package com.intel.dcm.api.constants;

/** Enum - UPS Output Source. */
public enum UPSOutputSource {
    /** Other. */
    OTHER,
    /** None. */
    NONE,
    /** Normal. */
    NORMAL,
    /** Bypass. */
    BYPASS,
    /** Battery. */
    BATTERY,
    /** Booster. */
    BOOSTER,
    /** Reducer. */
    REDUCER
}
