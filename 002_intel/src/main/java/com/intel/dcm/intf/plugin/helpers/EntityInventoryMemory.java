/*
 * Holds the memory part of an entity's inventory: total size in gigabytes, a status, and one entry
 * per DIMM. The no-argument constructor gives a placeholder with one default DIMM, while the copy
 * constructor rebuilds the DIMM array element by element.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class EntityInventoryMemory implements Serializable {
    private static final long serialVersionUID = 5984581420520917163L;
    private double totalMemoryGB;
    private EntityInventoryItemStatus memoryInformationStatus;
    private EntityInventoryMemoryDimm[] memoryDimm;

    public EntityInventoryMemory() {
        // Defaults are -1.0 GB and INVALID, plus a one-element array holding a default DIMM, so
        // iterating the array finds one entry rather than null.
        totalMemoryGB = -1.0;
        memoryInformationStatus = EntityInventoryItemStatus.INVALID;
        memoryDimm = new EntityInventoryMemoryDimm[1];
        memoryDimm[0] = new EntityInventoryMemoryDimm();
    }

    public EntityInventoryMemory(double totalMemoryGB,
            EntityInventoryItemStatus memoryInformationStatus,
            EntityInventoryMemoryDimm[] memoryDimm) {
        this.totalMemoryGB = totalMemoryGB;
        // Keeps the caller's array reference, so later changes to that array show up here.
        this.memoryDimm = memoryDimm;
        this.memoryInformationStatus = memoryInformationStatus;
    }

    /**
     * Copy Constructs an EntityInventoryMemory by performing deep copy of passed object.
     * 
     * @param other object to copy from.
     */
    public EntityInventoryMemory(final EntityInventoryMemory other) {
        this.totalMemoryGB = other.totalMemoryGB;
        this.memoryInformationStatus = other.memoryInformationStatus;

        // The copy requires other.memoryDimm and each of its elements to be non-null; otherwise a
        // NullPointerException is thrown here or in the DIMM copy constructor. An empty array
        // copies to an empty array.
        int dimmCount = other.memoryDimm.length;
        this.memoryDimm = new EntityInventoryMemoryDimm[dimmCount];
        for (int i = 0; i < dimmCount; i++) {
            this.memoryDimm[i] = new EntityInventoryMemoryDimm(other.memoryDimm[i]);
        }
    }

    public double getTotalMemoryGB() {
        return totalMemoryGB;
    }

    public EntityInventoryMemoryDimm[] getMemoryDimm() {
        return memoryDimm;
    }

    public void setTotalMemoryGB(double totalMemoryGB) {
        this.totalMemoryGB = totalMemoryGB;
    }

    public void setMemoryDimm(EntityInventoryMemoryDimm[] memoryDimm) {
        this.memoryDimm = memoryDimm;
    }

    public EntityInventoryItemStatus getMemoryInformationStatus() {
        return memoryInformationStatus;
    }

    public void setMemoryInformationStatus(EntityInventoryItemStatus memoryInformationStatus) {
        this.memoryInformationStatus = memoryInformationStatus;
    }
}
