/*
 * Holds one entity's hardware inventory snapshot as a serializable bean: its id and timestamp, six
 * descriptive node strings with a status for them, and four nested parts for processor, memory,
 * storage and network. It is built either empty, where the no-argument constructor gives every
 * nested part its own default object, or all at once through the thirteen-argument constructor.
 * After that, plain getters and setters read and replace single fields with no validation.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;
import java.util.Date;

public class EntityInventoryData implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes forms serialized under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = -7843409722172279355L;
    /**
     * Fields are protected, so subclasses and classes in this package can read or write them
     * directly without going through the setters.
     */
    protected int entityId;
    protected Date timeStamp;
    protected String nodeManufacturer;
    protected String nodeProductModel;
    protected String nodePlatform;
    protected String nodePlatformVersion;
    protected String nodeSKU;
    protected String nodeSerialNumber;
    /**
     * Status of the node-level strings only; each nested part carries its own separate status.
     */
    protected EntityInventoryItemStatus nodeInformationStatus;
    protected EntityInventoryProcessor processorInformation;
    protected EntityInventoryMemory memoryInformation;
    protected EntityInventoryStorage storageInformation;
    protected EntityInventoryNetwork networkInformation;

    /**
     * Default instance: entityId -1, the timestamp and strings null, status INVALID. The nested
     * parts are new default objects rather than null, so a chain such as
     * getMemoryInformation().getTotalMemoryGB() works on an unfilled instance and returns -1.0.
     */
    public EntityInventoryData() {
        this.nodeInformationStatus = EntityInventoryItemStatus.INVALID;

        this.entityId = -1;
        this.timeStamp = null;
        this.nodeManufacturer = null;
        this.nodeProductModel = null;
        this.nodePlatform = null;
        this.nodePlatformVersion = null;
        this.nodeSKU = null;
        this.nodeSerialNumber = null;
        processorInformation = new EntityInventoryProcessor();
        memoryInformation = new EntityInventoryMemory();
        storageInformation = new EntityInventoryStorage();
        networkInformation = new EntityInventoryNetwork();
    }

    /**
     * Each argument is stored as given, with no null checks and no copying, so the caller's nested
     * objects become shared with this instance. The status comes first here, although entityId is
     * the first field.
     */
    public EntityInventoryData(EntityInventoryItemStatus nodeInformationStatus,
            int entityId,
            Date timeStamp,
            String nodeManufacturer,
            String nodeProductModel,
            String nodePlatform,
            String nodePlatformVersion,
            String nodeSKU,
            String nodeSerialNumber,
            EntityInventoryProcessor processorInformation,
            EntityInventoryMemory memoryInformation,
            EntityInventoryStorage storageInformation,
            EntityInventoryNetwork networkInformation) {
        this.nodeInformationStatus = nodeInformationStatus;
        this.entityId = entityId;
        this.timeStamp = timeStamp;
        this.nodeManufacturer = nodeManufacturer;
        this.nodeProductModel = nodeProductModel;
        this.nodePlatform = nodePlatform;
        this.nodePlatformVersion = nodePlatformVersion;
        this.nodeSKU = nodeSKU;
        this.nodeSerialNumber = nodeSerialNumber;
        this.processorInformation = processorInformation;
        this.memoryInformation = memoryInformation;
        this.storageInformation = storageInformation;
        this.networkInformation = networkInformation;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public EntityInventoryItemStatus getNodeInformationStatus() {
        return nodeInformationStatus;
    }

    public void setNodeInformationStatus(EntityInventoryItemStatus nodeInformationStatus) {
        this.nodeInformationStatus = nodeInformationStatus;
    }

    /**
     * Returns the stored Date itself; Date is mutable, so changing the returned object changes
     * this snapshot's timestamp.
     */
    public Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that Date show up here.
     */
    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNodeManufacturer() {
        return nodeManufacturer;
    }

    public void setNodeManufacturer(String nodeManufacturer) {
        this.nodeManufacturer = nodeManufacturer;
    }

    public String getNodeProductModel() {
        return nodeProductModel;
    }

    public void setNodeProductModel(String nodeProductModel) {
        this.nodeProductModel = nodeProductModel;
    }

    public String getNodePlatform() {
        return nodePlatform;
    }

    public void setnodePlatform(String nodePlatform) {
        this.nodePlatform = nodePlatform;
    }

    public String getNodePlatformVersion() {
        return nodePlatformVersion;
    }

    public void setNodePlatformVersion(String nodePlatformVersion) {
        this.nodePlatformVersion = nodePlatformVersion;
    }

    public String getNodeSKU() {
        return nodeSKU;
    }

    public void setNodeSKU(String nodeSKU) {
        this.nodeSKU = nodeSKU;
    }

    public String getNodeSerialNumber() {
        return nodeSerialNumber;
    }

    public void setNodeSerialNumber(String sN) {
        this.nodeSerialNumber = sN;
    }

    /**
     * The nested-part getters return the live objects, so edits made through them change this
     * instance.
     */
    public EntityInventoryProcessor getProcessorInformation() {
        return processorInformation;
    }

    public void setProcessorInformation(EntityInventoryProcessor processorInformation) {
        this.processorInformation = processorInformation;
    }

    public EntityInventoryMemory getMemoryInformation() {
        return memoryInformation;
    }

    public void setMemoryInformation(EntityInventoryMemory memoryInformation) {
        this.memoryInformation = memoryInformation;
    }

    public EntityInventoryStorage getStorageInformation() {
        return storageInformation;
    }

    public void setStorageInformation(EntityInventoryStorage storageInformation) {
        this.storageInformation = storageInformation;
    }

    public EntityInventoryNetwork getNetworkInformation() {
        return networkInformation;
    }

    public void setNetworkInformation(EntityInventoryNetwork networkInformation) {
        this.networkInformation = networkInformation;
    }

}
