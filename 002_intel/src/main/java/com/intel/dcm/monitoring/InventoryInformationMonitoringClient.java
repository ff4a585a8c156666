/*
 * Gathers node inventory through the amortized monitoring path and passes each inventory it
 * receives to a background writer that stores it. The constructor picks the sampling-frequency
 * property, registers for hierarchy, configuration and node-connection events, and submits the
 * amortized task. Cycles then start only while the enable property reads true. Events for newly
 * connected or newly added entities put their IDs into pendingNodeIds, and getPendingNodeIds hands
 * them out and empties the set, both under the set's own lock. Close stops the
 * InventoryWriterThread before the base client.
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
 * Class for monitoring inventory information.
 */
public class InventoryInformationMonitoringClient
        extends MeasurementMonitoringClient {
    /**
     * IDs of entities that connected or finished being added since the last getPendingNodeIds
     * call. It is a set, so an entity reported twice appears once, and every access synchronizes
     * on the set itself.
     */
    HashSet<Integer> pendingNodeIds = new HashSet<Integer>();

    /**
     * DataWriter service thread, write the inventory to the inventory table.
     */
    private final InventoryWriterThread invWriter;

    public InventoryInformationMonitoringClient(MonitorManager monitorManager) {
        this.monitorManager = monitorManager;
        type = NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY;
        invWriter = new InventoryWriterThread(monitorManager.dataLogic);
        int freq = 0;
        int amortizedFreq = 0;
        // Get inventory querying interval and amortized sampling frequency properties
        try {
            ConfigurationReader api = Core.getInstance()
                    .getConfigurationReader();
            String prop = null;
            prop = api.getProperty("",
                    InternalProperty.NODE_INVENTORY_QUERYING_INTERVAL
                            .toString(),
                    false);
            // Integer.parseInt throws on a missing or non-numeric value, which drops to the catch
            // below with freq, and possibly amortizedFreq, left at 0.
            freq = Integer.parseInt(prop);
            prop = api.getProperty("",
                    InternalProperty.NODE_AMORTIZED_MEASUREMENT_SAMPLING_FREQUENCY
                            .toString(),
                    false);
            amortizedFreq = Integer.parseInt(prop);

            // Decide use inventory or amortized frequency
            if (freq > amortizedFreq) {
                freqProp = InternalProperty.NODE_AMORTIZED_MEASUREMENT_SAMPLING_FREQUENCY;
            } else {
                freqProp = InternalProperty.NODE_INVENTORY_QUERYING_INTERVAL;
            }

        } catch (Exception e) {
            freqProp = InternalProperty.NODE_INVENTORY_QUERYING_INTERVAL;
        }

        EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
        dispatcher.registerListener(DcHierarchyChangeEvent.class, this);
        dispatcher.registerListener(ConfigurationChangeEvent.class, this);
        dispatcher.registerListener(NodeConnectedEvent.class, this);
        initNodesList();

        // The task gets the inventory interval and the smaller of the two values, so with 3600 and
        // 60 it is submitted with 3600 and 60.
        taskID = monitorManager.submitAmortizedMonitoringTask(entitySet, type,
                freq, Math.min(freq, amortizedFreq), this);

        // Created after initNodesList(), so its initial capacity uses the entity set size as it
        // stands at that point.
        policyDataList = new HashMap<>(entitySet.size());

    }

    /**
     * Stop the inventory writer and the monitoring.
     */
    @Override
    public void close() {
        // Stopping the writer first lets it flush queued inventory before the base client shuts
        // down.
        invWriter.close();
        super.close();
    }

    /**
     * Check whenever system inventory data monitoring is enabled.
     * 
     * @return true if system inventory data monitoring is enabled
     */
    private boolean enableInventoryInformationMonitoring() {
        boolean isItOk = false;
        // Get enable/disable inventory monitoring property
        try {
            ConfigurationReader api = Core.getInstance()
                    .getConfigurationReader();
            String prop = null;
            prop = api.getProperty("",
                    InternalProperty.ENABLE_INVENTORY_MONITORING.toString(),
                    false);
            // Read on every call, so a configuration change takes effect at the next cycle or
            // event. Boolean.parseBoolean gives false for null or for any text other than true,
            // ignoring case.
            isItOk = Boolean.parseBoolean(prop);
        } catch (Exception e) {
            isItOk = false;
        }

        return isItOk;
    }

    @Override
    public boolean monitoringCycleStart(UUID taskID, UUID cycleID, int freq) {
        if (enableInventoryInformationMonitoring()) {
            return super.monitoringCycleStart(taskID, cycleID, freq);
        }
        return false;
    }

    @Override
    public DataValidationResult validateMeasurementData(MeasurementData data,
            int retryCounter) {

        Entity entity = monitorManager.dcControl.getEntity(data.getEntityId());
        if (entity == null) {
            return DataValidationResult.Ignore;
        }

        if (data.getInventory() != null) {
            // The inventory is tagged with the measurement's entity ID before queuing, since the
            // writer thread receives only Inventory objects. Data without an inventory is still
            // reported Valid, and policyDataList is not touched.
            data.getInventory().setEntityId(data.getEntityId());
            invWriter.submitInventory(data.getInventory());
        }

        return DataValidationResult.Valid;
    }

    @Override
    public void execute(Event event) {
        // Pending IDs are recorded only while monitoring is enabled, but super.execute runs for
        // every event either way.
        if (enableInventoryInformationMonitoring()) {
            if (event instanceof NodeConnectedEvent) {
                NodeConnectedEvent blEvent = (NodeConnectedEvent) event;

                Entity entity = blEvent.getEntity();

                if (entity.getCurrCommunicationState() == Entity.EntityCommunicationState.CONNECTED &&
                        getType() == NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY) {
                    synchronized (pendingNodeIds) {
                        pendingNodeIds.add(entity.getId());
                    }
                }
            } else if (event instanceof DcHierarchyChangeEvent) {
                DcHierarchyChangeEvent blEvent = (DcHierarchyChangeEvent) event;

                Entity entity = blEvent.getUpdatedEntity();

                if (blEvent
                        .getHierarchyChangeNotificationType() == DcHierarchyChangeEvent.HierarchyChangeNotificationType.ADD_ENDED &&
                        getType() == NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY) {
                    synchronized (pendingNodeIds) {
                        pendingNodeIds.add(entity.getId());
                    }
                }
            }
        }
        super.execute(event);
    }

    @Override
    public HashSet<Integer> getPendingNodeIds() {
        HashSet<Integer> ret;
        // Copy and clear happen under one lock, so an ID added concurrently lands either in this
        // result or in the next one, never lost between them.
        synchronized (pendingNodeIds) {
            ret = new HashSet<Integer>();
            ret.addAll(pendingNodeIds);
            pendingNodeIds.clear();
        }
        return ret;
    }
}
