package com.intel.dcm.api.helpers;

import com.intel.dcm.intf.plugin.helpers.EntityInventoryStorage;
import com.intel.dcm.intf.plugin.helpers.EntityInventoryStorageDisk;
import com.intel.dcm.intf.plugin.helpers.EntityInventoryStorageRAIDHealth;

import java.io.Serializable;

/**
 * Class containing static storage information for inventory classes.
 */
public class InventoryStorageInformation implements Serializable {

    /**
     * Serializable version uid.
     */
    private static final long serialVersionUID = -2425805529488067698L;
    /**
     * Storage information status.
     */
    private InventoryInformationItemStatus storageInformationStatus;
    /**
     * An array of disk information.
     */
    private InventoryStorageDiskInformation[] diskInformation;
    /**
     * Number of available disks in this storage.
     */
    private int diskCount;
    /**
     * An array of RAID health objects.
     */
    private InventoryStorageRAIDHealthInformation[] raidHealthInformation;
    /**
     * Number of available RAID cards in this storage.
     */
    private int raidCardCount;

    /**
     * Constructor.
     */
    public InventoryStorageInformation() {
        // The default holds one placeholder disk entry and one placeholder RAID entry, each with
        // INVALID status, instead of empty arrays. An array length of 1 therefore does not mean
        // one disk. The counts of -1 mean unknown.
        storageInformationStatus = InventoryInformationItemStatus.INVALID;
        raidHealthInformation = new InventoryStorageRAIDHealthInformation[1];
        raidHealthInformation[0] = new InventoryStorageRAIDHealthInformation();
        diskInformation = new InventoryStorageDiskInformation[1];
        diskInformation[0] = new InventoryStorageDiskInformation();
        diskCount = -1;
        raidCardCount = -1;
    }

    /**
     * Constructor.
     * @param diskInformation an array of disk information objects.
     * @param diskCount the number of available disks in this storage.
     * @param raidHealthInformation an array of RAID health objects
     * @param raidCardCount the number of available RAID cards in this storage.
     * @param storageInformationStatus the storage information status indicating whether this class contains
     * valid information.
     */
    public InventoryStorageInformation(final InventoryStorageDiskInformation[] diskInformation,
                                       final int diskCount,
                                       final InventoryStorageRAIDHealthInformation[] raidHealthInformation,
                                       final int raidCardCount,
                                       final InventoryInformationItemStatus storageInformationStatus) {
        // Both arrays are kept by reference, not copied, so later changes to the caller's arrays
        // show through here. The counts are not checked against the array lengths.
        this.diskInformation = diskInformation;
        this.diskCount = diskCount;
        this.raidHealthInformation = raidHealthInformation;
        this.raidCardCount = raidCardCount;
        this.storageInformationStatus = storageInformationStatus;
    }

    /**
     * Constructor.
     * Creates a deep copy of the passed object information.
     * @param entityInventoryStorage the EntityInventoryStorage object to duplicate.
     */
    public InventoryStorageInformation(final EntityInventoryStorage entityInventoryStorage) {
        // The status is matched by enum constant name. valueOf throws if the name is absent from
        // InventoryInformationItemStatus.
        this.storageInformationStatus
                = InventoryInformationItemStatus.valueOf(
                        entityInventoryStorage.getStorageInformationStatus().name());
        this.raidCardCount = entityInventoryStorage.getRaidCardCount();
        this.diskCount = entityInventoryStorage.getDiskCount();
        // The entity's arrays must be non-null. Each element is converted into a new object, so
        // this instance owns its elements. A null element fails inside the element constructor.
        final EntityInventoryStorageDisk[] origDiskInfo = entityInventoryStorage.getDiskInformation();
        int i,
        n = origDiskInfo.length;
        this.diskInformation
                = new InventoryStorageDiskInformation[n];
        for (i = 0; i < n; i++) {
            diskInformation[i] = new InventoryStorageDiskInformation(origDiskInfo[i]);
        }
        final EntityInventoryStorageRAIDHealth[] origRaidInfo = entityInventoryStorage.getRAIDHealthInformation();
        // i and n are reused for the RAID array.
        n = origRaidInfo.length;
        this.raidHealthInformation
                = new InventoryStorageRAIDHealthInformation[n];
        for (i = 0; i < n; i++) {
            raidHealthInformation[i] = new InventoryStorageRAIDHealthInformation(origRaidInfo[i]);
        }
    }

    /**
     * Constructor.
     * Make deep copy of the object.
     */
    public InventoryStorageInformation(final InventoryStorageInformation other) {
        // New arrays and new element objects are built, so changes to the copy's elements never
        // reach the original. Both source arrays must be non-null; the no-arg constructor ensures
        // this, but the setters do not.
        this.storageInformationStatus = other.storageInformationStatus;
        this.raidCardCount = other.raidCardCount;
        this.diskCount = other.diskCount;
        int i;
        int n = other.diskInformation.length;
        this.diskInformation = new InventoryStorageDiskInformation[n];
        for (i = 0; i < n; i++) {
            this.diskInformation[i] = new InventoryStorageDiskInformation(other.diskInformation[i]);
        }
        n = other.raidHealthInformation.length;
        this.raidHealthInformation = new InventoryStorageRAIDHealthInformation [n];
        for (i = 0; i < n; i++) {
            this.raidHealthInformation[i] = new InventoryStorageRAIDHealthInformation(other.raidHealthInformation[i]);
        }

    }

    /**
     * Get an array of disk information.
     * @return an array of disk information.
     */
    public InventoryStorageDiskInformation[] getDiskInformation() {
        // This returns the internal array itself. Writing into it changes this object.
        return diskInformation;
    }

    /**
     * Set an array of disk information.
     * @param diskInformation array of disk information.
     */
    public void setDiskInformation(final InventoryStorageDiskInformation[] diskInformation) {
        this.diskInformation = diskInformation;
    }

    /**
     * Get an array of RAID health information.
     * @return an array of RAID health information.
     */
    public InventoryStorageRAIDHealthInformation[] getRAIDHealthInformation() {
        return raidHealthInformation;
    }

    /**
     * Set an array of RAID health information.
     * @param raidHealthInformation array of RAID health information.
     */
    public void setRAIDHealthInformation(final InventoryStorageRAIDHealthInformation[] raidHealthInformation) {
        this.raidHealthInformation = raidHealthInformation;
    }

    /**
     * Get storage information status.
     * @return storage information status.
     */
    public InventoryInformationItemStatus getStorageInformationStatus() {
        return storageInformationStatus;
    }

    /**
     * Set storage information status.
     * @param storageInformationStatus storage information status to set.
     */
    public void setStorageInformationStatus(
            final InventoryInformationItemStatus storageInformationStatus) {
        this.storageInformationStatus = storageInformationStatus;
    }

    /**
     * Get disk count.
     * @return the number of available disks in this storage.
     */
    public int getDiskCount() {
        // This count is kept apart from diskInformation.length and can differ from it. It is -1
        // after default construction.
        return diskCount;
    }

    /**
     * Get RAID card count.
     * @return the number of available RAID cards in this storage.
     */
    public int getRaidCardCount() {
        return raidCardCount;
    }

}
