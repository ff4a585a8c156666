package com.intel.dcm.api.helpers;

import com.intel.dcm.intf.plugin.helpers.EntityInventoryStorageDisk;

import java.io.Serializable;

/**
 * Class containing storage disk static information for inventory classes.
 */
public class InventoryStorageDiskInformation implements Serializable {

    /**
     * Serializable version uid.
     */
    private static final long serialVersionUID = -5192840028402723579L;
    /**
     * Disk information status.
     */
    private InventoryInformationItemStatus diskInformationStatus;
    /**
     * Disk capacity in GB.
     */
    private double capacityGB;
    /**
     * Interface type.
     */
    private String interfaceType;
    /**
     * Media type.
     */
    private String mediaType;
    /**
     * Location.
     */
    private String location;
    /**
     * Model.
     */
    private String model;
    /**
     * Device name.
     */
    private String deviceName;
    /**
     * Serial number.
     */
    private String serialNumber;

    /**
     * Constructor.
     */
    public InventoryStorageDiskInformation() {
        // A fresh object holds no data: status INVALID, capacity -1.0 for unknown, and every text
        // field null. Readers should check the status before trusting the other fields.
        diskInformationStatus = InventoryInformationItemStatus.INVALID;
        capacityGB = -1.0;
        interfaceType = null;
        mediaType = null;
        location = null;
        model = null;
        deviceName = null;
        serialNumber = null;
    }

    /**
     * Constructor.
     * @param diskInformationStatus disk information status.
     * @param capacityGB disk capacity in GB.
     * @param interfaceType interface type (e.g. SATA, SAS)
     * @param mediaType media type (e.g. rotating, solid state)
     * @param location disk location
     * @param model disk model
     * @param deviceName device name of the disk
     * @param serialNumber disk serial number
     */
    public InventoryStorageDiskInformation(final InventoryInformationItemStatus diskInformationStatus,
                                           final double capacityGB,
                                           final String interfaceType,
                                           final String mediaType,
                                           final String location,
                                           final String model,
                                           final String deviceName,
                                           final String serialNumber) {
        // All values are stored as given, with no checks. A null status or a negative capacity is
        // accepted.
        this.diskInformationStatus = diskInformationStatus;
        this.capacityGB = capacityGB;
        this.interfaceType = interfaceType;
        this.mediaType = mediaType;
        this.location = location;
        this.model = model;
        this.deviceName = deviceName;
        this.serialNumber = serialNumber;
    }

    /**
     * Constructor.
     * Creates a deep copy of the passed object information.
     * @param entityInventoryStorageDisk the EntityInventoryStorageDisk object to duplicate.
     */
    public InventoryStorageDiskInformation(final EntityInventoryStorageDisk entityInventoryStorageDisk) {
        // The status is matched by enum constant name. valueOf throws IllegalArgumentException if
        // the entity's status name has no counterpart in InventoryInformationItemStatus. A null
        // entity status throws NullPointerException.
        this.diskInformationStatus
                = InventoryInformationItemStatus.valueOf(entityInventoryStorageDisk.getDiskInformationStatus().name());
        // Every other field is a double or a String, so copying the values is enough to make this
        // object independent of the entity.
        this.capacityGB = entityInventoryStorageDisk.getCapacityGB();
        this.interfaceType = entityInventoryStorageDisk.getInterfaceType();
        this.mediaType = entityInventoryStorageDisk.getMediaType();
        this.location = entityInventoryStorageDisk.getLocation();
        this.model = entityInventoryStorageDisk.getModel();
        this.deviceName = entityInventoryStorageDisk.getDeviceName();
        this.serialNumber = entityInventoryStorageDisk.getSerialNumber();
    }

    /**
     * Constructor.
     * Make deep copy of the object.
     */
    public InventoryStorageDiskInformation(final InventoryStorageDiskInformation other) {
        // Every field is an enum, a double or a String, all immutable, so a field-by-field copy is
        // already a full deep copy. A null argument throws NullPointerException.
        this.diskInformationStatus = other.diskInformationStatus;
        this.capacityGB = other.capacityGB;
        this.interfaceType = other.interfaceType;
        this.mediaType = other.mediaType;
        this.location = other.location;
        this.model = other.model;
        this.deviceName = other.deviceName;
        this.serialNumber = other.serialNumber;
    }

    /**
     * Get disk information status.
     * @return disk information status.
     */
    public InventoryInformationItemStatus getDiskInformationStatus() {
        return diskInformationStatus;
    }

    /**
     * Set disk information status.
     * @param diskInformationStatus disk information status to set.
     */
    public void setDiskInformationStatus(final InventoryInformationItemStatus diskInformationStatus) {
        this.diskInformationStatus = diskInformationStatus;
    }

    /**
     * Get disk capacity.
     * @return disk capacity in GB.
     */
    public double getCapacityGB() {
        return capacityGB;
    }

    /**
     * Set disk capacity.
     * @param capacityGB disk capacity in GB.
     */
    public void setCapacityGB(final double capacityGB) {
        // There is no range check. -1.0 is the value a default-constructed object uses for an
        // unknown capacity.
        this.capacityGB = capacityGB;
    }

    /**
     * Get interface type.
     * @return disk interface type.
     */
    public String getInterfaceType() {
        return interfaceType;
    }

    /**
     * Set interface type.
     * @param interfaceType the disk interface type (e.g. SATA, SAS).
     */
    public void setInterfaceType(final String interfaceType) {
        this.interfaceType = interfaceType;
    }

    /**
     * Get disk media type.
     * @return media type of the disk (e.g. rotating, solid state).
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     * Set disk media type.
     * @param mediaType disk media type.
     */
    public void setMediaType(final String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Get disk location.
     * @return disk location.
     */
    public String getLocation() {
        return location;
    }

    /**
     * Set disk location.
     * @param location disk location.
     */
    public void setLocation(final String location) {
        this.location = location;
    }

    /**
     * Get disk model.
     * @return disk model.
     */
    public String getModel() {
        return model;
    }

    /**
     * Set disk model.
     * @param model disk model.
     */
    public void setModel(final String model) {
        this.model = model;
    }

    /**
     * Get disk device name.
     * @return disk device name.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Set disk device name.
     * @param deviceName disk device name.
     */
    public void setDeviceName(final String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Get disk serial number.
     * @return disk serial number.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Set disk serial number.
     * @param serialNumber disk serial number.
     */
    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

}
