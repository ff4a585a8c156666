/*
 * Serializable holder of one node's inventory: identifying text fields, an entity id, a timestamp,
 * a status flag and four component objects for processors, memory, storage and network. The
 * no-argument constructor builds an INVALID placeholder whose component objects are themselves
 * placeholders. The full constructor and the setters store whatever references they are given, so
 * nested objects may be shared with the caller.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

public class InventoryInformation implements Serializable {

    private static final long serialVersionUID = -7711125906022686619L;

    /**
     * -1 after the no-argument constructor; the setter accepts any int.
     */
    protected int entityId;

    /**
     * Null until set; java.util.Date is mutable and is stored and returned by reference, so
     * changing a Date after passing it in alters this object's timestamp.
     */
    protected Date timeStamp;

    protected String nodeManufacturer;

    protected String nodeProductModel;

    protected String nodePlatform;

    protected String nodePlatformVersion;

    protected String nodeSKU;

    protected String nodeSerialNumber;

    /**
     * Starts as INVALID in the no-argument constructor; nothing here changes it as other fields
     * are filled, so callers must set VALID explicitly.
     */
    protected InventoryInformationItemStatus nodeInformationStatus;

    /**
     * The four component fields are non-null after the no-argument constructor, but the full
     * constructor and setters accept null.
     */
    protected InventoryProcessorInformation processorInformation;

    protected InventoryMemoryInformation memoryInformation;

    protected InventoryStorageInformation storageInformation;

    protected InventoryNetworkInformation networkInformation;

    /**
     * Builds a placeholder: INVALID status, entity id -1, null text fields and timestamp, and
     * fresh component objects from their own no-argument constructors, so the component getters
     * return objects rather than null.
     */
    public InventoryInformation() {
        this.nodeInformationStatus = InventoryInformationItemStatus.INVALID;
        this.entityId = -1;
        this.timeStamp = null;
        this.nodeManufacturer = null;
        this.nodeProductModel = null;
        this.nodePlatform = null;
        this.nodePlatformVersion = null;
        this.nodeSKU = null;
        this.nodeSerialNumber = null;
        this.processorInformation = new InventoryProcessorInformation();
        this.memoryInformation = new InventoryMemoryInformation();
        this.storageInformation = new InventoryStorageInformation();
        this.networkInformation = new InventoryNetworkInformation();
    }

    /**
     * Assigns every argument directly with no validation; status comes first and entityId second,
     * ahead of the timestamp and text fields.
     */
    public InventoryInformation(InventoryInformationItemStatus nodeInformationStatus, int entityId, Date timeStamp, String nodeManufacturer, String nodeProductModel,
            String nodePlatform, String nodePlatformVersion, String nodeSKU, String nodeSerialNumber, InventoryProcessorInformation processorInformation,
            InventoryMemoryInformation memoryInformation, InventoryStorageInformation storageInformation, InventoryNetworkInformation networkInformation) {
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

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public InventoryInformationItemStatus getNodeInformationStatus() {
        return nodeInformationStatus;
    }

    public void setNodeInformationStatus(InventoryInformationItemStatus status) {
        this.nodeInformationStatus = status;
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

    /**
     * @param nodePlatform
     *            the nodePlatform to set
     */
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

    public void setNodeSerialNumber(String nodeSerialNumber) {
        this.nodeSerialNumber = nodeSerialNumber;
    }

    public InventoryProcessorInformation getProcessorInformation() {
        return processorInformation;
    }

    /**
     * Stores the caller's reference, so later changes to that object through the caller show up
     * here; passing a copy made with InventoryProcessorInformation's copy constructor keeps them
     * apart.
     */
    public void setProcessorInformation(InventoryProcessorInformation processorInformation) {
        this.processorInformation = processorInformation;
    }

    public InventoryMemoryInformation getMemoryInformation() {
        return memoryInformation;
    }

    public void setMemoryInformation(InventoryMemoryInformation memoryInformation) {
        this.memoryInformation = memoryInformation;
    }

    public InventoryStorageInformation getStorageInformation() {
        return storageInformation;
    }

    public void setStorageInformation(InventoryStorageInformation storageInformation) {
        this.storageInformation = storageInformation;
    }

    public InventoryNetworkInformation getNetworkInformation() {
        return networkInformation;
    }

    public void setNetworkInformation(InventoryNetworkInformation networkInformation) {
        this.networkInformation = networkInformation;
    }

}
