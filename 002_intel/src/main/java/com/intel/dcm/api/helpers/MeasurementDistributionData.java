package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * One bucket of a distribution: a measured value and the proportion it holds, stored as plain
 * fields with no range checks.
 */
public class MeasurementDistributionData implements Serializable {

    private static final long serialVersionUID = 8564768549174196562L;

    protected long value;

    public long getValue() {
        return value;
    }

    protected double proportion;

    /**
     * Leaves value at 0 and proportion at 0.0, the Java defaults.
     */
    public MeasurementDistributionData() {

    }

    public MeasurementDistributionData(long value, double proportion) {
        this.value = value;
        this.proportion = proportion;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

}
