/*
 * Keeps the measurement and action-log databases maintained by scheduling timer tasks on one Timer
 * thread. The constructor registers for configuration-change events and, when measurement data
 * goes to the database, calls initMaintenanceTasks. That method reads the maintenance time and
 * retention settings and schedules a daily log trim, a daily measurement cleanup, a daily alert
 * ahead of both, a 30-second database ping, and an hourly compression run while monitoring is
 * inactive. Configuration events either push new retention days into the live tasks or rebuild the
 * whole schedule. Every task shares the runningTasks counter, which close() waits on before it
 * cancels the timer.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.configuration.PropertiesModuleConfiguration;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keep the data in data base in a proper state
 */
public class DataKeeper implements EventListener {
    /**
     * Names the single background thread that runs every scheduled task in turn, so no two of
     * these tasks overlap on the timer.
     */
    private static final String TIMER_THREAD_NAME = "DCM database maintenance thread";
    
    /**
     * Static, so it holds whatever value initMaintenanceTasks or execute last parsed, for all
     * instances; it is never read in this class.
     */
    protected static boolean maintenanceEnabled = true;
    
    private DataLogicLogsPersistenceInterface logsDB;
    private PersistencyInterface measurementsDB;
    
    /**
     * One Timer per instance; cancelling it in close() drops every task this class scheduled.
     */
    private Timer timer = new Timer(TIMER_THREAD_NAME);
    private ActionLogTimerTask logTask;
    private MeasurementsCleanupTimerTask measurementsCleanupTask;
    
    /**
     * Indexes into measurementsCompressTask, 0 to 22. Slot 0 holds the hourly scheduled run over
     * all data; every other slot holds a task for one measurement type and scope that is never
     * scheduled and runs only through compressMeasurements.
     */
    private static final int COMPRESS_TASK_ALL = 0;
    private static final int COMPRESS_TASK_NODE_POWER = 1;
    private static final int COMPRESS_TASK_NODE_THERMAL = 2;
    private static final int COMPRESS_TASK_GROUP_POWER = 3;
    private static final int COMPRESS_TASK_GROUP_THERMAL = 4;
    private static final int COMPRESS_TASK_NODE_CPU_POWER = 5;
    private static final int COMPRESS_TASK_NODE_MEM_POWER = 6;
    private static final int COMPRESS_TASK_NODE_MIC_POWER = 7;
    private static final int COMPRESS_TASK_INS_POWER = 8;
    private static final int COMPRESS_TASK_GROUP_INS_POWER = 9;
    private static final int COMPRESS_TASK_NODE_CUPS_DATA = 10;
    private static final int COMPRESS_TASK_NODE_OUTLET_THERMAL = 11;
    private static final int COMPRESS_TASK_GROUP_OUTLET_THERMAL = 12;
    private static final int COMPRESS_TASK_NODE_ESTIMATED_POWER = 13;
    private static final int COMPRESS_TASK_GROUP_ESTIMATED_POWER = 14;
    private static final int COMPRESS_TASK_NODE_IT_POWER = 15;
    private static final int COMPRESS_TASK_GROUP_IT_POWER = 16;
    private static final int COMPRESS_TASK_NODE_CPU_UTIL = 17;
    private static final int COMPRESS_TASK_NODE_DISK_IO = 18;
    private static final int COMPRESS_TASK_VM_NODE_POWER = 19;
    private static final int COMPRESS_TASK_VM_GROUP_POWER = 20;
    private static final int COMPRESS_TASK_NODE_HUMIDITY = 21;
    private static final int COMPRESS_TASK_GROUP_HUMIDITY = 22;

    /**
     * Sized 23 to match the highest index constant, 22, plus one; a new index constant needs a
     * larger array.
     */
    private final MeasurementsCompressTimerTask[] measurementsCompressTask = new MeasurementsCompressTimerTask[23];
    private DBConnectivityCheckTimerTask dBPingTimerTask;
    private MaintenanceAlertTimerTask alertTask;
    /**
     * Handed to every maintenance task and also used as a monitor: close() waits on it until it
     * reads zero, then sets it to -1.
     */
    private AtomicInteger runningTasks = new AtomicInteger(0);
    
    /**
     * False when measurement data is not sent to the database; restartMaintenanceTasks,
     * compressMeasurements, run and the monitoring-toggle branch of execute all check it before
     * touching any task.
     */
    private AtomicBoolean compress = new AtomicBoolean(true);

    /**
     * Registers as a listener before scheduling anything, so a configuration change that arrives
     * during setup still reaches execute.
     */
    public DataKeeper(DataLogicLogsPersistenceInterface logsDB, PersistencyInterface measurementsDB) {
        this.logsDB = logsDB;
        this.measurementsDB = measurementsDB;

        //register EventListener
        Core.getInstance().getEventDispatcher().registerListener(ConfigurationChangeEvent.class, this);

        // check the configuration for initialize
        String dataDirection  = Core.getInstance().getConfigurationReader().getProperty(null, InternalProperty.MEASUREMENT_DATA_DIRECTION.toString(), false);
        // A null or empty direction counts as the database. The comparison ignores case, so
        // "Database" keeps compression on, while any other value, such as "file", turns it off.
        if ((dataDirection != null) && (dataDirection.length() != 0) && (!dataDirection.equalsIgnoreCase("database"))) {
            // data is not directed to the database, nothing to compress
            compress.set(false);
        } else {
            compress.set(true);
            // Only this branch creates the tasks, so when compression is off, logTask,
            // measurementsCleanupTask and the compress slots all stay null.
            initMaintenanceTasks();
        }
    }

     /**
      * Stop all the tasks and terminate timer.
      */
    void close() {
        // Waiting needs the monitor held; wait() releases it so that a notify on runningTasks can
        // wake this thread, and the loop checks the count again after each wake-up.
        synchronized (runningTasks) {
            while (runningTasks.get() != 0) {
                try {
                    runningTasks.wait();
                } catch (InterruptedException e) {
                    DataLogic.logger.error("DataKeeper.close() exception:" + e.toString());
                }
            }
            // Set while the monitor is still held, so the counter no longer reads zero once close
            // has passed this point.
            runningTasks.set(-1);
        }
        //remove listener
        Core.getInstance().getEventDispatcher().removeListener(ConfigurationChangeEvent.class, this);
        // Cancels every scheduled task. A cancelled Timer accepts no new tasks, so any later
        // scheduling on it throws IllegalStateException.
        timer.cancel();
    }

    /**
     * Read the DB Maintenance properties from configuration manager and schedule the maintenance tasks
     */
    private void initMaintenanceTasks() {
        // Any failure in here is caught and logged, such as a missing property, a bad number or a
        // wrong configuration type, and the steps after it are skipped. Tasks scheduled before the
        // failing step stay on the timer.
        try {
            PropertiesModuleConfiguration propsConfig = (PropertiesModuleConfiguration) Core.getInstance().getConfigurationManager().getModuleConfiguration("props");
            DataModuleConfiguration config = (DataModuleConfiguration) Core.getInstance().getConfigurationManager().getModuleConfiguration("data");
            String enabled = config.getProperty(DataLogicProperties.MAINTENANCE_ENABLED);
            // parseBoolean yields false for null and for any text other than "true" in any case.
            maintenanceEnabled = Boolean.parseBoolean(enabled);
            
            String hour = propsConfig.getProperty(InternalProperty.DB_MAINTENANCE_HOUR);
            // Expects "H:M" text; for example "02:30" gives hour 2 and minute 30. Text without a
            // colon throws ArrayIndexOutOfBoundsException, which the catch below logs.
            String[] time = hour.split(":");
            int taskHour = Integer.parseInt(time[0]);
            int taskMinute = Integer.parseInt(time[1]);
            
            // Starts from today's date and sets only the time of day, with seconds and
            // milliseconds cleared so the run lands on the exact minute.
            Calendar taskStart = Calendar.getInstance();
            taskStart.set(Calendar.HOUR_OF_DAY, taskHour);
            taskStart.set(Calendar.MINUTE, taskMinute);
            taskStart.set(Calendar.SECOND, 0);
            taskStart.set(Calendar.MILLISECOND, 0);
            
            String prop = config.getProperty(DataLogicProperties.MAINTENANCE_ALERT);
            int alert = Integer.parseInt(prop);
            Calendar now = Calendar.getInstance();
            // Shifts "now" ahead by the alert lead, in minutes, and moves the start to tomorrow if
            // today's slot falls before that point. Example: at 01:50 with hour 02:00 and alert
            // 15, now becomes 02:05; 02:00 is before it, so the first run is tomorrow at 02:00.
            // This also keeps the alert start, alert minutes earlier, from falling in the past.
            now.add(Calendar.MINUTE, alert);
            if (taskStart.before(now)) {
                taskStart.add(Calendar.HOUR_OF_DAY, 24);
            }
            
            prop = propsConfig.getProperty(InternalProperty.ACTION_LOG_BACK_TRACKING_PERIOD);
            int days = Integer.parseInt(prop);
            // The log task keeps the given number of days of action log. It is scheduled at a
            // fixed daily rate from the computed start time.
            logTask = new ActionLogTimerTask(logsDB, days, runningTasks);
            // run once a day
            timer.scheduleAtFixedRate(logTask, taskStart.getTime(), DatalogicConstants.DAY_MILLIS);

            // The "deletion" settings become the compressed-data retention, and the "compression"
            // settings become the raw-data retention.
            prop = propsConfig.getProperty(InternalProperty.TIME_UNTIL_NODE_DATA_DELETION);
            int nodeCompressedDataDelDays = Integer.parseInt(prop);
            prop = propsConfig.getProperty(InternalProperty.TIME_UNTIL_NODE_DATA_COMPRESSION);
            int nodeRawDataDelDays = Integer.parseInt(prop);
            prop = propsConfig.getProperty(InternalProperty.TIME_UNTIL_GROUP_DATA_DELETION);
            int groupCompressedDataDelDays = Integer.parseInt(prop);
            prop = propsConfig.getProperty(InternalProperty.TIME_UNTIL_GROUP_DATA_COMPRESSION);
            int groupRawDataDelDays = Integer.parseInt(prop);
            prop = propsConfig.getProperty(InternalProperty.TIME_UNTIL_PCC_DATA_DELETION);
            int nodePccRawDataDelDays = Integer.parseInt(prop);
            // Each retention is clamped to at least one day; for example, 0 or -5 becomes 1.
            nodeCompressedDataDelDays = (nodeCompressedDataDelDays > 1) ? nodeCompressedDataDelDays : 1;
            nodeRawDataDelDays = (nodeRawDataDelDays > 1) ? nodeRawDataDelDays : 1;
            groupCompressedDataDelDays = (groupCompressedDataDelDays > 1) ? groupCompressedDataDelDays : 1;
            groupRawDataDelDays = (groupRawDataDelDays > 1) ? groupRawDataDelDays : 1;
            nodePccRawDataDelDays = (nodePccRawDataDelDays > 1) ? nodePccRawDataDelDays : 1;
            
            // Constructor order is node raw, node compressed, group raw, group compressed, then
            // PCC raw days.
            measurementsCleanupTask = new MeasurementsCleanupTimerTask(measurementsDB, nodeRawDataDelDays,
                    nodeCompressedDataDelDays, groupRawDataDelDays, groupCompressedDataDelDays, nodePccRawDataDelDays, runningTasks);
            
            // Shares the log task's start time and daily period; because both run on the one timer
            // thread, they execute one after the other rather than together.
            timer.scheduleAtFixedRate(measurementsCleanupTask, taskStart.getTime(), DatalogicConstants.DAY_MILLIS);
            
            // node data write compress
            measurementsCompressTask[COMPRESS_TASK_ALL] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks);
            // The per-type tasks built here are never scheduled. Each keeps its measurement type
            // and a node flag (true for node, false for group), and compressMeasurements looks
            // them up by index.
            measurementsCompressTask[COMPRESS_TASK_NODE_POWER] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.POWER, true);
            measurementsCompressTask[COMPRESS_TASK_NODE_CPU_POWER] =  new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.CPU_POWER, true);
            measurementsCompressTask[COMPRESS_TASK_NODE_MEM_POWER] =  new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.MEM_POWER, true);
            measurementsCompressTask[COMPRESS_TASK_NODE_MIC_POWER] =  new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.MIC_POWER, true);
            measurementsCompressTask[COMPRESS_TASK_NODE_THERMAL] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.THERMAL, true);
            // group data write compress
            measurementsCompressTask[COMPRESS_TASK_GROUP_POWER] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.POWER, false);
            measurementsCompressTask[COMPRESS_TASK_GROUP_THERMAL] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.THERMAL, false);
            // ins data write compress
            measurementsCompressTask[COMPRESS_TASK_INS_POWER] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.INS_POWER, true);
            // group ins data write compress
            measurementsCompressTask[COMPRESS_TASK_GROUP_INS_POWER] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.INS_POWER, false);
            // node cups data
            measurementsCompressTask[COMPRESS_TASK_NODE_CUPS_DATA] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.DYNAMIC_CUPS_DATA, true);
            // node outlet thermal data write compress
            measurementsCompressTask[COMPRESS_TASK_NODE_OUTLET_THERMAL] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.OUTLET_THERMAL, true);
            // group outlet thermal data write compress
            measurementsCompressTask[COMPRESS_TASK_GROUP_OUTLET_THERMAL] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.OUTLET_THERMAL, false);
            // node estimated pwr data write compress
            measurementsCompressTask[COMPRESS_TASK_NODE_ESTIMATED_POWER] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.ESTIMATED_PWR, true);
            // group estimated pwr data write compress
            measurementsCompressTask[COMPRESS_TASK_GROUP_ESTIMATED_POWER] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.ESTIMATED_PWR, false);
            // node cpu util data write compress
            measurementsCompressTask[COMPRESS_TASK_NODE_CPU_UTIL] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.CPU_UTIL, true);
            // node disk io data write compress
            measurementsCompressTask[COMPRESS_TASK_NODE_DISK_IO] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.DISK_IO, true);
            // node it eqp pwr data write compress
            measurementsCompressTask[COMPRESS_TASK_NODE_IT_POWER] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.IT_EQP_PWR, true);
            // group it eqp pwr data write compress
            measurementsCompressTask[COMPRESS_TASK_GROUP_IT_POWER] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.IT_EQP_PWR, false);
            // vm node pwr data write compress
            measurementsCompressTask[COMPRESS_TASK_VM_NODE_POWER] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.HYPERVISOR_STATUS, true);
            // vm group pwr data write compress
            measurementsCompressTask[COMPRESS_TASK_VM_GROUP_POWER] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.HYPERVISOR_STATUS, false);
            // group humidity data write compress
            measurementsCompressTask[COMPRESS_TASK_GROUP_HUMIDITY] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.HUMIDITY, false);
            // node humidity data write compress
            measurementsCompressTask[COMPRESS_TASK_NODE_HUMIDITY] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks, MeasurementType.HUMIDITY, true);

            // The hourly compression runs only while monitoring is inactive; a missing property
            // parses as false, so compression is scheduled.
            if (!Boolean.parseBoolean(propsConfig.getProperty(InternalProperty.MONITORING_ACTIVE)))
            {
                // Replaces the slot-0 task created above with a fresh one that runs hourly from
                // the next full hour.
                startCompressTask();
            }
            
            // The alert fires alert minutes before the daily start; for example, a 02:00 start
            // with alert 15 fires daily at 01:45. The start was already moved past now plus alert,
            // so this time is never in the past.
            alertTask = new MaintenanceAlertTimerTask(alert);
            // Cloned so that subtracting the lead does not shift taskStart, which the log and
            // cleanup tasks already use.
            Calendar alertTaskStart = (Calendar) taskStart.clone();
            alertTaskStart.add(Calendar.MINUTE, -alert);
            timer.scheduleAtFixedRate(alertTask, alertTaskStart.getTime(), DatalogicConstants.DAY_MILLIS);
            
            dBPingTimerTask = new DBConnectivityCheckTimerTask(measurementsDB, runningTasks);
            // Starts with no delay and repeats every 30,000 ms, whatever the maintenance hour.
            timer.scheduleAtFixedRate(dBPingTimerTask, 0, 30 * 1000);
        } catch (Exception e) {
            // Logs only the exception text.
            DataLogic.logger.error("initMaintenanceTasks exception:" + e.toString());
        }
    }
    
    /**
     * Rebuilds the whole schedule. A cancelled TimerTask cannot be scheduled again, so each old
     * task is cancelled and initMaintenanceTasks creates new ones.
     */
    void restartMaintenanceTasks() {
        if (!compress.get()) {
            return; // no maintenance task is scheduled when data is not directed to the database
        }
        if (logTask != null) {
            logTask.cancel();
        }
        if (measurementsCleanupTask != null) {
            measurementsCleanupTask.cancel();
        }
        // Slot 0 is null only if initMaintenanceTasks never got that far, in which case there is
        // nothing to suspend.
        if (measurementsCompressTask[COMPRESS_TASK_ALL] != null) {
            suspendCompressTask();
        }

        if (alertTask != null) {
            alertTask.cancel();
        }
        if (dBPingTimerTask != null) {
            dBPingTimerTask.cancel();
        }
        // Removes the cancelled tasks from the timer queue so they are not kept in it until their
        // next due time.
        timer.purge();
             
        // Re-reads every setting, including the maintenance hour, alert lead, retention days and
        // monitoring state.
        initMaintenanceTasks();
    }
    
    /**
     * Keeps the cancel and the replace of the slot-0 task from interleaving between the event
     * thread and other callers.
     */
    private final Object COMPRESSION_ON_OFF_LOCK = new Object();
    
    /**
     * Needs slot 0 to be filled first. Cancelling a task that was never scheduled, such as the
     * unscheduled one first placed in slot 0, has no effect beyond marking it cancelled.
     */
    public void suspendCompressTask() {
        synchronized (COMPRESSION_ON_OFF_LOCK) {
            measurementsCompressTask[COMPRESS_TASK_ALL].cancel();
        }
    }
    
    public void startCompressTask() {
        // Rounds down to the current hour and then adds one hour; for example, 14:37:12 becomes
        // 15:00:00, and 23:10 rolls over to 00:00 the next day.
        Calendar taskStart_1Hour = Calendar.getInstance();
        taskStart_1Hour.set(Calendar.MINUTE, 0);
        taskStart_1Hour.set(Calendar.SECOND, 0);
        taskStart_1Hour.set(Calendar.MILLISECOND, 0);
        taskStart_1Hour.add(Calendar.HOUR_OF_DAY, 1);
        // launch compress timer, hourly from the next full hour
        synchronized (COMPRESSION_ON_OFF_LOCK) {
            // The monitor is reentrant, so this nested lock on the same object does not block. The
            // old task is cancelled before its slot is overwritten, so it stops firing.
            suspendCompressTask();
            // A new instance is needed because a cancelled or already scheduled TimerTask cannot
            // be scheduled again.
            measurementsCompressTask[COMPRESS_TASK_ALL] = new MeasurementsCompressTimerTask(measurementsDB, runningTasks);
            timer.scheduleAtFixedRate(measurementsCompressTask[COMPRESS_TASK_ALL], taskStart_1Hour.getTime(), DatalogicConstants.HOUR_MILLIS);
        }
    }
    
    /**
     * run the compress task programmatically
     * 
     * @param type  MeasurementType
     * @param isNode true for node, otherwise group
     * @param isCompressTo24Hour passed on to the compress task
     * @param compressTo compression end time, used for some measurement types
     */
    public void compressMeasurements(MeasurementType type, boolean isNode, boolean isCompressTo24Hour, Date compressTo) {
        // Runs a one-off compression for one type and scope on the caller's thread, not on the
        // timer thread.
        if (!compress.get()) {
            return; // compression is disabled
        }
        MeasurementsCompressTimerTask compressTask = null;
        // The node-only types (CPU_POWER, MEM_POWER, MIC_POWER, DYNAMIC_CUPS_DATA, CPU_UTIL,
        // DISK_IO) leave compressTask null for group requests, so nothing runs. POWER, THERMAL and
        // the CPU, memory and MIC power cases do not pass compressTo on.
        switch (type) {
            case POWER:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_NODE_POWER];
                } else {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_GROUP_POWER];
                }
                break;
            case THERMAL:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_NODE_THERMAL];
                } else {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_GROUP_THERMAL];
                }
                break;
            case CPU_POWER:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_NODE_CPU_POWER];
                }
                break;
            case MEM_POWER:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_NODE_MEM_POWER];
                }
                break;
            case MIC_POWER:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_NODE_MIC_POWER];
                }
                break;
            case INS_POWER:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_INS_POWER];
                } else {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_GROUP_INS_POWER];
                }
                // The end time is stored on the shared per-type task and stays there until the
                // next call for the same slot sets it again.
                compressTask.setCompressTo(compressTo);
                break;
            case DYNAMIC_CUPS_DATA:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_NODE_CUPS_DATA];
                    compressTask.setCompressTo(compressTo);
                }
                break;
            case OUTLET_THERMAL:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_NODE_OUTLET_THERMAL];
                } else {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_GROUP_OUTLET_THERMAL];
                }
                compressTask.setCompressTo(compressTo);
                break;
            case ESTIMATED_PWR:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_NODE_ESTIMATED_POWER];
                } else {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_GROUP_ESTIMATED_POWER];
                }
                compressTask.setCompressTo(compressTo);
                break;
            case IT_EQP_PWR:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_NODE_IT_POWER];
                } else {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_GROUP_IT_POWER];
                }
                compressTask.setCompressTo(compressTo);
                break;
            case CPU_UTIL:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_NODE_CPU_UTIL];
                    compressTask.setCompressTo(compressTo);
                }
                break;
            case DISK_IO:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_NODE_DISK_IO];
                    compressTask.setCompressTo(compressTo);
                }
                break;
            case HYPERVISOR_STATUS:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_VM_NODE_POWER];
                } else {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_VM_GROUP_POWER];
                }
                compressTask.setCompressTo(compressTo);
                break;
            case HUMIDITY:
                if (isNode) {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_NODE_HUMIDITY];
                } else {
                    compressTask = measurementsCompressTask[COMPRESS_TASK_GROUP_HUMIDITY];
                }
                compressTask.setCompressTo(compressTo);
                break;
            default:
                break;
        }
        // Passes both flags straight to the task's own run method. Types with no slot fall to
        // default and do nothing.
        if (compressTask != null) {
            compressTask.run(isNode, isCompressTo24Hour);
        }
    }

    /**
     * Callback for EventDispatcher
     * 
     * @param event the event to be handled
     */
    @Override
    public void execute(Event event) {
        // Each changed property in one event is checked on its own, so a single event can update
        // several tasks.
        if (event instanceof ConfigurationChangeEvent) {
            ConfigurationChangeEvent e = (ConfigurationChangeEvent)event;
            // A null domain refers to the "props" module configuration; the "data" domain is
            // handled further below.
            if (null == e.getDomain()) {
                // props
                PropertiesModuleConfiguration propsConfig = (PropertiesModuleConfiguration) Core.getInstance().getConfigurationManager().getModuleConfiguration("props");
                
                // Passed to the logs database directly, so this applies even when compression is
                // off.
                if (e.getChangedProperties().contains(InternalProperty.ACTION_LOG_MAX_ITEM_COUNT.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.ACTION_LOG_MAX_ITEM_COUNT);
                    int maxCount = Integer.parseInt(prop);
                    logsDB.updateLogMaxCount(maxCount);
                }
                
                // Turning monitoring on stops hourly compression, and turning it off reschedules
                // it from the next full hour.
                if (compress.get() && e.getChangedProperties().contains(InternalProperty.MONITORING_ACTIVE.toString())) {
                    boolean monitoringActive = Boolean.parseBoolean(propsConfig.getProperty(InternalProperty.MONITORING_ACTIVE));
                    if (monitoringActive) {
                        // no compress
                        suspendCompressTask();
                    } else {
                        //compress
                        startCompressTask();
                    }
                    // Removes the cancelled slot-0 task from the timer queue.
                    timer.purge();
                }
                
                // Updates the live task in place; its schedule stays the same, and the null check
                // covers the case where the tasks were never created.
                if (e.getChangedProperties().contains(InternalProperty.ACTION_LOG_BACK_TRACKING_PERIOD.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.ACTION_LOG_BACK_TRACKING_PERIOD);
                    int days = Integer.parseInt(prop);
                    if (logTask != null) {
                        logTask.setLogDays(days);
                    }
                }
                
                //in case of maintenance using this props
                if (e.getChangedProperties().contains(InternalProperty.APP_LOG_MAX_ITEM_COUNT.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.APP_LOG_MAX_ITEM_COUNT);
                    int maxCount = Integer.parseInt(prop);
                    // Passed to the measurements database directly, whatever the compression
                    // state.
                    measurementsDB.updateLogMaxCount(maxCount);
                }
                // The same clamp to at least one day as in initMaintenanceTasks applies here and
                // in each retention branch below.
                if (e.getChangedProperties().contains(InternalProperty.TIME_UNTIL_DB_DELETION.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.TIME_UNTIL_DB_DELETION);
                    int days = Integer.parseInt(prop);
                    days = (days > 1) ? days : 1;
                    if (measurementsCleanupTask != null) {
                        // This general setting and TIME_UNTIL_NODE_DATA_DELETION both write node
                        // compressed-data retention, through different setters; whichever changes
                        // last wins.
                        measurementsCleanupTask.setDeleteCompressedDataDays(days);
                    }
                }
                if (e.getChangedProperties().contains(InternalProperty.TIME_UNTIL_GROUP_DATA_DELETION.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.TIME_UNTIL_GROUP_DATA_DELETION);
                    int days = Integer.parseInt(prop);
                    days = (days > 1) ? days : 1;
                    if (measurementsCleanupTask != null) {
                        measurementsCleanupTask.setDeleteGroupCompressedDataDays(days);
                    }
                }
                // The group compression setting sets group raw-data retention, matching how
                // initMaintenanceTasks maps it.
                if (e.getChangedProperties().contains(InternalProperty.TIME_UNTIL_GROUP_DATA_COMPRESSION.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.TIME_UNTIL_GROUP_DATA_COMPRESSION);
                    int days = Integer.parseInt(prop);
                    days = (days > 1) ? days : 1;
                    if (measurementsCleanupTask != null) {
                        measurementsCleanupTask.setDeleteGroupRawDataDays(days);
                    }
                }
                if (e.getChangedProperties().contains(InternalProperty.TIME_UNTIL_NODE_DATA_DELETION.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.TIME_UNTIL_NODE_DATA_DELETION);
                    int days = Integer.parseInt(prop);
                    days = (days > 1) ? days : 1;
                    if (measurementsCleanupTask != null) {
                        measurementsCleanupTask.setDeleteNodeCompressedDataDays(days);
                    }
                }
                
                // The general compression setting sets raw-data retention through its own setter,
                // separate from the node and group raw values.
                if (e.getChangedProperties().contains(InternalProperty.TIME_UNTIL_DB_COMPRESSION.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.TIME_UNTIL_DB_COMPRESSION);
                    int days = Integer.parseInt(prop);
                    days = (days > 1) ? days : 1;
                    if (measurementsCleanupTask != null) {
                        measurementsCleanupTask.setDeleteRawDataDays(days);
                    }
                }
                if (e.getChangedProperties().contains(InternalProperty.TIME_UNTIL_NODE_DATA_COMPRESSION.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.TIME_UNTIL_NODE_DATA_COMPRESSION);
                    int days = Integer.parseInt(prop);
                    days = (days > 1) ? days : 1;
                    if (measurementsCleanupTask != null) {
                        measurementsCleanupTask.setDeleteNodeRawDataDays(days);
                    }
                }
                if (e.getChangedProperties().contains(InternalProperty.TIME_UNTIL_NODE_DATA_COMPRESSION.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.TIME_UNTIL_NODE_DATA_COMPRESSION);
                    int days = Integer.parseInt(prop);
                    days = (days > 1) ? days : 1;
                    if (measurementsCleanupTask != null) {
                        measurementsCleanupTask.setDeleteNodeRawDataDays(days);
                    }
                }
                // A new maintenance time changes the start of every daily task, so the schedule is
                // rebuilt rather than patched.
                if (e.getChangedProperties().contains(InternalProperty.DB_MAINTENANCE_HOUR.toString()))
                {
                    restartMaintenanceTasks();
                }
            } else if (e.getDomain().equals("data")) {
                // The alert lead shifts both the alert time and the check that moves the start to
                // tomorrow, so the whole schedule is rebuilt.
                if (e.getChangedProperties().contains(DataLogicProperties.MAINTENANCE_ALERT.toString())) {
                    restartMaintenanceTasks();
                }
                // Only updates the static flag; nothing is rescheduled.
                if (e.getChangedProperties().contains(DataLogicProperties.MAINTENANCE_ENABLED.toString())) {
                    DataModuleConfiguration config = (DataModuleConfiguration) Core.getInstance().getConfigurationManager().getModuleConfiguration("data");
                    String prop = config.getProperty(DataLogicProperties.MAINTENANCE_ENABLED);
                    maintenanceEnabled = Boolean.parseBoolean(prop);
                }
            }
        }
    }

    /**
     * Runs maintenance at once on the caller's thread, with a zero-lead alert first, then the log
     * trim and the measurement cleanup on the scheduled instances themselves.
     */
    void run() {
        MaintenanceAlertTimerTask tempAlertTask = new MaintenanceAlertTimerTask(0);
        tempAlertTask.run();
        // When compression is off, logTask and measurementsCleanupTask were never created, so
        // returning here avoids calling run on null.
        if (!compress.get()) {
            return; // no maintenance task is scheduled when data is not directed to the database
        }
        logTask.run();
        measurementsCleanupTask.run();
    }

    /**
     * Runs the alert, log trim, cleanup and a full compression in order, on clones, so the
     * scheduled instances and their schedule stay untouched. It calls join on each clone before
     * starting the next step. It does not check the compress flag.
     */
    void synchrRun() {
        DataLogic.logger.error("run task maintainDB task MaintenanceAlertTimerTask");
        MaintenanceAlertTimerTask tempAlertTask = new MaintenanceAlertTimerTask(0);
        tempAlertTask.run();
        try {
            DataLogic.logger.error("run task maintainDB task ActionLogTimerTask");
            // If a clone fails, the catch below logs it and the later steps are skipped.
            ActionLogTimerTask tempLogTask = (ActionLogTimerTask)logTask.clone();
            tempLogTask.run();
            tempLogTask.join();
            DataLogic.logger.error("run task maintainDB task MeasurementsCleanupTimerTask");
            MeasurementsCleanupTimerTask tempMeasureCleanupTask = (MeasurementsCleanupTimerTask) measurementsCleanupTask.clone();
            tempMeasureCleanupTask.run();
            tempMeasureCleanupTask.join();
            DataLogic.logger.error("run task maintainDB task MeasurementsCompressTimerTask");
            // Clones whatever task slot 0 holds now, whether or not hourly compression is
            // currently scheduled.
            MeasurementsCompressTimerTask tempMeasureCompressTask = (MeasurementsCompressTimerTask) measurementsCompressTask[COMPRESS_TASK_ALL].clone();
            tempMeasureCompressTask.run();
            tempMeasureCompressTask.join();
            DataLogic.logger.error("run task maintainDB task finished");
        } catch (CloneNotSupportedException e) {
            DataLogic.logger.error("Maintain database exception:" + e.toString());
        } catch (Exception e) {
            // Catches any other failure, such as a task that was never created; only the message
            // is logged.
            DataLogic.logger.error("run task maintainDB task finished with exception:" + e.getMessage());
        }
    }
}
