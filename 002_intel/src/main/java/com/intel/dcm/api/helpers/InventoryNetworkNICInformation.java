/*
 * Serializable record of one network interface: its MAC address string and a validity status, with
 * a placeholder constructor, an all-field constructor, a converter from EntityInventoryNetworkNIC
 * and a copy constructor.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.intf.plugin.helpers.EntityInventoryNetworkNIC;

import java.io.Serializable;

public class InventoryNetworkNICInformation implements Serializable{

    private static final long serialVersionUID = -595821005925162573L;

    /**
     * Stored as given with no format check; null in the placeholder.
     */
    private String macAddress;
    
    private InventoryInformationItemStatus networkNICInformationStatus;

    public InventoryNetworkNICInformation() {
        this.macAddress = null;
        this.networkNICInformationStatus = InventoryInformationItemStatus.INVALID;
    }

    public InventoryNetworkNICInformation(String macAddress,InventoryInformationItemStatus networkNICInformationStatus) {
        this.macAddress = macAddress;
        this.networkNICInformationStatus = networkNICInformationStatus;
    }
    
    public InventoryNetworkNICInformation(EntityInventoryNetworkNIC other) {
        this.macAddress = other.getMacAddress();
        // The status is matched by constant name, so a source status named other than INVALID or
        // VALID throws IllegalArgumentException, and a null status throws NullPointerException.
        this.networkNICInformationStatus = InventoryInformationItemStatus.valueOf(other.getNetworkNICInformationStatus().name());
    }
    
    /**
     * Both fields are immutable, so the copy shares nothing mutable with the source.
     */
    public InventoryNetworkNICInformation(InventoryNetworkNICInformation other) {
        this.macAddress = other.macAddress;
        this.networkNICInformationStatus = other.networkNICInformationStatus;
    }

    public String getMacAddress() {
        return macAddress;
    }
    
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
    
    public InventoryInformationItemStatus getNetworkNICInformationStatus() {
        return networkNICInformationStatus;
    }

    public void setNetworkNICInformationStatus(
            InventoryInformationItemStatus status) {
        this.networkNICInformationStatus = status;
    }
}
