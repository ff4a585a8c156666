/*
 * Powers on a set of nodes through one call to a sub management server and, if that fails, fires a
 * power-on failure event for each node.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.dccontrol.SubManagementServer;

import java.util.HashSet;

public class RemotePowerOnTask extends PowerOnTask {

	protected SubManagementServer delegator = null;
	protected HashSet<Node> nodeSet = null;
	
	protected RemotePowerOnTask(Object nodes, Object context, PowerOnTaskType type) {
		super(nodes, context, type);
		this.delegator = (SubManagementServer)context;
		// This unchecked cast does not check element types; a non-Node element would only fail
		// during iteration.
		this.nodeSet = (HashSet<Node>) nodes;
	}

	@Override
	public void run() {
		try {
			// With no server or no node set, the task ends without any call or event.
			if (this.delegator == null || this.nodeSet == null) {
				return;
			}
			// The array is sized to the set, and ids are placed in the set's iteration order.
			int[] nodeIds = new int[nodeSet.size()];
			int i = 0;
			for (Node node : this.nodeSet) {
				nodeIds[i++] = node.getId();
			}
			
			this.delegator.powerOn(nodeIds);
			
		} catch (Exception e) {
			// Any exception, from the loop or the remote call, yields one failure event per node.
			for (Node node : this.nodeSet) {
				String msg = PolicyManager.getPowrOnFailureMsg(e);
				PolicyManager.firePowerOnFailureEvent(this, node.getId(), msg);			
			}
		}			
	}
}
