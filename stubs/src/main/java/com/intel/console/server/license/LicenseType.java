/*
 * Stand-in for the licence types of the console web server's licence verifier, which is not in
 * the tree. It names no type: the stand-in verifier (com.intel.dcmcli.helper.LicenseParser)
 * accepts no licence, so no licence ever has a type.
 */
package com.intel.console.server.license;

public enum LicenseType {
}
