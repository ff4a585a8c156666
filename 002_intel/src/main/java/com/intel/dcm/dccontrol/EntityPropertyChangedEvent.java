/*
 * Event that names one entity and the set of its properties that changed. Producers add properties
 * one by one, and listeners ask whether a given property is in the set; adding a property twice
 * records it once.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;

import java.util.HashSet;

public class EntityPropertyChangedEvent extends Event {
	private static final long serialVersionUID = -2190311409657449868L;
	private  Entity entity;
	
	public Entity getEntity() {
		return entity;
	}

	public EntityPropertyChangedEvent(Object src,Entity entity) {
		super(src);
		this.entity = entity;
		changedProperties = new HashSet<EntityProperty>();
	}
	/**
	 * Created in the constructor, so it is never null; the HashSet has no synchronization.
	 */
	private HashSet<EntityProperty> changedProperties;

	public void addChangedProperties(EntityProperty entityProperty) {
		changedProperties.add(entityProperty);
	}

	public boolean isPropertyChanged(EntityProperty entityProperty) {
		return changedProperties.contains(entityProperty);
	}
}
