/*
 * Measurement record for per-CPU telemetry. It is built either empty from an entity id or from a
 * MeasurementData, taking over that source's date, frequency and PCC entries.
 */
package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.global.MeasurementData;

import java.util.Date;

public class EntityCPUTelemetryMeasurementData extends EntityMeasurementData {

    PccData[] rawData = null;

    public EntityCPUTelemetryMeasurementData(int entityId) {
        super(entityId);
    }

    public EntityCPUTelemetryMeasurementData(MeasurementData data) {
        super(data.getEntityId());
        this.date = (Date) data.getDate().clone();
        this.sampleFrequency = data.getFrequency();
        int index = 0;
        // With no PCC data the array stays null rather than empty, so getTelemetryData callers
        // must handle null.
        if (data.getPccData() == null) return;
        rawData = new PccData[data.getPccData().length];
        for (PccData pccData : data.getPccData()) {
            // Each entry becomes a new PccData built from its CPU index, time and key-value pairs
            // instead of reusing the source object.
            rawData[index++] = new PccData(pccData.getCpuIndex(), pccData.getTime(), pccData.getPccKeyValuePair());
        }
    }

    public PccData[] getTelemetryData() {
        return rawData;
    }

    public void setTelemetryData(PccData[] rawData) {
        this.rawData = rawData;
    }
}
