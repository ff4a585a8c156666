package com.intel.dcm.monitoring;

import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;

/**
 * Task that starts one IT equipment power cycle per run and hands the work to an
 * ITEquipmentMonitorWorker.
 */
public class ITEquipmentPowerMonitoringTask extends MonitoringTask
{

	public ITEquipmentPowerMonitoringTask(
			Collection<? extends Entity> entityList,
			NodeCapabilityType monitoringType, MonitoringClient client,
			int frequency) {
		super(entityList, monitoringType, client, frequency);
	}
	
	
	public ITEquipmentPowerMonitoringTask(
			Collection<? extends Entity> entityList,
			Collection<? extends Entity> rsEntityList,
			NodeCapabilityType monitoringType, MonitoringClient client,
			int frequency) {
		super(entityList, monitoringType , client, frequency);
	}


    @Override
    public synchronized void run()
    {
		try {
			if (canceled)
				return;

        // Start new cycle
        UUID cycleID = UUID.randomUUID();

        // When the client declines the cycle, no tracker is kept for it.
        if (!client.monitoringCycleStart(taskID, cycleID, frequency))
        {
            currentCycleTracker = null;
            return;
        }

		// Even with no responding node, an empty bulk is stored for this interval. The warning is
		// logged only when the task still holds nodes.
		if (responseReceivedEntityList.size() == 0) {
			// All nodes were removed and no monitoring was done for this task
			// during the interval
			// So let us wait for another frequency cycle to complete and check
			// to see if the task has nodes to work on
			ITEquipmentPowerMonitoringClient itpowerClient = (ITEquipmentPowerMonitoringClient) client;
			itpowerClient.triggerDataCalculation();
			currentCycleTracker = null;
			if (entityList.size() != 0) {
				MonitorManager.logger
						.warn("Monitoring task for " + monitoringType
								+ " is not started because all nodes "
								+ entityList.size() + " are not ready at "
								+ new Date());
			}
			return;

		}
        // set the time when it started to process the task
		lastExecutionTime.set(System.currentTimeMillis());
		currentCycleTracker = new MonitoringCycleTracker(
				responseReceivedEntityList, client, cycleID, frequency);

		MonitorManager.logger.debug(monitoringType
				+ " monitor cycle started with server count "
				+ responseReceivedEntityList.size() + " cycle Id " + cycleID
				+ " at " + (new Date()) + "\n");
		// Emptied after the tracker is built, so the next cycle uses only nodes that respond
		// again.
		responseReceivedEntityList.clear();
		client.setMonitoringStatus(true);
		// The worker runs on its own thread, and run returns without waiting for it.
		if (client instanceof ITEquipmentPowerMonitoringClient)
			new Thread(new ITEquipmentMonitorWorker(monitoringType,
					currentCycleTracker, ((ITEquipmentPowerMonitoringClient) client).getPdCtx(),
					frequency)).start();
		} catch (Throwable e) {
			MonitorManager.logger
					.error("IT equippment Monitoring task failed with "
							+ e.getMessage() + " " + e.getCause());
		}
    }


	@Override
	public synchronized MonitoringTask cloneTask(int newFrequency) {
		// MonitoringTask is 1 time use only. Cancel when it is cloned.
		cancel();
		MonitoringTask task = new ITEquipmentPowerMonitoringTask(entityList,
				responseReceivedEntityList, monitoringType, client, newFrequency);
		// The clone keeps the taskID, so it stands in for the cancelled task.
		task.taskID = taskID;
		return task;

	}

	
}
