/*
 * Monitors temperature health sensors using the thermal sampling frequency, and starts a cycle
 * only while ENABLE_TEMP_HEALTH_SENSOR_MONITORING parses as true. Accepted readings are not stored
 * in policyDataList here.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.UUID;

public class ServerSensorTemperatureHealthMonitorClient extends
		MeasurementMonitoringClient {

	public ServerSensorTemperatureHealthMonitorClient(
			MonitorManager monitorManager) {
		super(monitorManager, NodeCapabilityType.MONITORING_TEMP_HEALTH_SENSOR,
				InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY);

	}

	private boolean enableTempHealthSensorMonitoring() {
		// Any exception from the configuration lookup disables this monitor, as does any value
		// other than true.
		try {
			ConfigurationReader api = Core.getInstance()
					.getConfigurationReader();
			String prop = null;

			prop = api.getProperty("",
					InternalProperty.ENABLE_TEMP_HEALTH_SENSOR_MONITORING.toString(),
					false);
			return Boolean.parseBoolean(prop);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean monitoringCycleStart(UUID taskID, UUID cycleID,
			int monitoringFrequencyChange) {
		if (enableTempHealthSensorMonitoring()) {
			return super.monitoringCycleStart(taskID, cycleID,
					monitoringFrequencyChange);
		} else {
			return false;
		}
	}

	@Override
	public DataValidationResult validateMeasurementData(
			MeasurementData mData, int retryCounter) {
		// A null or empty array is ignored at once, with no retry whatever retryCounter holds; a
		// single element is enough to accept the reading.
		if (mData.getTemperatureHealthSensorData() == null
				|| mData.getTemperatureHealthSensorData().length < 1) {
			return DataValidationResult.Ignore;
		} else {
			return DataValidationResult.Valid;
		}
	}

}
