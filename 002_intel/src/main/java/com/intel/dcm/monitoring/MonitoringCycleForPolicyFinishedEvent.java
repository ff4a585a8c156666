/*
 * A cycle-finished event for policy use, told apart by its type alone; it adds no state and passes
 * every argument to the parent event.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

public class MonitoringCycleForPolicyFinishedEvent extends
		MonitoringCycleFinishedEvent {

	public MonitoringCycleForPolicyFinishedEvent(Object src,
			NodeCapabilityType nodeCapabilityType, MonitorType monitorType) {
		super(src, nodeCapabilityType, monitorType);
	}

	private static final long serialVersionUID = -7328283384171192055L;

}
