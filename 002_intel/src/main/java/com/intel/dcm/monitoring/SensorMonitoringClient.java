/*
 * Collects sensor readings using the thermal sampling frequency property, and starts a cycle only
 * while ENABLE_SENSOR_MONITORING parses as true. A reading is accepted if any of its seven sensor
 * arrays is present, and its average value is then kept per entity in policyDataList. A reading
 * with none of them gets one retry before it is ignored.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.UUID;

/**
 * Monitoring client which is responsible for getting the sensor
 * measurements from nodes. This class also caches the last received
 * sensor values in the policy data list.
 */
public class SensorMonitoringClient extends MeasurementMonitoringClient {

	public SensorMonitoringClient(MonitorManager monitorManager) {
		super(monitorManager, NodeCapabilityType.MONITORING_SENSOR,
				InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY);
	}

	private boolean enableSensorMonitoring() {
		// Any failure while reading the property turns sensor monitoring off.
		try {
			ConfigurationReader api = Core.getInstance()
					.getConfigurationReader();
			String prop = null;

			prop = api.getProperty("",
					InternalProperty.ENABLE_SENSOR_MONITORING.toString(), false);
			return Boolean.parseBoolean(prop);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean monitoringCycleStart(UUID taskID, UUID cycleID,
			int monitoringFrequencyChange) {
		if (enableSensorMonitoring()) {
			return super.monitoringCycleStart(taskID, cycleID,
					monitoringFrequencyChange);
		} else {
			return false;
		}
	}

	@Override
	public DataValidationResult validateMeasurementData(
			MeasurementData data, int retryCounter) {
		// Only a reading with all seven arrays null is rejected; one non-null array is enough to
		// accept it.
		if (data.getCpuTempSensorData() == null
				&& data.getMemTempSensorData() == null
				&& data.getCpuTempMarginSensorData() == null
				&& data.getMemTempMarginSensorData() == null
				&& data.getIohTempMarginSensorData() == null
				&& data.getPchTempSensorData() == null
				&& data.getOutletTempSensorData() == null) {
			MonitorManager.logger.warn("Got invalid  sensor measurement data: "
					+ data + " retried: " + retryCounter);
			// A retryCounter of 0 gives Retry, and any higher count gives Ignore.
			return retryCounter < 1 ? DataValidationResult.Retry
					: DataValidationResult.Ignore;
		}

		// add sensor value to list of last received data
		synchronized (policyDataList) {
			// A later valid reading for the same entity id replaces the earlier value.
			policyDataList.put(data.getEntityId(), data.getAverageValue());
		}

		return DataValidationResult.Valid;
	}

}
