/*
 * Stand-in for the trial licence generator of the console web server, which is not in the tree.
 * It always refuses: no trial licence is ever generated. Reading and checking a stored licence is
 * com.intel.dcmcli.helper.LicenseUtility.
 */
package com.intel.console.server.license;

public class LicenseUtility {
	public static byte[] getTrialLicense(String productVersion, boolean isUnlimit) {
		throw new UnsupportedOperationException("no trial licence can be generated");
	}
}
