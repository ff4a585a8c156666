/*
 * Describes one memory module: its size in MB, frequency in MHz, type, manufacturer, part number,
 * socket locator and a status. An instance is built empty, from all seven values, or by copying
 * another module field by field. Getters and setters then access each field with no checks.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class EntityInventoryMemoryDimm implements Serializable {
    private static final long serialVersionUID = 2361745464512904599L;
    private int dimmSizeMB;
    private int freqMHz;
    private String dimmType;
    private String manufacturer;
    private String partNumber;
    private String socketLocator;
    private EntityInventoryItemStatus memoryDimmInformationStatus;

    /**
     * Defaults: size and frequency -1, all four strings null, status INVALID.
     * EntityInventoryMemory's default constructor places one such module in its array.
     */
    public EntityInventoryMemoryDimm() {
        dimmSizeMB = -1;
        freqMHz = -1;
        dimmType = null;
        manufacturer = null;
        partNumber = null;
        socketLocator = null;
        memoryDimmInformationStatus = EntityInventoryItemStatus.INVALID;
    }

    /**
     * Stores the values as given, with no range or null checks, so a size or frequency of zero or
     * less is kept as passed.
     */
    public EntityInventoryMemoryDimm(int dimmSizeMB,
            int freqMHz,
            String dimmType,
            String manufacturer,
            String partNumber,
            String socketLocator,
            EntityInventoryItemStatus memoryDimmInformationStatus) {
        this.dimmSizeMB = dimmSizeMB;
        this.freqMHz = freqMHz;
        this.dimmType = dimmType;
        this.manufacturer = manufacturer;
        this.partNumber = partNumber;
        this.socketLocator = socketLocator;
        this.memoryDimmInformationStatus = memoryDimmInformationStatus;
    }

    /**
     * Copy Constructs a EntityInventoryMemoryDimm by performing deep copy of passed object.
     * 
     * @param other object to copy from.
     */
    public EntityInventoryMemoryDimm(final EntityInventoryMemoryDimm other) {
        // Assigning field by field gives a full copy because the strings are immutable and the
        // status is an enum constant, so the two objects share no changeable state. A null other
        // throws NullPointerException.
        this.dimmSizeMB = other.dimmSizeMB;
        this.freqMHz = other.freqMHz;
        this.dimmType = other.dimmType;
        this.manufacturer = other.manufacturer;
        this.partNumber = other.partNumber;
        this.socketLocator = other.socketLocator;
        this.memoryDimmInformationStatus = other.memoryDimmInformationStatus;
    }

    public int getDimmSizeMB() {
        return dimmSizeMB;
    }

    /**
     * Accepts any int, including the -1 that the default constructor uses.
     */
    public void setDimmSizeMB(int dimmSizeMB) {
        this.dimmSizeMB = dimmSizeMB;
    }

    public int getFreqMHz() {
        return freqMHz;
    }

    public void setFreqMHz(int freqMHz) {
        this.freqMHz = freqMHz;
    }

    public String getDimmType() {
        return dimmType;
    }

    public void setDimmType(String dimmType) {
        this.dimmType = dimmType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getSocketLocator() {
        return socketLocator;
    }

    public void setSocketLocator(String socketLocator) {
        this.socketLocator = socketLocator;
    }

    public EntityInventoryItemStatus getMemoryDimmInformationStatus() {
        return memoryDimmInformationStatus;
    }

    public void setMemoryDimmInformationStatus(EntityInventoryItemStatus memoryDimmInformationStatus) {
        this.memoryDimmInformationStatus = memoryDimmInformationStatus;
    }
}
