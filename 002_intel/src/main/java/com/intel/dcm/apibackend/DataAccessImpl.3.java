package com.intel.dcm.apibackend;

import com.intel.dcm.api.DataAccess;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.helpers.EnumerationRawData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.apibackend.datahandler.MeasurementDataHandler;
import com.intel.dcm.apibackend.datahandler.QueryCoolingIndicatorHandler;
import com.intel.dcm.apibackend.datahandler.QueryDataHandler;
import com.intel.dcm.apibackend.datahandler.QueryLatestMetricHandler;
import com.intel.dcm.apibackend.validator.DataAccessValidator;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import java.util.Date;

/**
 * Each public method here follows the same failure pattern. It records an EXTERNAL_ACTION_FAILED
 * entry in the action log, logs the exception, and rethrows a new exception of the same type built
 * from the caught one. Most methods also stamp a per-method API error code first. Anything not
 * caught by type becomes a DcmInternalException.
 */
public class DataAccessImpl implements DataAccess {

    private DcControlInterface dcc;
    private DataLogicInterface dataLogic;

    @Override
    public EnumerationRawData dumpMeasurementData(int entityId, QueryType queryType, Date startTime, Date endTime)
            throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId + ", query type: " + queryType + ", start time: " + startTime + ", end time: "
                    + endTime);
            // The entity is looked up before the time check, so a failure finding the id surfaces
            // ahead of a time mismatch.
            Entity tmpEntity = dcc.getExternalEntity(entityId);

            // If either bound is null, the ordering check is skipped and the nulls go on to the
            // handler. The comparison is strict, so equal times are rejected: start 10:00 and end
            // 10:00 both throw TIME_MISMATCH.
            if ((startTime != null) && (endTime != null) && !startTime.before(endTime)) {
                throw new DcmIllegalQueryException("Start time is not before end time",
                        DcmIllegalQueryException.DcmIllegalQueryExceptionReason.TIME_MISMATCH);
            }

            // The match against the entity is checked before the dump-type check, so a type that
            // fails both is reported as a mismatch.
            DataAccessValidator.validateQueryTypeMatch(tmpEntity, queryType);
            DataAccessValidator.validateDumpQueryType(queryType);

            // set measurement type
            MeasurementType measurementType = QueryDataHandler.getMeasurementType(queryType);
            // set value type
            DatalogicConstants.ValueType valueType = QueryDataHandler.getValueType(queryType);

            // nodes use the value type of the modified query type
            if (dcc.getExternalEntity(entityId).getEntityType() == EntityType.NODE) {
                // Only the value type follows the modified query. The measurement type above still
                // comes from the query type the caller passed in.
                QueryType query = queryType;
                query = QueryDataHandler.modifyQueryType(query);
                valueType = QueryDataHandler.getValueType(query);
            }
            MeasurementDataHandler dataHandler = new MeasurementDataHandler(entityId, measurementType, valueType, startTime, endTime);
            // devide query period
            dataHandler.devideQueryPeriod();

            return getEntityData(dataHandler);
        } catch (DcmIllegalIdException e) {
            // The new Exception is created inside this method, so stack element 0 names this
            // method. The log entry therefore reads like "dumpMeasurementData:" followed by the
            // message.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            // The code is set on the caught exception before it is wrapped, so the new exception
            // is built from one that already carries it.
            e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
            throw new DcmIllegalQueryException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
            throw new DcmDataAccessException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
            e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
            throw new DcmCommunicationException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public void maintainDB() throws DcmDataAccessException {

        try {
            dcc.maintainDB();
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());

            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public MeasurementDate getLatestMeasurementDateFast(int entityId, MeasurementType measurementType) {
        // The entity id and measurement type are passed on unchecked. Every failure, including
        // data access errors, surfaces as DcmInternalException.
        try {
            DcmApi.logger.debug("started action with getLatestMeasurementDateFast");
            MeasurementDate measurementDate = dataLogic.getLatestMeasurementDateFast(entityId, measurementType);
            DcmApi.logger.debug("action succeeded");
            return measurementDate;
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public int getObservedMaxPower(int entityId) throws DcmIllegalIdException, DcmDataAccessException {
        DcmApi.logger.debug("started action with get observed max power");
        try {
            // Existence is checked before getExternalEntity, so an unknown id is reported as
            // ENTITY_DOESNT_EXIST rather than failing inside the lookup.
            if (!dcc.doesExternalEntityExist(entityId)) {
                throw new DcmIllegalIdException("Entity does not exists", entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            Entity entity = dcc.getExternalEntity(entityId);

            if (!entity.isNode()) {
                throw new DcmIllegalIdException("Entity is not a managed node", entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            // A node that is not a server fails with the same ENTITY_TYPE_MISMATCH reason as a
            // non-node; only the message differs.
            if (!DeviceType.isServer(entity.getDeviceType())) {
                throw new DcmIllegalIdException("Entity is not server entity", entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            int result = dataLogic.getObservedMaxPower(entityId);

            DcmApi.logger.debug("action succeeded");
            return result;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        }

    }

    @Override
    public void resetObservedMaxPower(int entityId) throws DcmIllegalIdException, DcmDataAccessException {
        DcmApi.logger.debug("started action with reset observed max power");
        try {
            if (!dcc.doesExternalEntityExist(entityId)) {
                throw new DcmIllegalIdException("Entity does not exists", entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            Entity entity = dcc.getExternalEntity(entityId);

            if (!entity.isNode()) {
                throw new DcmIllegalIdException("Entity is not node entity", entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            if (!DeviceType.isServer(entity.getDeviceType())) {
                throw new DcmIllegalIdException("Entity is not server entity", entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            dataLogic.resetObservedMaxPower(entityId);

            DcmApi.logger.debug("action succeeded");
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        }

    }

    @Override
    public RawPtData getLatestMetricData(int entityId, MetricType metricType) throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId + ", metric type: (latest)" + metricType);

            // The null check runs before the entity lookup, so a null metric type is reported as
            // an argument error even when the id is unknown.
            if (metricType == null) {
                throw new DcmIllegalArgumentException("metric type should not be null.",
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
            }

            // -4 skips the existence check
            if (entityId != -4) {
                // Any id other than -4, negatives included, must exist or the call fails with
                // ENTITY_DOESNT_EXIST.
                if (!dcc.doesExternalEntityExist(entityId)) {
                    throw new DcmIllegalIdException("Entity does not exists", entityId,
                            DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
                }
            }

            // validate inputs
            DataAccessValidator.validateLatestMetricType(metricType);

            QueryLatestMetricHandler dataHandler = null;
            // Only a DcmIllegalQueryException from this constructor turns into an empty RawPtData.
            // No action log entry or error code is recorded for it. The same exception raised
            // later by getLatestData is caught by the outer handler and rethrown.
            try {
                dataHandler = new QueryLatestMetricHandler(entityId, metricType);
            } catch (DcmIllegalQueryException e) {
                // no handler for this metric: return empty data
                return new RawPtData();
            }

            RawPtData data = dataHandler.getLatestData();

            DcmApi.logger.debug("action succeeded");
            return data;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_METRIC_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_METRIC_DATA.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_METRIC_DATA.value());
            throw new DcmIllegalQueryException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_METRIC_DATA.value());
            throw new DcmDataAccessException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
            e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_METRIC_DATA.value());
            throw new DcmCommunicationException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public int getCoolingIndicator(int groupId, int allowedTemperature, int recommendedTemperature) throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException, DcmIllegalQueryException {
        try {
            DcmApi.logger.debug("started action with group id: " + groupId + ", allowedTemperature: " + allowedTemperature
                    + ", recommendedTemperature: " + recommendedTemperature);
            // Check that allowedTemp > recommendedTemp
            if (recommendedTemperature >= allowedTemperature) {
                // Equal temperatures are rejected as well: allowed 25 with recommended 25 fails
                // here. This check comes before the group lookup, so bad temperatures are reported
                // even for an unknown group id.
                throw new DcmIllegalArgumentException("RecommendedTemperature should be smaller than allowedTemperature.",
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
            }
            // Check that groupId exists and is a group
            if (!dcc.doesExternalEntityExist(groupId)) {
                throw new DcmIllegalIdException("Entity does not exists", groupId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            Entity entity = dcc.getExternalEntity(groupId);
            // An existing entity that is not a group, such as a node, fails with
            // ENTITY_TYPE_MISMATCH.
            if (!entity.isGroup()) {
                throw new DcmIllegalIdException("Entity is not a group", groupId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            QueryCoolingIndicatorHandler dataHandler = null;
            // A DcmIllegalQueryException from this handler is not turned into a default value. It
            // reaches the catch below and is rethrown with the cooling indicator error code.
            dataHandler = new QueryCoolingIndicatorHandler(groupId, allowedTemperature, recommendedTemperature);
            int indicator = dataHandler.getCoolingIndicator();
            DcmApi.logger.debug("action succeeded");
            return indicator;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_COOLING_INDICATOR.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_COOLING_INDICATOR.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_COOLING_INDICATOR.value());
            throw new DcmDataAccessException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
            e.setAPICode(DcmErrorCode.DCM_API_GET_COOLING_INDICATOR.value());
            throw new DcmCommunicationException(e);
        } catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_COOLING_INDICATOR.value());
            throw new DcmIllegalQueryException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }

    }

}
