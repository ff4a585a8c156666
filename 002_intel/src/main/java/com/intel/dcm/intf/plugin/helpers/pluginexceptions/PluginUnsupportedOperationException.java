/*
 * Unchecked exception with an optional message, so callers can throw it without declaring it,
 * unlike the checked plugin exceptions.
 */
package com.intel.dcm.intf.plugin.helpers.pluginexceptions;

public class PluginUnsupportedOperationException extends RuntimeException {

	/**
	 * serial number
	 */
	private static final long serialVersionUID = -1191008869331676688L;

	public PluginUnsupportedOperationException(String msg) {
		super(msg);
	}

	public PluginUnsupportedOperationException() {
		super();
	}

}
