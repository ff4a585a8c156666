/*
 * Measurement client for CPU power, sampled at the node power sampling frequency. A sample is
 * ignored when its entity id does not resolve. Otherwise the sample's average is stored in
 * policyDataList under the entity id, replacing any earlier value, before the sample is accepted.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class CpuPowerMonitoringClient extends MeasurementMonitoringClient{

	public CpuPowerMonitoringClient(MonitorManager monitorManager) {
		super(monitorManager, NodeCapabilityType.CPU_POWER, InternalProperty.NODE_POWER_SAMPLING_FREQUENCY);
	}

	@Override
	public DataValidationResult validateMeasurementData(MeasurementData data, int retryCounter) {
		Entity entity = monitorManager.dcControl.getEntity(data.getEntityId());
		if (entity == null) {
			return DataValidationResult.Ignore;
		}

		// The map is locked during the write because policyDataList is an inherited field that
		// other code may also access.
		synchronized (policyDataList) {
			policyDataList.put(data.getEntityId(), data.getAverageValue());
		}

		return DataValidationResult.Valid;
	}

}
