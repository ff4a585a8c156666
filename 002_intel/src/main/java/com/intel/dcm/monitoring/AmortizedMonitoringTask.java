/*
 * A monitoring task whose cycles run in amortized mode with a configured round length. run()
 * passes that length to runTask() and logs any failure instead of letting it escape. cloneTask()
 * cancels this task and builds its replacement with the same entities, client, capability and task
 * id.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;

public class AmortizedMonitoringTask extends MonitoringTask {
	private int amortizedFrequency = 0;

	public AmortizedMonitoringTask(Collection<? extends Entity> entityList, NodeCapabilityType monitoringType, MonitoringClient client, int frequency, int amortizedFrequency) {
		super(entityList,
				monitoringType,
				client,
				frequency);
		this.amortizedFrequency = amortizedFrequency;
	}

	public AmortizedMonitoringTask(Collection<? extends Entity> entityList, Collection<? extends Entity> rsEntityList, NodeCapabilityType monitoringType, MonitoringClient client, int frequency, int amortizedFrequency) {
		super(entityList,
				monitoringType,
				client,
				frequency);
		this.amortizedFrequency = amortizedFrequency;
	}

	@Override
	public synchronized void run() {
		try {
			runTask(true, this.amortizedFrequency);
		} catch (Throwable e) {
			MonitorManager.logger.error("Monitoring task failed with " + e.getMessage() + " " + e.getCause());
		}
	}

	@Override
	public synchronized MonitoringTask cloneTask(int newFrequency) {
		cancel();
		MonitoringTask task = new AmortizedMonitoringTask(this.entityList, this.responseReceivedEntityList, this.monitoringType, this.client,
			newFrequency, Math.min(newFrequency, amortizedFrequency));
		task.taskID = this.taskID;
		return task;
	}

	public int getAmortizedFrequency() {
		return amortizedFrequency;
	}
}
