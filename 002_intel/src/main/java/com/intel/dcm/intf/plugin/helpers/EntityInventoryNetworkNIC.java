/*
 * Holds one network interface's MAC address text and a status, with default, value and copy
 * constructors.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class EntityInventoryNetworkNIC implements Serializable {
    private static final long serialVersionUID = -4486160577649107949L;
    private String macAddress;
    private EntityInventoryItemStatus networkNICInformationStatus;

    /**
     * Constructs a EntityInventoryNetworkNIC object with default values.
     */
    public EntityInventoryNetworkNIC() {
        // Defaults are no address and status INVALID; EntityInventoryNetwork's default constructor
        // places one of these in its array.
        macAddress = null;
        networkNICInformationStatus = EntityInventoryItemStatus.INVALID;
    }

    public EntityInventoryNetworkNIC(String macAddress, EntityInventoryItemStatus networkNICInformationStatus) {
        this.macAddress = macAddress;
        this.networkNICInformationStatus = networkNICInformationStatus;
    }

    /**
     * Copy Constructs a EntityInventoryNetworkNIC by performing deep copy of passed object.
     * 
     * @param other object to copy from.
     */
    public EntityInventoryNetworkNIC(final EntityInventoryNetworkNIC other) {
        // Both fields hold immutable values, so copying the references gives a full copy; a null
        // other throws NullPointerException.
        this.macAddress = other.macAddress;
        this.networkNICInformationStatus = other.networkNICInformationStatus;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Stores the text as given, with no format check on the address.
     */
    public void setMacAddress(String mac) {
        this.macAddress = mac;
    }

    public EntityInventoryItemStatus getNetworkNICInformationStatus() {
        return networkNICInformationStatus;
    }

    public void setNetworkNICInformationStatus(EntityInventoryItemStatus status) {
        this.networkNICInformationStatus = status;
    }
}
