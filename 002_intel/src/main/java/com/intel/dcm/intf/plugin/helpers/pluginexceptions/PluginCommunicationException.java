/*
 * Checked exception that carries a PluginOperationFailureReason alongside its message. The
 * Throwable constructor copies that reason from a wrapped PluginOperationFailedException or
 * PluginCommunicationException and uses NONE for any other throwable.
 */
package com.intel.dcm.intf.plugin.helpers.pluginexceptions;

public class PluginCommunicationException extends Exception {

	/**
	 * serial number
	 */
	private static final long serialVersionUID = 9153802731024111727L;
	private PluginOperationFailureReason reason;

	public PluginCommunicationException(String msg) {
		super(msg);
		setReason(PluginOperationFailureReason.NONE);
	}

	public PluginCommunicationException(String msg, PluginOperationFailureReason reason) {
		super(msg);
		setReason(reason);
	}

	/**
	 * e must not be null; it is not recorded as the cause, only its message and reason are copied.
	 */
	public PluginCommunicationException(Throwable e) {
		super(e.getMessage());
		if (e instanceof PluginOperationFailedException) {
			PluginOperationFailedException realE = (PluginOperationFailedException) e;
			setReason(realE.getOperationFailureReason());
		} else if (e instanceof PluginCommunicationException) {
			PluginCommunicationException realE = (PluginCommunicationException) e;
			setReason(realE.getReason());
		} else {
			setReason(PluginOperationFailureReason.NONE);
		}
	}

	/**
	 * Unlike the other constructors, this leaves reason null rather than NONE.
	 */
	public PluginCommunicationException() {
		super();
	}

	public PluginOperationFailureReason getReason() {
		return this.reason;
	}

	public void setReason(PluginOperationFailureReason reason) {
		this.reason = reason;
	}

}
