/*
 * Measurement record holding temperature health sensor readings for one entity. It can be built
 * from an id, from a MeasurementData, or from another record; clone delegates to that copy
 * constructor.
 */
package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.global.MeasurementData;

import java.util.Date;

public class EntityTemperatureHealthSensorMeasurementData extends EntityMeasurementData {

    private TempHealthSensorData[] temperatureHealthSensorData;

    public EntityTemperatureHealthSensorMeasurementData(int entityId) {
        super(entityId);
    }

    public EntityTemperatureHealthSensorMeasurementData(MeasurementData data) {
        super(data.getEntityId());
        this.date = (Date) data.getDate().clone();
        this.sampleFrequency = data.getFrequency();
        temperatureHealthSensorData = data.getTemperatureHealthSensorData();
    }

    public EntityTemperatureHealthSensorMeasurementData(EntityTemperatureHealthSensorMeasurementData other)
    {
        super(other);
        // The source array must not be null; cloning it gives a new array holding the same element
        // objects, so a change to one element shows in both records.
        this.temperatureHealthSensorData = other.getTemperatureHealthSensorData().clone();
    }

    @Override
    public EntityTemperatureHealthSensorMeasurementData clone(){
        // The clone gets its own array, but its sensor elements are shared with this record.
        return new EntityTemperatureHealthSensorMeasurementData(this);
    }

    public TempHealthSensorData[] getTemperatureHealthSensorData() {
        return this.temperatureHealthSensorData;
    }

    public void setTemperatureHealthSensorData(TempHealthSensorData[] sensorData) {
        this.temperatureHealthSensorData = sensorData;
    }

}
