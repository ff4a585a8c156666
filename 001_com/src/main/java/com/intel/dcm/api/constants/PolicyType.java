package com.intel.dcm.api.constants;

/**
 * Enumeration of all the possible policy types in DCM 
 */
public enum PolicyType {
	/**
	 * Codes are explicit and start at 1, so reordering constants never changes value().
	 */
	CUSTOM_PWR_LIMIT(1),
	MIN_PWR(2),
	MIN_PWR_ON_INLET_TEMP_TRIGGER(3),
	STATIC_POWER_POLICY(4);
	
	private int _value;
	
	private PolicyType(int val) {
		_value = val;
	}
	
	public int value() {
		return _value;
	}
}
