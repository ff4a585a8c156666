package com.intel.dcm.console.dbupgrade;

/**
 * Encodes the upgrade program dispatch rule.
 */
public class UpgradeManager {

	private UpgradableVersion _from = null;
	
	/**
	 * Constructs the upgrade manager to specific version number.
	 * @param fromVersion - the version number to upgrade from
	 */
	public UpgradeManager(String fromVersion) throws UpgradeException {
		// "2.2.0" becomes the constant _2_2_0. For an unknown version valueOf throws
		// IllegalArgumentException, not UpgradeException.
		_from = UpgradableVersion.valueOf("_" + fromVersion.replace('.', '_'));
	}
	
	/**
	 * Moves the version pointer to next version.
	 * @return false if there is no more version numbers.
	 */
	public boolean forNextVersion() {
		UpgradableVersion[] allUpgradableVersions = UpgradableVersion.values();
		
		// Stepping by ordinal makes declaration order the upgrade order. Returns false once the
		// last constant is reached.
		if (_from.ordinal() < allUpgradableVersions.length - 1) {
			_from = allUpgradableVersions[_from.ordinal() + 1];
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Find the upgrade program for the version number.
	 * @param forSdk - TRUE means sdk upgrade program.
	 * @return the upgrade program for the current version, or null if there is no such program.
	 * @throws UpgradeException if the program cannot be created.
	 */
	public Upgrader lookupUpgradeProgram(boolean forSdk) throws UpgradeException {
		// For _2_2_0 this loads UpgradeProgram_2_2_0, or UpgradeProgram_2_2_0_sdk when forSdk is
		// set. The class must have a public no-argument constructor.
		String programClassName = String.format("UpgradeProgram%1$s", _from.name());
		if (forSdk) {
			programClassName += "_sdk";
		}
		
		try {
			return (Upgrader)Class.forName("com.intel.dcm.console.dbupgrade." + programClassName).newInstance();
		} catch(java.lang.ClassNotFoundException e) {
			return null;
		} catch(Exception e) {
			throw new UpgradeException("Failed in initializing the upgrade program.", e);
		}
	}
}
