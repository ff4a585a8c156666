package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.api.helpers.RealTimePSUData;

import java.util.Date;

public class InstantaneousPowerData {
    public int data; // raw power reading

    // wraps the reading with the current time
    public RealTimePSUData toRealTimePSUData() {
        RealTimePSUData psuData = new RealTimePSUData();
        psuData.setPowerData(data);
        // Stamped at conversion time, not when the reading was taken.
        psuData.setTime(new Date());
        return psuData;
    }
}
