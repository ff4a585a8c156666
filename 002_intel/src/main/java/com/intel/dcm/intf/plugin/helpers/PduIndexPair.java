/*
 * Pairs an outlet index with the Node that contains that outlet; both parts can be replaced after
 * construction through the setters.
 */
package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;

public class PduIndexPair {
	/**
	 * The parent entity containing the current outlet.
	 */
	private Node attachedParent;
	
	/**
	 * The index of the outlet
	 */
	private int outletIndex;
	
	public PduIndexPair(Entity pduEntity, int index)
	{
		// The cast throws ClassCastException if pduEntity is not a Node; a null pduEntity is
		// stored as null.
		attachedParent = (Node)pduEntity;
		outletIndex = index;
	}

	public Node getAttachedParent() {
		return attachedParent;
	}

	public void setAttachedParent(Node attachedParent) {
		this.attachedParent = attachedParent;
	}

	public int getOutletIndex() {
		return outletIndex;
	}

	public void setOutletIndex(int outletIndex) {
		this.outletIndex = outletIndex;
	}
}
