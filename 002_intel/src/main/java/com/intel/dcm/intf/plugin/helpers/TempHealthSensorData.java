/*
 * Serializable record of one temperature health sensor: name, unit, threshold, reading, component
 * and value type, with a getter and setter for each. alert compares the reading against the
 * threshold, clone copies every field, and toString prints all fields except the unit.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class TempHealthSensorData implements Serializable {
  private static final long serialVersionUID = -8166214059858456519L;

  public TempHealthSensorData() {

  }

  /**
   * Leaves valueType null; use the six-argument form when the kind of reading matters.
   */
  public TempHealthSensorData(String name, String unit, int threshold, int reading, String component) {
    this.sensorName = name;
    this.unit = unit;
    this.threshold = threshold;
    this.sensorReading = reading;
    this.component = component;
  }
  
  public TempHealthSensorData(String name, String unit, int threshold, int reading, String component,
      SensorReadingValueType valueType) {
    this.sensorName = name;
    this.unit = unit;
    this.threshold = threshold;
    this.sensorReading = reading;
    this.component = component;
    this.valueType = valueType;
  }

  /**
   * Builds a new object through the six-argument constructor instead of super.clone, so the class
   * need not implement Cloneable. All fields are strings, ints or an enum, so the copy shares
   * nothing mutable with the original.
   */
  @Override
  public TempHealthSensorData clone() {
    return new TempHealthSensorData(this.sensorName, this.unit, this.threshold, this.sensorReading, this.component, this.valueType);
  }

  public String getComponent() {
    return component;
  }

  public void setComponent(String component) {
    this.component = component;
  }

  /**
   * Set name of sensor
   */
  public void setSensorName(String name) {
    this.sensorName = name;
  }

  /**
   * Get sensor reading name
   * 
   * @return sensor reading name
   */
  public String getSensorName() {
    return sensorName;
  }

  /**
   * Set sensor unit
   */
  public void setUnit(String unit) {
    this.unit = unit;
  }

  /**
   * Get sensor unit
   * 
   * @return sensor unit
   */
  public String getUnit() {
    return unit;
  }

  /**
   * Set threshold to value
   * 
   * @param threshold
   */
  public void setThreshold(int threshold) {
    this.threshold = threshold;
  }

  /**
   * Get threshold value
   * 
   * @return threshold
   */
  public int getThreshold() {
    return threshold;
  }

  /**
   * Set sensor reading
   * 
   * @param reading
   */
  public void setSensorReading(int reading) {
    this.sensorReading = reading;
  }

  /**
   * get sensor reading
   * 
   * @return sensor reading
   */
  public int getSensorReading() {
    return sensorReading;
  }

  /**
   * alert when reading reaches threshold
   * 
   * @return true when reading >= threshold
   */
  public boolean alert() {
    // The comparison is inclusive: a reading of 85 with threshold 85 alerts, and 84 does not. No
    // unit conversion or value-type check is made, so both numbers must be on the same scale.
    return (sensorReading >= threshold) ? true : false;
  }

  public SensorReadingValueType getValueType() {
    return valueType;
  }

  public void setValueType(SensorReadingValueType valueType) {
    this.valueType = valueType;
  }

  @Override
  public String toString() {
    String fs = String.format("sensorName: %s, sensorReading: %d, threshold: %d, component: %s, valueType: %s",
        this.sensorName, this.sensorReading, this.threshold, this.component, this.valueType);
    return fs;
  }

  /**
   * These fields are package-private, so other classes in this package can reach them as well as
   * the accessors.
   */
  String sensorName;
  String unit;
  int threshold;
  int sensorReading;
  String component;
  SensorReadingValueType valueType;
}
