package com.intel.dcm.intf.plugin.helpers;

/**
 * This data class is used to store the collected information.
 */

public class AirflowMeasurementData {

    /**
     * Store the data from a servers value
     */
    public int data;

    /**
     * Fields keep Java defaults, so data is 0 until set.
     */
    public AirflowMeasurementData() {
    }
}
