package com.intel.dcm.monitoring;

import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The TemporaryPowerMonitoringClient class
 * 
 * Used for monitoring nodes under power policy only. The monitoring is done
 * temporarily, and the measurement is rejected if measured value is not
 * positive.
 */
class TemporaryPowerMonitoringClient extends MeasurementMonitoringClient {

	/**
	 * The class constructor - creating a temporary POWER monitoring task
	 * 
	 * @param monitorManager
	 * @param type
	 */
	public TemporaryPowerMonitoringClient(MonitorManager monitorManager, NodeCapabilityType type) {
		// Fields are set directly, and the task is registered with an empty entity set and this
		// object as the client.
		this.monitorManager = monitorManager;
		this.type = type;
		this.taskID = monitorManager.submitMonitoringTask(new HashSet<Entity>(), type, 0, this);
		this.policyDataList = new HashMap<Integer, Integer>();
	}

	@Override
	public DataValidationResult validateMeasurementData(MeasurementData data, int retryCounter) {
		Entity entity = monitorManager.dcControl.getEntity(data.getEntityId());
		if (entity == null || !(entity instanceof Node)) {
			return DataValidationResult.Ignore;
		}
		Node node = (Node) entity;
		// A zero or negative average refreshes the node status and allows exactly one retry:
		// retryCounter 0 gives Retry, and 1 or more gives Ignore.
		if (data.getAverageValue() <= 0) {
			updateNodeStatus(node);
			MonitorManager.logger.warn("Got invalid POWER measurement data: " + data
					+ " retried: " + retryCounter);
			return (retryCounter < 1) ? DataValidationResult.Retry
					: DataValidationResult.Ignore;
		} else {
			// add data to list only if data is positive (policy temporary monitoring)
			synchronized (policyDataList) {
				policyDataList.put(data.getEntityId(), data.getAverageValue());
			}
			// A positive average is kept only in policyDataList, keyed by entity id, with the
			// latest value overwriting the old one.
			return DataValidationResult.Ignore; // the data is kept only in the policy data list
		}
	}
}
