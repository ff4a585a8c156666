/*
 * Describes one processor entry as text: maximum frequency, name, model, instruction set,
 * manufacturer and total core count, plus a status. EntityInventoryProcessor holds an array of
 * these and builds each copy through the copy constructor here. Getters and setters access the
 * fields one at a time, with no parsing or checks.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class EntityInventoryProcessorCore implements Serializable {
    private static final long serialVersionUID = -8766795599741020710L;
    /**
     * Values that look numeric, such as the frequency and the core count, are kept as strings. Any
     * numeric use needs parsing and must handle null or non-numeric text, and this class does no
     * such parsing.
     */
    private String processorMaxFreq;
    private String processorName;
    private String processorModel;
    private String processorInstructionSet;
    private String processorManufacturer;
    private String processorTotalCores;
    private EntityInventoryItemStatus processorCoreInformationStatus;

    /**
     * Defaults: every string null and status INVALID. The enclosing processor part's default
     * constructor places one such entry in its array.
     */
    public EntityInventoryProcessorCore() {
        processorCoreInformationStatus = EntityInventoryItemStatus.INVALID;
        processorMaxFreq = null;
        processorModel = null;
        processorName = null;
        processorInstructionSet = null;
        processorManufacturer = null;
        processorTotalCores = null;
    }

    /**
     * The parameter order differs from the field order: status, maximum frequency, model, then
     * name, instruction set, manufacturer and cores. Model and name are both strings, so passing
     * them swapped still compiles.
     */
    public EntityInventoryProcessorCore(EntityInventoryItemStatus processorCoreInformationStatus,
            String processorMaxFreq, String processorModel,
            String processorName, String processorInstructionSet,
            String processorManufacturer, String processorTotalCores) {
        this.processorCoreInformationStatus = processorCoreInformationStatus;
        this.processorMaxFreq = processorMaxFreq;
        this.processorModel = processorModel;
        this.processorName = processorName;
        this.processorInstructionSet = processorInstructionSet;
        this.processorManufacturer = processorManufacturer;
        this.processorTotalCores = processorTotalCores;
    }

    /**
     * Copy Constructs a EntityInventoryProcessorCore by performing deep copy of passed object.
     * 
     * @param other object to copy from.
     */
    public EntityInventoryProcessorCore(final EntityInventoryProcessorCore other) {
        // Every copied value is a string or an enum constant, both immutable, so assigning field
        // by field gives an independent copy. A null other throws NullPointerException.
        this.processorCoreInformationStatus = other.processorCoreInformationStatus;
        this.processorMaxFreq = other.processorMaxFreq;
        this.processorModel = other.processorModel;
        this.processorName = other.processorName;
        this.processorInstructionSet = other.processorInstructionSet;
        this.processorManufacturer = other.processorManufacturer;
        this.processorTotalCores = other.processorTotalCores;
    }

    public String getProcessorName() {
        return processorName;
    }

    public String getProcessorModel() {
        return processorModel;
    }

    public String getProcessorMaxFreq() {
        return processorMaxFreq;
    }

    public String getProcessorInstructionSet() {
        return processorInstructionSet;
    }

    public String getProcessorManufacturer() {
        return processorManufacturer;
    }

    public String getProcessorTotalCores() {
        return processorTotalCores;
    }

    public void setProcessorName(String processorName) {
        this.processorName = processorName;
    }

    public void setProcessorModel(String processorModel) {
        this.processorModel = processorModel;
    }

    public void setProcessorMaxFreq(String processorMaxFreq) {
        this.processorMaxFreq = processorMaxFreq;
    }

    public void setProcessorInstructionSet(String processorInstructionSet) {
        this.processorInstructionSet = processorInstructionSet;
    }

    public void setProcessorManufacturer(String processorManufacturer) {
        this.processorManufacturer = processorManufacturer;
    }

    /**
     * Accepts any text, including null or a non-numeric value.
     */
    public void setProcessorTotalCores(String processorTotalCores) {
        this.processorTotalCores = processorTotalCores;
    }

    public EntityInventoryItemStatus getProcessorCoreInformationStatus() {
        return processorCoreInformationStatus;
    }

    public void setProcessorCoreInformationStatus(EntityInventoryItemStatus processorCoreInformationStatus) {
        this.processorCoreInformationStatus = processorCoreInformationStatus;
    }

}
