/*
 * Acts as a logical group with no members of its own, giving a filtered view of the LogicalGroup
 * most recently attached as its parent (masterParent). Each query reads masterParent once, asks
 * that parent the same question, and keeps only entities whose managingServerId equals this
 * group's managingServerId, or whose id equals that managingServerId. Adding or removing entities
 * does nothing here, so membership changes go through the parent. With no master parent, lookups
 * return null and collections come back empty.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public class VirtualGroup extends Group
{
	/**
	 * Source of all member data; set by each addParent call, so the last parent added wins, and
	 * cleared only when that same parent is removed.
	 */
	LogicalGroup masterParent = null;
	public VirtualGroup(String name) 
	{
		super(EntityType.LOGICAL_GROUP, true);
		entityProperties.setProperty(EntityProperty.NAME.toString(), name);
	
	}
	
	@Override
	protected void addParent(Group parentGroup) 
	{
		super.addParent(parentGroup);
		
		// The parent must be a LogicalGroup or this cast throws ClassCastException.
		masterParent = (LogicalGroup)parentGroup;
	}
		
	@Override
	public void removeParent(Entity parentEntity)
	{
		super.removeParent(parentEntity);
		// Reference comparison: removing any other parent leaves masterParent in place.
		if (parentEntity == masterParent) {
			masterParent = null;
		}
	}
	
	@Override
	protected void addEntity(Entity entity) 
	{
		// virtual group don't support add entity which confuses the concept of virtual group
	}
	
	@Override
	public void removeEntity(Entity oEntity)
	{
		// virtual group don't support remove entity which confuses the concept of virtual group

	}
	
	@Override	
	public Entity[] getAllSubEntities(EntityType type) 
	{
		// Keyed by id, so parent results sharing an id collapse to one entry and the returned
		// array follows HashMap order.
		HashMap<Integer, Entity> entityTable = new HashMap<Integer, Entity>();
		
		// Read once into a local so the null check and the call use the same reference even if
		// removeParent clears the field in between.
		LogicalGroup parent = masterParent;
		if (parent != null)
		{
			for (Entity entity: parent.getAllSubEntities(type)) {
				// Example: with managingServerId 3, an entity managed by 3 is kept, the entity
				// with id 3 is kept, and one managed by 5 is dropped.
				if (entity.managingServerId == this.managingServerId || entity.id == managingServerId) {
					entityTable.put(entity.id, entity);
				}
			}
		}		
		
		return entityTable.values().toArray(new Entity[entityTable.size()]);
	}
	
	@Override
	public Entity findMemberEntity(int memberId)
	{
		LogicalGroup parent = masterParent;
		if (parent != null)
		{
			Entity entity = parent.findMemberEntity(memberId);
			if (entity == null)
				return null;
			// An entity the parent finds but the filter rejects yields null, the same as not
			// found.
			if (entity.managingServerId == this.managingServerId || entity.id == managingServerId) {
				return entity;
			}			
		}
		
		return null;
	}

	@Override
	public Entity findSubEntity(int entityId)
	{
		// Matches its own id before consulting the parent, so this works even without a master
		// parent.
		if (this.id == entityId) {
			return this;
		}
		LogicalGroup parent = masterParent;
		if (parent != null)
		{
			Entity entity = parent.findSubEntity(entityId);
			if (entity==null)
				return null;
			
			if (entity.managingServerId == this.managingServerId || entity.id == managingServerId) {
				return entity;
			}			
		}
		
		return null;
	}
	
	@Override
	public Collection<Entity> getAllDirectSubEntities() 
	{
		HashSet<Entity> directSubEntities = new HashSet<Entity>();
		LogicalGroup parent = masterParent;
		if (parent != null) {

			for (Entity entity : parent.getAllDirectSubEntities()) {
				if (entity.managingServerId == this.managingServerId || entity.id == managingServerId) {
					directSubEntities.add(entity);
				}
			}
		}
		
		return directSubEntities;
	}

	@Override
	public LinkedList<Group> getAllMemberGroups() {
		LinkedList<Group> subGroups = new LinkedList<Group>();
		LogicalGroup parent = masterParent;
		if (parent != null) {
			for (Group entity : parent.getAllMemberGroups()) {
				if (entity.managingServerId == this.managingServerId || entity.id == managingServerId) {
					subGroups.add(entity);
				}
			}
		}
		return subGroups;
	}

	@Override
	public LinkedList<Node> getAllMemberNodes() {
		LinkedList<Node> subNodes = new LinkedList<Node>();
		
		LogicalGroup parent = masterParent;
		if (parent != null)
		{
			for (Node entity: parent.getAllMemberNodes()) {
				if (entity.managingServerId == this.managingServerId || entity.id == managingServerId) {
					subNodes.add(entity);
				}
			}
		}
		
		return subNodes;
	}
 
	@Override
	public LinkedList<Entity> getAllMembers() 
	{		
		// Passes a null type to the overload, which hands it to the parent's getAllMembers
		// unchanged.
		return getAllMembers(null);
	}
	
	@Override
	public LinkedList<Entity> getAllMembers(EntityType type) 
	{		
		LinkedList<Entity> members = new LinkedList<Entity>();
		LogicalGroup parent = masterParent;
		if (parent != null) {
			for (Entity entity : parent.getAllMembers(type)) {
				if (entity.managingServerId == this.managingServerId || entity.id == managingServerId) {
					members.add(entity);
				}
			}
		}
		return members;
	}
	
	@Override
	public boolean hasMemberEntities() {
		// Builds the full filtered list just to test that it is non-empty.
		return getAllMembers().size() > 0;
	}
	
	@Override
	public EntityData toEntityData(boolean includingProprties) throws DcmPropertiesException {
		LogicalGroup parent = masterParent;
		if (parent!= null) {
			// Describes the master parent rather than this group; null when there is no parent.
			return parent.toEntityData(includingProprties);
		}
		return null;
	}
	
	protected LogicalGroup getMasterParent() {
		return masterParent;
	}	
}
