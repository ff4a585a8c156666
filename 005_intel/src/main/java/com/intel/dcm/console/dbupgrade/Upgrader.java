/*
 * Contract for one upgrade step: it takes Properties options and does its work in runProgram,
 * which may throw UpgradeException.
 */
package com.intel.dcm.console.dbupgrade;

import java.util.Properties;

public interface Upgrader {
	public void setOption(Properties options);
	public void runProgram() throws UpgradeException;
}
