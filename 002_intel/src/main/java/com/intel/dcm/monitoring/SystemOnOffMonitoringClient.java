/*
 * Tracks whether monitored nodes are powered on or off. Bulk batches are filtered down to entities
 * that the data-center control still knows. Each kept reading is stamped with the current time,
 * and the batch is stored as raw system-status data. A single measurement updates the node's
 * in-memory status, and a failed communication marks the node as UNKNOWN. Validation never rejects
 * a reading, so unexpected values reach the node as UNKNOWN rather than being dropped.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

class SystemOnOffMonitoringClient extends StatusMonitoringClient {

	/**
	 * Maps the current reading to a status: 0 gives OFF, 1 gives ON, and any other value, such as
	 * 2 or -1, gives UNKNOWN.
	 */
	protected static Node.NodeStatus MeasurementData2NodeStatus(MeasurementData data) {

		switch (data.getCurrentValue()) {
		
		case 0:
			return Node.NodeStatus.OFF;
		
		case 1:
			return Node.NodeStatus.ON;
			
		default:
			return Node.NodeStatus.UNKNOWN;
		
		}
	}

	public SystemOnOffMonitoringClient(MonitorManager monitorManager) {
		super(monitorManager, NodeCapabilityType.MONITORING_SYSTEM_ON_STATUS,
				InternalProperty.NODE_STATUS_MONITORING_FREQUENCY);
	}

	@Override
	public DataValidationResult validateMeasurementData(MeasurementData data, int retryCounter) {
		// The inherited check still runs, but its result is discarded.
		super.validateMeasurementData(data, retryCounter);
		// after the validation deal with all data as valid, because the value
		// "unknown" is valid for ON/OFF status
		return DataValidationResult.Valid;
	}
	
	/**
	 * Receive a set of ON/OFF measurements for few entities from Plugin and
	 * write them to DB in bulk.
	 **/
	@Override
	public void handleMeasurements(UUID cycleID, HashMap<Integer, MeasurementData> dataList, Date measurementTime) {
		// Returning early skips the store call entirely for a null or empty batch.
		if (dataList == null || dataList.size() == 0) {
			return;
		}
		try {
			List<MeasurementData> validDataList = dataList.values().stream().filter((MeasurementData data)->{
				try {
					// A lookup that throws is logged and treated like a missing entity, so one bad
					// id drops only its own reading instead of the whole batch.
					return monitorManager.dcControl.getEntity(data.getEntityId()) != null;
				} catch (Exception e1) {
					MonitorManager.logger
							.warn(String.format("Failed to get entity from DcControl for entity id: %d, %s",
											data.getEntityId(), e1.getMessage()));
					return false;
				}
			}).map((MeasurementData item)->{
				// Overwrites each kept item's own date with the handling time; the batch-level
				// measurement time is passed separately to the store call.
				item.setDate(new Date());
				return item;
			}).collect(Collectors.toList()) ;
			
			monitorManager.dataLogic.storeMeasurements(measurementTime, validDataList, MeasurementType.SYSTEM_STATUS,
					DataLogicInterface.MeasurementDataType.NodeRawData);
		} catch (DcmDataAccessException e) {
			MonitorManager.logger.warn("Failed storing system status measurements as a bulk, exception: "
							+ e.getMessage());
		} catch (Throwable t) {
			MonitorManager.logger.error(DebugServices.dumpException(t, "Failed storing system status measurements as a bulk"));
		}
	}
	
	@Override
	public void handleNodeMeasurement(MeasurementData data) {
		if (monitorManager.dcControl.getEntity(data.getEntityId()) instanceof Node) {
			Node node = (Node) monitorManager.dcControl.getEntity(data.getEntityId());
			node.setNodeStatus(MeasurementData2NodeStatus(data));
		}
		
	}
	
	@Override
	public void communicationWithNodeFailed(Entity entity, UUID cycleID){
		if (entity instanceof Node) {
			((Node) entity).setNodeStatus(Node.NodeStatus.UNKNOWN);
		}
	}
}
