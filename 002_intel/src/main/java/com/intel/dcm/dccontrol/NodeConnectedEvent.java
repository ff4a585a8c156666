/*
 * Event carrying a connected node's entity, and passing its source object to the Event base
 * constructor.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.infrastructure.Event;

public class NodeConnectedEvent extends Event {
	private static final long serialVersionUID = 2334595824562134692L;
	
	private Entity entity;
	
	public Entity getEntity() {
		return entity;
	}
	
	public NodeConnectedEvent(Object src, Entity entity) {
		super(src);
		this.entity = entity;
	}

}
