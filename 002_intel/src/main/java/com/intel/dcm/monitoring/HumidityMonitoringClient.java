/*
 * Humidity client that samples at the thermal frequency property and accepts data only for
 * entities dcControl still knows.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class HumidityMonitoringClient extends MeasurementMonitoringClient
{
    public HumidityMonitoringClient(MonitorManager monitorManager)
    {
        // Humidity shares the thermal sampling frequency property rather than having its own.
        super(monitorManager, NodeCapabilityType.HUMIDITY_MONITORING, InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY);
    }

    @Override
    public DataValidationResult validateMeasurementData(MeasurementData data, int retryCounter)
    {
        Entity entity = monitorManager.dcControl.getEntity(data.getEntityId());

        if (entity == null)
        {
            return DataValidationResult.Ignore;
        }

        return DataValidationResult.Valid;
    }
}
