/*
 * Pulls one measurement type from every entity handed out by a MonitoringCycleTracker for a single
 * cycle. run takes entities until the tracker returns null, skips those that are disconnected or
 * lack the capability, and starts an asynchronous pull with a new measurementDataHandler per
 * entity. The handler stamps the result with the cycle's frequency and start time, submits it to
 * the tracker, and pulls again on a Retry result. Otherwise it releases the entity, which also
 * reports the response to the client's monitoring task. After handing out its entities the worker
 * waits for the rest of the cycle to finish.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

public class MonitorWorker implements Runnable
{
    protected static final String MONITOR_WORKER_NAME = "Monitor Worker";
    protected static final String MONITOR_IDLE_WORKER_NAME = "Monitor Idle Worker";

    protected MonitoringCycleTracker cycleTracker = null;
    /**
     * Cycle frequency passed in by the constructor; -1 only until then.
     */
    protected int freq = -1;
    /**
     * Subtracted from freq to bound the wait at the end of run: with freq 30 the worker waits with
     * a limit of 25.
     */
    protected int pullSecond = 5;
    
    protected NodeCapabilityType monitoringType;

    /**
     * Callback for one entity's pull. Its counters live across retries because the same handler is
     * passed to the repeated pull.
     */
    protected class measurementDataHandler implements NodeCommEventHandler
    {
        Entity entity;
        /**
         * Incremented after each submission, so the tracker sees 0 on the first reading and 1 on a
         * retried one.
         */
        int retryCounter = 0;
        /**
         * Allows one retry after a communication or operation failure; cleared on first use.
         */
        boolean secondChance = true;

        public measurementDataHandler(Entity entity_)
        {
            entity = entity_;
        }

        @Override
        public int handleEvent(Object unknown, Throwable e)
        {

            DataValidationResult result = DataValidationResult.Ignore;

            if (e == null && unknown != null)
            {
                MeasurementData mData = (MeasurementData) unknown;

                // POWER_IN_CORRECTION_TIME readings are submitted without setting frequency and
                // date. Every other type gets the cycle's frequency and start time, so all
                // entities of a cycle share one timestamp.
                if (monitoringType != NodeCapabilityType.POWER_IN_CORRECTION_TIME) {
                    mData.setFrequency(cycleTracker.getFrequency());
                    mData.setDate(cycleTracker.getCycleStartTime());

                    MonitorManager.logger.trace("measurementdata with type:  " + monitoringType.toString() + "for node: " +
                        entity.getId() + " min: " + mData.getMinValue() + " max: " + mData.getMaxValue() + " avg: " + mData.getAverageValue());
                    // Readings for POWER on an entity with INSTANT_POWER came from an
                    // INSTANT_POWER pull, so they are flagged as instantaneous.
                    if (entity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER) && monitoringType == NodeCapabilityType.POWER) {
                        mData.setInstantaneous(true);
                    }
                } else {
                    MonitorManager.logger.trace("measurementdata with type:  " + monitoringType.toString() + "for node: " +
                            entity.getId() + " avg: " + mData.getAverageValue());
                }
                result = cycleTracker.submitMeasurementData(mData, retryCounter++);

            } else if (e != null && (e instanceof PluginCommunicationException || e instanceof PluginOperationFailedException))
            {
                MonitorManager.logger.warn("communication with node: " + entity.getId() + " failed with exception" + e.getMessage());
                // POWER_IN_CORRECTION_TIME failures are never retried. Other types get one retry;
                // after that the tracker is told communication failed and the reading is ignored.
                if (monitoringType != NodeCapabilityType.POWER_IN_CORRECTION_TIME) {

                  //if secondChance = true, we try one more time;
                  //if secondChance = false it means we already try two times, then we will not keep trying.
                  //a completion code of -128 also asks the cycle tracker to try fixing the node
                  if (secondChance)
                  {
                      result = DataValidationResult.Retry;
                      secondChance = false;
                      if (e instanceof PluginOperationFailedException && ((PluginOperationFailedException) e).getOperationFailureCompletionCode() == -128)
                      {
                         cycleTracker.tryFixNode(entity);
                      }

                  } else
                  {
                       MonitorManager.logger.debug("Failed getting " + monitoringType.toString() + " measurements for node " + entity.getId() + " communication error: " +
                               e.getMessage());
                       result = DataValidationResult.Ignore;
                       cycleTracker.communicationWithNodeFailed(entity);
                  }
                } else {
                    result = DataValidationResult.Ignore;
                }

            } else
            {
                // Covers a null result with no error and errors of other types; the warning is
                // logged only for connected entities.
                if (entity.isConnected())
                {
                    MonitorManager.logger.warn("Failed getting " + monitoringType.toString() + " measurements for node " + entity.getId());
                }
                result = DataValidationResult.Ignore;
            }

            // A Retry, either from the tracker's validation or from the first communication
            // failure, re-pulls with this same handler, so its counters carry over. A disconnected
            // entity is released instead.
            if (result == DataValidationResult.Retry && entity.isConnected())
            {
                try
                {
                    if (entity instanceof Node)
                    {
                        if (entity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER) && monitoringType == NodeCapabilityType.POWER) {
                            ((Node) entity).pullMeasurementData(this, NodeCapabilityType.INSTANT_POWER);
                        } else {
                            ((Node) entity).pullMeasurementData(this, monitoringType);
                        }

                    } else if (entity instanceof Enclosure)
                    {
                        if (entity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER) && monitoringType == NodeCapabilityType.POWER) {
                            ((Enclosure) entity).pullMeasurementData(this, NodeCapabilityType.INSTANT_POWER);
                        } else {
                            ((Enclosure) entity).pullMeasurementData(this, monitoringType);
                        }
                    }

                } catch (Throwable t)
                {
                    MonitorManager.logger.warn("Failed to get " + monitoringType.toString() + " measurements for node " + entity.getId() + " with exception:" + t.getMessage());
                    // A re-pull that throws ends this entity's handling with a release.
                    releaseEntity(entity);
                }
            } else
            {
                MonitorManager.logger.trace("finished node: " + entity.getId());

                releaseEntity(entity);
            }

            return 0;
        }
    }

    public MonitorWorker(NodeCapabilityType monitoringType_, MonitoringCycleTracker cycleTracker_, int freq_)
    {
        monitoringType = monitoringType_;
        cycleTracker = cycleTracker_;
        freq = freq_;
    }
    
    /**
     * Is outlet temperature monitored on an entity that supports AIRFLOW?
     * @param controlType Type of the monitoring
     * @param entity Entity to check
     * @return true if the type is OUTLET_THERMAL and this entity supports AIRFLOW
     */
    private boolean isOutletTempOnAirflow(NodeCapabilityType controlType, Entity entity){
    	if(entity.isCapabilitySupported(NodeCapabilityType.AIRFLOW) && controlType == NodeCapabilityType.OUTLET_THERMAL){
    		return true;
    	}
    	return false;
    }

    /**
     * Runnable entry. Execute pulling Data and validate after reponsed.
     */
    @Override
    public void run()
    {
        // The thread name carries the type and cycle frequency while working and is set to the
        // idle name at the end of run.
        Thread.currentThread().setName(MONITOR_WORKER_NAME + ":" + monitoringType + "@" + cycleTracker.getFrequency());

        Entity entity = null;
        // Loop over all available nodes in the cycle and get data
        while ((entity = cycleTracker.getEntityForMonitoring()) != null)
        {
            // Disconnected entities are skipped, except for POWER_ESTIMATION on an entity that
            // supports it, which is still pulled.
            if (!entity.isConnected() && !(monitoringType == NodeCapabilityType.POWER_ESTIMATION && entity.isCapabilitySupported(monitoringType)))
            {
                MonitorManager.logger.debug("node: " + entity.getId() + " is not connected, ignored...");
                releaseEntity(entity);
                continue;
            }
            // An entity qualifies if it supports the type itself, if the type is OUTLET_THERMAL
            // and it supports AIRFLOW, or if the type is POWER and it supports INSTANT_POWER.
            if (!entity.isCapabilitySupported(monitoringType) && !isOutletTempOnAirflow(monitoringType, entity) && !(entity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER) && monitoringType == NodeCapabilityType.POWER))
            {
                MonitorManager.logger.debug("node: " + entity.getId() + " does not have the capability " + monitoringType);

                releaseEntity(entity);
                continue;
            }
            try
            {
                if (entity instanceof Node)
                {
                    // POWER is pulled as INSTANT_POWER when the entity supports it; the handler
                    // later marks such data instantaneous.
                    if (entity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER) && monitoringType == NodeCapabilityType.POWER) {
                        ((Node) entity).pullMeasurementData(new measurementDataHandler(entity), NodeCapabilityType.INSTANT_POWER);
                    } else {
                        ((Node) entity).pullMeasurementData(new measurementDataHandler(entity), monitoringType);
                    }
                } else if (entity instanceof Enclosure)
                {
                    if (entity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER) && monitoringType == NodeCapabilityType.POWER) {
                        ((Enclosure) entity).pullMeasurementData(new measurementDataHandler(entity), NodeCapabilityType.INSTANT_POWER);
                    } else {
                        ((Enclosure) entity).pullMeasurementData(new measurementDataHandler(entity), monitoringType);
                    }
                }
            }
            catch (Throwable t)
            {
                MonitorManager.logger.warn("Failed to get " + monitoringType.toString() + " measurements for node "
                        + entity.getId() + " with exception " + t.getClass().getName() + ":" + t.getMessage());
                // A pull that throws is counted as finished by releasing the entity here.
                releaseEntity(entity);
            }

        }

        // This worker is idle now wait for the next cycle
        cycleTracker.waitForAllEntityFinished(freq - pullSecond);

        Thread.currentThread().setName(MONITOR_IDLE_WORKER_NAME);
    }

    /**
     * Release a entity
     * 
     * @param entity
     */
    protected void releaseEntity(Entity entity)
    {
        // Tells the tracker one entity is done. When the client has a monitoring task, the
        // entity's response is also recorded there; a null task is skipped.
        cycleTracker.releaseEntity();
        MonitoringTask task = cycleTracker.client.getMonitoringTask();
        if (task != null) {
            task.responseReceived(entity);
        }
    }
}
