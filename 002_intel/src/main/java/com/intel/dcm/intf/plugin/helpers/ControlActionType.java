package com.intel.dcm.intf.plugin.helpers;

/**
 * the platform control action types.
 */
public enum ControlActionType {
    /**
     * Declaration order sets ActionSet iteration and toString order.
     */
    SEND_ALERT,
    SHUTDOWN_SERVER,
    LOG_TO_SEL
}
