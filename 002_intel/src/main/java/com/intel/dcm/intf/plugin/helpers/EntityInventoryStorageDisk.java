/*
 * Holds the inventory fields for one disk. The no-argument constructor gives a placeholder that is
 * marked INVALID, has capacity -1 and has null text fields. The full constructor and the copy
 * constructor fill in real values. Every field can also be replaced afterwards through its setter.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/*
 * Inventory information about a single disk in the Storage category.
 */
public class EntityInventoryStorageDisk implements Serializable {
    private static final long serialVersionUID = 6339220492614832149L;

    /**
     * Capacity is a double, so fractional sizes can be stored; -1 means no value has been
     * collected yet.
     */
    private double capacityGB;
    private String interfaceType;
    private String mediaType;
    private String location;
    private String model;
    private String deviceName;
    private String serialNumber;
    /**
     * Stays INVALID until a caller supplies a status through a constructor or
     * setDiskInformationStatus.
     */
    private EntityInventoryItemStatus diskInformationStatus;
    
    // set default values
    public EntityInventoryStorageDisk() {
        // Marks the placeholder as invalid, so that readers can tell no disk data is present yet,
        // even though the object exists.
        diskInformationStatus = EntityInventoryItemStatus.INVALID;
        capacityGB = -1;
        interfaceType = null;
        mediaType = null;
        location = null;
        model = null;
        deviceName = null;
        serialNumber = null;
    }
    
    public EntityInventoryStorageDisk(EntityInventoryItemStatus diskInformationStatus,
                                      double capacityGB,
                                      String interfaceType,
                                      String mediaType,
                                      String location,
                                      String model,
                                      String deviceName,
                                      String serialNumber) {
        // Calls only the Object constructor, so it has no effect beyond the implicit call.
        super();
        this.diskInformationStatus = diskInformationStatus;
        this.capacityGB = capacityGB;
        this.interfaceType = interfaceType;
        this.mediaType = mediaType;
        this.location = location;
        this.model = model;
        this.deviceName = deviceName;
        this.serialNumber = serialNumber;
    }

    // deep copy constructor
    public EntityInventoryStorageDisk(EntityInventoryStorageDisk other) {
        // Copies the fields one by one. The String and enum references are shared with the source,
        // but both types are immutable. Because of this, a later setter call on either object
        // leaves the other unchanged. A null argument throws NullPointerException.
        this.diskInformationStatus = other.diskInformationStatus;
        this.capacityGB = other.capacityGB;
        this.interfaceType = other.interfaceType; 
        this.mediaType = other.mediaType; 
        this.location = other.location; 
        this.model = other.model; 
        this.deviceName = other.deviceName; 
        this.serialNumber = other.serialNumber; 
    }

    public EntityInventoryItemStatus getDiskInformationStatus() {
        return diskInformationStatus;
    }

    public void setDiskInformationStatus(EntityInventoryItemStatus diskInformationStatus) {
        this.diskInformationStatus = diskInformationStatus;
    }

    public double getCapacityGB() {
        return capacityGB;
    }
    
    /**
     * Any value is accepted without checks, including negatives and the -1 default.
     */
    public void setCapacityGB(double capacityGB) {
        this.capacityGB = capacityGB;
    }
    
    public String getInterfaceType() {
        return interfaceType;
    }
    
    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }
    
    public String getMediaType() {
        return mediaType;
    }
    
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
    
    public String getLocation() {
        return location;
    }
    
    public void setLocation(String location) {
        this.location = location;
    }
    
    public String getModel() {
        return model;
    }
    
    public void setModel(String model) {
        this.model = model;
    }
    
    public String getDeviceName() {
        return deviceName;
    }
    
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    
    public String getSerialNumber() {
        return serialNumber;
    }
    
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

}
