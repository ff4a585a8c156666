/*
 * Accepts power estimates only for entities known to dcControl that carry a real average value.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class PowerEstimatorMonitoringClient extends MeasurementMonitoringClient {
    public PowerEstimatorMonitoringClient(MonitorManager monitorManager) {
        super(monitorManager, NodeCapabilityType.POWER_ESTIMATION,
                InternalProperty.NODE_POWER_SAMPLING_FREQUENCY);
    }

    @Override
    public DataValidationResult validateMeasurementData(MeasurementData mData,
            int retryCounter) {
        Entity entity = this.monitorManager.dcControl.getEntity(mData.getEntityId());
        // An average of exactly -1 counts as no estimate and is ignored, like a reading for an
        // unknown entity.
        if (entity == null || mData.getAverageValue() == -1) {
            return DataValidationResult.Ignore;
        } else {
            return DataValidationResult.Valid;
        }
    }
}
