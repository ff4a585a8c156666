/*
 * Checked exception that carries only an optional message, with no failure reason or other state.
 */
package com.intel.dcm.intf.plugin.helpers.pluginexceptions;

public class PluginIllegalArgumentException extends Exception {

	/**
	 * serial number
	 */
	private static final long serialVersionUID = 9153802731024111738L;

	public PluginIllegalArgumentException(String msg) {
		super(msg);
	}

	public PluginIllegalArgumentException() {
		super();
	}

}
