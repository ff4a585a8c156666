/*
 * Accepts network device port status measurements for any entity that dcControl still knows.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class PortStatusMonitoringClient extends MeasurementMonitoringClient {
    public PortStatusMonitoringClient(MonitorManager manager) {
        // The client is tied to two sampling frequency properties, health and power.
        super(manager, NodeCapabilityType.MONITORING_NETWORK_DEVICE_PORT_STATUS,
                new InternalProperty[] { InternalProperty.NODE_HEALTH_SAMPLING_FREQUENCY,
                InternalProperty.NODE_POWER_SAMPLING_FREQUENCY });
    }

    @Override
    public DataValidationResult validateMeasurementData(MeasurementData mData, int retryCounter) {
        // Only the entity's existence is checked; the measurement's contents are not examined.
        Entity entity = this.monitorManager.dcControl.getEntity(mData.getEntityId());
        if (entity == null) {
            return DataValidationResult.Ignore;
        }
        return DataValidationResult.Valid;
    }
}
