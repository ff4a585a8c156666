/*
 * Serializable network summary for a node: a status, a NIC count and an array of per-NIC records.
 * Converting and copy constructors allocate a fresh array and a new InventoryNetworkNICInformation
 * per entry; the all-field constructor and the array setter keep the caller's array.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.intf.plugin.helpers.EntityInventoryNetwork;
import com.intel.dcm.intf.plugin.helpers.EntityInventoryNetworkNIC;

import java.io.Serializable;

public class InventoryNetworkInformation implements Serializable {

    private static final long        serialVersionUID = 371529635428648920L;

    private InventoryNetworkNICInformation[] networkNICInformation;

    /**
     * Held separately from the array length and never recomputed from it; it has no setter, so
     * only a constructor assigns it.
     */
    private int                      networkNicCount;
    
    private InventoryInformationItemStatus   networkInformationStatus;

    /**
     * The placeholder pairs a one-element array of INVALID NIC records with a count of -1, so
     * count and array length disagree.
     */
    public InventoryNetworkInformation() {
        this.networkInformationStatus = InventoryInformationItemStatus.INVALID;
        this.networkNICInformation =new InventoryNetworkNICInformation[1];
        this.networkNICInformation[0] = new InventoryNetworkNICInformation();
        this.networkNicCount = -1;
    }

    /**
     * Argument order is status, count, array, whereas InventoryProcessorInformation takes the
     * array before the count.
     */
    public InventoryNetworkInformation(InventoryInformationItemStatus networkInformationStatus,int networkNicCount, InventoryNetworkNICInformation[] networkNICInformation) {
        this.networkInformationStatus = networkInformationStatus;
        this.networkNICInformation = networkNICInformation;
        this.networkNicCount = networkNicCount;
    }

    /**
     * Takes the count from the source rather than from the array length; a null array, element or
     * status in the source throws NullPointerException.
     */
    public InventoryNetworkInformation(EntityInventoryNetwork other) {
        this.networkInformationStatus = InventoryInformationItemStatus.valueOf(other.getNetworkInformationStatus().name());
        this.networkNicCount = other.getNetworkNicCount();
        EntityInventoryNetworkNIC[] assistanceArray = other.getNetworkNICInformation();
        int num = assistanceArray.length;
        this.networkNICInformation = new InventoryNetworkNICInformation[num];
        for (int i = 0; i < num; i++) {
            this.networkNICInformation[i] = new InventoryNetworkNICInformation(assistanceArray[i]);
        }
    }

    /**
     * Deep copy of the NIC records; the count is copied verbatim, so any mismatch with the array
     * length carries over.
     */
    public InventoryNetworkInformation(InventoryNetworkInformation other) {
        this.networkInformationStatus = other.networkInformationStatus;
        this.networkNicCount = other.networkNicCount;
        int num = other.networkNICInformation.length;
        this.networkNICInformation = new InventoryNetworkNICInformation[num];
        for (int i = 0; i < num; i++) {
            this.networkNICInformation[i] = new InventoryNetworkNICInformation(other.networkNICInformation[i]);
        }

    }

    public InventoryNetworkNICInformation[] getNetworkNICInformation() {
        return networkNICInformation;
    }

    public void setNetworkNICInformation(InventoryNetworkNICInformation[] networkNICInformation) {
        this.networkNICInformation = networkNICInformation;
    }

    public InventoryInformationItemStatus getNetworkInformationStatus() {
        return networkInformationStatus;
    }

    public void setNetworkInformationStatus(InventoryInformationItemStatus status) {
        this.networkInformationStatus = status;
    }
    
    public int getNetworkNicCount() {
        return networkNicCount;
    }
}
