/*
 * Stand-in for the licence verifier (parses a licence and checks its signature), which is not in
 * the tree. It always refuses: isValid() is false for every licence, so no licence ever validates.
 */
package com.intel.dcmcli.helper;

import com.intel.console.server.license.LicenseType;

import java.util.Date;

public class LicenseParser {
	private boolean valid = false;

	public void parse(byte[] licenseBytes) {
		valid = false;
	}

	public boolean isValid() {
		return valid;
	}

	public Date getExpiryDate() {
		return null;
	}

	public String getRequestId() {
		return null;
	}

	public int getNodeLimit() {
		return -1;
	}

	public LicenseType getType() {
		return null;
	}

	public String getProductName() {
		return null;
	}

	public int getFeature() {
		return 0;
	}
}
