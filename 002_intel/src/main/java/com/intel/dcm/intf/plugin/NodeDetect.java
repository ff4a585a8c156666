package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

/**
 * The implementation of this interface provides API's to detect & validate a node. 
 */
public interface NodeDetect {
	/**
	 * Initiate detection to a node.
	 * 
	 * @param nceh NodeCommEventHandler containing information regarding node to 
	 *             be detected and ways to report back detection results.
	 * @throws PluginIllegalArgumentException unable to perform detection of node due to
	 *          incorrect parameters passed. For example, when resource is not provided
	 *          in nceh instance.
	 */
	void nodeDetect(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
}
