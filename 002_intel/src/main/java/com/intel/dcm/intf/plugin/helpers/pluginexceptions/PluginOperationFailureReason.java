package com.intel.dcm.intf.plugin.helpers.pluginexceptions;

/**
 * NONE marks no specific reason. Inserting or reordering constants shifts the ordinal of every
 * later one.
 */
public enum PluginOperationFailureReason {
	//warning if new type enum is added, please add it to the end, don't insert
	NONE,
	ERROR_COMPLETION_CODE, BAD_INTEGRITY_CODE, MISSING_USER_OR_PASSWORD, WRONG_SESSION_ID, 
	SET_SESSION_PRIVILEGE_LEVEL_FAILED, CIPHER_SUITE_NOT_ALLOWED, WRONG_USER_OR_PASSWORD, 
	WRONG_BMC_KEY, UNAUTHORIZED_NAME, WRONG_PAYLOAD, WRONG_VERSION, POWER_LIMIT_OUT_OF_RANGE, 
	CAPABILITY_NOT_SUPPORTED, END_OF_MIBVIEW, SPECIFIC_EXECUTOR_FAILURE, 
	DEVICE_CERTIFICATE_NOT_VERIFIABLE, INSUFFICIENT_RESOURCES, WRONG_PRECONFIG_CONNECTOR
}
