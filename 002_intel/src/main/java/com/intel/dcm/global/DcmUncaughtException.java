/*
 * Checked wrapper for a thread's uncaught throwable, thrown by DcmThread.safeJoin.
 */
package com.intel.dcm.global;

public class DcmUncaughtException extends Exception {
	private static final long serialVersionUID = -4513979979756962820L;

	public DcmUncaughtException(Throwable cause) {
		super(cause);
	}
}
