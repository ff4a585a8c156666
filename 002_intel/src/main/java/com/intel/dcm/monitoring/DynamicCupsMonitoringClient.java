/*
 * Measurement client for dynamic CUPS data, sampled at the node power sampling frequency property.
 * A sample is valid only when its entity id resolves through dcControl; samples for unknown
 * entities are ignored.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class DynamicCupsMonitoringClient  extends MeasurementMonitoringClient
{

	public DynamicCupsMonitoringClient(MonitorManager monitorManager)
	{
		super(monitorManager, NodeCapabilityType.DYNAMIC_CUPS_DATA, InternalProperty.NODE_POWER_SAMPLING_FREQUENCY);
	}

	@Override
	public DataValidationResult validateMeasurementData(MeasurementData mData, int retryCounter)
	{
		Entity entity = monitorManager.dcControl.getEntity(mData.getEntityId());
		if (entity == null) {
			return DataValidationResult.Ignore;
		}
		return DataValidationResult.Valid;
	}

}
