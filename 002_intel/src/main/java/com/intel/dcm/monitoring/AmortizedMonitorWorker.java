/*
 * Runs one monitoring cycle for a single capability and spreads the pulls over the amortized
 * rounds of that cycle. run() first calls initCycle(), which works out which round the cycle start
 * falls in and reads the scale threshold. It then calls getAllValidEntities() to drain the tracker
 * into refreshEntitySet, releasing entities that are disconnected or lack the capability. Last,
 * doCycleRound() pulls measurements and waits. When the entity set is larger than the threshold,
 * each entity is pulled only in its hashed round. Otherwise all entities are pulled together, and
 * only in round 0. Ids reported as pending by the tracker are pulled in any round.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Date;
import java.util.HashSet;

public class AmortizedMonitorWorker extends MonitorWorker {
	/*
	 * assume cycleTime is 600s, amortized frequency is 300s, it means roundReminder can be 0 or 1.
	 * After hashCode() % totalRoundInCycle, each node has 50% possibility to be pulled in one round.
	 */
	int roundReminder;
	/**
	 * Number of amortized rounds in one cycle: cycle frequency divided by amortized frequency, for
	 * example 600/300 = 2.
	 */
	int totalRoundInCycle;
	/**
	 * Entities that are connected and support the capability, filled by getAllValidEntities() and
	 * walked by doCycleRound().
	 */
	HashSet<Entity> refreshEntitySet;
	/**
	 * Stays -1 when the property is missing or cannot be parsed; no set size is <= -1, so slicing
	 * is then always used.
	 */
	int scaleThreshold = -1;
	AmortizedMonitoringCycleTracker amortizedCycleTracker = null;
	protected int maxTimeout = 600;  // 10 min

	public AmortizedMonitorWorker(NodeCapabilityType monitoringType, MonitoringCycleTracker cycleTracker, int frequency) {
		super(monitoringType, cycleTracker, frequency);
	}

	protected void initCycle() {
		amortizedCycleTracker = (AmortizedMonitoringCycleTracker) this.cycleTracker;
		Date startTime = cycleTracker.getCycleStartTime();
		long time = startTime.getTime();
		// shift to local time, so the scheduling time is aligned with local time,
		// not UTC timezone
		time += (long) DatalogicConstants.DEFAULT_TIME_ZONE.getOffset(time);
		// Seconds into the current cycle. Worked example: local start at 1000 s with frequency 600
		// gives offset 400; 400/300 is round 1; total rounds 600/300 = 2, so roundReminder = 1.
		// Both frequencies must be nonzero or the integer division throws ArithmeticException.
		long offsetSec = (time/1000) % cycleTracker.getFrequency();
		int roundInCycle = (int) (offsetSec / amortizedCycleTracker.getAmortizedFrequency());
		totalRoundInCycle = cycleTracker.getFrequency()/amortizedCycleTracker.getAmortizedFrequency();
		roundReminder = roundInCycle%totalRoundInCycle;
		refreshEntitySet = new HashSet<Entity>();
		try {
			ConfigurationReader api= Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = api.getProperty("", InternalProperty.NODE_AMORTIZED_MEASUREMENT_SCALE_THRESHOLD.toString(), false);
			scaleThreshold = Integer.parseInt(prop);
		} catch (Exception e) {
		}
	}

	/**
	 * Entities with no platform id are pulled in every round. Otherwise the entity's bucket is its
	 * unsigned hash modulo the round count, and it is pulled only when that bucket matches this
	 * round.
	 */
	protected boolean pullEntityInRound(Entity entity) {
		String platformId = entity.getPlatformId();
		if (platformId == null || platformId.isEmpty()) {
			return true;
		}

		// treat hashCode as unsigned int
		long uintHashCode = platformId.hashCode() + (long) Integer.MAX_VALUE + 1L;
		if (this.roundReminder == uintHashCode%this.totalRoundInCycle){
			return true;
		}
		return false;
	}

	protected void getAllValidEntities() {
		Entity entity = null;
		while ((entity = cycleTracker.getEntityForMonitoring()) != null) {
			if (!entity.isConnected() && (entity.isCapabilitySupported(monitoringType))) {
				// ignore the nodes which are not connected
				MonitorManager.logger.debug("node: " + entity.getId() + " is not connected, ignored...");
				releaseEntity(entity);
				continue;
			}

			if (!entity.isCapabilitySupported(monitoringType)) {
				MonitorManager.logger.debug("node: " + entity.getId() + " does not have the capability " + this.monitoringType);
				releaseEntity(entity);
				continue;
			}
			refreshEntitySet.add(entity);
		}
	}

	public void doCycleRound(boolean bSlicing) {
		HashSet<Integer> pendingNodes = amortizedCycleTracker.getPendingNodeIds();
		// Skipped entities are released rather than held, and a pending id overrides both the
		// slicing rule and the non-slicing rule.
		for (Entity entity: refreshEntitySet) {
			// slicing and do not meet the conditions to pull data in this round
			if (((bSlicing && pullEntityInRound(entity) == false) ||
					(!bSlicing && roundReminder != 0)) &&
				!pendingNodes.contains(entity.getId())) {
				MonitorManager.logger.debug("node: " + entity.getId() + " does not hit in this cycle ");
				releaseEntity(entity);
				continue;
			}

			pullMeasurementData(entity);
		}
		// Pending ids are cleared only after this round's loop has consulted them.
		pendingNodes.clear();

		boolean firstCycle = (roundReminder == 0);
		boolean lastCycle = (roundReminder == (totalRoundInCycle - 1));

		// wait until all pulled entities have finished
		int timeout = freq - pullSecond;
		// non-slicing case: wait for the remaining rounds of the cycle, capped by maxTimeout
		if (!bSlicing) {
			// Non-slicing waits out the rest of the cycle, capped at maxTimeout; for example (2 -
			// 0) * 300 - 2 * 10 = 580 with freq 300 and pullSecond 10.
			timeout = (totalRoundInCycle - roundReminder) * freq - (2 * pullSecond);
			timeout = (timeout > maxTimeout)? maxTimeout: timeout;
		}
		this.cycleTracker.waitForAllEntityFinished(timeout, bSlicing, firstCycle, lastCycle);

		Thread.currentThread().setName(MONITOR_IDLE_WORKER_NAME);
	}

	protected void pullMeasurementData(Entity entity) {
		try {
			if (entity instanceof Node) {
				((Node) entity).pullMeasurementData(
					new measurementDataHandler(entity), monitoringType);
			} else if (entity instanceof Enclosure) {
				((Enclosure) entity).pullMeasurementData(
					new measurementDataHandler(entity), monitoringType);
			}
		} catch (Throwable t) {
			MonitorManager.logger.warn("Failed to get " + monitoringType.toString() + " measurements for node " + entity.getId()
					+ " with exception " + t.getClass().getName()
					+ ":" + t.getMessage());
			// Releasing the entity on failure keeps it from staying held until the timeout.
			releaseEntity(entity);
		}
	}

	@Override
	public void run() {
		Thread.currentThread().setName(MONITOR_WORKER_NAME + ":" + monitoringType + "@" + cycleTracker.getFrequency());
		// initCycle() must run first because it sets amortizedCycleTracker and creates
		// refreshEntitySet, which the next two calls use.
		initCycle();
		getAllValidEntities();
		if (this.refreshEntitySet.size() <= scaleThreshold) {
			doCycleRound(false);
		} else {
			doCycleRound(true);
		}
	}
}
