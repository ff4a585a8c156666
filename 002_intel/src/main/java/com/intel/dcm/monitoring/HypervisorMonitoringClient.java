/*
 * Hypervisor status client that samples at the power frequency property. Readings without a
 * hypervisor payload are retried once, then ignored.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.UUID;

public class HypervisorMonitoringClient extends MeasurementMonitoringClient
{
    public HypervisorMonitoringClient(MonitorManager monitorManager)
    {
        super(monitorManager, NodeCapabilityType.MONITORING_HYPERVISOR_STATUS,
              InternalProperty.NODE_POWER_SAMPLING_FREQUENCY);
    }

    @Override
    public boolean monitoringCycleStart(UUID taskID, UUID cycleID,
            int freq)
    {
        // Adds nothing to the base cycle start.
        return super.monitoringCycleStart(taskID, cycleID, freq);
    }

    @Override
    public DataValidationResult validateMeasurementData(MeasurementData data, int retryCounter)
    {
        if (data.getHypervisorData() == null)
        {
            MonitorManager.logger.warn("Got invalid hypervisor measurement data: " + data + " retried: " + retryCounter);
            // retryCounter 0 gives Retry, and 1 or more gives Ignore, so each bad reading gets
            // exactly one retry.
            return retryCounter < 1 ? DataValidationResult.Retry : DataValidationResult.Ignore;
        }

        return DataValidationResult.Valid;
    }
}
