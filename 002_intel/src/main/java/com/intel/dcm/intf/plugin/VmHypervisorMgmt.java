package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

/**
 * Hypervisor data collection. Results are delivered through the handler, never returned.
 */
public interface VmHypervisorMgmt {
    /** Collect data from Vm Hypervisor node.
     * @param nceh
     *            : the handler used to receive and process the operation result.
     */
    void getHypervisorData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
}
