/*
 * An event telling listeners that monitoring has stopped for one capability type, which is set
 * once in the constructor and only read afterwards.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class MonitoringStopEvent extends Event {
	private static final long serialVersionUID = 5843523757398632198L;

	private NodeCapabilityType nodeCapabilityType;

	public MonitoringStopEvent(Object src,
			NodeCapabilityType nodeCapabilityType) {
		super(src);
		this.nodeCapabilityType = nodeCapabilityType;
	}

	public NodeCapabilityType getNodeCapabilityType() {
		return nodeCapabilityType;
	}
}
