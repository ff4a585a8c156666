/*
 * Pairs an entity id with a priority level. Equality needs a matching id and a matching level
 * value, and the hash uses the id alone, which stays consistent with equals because equal objects
 * always share an id.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.PriorityLevel;

import java.io.Serializable;

/**
 * Entity priority level.
 * 
 *
 */
public class EntityPriority implements Serializable, Cloneable {
	private static final long serialVersionUID = 6030599211952988922L;
	
	protected int entityId;
	protected PriorityLevel priority;
	
	/**
	 * Constructor 
	 * @param entityId - entity ID
	 * @param priority - priority level
	 */
	public EntityPriority(int entityId, PriorityLevel priority) {
		this.entityId = entityId;
		this.priority = priority;
	}
	
	/**
	 * Constructor
	 */
	public EntityPriority() {
		entityId = 0;
		priority = null;
	}

	public int getEntityId() {
		return entityId;
	}
	public PriorityLevel getPriority() {
		return priority;
	}
	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}
	public void setPriority(PriorityLevel priority) {
		this.priority = priority;
	}
	
	@Override
	public String toString() {
		// Renders as id, colon and level, e.g. "7: " followed by the level; a null level prints as
		// "null".
		return this.entityId + ": " + priority;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof EntityPriority)) return false;
		EntityPriority entityPriority = (EntityPriority) obj;
		// If either priority is null, the two are equal only when both are null and the ids match.
		if(entityPriority.priority == null || this.priority == null)
			return (entityPriority.entityId == this.entityId) && (entityPriority.priority == this.priority);
		// Levels are compared through getValue() rather than as objects.
		return (entityPriority.entityId == this.entityId) && (entityPriority.priority.getValue() == this.priority.getValue());
	}
	
	@Override
	public int hashCode() {
		// Entries with the same id but different priorities share a hash code yet still compare
		// unequal.
		return entityId;
	}
	
	@Override
	public EntityPriority clone() {
		// The copy goes through the constructor rather than super.clone, and it keeps the same
		// PriorityLevel reference.
		return new EntityPriority(this.entityId, this.priority);
	}
}
