/*
 * Serializable description of one memory module: size in MB, frequency in MHz, type, manufacturer,
 * part number, socket locator and a validity status. Besides the placeholder and all-field
 * constructors it can be built from an EntityInventoryMemoryDimm, translating the status by
 * constant name, or copied from another instance.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.intf.plugin.helpers.EntityInventoryMemoryDimm;

import java.io.Serializable;

public class InventoryMemoryDimmInformation implements Serializable {

    private static final long  serialVersionUID = 3863016417167472326L;

    /**
     * -1 in the placeholder; the all-field constructor and setter accept any int, including zero
     * and negatives.
     */
    private int                dimmSizeMB;

    private int                freqMHz;

    private String             dimmType;

    private String             manufacturer;

    private String             partNumber;

    private String             socketLocator;

    private InventoryInformationItemStatus memoryDimmInformationStatus;

    /**
     * Placeholder state: both numbers -1, all strings null, status INVALID.
     */
    public InventoryMemoryDimmInformation() {
        this.dimmSizeMB = -1;
        this.freqMHz = -1;
        this.dimmType = null;
        this.manufacturer = null;
        this.partNumber = null;
        this.socketLocator = null;
        this.memoryDimmInformationStatus = InventoryInformationItemStatus.INVALID;
    }

    /**
     * Stores arguments as given; size comes before frequency and both are ints, so swapping them
     * still compiles.
     */
    public InventoryMemoryDimmInformation(int dimmSizeMB, int freqMHz, String dimmType, String manufacturer, String partNumber, String socketLocator,
            InventoryInformationItemStatus memoryDimmInformationStatus) {
        this.dimmSizeMB = dimmSizeMB;
        this.freqMHz = freqMHz;
        this.dimmType = dimmType;
        this.manufacturer = manufacturer;
        this.partNumber = partNumber;
        this.socketLocator = socketLocator;
        this.memoryDimmInformationStatus = memoryDimmInformationStatus;
    }

    /**
     * Copies each field through the source's getters; the status is converted by looking up the
     * same constant name in InventoryInformationItemStatus, so a source status named other than
     * INVALID or VALID throws IllegalArgumentException and a null status throws
     * NullPointerException.
     */
    public InventoryMemoryDimmInformation(EntityInventoryMemoryDimm other) {
        this.dimmSizeMB = other.getDimmSizeMB();
        this.freqMHz = other.getFreqMHz();
        this.dimmType = other.getDimmType();
        this.manufacturer = other.getManufacturer();
        this.partNumber = other.getPartNumber();
        this.socketLocator = other.getSocketLocator();
        this.memoryDimmInformationStatus = InventoryInformationItemStatus.valueOf(other.getMemoryDimmInformationStatus().name());
    }

    /**
     * Every field is an int, a String or an enum constant, all immutable, so this field-by-field
     * copy shares nothing mutable with the source.
     */
    public InventoryMemoryDimmInformation(InventoryMemoryDimmInformation other) {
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

    public void setSocketLocator(String locator) {
        this.socketLocator = locator;
    }

    public InventoryInformationItemStatus getMemoryDimmInformationStatus() {
        return memoryDimmInformationStatus;
    }

    public void setMemoryDimmInformationStatus(InventoryInformationItemStatus status) {
        this.memoryDimmInformationStatus = status;
    }

}
