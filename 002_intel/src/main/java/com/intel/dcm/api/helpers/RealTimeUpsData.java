/*
 * Holds one snapshot of UPS readings (battery status, charge and run-time estimates, frequencies,
 * temperature, maximum load and output source) plus three per-line tables for input, output and
 * bypass. The sizing constructors allocate each table at a caller-given length with every slot
 * null, and callers then fill slots by index through the add methods. The no-argument constructor
 * leaves all three tables null, so a table must be installed through its setter before any add
 * call on it. Fields are plain state with no checks or locking.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.UPSBatteryStatus;
import com.intel.dcm.api.constants.UPSOutputSource;

import java.io.Serializable;

public class RealTimeUpsData implements Serializable, Cloneable
{

	/**
	 * Fixed stream version; changing it makes instances serialized earlier fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = 140075215237935276L;

	protected UPSBatteryStatus upsBatteryStatus; 
	protected int upsBatteryVoltage; 
	protected int upsBatteryCurrent;
	
	protected int upsEstimatedChargeRemaining;
	protected int upsSecondsOnBattery;	
	protected int upsEstimatedMinutesRemaining;
	protected int upsOutputFrequency;
	protected int upsBypassFrequency;
	protected int upsBatteryTemperature;
	protected int upsMaxLoad;
	/**
	 * Each table is null after the no-argument constructor; after a sizing constructor it is an
	 * array of the given line count whose unfilled slots stay null.
	 */
	protected UPSInputEntry inputTable[];
	protected UPSOutputEntry outputTable[];
	protected UPSBypassEntry bypassTable[];
	protected UPSOutputSource upsOutputSource;

	/**
	 * @return the upsMaxLoad
	 */
	public int getUpsMaxLoad() {
		return upsMaxLoad;
	}

	/**
	 * @param upsMaxLoad the upsMaxLoad to set
	 */
	public void setUpsMaxLoad(int upsMaxLoad) {
		this.upsMaxLoad = upsMaxLoad;
	}

	public int getUPSBatteryVoltage(){
		return upsBatteryVoltage;
	}

	public void setUPSBatteryVoltage(int upsBatteryVoltage) {
		this.upsBatteryVoltage = upsBatteryVoltage;
	}

	public int getUPSBatteryCurrent(){
		return upsBatteryCurrent;
	}

	public void setUPSBatteryCurrent(int upsBatteryCurrent) {
		this.upsBatteryCurrent = upsBatteryCurrent;
	}

	public int getUpsBatteryTemperature() {
		return upsBatteryTemperature;
	}

	public void setUpsBatteryTemperature(int upsBatteryTemperature) {
		this.upsBatteryTemperature = upsBatteryTemperature;
	}

	/**
	 * Leaves upsBypassFrequency at the int default of 0 and every table null, so addInputEntry,
	 * addOutputEntry or addBypassEntry throws NullPointerException here until a setter supplies an
	 * array.
	 */
	public RealTimeUpsData(){
		upsBatteryStatus = UPSBatteryStatus.UNKNOWN; 
		upsEstimatedChargeRemaining=0;
		upsSecondsOnBattery = 0;
		upsEstimatedMinutesRemaining = 0;
		upsOutputSource = UPSOutputSource.NONE;
		upsOutputFrequency=0;
		upsBatteryVoltage=0;
		upsBatteryCurrent=0;
		upsBatteryTemperature=0;
		upsMaxLoad=0;
		inputTable=null;
		outputTable=null;
		bypassTable=null;
	}
	
	/**
	 * The only constructor taking battery status, voltage and current. A line count of 0 gives an
	 * empty table that accepts no entries, and a negative count throws NegativeArraySizeException.
	 * Example: inputLineNum 3 yields three null slots, filled by addInputEntry with indexes 0 to
	 * 2.
	 */
	public RealTimeUpsData(UPSBatteryStatus upsBatteryStatus, int upsSecondsOnBattery, int upsEstimatedMinutesRemaining, int upsEstimatedChargeRemaining, 
			int upsBatteryVoltage, int upsBatteryCurrent, int upsBatteryTemperature, 
			UPSOutputSource upsOutputSource, int upsOutputFrequency, int upsBypassFrequency, 
			int inputLineNum, int outputLineNum, int byPassLineNum, int upsMaxLoad)
	{
		this.upsBatteryStatus = upsBatteryStatus;
		this.upsSecondsOnBattery = upsSecondsOnBattery;
		this.upsEstimatedMinutesRemaining = upsEstimatedMinutesRemaining;
		this.upsEstimatedChargeRemaining = upsEstimatedChargeRemaining;
		this.upsBatteryVoltage = upsBatteryVoltage;
		this.upsBatteryCurrent = upsBatteryCurrent;
		this.upsBatteryTemperature = upsBatteryTemperature;
		this.upsOutputSource = upsOutputSource;
		this.upsOutputFrequency = upsOutputFrequency;
		this.upsBypassFrequency = upsBypassFrequency;
		inputTable = new UPSInputEntry[inputLineNum];
		outputTable = new UPSOutputEntry[outputLineNum];
		bypassTable = new UPSBypassEntry[byPassLineNum];
		this.upsMaxLoad = upsMaxLoad;
	}

	/**
	 * Status is forced to UNKNOWN and voltage and current to 0. The trailing parameters are the
	 * three line counts followed by bypass frequency, an order unlike the first sizing
	 * constructor, so callers must match positions.
	 */
	public RealTimeUpsData(int upsEstimatedChargeRemaining,
			int upsSecondsOnBattery, int upsEstimatedMinutesRemaining,
			int upsBatteryTemperature, int upsMaxLoad, UPSOutputSource upsOutputSource, int upsOutputFrequency,  int inputLineNum, int outputLineNum, int byPassLineNum, int upsBypassFrequency) 
	{
		upsBatteryStatus = UPSBatteryStatus.UNKNOWN; 
		this.upsEstimatedChargeRemaining = upsEstimatedChargeRemaining;
		this.upsSecondsOnBattery = upsSecondsOnBattery;
		this.upsEstimatedMinutesRemaining = upsEstimatedMinutesRemaining;
		this.upsOutputSource = upsOutputSource;
		upsBatteryVoltage=0;
		upsBatteryCurrent=0;
		this.upsBatteryTemperature=upsBatteryTemperature;
		this.upsMaxLoad = upsMaxLoad;
		this.upsOutputFrequency = upsOutputFrequency;
		inputTable = new UPSInputEntry[inputLineNum];
		outputTable = new UPSOutputEntry[outputLineNum];
		bypassTable = new UPSBypassEntry[byPassLineNum];
		this.upsBypassFrequency = upsBypassFrequency;
	}

	public RealTimeUpsData(int upsEstimatedChargeRemaining,
			int upsSecondsOnBattery, int upsEstimatedMinutesRemaining,
			UPSOutputSource upsOutputSource, int upsOutputFrequency,  int inputLineNum, int outputLineNum, int byPassLineNum, int upsBypassFrequency) 
	{
		upsBatteryStatus = UPSBatteryStatus.UNKNOWN; 
		this.upsEstimatedChargeRemaining = upsEstimatedChargeRemaining;
		this.upsSecondsOnBattery = upsSecondsOnBattery;
		this.upsEstimatedMinutesRemaining = upsEstimatedMinutesRemaining;
		upsBatteryVoltage=0;
		upsBatteryCurrent=0;
		this.upsOutputSource = upsOutputSource;
		// These two start at -1 here, whereas the other constructors give 0 or a caller value, so
		// they read -1 until their setters run.
		upsBatteryTemperature=-1;
		upsMaxLoad=-1;
		this.upsOutputFrequency = upsOutputFrequency;
		inputTable = new UPSInputEntry[inputLineNum];
		outputTable = new UPSOutputEntry[outputLineNum];
		bypassTable = new UPSBypassEntry[byPassLineNum];
		this.upsBypassFrequency = upsBypassFrequency;
	}

	
	/**
	 * Overwrites the given slot. The index must run from 0 to table length minus one or
	 * ArrayIndexOutOfBoundsException is thrown, and the same rule holds for the output and bypass
	 * variants.
	 */
	public void addInputEntry(UPSInputEntry inputEntry, int index){
		inputTable[index] = inputEntry;
	}
	
	public void addOutputEntry(UPSOutputEntry outputEntry, int index){
		outputTable[index] = outputEntry;
	}
	
	public void addBypassEntry(UPSBypassEntry bypassEntry, int index){
		bypassTable[index] = bypassEntry;
	}
	
	/**
	 * Returns the stored array itself, so caller writes into it change this instance; unfilled
	 * slots are null.
	 */
	public UPSInputEntry[] getInputTable() {
		return inputTable;
	}

	/**
	 * Replaces the whole table, including its length, so the array given here decides which
	 * indexes later add calls may use.
	 */
	public void setInputTable(UPSInputEntry[] inputTable) {
		this.inputTable = inputTable;
	}

	public UPSOutputEntry[] getOutputTable() {
		return outputTable;
	}

	public void setOutputTable(UPSOutputEntry[] outputTable) {
		this.outputTable = outputTable;
	}

	public UPSBypassEntry[] getBypassTable() {
		return bypassTable;
	}

	public void setBypassTable(UPSBypassEntry[] bypassTable) {
		this.bypassTable = bypassTable;
	}

	public int getUPSEstimatedChargeRemaining(){
		return upsEstimatedChargeRemaining;
	}

	public void setUPSEstimatedChargeRemaining(int upsEstimatedChargeRemaining) {
		this.upsEstimatedChargeRemaining = upsEstimatedChargeRemaining;
	}

	public int getUPSSecondsOnBattery(){
		return upsSecondsOnBattery;
	}

	public void setUPSSecondsOnBattery(int upsSecondsOnBattery) {
		this.upsSecondsOnBattery = upsSecondsOnBattery;
	}

	public int getUPSOutputFrequency(){
		return upsOutputFrequency;
	}

	public void setUPSOutputFrequency(int upsOutputFrequency) {
		this.upsOutputFrequency = upsOutputFrequency;
	}

	public int getUPSBypassFrequency() {
		return upsBypassFrequency;
	}

	public void setUPSBypassFrequency(int upsBypassFrequency) {
		this.upsBypassFrequency = upsBypassFrequency;
	}

	public int getUPSEstimatedMinutesRemaining(){
		return upsEstimatedMinutesRemaining;
	}

	public void setUPSEstimatedMinutesRemaining(int upsEstimatedMinutesRemaining) {
		this.upsEstimatedMinutesRemaining = upsEstimatedMinutesRemaining;
	}

	public UPSBatteryStatus getUPSBatteryStatus(){
		return upsBatteryStatus;
	}

	public void setUPSBatteryStatus(UPSBatteryStatus upsBatteryStatus) {
		this.upsBatteryStatus = upsBatteryStatus;
	}

	public UPSOutputSource getUPSOutputSource() {
		return upsOutputSource;
	}

	public void setUPSOutputSource(UPSOutputSource upsOutputSource) {
		this.upsOutputSource = upsOutputSource;
	}
 
}
