/*
 * Serializable processor summary for a node: a status, a processor count and an array of
 * per-processor records. The converting and copy constructors allocate a new array and a new
 * InventoryProcessorCoreInformation per element, whereas the all-field constructor and the array
 * setter keep the caller's array by reference.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.intf.plugin.helpers.EntityInventoryProcessor;
import com.intel.dcm.intf.plugin.helpers.EntityInventoryProcessorCore;

import java.io.Serializable;

public class InventoryProcessorInformation implements Serializable {

    private static final long                    serialVersionUID = 5985102970048542453L;

    private InventoryProcessorCoreInformation [] processorCoreInformation;
    
    /**
     * Kept apart from the array length and never recomputed; no setter exists, so only the
     * constructors assign it.
     */
    private int                                  processorCount;

    private InventoryInformationItemStatus       processorInformationStatus;

    /**
     * Placeholder: one INVALID core record in the array while the count is -1, so the two disagree
     * until replaced.
     */
    public InventoryProcessorInformation() {
        this.processorInformationStatus = InventoryInformationItemStatus.INVALID;
        this.processorCount = -1;
        this.processorCoreInformation=new InventoryProcessorCoreInformation[1];
        this.processorCoreInformation[0] = new InventoryProcessorCoreInformation();
    }

    /**
     * Takes the array before the count, unlike InventoryNetworkInformation, which takes the count
     * first.
     */
    public InventoryProcessorInformation(InventoryInformationItemStatus processorInformationStatus,
    		InventoryProcessorCoreInformation [] processorCoreInformation,int processorCount) {
        this.processorInformationStatus = processorInformationStatus;
        this.processorCoreInformation = processorCoreInformation;
        this.processorCount = processorCount;
    }

    /**
     * Converts each source record; a null array, element or status in the source throws
     * NullPointerException, and an unknown status name throws IllegalArgumentException.
     */
    public InventoryProcessorInformation(EntityInventoryProcessor other) {
        this.processorInformationStatus = InventoryInformationItemStatus
                .valueOf(other.getProcessorInformationStatus().name());
        this.processorCount = other.getProcessorCount();
        EntityInventoryProcessorCore[] assistanceArray =other.getProcessorCoreInformation();
        int num = assistanceArray.length;
        this.processorCoreInformation = new InventoryProcessorCoreInformation[num];
        
        for (int i = 0; i < num; i++) {
            this.processorCoreInformation[i] = new InventoryProcessorCoreInformation(assistanceArray[i]);
        }
    }

    /**
     * Deep copy of the records, with the count copied verbatim even if it differs from the array
     * length.
     */
    public InventoryProcessorInformation(InventoryProcessorInformation other) {
        this.processorInformationStatus = other.processorInformationStatus;
        this.processorCount = other.processorCount;
        int num = other.processorCoreInformation.length;
        this.processorCoreInformation = new InventoryProcessorCoreInformation[num];
        for (int i = 0; i < num; i++) {
            this.processorCoreInformation[i] = new InventoryProcessorCoreInformation(other.processorCoreInformation[i]);
        }

    }

    /**
     * Returns the internal array, so element writes by the caller change this object.
     */
    public InventoryProcessorCoreInformation[] getProcessorCoreInformation() {
        return processorCoreInformation;
    }
    
    public void setprocessorCoreInformation(
    		InventoryProcessorCoreInformation[] processorCoreInformation) {
        this.processorCoreInformation = processorCoreInformation;
    }
    
    public InventoryInformationItemStatus getProcessorInformationStatus() {
        return processorInformationStatus;
    }

    public void setProcessorInformationStatus(InventoryInformationItemStatus status) {
        this.processorInformationStatus = status;
    }
    
    public int getProcessorCount() {
        return processorCount;
    }

    
}
