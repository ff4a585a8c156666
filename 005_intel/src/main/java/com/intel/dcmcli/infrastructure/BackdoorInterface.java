package com.intel.dcmcli.infrastructure;

/**
 * Plugins implement this to take a free-form parameter string.
 */
public interface BackdoorInterface {
	/**
	 * Calling plugins' interface to do backdoor control or monitoring.
	 * @param parameter
	 * The commands parameters would like to send to this plugin.
	 * @throws Exception
	 */
	public void backdoorControl(String parameter) throws Exception;
}
