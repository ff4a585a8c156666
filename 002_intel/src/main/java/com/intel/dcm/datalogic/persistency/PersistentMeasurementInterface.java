package com.intel.dcm.datalogic.persistency;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.FailureIndicatorBasedOn;
import com.intel.dcm.api.constants.FailureType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.EntityFailureRecord;
import com.intel.dcm.api.helpers.EntityFailureStatistic;
import com.intel.dcm.api.helpers.FailureStatisticData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.PredictiveFanFailureInfo;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.SiAASTelemetry;
import com.intel.dcm.api.helpers.UtilizationMetric;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.ExternalHealthData;
import com.intel.dcm.datalogic.FanFailureModel;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SiAASMeteredTelemetry;
import com.intel.dcm.datalogic.measurementdata.EntityDeviceStatisticData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.FanFailureData;
import com.intel.dcm.global.EntityMeasurementEarliestTimeData;
import com.intel.dcm.global.GroupMeasurementData;
import com.intel.dcm.global.MeasurementData;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Contract for reading and writing measurement, failure, telemetry and inventory data. Most
 * methods declare DcmDataAccessException, but loadLatestCpuTelemetryData, addSiAASComponent,
 * loadSiAASComponents and loadInventory declare no checked exception, so callers of those four get
 * no compile-time prompt to handle data-access failure.
 */
public interface PersistentMeasurementInterface
{

    /**
     * Interface methods are implicitly public and abstract, so the public modifier here and on
     * other methods has no effect. Methods without it are equally public.
     */
    public void storePolicyHistory(Collection<MeasurementData> measurementData, MeasurementType policyType) throws DcmDataAccessException;

    /**
     * Store data in node_measurements table. This table stores data by node for
     * a specific time interval.
     * 
     * @param dataArrivalTime time when data is stored.
     * @param dataToStore list data to store.
     * @param typeToStore Measurement Type.
     * @throws DcmDataAccessException
     */
    void storeNodeCompressedMeasurements(Date dataArrivalTime, Collection<MeasurementData> dataToStore, MeasurementType typeToStore) throws DcmDataAccessException;

    /**
     * Store in Compressed table 
     * 
     * @param dataToStore a list of measurement data. The compressed data to store
     * @param typeToStore compressed measurement type
     * @param forHost true if the measurement is for Host. False if it is for Node.
     * @throws DcmDataAccessException 
     */
    public void storeCompressedDatas(Collection<EntityMeasurementData> dataToStore,
                                     MeasurementType typeToStore,
                                     boolean forHost)
            throws DcmDataAccessException;

    /**
     * store EntityMeasurementData to rawTable
     *
     * @throws DcmDataAccessException 
     */
    public void storeRawDatas(Collection<EntityMeasurementData> dataToStore,
                              MeasurementType typeToStore,
                              boolean forHost)
            throws DcmDataAccessException;

    /**
     * store statistic data for devices
     */
    public void storeDeviceStatisticData(HashMap<Integer, EntityDeviceStatisticData> fStatisticData, Date statisticPeriodEnd) throws DcmDataAccessException;

  
    /**
     * Stores per-second device utilization data.
     * 
     * @param isAc if the miroservice is AC model
     * @param isCompressed if the data pasted in needs to be compressed or not
     * @param fData hash with utilization data for different devices(cpuids)
     * @param timeStamp timestamp when fData was received
     * @throws DcmDataAccessException 
     */
    public void storeDeviceUtilizationData(boolean isAc, boolean isCompressed, ConcurrentHashMap<Integer, UtilizationMetric> fData, long timeStamp) throws DcmDataAccessException;

    /**
     * ConcurrentHashMap rejects null keys and null values, so an implementation cannot put a null
     * list for a CPU id. An id with no data must be left out or given an empty list.
     */
    public ConcurrentHashMap<Integer, List<UtilizationMetric>> getDeviceUtilizationData(boolean isAc, boolean isCompressedTable, int[] fCpuIds, Date startDate, Date endDate) throws DcmDataAccessException;

    /**
     * 
     * @param fData measurement data 
     * @param isAc set to true get AC data, gets DC data otherwise
     * @throws DcmDataAccessException 
     */
    public void storeITEquipmentRawDatas(Collection<EntityMeasurementData> fData, boolean isCompressed, boolean isAc)
            throws DcmDataAccessException;

    /**
     * Selects the target by table name, not by a MeasurementType and host flag as storeRawDatas
     * does.
     */
    public void storeRawDatasByTable(Collection<EntityMeasurementData> dataToStore, String tableName) throws DcmDataAccessException;

    /**
     * Integer[] allows null elements, unlike the int[] taken by getMeasurementsData, so code that
     * unboxes these ids can throw NullPointerException.
     */
    public List<PtData> getNodeMeasurementsData(Integer[] fNodeIds, Date startDate, Date endDate, int entityNumLimit, DatalogicConstants.QueryAggregationLevel fAggregationLevel, MeasurementType typeToRead, DatalogicConstants.ValueType valueTypeToRead) throws DcmDataAccessException;

    public List<PtData> getGroupMeasurementsData(Integer[] groupIds, Date startDate, Date endDate, int entityNumLimit, DatalogicConstants.QueryAggregationLevel fAggregationLevel, MeasurementType typeToRead, DatalogicConstants.ValueType valueTypeToRead) throws DcmDataAccessException;

    /**
     * The overload below takes the same table name and date range and adds a MeasurementType
     * argument.
     */
    public void deleteMeasurements(String tableName, Date startDate, Date endDate) throws DcmDataAccessException;

    public void deleteGroupItEquipmentPower24HourMeasurements(Date queryEndTime, Date lastHour) throws DcmDataAccessException;

    public void deleteMeasurements(String compressedTableName, Date startDate, Date endDate, MeasurementType typeMeasurement) throws DcmDataAccessException;

    public void deletePolicyActualCapMeasurements(Date startDate) throws DcmDataAccessException;

    public void deleteRemovedEntityMeasurements(String tableName) throws DcmDataAccessException;

    /**
     * This is the only method that also declares DcmIllegalArgumentException, so callers must
     * catch or propagate both exception types. Both tables are named by plain strings, so the
     * compiler does not check that they exist.
     */
    public void compressMeasurementsToMiddleTable(Date startDate, Date endDate, int compressionRate, String tableNameFrom, String tableNameTo) throws DcmDataAccessException, DcmIllegalArgumentException;

    public Date getMaxMeasurementDate(String tableName) throws DcmDataAccessException;

    public Date getMinMeasurementDate(String tableName) throws DcmDataAccessException;

    /**
     * read data value for all measurement types between startDate and endDate.
     *
     * @param entityIds array of entity id. if null, then include all entities
     * @param startDate start datetime for entity value .
     * @param endDate end datetime for entity values.
     * @param entityNumLimit max number of entities in the resulting list 
     * @return a list of entity values (PtData) Structure. PtData contains entity id, measurement type, entity value.
     * @throws DcmDataAccessException 
     */
    public List<PtData> getMeasurementsData(int[] entityIds, Date startDate, Date endDate, int entityNumLimit, DatalogicConstants.QueryAggregationLevel aggregationLevel, MeasurementType typeToRead, DatalogicConstants.ValueType valueTypeToRead) throws DcmDataAccessException;

    /**
     * Read data from node_measurements table. This table is used to read data by node for a specific time interval.
     * 
     * @param typeToRead Measurement Type.
     * @param dataArrivalTime time when data is stored.
     * @return list data to store
     * @throws DcmDataAccessException 
     */
    Collection<MeasurementData> getNodeCompressedMeasurements(MeasurementType typeToRead, Date dataArrivalTime) throws DcmDataAccessException;

    /**
     * This method works only with ins_compressed_measurements talbe which stores condensed instantaneous power information
     * by receive_time. 
     * 
     * @return instantaneous power for each nodeId
     * @throws DcmDataAccessException 
     */
    public Collection<MeasurementData> getNodeCompressedInsPowerMeasurements(MeasurementType measurementType, Date date) throws DcmDataAccessException;

    /**
     * The final modifiers on interface parameters are not part of the signature and do not bind
     * implementations, which may still reassign these parameters.
     */
    public Collection<GroupMeasurementData> getGroupRawMeasurements(final MeasurementType typeMeasurement, final Date dataArrivalTime, final int idDef) throws DcmDataAccessException;

    public Collection<GroupMeasurementData> getGroupInsRawMeasurements(final Date dataArrivalTime, final int idDef) throws DcmDataAccessException;

    /**
     * read the latest raw data for a measurement type of a list of groups  
     * 
     * @param groupIds identifiers of non dynamic groups
     * @param typeToRead measurement type 
     * @param sourceName high availability is source type; or non high availability source
     * @return the latest raw data by group id
     * @throws DcmDataAccessException 
     */
    Hashtable<Integer, GroupMeasurementData> getGroupLatestRawMeasurements(List<Integer> groupIds, MeasurementType typeToRead, String sourceName) throws DcmDataAccessException;

    public Collection<EntityMeasurementEarliestTimeData> getAllEntityMeasurementsDataEarliestTime() throws DcmDataAccessException;

    public PtData getEventMeasurementsData(int entityId, int capabilityId, MeasurementType typeToRead, DatalogicConstants.ValueType valueTypeToRead) throws DcmDataAccessException;

    /**
     * Same argument list as the int[] overload above, except that it takes one entity id.
     */
    public List<PtData> getMeasurementsData(int entityId, Date startDate, Date endDate, int entityNumLimit, DatalogicConstants.QueryAggregationLevel aggregationLevel, MeasurementType typeToRead, DatalogicConstants.ValueType valueTypeToRead) throws DcmDataAccessException;

    public List<PtData> getPolicyThresholdData(int[] entityIds, Date startDate, Date endDate, MeasurementType typeOfMeasurement) throws DcmDataAccessException;

    /**
     * Takes the same arguments as getPolicyThresholdData but returns an int count instead of the
     * data list.
     */
    public int getNumPolicyThresholdData(int[] entityIds, Date startDate, Date endDate, MeasurementType typeOfMeasurement) throws DcmDataAccessException;

    public MeasurementData getEntityEdgeMeasurement(int entityId, MeasurementType measurementType, boolean isMin, boolean isRawTable, final DatalogicConstants.QueryAggregationLevel fAggregationLevel) throws DcmDataAccessException;

    /**
     * Writes instantaneous power values back to the database.
     * 
     * @throws DcmDataAccessException 
     */
    public void storeRawInsDatas(Collection<EntityMeasurementData> fData, String tableName) throws DcmDataAccessException;

    /**
     * Store derated power
     * 
     * @param values list of derated power valued to store
     * @throws DcmDataAccessException 
     */
    public void storeEntityDeratedPower(Collection<PtData> values) throws DcmDataAccessException;

    public List<PtData> getEntityDeratedPower(int id, Date beginTime, Date endTime) throws DcmDataAccessException;

    /**
     * get the latest derated power data for one entity
     *
     * @throws DcmDataAccessException 
     */
    public PtData getLatestEntityDeratedPower(int entityId) throws DcmDataAccessException;

    public Map<Integer, PtData> getLatestEntityDeratedPower(int[] entityIds) throws DcmDataAccessException;

    public Map<Integer, PtData> getAllEntityLatestDeratedPower() throws DcmDataAccessException;

    /**
     * topN and entityNumLimit are separate int limits passed side by side.
     */
    public List<PtData> getTopITEquipmentPower(EntityType fType, int topN, Date startDate, Date endDate, int entityNumLimit) throws DcmDataAccessException;

    public List<PtData> getAllMeasurementData(EntityType fType, String fQueryMeasurement, Date queryTime, boolean isMax) throws DcmDataAccessException;

    public ArrayList<RawPtData> getEvaluationRawData(int fEntityId, int fEvaluationTypeId, int fEntityTypeId, AggregationPeriod[] fAggregationSize) throws DcmDataAccessException;

    /**
     * read the ids of entities who has data in the rawData table for an temporal period
     * 
     * @param startDate query start date
     * @param endDate query end date
     * @param typeId entity type
     * @return the list of entity ids 
     * @throws DcmDataAccessException 
     */
    public HashSet<Integer> getMonitoredDevices(Date startDate, Date endDate, int typeId) throws DcmDataAccessException;

    /**
     * Read the it equipment power for a list of entity ids for a period
     * until or from the current time.
     * 
     * @param entityIds Entity ids that the result should include
     * @param startDate the lower limit of the time period
     * @param endDate the end of the time period
     * @return map which contains value for nodes and racks of orgnode's children nodes entities
     * @throws DcmDataAccessException 
     */
    public HashMap<Integer, List<RawPtData>> getEntitiesRawItEquipmentPowerData(int[] entityIds, Date startDate, Date endDate) throws DcmDataAccessException;

    public HashMap<Integer, List<RawPtData>> getEntitiesCupsData(int[] entIdArray, Date startTime, Date endTime) throws DcmDataAccessException;

    /**
     * The result is a ConcurrentHashMap, so it can hold neither null keys nor null models.
     */
    public ConcurrentHashMap<Integer, FanFailureModel> getFanFailureModels() throws DcmDataAccessException;

    public void storeFanFailureModel(int fanFailureId, FanFailureModel ffModel) throws DcmDataAccessException;

    public void storeLatestFanFailure(FanFailureData fanFailureData) throws DcmDataAccessException;

    public ArrayList<PredictiveFanFailureInfo> getLatestFanFailure() throws DcmDataAccessException;

    public void deleteFanFailureModel(int fanFailureId) throws DcmDataAccessException;

    public EntityFailureRecord getEntityFailureRecordLatest(int fEntityId, String fIndicatorName) throws DcmDataAccessException;

    public HashMap<Integer, HashMap<String, EntityFailureRecord>> getEntityFailureRecordLatestForAll() throws DcmDataAccessException;

    public EntityFailureRecord[] getEntityFailureRecordsForAll(int[] fEntityIds, Date fStartTime, Date fEndTime) throws DcmDataAccessException;

    public EntityFailureStatistic getEntityFailureStatisticOldest(int entityId) throws DcmDataAccessException;

    public EntityFailureStatistic getEntityFailureStatistic(int fEntityId, String fIndicatorName,
            String fIndicatorValueType) throws DcmDataAccessException;

    /**
     * The second argument has the same nested shape as the result of
     * getEntityFailureRecordLatestForAll (entity id, then name, then record), but its outer map is
     * a ConcurrentHashMap. The first argument adds one more String level before each statistic.
     */
    public void saveHealthDataToDatabase(ConcurrentHashMap<Integer, HashMap<String, HashMap<String, EntityFailureStatistic>>> fStatisticData,
                                         ConcurrentHashMap<Integer, HashMap<String, EntityFailureRecord>> fFailureRecordData)
            throws DcmDataAccessException;

    public ArrayList<FailureStatisticData> getFailureIndicator(FailureIndicatorBasedOn fBasedOn, FailureType failureType) throws DcmDataAccessException;

    /**
     * Takes ZonedDateTime, which carries a zone, whereas most other methods here take
     * java.util.Date.
     */
    public void saveDumpingSelLogToDatabase(int fFailureId, ZonedDateTime fStartDate, ZonedDateTime fEndDate, long fSelRecordId, LogEntry[] fDumpData) throws DcmDataAccessException;

    public EntityDumpingSelLog getLatestDumpingSelLog(int fEntityId) throws DcmDataAccessException;

    public EntityDumpingSelLog getDumpingSelLog(int fEntityId, String fIndicatorName) throws DcmDataAccessException;

    public EntityDumpingSelLog[] getAllDumpingSelLog(int fEntityId) throws DcmDataAccessException;

    public void clearAllDumpingSelLog(int fEntityId) throws DcmDataAccessException;

    public void clearLatestDumpingSelLog(int fEntityId) throws DcmDataAccessException;

    public void clearOldestDumpingSelLog(int fEntityId) throws DcmDataAccessException;

    /**
     * Declares no checked exception, unlike the store and update methods for CPU telemetry. The
     * result is a ConcurrentHashMap and cannot hold null telemetry entries.
     */
    public ConcurrentHashMap<Integer, ServerCPUTelemetry> loadLatestCpuTelemetryData(Set<Integer> nodeEntityIds);

    /**
     * Returns a boxed Integer. Assigning a null result to an int would throw NullPointerException.
     */
    public Integer addSiAASComponent(String fComponent);

    public HashMap<String, Integer> loadSiAASComponents();

    public void storeCpuTelemetryMeasurement(ServerCPUTelemetry[] telemetries, HashSet<String> components) throws DcmDataAccessException;

    public boolean hasSiAASData() throws DcmDataAccessException;

    public void storeSiAASMeteredTelemetries(List<SiAASMeteredTelemetry> meteredTelemetries) throws DcmDataAccessException;

    public void initSiAASMasterMeterReferenceCounter() throws DcmDataAccessException;

    public void updateCpuTelemetryData(ServerCPUTelemetry[] cpuTelemetries) throws DcmDataAccessException;

    public ServerCPUTelemetry[] dumpServerCPUTelemetry(Date startDate, Date endDate) throws DcmDataAccessException;

    public SiAASTelemetry[] dumpSiAASTelemetry() throws DcmDataAccessException;

    public void storeExternalHealthData(int NodeEntityId, List<ExternalHealthData> healthData) throws DcmDataAccessException;

    public List<ExternalHealthData> loadExternalHealthData() throws DcmDataAccessException;

    /**
     * Declares no checked exception, while storeInventory, updateInventory and removeInventory all
     * declare DcmDataAccessException.
     */
    public ConcurrentHashMap<Integer, Inventory> loadInventory();

    public void storeInventory(HashMap<Integer, Inventory> inventories) throws DcmDataAccessException;

    public void updateInventory(HashMap<Integer, Inventory> inventories) throws DcmDataAccessException;

    /**
     * Takes bare node ids, whereas storeInventory and updateInventory take maps of Inventory keyed
     * by Integer.
     */
    public void removeInventory(int[] nodeIds) throws DcmDataAccessException;

    public void updateInvHistory(Collection<Inventory> inventories) throws DcmDataAccessException;

    /**
     * Double keys are matched with Double.equals. A value computed as 0.1 + 0.2 and a literal 0.3
     * land under separate keys. 0.0 and -0.0 are also distinct keys, while NaN matches NaN.
     */
    public void updateEneryDataByPue(boolean bIsRack, HashMap<Double, ArrayList<Integer>> pueHashMap) throws DcmDataAccessException;
}
