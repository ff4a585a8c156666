/*
 * Measurement client for node disk I/O, sampled at the node power sampling frequency. Every sample
 * is accepted as valid without checking the entity or the value.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class DiskIOMonitoringClient extends MeasurementMonitoringClient{
	public DiskIOMonitoringClient(MonitorManager monitorManager) {
		super(monitorManager, NodeCapabilityType.MONITORING_NODE_DISK_IO, InternalProperty.NODE_POWER_SAMPLING_FREQUENCY);
	}

	@Override
	public DataValidationResult validateMeasurementData(MeasurementData mData, int retryCounter) {
		return DataValidationResult.Valid;
	}
}
