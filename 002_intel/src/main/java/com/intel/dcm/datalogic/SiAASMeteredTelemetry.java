package com.intel.dcm.datalogic;

import java.util.Date;

/**
 *  This is the data struct represent the SiAAS metered telemetry view
 *  COPY OF THE COLUMNS FROM THE HISTORICAL VIEW.
 *  
 *  Note that this class is just to carry views of the data around; we do not
 *  reuse one object to get the data and another to transmit the data.
 *  Therefore, all of the fields should be final.
 *  
 */
public class SiAASMeteredTelemetry {

    public final int cpuId;
    public final String featureId;
    public final int featureCount;
    public final Date updateTime;
    public final int interval;
    
    /**
     * updateTime is stored as passed, not copied. The fields are final, but the Date stays
     * mutable.
     */
    public SiAASMeteredTelemetry(int cpuId, String featureId, int featureCount, Date updateTime, int interval) {
        super();
        this.cpuId = cpuId;
        this.featureId = featureId;
        this.featureCount = featureCount;
        this.updateTime = updateTime;
        this.interval = interval;
    }

    @Override
    public String toString() {
        return "SiAASMeteredTelemetry [cpuId=" + cpuId + ", featureId=" + featureId + ", featureCount=" + featureCount
                + ", updateTime=" + updateTime + ", interval=" + interval + "]";
    }
}
