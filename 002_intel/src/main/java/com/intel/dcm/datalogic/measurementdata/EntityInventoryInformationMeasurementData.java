/*
 * Wraps one entity's inventory snapshot as measurement data. It is built from an incoming
 * MeasurementData or copied from another instance. Both of those constructors build a new
 * Inventory holding the source's resource categories, incomplete flag and power-on flag. They
 * stamp it with a clone of this object's date, so the inventory timestamp matches the measurement
 * date. The int constructor leaves the inventory null, so getTimeStamp and
 * getInventoryInformationData need one of the other constructors.
 */
package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.global.MeasurementData;

import java.util.Date;

/**
 * This class specifies the measurement data
 * for nodes Inventory information processor.
 *      
 */
public class EntityInventoryInformationMeasurementData extends EntityMeasurementData {
        
    /**
     * Set only by the MeasurementData and copy constructors; null after the int constructor.
     */
    private Inventory inventoryInformationRawData;
   

   /**
     * Constructor
     * @param entityId
     */      
    public EntityInventoryInformationMeasurementData(int entityId) {
        super(entityId);
    }
    
    /**
     * Clones...
     * @param data
     */ 
    public EntityInventoryInformationMeasurementData(EntityInventoryInformationMeasurementData data) {
        super(data.getEntityId());
        // Cloning keeps the copy's date independent of the source's mutable Date; the source's
        // date must be non-null.
        this.date = (Date)data.getDate().clone();
        this.inventoryInformationRawData = new Inventory();
        this.inventoryInformationRawData.setResourceCategories(data.inventoryInformationRawData.getResourceCategories());
        this.inventoryInformationRawData.setIncomplete(data.inventoryInformationRawData.getIncomplete());
        this.inventoryInformationRawData.setIsPowerOnState(data.inventoryInformationRawData.getIsPowerOnState());
        // A second clone, so changing the inventory timestamp does not move this object's date.
        this.inventoryInformationRawData.setTimeStamp((Date) this.date.clone());
    }
    
    @Override
    public EntityInventoryInformationMeasurementData clone() {
        // Goes through the copy constructor, so only entityId, date and the inventory carry over;
        // base fields such as minValueNodes start at their defaults.
        return new EntityInventoryInformationMeasurementData(this);
    }
   
    /**
     * Constructor
     * @param data, specifies Node Inventory information raw data in MeasurementData
     */ 
    public EntityInventoryInformationMeasurementData(MeasurementData data) {
        super(data.getEntityId());
        // getDate and getInventory must both return non-null, or construction throws
        // NullPointerException.
        this.date = (Date)data.getDate().clone();
        this.inventoryInformationRawData = new Inventory();
        this.inventoryInformationRawData.setResourceCategories(data.getInventory().getResourceCategories());
        this.inventoryInformationRawData.setIncomplete(data.getInventory().getIncomplete());
        this.inventoryInformationRawData.setIsPowerOnState(data.getInventory().getIsPowerOnState());
        this.inventoryInformationRawData.setTimeStamp((Date) this.date.clone());

    }
    
    /**
     * This method returns the Node Inventory information raw data.
     * @return Inventory
    */
    public Inventory getInventoryInformationData() {
        return inventoryInformationRawData;
    }
    
    /**
     * This method returns the time stamp.
     * @return Date.
    */
    public Date getTimeStamp() {
        // Reads the inventory's timestamp, which the two building constructors set equal to the
        // date.
        return inventoryInformationRawData.getTimeStamp();
    }
}
