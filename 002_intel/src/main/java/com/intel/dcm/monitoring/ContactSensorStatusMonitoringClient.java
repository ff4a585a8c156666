/*
 * Measurement client for the contact sensor monitoring capability, whose sampling frequency comes
 * from the thermal sampling property. A sample is valid when its entity id resolves through
 * dcControl and ignored otherwise.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class ContactSensorStatusMonitoringClient extends MeasurementMonitoringClient
{

	public ContactSensorStatusMonitoringClient(MonitorManager monitorManager)
	{
		super(monitorManager, NodeCapabilityType.CONTACT_SENSOR_MONITORING, InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY);
	}

	@Override
	public DataValidationResult validateMeasurementData(MeasurementData data, int retryCounter)
	{
		Entity entity = monitorManager.dcControl.getEntity(data.getEntityId());
		if (entity == null) {
			return DataValidationResult.Ignore;
		}
		return DataValidationResult.Valid;
	}

}
