/*
 * Declares operating-system-level data collection for a node: each get method takes a
 * NodeCommEventHandler that receives the collected result, and the two constants give default
 * ports.
 */
package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

public interface OSMgmt {
    /**
     * Both default ports are strings, so callers that need a port number must parse them first.
     */
    public static final String defaultInbandSshPort = "22";
    public static final String defaultXPUMRestPort = "30000";

    /**
     * This method will get current xpu operation statistic information
     * 
     * @param nceh required
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException
     */
    void getEstimationData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

    void getUtilizationData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

    void getDiskIOData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

    void getPerformanceData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

    void getSmartData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
}
