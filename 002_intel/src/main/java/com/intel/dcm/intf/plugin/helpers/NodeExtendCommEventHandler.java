/*
 * Adds a settable and readable integer id to the node communication event handler contract.
 */
package com.intel.dcm.intf.plugin.helpers;

public interface NodeExtendCommEventHandler extends NodeCommEventHandler {

	public void setId(int id);
	
	public int getId();
}
