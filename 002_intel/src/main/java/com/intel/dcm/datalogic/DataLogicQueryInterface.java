package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.FailureIndicatorBasedOn;
import com.intel.dcm.api.constants.FailureType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.CoolingStatusInfo;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.EntityFailureRecord;
import com.intel.dcm.api.helpers.EntitySystemStatusReport;
import com.intel.dcm.api.helpers.EvaluationResult;
import com.intel.dcm.api.helpers.FailureStatisticData;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.PredictiveFanFailureInfo;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.SiAASTelemetry;
import com.intel.dcm.api.helpers.TemperatureHealthSensorData;
import com.intel.dcm.api.helpers.UtilizationMetric;
import com.intel.dcm.datalogic.DatalogicConstants.QueryAggregationLevel;
import com.intel.dcm.datalogic.DatalogicConstants.ValueType;
import com.intel.dcm.datalogic.handleblocks.PhysicalPowerList;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.EntityMeasurementEarliestTimeData;
import com.intel.dcm.global.GroupMeasurementData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.global.MeasurementDateWithId;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Query interface of DataLogic.
 */

public interface DataLogicQueryInterface {

    /**
     * Gets the measurements data for a group of entities at a given time.
     * 
     *
     * @param entityId
     *            The ids of the entities to query.
     * @param startTime
     *            The start time
     * @param endTime
     *            The end time
     * @param samplingPeriodSeconds
     *            read aggregated metrics for indicated entity, only valid in MEASUREMENT
     *            mode.
     * @param qagg
     * @param measurementType
     *            The type of measurement. It must be a valid type, such as
     *            POW_USAGE.
     * @param valueType
     *            an Enum
     * @return an array of PtData
     * @throws DcmDataAccessException
     */
    public List<PtData> getMeasurementsData(final int[] entityId, final Date startTime, final Date endTime,
            final int samplingPeriodSeconds, final QueryAggregationLevel qagg, final MeasurementType measurementType, final ValueType valueType)
                    throws DcmDataAccessException;

    /**
     * Gets all the node measurement for a given measurement, when transforming to compressed metrics
     * 
     * 
     * @param measurementType the measurement type
     * @param thresholdDate the threshold date
     * @return a collection of metrics
     */
    public Collection<MeasurementData> getNodeCompressedMeasurements(final MeasurementType measurementType, final Date thresholdDate)
            throws DcmDataAccessException;
    
    /**
     * Gets all the group measurement for a given measurement, when transforming to aggregated metrics
     * 
     * 
     * @param measurementType the measurement type
     * @param thresholdDate the threshold date
     * @return a collection of metrics
     */
    public Collection<GroupMeasurementData> getGroupRawMeasurements(final MeasurementType measurementType, final Date thresholdDate)
            throws DcmDataAccessException;

    /**
     * Gets the earliest measurement time data for all the entities.
     * 
     * @return a collection of EntityMeasurementEarliestTimeData
     */
    public Collection<EntityMeasurementEarliestTimeData> getAllEntityMeasurementsDataEarliestTime()
            throws DcmDataAccessException;

    /**
     * Gets the last measurements data for indicated entityId in last secondsToNow
     *  
     *            
     * @param entityId The index of the entity, which cannot be null.
     * @param secondsToNow This window size parameter specifies how far to look into the past
     * @param measurementType The measurement type, which cannot be null.
     * @param valueType The value type, which cannot be null.
     * @return PtData .
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    public PtData getEventMeasurementsData(int entityId, int secondsToNow, MeasurementType measurementType, ValueType valueType) 
            throws DcmDataAccessException;

    /**
     * Gets the measurements data in the time range passed by the input.
     * 
     * @param entityId
     *            The id of entity, which cannot be null.
     * @param startTime
     *            The start time, which could be null.
     * @param endTime
     *            The end time, which could be null.
     * @param samplingPeriodSeconds             
     * @param qagg
     * @param measurementType
     *            The measurement type, which cannot be null and be valid.
     * @param valueType
     *            The value type, which cannot be null and be valid.
     * @return The List<PtData>.
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    public List<PtData> getMeasurementsData(int entityId, Date startTime, Date endTime,
	    			int samplingPeriodSeconds, QueryAggregationLevel qagg, MeasurementType measurementType, ValueType valueType) 
             throws DcmDataAccessException;

    /**
     * Gets the policy threshold data in the time range passed by the input.
     * 
     * @param entityIds
     *            The ids of entities, which cannot be null.
     * @param startTime
     *            The start time, which could be null.
     * @param endTime
     *            The end time, which could be null.
     * @param measurementType
     *            The measurement type, which cannot be null and be valid.
     * @return The List<PtData>.
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    public List<PtData> getPolicyThresholdData(int[] entityIds, Date startTime, Date endTime, MeasurementType measurementType) throws DcmDataAccessException;

    /**
     * Gets the number of policy threshold data.
     * 
     * @param entityIds
     *            The ids of entities, which cannot be null.
     * @param startTime
     *            The start time, which could be null.
     * @param endTime
     *            The end time, which could be null.
     * @param measurementType
     *            The measurement type, which cannot be null and be valid.
     * @return The number.
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    public int getNumPolicyThresholdData(int[] entityIds, Date startTime, Date endTime, MeasurementType measurementType)
            throws DcmDataAccessException;

    /**
     * Get the earliest or latest edge MeasurementData of the entity for its measurementType.
     * @param entityId
     * @param measurementType
     * @param isEarliest
     * @param rawMeasurement
     * @param qagg
     * @return
     * @throws DcmDataAccessException
     */
    public MeasurementData getEntityEdgeMeasurement(final int entityId, final MeasurementType measurementType, final boolean isEarliest,
            final boolean rawMeasurement, QueryAggregationLevel qagg)
            throws DcmDataAccessException;
    
    /**
     * Get the earliest or latest measurement available for the entity.
     * 
     * @param entityId
     *            The id of entity, which cannot be null.
     * @param measurementType
     *            The measurement type, which cannot be null and be valid.
     * @param isEarliest
     *            It is true if would like to query earliest value.
     * @param rawMeasurement
     *            It is used to identify whether to use raw data.
     * @return MeasurementDate: earliest or latest MeasurementDate value found.
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    public MeasurementDate getMeasurementDate(int entityId, MeasurementType measurementType, boolean isEarliest, boolean rawMeasurement)
            throws DcmDataAccessException;
    
    /**
     * Gets the latest measurement date for each entities of this array.
     *
     * @param entityIds
     *            The ids of entities, which cannot be null.
     * @param measurementType
     *            The measurement type, which cannot be null and be valid.
     * @param timeSpan : the recent time span to lookup for
     *            
     * @return The array of MeasurementDateWithId.
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    public MeasurementDateWithId[] getLatestMeasurementDate(int[] entityIds, MeasurementType measurementType, int timeSpan)
            throws DcmDataAccessException;
        
        
    /**
     * Get the active idle power of a node.
     * 
     * @param entityId
     * @return
     * @throws DcmDataAccessException
     */
    public int getActiveIdlePower(int entityId) throws DcmDataAccessException;
    
    /**
     * Reset idle power of a node, so that DataLogic will start from the new value.
     * 
     * @param entityId
     * @throws DcmDataAccessException
     */
    public void resetActiveIdlePower(int entityId) throws DcmDataAccessException;

    /**
     * Declares both DcmDataAccessException and DcmCommunicationException, and callers must handle
     * each.
     */
    public EvaluationResult evaluateLowUtilizationServer(int entityId) throws DcmDataAccessException, DcmCommunicationException;
    
    
    /**
     * Gets the latest measurement date for an entity.
     * 
     *
     * @param entityId
     *            The id of the entity to query.
     * @param measurementType
     *            The type of measurement. It must be a valid type, such as
     *            POW_USAGE.
     * @return the latest measurement date
     */
    public MeasurementDate getLatestMeasurementDateFast(final int entityId, final MeasurementType measurementType);

    /**
     * Gets the observed max power of a node.
     * 
     * @param entityId
     * @return
     * @throws DcmDataAccessException
     */
    public int getObservedMaxPower(int entityId) throws DcmDataAccessException;

    /**
     * Reset the observed max power and its date.
     * 
     * @param entityId
     * @throws DcmDataAccessException
     */
    public void resetObservedMaxPower(int entityId) throws DcmDataAccessException;

    /**
     * One DcmDataAccessException covers the whole array; the signature gives no per-id failure
     * report.
     */
    public void resetAllActiveIdlePower(int[] entityIds) throws DcmDataAccessException;

    public void resetAllObservedMaxPower(int[] entityIds) throws DcmDataAccessException;

    public void resetAllAveragePower(int[] entityIds) throws DcmDataAccessException;
    
    /*
     * Analyze possible cooling problem of a group.
     * @param entityId
     * @return
     * @throws DcmDataAccessException
     */
    public CoolingStatusInfo analyzeCoolingStatus(int entityId)
            throws DcmDataAccessException;

    /*
     * Get sensor data of an entity.
     * @param entityId
     * @return
     * @throws DcmCommunicationException
     */
    public SensorData getSensorData(int entityId) throws DcmCommunicationException;

    /**
     * DataLogicProxy forwards its groupId argument here as entityId.
     */
    public List<PtData> getTopITEquipmentPower(EntityType entityType, int top,
            Date start, Date end, int entityId) throws DcmDataAccessException;

    /**
     * Gets the measurement data for all entities for a type of measurement.
     *
     * @param entityType entity type
     * @param dataType the type of measurement to return
     * @param dataTime date of requested data
     * @param isHourGranularity whether hour granularity is set
     * @return the array of PtData containing measurements
     * @throws DcmDataAccessException the dcm data access exception
     */   
    public List<PtData> getAllMeasurementData(EntityType entityType, String dataType,
            Date dataTime, boolean isHourGranularity) throws DcmDataAccessException;

    /**
     * The returned array carries no ids, and nothing in the signature ties its length or order to
     * entityIds.
     */
    public int[] getAllActiveIdlePower(int[] entityIds) throws DcmDataAccessException;

    public int[] getAllObservedMaxPower(int[] entityIds) throws DcmDataAccessException;

    /**
     * The nested array carries no ids either, and its shape is not fixed by the signature.
     */
    public long[][] getAllAveragePower(int[] entityIds) throws DcmDataAccessException;

	public long getObersvedMaxITEquipmentPower(int entityId)
			throws DcmDataAccessException;

	/**
	 * Gets Utilization metrics for given list of entities and respective members
	 * @param thresHold
	 * @param parentEntity
	 * @param emList
	 * @return
	 * @throws DcmDataAccessException
	 */
	public UtilizationMetric[] getUtilizationMetrics(double thresHold,
			List<Entity> parentEntity, List<Entity> emList) throws DcmDataAccessException;
	
	/**
	 * Gets temperature health sensor data for given entity
	 * @param entityId
	 * @return  TemperatureHealthSensorData
	 */
	public TemperatureHealthSensorData[] getServerComponentTemperatureHealthStatus(
		int entityId);

	/**
	 * The raw LinkedList<?> fixes no element type. Callers of getRoomTempList must know what was
	 * stored through putRoomTempList and cast each element.
	 */
	public void putRoomTempList(LinkedList<?> roomTempList);

	public LinkedList<?> getRoomTempList();
	
	/**
	 * Storing, fetching and checking for emptiness are three separate calls; the interface offers
	 * no way to test and fetch in one step.
	 */
	public void putItequipmentPwrList(PhysicalPowerList pwrList);

	public PhysicalPowerList getItequipmentPwrList();
	
	public boolean isItequipmentPwrListEmpty();

    /**
     * Interface methods are implicitly public and abstract, so the declarations below without a
     * modifier are as visible as the ones above.
     */
    PredictiveFanFailureInfo[] getLatestPredictiveFanFailure()
            throws DcmDataAccessException;

    /**
     * dataType is a plain String, so a misspelled type is not caught at compile time.
     */
    HealthData[] getLatestHealthDataById(int[] entityIds, String dataType);

    HealthData[] getAllLatestHealthDatas(String dataType);
    
    HealthData[] getLatestUnhealthyEntityData();
    
    int[] getLatestUnhealthyEntities();

    /**
     * Both declared exceptions are checked, so every caller must handle or rethrow them.
     */
    PortStatusData getLatestPortStatusById(int entityId, boolean isCallFromRest) throws DcmIllegalIdException, DcmNotSupportedException;

    Inventory[] getLatestInventoryInformationById(int[] entityId, boolean isCallFromRest) throws DcmIllegalIdException, 
                        DcmNotSupportedException;

    LogEntry[] getSelLogEntryListById(int entityId) throws DcmIllegalIdException,
            DcmNotSupportedException;

    /**
     * limit is a boxed Long, so null can be passed, and what null means is left to the
     * implementation. This method takes a ZonedDateTime, while the rest of the interface uses
     * Date.
     */
    EntityDumpingSelLog getTimeLimitedSelLogEntryList(int entityId, ZonedDateTime time, Long limit)
            throws DcmIllegalIdException, DcmNotSupportedException;
    
    EntityDumpingSelLog getLatestDumpingSelLog(int entityId)
            throws DcmIllegalIdException, DcmNotSupportedException;

    EntityDumpingSelLog getDumpingSelLog(int entityId, String dumpId)
            throws DcmIllegalIdException, DcmNotSupportedException;

    EntityDumpingSelLog[] getAllDumpingSelLog(int entityId)
            throws DcmIllegalIdException, DcmNotSupportedException;
    
    /**
     * The clear methods declare the same checked exceptions as the read methods above.
     */
    void clearAllDumpingSelLog(int entityId) throws DcmIllegalIdException,
            DcmNotSupportedException;
    
    void clearLatestDumpingSelLog(int entityId) throws DcmIllegalIdException,
            DcmNotSupportedException;

    /**
     * Declares the concrete ArrayList type, so implementations cannot return another List.
     */
    ArrayList<FailureStatisticData> getFailureIndicator(
            FailureIndicatorBasedOn byBreakdownOrSeverity, 
            FailureType byHardwareOrSoftware) throws DcmDataAccessException;
    
    EntityFailureRecord[] getEntityFailureRecordsForAll(int[] entityIds,
            Date startTime, Date endTime) throws DcmDataAccessException;
    
    /**
     * Unlike most queries here, these declare no checked exception. Failures can surface only as
     * unchecked exceptions or through the returned value.
     */
    ServerCPUTelemetry getLatestCPUTelemetryData(int entityId);
    
    ServerCPUTelemetry getRealtimeCPUTelemetryData(int entityId);
    /**
     * The signature does not fix which of d1 and d2 comes first.
     */
    ServerCPUTelemetry[] dumpServerCPUTelemetry(Date d1, Date d2);
    SiAASTelemetry[] dumpSiAASTelemetry();
    
    /**
     * APIs to get statistic information of system.
     * 
     * @param startTime
     * @param endTime
     * @return  EntitySystemStatusReport
     * @throws DcmDataAccessException 
     */
    public List<EntitySystemStatusReport> getEntitySystemStatusReport(Date startTime, Date endTime) throws DcmDataAccessException;
}
