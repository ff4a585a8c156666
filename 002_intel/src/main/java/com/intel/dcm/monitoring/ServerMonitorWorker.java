/*
 * Runs one monitoring task for one server entity taken from the cycle tracker. The entity is
 * skipped unless it is a connected management server that is not initiating and that supports the
 * monitoring type. For group raw and node compressed types, measurements starting from the cycle
 * start time are fetched and handed back to the tracker. releaseEntity is called on each path,
 * whether the worker skips, succeeds or fails.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.SubManagementServer;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;

/**
 * Worker that executes a server task of the type defined by the cycle.
 *
 */
public class ServerMonitorWorker extends MonitorWorker {

    public ServerMonitorWorker(NodeCapabilityType monitoringType, ServerMonitoringCycleTracker cycleTracker, int freq) {
        super(monitoringType, cycleTracker, freq);
    }

    @Override
    public void run() {
        // The thread name shows the type and frequency, for example a thermal task at frequency 60
        // ends in ":MONITORING_GOUP_RAW_THERMAL@60".
        Thread.currentThread().setName(MONITOR_WORKER_NAME + ":" + monitoringType + "@" + cycleTracker.getFrequency());
        Entity entity = cycleTracker.getEntityForMonitoring();
        // Both conditions must hold; failing either one skips the entity.
        if (!(entity.isManagementServer() && entity.isConnected())) {
            MonitorManager.logger.debug("server: " + entity.getId() + " is not connected or it is not a server entity, ignored...");
            Thread.currentThread().setName(MONITOR_IDLE_WORKER_NAME);
            releaseEntity(entity);
            return;
        }
        if (entity.isIniting()) {
            MonitorManager.logger.debug("server: " + entity.getId() + " is initiating, ignored...");
            Thread.currentThread().setName(MONITOR_IDLE_WORKER_NAME);
            releaseEntity(entity);
            return;
        }
        // The capability check comes after the connection checks, so it is only asked of connected
        // servers that have finished initiating.
        if (!entity.isCapabilitySupported(monitoringType)) {
            MonitorManager.logger.debug("server: " + entity.getId() + " does not have the capability " + monitoringType);
            Thread.currentThread().setName(MONITOR_IDLE_WORKER_NAME);
            releaseEntity(entity);
            return;
        }
        // The cast follows the management-server check above and happens outside the try block.
        SubManagementServer server = (SubManagementServer) entity;
        // Stays null for MONITORING_SYSTEM_ON_STATUS and for unsupported types, and that null is
        // still submitted.
        Collection<MeasurementData> mData = null;
        try {
            switch (monitoringType) {
                case MONITORING_GOUP_RAW_POWER:
                case MONITORING_GOUP_RAW_THERMAL:
                case MONITORING_GOUP_INS_RAW_POWER:
                case MONITORING_GROUP_RAW_OUTLET_THERMAL:
                case MONITORING_GOUP_RAW_ESTIMATED_POWER:
                case MONITORING_GOUP_RAW_IT_EQP_POWER: {
                    // The capability type is mapped to a measurement type, and the cycle start
                    // time is passed along with it.
                    mData = server.getGroupRawMeasurements(MeasurementType.measurementTypeFromNodeCapabilityType(monitoringType),
                            cycleTracker.getCycleStartTime());
                    break;
                }
                case MONITORING_NODE_COMPRESSED_POWER:
                case MONITORING_NODE_COMPRESSED_CPU_POWER:
                case MONITORING_NODE_COMPRESSED_MEM_POWER:
                case MONITORING_NODE_COMPRESSED_MIC_POWER:
                case MONITORING_NODE_COMPRESSED_INS_POWER:
                case MONITORING_NODE_COMPRESSED_THERMAL:
                case MONITORING_NODE_COMPRESSED_OUTLET_THERMAL:
                case MONITORING_NODE_COMPRESSED_ESTIMATED_POWER:
                case MONITORING_NODE_COMPRESSED_IT_EQP_POWER:
                case MONITORING_NODE_COMPRESSED_DYNAMIC_CUPS_DATA: {
                    mData = server.getNodeCompressedMeasurements(MeasurementType.measurementTypeFromNodeCapabilityType(monitoringType),
                            cycleTracker.getCycleStartTime());
                    break;
                }
                // Does not fetch anything, so only a null collection reaches the tracker.
                case MONITORING_SYSTEM_ON_STATUS: {
                    break;
                }
                default : {
                    MonitorManager.logger.warn("Do not support monitoring for type: " + monitoringType.toString());
                    break;
                }
            }
            // Runs for every type after the switch, so the tracker receives null or the fetched
            // collection.
            this.cycleTracker.submitMeasurementData(mData);
        } catch (Throwable t) {
            MonitorManager.logger.warn(DebugServices.dumpException(t, "Failed getting " + monitoringType.toString()
                    + " measurements from server " + entity.getId()));
        } finally {
            // Placing the release in finally hands the entity back even when fetching or
            // submitting throws.
            releaseEntity(entity);
        }
        // Resets the name only after the entity has been released.
        Thread.currentThread().setName(MONITOR_IDLE_WORKER_NAME);
    }

}
