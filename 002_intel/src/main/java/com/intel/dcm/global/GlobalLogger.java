/*
 * Provides a shared Log4j logger named after DcmConstants' package. The static initializer creates
 * it, and a failure only prints to stderr, leaving logger null.
 */
package com.intel.dcm.global;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GlobalLogger {
	// The logger is set to this project's package
	private static final String packageName = DcmConstants.class.getPackage().getName();
	static Logger logger;
	static {
		try {
			initLogger();
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
	public static void initLogger() {
		logger = LogManager.getLogger(packageName);
	}
}
