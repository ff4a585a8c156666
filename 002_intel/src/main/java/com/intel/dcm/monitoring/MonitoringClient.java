package com.intel.dcm.monitoring;

import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * Monitoring Client interface
 */
public interface MonitoringClient
{
    /**
     * Start a new monitoring cycle on the client
     * 
     * @param taskID_
     *            the ID of the Monitoring Task issues the request
     * @param cycleID_
     *            the ID of this monitoring cycle
     * @param freq_
     *            the frequency in seconds of the monitoring cycle being served
     * @return true if the monitoring cycle was successfully scheduled
     */
    boolean monitoringCycleStart(UUID taskID_, UUID cycleID_, int freq_);

    /**
     * Validate measurement data that just arrived from node/enclosure
     * 
     * @param data
     * @param retryCounter
     * @return
     */
    DataValidationResult validateMeasurementData(MeasurementData data, int retryCounter);

    /**
     * handle to the measurements
     * 
     * @param cycleID_
     * @param measurements
     *            the measurements
     * @param cycleStartTime
     *            the cycle start time
     */
    void handleMeasurements(UUID cycleID_, HashMap<Integer, MeasurementData> measurements, Date cycleStartTime);

    /**
     * handle to the measurements with slicing information
     * 
     * @param cycleID_
     * @param measurements
     *            the measurements
     * @param measurementTime
     *            the measurement time
     */
    default void handleMeasurements(UUID cycleID_, HashMap<Integer, MeasurementData> measurements, Date measurementTime, boolean isSliced, boolean isFirstSlice, boolean isLastSlice) {
        // The default drops the slicing flags and treats the call as a whole cycle; clients that
        // need slices override it.
        handleMeasurements(cycleID_, measurements, measurementTime);
    }
    
    /**
     * Asks the client to attempt recovery of an entity; the monitor worker path reaches it after a
     * first failure with completion code -128.
     */
    void tryFixNode(Entity entity);

    /**
     * Reports an entity whose communication failed for the given cycle; the monitor worker path
     * reaches it only after the retry also failed.
     */
    void communicationWithNodeFailed(Entity entity, UUID cycleID);
    /**
     * Stop process monitorting and clean resources
     */
    void close();

    /**
     * Set this client state to the given value
     * 
     * @param state
     */
    void setMonitoringStatus(boolean state);

    /**
     * get the type of this monitoring client
     * 
     * @return the type
     */
    NodeCapabilityType getType();

    /**
     * get the monitoring task for this client
     * @return the monitoring task
     */
    MonitoringTask getMonitoringTask();
}
