package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmRuntimeException;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.FrequncyData;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.SharedQueue;
import com.intel.dcm.datalogic.measurementdata.EntityGroupPowerMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityGroupThermalMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.ConnectorType;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.DcmThread;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.global.MeasurementDateWithId;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.stream.Collectors;

public abstract class RawDataHandleBlock extends DcmThread {

    /**
     * The definition of the enumeration value of raw data source type
     */
    public enum DataSourceType {

        /**
         * When raw data source type is self server.
         */
        SELF_SERVER,

        /**
         * When raw data source type is child server.
         */
        CHILD_SERVER

    }

    /**
     * Written by close() on the caller's thread and read by the loop in run().
     */
    protected volatile boolean stopFlag = false;
    protected MeasurementType measurementType = null;
    protected DataKeeper dataKeeper = null;
    protected PersistencyInterface measurementsDB = null;
    protected AllDcControlInterface dcControl = null;
    protected SharedQueue<SharedData> rawDataQueue = null;
    protected Hashtable<Integer, EntityMeasurementData> rawData = null;
    protected Hashtable<Integer, EntityMeasurementData> rawInsData = null;
    protected Object memoryLock = new Object();
    protected Hashtable<Integer, EntityMeasurementData> entityDataTable = null; // key is node id or group id
    protected Hashtable<Integer, EntityMeasurementData> logicGroupDataTable = null; // key is logical group id
    protected Hashtable<Integer, EntityMeasurementData> latestSampleCycleEntityDataTable = new Hashtable<>();
    protected ArrayList<EntityMeasurementData> flushNodeDataList = new ArrayList<>();
    protected ArrayList<EntityMeasurementData> flushGroupDataList = new ArrayList<>();
    protected Hashtable<Integer, EntityMeasurementData> tier2PhysicalGroups = new Hashtable<>();
    protected Hashtable<Integer, EntityMeasurementData> tier2LogicalGroups = new Hashtable<>();
    /**
     * Read by the query methods without taking memoryLock.
     */
    protected final ConcurrentHashMap<Integer, EntityMeasurementData> lastFlushDataForEntity =
            new ConcurrentHashMap<>(); // key is node id or group id
    protected Date previousSampleCycleDate = null;
    protected Date currentSampleCycleDate = null;
    protected int previousSampleFreequency = 0;
    boolean needEstimation = false;
    boolean needGroupEstimation = false;
    boolean isInsPower = false;
    protected Hashtable<Integer, Integer> estimatedValueTable = null;
    /**
     * Set by updateEstimatedPowerTable, and tested and cleared by flushDataToDatabase and
     * finalize.
     */
    protected AtomicBoolean isEstimatedValueTableDirty;
    protected Hashtable<Integer, EntityType> pdEntityTable = new Hashtable<>();
    protected MeasurementDate lastMeasurementTime = new MeasurementDate();
    protected boolean enableGlobalApproximation = true;

    /**
     * The definition of a set of dedicated enclosures with instant power capability
     */
    private static final Set<ConnectorType> DedicatedEnclosuresWithInstantPowerCapability1 =
        Set.of(ConnectorType.ciscoUCSChassis, ConnectorType.dellCMCSSH, ConnectorType.hitachiCB500,
        ConnectorType.hpBladeOA, ConnectorType.hpSLAPM, ConnectorType.huaweiMM910, ConnectorType.velveraCMM);

    private static final Set<ConnectorType> DedicatedEnclosuresWithInstantPowerCapability2 =
        Set.of(ConnectorType.ciscoUCSChassis, ConnectorType.dellCMCSSH, ConnectorType.hitachiCB500,
        ConnectorType.hpBladeOA, ConnectorType.ibmAMM, ConnectorType.huaweiMM910, ConnectorType.velveraCMM);

    private static final Set<ConnectorType> DedicatedEnclosuresWithoutInstantPowerCapability1 =
        Set.of(ConnectorType.dellCMC, ConnectorType.dellMSM);

    private static final Set<ConnectorType> DedicatedEnclosuresWithoutInstantPowerCapability2 =
        Set.of(ConnectorType.dellCMC, ConnectorType.dellMSM, ConnectorType.DummyEnclosure);

    private static final Set<ConnectorType> DedicatedEnclosuresWithoutInstantPowerCapability3 =
        Set.of(ConnectorType.dellCMC, ConnectorType.DummyEnclosure);

    private static final Set<ConnectorType> DedicatedEnclosuresWithAvgPowerCapability = Set.of(ConnectorType.dellCMC,
    ConnectorType.dellMSM, ConnectorType.hitachiCB500,
    ConnectorType.ibmAMM, ConnectorType.ibmCMM, ConnectorType.huaweiMM910, ConnectorType.lenovoFPC,
    ConnectorType.velveraCMM);

    /**
     * The definition of a set of generic enclosures with instant power capability
     */
    private static final Set<ConnectorType> GenericEnclosuresWithInstantPowerCapability1 =
        Set.of(ConnectorType.emcVNX, ConnectorType.snmp, ConnectorType.ssh);

    private static final Set<ConnectorType> GenericEnclosuresWithInstantPowerCapability2 =
        Set.of(ConnectorType.Ipmi20, ConnectorType.redfish, ConnectorType.restfulDevice);

    /**
     * Union of both generic instant power sets, six connectors in all.
     */
    private static final Set<ConnectorType> GenericEnclosuresWithInstantPowerCapability = new HashSet<>() {{
        addAll(GenericEnclosuresWithInstantPowerCapability1);
        addAll(GenericEnclosuresWithInstantPowerCapability2);
    }};

    /**
     * The definition of a set of generic enclosures with power estimation capability
     */
    private static final Set<ConnectorType> GenericEnclosuresWithPowerEstimationCapability =
        Set.of(ConnectorType.emcVNX, ConnectorType.redfish, ConnectorType.snmp, ConnectorType.ssh);

    private static boolean isEnclosure(Entity entity,
            Set<ConnectorType> dedicatedPlugins, Set<ConnectorType> genericPlugins) {
        ConnectorType connector = entity.getConnectorType();
        // Because && binds tighter than ||, a dedicated connector counts as an enclosure on its
        // own, while a generic connector counts only when entity.isEnclosure() is also true.
        return (connector != null && (dedicatedPlugins.contains(connector) ||
                genericPlugins.contains(connector) && entity.isEnclosure()));
    }

    private static boolean isDedicatedEnclosureWithCapabilitySupported(Entity entity, NodeCapabilityType capability,
            Set<ConnectorType> pluginList) {
        ConnectorType connector = entity.getConnectorType();
        return (connector != null && pluginList.contains(connector) && entity.isCapabilitySupported(capability));
    }

    private static boolean isGenericEnclosureWithCapabilitySupported(Entity entity, NodeCapabilityType capability,
            Set<ConnectorType> pluginList) {
        ConnectorType connector = entity.getConnectorType();
        return (entity.isEnclosure() && connector != null && pluginList.contains(connector)
                                && entity.isCapabilitySupported(capability));
    }

    private static boolean isEnclosureWithCapabilitySupported(Entity entity, NodeCapabilityType capability,
            Set<ConnectorType> dedicatedPlugins, Set<ConnectorType> genericPlugins) {
        return (isEnclosure(entity, dedicatedPlugins, genericPlugins) && entity.isCapabilitySupported(capability));
    }

    private static boolean isGenericEnclosureWithoutCapabilitySupported(Entity entity, NodeCapabilityType capability,
            Set<ConnectorType> pluginList) {
        ConnectorType connector = entity.getConnectorType();
        return (entity.isEnclosure() && connector != null && pluginList.contains(connector)
                                && !entity.isCapabilitySupported(capability));
    }

    private static boolean isEnclosureWithoutCapabilitySupported(Entity entity, NodeCapabilityType capability,
            Set<ConnectorType> dedicatedPlugins, Set<ConnectorType> genericPlugins) {
        return (isEnclosure(entity, dedicatedPlugins, genericPlugins) && !entity.isCapabilitySupported(capability));
    }

    /**
     * @param entity The entity to check for the enclosure instant power capability.
     * @return true if the entity is dedicated or generic enclosure with instant power capability.
     * false otherwise
     */
    public static boolean isEnclosureWithInstantPowerCapability(Entity entity) {
        return (isEnclosureWithCapabilitySupported(
            entity, NodeCapabilityType.INSTANT_POWER,
            DedicatedEnclosuresWithInstantPowerCapability1,
            GenericEnclosuresWithInstantPowerCapability)
                && !entity.isPowerCapabilityDisable());
    }

    /**
     * @param entity The entity to check for the enclosure instant power capability for aggregation.
     * @return true if the entity is dedicated or generic enclosure with instant power capability.
     * false otherwise
     */
    public static boolean isEnclosureWithInstantPowerCapabilityForAggregation(Entity entity) {
        // Dedicated set 1 and generic set 2 connectors qualify without the INSTANT_POWER check.
        // dellCMC and dellMSM, and generic emcVNX, snmp and ssh enclosures, qualify only when
        // INSTANT_POWER is supported.
        return ((isEnclosure(entity,
                DedicatedEnclosuresWithInstantPowerCapability1,
                GenericEnclosuresWithInstantPowerCapability2) ||
                isEnclosureWithCapabilitySupported(entity, NodeCapabilityType.INSTANT_POWER,
                    DedicatedEnclosuresWithoutInstantPowerCapability1,
                    GenericEnclosuresWithInstantPowerCapability1))
                && !entity.isPowerCapabilityDisable());
    }

    /**
     * @param entity to be evaluated.
     * @return true it evaluated entity has instant power capability and
     * false otherwise
     */
    public static boolean isEnclosureWithInstantPowerCapabilityToSkip(Entity entity) {
        // Same rule as the aggregation check, except that the dedicated list has ibmAMM in place
        // of hpSLAPM.
        return ((isEnclosure(entity,
                DedicatedEnclosuresWithInstantPowerCapability2,
                GenericEnclosuresWithInstantPowerCapability2) ||
                isEnclosureWithCapabilitySupported(entity, NodeCapabilityType.INSTANT_POWER,
                    DedicatedEnclosuresWithoutInstantPowerCapability1,
                    GenericEnclosuresWithInstantPowerCapability1))
                && !entity.isPowerCapabilityDisable());
    }

    /**
     * @param entity to be evaluated.
     * @return true it evaluated entity has instant power capability disabled and
     * false otherwise
     */
    public static boolean isEnclosureWithoutInstantPowerCapability(Entity entity) {
        ConnectorType connector = entity.getConnectorType();
        // dellCMC, dellMSM and DummyEnclosure always match. Generic emcVNX, snmp or ssh enclosures
        // match only when INSTANT_POWER is not supported.
        return (connector != null &&
                (DedicatedEnclosuresWithoutInstantPowerCapability2.contains(connector) ||
                 isGenericEnclosureWithoutCapabilitySupported(
                    entity, NodeCapabilityType.INSTANT_POWER,
                    GenericEnclosuresWithInstantPowerCapability1)));
    }

    /**
     * @param entity to be evaluated.
     * @return true it evaluated entity has power consumption capability disabled and
     * false otherwise
     */
    public static boolean isEnclosureWithoutPowerCapability(Entity entity) {
        ConnectorType connector = entity.getConnectorType();
        // Same as isEnclosureWithoutInstantPowerCapability without dellMSM. The capability tested
        // is INSTANT_POWER.
        return (connector != null &&
                (DedicatedEnclosuresWithoutInstantPowerCapability3.contains(connector) ||
                 isGenericEnclosureWithoutCapabilitySupported(
                    entity, NodeCapabilityType.INSTANT_POWER,
                    GenericEnclosuresWithInstantPowerCapability1)));
    }

    /**
     * @param entity to be evaluated.
     * @return true it evaluated entity has power estimation capability disabled and
     * false otherwise
     */
    public static boolean isEnclosureWithoutPowerEstimationCapability(Entity entity) {
        return (isEnclosureWithoutCapabilitySupported(
            entity, NodeCapabilityType.POWER_ESTIMATION,
            DedicatedEnclosuresWithInstantPowerCapability2,
            GenericEnclosuresWithPowerEstimationCapability));
    }

    /**
     * @param entity The entity to check for the enclosure average power capability.
     * @return true if the entity is dedicated enclosure with average power capability.
     */
    public static boolean isEnclosureWithAvgPowerCapability(Entity entity) {
        return (isDedicatedEnclosureWithCapabilitySupported(entity,
                    NodeCapabilityType.POWER,
                    DedicatedEnclosuresWithAvgPowerCapability)
            && !entity.isPowerCapabilityDisable());
    }

    /**
     * Whether an entity requires thermal aggregation instead of using the enclosure temperature.
     * @param entity to be evaluated.
     * @return true it evaluated entity is not a node and its temperature capability is disabled
     * or it is not an enclosure with thermal capability, false otherwise
     */
    public static boolean requireThermalAggregation(Entity entity) {
        // A non-node that is not an enclosure always requires aggregation, because the generic
        // check also requires entity.isEnclosure().
        return (!entity.isNode() &&
            (entity.isTemperatureCapabilityDisable() ||
                !isGenericEnclosureWithCapabilitySupported(entity,
                    NodeCapabilityType.THERMAL,
                    EnclosuresWithThermalCapability1)));
    }

    /**
     * The definition of a set of enclosures with thermal capability, used to decide whether
     * thermal aggregation is required
     */
    private static final Set<ConnectorType> EnclosuresWithThermalCapability1 =
        Set.of(ConnectorType.dellCMC, ConnectorType.dellCMCSSH, ConnectorType.dellMSM,
        ConnectorType.hitachiCB500, ConnectorType.hpBladeOA, ConnectorType.huaweiMM910,
        ConnectorType.ibmAMM, ConnectorType.ibmCMM, ConnectorType.velveraCMM,
        ConnectorType.emcVNX, ConnectorType.Ipmi20, ConnectorType.redfish,
        ConnectorType.restfulDevice, ConnectorType.snmp, ConnectorType.ssh);

    /**
     * The definition of a set of enclosures with thermal capability, used to check whether
     * an enclosure has thermal capability
     */
    private static final Set<ConnectorType> EnclosuresWithThermalCapability2 =
        Set.of(ConnectorType.dellCMC, ConnectorType.dellCMCSSH, ConnectorType.dellMSM,
        ConnectorType.hitachiCB500, ConnectorType.hpBladeOA, ConnectorType.huaweiMM910,
        ConnectorType.ibmAMM, ConnectorType.ibmCMM,
        ConnectorType.emcVNX, ConnectorType.redfish, ConnectorType.snmp, ConnectorType.ssh);

    /**
     * @param entity The entity, for which the enclosure thermal capability needs to be checked.
     * @return true if the entity is enclosure with thermal capability. false otherwise
     */
    public static boolean isEnclosureWithThermalCapability(Entity entity) {
        return (entity.isEnclosure()
            && !entity.isTemperatureCapabilityDisable()
            && isGenericEnclosureWithCapabilitySupported(entity,
                        NodeCapabilityType.THERMAL,
                        EnclosuresWithThermalCapability2));
    }

    protected boolean isGlobalApproximation() {
        try {
            ConfigurationReader api = Core.getInstance().getConfigurationReader();
            String prop = null;
            prop = api.getProperty("", InternalProperty.ENABLE_POWER_APPROXIMATION.toString(), false);
            // A missing property gives null, which parseBoolean reads as false. Only a failure to
            // read the configuration falls back to true.
            return Boolean.parseBoolean(prop);
        } catch (Exception e) {
            return true;
        }
    }

    public RawDataHandleBlock(String name, MeasurementType mtype,
            PersistencyInterface measurementsDB, AllDcControlInterface dcControl) {
        super(name);
        // measurementType and dcControl must be set before the table initialisation below, which
        // reads both. The overridable frequency getters run before subclass fields are
        // initialised.
        this.measurementType = mtype;
        this.measurementsDB = measurementsDB;
        this.dcControl = dcControl;
        this.rawDataQueue = new SharedQueue<SharedData>();
        initEntityHashTable();
        initLogicalGroupHashTable();
        enableGlobalApproximation = isGlobalApproximation();
    }

    /**
     * @param entity to be evaluated.
     * @return true it evaluated entity has power estimation capability supported and
     * is an enclosure that does not have instant power capability supported
     */
    public static boolean isEnclosureWithEstimator(Entity entity) {
        // There is no connector check here. Any enclosure with POWER_ESTIMATION and without
        // INSTANT_POWER matches.
        return (entity.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION) && entity.isEnclosure() &&
                !entity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER));
    }

    /**
     * Create the estimation table pool
     */
    protected void initializeEstimatedData() {
        try {
            isEstimatedValueTableDirty = new AtomicBoolean(false);
            if (isInsPower) {
                estimatedValueTable = measurementsDB.loadEstiamtedPowers(MeasurementType.INS_POWER);
            } else {
                // Instant power keeps its estimates under INS_POWER rather than under this block's
                // measurement type. On DcmDataAccessException the table keeps its previous value.
                estimatedValueTable = measurementsDB.loadEstiamtedPowers(measurementType);
            }
        } catch (DcmDataAccessException e) {
            e.printStackTrace();
        }
    }

    protected Hashtable<Integer, EntityMeasurementData> initEntityHashTable() {
        entityDataTable = new Hashtable<>();
        HashSet<Entity> entityList = this.dcControl.getAllPhysicalTreeRootEntities();

        for (Entity entity : entityList) {
            gothroughTreeInitDataTable(entity);
        }

        return entityDataTable;
    }

    private void gothroughTreeInitDataTable(Entity entity) {
        // Children are visited before their parent, so every entity of each physical tree gets an
        // entry. Recursion depth equals tree depth.
        Collection<Entity> entityList = entity.getAllDirectSubEntities();
        if (0 != entityList.size()) {
            for (Entity tmp : entityList) {
                gothroughTreeInitDataTable(tmp);
            }
        }
        initEntityData(entity, entityDataTable, measurementType);
    }

    protected EntityMeasurementData initEntityData(Entity entity,
            Hashtable<Integer, EntityMeasurementData> table, MeasurementType type) {
        EntityMeasurementData tmp = null;
        // Nodes always get node data. Non-node entities get group power data for POWER and group
        // thermal data for any other type. An existing entry for the id is replaced.
        if (entity.isNode()) {
            tmp = new EntityNodeMeasurementData(entity.getId());
        } else if (type == MeasurementType.POWER) {
            tmp = new EntityGroupPowerMeasurementData(entity.getId());
        } else {
            tmp = new EntityGroupThermalMeasurementData(entity.getId());
        }
        tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
        tmp.setFlushDBFrequency(getEntityCurrentDBFrequency(entity));
        table.put(entity.getId(), tmp);

        return tmp;
    }

    /**
     * The recently sampled data for the entity in the current sample cycle or the previous sample cycle.
     * @param entityId id of the entity to be queried for the latest sample data
     * @return NULL if the data for entityId does not exist, otherwise returns measurement data in Hashtable
     * latestSampleCycleEntityDataTable for entityId if the latest timestamp of the data in this Hashtable is
     * the current or the previous sample cycle timestamp.
     */
    public EntityMeasurementData getLatestSampleCycleEntityData(int entityId) {
        EntityMeasurementData ret = null;

        ret = latestSampleCycleEntityDataTable.get(entityId);
        if (ret != null && ret.getDate() != null) {
            Date now = new Date();
            long latestSampleCycleTime = now.getTime() / 1000;
            int currentGlobalSampleFrequency = getCurrentGlobalSampleFrequency(measurementType);
            //round down to the current sample cycle in seconds
            latestSampleCycleTime = latestSampleCycleTime
                - (latestSampleCycleTime % currentGlobalSampleFrequency);
            //round down to the previous sample cycle in seconds
            long secondLatestSampleCycleTime = latestSampleCycleTime - currentGlobalSampleFrequency;
            //convert to milliseconds
            if (ret.getDate().getTime() == latestSampleCycleTime * 1000
                || ret.getDate().getTime() == secondLatestSampleCycleTime * 1000) {
                return ret;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The most recently calculated and stored data for the entity.
     * @param entityId id of the entity to be queried for the data
     * @param valueType value type of data to be queried
     * @return invalid data with entity id -1 if the entity does not exist, NULL if the entity does not have data yet.
     * Otherwise, return the EntityMeasurementData for the entity.
     */
    public EntityMeasurementData getEntityData(int entityId, DatalogicConstants.ValueType valueType) {
        EntityMeasurementData tmp = null;
        Entity entity = null;

        try {
            entity = this.dcControl.getEntity(entityId);
            // Logical groups are kept in their own table. An unknown id gives an entry with id -1,
            // and a known id with no entry gives null.
            if (entity.getEntityType() == EntityType.LOGICAL_GROUP) {
                tmp = this.logicGroupDataTable.get(entityId);
            } else {
                tmp = this.entityDataTable.get(entityId);
            }
        } catch (DcmIllegalIdException e) {
            //No valid entity information for the entityId, return invalid data
            tmp = new EntityMeasurementData(-1);
        }

        return tmp;
    }

    protected int getEntityCurrentSampleFrequency(Entity entity) {
        return getCurrentGlobalSampleFrequency(measurementType);
    }

    protected int getEntityCurrentDBFrequency(Entity entity) {
        return getCurrentGlobalFlushDBFrequency(measurementType);
    }

    protected int getEntityDBFrequency(Entity entity) {
        return getGlobalFlushDBFrequency(measurementType);
    }

    protected int getGlobalFlushDBFrequency(MeasurementType type) {
        return RawDataManager.getInstance().getGlobalFlushDBFrequency(type);
    }

    protected int getCurrentGlobalSampleFrequency(MeasurementType type) {
        return RawDataManager.getInstance().getCurrentGlobalSampleFrequency(type);
    }

    protected int getCurrentGlobalFlushDBFrequency(MeasurementType type) {
        return RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(type);
    }

    protected FrequncyData getCurrentGlobalFlushDBFrequencyData(MeasurementType type) {
        return RawDataManager.getInstance().getCurrentGlobalFlushDBFrequencyData(type);
    }

    protected void setGlobalFlushDBFrequency(MeasurementType measurementType,
            int curGlobalFlushDBFreq) {
        RawDataManager.getInstance().setGlobalFlushDBFrequency(measurementType, curGlobalFlushDBFreq);
    }

    protected Hashtable<Integer, EntityMeasurementData> initLogicalGroupHashTable() {
        this.logicGroupDataTable = new Hashtable<>();
        LinkedList<Entity> entitys = this.dcControl.getAllEntities(EntityType.LOGICAL_GROUP);
        for (Entity entity : entitys) {
            initEntityData(entity, logicGroupDataTable, measurementType);
        }

        return this.logicGroupDataTable;
    }

    public abstract void storeRawData(SharedData data, DataSourceType type);

    @Override
    public void run() {
        // Exceptions are logged and the loop continues, so one bad item does not stop the thread.
        while (!stopFlag) {
            try {
                SharedData rawData = rawDataQueue.remove();
                if (!stopFlag && rawData != null) {
                    // handleRawData runs under memoryLock, the same lock taken by
                    // deleteEntityData.
                    synchronized (memoryLock) {
                        handleRawData(rawData);
                    }
                }
            } catch (DcmRuntimeException e) {
                DataLogic.logger.error(
                        DebugServices.dumpException(e, getName() + ".run(): exception: " + e.getExternalMessage()));
                if (DataLogic.isDebug()) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                DataLogic.logger.error(DebugServices.dumpException(e, getName() + ".run(): exception: " + e.getMessage()));
                if (DataLogic.isDebug()) {
                    e.printStackTrace();
                }
             }
        }
        // This is called directly so that the estimated power table is flushed when the loop ends.
        finalize();
    }

    public void close() {
        // The flag is set before the queue is closed. Any item taken afterwards is ignored by the
        // stopFlag check in run(), and join() waits for the final flush in finalize().
        stopFlag = true;
        this.rawDataQueue.close();
        try {
            join();
        } catch (Exception e) {
            DataLogic.logger.error("NodeRawDataHandleBlock.close():Close raw data hander thread[" + getName() + "] excetion:" + e.getMessage());
        }
    }

    public abstract void handleRawData(SharedData data);

    protected abstract void putDataToNextBlock();

    protected void flushDataToDatabase(ArrayList<EntityMeasurementData> flushDataList, boolean isNode) {

        // estimated power data is flushed at half past each hour
        Boolean flushPendingData = false;
        // The estimated power table is written only on a half hour that is not a full hour,
        // counted in epoch milliseconds (UTC). For example, 10:30:00 UTC gives a remainder of 0
        // modulo 1800000 and 1800000 modulo 3600000, so it qualifies, while 11:00:00 UTC does not.
        if (currentSampleCycleDate.getTime() % (30 * 60 * 1000) == 0 && (currentSampleCycleDate.getTime() % DatalogicConstants.HOUR_MILLIS) != 0) {
            flushPendingData = true;
        }

        if (needEstimation && isNode) {

            try {
                //flush estimated power data into database
                if (flushPendingData && isEstimatedValueTableDirty.get()) {
                    if (isInsPower) {
                        measurementsDB.storeEstimatedPowers(estimatedValueTable, MeasurementType.INS_POWER);
                    } else {
                        measurementsDB.storeEstimatedPowers(estimatedValueTable, measurementType);
                    }
                    // The dirty flag is cleared only after a successful store. On failure it stays
                    // set, and the write is retried on the next qualifying half hour.
                    isEstimatedValueTableDirty.set(false);
                }
            } catch (DcmDataAccessException e) {
                String eventInfo = getName() + " flush active idle power data to database exception: " + e.getMessage();
                DataLogic.logger.error(eventInfo);
            }
        }

        Collection<EntityMeasurementData> filteredDataList = filterStaleData(flushDataList, isNode);
        if (filteredDataList.isEmpty()) {
            DataLogic.logger.trace("There is no data in currentSampleCycleDate="
                + currentSampleCycleDate + " and continue to trigger compressMeasurements.");
        }

        /*
         * When global DB frequency is changed, the flushDataList may contain entity data with different DB frequency.
         * E.g:  if DB frequency is changed from 3600s to 1800s,
         * flushDataList would contain node data with freq=3600s and node data with freq=1800s.
         * Here we use the old DB frequency to store data to database
         */
        int oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(measurementType);
        // Every entity is stored with the flush frequency still in force, even if some were
        // already switched to a new one. This keeps one cycle's rows consistent.
        for (EntityMeasurementData data : filteredDataList) {
            data.setFlushDBFrequency(oldGlobalFlushDBFrequency);
        }

        hookFilteredDataListBeforeStoreDB(filteredDataList, isNode);
        try {
            DataLogic.logger.trace("NodeRawDataHandleBlock.flushDataToDatabase() isNode=" + isNode + ";Size=" + filteredDataList.size());
            //store flush data into database
            if (oldGlobalFlushDBFrequency < 3600) {
                measurementsDB.storeRawDatas(filteredDataList, measurementType, isNode);
            } else {
                measurementsDB.storeCompressedDatas(filteredDataList, measurementType, isNode);
            }

            // Last-flush data is recorded only after a successful store. filterStaleData compares
            // against it, so a failed store leaves those entities open for later data.
            updateLastFlushTimeForEntities(filteredDataList);
        } catch (DcmDataAccessException e) {
            String eventInfo = getName() + " flush memory data to database exception: " + e.getMessage();
            DataLogic.logger.error(eventInfo);
        } finally {
            //compress measurements on the full hour of local time
            if (dataKeeper != null) {
                long time = currentSampleCycleDate.getTime();
                // The offset is added so that compression runs on a full hour of local time in
                // DEFAULT_TIME_ZONE. For example, with an offset of +3600000 ms, a cycle at 09:00
                // UTC becomes 10:00 local, which passes the modulo test.
                time += DatalogicConstants.DEFAULT_TIME_ZONE.getOffset(time);
                if (time % DatalogicConstants.HOUR_MILLIS == 0) {
                    Calendar dataTime = Calendar.getInstance(DatalogicConstants.DEFAULT_TIME_ZONE);
                    dataTime.setTime(currentSampleCycleDate);
                    // The last argument is true only for the local midnight hour. It is read from
                    // a Calendar in DEFAULT_TIME_ZONE.
                    dataKeeper.compressMeasurements(measurementType, isNode, dataTime.get(Calendar.HOUR_OF_DAY) == 0, null);
                }
            }
        }
    }

    //added for subclass to hooked the filtered data list before it is flushed into DB
    protected void hookFilteredDataListBeforeStoreDB(Collection<EntityMeasurementData> filteredDataList, boolean isNode) {
    }

    //aggregates the group data of the physical tree roots into an all dc measurement
    protected void createAllDcEntityMeasurement(Collection<EntityMeasurementData> filteredDataList, boolean isNode) {
        if (isNode) {
            return;
        }

        //create all dc entity measurement
        EntityMeasurementData entityData = new EntityMeasurementData(-4);
        entityData.setSampleFrequency(getEntityCurrentSampleFrequency(null));
        entityData.setFlushDBFrequency(getEntityCurrentDBFrequency(null));
        entityData.setDate(currentSampleCycleDate);

        // The merge function avoids the IllegalStateException that toMap throws on duplicate ids.
        // It keeps the entry dated at the current cycle, or otherwise the later one in the list.
        Map<Integer, EntityMeasurementData> groupDataMap = filteredDataList.stream()
                .collect(Collectors.toMap(EntityMeasurementData::getEntityId, Function.identity(),
                        (a, b) -> a.getDate().equals(currentSampleCycleDate) ? a : b));

        HashSet<Entity> entityList = this.dcControl.getAllPhysicalTreeRootEntities();
        long sumOfAverage = 0;
        int minValueNodes = 0;
        int maxValueNodes = 0;
        int sampleFrequency = 0;
        int nodesCount = 0;
        boolean isInstantaneous = false;

        for (Entity dc : entityList) {
            EntityMeasurementData subEntityCurSampleCycleData = groupDataMap.get(dc.getId());
            if (subEntityCurSampleCycleData == null) {
                continue;
            }

            // Each root's average is weighted by its sample frequency and accumulated as a long.
            // For example, avg 100 at 60 s plus avg 200 at 30 s gives 12000.
            sumOfAverage += ((long) subEntityCurSampleCycleData.getAvgofSumofAverage()
                    * subEntityCurSampleCycleData.getSampleFrequency());
            minValueNodes = calculateMinValue(minValueNodes, subEntityCurSampleCycleData.getMinValueNodes());
            maxValueNodes = calculateMaxValue(maxValueNodes, subEntityCurSampleCycleData.getMaxValueNodes());
            nodesCount += subEntityCurSampleCycleData.getNodesCount();
            // The combined frequency is the least common multiple of the roots' frequencies. For
            // example, 60 and 30 give 60, so 12000 / 60 = 200 for the all-dc average.
            sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
        }

        // No physical root had data for this cycle, so no all-dc entry is added.
        if (sampleFrequency == 0) {
            return;
        }
        entityData.setAvgofSumofAverage((int) (sumOfAverage / sampleFrequency));
        entityData.setNodesCount(nodesCount);
        entityData.setSumofAverageForDBFrequency(sumOfAverage);
        // Per-node average is the weighted sum over frequency times node count. For example, 12000
        // / (60 * 4) = 50.
        if (nodesCount != 0) {
            entityData.setAvgValueNodes((int) (sumOfAverage / (sampleFrequency * nodesCount)));
        }
        entityData.setMaxValueNodes(maxValueNodes);
        entityData.setMinValueNodes(minValueNodes);
        entityData.setInstantaneous(isInstantaneous);
        filteredDataList.add(entityData);
    }

    protected Collection<EntityMeasurementData> filterStaleData(
            Collection<EntityMeasurementData> dataList, boolean isNode) {
        Collection<EntityMeasurementData> filteredDataList = new LinkedList<>();
        for (EntityMeasurementData data : dataList) {
            EntityMeasurementData temp = lastFlushDataForEntity.get(data.getEntityId());
            Date lastFlushTime = null;
            if (temp != null) {
                lastFlushTime = temp.getDate();
            }
            // The sample time is truncated to whole seconds before the comparison. For example,
            // 12345678 ms becomes 12345000 ms, so data in the same second as the last flush, or
            // earlier, is dropped as stale.
            if (lastFlushTime != null && (data.getDate().getTime() / 1000 * 1000) <= lastFlushTime.getTime()) {
                DataLogic.logger.debug("stale data has been discarded: [" + measurementType + "], entity: "
                        + data.getEntityId() + ", time: " + data.getDate().getTime());
                continue;
            }
            // group power data with neither power value nor power cap value is not flushed
            if (!isNode && measurementType == MeasurementType.POWER) {
                if (data.hasPowerValue() || data.hasPowerCapValue()) {
                    filteredDataList.add(data);
                    if (!data.hasPowerValue()) {
                        data.invalidPowerValue();
                    }
                    if (!data.hasPowerCapValue()) {
                        data.invalidPowerCapValue();
                    }
                }
            } else {
                filteredDataList.add(data);
            }
        }
        return filteredDataList;
    }

    protected void updateLastFlushTimeForEntities(Collection<EntityMeasurementData> dataList) {
        for (EntityMeasurementData data : dataList) {
            // Estimated values do not count as a flush, so real data for the same time is not
            // later dropped as stale.
            if (data.isEstimated()) {
                continue;
            }

            // A clone is stored so that later reset() calls on the cycle objects do not change the
            // recorded last flush.
            lastFlushDataForEntity.put(data.getEntityId(), data.clone());
        }
    }

    /**
     * retrieve the last flush time for a single node or group.
     * The input argument can be node id or group id.
     *
     * @param entityId node id or group id
     * @return the last flush time, null for never flushed
     */
    MeasurementDate getLastFlushTimeForEntity(int entityId) {
        EntityMeasurementData data = lastFlushDataForEntity.get(entityId);
        if (data == null) {
            return null;
        }

        // Truncated to whole seconds, matching the comparison in filterStaleData.
        return new MeasurementDate(new Date(data.getDate().getTime() / 1000 * 1000), data.getFlushDBFrequency());
    }

    /**
     * Get the most recently calculated and stored data for an entity.
     * @param entityId      id of the entity to be queried for the data
     * @param measurementType measurement type of last measured data to be queried
     * @param valueType     value type of last measured data to be queried
     * @return Null if the entity does not have data yet or the value type is not supported.
     *         Otherwise, return the measurement by the entity and value type as queried.
     * @throws DcmIllegalQueryException if the measurement type is not supported
     */
    protected RawPtData getLastFlushDataForEntity(int entityId,
            MeasurementType measurementType, DatalogicConstants.ValueType valueType) throws DcmIllegalQueryException {
        // Only POWER, HYPERVISOR_STATUS and HUMIDITY are accepted. The period reported is the
        // flush frequency.
        if (measurementType != MeasurementType.POWER && measurementType != MeasurementType.HYPERVISOR_STATUS
            && measurementType != MeasurementType.HUMIDITY) {
            throw new DcmIllegalQueryException("unsupported measurement type "
                                    + measurementType.toString()
                                    + " on getLastFlushDataForEntity()",
                DcmIllegalQueryException.DcmIllegalQueryExceptionReason.QUERY_TYPE_UNSUPPORTED);
        }

        EntityMeasurementData data = lastFlushDataForEntity.get(entityId);
        if (data == null) {
            return null;
        }

        RawPtData ret = new RawPtData();
        ret.setPeriod(data.getFlushDBFrequency());
        ret.setTime(data.getDate());

        // Group power data supports six value types. Other data supports only the three absolute
        // ones, and any other value type gives null.
        if (data instanceof EntityGroupPowerMeasurementData) {
            EntityGroupPowerMeasurementData groupData = (EntityGroupPowerMeasurementData) data;

            switch (valueType) {
                case ABSOLUTE_AVERAGE:
                    ret.setValue(groupData.getAvgValueNodes());
                    break;

                case ABSOLUTE_MINIMUM:
                    ret.setValue(groupData.getMinValueNodes());
                    break;

                case ABSOLUTE_MAXIMUM:
                    ret.setValue(groupData.getMaxValueNodes());
                    break;

                case AVGOF_SUMOF_AVERAGE:
                    ret.setValue(groupData.getAvgofSumofAverage());
                    break;

                case MAXOF_SUMOF_MAXIMUM:
                    ret.setValue(groupData.getMaxofSumofMaximum());
                    break;

                case MINOF_SUMOF_MINIMUM:
                    ret.setValue(groupData.getMinofSumofMinimum());
                    break;

                default:
                    return null;
            }

            return ret;
        }

        switch (valueType) {
            case ABSOLUTE_AVERAGE:
                ret.setValue(data.getAvgValueNodes());
                break;

            case ABSOLUTE_MINIMUM:
                ret.setValue(data.getMinValueNodes());
                break;

            case ABSOLUTE_MAXIMUM:
                ret.setValue(data.getMaxValueNodes());
                break;

            default:
                return null;
        }

        return ret;
    }

    /**
     * Retrieve the last flush time for a list of nodes or groups.
     * The input argument is a list of node ids or group ids.
     *
     * @param entityIds the ids of nodes to query
     * @return null if the list is empty or any entity does not exist in the last flush time map.
     *         Otherwise, return the Hashtable mapping id to date
     */
    Hashtable<Integer, MeasurementDateWithId> getLastFlushTimeForEntity(List<Integer> entityIds) {
        Hashtable<Integer, MeasurementDateWithId> dates = new Hashtable<Integer, MeasurementDateWithId>();
        // check validity of the input argument
        if (entityIds == null || entityIds.size() == 0) {
            return null;
        }

        for (int id : entityIds) {
            EntityMeasurementData data = lastFlushDataForEntity.get(id);
            if (data == null) {
                // All or nothing: one entity that has never been flushed makes the whole result
                // null.
                return null;
            }

            dates.put(id,
                    new MeasurementDateWithId(id, new Date(data.getDate()
                            .getTime() / 1000 * 1000), data
                            .getFlushDBFrequency(),
                            this.measurementType));
        }

        return dates;
    }

    /**
     * Retrieve the last raw measurement time.
     *
     * @return The last time when raw measurement was calculated and stored in a
     *         MeasurementDate object
     */
    MeasurementDate getLastMeasurementTime() {
        synchronized (lastMeasurementTime) {
            // The shared instance itself is returned, so callers see later updates to it.
            return lastMeasurementTime;
        }
    }

    protected void resetEntityData() {
        ArrayList<EntityMeasurementData> measurementsData = new ArrayList<>();
        measurementsData.addAll(flushNodeDataList);
        measurementsData.addAll(flushGroupDataList);
        //set sample data to EntityMeasurementData
        int curGlobalFlushDBFreq = this.getCurrentGlobalFlushDBFrequency(measurementType);
        int curGlobalSampleFreq = this.getCurrentGlobalSampleFrequency(measurementType);

        boolean isNeedChange = isNeedChangeFlushDBFreqForNextCycle();

        for (EntityMeasurementData data : measurementsData) {
            data.setSampleFrequency(curGlobalSampleFreq);
            if (isNeedChange) {
                data.setFlushDBFrequency(curGlobalFlushDBFreq);
            }
            data.reset();
        }

        // Latest-cycle entries are not reset, only re-timed and set back to cycle 0. This lets
        // getLatestSampleCycleEntityData keep serving the previous cycle.
        for (EntityMeasurementData data : this.latestSampleCycleEntityDataTable.values()) {
            data.setSampleFrequency(curGlobalSampleFreq);
            if (isNeedChange) {
                data.setFlushDBFrequency(curGlobalFlushDBFreq);
            }
            data.setCurrentCycle(0);
        }

        this.flushNodeDataList.clear();
        this.flushGroupDataList.clear();
    }

    protected void resetConfigData() {
        int curGlobalFlushDBFreq = this.getCurrentGlobalFlushDBFrequency(measurementType);
        boolean isNeedChange = isNeedChangeFlushDBFreqForCurrentCycle();
        // The global value is written only when it actually differs from the frequency in force.
        if (isNeedChange && curGlobalFlushDBFreq != getGlobalFlushDBFrequency(measurementType)) {
            setGlobalFlushDBFrequency(measurementType, curGlobalFlushDBFreq);
            DataLogic.logger.trace("GroupRawDataHandleBlock.flushMemoryDataToDatabase() change["
                + measurementType + "] GlobalFlushDBFreq=" + curGlobalFlushDBFreq);
        }
    }

    private boolean isNeedChangeFlushDBFreqForCurrentCycle() {
        FrequncyData data = getCurrentGlobalFlushDBFrequencyData(measurementType);
        // Strictly after the set time: the cycle in which the frequency was set still flushes with
        // the old frequency. A missing record or cycle date counts as a change.
        return (data == null || currentSampleCycleDate == null
            || currentSampleCycleDate.getTime() > data.getSetTime().getTime());
    }

    private boolean isNeedChangeFlushDBFreqForNextCycle() {
        FrequncyData data = getCurrentGlobalFlushDBFrequencyData(measurementType);
        // At or after the set time, unlike the current-cycle check: data prepared during the
        // setting cycle already takes the new frequency for the next cycle.
        return (data == null || currentSampleCycleDate == null
            || currentSampleCycleDate.getTime() >= data.getSetTime().getTime());
    }

    /**
     * delete entity raw data and related data in estimated power table according to entityId
     *
     * @param entityId id of the entity whose data is deleted
     */
    public void deleteEntityData(int entityId) {
        // The lock keeps deletion from interleaving with handleRawData in run().
        synchronized (memoryLock) {
            // delete the data in the estimated power data pool and database
            if (needEstimation) {
                estimatedValueTable.remove(entityId);
                // A database reset failure is ignored, and the in-memory data is still removed.
                try {
                    if (isInsPower) {
                        measurementsDB.resetEstimatedPower(entityId, MeasurementType.INS_POWER);
                    } else {
                        measurementsDB.resetEstimatedPower(entityId, measurementType);
                    }
                } catch (DcmDataAccessException e) {
                }
            }

            entityDataTable.remove(entityId);
            logicGroupDataTable.remove(entityId);
            latestSampleCycleEntityDataTable.remove(entityId);
            lastFlushDataForEntity.remove(entityId);
            if (needGroupEstimation) {
                tier2PhysicalGroups.remove(entityId);
            }
        }

    }

    /**
     * Calculates deratedTotalPower value for an entity.
     */
    protected int getDeratedPower(int queriedEntityId) {
        Entity entity = null;

        try {
            entity = dcControl.getEntity(queriedEntityId);
        } catch (DcmIllegalIdException e) {
            // An unknown id gives 0.
            return 0;
        }

        // deratedTotalPower = unmanagedTotalPower + totalDeratedPowerOfNodes
        return getTotalUnmanagedEqpPower(entity) + getTotalDeratedPower(entity, true);
    }

    /**
     * Sums unmanaged power values of all subentities of specified Entity
     */
    private static int getTotalUnmanagedEqpPower(Entity entity) {
        int totalNonNodes = 0;

        // Nodes contribute nothing. For other entities, every subentity of every type is summed,
        // and a non-numeric property throws NumberFormatException.
        if (!entity.isNode()) {
            for (EntityType type : EntityType.values()) {
                Entity[] children = entity.getAllSubEntities(type);

                for (Entity child : children) {
                    String totalNonNodesValue = child.getEntityPropertyString(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT.toString());
                    if (totalNonNodesValue != null) {
                        totalNonNodes += Integer.parseInt(totalNonNodesValue);
                    }
                }
            }
        }

        return totalNonNodes;
    }

    /**
     * Sums a deratedPower values of all subentities of specified Entity.
     * If ignoreManaged = true then the deratedPower values of managed nodes are not included
     */
    private static int getTotalDeratedPower(Entity entity, boolean ignoreManaged) {
        int totalDerated = 0;

        for (Entity nodeEntity : entity.getAllSubEntities(EntityType.NODE)) {
            Node node = (Node) nodeEntity;

            // With ignoreManaged true, only unmanaged nodes are summed. A missing derated property
            // counts as 0.
            if (!node.isManaged() || !ignoreManaged) {
                String derated = node.getEntityPropertyString(EntityProperty.DERATED_PWR.toString());

                int value = 0;
                if (derated != null) {
                    value = Integer.parseInt(derated);
                }

                totalDerated += value;
            }
        }

        return totalDerated;
    }

    // This function calculate the min value
    protected int calculateMinValue(int currValue, int newValue) {
        int ret = 0;
        // Any value of 0 or below is taken as "no minimum yet", so the new value is taken even if
        // larger. For example, (0, 50) gives 50 and (30, 50) gives 30.
        if (currValue <= 0) {
            ret = newValue;
        } else {
            ret = currValue <= newValue ? currValue : newValue;
        }

        return ret;
    }

    // This function calculate the max value
    protected int calculateMaxValue(int currValue, int newValue) {
        int ret = 0;
        // Only 0 means "no maximum yet"; a negative current value is compared normally.
        if (currValue == 0) {
            ret = newValue;
        } else {
            ret = currValue >= newValue ? currValue : newValue;
        }

        return ret;
    }

    // This function calculate the common frequency as the least common multiple
    protected int calculateFrequency(int currValue, int newValue) {
        int ret = 0;

        // 0 means no frequency yet. Otherwise the least common multiple is used, for example 30
        // and 45 give 90.
        if (currValue == 0) {
            ret = newValue;
        } else {
            ret = getMinCommonMultiple(currValue, newValue);
        }

        return ret;
    }

    // This function returns a greatest common divisor
    public static int getMaxCommonDivisor(int a, int b) {
        int m = 1;
        // The arguments are swapped so that a >= b, then Euclid's algorithm runs. For example,
        // (30, 45) gives 45 % 30 = 15, then 30 % 15 = 0, so 15. Both arguments must be non-zero,
        // or a % b throws ArithmeticException.
        if (a < b) {
            m = a;
            a = b;
            b = m;
        }

        while (m != 0) {
            m = a % b;
            a = b;
            b = m;
        }

        return a;
    }

    // this function returns the least common multiple between two values.
    public static int getMinCommonMultiple(int a, int b) {
        if (a == b) {
            return a;
        }

        int gb = 0;
        // The product a * b is computed in int, so it must fit in an int. For example, 30 * 45 /
        // 15 = 90.
        gb = (a * b) / getMaxCommonDivisor(a, b);

        return gb;
    }

    // return group node count
    protected int getGroupNodeCount(int groupId) {
        Entity group = null;
        try {
            group = this.dcControl.getEntity(groupId);
        } catch (DcmIllegalIdException e) {
            DataLogic.logger.debug("entity has been removed: " + groupId);
            // A removed group counts 0 nodes.
            return 0;
        }
        Entity[] entities = group.getAllSubEntities(EntityType.NODE);
        // count only the nodes supporting the capability of the current measurement type
        int nodeCount = 0;
        for (Entity entity : entities) {
            // Only ESTIMATED_PWR and POWER are counted; any other type gives 0.
            if (measurementType == MeasurementType.ESTIMATED_PWR) {
                if (entity.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION)) {
                    ++nodeCount;
                }
            } else if (measurementType == MeasurementType.POWER) {
                if (isInsPower && entity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER)) {
                    nodeCount++;
                } else if (!isInsPower && entity.isCapabilitySupported(NodeCapabilityType.POWER)) {
                    nodeCount++;
                }
            }
        }
        return nodeCount;
    }

    // merger the estimate power data at the end of each sample cycle
    protected void mergeEstimatedData() {

        int currentGlobalSampleFrequency;
        if (isInsPower) {
            currentGlobalSampleFrequency = getCurrentGlobalSampleFrequency(MeasurementType.POWER);
        } else {
            currentGlobalSampleFrequency = getCurrentGlobalSampleFrequency(measurementType);
        }

        if (currentGlobalSampleFrequency != 0) {
            previousSampleFreequency = currentGlobalSampleFrequency;
        }

        // Removal is deferred until after the loop because the Hashtable entry-set iterator is
        // fail-fast. Removing inside the loop would throw ConcurrentModificationException.
        ArrayList<Integer> removeList = new ArrayList<Integer>();
        for (Map.Entry<Integer, Integer> entry : estimatedValueTable.entrySet()) {
            Integer entityId = entry.getKey();
            Integer estimatedData = entry.getValue();

            if (measurementType == MeasurementType.ESTIMATED_PWR) {
                Entity entity = this.dcControl.getEntity(entityId);
                if (!entity.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION)) {
                    removeList.add(entityId);
                    continue;
                }
            }
            // if there is no raw data for the entity, insert the estimated power data instead
            EntityMeasurementData entityData = rawData.get(entityId);
            if (entityData == null) {
                entityData = new EntityNodeMeasurementData(entityId);
                if (this.isInsPower) {
                    entityData.setInsValue(estimatedData);
                    entityData.setInstantaneous(true);
                } else {
                    entityData.setAvgValueNodes(estimatedData);
                }
                // Estimated entries are skipped by updateLastFlushTimeForEntities, so they never
                // advance an entity's last-flush time.
                entityData.setEstimated(true);
                // Here we assume the current cycle is one whole sample cycle, so use this time as the date
                entityData.setDate(currentSampleCycleDate);
                entityData.setSampleFrequency(previousSampleFreequency);

                // Put the new data into the current rawData pool
                rawData.put(entityId, entityData);
            }
        }

        if (measurementType == MeasurementType.ESTIMATED_PWR && !removeList.isEmpty()) {
            for (Integer entityId : removeList) {
                estimatedValueTable.remove(entityId);
                try {
                    measurementsDB.resetEstimatedPower(entityId, MeasurementType.ESTIMATED_PWR);
                } catch (DcmDataAccessException e) {
                }
            }
        }
    }

    // refresh the latest power value to the estimation table at the end of each sample cycle
    protected void updateEstimatedPowerTable() {
        int lastValidPower = 0;
        for (Map.Entry<Integer, EntityMeasurementData> entry : rawData.entrySet()) {
            Integer entityId = entry.getKey();
            EntityMeasurementData data = entry.getValue();
            if (isInsPower) {
                // With global approximation disabled, 0 is stored as the estimate for every
                // entity.
                lastValidPower = enableGlobalApproximation ? data.getInsValue() : 0;
                // We don't need to update the value which is same with previous one
                if (estimatedValueTable.get(entityId) != null && lastValidPower == estimatedValueTable.get(entityId)) {
                    continue;
                }
                isEstimatedValueTableDirty.set(true);
                estimatedValueTable.put(entityId, lastValidPower);
            }
            else {
                lastValidPower = enableGlobalApproximation ? data.getAvgValueNodes() : 0;
                // We don't need to update the value which is same with previous one
                if (estimatedValueTable.get(entityId) != null && lastValidPower == estimatedValueTable.get(entityId)) {
                    continue;
                }
                isEstimatedValueTableDirty.set(true);
                estimatedValueTable.put(entityId, lastValidPower);
            }

        }
    }

    // flush all the estimated power data to the database
    @Override
    protected void finalize() {
        try {
            if (needEstimation) {
                try {
                    if (isEstimatedValueTableDirty.get()) {
                        if (isInsPower) {
                            measurementsDB.storeEstimatedPowers(estimatedValueTable, MeasurementType.INS_POWER);
                        } else {
                            measurementsDB.storeEstimatedPowers(estimatedValueTable, measurementType);
                        }
                        // The table is cleared only after a successful store, and only when it was
                        // dirty.
                        estimatedValueTable.clear(); // remove all the exist data
                        isEstimatedValueTableDirty.set(false);
                    }
                    DataLogic.logger.error("Flush estimated power to db in finalize.");
                } catch (DcmDataAccessException e) {
                    String eventInfo = getName()
                        + " finalization flushes estimated power data to database exception: " + e.getMessage();
                    DataLogic.logger.error(eventInfo);
                }
            }
        } catch (Exception e) {
        }
    }
}
