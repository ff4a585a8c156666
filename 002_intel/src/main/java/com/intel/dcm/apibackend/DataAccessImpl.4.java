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
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.LatestMetricData;
import com.intel.dcm.api.helpers.LatestQueryData;
import com.intel.dcm.apibackend.datahandler.QueryMultipleLatestDataHandler;
import com.intel.dcm.apibackend.datahandler.QueryMultipleLatestMetricHandler;
import com.intel.dcm.apibackend.datahandler.QueryOverCoolingIndicatorHandler;
import com.intel.dcm.apibackend.datahandler.QueryTempRiseHandler;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.DeviceType;

/**
 * Implements DataAccess. Each method validates the requested ids against dcc, then either
 * delegates the query to a datahandler class or changes the entity's power-distribution collection
 * flag.
 */
public class DataAccessImpl implements DataAccess {

    /**
     * dcc and dataLogic must be set before any method is called. Every method calls dcc first, and
     * the start and stop methods also use dataLogic.
     */
    private DcControlInterface dcc;
    private DataLogicInterface dataLogic;

    /**
     * {@inheritDoc}
     *
     * @throws DcmCommunicationException
     */
    @Override
    public int getOverCoolingIndicator(int groupId, int allowedTemperature,
            int recommendedTemperature) throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException, DcmIllegalQueryException {
        try {
            DcmApi.logger.debug("started action with group id: " + groupId
                    + ", allowedTemperature: " + allowedTemperature
                    + ", recommendedTemperature: " + recommendedTemperature);

            // Equal values are rejected as well, so allowedTemperature must be strictly lower. For
            // example, 27 and 27 fail, while 25 and 27 pass. This check runs before the group
            // lookup, so a bad temperature pair is reported even when the group id is unknown.
            if (allowedTemperature >= recommendedTemperature) {
                throw new DcmIllegalArgumentException("AllowedTemperature should be smaller than recommendedTemperature.", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
            }

            // Existence is checked first so that getExternalEntity is reached only for ids known
            // to exist. Unknown ids and non-group ids get different reasons, ENTITY_DOESNT_EXIST
            // and ENTITY_TYPE_MISMATCH.
            if (!dcc.doesExternalEntityExist(groupId)) {
                throw new DcmIllegalIdException("Entity does not exists", groupId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            Entity entity = dcc.getExternalEntity(groupId);
            if (!entity.isGroup()) {
                throw new DcmIllegalIdException("Entity is not a group", groupId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            QueryOverCoolingIndicatorHandler dataHandler = new QueryOverCoolingIndicatorHandler(groupId, allowedTemperature, recommendedTemperature);
            int indicator = dataHandler.getData();

            DcmApi.logger.debug("action succeeded");
            return indicator;
        } catch (DcmIllegalIdException e) {
            // new Exception().getStackTrace()[0] is the frame where that Exception was built,
            // which is this method. Each action-log entry therefore starts with the API method
            // name, then ":" and the failure message. The same line is copied into every catch
            // block, so the prefix stays correct without hard-coding names.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_OVER_COOLING_INDICATOR.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_OVER_COOLING_INDICATOR.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_OVER_COOLING_INDICATOR.value());
            throw new DcmDataAccessException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
            e.setAPICode(DcmErrorCode.DCM_API_GET_OVER_COOLING_INDICATOR.value());
            throw new DcmCommunicationException(e);
        } catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_OVER_COOLING_INDICATOR.value());
            throw new DcmIllegalQueryException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTemperatureRise(int groupId) throws DcmIllegalIdException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on getTemperatureRise with group id: " + groupId);

            if (!dcc.doesExternalEntityExist(groupId)) {
                throw new DcmIllegalIdException("Entity does not exists", groupId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            Entity entity = dcc.getExternalEntity(groupId);
            if (!entity.isGroup()) {
                throw new DcmIllegalIdException("Entity is not a group", groupId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            // The group has been confirmed to exist and to be a group before the temperature rise
            // is computed.
            QueryTempRiseHandler dataHandler = new QueryTempRiseHandler(groupId);
            int temperatureRise = dataHandler.getTemperatureRise();

            DcmApi.logger.debug("action succeeded");
            return temperatureRise;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_TEMPERATURE_RISE.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_TEMPERATURE_RISE.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LatestMetricData[] getMultipleLatestMetricData(int[] entityIds, MetricType[] metricTypes) throws DcmIllegalIdException, DcmIllegalQueryException,
            DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
        try {
            DcmApi.logger.debug("started action on getMultipleLatestMetricData");

            // A null or empty id array skips validation and is passed to the handler unchanged.
            // Otherwise every id must exist, and the first unknown one aborts the whole call and
            // is reported with that id. Duplicate ids are each checked and are not removed.
            if (entityIds != null && entityIds.length != 0) {
                for (int i = 0; i < entityIds.length; i++) {
                    if (!dcc.doesExternalEntityExist(entityIds[i])) {
                        throw new DcmIllegalIdException("Entity does not exists", entityIds[i], DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
                    }
                }
            }

            QueryMultipleLatestMetricHandler dataHandler = null;
            dataHandler = new QueryMultipleLatestMetricHandler(entityIds, metricTypes);
            LatestMetricData[] data = dataHandler.getLatestData();

            DcmApi.logger.debug("action succeeded");
            return data;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_METRIC_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_METRIC_DATA.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_METRIC_DATA.value());
            throw new DcmIllegalQueryException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_METRIC_DATA.value());
            throw new DcmDataAccessException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_METRIC_DATA.value());
            throw new DcmCommunicationException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LatestQueryData[] getMultipleLatestQueryData(int[] entityIds, QueryType[] queryTypes) throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
        try {
            DcmApi.logger.debug("started action on getMultipleLatestQueryData");

            // The rules are the same as for metric data. A null or empty array is not validated
            // here, and the first unknown id fails the whole request.
            if (entityIds != null && entityIds.length != 0) {
                for (int i = 0; i < entityIds.length; i++) {
                    if (!dcc.doesExternalEntityExist(entityIds[i])) {
                        throw new DcmIllegalIdException("Entity does not exists", entityIds[i], DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
                    }
                }
            }

            // This handler also receives dcc, unlike the metric handler, which gets only the ids
            // and types.
            QueryMultipleLatestDataHandler dataHandler = new QueryMultipleLatestDataHandler(entityIds, queryTypes, dcc);
            LatestQueryData[] data = dataHandler.getLatestData();

            DcmApi.logger.debug("action succeeded");

            return data;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_QUERY_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_QUERY_DATA.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_QUERY_DATA.value());
            throw new DcmIllegalQueryException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_QUERY_DATA.value());
            throw new DcmDataAccessException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_QUERY_DATA.value());
            throw new DcmCommunicationException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startCollectingPowerDistribution(int entityId) throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmNotSupportedException {
        try {
            DcmApi.logger.debug("started action on startCollectingPowerDistribution");

            if (!dcc.doesExternalEntityExist(entityId)) {
                throw new DcmIllegalIdException("Entity does not exists", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            // The entity is read with getEntity, after the existence check that uses
            // doesExternalEntityExist with the same id.
            Entity entity = dcc.getEntity(entityId);
            // Logical groups, VM groups and the DCM server are always refused. Entity types not
            // listed here and not caught by the node check below are allowed through.
            if (entity.getEntityType() == EntityType.LOGICAL_GROUP || entity.getEntityType() == EntityType.VM_GROUP || entity.getEntityType() == EntityType.DCM_SERVER) {
                throw new DcmNotSupportedException("Entity type " + entity.getEntityType().toString() + " is not supported for collecting power distribution data");
            }

            // Only nodes are filtered by device type. A node whose device type is not IT-equipment
            // power is refused, and the message names pdu, ups and cdu for this case.
            if (entity.isNode() && !DeviceType.isITEquipmentPower(entity.getDeviceType())) {
                throw new DcmNotSupportedException("Entity type is pdu or ups or cdu, which is not supported for collecting power distribution data");
            }

            // Starting twice is an error rather than a no-op. Callers must check isCollectingPd or
            // handle DcmIllegalStateException.
            if (entity.isCollectingPd()) {
                throw new DcmIllegalStateException("Entity is already in the process of collecting pd data", DcmIllegalStateException.DcmIllegalStateExceptionReason.NONE);
            }

            // The flag is changed on the entity first, and then updateEntity is called so the
            // change is stored through the data-logic layer.
            entity.setCollectingPd(true);
            dataLogic.updateEntity(entity);

            DcmApi.logger.debug("action succeeded");
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_START_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_START_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmDataAccessException(e);
        } catch (DcmIllegalStateException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_START_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmIllegalStateException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_START_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmNotSupportedException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopCollectingPowerDistribution(int entityId) throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmNotSupportedException {
        try {
            DcmApi.logger.debug("started action on stopCollectingPowerDistribution");

            if (!dcc.doesExternalEntityExist(entityId)) {
                throw new DcmIllegalIdException("Entity does not exists", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            Entity entity = dcc.getEntity(entityId);

            // No entity-type check is made here. Any existing entity can be stopped, as long as it
            // is currently collecting.
            if (!entity.isCollectingPd()) {
                throw new DcmIllegalStateException("Entity is not in the process of collecting pd data", DcmIllegalStateException.DcmIllegalStateExceptionReason.NONE);
            }

            // The cleared flag goes to updateEntity before the statistics are removed. If
            // removePowerDistributionStatisticsData throws, updateEntity has already been called
            // with collecting off.
            entity.setCollectingPd(false);
            dataLogic.updateEntity(entity);
            // Stored power-distribution statistics for this entity are deleted on stop, so they
            // are not kept for a later start.
            dataLogic.removePowerDistributionStatisticsData(entityId);

            DcmApi.logger.debug("action succeeded");
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_STOP_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_STOP_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmDataAccessException(e);
        } catch (DcmIllegalStateException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_STOP_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmIllegalStateException(e);
        }
    }

}
