package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

/**
 * Plugin contract for operations on a node group. Each method that takes a NodeCommEventHandler is
 * documented to reject a null handler with PluginIllegalArgumentException. disableGroupPolicyMgmt
 * alone also returns a String. getGroupedNodePropertyNameForID takes no handler and names the
 * property that stores the group ID.
 */
public interface GroupMgmt {
	
	/**
	 * Gets the list of nodes connected to a group.
	 * @param nceh nceh NodeCommEventHandler to get notifications once the operation is complete.
	 * @throws PluginIllegalArgumentException Input parameter NodeCommEventHandler is null.
	 */
	void getNodesInGroup(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	
	/**
	 * Returns the properties name for group data[where group ID is stored].
	 * @return The property string for the grouped-nodes property name.
	 */
	String getGroupedNodePropertyNameForID();

	/**
	 * Disables group limiting policy, disable SMBus mode and clears the grouping Id.
	 *
	 * @param nceh The group NodeCommEventHandler resource information.
	 * @throws PluginIllegalArgumentException Input parameter NodeCommunicationEventHandler is null or its resource is null.
	 */
	String disableGroupPolicyMgmt(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;	
	
	/**
	 * Get the enclosures & nodes(in the form chassis) in a group.
	 * @param nceh nceh NodeCommEventHandler to get notifications once the operation is complete.
	 * @throws PluginIllegalArgumentException Input parameter NodeCommEventHandler is null.
	 */
	void getEnclosuresInGroup(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

}
