/*
 * Describes one sensor reading with a name, an integer value and a divisor. Its fields are public,
 * so callers can read and write them directly as well as through the accessors.
 */
package com.intel.dcm.intf.plugin.helpers;

public class PduSensorInfo {
    
    public int value;
    public String name;
    public int valueUnitDivisor;
    public String serialNumber;
    
    /**
     * Value starts at -1 and the divisor starts at 1 rather than 0; name and serialNumber start as
     * null.
     */
    public PduSensorInfo() {
        this.value = -1;
    	this.valueUnitDivisor = 1;
    }

    public PduSensorInfo(String name, int value, int valueUnitDivisor) {
        this.value = value;
        this.valueUnitDivisor = valueUnitDivisor;
        this.name = name;
    }	
    
    public int getValue() {
        return value;
    }	
    
    public void setValue(int value) {
        this.value = value;
    }   
      
    public int getValueUnitDivisor() {
        return this.valueUnitDivisor;
    }	
    
    public void setValueUnitDivisor(int valueUnitDivisor) {
        this.valueUnitDivisor = valueUnitDivisor;
    }    
      
    public String getName() {
        return name;
    }	
    
    public void setName(String name) {
        this.name = name;
    }      
}
