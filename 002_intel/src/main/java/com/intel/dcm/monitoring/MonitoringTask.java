/*
 * A timer task that starts one monitoring cycle on each run, over the entities that responded
 * since the previous cycle. Each run asks the client whether to start, builds a plain or amortized
 * cycle tracker, empties the responded set and starts a worker thread on that tracker. entityList
 * holds every known entity, while responseReceivedEntityList holds those eligible for the next
 * cycle, refilled by responseReceived as entities answer. Cancelling sets a flag that stops
 * further runs and can also terminate the running cycle or wait for it. Most methods that change
 * state are synchronized on the task.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class MonitoringTask extends TimerTask {

    protected List<Entity> entityList = new LinkedList<>();
    /**
     * Entities eligible for the next cycle; it is emptied when a cycle starts and refilled by
     * responseReceived.
     */
    protected HashSet<Entity> responseReceivedEntityList = new HashSet<>();
    protected NodeCapabilityType monitoringType;
    protected MonitoringClient client;
    /**
     * The tracker of the most recently started cycle, or null when the last run started none.
     */
    protected MonitoringCycleTracker currentCycleTracker = null;
    /**
     * cloneTask copies this ID, so a clone reports as the same task to the client.
     */
    protected UUID taskID = UUID.randomUUID();
    protected boolean canceled = false;
    protected int frequency;

    public int getFrequency() {
        return this.frequency;
    }
    
    public NodeCapabilityType getMornitoringType(){
    	return this.monitoringType;
    }

    protected void setFrequency(int frequency) {
        this.frequency = frequency;
    }
    
    /**
     * Wall-clock milliseconds at which the last cycle started; 0 until the first one.
     */
    protected AtomicLong lastExecutionTime = new AtomicLong(0);

    public MonitoringTask() {
    }

    public MonitoringTask(Collection<? extends Entity> entityList,
            NodeCapabilityType monitoringType,
            MonitoringClient client,
            int frequency) {
        this.monitoringType = monitoringType;
        this.client = client;
        this.setNodesList(entityList);
        //at init time, all of node want to participate the monitor
        this.setResponseReceivedNodesList(entityList);
        this.frequency = frequency;
    }

    public MonitoringTask(Collection<? extends Entity> entityList,
            Collection<? extends Entity> rsEntityList,
            NodeCapabilityType monitoringType,
            MonitoringClient client,
            int frequency) {
        this.monitoringType = monitoringType;
        this.client = client;
        this.setNodesList(entityList);
        this.setResponseReceivedNodesList(rsEntityList);
        this.frequency = frequency;
    }

    @Override
    public synchronized void run() {
        try {
            runTask(false,0);
        } catch (Throwable e) {
            MonitorManager.logger.error("Monitoring task failed with " + e.getMessage() + " " + e.getCause());
        }
    }

    protected void runTask(boolean amortizedTask,int amortizedFrequency) {
        if (canceled) {
            return;
        }
        UUID cycleID = UUID.randomUUID();

        // The client may decline a cycle, in which case no tracker is kept.
        if (!client.monitoringCycleStart(taskID, cycleID, frequency)) {
            this.currentCycleTracker = null;
            return;
        }

        // With no responders nothing runs; the warning appears only if entities are known but none
        // are ready.
        if(this.responseReceivedEntityList.size() == 0) {
            this.currentCycleTracker = null;
            if (this.entityList.size() != 0) {
            	MonitorManager.logger.warn("Monitoring task for " + this.monitoringType + 
            			" is not started because all nodes " + this.entityList.size() + " are not ready at " + new Date());
            }
            return;
        }
        
        this.lastExecutionTime.set(System.currentTimeMillis());

        if (amortizedTask) {
            currentCycleTracker = new AmortizedMonitoringCycleTracker(this.responseReceivedEntityList,client,cycleID,frequency,amortizedFrequency);
        } else {
            currentCycleTracker = new MonitoringCycleTracker(this.responseReceivedEntityList,client, cycleID, frequency);
        }

        MonitorManager.logger.warn(monitoringType + " monitor cycle started with node count " + responseReceivedEntityList.size() +
        		" cycle Id " + cycleID + " at " + new Date() + "\n");

        // The plain tracker has already copied these entities into its own pool, so entities must
        // respond again to join the next cycle.
        this.responseReceivedEntityList.clear();

        // Set before the worker starts; the tracker clears it again when the cycle ends.
        client.setMonitoringStatus(true);
        if (amortizedTask) {
            // Health monitoring uses its own worker type in amortized mode.
            if (monitoringType == NodeCapabilityType.MONITORING_HEALTH_CAPABILITY) {
                new Thread(new HelthyMonitorWorker(monitoringType,currentCycleTracker,amortizedFrequency)).start();
            } else {
                new Thread(new AmortizedMonitorWorker(monitoringType,currentCycleTracker,amortizedFrequency)).start();
            }
        } else {
            new Thread(new MonitorWorker(monitoringType,currentCycleTracker,frequency)).start();
        }
    }

    @Override
    public synchronized boolean cancel() {
        canceled = true;
        return super.cancel();
    }

    /**
     * Cancels first so that no new cycle begins. When terminate is true the tracker is marked
     * terminated, so a blocking wait returns at once; blocking only waits for a normal end when
     * terminate is false.
     */
    protected synchronized void cancel(boolean terminate, boolean blocking) throws InterruptedException {
        cancel();

        if (currentCycleTracker != null) {
            if (terminate) {
                currentCycleTracker.terminateCycle();
            }
            if (blocking) {
                currentCycleTracker.waitForCycleEnd();
            }
        }
    }

    protected void close() {
        cancel();
    }

    /**
     * The first call copies all entities into both lists. Later calls merge: entities no longer
     * present leave both lists, and new ones join both, while remaining ones keep their response
     * state. E.g. {A,B} merged with {B,C} drops A, adds C and leaves B untouched.
     */
    public synchronized void setNodesList(
            Collection<? extends Entity> entities) {
        if (this.entityList.isEmpty()) {
            this.entityList.addAll(entities);
            this.responseReceivedEntityList.addAll(entities);
        } else {
            Iterator<Entity> e = this.entityList.iterator();
            while (e.hasNext()) {
                Entity entity = e.next();
                if (!entities.contains(entity)) {
                    e.remove();
                    if (this.responseReceivedEntityList.contains(entity)) {
                        this.responseReceivedEntityList.remove(entity);
                    }
                }
            }

            for(Entity entity : entities) {
                if (!entityList.contains(entity)) {
                    this.entityList.add(entity);
                    this.responseReceivedEntityList.add(entity);
                }
            }
        }
    }

    /**
     * Replaces the responded set entirely rather than merging it.
     */
    public synchronized void setResponseReceivedNodesList(
            Collection<? extends Entity> entities) {
        this.responseReceivedEntityList.clear();
        this.responseReceivedEntityList.addAll(entities);
    }

    protected long getLastExecutionTime() {
        return lastExecutionTime.get();
    }

    /**
     * This task is cancelled because a cancelled TimerTask cannot be scheduled again; the new task
     * shares the client and starts with the same entity and responded sets.
     */
    protected synchronized MonitoringTask cloneTask(int newFrequency) {
        cancel();
        MonitoringTask task = new MonitoringTask(this.entityList,
                                                this.responseReceivedEntityList,
                                                this.monitoringType,
                                                this.client,
                                                newFrequency);
        task.taskID = this.taskID;
        return task;
    }

    protected MonitoringClient getClient() {
        return client;
    }

    public UUID getTaskID() {
        return taskID;
    }

    /**
     * Runs a one-off cycle over the given entities outside the schedule and blocks until it ends.
     * It leaves currentCycleTracker and the responded set untouched, and returns null when
     * cancelled, when given empty input, or on any exception, including interruption.
     */
    protected UUID initiateTaskCycle(Collection<? extends Entity> entities) {
        if (canceled  || entities == null || entities.size() == 0) {
            return null;
        }
        UUID cycleID = UUID.randomUUID();
        try {
            MonitoringCycleTracker tmpCycleTracker = new MonitoringCycleTracker(entities,client,cycleID, this.frequency);
            client.setMonitoringStatus(true);
            new Thread(new MonitorWorker(monitoringType,tmpCycleTracker,frequency)).start();
            tmpCycleTracker.waitForCycleEnd();
        } catch (Exception e) {
            MonitorManager.logger.warn("Temporary monitor cycle failed with exception:" + e.getMessage());
        	return null;
        }
        return cycleID;
    }

    protected synchronized void responseReceived(Entity entity) {
        // HashSet, so repeated responses add an entity only once. A late response of a removed
        // entity is dropped.
        if (this.entityList.contains(entity)) {
            this.responseReceivedEntityList.add(entity);
        }
    }
}
