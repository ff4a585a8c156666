package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * The raw Power thermal data containing the time, the actual data value, and the period 
 * of the data for the information about the time resolution of the data.
 * 
 */
public class RawPtData implements Serializable {
	private static final long serialVersionUID = -5788321572228672126L;
	
	/**
	 * Data Value
	 */
	protected int value;
	
	/**
	 * Data Timestamp
	 */
	protected Date time;
	
	protected int period;
	
	/**
	 * 
	 * @param value the data value of the data point
	 * @param time Time to record data
	 * @param period the period over which the reading was taken.
 	 */
	public RawPtData(int value, Date time, int period) {
		this.value = value;
		this.time = time;
		this.period = period;
	}
	
	/**
	 * Defaults are value -1, no time, and period 0.
	 */
	public RawPtData() {
		this(-1, null, 0);
	}
	
	public Date getTime() {
		return this.time;
	}
	
	public int getValue() {
		return this.value;
	}
	
	public int getPeriod() {
		return this.period;
	}

	
	@Override
	public boolean equals(Object obj) {		
		if (obj == null || !(obj instanceof RawPtData)) {
			return false;
		}
		
		RawPtData otherData = (RawPtData) obj;
		boolean result = true;
		// Unequal if exactly one time is null. Two null times count as equal when period and value
		// match.
		if (otherData.time == null ^ this.time == null) {
			result = false;
		} else if (otherData.period != period) {
			result = false;
		} else if (otherData.value != value) {
			result = false;
		} else if ((otherData.time != null) && !otherData.time.equals(time)) {
			result = false;
		}
		 
		return result;
	}

	@Override
	public int hashCode() {
		int hash = 31 * value + period;
		return 31 * hash + (time == null ? 0 : time.hashCode());
	}


	@Override
	public String toString() {
		return ("Time: " + this.time
			+ ",Value: " + this.value 
			+ ",Period: " + this.period);			
	}

	public void setTime(Date time) {
		this.time = time;
	}


	public void setValue(int value) {
		this.value = value;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}
