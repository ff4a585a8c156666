/*
 * Gathers SEL content from managed nodes through an amortized monitoring task and accepts any
 * reading whose entity still exists. The constructor picks the frequency property, subscribes to
 * hierarchy, configuration and connection events, and submits the task. While SEL monitoring is
 * enabled, ids of nodes that connect or finish being added are queued in pendingNodeIds, and
 * getPendingNodeIds hands each one out once. Cycles start only while the ENABLE_SEL_MONITORING
 * property parses as true.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.NodeConnectedEvent;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

/**
 * Collects SEL content of managed nodes
 * */
public class SELContentMonitoringClient extends MeasurementMonitoringClient {

	/**
	 * Guarded by its own lock; filled by execute and drained by getPendingNodeIds.
	 */
	HashSet<Integer> pendingNodeIds = new HashSet<Integer>();

	public SELContentMonitoringClient(MonitorManager monitorManager) {
		this.monitorManager = monitorManager;
		type = NodeCapabilityType.SEL_LOG_CAPABILITY;
		int freq = 0;
		int amortizedFreq = 0;
		try {
			ConfigurationReader api = Core.getInstance()
					.getConfigurationReader();
			String prop = null;
			prop = api.getProperty("",
					InternalProperty.NODE_SEL_PULLING_INTERVAL.toString(),
					false);
			freq = Integer.parseInt(prop);
			prop = api.getProperty(
					"",
					InternalProperty.NODE_AMORTIZED_SEL_SAMPLING_FREQUENCY
							.toString(), false);
			amortizedFreq = Integer.parseInt(prop);
			// The smaller interval decides the property: a pulling interval of 60 with an
			// amortized value of 30 selects the amortized one, and equal values select the pulling
			// interval.
			if (freq > amortizedFreq) {
				freqProp = InternalProperty.NODE_AMORTIZED_SEL_SAMPLING_FREQUENCY;
			} else {
				freqProp = InternalProperty.NODE_SEL_PULLING_INTERVAL;
			}
		} catch (Exception e) {
			// A missing or non-numeric property lands here; freq and amortizedFreq keep whatever
			// was parsed before the failure, or 0 if nothing was.
			freqProp = InternalProperty.NODE_SEL_PULLING_INTERVAL;
		}
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.registerListener(DcHierarchyChangeEvent.class, this);
		dispatcher.registerListener(ConfigurationChangeEvent.class, this);
		dispatcher.registerListener(NodeConnectedEvent.class, this);
		// The node list is built before the task is submitted, so the task and the sizing below
		// see the filled entitySet.
		initNodesList();
		taskID = monitorManager.submitAmortizedMonitoringTask(entitySet, type,
				freq, Math.min(freq, amortizedFreq), this);
		policyDataList = new HashMap<Integer, Integer>(entitySet.size());
	}

	/**
	 * gets info from configuration reader about enabling SEL monitoring
	 * */
	private boolean enableSELMonitoring() {

		try {
			ConfigurationReader api = Core.getInstance()
					.getConfigurationReader();
			String prop = null;

			prop = api
					.getProperty("",
							InternalProperty.ENABLE_SEL_MONITORING
									.toString(), false);
			return Boolean.parseBoolean(prop);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean monitoringCycleStart(UUID taskID, UUID cycleID,
			int monitoringFrequencyChange) {
		// Checked at every cycle start, so a configuration change takes effect at the next cycle
		// without rescheduling the task.
		if (enableSELMonitoring()) {
			return super.monitoringCycleStart(taskID, cycleID,
					monitoringFrequencyChange);
		} else {
			return false;
		}
	}

	@Override
	public DataValidationResult validateMeasurementData(
			MeasurementData data, int retryCounter) {
		Entity entity = monitorManager.dcControl.getEntity(data
				.getEntityId());
		if (entity == null) {
			// dcControl was possibly updated after measurements requested
			return DataValidationResult.Ignore;
		}

		// there's no acceptance criterion for SEL content
		return DataValidationResult.Valid;
	}

	@Override
	public void execute(Event event) {
		if (enableSELMonitoring()) {
			if (event instanceof NodeConnectedEvent) {
				NodeConnectedEvent blEvent = (NodeConnectedEvent) event;
				Entity entity = blEvent.getEntity();
				if (entity.getCurrCommunicationState() == Entity.EntityCommunicationState.CONNECTED
						&& getType() == NodeCapabilityType.SEL_LOG_CAPABILITY) {
					synchronized (pendingNodeIds) {
						pendingNodeIds.add(entity.getId());
					}
				}

			} else if (event instanceof DcHierarchyChangeEvent) {
				DcHierarchyChangeEvent blEvent = (DcHierarchyChangeEvent) event;
				Entity entity = blEvent.getUpdatedEntity();
				if (blEvent.getHierarchyChangeNotificationType() == DcHierarchyChangeEvent.HierarchyChangeNotificationType.ADD_ENDED
						&& getType() == NodeCapabilityType.SEL_LOG_CAPABILITY) {
					synchronized (pendingNodeIds) {
						pendingNodeIds.add(entity.getId());
					}
				}
			}
		}
		// The base handler receives every event, whether or not SEL monitoring is enabled.
		super.execute(event);
	}

	@Override
	public HashSet<Integer> getPendingNodeIds() {
		HashSet<Integer> ret;
		synchronized (pendingNodeIds) {
			// Copying and clearing under one lock returns each queued id once; ids added after
			// this call wait for the next call.
			ret = new HashSet<Integer>();
			ret.addAll(pendingNodeIds);
			pendingNodeIds.clear();
		}
		return ret;
	}
}
