/*
 * Gathers node health measurements for the health capability, gated by a configuration switch that
 * is read again on each cycle start and each event. The constructor reads the health and amortized
 * sampling frequencies, picks which property governs the frequency, registers for hierarchy,
 * configuration and node-connected events, and submits an amortized monitoring task.
 * Node-connected and add-ended events queue entity ids in pendingNodeIds, and getPendingNodeIds
 * hands them out and clears them. handleMeasurements merges the results of each slice into
 * allDataList and stores them in bulk under one timestamp, either at once when not slicing or
 * after the last slice.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.NodeConnectedEvent;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

public class HealthMonitoringClient extends MeasurementMonitoringClient {
	/**
	 * Node ids waiting to be pulled outside their normal slice. Guarded by locking the set itself,
	 * filled by execute and drained by getPendingNodeIds.
	 */
	private HashSet<Integer> pendingNodeIds = new HashSet<Integer>();
	/**
	 * Measurements merged across the slices of a cycle, keyed by entity id, so a later slice
	 * overwrites an earlier entry for the same id. Emptied after each successful store.
	 */
	private HashMap<Integer, MeasurementData> allDataList = new HashMap<Integer, MeasurementData>();;
	/**
	 * Timestamp for the merged batch. It is taken from the first slice, so every slice of a cycle
	 * is stored under one time.
	 */
	private Date allMeasurementTime = null;
	
	public HealthMonitoringClient(MonitorManager monitorManager) {
		this.monitorManager = monitorManager;
		this.type = NodeCapabilityType.MONITORING_HEALTH_CAPABILITY;
		// If reading or parsing fails, these keep what was parsed so far (0 otherwise), and are
		// still passed to submitAmortizedMonitoringTask below.
		int freq = 0, amortizedFreq = 0;
		try {
			ConfigurationReader api = Core.getInstance()
					.getConfigurationReader();
			String prop = null;
			prop = api
					.getProperty("",
							InternalProperty.NODE_HEALTH_SAMPLING_FREQUENCY
									.toString(), false);
			freq = Integer.parseInt(prop);
			prop = api
					.getProperty(
							"",
							InternalProperty.NODE_AMORTIZED_MEASUREMENT_SAMPLING_FREQUENCY
									.toString(), false);
			amortizedFreq = Integer.parseInt(prop);
			// When health sampling is slower than amortized sampling, the amortized property
			// governs. For example, health 60 and amortized 15 selects the amortized property, and
			// the task below gets freq 60 with a slice frequency of min(60,15)=15.
			if (freq > amortizedFreq) {
				freqProp = InternalProperty.NODE_AMORTIZED_MEASUREMENT_SAMPLING_FREQUENCY;
			} else {
				freqProp = InternalProperty.NODE_HEALTH_SAMPLING_FREQUENCY;
			}

		} catch (Exception e) {
			// Any failure reading the properties falls back to the health frequency property.
			freqProp = InternalProperty.NODE_HEALTH_SAMPLING_FREQUENCY;
		}
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.registerListener(DcHierarchyChangeEvent.class, this);
		dispatcher.registerListener(ConfigurationChangeEvent.class, this);
		dispatcher.registerListener(NodeConnectedEvent.class, this);
		// Runs before entitySet is read by the task submission and the policyDataList sizing
		// below.
		initNodesList();
		taskID = monitorManager.submitAmortizedMonitoringTask(entitySet, type,
				freq, Math.min(freq, amortizedFreq), this);
		policyDataList = new HashMap<Integer, Integer>(
				entitySet.size());

	}
	

	/**
	 * Read on every call, so switching the property takes effect at the next cycle or event. A
	 * missing value or any exception yields false.
	 */
	private boolean enableHealthMonitoring() {
		try {
			ConfigurationReader api = Core.getInstance()
					.getConfigurationReader();
			String prop = null;
			prop = api.getProperty("",
					InternalProperty.ENABLE_HEALTH_MONITORING.toString(), false);
			return Boolean.parseBoolean(prop);

		} catch (Exception e) {
			return false;
		}

	}

	@Override
	public boolean monitoringCycleStart(UUID taskID, UUID cycleID,
			int freq) {
		// When disabled, no cycle is started and false is returned to the caller.
		if (enableHealthMonitoring()) {
			return super.monitoringCycleStart(taskID, cycleID, freq);
		} else {
			return false;
		}

	}

	@Override
	public DataValidationResult validateMeasurementData(MeasurementData data,
			int retryCounter) {
		// Data for an entity that dcControl no longer returns is ignored. Anything else is
		// accepted without checking its contents.
		Entity entity = monitorManager.dcControl.getEntity(data.getEntityId());
		if (entity == null) {
			return DataValidationResult.Ignore;
		}
		return DataValidationResult.Valid;
	}

	@Override
	public void execute(Event event) {
		if (enableHealthMonitoring()) {
			if (event instanceof NodeConnectedEvent) {
				NodeConnectedEvent blEvent = (NodeConnectedEvent) event;
				Entity entity = blEvent.getEntity();
				if (entity.getCurrCommunicationState() == Entity.EntityCommunicationState.CONNECTED
						&& this.getType() == NodeCapabilityType.MONITORING_HEALTH_CAPABILITY) {
					synchronized (pendingNodeIds) {
						pendingNodeIds.add(entity.getId());
					}
				}
			} else if (event instanceof DcHierarchyChangeEvent) {
				DcHierarchyChangeEvent blEvent = (DcHierarchyChangeEvent) event;
				Entity entity = blEvent.getUpdatedEntity();
				// Only the ADD_ENDED notification queues the updated entity. Other hierarchy
				// changes are left to the base class.
				if (blEvent.getHierarchyChangeNotificationType() == DcHierarchyChangeEvent.HierarchyChangeNotificationType.ADD_ENDED
						&& this.getType() == NodeCapabilityType.MONITORING_HEALTH_CAPABILITY) {
					synchronized (pendingNodeIds) {
						pendingNodeIds.add(entity.getId());
					}
				}
			}
		}

		// Base handling runs for every event, even while health monitoring is disabled.
		super.execute(event);
	}

	@Override
	public HashSet<Integer> getPendingNodeIds() {
		// The copy and the clear happen under one lock, so each queued id is returned once. Ids
		// added afterwards wait for the next call.
		HashSet<Integer> ret = null;
		synchronized (pendingNodeIds) {
			ret = new HashSet<Integer>();
			ret.addAll(pendingNodeIds);
			pendingNodeIds.clear();
		}
		return ret;
	}

	@Override
	public void handleMeasurements(UUID cycleID,
			HashMap<Integer, MeasurementData> measurementDataList,
			Date measurementTime, boolean bSlicing, boolean firstCycle, boolean lastCycle) {
		try {
			HashSet<Integer> removedNodes = null;
			// Nodes removed during this cycle are dropped from both the current slice and the
			// merged batch, so data from earlier slices is not stored for them either. The cycle's
			// entry is removed even when it is absent or empty.
			synchronized (removeNodesDuringCycle) {
				removedNodes = removeNodesDuringCycle.get(cycleID);
				// remove measurement data for those nodes which were removed
				// during this cycle.
				if (removedNodes != null && removedNodes.size() > 0) {
					for (Integer nodeId : removedNodes) {
						measurementDataList.remove(nodeId);
						allDataList.remove(nodeId);
					}
					removedNodes.clear();
				}
				removeNodesDuringCycle.remove(cycleID);
			}

			try {
				MonitorManager.logger
						.warn("HealthMonitorClient: total "
								+ measurementDataList.size()
								+ " health measurement data(s) were gathered in this cycle, cycle Id "
								+ cycleID + " @ " + new Date());
				boolean saveData = false;
				if(this.allMeasurementTime == null || firstCycle)
					this.allMeasurementTime = measurementTime;
				// Without slicing, any non-empty result is stored at once. With slicing, data only
				// accumulates until lastCycle. For example, with 4 slices, one store happens after
				// the fourth slice, using the first slice's time. An empty non-sliced result
				// stores nothing.
				if ((!bSlicing && measurementDataList.size() > 0) ) {
					saveData = true;
				} 
					allDataList.putAll(measurementDataList);
				
					if(saveData || (bSlicing && lastCycle)) {
						MonitorManager.logger.debug("HealthMonitorClient: total "
								+ allDataList.size()
								+ " health measurement data(s) save to datalogic cycle Id "
								+ cycleID + " time @ " + this.allMeasurementTime);
						monitorManager.dataLogic.storeMeasurements(
								this.allMeasurementTime, allDataList.values(),
								MeasurementType
										.measurementTypeFromNodeCapabilityType(type),
								DataLogicInterface.MeasurementDataType.NodeRawData);
						// Only reached after a successful store. If storeMeasurements throws, the
						// merged data stays and goes out with the next store.
						allDataList.clear();
					}
					// store all measurements as a bulk in zero hierarchy level
				
			} catch (DcmDataAccessException e) {
				MonitorManager.logger.warn("Failed storing measurements as a bulk");
			}
		} catch (Throwable t) {
			MonitorManager.logger.error(DebugServices.dumpException(t,
					"Failed storring measurements in data base"));
		}
		finally{
			// Always signals the end of handling, even when storing failed.
			sendEvent();
		}
	}

	
}
