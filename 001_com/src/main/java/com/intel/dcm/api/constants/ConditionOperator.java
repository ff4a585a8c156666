package com.intel.dcm.api.constants;

/**
 * Enumeration of all the possible custom-event condition operator types
 */
public enum ConditionOperator {
	/**
	 * Codes are explicit and start at 0, so reordering constants never changes value().
	 */
	GREATER_THAN(0),
	LESS_THAN(1);
	
	private int _value;
	
	private ConditionOperator(int val) {
		_value = val;
	}
	
	public int value() {
		return _value;
	}
}
