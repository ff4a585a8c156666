/*
 * Keeps, for one entity, the last power threshold and the last thermal threshold that were
 * requested, through plain getters and setters.
 */
package com.intel.dcm.policycontrol;

/**
 * Specific policy data per entity
 */
public class EntityPolicyData {
	
	private int lastStoredPowerThresholdRequestedValue;
	private int lastStoredThermalThresholdRequestedValue;

	public EntityPolicyData() {
		super();
		// Both values start at PolicyExecuter.NO_THRESHOLD_VALUE rather than 0, so until a setter
		// runs the getters return that value and never a zero threshold.
		lastStoredPowerThresholdRequestedValue = PolicyExecuter.NO_THRESHOLD_VALUE;
		lastStoredThermalThresholdRequestedValue = PolicyExecuter.NO_THRESHOLD_VALUE;
	}
	
	/**
	 * Used to save the last requested power threshold value
	 * @return int - the last value
	 */
	public int getLastStoredPowerThresholdRequestedValue() {
		return lastStoredPowerThresholdRequestedValue;
	}

	public void setLastStoredPowerThresholdRequestedValue(
			int lastStoredPowerThresholdRequestedValue) {
		this.lastStoredPowerThresholdRequestedValue = lastStoredPowerThresholdRequestedValue;
	}

	public int getLastStoredThermalThresholdRequestedValue() {
		return lastStoredThermalThresholdRequestedValue;
	}

	public void setLastStoredThermalThresholdRequestedValue(
			int lastStoredThermalThresholdRequestedValue) {
		this.lastStoredThermalThresholdRequestedValue = lastStoredThermalThresholdRequestedValue;
	}
	
}
