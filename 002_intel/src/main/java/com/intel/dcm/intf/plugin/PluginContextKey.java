package com.intel.dcm.intf.plugin;

/**
 * All keys allowed to be inserted by plugin's context should be defined here.
 */
public enum PluginContextKey {
	/**
	 * These constants are the keys of the ConcurrentMap context passed to
	 * PluginMgmt.getNodeMgmtInstance.
	 */
	MODEL,
	SSH_PROMPT, // the prompt to use while in ssh shell
    IPMI_MODEL_CONNECTOR_MAPPING // mapping for a given ipmi model name and an ipmi model connector
}
