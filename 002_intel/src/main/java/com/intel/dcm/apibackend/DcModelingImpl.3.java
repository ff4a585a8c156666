package com.intel.dcm.apibackend;

import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.BlackListManager;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.dccontrol.NodeAboutToDisconnectEvent;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Option;
import com.intel.dcm.intf.plugin.helpers.Property;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * API backend for the modeling calls: property reads, group association, enumeration, search and
 * rediscovery. Each public method follows one pattern on failure. It stores an
 * EXTERNAL_ACTION_FAILED entry in the action log, stamps a per-method DcmErrorCode and rethrows
 * the same exception type. Anything unexpected becomes DcmInternalException.
 */
public class DcModelingImpl extends ApiImpl implements DcModeling
{

    /**
     * An unknown property name is sent as CUSTOMIZED_PROPERTY, with the name folded into the
     * value. For example, name "myKey" with value "42" becomes CUSTOMIZED_PROPERTY carrying
     * "myKey:42".
     */
    private void attachEntityProperty(
            List<Property> propList,
            String property,
            String value
    )
    {
        EntityProperty propertyName;
        try
        {
            // valueOf matches the enum constant name exactly and throws IllegalArgumentException
            // for any other name. That exception is the signal for a custom property.
            propertyName = EntityProperty.valueOf(property);
        }
        catch (final IllegalArgumentException e)
        {
            // this is a customized property. we should mark is so.
            propertyName = EntityProperty.CUSTOMIZED_PROPERTY;
            // The enum cannot carry the original name, so it is kept as a prefix of the value,
            // before the ':'.
            StringBuilder customValue = new StringBuilder(property);
            customValue.append(':').append(value);
            value = customValue.toString();
        }
        propList.add(new Property(propertyName, value));
    }

    /**
     * Returns all available properties of the entity
     *
     * @param entityId external id of the entity
     * @return a Property array which holds the Name and Value for each property
     * @throws DcmIllegalIdException if an recieved id is invalid or illegal
     */
    @Override
    public Property[] getEntityProperties(int entityId)
            throws DcmIllegalIdException
    {
        try
        {
            DcmApi.logger.debug("started action with entity id: " + entityId);
            Entity entity = dcc.getExternalEntity(entityId);

            Properties properties = entity.getEntityProperties(true);
            // The estimator is removed before filtering, so an offline entity never reports it
            // even if the validator allows it.
            if (entity.isOffline())
            {
                // if entity is offline we should remove the estimator
                properties.remove(EntityProperty.PWR_ESTIMATOR.name());
            }

            List<Property> propList = new ArrayList<>();

            // Only names known to the validator map for this entity type are returned. Write-only
            // ones and null values are dropped without error.
            Map<String, Option[]> propertyMap = EntityPropertiesValidator.getPropertyMap(entity.getEntityType(), properties);
            for (String property : properties.stringPropertyNames())
            {
                String value = properties.getProperty(property);

                if (value != null && propertyMap.containsKey(property) && !EntityPropertiesValidator.isPropertyWriteOnly(propertyMap, property))
                {
                    attachEntityProperty(propList, property, value);
                }
            }
            // ENTITY_TYPE is always appended last, after filtering. The result therefore holds at
            // least one element even when every other property is dropped.
            propList.add(new Property(EntityProperty.ENTITY_TYPE, entity.getEntityType().toString()));
            Property[] entityProperties = propList.toArray(new Property[0]);

            DcmApi.logger.debug("action succeeded");
            return entityProperties;
        }
        catch (DcmIllegalIdException e)
        {
            // Element 0 of a fresh exception's stack trace is the enclosing method, so the failure
            // log records this method's name without a hardcoded string.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            // The API code is set on the caught exception before the new one is built from it.
            e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_PROPERTIES.value());

            throw new DcmIllegalIdException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            // Any other failure, runtime exceptions included, is logged with a full dump and
            // surfaced only as DcmInternalException.
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Associate an Entity with a Group
     *
     * @param groupId  external group id with which to associate the entity
     * @param entityId external entity id of the entity to associate with the
     *                 group
     * @throws DcmIllegalIdException            if any of supplied ids is invalid or illegal
     * @throws DcmEntityAlreadyDefinedException if entity is already belongs to the other group
     * @throws DcmHierarchyException            attempted illegal connection in the groups tree
     *                                          hierarchy
     * @throws DcmIllegalPolicyException        if the association causes a policy conflict
     */
    @Override
    public void associateEntity(int groupId, int entityId)
            throws DcmIllegalIdException, DcmEntityAlreadyDefinedException,
            DcmDataAccessException, DcmHierarchyException,
            DcmIllegalPolicyException
    {

        try
        {
            DcmApi.logger.debug("started action with group id: " + groupId + ", entity id: " + entityId);

            // A true result means adding the entity would conflict with a policy. The check runs
            // before dcc.addEntityToGroup, so a conflicting association never reaches the
            // hierarchy.
            if (Core.getInstance().getPolicyManager().checkAddEntityToGroup(entityId, groupId))
            {
                // Thrown inside the try, so the DcmIllegalPolicyException handler below catches
                // it. That handler logs it, stamps the ASSOCIATE_ENTITY API code and rethrows a
                // new instance.
                throw new DcmIllegalPolicyException("Association causes policy conflict",
                        DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason.CONFLICT);
            }
            dcc.addEntityToGroup(groupId, entityId);
            Core.getInstance().getActionLogger().storeLog(ActionLogType.HIERARCHY_CHANGE, "assosiated entity id: " + entityId + " to group: " + groupId);
            // The privileged node set is committed only after the hierarchy change and its log
            // entry succeed. The finally block calls rollbackChange on every exit, success
            // included, so it also runs right after this commit.
            Core.getInstance().getPolicyManager().priviledgedNodeSet.commitChange();

            DcmApi.logger.debug("action succeeded");
        }
        catch (DcmIllegalIdException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_ASSOCIATE_ENTITY.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmEntityAlreadyDefinedException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_ASSOCIATE_ENTITY.value());
            throw new DcmEntityAlreadyDefinedException(e);
        }
        catch (DcmDataAccessException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_ASSOCIATE_ENTITY.value());
            throw new DcmDataAccessException(e);
        }
        catch (DcmHierarchyException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_ASSOCIATE_ENTITY.value());
            throw new DcmHierarchyException(e);
        }
        catch (DcmIllegalPolicyException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_ASSOCIATE_ENTITY.value());
            throw new DcmIllegalPolicyException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
        finally
        {
            // Runs on every exit path, including after a successful commitChange. On failure this
            // is the only place the pending privileged-node-set change is handled.
            Core.getInstance().getPolicyManager().priviledgedNodeSet.rollbackChange();
        }

    }

    /**
     * Disassociate an Entity from a Group
     *
     * @param groupId  external group id to which the entity is associated
     * @param entityId external entity id of the entity to dissociate from the
     *                 group
     * @throws DcmIllegalIdException if any of supplied ids is invalid or illegal
     * @throws DcmHierarchyException attempted illegal connection in the
     *                               groups tree hierarchy
     */
    @Override
    public void disassociateEntity(int groupId, int entityId)
            throws DcmIllegalIdException, DcmDataAccessException, DcmHierarchyException
    {
        try
        {
            DcmApi.logger.debug("started action with group id: " + groupId + ", entity id: " + entityId);

            // The policy manager is updated before dcc removes the entity from the group. If the
            // removal throws, the finally block still calls rollbackChange.
            Core.getInstance().getPolicyManager().execRemoveEntityFromGroup(entityId, groupId);
            dcc.removeFromGroup(groupId, entityId, true);
            Core.getInstance().getActionLogger().storeLog(ActionLogType.HIERARCHY_CHANGE, "disassosiated entity id: " + entityId + " from group: " + groupId);
            Core.getInstance().getPolicyManager().priviledgedNodeSet.commitChange();
            DcmApi.logger.debug("action succeeded");
        }
        catch (DcmIllegalIdException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_DISASSOCIATE_ENTITY.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmDataAccessException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISASSOCIATE_ENTITY.value());
            throw new DcmDataAccessException(e);
        }
        catch (DcmHierarchyException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISASSOCIATE_ENTITY.value());
            throw new DcmHierarchyException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
        finally
        {
            Core.getInstance().getPolicyManager().priviledgedNodeSet.rollbackChange();
        }
    }

    /**
     * Enumerate the group for a list of external id of the direct entity in the
     * group.
     *
     * @param entityId   external group id to enumerate from; -1 for all entities,
     *                   0 for all root entities
     * @param entityType type of external entity to be returned. If set to null
     *                   type of all entities will be returned.
     * @return an a list of external id of the entities in the group
     * @throws DcmIllegalIdException       if the group ID provided is invalid or has no
     *                                     group.
     * @throws DcmIllegalArgumentException if an argument is invalid or illegal
     */
    @Override
    public int[] enumerateEntities(int entityId, EntityType entityType)
            throws DcmIllegalIdException, DcmIllegalArgumentException
    {
        try
        {
            DcmApi.logger.debug("started action with entity id: " + entityId + ", entity type: " + entityType);

            // A null type is passed through unchanged and means entities of every type.
            EntityType type = null;
            if (entityType != null)
            {
                type = entityType;
            }
            LinkedList<Entity> entities;

            // 0 selects all root entities and -1 selects all entities. Any other value, other
            // negative numbers included, is treated as a group id whose direct entities are
            // listed.
            switch (entityId)
            {
                case 0:
                    entities = dcc.getAllExternalRootEntities(type);
                    break;
                case -1:
                    entities = dcc.getAllExternalEntities(type);
                    break;
                default:
                    entities = dcc.enumerateExternalEntities(entityId, type);
                    break;
            }
            // Ids are copied in the order dcc returned the entities.
            int[] entitiesArray = new int[entities.size()];
            int i = 0;
            for (Entity entity : entities)
            {
                entitiesArray[i++] = entity.getId();
            }

            DcmApi.logger.debug("action succeeded");
            return entitiesArray;
        }
        catch (DcmIllegalIdException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_ENUMERATE_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }

    }

    /**
     * Search for entity having a property that matches or contains a specified
     * value
     *
     * @param property     the property that will be used in the search
     * @param searchString the value to search for
     * @param fullMatch    should the search be limited to full matches
     * @return a list of entities matching the search criteria
     * @throws DcmIllegalArgumentException if the property or value has an illegal value
     */

    @Override
    public int[] findEntities(EntityProperty property, String searchString, boolean fullMatch) throws DcmIllegalArgumentException
    {
        try
        {
            DcmApi.logger.debug("started action with property: " + property + ", search string: " + searchString + ", full match: " + fullMatch);

            // Checked before validateSearchString, which therefore never sees a null. The
            // exception is caught below, logged at error level and stamped with the FIND_ENTITIES
            // code.
            if (property == null || searchString == null)
            {
                String message = "One of the arguments is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            EntityPropertiesValidator.validateSearchString(property, searchString);

            Collection<Integer> entities = dcc.findEntities(property, searchString, fullMatch);

            // A null collection from dcc means no match and yields an empty array. The success
            // debug line is not logged on this path.
            if (entities == null)
            {
                return new int[0];
            }
            int[] entitiesArray = new int[entities.size()];
            int i = 0;
            for (Integer entity : entities)
            {
                // Auto-unboxing: a null element would throw NullPointerException and end as
                // DcmInternalException.
                entitiesArray[i++] = entity;
            }
            DcmApi.logger.debug("action succeeded");
            return entitiesArray;
        }
        catch (DcmIllegalArgumentException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_FIND_ENTITIES.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Shared by reconnect and node-capability rediscovery. A connected entity is disconnected
     * first; an entity that is not connected goes straight to the black list step.
     */
    private void internalRediscoverEntity(Entity entity) throws DcmCommunicationException, DcmDataAccessException, DcmPropertiesException,
            DcmIllegalArgumentException
    {
        if (entity.isConnected())
        {
            // first disconnect it
            DcmApi.logger.debug("Rediscover node capabilities: starting disconnect");

            if (entity.isNode())
            {
                // For nodes, NodeAboutToDisconnectEvent is dispatched through blockedDispatch
                // before disconnect(), so listeners see the node while it is still connected.
                NodeAboutToDisconnectEvent event = new NodeAboutToDisconnectEvent(this, (Node) entity);
                Core.getInstance().getEventDispatcher().blockedDispatch(event);
            }
            entity.disconnect();
        }
        // add it to black list and rediscover
        BlackListManager blackList = Core.getInstance().getBlackListManager();
        // The entity is added to the black list before handleEntity is called on it; keep this
        // order.
        blackList.addEntityToBlackList(entity, null, true);
        blackList.handleEntity(entity);
    }

    /**
     * Rediscover an external entity
     *
     * @param entityId          external id of the entity to rediscover
     * @param discoverSubEntity if the sub entities of an enclosure should be discovered too
     * @throws DcmIllegalIdException      if the supplied entity id is invalid or illegal
     * @throws DcmCommunicationException  if the implementation layer suffers from a communications fault
     * @throws DcmDataAccessException     if the implementation layer cannot read the data
     * @throws DcmPropertiesException     if the implementation layer cannot fully read the required properties
     */

    public void reconnectEntity(int entityId, boolean discoverSubEntity)
            throws DcmIllegalIdException, DcmCommunicationException, DcmDataAccessException, DcmPropertiesException
    {
        try
        {
            // A missing id fails here with ENTITY_DOESNT_EXIST before any disconnect or
            // black-listing happens.
            if (!dcc.doesExternalEntityExist(entityId))
            {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("Rediscover entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            Entity entity = dcc.getExternalEntity(entityId);
            // The entity was just reported to exist. A null here ends the call quietly, without an
            // error or a failure log entry.
            if (entity == null)
            {
                return;
            }
            // Groups are skipped silently unless they are an enclosure or a DCM server. The caller
            // gets a normal return with nothing done.
            if (entity.isGroup() && entity.getEntityType() != EntityType.ENCLOSURE && entity.getEntityType() != EntityType.DCM_SERVER)
            {
                return;
            }
            internalRediscoverEntity(entity);
            // if enclosure we need to discover the children
            if (discoverSubEntity && entity.getEntityType() == EntityType.ENCLOSURE)
            {
                dcc.internalRediscoverEntity(entityId);
            }
            // refresh nodes policy info
            if (entity instanceof Node || entity instanceof Enclosure)
            {
                Core.getInstance().getPolicyManager().refreshNodeRelatedDomainInfo(entity);
            }

            // refresh nodes policy info
            if (entity instanceof Node || entity instanceof Enclosure)
            {
                Core.getInstance().getPolicyManager().refreshNodeRelatedDomainInfo(entity);
            }
        }
        catch (DcmIllegalIdException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_REDISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmCommunicationException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_REDISCOVER_ENTITIES.value());
            throw new DcmCommunicationException(e);
        }
        catch (DcmDataAccessException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_REDISCOVER_ENTITIES.value());
            throw new DcmDataAccessException(e);
        }
        catch (DcmPropertiesException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_REDISCOVER_ENTITIES.value());
            throw new DcmPropertiesException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Rediscover an external entity
     *
     * @param entityId external id of the entity to perform the action on
     * @throws DcmIllegalIdException     if the supplied entity id is invalid or illegal
     * @throws DcmCommunicationException if the implementation layer suffers from a communications fault
     * @throws DcmDataAccessException    if the implementation layer cannot read the data
     * @throws DcmPropertiesException    if the implementation layer cannot fully read the required properties
     */

    @Override
    public void rediscoverEntity(int entityId)
            throws DcmIllegalIdException, DcmCommunicationException, DcmDataAccessException, DcmPropertiesException
    {
        DcmApi.logger.debug("Rediscover entity Id: " + entityId);
        // Rediscovery is a reconnect that also rediscovers an enclosure's children;
        // reconnectEntity(int) passes false instead.
        reconnectEntity(entityId, true);
    }

    /**
     * Reconnect an external entity
     *
     * @param entityId external id of the entity to reconnect
     * @throws DcmIllegalIdException     if the supplied entity id is invalid or illegal
     * @throws DcmCommunicationException if the implementation layer suffers from a communications fault
     * @throws DcmDataAccessException    if the implementation layer cannot read the data
     * @throws DcmPropertiesException    if the implementation layer cannot fully read the required properties
     */

    @Override
    public void reconnectEntity(int entityId)
            throws DcmIllegalIdException, DcmCommunicationException, DcmDataAccessException, DcmPropertiesException
    {
        DcmApi.logger.debug("Reconnect entity Id: " + entityId);
        reconnectEntity(entityId, false);
    }

    /**
     * Rediscover a node capabilities
     *
     * @param nodeId external id of the node to perform the action on
     * @throws DcmIllegalIdException     if the supplied id is invalid, illegal or not a node
     * @throws DcmCommunicationException if the implementation layer suffers from a communications fault
     */

    @Override
    public void rediscoverNodeCapabilities(int nodeId)
            throws DcmIllegalIdException, DcmCommunicationException
    {
        try
        {
            DcmApi.logger.debug("Rediscover node Id: " + nodeId);
            if (!dcc.doesExternalEntityExist(nodeId))
            {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("Rediscover node Id: " + nodeId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, nodeId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            Entity entity = dcc.getExternalEntity(nodeId);
            if (entity == null)
            {
                return;
            }
            // Only nodes are accepted here; any other entity type fails with ENTITY_TYPE_MISMATCH.
            if (!entity.isNode())
            {
                String errMsg = "Entity is not Node";
                DcmApi.logger.debug("Rediscover node Id: " + nodeId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, nodeId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }
            internalRediscoverEntity(entity);

            if (entity instanceof Node)
            {
                Core.getInstance().getPolicyManager().refreshNodeRelatedDomainInfo(entity);
            }
        }
        catch (DcmIllegalIdException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            // Node-capability failures use the same REDISCOVER_ENTITIES API code as entity
            // rediscovery.
            e.setAPICode(DcmErrorCode.DCM_API_REDISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmCommunicationException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_REDISCOVER_ENTITIES.value());
            throw new DcmCommunicationException(e);
        }
        catch (Exception e)
        {
            // This method has no handler for DcmDataAccessException or DcmPropertiesException.
            // Such failures from internalRediscoverEntity reach the caller as
            // DcmInternalException.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }
}
