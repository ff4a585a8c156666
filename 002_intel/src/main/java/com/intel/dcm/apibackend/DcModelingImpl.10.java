package com.intel.dcm.apibackend;

import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.CustomAttributeDef;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.api.helpers.FirmwareInventoryList;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateParameter;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateTracking;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * API facade for modeling calls. Most methods check their arguments, delegate to dcc, and on
 * failure write an EXTERNAL_ACTION_FAILED action-log entry before rethrowing. A failure is
 * rethrown as a new exception of the same API type wrapping the caught one, or as
 * DcmInternalException for anything unexpected.
 */
public class DcModelingImpl extends ApiImpl implements DcModeling {

    /**
     * The custom attribute calls below delegate directly, so their exceptions reach the caller
     * without an action-log entry or an API code.
     */
    @Override
    public void removeCustomAttribute(int[] ids) throws DcmIllegalArgumentException, DcmDataAccessException {
        dcc.getCustomAttributeHandler().removeCustomAttribute(ids);
    }

    @Override
    public CustomAttributeDef[] enumerateCustomAttributes(
            boolean includeBuildIn) throws DcmDataAccessException {
        return dcc.getCustomAttributeHandler().enumerateCustomAttributes(includeBuildIn);
    }

    @Override
    public void updateCustomAttribute(int id, String newName) throws DcmIllegalIdException,
            DcmIllegalArgumentException, DcmDataAccessException {
        dcc.getCustomAttributeHandler().updateCustomAttribute(id, newName);
    }

    @Override
    public Map<Integer, Object> getEntityCustomAttributes(int entityId) throws DcmIllegalIdException {
        try {
            DcmApi.logger.debug("started action getEntityCustomAttributes with entity id: " + entityId);
            Entity entity = dcc.getExternalEntity(entityId);
            // filterValidAttributes works on a list, so the single attribute map is wrapped in a
            // one-element list and element 0 is read back.
            List<Map<Integer, Object>> attributes = new ArrayList<>(1);
            attributes.add(entity.getEntityAttributes());
            attributes = dcc.getCustomAttributeHandler().filterValidAttributes(attributes);
            DcmApi.logger.debug("getEntityCustomAttributes succeeded");
            // If the filter returned an empty list, get(0) would throw IndexOutOfBoundsException,
            // which the catch-all turns into DcmInternalException.
            return attributes.get(0);
        } catch (DcmIllegalIdException e) {
            // The top frame of a freshly built Exception is the method that built it, so this
            // records the enclosing API method's name, here "getEntityCustomAttributes". The same
            // call in the other handlers records their own method names.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            // The API code is set on the caught exception before it is wrapped, so the new
            // exception is built from an already tagged one.
            e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_PROPERTIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }

    }

    @Override
    public EntityDetailedInfo[] getEntityPropertiesRecursively(int entityId, EntityType entityType,
                                                               EntityProperty[] entityProperties)
            throws DcmIllegalIdException {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId + ", entity type: " + entityType);
            EntityType type = entityType;
            Entity[] entitiesArray;
            // -2 is rejected outright. It is thrown inside the try, so it is also action-logged
            // and rewrapped by the handler below.
            if (entityId == -2) {
                throw new DcmIllegalIdException("EntityId must be valid & bigger than 1",
                        entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
            }
            // With -1 no group lookup happens, so the group and VM checks below apply only to a
            // concrete id.
            if (entityId == -1) { // -1 selects all external entities
                entitiesArray = dcc.getAllExternalEntities(type).toArray(new Entity[0]);
            } else {
                Entity entity = dcc.getExternalEntity(entityId);
                // A VM entity is refused even when it reports itself as a group.
                if (!entity.isGroup() || entity.getEntityType() == EntityType.VM) {
                    throw new DcmIllegalIdException("Entity is not a group.",
                            entityId,
                            DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
                }
                entitiesArray = entity.getAllSubEntities(entityType);
            }
            // Capacity is only a hint; skipped entities make the result shorter than
            // entitiesArray.
            ArrayList<EntityDetailedInfo> entityDetailedInfoArray = new ArrayList<>(entitiesArray.length);
            for (int i = 0; i < entitiesArray.length; i++) {
                // The requested group itself is left out of its own sub-entity list. Virtual
                // entities and entities still initializing are skipped too.
                if (entitiesArray[i].getId() != entityId
                        && !entitiesArray[i].isVirtual()
                        && !entitiesArray[i].isIniting()) {
                    getEntitiesArrayProperty(entityDetailedInfoArray, entitiesArray[i], entityProperties);
                }
            }
            DcmApi.logger.debug("action succeeded");
            return entityDetailedInfoArray.toArray(new EntityDetailedInfo[entityDetailedInfoArray.size()]);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Appends one EntityDetailedInfo for entity to entityDetailedInfoArray. VMs, and calls with
     * entityProperties == null, get an entry carrying only the id.
     */
    private static void getEntitiesArrayProperty(ArrayList<EntityDetailedInfo> entityDetailedInfoArray,
                                                 Entity entity, EntityProperty[] entityProperties) {
        EntityDetailedInfo entityDetailedInfo = new EntityDetailedInfo();
        entityDetailedInfo.setEntityId(entity.getId());
        try {
            // Only an entity that is not a VM and a non-null property list lead to a property
            // read.
            if (!entity.isVm() && (entityProperties != null)) {
                Properties props = entity.getEntityProperties(false);
                Property[] props1 = Arrays.stream(entityProperties).map(p -> {
                    // Properties.getProperty returns null for a name that is not present, so a
                    // requested but unset property comes back as a Property with a null value.
                    String value = props.getProperty(p.name());
                    return new Property(p, value);
                }).toArray(size -> new Property[size]);
                entityDetailedInfo.setEntityProperty(props1);
            }
        } catch (DcmIllegalIdException e) {
            // An entity whose properties cannot be read because its id is rejected is dropped from
            // the result instead of failing the whole call.
            return;
        }
        entityDetailedInfoArray.add(entityDetailedInfo);
    }

    @Override
    public EntityProvisioningResult[] loadBiosDefaultSettings(int[] entityIds)
            throws DcmIllegalIdException, DcmIllegalArgumentException {
        try {

            // The checks below run before any work is sent to dcc, so a rejected request does not
            // reach dcc. The same block is repeated in the firmware methods.
            if (entityIds == null) {
                String message = "entity ID list is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            // At most 2048 ids: a list of exactly 2048 passes, 2049 is rejected.
            if (entityIds.length > 2048) {
                String message = "entity ID list number exceeds limit 2048";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            // Only duplicates among non-negative ids are rejected; negative ids are skipped here
            // but still passed to dcc unchanged. For example, {3, -1, -1} passes while {3, 5, 3}
            // fails at the second 3.
            HashSet<Integer> set = new HashSet<>();
            // Each int element is boxed to Integer for the set lookup.
            for (Integer entityId : entityIds) {
                if (entityId == null || entityId < 0) {
                    continue;
                }
                if (set.contains(entityId)) {
                    String message = "EntityProvisioningOption request contains duplicated entities.";
                    DcmApi.logger.debug(message);
                    throw new DcmIllegalArgumentException(message,
                            DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
                }
                set.add(entityId);
            }
            // The original array, not the de-duplicated set, is forwarded.
            return dcc.loadBiosDefaultSettings(entityIds);

        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            // The API code is set on the caught exception before it is wrapped and rethrown.
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e,
                    "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Same validation and error handling as loadBiosDefaultSettings, then
     * dcc.getFirmwareInventoryList. DcmNotSupportedException is declared but goes through the
     * catch-all here, so it reaches callers as DcmInternalException.
     */
    @Override
    public FirmwareInventoryList[] getFirmwareInventoryList(int[] entityIds)
            throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
        try {
            if (entityIds == null) {
                String message = "entity ID list is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            if (entityIds.length > 2048) {
                String message = "entity ID list number exceeds limit 2048";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            HashSet<Integer> set = new HashSet<>();
            for (Integer entityId : entityIds) {
                if (entityId == null || entityId < 0) {
                    continue;
                }
                if (set.contains(entityId)) {
                    String message = "EntityProvisioningOption request contains duplicated entities.";
                    DcmApi.logger.debug(message);
                    throw new DcmIllegalArgumentException(message,
                            DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
                }
                set.add(entityId);
            }
            return dcc.getFirmwareInventoryList(entityIds);

        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e,
                    "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Same validation and error handling as loadBiosDefaultSettings, then
     * dcc.getFirmwareSimpleUpdateParameters.
     */
    @Override
    public FirmwareSimpleUpdateParameter[] getFirmwareSimpleUpdateParameters(int[] entityIds)
            throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
        try {

            if (entityIds == null) {
                String message = "entity ID list is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            if (entityIds.length > 2048) {
                String message = "entity ID list number exceeds limit 2048";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            HashSet<Integer> set = new HashSet<>();
            for (Integer entityId : entityIds) {
                if (entityId == null || entityId < 0) {
                    continue;
                }
                if (set.contains(entityId)) {
                    String message = "EntityProvisioningOption request contains duplicated entities.";
                    DcmApi.logger.debug(message);
                    throw new DcmIllegalArgumentException(message,
                            DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
                }
                set.add(entityId);
            }
            return dcc.getFirmwareSimpleUpdateParameters(entityIds);

        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e,
                    "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * The string parameters are checked first, in the order firmwareId, transferProtocol,
     * imageUrl, then the id list. With several bad inputs, the first failing check decides the
     * message. user and password are passed through unchecked.
     */
    @Override
    public FirmwareSimpleUpdateTracking[] doFirmwareSimpleUpdate(int[] entityIds, String user, String password,
            String firmwareId,
            String transferProtocol,
            String imageUrl)
            throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
        try {
            // An empty string is rejected the same way as null, with reason NULL_VALUE.
            if (firmwareId == null || firmwareId.isEmpty()) {
                String message = "firmware ID is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            if (transferProtocol == null || transferProtocol.isEmpty()) {
                String message = "transferProtocol is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            if (imageUrl == null || imageUrl.isEmpty()) {
                String message = "imageUrl is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            if (entityIds == null) {
                String message = "entity ID list is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            if (entityIds.length > 2048) {
                String message = "entity ID list number exceeds limit 2048";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            HashSet<Integer> set = new HashSet<>();
            for (Integer entityId : entityIds) {
                if (entityId == null || entityId < 0) {
                    continue;
                }
                if (set.contains(entityId)) {
                    String message = "EntityProvisioningOption request contains duplicated entities.";
                    DcmApi.logger.debug(message);
                    throw new DcmIllegalArgumentException(message,
                            DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
                }
                set.add(entityId);
            }
            // Credentials and transfer settings go to dcc exactly as received.
            return dcc.doFirmwareSimpleUpdate(entityIds, user, password, firmwareId, transferProtocol, imageUrl);

        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e,
                    "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Same validation as the other firmware calls. It returns nothing, so success is signalled
     * only by the absence of an exception.
     */
    @Override
    public void cancelFirmwareSimpleUpdateInQueue(int[] entityIds)
            throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
        try {
            if (entityIds == null) {
                String message = "entity ID list is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            if (entityIds.length > 2048) {
                String message = "entity ID list number exceeds limit 2048";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            HashSet<Integer> set = new HashSet<>();
            for (Integer entityId : entityIds) {
                if (entityId == null || entityId < 0) {
                    continue;
                }
                if (set.contains(entityId)) {
                    String message = "EntityProvisioningOption request contains duplicated entities.";
                    DcmApi.logger.debug(message);
                    throw new DcmIllegalArgumentException(message,
                            DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
                }
                set.add(entityId);
            }
            // A list with no ids, or only negative ids, still reaches dcc, because the checks
            // above reject only null, oversized or duplicated input.
            dcc.cancelFirmwareSimpleUpdateInQueue(entityIds);

        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e,
                    "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }
}
