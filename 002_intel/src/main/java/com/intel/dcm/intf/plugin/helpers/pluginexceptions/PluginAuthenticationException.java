/*
 * Checked exception with a fixed message whose getReason always returns WRONG_USER_OR_PASSWORD,
 * matching the other plugin exceptions' reason codes.
 */
package com.intel.dcm.intf.plugin.helpers.pluginexceptions;

public class PluginAuthenticationException extends Exception {

	/**
	 * serial number
	 */
	private static final long serialVersionUID = 1635115001883852628L;

	public PluginAuthenticationException() {
		super("wrong username or password");
	}

	public PluginOperationFailureReason getReason() {
		return PluginOperationFailureReason.WRONG_USER_OR_PASSWORD;
	}

}
