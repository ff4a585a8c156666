package com.intel.dcm.console.dbupgrade;

/**
 * The upgradable version numbers list. The list is increasing.
 */
public enum UpgradableVersion {
	/**
	 * Upgrades follow declaration order by ordinal. New versions go before _Z_Z_Z.
	 */
	_1_0_0_9160,
	_1_0_0_10392,
	_1_1_0,
	_1_2_0,
	_1_3_0,
	_1_4_0,
	_1_5_0,
	_2_0_0,
	_2_1_0,
	_2_2_0,
	_2_3_0,
	_2_4_0,
	_2_5_0,
	_2_6_0,
	_2_7_0,
	_2_8_0,
	_2_9_0,
	_3_0_0,
	_3_1_0,
	_3_2_0,
	_3_3_0,
	_3_4_0,
	_3_5_0,
	_3_5_1,
	_3_6_0,
	_3_6_1,
	_3_6_2,
	_3_7_0,
	_3_8_0,
	_3_9_0,
	_3_9_1,
	_4_0,
	_Z_Z_Z
	;
}
