package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.infrastructure.EventListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.apache.logging.log4j.Logger;

/**
 * Keeps the in-memory hierarchy in currentServer and the database in dataLogic in step. Changes
 * run under the write privilege and queries under the read lock. Once shutdown has begun, public
 * methods return null, an empty list or nothing instead of throwing.
 */
public class DcControl implements AllDcControlInterface, EventListener {

    static Logger logger;

    /**
     * In-memory server holding the DCM entities, groups, and hierarchy.
     */
    protected CurrentServer currentServer;

    /**
     * Provides access to the DCM database.
     */
    protected DataLogic dataLogic;

    private AtomicBoolean shutDownInProgress;

    /**
     * Returns an entity by ID.
     */
    @Override
    public Entity getEntity(int entityId) {

        // During shutdown this returns null, so callers must allow for null even with a valid id.
        if (shutDownInProgress()) {
            return null;
        }

        // -2 denotes the server root
        if (entityId == -2) {
            return currentServer;
        }

        lockRead();
        try {
            Entity entity = currentServer.getEntity(entityId);
            // Outside shutdown, an unknown id is always reported by exception, never by a null
            // return.
            if (entity == null) {
                throw new DcmIllegalIdException(
                        "Entity does not exist",
                        entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            return entity;
        } finally {
            unlockRead();
        }

    }

    /**
     * Helper - checks if removing an entity from its group is allowed
     * per hierarchy validation rules.
     * @param groupEntity the group entity
     * @param entity the entity being removed
     * @param checkGroupCapability whether to check group capability
     * @throws DcmHierarchyException if the removal would violate hierarchy rules
     */
    private void checkRemoveEntityFromGroup(
            Entity groupEntity, Entity entity, boolean checkGroupCapability) throws DcmHierarchyException {
        // The type is checked before self-removal, so a non-group id is always reported as a type
        // mismatch.
        if (!groupEntity.isGroup()) {
            throw new DcmIllegalIdException(
                    "Entity is not a group.",
                    groupEntity.getId(),
                    DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
        }

        // group id and entity id are equal
        if (groupEntity.getId() == entity.getId()) {
            throw new DcmIllegalIdException(
                    String.format(
                    "Cannot remove entity from itself. entity with id:%1$s Group with Id:%2$s",
                    entity.getId(), groupEntity.getId()),
                    entity.getId(),
                    DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
        }
    }

     /**
     * Helper - verifies that adding an entity to a group is allowed per hierarchy rules.
     * @param groupEntity the target group entity
     * @param entity the entity to add
     * @param checkGroupCapability whether to check group capability
     * @throws DcmHierarchyException if the addition would violate hierarchy rules
     * @throws DcmEntityAlreadyDefinedException  if the entity member of the group already
     */
    private void checkAddEntityToGroup(
            Entity groupEntity, Entity entity, boolean checkGroupCapability)
            throws DcmHierarchyException, DcmEntityAlreadyDefinedException {
        // Null inputs are internal errors, not caller errors.
        if (entity == null) {
            throw new DcmInternalException("Entity is null");
        }
        if (groupEntity == null) {
            throw new DcmInternalException("Group entity is null");
        }
        if (!groupEntity.isGroup()) {
            throw new DcmIllegalIdException(
                    "Entity is not a group.",
                    groupEntity.id,
                    DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
        }

        // group id and entity id are equal
        if (groupEntity.id == entity.id) {
            throw new DcmHierarchyException(
                    String.format(
                    "Cannot associate entity to itself. entity with id:%1$s Group with Id:%2$s",
                    entity.id, groupEntity.id),
                    DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_ITSELF);
        }

        // detect circular reference
        Entity foundEntity = entity.findSubEntity(groupEntity.id);
        if (foundEntity != null) {
            throw new DcmHierarchyException(
                    String.format("Found circular reference. entity with id:%1$s already "
                    + "point back to Group with Id:%2$s", entity.id, groupEntity.id),
                    DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_CIRCULAR);
        }

        // entity is already associated to this group
        Group group = (Group) groupEntity;
        foundEntity = group.findMemberEntity(entity.id);
        if (foundEntity != null) {
            // A duplicate membership raises DcmEntityAlreadyDefinedException rather than a
            // hierarchy exception, so callers can tell the two apart.
            throw new DcmEntityAlreadyDefinedException(
                    String.format("Entity is already a member of"
                    + " the group with id:%1$s", groupEntity.id), entity.id);
        }

        // physical group the entity already belongs to, if any
        Entity physicalParent = entity.findPhysicalParent();

        // VM Node can belong only to VM group
        if (entity._entityType == EntityType.VM && groupEntity._entityType != EntityType.VM_GROUP) {
            throw new DcmHierarchyException(
                    String.format(
                        "Only vm can be associated to a vm group (id %1$s).",
                        groupEntity.id),
                    DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
        }
        // Nothing can be associated to a VM Node
        if (groupEntity._entityType == EntityType.VM) {
            throw new DcmHierarchyException(
                    String.format(
                        "Cannot associate entity to VM Node.",
                        groupEntity.id),
                    DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
        }
        // Only VmNode or VmGroup can belongs to a VmGroup
        if (groupEntity._entityType == EntityType.VM_GROUP && entity._entityType != EntityType.VM
                && entity._entityType != EntityType.VM_GROUP) {
            throw new DcmHierarchyException(
                    String.format(
                        "Only vm node or vm group can be associated to a vm group (id %1$s).",
                        groupEntity.id),
                    DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
        }
        // A VM Group can only be added to a VM Group
        if (entity._entityType == EntityType.VM_GROUP && groupEntity._entityType != EntityType.VM_GROUP) {
            throw new DcmHierarchyException(
                    String.format(
                        "Only vm node or vm group can be associated to a vm group (id %1$s).",
                        groupEntity.id),
                    DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
        }

        // Perform physical hierarchy checks:
        if (requiresParentTypeChecking(groupEntity)) {

            if (entity._entityType == EntityType.LOGICAL_GROUP) {
                throw new DcmHierarchyException(String.format(
                        "A logical group may not be associated to a physical group (id %1$s).",
                            entity.id),
                            DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_LOGICAL_WITH_PHYSICAL);
            }

            // Entity already belongs to a physical group
            if (physicalParent != null) {
                throw new DcmEntityAlreadyDefinedException(
                        String.format(
                        "Entity is already associated to a physical group: %1$s (id %2$s)",
                        groupEntity._entityType.toString(),
                        physicalParent.id),
                        entity.id);
            }

            if (groupEntity._entityType == EntityType.DCM_SERVER
                    && entity._entityType != EntityType.DCM_SERVER) {
                // For entity that differ from DCM SERVER we always need to check entity scope level
                Entity groupPhysicalParent = groupEntity.findPhysicalParent();
                // When the target group is itself a DCM_SERVER, the scope test uses that server's
                // physical parent, not the server. A server with no physical parent accepts any
                // entity type here.
                if (groupPhysicalParent != null
                        && groupPhysicalParent._entityType.ordinal() <= entity._entityType.ordinal()) {
                    throw new DcmHierarchyException(
                            String.format("Entity can only be associated to a larger scope entity. "
                            + "Associating %1$s to %2$s violates this.",
                            entity._entityType, groupPhysicalParent._entityType),
                            DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
                }
            } else if (groupEntity._entityType != EntityType.DCM_SERVER
                    && entity._entityType == EntityType.DCM_SERVER) {
                // entity is a SERVER, check if one of entity's members has a greater scope than
                // the groupEntity to be populated
                for (Entity memberEntity : entity.getAllDirectSubEntities()) {
                    if (groupEntity._entityType.ordinal() <= memberEntity._entityType.ordinal()) {
                        throw new DcmHierarchyException(
                                String.format(
                                "Entity can only be associated to a larger scope entity. "
                                + "Associating %1$s to %2$s violates this.",
                                memberEntity._entityType, groupEntity._entityType),
                                DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
                    }
                }

            } else if (groupEntity._entityType.ordinal() <= entity._entityType.ordinal()) {
                throw new DcmHierarchyException(String.format(
                        "Entity can only be associated to a larger scope entity. "
                        + "Associating %1$s to %2$s violates this.",
                        entity._entityType, groupEntity._entityType),
                        DcmHierarchyException.DcmHierarchyExceptionReason.ASSOCIATE_WITH_LOWER_LEVEL);
            }
        }
    }

    /**
     * Adds entity to parent group.
     */
    @Override
    public void addEntityToGroup(int groupId, int entityId) throws
            DcmDataAccessException, DcmHierarchyException, DcmCommunicationException,
            DcmEntityAlreadyDefinedException {
        // The public form persists the change, raises both events and requests the capability
        // check.
        addEntityToGroup(groupId, entityId, true, true, true, true);
    }

    /**
     * Adds entity to a group.
     * @param entityId the entity to add
     * @param groupId the group to add the entity to
     * @param passToDataLogic if true, pass the changes to data logic
     * @param raiseInternalEvent if true, fire internal hierarchy change event
     * @param raisePredefinedEvent if true, dispatch predefined hierarchy event
     * @param checkGroupCapability if true, check that group has capability
     * @throws DcmHierarchyException if changing hierarchy will result in an invalid state
     * @throws DcmDataAccessException  if there is a problem in the data access layer
     */
    void addEntityToGroup(int groupId, int entityId, boolean passToDataLogic,
            boolean raiseInternalEvent, boolean raisePredefinedEvent, boolean checkGroupCapability)
            throws DcmDataAccessException, DcmHierarchyException, DcmEntityAlreadyDefinedException {
        // Shutdown skips the change silently, with no exception.
        if (shutDownInProgress()) {
            return;
        }

        Entity entity = null;
        Group group = null;

        // The write privilege covers validation, the in-memory change and the database link, so no
        // other writer sees a half-done addition.
        getWritePrivilege();
        try {

            entity = getEntity(entityId);
            Entity groupEntity;

            try {
                groupEntity = getEntity(groupId);
            } catch (DcmIllegalIdException e1) {
                // The failure is rethrown with the group id, so the caller can tell a bad group id
                // from a bad entity id; a bad entity id fails earlier and propagates unchanged.
                throw new DcmIllegalIdException(
                        "Invalid group id: ",
                        groupId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            // check validity of hierarchy change
            checkAddEntityToGroup(groupEntity, entity, checkGroupCapability);

            // update internal objects
            group = (Group) groupEntity;
            // Memory is changed before the database. If the link fails, restoreConfiguration on
            // both objects rolls the in-memory change back.
            group.addEntity(entity);

            try {
                if (passToDataLogic) {
                    dataLogic.linkEntities(group, entity);
                }
            } catch (DcmDataAccessException dcmDataAccessException) {
                // Failed to add entity to group in DB, revert changes to entities
                group.restoreConfiguration();
                entity.restoreConfiguration();
                debugPrint(String.format(
                        "failed to add entity %1$s to group %2$s:%3$s",
                        entityId, groupId, dcmDataAccessException), dcmDataAccessException);
                // Data access failures are rethrown unchanged, and any other failure is wrapped in
                // DcmInternalException.
                throw dcmDataAccessException;
            } catch (Exception e) {
                // Failed to add entity to group in DB, revert changes to entities
                group.restoreConfiguration();
                entity.restoreConfiguration();
                debugPrint(String.format(
                        "failed to add entity %1$s to group %2$s:%3$s",
                        entityId, groupId, e), e);
                throw new DcmInternalException(e);
            }
        } finally {
            // Events are raised only after a successful change and after the privilege is
            // released. When passToDataLogic is false they still fire even though nothing was
            // persisted.
            ungetWritePrivilege();
        }

        if (raiseInternalEvent) {
            Core.getInstance().getEventDispatcher()
                    .blockedDispatch(new DcHierarchyChangeEvent(this, entity,
                    DcHierarchyChangeEvent.HierarchyChangeNotificationType.ADD_TO_GROUP_ENDED,
                    group));
        }
        if (raisePredefinedEvent) {
            PredefinedEvent predefinedEvent = new PredefinedEvent(
                    this,
                    PredefinedEventType.HIERARCHY_CHANGED,
                    entity.getId(),
                    new java.util.Date(),
                    "Add entity: " + entity.toString() + " to group: " + group.toString(),
                    null);
            Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
        }
    }

    /**
     * This is true for physical groups, meaning every type other than LOGICAL_GROUP and VM_GROUP.
     */
    static boolean requiresParentTypeChecking(Entity parentEntity) {
        if (parentEntity.getEntityType() != EntityType.LOGICAL_GROUP
                && parentEntity.getEntityType() != EntityType.VM_GROUP) {
            return true;
        }
        return false;
    }

    /**
     * Removes entity from the given group.
     */
    @Override
    public void removeFromGroup(int groupId, int entityId, boolean checkGroupCapability)
            throws DcmDataAccessException, DcmHierarchyException {
        // The public form always raises the predefined event.
        removeFromGroup(groupId, entityId, checkGroupCapability, true);
    }

    /**
     * Removes entity from a group.
     * @param groupId the group to remove the entity from
     * @param entityId the entity to remove
     * @param checkGroupCapability whether to check group capability
     * @param raisePredefinedEvent if true, dispatch predefined hierarchy event
     * @throws DcmHierarchyException if changing hierarchy will result in an invalid state
     * @throws DcmDataAccessException  if unlinking the entities in dataLogic fails
     */
    void removeFromGroup(int groupId, int entityId, boolean checkGroupCapability,
            boolean raisePredefinedEvent) throws DcmDataAccessException, DcmHierarchyException {
        if (shutDownInProgress()) {
            return;
        }
        Entity entity = null;
        Group group = null;

        getWritePrivilege();
        try {
            entity = getEntity(entityId);
            Entity groupEntity = getEntity(groupId);

            // check validity of hierarchy change
            checkRemoveEntityFromGroup(groupEntity, entity, checkGroupCapability);

            group = (Group) groupEntity;
            // Unlike addition, removal dispatches its events while the write privilege is still
            // held. STARTED goes out before the group changes, so listeners still see the
            // membership.
            Core.getInstance().getEventDispatcher()
                    .blockedDispatch(new DcHierarchyChangeEvent(this, entity,
                    DcHierarchyChangeEvent.HierarchyChangeNotificationType
                    .REMOVE_FROM_GROUP_STARTED, group));

            // Memory is changed before the database, and it is restored if unlinking throws a data
            // access exception.
            group.removeEntity(entity);
            try {
                dataLogic.unLinkEntities(group, entity);
            } catch (DcmDataAccessException dcmDataAccessException) {
                // Failed to unlink entities in DB, revert changes to entities
                group.restoreConfiguration();
                entity.restoreConfiguration();
                String msg = "Error: failed to remove entity with id:"
                        + entityId
                        + " from group with id:"
                        + groupId;
                logger.trace(msg);
                // On failure the ENDED event and the predefined event are not sent.
                throw dcmDataAccessException;
            }
            Core.getInstance().getEventDispatcher()
                    .blockedDispatch(new DcHierarchyChangeEvent(this, entity,
                    DcHierarchyChangeEvent.HierarchyChangeNotificationType
                    .REMOVE_FROM_GROUP_ENDED, group));

            // Virtual entities never produce a predefined hierarchy event.
            if (raisePredefinedEvent && !entity.isVirtual()) {

                PredefinedEvent predefinedEvent = new PredefinedEvent(
                        this,
                        PredefinedEventType.HIERARCHY_CHANGED,
                        entity.getId(),
                        new java.util.Date(),
                        "Remove entity: " + entity.toString() + " from group: " + group.toString(),
                        null);

                Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
            }
        } finally {
            ungetWritePrivilege();
        }
    }

    /**
     * Removes entity from its parent.
     */
    @Override
    public void removeEntity(int entityId, boolean softRemove) throws
            DcmDataAccessException, DcmHierarchyException, DcmIllegalIdException,
            DcmIllegalStateException, DcmCommunicationException {
        if (shutDownInProgress()) {
            return;
        }

        getWritePrivilege();

        try {
            // Shutdown is checked again after the privilege is acquired, because it may have
            // started while this thread was waiting.
            if (shutDownInProgress()) {
                return;
            }

            // The inner overload takes the write privilege again while this method already holds
            // it, so nested acquisition by the same thread is expected.
            removeEntity(entityId, softRemove, true, true);

        } finally {
            ungetWritePrivilege();
        }
    }

    /**
     * Removes entity from its parent.
     * @param entityId  the ID of entity to remove
     * @param softRemove  passed on to the in-memory server removal
     * @param checkGroupCapability  whether to check group capability when detaching from parents
     * @param raisePredefinedEvent  if true, dispatch predefined hierarchy events
     * @throws DcmDataAccessException  if the dataLogic fails
     * @throws DcmHierarchyException  if changing hierarchy will result in an invalid state
     * @throws DcmIllegalIdException  if the entity does not exist
     * @throws DcmIllegalStateException  if the entity cannot be removed in its current state
     * @throws DcmCommunicationException  if communication fails during removal
     */
    void removeEntity(int entityId, boolean softRemove,
            boolean checkGroupCapability, boolean raisePredefinedEvent)
            throws DcmDataAccessException, DcmHierarchyException, DcmIllegalIdException,
            DcmIllegalStateException, DcmCommunicationException {
        // Shutdown is checked both before and after the privilege is taken, since it may begin
        // while waiting.
        if (shutDownInProgress()) {
            return;
        }

        getWritePrivilege();
        try {

            if (shutDownInProgress()) {
                return;
            }

            Entity entity = getEntity(entityId);

            // A group first detaches its members
            if (entity instanceof Group) {
                Group group = (Group) entity;
                for (Entity memberEntity : group.getAllMembers()) {

                    removeFromGroup(group.getId(), memberEntity.getId(), false, true);

                    // If the group is a logical/VM group, the children should not be removed from
                    // the database, only from the group.
                    if (group.getEntityType() != EntityType.LOGICAL_GROUP
                            && group.getEntityType() != EntityType.VM_GROUP) {
                        removeEntity(memberEntity.id, softRemove, false, true);
                    }
                }
            }

            // Detach the entity from all its parent groups
            for (Group parentGroup : entity.getAllParents()) {
                removeFromGroup(parentGroup.getId(), entity.getId(), checkGroupCapability, raisePredefinedEvent);
            }

            // The entity is marked closing before REMOVE_STARTED is dispatched, so listeners
            // already see it in the closing state.
            entity.setClosing();

            Core.getInstance().getEventDispatcher()
                    .blockedDispatch(new DcHierarchyChangeEvent(this, entity,
                    DcHierarchyChangeEvent.HierarchyChangeNotificationType.REMOVE_STARTED));

            // The server-level removal receives the caller's flags unchanged.
            currentServer.removeEntity(entityId, softRemove, checkGroupCapability, raisePredefinedEvent);
            removeFromPlatformIdTable(entity);

            // Virtual entities never produce a predefined hierarchy event.
            if (raisePredefinedEvent && !entity.isVirtual()) {
                PredefinedEvent predefinedEvent = new PredefinedEvent(
                        this,
                        PredefinedEventType.HIERARCHY_CHANGED,
                        entity.getId(),
                        new java.util.Date(),
                        "Remove entity: " + entity.toString(),
                        null);

                Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
            }

        } finally {
            ungetWritePrivilege();
        }
    }

    /**
     * Returns list of entities hosted by the given group.
     * @param entityId the ID of the group to query, or -2 for the root group
     * @param entityType the filter type, or null for all types
     * @param isVirtual return only entities whose virtual flag equals this value
     * @return requested entities
     */
    private LinkedList<Entity> enumerateEntities(int entityId, EntityType entityType,
            boolean isVirtual) {
        lockRead();
        try {
            // Only -2 (the root) or ids of 1 and above are accepted. For example, 0 and -1 are
            // rejected with ILLEGAL_ID.
            if (entityId != -2 && (entityId < 1 || entityId == -1)) {
                throw new DcmIllegalIdException(
                        "EntityId must be valid & bigger than 1",
                        entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
            }

            LinkedList<Entity> list = new LinkedList<>();

            Entity groupEntity = getEntity(entityId);
            // getEntity returns null instead of throwing if shutdown begins after the caller's own
            // check.
            if (groupEntity == null) {
                throw new DcmIllegalIdException(
                        "Group does not exists.",
                        entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            // A VM is rejected here even though it may report itself as a group.
            if (!groupEntity.isGroup() || groupEntity.getEntityType() == EntityType.VM) {
                throw new DcmIllegalIdException(
                        "Entity is not a group.",
                        entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }
            Group group = (Group) groupEntity;
            LinkedList<Entity> allEntities = group.getAllMembers();

            for (Entity entity : allEntities) {
                // A null type matches every type. The virtual flag must match exactly, so false
                // yields only non-virtual entities.
                if (((entityType == null) || (entity.getEntityType() == entityType))
                        && (entity.isVirtual == isVirtual)) {
                    list.add(entity);
                }
            }
            return list;
        } finally {
            unlockRead();
        }
    }

    /**
     * Returns list of non-virtual entities hosted by the given group.
     * @param entityId the ID of the group to query, or -2 for the root group
     * @param entityType the filter type, or null for all types
     * @return requested entities
     */
    @Override
    public LinkedList<Entity> enumerateEntities(int entityId, EntityType entityType) {
        if (shutDownInProgress()) {
            return new LinkedList<>();
        }
        // The public overload always excludes virtual entities.
        return enumerateEntities(entityId, entityType, false);
    }

    /**
     * Returns all entities managed by the server.
     * @param entityType the filter type, or null for all types
     * @return requested entities
     */
    @Override
    public LinkedList<Entity> getAllEntities(EntityType entityType) {
        if (shutDownInProgress()) {
            return new LinkedList<>();
        }
        lockRead();
        try {
            // The caller receives a fresh list rather than the server's own collection.
            LinkedList<Entity> list = new LinkedList<>();
            list.addAll(currentServer.getAllManagedEntities(entityType));
            return list;
        } finally {
            unlockRead();
        }
    }

    /**
     * Returns all root entities of the server.
     * @param entityType the filter type, or null for all types
     * @return requested entities
     */
    @Override
    public LinkedList<Entity> getAllRootEntities(EntityType entityType) {
        if (shutDownInProgress()) {
            return new LinkedList<>();
        }
        lockRead();
        try {
            LinkedList<Entity> list = currentServer.getAllRootEntities(entityType);
            // Root entities come first, followed by the server's direct members matching the same
            // filter.
            list.addAll(currentServer.getAllMembers(entityType));
            return list;
        } finally {
            unlockRead();
        }
    }

    /**
     * Non-API method: clears the in-memory server and objects cache.
     */
    private void deleteInternalMemory() {
        if (shutDownInProgress()) {
            return;
        }

        lockWrite();
        try {
            currentServer.deleteInternalMemory();
        } finally {
            unlockWrite();
        }
    }

    /**
     * Non-API method: populate in memory server with server entities from database.
     * @param allEntityies list of entities
     * @param passToDataLogic if true, pass the changes to data logic
     * @param passToSubServer passed on when adding each sub server
     * @return true if an initialized server root was found
     * @throws DcmDataAccessException if there is a problem in the data access layer
     * @throws DcmPropertiesException if server properties cannot be handled
     */
    private boolean loadServerEntities(
            Iterable<Entity> allEntityies, boolean passToDataLogic, boolean passToSubServer)
            throws DcmDataAccessException, DcmPropertiesException {

        boolean foundServerRoot = false;
        // A single counter is shared by every addEntity call below. The wait loop at the end
        // depends on it falling back to zero.
        AtomicInteger subServerToLoad = new AtomicInteger(0);
        ArrayList<Entity> uninitedServers = new ArrayList<>();
        for (Entity entity : allEntityies) {
            if ((entity != null) && (entity._entityType == EntityType.DCM_SERVER)) {
                // The -2 entry is the root itself; it is never added, only noted, and only when it
                // is not still initializing.
                if (entity.id == -2) {
                    if (!entity.isIniting()) {
                        foundServerRoot = true;
                    }
                } else {
                    try {
                        if (!entity.isIniting()) {
                            addEntity(
                                    entity,
                                    subServerToLoad,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    true,
                                    passToDataLogic,
                                    false,
                                    false,
                                    false,
                                    passToSubServer,
                                    false,
                                    false,
                                    true,
                                    -1);
                        } else {
                            uninitedServers.add(entity);
                        }
                    } catch (DcmCommunicationException e) {
                        // ignored: the server is skipped
                    } catch (DcmIllegalArgumentException e) {
                        // ignored: the server is skipped
                    }
                }
            }
        }
        // Clean up data of servers that are still initializing
        for (Entity uninitedServer : uninitedServers) {
            dataLogic.removeDirtySyncData(uninitedServer.id);
            logger.warn("Removed dirty server " + uninitedServer.id);

        }
        // Wait until all subservers are done loading
        synchronized (subServerToLoad) {
            // This polls every 100 ms and stops when the count reaches zero, when shutdown begins,
            // or on interrupt. A return therefore does not prove that every sub server finished
            // loading.
            while (subServerToLoad.get() != 0 && !shutDownInProgress()) {
                try {
                    subServerToLoad.wait(100);
                } catch (InterruptedException e) {
                    logger.error(e.getMessage());
                    break;
                }
            }
        }
        // This is true only if a -2 server entry was present and was not still initializing.
        return foundServerRoot;
    }

}
