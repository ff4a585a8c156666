package com.intel.dcm.console.dbupgrade;

import java.io.PrintStream;

/**
 * Encodes some exception happened in the process of upgrading.
 */
public class UpgradeException extends Exception {

	private static final long serialVersionUID = 2912759668534866358L;

	private String _message = null;
	private Throwable _cause = null;
	
	/**
	 * The message and cause are kept here and not passed to Exception, so getMessage() and
	 * getCause() return null. Use printMessage instead.
	 */
	public UpgradeException(String message) {
		this._message = message; 
	}
	
	public UpgradeException(String message, Throwable cause) {
		this._message = message;
		this._cause = cause;
	}
	
	/**
	 * Prints the text message and its cause with standard output stream.
	 */
	public void printMessage() {
		printMessage(System.out);
	}
	
	/**
	 * Prints the text message and its cause with specific stream.
	 * @param ps - the specific stream to output error message.
	 */
	public void printMessage(PrintStream ps) {
		ps.println(String.format("Dcm upgrade tool: %1$s", this._message));
		if (this._cause != null) {
			this._cause.printStackTrace(ps);
		}
		ps.println();
	}
}
