/*
 * Monitoring client for the MEM_POWER capability, sampled at the node power sampling frequency,
 * that keeps the latest average reading of each entity.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

/**
 * Monitoring client for memory power
 */
public class MemoryPowerMonitoringClient extends MeasurementMonitoringClient
{

    public MemoryPowerMonitoringClient(MonitorManager monitorManager)
    {
        super(monitorManager, NodeCapabilityType.MEM_POWER, InternalProperty.NODE_POWER_SAMPLING_FREQUENCY);
    }

    @Override
    public DataValidationResult validateMeasurementData(MeasurementData data, int retryCounter)
    {
        // Discard measurement data from an entity removed from the hierarchy
        Entity entity = monitorManager.dcControl.getEntity(data.getEntityId());
        if (entity == null)
        {
            return DataValidationResult.Ignore;
        }
        // The put is done under the map's lock. A new reading for the same entity ID replaces the
        // previous average, so one value per entity is kept.
        synchronized (policyDataList)
        {
            policyDataList.put(data.getEntityId(), data.getAverageValue());
        }
        return DataValidationResult.Valid;
    }
}
