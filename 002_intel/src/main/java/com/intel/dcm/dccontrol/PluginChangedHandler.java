/*
 * Callbacks for a plugin starting, with its management handle, and stopping, by version ID.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.intf.plugin.PluginMgmt;

public interface PluginChangedHandler {

	void handlePluginStarted(String pluginId, PluginMgmt pluginMgmt);
	
	public void handlePluginStopped(String versionId);
	
}
