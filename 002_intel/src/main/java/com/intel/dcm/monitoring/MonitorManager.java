/*
 * Runs the periodic monitoring of data-centre entities and keeps the shared list of
 * unhealthy-sensor thresholds. The constructor builds one internal client per supported capability
 * type, registers a configuration listener, loads thresholds, and then starts or stops monitoring
 * from the MONITORING_ACTIVE property. Clients submit tasks into a table keyed by UUID;
 * startMonitoring replaces each task with a clone scheduled on one Timer, and stopMonitoring
 * cancels some tasks and dispatches stop events. close must be the last call: it cancels every
 * task and the timer, and sets the timer field to null. Threshold edits go to storage under a
 * static read-write lock and are then pushed to every node.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.UnhealthySensorThresholdData;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MonitorManager {

    /**
     * The logger is named after the package, not the class, so the package's log configuration
     * sets its level.
     */
    static final String packageName = MonitorManager.class.getPackage().getName();
    static Logger logger;

    /**
     * Public so the static logger can be fetched again later; the static block below makes the
     * first assignment.
     */
    public static void initLogger() {
        logger = LogManager.getLogger(packageName);
    }

    static {
        initLogger();
    }


    /**
     * Static, so every MonitorManager instance shares this lock and list.
     * loadUnhealthySensorThreshold replaces the list object, so readers must take the lock and
     * copy it instead of keeping a reference.
     */
    private static ReentrantReadWriteLock sensor_threshold_list_rw_lock = new ReentrantReadWriteLock();
    private static LinkedList<UnhealthySensorThresholdData> sensor_threshold_list = new LinkedList<>();

    protected DcControlInterface dcControl;
    protected DataLogicInterface dataLogic;

    private PowerDistributionCtx pdCtx = new PowerDistributionCtx();
    public PowerDistributionCtx getPdCtx() {
        return pdCtx;
    }

    /**
     * A daemon Timer runs all scheduled tasks one after another on a single background thread, so
     * a slow task delays the rest and the thread does not keep the JVM alive.
     */
    private Timer timer = new Timer("MonitorManagerTimer", true);
    private EventListener configurationChangeEventListener;
    /**
     * Holds every submitted task, including ones that are stopped or unscheduled. startMonitoring
     * and rescheduleTask store scheduled clones here, because a TimerTask can be scheduled only
     * once.
     */
    private Hashtable<UUID, MonitoringTask> monitoringTasksList;

    /**
     * One client per entry of supportedTypes, in enum order; getPolicyMeasurementData searches it
     * by client class.
     */
    private LinkedList<MonitoringClient> internalClients;

    /** Monitoring type supported  */
    private EnumSet<NodeCapabilityType> supportedTypes;

    public Timer getTimer() { return timer; }

    /**
     * startMonitoring and stopMonitoring check this flag, so calling either one twice in a row
     * does nothing the second time.
     */
    private AtomicBoolean monitoringActive = new AtomicBoolean(false);

    /**
     * Also used as the monitor for close and actAccordingMonitoringActiveProperty. Those two lock
     * it first and then this, through the synchronized start and stop methods, so that order must
     * be kept everywhere.
     */
    public AtomicBoolean closing = new AtomicBoolean(false);


    /**
     * Set from the most recent task submitted with POWER_IN_CORRECTION_TIME; a later submission of
     * that type overwrites it.
     */
    private UUID policyCorrectionMonitoringTaskUuid;

    /**
     * Leaves dcControl, dataLogic, the task table, supportedTypes and internalClients null.
     * handOnSensorThresholds checks dcControl for this case.
     */
    public MonitorManager(){
        super();
    }

    /**
     * The order matters. supportedTypes must be filled before the clients are built from it, and
     * the listener must exist before it is registered. Thresholds are loaded before the final call
     * decides whether monitoring starts.
     */
    public MonitorManager(DcControlInterface dcControl,DataLogicInterface dataLogic)
            throws DcmDataAccessException{
        super();
        this.dcControl = dcControl;
        this.dataLogic = dataLogic;
        monitoringTasksList = new Hashtable<>();
        supportedTypes = EnumSet.noneOf(NodeCapabilityType.class);
        createCapabilitiesLists();
        monitoringActive.set(false);
        createInternalMonitoringClients();
        createListeners();


        Core.getInstance().getEventDispatcher().registerListener(ConfigurationChangeEvent.class, configurationChangeEventListener);

        loadUnhealthySensorThreshold();

        logger.trace("Monitor Manager initialized succesfully");

        // The task table is still empty here, so if the property says true, startMonitoring
        // schedules nothing and only marks monitoring active.
        actAccordingMonitoringActiveProperty();
    }

    /**
     * Every type added here needs a case in createClient, or a null client goes into
     * internalClients. stopMonitoring also dispatches a stop event for each type in this set.
     */
    private void createCapabilitiesLists() {
        supportedTypes.add(NodeCapabilityType.POWER);
        supportedTypes.add(NodeCapabilityType.CPU_POWER);
        supportedTypes.add(NodeCapabilityType.MEM_POWER);
        supportedTypes.add(NodeCapabilityType.MIC_POWER);
        supportedTypes.add(NodeCapabilityType.THERMAL);
        supportedTypes.add(NodeCapabilityType.HUMIDITY_MONITORING);
        supportedTypes.add(NodeCapabilityType.CONTACT_SENSOR_MONITORING);
        supportedTypes.add(NodeCapabilityType.OUTLET_THERMAL);
        supportedTypes.add(NodeCapabilityType.MONITORING_SEL_STATUS);
        supportedTypes.add(NodeCapabilityType.SEL_LOG_CAPABILITY);
        supportedTypes.add(NodeCapabilityType.MONITORING_SYSTEM_ON_STATUS);
        supportedTypes.add(NodeCapabilityType.POWER_IN_CORRECTION_TIME);
        supportedTypes.add(NodeCapabilityType.DYNAMIC_CUPS_DATA);
        supportedTypes.add(NodeCapabilityType.POWER_ESTIMATION);
        supportedTypes.add(NodeCapabilityType.IT_EQUIPMENT_POWER);
        supportedTypes.add(NodeCapabilityType.MONITORING_NODE_CPU_UTIL);
        supportedTypes.add(NodeCapabilityType.MONITORING_SENSOR);
        supportedTypes.add(NodeCapabilityType.MONITORING_HYPERVISOR_STATUS);
        supportedTypes.add(NodeCapabilityType.MONITORING_TEMP_HEALTH_SENSOR);
        supportedTypes.add(NodeCapabilityType.MONITORING_NODE_DISK_IO);
        supportedTypes.add(NodeCapabilityType.FAN_SPEED_MONITORING);
        supportedTypes.add(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY);
        supportedTypes.add(NodeCapabilityType.MONITORING_NETWORK_DEVICE_PORT_STATUS);
        supportedTypes.add(NodeCapabilityType.MONITORING_TELEMETRY_CAPABILITY);
        supportedTypes.add(NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY);
        supportedTypes.add(NodeCapabilityType.MONITORING_CPU_TELEMETRY_CAPABILITY);
    }

    /**
     * An EnumSet iterates in enum declaration order, so internalClients follows the enum order,
     * not the order of the add calls.
     */
    private void createInternalMonitoringClients() {
        internalClients = new LinkedList<>();

        for (NodeCapabilityType type : supportedTypes) {
            internalClients.add(createClient(type));
        }

    }

    /**
     * Create the monitoring client based on Node capability type
     * @param type
     * @return
     */
    private MonitoringClient createClient(NodeCapabilityType type) {
        // The switch has no default, so a type without a case returns null.
        MonitoringClient client = null;
        switch(type) {
            case POWER :
                client = new PowerMonitoringClient(this);
                break;

            case CPU_POWER :
                client = new CpuPowerMonitoringClient(this);
                break;

            case MEM_POWER :
                client = new MemoryPowerMonitoringClient(this);
                break;

            case MIC_POWER :
                client = new MicPowerMonitoringClient(this);
                break;

            case THERMAL :
                client = new ThermalMonitoringClient(this);
                break;

            case MONITORING_SENSOR :
                client = new SensorMonitoringClient(this);
                break;

            case MONITORING_HYPERVISOR_STATUS:
                client = new HypervisorMonitoringClient(this);
                break;

            case MONITORING_TEMP_HEALTH_SENSOR:
                client = new ServerSensorTemperatureHealthMonitorClient(this);
                break;

            case FAN_SPEED_MONITORING:
                client = new FanFailureMonitorClient(this);
                break;
            case OUTLET_THERMAL:
                client = new OutletThermalMonitoringClient(this);
                break;
            case MONITORING_SEL_STATUS:
                client = new SELMonitoringClient(this);
                break;
            case SEL_LOG_CAPABILITY:
                client = new SELContentMonitoringClient(this);
                break;
            case MONITORING_SYSTEM_ON_STATUS:
                client = new SystemOnOffMonitoringClient(this);
                break;
            case POWER_IN_CORRECTION_TIME:
                // The only client that is also given its capability type.
                client = new TemporaryPowerMonitoringClient(this, type);
                break;
            case DYNAMIC_CUPS_DATA:
                client = new DynamicCupsMonitoringClient(this);
                break;
            case POWER_ESTIMATION:
                client = new PowerEstimatorMonitoringClient(this);
                break;
            case IT_EQUIPMENT_POWER:
                client = new ITEquipmentPowerMonitoringClient(this);
                break;
            case MONITORING_NODE_CPU_UTIL:
                client = new CpuUtilMonitoringClient(this);
                break;
            case MONITORING_NODE_DISK_IO:
                client = new DiskIOMonitoringClient ( this);
                break;
            case MONITORING_NETWORK_DEVICE_PORT_STATUS:
                client = new PortStatusMonitoringClient(this);
                break;
            case CONTACT_SENSOR_MONITORING:
                client = new ContactSensorStatusMonitoringClient(this);
                break;
            case MONITORING_HEALTH_CAPABILITY:
                client = new HealthMonitoringClient(this);
                break;
            case MONITORING_TELEMETRY_CAPABILITY:
                client = new TelemetryMonitoringClient(this);
                break;
            case HUMIDITY_MONITORING:
                client = new HumidityMonitoringClient(this);
                break;
            case MONITORING_INVENTORY_CAPABILITY:
                client = new InventoryInformationMonitoringClient(this);
                break;
            case MONITORING_CPU_TELEMETRY_CAPABILITY:
                client = new CpuTelemetryMonitoringClient(this);
                break;
        }
        return client;
    }

    private void createListeners() {
        // The listener holds this manager and is registered with the dispatcher in the
        // constructor.
        configurationChangeEventListener = new ConfigurationMonitoringChangeEventListener(this);
    }
    /**
     * Used only by close, to detach the configuration listener from the global dispatcher.
     */
    private void unregisterFromEvents(EventListener listener) {
        EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
        dispatcher.removeListener(listener);
    }

    /**
     * Schedule a task to execute every "period" ms starting in "delay" ms
     * @param task
     * @param delay (ms)
     * @param period (ms)
     */
    private void scheduleTask(MonitoringTask task, long delay, long period) {
        // Timer rejects a negative delay with IllegalArgumentException, so it is clamped to zero.
        if (delay<0)
            delay=0;
        // A period of zero or less is not scheduled at all, with no error.
        if(period > 0l)
            timer.scheduleAtFixedRate(task, delay, period);
    }

    /**
     * Schedule a task to execute every "period" ms starting in "startTime"
     * @param task
     * @param startTime - if null - take now
     * @param period (ms)
     */
    private void scheduleTask(MonitoringTask task, Date startTime, long period) {
        // A non-positive period leaves the task unscheduled. For example, a task submitted with
        // frequency 0 stays in the table but never runs.
        if(period > 0l) {
            if(startTime == null)
                timer.scheduleAtFixedRate(task, 0l, period);
            else
                timer.scheduleAtFixedRate(task, startTime, period);
        }
    }

    /**
     * Synchronized on this. Returns early when monitoring is already inactive, so a second call
     * dispatches no events.
     */
    public synchronized void stopMonitoring(){
        if (!monitoringActive.get()) {
            return;
        }
        logger.trace("Monitor Manager stopped");
        // The flag is cleared before the closing check, so the manager reads as inactive even when
        // close handles the cancelling.
        monitoringActive.set(false);
        //If monitoring manager is in the process of closing, the tasks are cancelled by close()
        if (closing.get()){
            return;
        }
        //otherwise make sure the thread stops (for some monitoring managers).
        for(MonitoringTask task : monitoringTasksList.values()){
            // Seven capability types stay scheduled and keep firing after a stop. For example, a
            // THERMAL task continues while a CPU_POWER task is cancelled. Cancelled tasks stay in
            // the table until startMonitoring replaces them with clones.
            if(task.getMornitoringType()!=NodeCapabilityType.POWER
                    && task.getMornitoringType()!=NodeCapabilityType.POWER_ESTIMATION
                    && task.getMornitoringType()!=NodeCapabilityType.IT_EQUIPMENT_POWER
                    && task.getMornitoringType()!=NodeCapabilityType.THERMAL
                    && task.getMornitoringType()!=NodeCapabilityType.MONITORING_NODE_CPU_UTIL
                    && task.getMornitoringType()!=NodeCapabilityType.MONITORING_NODE_DISK_IO
                    && task.getMornitoringType()!=NodeCapabilityType.MONITORING_HYPERVISOR_STATUS )
                task.cancel();
        }
        // One MonitoringStopEvent for each supported type, whether or not any task of that type
        // exists.
        for (NodeCapabilityType type : supportedTypes) {
            MonitoringStopEvent monitoringStopEvent = new MonitoringStopEvent(this, type);
            try {
                Core.getInstance().getEventDispatcher().dispatch(monitoringStopEvent);
            } catch (NullPointerException ex) {

            }
        }
    }

    /**
     * The no-argument form always uses the per-frequency start time for delayed tasks.
     */
    public void startMonitoring() {
        startMonitoring(true);
    }

    /**
     * Frequencies are in seconds. For example, a task with frequency 60 gets a period of 60 * 1000
     * = 60000 ms. An AmortizedMonitoringTask uses its amortized frequency instead.
     */
    public synchronized void startMonitoring(boolean immediate){
        if(monitoringActive.get()) {
            return;
        }
        logger.trace("Monitor Manager started");
        Iterator<Map.Entry<UUID, MonitoringTask>> iter = monitoringTasksList.entrySet().iterator();
        Map.Entry<UUID, MonitoringTask> entry = null;
        while (iter.hasNext()) {
            entry = iter.next();
            MonitoringTask task = entry.getValue();
            // Cloning is needed because the stored task may already have been scheduled or
            // cancelled, and a TimerTask cannot be scheduled again.
            task = task.cloneTask(task.getFrequency());
            //reset task nodes to all monitored entities
            task.setNodesList(Arrays.asList(dcControl.getMonitoringEntity(-2)));
            // Schedule the monitoring task execution with the configured amortized frequency
            Date startTime = null;
            int scheduleFrequency;

            if (task instanceof AmortizedMonitoringTask) {
                scheduleFrequency = ((AmortizedMonitoringTask) task).getAmortizedFrequency();
            }
            else
                scheduleFrequency = task.getFrequency();
            // Immediate types keep a null start time and first run at once. The others get a start
            // time from calculateTaskStart: with immediate true it is based on the task's own
            // frequency, with immediate false on the 360-second interval value.
            if(!isImmediateTask(task.getMornitoringType())) {
                if (immediate) {
                    startTime = MeasurementMonitoringClient.calculateTaskStart(scheduleFrequency);
                }
                else {
                    startTime = MeasurementMonitoringClient.calculateTaskStart(SamplingFrequency.INTERVAL_360S.getValue());
                }
            }
            // An int product, so a frequency of 2,147,484 s wraps to a negative period, and
            // scheduleTask then skips the task.
            scheduleTask(task, startTime, scheduleFrequency * 1000);
            // setValue keeps the original key, so lookups by the submitted id find the scheduled
            // clone.
            entry.setValue(task);
        }
        // Set only after every task has been scheduled.
        monitoringActive.set(true);
    }

    /**
     * Is monitoring taskType immediate (on startup) or not.
     * Even if they are not immediate they will start in beginning of the period.
     * @param taskType to check
     * @return True if it should run immediately.
     */
    boolean isImmediateTask(NodeCapabilityType taskType){
        switch (taskType){
            case POWER:
            case CPU_POWER:
            case MEM_POWER:
            case MIC_POWER:
            case THERMAL:
            case MONITORING_HYPERVISOR_STATUS:
            case OUTLET_THERMAL:
            case SEL_LOG_CAPABILITY:
            case DYNAMIC_CUPS_DATA:
            case POWER_ESTIMATION:
            case IT_EQUIPMENT_POWER:
            case MONITORING_NODE_CPU_UTIL:
            case MONITORING_NODE_DISK_IO:
            case MONITORING_NETWORK_DEVICE_PORT_STATUS:
            case CONTACT_SENSOR_MONITORING:
            case MONITORING_HEALTH_CAPABILITY:
            case MONITORING_TELEMETRY_CAPABILITY:
            case HUMIDITY_MONITORING:
            case MONITORING_INVENTORY_CAPABILITY:
            case MONITORING_CPU_TELEMETRY_CAPABILITY:
            case INSTANT_POWER:
            case AIRFLOW:
                return false;
            default:
                return true;
        }
    }

    /**
     * Restart monitoring schedule for all monitoring tasks
     */
    protected synchronized void restartMonitoring(){
        // Logged before the check, so it also appears when nothing is restarted.
        logger.trace("Monitor Manager restarted");
        if (!isMonitoringActive()){
            return;
        }
        // stop and start are synchronized on this too; the lock is reentrant, so calling them here
        // cannot block.
        stopMonitoring();
        String monitoringImmediate = Core.getInstance().getConfigurationReader()
                .getProperty(null, InternalProperty.MONITORING_IMMEDIATE.toString(), true);
        // Only "false" in any letter case picks the delayed start; any other value, such as "no",
        // starts immediately.
        if (monitoringImmediate.equalsIgnoreCase("false")) {
            startMonitoring(false);
        }
        else {
            startMonitoring(true);
        }

    }

    /**
     * Static so clients can report without a manager reference. The cause's message is appended
     * only when a cause is given, and the event carries the entity id and the current time.
     */
    protected static void lostConnectionWithNode(Entity entity, Throwable cause) {

        String msg = "Failed to communicate with Node: "+entity.toString();
        if (cause!=null){
            msg += " error: "+cause.getMessage();
        }
        PredefinedEvent predefinedEvent =
                new PredefinedEvent(entity, PredefinedEventType.COMMUNICATION_WITH_NODE_FAILED,
                        entity.getId(), new Date(), msg, null);
        Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
    }

    /**
     * Sends the same event type and message wording as lostConnectionWithNode, so listeners treat
     * enclosures and nodes alike.
     */
    protected static void lostConnectionWithEnclosure(Enclosure node, Throwable cause) {

        String msg = "Failed to communicate with Node: "+node.toString();
        if (cause!=null){
            msg += " error: "+cause.getMessage();
        }
        PredefinedEvent predefinedEvent =
                new PredefinedEvent(node, PredefinedEventType.COMMUNICATION_WITH_NODE_FAILED,
                        node.getId(), new Date(), msg, null);
        Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
    }

    protected void actAccordingMonitoringActiveProperty(){
        // Locking closing stops this from running at the same time as close. Once close has run it
        // returns without reading the property.
        synchronized (closing){
            if (closing.get()){
                return;
            }
            String monitoringActive = Core.getInstance().getConfigurationReader().getProperty(null,
                    InternalProperty.MONITORING_ACTIVE.toString(), true);
            logger.trace("Monitor Manager: Monitoring State Changed to "+monitoringActive);
            // Matching ignores case, and any other value only logs an error and leaves the state
            // unchanged. The collection event is raised on every call, even when start or stop
            // returned early because nothing changed.
            if (monitoringActive.equalsIgnoreCase("true")){
                this.startMonitoring();
                raiseSetCollectionChangedEvent(true);
            }
            else if (monitoringActive.equalsIgnoreCase("false")){
                this.stopMonitoring();
                raiseSetCollectionChangedEvent(false);
            }
            else{
                logger.error("illegal value to MONITORING_ACTIVE property "+ monitoringActive);
            }
        }
    }
    /**
     * The event carries -1 as its id and "true" or "false" as its text.
     */
    private void raiseSetCollectionChangedEvent(Boolean collectionState) {
        PredefinedEvent predefinedEvent =
                new PredefinedEvent(this, PredefinedEventType.COLLECTION_STATE_CHANGED,
                        -1, new Date(), collectionState.toString(), null);
        Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
    }

    public boolean isMonitoringActive(){
        return monitoringActive.get();
    }

    public void close(){
        synchronized (closing) {
            // Set before stopMonitoring, so that method returns before its cancel loop and before
            // dispatching stop events. The flag is never cleared, so later property changes have
            // no effect.
            closing.set(true);
            this.stopMonitoring();
            unregisterFromEvents(configurationChangeEventListener);
            for (MonitoringTask monitoringTask:monitoringTasksList.values()){
                try {
                    // If cancel is interrupted, the client close and task close are skipped for
                    // that task only, and the loop moves on. A client that owns several tasks has
                    // close called once per task.
                    monitoringTask.cancel(true, true);
                    monitoringTask.getClient().close();
                    monitoringTask.close();
                }
                catch (InterruptedException e){
                    //If interrupted fail quietly
                }
            }
            monitoringTasksList.clear();
            // Nulling the timer means no scheduling call can follow close.
            if (timer !=null) {
                timer.cancel();
                timer =null;
            }
        }
    }

    /**
     * Submit a new task with new frequency to task list
     * @param entities
     * @param capType
     * @param freq
     * @param client
     * @return UUID of the submitted task.
     */
    public synchronized UUID submitMonitoringTask(Collection<? extends Entity> entities, NodeCapabilityType capType, int freq,
                                                  MonitoringClient client) {
        if(freq < 0)
            throw new IllegalArgumentException("Illegal execution time.");
        if(client == null || capType == null || entities == null)
            throw new NullPointerException();
        MonitoringTask task;
        // IT_EQUIPMENT_POWER gets its own task subclass; every other type uses the plain
        // MonitoringTask.
        if (capType==NodeCapabilityType.IT_EQUIPMENT_POWER){
            task = new ITEquipmentPowerMonitoringTask(entities, capType, client, freq);
        }
        else{
            task = new MonitoringTask(entities, capType, client, freq);
        }

        // The same table lock is used by getMonitoringTask and stopMonitoringTask.
        synchronized (monitoringTasksList) {
            monitoringTasksList.put(task.getTaskID(), task);
        }
        if (capType == NodeCapabilityType.POWER_IN_CORRECTION_TIME){
            this.policyCorrectionMonitoringTaskUuid = task.getTaskID();
        }
        return task.getTaskID();
    }

    /**
     * amortizedFreq is not checked, and startMonitoring uses it as the period. For example, freq
     * 60 with amortizedFreq 10 runs every 10 s.
     */
    public synchronized UUID submitAmortizedMonitoringTask(Collection<? extends Entity> entities, NodeCapabilityType capType,
                                                      int freq, int amortizedFreq, MonitoringClient client) {
        if(freq < 0)
            throw new IllegalArgumentException("Illegal execution time.");
        if(client == null || capType == null || entities == null)
            throw new NullPointerException();
        MonitoringTask task = new AmortizedMonitoringTask(entities, capType, client, freq, amortizedFreq);
        synchronized (monitoringTasksList) {
            monitoringTasksList.put(task.getTaskID(), task);
        }

        if (capType == NodeCapabilityType.POWER_IN_CORRECTION_TIME) {
            this.policyCorrectionMonitoringTaskUuid = task.getTaskID();
        }
        return task.getTaskID();
    }

    /**
     * Returns null for an id that is not in the table.
     */
    public MonitoringTask getMonitoringTask(UUID taskID) {
        MonitoringTask task;
        synchronized (monitoringTasksList) {
            task = monitoringTasksList.get(taskID);
        }
        return task;
    }

    /**
     * Reschedule a task with a new frequency
     * @param taskID task id
     * @param freq new frequency (s)
     * @param startTime time to start the task, null for now
     */
    public void rescheduleTask(UUID taskID, int freq, Date startTime) {
        // Not synchronized on this. The new frequency is always stored. The task is cloned and
        // scheduled now only when monitoring is active or the type is POWER, POWER_ESTIMATION,
        // THERMAL or IT_EQUIPMENT_POWER. In any other case, startMonitoring picks up the new
        // frequency later.
        MonitoringTask task = getMonitoringTask(taskID);
        if (task != null) {
            task.setFrequency(freq);
            if(isMonitoringActive()
                    || task.getMornitoringType()==NodeCapabilityType.POWER
                    || task.getMornitoringType()==NodeCapabilityType.POWER_ESTIMATION
                    || task.getMornitoringType()==NodeCapabilityType.THERMAL
                    || task.getMornitoringType()==NodeCapabilityType.IT_EQUIPMENT_POWER) {
                // The clone is stored under its own id and scheduled with freq in seconds. Unlike
                // startMonitoring, it ignores any amortized frequency.
                task = task.cloneTask(freq);
                synchronized (monitoringTasksList) {
                    monitoringTasksList.put(task.getTaskID(), task);
                }
                scheduleTask(task, startTime, freq*1000);
            }
        }
    }

    /**
     * Change frequency of task;
     * @param taskID task id
     * @param freq new frequency
     */
    public void changeTaskFrequency(UUID taskID, int freq) {
        // Changes only the stored value; a task already on the timer keeps its old period until it
        // is cloned again.
        MonitoringTask task = getMonitoringTask(taskID);
        if (task != null) {
            task.setFrequency(freq);
        }
    }

    /**
     * Initiate a task cycle and returns execution id.
     *
     * @param taskID task id
     * @return execution id (return null if failed)
     */
    public synchronized UUID initiateTaskCycle(UUID taskID,  Collection<? extends Node> nodes) {
        // Returns null when the id is unknown or the node collection is null or empty.
        MonitoringTask task = getMonitoringTask(taskID);
        if (task != null) {
            if (nodes != null && nodes.size()>0) {
                return task.initiateTaskCycle(nodes);
            }
        }
        return null;
    }


    public synchronized void stopMonitoringTask(UUID taskID, boolean blocking) {
        MonitoringTask task = getMonitoringTask(taskID);
        if (task != null) {
            // stop the task
            try {
                // The finally block closes the task and removes it from the table even if the
                // cancel is interrupted. An unknown id does nothing.
                task.cancel(false, blocking);
            }
            catch (InterruptedException e) {
                //Fail quietly
            }
            finally {
                task.close();
                synchronized (monitoringTasksList) {
                    monitoringTasksList.remove(taskID);
                }
            }
        }
    }

    /**
     * Get Policy Measurement data
     *
     * @param NodeList
     *            - list of node ids
     * @param type
     *            - Power/Thermal
     * @return Node measurement data
     */
    public int[] getPolicyMeasurementData(int[] NodeList, NodeCapabilityType type) {
        // Only POWER, CPU_POWER, MEM_POWER, MIC_POWER, THERMAL and DYNAMIC_CUPS_DATA are served.
        // For them, the first client of the matching class answers, and there is one per type. Any
        // other type, or no matching client, gives an empty array.
        Iterator<MonitoringClient> iter = internalClients.iterator();
        while (iter.hasNext()) {
            MonitoringClient client = iter.next();
            switch(type) {
                case POWER:
                    if (client instanceof PowerMonitoringClient) {
                        return ((PowerMonitoringClient) client).getPolicyMeasurementData(NodeList);
                    }
                    break;
                case CPU_POWER:
                    if (client instanceof CpuPowerMonitoringClient) {
                        return ((CpuPowerMonitoringClient) client).getPolicyMeasurementData(NodeList);
                    }
                    break;
                case MEM_POWER :
                    if (client instanceof MemoryPowerMonitoringClient) {
                        return ((MemoryPowerMonitoringClient) client).getPolicyMeasurementData(NodeList);
                    }
                    break;

                case MIC_POWER :
                    if (client instanceof MicPowerMonitoringClient) {
                        return ((MicPowerMonitoringClient) client).getPolicyMeasurementData(NodeList);
                    }
                    break;

                case THERMAL :
                    if (client instanceof ThermalMonitoringClient) {
                        return ((ThermalMonitoringClient) client).getPolicyMeasurementData(NodeList);
                    }
                    break;
                case DYNAMIC_CUPS_DATA:
                    if (client instanceof DynamicCupsMonitoringClient) {
                        return ((DynamicCupsMonitoringClient) client).getPolicyMeasurementData(NodeList);
                    }
                    break;
            }
        }
        return new int[0];
    }

    /**
     * Get Policy Measurement data for correction phase, used to give the policies
     * a chance to correct the violation, without the measurement of others
     * @param nodeList node to add
     * @return
     */
    public int[] getPolicyCorrectionData(int[] nodeList) {
        // no correction task submitted yet (Hashtable rejects null keys)
        if (policyCorrectionMonitoringTaskUuid == null)
            return new int[0];
        MonitoringTask task = getMonitoringTask(policyCorrectionMonitoringTaskUuid);
        if (task == null)
            return new int[0];
        // Null or empty input returns an empty array before any entity lookup.
        if (nodeList==null || nodeList.length<=0){
            return new int[0];
        }
        Entity node;
        List<Entity> nodes = new LinkedList<>();
        for (int nodeId : nodeList) {
            // Ids with no entity are left out of the cycle but stay in nodeList for the data
            // request. For example, with [3, 7] where only 3 exists, the cycle runs on node 3 and
            // data is asked for both ids.
            node =  this.dcControl.getEntity(nodeId);
            if (node != null)
              nodes.add(node);
        }
        // A null execution id means the cycle failed to start, so an empty array is returned. The
        // task's client must be a MeasurementMonitoringClient or the cast throws.
        if (task.initiateTaskCycle(nodes) != null) {
            MeasurementMonitoringClient client = (MeasurementMonitoringClient)task.getClient();
            return client.getPolicyMeasurementData(nodeList);
        }
        return new int[0];

    }

    public List<UnhealthySensorThresholdData> getUnhealthySensorThreshold() {
        sensor_threshold_list_rw_lock.readLock().lock();
        try {
            // Copies under the read lock, so callers can iterate without the lock. The elements
            // are the same objects, so in-place updates show through the copy.
            return new LinkedList<>(sensor_threshold_list);
        } finally {
            sensor_threshold_list_rw_lock.readLock().unlock();
        }
    }

    /**
     * Add unhealthy sensor threshold
     * @param data to add
     * @return added sensor threshold id
     * @throws DcmDataAccessException
     */
    public int addUnhealthySensorThreshold(UnhealthySensorThresholdData data) throws DcmDataAccessException {
        sensor_threshold_list_rw_lock.writeLock().lock();
        try {
            // Storage is written first; if it throws, the entry is not added to memory and nodes
            // are not updated. The returned id is read from data after the storage call.
            DataLogic.getInstance().addUnhealthySensorThreshold(data);
            sensor_threshold_list.add(data);
        } finally {
            sensor_threshold_list_rw_lock.writeLock().unlock();
        }
        handOnSensorThresholds();
        return data.getSensorThresholdId();
    }

    /**
     * Update unhealthy sensor threshold
     * @param data to update
     * @return update count
     */
    public int updateUnhealthySensorThreshold(UnhealthySensorThresholdData data) throws DcmDataAccessException {
        sensor_threshold_list_rw_lock.writeLock().lock();
        try {
            if (sensor_threshold_list!=null) {
                // Matching entries, including any duplicates of the id, are changed in memory
                // before storage. If the storage call throws, the list keeps the new values, and
                // nodes are still updated in finally.
                sensor_threshold_list.stream()
                        .filter(it -> it.getSensorThresholdId() == data.getSensorThresholdId())
                        .forEach(it -> {
                            it.setSensorName(data.getSensorName());
                            it.setSensorType(data.getSensorType());
                            it.setCondition(data.getCondition());
                            it.setThreshold(data.getThreshold());
                        });
            }
            return DataLogic.getInstance().updateUnhealthySensorThreshold(data);
        } finally {
            sensor_threshold_list_rw_lock.writeLock().unlock();
            handOnSensorThresholds();
        }
    }

    /**
     * Delete unhealthy sensor threshold
     * @param id sensor threshold id to delete
     * @throws DcmDataAccessException
     */
    public void deleteUnhealthySensorThreshold(int id) throws DcmDataAccessException {
        sensor_threshold_list_rw_lock.writeLock().lock();
        try {
            // Removes from memory before the storage delete, and pushes to nodes even if the
            // delete throws.
            sensor_threshold_list.removeIf(it -> it.getSensorThresholdId() == id);
            DataLogic.getInstance().deleteUnhealthySensorThreshold(id);
        } finally {
            sensor_threshold_list_rw_lock.writeLock().unlock();
            handOnSensorThresholds();
        }
    }

    public void loadUnhealthySensorThreshold() throws DcmDataAccessException {
        sensor_threshold_list_rw_lock.writeLock().lock();
        try {
            // Replaces the shared static list for every instance. If loading throws, the old list
            // stays and nodes are not updated.
            sensor_threshold_list = DataLogic.getInstance().loadUnhealthySensorThreshold();
        } finally {
            sensor_threshold_list_rw_lock.writeLock().unlock();
        }
        handOnSensorThresholds();
    }

    /**
     * Hands the thresholds to the plug-in of each node; a node that connects later gets them
     * then (Node.connect).
     */
    private void handOnSensorThresholds() {
        // dcControl is null only after the no-argument constructor.
        if (dcControl == null) {
            return;
        }
        // One copy is taken and the same list object is passed to every node; entities that are
        // not Node instances are skipped.
        List<UnhealthySensorThresholdData> thresholds = getUnhealthySensorThreshold();
        for (Entity entity : dcControl.getAllEntities(EntityType.NODE)) {
            if (entity instanceof Node) {
                ((Node) entity).setSensorsThreshold(thresholds);
            }
        }
    }
}
