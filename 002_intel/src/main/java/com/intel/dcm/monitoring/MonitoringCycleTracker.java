/*
 * Tracks one monitoring cycle: entities are handed out from a pool to workers, validated
 * measurements are gathered by entity ID, and the gathered map is passed to the client when the
 * cycle ends. Workers call getEntityForMonitoring, submitMeasurementData and releaseEntity for
 * each entity, while a driving thread blocks in waitForAllEntityFinished on a semaphore until
 * totalCnt releases arrive or a timeout passes. Ending the cycle delivers the data unless it was
 * terminated, clears the client's monitoring status and wakes threads in waitForCycleEnd.
 * terminateCycle empties the pool so that no further entities are handed out.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MonitoringCycleTracker {

    protected LinkedList<Entity> entityPool = new LinkedList<Entity>();
    protected MonitoringClient client;
    protected UUID cycleID;
    protected int remainingEntities;
    protected int totalCnt;
    private HashMap<Integer, MeasurementData> mDataList = new HashMap<>();
    /**
     * Also serves as the monitor for the wait and notify between endCycle and waitForCycleEnd.
     */
    protected AtomicBoolean cycleEnded = new AtomicBoolean(false);
    protected AtomicBoolean cycleTerminated = new AtomicBoolean(false);
    //This is a thread safe way to make sure all the entity has been processed.
    private Semaphore processedCnt = new Semaphore(0);

    /**
     * When the frequency is not zero, the constructor rounds this down to a whole multiple of the
     * frequency in seconds.
     */
    protected Date currentCycleTime = new Date();

    public Date getCycleStartTime() {
        return currentCycleTime;
    }

    protected int frequency = 0;
    public int getFrequency(){
    	return this.frequency;
    }

    protected MonitoringCycleTracker(
            Collection<? extends Entity> entityList,
            MonitoringClient client,
            UUID cycleID, int freq) {
        this.client = client;
        this.cycleID = cycleID;
        this.entityPool.addAll(entityList);
        // totalCnt is the number of semaphore permits that the waitForAllEntityFinished methods
        // must collect.
        this.totalCnt = entityList.size();
        this.remainingEntities = entityList.size();
        this.frequency = freq;
        if (this.frequency != 0) {
        	alignMeasurementDate(this.frequency);
        }
        MonitorManager.logger.trace("node count for monitoring: " + this.remainingEntities);
    }

    protected MonitoringCycleTracker() {

    }

    /**
     * Drops milliseconds, then the seconds past the last multiple of the frequency; e.g.
     * 12,345,678 ms at frequency 60 gives 12,345,000, then 12345 % 60 = 45 s is removed, giving
     * 12,300,000. A zero frequency would divide by zero, which is why the constructor skips the
     * call in that case.
     */
    protected void alignMeasurementDate(int currentFrequency) {
        long milliTime = this.currentCycleTime.getTime();
        milliTime -= milliTime%1000;

        long remainderSeconds = (milliTime/1000) % currentFrequency;
        milliTime -= remainderSeconds * 1000;

        this.currentCycleTime.setTime(milliTime);
    }

    /**
     * Synchronized so that concurrent workers each poll a distinct entity. Returns null once the
     * pool is empty, and the counter never drops below zero.
     */
    protected synchronized Entity getEntityForMonitoring() {
        if (this.remainingEntities > 0) {
            this.remainingEntities--;
        }
        return entityPool.poll();
    }

    protected void endCycle() {
        // Data for POWER_IN_CORRECTION_TIME clients is not delivered here. Holding the mDataList
        // lock keeps submissions from changing the map while the client handles it.
        if (!cycleTerminated.get() && client.getType() != NodeCapabilityType.POWER_IN_CORRECTION_TIME) {
            synchronized (mDataList) {
                MonitorManager.logger.debug("Monitoring task has ended. Size of collected data: " + mDataList.size());
                client.handleMeasurements(cycleID, mDataList, currentCycleTime);
            }
        }
        // The status is cleared and waiters are woken even when the cycle was terminated and
        // nothing was delivered.
        client.setMonitoringStatus(false);
        synchronized (cycleEnded) {
            cycleEnded.set(true);
            cycleEnded.notifyAll();
        }
    }

    /**
     * Same as endCycle(), but forwards the slicing flags and does not skip the
     * POWER_IN_CORRECTION_TIME type.
     */
    protected void endCycle(boolean bSlicing, boolean firstCycle, boolean lastCycle) {
        if (!cycleTerminated.get()) {
            synchronized (mDataList) {
                MonitorManager.logger.debug("Monitoring task has ended. Size of collected data: " + mDataList.size());
                client.handleMeasurements(cycleID, mDataList, currentCycleTime, bSlicing, firstCycle, lastCycle);
            }
        }
        client.setMonitoringStatus(false);
        synchronized (cycleEnded) {
            cycleEnded.set(true);
            cycleEnded.notifyAll();
        }
    }

    protected DataValidationResult submitMeasurementData(MeasurementData mData, int retryCounter) {
        DataValidationResult res = DataValidationResult.Ignore;
        try {
            res = client.validateMeasurementData(mData, retryCounter);
        } catch (Throwable t) {
            MonitorManager.logger.warn("Failed to validate measurements for node " +
                    mData.getEntityId() + " because of " + t.getMessage());
            res = DataValidationResult.Ignore;
        }
        // Only Valid results are kept; a later valid result for the same entity ID replaces the
        // earlier one.
        if (res == DataValidationResult.Valid) {
            synchronized (mDataList) {
                this.mDataList.put(mData.getEntityId(), mData);
            }
        }
        return res;
    }

    protected void submitMeasurementData(Collection<MeasurementData> mData) {

    }

    protected void communicationWithNodeFailed(Entity entity) {
        client.communicationWithNodeFailed(entity, cycleID);
    }

    protected void waitForCycleEnd() throws InterruptedException {
        synchronized (cycleEnded) {
            // The loop guards against spurious wakeups and also returns once the cycle is marked
            // terminated, even if endCycle has not run.
            while (!cycleEnded.get() && !cycleTerminated.get()) {
                cycleEnded.wait();
            }
        }
    }

    protected synchronized void terminateCycle() {
        this.cycleTerminated.set(true);
        // The counter and the pool are lowered together under this lock, so they stay equal; e.g.
        // 5 entities with 2 handed out gives 3 - 3 = 0, and endCycle runs. Because cycleTerminated
        // is already set, that call delivers no data.
        this.remainingEntities -= this.entityPool.size();
        this.entityPool.clear();

        if (this.remainingEntities == 0) {
            endCycle();
        }
    }

    protected void tryFixNode(Entity entity) {
        client.tryFixNode(entity);
    }
    
    protected void waitForAllEntityFinished(int timeoutInSecond, boolean bSlicing, boolean firstCycle, boolean lastCycle){
    	try {
			processAllEntity(timeoutInSecond);
		} catch (Exception e) {
			MonitorManager.logger.warn("acquire semophore failed with " + e.getMessage());
			return;
		}finally {
			// The finally block runs endCycle after success, timeout or interruption; the return
			// in the catch block does not skip it.
			endCycle(bSlicing, firstCycle, lastCycle);
		}    	
    }

    protected void waitForAllEntityFinished(int timeoutInSecond) {
        try {
        	processAllEntity(timeoutInSecond);        	
        } catch (Exception e) {
            MonitorManager.logger.warn("acquire semophore failed with " + e.getMessage());
        } finally {
            endCycle();
        }
    }
    
    private void processAllEntity(int timeoutInSecond) throws InterruptedException{
      	// Guarantees a wait of at least one second.
      	if (timeoutInSecond <= 0) {
        	timeoutInSecond = 1;
        }
        // tryAcquire takes no permits unless all totalCnt are available, so the logged count is
        // how many entities were released so far; e.g. 7 of 10.
        boolean finished = processedCnt.tryAcquire(totalCnt, timeoutInSecond, TimeUnit.SECONDS);
        if (!finished) {
            MonitorManager.logger.warn("Monitor for " + client.getType() + 
            		" at frequency " + frequency + 
            		" for node total count " + totalCnt + " only received " + processedCnt.availablePermits() + " at time " + new Date());
        }  	
    }
    
    protected void waitForAllEntityFinished(){
        try {
        	// Waits with no time limit, so every entity must be released or this never returns.
        	processedCnt.acquire(totalCnt);
        } catch (Exception e) {
            MonitorManager.logger.warn("acquire semophore failed with " + e.getMessage());
        } finally {
            endCycle();
        }    	
    }

    /**
     * Each worker must call this once per entity, whether it succeeded or failed, for the waiting
     * side to finish.
     */
    protected void releaseEntity() {
        processedCnt.release();
    }
}
