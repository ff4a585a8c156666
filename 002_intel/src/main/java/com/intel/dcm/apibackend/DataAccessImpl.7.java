package com.intel.dcm.apibackend;
import com.intel.dcm.api.DataAccess;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException.DcmIllegalIdExceptionReason;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException.DcmNotSupportedExceptionReason;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.CoolingDetectionModelStatus;
import com.intel.dcm.api.helpers.GroupUtilization;
import com.intel.dcm.api.helpers.GroupUtilizationEx;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.TemperatureHealthSensorData;
import com.intel.dcm.apibackend.datahandler.QueryMonitoredDevices;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.CoolingDetectionManager;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.DataLogicProxy;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Group;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * API entry points that log the start, delegate to the data logic or query handlers, and on
 * failure store an EXTERNAL_ACTION_FAILED action log entry before rethrowing a new exception that
 * wraps the caught one.
 */
public class DataAccessImpl implements DataAccess {

    private DcControlInterface dcc = null;
    private DataLogicInterface dataLogic = null;

    @Override
    public PtData[] getAllCurrentMeasurementData(EntityType entityType, String dataType) throws DcmNotSupportedException, DcmIllegalArgumentException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on getAllCurrentMeasurementData with entityType: " + entityType);
            //check for supported entity and data type combination
            if (!(entityType == EntityType.NODE || entityType == EntityType.ENCLOSURE) //
                    || !(QueryType.AVG_INLET_TEMP.toString().equals(dataType) || MetricType.IT_EQPMNT_PWR.toString().equals(dataType))) {
                throw new DcmNotSupportedException("not supported entity type and data type");
            }

            Date currentTime = new Date();
            //calculate time needed for getting data
            Date dataTime = new Date();
            AggregationPeriod primaryPeriods[] = getQueryAggregationPeriodList(null, null, QueryType.AVG_PWR);
            // With no aggregation periods there is no granularity to align to, so an empty result
            // is returned instead of indexing an empty array.
            if (primaryPeriods.length < 1) {
                return new PtData[0];
            }
            // The newest (last) aggregation period sets the time grid. Aligning to it means the
            // query asks for a whole bucket boundary. For example, with a granularity of 300 s and
            // a current time of 1,000,450 s, dataTimeSecs becomes 1,000,450 - 150 = 1,000,300.
            int dataGranularity = primaryPeriods[primaryPeriods.length - 1].getValue();
            long dataTimeSecs = currentTime.getTime() / 1000;
            dataTimeSecs = dataTimeSecs - (dataTimeSecs % dataGranularity);

            // try to get data from present and last time window
            final int timeWindowAttempts = 2;
            List<PtData> allDatas = null;
            // The current bucket may not be filled yet, so the previous bucket is tried next (i =
            // 1 steps back one granularity). The first non-empty result wins. If both are empty,
            // an empty array is returned.
            for (int i = 0; i < timeWindowAttempts; ++i) {
                // The seconds value is turned back into milliseconds for Date. dataTime is reused
                // and overwritten on each attempt.
                dataTime.setTime((dataTimeSecs - dataGranularity * i) * 1000);
                // The last argument is true only when the granularity is exactly one hour (3600
                // s).
                allDatas = DataLogicProxy.getInstance().getAllMeasurementData(entityType, dataType, dataTime, (dataGranularity == 3600));
                if (allDatas.size() != 0) {
                    break;
                }
            }

            DcmApi.logger.debug("action succeeded");

            return allDatas.toArray(new PtData[allDatas.size()]);
        } catch (DcmNotSupportedException e) {
            // Element 0 of a freshly created stack trace is the current method. Its name prefixes
            // the action log entry, so the log shows which API call failed.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmNotSupportedException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Returns the monitored devices without a group restriction. The overload that takes a groupId
     * limits the query to that group.
     */
    @Override
    public int[] getMonitoredDevices() throws DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on getMonitoredDevices");
            QueryMonitoredDevices dataHandler = new QueryMonitoredDevices();
            int[] datas = dataHandler.runQuery();
            DcmApi.logger.debug("action succeeded");
            return datas;
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            // The API code is set on the caught exception before it is wrapped, so the code is
            // attached to the cause the caller receives.
            e.setAPICode(DcmErrorCode.DCM_API_GET_MONITORED_DEVICES.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * This method aggregates utilization for a group defined by groupId
     */
    @Override
    public GroupUtilization aggregateGroupUtilization(int groupId) throws DcmIllegalIdException, DcmOperationFailedException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on aggregateGroupUtilization");
            GroupUtilization data = dataLogic.aggregateGroupUtilization(groupId);
            DcmApi.logger.debug("action succeeded");
            return data;
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MONITORED_DEVICES.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * This method aggregates and returns utilization data for a batch of groups defined by entityId
     */
    @Override
    public GroupUtilizationEx[] aggregateGroupUtilizationBatch(int entityId, EntityType type, int utilizationType, boolean filterCabinetPDU) //
            throws DcmIllegalIdException, DcmOperationFailedException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on aggregateGroupUtilization");
            GroupUtilizationEx[] data = dataLogic.aggregateGroupUtilizationBatch(entityId, type, utilizationType, filterCabinetPDU);
            DcmApi.logger.debug("action succeeded");
            return data;
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MONITORED_DEVICES.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * This method, for each entity of specified entityIds array, returns its active idle power estimation
     */
    @Override
    public int[] getAllActiveIdlePowerEstimation(int[] entityIds) throws DcmDataAccessException {
        // Only DcmIllegalIdException and DcmDataAccessException are logged and rewrapped here. Any
        // other exception passes through without an action log entry.
        DcmApi.logger.debug("started action with get all active idle power estimation");
        int[] estimation;
        try {
            estimation = dataLogic.getAllActiveIdlePower(entityIds);
            DcmApi.logger.debug("action succeeded");
            return estimation;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        }
    }

    /**
     * This method, for each entity of specified entityIds array, returns its observed max power
     */
    @Override
    public int[] getAllObservedMaxPower(int[] entityIds) throws DcmDataAccessException {
        // Same handling as the idle power estimate: only the two listed exception types are logged
        // and rewrapped.
        DcmApi.logger.debug("started action with get all observed max power");
        int[] result;
        try {
            result = dataLogic.getAllObservedMaxPower(entityIds);
            DcmApi.logger.debug("action succeeded");
            return result;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        }
    }

    /**
     * This method, for each entity of specified entityIds array, returns its average power.
     */
    @Override
    public long[][] getAllAveragePower(int[] entityIds) throws DcmDataAccessException {
        // Same handling as the other per-entity lookups: only the two listed exception types are
        // logged and rewrapped.
        DcmApi.logger.debug("started action with get all average power");
        long[][] result;
        try {
            result = dataLogic.getAllAveragePower(entityIds);
            DcmApi.logger.debug("action succeeded");
            return result;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        }
    }

    @Override
    public int[] getMonitoredDevices(int groupId) throws DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on getMonitoredDevices");
            // Same flow as the unrestricted query, with the query limited to the given group.
            QueryMonitoredDevices dataHandler = new QueryMonitoredDevices(groupId);
            int[] datas = dataHandler.runQuery();
            DcmApi.logger.debug("action succeeded");
            return datas;
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MONITORED_DEVICES.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public int[] getFailedToMonitoredDevices(int groupId) throws DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on getFailedToMonitoredDevices");
            // The set holds no duplicates, so the array has exactly one slot per device. The array
            // order follows HashSet iteration and is not sorted.
            HashSet<Integer> hs = DataLogicProxy.getInstance().getFailedToMonitoredDevices(groupId);
            int[] result = new int[hs.size()];
            int index = 0;
            for (Integer ig : hs) {
                // Auto-unboxing a null element would throw NullPointerException, which the generic
                // handler turns into DcmInternalException.
                result[index++] = ig;
            }
            DcmApi.logger.debug("action succeeded");
            return result;
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MONITORED_DEVICES.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public TemperatureHealthSensorData[] getServerComponentTemperatureHealthStatus(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
        try {
            DcmApi.logger.debug("started action getServerComponentTemperatureHealthStatus with entity id: " + entityId);

            // Check if entity exists
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("getServerComponentTemperatureHealthStatus for entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            //check if dcc entity which id is equal to entityId is a node
            Entity entity;
            entity = dcc.getEntity(entityId);
            // The checks run from general to specific: node, then server device type, then
            // capability. The first failing check decides the reason reported.
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node", DcmNotSupportedExceptionReason.DEVICE_TYPE_MISMATCH, "This entity is not a node");
            }
            //check if device type of this entity is server or blade
            DeviceType deviceType = entity.getDeviceType();
            if (!DeviceType.isServer(deviceType)) {
                throw new DcmNotSupportedException("This entity is not a server nor blade", DcmNotSupportedExceptionReason.DEVICE_TYPE_MISMATCH, "This entity is not a server nor blade");
            }
            //Check if DCM can monitor server component temperature and health
            if (!entity.isCapabilitySupported(NodeCapabilityType.MONITORING_TEMP_HEALTH_SENSOR)) {
                throw new DcmNotSupportedException("This entity does not support monitoring temperature health status", //
                        DcmNotSupportedExceptionReason.WITHOUT_SERVER_COMPONENT_TEMP_HEALTH_MONITORING_CAPABILITY, "This entity does not support monitoring temperature health status");
            }

            //prepare and run data query
            TemperatureHealthSensorData[] allData = dataLogic.getServerComponentTemperatureHealthStatus(entityId);

            //everything ok
            DcmApi.logger.debug("action succeeded");
            return allData;
        } catch (DcmIllegalIdException e) {
            // Unlike the data-query methods, these entries record only the method name, without
            // the exception message.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmNotSupportedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public void rebuildCoolingDetectionModel(int entityId) {
        try {
            DcmApi.logger.debug("started action rebuild cooling detection model with entity id: " + entityId);

            // Check if entity exists
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("rebuildCoolingDetectionModel for entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            //check if entity Id is room if not throw DcmNotSupportedException
            Entity entity = dcc.getEntity(entityId);
            // A non-group entity and a group of another type both give ENTITY_IS_NOT_ROOM. Only a
            // ROOM group reaches the rebuild.
            if (!(entity instanceof Group)) {
                throw new DcmNotSupportedException("This entity is not a room", DcmNotSupportedExceptionReason.ENTITY_IS_NOT_ROOM, "This entity is not a room");
            }
            // The cast cannot fail because of the instanceof check above it.
            Group group = (Group) entity;
            if (group.getEntityType() != EntityType.ROOM) {
                throw new DcmNotSupportedException("This entity is not a room", DcmNotSupportedExceptionReason.ENTITY_IS_NOT_ROOM, "This entity is not a room");
            }

            CoolingDetectionManager.rebuildCoolingDetectionModel(entityId);

            //everything ok
            DcmApi.logger.debug("action succeeded");
            return;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmNotSupportedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public CoolingDetectionModelStatus[] getCoolingDetectionModelStatus(int entityId) {
        try {
            DcmApi.logger.debug("started action get cooling detection model status with entity id: " + entityId);

            // Check if entity exists; -1 stands for all entities
            if (!dcc.doesExternalEntityExist(entityId) && entityId != -1) {
                String errMsg = "Entity invalid";
                DcmApi.logger.debug("rebuildCoolingDetectionModel for entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            //check if entity Id is a datacenter group if not throw DcmNotSupportedException
            if (entityId != -1) {
                Entity entity = dcc.getEntity(entityId);
                // A non-group entity gives ENTITY_IS_NOT_ROOM, while a group of the wrong type
                // gives ENTITY_IS_NOT_DATACENTER.
                if (!(entity instanceof Group)) {
                    throw new DcmNotSupportedException("This entity is not a room", DcmNotSupportedExceptionReason.ENTITY_IS_NOT_ROOM, "This entity is not a room");
                }
                Group group = (Group) entity;
                if (group.getEntityType() != EntityType.DATACENTER) {
                    throw new DcmNotSupportedException("This entity is not a datacenter", DcmNotSupportedExceptionReason.ENTITY_IS_NOT_DATACENTER, "This entity is not a center");
                }
            }
            CoolingDetectionModelStatus ret[] = CoolingDetectionManager.getCoolingDetectionModelStatus(entityId);

            //everything ok
            DcmApi.logger.debug("action succeeded");
            return ret;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmNotSupportedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

}
