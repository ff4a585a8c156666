/*
 * Holds the processor part of an entity's inventory: a status, a processor count and an array of
 * per-processor entries. As in the network part, the count is stored apart from the array and has
 * no setter, so only a constructor sets it.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class EntityInventoryProcessor implements Serializable {
    private static final long serialVersionUID = -4726931686820231514L;
    private int processorCount;
    private EntityInventoryItemStatus processorInformationStatus;
    private EntityInventoryProcessorCore[] processorCoreInformation;

    public EntityInventoryProcessor() {
        processorInformationStatus = EntityInventoryItemStatus.INVALID;
        processorCount = -1;
        // Defaults: count -1 with a one-element array holding a default entry, so the array has
        // length 1 while the count reads -1.
        processorCoreInformation = new EntityInventoryProcessorCore[1];
        processorCoreInformation[0] = new EntityInventoryProcessorCore();
    }

    /**
     * Parameters come in the order status, array, count. The array reference is kept, not copied.
     */
    public EntityInventoryProcessor(EntityInventoryItemStatus processorInformationStatus,
            EntityInventoryProcessorCore[] processorCoreInformation, int processorCount) {
        this.processorInformationStatus = processorInformationStatus;
        this.processorCoreInformation = processorCoreInformation;
        this.processorCount = processorCount;
    }

    /**
     * Copy Constructs a EntityInventoryProcessor by performing deep copy of passed object.
     * 
     * @param other object to copy from.
     */
    public EntityInventoryProcessor(final EntityInventoryProcessor other) {
        this.processorInformationStatus = other.processorInformationStatus;
        this.processorCount = other.processorCount;

        // The copy is sized by other's array length; a null array or element throws
        // NullPointerException.
        int coreCount = other.processorCoreInformation.length;
        this.processorCoreInformation = new EntityInventoryProcessorCore[coreCount];
        for (int i = 0; i < coreCount; i++) {
            this.processorCoreInformation[i] = new EntityInventoryProcessorCore(other.processorCoreInformation[i]);
        }
    }

    public EntityInventoryProcessorCore[] getProcessorCoreInformation() {
        return processorCoreInformation;
    }

    /**
     * Replaces only the array reference; processorCount keeps its old value.
     */
    public void setprocessorCoreInformation(EntityInventoryProcessorCore[] processorCoreInformation) {
        this.processorCoreInformation = processorCoreInformation;
    }

    public EntityInventoryItemStatus getProcessorInformationStatus() {
        return processorInformationStatus;
    }

    public void setProcessorInformationStatus(EntityInventoryItemStatus processorInformationStatus) {
        this.processorInformationStatus = processorInformationStatus;
    }

    public int getProcessorCount() {
        return processorCount;
    }
}
