/*
 * A monitoring cycle tracker that also stores the length in seconds of each amortized round. Its
 * constructor fills the entity pool and counts from the supplied list. It also gives workers
 * access to the client's pending node ids.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.dccontrol.Entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class AmortizedMonitoringCycleTracker extends MonitoringCycleTracker {

	/*
	 * Length of one amortized round within a cycle, in seconds
	 */
	private int amortizedFrequency;

	protected AmortizedMonitoringCycleTracker(Collection<? extends Entity> entityList, MonitoringClient client,
												UUID cycleID, int freq, int amortizedFrequency) {
		this.client = client;
		this.cycleID = cycleID;
		this.entityPool.addAll(entityList);
		this.totalCnt = entityList.size();
		this.remainingEntities = entityList.size();
		this.frequency = freq;
		this.amortizedFrequency = amortizedFrequency;
		// Alignment is skipped for a zero cycle frequency, and when it runs it uses the amortized
		// round length instead of the cycle frequency.
		if (this.frequency != 0) {
			alignMeasurementDate(amortizedFrequency);
		}
		MonitorManager.logger.trace("node count for monitoring: " + this.remainingEntities);
	}

	protected int getAmortizedFrequency() {
		return this.amortizedFrequency;
	}

	public HashSet<Integer> getPendingNodeIds() {
		// The client must be a MeasurementMonitoringClient, or the cast throws ClassCastException.
		return ((MeasurementMonitoringClient) this.client).getPendingNodeIds();
	}
}
