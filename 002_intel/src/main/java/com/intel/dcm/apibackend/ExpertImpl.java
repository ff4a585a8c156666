/*
 * Serves the Expert API by checking caller input and entity state, then handing the work to one of
 * three collaborators: the data-logic layer, the power model manager, or the static
 * FanFailureManager. Entity existence, type and capability tests go through the data-center
 * control interface before any work is delegated. Most methods share one failure handler: record
 * an EXTERNAL_ACTION_FAILED entry naming the current method, log the exception, often stamp an API
 * error code, then rethrow a new exception of the same type. The remove-profile,
 * enumerate-profile, bulk-size and fan-failure calls have no such handler and let exceptions
 * through unchanged.
 */
package com.intel.dcm.apibackend;

import com.intel.dcm.api.Expert;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException.DcmIllegalIdExceptionReason;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException.DcmNotSupportedExceptionReason;
import com.intel.dcm.api.helpers.CoolingStatusInfo;
import com.intel.dcm.api.helpers.EvaluationResult;
import com.intel.dcm.api.helpers.FanFailureModelStatus;
import com.intel.dcm.api.helpers.ModelInfo;
import com.intel.dcm.api.helpers.NetworkDevicePowerProfile;
import com.intel.dcm.api.helpers.PowerUtilizationData;
import com.intel.dcm.api.helpers.PredictiveFanFailureInfo;
import com.intel.dcm.api.helpers.ServerPowerProfile;
import com.intel.dcm.api.helpers.StorageDevicePowerProfile;
import com.intel.dcm.api.helpers.UtilizationMetric;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.FanFailureManager;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.powermodel.PowerModelManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * Keeps no state of its own beyond the three collaborator references, so every result comes from
 * them.
 */
public class ExpertImpl implements Expert {

    /**
     * These fields are package-private and not final, so code in this package can replace a
     * collaborator after construction; each method reads the field at the moment it runs.
     */
    DataLogicInterface dataLogic;
    DcControlInterface dcc;
    PowerModelManager pmm;

    /**
     * Stores the collaborators without null checks; a null one only shows up when a method first
     * uses it.
     */
    public ExpertImpl(final DataLogicInterface dataLogicInterface,
            final DcControlInterface dcControlInterface, final PowerModelManager powerModelManager) {
        dataLogic = dataLogicInterface;
        dcc = dcControlInterface;
        pmm = powerModelManager;
    }

    /**
     * Returns data logic's array as is, with no logging or action-log entry if the read fails.
     */
    @Override
    public ServerPowerProfile[] enumerateServerPowerProfiles() throws DcmDataAccessException {
        return dataLogic.getServerPowerProfiles();
    }

    /**
     * Same pass-through as the server variant, with no failure handling of its own.
     */
    @Override
    public NetworkDevicePowerProfile[] enumerateNetworkDevicePowerProfiles() throws DcmDataAccessException {
        return dataLogic.getNetworkDevicePowerProfiles();
    }

    /**
     * Validation failures are thrown inside the try, so they reach the same catch as storage
     * errors. Both get an action-log entry, an error log and DCM_API_ADD_PROFILE before they are
     * rethrown. A server profile needs only a model.
     */
    @Override
    public int addServerPowerProfile(final ServerPowerProfile serverPowerProfile) throws DcmDataAccessException {
        try {
            DcmApi.logger.debug("Add server power profile");
            if (serverPowerProfile == null) {
                throw new DcmDataAccessException("Cannot add profile. Profile should not be null");
            }
            if (serverPowerProfile.getModel() == null) {
                throw new DcmDataAccessException("Cannot add profile. Invalid value of mandatory filed(s)");
            }
            // Returns the int produced by data logic unchanged.
            return dataLogic.addServerPowerProfile(serverPowerProfile);
        } catch (DcmDataAccessException e) {
            // A freshly created Exception's top stack frame is the method that created it, so this
            // yields the enclosing method name (here addServerPowerProfile) without hard-coding
            // it.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            // The code is stamped on the caught exception, which is then passed to the new
            // exception's constructor.
            e.setAPICode(DcmErrorCode.DCM_API_ADD_PROFILE.value());
            throw new DcmDataAccessException(e);
        }
    }

    /**
     * Same flow as the server variant, but a profile missing either model or series is rejected.
     */
    @Override
    public int addNetworkDevicePowerProfile(final NetworkDevicePowerProfile networkDevicePowerProfile) throws DcmDataAccessException {
        try {
            DcmApi.logger.debug("Add network device power profile");
            if (networkDevicePowerProfile == null) {
                throw new DcmDataAccessException("Cannot add profile. Profile should not be null");
            }
            if (networkDevicePowerProfile.getModel() == null || networkDevicePowerProfile.getSeries() == null) {
                throw new DcmDataAccessException("Cannot add profile. Invalid value of mandatory filed(s)");
            }
            return dataLogic.addNetworkDevicePowerProfile(networkDevicePowerProfile);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_ADD_PROFILE.value());
            throw new DcmDataAccessException(e);
        }
    }

    /**
     * Mirrors the add path, but uses DCM_API_UPDATE_PROFILE for every failure caught here,
     * validation errors included.
     */
    @Override
    public void updateServerPowerProfile(final ServerPowerProfile serverPowerProfile) throws DcmDataAccessException, DcmIllegalIdException {
        try {
            DcmApi.logger.debug("Update server power profile");
            if (serverPowerProfile == null) {
                throw new DcmDataAccessException("Cannot update profile. Profile should not be null");
            }
            if (serverPowerProfile.getModel() == null) {
                throw new DcmDataAccessException("Cannot update profile. Invalid value of mandatory filed(s)");
            }
            dataLogic.updateServerPowerProfile(serverPowerProfile);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_UPDATE_PROFILE.value());
            throw new DcmDataAccessException(e);
        }
    }

    /**
     * Network profiles need both model and series here, just as they do when added.
     */
    @Override
    public void updateNetworkDevicePowerProfile(final NetworkDevicePowerProfile networkDevicePowerProfile) throws DcmDataAccessException, DcmIllegalIdException {
        try {
            DcmApi.logger.debug("Update network device power profile");
            if (networkDevicePowerProfile == null) {
                throw new DcmDataAccessException("Cannot update profile. Profile should not be null");
            }
            if (networkDevicePowerProfile.getModel() == null || networkDevicePowerProfile.getSeries() == null) {
                throw new DcmDataAccessException("Cannot update profile. Invalid value of mandatory filed(s)");
            }
            dataLogic.updateNetworkDevicePowerProfile(networkDevicePowerProfile);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_UPDATE_PROFILE.value());
            throw new DcmDataAccessException(e);
        }
    }

    /**
     * Passes the id straight to data logic; any range or existence check on profileId is left to
     * it, and nothing is logged here.
     */
    @Override
    public void removeServerPowerProfile(int profileId) throws DcmDataAccessException, DcmIllegalIdException {
        dataLogic.removeServerPowerProfile(profileId);
    }

    /**
     * Same direct pass-through as the server removal.
     */
    @Override
    public void removeNetworkDevicePowerProfile(int profileId) throws DcmDataAccessException, DcmIllegalIdException {
        dataLogic.removeNetworkDevicePowerProfile(profileId);
    }

    /**
     * The checks run in a fixed order: entity lookup, then power monitoring capability, then the
     * server/blade type test. So an entity lacking both the capability and the right type reports
     * WITHOUT_CAPABILITY, not DEVICE_TYPE_MISMATCH.
     */
    @Override
    public EvaluationResult evaluateLowUtilizationServer(int entityId) throws DcmNotSupportedException, DcmIllegalIdException, DcmDataAccessException {
        try {
            //Validate the existence of the entity
            DcmApi.logger.trace("Starting operation 'evaluateLowUtilizationServer', entityId = " + entityId);
            // Uses the external lookup. Any DcmIllegalIdException raised here or by data logic
            // lands in the first catch below.
            Entity entity = dcc.getExternalEntity(entityId);

            if (!entity.isMonitoringCapabilitySupported()) {
                //Node does not have the capability
                throw new DcmNotSupportedException("The entity does not have the power monitoring capability.", DcmNotSupportedExceptionReason.WITHOUT_CAPABILITY);
            }

            if (!entity.isEvaluationSupportedType()) {
                throw new DcmNotSupportedException("The entity is not a server/blade.", DcmNotSupportedExceptionReason.DEVICE_TYPE_MISMATCH);
            }

            return dataLogic.evaluateLowUtilizationServer(entityId);
        } catch (DcmIllegalIdException e) {
            // Id errors are logged at debug level together with the id carried by the exception,
            // while data access failures below get a full dump at error level. No API code is set
            // in any branch of this method.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        } catch (DcmNotSupportedException e) {
            // Unlike the other branches, this action-log entry carries only the method name,
            // without the exception message.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmNotSupportedException(e);
        } catch (Exception e) {
            // Anything not matched above, runtime exceptions included, becomes
            // DcmInternalException. The signature does not declare it, so it is unchecked.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * The existence test comes first, so an unknown id yields ENTITY_DOESNT_EXIST instead of
     * failing when the entity is read. Only entities of type ROOM reach the cooling analysis.
     */
    @Override
    public CoolingStatusInfo analyzeCoolingStatus(final int roomId) throws DcmIllegalIdException, DcmDataAccessException, DcmNotSupportedException {
        try {
            DcmApi.logger.debug("started action on analyzeCoolingStatus");

            // check that room exists
            if (!dcc.doesExternalEntityExist(roomId)) {
                throw new DcmIllegalIdException("Entity does not exists", roomId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            // Reads the entity with getEntity once the external existence test has passed; only
            // its entity type is used.
            Entity entity = dcc.getEntity(roomId);
            if (entity.getEntityType() != EntityType.ROOM) {
                throw new DcmNotSupportedException("Entity type " + entity.getEntityType().toString()
                        + " is not supported for analyze cooling status",
                        DcmNotSupportedExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            return dataLogic.analyzeCoolingStatus(roomId);
        } catch (DcmIllegalIdException e) {
            // Every branch stamps DCM_API_ANALYZE_COOLING_STATUS. There is no generic Exception
            // catch, so runtime exceptions leave this method unwrapped and get no action-log
            // entry.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_ANALYZE_COOLING_STATUS.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_ANALYZE_COOLING_STATUS.value());
            throw new DcmDataAccessException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_ANALYZE_COOLING_STATUS.value());
            // Copies the message into the external message, so that message also names the entity
            // type that was refused.
            e.setExternalMessage(e.getMessage());
            throw new DcmNotSupportedException(e);
        }
    }

    /**
     * Direct pass-through with no failure handling, like the other enumerate calls.
     */
    @Override
    public StorageDevicePowerProfile[] enumerateStorageDevicePowerProfiles() throws DcmDataAccessException {
        return dataLogic.getStorageDevicePowerProfiles();
    }

    /**
     * Storage profiles, like network ones, need both model and series. Failures are tagged
     * DCM_API_ADD_PROFILE.
     */
    @Override
    public int addStorageDevicePowerProfile(final StorageDevicePowerProfile storageDevicePowerProfile) throws DcmDataAccessException {
        try {
            DcmApi.logger.debug("Add storage device power profile");
            if (storageDevicePowerProfile == null) {
                throw new DcmDataAccessException("Cannot add profile. Profile should not be null");
            }
            if (storageDevicePowerProfile.getModel() == null || storageDevicePowerProfile.getSeries() == null) {
                throw new DcmDataAccessException("Cannot add profile. Invalid value of mandatory filed(s)");
            }
            return dataLogic.addStorageDevicePowerProfile(storageDevicePowerProfile);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_ADD_PROFILE.value());
            throw new DcmDataAccessException(e);
        }
    }

    /**
     * Update path for storage profiles, using the same model-and-series rule and tagged
     * DCM_API_UPDATE_PROFILE.
     */
    @Override
    public void updateStorageDevicePowerProfile(final StorageDevicePowerProfile storageDevicePowerProfile) throws DcmDataAccessException, DcmIllegalIdException {
        try {
            DcmApi.logger.debug("Update storage device power profile");
            if (storageDevicePowerProfile == null) {
                throw new DcmDataAccessException("Cannot update profile. Profile should not be null");
            }
            if (storageDevicePowerProfile.getModel() == null || storageDevicePowerProfile.getSeries() == null) {
                throw new DcmDataAccessException("Cannot update profile. Invalid value of mandatory filed(s)");
            }
            dataLogic.updateStorageDevicePowerProfile(storageDevicePowerProfile);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_UPDATE_PROFILE.value());
            throw new DcmDataAccessException(e);
        }
    }

    /**
     * Direct pass-through; profileId is not checked here.
     */
    @Override
    public void removeStorageDevicePowerProfile(final int profileId) throws DcmDataAccessException, DcmIllegalIdException {
        dataLogic.removeStorageDevicePowerProfile(profileId);
    }

    /**
     * Rejects a null description before validating the utilization data, then stores the model
     * through the power model manager and returns the id the manager gives back. The action-log
     * entries in this method carry only the method name.
     */
    @Override
    public int addPowerModel(final String description, final PowerUtilizationData[] powerUtilizationData) throws DcmIllegalArgumentException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action addPowerModel with description: " + description);
            if (description == null) {
                throw new DcmIllegalArgumentException("The description is null", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.POWER_UTIL_ILLEGAL);
            }
            // Validation runs before the length is logged, so the log line below only ever sees
            // data the validator accepted.
            ValidatorUtilities.validateUtilizationData(powerUtilizationData);
            DcmApi.logger.debug("The length of power utilization data: " + powerUtilizationData.length);
            int modelId = pmm.addPowerModel(description, powerUtilizationData);
            DcmApi.logger.debug("action addPowerModel succeeded");
            return modelId;
        } catch (DcmIllegalArgumentException e) {
            // Illegal-argument and data-access failures both get DCM_API_ADD_POWER_MODEL; the
            // generic branch sets no code.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_ADD_POWER_MODEL.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_ADD_POWER_MODEL.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Declares no checked exceptions, so every failure is logged and turned into the unchecked
     * DcmInternalException, with no API code.
     */
    @Override
    public ModelInfo[] enumeratePowerModels() {
        try {
            DcmApi.logger.debug("started action enumeratePowerModels");
            ModelInfo[] modelInfos = pmm.enumeratePowerModels();
            DcmApi.logger.debug("action enumeratePowerModels succeeded");
            return modelInfos;
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public void removePowerModel(final int modelId) throws DcmIllegalIdException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action removePowerModel with id: " + modelId);
            // The negative test short-circuits, so doesModelIdExist is called only for ids of zero
            // or more. For example, -1 fails at once, while 7 fails only if the manager has no
            // model 7.
            if (modelId < 0 || pmm.doesModelIdExist(modelId) == false) {
                String errMsg = "Model does not exists";
                throw new DcmIllegalIdException(errMsg, modelId, DcmIllegalIdExceptionReason.MODEL_DOESNT_EXSIT);
            }
            // Reached only after the existence check, so this path never hands the manager an id
            // it reported as missing.
            pmm.removePowerModel(modelId);
            DcmApi.logger.debug("action removePowerModel succeeded");
        } catch (DcmIllegalIdException e) {
            // Id and data-access failures are both tagged DCM_API_REMOVE_POWER_MODEL before being
            // rethrown.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_REMOVE_POWER_MODEL.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_REMOVE_POWER_MODEL.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Checks the model id before the utilization vector, so a call with both a bad id and bad data
     * reports the id.
     */
    @Override
    public double predictPower(final int modelId, final double[] utilizationData) throws DcmIllegalIdException, DcmIllegalArgumentException {
        try {
            DcmApi.logger.debug("started action predictPower with id: " + modelId);
            if (modelId < 0 || pmm.doesModelIdExist(modelId) == false) {
                String errMsg = "Model does not exists";
                throw new DcmIllegalIdException(errMsg, modelId, DcmIllegalIdExceptionReason.MODEL_DOESNT_EXSIT);
            }
            ValidatorUtilities.validateUtilizationData(utilizationData);
            DcmApi.logger.debug("The vector of utilization data is " + utilizationData.length);
            // Returns the manager's prediction unchanged; this method enforces no range on it.
            double power = pmm.predictPower(modelId, utilizationData);
            DcmApi.logger.debug("action predictPower succeeded");
            return power;
        } catch (DcmIllegalIdException e) {
            // Both the id and the argument branches tag DCM_API_PREDICT_POWER. Only the generic
            // branch leaves the code unset and converts to DcmInternalException.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_PREDICT_POWER.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_PREDICT_POWER.value());
            throw new DcmIllegalArgumentException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * The percentile check sits outside the try. An out-of-range value is thrown directly, without
     * an action-log entry, an error log or wrapping.
     */
    @Override
    public UtilizationMetric[] getUtilizationMetrics(int[] entityIds, double percentile) throws DcmDataAccessException, DcmIllegalArgumentException {
        // Rejects zero and below, and rejects anything above 1 unless it is within 1e-5 of 1. For
        // example, 0.9 and 1.0 pass, 1.000005 passes because its distance from 1 is 5e-6, 1.00002
        // fails, and 0 or -0.5 fail.
        if (percentile <= 0 || (percentile > 1 && Math.abs(percentile - 1) > 0.00001)) {
            throw new DcmIllegalArgumentException("percentile must be (0,1)", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_RANGE);
        }

        try {
            // The set removes duplicate ids and gives a constant-time membership test per node.
            // For example, {4, 4, 9} becomes {4, 9}.
            HashSet<Integer> idSet = new HashSet<Integer>();
            // A null array means no filter, so every node is considered. An empty array instead
            // leaves the set empty and skips every node, so data logic receives two empty lists.
            if (entityIds == null) {
                DcmApi.logger.trace("Starting operation 'getUtilizationMetrics', entityIds = null");
            } else {
                for (int id : entityIds) {
                    idSet.add(id);
                }
                DcmApi.logger.trace("Starting operation 'getUtilizationMetrics', entityIds = " + Arrays.toString(entityIds));
            }

            // Each selected node goes into at most one of these two lists.
            LinkedList<Entity> nodesWithPower = new LinkedList<>();
            LinkedList<Entity> nodesWithCups = new LinkedList<>();
            // Only NODE entities are enumerated. Requested ids that belong to other entity types,
            // or to no entity, are dropped without being reported.
            for (Entity entity : dcc.getAllExternalEntities(EntityType.NODE)) {
                if (entityIds != null && !idSet.contains(entity.getId())) {
                    continue;
                }

                // Dynamic CUPS data takes priority. A node with both it and power monitoring goes
                // only into the CUPS list, and a node with neither is left out.
                if (entity.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA)) {
                    nodesWithCups.add(entity);
                } else if (entity.isMonitoringCapabilitySupported()) {
                    nodesWithPower.add(entity);
                }
            }
            // Note the argument order: percentile, then the CUPS nodes, then the power-monitored
            // nodes.
            return dataLogic.getUtilizationMetrics(percentile, nodesWithCups, nodesWithPower);
        } catch (DcmIllegalIdException e) {
            // These branches log and wrap without setting any API code.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmNotSupportedException(e);
        } catch (Exception e) {
            // Any other exception is recorded with its message and becomes DcmInternalException.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Goes through the DataLogic singleton rather than the injected dataLogic field, and passes
     * bulkSize on without a range check.
     */
    @Override
    public void configUtilizationMetrics(int bulkSize) {
        DataLogic.getInstance().setUtilizationBulkSize(bulkSize);
    }

    /**
     * Reads the flag on every call rather than caching it, so each fan-failure request sees the
     * current configuration value.
     */
    private boolean enableFanFailureMonitoring()
    {
        try
        {
            ConfigurationReader configReader = com.intel.dcm.core.Core.getInstance().getConfigurationReader();
            String prop = null;
            prop = configReader.getProperty("", InternalProperty.ENABLE_FAN_FAILURE_MONITORING.toString(), false);
            // Boolean.parseBoolean returns true only for the text true in any letter case; null or
            // any other text gives false.
            return Boolean.parseBoolean(prop);
        }
        catch(Exception e)
        {
            // Any failure while reading the configuration counts as monitoring disabled. The
            // fan-failure calls then report FAN_SPEED_MONITORING_DISABLED rather than an internal
            // error.
            return false;
        }
    }
    
    /**
     * Has no try wrapper, so the disabled-monitoring exception and any data logic failure reach
     * the caller without an action-log entry. DcmNotSupportedException is thrown here without
     * being declared, so it is unchecked.
     */
    @Override
    public PredictiveFanFailureInfo[] getLatestPredictiveFanFailure() throws DcmDataAccessException {
        DcmApi.logger.debug("started action with get latest predictive fan failure");
        
        if(!enableFanFailureMonitoring())
            throw new DcmNotSupportedException("Fan failure monitoring is disabled", DcmNotSupportedExceptionReason.FAN_SPEED_MONITORING_DISABLED);
        
        // No entity id is involved, so the global flag is the only precondition checked before
        // data logic is asked.
        return dataLogic.getLatestPredictiveFanFailure();
    }

    /**
     * The guards run in a fixed order: global flag, existence, NODE type, then fan speed
     * capability. The first one that fails decides which exception the caller sees.
     */
    @Override
    public void rebuildFanFailureModel(int entityId) throws DcmDataAccessException, DcmIllegalIdException, DcmNotSupportedException {
        DcmApi.logger.debug("start action with rebuild fan failure model");
        
        if(!enableFanFailureMonitoring())
            throw new DcmNotSupportedException("Fan failure monitoring is disabled", DcmNotSupportedExceptionReason.FAN_SPEED_MONITORING_DISABLED);
        
        if (!dcc.doesExternalEntityExist(entityId)) {
            throw new DcmIllegalIdException("Entity does not exists", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
        }
        
        // Uses the external lookup, matching the external existence test just above.
        Entity entity = dcc.getExternalEntity(entityId);
        EntityType entityType = entity.getEntityType();
        if (entityType != EntityType.NODE) {
            throw new DcmNotSupportedException("Entity is not node", DcmNotSupportedException.DcmNotSupportedExceptionReason.DEVICE_TYPE_MISMATCH);
        }
        
        // The cast comes after the NODE type check, and the capability test is made through the
        // Node view.
        Node node = (com.intel.dcm.dccontrol.Node) entity;
        if (!node.isCapabilitySupported(NodeCapabilityType.FAN_SPEED_MONITORING)) {
            throw new DcmNotSupportedException("Entity does not have the capability", DcmNotSupportedExceptionReason.WITHOUT_FAN_SPEED_MONITORING_CAPABILITY);
        }
        
        // A static call, so the rebuild does not go through any of the injected collaborators.
        FanFailureManager.rebuildModel(entityId);
    }
    
    /**
     * Runs the same four guards as rebuildFanFailureModel in the same order, so both methods
     * report the same exception for the same unsuitable entity.
     */
    @Override
    public FanFailureModelStatus getFanFailureModelStatus(int entityId) throws DcmDataAccessException, DcmIllegalIdException, DcmNotSupportedException {
        DcmApi.logger.debug("start action with get fan failure model status");
        
        if(!enableFanFailureMonitoring())
            throw new DcmNotSupportedException("Fan failure monitoring is disabled", DcmNotSupportedExceptionReason.FAN_SPEED_MONITORING_DISABLED);
        
        if (!dcc.doesExternalEntityExist(entityId)) {
            throw new DcmIllegalIdException("Entity does not exists", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
        }
        
        Entity entity = dcc.getExternalEntity(entityId);
        EntityType entityType = entity.getEntityType();
        if (entityType != EntityType.NODE) {
            throw new DcmNotSupportedException("Entity is not node", DcmNotSupportedException.DcmNotSupportedExceptionReason.DEVICE_TYPE_MISMATCH);
        }
        
        Node node = (com.intel.dcm.dccontrol.Node) entity;
        if (!node.isCapabilitySupported(NodeCapabilityType.FAN_SPEED_MONITORING)) {
            throw new DcmNotSupportedException("Entity does not have the capability", DcmNotSupportedExceptionReason.WITHOUT_FAN_SPEED_MONITORING_CAPABILITY);
        }
        
        // Returns the static manager's status object unchanged; as in the rebuild, no action-log
        // entry or API code is added on failure.
        return FanFailureManager.getFanFailureModelStatus(entityId);
    }
}
