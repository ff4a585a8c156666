package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;

/**
 * The interface which should be implemented by a CDU plugin.
 */
public interface CDUMgmt extends SnmpDeviceMgmt{
	/**
	 * Get CDU measurement data
	 * @param nceh                NodeCommEventHandler containing information regarding node to 
	 *                            be detected and ways to report back detection results.
	 * @throws PluginIllegalArgumentException 			unable to perform CDU measurement operation due to
	 *                                    			incorrect parameters passed. For example, nceh is null.
	 * @throws PluginInitializationException 			unable to perform CDU measurement operation due to
	 * 			                          			session initialization failure.
	 */
	void getRealTimeCduData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException, PluginInitializationException;
		
	/**
	 * Get CDU humidity measurement data
	 * @param nceh                NodeCommEventHandler containing information regarding node to 
	 *                            be detected and ways to report back detection results.
	 * @throws PluginIllegalArgumentException 			unable to perform CDU measurement operation due to
	 *                                    			incorrect parameters passed. For example, nceh is null.
	 *                                    			
	 */
	void getCDUHumidity(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
}
