/*
 * Checks power readings for nodes and enclosures, keeps each accepted value per entity in
 * policyDataList, and signals once per cycle that policy data is ready. validateMeasurementData
 * drops readings for unknown or unpowered entities. When the filter property is on, it also drops
 * node readings above the nameplate power, and it asks for one retry on invalid values. Each
 * accepted cycle start can schedule a timer on one Timer shared by all instances. The policy event
 * then goes out from whichever comes first, that timer or sendEvent, and the isEventSent flag
 * keeps it to one dispatch until the next start clears the flag.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

class PowerMonitoringClient extends MeasurementMonitoringClient {

	/**
	 * Static, so the policy tasks of every power client run on this one timer's background thread.
	 */
	static Timer policyTimer = new Timer();
	TimerTask policyNotifyTask = null;
	/**
	 * Cleared at cycle start and set after the first policy dispatch, so later calls in the same
	 * cycle send nothing.
	 */
	AtomicBoolean isEventSent = new AtomicBoolean(false);

	public PowerMonitoringClient(MonitorManager monitorManager) {
		super(monitorManager, NodeCapabilityType.POWER,
				InternalProperty.NODE_POWER_SAMPLING_FREQUENCY);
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

		if (entity instanceof Node) {

			Node node = (Node) entity;

			// check if device is powered
			if (data.getCurrentValue() == -5) {
				return DataValidationResult.Ignore;
			}

			// if power filter is enabled
			if (isPowerFilterEnabled()) {

				int val;

				String nameplate = node.getEntityPropertyString(
						EntityProperty.NAMEPLATE_PWR.toString());
				// The nameplate checks run only when the property is present, and a value that is
				// not a plain integer makes Integer.valueOf throw out of this method. Any one
				// aggregate above nameplate rejects the whole sample: max 450 with nameplate 400
				// is dropped even if average and min are lower.
				if (nameplate != null) {
					val = Integer.valueOf(nameplate);
					// if max, average or min power is greater then nameplate power
					if (node
							.isCapabilitySupported(NodeCapabilityType.POWER)
							&& (data.getMaxValue() > val
									|| data.getAverageValue() > val 
									|| data.getMinValue() > val )) {
						String desc = "Power is greater than nameplate power. ";
						desc += "node id: " + node.getId() + ", node name: "
								+ node.getName();
						desc += ". max = " + data.getMaxValue();
						desc += ", average = " + data.getAverageValue();
						desc += ", min = " + data.getMinValue();
						desc += ", nameplate power = " + val;
						MonitorManager.logger.warn(desc);
						return DataValidationResult.Ignore;
					}

					// if instantaneous power is greater then nameplate power
					if (node
							.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER)
							&& data.getCurrentValue() > val) {
						String desc = "Instantaneous power is greater than nameplate power. ";
						desc += "node id: " + node.getId() + ", node name: "
								+ node.getName();
						desc += ". Instantaneous power = "
								+ data.getCurrentValue();
						desc += ", nameplate power = " + val;
						MonitorManager.logger.warn(desc);
						return DataValidationResult.Ignore;
					}

				}
			}

			// if invalid values or device is not powered
			if (data.getAverageValue() <= 0
					&& (!node
							.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER) || data
							.getCurrentValue() < 0)) {

				updateNodeStatus(node);

				MonitorManager.logger.warn("Got invalid POWER measurement data: "
						+ data + " retried: " + retryCounter);
				// Only the first attempt, with retryCounter 0, asks for a retry; any later invalid
				// reading is ignored.
				return retryCounter < 1 ? DataValidationResult.Retry
						: DataValidationResult.Ignore;
			}

			// add power value to policy list
			int value = data.isInstantaneous() ? data.getCurrentValue() : data
						.getAverageValue();
			// Instantaneous samples store the current value and others the average, replacing any
			// earlier value for the same entity id.
			synchronized (policyDataList) {
				policyDataList.put(data.getEntityId(), value);
			}
			
			return DataValidationResult.Valid;
		}

		else if (entity instanceof Enclosure) {

			// Enclosures skip the nameplate filter and the node status update, but use the same
			// invalid-value rule and the same one-retry limit.
			Enclosure enclosure = (Enclosure) entity;

			// if invalid values or device is not powered
			if (data.getAverageValue() <= 0
					&& (!enclosure
							.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER) || data
							.getCurrentValue() < 0)) {
				MonitorManager.logger.warn("Got invalid POWER measurement data: "
						+ data + " retried: " + retryCounter);
				return retryCounter < 1 ? DataValidationResult.Retry
						: DataValidationResult.Ignore;
			}

			// add power value to policy list
			int value = data.isInstantaneous() ? data.getCurrentValue() : data
						.getAverageValue();
			synchronized (policyDataList) {
				policyDataList.put(data.getEntityId(), value);
			}
			
			return DataValidationResult.Valid;
		}

		// Entities that are neither nodes nor enclosures are never accepted.
		return DataValidationResult.Ignore;
	}
	
	@Override
	protected void sendEvent() {
		// The base handling runs first, then the policy event, which sends nothing if the timer
		// already sent it this cycle.
		super.sendEvent();
		sendPolicyEvent();
	}

	private void sendPolicyEvent() {
		// Locking on the flag stops the timer thread and the calling thread from both passing the
		// check and dispatching twice.
		synchronized (isEventSent) {
			if (!isEventSent.get()) {
				MonitoringCycleForPolicyFinishedEvent monitoringCycleFinishedEvent = new MonitoringCycleForPolicyFinishedEvent(
						this, type,
						MonitoringCycleFinishedEvent.MonitorType.NODE);
				// A NullPointerException during dispatch is discarded and the flag is still set,
				// so the event is not retried within the cycle.
				try {
					Core.getInstance().getEventDispatcher()
							.dispatch(monitoringCycleFinishedEvent);
				} catch (NullPointerException e) {
				}
				isEventSent.set(true);
				// Cancelling the pending task stops the timer from firing again after the event
				// has gone out through sendEvent.
				if (policyNotifyTask != null) {
					policyNotifyTask.cancel();
				}
			}
		}
	}
	
	@Override
	public boolean monitoringCycleStart(UUID taskID, UUID cycleID,
			int monitoringFrequencyChange) {
		if (super.monitoringCycleStart(taskID, cycleID,
				monitoringFrequencyChange)) {
			if (monitoringFrequencyChange > 0) {
				// Integer division comes first: a change of 60 gives 10 * 1000 = 10000 ms, while
				// any value from 1 to 5 gives 0 and schedules no timer.
				long sleepTime = monitoringFrequencyChange / 6 * 1000;
				if (sleepTime > 0) {
					policyNotifyTask = null;
					policyNotifyTask = new TimerTask() {
						@Override
						public void run() {
							sendPolicyEvent();
						}
					};

					policyTimer.schedule(policyNotifyTask, sleepTime);
				}
				// The flag is cleared only for a positive frequency change; with zero or less, a
				// flag set in an earlier cycle stays set and sendPolicyEvent sends nothing.
				isEventSent.set(false);
			}
			return true;
		}
		return false;
	}
	
	/** Checks if discard invalid Power feature is enabled
	 */
	private boolean isPowerFilterEnabled() {

		// A missing reader, a failed lookup or any value other than true leaves the filter off.
		try {
			ConfigurationReader cr = Core.getInstance().getConfigurationReader();
			String prop = null;

			prop = cr.getProperty(
					"",
					InternalProperty.DISCARD_INVALID_POWER_ENABLED
							.toString(), false);
			return Boolean.parseBoolean(prop);
		} catch (Exception e) {
			return false;
		}
	}

}
