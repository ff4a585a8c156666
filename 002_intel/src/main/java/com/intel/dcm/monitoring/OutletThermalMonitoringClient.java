/*
 * Validates outlet thermal readings and records each valid reading's average value in the
 * inherited policyDataList under its entity ID.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class OutletThermalMonitoringClient extends MeasurementMonitoringClient {
    public OutletThermalMonitoringClient(MonitorManager monitorManager) {
        super(monitorManager, NodeCapabilityType.OUTLET_THERMAL,
                InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY);
    }

    @Override
    public DataValidationResult validateMeasurementData(MeasurementData data,
            int retryCounter) {
        if (data.getOutletThermalData() == null){
            MonitorManager.logger.warn("Got invalid  Outlet THERMAL measurement data: " + data
                    + " retried: " + retryCounter);
            // Missing thermal data gets exactly one retry: counter 0 gives Retry, 1 or more gives
            // Ignore.
            return retryCounter < 1 ? DataValidationResult.Retry
                    : DataValidationResult.Ignore;
        }

        // The lock guards the shared policy map against concurrent validations.
        synchronized (policyDataList) {
            policyDataList.put(data.getEntityId(), data.getAverageValue());
        }
        
        return DataValidationResult.Valid;
    }
}
