/*
 * Abstract base for a monitoring client that gathers one capability type, chosen by type, from the
 * data-center nodes and enclosures in entitySet. Construction registers for hierarchy,
 * configuration and node-connected events, builds entitySet, sets each entity's sampling period
 * and submits a task to MonitorManager. The manager then calls monitoringCycleStart before each
 * cycle and handleMeasurements with its results, which are stored through dataLogic before a
 * cycle-finished event is dispatched. A frequency change in the configuration becomes a
 * ChangeFrequencyTask on the manager's timer, aligned to a boundary; the task reapplies sampling
 * periods and reschedules the monitoring task. The needRefreshNodes monitor guards entitySet,
 * while removeNodesDuringCycle and freqChangeTaskList lock on themselves.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.configuration.PropertiesModuleConfiguration;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.handleblocks.RawDataManager;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.dccontrol.NodeConnectedEvent;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.SamplingPeriod;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;

import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class to perform Node Monitoring Tasks. Classes derived from this class
 * shall implement Event Listener functions, NodeList processing, Error
 * Handling, etc. This class is a client to MonitorManager class.
 */
public abstract class MeasurementMonitoringClient implements MonitoringClient, EventListener {

    /**
     * Owning manager; besides tracking the task by taskID it supplies dcControl for entity lists,
     * dataLogic for storage, the power data context and the timer for frequency changes.
     */
    protected MonitorManager monitorManager;
    /**
     * Capability monitored by this client; it selects the measurement type when storing and the
     * statistics domain or thermal call used when setting sampling periods.
     */
    protected NodeCapabilityType type;
    /**
     * Configuration key whose integer value is the sampling frequency in seconds; readFrequency
     * reads it, and execute reacts only to changes of this key's name.
     */
    protected InternalProperty freqProp;
    /**
     * Database granularity key paired with freqProp: set only for the node power and thermal
     * sampling frequencies, otherwise null, which disables the database flush branch in execute.
     */
    protected InternalProperty dbFlushProp;
    /**
     * Hierarchy notification types that edit entitySet one entity at a time; IMPORT_ENDED is
     * handled separately by rebuilding the whole list.
     */
    protected EnumSet<DcHierarchyChangeEvent.HierarchyChangeNotificationType> refreshTypes
            = EnumSet.of(DcHierarchyChangeEvent.HierarchyChangeNotificationType.ADD_ENDED,
                            DcHierarchyChangeEvent.HierarchyChangeNotificationType.REMOVE_STARTED);
    /**
     * Serves both as the lock for entitySet and as a dirty flag: any change to entitySet sets it,
     * and monitoringCycleStart pushes the set to the task and clears it.
     */
    protected AtomicBoolean needRefreshNodes = new AtomicBoolean(false);
    /**
     * Identifier returned by submitMonitoringTask in initialize; every later lookup of the
     * monitoring task goes through it.
     */
    protected UUID taskID;
    /**
     * Set through setMonitoringStatus; while it is true, monitoringCycleStart refuses to begin a
     * new cycle.
     */
    protected AtomicBoolean cycleStarted = new AtomicBoolean(false);

    // delay in seconds added to the start time of a rescheduled task
    protected static final int changeTaskDelay = 5;

    /**
     * Frequency last applied to the entities, updated by initNodesList and by ChangeFrequencyTask
     * when the new value is positive; monitoringCycleStart uses it to align an empty record after
     * monitoring was switched off.
     */
    protected int lastFreq = 0;
    /**
     * Frequency of the scheduled but not yet run change, or -1 when none; together with the two
     * fields below it lets a later database granularity change move that pending task.
     */
    protected int pendingFreq = -1;
    /**
     * Planned start of the pending change; the database flush branch acts only while this time is
     * still in the future.
     */
    protected Date pendingFreqTaskStartTime = null;
    /**
     * Boundary in seconds from which pendingFreqTaskStartTime was computed, compared against the
     * recalculated boundary to decide whether to reschedule.
     */
    protected int pendingBoundary = -1;

    @Override
    public void setMonitoringStatus(boolean status) {
        cycleStarted.set(status);
    }

    @Override
    public NodeCapabilityType getType() {
        return type;
    }

    /**
     * Looks the task up by taskID each time; tryFixNode checks for a null result because the
     * manager's task list can be emptied.
     */
    @Override
    public MonitoringTask getMonitoringTask() {
        return monitorManager.getMonitoringTask(taskID);
    }

    /**
     * Entities to monitor for this type; read and written only while holding needRefreshNodes.
     */
    protected HashSet<Entity> entitySet = new HashSet<Entity>();
    /**
     * Maps each running cycle ID to the IDs of nodes removed while that cycle runs;
     * monitoringCycleStart creates the entry, addRemovedNodeToList fills it and handleMeasurements
     * consumes and removes it.
     */
    protected HashMap<UUID, HashSet<Integer>> removeNodesDuringCycle = new HashMap<UUID, HashSet<Integer>>();
    /**
     * Pending frequency changes keyed by their start time, so a new change for the same instant
     * cancels and replaces the earlier one; close and a non-positive frequency cancel all of them.
     */
    protected HashMap<Date, ChangeFrequencyTask> freqChangeTaskList = new HashMap<Date, ChangeFrequencyTask>();
    /**
     * Per-node values read by getPolicyMeasurementData; created in initialize with capacity for
     * the initial entity count and cleared whenever the node list is refreshed.
     */
    protected HashMap<Integer, Integer> policyDataList = null;

    /**
     * Leaves monitorManager, type, freqProp and taskID unset, registers no listeners and submits
     * no task; only the other two constructors run initialize.
     */
    public MeasurementMonitoringClient() {
    }

    /**
     * Shared setup for both constructors: records the arguments, picks the matching database
     * granularity key, registers for the three event classes that execute handles, then builds the
     * entity list and submits the task with the frequency that list building read.
     */
    private void initialize(MonitorManager monitorManager, NodeCapabilityType type, InternalProperty freqProp) {
        this.monitorManager = monitorManager;
        this.type = type;
        this.freqProp = freqProp;
        if (freqProp == InternalProperty.NODE_POWER_SAMPLING_FREQUENCY) {
            dbFlushProp = InternalProperty.NODE_POWER_MEASUREMENT_GRANULARITY;
        } else if (freqProp == InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY) {
            dbFlushProp = InternalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY;
        } else {
            dbFlushProp = null;
        }
        // Listeners are registered before the task is submitted, so hierarchy or configuration
        // changes arriving during setup already reach execute.
        EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
        dispatcher.registerListener(DcHierarchyChangeEvent.class, this);
        dispatcher.registerListener(ConfigurationChangeEvent.class, this);
        dispatcher.registerListener(NodeConnectedEvent.class, this);
        int freq = initNodesList();
        // Submitted with entitySet itself plus this client as callback target; the manager later
        // calls monitoringCycleStart and handleMeasurements with the returned task ID.
        taskID = monitorManager.submitMonitoringTask(entitySet, type, freq, this);
        policyDataList = new HashMap<Integer, Integer>(entitySet.size());
    }

    public MeasurementMonitoringClient(MonitorManager monitorManager,
                                        NodeCapabilityType type,
                                        InternalProperty freqProp) {
        initialize(monitorManager, type, freqProp);
    }

    /**
     * Chooses, among several frequency keys, the one whose configured value is smallest and uses
     * it as freqProp. For values 300 and 60 the 60 key wins; a tie keeps the earlier key because
     * the test is strictly less. Values that are missing or not numbers are skipped, and if none
     * is below 86400 the health sampling key is used.
     */
    public MeasurementMonitoringClient(MonitorManager monitorManager,
                                        NodeCapabilityType type,
                                        InternalProperty freqProps[]) {
        InternalProperty sFreqProp = InternalProperty.NODE_HEALTH_SAMPLING_FREQUENCY;
        int minTV = 86400;  // 1-day interval
        PropertiesModuleConfiguration config = (PropertiesModuleConfiguration)
                                            Core.getInstance().getConfigurationManager()
                                                              .getModuleConfiguration("props");
        for (InternalProperty fp : freqProps) {
            try {
                // Any exception from the lookup or parse is caught below, so one bad key does not
                // stop the search.
                int tv = Integer.parseInt(config.getProperty(fp));
                if (tv < minTV) {
                    minTV = tv;
                    sFreqProp = fp;
                }
            } catch (Exception e) {
            } //Do nothing
        }
        initialize(monitorManager, type, sFreqProp);
    }

    /**
     * Rebuilds entitySet from the monitoring entities returned by dcControl and sets their
     * sampling period to the configured frequency before adding them. The rebuild runs under the
     * needRefreshNodes lock and raises the flag, so the next monitoringCycleStart hands the new
     * set to the task. Returns the frequency read, which initialize submits with the task.
     */
    protected int initNodesList() {
        int freq = readFrequency();
        synchronized(needRefreshNodes) {
            entitySet.clear();
            Entity[] nodes = monitorManager.dcControl.getMonitoringEntity(-2);
            // Sampling periods are requested before the entities join the set; setAveragingPeriod
            // returns early for a null array, but the loop below would then fail.
            setAveragingPeriod(nodes, freq);
            for (Entity node : nodes) {
                entitySet.add(node);
            }
            needRefreshNodes.set(true);
        }
        lastFreq = freq;
        return freq;
    }

    /**
     * This method reads the monitoring frequency
     *
     * @return the monitoring frequency
     */
    protected int readFrequency() {
        // The value is parsed without a catch, so a missing or non-numeric property raises
        // NumberFormatException to the caller, such as initialize or execute.
        Core core = Core.getInstance();
        ConfigurationReader confReader = core.getConfigurationReader();
        String frequencyStr = confReader.getProperty(null, freqProp.toString(), false);
        int freq = 0;
        freq = Integer.parseInt(frequencyStr);
        return freq;
    }

    /**
     * This method reads the database flush period (or power/thermal db table granularity)
     *
     * @return the database granularity
     */
    protected int readDBGranularity(InternalProperty property) {
        Core core = Core.getInstance();
        ConfigurationReader confReader = core.getConfigurationReader();
        String granularityStr = confReader.getProperty(null, property.toString(), false);
        int granularity = 0;
        granularity = Integer.parseInt(granularityStr);
        return granularity;
    }

    /**
     * Module cleanup. De-register registered event listeners. Un-set averaging
     * period
     */
    @Override
    public void close() {
        // Removing the listener first stops further hierarchy and configuration events from
        // scheduling new work while cleanup runs.
        EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
        dispatcher.removeListener(this);

        // Sampling periods are removed from every monitoring entity known to dcControl, not only
        // those in entitySet.
        unsetAveragingPeriod(monitorManager.dcControl.getAllMonitoringEntity());

        if (freqChangeTaskList != null) {
            // Cancelling under the map's lock and clearing it keeps a timer run from removing
            // entries during the loop.
            synchronized (freqChangeTaskList) {
                for (ChangeFrequencyTask task : freqChangeTaskList.values()) {
                    task.cancel();
                }
                freqChangeTaskList.clear();
            }
        }
    }

    /**
     * Callback function invoked by plugin notification interface when
     * monitoring results are available.
     *
     * @param cycleID - identifier of the monitoring cycle
     * @param measurementDataList - list of measurements
     * @param measurementTime - timestamp of measurement
     */
    @Override
    public void handleMeasurements(UUID cycleID, HashMap<Integer, MeasurementData> measurementDataList, Date measurementTime) {
        try {
            HashSet<Integer> removedNodes = null;

            // Example: cycle c1 starts with an empty set; node 7 is removed mid-cycle, so the set
            // becomes {7} and node 7's entry is dropped from the results before storing.
            synchronized(removeNodesDuringCycle) {
                removedNodes = removeNodesDuringCycle.get(cycleID);
                if ( removedNodes != null && removedNodes.size()>0) {
                    // remove nodes that were removed from DC system before this point of time
                    for(Integer nodeId:removedNodes) {
                        measurementDataList.remove(nodeId);
                    }
                    removedNodes.clear();
                }
                // The cycle's entry is removed whether or not it held nodes, so finished cycles do
                // not accumulate and later removals are not added to them.
                removeNodesDuringCycle.remove(cycleID);
            }

            try {
                // An empty result set is only logged at debug level and is still passed to storage
                // with the measurement time.
                if (measurementDataList.size() == 0) {
                    MonitorManager.logger.debug("No measurement data was gathered in this cycle.");
                }

                // Transform data about measurement type from node capability type to measurement type
                monitorManager.dataLogic.storeMeasurements(measurementTime,
                            measurementDataList.values(),
                            MeasurementType.measurementTypeFromNodeCapabilityType(type),
                            DataLogicInterface.MeasurementDataType.NodeRawData);

                // Power and estimated power results are also handed to the power context, and the
                // matching finished flag tells it this cycle's data is complete.
                if (type == NodeCapabilityType.POWER) {
                    monitorManager.getPdCtx().storePowerMeasurementData(measurementDataList.values());
                    monitorManager.getPdCtx().powerCycleFinished.set(true);
                }
                if (type == NodeCapabilityType.POWER_ESTIMATION) {
                    monitorManager.getPdCtx().storeEstimatedPowerMeasurementData(measurementDataList.values());
                    monitorManager.getPdCtx().estimatedPowerCycleFinished.set(true);
                }
            } catch (DcmDataAccessException e) {
                MonitorManager.logger.warn("Failed storing measurements as a bulk");
            }
        } catch (Throwable t) {
            MonitorManager.logger.error(DebugServices.dumpException(t, "Failed storring measurements in data base"));
        } finally {
            sendEvent();
        }
    }

    /**
     * Creates event which is fired when a new measurement is ready
     */
    protected void sendEvent() {
        MonitoringCycleFinishedEvent monitoringCycleFinishedEvent = new MonitoringCycleFinishedEvent(this,
                                          type,
                                          MonitoringCycleFinishedEvent.MonitorType.NODE);
        try {
            Core.getInstance().getEventDispatcher().dispatch(monitoringCycleFinishedEvent);
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Handles hierarchy change, configuration change and node connected events.
     *
     * @param event
     */
    @Override
    public void execute(Event event) {
        if (event instanceof DcHierarchyChangeEvent) {
            DcHierarchyChangeEvent dcEvent = (DcHierarchyChangeEvent) event;
            // A finished import can change many entities at once, so the whole list is rebuilt
            // instead of applying single adds or removes.
            if (dcEvent.getHierarchyChangeNotificationType() == DcHierarchyChangeEvent.HierarchyChangeNotificationType.IMPORT_ENDED) {
                initNodesList();
            } else {      // ADD_ENDED or REMOVE_STARTED

                Entity entity = dcEvent.getUpdatedEntity();

                // Only nodes and enclosures are monitored; changes to other entity kinds are
                // ignored.
                if (!entity.isNode() && !(entity instanceof Enclosure)) {
                    return;
                }

                if (refreshTypes.contains(dcEvent.getHierarchyChangeNotificationType())) {
                    switch (dcEvent.getHierarchyChangeNotificationType()) {
                        case ADD_ENDED:
                            // The new entity gets the current task frequency as its sampling
                            // period, then joins the set, and the raised flag makes the next cycle
                            // pick it up.
                            setAveragingIfPossible(entity, monitorManager.getMonitoringTask(taskID).getFrequency());

                            synchronized(needRefreshNodes) {
                                entitySet.add(entity);
                                needRefreshNodes.set(true);
                            }
                            break;
                        case REMOVE_STARTED:
                            // Removal is recorded in every running cycle so results already in
                            // flight for this node are discarded, then the sampling period setting
                            // is removed from the entity.
                            synchronized(needRefreshNodes) {
                                entitySet.remove(entity);
                                needRefreshNodes.set(true);
                            }
                            addRemovedNodeToList(entity);

                            unsetAveraging(entity);
                            break;
                    }
                }
            }
        } else if (event instanceof ConfigurationChangeEvent) {
            // The whole configuration handling runs while holding the monitor of
            // monitorManager.closing, and nothing is scheduled once that flag is set.
            synchronized ( monitorManager.closing ) {
                if ( monitorManager.closing.get() ) {
                    return;
                }

                LinkedList<String> changedProperties = ((ConfigurationChangeEvent)event).getChangedProperties();

                if (changedProperties.contains(freqProp.toString())) {
                    int freq = readFrequency();
                    ChangeFrequencyTask frequencyTask = null;
                    // A positive frequency is applied later by a timer task; zero or a negative
                    // value stops monitoring at once in the else branch.
                    if (freq > 0) {
                        String monitoringImmediate = Core.getInstance().getConfigurationReader().getProperty(null, InternalProperty.MONITORING_IMMEDIATE.toString(), true);
                        Date startTime = null;
                        // if immediate monitoring is disabled, the change is delayed to the next 30-minute boundary
                        int boundary = 0;
                        // With immediate monitoring switched off the change waits for a
                        // 1800-second boundary; otherwise the new frequency itself is the
                        // boundary, for example 60 seconds.
                        if (monitoringImmediate.equalsIgnoreCase("false")) {
                            boundary = SamplingFrequency.INTERVAL_1800S.getValue();
                        } else {
                            boundary = freq;
                        }

                        // boundaries of next sampling task
                        // For Power and thermal data we cooperate with algorithm used by DB flush task
                        // depends on configured database flush periods (power and thermal has individual period).
                        // parameters:
                        //      frequency, boundary
                        // result (returned value):
                        //      - aligned boundary for next task with new frequency
                        if (type == NodeCapabilityType.POWER || type == NodeCapabilityType.CPU_POWER
                                || type == NodeCapabilityType.MEM_POWER || type == NodeCapabilityType.MIC_POWER
                                || type == NodeCapabilityType.POWER_ESTIMATION || type == NodeCapabilityType.IT_EQUIPMENT_POWER
                                || type == NodeCapabilityType.DYNAMIC_CUPS_DATA
                                || type == NodeCapabilityType.MONITORING_NODE_CPU_UTIL
                                || type == NodeCapabilityType.MONITORING_HYPERVISOR_STATUS
                                || type == NodeCapabilityType.MONITORING_NODE_DISK_IO) {
                            // For these power and utilization types RawDataManager adjusts the
                            // boundary for the database flush period, and the start time is
                            // computed from the adjusted value.
                            boundary = RawDataManager.getInstance().calculateSamplingTaskBoundary
                                    (MeasurementType.measurementTypeFromNodeCapabilityType(type), freq, boundary);
                            // update start time for next task
                            startTime = calculateTaskStart(boundary,changeTaskDelay);
                        } else if (type == NodeCapabilityType.THERMAL || type == NodeCapabilityType.OUTLET_THERMAL
                        	|| type == NodeCapabilityType.AIRFLOW || type == NodeCapabilityType.MONITORING_SENSOR || type == NodeCapabilityType.MONITORING_TEMP_HEALTH_SENSOR
                        	|| type == NodeCapabilityType.HUMIDITY_MONITORING
                        	|| type == NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY
                        	|| type == NodeCapabilityType.MONITORING_NETWORK_DEVICE_PORT_STATUS
                        	|| type == NodeCapabilityType.CONTACT_SENSOR_MONITORING) {
                            // Thermal and sensor types take the same adjustment; only the set of
                            // types differs from the branch above.
                            boundary = RawDataManager.getInstance().calculateSamplingTaskBoundary
                                    (MeasurementType.measurementTypeFromNodeCapabilityType(type), freq, boundary);
                            // update start time for next task
                            startTime = calculateTaskStart(boundary,changeTaskDelay);
                        } else {
                            // Every other type keeps the boundary chosen above without adjustment.
                            startTime = calculateTaskStart(boundary,changeTaskDelay);
                        }
                        // Kept so that a later change of the database granularity can recompute
                        // the boundary and move this pending task.
                        pendingFreq = freq;
                        pendingFreqTaskStartTime = startTime;
                        pendingBoundary = boundary;
                        frequencyTask = new ChangeFrequencyTask(startTime);
                        synchronized(freqChangeTaskList) {
                            // A change already scheduled for the same instant is cancelled and
                            // replaced; changes at other instants stay scheduled.
                            if (freqChangeTaskList.containsKey(startTime)) {
                                freqChangeTaskList.get(startTime).cancel();
                            }
                            freqChangeTaskList.put(startTime, frequencyTask);
                        }
                        // The task reads the frequency again when it runs, so it applies the value
                        // configured at that time, not the freq read here.
                        monitorManager.getTimer().schedule(frequencyTask, startTime);
                        MonitorManager.logger.trace("configuration of " + type + " sampling frequency will change from "
                                + lastFreq +" to " + freq + " at " +startTime);
                    } else {
                        // Stopping: a stop event is dispatched and all pending changes are
                        // cancelled before the task is changed or rescheduled with the new
                        // non-positive frequency.
                        sendMonitoringStopEvent();
                        synchronized (freqChangeTaskList) {
                            for (ChangeFrequencyTask task : freqChangeTaskList.values()) {
                                task.cancel();
                            }
                            freqChangeTaskList.clear();
                        }
                        // These types change the task frequency in place instead of rescheduling
                        // it, and a warning is logged that estimation is still running.
                        if (type == NodeCapabilityType.POWER || type == NodeCapabilityType.POWER_ESTIMATION
                                || type == NodeCapabilityType.IT_EQUIPMENT_POWER
                                || type == NodeCapabilityType.MONITORING_NODE_CPU_UTIL) {
                            monitorManager.changeTaskFrequency(taskID, freq);
                            MonitorManager.logger.warn("configuration of " + type + " frequency set to " + freq
                                + ", but estimation is still going on!");
                        } else {
                            monitorManager.rescheduleTask(taskID, freq, null);
                        }
                        // No change is pending any longer, so the database flush branch below will
                        // not act.
                        pendingFreq = -1;
                        pendingFreqTaskStartTime = null;
                        pendingBoundary = -1;
                    }
                    MonitorManager.logger.trace("configuration of " + type + " frequency set to " + freq);
                }

                if (dbFlushProp != null && changedProperties.contains(dbFlushProp.toString())) {
                    Date now = new Date();
                    // Acts only when a frequency change is pending and its start still lies ahead;
                    // a change that has already run or been cleared is left alone.
                    if (pendingFreqTaskStartTime != null && pendingFreq != -1 && pendingFreqTaskStartTime.after(now)) {
                        int dbFreq = readDBGranularity(dbFlushProp);
                        int newBoundary = RawDataManager.getInstance().reCalculateSamplingTaskBoundary
                                (MeasurementType.measurementTypeFromNodeCapabilityType(type),
                                pendingFreq, pendingBoundary, dbFreq);
                        // Only a different boundary moves the task; the replacement start is
                        // aligned to the new boundary plus the usual delay.
                        if (newBoundary != pendingBoundary) {
                            Date startTime = calculateTaskStart(newBoundary,changeTaskDelay);
                            pendingBoundary = newBoundary;
                            ChangeFrequencyTask frequencyTask = new ChangeFrequencyTask(startTime);
                            synchronized(freqChangeTaskList) {
                                // The old task is found by its old start time and cancelled before
                                // the replacement is stored under the new start time.
                                if (freqChangeTaskList.containsKey(pendingFreqTaskStartTime)) {
                                    freqChangeTaskList.get(pendingFreqTaskStartTime).cancel();
                                    MonitorManager.logger.trace("configuration of " + type
                                        + " sampling frequency " + pendingFreq
                                        + " at " + pendingFreqTaskStartTime + " is cancelled");
                                }
                                freqChangeTaskList.put(startTime, frequencyTask);
                                MonitorManager.logger.trace("configuration of " + type
                                    + " sampling frequency will change from " + lastFreq +" to "
                                    + pendingFreq + " at " + startTime);
                            }

                            // The pending start time is updated so a further granularity change
                            // finds and cancels this replacement.
                            pendingFreqTaskStartTime = startTime;
                            monitorManager.getTimer().schedule(frequencyTask, startTime);
                        }
                    }
                }
            }
        } else if (event instanceof NodeConnectedEvent) {
            synchronized ( monitorManager.closing ) {
                if ( monitorManager.closing.get() ) {
                    return;
                }

                NodeConnectedEvent blEvent = (NodeConnectedEvent) event;
                Entity entity = blEvent.getEntity();
                // A reconnected entity that supports this capability gets its sampling period set
                // again with the current task frequency.
                if (entity.isCapabilitySupported(type)) {
                    setAveragingIfPossible(entity, monitorManager.getMonitoringTask(taskID).getFrequency());
                }
            }
        }
    }

    /**
     * Adds the entity's ID to the set of every cycle currently recorded, so each in-flight cycle
     * drops that node's results in handleMeasurements.
     */
    private void addRemovedNodeToList(Entity entity) {
        synchronized (removeNodesDuringCycle) {
            for (HashSet<Integer> nodeList : removeNodesDuringCycle.values()) {
                nodeList.add(entity.getId());
            }
        }
    }

     /**
     * Callback method invoked by monitoring activity submitted to Monitor
     * Manager. This method should assemble list of monitored entities specific
     * to derived client
     *
     * @param taskID - event data (identifier of specific monitoring activity)
     * @param cycleID - identifier of the monitoring cycle
     * @param freq - monitoring frequency
     * @return true if the monitoring cycle may start
     */
    @Override
    public boolean monitoringCycleStart(UUID taskID, UUID cycleID, int freq) {

        if (cycleStarted.get()) {
            MonitorManager.logger.warn("Monitoring task for " + type + " is not started due to last cycle not finished");
            return false;
        }

        if (monitorManager.isMonitoringActive() && freq != 0) {
            try {
                synchronized(needRefreshNodes) {
                    if (needRefreshNodes.get()) {
                        monitorManager.getMonitoringTask(taskID).setNodesList(entitySet);
                        // An empty entity list also dispatches a monitoring stop event, but the
                        // method still returns true.
                        if (entitySet.size() == 0) {
                            sendMonitoringStopEvent();
                        }
                        // need correct data again.
                        policyDataList.clear();
                    }
                    // Without entities no removal set is opened; handleMeasurements accepts a
                    // missing entry for the cycle.
                    if (entitySet.size() != 0) {
                        removeNodesDuringCycle.put(cycleID, new HashSet<Integer>());
                    }
                    needRefreshNodes.set(false);
                }
                return true;
            } catch (Throwable t) {
                MonitorManager.logger.error(DebugServices.dumpException(t, "Failed to start mornitoring cycle"));
                return false;
            }
        } else
        if (type == NodeCapabilityType.POWER || type == NodeCapabilityType.POWER_ESTIMATION
                || type == NodeCapabilityType.IT_EQUIPMENT_POWER
                || type == NodeCapabilityType.THERMAL || type == NodeCapabilityType.MONITORING_NODE_CPU_UTIL
                || type == NodeCapabilityType.MONITORING_NODE_DISK_IO) {
            // With freq 0 but lastFreq non-zero, monitoring was just switched off, and the empty
            // record marks that point in time.
            if (freq != 0 || lastFreq != 0) {
                // lastFreq != 0 means user just switch off the estimation/power/thermal this time.
                if (!monitorManager.isMonitoringActive()) {
                    MonitorManager.logger.trace("Monitoring status is not active");
                }

                // align measurement time to the sampling period and store an empty measurement set
                Date measurementTime = new Date();


                // Truncates to whole seconds, then subtracts the remainder of the period, which is
                // freq when positive, otherwise lastFreq. Example: 1000123456789 ms truncates to
                // 1000123456000; 1000123456 seconds modulo 60 is 16, so the stored time becomes
                // 1000123440000.
                long milliTime = measurementTime.getTime();
                milliTime -= milliTime % 1000;

                long remainderSeconds = (milliTime / 1000) % (freq > 0 ? freq : lastFreq);
                measurementTime.setTime(milliTime - (remainderSeconds * 1000));

                try {
                    monitorManager.dataLogic.storeMeasurements(measurementTime, new HashSet<MeasurementData>(0), MeasurementType.measurementTypeFromNodeCapabilityType(type), DataLogicInterface.MeasurementDataType.NodeRawData);
                } catch (DcmDataAccessException e) {
                    MonitorManager.logger.warn("Failed to storing measurements as a bulk");
                }
            } else {
                MonitorManager.logger.warn("current freq is 0 but last freq is also 0! ");
            }
        } else {
            MonitorManager.logger.warn("Should not start such monitoring task: freq = " + freq + ", type = " + type.toString());
        }

        return false;
    }

    /**
     * Send monitoring stop event
     */
    protected void sendMonitoringStopEvent() {
        MonitoringStopEvent monitoringStopEvent = new MonitoringStopEvent(this, type);
        try {
            Core.getInstance().getEventDispatcher().dispatch(monitoringStopEvent);
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Sets an entity's sampling period in two asynchronous steps with one handler: issueCommand
     * asks for the available sampling periods, and the first callback, which carries them, issues
     * the set call with this same handler. The second callback, with the set result, falls through
     * because gotSamplingPeriodRange is already true. Both steps map type to the same statistics
     * domain.
     */
    private class SetAveragingHandler implements NodeCommEventHandler {

        Entity entity;
        int freq;    // frequency in seconds
        /**
         * False until the period list arrives; it separates the first callback (period list) from
         * the second (set result).
         */
        boolean gotSamplingPeriodRange = false;

        public SetAveragingHandler(Entity entity, int newFrequency) {
            this.entity = entity;
            this.freq = newFrequency;
        }

        @Override
        public int handleEvent(Object unknown, Throwable e) {
            // Any error in either step is logged and returns -1; a PredefinedEvent reporting the
            // failed platform operation is dispatched unless the error is a
            // PluginCommunicationException.
            if (e != null) {
                MonitorManager.logger.error("Failed to set average period in node:" + entity.getId() +
                                            ", gotsamplingPeriodRange = " + gotSamplingPeriodRange +
                                            " exception:" + e.getMessage());
                if (!(e instanceof PluginCommunicationException)) {
                    Core.getInstance().getEventDispatcher().dispatch(new PredefinedEvent(this,
                            PredefinedEventType.PLATFORM_OPERATION_FAILED,
                            entity.getId(), new Date(),
                            "Set average period for " + type
                            + " with value:" + freq + " failed!",
                            null));
                }
                return -1;
            }

            // React on callback from Get Sampling Period Ranges
            if (!gotSamplingPeriodRange && unknown != null) {
                SamplingPeriod[] periods = (SamplingPeriod[]) unknown;
                gotSamplingPeriodRange = true;

                // An empty list of periods means nothing is set; the requested freq is not
                // compared against the returned periods.
                if (periods.length != 0) {
                    try {
                        if (entity instanceof Node) {
                            Node node = (Node) entity;
                            // Node power types map to statistics domains (CPU_POWER to CPU,
                            // MEM_POWER to MEMORY, MIC_POWER to HPIO, the utilization types to
                            // INBAND); THERMAL uses the thermal call, and any other type only logs
                            // a warning.
                            switch (type) {
                                case POWER:
                                    node.setPowerSamplingPeriod(this, freq, StatisticsDomainId.ENTIRE_PLATFORM);
                                    break;
                                case CPU_POWER:
                                    node.setPowerSamplingPeriod(this, freq, StatisticsDomainId.CPU);
                                    break;
                                case MEM_POWER:
                                    node.setPowerSamplingPeriod(this, freq, StatisticsDomainId.MEMORY);
                                    break;
                                case MIC_POWER:
                                    node.setPowerSamplingPeriod(this, freq, StatisticsDomainId.HPIO);
                                    break;
                                case DYNAMIC_CUPS_DATA:
                                    node.setPowerSamplingPeriod(this, freq, StatisticsDomainId.DYNAMIC_CUPS_DATA);
                                    break;
                                case MONITORING_NODE_CPU_UTIL:
                                case MONITORING_NODE_DISK_IO:
                                case MONITORING_HYPERVISOR_STATUS:
                                    node.setPowerSamplingPeriod(this, freq, StatisticsDomainId.INBAND);
                                    break;
                                case THERMAL:
                                    node.setThermalSamplingPeriod(this, freq);
                                    break;
                                default:
                                    MonitorManager.logger.warn("Illegal call for set average period for node type:" + type.toString());
                            }
                        } else if (entity instanceof Enclosure) {
                            Enclosure enclosure = (Enclosure) entity;
                            // Enclosures accept only POWER and THERMAL; other types only log a
                            // warning.
                            switch (type) {
                                case POWER:
                                    enclosure.setPowerSamplingPeriod(this, freq);
                                    break;
                                case THERMAL:
                                    enclosure.setThermalSamplingPeriod(this, freq);
                                    break;
                                default:
                                    MonitorManager.logger.warn("Illegal call for set average period for node type:" + type.toString());
                            }
                        }
                    } catch (Throwable t) {
                        MonitorManager.logger.warn("Failed to set average period in node:" + entity.getId() + " type:" +
                                                    type + " exception:" + t.getMessage());
                    }
                }
            }
            return 0;
        }

        /**
         * Starts the two-step exchange by requesting available periods with the same type to
         * domain mapping as handleEvent; exceptions thrown by the call are logged, not passed on.
         */
        public void issueCommand() {
            try {
                if (entity instanceof Node) {
                    Node node = (Node) entity;
                    switch (type) {
                        case POWER:
                            node.getAvailablePowerSamplingPeriods(this, StatisticsDomainId.ENTIRE_PLATFORM);
                            break;
                        case CPU_POWER:
                            node.getAvailablePowerSamplingPeriods(this, StatisticsDomainId.CPU);
                            break;
                        case MEM_POWER:
                            node.getAvailablePowerSamplingPeriods(this, StatisticsDomainId.MEMORY);
                            break;
                        case MIC_POWER:
                            node.getAvailablePowerSamplingPeriods(this, StatisticsDomainId.HPIO);
                            break;
                        case DYNAMIC_CUPS_DATA:
                            node.getAvailablePowerSamplingPeriods(this, StatisticsDomainId.DYNAMIC_CUPS_DATA);
                            break;
                        case MONITORING_NODE_CPU_UTIL:
                        case MONITORING_NODE_DISK_IO:
                        case MONITORING_HYPERVISOR_STATUS:
                            node.getAvailablePowerSamplingPeriods(this, StatisticsDomainId.INBAND);
                            break;
                        case THERMAL:
                            node.getAvailableThermalSamplingPeriods(this);
                            break;
                        default:
                            MonitorManager.logger.warn("Illegal call for set average period for node type:" + type.toString());
                    }
                } else if (entity instanceof Enclosure) {
                    Enclosure enclosure = (Enclosure) entity;
                    switch (type) {
                        case POWER:
                            enclosure.getAvailablePowerSamplingPeriods(this);
                            break;
                        case THERMAL:
                            enclosure.getAvailableThermalSamplingPeriods(this);
                            break;
                        default:
                            MonitorManager.logger.warn("Illegal call for set average period for node type:" + type.toString());
                    }
                }
            } catch (Throwable t) {
                MonitorManager.logger.warn("Failed to get average period range in node:" + entity.getId() +
                                            " exception:" + t.getMessage());
            }
        }
    }

    /**
     * Sets the averaging period on each of the given entities where possible.
     * Freq has been read outside and used here.
     * @param entities
     * @param freq
     */
    protected void setAveragingPeriod(Entity[] entities, int freq) {
        if (entities == null) {
            return;
        }
        if (type == NodeCapabilityType.POWER_IN_CORRECTION_TIME) {
            return;
        }

        for (Entity entity : entities) {
            // best effort: a failure on one entity does not stop the others
            setAveragingIfPossible(entity, freq);
        }

    }

    /**
     * Issues a set request only for an entity that supports type, is connected and has a positive
     * frequency; excluded types and a null entity return early. Otherwise the first failing
     * condition is logged, checking connection, then capability, then frequency.
     */
    protected void setAveragingIfPossible(Entity entity, int freq) {
        if (entity == null
                || type == NodeCapabilityType.POWER_IN_CORRECTION_TIME
                || type == NodeCapabilityType.IT_EQUIPMENT_POWER
                || type == NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY
                || type == NodeCapabilityType.MONITORING_HEALTH_CAPABILITY
                || type == NodeCapabilityType.SEL_LOG_CAPABILITY) {
            return;
        }

        if (entity.isCapabilitySupported(type) && entity.isConnected() && freq > 0) {
            new SetAveragingHandler(entity, freq).issueCommand();
        } else {
            if (!entity.isConnected()) {
                MonitorManager.logger.debug("Entity is not connected, unset average ignored");
            } else if (!entity.isCapabilitySupported(type)) {
                MonitorManager.logger.debug("Capability " + type + "is not supported in this node, Set average ignored");
            } else {
                MonitorManager.logger.warn("freq is set to " + freq);
            }
        }
    }

    /**
     * Removes the sampling period setting in a single asynchronous step; its callback only logs an
     * error and returns 0, so a failed removal is reported but not retried.
     */
    private class UnsetAveragingHandler implements NodeCommEventHandler {

        Entity entity;

        public UnsetAveragingHandler(Entity entity) {
            this.entity = entity;
        }

        @Override
        public int handleEvent(Object unknown, Throwable e) {
            if (e != null) {
                MonitorManager.logger.error("Failed to unset average period in node:" + entity.getId() + "with exception:" + e.getMessage());
            }
            return 0;
        }

        /**
         * Uses the same type to domain mapping as SetAveragingHandler but calls the remove
         * methods; exceptions from the call are logged.
         */
        public void issueCommand() {
            try {
                if (entity instanceof Node) {
                    Node node = (Node) entity;
                    switch (type) {
                        case POWER:
                            node.removePowerSamplingPeriod(this, StatisticsDomainId.ENTIRE_PLATFORM);
                            break;
                        case CPU_POWER:
                            node.removePowerSamplingPeriod(this, StatisticsDomainId.CPU);
                            break;
                        case MEM_POWER:
                            node.removePowerSamplingPeriod(this, StatisticsDomainId.MEMORY);
                            break;
                        case MIC_POWER:
                            node.removePowerSamplingPeriod(this, StatisticsDomainId.HPIO);
                            break;
                        case DYNAMIC_CUPS_DATA:
                            node.removePowerSamplingPeriod(this, StatisticsDomainId.DYNAMIC_CUPS_DATA);
                            break;
                        case MONITORING_NODE_CPU_UTIL:
                        case MONITORING_NODE_DISK_IO:
                        case MONITORING_HYPERVISOR_STATUS:
                            node.removePowerSamplingPeriod(this, StatisticsDomainId.INBAND);
                            break;
                        case THERMAL:
                            node.removeThermalSamplingPeriod(this);
                            break;
                        default:
                            MonitorManager.logger.warn("Illegal call for unset average period for node type:" + type.toString());
                    }
                } else if (entity instanceof Enclosure) {
                    Enclosure enclosure = (Enclosure) entity;
                    switch (type) {
                        case POWER:
                            enclosure.removePowerSamplingPeriod(this);
                            break;
                        case THERMAL:
                            enclosure.removeThermalSamplingPeriod(this);
                            break;
                        default:
                            MonitorManager.logger.warn("Illegal call for unset average period for node type:" + type.toString());
                    }
                }
            } catch (Throwable t) {
                MonitorManager.logger.warn("Failed to remove average period setting in node:" + entity.getId() + t.getMessage());
            }
        }
    }

    /**
     * Unsets the averaging period on each of the given entities.
     *
     * @param entities
     */
    protected void unsetAveragingPeriod(Entity[] entities) {
        if (entities == null) {
            return;
        }

        if (type == NodeCapabilityType.POWER_IN_CORRECTION_TIME
                || type == NodeCapabilityType.IT_EQUIPMENT_POWER
                || type == NodeCapabilityType.MONITORING_HEALTH_CAPABILITY
                || type == NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY
                || type == NodeCapabilityType.SEL_LOG_CAPABILITY) {
            return;
        }

        for (Entity entity : entities) {
            unsetAveraging(entity);
        }
    }

    protected void unsetAveraging(Entity entity) {
        // The current task frequency is read first; at zero nothing is removed, matching
        // setAveragingIfPossible, which only sets a period for a positive frequency.
        int freq = monitorManager.getMonitoringTask(taskID).getFrequency();
        if (freq == 0 || entity == null
                || type == NodeCapabilityType.POWER_IN_CORRECTION_TIME
                || type == NodeCapabilityType.IT_EQUIPMENT_POWER
                || type == NodeCapabilityType.MONITORING_HEALTH_CAPABILITY
                || type == NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY
                || type == NodeCapabilityType.SEL_LOG_CAPABILITY) {
            return;
        }

        // Removal is requested only from connected entities that support the capability; otherwise
        // the reason is logged at debug level.
        if (entity.isCapabilitySupported(type) && entity.isConnected()) {
            new UnsetAveragingHandler(entity).issueCommand();
        } else {
            // entity is not connected, so it should be ignored.
            if (!entity.isConnected()) {
                MonitorManager.logger.debug("Node is not connected, unset average ignored");
            } else {
                MonitorManager.logger.debug("Capability " + type + "is not supported in this node, Unset average ignored");
            }
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    @Override
    public void communicationWithNodeFailed(Entity entity, UUID cycleID) {
    }

    /**
     * Re-sends the sampling period request to the entity using the current task frequency, after
     * checking that the entity and the task are present.
     */
    @Override
    public void tryFixNode(Entity entity) {
        if (entity == null) {
            MonitorManager.logger.warn("entity is null, maybe the instance is destroyed!");
            return;
        }

        MonitoringTask task = monitorManager.getMonitoringTask(taskID);
        if (task == null) {
            MonitorManager.logger.warn("task is null, maybe task list is cleared during service stop process.");
            return;
        }

        setAveragingIfPossible(entity, monitorManager.getMonitoringTask(taskID).getFrequency());
    }

    /**
     * Calculate a start time for monitoring task on node/rack level, aligned
     * to the next multiple of the given boundary (rounded to seconds).
     *
     * @param boundarySeconds - desired time difference between tasks scheduled start times
     * @return start time, or null if boundarySeconds is not positive
     */
    public static Date calculateTaskStart(int boundarySeconds) {
        return calculateTaskStart(boundarySeconds, 0);
    }

    /**
     * Calculate a start time for monitoring task on node/rack level, aligned
     * to the next multiple of the given boundary (rounded to seconds) and
     * shifted by the given delay.
     *
     * @param boundarySeconds - desired time difference between tasks scheduled start times
     * @param delaySeconds - delay in seconds added to the aligned start time
     * @return start time, or null if boundarySeconds is not positive
     */
    protected static Date calculateTaskStart(int boundarySeconds, int delaySeconds) {
        long currentTime = System.currentTimeMillis();
        currentTime -= currentTime % 1000;
        if (boundarySeconds > 0) {
            long remainderSeconds = (currentTime / 1000) % boundarySeconds;
            return new Date(currentTime + (delaySeconds + boundarySeconds - remainderSeconds) * 1000);

        }
        return null;
    }

    /**
     * Timer task for one scheduled frequency change, keyed in freqChangeTaskList by scheduleTime.
     */
    class ChangeFrequencyTask extends TimerTask {

        Date scheduleTime;

        public ChangeFrequencyTask(Date scheduleTime) {
            this.scheduleTime = scheduleTime;
        }

        /**
         * Reads the current frequency, and when positive reapplies sampling periods to all
         * entities under the entity lock and records it in lastFreq. The monitoring task is then
         * rescheduled at the next multiple of freq, or with a null start for a non-positive freq,
         * and this task's entry is removed from freqChangeTaskList. Errors are logged.
         */
        @Override
        public void run() {
            try {
                int freq = readFrequency();
                MonitorManager.logger.trace("Frequency of " + type + " changed to " + freq + " at " + scheduleTime);
                if (freq > 0) {
                    synchronized (needRefreshNodes) {
                        // A copy of entitySet is passed because the averaging calls run while the
                        // lock is held.
                        setAveragingPeriod(entitySet.toArray(new Entity[0]), freq);
                    }
                    lastFreq = freq;
                }
                monitorManager.rescheduleTask(taskID, freq, calculateTaskStart(freq));
                synchronized (freqChangeTaskList) {
                    if (scheduleTime != null && freqChangeTaskList.containsKey(scheduleTime)) {
                        freqChangeTaskList.remove(scheduleTime);
                    }
                }
            } catch (Throwable e) {
                MonitorManager.logger.error("Monitoring - ChangeFrequencyTask failed with " + e.getMessage() + " " + e.getCause());
            }
        }
    }

    /**
     * Returns one value per requested node ID in the same order, with -1 where policyDataList
     * holds nothing; for input [3, 9] with only 3 stored as 120 the result is [120, -1].
     */
    public int[] getPolicyMeasurementData(int[] nodeList) {
        int[] retList = new int[nodeList.length];
        synchronized(policyDataList) {
            for (int index = 0; index < retList.length; index++) {
                if (policyDataList.containsKey(nodeList[index])) {
                    retList[index] = policyDataList.get(nodeList[index]);
                } else {
                    retList[index] = -1;
                }
            }
        }
        return retList;
    }

    /**
     * Returns a new empty set on every call.
     */
    public HashSet<Integer> getPendingNodeIds() {
        return new HashSet<Integer>();
    }

    /**
     * Asynchronously pulls the system on status measurement from one node and stores the converted
     * status on it; a null result, including an error callback, sets the status to UNKNOWN.
     */
    private class updateNodeStatusEventHandler implements NodeCommEventHandler {
        Node node;

        public updateNodeStatusEventHandler(Node node) {
            this.node = node;
        }

        @Override
        public int handleEvent(Object unknown, Throwable e) {
            if (unknown != null) {
                MeasurementData mData = (MeasurementData) unknown;
                node.setNodeStatus(SystemOnOffMonitoringClient.MeasurementData2NodeStatus(mData));
            } else {
                node.setNodeStatus(Node.NodeStatus.UNKNOWN);
            }

            return 0;
        }

        /**
         * Exceptions thrown by the call are logged; handleEvent then never runs, so the node's
         * status is left unchanged.
         */
        public void issueCommand() {
            try {
                node.pullMeasurementData(this, NodeCapabilityType.MONITORING_SYSTEM_ON_STATUS);
            } catch (Throwable e) {
                MonitorManager.logger.warn("Got exception from asynchronous call for Node.pullMeasurementData:" + e.getMessage());
            }
        }
    }

    /**
     * Returns before the status is updated; the update happens later in the handler's callback.
     */
    protected void updateNodeStatus(Node node) {
        new updateNodeStatusEventHandler(node).issueCommand();
    }
}
