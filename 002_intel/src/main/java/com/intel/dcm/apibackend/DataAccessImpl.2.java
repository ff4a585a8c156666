package com.intel.dcm.apibackend;
import com.intel.dcm.api.DataAccess;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmEnumerationException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.EnumerationRawData;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.apibackend.datahandler.MeasurementDataHandler;
import com.intel.dcm.apibackend.datahandler.QueryLatestDataHandler;
import com.intel.dcm.apibackend.validator.DataAccessValidator;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.RawDataFrequencyTracker;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.EntityMeasurementEarliestTimeData;
import com.intel.dcm.global.GroupMeasurementData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDate;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Public data-access API. Most calls pass straight through to the data logic layer. The guarded
 * ones share one failure pattern: record an EXTERNAL_ACTION_FAILED entry in the action log, log
 * locally, set an API error code on the caught exception, and rethrow a new exception of the same
 * type that wraps it.
 */
public class DataAccessImpl implements DataAccess
{
    
    private DcControlInterface dcc;
    private DataLogicInterface dataLogic;
    /**
     * Open enumerations, keyed by the handle given to the client. Handle 0 is never stored and
     * means the enumeration has no more data.
     */
    private ConcurrentHashMap< Integer, MeasurementDataHandler > MeasurementdataHandlers;
    /**
     * Next enumeration handle to issue. It is static, so all instances share one sequence. It
     * starts at 1 and never reaches 0 or a negative value.
     */
    private static int nextId = 1;

    /**
     * Only INLET_TEMPERATURE_SPAN uses the thermal sampling frequency; every other metric type
     * uses the power one.
     */
    @Override
    public AggregationPeriod[] getMetricAggregationPeriodList( Date startTime, Date endTime,
                                                               MetricType metricType )
        throws DcmIllegalArgumentException, DcmIllegalQueryException

    {
        try {
            // Null must be rejected before the switch, because a switch on a null enum throws
            // NullPointerException, which no catch here handles.
            if ( metricType == null ) {
                throw new DcmIllegalArgumentException(String.format("Query type is not %1$s", 
                        QueryType.class.getSimpleName() ), 
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
            }
            
            // Time validation runs only after the type check, so a null type is reported first
            // even when the times are also invalid.
            DataAccessValidator.validateDataAccessTime( startTime, endTime);
            MeasurementType type;
            switch (metricType) {
                case INLET_TEMPERATURE_SPAN:
                    type = MeasurementType.THERMAL;
                    break;
                // Any metric type not listed, including ones added later, falls through to POWER.
                default:
                   type = MeasurementType.POWER;
            }
            RawDataFrequencyTracker tracker = RawDataFrequencyTracker.getInstance();
            // Passing a zero-length array makes toArray allocate one of the exact size. An empty
            // period list yields an empty array, not null.
            return( tracker.getArrayOfAggPeriod( startTime, endTime, type ).
                    toArray( new AggregationPeriod[ 0 ] ));
        } 
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            // Both aggregation list methods report the same API code, so a caller cannot tell them
            // apart by code alone.
            e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_AGGREGATION_LIST.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_AGGREGATION_LIST.value());
            throw new DcmIllegalQueryException(e);
        }
    }
    
    /**
     * Same flow as getMetricAggregationPeriodList, but six query types map to THERMAL instead of
     * one.
     */
    @Override
    public AggregationPeriod[] getQueryAggregationPeriodList( Date startTime, Date endTime,
                                                               QueryType queryType )
        throws DcmIllegalArgumentException, DcmIllegalQueryException

    {
       try {
            // Checked before the switch for the same NullPointerException reason as in the metric
            // variant.
            if ( queryType == null ) {
                throw new DcmIllegalArgumentException(String.format("Query type is not %1$s",
                        QueryType.class.getSimpleName() ), 
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
            }
            
            DataAccessValidator.validateDataAccessTime( startTime, endTime );
            // thermal query types use the thermal sampling frequency, all others the power one
            MeasurementType type;
            switch (queryType) {
                case MAX_INLET_TEMP:
                case AVG_INLET_TEMP:
                case MIN_INLET_TEMP:
                case AIRFLOW:
                case AVG_OUTLET_TEMP:
                case HUMIDITY:
                    type = MeasurementType.THERMAL;
                    break;
                default:
                    type = MeasurementType.POWER;
            }
            RawDataFrequencyTracker tracker = RawDataFrequencyTracker.getInstance();
            return( tracker.getArrayOfAggPeriod( startTime, endTime, type ).
                    toArray( new AggregationPeriod[ 0 ] ));
        } 
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_AGGREGATION_LIST.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_AGGREGATION_LIST.value());
            throw new DcmIllegalQueryException(e);
        }
    }



    /**
     * The pass-through methods below do no validation and catch nothing. Exceptions from the data
     * logic reach the caller unwrapped, with no action log entry and no API code.
     */
    @Override
    public EntityMeasurementEarliestTimeData[] getAllEntityMeasurementsDataEarliestTime()
        throws DcmDataAccessException
    {
        DcmApi.logger.debug("started action with getAllEntityMeasurementsDataEarliestTime");
        
        EntityMeasurementEarliestTimeData[] dataList = new EntityMeasurementEarliestTimeData[0];
        // The zero-length array only fixes the element type; toArray returns a correctly sized
        // array.
        dataList = dataLogic.getAllEntityMeasurementsDataEarliestTime().toArray(dataList);
        
        DcmApi.logger.debug("action succeeded");
        return dataList;
    }
    
    @Override
    public GroupMeasurementData[] getGroupRawMeasurements(MeasurementType type, Date time)
        throws DcmDataAccessException
    {
        DcmApi.logger.debug("started action with getGroupRawMeasurements");
        
        GroupMeasurementData[] dataList = new GroupMeasurementData[0];
        dataList = dataLogic.getGroupRawMeasurements(type, time).toArray(dataList);
        
        DcmApi.logger.debug("action succeeded");
        return dataList;
    }
    
    @Override
    public PtData[] getMeasurementsData( int[] entityIds, Date startDate, Date endDate, 
              int numberOfSecondsToAggregate, DatalogicConstants.QueryAggregationLevel queryAggregationLevel, 
              MeasurementType measurementType, DatalogicConstants.ValueType valueType )
        throws DcmDataAccessException
    {
        DcmApi.logger.debug("started action with getMeasurementsData");
        
        PtData[] dataList = new PtData[0];
        dataList = dataLogic.getMeasurementsData( entityIds, startDate, endDate, 
                numberOfSecondsToAggregate, queryAggregationLevel, 
                measurementType, valueType ).toArray(dataList);
        
        DcmApi.logger.debug("action succeeded");
        return dataList;
    }
    
    @Override
    public MeasurementData[] getNodeCompressedMeasurements(MeasurementType type, Date time)
        throws DcmDataAccessException
    {
        DcmApi.logger.debug("started action with getNodeCompressedMeasurements");
        
        MeasurementData[] dataList = new MeasurementData[0];
        dataList = dataLogic.getNodeCompressedMeasurements(type, time).toArray(dataList);
        
        DcmApi.logger.debug("action succeeded");
        return dataList;
    }
    
    /**
     * Returns the count directly from the data logic, with no range check on the ids or dates.
     */
    @Override
    public int getNumPolicyThresholdData( int[] entityIds, Date startDate, Date endDate, 
                    MeasurementType measurementType) throws DcmDataAccessException
    {
        DcmApi.logger.debug("started action with getNumPolicyThresholdData");
        
        int num = dataLogic.getNumPolicyThresholdData(entityIds, startDate, endDate, measurementType);
        
        DcmApi.logger.debug("action succeeded");
        return num;
    }
    
    @Override
    public PtData[] getPolicyThresholdData( int[] entityIds, Date startDate, Date endDate, 
                    MeasurementType measurementType) throws DcmDataAccessException
    {

        DcmApi.logger.debug("started action with getPolicyThresholdData");
        
        PtData[] dataList = new PtData[0];
        dataList = dataLogic.getPolicyThresholdData(entityIds, startDate, endDate, measurementType).
                                                                        toArray(dataList);
        
        DcmApi.logger.debug("action succeeded");
        return dataList;
    }
    
    @Override
    public MeasurementDate getMeasurementDate(int entityId, MeasurementType measurementType, 
                    boolean isEarlist, boolean rawMeasurement ) throws DcmDataAccessException
    {
        DcmApi.logger.debug("started action with getMeasurementDate");
        
        MeasurementDate measurementDate;
                measurementDate = dataLogic.getMeasurementDate( entityId, measurementType, 
                            isEarlist, rawMeasurement );
        DcmApi.logger.debug("action succeeded");
        return measurementDate;
    }


    /**
     * The entity must exist and be a managed node before the data logic is asked for an estimate.
     */
    @Override
    public int getActiveIdlePowerEstimation(int entityId) throws DcmIllegalIdException,
                                                                    DcmDataAccessException
    {
        DcmApi.logger.debug("started action with get active idle power estimation");
        
        try {
            // Existence is checked first, so getExternalEntity is only called for an id reported
            // to exist.
            if (!dcc.doesExternalEntityExist( entityId )) {
                throw new DcmIllegalIdException ("Entity does not exists",
                entityId,DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST );
            }

            Entity entity = dcc.getExternalEntity(entityId);
            if (!entity.isNode()) {
                throw new DcmIllegalIdException ("Entity is not a managed node",
                entityId,DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH );
            }

            int estimation = dataLogic.getActiveIdlePower(entityId);
            DcmApi.logger.debug("action succeeded");
            return estimation;
        }
        catch (DcmIllegalIdException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
                throw new DcmIllegalIdException(e);
        }
        catch (DcmDataAccessException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                throw new DcmDataAccessException(e);
        }
    }

    /**
     * The ids go to the data logic as given; unlike the single-entity variants, no existence or
     * node check is made here.
     */
    @Override
    public void resetAllObservedMaxPower(int[] entityIds)
            throws DcmDataAccessException {
        DcmApi.logger.debug("started action with reset all observed max power estimation");
        try {
            dataLogic.resetAllObservedMaxPower(entityIds);
            DcmApi.logger.debug("action succeeded");
            return; 
        }

        catch (DcmDataAccessException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                throw new DcmDataAccessException(e);
        }

    }

    @Override
    public void resetAllActiveIdlePowerEstimation(int[] entityIds)
    throws DcmDataAccessException {
        DcmApi.logger.debug("started action with reset all active idle power estimation");
        try {
            dataLogic.resetAllActiveIdlePower(entityIds);
            DcmApi.logger.debug("action succeeded");
            return;
        }

        catch (DcmDataAccessException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                throw new DcmDataAccessException(e);
        }

    }

    @Override
    public void resetgetAllAveragePower(int[] entityIds)
            throws DcmDataAccessException {
        DcmApi.logger.debug("started action with reset all average power estimation");
        try {
            dataLogic.resetAllAveragePower(entityIds);
            DcmApi.logger.debug("action succeeded");
            return;
        }

        catch (DcmDataAccessException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                throw new DcmDataAccessException(e);
        }


    }

    /**
     * Same existence and node checks as getActiveIdlePowerEstimation, in the same order.
     */
    @Override
    public void resetActiveIdlePowerEstimation(int entityId) throws DcmIllegalIdException,
                                                                    DcmDataAccessException
    {
        DcmApi.logger.debug("started action with get active idle power estimation");

        try {
            if (!dcc.doesExternalEntityExist( entityId )) {
                throw new DcmIllegalIdException ("Entity does not exists", entityId,
                DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST );
            }
            
            Entity entity = dcc.getExternalEntity( entityId );
            if ( !entity.isNode() ) {
                throw new DcmIllegalIdException ("Entity is not node entity",
                entityId,DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH );
            }

            dataLogic.resetActiveIdlePower( entityId );
            DcmApi.logger.debug("action succeeded");
            return;
        }
        catch (DcmIllegalIdException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
                throw new DcmIllegalIdException(e);
        }
        catch (DcmDataAccessException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                throw new DcmDataAccessException(e);
        }
    }

    /**
     * Validation order: null query type, entity existence, query type against the entity's kind,
     * then whether the type supports a latest-value query.
     */
    @Override
    public RawPtData getLatestQueryData(int entityId, QueryType queryType) throws
            DcmIllegalIdException, DcmIllegalQueryException, 
            DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException
    {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId + ", query type: (latest)" + queryType);
            if (queryType == null) {
                throw new DcmIllegalArgumentException("Query type should not be null.", 
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE );
            }
            
            // entity id -4 is accepted without an entity lookup
            if (entityId != -4 && !dcc.doesExternalEntityExist( entityId )) {
                throw new DcmIllegalIdException ("Entity does not exists", entityId,
                DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST );
            }
            // For -4 no entity is fetched, so validateQueryTypeMatch is skipped and only
            // validateLatestQueryType applies.
            if  (entityId != -4) {
                Entity entity = dcc.getExternalEntity(entityId);

                DataAccessValidator.validateQueryTypeMatch(entity, queryType);
            }

            // This runs for every id, including -4.
            DataAccessValidator.validateLatestQueryType(queryType);
            
            
            // A DcmIllegalQueryException from the handler constructor is caught in the inner
            // block. It returns an empty RawPtData, does not log "action succeeded", and never
            // reaches the outer DcmIllegalQueryException catch, which only sees validator
            // failures.
            QueryLatestDataHandler dataHandler = null;
            try {
                dataHandler = new QueryLatestDataHandler(entityId, queryType, dcc);
            }
            catch (DcmIllegalQueryException e) {
                // we dont get the data so we got nothing to return
                return( new RawPtData( ) );
            }
            RawPtData data = dataHandler.getLatestData();
            
            DcmApi.logger.debug("action succeeded");
            return data;
        }
        catch (DcmIllegalIdException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
                e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_QUERY_DATA.value());
                throw new DcmIllegalIdException(e);
        } 
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(
                     ActionLogType.EXTERNAL_ACTION_FAILED, 
                     new Exception().getStackTrace()[0].getMethodName()
                     + ":" + e.getMessage());
             DcmApi.logger.debug(e.getMessage());
             e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_QUERY_DATA.value());
             throw new DcmIllegalArgumentException(e);
        }
        catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(
                     ActionLogType.EXTERNAL_ACTION_FAILED, 
                     new Exception().getStackTrace()[0].getMethodName()
                     + ":" + e.getMessage());
             DcmApi.logger.debug(e.getMessage());
             e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_QUERY_DATA.value());
             throw new DcmIllegalQueryException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_QUERY_DATA.value());
                throw new DcmDataAccessException(e);
        }
        catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
                // Communication failures are logged with their reason instead of a stack dump.
                DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
                e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_QUERY_DATA.value());
                throw new DcmCommunicationException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api" ));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Fetches the first page of an enumeration. The handler is registered, and a non-zero handle
     * returned, only when more data remains; otherwise the handle is 0 and the handler is not
     * kept.
     */
    private EnumerationRawData getEntityData(MeasurementDataHandler dataHandler) 
            throws DcmDataAccessException, DcmCommunicationException, Exception
    {
        // The handler receives itself as the argument; getNextRawData makes the same call shape.
        RawPtData[] queryResult = dataHandler.getEntityData(dataHandler);
        int handlerId = 0;
        // keep the handler for later getNextRawData calls while data remains
        if (dataHandler.hasMoreData())
        {
            // The handle is taken before the counter advances. For example, with nextId 7, this
            // enumeration gets 7 and the next one gets 8.
            handlerId = nextId;
            synchronized(MeasurementdataHandlers){
                MeasurementdataHandlers.put(handlerId, dataHandler);
            }
            // Integer.MAX_VALUE is issued once, then counting restarts at 1, so the increment
            // never overflows into negative values or 0.
            if (nextId == Integer.MAX_VALUE)
            {
                nextId = 1;
            }
            else
            {
                nextId++;
            }
        }
        // The expiration date is returned even when the handle is 0.
        return new EnumerationRawData(handlerId, dataHandler.getExpirationDate(), queryResult);
    }



    /**
     * Returns the next page for a handle from getEntityData. Unknown handles, exhausted handlers
     * and expired handlers are all rejected with INVALID_ENUMERATION_HANDLE.
     */
    @Override
    public EnumerationRawData getNextRawData(int enumerationHandle)
            throws DcmEnumerationException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started actiont with enumeration handler id: " + enumerationHandle);
            
            MeasurementDataHandler dataHandler;
            synchronized(MeasurementdataHandlers){
                dataHandler = MeasurementdataHandlers.get(enumerationHandle);
            }

            if (dataHandler == null || !(dataHandler instanceof MeasurementDataHandler))
            {
                throw new DcmEnumerationException("Illegal enumeration data handler", DcmEnumerationException.DcmEnumerationExceptionReason.INVALID_ENUMERATION_HANDLE);
            }

            RawPtData[] data;
            MeasurementDataHandler queryDataHandler = dataHandler;

            // Locking on the handler makes the exhaustion check, the expiry check and the fetch
            // one step for concurrent calls on the same handle. Different handles do not block
            // each other.
            synchronized(dataHandler)
            {
                // The map entry is not removed when data runs out, so a repeated call with a
                // finished handle is rejected here.
                if (!dataHandler.hasMoreData()){
                    throw new DcmEnumerationException("Illegal enumeration data handler", DcmEnumerationException.DcmEnumerationExceptionReason.INVALID_ENUMERATION_HANDLE);
                }
                // The comparison is strict, so a handler whose expiry equals the current time is
                // still accepted.
                if (dataHandler.getExpirationDate().before(new Date()))
                {
                    throw new DcmEnumerationException("Enumeration data handler expired", DcmEnumerationException.DcmEnumerationExceptionReason.INVALID_ENUMERATION_HANDLE);
                }
                data = queryDataHandler.getEntityData(dataHandler);
                // Returning 0 tells the client not to call again. The caller's handle otherwise
                // stays the same across pages.
                if(!dataHandler.hasMoreData())
                {
                    // The query is over, we don't want a next enumeration handle since the query has finished
                    enumerationHandle = 0;
                }
            }
            // The expiration date is read after the lock is released.
            return new EnumerationRawData(enumerationHandle, dataHandler.getExpirationDate(), data);
        } 
        catch (DcmEnumerationException e) {
            // Enumeration errors go only to the action log, not to DcmApi.logger.
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_NEXT_DATA.value());
            throw new DcmEnumerationException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                e.setAPICode(DcmErrorCode.DCM_API_GET_NEXT_DATA.value());
                throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api" ));
            throw new DcmInternalException(e);
        }
    }
}
