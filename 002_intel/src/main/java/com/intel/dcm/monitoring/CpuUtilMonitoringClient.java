/*
 * Measurement client for node CPU utilisation, sampled at the node power sampling frequency. A
 * sample is valid only when its entity resolves and its average lies in 0 to 100 inclusive. For
 * example, 100.5 or -1 is ignored.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class CpuUtilMonitoringClient extends MeasurementMonitoringClient{
	public CpuUtilMonitoringClient(MonitorManager monitorManager) {
		super(monitorManager, NodeCapabilityType.MONITORING_NODE_CPU_UTIL, InternalProperty.NODE_POWER_SAMPLING_FREQUENCY);
	}

	@Override
	public DataValidationResult validateMeasurementData(MeasurementData mData, int retryCounter) {
		Entity entity = monitorManager.dcControl.getEntity(mData.getEntityId());
		if (entity != null && mData.getAverageValue() >= 0 && mData.getAverageValue() <= 100 ) {
			return DataValidationResult.Valid;
		}
		return DataValidationResult.Ignore;
	}
}
