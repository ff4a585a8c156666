package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/*
 * This is the data type for all groups of parameters for the Storage category.
 */
public class EntityInventoryStorage implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -1326933597808496777L;
    private EntityInventoryStorageDisk[] diskInformation;
    private EntityInventoryStorageRAIDHealth[] raidHealthInformation;
    private EntityInventoryItemStatus storageInformationStatus;
    private int diskCount;
    private int raidCardCount;
    
    // constructor, sets the default values, in case data
    // collection thread has not run yet.
    public EntityInventoryStorage() {
        storageInformationStatus = EntityInventoryItemStatus.INVALID;
        // set raidHealthInformation to an array of 1, will be replaced by the
        // Actual array size later by data collection thread. raid card count
        // will be -1 before data collection is done, so in case component
        // interface asks for raid card index 0 information, we can tell it is
        // invalid (since there is no card, not you ask for the information)
        raidHealthInformation = new EntityInventoryStorageRAIDHealth[1];
        raidHealthInformation[0] = new EntityInventoryStorageRAIDHealth();
        // same as raidHealthInformation
        diskInformation = new EntityInventoryStorageDisk[1];
        diskInformation[0] = new EntityInventoryStorageDisk();
        // while disk card count = -1, so in case component interface asks for
        // disk index 0 information, we can tell it is invalid (since there is
        // no disk, not you ask for the information).
        diskCount = -1;
        raidCardCount = -1;
    }
    
    /**
     * Stores both arrays as passed, with no copy, so later changes to them show through here. The
     * counts are not checked against the array lengths.
     */
    public EntityInventoryStorage(EntityInventoryStorageDisk[] diskInformation,
                                  int diskCount,
                                  EntityInventoryStorageRAIDHealth[] raidHealthInformation,
                                  int raidCardCount,
                                  EntityInventoryItemStatus storageInformationStatus) {
        this.diskInformation = diskInformation;
        this.diskCount = diskCount;
        this.raidCardCount = raidCardCount;
        this.raidHealthInformation = raidHealthInformation;
        this.storageInformationStatus = storageInformationStatus;
    }

    // deep copy constructor
    public EntityInventoryStorage(EntityInventoryStorage other) {
        this.storageInformationStatus = other.storageInformationStatus;
        this.diskCount = other.diskCount;
        // Both source arrays must be non-null and free of null elements, or the element copy
        // constructors throw NullPointerException.
        int arrayLength = other.diskInformation.length;
        this.diskInformation = new EntityInventoryStorageDisk[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            // Each element gets its own copy, so changing a copied disk does not change the
            // source.
            this.diskInformation[i] = new EntityInventoryStorageDisk(other.diskInformation[i]);
        }

        this.raidCardCount = other.raidCardCount;
        arrayLength = other.raidHealthInformation.length;
        this.raidHealthInformation = new EntityInventoryStorageRAIDHealth[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            this.raidHealthInformation[i] = new EntityInventoryStorageRAIDHealth(other.raidHealthInformation[i]);
        }
    }
    
    /**
     * Returns the stored array itself, so callers who change its elements change this object.
     */
    public EntityInventoryStorageDisk[] getDiskInformation() {
        return diskInformation;
    }
    
    public void setDiskInformation(EntityInventoryStorageDisk[] diskInformation) {
        this.diskInformation = diskInformation;
    }
    
    public EntityInventoryStorageRAIDHealth[] getRAIDHealthInformation() {
        return raidHealthInformation;
    }
    
    public void setRAIDHealthInformation(EntityInventoryStorageRAIDHealth[] raidHealthInformation) {
        this.raidHealthInformation = raidHealthInformation;
    }

    public EntityInventoryItemStatus getStorageInformationStatus() {
        return storageInformationStatus;
    }

    public void setStorageInformationStatus(EntityInventoryItemStatus storageInformationStatus) {
        this.storageInformationStatus = storageInformationStatus;
    }
    
    /**
     * The count stays -1 until collected data arrives, even though the default arrays hold one
     * placeholder each. Array length is therefore not a safe count. There is no setter, so the
     * counts come only from a constructor.
     */
    public int getDiskCount() {
        return diskCount;
    }

    public int getRaidCardCount() {
        return raidCardCount;
    }
}
