package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.ControlPolicy;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

/**
 * Plugin contract for node power control. Every method is abstract, so an implementation must
 * provide each one; none has a default. Results go back through the NodeCommEventHandler passed
 * in. The documented rule is to throw PluginIllegalArgumentException when that handler is null, so
 * nothing is reported through it in that case. Some methods also reject a null policy or a null
 * result object. The Ex variants add a StatisticsDomainId so one domain can be addressed, such as
 * the combined platform domain. setNodePowerControlPolicyEx may fail on platforms that do not
 * support it. disableCore takes the core id first and the handler second, unlike the other
 * methods, where the handler comes first. setNodePowerDrawRange takes no domain, while
 * getNodePowerDrawRange does.
 */
public interface NodeControl {

	/**
	 * Get Power Control policies on this node.
	 * @param nceh The result of the request of the node power capability will be return 
	 * via this NodeCommEventHandler.
	 * @throws PluginIllegalArgumentException Throws this exception In case the NodeCommEventHandler is 
	 * null or there the result in it is null.
	 */
	public void getNodePowerControlPolicy(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

	/**
	 * Set the Power Control policies on this node.
	 * @param nceh Node communication event handler.
	 * @param policy Data object holding Power Control properties
	 * @throws PluginIllegalArgumentException Throws this exception In case the NodeCommEventHandler is 
	 * null or null controlPolicy is given.
	 */
	public void setNodePowerControlPolicy(NodeCommEventHandler nceh, ControlPolicy policy) throws PluginIllegalArgumentException;

	/**
	 * Enhanced version of 'setNodePowerControlPolicy' for setting a combined domain policy
	 * i.e. Platform power control policy.
	 * The request might fail in case the platform does not support this operation.
	 * 
	 * @param nceh Node communication event handler.
	 * @param policy Data object holding Power Control properties
	 * @param domainId The statistics domain.
	 * @throws PluginIllegalArgumentException Throws this exception In case the NodeCommEventHandler is
	 * null or there null policy is given.
	 */
	public void setNodePowerControlPolicyEx(
		NodeCommEventHandler nceh,
		ControlPolicy policy,
		StatisticsDomainId domainId) throws PluginIllegalArgumentException;

	/**
	 * Remove all the power control policies currently being applied on this node.
	 * @param nceh Node communication event handler.
	 * @throws PluginIllegalArgumentException Throws this exception In case the NodeCommEventHandler is 
	 * null
	 */
	public void removeNodePowerControlPolicy(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

	/**
	 * Clear power control policies on this node.
	 * @param nceh The result of the request of the node power capability will be return 
	 * via this NodeCommEventHandler.
	 * @throws PluginIllegalArgumentException Throws this exception In case the NodeCommEventHandler is 
	 * null or there the result in it is null.
	 */
	public void clearAllNodePowerControlPolicies(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

	/**
	 * Get Power Draw Range on this node.
	 *
	 * @param nceh The result of the request of the node Power Draw Range will be return 
	 * via this NodeCommEventHandler.
	 * @param domainId The statistics domain.
	 * @throws PluginIllegalArgumentException Throws this exception In case the NodeCommEventHandler is 
	 * null or there the result in it is null.
	 */
	public void getNodePowerDrawRange(
		NodeCommEventHandler nceh,
		StatisticsDomainId domainId) throws PluginIllegalArgumentException;

	/**
	 * Set Power Draw Range on this node.
	 * @param nceh The result of the request of the node Power Draw Range will be return 
	 * via this NodeCommEventHandler.
	 * @param powerDrawRange Data object holding node requirements for power limit range
	 * @throws PluginIllegalArgumentException Throws this exception In case the NodeCommEventHandler is 
	 * null.
	 */
	public void setNodePowerDrawRange(
		NodeCommEventHandler nceh,
		PowerDrawRange powerDrawRange) throws PluginIllegalArgumentException;

	/**
	 * Remove power control policy on this node.
	 * @param nceh The result of the request of the node power capability will be return 
	 * via this NodeCommEventHandler.
	 * @param domainId The statistics domain.
	 * @throws PluginIllegalArgumentException Throws this exception In case the NodeCommEventHandler is 
	 * null or there the result in it is null.
	 */
	public void removeNodePowerControlPolicyEx(
		NodeCommEventHandler nceh,
		StatisticsDomainId domainId) throws PluginIllegalArgumentException;

	/**
	 * Disable a core.
	 * 
	 * @param coreId the Id of the core to disable
	 * @param nceh NCEH resource.
	 * @throws PluginIllegalArgumentException In cases the resource is not specified.
	 */
	public void disableCore(int coreId, NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

	/**
	 * Set the node power saving policy.
	 *
	 * @param nceh The result of the request of the node power capability will be return 
	 * via this NodeCommEventHandler.
	 * @throws PluginIllegalArgumentException Throws this exception In case the NodeCommEventHandler is 
	 * null or there the result in it is null.
	 */
	public void setNodePowerEfficientPolicy(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

	/**
	 * Remove the power saving policy.
	 *
	 * @param nceh The result of the request of the node power capability will be return 
	 * via this NodeCommEventHandler.
	 * @throws PluginIllegalArgumentException Throws this exception In case the NodeCommEventHandler is 
	 * null or there the result in it is null.
	 */
	public void removeNodePowerEfficientPolicy(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
}
