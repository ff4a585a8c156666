/*
 * Holds the network part of an entity's inventory: a status, a NIC count and an array with one
 * entry per NIC. The count is its own field and is not derived from the array length. It has a
 * getter but no setter, so only a constructor sets it.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class EntityInventoryNetwork implements Serializable {
    private static final long serialVersionUID = 3571629898383045919L;
    private EntityInventoryNetworkNIC[] networkNICInformation;
    private int networkNicCount;
    private EntityInventoryItemStatus networkInformationStatus;

    public EntityInventoryNetwork() {
        networkInformationStatus = EntityInventoryItemStatus.INVALID;
        // The defaults give a one-element array holding a default NIC while the count is -1, so on
        // a default object the array length and the count disagree.
        networkNICInformation = new EntityInventoryNetworkNIC[1];
        networkNICInformation[0] = new EntityInventoryNetworkNIC();
        networkNicCount = -1;
    }

    public EntityInventoryNetwork(EntityInventoryItemStatus networkInformationStatus,
            int networkNicCount,
            EntityInventoryNetworkNIC[] networkNICInformation) {
        this.networkInformationStatus = networkInformationStatus;
        this.networkNICInformation = networkNICInformation;
        this.networkNicCount = networkNicCount;
    }

    /**
     * Copy Constructs a EntityInventoryNetwork by performing deep copy of passed object.
     * 
     * @param other object to copy from.
     */
    public EntityInventoryNetwork(final EntityInventoryNetwork other) {
        this.networkInformationStatus = other.networkInformationStatus;
        this.networkNicCount = other.networkNicCount;

        // The copy is sized by other's array length, not by networkNicCount, and each NIC goes
        // into a new object. A null array or element throws NullPointerException.
        int nicCount = other.networkNICInformation.length;
        this.networkNICInformation = new EntityInventoryNetworkNIC[nicCount];
        for (int i = 0; i < nicCount; i++) {
            this.networkNICInformation[i] = new EntityInventoryNetworkNIC(other.networkNICInformation[i]);
        }
    }

    public EntityInventoryNetworkNIC[] getNetworkNICInformation() {
        return networkNICInformation;
    }

    /**
     * Replaces only the array reference; networkNicCount keeps its old value.
     */
    public void setNetworkNICInformation(EntityInventoryNetworkNIC[] networkNICInformation) {
        this.networkNICInformation = networkNICInformation;
    }

    public EntityInventoryItemStatus getNetworkInformationStatus() {
        return networkInformationStatus;
    }

    public void setNetworkInformationStatus(EntityInventoryItemStatus networkInformationStatus) {
        this.networkInformationStatus = networkInformationStatus;
    }

    public int getNetworkNicCount() {
        return networkNicCount;
    }
}
