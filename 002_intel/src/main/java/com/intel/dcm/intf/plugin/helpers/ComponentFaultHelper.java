/*
 * Shared constants for reporting component health: a three-level status code, a lookup from Optane
 * error index to message text, and fixed description strings that name the status and the source
 * of the data.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.util.HashMap;

/**
 * Contains IDs and strings used for node's component faults reporting which are used by multiple service providers.
 */
public class ComponentFaultHelper {
    /**
     * Codes are explicit (0 unknown, 1 normal, 2 error), and getValue returns them regardless of
     * declaration order.
     */
    public enum HEALTHSTATUS {
        UNKNOWN(0),
        NORMAL(1),
        ERROR(2);

        private final int value;

        HEALTHSTATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The static block fills this map once with keys 0 through 7, and get on any other key returns
     * null. The map is public, static and mutable, so a put by any caller changes it for every
     * user.
     */
    public static HashMap<Integer, String> OptaneErrMap = new HashMap<>();

    static {
        OptaneErrMap.put(0, "0% < Percentage Remaining <= 1%");
        OptaneErrMap.put(1, "Package Sparing has happened");
        OptaneErrMap.put(2, "CAP Self-Test returns a warning");
        OptaneErrMap.put(3, "Percentage Remaining equals 0");
        OptaneErrMap.put(4, "Die Failure(after Package Sparing if available)");
        OptaneErrMap.put(5, "AIT DRAM state is disabled");
        OptaneErrMap.put(6, "CAP Self-Test fails");
        OptaneErrMap.put(7, "Critical internal state failure");
    }

    public static final String HEALTH_DESC_IPMI_OK = "DESC: OK, SOURCE: IPMI";
    public static final String HEALTH_DESC_IPMI_NOT_OK = "DESC: Not OK, SOURCE: IPMI";
	public static final String HEALTH_DESC_REDFISH_OK = "DESC: OK, SOURCE: REDFISH";
	public static final String HEALTH_DESC_REDFISH_NOT_OK = "DESC: Not OK, SOURCE: REDFISH";
	public static final String HEALTH_DESC_HTTP_OK = "DESC: OK, SOURCE: HTTP";
	public static final String HEALTH_DESC_HTTP_NOT_OK = "DESC: Not OK, SOURCE: HTTP";
	public static final String HEALTH_DESC_SSH_OK = "DESC: OK, SOURCE: SSH";
	public static final String HEALTH_DESC_SSH_NOT_OK = "DESC: Not OK, SOURCE: SSH";

	/**
	 * Plain component-level text, without the DESC/SOURCE wrapping that the other description
	 * constants use.
	 */
	public static final String HEALTH_DESC_COMPONENT_OK = "OK";
	public static final String HEALTH_DESC_COMPONENT_NOT_OK = "Not OK";

	public static final String HEALTH_DESC_INFER_OK = "DESC: OK, SOURCE: INFERRED";
	public static final String HEALTH_DESC_INFER_NOT_OK = "DESC: Not OK, SOURCE: INFERRED";
}
