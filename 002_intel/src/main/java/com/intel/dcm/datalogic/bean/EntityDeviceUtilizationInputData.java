/*
 * Pairs a MeasurementType with the sample cycle Date it applies to, as a mutable holder.
 */
package com.intel.dcm.datalogic.bean;

import com.intel.dcm.datalogic.MeasurementType;

import java.util.Date;

public class EntityDeviceUtilizationInputData {
    /**
     * These fields are package-private, so classes in this package can change them without going
     * through the setters.
     */
    MeasurementType type;
    Date sampleCycle;

    public EntityDeviceUtilizationInputData(MeasurementType type, Date sampleCycle) {
        this.type = type;
        this.sampleCycle = sampleCycle;
    }
    public MeasurementType getType() {
        return type;
    }

    public void setType(MeasurementType type) {
        this.type = type;
    }

    public Date getSampleCycle() {
        return sampleCycle;
    }

    public void setSampleCycle(Date sampleCycle) {
        this.sampleCycle = sampleCycle;
    }

}
