package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

/**
 * Interface for NM specific API from 3.0 version.
 */
public interface NM30Mgmt {
  
  /**
   * Launch PTU on the node for the policy update
   * @param nceh handle to notify us when this method execution completes.
   * @throws PluginIllegalArgumentException Raised if handler with result it's null
   */
  void launchPTU(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
  
  /**
   * Pull Nm 3.0 or later extended telemetry information from the node
   * @param nceh handle to notify us when this method execution completes.
   * @throws PluginIllegalArgumentException Raised if handler with result it's null
   */
  void getTelemetryData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

  /**
   * Pull policy configuration corrections information from the node
   * @param nceh handle to notify us when this method execution completes.
   * @throws PluginIllegalArgumentException Raised if handler with result it's null
   */
  void getPccData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
}
