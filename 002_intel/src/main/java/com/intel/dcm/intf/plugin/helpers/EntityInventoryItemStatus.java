/*
 * Two-state flag marking each inventory part's data as INVALID or VALID.
 */
package com.intel.dcm.intf.plugin.helpers;

public enum EntityInventoryItemStatus {
    INVALID,
    VALID
}
