/*
 * Converts one entity's telemetry entries from a sample into a TelemetryData array. Each element
 * is built from the entry's description and value, and the sample's date is cloned.
 */
package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.EntityTelemetryData;

import java.util.Date;

public class EntityTelemetryMeasurementData extends EntityMeasurementData {
    public EntityTelemetryMeasurementData(int entityId) {
        super(entityId);
    }

    /**
     * Leaves rawData null when the sample has no telemetry data; sampleFrequency is not taken from
     * the sample.
     */
    public EntityTelemetryMeasurementData(MeasurementData data) {
        super(data.getEntityId());
        this.date = (Date) data.getDate().clone();
        if (data.getTelemetryData() == null) {
            return;
        }
        int index = 0;
        rawData = new TelemetryData[data.getTelemetryData().length];
        for (EntityTelemetryData entry : data.getTelemetryData()) {
            rawData[index++] = new TelemetryData(entry.getDesc(), entry.getValue());
        }
    }

    /**
     * Package-private; outside the package it is reached through the accessors, and the setter
     * stores the given array without copying it.
     */
    TelemetryData[] rawData = null;

    public TelemetryData[] getTelemetryData() {
        return rawData;
    }

    public void setTelemetryData(TelemetryData[] rawData) {
        this.rawData = rawData;
    }
}
