/*
 * Runs one power action on a single node for a PolicyLocalArea: it either switches the node on or
 * asks for its on/off state, and passes itself as the handler for the reply. The constructor casts
 * its generic arguments to a Node and a PolicyLocalArea. If run throws, or a power-on reply
 * arrives, the task removes itself from the area's pendingPowerOnTasks while holding that set's
 * lock, and it fires a failure event when there is an error.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;

public class LocalPowerOnTask extends PowerOnTask implements NodeCommEventHandler {

	protected PolicyLocalArea area;
	protected Node node;
	
	protected LocalPowerOnTask(Object nodes, Object context,
			PowerOnTaskType type) {
		super(nodes, context, type);
		area = (PolicyLocalArea) context;
		node = (Node) nodes;
	}

	@Override
	public void run() {
		if (node == null)
			return;
		
		try {
			switch (type) {
			case LOCAL_POWER_ON:
				SystemOnStatusData status = new SystemOnStatusData();
				status.isSystemOn = true;
				node.setNodePowerOnOffState(this, status, true);
				break;
			case LOCAL_POWER_CHECK:
				node.getNodePowerOnOffState(this);
				break;
			}
		} catch (Exception e) {
			synchronized (area.pendingPowerOnTasks) {
				area.pendingPowerOnTasks.remove(this);
			}
			String msg = PolicyManager.getPowrOnFailureMsg(e);
			PolicyManager.firePowerOnFailureEvent(this, node.getId(), msg);
		}
	}
	
	@Override
	public int handleEvent(Object unknown, Throwable e) {
		// Only LOCAL_POWER_ON replies are acted on. A LOCAL_POWER_CHECK reply leaves the pending
		// set unchanged and just returns 0.
		switch (type) {
		case LOCAL_POWER_ON:
			synchronized (area.pendingPowerOnTasks) {
				area.pendingPowerOnTasks.remove(this);
			}
			if (e != null) {
				String msg = PolicyManager.getPowrOnFailureMsg(e);
				PolicyManager.firePowerOnFailureEvent(this, node.getId(), msg);
			}
			break;
		}
		return 0;
	}

}
