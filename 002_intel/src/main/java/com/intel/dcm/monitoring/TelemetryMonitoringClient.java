/*
 * Samples node telemetry at the configured power-sampling frequency and accepts every reading
 * whose entity is still known; readings for unknown entity ids are ignored rather than retried.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class TelemetryMonitoringClient extends MeasurementMonitoringClient {

	public TelemetryMonitoringClient(MonitorManager monitorManager) {
		super(monitorManager, NodeCapabilityType.MONITORING_TELEMETRY_CAPABILITY,
				InternalProperty.NODE_POWER_SAMPLING_FREQUENCY);
	}

	@Override
	public DataValidationResult validateMeasurementData(MeasurementData data, int retryCounter) {
		// No value range is checked here, only that the entity exists.
		Entity entity = monitorManager.dcControl.getEntity(data.getEntityId());
		if (entity == null) {
			return DataValidationResult.Ignore;
		}
		return DataValidationResult.Valid;
	}

}
