/*
 * One fan sensor reading: its number, name and value.
 */
package com.intel.dcm.intf.plugin.helpers;

public class FanFailureRawData {

    public int sensorNumber;
    public String sensorName;
    public int value;

}
