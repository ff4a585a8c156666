package com.intel.dcm.intf.plugin.helpers;

/** power control actions a plug-in executes on a node. */
public enum PowerControlOption {
	/** power the node off and on again. */
	POWER_CYCLE,
	/** hard reset of the node. */
	HARD_RESET
}
