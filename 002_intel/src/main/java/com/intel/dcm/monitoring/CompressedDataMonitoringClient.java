package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.UUID;

/**
 * Describes a monitoring client for compressed data, it adds to
 * ServerMonitoringClient the ability to stop gathering data if storing of Node
 * Compressed data is set to false.
 * 
 */
class CompressedDataMonitoringClient extends ServerMonitoringClient {

    public CompressedDataMonitoringClient(MonitorManager monitorManager, NodeCapabilityType type) {
        super(monitorManager, type);
        // The delay property has to be set before readTaskDelay reads it. The frequency property
        // has to be set before initServerList returns the frequency used for submission.
        setDelayProp(InternalProperty.MONITORING_SERVER_COMPRESS_DATA_DELAY);
        this.taskDelaySeconds = readTaskDelay();
        setFreqProp(InternalProperty.MONITORING_SERVER_COMPRESS_DATA_FREQUENCY);
        int freq = initServerList();
        this.taskID = monitorManager.submitServerMonitoringTask(serverList, type, freq, this);
    }

    @Override
    public boolean monitoringCycleStart(UUID taskID, UUID cycleID, int freq) {
        // The property is read on every cycle, so a change applies to the next cycle.
        String storeTier2Data = Core.getInstance().getConfigurationReader().getProperty(null, InternalProperty.DB_STORE_TIER2_NODE_DATA_IN_CENTRAL.toString(), false);
        // Only "false", in any letter case, stops the cycle; every other value goes on to the base
        // class.
        if (storeTier2Data.equalsIgnoreCase("False")) {
            MonitorManager.logger.trace("Store node compressed data configured to false, stop monitoring...");
            return false;
        }
        return super.monitoringCycleStart(taskID, cycleID, freq);
    }
}
