/*
 * Runs one round of an amortized health cycle. In slicing mode it pulls the nodes scheduled for
 * this round plus any pending node ids and releases the rest. It then waits for the outstanding
 * pulls and marks the thread idle.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.HashSet;

public class HelthyMonitorWorker extends AmortizedMonitorWorker {

	public HelthyMonitorWorker(NodeCapabilityType monitoringType,
			MonitoringCycleTracker cycleTracker, int freq) {
		super(monitoringType, cycleTracker, freq);
	}

	@Override
	public void doCycleRound(boolean bSlicing) {
		// this is for health cycle
		int nodepulled = 0;
		HashSet<Integer> pendingNodes = amortizedCycleTracker
				.getPendingNodeIds();
		for (Entity entity : refreshEntitySet) {
			// Without slicing, every node is pulled in round 0 and released in each later round.
			if (!bSlicing && roundReminder != 0) {
				releaseEntity(entity);
				continue;
			}
			if (bSlicing && !pullEntityInRound(entity)
					&& !pendingNodes.contains(entity.getId())) {
				MonitorManager.logger.debug("node: " + entity.getId()
						+ " does not hit in this cycle ");
				// push back node entity since it will not be pulled in current
				// round
				releaseEntity(entity);
				continue;
			}
			pullMeasurementData(entity);
			nodepulled++;
		}
		MonitorManager.logger.debug(" cycle Id " + cycleTracker.cycleID
				+ "pending nodes " + pendingNodes.size() + " pulled nodes "
				+ nodepulled + " slicing " + bSlicing + " roundReminder++ "
				+ (roundReminder + 1) + " totalRound " + totalRoundInCycle);
		pendingNodes.clear();
		boolean firstCycle = roundReminder == 0;
		boolean lastCycle = roundReminder == totalRoundInCycle - 1;
		// A slice waits one period minus pullSecond. Without slicing, the wait covers the
		// remaining rounds. For example, 4 rounds, round 0, freq 15 and pullSecond 2 give
		// 4*15-4=56, capped at maxTimeout.
		int timeout = freq - pullSecond;
		if (!bSlicing) {
			timeout = (totalRoundInCycle - roundReminder) * freq
					- pullSecond * 2;
			timeout = timeout > maxTimeout ? maxTimeout : timeout; 
		}
		cycleTracker.waitForAllEntityFinished(timeout, bSlicing,
				firstCycle, lastCycle);
		Thread.currentThread().setName(MONITOR_IDLE_WORKER_NAME);
	}

}
