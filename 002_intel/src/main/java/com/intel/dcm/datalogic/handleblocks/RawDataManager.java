/*
 * Routes each sampling loop's measurement data into per-type handle blocks owned by
 * MeasurementHandleBlackHelper, and answers latest-value, health, inventory, log, telemetry and
 * power queries by casting and calling those blocks. The singleton initializes only after
 * setDcControl and setMeasurementsDB have both supplied their interfaces. init then registers for
 * configuration and hierarchy events, loads global frequencies, starts the Timer and builds the
 * blocks. Configuration events do not change sampling frequency at once: a ChangeFrequencyTask is
 * scheduled at an aligned boundary, and granularity changes are dated ahead in
 * RawDataFrequencyTracker and may push that boundary later.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.EntitySystemStatusReport;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.api.helpers.RenewableEnergySetting;
import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.api.helpers.SensorRawData;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.SiAASTelemetry;
import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.api.helpers.ThermalMaxInletData;
import com.intel.dcm.api.helpers.VmDetailedInfo;
import com.intel.dcm.api.helpers.VmHypervisorData;
import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.configuration.PropertiesModuleConfiguration;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.FrequncyData;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.RawDataFrequencyTracker;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityContactSensorStatusMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityGroupPowerMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityGroupThermalMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityHealthMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityHypervisorMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityInventoryInformationMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeCupsMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeLongMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityOutletThermalMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityPortStatusMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntitySELMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntitySensorMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityTelemetryMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.GroupMeasurementData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.global.MeasurementDateWithId;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.EntityCPUTelemetryMeasurementData;
import com.intel.dcm.intf.plugin.helpers.EntityFanFailureMeasurementData;
import com.intel.dcm.intf.plugin.helpers.EntityTemperatureHealthSensorMeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.monitoring.SamplingFrequency;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * raw data management for all measurements.
 * 
 * 
 */
public class RawDataManager implements EventListener {
    /**
     * singleton instance.
     */
    private static RawDataManager instance = new RawDataManager();
    
    /**
     * DataKeeper handed in by setMeasurementsDB and passed on to the handle blocks in init. It is
     * still null when the constructor calls init, which returns early at that point anyway.
     */
    private DataKeeper dbKeeper;

    /**
     * Owns the handle blocks, keyed by MeasurementHandleBlock or MeasurementType. The store and
     * query methods below reach buffered data only through it, so init must have built the blocks
     * before they are used.
     */
    private MeasurementHandleBlackHelper helper = new MeasurementHandleBlackHelper();
    
    /**
     * These three helpers are created in setMeasurementsDB, after init is attempted, from the same
     * measurements DB. They stay null until that setter runs, so the PueCef, renewable-energy and
     * utilization methods depend on it having been called.
     */
    private PueCefHelper pueCefHelper;
    private RenewableEnergyHelper renewableEnergyHelper;
    private EntityDeviceUtilizationHelper utilizationHelper;
    /**
     * power module global sample frequency.
     */
    private int powerGlobalSampleFrequency = 60;

    /**
     * power module global measurements data flush frequency to DB.
     */
    private int powerGlobalFlushDBFrequency = 180;

    /**
     * thermal module global sample frequency.
     */
    private int thermalGlobalSampleFrequency = 60;

    /**
     * thermal module global measurements data flush frequency to DB.
     */
    private int thermalGlobalFlushDBFrequency = 180;

    /**
     * inventory module global sample frequency.
     */
    private int inventoryGlobalSampleFrequency = 1800;
    
   /**
     * telemetry module for server CPU telemetry data global sample frequency.
     */
    private int cpuTelemetryGlobalSampleFrequency = 60*60;
    
	/**
	 * port status module global sample frequency.
	 */
    private int portStatusGlobalSampleFrequency = 60;
    
    /**
     * initialization status.
     */
    private boolean isInitFinished = false;

    /**
     * the raw data database.
     */
    private PersistencyInterface measurementsDB = null;

    /**
     * Hierarchy access used to resolve entities, sub-members and capabilities. Together with
     * measurementsDB it gates init, and close resets it to null.
     */
    private AllDcControlInterface dcControl = null;

    /**
     * One timer thread runs all sampling-frequency change tasks, in start-time order. It runs from
     * init to close.
     */
    private Timer frequencyTimer;

    /**
     * Pending power sampling-frequency tasks keyed by their scheduled start time, so a second
     * change aimed at the same instant cancels and replaces the first. Each access in this class
     * synchronizes on the map itself.
     */
    private HashMap<Date, ChangeFrequencyTask> powerFreqChangeTaskList = new HashMap<Date, ChangeFrequencyTask>();

    /**
     * Thermal counterpart of powerFreqChangeTaskList, with the same keying by start time and the
     * same locking on the map.
     */
    private HashMap<Date, ChangeFrequencyTask> thermalFreqChangeTaskList = new HashMap<Date, ChangeFrequencyTask>();

    /**
     * Last requested power sampling frequency whose task is still waiting; -1 means none is
     * pending. processDBFrequencyChange reads it, with the start time and boundary below, to
     * reschedule when granularity changes.
     */
    protected int pendingPowerFreq = -1;

    /**
     * The three pending thermal fields mirror the power ones and are reset together when a
     * non-positive frequency cancels all thermal tasks.
     */
    protected int pendingThermalFreq = -1;

    /**
     * Start time of the pending power task, or null when nothing is pending. A start time already
     * in the past makes processDBFrequencyChange leave the task alone.
     */
    protected Date pendingPowerFreqTaskStartTime = null;

    protected Date pendingThermalFreqTaskStartTime = null;

    /**
     * Boundary in seconds that aligned the pending power task; a recalculated boundary equal to it
     * means no rescheduling is needed.
     */
    protected int pendingPowerBoundary = -1;

    protected int pendingThermalBoundary = -1;

    /**
     * Timer task that, when it fires, copies the configured power or thermal sampling frequency
     * into the cached field chosen by isPower; cancelling it before that instant leaves the cached
     * value unchanged.
     */
    class ChangeFrequencyTask extends TimerTask {
        boolean isPower;

        public ChangeFrequencyTask(boolean isPower) {
            this.isPower = isPower;
        }

        /**
         * Rereads the configuration at fire time instead of using the frequency that scheduled it,
         * so when several changes are queued the value applied is whatever the configuration holds
         * when this runs.
         */
        public void run() {
            // change sampling frequency
            updateGlobalSampleFrequency(isPower);
        }
    }

    /**
     * 
     * @param boundarySeconds
     *            in seconds
     * @param delaySeconds
     *            in seconds
     * 
     * @return the time when new task will start new interval
     */
    static protected Date calculateTaskStart(int boundarySeconds, int delaySeconds) {
        long currentTime = System.currentTimeMillis();
        // cut msecs
        currentTime -= (currentTime % 1000);
        if (boundarySeconds > 0) {
            // seconds past the last boundary
            long remainderSeconds = (currentTime / 1000) % boundarySeconds;
            // Example: now is 1000.7 s after the epoch, boundary 60, delay 5. Milliseconds are cut
            // to 1000 s, the remainder is 1000 % 60 = 40, so the start is 1000 + (5 + 60 - 40) =
            // 1025 s, five seconds after the next 60 s mark. When now sits exactly on a mark the
            // remainder is 0 and the start is a full boundary ahead.
            return new Date(currentTime + (delaySeconds + boundarySeconds - remainderSeconds) * 1000);
        }
        // A boundary of zero or less gives no start time.
        return null;
    }

    /**
     * return power raw data handler thread.
     * 
     * @return NodeRawDataHandleBlock
     */
    public NodeRawDataHandleBlock getPowerRawDataHandlerThread() {
        // Casts the NODE_POWER block to NodeRawDataHandleBlock; a block of another class under
        // that key would raise ClassCastException.
        return (NodeRawDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_POWER);
    }

    /**
     * return thermal raw data handler thread.
     * 
     * @return NodeRawDataHandleBlock
     */
    public NodeRawDataHandleBlock getThermalRawDataHandlerThread() {
        // Same lookup and cast as the power variant, for the NODE_THERMAL block.
        return (NodeRawDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_THERMAL);
    }
    
    /**
     * singleton.
     * 
     * @return singleton.
     */
    public static RawDataManager getInstance() {
        // The instance is built eagerly during class initialization, so its constructor runs
        // before either setter can be called.
        return instance;
    }

    /**
     * private constructor.
     */
    private RawDataManager() {
        // At construction dcControl and measurementsDB are both null, so this call stops at the
        // guard in init; the real initialization happens in whichever setter supplies the second
        // interface.
        if (!isInitFinished)
            init(dbKeeper);
    }

    /**
     * get global parameters from configuration.
     */
    private void initGlobalParameter() {
        // Loads the cached global frequencies from configuration, keeping each field's default
        // when a property is absent. A property that is not an integer makes parseInt throw and
        // stops the remaining reads.
        ConfigurationReader api = Core.getInstance().getConfigurationReader();
        String prop = null;
        FrequncyData latestData = null;
        FrequncyData latestSecondData = null;
        // the 2 items configuration for power
        prop = api.getProperty("", InternalProperty.NODE_POWER_SAMPLING_FREQUENCY.toString(), false);
        if (prop != null)
            powerGlobalSampleFrequency = Integer.parseInt(prop);
        prop = api.getProperty("", InternalProperty.NODE_POWER_MEASUREMENT_GRANULARITY.toString(), false);
        if (prop != null)
            powerGlobalFlushDBFrequency = Integer.parseInt(prop);
        // The configured power granularity is then reconciled with the two newest DB flush entries
        // in the tracker, which may replace it with the previous value while the newest entry has
        // not reached its effective boundary.
        latestData = RawDataFrequencyTracker.getInstance().getLatestGlobalDBFlushFrequency(MeasurementType.POWER);
        latestSecondData = RawDataFrequencyTracker.getInstance().getLatestSecondGlobalDBFlushFrequency(
                MeasurementType.POWER);
        powerGlobalFlushDBFrequency = selectOldGlobalDBFrequecy(powerGlobalFlushDBFrequency, latestData,
                latestSecondData, MeasurementType.POWER);
        // the remaining configuration items for thermal and other modules
        prop = api.getProperty("", InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY.toString(), false);
        if (prop != null)
            thermalGlobalSampleFrequency = Integer.parseInt(prop);
        prop = api.getProperty("", InternalProperty.NODE_INVENTORY_QUERYING_INTERVAL.toString(), false);
        if (prop != null)
            inventoryGlobalSampleFrequency = Integer.parseInt(prop);
        prop = api.getProperty("", InternalProperty.NODE_HEALTH_SAMPLING_FREQUENCY.toString(), false);
        // Port status samples at the health frequency capped by the power frequency, so this read
        // must follow the power read above; health 300 with power 60 gives 60. Without a health
        // property the field keeps its default.
        if (prop != null)
            portStatusGlobalSampleFrequency = Math.min(Integer.parseInt(prop),
                        powerGlobalSampleFrequency);
        prop = api.getProperty("", InternalProperty.NODE_CPU_TELEMETRY_SAMPLING_FREQUENCY.toString(), false);
        if (prop != null)
            cpuTelemetryGlobalSampleFrequency = Integer.parseInt(prop);
        
        prop = api.getProperty("", InternalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY.toString(), false);
        if (prop != null)
            thermalGlobalFlushDBFrequency = Integer.parseInt(prop);
        // Thermal granularity is reconciled the same way as power, against the THERMAL tracker
        // entries.
        latestData = RawDataFrequencyTracker.getInstance().getLatestGlobalDBFlushFrequency(MeasurementType.THERMAL);
        latestSecondData = RawDataFrequencyTracker.getInstance().getLatestSecondGlobalDBFlushFrequency(
                MeasurementType.THERMAL);
        thermalGlobalFlushDBFrequency = selectOldGlobalDBFrequecy(thermalGlobalFlushDBFrequency, latestData,
                latestSecondData, MeasurementType.THERMAL);
    }

    // select the DB flush frequency that is in effect now
    private int selectOldGlobalDBFrequecy(int oldGlobalDBFreq, FrequncyData latestFreqData,
            FrequncyData latestSecondFreqData, MeasurementType type) {

        // Works in epoch seconds. The newest tracker entry counts as effective from the first
        // boundary after its set time, the boundary being that entry's frequency raised to at
        // least 360. Before that point the second-newest entry's value wins; after it, a
        // configured value that differs from the newest entry is written to the tracker, dated at
        // the last boundary step reached, and the configured value is returned.
        Date now = new Date();
        // Cloned so that setTime further down changes only this local copy, not the Date held by
        // the tracker entry.
        Date curDBFreqTakeEffectDate = (Date) latestFreqData.getSetTime().clone();

        int takeEffectBoundary = latestFreqData.getFreqeuncyValue();
        // boundary is at least 360 seconds
        if (takeEffectBoundary <= 360)
            takeEffectBoundary = 360;
        long takeEffectTime = curDBFreqTakeEffectDate.getTime() / 1000;
        // Example: set time 10000 s and frequency 180, raised to 360; 10000 - 10000 % 360 = 9720,
        // plus 360 gives 10080 s as the take-effect time.
        takeEffectTime -= takeEffectTime % takeEffectBoundary;
        takeEffectTime += takeEffectBoundary;

        long nowSeconds = now.getTime() / 1000;
        if (nowSeconds < takeEffectTime) {
            // In that example, before 10080 s the newest entry is not yet active, so the previous
            // entry's value is returned, or the configured value when the tracker has only one
            // entry.
            if (latestSecondFreqData != null)
                oldGlobalDBFreq = latestSecondFreqData.getFreqeuncyValue();
        } else {
            // we still need to update indb freq
            if (oldGlobalDBFreq == latestFreqData.getFreqeuncyValue())
                return oldGlobalDBFreq;
            // Steps forward in whole boundaries. With now at 10500 s the loop reaches 10440, then
            // 10800, stops, and backs off to 10440, the last step before now. The do-while takes
            // at least one step, so when now equals the take-effect time the result is that time
            // itself.
            do {
                takeEffectTime += takeEffectBoundary;
            } while (takeEffectTime < nowSeconds);
            takeEffectTime -= takeEffectBoundary;

            curDBFreqTakeEffectDate.setTime(takeEffectTime * 1000);
            // Uses the same -1 entity id as recordCurGlobalDBFrequecy. A failed tracker write is
            // only logged, and the configured value is still returned.
            FrequncyData fdata = new FrequncyData(-1, oldGlobalDBFreq, curDBFreqTakeEffectDate);
            try {
                RawDataFrequencyTracker.getInstance().changeEntityFrequency(fdata, type);
            } catch (DcmDataAccessException e) {
                DataLogic.logger.error("exception=" + e);
            }
        }
        return oldGlobalDBFreq;
    }

    /**
     * initialize raw data management.
     * 
     * @param dbKeeper
     *            DataKeeper for DB access.
     */
    private void init(DataKeeper dbKeeper) {
        // Both interfaces are required. Until the second setter supplies its one, init does
        // nothing and isInitFinished stays false, so later setter calls retry.
        if (dcControl == null || measurementsDB == null)
            return;
        // These registrations route configuration and hierarchy events to execute; close removes
        // them.
        Core.getInstance().getEventDispatcher().registerListener(ConfigurationChangeEvent.class, this);
        Core.getInstance().getEventDispatcher().registerListener(DcHierarchyChangeEvent.class, this);

        // Global frequencies are loaded before the Timer exists and before the handle blocks are
        // built from the DB, dcControl and dbKeeper. isInitFinished is set last, so an exception
        // in these steps leaves it false.
        initGlobalParameter();
        frequencyTimer = new Timer();
        helper.initDataHandleBlocks(measurementsDB, dcControl, dbKeeper);

        isInitFinished = true;

    }

    /**
     * Delegates to dcControl, so setDcControl must have run.
     */
    public boolean isSelfServerMonitoringEntity() {
        return dcControl.isMonitoringEntity();
    }

    /**
     * Returns the constant -2 without consulting any state.
     */
    public int getSelfServerID() {
        return -2;
    }

    /**
     * Floors the current epoch second to a multiple of the current configured sample frequency;
     * 10000 s with a 60 s frequency gives 9960 s. The type must map to a nonzero frequency,
     * because the modulo divides by it.
     */
    public Date getLatestSampleFrequencyTime(MeasurementType measurementType) {
        Date now = new Date();
        long latestSampleCycleTime = now.getTime() / 1000;
        int currentGlobalSampleFrequency = getCurrentGlobalSampleFrequency(measurementType);
        latestSampleCycleTime = latestSampleCycleTime - latestSampleCycleTime % currentGlobalSampleFrequency;
        return new Date(latestSampleCycleTime * 1000);
    }

    /**
     * Same flooring, using the value of the tracker's newest DB flush entry, whose set time can
     * still lie ahead because recordCurGlobalDBFrequecy dates entries at a future boundary.
     */
    public Date getLatestFlushDBFrequencyTime(MeasurementType measurementType) {
        Date now = new Date();
        long latestSampleCycleTime = now.getTime() / 1000;
        int currentGlobalSampleFrequency = getCurrentGlobalFlushDBFrequency(measurementType);
        latestSampleCycleTime = latestSampleCycleTime - latestSampleCycleTime % currentGlobalSampleFrequency;
        return new Date(latestSampleCycleTime * 1000);
    }

    /**
     * close actions.
     */
    public void close() {
        // Listeners are removed even if init never completed. The handle blocks and Timer are torn
        // down only when it did, since before init neither exists.
        Core.getInstance().getEventDispatcher().removeListener(ConfigurationChangeEvent.class, this);
        Core.getInstance().getEventDispatcher().removeListener(DcHierarchyChangeEvent.class, this);
        if (isInitFinished) {
            helper.finalizeDataHandleBlocks();
            frequencyTimer.cancel();
        }
        utilizationHelper.close();
        // Clearing both interfaces and the flag returns the manager to its pre-init state, so
        // supplying them again through the setters runs init anew with a fresh Timer.
        measurementsDB = null;
        dcControl = null;

        isInitFinished = false;
    }

    /**
     * DC Control Interface setter.
     * 
     * @param dcControl
     *            dc control singleton.
     */
    public void setDcControl(AllDcControlInterface dcControl) {
        // Stores the interface and attempts init. init proceeds only if measurementsDB is already
        // set, so the two setters may arrive in either order.
        this.dcControl = dcControl;
        if (!isInitFinished)
            init(dbKeeper);
    }

    /**
     * MeasurementsDB Interface setter.
     * 
     * @param measurementsDB
     *            measurementsDB db singleton.
     */
    public void setMeasurementsDB(PersistencyInterface measurementsDB, DataKeeper dbKeeper) {
        // Stores the DB and keeper before attempting init, so init can pass dbKeeper on to the
        // blocks. The PueCef, renewable-energy and utilization helpers are rebuilt on every call,
        // even when init already ran.
        this.measurementsDB = measurementsDB;
        this.dbKeeper = dbKeeper;        
        if (!isInitFinished)
            init(dbKeeper);
        this.pueCefHelper = new PueCefHelper(this.measurementsDB);
        this.renewableEnergyHelper = new RenewableEnergyHelper(this.measurementsDB);
        this.utilizationHelper = new EntityDeviceUtilizationHelper(this.measurementsDB);
    }

    public AllDcControlInterface getDcControl() {
        return this.dcControl;
    }
    
    /**
     * Store Node raw datas in the specific handleblock.
     * 
     * @param time
     *            time stamp of sampling (for the whole sampling loop).
     * @param measurementsData
     *            measurements data to store.
     * @param type
     *            measurement type.
     * @throws DcmDataAccessException
     *             data access exception for target node not exist in DC.
     */
    public void storeNodeRawDatas(Date time, Collection<MeasurementData> measurementsData, MeasurementType type) throws DcmDataAccessException {
        // Splits one sampling loop's readings into three tables keyed by entity id, then hands
        // them to the helper as SharedData stamped with copies of time. A later reading for the
        // same entity id overwrites the earlier one in its table, and an empty collection still
        // stores empty tables.
        DataLogic.logger.trace("RawDataManager.storeNodeRawDatas() size=" + measurementsData.size());
        // General, IT-equipment and instantaneous tables. dispatchNodeMeasurementData decides
        // which table each reading enters, and one reading may enter two.
        Hashtable<Integer, EntityMeasurementData> rawDataCopy = new Hashtable<Integer, EntityMeasurementData>();
        Hashtable<Integer, EntityMeasurementData> rawITEquipmentDataCopy = new Hashtable<Integer, EntityMeasurementData>();
        Hashtable<Integer, EntityMeasurementData> rawInsDataCopy = new Hashtable<Integer, EntityMeasurementData>();

        MeasurementData tmp = null;
        for (MeasurementData mData : measurementsData) {
            // The first element is kept only for the trace message after the loop.
            if (tmp == null)
                tmp = mData;
            dispatchNodeMeasurementData(rawDataCopy, rawInsDataCopy, rawITEquipmentDataCopy, mData);
        }
        DataLogic.logger.trace("RawDataManager.storeNodeRawDatas() first=" + tmp);

        // Each SharedData gets its own clone of time, so the caller's Date object is not handed to
        // the blocks.
        SharedData data = new SharedData((Date) time.clone(), rawDataCopy);
        SharedData dataIns = new SharedData((Date) time.clone(), rawInsDataCopy);
        SharedData dataIT = new SharedData((Date) time.clone(), rawITEquipmentDataCopy);
        // POWER stores the general table under POWER and the instantaneous one under INS_POWER,
        // and drops the IT table. IT_EQP_PWR stores only the IT table, and any other type stores
        // only the general table. Example: with type THERMAL, readings classified as instantaneous
        // end up in no stored table.
        switch (type) {
        case POWER:
            helper.storeNodeRawData(type, data);
            helper.storeNodeRawData(MeasurementType.INS_POWER, dataIns);
            break;
        case IT_EQP_PWR:
        	helper.storeNodeRawData(MeasurementType.IT_EQP_PWR, dataIT);
        	break;
        default:
            helper.storeNodeRawData(type, data);
            break;
        }
    }
    /**
     * Classifies a reading by the first flag test it passes, in the order written, and wraps it in
     * the matching EntityMeasurementData subtype. Instantaneous readings go to both the
     * instantaneous and IT tables, readings matching no flag go to both the general and IT tables,
     * and each other class goes only to the general table.
     */
    private void dispatchNodeMeasurementData(Hashtable<Integer, EntityMeasurementData> rawDataCopy, Hashtable<Integer, EntityMeasurementData> rawInsDataCopy, Hashtable<Integer, EntityMeasurementData> rawITEquipmentDataCopy, MeasurementData mData) {
        // Tested first, so a reading flagged instantaneous is never classified by the later flags
        // even if they are also set.
        if (mData.isInstantaneous()) {
            rawInsDataCopy.put(mData.getEntityId(), new EntityNodeMeasurementData(mData));
            rawITEquipmentDataCopy.put(mData.getEntityId(), new EntityNodeMeasurementData(mData));
        } else if (mData.isDynamicCUPSData()) {
        	rawDataCopy.put(mData.getEntityId(), new EntityNodeCupsMeasurementData(mData));
        } else if (mData.isOutletThermalData()) {
    		rawDataCopy.put(mData.getEntityId(), new EntityOutletThermalMeasurementData(mData));
    	} else if (mData.isSensorData()) {
            rawDataCopy.put(mData.getEntityId(), new EntitySensorMeasurementData(mData));
        } else if (mData.isLongData()) {
            rawDataCopy.put(mData.getEntityId(), new EntityNodeLongMeasurementData(mData));
        } else if (mData.isTempHealthSensorData()) {
            rawDataCopy.put(mData.getEntityId(), new EntityTemperatureHealthSensorMeasurementData(mData));
        } else if (mData.isFanFailureData()) {
        	rawDataCopy.put(mData.getEntityId(), new EntityFanFailureMeasurementData(mData));
        } else if (mData.isHypervisorData()) {
            rawDataCopy.put(mData.getEntityId(), new EntityHypervisorMeasurementData(mData));
        } else if (mData.isHealthData()) {
            rawDataCopy.put(mData.getEntityId(), new EntityHealthMeasurementData(mData));
        } else if (mData.isTelemetryData()) {
        	rawDataCopy.put(mData.getEntityId(), new EntityTelemetryMeasurementData(mData));
        } else if (mData.isInventoryInformationData()) {
            rawDataCopy.put(mData.getEntityId(), new EntityInventoryInformationMeasurementData(mData));
        } else if (mData.isPortStatusData()) {
            rawDataCopy.put(mData.getEntityId(), new EntityPortStatusMeasurementData(mData));
        } else if (mData.isContactSensorData()) {
        	rawDataCopy.put(mData.getEntityId(), new EntityContactSensorStatusMeasurementData(mData));
        } else if (mData.isPccData()) {
            rawDataCopy.put(mData.getEntityId(), new EntityCPUTelemetryMeasurementData(mData));
        } else if (mData.isLogEntryData()) {
        	rawDataCopy.put(mData.getEntityId(), new EntitySELMeasurementData(mData));
		} else {
            // Fallback wrapper, built twice so the general and IT tables each hold their own
            // object.
            rawDataCopy.put(mData.getEntityId(), new EntityNodeMeasurementData(mData));
            rawITEquipmentDataCopy.put(mData.getEntityId(), new EntityNodeMeasurementData(mData));
         }
    }
    /**
     * Store group raw datas in the specific handleblock.
     * 
     * @param time
     *            time stamp of sampling (for the whole sampling loop).
     * @param measurementsData
     *            measurements data to store.
     * @param type
     *            measurement type.
     * @param dsType
     *            data source type.
     * @param fromNodeInsRaw
     *            does it store data from node instant data.
     */
    public void storeGroupRawDatas(Date time, Collection<Object> measurementsData, MeasurementType type, RawDataHandleBlock.DataSourceType dsType, boolean fromNodeInsRaw) {
        // Accepts a mixed collection. GroupMeasurementData is converted by transforMeasurementData
        // and skipped when that yields null, EntityMeasurementData is stored as its clone, and
        // objects of any other class are ignored. The table, keyed by entity id with later entries
        // overwriting earlier ones, goes to the helper with a cloned time and dsType.
        DataLogic.logger.trace("RawDataManager.storeGroupRawDatas() begin and size=" + measurementsData.size());
        Hashtable<Integer, EntityMeasurementData> rawDataCopy = new Hashtable<Integer, EntityMeasurementData>();
        EntityMeasurementData data;

        Object tmp = null;
        for (Object mData : measurementsData) {
            if (tmp == null)
                tmp = mData;
            if (mData instanceof GroupMeasurementData) {
               data = transforMeasurementData(type, rawDataCopy, mData);
               if ( data == null)
                   continue;           
               rawDataCopy.put(data.getEntityId(),data);
            } else if ( mData instanceof EntityMeasurementData ) {
                EntityMeasurementData entityData = (EntityMeasurementData) mData;
                rawDataCopy.put(entityData.getEntityId(),entityData.clone());
            }
        }

        SharedData sharedData = new SharedData((Date) time.clone(), rawDataCopy);
        // Data derived from node instantaneous readings is filed as INS_POWER whatever its own
        // type, except POWER, which is dropped; only data not so derived keeps its type.
        if (type == MeasurementType.POWER && fromNodeInsRaw) {
            // group power data from node instant data is not stored
        } else if (fromNodeInsRaw)
            helper.storeGroupRawData(MeasurementType.INS_POWER, sharedData, dsType);
        else
            helper.storeGroupRawData(type, sharedData, dsType);
        DataLogic.logger.trace("RawDataManager.storeGroupRawDatas() end and first=" + tmp + ";soure="+dsType);

    }

    /**
     * Converts one group reading into the stored subtype for type. It returns null for an id of
     * -1, for an entity dcControl no longer knows, and for any type outside the power family,
     * THERMAL and OUTLET_THERMAL.
     */
    private EntityMeasurementData transforMeasurementData(MeasurementType type,
            Hashtable<Integer, EntityMeasurementData> rawDataCopy, Object mData) {
        GroupMeasurementData data = (GroupMeasurementData) mData;
        
        if (data.getEntityId()== -1) // ignore data without a valid entity id
            return null;
        Entity group;
        try {
            // The lookup doubles as an existence check: the entity itself is needed only for
            // THERMAL, yet a missing entity drops the reading for every type.
            group = dcControl.getEntity(data.getEntityId());
        } catch (DcmIllegalIdException e) {// in case entity is deleted during this process
            DataLogic.logger.debug("entity has been removed: " + data.getEntityId());
            return null;
        }

        switch (type) {
            case POWER:
            case IT_EQP_PWR:
            case INS_POWER:
            case ESTIMATED_PWR:
                return new EntityGroupPowerMeasurementData(data);
            case THERMAL:
                // Thermal group data also carries the group's current count of NODE sub-entities,
                // read at store time.
                int nodeCount = group.getNumberOfSubEntities(EntityType.NODE);
                return new EntityGroupThermalMeasurementData(data, nodeCount);
            case OUTLET_THERMAL:
                return new EntityOutletThermalMeasurementData(data);
            default:
                return null;
        }
    }

    
    /**
     * Handles GROUP_INLET_THERMAL_SPAN_VALUE here and passes every other value type to
     * getEventRawData. For that value type a node yields value 0 at the current time, while a
     * group merges the ABSOLUTE_AVERAGE thermal readings of its NODE sub-members through
     * DataLogicUtil.
     */
    public PtData getEventMemoryRawData(int entityId, MeasurementType type, DatalogicConstants.ValueType valueType,
    		boolean requireSubMemberMaxInlet) {
        if (entityId == -1) // ignore data without a valid entity id
            return null;
        PtData data = null;
        if ( valueType == DatalogicConstants.ValueType.GROUP_INLET_THERMAL_SPAN_VALUE) {
            Entity entity = dcControl.getEntity(entityId);
            if ( entity.isNode() )
                data = new PtData(entityId, new Date(), 0);
            else {
                int queriedNodes[] = dcControl.getSubMembers(entityId, EntityType.NODE);
                // Every sub-member must still resolve; one that getEntity returns as null aborts
                // the query with null rather than a partial span.
                if ( queriedNodes != null) {
                    for (int id : queriedNodes) {
                        Entity nodeEntity = dcControl.getEntity(id);
                        if ( nodeEntity == null)
                            return null;
                    }
                }
                // Sub-nodes with no buffered thermal data are left out of the list that is merged.
                List<PtData> tmpDataArray = getAllEventRawData(queriedNodes, MeasurementType.THERMAL,
                        DatalogicConstants.ValueType.ABSOLUTE_AVERAGE);
                data = DataLogicUtil.mergeGroupInletThermalSpanValueAtOneTime(entityId, new Date(), tmpDataArray);
            } 
        }
        else
            data = getEventRawData(entityId, type, valueType, requireSubMemberMaxInlet);
        return data;
    }
    
    /**
     * Collects readings for each id in array order, skipping ids for which getEventRawData returns
     * null, so the list can be shorter than the array. requireSubMemberMaxInlet is false here, so
     * each entry is a plain PtData.
     */
    private List<PtData> getAllEventRawData(int[] queriedNodes, MeasurementType type, DatalogicConstants.ValueType valueType) {
        List<PtData> dataArray = new ArrayList<PtData>();
            
        for (int entityId : queriedNodes) {
            PtData tmp = getEventRawData(entityId, type, valueType, false);
            if ( tmp != null )
                dataArray.add(tmp);
        }
        return dataArray;
    }
    /**
     * return latest measurement date for given node/group entity.
     * 
     * @param entityId
     *            entity ID whose date is required.
     * @param type
     *            measurement type indicating whether it's power/thermal data
     * @param valueType
     *            value type indicating whether it's now/minimum/maximum/average data.
     * @return latest measurement date and correlated value
     */
    public PtData getEventRawData(int entityId, MeasurementType type, DatalogicConstants.ValueType valueType, boolean requireSubMemberMaxInlet) {
        // An unknown id returns null instead of throwing. The entity is used later only for
        // AVGOF_SUMOF_AVERAGE_CAP, where nodes and groups read different sums.
        Entity entity = null;
		try {
			entity = dcControl.getEntity(entityId);
		} catch (DcmIllegalIdException illegalIdException) {
			return null;
		}
        
        RawDataHandleBlock rawDataHandleBlock = null;
        // Only these five types resolve to a block; any other type returns null just below.
        switch (type) {
        case POWER:
        case IT_EQP_PWR:
        case THERMAL:
        case SENSOR:
        case HYPERVISOR_STATUS:

            rawDataHandleBlock = helper.getDataHandleBlock(type, true);
            break;
        // other measurement types have no data here
        default:
            break;
        }
        
        if (rawDataHandleBlock == null)
        	return null;

        // Two views of the same entity: tmp is the data for the requested value type,
        // latestSampleData comes from the latest sample cycle. Averages prefer tmp and fall back
        // to latestSampleData, while minimum, maximum and derated values come from
        // latestSampleData alone.
        EntityMeasurementData tmp = rawDataHandleBlock.getEntityData(entityId, valueType);
        EntityMeasurementData latestSampleData = rawDataHandleBlock.getLatestSampleCycleEntityData(entityId);
        // For these types the requested-value data stands in for the latest-cycle data, so a
        // sensor query is answered from tmp.
        if (type == MeasurementType.SENSOR || type == MeasurementType.INVENTORY
                || type == MeasurementType.PORT_STATUS || type == MeasurementType.CONTACT_SENSOR) {
            latestSampleData = tmp; // make up stale datas for sensor
        }
            
        // Without latest-cycle data, or for the types above without requested-value data, there is
        // no answer.
        if (latestSampleData == null) {
            return null;
        }
        PtData ret = null;
        
        // Only a request on a NodeThermalRawDataHandleBlock that asks for sub-member max inlet
        // gets a ThermalMaxInletData; latestSampleData is then cast to
        // EntityGroupThermalMeasurementData to copy its max-inlet sub-entity ids.
        if ( requireSubMemberMaxInlet && rawDataHandleBlock instanceof NodeThermalRawDataHandleBlock) {
            ret = new ThermalMaxInletData();
            ((ThermalMaxInletData)ret).setMaxInletEntities(((EntityGroupThermalMeasurementData) latestSampleData).getSubEntitiesMaxInletIds());
        } else {
            ret = new PtData();
        }
        // Value types not listed in the switch leave value at 0.
        int value = 0;
        switch (valueType) {
        case ABSOLUTE_MINIMUM:
            value = latestSampleData.getMinValueNodes();
            break;
        case ABSOLUTE_MAXIMUM:
            value = latestSampleData.getMaxValueNodes();
            break;
        case ABSOLUTE_AVERAGE:
            // Example: tmp average 0 and not estimated, latest-cycle average 250, gives 250; if
            // the latest cycle is estimated the result is -1. An estimated tmp is treated like a 0
            // average and skipped.
            value = tmp.isEstimated() ? 0 : tmp.getAvgValueNodes();
            if (value == 0) { // use old flawed data in a cycle
                value = latestSampleData.isEstimated() ? -1 : latestSampleData.getAvgValueNodes();
            }
            break;
        case MINOF_SUMOF_MINIMUM:
            value = latestSampleData.getMinofSumofMinimum();
            break;
        case MAXOF_SUMOF_MAXIMUM:
            value = latestSampleData.getMaxofSumofMaximum();
            break;
        case AVGOF_SUMOF_AVERAGE:
            value = tmp.isEstimated() ? 0 : tmp.getAvgofSumofAverage();
            if (value == 0) { // use old flawed data in a cycle
                value = latestSampleData.isEstimated() ? -1 : latestSampleData.getAvgofSumofAverage();
            }
            break;
        case MINOF_SUMOF_AVERAGE:
            // Minimum and maximum of the averaged sums read only the latest cycle and report -1
            // when it is estimated.
            value = latestSampleData.isEstimated() ? -1 : latestSampleData.getMinofSumofAverage();
            break;
        case MAXOF_SUMOF_AVERAGE:
        	value = latestSampleData.isEstimated() ? -1 : latestSampleData.getMaxofSumofAverage();
        	break;
        case GROUP_DERATED_POWER:
            value = latestSampleData.getDeratedGroupPower();
            break;
        case AVGOF_SUMOF_AVERAGE_CAP:
            
            // Nodes use the plain average of sums, groups the capped variant. Both follow the same
            // tmp-then-latest fallback as ABSOLUTE_AVERAGE.
            if (entity.getEntityType() == EntityType.NODE) {                
                value = tmp.isEstimated() ? 0 : tmp.getAvgofSumofAverage();
                if (value == 0) { // use old flawed data in a cycle
                    value = latestSampleData.isEstimated() ? -1 : latestSampleData.getAvgofSumofAverage();
                }
                break;
            } else {
                value = tmp.isEstimated() ? 0 : tmp.getAvgofSumofAverageCap();
                if (value == 0) { // use old flawed data in a cycle
                    value = latestSampleData.isEstimated() ? -1 : latestSampleData.getAvgofSumofAverageCap();
                }
                break;
            }
            
            
        case MAXOF_CPU_GROUP:
            // The sensor cases cast tmp to EntitySensorMeasurementData and reduce one sensor array
            // with maxInSensorGroup or minInSensorGroup. isMarginSensor chooses the invalid marker
            // and the fallback for the margin variants.
            value = maxInSensorGroup(((EntitySensorMeasurementData) tmp).getCpuTempSensorData(), isMarginSensor(valueType));
            break;
        case MAXOF_MEMORY_GROUP:
            value = maxInSensorGroup(((EntitySensorMeasurementData) tmp).getMemTempSensorData(), isMarginSensor(valueType));
            break;
        case MAXOF_PCH_GROUP:
            value = maxInSensorGroup(((EntitySensorMeasurementData) tmp).getPchTempSensorData(), isMarginSensor(valueType));
            break;
        case MAXOF_IOH_GROUP:
            value = maxInSensorGroup(((EntitySensorMeasurementData) tmp).getIohTempSensorData(), isMarginSensor(valueType));
            break;
        case MAXOF_OUTLET_GROUP:
            value = maxInSensorGroup(((EntitySensorMeasurementData) tmp).getOutletTempSensorData(), isMarginSensor(valueType));
            break;
        case MINOF_CPU_GROUP:
            value = minInSensorGroup(((EntitySensorMeasurementData) tmp).getCpuTempSensorData(), isMarginSensor(valueType));
            break;
        case MINOF_MEMORY_GROUP:
            value = minInSensorGroup(((EntitySensorMeasurementData) tmp).getMemTempSensorData(), isMarginSensor(valueType));
            break;
        case MINOF_PCH_GROUP:
            value = minInSensorGroup(((EntitySensorMeasurementData) tmp).getPchTempSensorData(), isMarginSensor(valueType));
            break;
        case MINOF_IOH_GROUP:
            value = minInSensorGroup(((EntitySensorMeasurementData) tmp).getIohTempSensorData(), isMarginSensor(valueType));
            break;
        case MINOF_OUTLET_GROUP:
            value = minInSensorGroup(((EntitySensorMeasurementData) tmp).getOutletTempSensorData(), isMarginSensor(valueType));
            break;
        case MAXOF_CPU_MARGIN_GROUP:
            value = maxInSensorGroup(((EntitySensorMeasurementData) tmp).getCpuTempMarginSensorData(), isMarginSensor(valueType));
            break;
        case MAXOF_MEMORY_MARGIN_GROUP:
            value = maxInSensorGroup(((EntitySensorMeasurementData) tmp).getMemTempMarginSensorData(), isMarginSensor(valueType));
            break;
        case MAXOF_IOH_MARGIN_GROUP:
            value = maxInSensorGroup(((EntitySensorMeasurementData) tmp).getIohTempMarginSensorData(), isMarginSensor(valueType));
            break;
        case MINOF_CPU_MARGIN_GROUP:
            value = minInSensorGroup(((EntitySensorMeasurementData) tmp).getCpuTempMarginSensorData(), isMarginSensor(valueType));
            break;
        case MINOF_MEMORY_MARGIN_GROUP:
            value = minInSensorGroup(((EntitySensorMeasurementData) tmp).getMemTempMarginSensorData(), isMarginSensor(valueType));
            break;
        case MINOF_IOH_MARGIN_GROUP:
            value = minInSensorGroup(((EntitySensorMeasurementData) tmp).getIohTempMarginSensorData(), isMarginSensor(valueType));
            break;
        }

        // The result gets a fresh Date copied from the latest-cycle data, so changing the returned
        // time does not touch the stored Date object.
        if (latestSampleData.getDate() != null) {
            Date tmpdate = new Date();
            tmpdate.setTime(latestSampleData.getDate().getTime());
            ret.setTime(tmpdate);
        } else
            ret.setTime(null);
        ret.setEntityId(entityId);
        ret.setValue(value);
        return ret;
    }

    /**
     * True only for the six margin group value types. The flag decides which reading counts as
     * invalid and what an empty group returns.
     */
    private boolean isMarginSensor(DatalogicConstants.ValueType valueType) {
        switch (valueType) {
        case MAXOF_CPU_MARGIN_GROUP:
        case MAXOF_MEMORY_MARGIN_GROUP:
        case MAXOF_IOH_MARGIN_GROUP:
        case MINOF_CPU_MARGIN_GROUP:
        case MINOF_MEMORY_MARGIN_GROUP:
        case MINOF_IOH_MARGIN_GROUP:
            return true;
        default:
            return false;
        }
    }

    private static int minInSensorGroup(SensorRawData[] sensorDataGroup, boolean isMarginSensor) {
        // Default is 1 for margin sensors and -1 otherwise, returned for an empty array or when no
        // reading is valid; 1000 starts the search and signals that nothing valid was seen.
        // Example: temperature readings -274, 45, 38 skip -274 and return 38; margin readings 1, 1
        // are both invalid and return 1.
        int min = isMarginSensor ? 1 : -1;
        if (sensorDataGroup.length == 0)
            return min;
        int minReal = 1000;
        for (SensorRawData sensorRaw : sensorDataGroup) {
            int value = sensorRaw.getValue();
            if (isValidSensorData(value, isMarginSensor))
                if (value < minReal)
                    minReal = value;
        }
        if (minReal == 1000)
            return min;
        else
            return minReal;
    }
    private static int maxInSensorGroup(SensorRawData[] sensorDataGroup, boolean isMarginSensor) {
        // Mirror of minInSensorGroup with -1000 as the starting value and the same defaults;
        // temperature readings 45, -274, 52 give 52.
        int max = isMarginSensor ? 1 : -1;
        if (sensorDataGroup.length == 0)
            return max;
        int maxReal = -1000;
        for (SensorRawData sensorRaw : sensorDataGroup) {
            int value = sensorRaw.getValue();
            if (isValidSensorData(value, isMarginSensor))
                if (value > maxReal)
                    maxReal = value;
        }
        if (maxReal == -1000)
            return max;
        else
            return maxReal;
    }

    private static boolean isValidSensorData(int value, boolean isMarginSensor) {
        // Each marker is invalid only for its own kind: 1 passes as a temperature reading and -274
        // passes as a margin reading.
        boolean valid = true;
        if (isMarginSensor) {
            if (value == 1) {
                valid = false; // invalid margin sensor data
            }
        } else if (value == -274) {
            valid = false; // invalid temperature sensor data
        }
        return valid;
    }

    /**
     * get global sample frequency for given type.
     * 
     * @param type
     *            measurement type
     * @return current sample frequency
     */
    public int getCurrentGlobalSampleFrequency(MeasurementType type) {
        // Reads the configuration on every call and falls back to the cached field only when the
        // property is absent, so it reflects a new setting at once, before a ChangeFrequencyTask
        // has copied it into the field that getGlobalSampleFrequency returns. Types in none of the
        // groups return 0.
        int ret = 0;
        ConfigurationReader api = Core.getInstance().getConfigurationReader();
        String prop = null;
        if (type == MeasurementType.POWER || type == MeasurementType.INS_POWER  || type == MeasurementType.CPU_POWER 
        		|| type == MeasurementType.MEM_POWER || type == MeasurementType.MIC_POWER|| type == MeasurementType.DYNAMIC_CUPS_DATA
        		|| type == MeasurementType.ESTIMATED_PWR || type == MeasurementType.IT_EQP_PWR || type == MeasurementType.CPU_UTIL
        		|| type == MeasurementType.DISK_IO || type == MeasurementType.HYPERVISOR_STATUS) {
            ret = powerGlobalSampleFrequency;
            prop = api.getProperty("", InternalProperty.NODE_POWER_SAMPLING_FREQUENCY.toString(), false);
        } else if (type == MeasurementType.THERMAL || type == MeasurementType.OUTLET_THERMAL || type == MeasurementType.AIRFLOW
        		|| type == MeasurementType.SENSOR || type == MeasurementType.HUMIDITY || type == MeasurementType.CONTACT_SENSOR) {
            ret = thermalGlobalSampleFrequency;
            prop = api.getProperty("", InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY.toString(), false);
        } else if (type == MeasurementType.INVENTORY) {
            ret = inventoryGlobalSampleFrequency;
            prop = api.getProperty("", InternalProperty.NODE_INVENTORY_QUERYING_INTERVAL.toString(), false);
        } else if (type == MeasurementType.PORT_STATUS) {
            ret = portStatusGlobalSampleFrequency;
            String powerProp = api.getProperty("", InternalProperty.NODE_POWER_SAMPLING_FREQUENCY.toString(), false);
            String healthProp = api.getProperty("", InternalProperty.NODE_HEALTH_SAMPLING_FREQUENCY.toString(), false);
            // PORT_STATUS uses the smaller of the power and health properties; power "60" and
            // health "300" give 60. Without a health property the cached field is used, even when
            // power is set.
            if (healthProp != null)
                prop = powerProp != null && Integer.parseInt(powerProp) < Integer.parseInt(healthProp) ?  powerProp : healthProp;
        } else if (type == MeasurementType.CPU_TELEMETRY) {
        	ret = cpuTelemetryGlobalSampleFrequency;
        	prop = api.getProperty("", InternalProperty.NODE_CPU_TELEMETRY_SAMPLING_FREQUENCY.toString(), false);
        }
        if (prop != null)
            ret = Integer.parseInt(prop);
        return ret;
    }
    /**
     * Returns cached fields only, which change at init and when a ChangeFrequencyTask runs. Types
     * outside the listed groups, HYPERVISOR_STATUS and CPU_TELEMETRY among them, return 0.
     */
    public int getGlobalSampleFrequency(MeasurementType type) {
        int ret = 0;
        if (type == MeasurementType.POWER || type == MeasurementType.INS_POWER  || type == MeasurementType.CPU_POWER 
        		|| type == MeasurementType.MEM_POWER || type == MeasurementType.MIC_POWER || type == MeasurementType.DYNAMIC_CUPS_DATA 
        		|| type == MeasurementType.ESTIMATED_PWR || type == MeasurementType.IT_EQP_PWR || type == MeasurementType.CPU_UTIL
        		|| type == MeasurementType.DISK_IO) {
            ret = powerGlobalSampleFrequency;
        } else if (type == MeasurementType.THERMAL || type == MeasurementType.OUTLET_THERMAL || type == MeasurementType.AIRFLOW 
        		|| type == MeasurementType.HUMIDITY || type == MeasurementType.CONTACT_SENSOR || type == MeasurementType.SENSOR) {
            ret = thermalGlobalSampleFrequency;
        } else if (type == MeasurementType.INVENTORY) {
            ret = inventoryGlobalSampleFrequency;
        } else if (type == MeasurementType.PORT_STATUS) {
            ret = portStatusGlobalSampleFrequency;
        }
        return ret;
    }
    
    /**
     * Copies the configured value into the chosen cached field; a missing property leaves it
     * unchanged. ChangeFrequencyTask calls this on the Timer thread.
     */
    public void updateGlobalSampleFrequency(boolean isPower) {
        ConfigurationReader api = Core.getInstance().getConfigurationReader();
        String prop = null;
        if (isPower) {
            prop = api.getProperty("", InternalProperty.NODE_POWER_SAMPLING_FREQUENCY.toString(), false);
            if (prop != null)
                powerGlobalSampleFrequency = Integer.parseInt(prop);
        } else {
            prop = api.getProperty("", InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY.toString(), false);
            if (prop != null)
                thermalGlobalSampleFrequency = Integer.parseInt(prop);
        }

    }

    /**
     * Returns the tracker's newest global flush entry for type, whose set time may lie ahead of
     * now.
     */
    public FrequncyData getCurrentGlobalFlushDBFrequencyData(MeasurementType type) {

        return RawDataFrequencyTracker.getInstance().getLatestGlobalDBFlushFrequency(type);

    }

    /**
     * Unwraps the newest entry's value, so the tracker must hold an entry for type.
     */
    public int getCurrentGlobalFlushDBFrequency(MeasurementType type) {

        return getCurrentGlobalFlushDBFrequencyData(type).getFreqeuncyValue();

    }

    /**
     * Cached granularity, not the tracker entry; these fields change at init and through
     * setGlobalFlushDBFrequency. The power group includes HYPERVISOR_STATUS, the thermal group
     * includes HUMIDITY and INVENTORY, and other types return 0.
     */
    public int getGlobalFlushDBFrequency(MeasurementType type) {
        int ret = 0;
        if (type == MeasurementType.POWER || type == MeasurementType.INS_POWER  || type == MeasurementType.CPU_POWER 
        		|| type == MeasurementType.MEM_POWER || type == MeasurementType.MIC_POWER|| type == MeasurementType.DYNAMIC_CUPS_DATA
        		|| type == MeasurementType.ESTIMATED_PWR || type == MeasurementType.IT_EQP_PWR || type == MeasurementType.CPU_UTIL
        		|| type == MeasurementType.DISK_IO || type == MeasurementType.HYPERVISOR_STATUS) {
            ret = powerGlobalFlushDBFrequency;            
        } else if (type == MeasurementType.THERMAL || type == MeasurementType.OUTLET_THERMAL|| type == MeasurementType.AIRFLOW
        		|| type == MeasurementType.SENSOR || type == MeasurementType.HUMIDITY || type == MeasurementType.INVENTORY) {
            ret = thermalGlobalFlushDBFrequency;
        } 
        return ret;
    }

    /**
     * Updates the cached granularity for the power or thermal group; types in neither group,
     * HYPERVISOR_STATUS and HUMIDITY among them, change nothing.
     */
    public void setGlobalFlushDBFrequency(MeasurementType measurementType, int curGlobalFlushDBFreq) {
        if (measurementType == MeasurementType.POWER || measurementType == MeasurementType.INS_POWER  || measurementType == MeasurementType.CPU_POWER 
        		|| measurementType == MeasurementType.MEM_POWER || measurementType == MeasurementType.MIC_POWER|| measurementType == MeasurementType.DYNAMIC_CUPS_DATA
        		|| measurementType == MeasurementType.ESTIMATED_PWR || measurementType == MeasurementType.IT_EQP_PWR 
        				|| measurementType == MeasurementType.CPU_UTIL || measurementType == MeasurementType.DISK_IO) {
            powerGlobalFlushDBFrequency = curGlobalFlushDBFreq;            
        } else if (measurementType == MeasurementType.THERMAL || measurementType == MeasurementType.OUTLET_THERMAL || measurementType == MeasurementType.AIRFLOW
        		|| measurementType == MeasurementType.SENSOR || measurementType == MeasurementType.INVENTORY) {
            thermalGlobalFlushDBFrequency = curGlobalFlushDBFreq;
        } 
    }

    /**
     * A positive freq schedules a ChangeFrequencyTask at an aligned start and records it as the
     * pending change. Zero or less cancels every queued task of that kind and clears the pending
     * state, leaving the cached frequency as it is.
     */
    private void processFrequencyChange(boolean isPower, int freq) {
        ChangeFrequencyTask frequencyTask = null;
        if (freq > 0) {
            String monitoringImmediate = Core.getInstance().getConfigurationReader()
                    .getProperty(null, InternalProperty.MONITORING_IMMEDIATE.toString(), true);
            Date startTime = null;
            int boundary = 0;

            // With MONITORING_IMMEDIATE set to false the change waits for an INTERVAL_1800S
            // boundary; otherwise it aligns to the new frequency itself.
            if (monitoringImmediate.equalsIgnoreCase("false")) {
                boundary = SamplingFrequency.INTERVAL_1800S.getValue();
            } else {
                boundary = freq;
            }
            
            // The boundary may be widened when a DB flush change is still ahead; freq 300 with
            // boundary 300 becomes 1800 when the tracker's newest entry is set in the future and
            // 300 exceeds the cached granularity.
            if (isPower) {
                boundary = getInstance().calculateSamplingTaskBoundary(MeasurementType.POWER, freq, boundary);
            } else {
                boundary = getInstance().calculateSamplingTaskBoundary(MeasurementType.THERMAL, freq, boundary);
            }
            // Five seconds past the next boundary mark; boundary 60 at 1000 s gives 1025 s.
            startTime = calculateTaskStart(boundary, 5);

            frequencyTask = new ChangeFrequencyTask(isPower);

            // The pending fields let processDBFrequencyChange move this task if granularity
            // changes before it fires. A task already queued for the same start is cancelled; one
            // queued for a different start stays scheduled and also runs.
            if (isPower) {
                pendingPowerFreq = freq;
                pendingPowerFreqTaskStartTime = startTime;
                pendingPowerBoundary = boundary;
                synchronized (powerFreqChangeTaskList) {
                    if (powerFreqChangeTaskList.containsKey(startTime)) {
                        powerFreqChangeTaskList.get(startTime).cancel();
                    }
                    powerFreqChangeTaskList.put(startTime, frequencyTask);
                }
            } else {
                pendingThermalFreq = freq;
                pendingThermalFreqTaskStartTime = startTime;
                pendingThermalBoundary = boundary;
                synchronized (thermalFreqChangeTaskList) {
                    if (thermalFreqChangeTaskList.containsKey(startTime)) {
                        thermalFreqChangeTaskList.get(startTime).cancel();
                    }
                    thermalFreqChangeTaskList.put(startTime, frequencyTask);
                }
            }

            // Scheduled after the lock is released; the Timer runs the task on its own thread at
            // startTime.
            frequencyTimer.schedule(frequencyTask, startTime);
            DataLogic.logger.trace("Is Power(" + isPower + ") sampling frequency will change to " + freq + " at "
                    + startTime);
        } else {
            if (isPower) {
                synchronized (powerFreqChangeTaskList) {
                    for (ChangeFrequencyTask task : powerFreqChangeTaskList.values()) {
                        task.cancel();
                    }
                    powerFreqChangeTaskList.clear();
                }

                pendingPowerFreq = -1;
                pendingPowerFreqTaskStartTime = null;
                pendingPowerBoundary = -1;

            } else {
                synchronized (thermalFreqChangeTaskList) {
                    for (ChangeFrequencyTask task : thermalFreqChangeTaskList.values()) {
                        task.cancel();
                    }
                    thermalFreqChangeTaskList.clear();
                }
                pendingThermalFreq = -1;
                pendingThermalFreqTaskStartTime = null;
                pendingThermalBoundary = -1;
            }
        }
    }

    /**
     * Moves a still-future pending sampling change to the boundary recomputed with the new
     * granularity. Nothing happens when no change is pending, when its start has passed, or when
     * the recomputed boundary equals the pending one.
     */
    private void processDBFrequencyChange(boolean isPower, int dbFreq) {
        Date now = new Date();
        if (isPower) {
            if (pendingPowerFreqTaskStartTime != null && pendingPowerFreq != -1 && pendingPowerFreqTaskStartTime.after(now)) {
               // Example: pending freq 300, cached granularity 180 and new dbFreq 600 give
               // max(180, 1800, 600) = 1800; with a pending boundary of 300 the task is
               // rescheduled to the next 1800 s mark plus 5 s.
               int newBoundary = reCalculateSamplingTaskBoundary(MeasurementType.POWER,
                        pendingPowerFreq,pendingPowerBoundary, dbFreq);
                if (newBoundary != pendingPowerBoundary) {
                    Date startTime = calculateTaskStart(newBoundary, 5);

                    pendingPowerBoundary = newBoundary;
                    ChangeFrequencyTask frequencyTask = new ChangeFrequencyTask(isPower);

                    // The task at the old start is cancelled and the new one entered under its own
                    // start time, both under the map lock.
                    synchronized (powerFreqChangeTaskList) {
                        if (powerFreqChangeTaskList.containsKey(pendingPowerFreqTaskStartTime)) {
                            powerFreqChangeTaskList.get(pendingPowerFreqTaskStartTime).cancel();
                            DataLogic.logger.trace("configuration of power sampling frequency " + pendingPowerFreq
                                    + " at " + pendingPowerFreqTaskStartTime + " is cancelled");
                        }

                        powerFreqChangeTaskList.put(startTime, frequencyTask);
                        DataLogic.logger.trace("configuration of power sampling frequency will change to "
                                + pendingPowerFreq + " at " + startTime);
                    }
                    // The new start becomes the pending start, so a further granularity change
                    // reschedules this task instead of the cancelled one.
                    pendingPowerFreqTaskStartTime = startTime;
                    frequencyTimer.schedule(frequencyTask, startTime);
                }
            }

        } else {
            // Thermal counterpart of the power branch, using the pending thermal fields, the
            // THERMAL group and thermalFreqChangeTaskList.
            if (pendingThermalFreqTaskStartTime != null && pendingThermalFreq != -1 &&  pendingThermalFreqTaskStartTime.after(now)) {
                int newBoundary = reCalculateSamplingTaskBoundary(MeasurementType.THERMAL,
                 pendingThermalFreq,pendingThermalBoundary,  dbFreq);
                 if (newBoundary != pendingThermalBoundary) {
                     Date startTime = calculateTaskStart(newBoundary, 5);

                     pendingThermalBoundary = newBoundary;
                     ChangeFrequencyTask frequencyTask = new ChangeFrequencyTask(isPower);
                     synchronized (thermalFreqChangeTaskList) {
                         if (thermalFreqChangeTaskList.containsKey(pendingThermalFreqTaskStartTime)) {
                             thermalFreqChangeTaskList.get(pendingThermalFreqTaskStartTime).cancel();
                             DataLogic.logger.trace("configuration of thermal sampling frequency " + pendingThermalFreq
                                     + " at " + pendingThermalFreqTaskStartTime + " is cancelled");
                         }

                         thermalFreqChangeTaskList.put(startTime, frequencyTask);
                         DataLogic.logger.trace("configuration of thermal sampling frequency will change to "
                                 + pendingThermalFreq + " at " + startTime);
                     }
                     pendingThermalFreqTaskStartTime = startTime;
                     frequencyTimer.schedule(frequencyTask, startTime);
                 }
             }
        }
    }

    /**
     * Receives the events registered in init. Configuration events are acted on only when their
     * domain is null, and of the hierarchy notifications only REMOVE_STARTED has an effect.
     */
    public void execute(Event event) {
        if (event instanceof ConfigurationChangeEvent) {
            ConfigurationChangeEvent e = (ConfigurationChangeEvent) event;
            if (null == e.getDomain()) {
                // Changed values are read back from the props module configuration, not from the
                // event itself.
                PropertiesModuleConfiguration propsConfig = (PropertiesModuleConfiguration) Core.getInstance()
                        .getConfigurationManager().getModuleConfiguration("props");

                // Power and thermal granularity are each handled when changed. The DB frequency
                // is recorded before the sampling-frequency changes
                // below, so their boundary calculation sees the new pending flush change.
                if (e.getChangedProperties().contains(InternalProperty.NODE_POWER_MEASUREMENT_GRANULARITY.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.NODE_POWER_MEASUREMENT_GRANULARITY);
                    // The granularity value must parse as an integer. It is dated ahead in the
                    // tracker first, then any pending sampling task is moved.
                    int curGlobalDBFreq = Integer.parseInt(prop);
                    recordCurGlobalDBFrequecy(curGlobalDBFreq, MeasurementType.POWER);
                    processDBFrequencyChange(true, curGlobalDBFreq);
                }
                if (e.getChangedProperties()
                        .contains(InternalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY);
                    int curGlobalDBFreq = Integer.parseInt(prop);
                    recordCurGlobalDBFrequecy(curGlobalDBFreq, MeasurementType.THERMAL);
                    processDBFrequencyChange(false, curGlobalDBFreq);
                }
                // A missing property after a change is skipped; a present one is passed on even if
                // zero or negative, which cancels pending tasks.
                if (e.getChangedProperties().contains(InternalProperty.NODE_POWER_SAMPLING_FREQUENCY.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.NODE_POWER_SAMPLING_FREQUENCY);
                    if (prop != null) {
                        processFrequencyChange(true, Integer.parseInt(prop));
                    }
                }
                if (e.getChangedProperties().contains(InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY);
                    if (prop != null) {
                        processFrequencyChange(false, Integer.parseInt(prop));
                    }
                }
                
                // Passed to a static setter of NodeInventoryDataHandleBlock rather than to a block
                // instance.
                if (e.getChangedProperties().contains(InternalProperty.ASSET_CHANGE_WHEN_POWER_OFF.toString())) {
                    String prop = propsConfig.getProperty(InternalProperty.ASSET_CHANGE_WHEN_POWER_OFF);
                    if (prop != null) {
                        NodeInventoryDataHandleBlock.setCheckAssetChangeWhenPowerOff(Boolean.parseBoolean(prop));
                    }
                }
            }
        } else if (event instanceof DcHierarchyChangeEvent) {
            DcHierarchyChangeEvent e = (DcHierarchyChangeEvent) event;
            Entity updatedEntity = e.getUpdatedEntity();
            switch (e.getHierarchyChangeNotificationType()) {
                case REMOVE_STARTED:
                    // Data is deleted at REMOVE_STARTED; other notification types leave buffered
                    // data in place.
                    deleteEntityData(updatedEntity.getId());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Dates the new granularity at the next multiple of the largest of the cached value, the new
     * value and 1800 seconds, and writes it to the tracker; a write failure is only logged.
     * Example: cached 180 and new 300 give boundary 1800, so at 10000 s the take-effect time is
     * 10000 - 1000 + 1800 = 10800 s. The cached field is not changed here.
     */
    public void recordCurGlobalDBFrequecy(int curGlobalDBFreq, MeasurementType type) {
        int oldGlobalDBFreq = this.getInstance().getGlobalFlushDBFrequency(type);
        int takeEffectBoundary = Math.max(oldGlobalDBFreq, Math.max(1800, curGlobalDBFreq));

        long takeEffectTime = System.currentTimeMillis() / 1000;
        takeEffectTime -= takeEffectTime % takeEffectBoundary;
        takeEffectTime += takeEffectBoundary;
        Date curDBFreqTakeEffectDate = new Date(takeEffectTime * 1000);

        FrequncyData fdata = new FrequncyData(-1, curGlobalDBFreq, curDBFreqTakeEffectDate);
        try {
            RawDataFrequencyTracker.getInstance().changeEntityFrequency(fdata, type);
        } catch (DcmDataAccessException ex) {
            DataLogic.logger.error("exception=" + ex);
        }
    }
    
    /**
     * Delegates to the helper, which holds the handle blocks and their per-entity data.
     */
    public void deleteEntityData(int entityId) {
        helper.deleteEntityData(entityId);
    }

    /****************** NODE APIs ****************************/

    public int getActiveIdlePower(int entityId) throws DcmDataAccessException {
        // Nodes with INSTANT_POWER capability are served by the NODE_INS_POWER block, all others
        // by NODE_POWER.
        Entity entity = dcControl.getEntity(entityId);
        NodeCapabilities caps = entity.getEntityCapabilities();
        if (caps.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER)) {
            return ((NodePowerInsDataHandleBlock) helper
                    .getDataHandleBlock(MeasurementHandleBlock.NODE_INS_POWER)).getActiveIdlePower(entityId);
        } else {
            return ((NodePowerRawDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_POWER))
                    .getActiveIdlePower(entityId);
        }
    }

    /**
     * Resets the same block that getActiveIdlePower would read for this entity.
     */
    public void resetActiveIdlePower(int entityId) throws DcmDataAccessException {
        Entity entity = dcControl.getEntity(entityId);
        NodeCapabilities caps = entity.getEntityCapabilities();
        if (caps.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER)) {
            ((NodePowerInsDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_INS_POWER))
                    .resetActiveIdlePower(entityId);
        } else {
            ((NodePowerRawDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_POWER))
                    .resetActiveIdlePower(entityId);
        }
    }

    /**
     * Resets in both blocks without checking capabilities, so each block receives the full id
     * array.
     */
    public void resetAllActiveIdlePower(int[] entityIds) throws DcmDataAccessException {
        ((NodePowerInsDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_INS_POWER))
                .resetAllActiveIdlePower(entityIds);
        ((NodePowerRawDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_POWER))
                .resetAllActiveIdlePower(entityIds);
    }

    /**
     * Observed max power is reset in the NODE_POWER block only.
     */
    public void resetAllObservedMaxPower(int[] entityIds) throws DcmDataAccessException {
        NodePowerRawDataHandleBlock  handleBlock = 
                (NodePowerRawDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_POWER);
        handleBlock.resetAllObservedMaxPower(entityIds);
    }
    /**
     * Average power is reset in NODE_POWER only, including for nodes with INSTANT_POWER.
     */
    public void resetAllAveragePower(int[] entityIds) throws DcmDataAccessException {
    	NodePowerRawDataHandleBlock  handleBlock = 
                (NodePowerRawDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_POWER);
        handleBlock.resetAllAveragePower(entityIds);
    }

    /**
     * Returns the last flushed value for the entity. NETWORK_USED, CUPS and DYNAMIC_CUPS_DATA have
     * no block here, and any exception is swallowed, so null covers no block, no data and failure
     * alike.
     */
    public RawPtData getLatestMeasurementDataFast(int entityId, MeasurementType measurementType, DatalogicConstants.ValueType valueType) {
        try {
            RawDataHandleBlock rawDataHandleBlock = null;
            switch (measurementType) {
            case NETWORK_USED:
            case CUPS:
            case DYNAMIC_CUPS_DATA:
                break;
            default:
                rawDataHandleBlock = helper.getDataHandleBlock(measurementType, true);
                break;
            }
            if (rawDataHandleBlock == null) return null;
            return rawDataHandleBlock.getLastFlushDataForEntity(entityId, measurementType, valueType);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same rules as getLatestMeasurementDataFast, returning the last flush time instead of the
     * value.
     */
    public MeasurementDate getLatestMeasurementDateFast(int entityId, MeasurementType measurementType) {
        try {
            RawDataHandleBlock rawDataHandleBlock = null;
            switch (measurementType) {
                case NETWORK_USED:                
                case CUPS:
                case DYNAMIC_CUPS_DATA:                 
                    break;
                default:
                    rawDataHandleBlock = helper.getDataHandleBlock(measurementType, true);
                    break;
            }
            if (rawDataHandleBlock == null)
                return null;
            return rawDataHandleBlock.getLastFlushTimeForEntity(entityId);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Null or empty ids give null, a type with no block gives an empty list, and any exception
     * gives null. Dates come from the values of the block's Hashtable, so their order need not
     * match entityIds.
     */
    public List<MeasurementDateWithId> getNodeLatestMeasurementDateFast(List<Integer> entityIds, MeasurementType measurementType) {
        try {
            if (entityIds == null || entityIds.size() == 0)
                return null;
            RawDataHandleBlock rawDataHandleBlock = helper.getDataHandleBlock(measurementType, true);
            List<MeasurementDateWithId> dates = new LinkedList<MeasurementDateWithId>();
            if (rawDataHandleBlock != null) {
                Hashtable<Integer, MeasurementDateWithId> memoryDate = rawDataHandleBlock.getLastFlushTimeForEntity(entityIds);
                if (memoryDate != null)
                    dates.addAll(memoryDate.values());
            }          
            return dates;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only THERMAL is answered; isGroup chooses GROUP_THERMAL over NODE_THERMAL, and any other
     * type returns null.
     */
    public MeasurementDate getLatestMeasurementDateFast(MeasurementType measurementType, boolean isGroup) {
        RawDataHandleBlock rawDataHandleBlock = null;
        if (measurementType == MeasurementType.THERMAL) {
            if (!isGroup)
                rawDataHandleBlock = helper.getDataHandleBlock(MeasurementHandleBlock.NODE_THERMAL);
            else
                rawDataHandleBlock = helper.getDataHandleBlock(MeasurementHandleBlock.GROUP_THERMAL);
            return rawDataHandleBlock.getLastMeasurementTime();
        }
        
        return null;
    }

    /**
     * Reads from NODE_POWER only. The casts in these accessors throw ClassCastException if the
     * helper maps a key to a block of another class.
     */
    public int getObservedMaxPower(int entityId) throws DcmDataAccessException {
        NodePowerRawDataHandleBlock  handleBlock = 
                (NodePowerRawDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_POWER);
        return handleBlock.getObservedMaxPower(entityId);
    }

    /**
     * Resets the value that getObservedMaxPower reads, in the same block.
     */
    public void resetObservedMaxPower(int entityId) throws DcmDataAccessException {
    	NodePowerRawDataHandleBlock  handleBlock = 
    			 (NodePowerRawDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_POWER);
        handleBlock.resetObservedMaxPower(entityId);
    }

    /**
     * Latest sensor snapshot from the NODE_SENSOR block.
     */
    public SensorData getSensorData(int entityId) {
    	NodeSensorRawDataHandleBlock  handleBlock = 
   			 (NodeSensorRawDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_SENSOR);
        return handleBlock.getSensorData(entityId);
    }

    /**
     * Hypervisor status and the VM list both come from the NODE_HYPERVISOR_STATUS block.
     */
    public VmHypervisorData getHypervisorData(int entityId) {
        NodeVmHypervisorRawDataHandleBlock  handleBlock = 
                (NodeVmHypervisorRawDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_HYPERVISOR_STATUS);
        return handleBlock.getLatestHypervisorData(entityId);
    }
    /**
     * Passes the id array to the block unchanged.
     */
    public VmDetailedInfo[] getVmList(int[] ids) {
    	NodeVmHypervisorRawDataHandleBlock  handleBlock = 
                (NodeVmHypervisorRawDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_HYPERVISOR_STATUS);
        return handleBlock.getVmList(ids);
    }
    
    /**
     * Health queries read the NODE_HEALTH block; ids and type are passed through unchanged.
     */
    public HealthData[] getLatestHealthDataById(int[] ids, String type) {
    	NodeHealthRawDataHandleBlock handleBlock = 
    			(NodeHealthRawDataHandleBlock)helper.getDataHandleBlock(MeasurementHandleBlock.NODE_HEALTH);
    	return handleBlock.getHealthData(ids,type);
    }
    /**
     * Same block and type argument, without an id list.
     */
    public HealthData[] getAllLatestHealthDatas(String type) {
    	NodeHealthRawDataHandleBlock handleBlock = 
    			(NodeHealthRawDataHandleBlock)helper.getDataHandleBlock(MeasurementHandleBlock.NODE_HEALTH);
    	
    	return handleBlock.getAllHealthData(type);
    }
    
    /**
     * Returns the unhealthy entities' data; the next method returns only their ids, from the same
     * block.
     */
    public HealthData[] getLatestUnhealthyEntityData() {
    	NodeHealthRawDataHandleBlock handleBlock = 
    			(NodeHealthRawDataHandleBlock)helper.getDataHandleBlock(MeasurementHandleBlock.NODE_HEALTH);
    	
    	return handleBlock.getAllUnhealthData();
    }
    
    /**
     * Ids only, from the same NODE_HEALTH block.
     */
    public int[] getLatestUnhealthyEntities() {
    	NodeHealthRawDataHandleBlock handleBlock = 
    			(NodeHealthRawDataHandleBlock)helper.getDataHandleBlock(MeasurementHandleBlock.NODE_HEALTH);
    	
    	return handleBlock.getUnhealthEntities();
    }
    
    /**
     * Writes a reading straight into the NODE_HEALTH block, bypassing storeNodeRawDatas.
     */
    public void updateEntityHealthData(EntityHealthMeasurementData mdata) {
    	NodeHealthRawDataHandleBlock handleBlock = 
    			(NodeHealthRawDataHandleBlock)helper.getDataHandleBlock(MeasurementHandleBlock.NODE_HEALTH);
    	handleBlock.updateEntityHealthData(mdata);
    }
    
    /**
     * forceRefresh is passed to the block unchanged, as it is for the inventory query below.
     */
    public PortStatusData getLatestPortStatusById(int id, boolean forceRefresh) {
    	NodePortStatusDataHandleBlock handleBlock =
    			(NodePortStatusDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_PORT_STATUS);
    	return handleBlock.getLatestPortStatus(id, forceRefresh);
    }
    
    /**
     * Inventory for several ids from the NODE_INVENTORY block.
     */
    public Inventory[] getLatestInventoryInformationById(int[] ids, boolean forceRefresh) {
    	NodeInventoryDataHandleBlock handleBlock =
    			(NodeInventoryDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_INVENTORY);
    	return handleBlock.getLatestEntityInventory(ids, forceRefresh);
    }
    /**
     * The log queries and clears from here down all go through the NODE_LOG block.
     */
    public LogEntry[] getSelLogEntryListById(int id) {
    	NodeSelLogDataHandleBlock handleBlock = 
    			(NodeSelLogDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_LOG);
    	
    	return handleBlock.getSelLogEntryListById(id);
    }
    
    /**
     * The end time and range in seconds are passed to the block unchanged.
     */
    public EntityDumpingSelLog getTimeLimitedSelLogEntryList(int id, ZonedDateTime DcmEndTimeStamp, Long timeRangeSec) {
    	NodeSelLogDataHandleBlock handleBlock = 
    	    			(NodeSelLogDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_LOG);
    	return handleBlock.getTimeLimitedSelLogEntryList(id, DcmEndTimeStamp, timeRangeSec);
    }
    /**
     * Latest dump for one entity.
     */
    public EntityDumpingSelLog getLatestDumpingSelLog(int id) {
    	NodeSelLogDataHandleBlock handleBlock = 
    	    			(NodeSelLogDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_LOG);
    
       	return handleBlock.getLatestDumpingSelLog(id);
        }
    /**
     * timeStamp is handed to the block as a string, unparsed here.
     */
    public EntityDumpingSelLog getDumpingSelLog(int id, String timeStamp) {
    	NodeSelLogDataHandleBlock handleBlock = 
    			(NodeSelLogDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_LOG);
    	
    	return handleBlock.getDumpingSelLog(id, timeStamp);
        }
    /**
     * All dumps for one entity, as an array.
     */
    public EntityDumpingSelLog[] getAllDumpingSelLog(int id) {
        	NodeSelLogDataHandleBlock handleBlock = 
        			(NodeSelLogDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_LOG);
        	
        	return handleBlock.getAllDumpingSelLog(id);
            }
        
    /**
     * Clears every dump for the entity; the next method clears only the latest one.
     */
    public void clearAllDumpingSelLog(int id) {
		NodeSelLogDataHandleBlock handleBlock = 
    			(NodeSelLogDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_LOG);
    	
    	handleBlock.clearAllDumpingSelLog(id);
        }
    /**
     * Clears only the latest dump for the entity.
     */
    public void clearLatestDumpingSelLog(int id) {
		NodeSelLogDataHandleBlock handleBlock = 
    			(NodeSelLogDataHandleBlock) helper.getDataHandleBlock(MeasurementHandleBlock.NODE_LOG);
    	
    	handleBlock.clearLatestDumpingSelLog(id);
    }
    /**
     * Keeps the given boundary unless a DB flush change is still ahead: the tracker has an entry
     * whose set time is not yet past and freq exceeds the cached granularity. Then the boundary
     * becomes the largest of itself, the cached granularity, 1800 and the pending entry's value;
     * 60, 180, 1800 and 600 give 1800.
     */
    public int calculateSamplingTaskBoundary(MeasurementType type, int freq, int boundary) {
        FrequncyData fData = getCurrentGlobalFlushDBFrequencyData(type);
        int curDBFrequency = getGlobalFlushDBFrequency(type);
        Date now = new Date();
        if (fData == null)
            return boundary;
        if (fData.getSetTime().before(now)) {
            return boundary;
        }
        if (freq <= curDBFrequency) {
            return boundary;
        }

        return Math.max(boundary, Math.max(curDBFrequency, Math.max(1800, fData.getFreqeuncyValue())));
    }
    /**
     * Unlike calculateSamplingTaskBoundary it consults neither the tracker nor the old boundary.
     * With freq above the cached granularity it returns the largest of that granularity, 1800 and
     * dbFreq, otherwise the given boundary; freq 300, cached 180 and dbFreq 3600 give 3600.
     */
    public int reCalculateSamplingTaskBoundary(MeasurementType type, int freq, int boundary, int dbFreq) {
        int curDBFrequency = getGlobalFlushDBFrequency(type);
       
        if (freq <= curDBFrequency) {
            return boundary;
        }

        return Math.max(curDBFrequency, Math.max(1800, dbFreq));
    }
    /************* for group APIs *******************/
    public int[] getAllActiveIdlePower(int[] entityIds) throws DcmDataAccessException {
        // The group power accessors read the NODE_POWER block for the given ids.
        NodePowerRawDataHandleBlock handleBlock = (NodePowerRawDataHandleBlock) helper
                .getDataHandleBlock(MeasurementHandleBlock.NODE_POWER);
        return handleBlock.getAllActiveIdlePower(entityIds);
    }

    /**
     * Variant without ids, returning the block's map instead of an array.
     */
    public HashMap<Integer, Integer> getAllActiveIdlePower() throws DcmDataAccessException {
        NodePowerRawDataHandleBlock handleBlock = (NodePowerRawDataHandleBlock) helper
                .getDataHandleBlock(MeasurementHandleBlock.NODE_POWER);
        return handleBlock.getAllActiveIdlePower();
    }
    /**
     * The two-dimensional result is built by the block.
     */
    public long[][] getAllAveragePower(int[] entityIds) throws DcmDataAccessException {
        NodePowerRawDataHandleBlock handleBlock = (NodePowerRawDataHandleBlock) helper
                .getDataHandleBlock(MeasurementHandleBlock.NODE_POWER);
        return handleBlock.getAllAveragePower(entityIds);
    }
    
    /**
     * Observed max per id, from NODE_POWER.
     */
    public int[] getAllObservedMaxPower(int[] entityIds) throws DcmDataAccessException {
        NodePowerRawDataHandleBlock handleBlock = (NodePowerRawDataHandleBlock) helper
                .getDataHandleBlock(MeasurementHandleBlock.NODE_POWER);
        return handleBlock.getAllObservedMaxPower(entityIds);
    }

	/**
	 * IT-equipment observed max comes from the separate NODE_IT_EQP_PWR block and is returned as a
	 * long.
	 */
	public long getObersvedMaxITEquipmentPower(int entityId) throws DcmDataAccessException {
        NodeITEquipmentPowerRawDataHandleBlock handleBlock = (NodeITEquipmentPowerRawDataHandleBlock) helper
                .getDataHandleBlock(MeasurementHandleBlock.NODE_IT_EQP_PWR);
        return handleBlock.getObersvedMaxValue(entityId);
	}

	/**
	 * Latest telemetry array from the NODE_TELEMETRY block.
	 */
	public TelemetryData[] getLatestTelemetry(int entityId) {
		NodeTelemetryRawDataHandleBlock handleBlock = (NodeTelemetryRawDataHandleBlock) helper
                .getDataHandleBlock(MeasurementHandleBlock.NODE_TELEMETRY);
        return handleBlock.getLatestTelemetry(entityId);
	}
	
	/**
	 * The CPU telemetry methods all use the NODE_CPU_TELEMETRY block; latest and realtime are
	 * separate block calls.
	 */
	public ServerCPUTelemetry getLatestCPUTelemetryData(int entityId) {
		NodeCpuTelemetryRawDataHandleBlock handleBlock = (NodeCpuTelemetryRawDataHandleBlock) helper
                .getDataHandleBlock(MeasurementHandleBlock.NODE_CPU_TELEMETRY);
        return handleBlock.getLatestCPUTelemetryData(entityId);
	}
	
	/**
	 * Realtime counterpart of getLatestCPUTelemetryData, from the same block.
	 */
	public ServerCPUTelemetry getRealtimeCPUTelemetryData(int entityId) {
		NodeCpuTelemetryRawDataHandleBlock handleBlock = (NodeCpuTelemetryRawDataHandleBlock) helper
                .getDataHandleBlock(MeasurementHandleBlock.NODE_CPU_TELEMETRY);
        return handleBlock.getRealtimeCPUTelemetryData(entityId);
	}
	
	/**
	 * Dump over a time range given as Dates, passed to the block unchanged.
	 */
	public ServerCPUTelemetry[] dumpServerCPUTelemetry(Date startTime, Date endTime) {
        NodeCpuTelemetryRawDataHandleBlock handleBlock = (NodeCpuTelemetryRawDataHandleBlock) helper
                .getDataHandleBlock(MeasurementHandleBlock.NODE_CPU_TELEMETRY);
        return handleBlock.dumpServerCPUTelemetry(startTime, endTime);
	}
	
	/**
	 * Dump without a range, from the same block.
	 */
	public SiAASTelemetry[] dumpSiAASTelemetry() {
	    NodeCpuTelemetryRawDataHandleBlock handleBlock = (NodeCpuTelemetryRawDataHandleBlock) helper
                .getDataHandleBlock(MeasurementHandleBlock.NODE_CPU_TELEMETRY);
        return handleBlock.dumpSiAASTelemetry();
	}
	
    /**
     * Writes through pueCefHelper, which exists only after setMeasurementsDB has run.
     */
    public void setEntityPueCef(PueCefData[] data) throws DcmDataAccessException {
        pueCefHelper.setEntityPueCef(data);
    }

    /**
     * Reads several ids through the same helper; a DcmDataAccessException propagates to the
     * caller.
     */
    public PueCefData[] getEntityPueCef(int[] ids) throws DcmDataAccessException {
        return pueCefHelper.getEntityPueCef(ids);
    }

    /**
     * Settings go through renewableEnergyHelper, also built in setMeasurementsDB.
     */
    public void setRenewableEnergySetting(RenewableEnergySetting setting) throws DcmDataAccessException {
        renewableEnergyHelper.setRenewableEnergySetting(setting);
    }

    /**
     * Reads the setting back through the same helper.
     */
    public RenewableEnergySetting getRenewableEnergySetting() {
        return renewableEnergyHelper.getRenewableEnergySetting();
    }

    /**
     * Single-id convenience: wraps id in an array and returns null for a null or empty result. A
     * DcmDataAccessException is logged at warn and turned into null instead of being thrown.
     */
    public PueCefData getEntityPueCef(int id) {
        try {
            PueCefData[] tmp = pueCefHelper.getEntityPueCef(new int[] { id });
            if (tmp == null || tmp.length == 0) {
                return null;
            }
            return tmp[0];
        } catch (DcmDataAccessException e) {
            DataLogic.logger.warn("Fail to get entity pue cef data, exception=" + e);
            return null;
        }
    }
    /**
	 * @return the entity status reports
	 */
    public List<EntitySystemStatusReport> getEntitySystemStatusReport(Date startTime, Date endTime) throws DcmDataAccessException {
		// System status reports come from the SYSTEM_STATUS block for the given range.
		EntitySystemStatusRawDataHandleBlock handleBlock = (EntitySystemStatusRawDataHandleBlock) helper
                .getDataHandleBlock(MeasurementHandleBlock.SYSTEM_STATUS);
        return handleBlock.getEntitySystemStatusReport(startTime, endTime);
	}
    
	/**
	 * Exposes the helper built in setMeasurementsDB; it is null before that call.
	 */
	public EntityDeviceUtilizationHelper getUtilizationHelper() {
		return utilizationHelper;
	}
}
