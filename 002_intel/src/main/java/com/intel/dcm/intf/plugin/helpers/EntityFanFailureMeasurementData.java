/*
 * Measurement record holding fan-failure sensor readings for one entity. It can be created from an
 * id, from a MeasurementData, or as a copy of another record.
 */
package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.global.MeasurementData;

import java.util.Date;

public class EntityFanFailureMeasurementData extends EntityMeasurementData {

    private FanFailureRawData[] fanFailureData;

    public EntityFanFailureMeasurementData(int entityId) {
        super(entityId);
    }

    public EntityFanFailureMeasurementData(MeasurementData data) {
        super(data.getEntityId());
        this.date = (Date) data.getDate().clone();
        this.sampleFrequency = data.getFrequency();
        fanFailureData = data.getFanFailureData();
    }

    public EntityFanFailureMeasurementData(EntityFanFailureMeasurementData other) {
        super(other);
        // The source record must hold a non-null array. Each element is rebuilt, but only
        // sensorNumber and value are copied, so sensorName is null in the copy.
        FanFailureRawData[] data = other.getFanFailureData();
        fanFailureData = new FanFailureRawData[data.length];
        for (int i = 0; i < data.length; i++) {
            fanFailureData[i] = new FanFailureRawData();
            fanFailureData[i].sensorNumber = data[i].sensorNumber;
            fanFailureData[i].value = data[i].value;
        }
    }

    public FanFailureRawData[] getFanFailureData() {
        return this.fanFailureData;
    }

    public void setFanFailureData(FanFailureRawData[] sensorData) {
        this.fanFailureData = sensorData;
    }
}
