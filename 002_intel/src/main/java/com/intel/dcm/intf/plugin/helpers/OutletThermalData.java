package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/** OutletThermalData structure defines the outlet temperature and airflow properties derived from
 * inlet values provided by node: thermal data for PDU outlet.
 */
public class OutletThermalData implements Serializable {
	/**
	 * Keep this value while fields change compatibly, so that stored or transmitted instances
	 * still deserialize.
	 */
	private static final long serialVersionUID = 8422498535123184634L;
	/** Indicates if instant outlet temperature value is available      */
	protected boolean isInsOutletTempValueAvailable = false;
	/** Stores the instant outlet temperature value for chassis inlet [mC] */
	protected int insOutletTempValue = 0;
	/** Indicates if average outlet temperature value is available      */
	protected boolean isAvgOutletTempValueAvailable = false;
	/** Stores the average outlet temperature value for chassis inlet [mC] */
	protected int avgOutletTempValue = 0;
	/** Indicates if instant airflow value is available                 */
	protected boolean isInsAirflowValueAvailable = false;
	/** Stores the instant airflow value for chassis inlet [CFM]           */
	protected int insAirflowValue = 0;
	/** Indicates if average airflow value is available                 */
	protected boolean isAvgAirflowValueAvailable = false;
	/** Stores the average airflow value for chassis inlet [CFM]          */
	protected int avgAirflowValue = 0;
	/** Indicates if weighted average temperature value is available    */
	protected boolean isWeightedAvgTempValueAvailable = false;
	/** Stores the weighted average temperature value for chassis inlet [mC]*/
	protected int weightedAvgTempValue = 0;

	/**
	 * Each reading is paired with a flag because 0, the default, is also a valid reading. Read a
	 * value only when its flag is true.
	 */
	public boolean isInsOutletTempValueAvailable() {
		return isInsOutletTempValueAvailable;
	}
	public void setInsOutletTempValueAvailable(boolean isInsOutletTempValueAvailable) {
		this.isInsOutletTempValueAvailable = isInsOutletTempValueAvailable;
	}
	/**
	 * Milli-degrees Celsius: 25500 means 25.5 °C.
	 */
	public int getInsOutletTempValue() {
		return insOutletTempValue;
	}
	/**
	 * Does not raise the matching availability flag, so also call
	 * setInsOutletTempValueAvailable(true). The other value setters work the same way.
	 */
	public void setInsOutletTempValue(int insOutletTempValue) {
		this.insOutletTempValue = insOutletTempValue;
	}
	public boolean isAvgOutletTempValueAvailable() {
		return isAvgOutletTempValueAvailable;
	}
	public void setAvgOutletTempValueAvailable(boolean isAvgOutletTempValueAvailable) {
		this.isAvgOutletTempValueAvailable = isAvgOutletTempValueAvailable;
	}
	public int getAvgOutletTempValue() {
		return avgOutletTempValue;
	}
	public void setAvgOutletTempValue(int avgOutletTempValue) {
		this.avgOutletTempValue = avgOutletTempValue;
	}
	public boolean isInsAirflowValueAvailable() {
		return isInsAirflowValueAvailable;
	}
	public void setInsAirflowValueAvailable(boolean isInsAirflowValueAvailable) {
		this.isInsAirflowValueAvailable = isInsAirflowValueAvailable;
	}
	/**
	 * Whole cubic feet per minute, with no scaling.
	 */
	public int getInsAirflowValue() {
		return insAirflowValue;
	}
	public void setInsAirflowValue(int insAirflowValue) {
		this.insAirflowValue = insAirflowValue;
	}
	public boolean isAvgAirflowValueAvailable() {
		return isAvgAirflowValueAvailable;
	}
	public void setAvgAirflowValueAvailable(boolean isAvgAirflowValueAvailable) {
		this.isAvgAirflowValueAvailable = isAvgAirflowValueAvailable;
	}
	public int getAvgAirflowValue() {
		return avgAirflowValue;
	}
	public void setAvgAirflowValue(int avgAirflowValue) {
		this.avgAirflowValue = avgAirflowValue;
	}
	public boolean isWeightedAvgTempValueAvailable() {
		return isWeightedAvgTempValueAvailable;
	}
	public void setWeightedAvgTempValueAvailable(boolean isWeightedAvgTempValueAvailable) {
		this.isWeightedAvgTempValueAvailable = isWeightedAvgTempValueAvailable;
	}
	public int getWeightedAvgTempValue() {
		return weightedAvgTempValue;
	}
	public void setWeightedAvgTempValue(int weightedAvgTempValue) {
		this.weightedAvgTempValue = weightedAvgTempValue;
	}
}
