package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * One PDU sensor reading: a name, a serial number, an integer value and its unit divisor, with the
 * serial number falling back to the empty string when not given.
 */
public class PduSensorData implements Serializable {

    private static final long serialVersionUID = -7471545342215462447L;

    protected int value;
    protected int valueUnitDivisor;
    protected String name;
    protected String serialNumber;
    
    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Numbers start at -1 and strings at the empty string rather than null, so the name and serial
	 * number of a default instance are never null.
	 */
	public PduSensorData() {
        this.value = -1;
        this.valueUnitDivisor = -1;
        this.name = "";
        this.serialNumber = "";
    }

    public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * Stores the arguments as given; null name or serial number is accepted.
	 */
	public PduSensorData(String name, int value, int valueUnitDivisor, String serailNumber) {
        this.name = name;
        this.value = value;
        this.valueUnitDivisor = valueUnitDivisor;
        this.serialNumber = serailNumber;
    }
    
    /**
     * Delegates to the four-argument constructor with an empty serial number.
     */
    public PduSensorData(String name, int value, int valueUnitDivisor) {
        this(name,value,valueUnitDivisor,"");
    }

    
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValueUnitDivisor() {
        return valueUnitDivisor;
    }

    public void setValueUnitDivisor(int valueUnitDivisor) {
        this.valueUnitDivisor = valueUnitDivisor;
    }
    
}
