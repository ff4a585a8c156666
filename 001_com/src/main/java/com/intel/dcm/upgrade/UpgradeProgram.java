package com.intel.dcm.upgrade;

import com.intel.dcm.install.UpgradeException;
import java.util.Properties;

/**
 * One step of the upgrade chain: it takes a database of one version to the next. The options are
 * the user configuration file's properties. A step with nothing of its own to do keeps
 * runProgram as it is here.
 */
public class UpgradeProgram {

	protected Properties _props = null;

	public void setProgramOption(Properties props) {
		_props = props;
	}

	public void runProgram() throws UpgradeException {
	}
}
