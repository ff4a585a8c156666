/*
 * Serializable pair of an entity id and its property array.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.intf.plugin.helpers.Property;

import java.io.Serializable;

public class EntityDetailedInfo implements Serializable {
	private static final long serialVersionUID = -828738531979748369L;
	protected int entityId;
	protected Property[] entityProperty;
	
	public EntityDetailedInfo(){}
	
	public EntityDetailedInfo(int entityId, Property[] entityProperty){
		this.entityId = entityId;
		this.entityProperty = entityProperty;
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public Property[] getEntityProperty() {
		return entityProperty;
	}

	/**
	 * Stores a shallow copy of the array, so later changes to the caller's array do not affect it;
	 * the constructor and getter share the array directly.
	 */
	public void setEntityProperty(Property[] entityProperty) {
		if(entityProperty != null){
			this.entityProperty = entityProperty.clone();
		} else {
			this.entityProperty = null;
		}
	}

}
