package com.intel.dcm.apibackend;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.EntityDetailedInfoEx;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DcmConstants;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Option;
import com.intel.dcm.intf.plugin.helpers.PECBladeInfo;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.SelData;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

/**
 * Public operations share one failure pattern. Each logs the failure to the action log, usually
 * tags known DCM exceptions with the operation's API error code, and rethrows a new exception of
 * the same type built from the caught one. Anything unexpected is wrapped in DcmInternalException.
 */
public class DcModelingImpl extends ApiImpl implements DcModeling {

    private final ObjectMapper objectMapper;

    @Override
    public PECBladeInfo getPECBladeInfo(int entityId, boolean needRefresh)
            throws DcmIllegalIdException, DcmCommunicationException, DcmNotSupportedException, DcmOperationFailedException {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId);
            // Unlike launchPTU, there is no existence check before calling dcc.
            return dcc.getPECBladeInfo(entityId, needRefresh);
        } catch (DcmIllegalIdException e) {
            // The stack trace of a fresh exception starts at the frame that created it, so this
            // records the name of the enclosing API method in the action log. Every catch block
            // below uses the same pattern.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_POWEREDGE_BLADE_INFO.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(entityId + ": " + e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_POWEREDGE_BLADE_INFO.value());
            throw new DcmCommunicationException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(entityId + ": " + e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_POWEREDGE_BLADE_INFO.value());
            throw new DcmNotSupportedException(e);
        } catch (DcmOperationFailedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(entityId + ": " + e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_POWEREDGE_BLADE_INFO.value());
            throw new DcmOperationFailedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public void launchPTU(int entityId) throws DcmCommunicationException, DcmIllegalIdException, DcmNotSupportedException,
            DcmOperationFailedException {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId);
            // The existence check comes first so that an unknown id fails with
            // ENTITY_DOESNT_EXIST. That exception is caught by the handler below and gets this
            // method's API code like any other id error.
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("launchPTU with entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            dcc.launchPTU(entityId);
            DcmApi.logger.debug("action succeeded");
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            e.setAPICode(DcmErrorCode.DCM_API_LAUNCH_PTU.value());
            throw new DcmCommunicationException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_LAUNCH_PTU.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_LAUNCH_PTU.value());
            throw new DcmNotSupportedException(e);
        } catch (DcmOperationFailedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_LAUNCH_PTU.value());
            throw new DcmOperationFailedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    private void validatePowerModelEstimator(Properties entityProperties) throws DcmPropertiesException {
        String powerEstimator = entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
        try {
            // A missing PWR_ESTIMATOR passes validation.
            if (powerEstimator == null) {
                // Property is optional, nothing to do here
                return;
            }
            Matcher pduEstimatorMatcher = DcmConstants.powermodelEstimatorPattern.matcher(powerEstimator);
            if (!pduEstimatorMatcher.matches()) {
                throw new DcmIllegalArgumentException("the parameter is illegal", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
            }

            // Group 1 is trimmed before parsing. Integer.valueOf throws NumberFormatException for
            // non-digits or values outside int range, and the catch below turns that into the
            // property error.
            String idStr = pduEstimatorMatcher.group(1);
            idStr = idStr.trim();
            int modelId = Integer.valueOf(idStr);
            if (!Core.getInstance().getPowerModelManager().doesModelIdExist(modelId))
                throw new DcmIllegalArgumentException("the parameter is illegal",
                    DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        } catch (Exception e) {
            // Every failure inside the try ends here as ILLEGAL_VALUE: a format mismatch, a
            // non-numeric or overflowing id, or an unknown model id. The reason set on the inner
            // exception is not passed on.
            throw new DcmPropertiesException("Invalid value for PWR_ESTIMATOR", EntityProperty.PWR_ESTIMATOR.name(), DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_VALUE);
        }
    }

    @Override
    public EntityDetailedInfoEx[] getSubEntityDetails(int entityId, EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException {
        try {
            DcmApi.logger.debug("started to getSubEntityDetails with entity id: " + entityId + ", entity type: " + entityType);
            LinkedList<Entity> entities;
            EntityType type = entityType;
            // -1 selects every entity of the type, 0 selects only root entities, and any other id
            // selects the entities enumerated under that id.
            switch (entityId) {
                case -1:
                    entities = dcc.getAllExternalEntities(type);
                    break;
                case 0:
                    entities = dcc.getAllExternalRootEntities(type);
                    break;
                default:
                    entities = dcc.enumerateExternalEntities(entityId, type);
                    break;
            }

            // Callers get an empty array rather than null when nothing matches.
            if (entities == null || entities.isEmpty()) {
                return new EntityDetailedInfoEx[0];
            }

            ArrayList<EntityDetailedInfoEx> entityDetailedInfoArray = new ArrayList<EntityDetailedInfoEx>(entities.size());
            // Nodes and enclosures are handled as one batch, with plugin-filtered properties and
            // optional rack and path data. Other types are filled one by one, and getRack and
            // getPath are ignored for them.
            if (type == EntityType.NODE || type == EntityType.ENCLOSURE) {
                getDevicesProperties(entityDetailedInfoArray, entities.toArray(new Entity[entities.size()]), type, getRack, getPath);
            } else {
                for (Entity entity : entities) {
                    getEntitiesArrayPropertiesEx(entityDetailedInfoArray, entity);
                }
            }
            DcmApi.logger.debug("action succeeded");
            return entityDetailedInfoArray.toArray(new EntityDetailedInfoEx[entityDetailedInfoArray.size()]);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_ENUMERATE_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public String getSubEntityDetailsJson(int entityId, EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException {
        try {
            // Only serialization errors are converted here; exceptions from getSubEntityDetails
            // propagate as thrown. An empty result serializes as an empty JSON array.
            String s = objectMapper.writeValueAsString(getSubEntityDetails(entityId, entityType, getRack, getPath));
            DcmApi.logger.debug("s.length="+s.length());
            return s;
        } catch (JsonProcessingException e) {
            throw new DcmInternalException(e);
        }
    }

    @Override
    public String getSubEntityDetailsRecursivelyJson(int entityId, EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException {
        try {
            String s = objectMapper.writeValueAsString(getSubEntityDetailsRecursively(entityId, entityType, getRack, getPath));
            DcmApi.logger.debug("s.length="+s.length());
            return s;
        } catch (JsonProcessingException e) {
            throw new DcmInternalException(e);
        }
    }

    @Override
    public EntityDetailedInfoEx[] getSubEntityDetailsRecursively(int entityId, EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException {
        try {
            DcmApi.logger.info("started action with entity id: " + entityId + ", entity type: " + entityType);
            Entity[] entitiesArray;
            EntityType type = entityType;
            // -2 is rejected outright, and -1 means all entities of the type. Any other id must
            // name a group, whose sub-entities of the type are collected.
            if (entityId == -2) {
                throw new DcmIllegalIdException("EntityId must be valid & bigger than 1", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
            } else if (entityId == -1) {
                entitiesArray = dcc.getAllExternalEntities(type).toArray(new Entity[0]);
            } else {
                Entity entity = dcc.getExternalEntity(entityId);
                if (!entity.isGroup()) {
                    throw new DcmIllegalIdException("Entity is not a group.", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
                }
                entitiesArray = entity.getAllSubEntities(entityType);
            }
            ArrayList<EntityDetailedInfoEx> entityDetailedInfoArray = new ArrayList<>(entitiesArray.length);
            if (type == EntityType.NODE || type == EntityType.ENCLOSURE) {
                getDevicesProperties(entityDetailedInfoArray, entitiesArray, type, getRack, getPath);
            } else {
                for (int i = 0; i < entitiesArray.length; i++) {
                    // Outside the node and enclosure path, the starting entity itself and any
                    // virtual or initializing entities are left out.
                    if (entitiesArray[i].getId() != entityId && !(entitiesArray[i].isVirtual()) && !(entitiesArray[i].isIniting())) {
                        getEntitiesArrayPropertiesEx(entityDetailedInfoArray, entitiesArray[i]);
                    }
                }
            }

            EntityDetailedInfoEx[] ret = entityDetailedInfoArray.toArray(new EntityDetailedInfoEx[entityDetailedInfoArray.size()]);
            DcmApi.logger.info("action succeeded");
            return ret;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    protected void getDevicesProperties(ArrayList<EntityDetailedInfoEx> entityDetailedInfoArray, Entity[] entities, EntityType type,
            boolean getRack, boolean getPath) {
        // Other types add nothing to the list.
        if (!(type == EntityType.NODE) && !(type == EntityType.ENCLOSURE))
            return;
        Hashtable<String, Map<String, Option[]>> connectorMap = new Hashtable<String, Map<String, Option[]>>();
        try {
            for (Entity entity : entities) {
                Properties properties = entity.getEntityProperties(true);
                String connector = properties.getProperty(EntityProperty.CONNECTOR_NAME.toString());
                // The property map is built once per connector name, from the first entity seen
                // with that connector, and reused for the rest. Entities sharing a connector are
                // therefore filtered against the same map.
                Map<String, Option[]> propertyMap = connectorMap.get(connector);
                if (propertyMap == null) {
                    propertyMap = EntityPropertiesValidator.getPropertyMap(type, properties);
                    connectorMap.put(connector, propertyMap);
                }

                // add all valid properties to the property list
                List<Property> propList = new ArrayList<Property>();
                for (String property : properties.stringPropertyNames()) {
                    String value = properties.getProperty(property);
                    // if property is written to entity but missing from plugin
                    // we will not relay it back to user
                    if (value != null && propertyMap.containsKey(property)
                            && !EntityPropertiesValidator.isPropertyWriteOnly(propertyMap, property)) { //not return value of write only properties
                        attachEntityProperty(propList, property, value);
                    }
                }

                propList.add(new Property(EntityProperty.ENTITY_TYPE, entity.getEntityType().toString()));
                EntityDetailedInfoEx entityDetailedInfo = new EntityDetailedInfoEx();
                // The rack is taken from the direct physical parent, or from the parent of an
                // enclosing enclosure; deeper nesting leaves it unset. When getPath is also set,
                // the path walk below sets the rack again from whichever RACK ancestor it meets.
                if (getRack) {
                    Entity phParent = entity.findPhysicalParent();
                    if (phParent != null && phParent.getEntityType() == EntityType.RACK) {
                        entityDetailedInfo.setRack(phParent.getName());
                    } else if (phParent != null && phParent.getEntityType() == EntityType.ENCLOSURE) {
                        phParent = phParent.findPhysicalParent();
                        if (phParent != null && phParent.getEntityType() == EntityType.RACK) {
                            entityDetailedInfo.setRack(phParent.getName());
                        }
                    }
                }
                if (getPath) {
                    StringBuilder pathBuilder = new StringBuilder();
                    List<Integer> entityPath = new LinkedList<Integer>();
                    List<String> entityNamePath = new LinkedList<String>();
                    for (Entity phParent = entity.findPhysicalParent(); phParent != null; phParent = phParent.findPhysicalParent()) {
                        String name = phParent.getName();
                        switch (phParent.getEntityType()) {
                            case DATACENTER:
                                entityDetailedInfo.setDc(name);
                                break;
                            case ROOM:
                                entityDetailedInfo.setRoom(name);
                                break;
                            case ROW:
                                entityDetailedInfo.setRow(name);
                                break;
                            case RACK:
                                entityDetailedInfo.setRack(name);
                                break;
                            case ENCLOSURE:
                                entityDetailedInfo.setEnclosure(name);
                                break;
                            default:
                                break;
                        }

                        // Parents are visited nearest first, so prepending makes the string read
                        // from the outermost parent inward, while namePath and idPath stay nearest
                        // first. For parents enclosure E, rack R and datacenter D, the string is
                        // "D > R > E > " with a trailing separator, and namePath is [E, R, D].
                        pathBuilder.insert(0, name + " > ");

                        entityNamePath.add(name);
                        entityPath.add(phParent.getId());
                    }
                    entityDetailedInfo.setPathString(pathBuilder.toString());
                    entityDetailedInfo.setNamePath(entityNamePath.toArray(new String[entityNamePath.size()]));
                    entityDetailedInfo.setIdPath(entityPath.toArray(new Integer[entityPath.size()]));
                }

                entityDetailedInfo.setEntityId(entity.getId());
                entityDetailedInfo.setEntityProperty(propList.toArray(new Property[propList.size()]));
                entityDetailedInfoArray.add(entityDetailedInfo);

            }
            // attach the valid custom attributes of each entity
            List<Map<Integer, Object>> allEntitiesAttributes = dcc.getCustomAttributeHandler().filterValidAttributes(Arrays.stream(entities)
                    .map(Entity::getEntityAttributes).collect(Collectors.toList()));
            Iterator<Map<Integer, Object>> it = allEntitiesAttributes.iterator();
            // Results from filterValidAttributes are paired with entries by position. This relies
            // on the list holding exactly one entry per element of entities, in the same order,
            // and on the filter returning one map per input in that order. Both callers pass a
            // freshly created list. A list that already held entries would shift every pairing,
            // and a short result makes it.next() throw, which surfaces as DcmInternalException.
            for (EntityDetailedInfoEx entityDetailedInfo : entityDetailedInfoArray) {
                entityDetailedInfo.setCustomeAttributes(it.next());
            }
            DcmApi.logger.info("getDevicesProperties end " + type + " getPath:" + getPath);
        } catch (DcmIllegalIdException e) {
            throw e;
        } catch (Exception e) {
            throw new DcmInternalException(e);
        }
    }

    protected void getEntitiesArrayPropertiesEx(ArrayList<EntityDetailedInfoEx> entityDetailedInfoArray, Entity entity) {
        EntityDetailedInfoEx entityDetailedInfo = new EntityDetailedInfoEx();
        entityDetailedInfo.setEntityId(entity.getId());
        try {
            // An entity whose id no longer resolves is dropped from the result instead of failing
            // the whole call.
            entityDetailedInfo.setEntityProperty(getEntityProperties(entity.getId()));
        } catch (DcmIllegalIdException e) {
            return;
        }
        entityDetailedInfoArray.add(entityDetailedInfo);
    }

    @Override
    public SelData[] getSELInText(int entityId, int maxNumber) throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId);
            // As in launchPTU, an unknown id fails before dcc is called. maxNumber is passed on as
            // given.
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("Get entity SelData with entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            SelData[] retData = dcc.getSELInText(entityId, maxNumber);
            DcmApi.logger.debug("action succeeded");
            return retData;
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            e.setAPICode(DcmErrorCode.DCM_API_GET_STATICCUPS_DATA.value());
            throw new DcmCommunicationException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_STATICCUPS_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_STATICCUPS_DATA.value());
            throw new DcmNotSupportedException(e);
        } catch (DcmOperationFailedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_STATICCUPS_DATA.value());
            throw new DcmOperationFailedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }
}
