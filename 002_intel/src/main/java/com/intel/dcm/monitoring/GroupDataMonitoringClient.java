/*
 * Sets up and submits a monitoring task for group measurements on management servers. The
 * measurement type chooses which granularity property becomes the frequency property. The
 * constructor then sets the delay property, reads the delay, builds the server list and submits
 * the task with the frequency that initServerList returned.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

/**
 * Describes a monitoring client for group data measurements
 * 
 */
class GroupDataMonitoringClient extends ServerMonitoringClient {

    public GroupDataMonitoringClient(MonitorManager monitorManager, NodeCapabilityType type) {
        super(monitorManager, type);
        switch (type) {
            case MONITORING_GOUP_RAW_POWER:
            case MONITORING_GOUP_INS_RAW_POWER:
            case MONITORING_GOUP_RAW_ESTIMATED_POWER:
            case MONITORING_GOUP_RAW_IT_EQP_POWER: {
                setFreqProp(InternalProperty.NODE_POWER_MEASUREMENT_GRANULARITY);
                break;
            }
            case MONITORING_GOUP_RAW_THERMAL:
            case MONITORING_GROUP_RAW_OUTLET_THERMAL: {
                setFreqProp(InternalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY);
                break;
            }
            // Any other type leaves the frequency property unset here.
            default :
                break;
        }
        setDelayProp(InternalProperty.MONITORING_SERVER_GROUP_DATA_DELAY);
        this.taskDelaySeconds = readTaskDelay();
        int freq = initServerList();
        // Keeps the returned task ID for this client.
        this.taskID = monitorManager.submitServerMonitoringTask(serverList, type, freq, this);
    }
}
