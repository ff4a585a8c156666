package com.intel.dcm.intf.plugin.helpers;

/**
 * An enum for SEL severity levels.
 */
public enum SeverityLevel {
	/**
	 * After CUSTOM, the constants run from most to least severe.
	 */
	CUSTOM, // for severity levels that don't match other categories
	CRITICAL,
	ERROR,
	WARNING,
	INFORMATIVE
}
