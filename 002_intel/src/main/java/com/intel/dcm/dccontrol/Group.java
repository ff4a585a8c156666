/*
 * Models a group entity whose direct members sit in a map keyed by entity id and guarded by a
 * read-write lock. Adding and removing members take the write lock and also update each member's
 * parent links. Lookups and listings take the read lock and return new collections, so callers can
 * use them without holding the lock. The recursive searches call each member's own findSubEntity
 * or getAllSubEntities, so nested groups lock their own maps in turn. identifyDevice caches the
 * management endpoint as a GroupMgmt and asks it for the group's enclosures.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.intf.plugin.GroupMgmt;
import com.intel.dcm.intf.plugin.helpers.DiscoveryMode;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Group extends Entity
{
    /**
     * Set only by identifyDevice, and only when the management endpoint is a GroupMgmt; until then
     * it stays null.
     */
    protected GroupMgmt groupMgmt = null;
    /**
     * Holds direct members only, keyed by getId(); putting a second entity with the same id
     * replaces the first.
     */
    protected HashMap<Integer, Entity> groupMembers;
    protected final ReentrantReadWriteLock rwlock = new ReentrantReadWriteLock();

    protected Group(EntityType entityType)
    {
        this(entityType, false);
    }
    
    protected Group(EntityType entityType, boolean isVirtual)
    {
        // A group built this way starts with id -1, no properties and no management endpoint.
        this(-1, entityType, null, isVirtual);
    }


    protected Group(int id, EntityType entityType, Properties entityProperties, boolean isVirtual)
    {
        super(id, entityType, entityProperties, null, isVirtual);
        groupMembers = new HashMap<Integer, Entity>();
    }

    protected void addEntity(Entity entity)
    {
        // save configuration to DB
        saveConfiguration();
        // saveConfiguration runs before the member is stored, and outside the lock.
        rwlock.writeLock().lock();
        try
        {
            groupMembers.put(entity.getId(), entity);
        }
        finally
        {
            rwlock.writeLock().unlock();
        }
        // The parent link is set after the write lock is released, so for a short time the member
        // is visible here before it knows its parent.
        entity.addParent(this);
    }

    /**
     * Return this group or the sub entity (searched recursively) with entityId
     * 
     * @param entityId
     * @return the entity found, or null.
     */
    @Override
    public Entity findSubEntity(int entityId)
    {
        Entity entity = null;
        Entity retEntity = null;

        // A match on the group's own id returns the group itself without looking at any member.
        if (id == entityId)
        {
            retEntity = this;
        }
        else
        {
            rwlock.readLock().lock();
            try
            {
                for(Iterator<Entity> itr = this.groupMembers.values().iterator(); itr.hasNext() ;)
                {
                    entity = itr.next();
                    // Each member searches its own subtree, and the first hit in HashMap iteration
                    // order wins. The read lock stays held across the nested searches.
                    retEntity = entity.findSubEntity(entityId);
                    if (retEntity != null)
                    {
                        break;
                    }
                }// loop ends
            }
            finally
            {
                rwlock.readLock().unlock();
            }
        }
        return retEntity;
    }

    /**
     * Looks at direct members only and returns null when the id is absent; nested entities need
     * findSubEntity.
     */
    public Entity findMemberEntity(int entityId)
    {
        rwlock.readLock().lock();
        try
        {
            return groupMembers.get(entityId);
        }
        finally
        {
            rwlock.readLock().unlock();
        }
    }

    /**
     * Remove entity from this group.
     * 
     * @param entity
     *            to be removed.
     */
    public void removeEntity(Entity entity)
    {
        rwlock.writeLock().lock();
        try
        {
            // Only direct members can be removed; anything else throws with reason
            // ENTITY_ISNT_IN_GROUP and leaves the map unchanged.
            if (!groupMembers.containsKey(entity.getId()))
            {
                throw new DcmIllegalIdException(String.format(
                        "Entity with id:%1$s does not belong to  Group with Id:%2$s", entity.getId(), this.getId()),
                        entity.getId(), DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_ISNT_IN_GROUP);
            }
            groupMembers.remove(entity.getId());
            // Unlike addEntity, the parent link is dropped while the write lock is still held.
            entity.removeParent(this);
        }
        finally
        {
            rwlock.writeLock().unlock();
        }
    }

    /**
     * @return a new LinkedList that contains all the Group members.
     */
    public LinkedList<Entity> getAllMembers()
    {
        return getAllMembers(null);
    }

    public LinkedList<Entity> getAllMembers(EntityType entityType)
    {
        LinkedList<Entity> members = new LinkedList<Entity>();
        rwlock.readLock().lock();
        try
        {
            for(Entity e : this.groupMembers.values())
            {
                // A null type keeps every member; otherwise the member's type is compared by
                // reference.
                if(entityType != null && entityType != e._entityType)
                {
                    continue;
                }
                members.add(e);
            }
        }
        finally
        {
            rwlock.readLock().unlock();
        }
        return members;
    }

    /**
     * @return a new LinkedList that contains all the member Groups.
     */
    public LinkedList<Group> getAllMemberGroups()
    {
        LinkedList<Group> memberGroups = new LinkedList<Group>();
        rwlock.readLock().lock();
        try
        {
            for(Entity e : this.groupMembers.values())
            {
                // A member is listed only if it both reports isGroup() and is a Group instance.
                if(e.isGroup() && e instanceof Group)
                {
                    memberGroups.add((Group)e);
                }
            }
        }
        finally
        {
            rwlock.readLock().unlock();
        }
        return memberGroups;
    }

    /**
     * @return a new LinkedList that contains the Nodes that are direct members of the Group.
     */
    public LinkedList<Node> getAllMemberNodes()
    {
        LinkedList<Node> memberNodes = new LinkedList<Node>();
        rwlock.readLock().lock();
        try
        {
            for(Entity e : this.groupMembers.values())
            {
                // Only direct members that are not groups are listed, so nodes inside nested
                // groups are left out.
                if(!e.isGroup() && e instanceof Node)
                {
                    memberNodes.add((Node)e);
                }
            }
        }
        finally
        {
            rwlock.readLock().unlock();
        }
        return memberNodes;
    }

    public boolean hasMemberEntities()
    {
        rwlock.readLock().lock();
        try
        {
            return !groupMembers.isEmpty();
        }
        finally
        {
            rwlock.readLock().unlock();
        }
    }

    /**
     * Return all sub entities of this group (recursively) with the given entity type.
     * 
     * @param entityType
     *            The EntityType of the sub entities to return.
     * @return a new Array that contains all sub entities with the given entity type.
     */
    @Override
    public Entity[] getAllSubEntities(EntityType entityType)
    {
        HashMap<Integer, Entity> returnedEntityTable = new HashMap<Integer, Entity>();

        // The group counts itself when no type is given or when its own type matches.
        if (entityType == null || this._entityType.equals(entityType))
        {
            returnedEntityTable.put(this.getId(), this);// add this group to the table.
        }
        rwlock.readLock().lock();
        try
        {
            for(Entity e : this.groupMembers.values())
            {
                Entity[] indirectGroupMembers = e.getAllSubEntities(entityType);
                for(Entity i : indirectGroupMembers)
                {
                    // Keying by id removes duplicates: a node with id 7 that sits under two member
                    // groups ends up in the table once.
                    returnedEntityTable.put(i.getId(), i);
                }
            }
            // The array is built while the read lock is held, and its order follows the HashMap.
            return returnedEntityTable.values().toArray(new Entity[returnedEntityTable.size()]);
        }
        finally
        {
            rwlock.readLock().unlock();
        }
    }

    @Override
    public Collection<Entity> getAllDirectSubEntities()
    {
        rwlock.readLock().lock();
        try
        {
            // Returns a copy, so the caller can iterate or change it without the lock and without
            // touching the member map.
            return new HashSet<Entity>(groupMembers.values());
        }
        finally
        {
            rwlock.readLock().unlock();
        }
    }

    @Override
    protected void identifyDevice(IdentifyEntityCommEventHandlerWrapper connectHandler, DiscoveryMode mode)
            throws PluginIllegalArgumentException, PluginInitializationException
    {
        if (this.mgmtEndpoint instanceof GroupMgmt)
        {
            // Caches the endpoint for later calls; an endpoint of another type leaves groupMgmt as
            // it was.
            this.groupMgmt = (GroupMgmt)this.mgmtEndpoint;
        }
        
        // The identify handler is passed on so the enclosure results reach it.
        groupMgmt.getEnclosuresInGroup(connectHandler);
    }
}
