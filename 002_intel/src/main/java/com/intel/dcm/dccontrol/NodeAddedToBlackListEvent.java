/*
 * Event carrying the node added to the black list, and passing its source object to the Event
 * base.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.infrastructure.Event;

public class NodeAddedToBlackListEvent extends Event {
	private static final long serialVersionUID = -7282675319794868255L;

	private Node node;
	
	public Node getNode() {
		return node;
	}
	
	public NodeAddedToBlackListEvent(Object src, Node node)
	{
		super(src);
		this.node = node;
	}
}
