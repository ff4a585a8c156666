/*
 * Measurement client for fan speed monitoring, sampled at the thermal sampling frequency. Each
 * cycle start first reads the fan failure enable property and returns false without calling the
 * superclass if that property is not true or cannot be read. A sample is valid only when it
 * carries at least one fan failure entry.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.UUID;

public class FanFailureMonitorClient extends MeasurementMonitoringClient{
	public FanFailureMonitorClient(MonitorManager monitorManager) {
		super(monitorManager, NodeCapabilityType.FAN_SPEED_MONITORING, InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY);
	}

	@SuppressWarnings("static-access")
	private boolean enableFanFailureMonitoring() {
		try {
			ConfigurationReader api= Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = api.getProperty("", InternalProperty.ENABLE_FAN_FAILURE_MONITORING.toString(), false);
			// A null or missing value parses as false, so fan failure monitoring stays off unless
			// the property says "true".
			return Boolean.parseBoolean(prop);
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public boolean monitoringCycleStart(UUID taskID, UUID cycleID, int freq) {
		if (!enableFanFailureMonitoring()) {
			return false;
		}
		return super.monitoringCycleStart(taskID, cycleID, freq);
	}

	@Override
	public DataValidationResult validateMeasurementData(MeasurementData mData, int retryCounter) {
		// A null array and an empty array are both ignored.
		if (mData.getFanFailureData() == null || mData.getFanFailureData().length < 1) {
			return DataValidationResult.Ignore;
		}
		return DataValidationResult.Valid;
	}
}
