package com.intel.dcm.intf.plugin.helpers;

/**
 * IPMI Node communication event handler
 */
public interface NodeCommEventHandler {
	
	/**
	 * Handle IPMI communication event
	 * @param obj object related to the event
	 * @param e reported error
	 */
	int handleEvent(Object obj, Throwable e);
}
