/*
 * Stores IT equipment power per cycle and clears the shared power distribution context when a
 * cycle ends. Validation accepts every reading. The monitoring task calls triggerDataCalculation
 * when no entity responded, and it stores an empty batch under a time aligned to the frequency.
 * handleMeasurements drops nodes removed during the cycle, stores the rest, and always calls
 * endTask.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.UUID;

public class ITEquipmentPowerMonitoringClient extends MeasurementMonitoringClient
{
    /**
     * Returns the MonitorManager's context, so this client and its worker use the same object.
     */
    public PowerDistributionCtx getPdCtx() {
		return monitorManager.getPdCtx();
	}

	public ITEquipmentPowerMonitoringClient(MonitorManager monitorManager)
    {
        super(monitorManager, NodeCapabilityType.IT_EQUIPMENT_POWER,
              InternalProperty.NODE_POWER_SAMPLING_FREQUENCY);
    }
    
    @Override
	public DataValidationResult validateMeasurementData(
			MeasurementData mData, int retryCounter) {
        // Every reading is accepted. Readings for removed nodes are dropped later in
        // handleMeasurements.
        return DataValidationResult.Valid;
	}
	
	
    public void triggerDataCalculation()
    {
        LinkedList<Entity> entityList = monitorManager.dcControl
				.getAllManagedEntities(-2,
						null);
    	// Nothing is stored when there are no managed entities.
    	if (entityList.size() == 0)
    		return;
    	int freq = readFrequency();
    	// A zero frequency falls back to lastFreq. Both being zero returns early, which also keeps
    	// the modulo below from dividing by zero.
    	if (freq == 0 && lastFreq == 0) {
    		MonitorManager.logger.warn("current freq is 0 but last freq is also 0! ");
    		return;
    	}
    		
    	// Round time to a full second to prevent mixing previous, current and next second measurements in the time bucket
		Date measurementTime = new Date();
		long milliTime = measurementTime.getTime();
		milliTime = (milliTime - milliTime%1000);

		// Round that date to frequency value to group time buckets according to frequency cycles flow
		long remainderSeconds = ((milliTime/1000)) % (freq > 0 ? freq : lastFreq);
		measurementTime.setTime(milliTime - remainderSeconds*1000);
		
        try
        {
        	// An empty batch is stored, so the aligned time bucket gets a store even with no
        	// readings.
        	monitorManager.dataLogic.storeMeasurements(
                    measurementTime,
                    new HashSet<MeasurementData>(0),
                    MeasurementType.measurementTypeFromNodeCapabilityType(type),
                    DataLogicInterface.MeasurementDataType.NodeRawData);
        }
        catch (DcmDataAccessException e)
        {
            MonitorManager.logger.warn("Failed to storing measurements as a bulk");
        }
    }

    @Override
    public void handleMeasurements(UUID cycleID,
            HashMap<Integer, MeasurementData> measurementDataList,
            Date measurementTime)
    {
        try
        {
    		HashSet<Integer> removedNodes = null;
			synchronized (this.removeNodesDuringCycle) {
				removedNodes = this.removeNodesDuringCycle.get(cycleID);
				// remove measurement data for those nodes which were removed during this cycle.
				if(removedNodes != null && removedNodes.size() > 0) {
					for (Integer nodeId : removedNodes) {
						// Readings of nodes removed during this cycle are discarded before
						// storing.
						measurementDataList.remove(nodeId);
					}
					removedNodes.clear();
				}
				this.removeNodesDuringCycle.remove(cycleID);
			}
			// Store data in monitor DB
            try
            {

                monitorManager.dataLogic.storeMeasurements(
                        measurementTime,
                        measurementDataList.values(),
                        MeasurementType.measurementTypeFromNodeCapabilityType(type),
                        DataLogicInterface.MeasurementDataType.NodeRawData);
            }
            catch (DcmDataAccessException e)
            {
                MonitorManager.logger.warn("Failed storing measurements as a bulk");
            }

        }
        catch (Throwable t)
        {
            MonitorManager.logger.error(DebugServices.dumpException(t, "Failed storring measurements in data base"));
        } finally {
    		// Runs even after a failure, so the context is cleared and the end event sent every
    		// cycle.
    		endTask();
    	}

    }

	public void endTask() {
		// The shared context is cleared before the end of the cycle is signalled.
		getPdCtx().clear();
		sendEvent();
	}
    
    
}
