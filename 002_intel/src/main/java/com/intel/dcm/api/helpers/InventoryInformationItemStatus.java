package com.intel.dcm.api.helpers;

/**
 * Plugin statuses convert to these by constant name, so renaming a constant breaks those
 * conversions.
 */
public enum InventoryInformationItemStatus {

    INVALID, // The entity is not valid
    VALID // The entity is valid

}
