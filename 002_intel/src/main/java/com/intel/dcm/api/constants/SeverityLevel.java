package com.intel.dcm.api.constants;

/**
 * This enum represents the monitored hardware/software event severity levels.
 * <ul>
 * <li>Custom - Custom severity is originated from Alert data (contains private data which can only be
 * understood and parsed by the hardware/software manufacturer)</li>
 * <li>Critical - The severity level indicates that there is a potential data loss. The server might
 * be damaged or will stop responding soon.</li>
 * <li>Error - The severity level indicates that there is an error with corrective action other than
 * replacing a FRU</li>
 * <li>Warning - The severity level indicates that the error is correctable using redundancy or an alt.
 * source, or will be correctable after a reboot</li>
 * <li>Informative - The severity level indicates that a user occurrence that has no impact on
 * operation</li>
 * </ul>
 */
public enum SeverityLevel {
	/** the monitored hardware/software custom event severity level. */
	CUSTOM,
	/** the monitored hardware/software critical event severity level. */
	CRITICAL,
	/** the monitored hardware/software error event severity level. */
	ERROR,
	/** the monitored hardware/software warning event severity level. */
	WARNING,
	/** the monitored hardware/software informational event severity level. */
	INFORMATIVE
}
