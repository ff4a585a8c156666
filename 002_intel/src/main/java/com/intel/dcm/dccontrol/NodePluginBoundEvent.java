package com.intel.dcm.dccontrol;

import com.intel.dcm.infrastructure.Event;

public class NodePluginBoundEvent extends Event {

	private static final long serialVersionUID = -2302694694347582133L;
	
	private Entity entity;
	
	public Entity getEntity() {
		return entity;
	}
	
	/**
	 * Carries the entity passed by the publisher; no null check is made.
	 */
	public NodePluginBoundEvent(Object src, Entity entity) {
		super(src);
		this.entity = entity;
	}
}
