/*
 * Holds one requested power threshold and one requested thermal threshold, kept as plain fields
 * that the getters and setters read and write with no range checks.
 */
package com.intel.dcm.policycontrol;

/**
 * Stores an integer value representing the requested threshold is case of
 * throttling state change
 */
class PolicyThresholdRequestedData {
	
	private int powerThresholdRequestedValue;
	private int thermalThresholdRequestedValue;
	

	public PolicyThresholdRequestedData() {
		super();
		// Both values start at PolicyExecuter.NO_THRESHOLD_VALUE, so either getter returns that
		// marker until its setter has run.
		powerThresholdRequestedValue = PolicyExecuter.NO_THRESHOLD_VALUE;
		thermalThresholdRequestedValue = PolicyExecuter.NO_THRESHOLD_VALUE;
		
	}


	public int getPowerThresholdRequestedValue() {
		return powerThresholdRequestedValue;
	}
	
	public void setPowerThresholdRequestedValue(int powerThresholdRequestedValue) {
		this.powerThresholdRequestedValue = powerThresholdRequestedValue;
	}
	
	public int getThermalThresholdRequestedValue() {
		return thermalThresholdRequestedValue;
	}
	
	public void setThermalThresholdRequestedValue(int thermalThresholdRequestedValue) {
		this.thermalThresholdRequestedValue = thermalThresholdRequestedValue;
	}
	
}
