package com.intel.dcm.apibackend;
import com.intel.dcm.api.DataAccess;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.FailureIndicatorBasedOn;
import com.intel.dcm.api.constants.FailureType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.FailureStatisticData;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.api.helpers.VmHypervisorData;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.handleblocks.NetworkTopologyHelper;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DataAccess by delegating to dcc and dataLogic. Every method follows one failure
 * pattern: it records EXTERNAL_ACTION_FAILED with the action logger, rethrows
 * DcmIllegalIdException and DcmNotSupportedException as new instances carrying an API code, and
 * wraps any other exception in DcmInternalException.
 */
public class DataAccessImpl implements DataAccess {

    private DcControlInterface dcc;
    private DataLogicInterface dataLogic;

    @Override
    public VmHypervisorData getLatestVmHypervisorData(int entityId) throws DcmIllegalIdException,
            DcmNotSupportedException {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId);

            // Existence is checked first, so getEntity below is only reached for ids that dcc
            // reports as existing.
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("Get physical parent for entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            Entity entity = dcc.getEntity(entityId);
            // The capability check runs before any data is fetched, so an entity without
            // hypervisor monitoring gets DcmNotSupportedException rather than an empty result.
            if (!entity.isCapabilitySupported(NodeCapabilityType.MONITORING_HYPERVISOR_STATUS)) {
                throw new DcmNotSupportedException("");
            }

            VmHypervisorData vmHypervisorData = dcc.getLatestVmHypervisorData(entityId);
            DcmApi.logger.debug("action succeeded");
            return vmHypervisorData;
        } catch (DcmIllegalIdException e) {
            // The stack trace of a freshly created Exception starts at the current frame, so this
            // records the name of the enclosing method without hard-coding it.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            // The API code is set on the caught exception before it is passed to the new one, so
            // the code is set before the new exception is built from it.
            e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
            throw new DcmNotSupportedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public HealthData[] getLatestHealthDataById(int[] ids, String type)
            throws DcmIllegalIdException, DcmNotSupportedException {
        try {
            // A null ids array fails in the loop and is reported as DcmInternalException.
            DcmApi.logger.debug("started action with entity ids");

            List<Integer> newIdsList = new ArrayList<>();
            for (int entityId : ids) {
                if (!dcc.doesExternalEntityExist(entityId)) {
                    String errMsg = "Entity does not exists";
                    DcmApi.logger.debug("Get physical parent for entity Id: " + entityId + " " + errMsg);
                    // The first unknown id aborts the whole call. No partial result is returned
                    // for the ids that do exist.
                    throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
                } else {

                    Entity entity = dcc.getEntity(entityId);

                    // entities without health capability are skipped
                    if (entity != null && !entity.isCapabilitySupported(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY)) {
                        String errMsg = "Entity does not support health capability";
                        DcmApi.logger.debug(entityId + " " + errMsg);
                    } else {
                        // This branch is also taken when getEntity returns null, so such ids are
                        // kept and passed on to the query.
                        newIdsList.add(entityId);
                    }
                }
            }
            // Input order and duplicates are kept. If every entity was skipped, an empty array is
            // still passed to dataLogic.
            int[] newids = newIdsList.stream().mapToInt(i -> i).toArray();

            // The type is validated only after all ids were checked, so a bad type combined with
            // an unknown id reports the id error. Matching ignores case, and a null type ends up
            // as DcmInternalException.
            if (type.equalsIgnoreCase("ALL") || type.equalsIgnoreCase("SYSTEM") || type.equalsIgnoreCase("COMPONENT")) {
                HealthData[] healthData = dataLogic.getLatestHealthDataById(newids, type);
                DcmApi.logger.debug("action succeeded");
                return healthData;
            } else {
                throw new DcmNotSupportedException("Query type does not supported");
            }


        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
            throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}

	}

	@Override
	public HealthData[] getAllLatestHealthDatas(String type) throws DcmNotSupportedException {
		try {
			// Only ALL, SYSTEM and COMPONENT are accepted, in any letter case.
			if (type.equalsIgnoreCase("ALL") || type.equalsIgnoreCase("SYSTEM") || type.equalsIgnoreCase("COMPONENT")) {
				HealthData[] healthData = dataLogic.getAllLatestHealthDatas(type);
				DcmApi.logger.debug("action succeeded");
				return healthData;
			} else {
				// This is thrown inside the try and caught by the handler below, which attaches
				// the API code.
				throw new DcmNotSupportedException("Query type does not supported");
			}
		} catch(DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
		throw new DcmInternalException(e);
	}
	}

	@Override
	public HealthData[] getLatestUnhealthyEntityData()
			throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started action with entity ids");
			// No ids are validated here. Whatever dataLogic returns or throws passes through the
			// same handlers as the other methods.
			HealthData[] healthData = dataLogic.getLatestUnhealthyEntityData();
			DcmApi.logger.debug("action succeeded");
			return healthData;
		}	catch (DcmIllegalIdException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmIllegalIdException(e);

		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * This method has the same shape as getLatestUnhealthyEntityData, but it returns only the
	 * entity ids.
	 */
	@Override
	public int[] getLatestUnhealthyEntities()
			throws DcmIllegalIdException, DcmNotSupportedException{
		try {
			DcmApi.logger.debug("started action with entity ids");

			int[] ids = dataLogic.getLatestUnhealthyEntities();
			DcmApi.logger.debug("action succeeded");

			return ids;
		}	catch (DcmIllegalIdException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmIllegalIdException(e);

		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public TelemetryData[] getLatestTelemetry(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);

			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get physical parent for entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			Entity entity = dcc.getEntity(entityId);
			// Telemetry is only fetched for entities that advertise
			// MONITORING_TELEMETRY_CAPABILITY.
			if (!entity.isCapabilitySupported(NodeCapabilityType.MONITORING_TELEMETRY_CAPABILITY)) {
				throw new DcmNotSupportedException("");
			}

			TelemetryData[] telemetryData = dcc.getLatestTelemetry(entityId);
			DcmApi.logger.debug("action succeeded");
			return telemetryData;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public FailureStatisticData[] getFailureIndicator(FailureIndicatorBasedOn baseOn, FailureType failureType)
			throws DcmDataAccessException {
		ArrayList<FailureStatisticData> ret;
		try {
			DcmApi.logger.debug("started action to get failure indicator statistic data by model or location.");
			ret = dataLogic.getFailureIndicator(baseOn, failureType);
			DcmApi.logger.debug("get failure indicator statistic data by model or location succeeded");
			// The list is copied into an array sized to match. A null list from dataLogic would
			// surface as DcmInternalException.
			return ret.toArray(new FailureStatisticData[ret.size()]);
		}
		catch (DcmDataAccessException e) {
			// Unlike the other handlers, this one appends the exception message to the logged
			// method name. It rethrows DcmDataAccessException without setting an API code.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e));
			throw new DcmDataAccessException(e);
		}
		catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public Inventory[] getEntityInventory(int[] ids) {

		Inventory[] inventory;
		try {
			DcmApi.logger.debug("started action with entity ids");

			// check if inventory monitoring is enabled
			ConfigurationReader api = Core.getInstance().getConfigurationReader();
			String prop = null;
			// Boolean.parseBoolean returns true only for "true" in any letter case. A missing or
			// null property therefore counts as disabled.
			prop = api.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				// The flag is checked before dataLogic is queried, so nothing is read while
				// inventory monitoring is off.
				throw new DcmNotSupportedException("Inventory management is not enabled");
			}

			// Unlike the single-id overload, the ids are not checked against dcc here before the
			// query.
			inventory = dataLogic.getLatestInventoryInformationById(ids, false);
			DcmApi.logger.debug("action succeeded");
			return inventory;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public PortStatusData getLatestPortStatusById(int id) {
		PortStatusData portStatus;
		try {
			DcmApi.logger.debug("started action with entity ids");
			// No existence check is made here. Id errors can only come from dataLogic.
			portStatus = dataLogic.getLatestPortStatusById(id, false);
			DcmApi.logger.debug("action succeeded");
			return portStatus;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public String getPortNameById(int entityId, String rowIndex) {
		String portName;
		try {
			DcmApi.logger.debug("started action with entity id and rowIndex");
			// Exceptions thrown by NetworkTopologyHelper are mapped by the handlers below, the
			// same way as dataLogic errors.
			portName = NetworkTopologyHelper.getPortNameById(entityId, rowIndex);
			// fall back to a name built from the row index
			if(portName == null || portName.isBlank()) {
				portName = "Id-" + rowIndex;
			}
			DcmApi.logger.debug("action succeeded");
			return portName;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public Inventory getEntityInventory(int entityId) {
		try {
			DcmApi.logger.debug("started action with entity id " + entityId);

			// check if inventory monitoring is enabled
			ConfigurationReader api = Core.getInstance().getConfigurationReader();
			// The inventory flag is checked before entity existence, so with monitoring disabled
			// even an unknown id reports not-supported.
			String prop = null;
			prop = api.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("Inventory management is not enabled");
			}

			// check if entity exists
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get entity inventory entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			// A single-element array is passed, so only element 0 is read. An empty result would
			// throw ArrayIndexOutOfBoundsException, reported as DcmInternalException.
			Inventory inventory = dataLogic.getLatestInventoryInformationById(new int[]{entityId}, false)[0];

			DcmApi.logger.debug("action succeeded");
			return inventory;

		} catch(DcmIllegalIdException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			// The inventory API code is used for both id and not-supported failures of this
			// method.
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
}
