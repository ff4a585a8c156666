package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

/** When a node handles its subnodes, it HAS TO IMPLEMENT this interface.
 * This interface is used to obtain all the proxied nodes of a proxy based node.
 *
 */
public interface NodeProxy {
    /** Check if the node serves as the proxy of the node.
     *
     * @param targetAddr: the address of the node to be checked
     * @return true if the node is a proxied device
     */
    boolean recognize(String targetAddr);

    /** Listing all the proxied node address for a proxy based node
     *
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException when nceh is null.
     * @param nceh: used to receive the list of proxied addresses
     */
    void getProxiedDevices(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
}
