/*
 * Serializable summary of a node's memory: total size in GB, a status and an array of per-module
 * records. The converting and copy constructors build a new array and a new
 * InventoryMemoryDimmInformation per element, while the all-field constructor, getter and setter
 * pass the array by reference.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.intf.plugin.helpers.EntityInventoryMemory;
import com.intel.dcm.intf.plugin.helpers.EntityInventoryMemoryDimm;

import java.io.Serializable;

public class InventoryMemoryInformation implements Serializable{
    
    private static final long serialVersionUID = 850195664562477545L;
    
    private double totalMemoryGB;

    private InventoryInformationItemStatus memoryInformationStatus;
    
    private InventoryMemoryDimmInformation[] memoryDimm;
    
    public InventoryMemoryInformation() {
        this.totalMemoryGB = -1;
        this.memoryInformationStatus = InventoryInformationItemStatus.INVALID;
        // The placeholder holds one placeholder module rather than an empty array, so code reading
        // element 0 finds an INVALID entry instead of an index error.
        this.memoryDimm = new InventoryMemoryDimmInformation[1];
        this.memoryDimm[0] = new InventoryMemoryDimmInformation();
    }
    
    public InventoryMemoryInformation(double totalMemoryGB,
            InventoryInformationItemStatus memoryInformationStatus, InventoryMemoryDimmInformation[] memoryDimm) {
        super();
        this.totalMemoryGB = totalMemoryGB;
        this.memoryDimm = memoryDimm;
        this.memoryInformationStatus = memoryInformationStatus;
    }
    
    /**
     * Each source element is converted individually; a null module array, a null element or a null
     * status in the source throws NullPointerException.
     */
    public InventoryMemoryInformation(EntityInventoryMemory other) {
        this.totalMemoryGB = other.getTotalMemoryGB();
        this.memoryInformationStatus = InventoryInformationItemStatus.valueOf(other.getMemoryInformationStatus().name());
        EntityInventoryMemoryDimm[] assistanceArray = other.getMemoryDimm();
        int num = assistanceArray.length;
        this.memoryDimm = new InventoryMemoryDimmInformation[num];
        for (int i = 0; i < num; i++) {
            this.memoryDimm[i] = new InventoryMemoryDimmInformation(assistanceArray[i]);
        }
    }

    /**
     * Deep copy: new array and new module objects, so editing the copy's modules leaves the source
     * untouched; a null array or element in the source throws NullPointerException.
     */
    public InventoryMemoryInformation(InventoryMemoryInformation other) {
        this.totalMemoryGB = other.totalMemoryGB;
        this.memoryInformationStatus = other.memoryInformationStatus;
        int num = other.memoryDimm.length;
        this.memoryDimm = new InventoryMemoryDimmInformation[num];
        for (int i = 0; i < num; i++) {
            this.memoryDimm[i] = new InventoryMemoryDimmInformation(other.memoryDimm[i]);
        }

    }

    public double getTotalMemoryGB() {
        return totalMemoryGB;
    }
    
    /**
     * Returns the internal array itself, so writes into it change this object.
     */
    public InventoryMemoryDimmInformation[] getMemoryDimm() {
        return memoryDimm;
    }

    public void setTotalMemoryGB(double totalMemoryGB) {
        this.totalMemoryGB = totalMemoryGB;
    }
    
    public void setMemoryDimm(InventoryMemoryDimmInformation[] memoryDimm) {
        this.memoryDimm = memoryDimm;
    }

    public InventoryInformationItemStatus getMemoryInformationStatus() {
        return memoryInformationStatus;
    }

    public void setMemoryInformationStatus(
            InventoryInformationItemStatus memoryInformationStatus) {
        this.memoryInformationStatus = memoryInformationStatus;
    }
    
}
