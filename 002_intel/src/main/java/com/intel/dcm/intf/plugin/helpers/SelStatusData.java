package com.intel.dcm.intf.plugin.helpers;

/**
 * Helper class for SEL.
 *
 */
public class SelStatusData {
	/**
	 * A free-space percentage; no range is enforced here.
	 */
	public int freeSpacePercents;
}
