/*
 * Measurement client for CPU telemetry, sampled at the CPU telemetry sampling frequency property.
 * A sample is valid only when its entity id resolves through dcControl. Each cycle start first
 * re-reads the global enable flag from the configuration reader. When the flag is not true, or
 * reading it fails, the method returns false and the superclass cycle start is not reached.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.UUID;

public class CpuTelemetryMonitoringClient extends MeasurementMonitoringClient{

	public CpuTelemetryMonitoringClient(MonitorManager monitorManager) {
		super(monitorManager, NodeCapabilityType.MONITORING_CPU_TELEMETRY_CAPABILITY, InternalProperty.NODE_CPU_TELEMETRY_SAMPLING_FREQUENCY);
	}

	@Override
	public DataValidationResult validateMeasurementData(MeasurementData data, int retryCounter) {
		Entity entity = monitorManager.dcControl.getEntity(data.getEntityId());
		if (entity == null) {
			return DataValidationResult.Ignore;
		}

		return DataValidationResult.Valid;
	}

	@SuppressWarnings("static-access")
	private boolean enableCPUTelemerryMonitoring() {
		try {
			ConfigurationReader api= Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = api.getProperty("", GlobalProperty.ENABLE_CPU_TELEMETRY_MONITORING.toString(), false);
			// Boolean.parseBoolean gives true only for "true" in any case and gives false for
			// null, so a missing property disables monitoring.
			return Boolean.parseBoolean(prop);
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public boolean monitoringCycleStart(UUID taskID, UUID cycleID, int freq) {
		// The flag is read at every cycle start, so changing it takes effect at the next cycle.
		if (!enableCPUTelemerryMonitoring()) {
			return false;
		}
		return super.monitoringCycleStart(taskID, cycleID, freq);
	}
}
