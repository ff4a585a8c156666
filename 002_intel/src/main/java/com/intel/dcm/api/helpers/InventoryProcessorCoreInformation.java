/*
 * Serializable description of one processor: maximum frequency, name, model, instruction set,
 * manufacturer and core count, all kept as text, plus a validity status. Instances come from a
 * placeholder constructor, an all-field constructor, a converter from EntityInventoryProcessorCore
 * that maps the status by constant name, or a copy constructor. Each field also has a plain getter
 * and setter.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.intf.plugin.helpers.EntityInventoryProcessorCore;

import java.io.Serializable;

public class InventoryProcessorCoreInformation implements Serializable {

    private static final long                serialVersionUID = 5819954891706426470L;

    /**
     * Frequency and core count are Strings, not numbers; nothing here parses or checks them, so
     * callers comparing values must parse them themselves.
     */
    private String                           processorMaxFreq;

    private String                           processorName;

    private String                           processorModel;

    private String                           processorInstructionSet;

    private String                           processorManufacturer;

    private String                           processorTotalCores;

    private InventoryInformationItemStatus   processorCoreInformationStatus;

    /**
     * Placeholder: status INVALID and every text field null.
     */
    public InventoryProcessorCoreInformation() {
        this.processorCoreInformationStatus = InventoryInformationItemStatus.INVALID;
        this.processorMaxFreq = null;
        this.processorModel = null;
        this.processorName = null;
        this.processorInstructionSet = null;
        this.processorManufacturer = null;
        this.processorTotalCores = null;
    }

    /**
     * Argument order is status, max frequency, model, name, instruction set, manufacturer, core
     * count; model precedes name here although name is declared first, and since all are Strings a
     * swapped call still compiles.
     */
    public InventoryProcessorCoreInformation(InventoryInformationItemStatus processorCoreInformationStatus, 
            String processorMaxFreq, String processorModel, String processorName, String processorInstructionSet,
            String processorManufacturer, String processorTotalCores) {
        this.processorCoreInformationStatus = processorCoreInformationStatus;
        this.processorMaxFreq = processorMaxFreq;
        this.processorModel = processorModel;
        this.processorName = processorName;
        this.processorInstructionSet = processorInstructionSet;
        this.processorManufacturer = processorManufacturer;
        this.processorTotalCores = processorTotalCores;
    }

    public InventoryProcessorCoreInformation(EntityInventoryProcessorCore other) {
        // valueOf on the source status name throws IllegalArgumentException for a name not in
        // InventoryInformationItemStatus and NullPointerException when the source status is null.
        this.processorCoreInformationStatus = InventoryInformationItemStatus.valueOf(other.getProcessorCoreInformationStatus().name());
        this.processorMaxFreq = other.getProcessorMaxFreq();
        this.processorModel = other.getProcessorModel();
        this.processorName = other.getProcessorName();
        this.processorInstructionSet = other.getProcessorInstructionSet();
        this.processorManufacturer = other.getProcessorManufacturer();
        this.processorTotalCores = other.getProcessorTotalCores();
    }
    /**
     * Fields are all Strings or an enum constant, so this shallow copy is already independent of
     * the source.
     */
    public InventoryProcessorCoreInformation(InventoryProcessorCoreInformation other) {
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

    /**
     * The setters take any String, including null, and leave the status unchanged; marking the
     * record VALID is a separate call.
     */
    public void setProcessorName(String name) {
        this.processorName = name;
    }

    public void setProcessorModel(String cpuModel) {
        this.processorModel = cpuModel;
    }

    public void setProcessorMaxFreq(String cpuMaxFreq) {
        this.processorMaxFreq = cpuMaxFreq;
    }

    public void setProcessorInstructionSet(String cpuInstructionSet) {
        this.processorInstructionSet = cpuInstructionSet;
    }

    public void setProcessorManufacturer(String CpuCManufa) {
        this.processorManufacturer = CpuCManufa;
    }

    public void setProcessorTotalCores(String noOfprocessorCores) {
        this.processorTotalCores = noOfprocessorCores;
    }

    public InventoryInformationItemStatus getProcessorCoreInformationStatus() {
        return processorCoreInformationStatus;
    }

    public void setProcessorCoreInformationStatus(InventoryInformationItemStatus status) {
        this.processorCoreInformationStatus = status;
    }
}
