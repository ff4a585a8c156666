/*
 * Wraps an array of temperature health sensor records in one public field, stored as given.
 */
package com.intel.dcm.intf.plugin.helpers;

public class TempHealthSensorMeasurementData {
  public TempHealthSensorMeasurementData(TempHealthSensorData[] tempHealthSensorData) {
    super();
    this.tempHealthSensorData = tempHealthSensorData;
  }

  public TempHealthSensorData[] tempHealthSensorData;
}
