/*
 * Lists node capability and event kinds, and fixes POWER, THERMAL and the two status kinds as the
 * monitoring set.
 */
package com.intel.dcm.protocolspecific.api;

public enum NodeCapabilityType {
	NONE, POWER, THERMAL, MONITORING_SEL_STATUS, MONITORING_SYSTEM_ON_STATUS, FAN_EVENT, POWER_UNIT_EVENT, POWER_SUPPLY_EVENT, PROCESSOR_THERMAL_TRIP, TEST_EVENT, SEL_FULL_EVENT, POWER_POLICY_LIMITS_EVENT, EVENT, CONTROL_POWER_LIMIT, POWER_CAP_ACTUAL, POWER_CAP_REQUESTED, THERMAL_TRIGGER;

	private static final NodeCapabilityType[] monitoringCapabilities = {
			POWER, THERMAL, MONITORING_SEL_STATUS,
			MONITORING_SYSTEM_ON_STATUS };
	
	/**
	 * Returns the same static array on every call, so an element changed by one caller is seen by
	 * all others.
	 */
	public static NodeCapabilityType[] getMonitoringCapabilities() {
		return monitoringCapabilities;
	}
}
