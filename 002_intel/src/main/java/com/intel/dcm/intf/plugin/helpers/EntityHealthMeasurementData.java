package com.intel.dcm.intf.plugin.helpers;

// Health measurement data of an entity; the passed data is not stored
public class EntityHealthMeasurementData {

    /**
     * Nothing is read from healthData, so a null or empty array is accepted without error.
     */
    public EntityHealthMeasurementData(EntityHealthData[] healthData) {
    }
}
