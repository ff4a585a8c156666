/*
 * An event that reports the capability type and the monitor kind, node or server, whose monitoring
 * cycle has finished. Both values are set once in the constructor and are only read afterwards.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class MonitoringCycleFinishedEvent extends Event {
	private static final long serialVersionUID = 925671207753586636L;

	public enum MonitorType {
		NODE,

		SERVER,
	}

	private NodeCapabilityType nodeCapabilityType;
	private MonitorType monitorType;

	public MonitoringCycleFinishedEvent(Object src,
			NodeCapabilityType nodeCapabilityType, MonitorType monitorType) {
		super(src);
		this.nodeCapabilityType = nodeCapabilityType;
		this.monitorType = monitorType;
	}

	public NodeCapabilityType getNodeCapabilityType() {
		return nodeCapabilityType;
	}

	public MonitorType getMonitorType() {
		return monitorType;
	}
}
