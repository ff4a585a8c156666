package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.api.helpers.ThermalMaxInletData;
import com.intel.dcm.datalogic.DatalogicConstants.QueryAggregationLevel;
import com.intel.dcm.datalogic.DatalogicConstants.ValueType;
import com.intel.dcm.datalogic.handleblocks.RawDataManager;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.global.MeasurementDateWithId;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * This class wraps the interface functions for querying metrics. It is
 * implemented as singleton class. It incorporates the Discovery control
 * querying and DBManager querying.
 */
public class DataLogicProxy {
    /** The static dcControl object. */
    protected static DcControlInterface dcControl = null;

    /** The static dataLogic object. */
    protected static DataLogic dataLogic = null;

    
    /** The maximum size of the thread pool. */
    protected static int maxThreadPoolSize = 10;

    /** The thread pool. */
    private ExecutorService threadPool = null;

    /** The instance. */
    private static DataLogicProxy instance = new DataLogicProxy();

    /**
     * The Constructor.
     */
    private DataLogicProxy() {
        // Nothing to do here.
    }

    /**
     * Get this singleton instance.
     * 
     * @return the instance
     */
    public static DataLogicProxy getInstance() {
        // The instance is created at class load, so it exists before either dependency is set.
        return instance;
    }

    /**
     * The setter of dcControl.
     * @param dcControl
     *            the dcControl to set
     */
    public static void setDcControl(final DcControlInterface dcControl) {
        DataLogicProxy.dcControl = dcControl;
        // init runs on every set and does nothing until both dependencies are present.
        instance.init();
    }

    /**
     * The setter of dataLogic.
     * 
     * @param dataLogic
     *            the dataLogic to set
     */
    public static void setDataLogic(final DataLogic dataLogic) {
        DataLogicProxy.dataLogic = dataLogic;
        instance.init();
    }

    /**
     * Initialize the thread pool.
     */
    private void init() {
        // The pool is built only after both dcControl and dataLogic are set, so the two setters
        // may run in either order.
        if (dcControl == null || dataLogic == null) {
            return;
        }
        if (threadPool == null) {
            // Created only once, so a later setter call keeps the existing pool. maxThreadPoolSize
            // is read only here, so changing it afterwards does not resize a live pool.
            threadPool = DcmThreadPoolExecutor.newFixedThreadPool(maxThreadPoolSize);
        }
    }

    /**
     * Close (shutdown and wait for its termination) the thread pool.
     */
    public void close() {
        if (threadPool != null) {
            DcmThreadPoolExecutor.shutdownAndWaitForTermination(threadPool, 30);
            // Clearing the field lets a later setDcControl or setDataLogic call create a fresh
            // pool.
            threadPool = null;
        }
    }

    /**
     * Gets the measurement data of a list of entities with entityIds.
     * 
     * 1. If the valueType is GROUP_INLET_THERMAL_SPAN_VALUE, the data is queried and merged using getGroupInletThermalSpanValueMeasurement method
     * 2. If the valueType is MAXOF_SUMOF_MAXIMUM_CAP, MAXOF_SUMOF_AVERAGE_CAP or AVGOF_SUMOF_AVERAGE_CAP,
     *    the data is queried using getCapMeasurement method.
     * 3. Otherwise, the getMeasurementsDataFromServers method is used to get measurement data.
     * 
     * @param entityIds
     *            The ids of entities, which cannot be null.
     * @param startTime
     *            The start time, which could be null.
     * @param endTime
     *            The end time, which could be null.
     * @param numberOfSecondsToAggregate
     *            read aggregated metrics for indicated entity, only valid in MEASUREMENT
     *            mode.
     * @param measurementType          
     *            The measurement type, which cannot be null and be valid.
     * @param valueType
     *            The value type, which cannot be null and be valid.
     * @return The list of data.
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    public List<PtData> getMeasurementsData(final int[] entityIds, final Date startTime, final Date endTime, final int numberOfSecondsToAggregate, 
            final MeasurementType measurementType, final ValueType valueType) throws DcmDataAccessException {

        List<PtData> dataArray = null;
        if (valueType == ValueType.GROUP_INLET_THERMAL_SPAN_VALUE) {
            dataArray = getGroupInletThermalSpanValueMeasurement(entityIds, startTime, endTime, numberOfSecondsToAggregate);
        } else if (valueType == ValueType.MAXOF_SUMOF_MAXIMUM_CAP
                        || valueType == ValueType.MAXOF_SUMOF_AVERAGE_CAP 
                        || valueType == ValueType.AVGOF_SUMOF_AVERAGE_CAP) {
            dataArray = getCapMeasurement(entityIds, startTime, endTime, numberOfSecondsToAggregate, measurementType, valueType);
        } else {
            dataArray = getMeasurementsDataFromServers(entityIds, startTime, endTime, numberOfSecondsToAggregate, measurementType, valueType);
        }
        return dataArray;
    }

    /**
     * makes a query to getMeasurementsDataFromServers, setting the data from nodes that do not support capping to 0
     * 
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    private List<PtData> getCapMeasurement(final int[] entityIds, final Date startTime, final Date endTime,
            final int numberOfSecondsToAggregate, final MeasurementType measurementType, final ValueType valueType) throws DcmDataAccessException {

        // Zeroing is applied afterwards, to the returned objects.
        List<PtData> ret = getMeasurementsDataFromServers(entityIds, startTime, endTime, numberOfSecondsToAggregate, measurementType, valueType);

        Set<Integer> nodesWithoutCappingCapability = new HashSet<>();
        // Only nodes are checked, so group entries keep their queried values.
        for (int id : entityIds) {
            Entity entity = dcControl.getEntity(id);
            if (entity.isNode() && !entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
                nodesWithoutCappingCapability.add(id);
            }
        }

        for (PtData ptData : ret) {
            // Entries of -1 keep the no-data marker instead of being set to 0.
            if (ptData.getValue64() != -1 && nodesWithoutCappingCapability.contains(ptData.getEntityId())) {
                ptData.setValue64(0);
            }
        }
        return ret;
    }

    /**
     * Gets the group inlet thermal span value.
     * 
     * @param entityIds
     *            The ids of entities, which cannot be null.
     * @param startTime
     *            The start time, which could be null.
     * @param endTime
     *            The end time, which could be null.
     * @param numberOfSecondsToAggregate
     *            read aggregated metrics for indicated entity, only valid in MEASUREMENT
     *            mode.
     * @return The List<PtData> of group inlet thermal span value.
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    private List<PtData> getGroupInletThermalSpanValueMeasurement(final int[] entityIds, final Date startTime,
            final Date endTime, final int numberOfSecondsToAggregate) throws DcmDataAccessException {
        // entityIds must hold at least one id; only the first is used.
        int queriedEntityId = entityIds[0];
        List<PtData> dataArray;
        /*
         * 1. If the queried entity is a node, just return const value 0 for
         * merged value;
         */
        Entity entity = dcControl.getExternalEntity(queriedEntityId);
        if (entity.isNode()) {
            dataArray = DataLogicUtil.constValueMetrics(queriedEntityId, startTime, endTime, numberOfSecondsToAggregate, 0);
        } else {

            /*
             * 2. If the queried entity is group, get its members; store its
             * value to a list;
             */
            int[] queriedNodes = dcControl.getSubMembers(queriedEntityId, EntityType.NODE);
            if (queriedNodes.length == 0) {
                // A group with no member nodes gets the constant -1 instead of a merged value.
                dataArray = DataLogicUtil.constValueMetrics(queriedEntityId, startTime, endTime, numberOfSecondsToAggregate, -1);
            } else {
                // The span is always built from THERMAL ABSOLUTE_AVERAGE readings of the member
                // nodes.
                List<PtData> tmpDataArray =
                        getMeasurementsDataFromServers(queriedNodes, startTime, endTime, numberOfSecondsToAggregate,
                                MeasurementType.THERMAL, ValueType.ABSOLUTE_AVERAGE);
                /*
                 * 2.2 merge group inlet thermal span value
                 */
                dataArray = DataLogicUtil.mergeGroupInletThermalSpanValue(queriedEntityId, tmpDataArray);
            }
        }
        return dataArray;
    }

    /**
     * Gets the measurements data from servers.
     * 
     * Query servers to get historic data for the time range passed by the
     * input.
     * 
     * @param entityIds
     *            The ids of entities, which cannot be null.
     * @param startTime
     *            The start time, which could be null.
     * @param endTime
     *            The end time, which could be null.
     * @param numberOfSecondsToAggregate
     *            read aggregated metrics for indicated entity, only valid in MEASUREMENT
     *            mode.
     * @param measurementType          
     *            The measurement type, which cannot be null and be valid.
     * @param valueType
     *            The value type, which cannot be null and be valid.
     * @return The List<PtData>.
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    private List<PtData> getMeasurementsDataFromServers(final int[] entityIds, final Date startTime, final Date endTime,
            final int numberOfSecondsToAggregate, final MeasurementType measurementType, final ValueType valueType)
                    throws DcmDataAccessException {
        // Every query made through this proxy uses SELF aggregation.
        return dataLogic.getMeasurementsData(entityIds, startTime, endTime, numberOfSecondsToAggregate,
                QueryAggregationLevel.SELF, measurementType, valueType);
    }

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
    public List<PtData> getPolicyThresholdData(int[] entityIds, Date startTime, Date endTime, MeasurementType measurementType) throws DcmDataAccessException {
        return dataLogic.getPolicyThresholdData(entityIds, startTime, endTime, measurementType);
    }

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
            throws DcmDataAccessException {
        return dataLogic.getNumPolicyThresholdData(entityIds, startTime, endTime, measurementType);
    }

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
     *            It is used to identify whether to return data in the form of
     *            raw data.
     * @return MeasurementDate: earliest or latest MeasurementDate value found.
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    public MeasurementDate getMeasurementDate(int entityId, MeasurementType measurementType, boolean isEarliest, boolean rawMeasurement)
            throws DcmDataAccessException {
        return dataLogic.getMeasurementDate(entityId, measurementType, isEarliest, rawMeasurement);
    }

    /**
     * Gets the latest measurement date for each entities of this array.
     *
     * @param entityIds
     *            The ids of entities, which cannot be null.
     * @param measurementType
     *            The measurement type, which cannot be null and be valid.
     * @param timeSpan the time span
     * @return The array of MeasurementDateWithId.
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    public MeasurementDateWithId[] getLatestMeasurementDate(int[] entityIds, MeasurementType measurementType, int timeSpan)
            throws DcmDataAccessException {
        return dataLogic.getLatestMeasurementDate(entityIds, measurementType, timeSpan);
    }
    
    /**
     * Gets the last measurements data for indicated entity in last secondsToNow
     * This function gets data from memory buffer in RawDataManager first, if buffer
     * content does not have valid data, it then gets data from Database Manager
     *  
     *            
     * @param entityId The index of the entity, which cannot be null.
     * @param secondsToNow This window size parameter specifies how far to look into the past
     * @param measurementType The measurement type, which cannot be null.
     * @param valueType The value type, which cannot be null.
     * @param requireSubMemberMaxInlet flag to indicate if thermal MAX_INLET value should consider all submembers
     *        and the entity which has the max value.
     * @return PtData .
     * @throws DcmDataAccessException
     *             If there is an error in accessing data.
     */
    @SuppressWarnings("PMD")
    public PtData getEventMeasurementsData(int entityId, int secondsToNow, MeasurementType measurementType, ValueType valueType,
    		boolean  requireSubMemberMaxInlet) throws DcmDataAccessException {
    	DataLogic.logger.trace("DataLogicProxy.getEventMeasurementsData(): begin: entityId[" + entityId + "], secondsToNow[" + secondsToNow + "], measurementType["
    			+ measurementType + "], valueType[" + valueType +"]");
    	
    	// Looked up before the branches because both the max-inlet path and the group fallbacks at
    	// the end need it.
    	Entity entity = dcControl.getEntity(entityId);
        PtData dataFromMemory = null, dataFromDB = null, ret;
        dataFromMemory = RawDataManager.getInstance().getEventMemoryRawData(entityId, measurementType, valueType, requireSubMemberMaxInlet);
        // SENSOR measurements come only from the memory buffer, never from the database, and may
        // be null.
        if (measurementType == MeasurementType.SENSOR ) {
        	return dataFromMemory;
        }
        
        Date end = null;
        Date begin = null;

        // ****************************************************************
        // If window size is not greater than global DB flush frequency and there is memory data
        // then the database is not queried.
        // Use the DB flush frequency as the boundary to compare number
        int curGlobalDBFreq = RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(measurementType);
        // The database is skipped only when the window fits within one flush period and memory has
        // a sample. In that case begin, end and dataFromDB all stay null.
        if (secondsToNow > curGlobalDBFreq || dataFromMemory == null ) {
            /* we now clear up the millisecond part of the end */
            end = new Date();
            // A flush period of 0 would divide by zero, so in that case only the milliseconds are
            // dropped.
            if (curGlobalDBFreq != 0) {
                // Drops the milliseconds, then rounds down to a whole multiple of the flush
                // period. The division must come before the multiplication so that integer
                // truncation removes the remainder. With 1,000,047,123 ms and a period of 60:
                // 1,000,047 / 60 = 16,667, times 60 = 1,000,020 s, so end becomes 1,000,020,000
                // ms.
                end.setTime((end.getTime()/1000)/curGlobalDBFreq * curGlobalDBFreq * 1000);
            } else {
                end.setTime((end.getTime()/1000) * 1000);
            }

            // begin lies exactly secondsToNow whole seconds before the aligned end.
            begin = new Date((end.getTime()/1000 - secondsToNow) * 1000);
            // One id is queried and only the first entry is read, so the result must hold at least
            // one entry. secondsToNow is also passed as the aggregation length.
            dataFromDB = getMeasurementsData(new int[] {entityId}, begin, end, secondsToNow, measurementType, valueType).get(0);
        }
        
        // -1 is the no-data marker here. Without a usable database value the memory sample is
        // returned as it is, or null when there is none.
        if (dataFromDB == null || dataFromDB.getValue64() == -1) {
    		if (dataFromMemory != null) {
    			ret = dataFromMemory;
    		} else {
                ret = null;
            }
    	} else if (!requireSubMemberMaxInlet) {
    		if (dataFromMemory != null && dataFromMemory.getValue64() != -1) {
    			// Memory has valid data, combine samples
    			ret = new PtData();
    	         long dbValue = dataFromDB.getValue64();
                 long mmValue = dataFromMemory.getValue64();
    			long value = 0;
    			switch (valueType) {
    			case ABSOLUTE_MINIMUM :
    			case MINOF_SUMOF_MINIMUM :
    			// Minimum types keep the smaller of the two samples and maximum types keep the
    			// larger.
    			case MINOF_SUMOF_AVERAGE : value = (dbValue <= mmValue ? dbValue : mmValue);
    				break;
    			case ABSOLUTE_MAXIMUM :
    			case MAXOF_SUMOF_MAXIMUM :
    			case MAXOF_SUMOF_AVERAGE :
    			case MAXOF_SUMOF_MAXIMUM_CAP :
    			case MAXOF_SUMOF_AVERAGE_CAP :
    			case GROUP_INLET_THERMAL_SPAN_VALUE:
    				value = (dbValue <= mmValue ? mmValue : dbValue);
    				break;
    			case ABSOLUTE_AVERAGE :
    			case AVGOF_SUMOF_AVERAGE :
                case AVGOF_SUMOF_AVERAGE_CAP :
    				// Time-weighted mean. The database value covers the first secondsToNow -
    				// curGlobalDBFreq seconds and the memory value covers the last curGlobalDBFreq
    				// seconds. With a window of 300, a period of 60, database 200 and memory 250:
    				// (200 * 240 + 250 * 60) / 300 = 210. Long division truncates. This branch
    				// runs only when the database was queried while memory data was present, which
    				// needs secondsToNow > curGlobalDBFreq, so the divisor is positive when the
    				// period is not negative.
    				value = (dbValue * (secondsToNow - curGlobalDBFreq) + mmValue * curGlobalDBFreq) / secondsToNow;
    				break;
				// Any value type not listed leaves the combined value at 0.
				default:
					break;
    			}
    			ret.setEntityId(entityId);
	            // The combined sample takes the timestamp of the memory sample.
	            ret.setTime(dataFromMemory.getTime());
    			ret.setValue64(value);
    		} else {
                ret = dataFromDB;
            }
    	} else {
    		// Reached only when the database returned a value other than -1, so begin and end are
    		// set for the sub-member query.
    		ret = getMaxInletAndSubMemberMaxInlet(dataFromMemory, dataFromDB, entity, begin, end,
    											secondsToNow, measurementType, valueType);
    	}

        // Fallbacks apply to groups only; a node with no data still yields null. A group lacking
        // the matching thermal capability gets Long.MIN_VALUE, and a non-enclosure group with no
        // member nodes gets 0. Both carry a null time.
        if (ret == null && entity.isGroup()) {
            if (isGroupEmptyThermalValue(measurementType, entity)) {
                ret = new PtData(entityId, null, Long.MIN_VALUE);
            } else if ((entity.getEntityType() != EntityType.ENCLOSURE) && (entity.getNumberOfSubEntities(EntityType.NODE) == 0)) {
                ret = new PtData(entityId, null, 0);
            }
        }
            
    	DataLogic.logger.trace("DataLogicProxy.getEventMeasurementsData(): end: ret[" + ret + "], entityId[" + entityId + "], secondsToNow[" + secondsToNow + "], measurementType["
    			+ measurementType + "], valueType[" + valueType + "] ");
    	
        return ret;
    }

    /**
     * True only for THERMAL or OUTLET_THERMAL requests on an entity without the matching
     * capability. Every other measurement type gives false.
     */
    private boolean isGroupEmptyThermalValue(MeasurementType measurementType, Entity entity) {
        if (measurementType == MeasurementType.THERMAL && !entity.isCapabilitySupported(NodeCapabilityType.THERMAL)) {
            return true;
        }
        
        if (measurementType == MeasurementType.OUTLET_THERMAL && !entity.isCapabilitySupported(NodeCapabilityType.OUTLET_THERMAL)) {
            return true;
        }
        
        return false;
    }

    /**
     * Get MAXINLET Max value and identify entities which values equal MAXINLET
     * 
     * @param dataFromMemory
     * @param dataFromDB
     * @param entity
     * @param begin
     * @param end
     * @param secondsToNow
     * @param measurementType
     * @param valueType
     * @return MAXINLET of group including SubMemberMaxInlet
     */
    private PtData getMaxInletAndSubMemberMaxInlet(
			PtData dataFromMemory, PtData dataFromDB,
			Entity entity, Date begin, Date end, int secondsToNow,
			MeasurementType measurementType, ValueType valueType) {
		try {
            // On entry dataFromDB is non-null and not -1, so its value is the starting maximum.
            long maxValue = dataFromDB.getValue64();
            PtData ret = new ThermalMaxInletData();
            ret.setTime(dataFromDB.getTime());
            ret.setEntityId(entity.getId());
            ret.setValue64(maxValue);
            // A memory value of -1 means no sample and is ignored.
            if (dataFromMemory != null && dataFromMemory.getValue64() != -1) {
                if (dataFromMemory.getValue64() > maxValue) {
                    // A strictly higher memory value wins outright and is returned without
                    // collecting any sub-member entities.
                    return dataFromMemory;
                }
                // When memory ties or is lower, the result takes the memory timestamp.
                ret.setTime(dataFromMemory.getTime());
            }
    		
    		HashSet<Integer> existing = null;
    		// On a tie the memory sample, which must be a ThermalMaxInletData, becomes the result.
    		// Its listed entities are remembered so they are not added a second time.
    		if (dataFromMemory != null && dataFromMemory.getValue64() == maxValue) {
    			ret = dataFromMemory;
    			existing = new HashSet<>();
    			existing.addAll(((ThermalMaxInletData)ret).getMaxInletEntities());
    		}
            
            HashSet<Integer> subNodes = entity.getAllSubEntityIds(EntityType.NODE);
            
            // The set is copied once, so the same order is used both for the query and for mapping
            // results back.
            int[] queriedNodes = new int[subNodes.size()];
            int index = 0;
            for (Integer id : subNodes) {
                queriedNodes[index] = id.intValue();
                index++;
            }
            // Index i of the result is matched to queriedNodes[i], so results must come back one
            // per id and in request order. An entity with no member nodes queries an empty array.
            List<PtData> memberInletFromDB = getMeasurementsData(queriedNodes, begin, end, secondsToNow, measurementType, valueType);
            
            for (int i = 0; i < memberInletFromDB.size() ; i++) {
                PtData subData = memberInletFromDB.get(i);
                // Only members exactly equal to the maximum are recorded.
                if (subData.getValue64() == maxValue) {
                	if (existing == null || !existing.contains(queriedNodes[i])) {
                        ((ThermalMaxInletData)ret).AddMaxInletEntity(queriedNodes[i]);
                	}
                }
            }
            return ret;
        } catch (Exception e) {
            DataLogic.logger.error("DataLogicProxy.getMaxInletAndSubMemberMaxInlet(): sub-member query failed for entityId["
                    + entity.getId() + "]", e);
            return dataFromDB;
        }
	}

    /**
     * Gets The latest measurement data for indicated entity.
     *
     * @param entityId
     *            The id of the entity, which cannot be null.
     * @param measurementType
     *            The measurement type, which cannot be null and be valid.
     * @param valueType
     *            The value type, which cannot be null and be valid.
     * @return The RawPtData of data.
     */
    public RawPtData getLatestMeasurementDataFast(int entityId, MeasurementType measurementType, ValueType valueType) {
        return dataLogic.getLatestMeasurementDataFast(entityId, measurementType, valueType);
    }

    /**
     * Gets the latest measurement date for an entity.
     *
     * @param entityId
     *            The id of the entity, which cannot be null.
     * @param measurementType
     *            The measurement type, which cannot be null and be valid.
     * @return The latest measurement date.
     */
    public MeasurementDate getLatestMeasurementDateFast(int entityId, MeasurementType measurementType) {
        return dataLogic.getLatestMeasurementDateFast(entityId, measurementType);
    }

    /**
     * Gets the derated power data.
     *
     * @param queriedEntityId the queried entity Id
     * @param startTime the start time
     * @param endTime the end time
     * @param samplingPeriodSeconds the sampling period
     * @return the derated power list.
     * @throws DcmDataAccessException the dcm data access exception
     */
    public List<PtData> getDeratedPowerData(int queriedEntityId, Date startTime, Date endTime, int samplingPeriodSeconds) throws DcmDataAccessException{
        List<PtData> deratedPowerList = DeratedPowerTracker.getInstance().getDeratedPowerList(queriedEntityId, startTime, endTime);
        return DataLogicUtil.constTimedValueMetrics(queriedEntityId, startTime, endTime, samplingPeriodSeconds, deratedPowerList, -1);
    }
    
    /**
     * Gets the given number of top computing IT equipment power.
     *
     * @param entityType the computing IT equipment entity type
     * @param top the given number
     * @param start the start time
     * @param end the end time
     * @param groupId top entity in that group will be queried
     * @return the top entity ID list
     * @throws DcmDataAccessException the dcm data access exception
     */
    public List<PtData> getTopITEquipmentPower(EntityType entityType, int top, Date start, Date end, int groupId) throws DcmDataAccessException {
        return dataLogic.getTopITEquipmentPower(entityType, top, start, end, groupId);
    }

    /**
     * Gets the measurement data for all entities for a type of measurement.
     *
     * @param entityType the entity type
     * @param dataType the type of measurement to return
     * @param dataTime date of requested data
     * @param isHourGranularity whether hour granularity is set
     * @return the array of PtData containing measurements
     * @throws DcmDataAccessException the dcm data access exception
     */    
    public List<PtData> getAllMeasurementData(EntityType entityType, String dataType,
            Date dataTime, boolean isHourGranularity) throws DcmDataAccessException {
        return dataLogic.getAllMeasurementData(entityType, dataType, dataTime, isHourGranularity);
    }

    /**
     * Gets the IDs of the devices of the group monitored in the given time range.
     * 
     * @param startTime the start time
     * @param endTime the end time
     * @param groupId the id of the group to be queried
     * @return the monitored entity id list
     * @throws DcmDataAccessException the dcm data access exception
     */
    public HashSet<Integer> getMonitoredDevices(Date startTime, Date endTime, int groupId)
            throws DcmDataAccessException {
        return dataLogic.getMonitoredDevices(startTime, endTime, groupId);
    }
    
    /**
     * Gets a list of device IDs which are failed 
     * to be monitored.
     * 
     * @param groupId the id of the group to be queried
     * @return the failed to monitored entity Id list
     * @throws DcmDataAccessException
     *             the dcm data access exception
     */
    public HashSet<Integer> getFailedToMonitoredDevices(int groupId)
            throws DcmDataAccessException {
        return dataLogic.getFailedToMonitoredDevicesFast(groupId);
    }

}
