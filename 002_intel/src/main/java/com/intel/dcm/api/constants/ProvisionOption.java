package com.intel.dcm.api.constants;

/**
 * Enums for provisioning options.
 *
 */
public enum ProvisionOption {
    /**
     * Set up Provisioning Server.
     */
    SUP,

    /**
     * Set up All.
     */
    ALL
}
