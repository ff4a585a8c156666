package com.intel.dcm.upgrade;

import com.intel.dcm.install.UpgradeException;

/**
 * Walks the upgrade chain from a given version. Each version is paired with the program that
 * takes a database of that version to the next one in the list.
 */
public class UpgradeManager {

	private static final String[][] PROGRAMS = {
		{"1.0", "DcmUpgradeProgram_1_0_To_1_5"},
		{"1.5", "DcmUpgradeProgram_1_5_To_2_0"},
		{"2.0", "DcmUpgradeProgram_2_0_To_2_1_0"},
		{"2.1.0", "DcmUpgradeProgram_2_1_0_To_2_1_1"},
		{"2.1.1", "DcmUpgradeProgram_2_1_1"},
		{"2.2", "DcmUpgradeProgram_2_2"},
		{"2.3", "DcmUpgradeProgram_2_3"},
		{"2.4", "DcmUpgradeProgram_2_4"},
		{"2.5", "DcmUpgradeProgram_2_5"},
		{"3.0", "DcmUpgradeProgram_3_0"},
		{"3.1", "DcmUpgradeProgram_3_1"},
		{"3.2", "DcmUpgradeProgram_3_2"},
		{"3.3", "DcmUpgradeProgram_3_3"}
	};

	private int _from = -1;

	public UpgradeManager(String from) throws UpgradeException {
		for (int i = 0; i < PROGRAMS.length; i++) {
			if (PROGRAMS[i][0].equals(from)) {
				_from = i;
			}
		}
		if (_from < 0) {
			throw new UpgradeException(String.format("There is no upgrade program for version [%1$s].", from));
		}
	}

	public UpgradeProgram lookUpUpgradeProgram() throws UpgradeException {
		try {
			return (UpgradeProgram) Class.forName("com.intel.dcm.upgrade." + PROGRAMS[_from][1]).getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			throw new UpgradeException("There is no upgrade program.", e);
		} catch (ReflectiveOperationException e) {
			throw new UpgradeException("Failed in initializing the upgrade program.", e);
		}
	}

	public boolean forNextVersion() {
		if (_from < PROGRAMS.length - 1) {
			_from++;
			return true;
		}
		return false;
	}
}
