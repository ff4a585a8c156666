package com.intel.dcm.intf.plugin.helpers;

/**
 * Domain identifier for collecting statistics for a specific domain.
 */
public enum StatisticsDomainId {
	/**
	 * Constants carry no codes; their names and order are their only identity.
	 */
	ENTIRE_PLATFORM,
	CPU,
	MEMORY,
	DYNAMIC_CUPS_DATA,
	INBAND,
	HPIO
}
