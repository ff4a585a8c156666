/*
 * Eleven plain constants for action log kinds; only names and ordinals tell them apart.
 */
package com.intel.dcm.api.constants;

public enum ActionLogType {
    ALL,
    EVENT_CHANGE,
    CONFIGURATION_CHANGE,
    HIERARCHY_CHANGE,
    CONTROL_POLICY_CHANGE,
    EXTERNAL_ACTION_SUCCEEDED,
    EXTERNAL_ACTION_FAILED,
    SYSTEM_CHANGE,
    POLICY_WARNING,
    EVENT,
    NOTIFICATION
}
