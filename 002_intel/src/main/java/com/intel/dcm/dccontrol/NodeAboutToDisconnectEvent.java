package com.intel.dcm.dccontrol;

import com.intel.dcm.infrastructure.Event;

/**
 * Carries the node handed to the constructor; no null check is made, so listeners may receive
 * null.
 */
public class NodeAboutToDisconnectEvent extends Event {
	private static final long serialVersionUID = 1573705108983732821L;

	private Node node;
	
	public Node getNode() {
		return node;
	}
	
	/**
	 * Sent when a node is about to get disconnected.
	 */
	public NodeAboutToDisconnectEvent(Object src, Node node) {
		super(src);
		this.node = node;
	}
}
