package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

/**Abstracts the handling of a notification event.
 * It gets called whenever a platform event gets notified.
 */
public interface PluginEventHandler {

	/**Handles a platform notification.
	 * @throws PluginOperationFailedException if handling the event fails
	 * @return error code
	 */
	public int handleEvent() throws PluginOperationFailedException;


}
