/*
 * Holds one cooling assessment for a room: a status and severity, readable description,
 * suggestion, action and benefit text, optional prominent data points, and chiller power
 * estimates. Each analysis constructor fills the text for its status and then runs a fixed
 * sequence. First calculateCurrentChillerPower estimates chiller power from the lowest temperature
 * and IT power. Then identifyTemperatureRaise works out how many degrees the set point could rise,
 * and identifyChillerPowerSaving turns those raises into savings. The saving step reads the
 * chiller power stored by the first step, so that order matters, and -1 in any numeric estimate
 * marks a value that was not produced.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

public class CoolingStatusInfo implements Serializable
{
	private static final long serialVersionUID = 8389253412136383418L;
	/**
	 * Each analysis constructor assigns one fixed value from this set, and the no-argument
	 * constructor assigns WELL_COOLED.
	 */
	public enum CoolingStatus{
		WELL_COOLED,
		HOT_OUTLIERS_DETECTED,
		HOTSPOTS_DETECTED,
		OVER_COOLED,
		LARGE_TEMPERATURE_SPAN
	};
	/**
	 * Hotspots get CRITICAL; over-cooling, large span and hot outliers get WARNING; a well-cooled
	 * room gets NORMAL.
	 */
	public enum CoolingStatusSeverity{
		CRITICAL,
		WARNING,
		NORMAL
	}
	protected CoolingStatus status;
	protected CoolingStatusSeverity severity;
	protected String statusDescription;
	protected String suggestion;
	protected String possibleActions;
	protected String benefits;
	/**
	 * Degrees the set point could rise before reaching HOT_OTELIER_THRESHOLD; -1 means no room to
	 * raise or nothing computed, and identifyChillerPowerSaving skips a raise of -1.
	 */
	private int conservativeTemperatureRaise = -1;
	/**
	 * Degrees the set point could rise before reaching HOTSPOTS_THRESHOLD, with the same -1
	 * meaning as the conservative raise.
	 */
	private int aggressiveTemperatureRaise = -1;
	/**
	 * Stored as the caller's array, not a copy; only the outlier, hotspot and all-text
	 * constructors set it.
	 */
	protected PtData[] prominentData;
	protected double aggressiveChillerPowerSavingPercentageEstimated = -1;
	protected double conservativeChillerPowerSavingPercentageEstimated = -1;
	protected double aggressiveChillerPowerSavingEstimated = -1;
	protected double conservativeChillerPowerSavingEstimated = -1;
	/**
	 * Filled only when the caller's upper limit is above HOTSPOTS_THRESHOLD, so it stays -1 for a
	 * limit of 27 or below.
	 */
	protected int htaTemperatureRaise = -1;
	protected double htaChillerPowerSavingPercentageEstimated = -1;
	protected double htaChillerPowerSavingEstimated = -1;
	/**
	 * Current chiller power, IT power divided by COP at the set point; calculateChillerPowerSaving
	 * subtracts the raised-set-point power from this value.
	 */
	protected double chillerPowerEstimated = -1;
	
	public static final int DEFAULT_TEMPERATURE_UPPER_LIMIT = 27;
	/**
	 * Target for the aggressive raise; a reading at or above it leaves no aggressive or
	 * conservative raise.
	 */
	public static final long HOTSPOTS_THRESHOLD = 27;
	/**
	 * Target for the conservative raise, and the bound quoted in the over-cooled description.
	 */
	public static final long HOT_OTELIER_THRESHOLD = 23;
	public static final long HOT_OTELIER_DELTA = 2;
	public static final int RAWSAMPLE_LOWEST_THRESHOLD = 10;
	public static final int RAWSAMPLE_LOW_THRESHOLD = 100;
	public static final double COMMON_TEMPERATURE_PERCENTILE = 0.98;
	public static final long LARGE_TEMPERATURE_SPAN_DELTA = 5;
	/**
	 * Sentinel temperature; when passed in, the raise and saving estimates stay -1.
	 */
	public static final long INVALID_TEMPERATURE = -100;
	/**
	 * Example with tempUpperLimit 27: highest 20 gives aggressive 27-20=7 and conservative
	 * 23-20=3; highest 25 gives aggressive 2 and conservative -1; highest 28 gives -1 for both.
	 */
	private void identifyTemperatureRaise(long highestTemperature,long tempUpperLimit){
		if(highestTemperature == INVALID_TEMPERATURE){
			aggressiveTemperatureRaise = -1;
			conservativeTemperatureRaise = -1;
			htaTemperatureRaise = -1;
			return;
		}
		if(highestTemperature >= HOTSPOTS_THRESHOLD){
			aggressiveTemperatureRaise = -1;
			conservativeTemperatureRaise = -1;
		}else if(highestTemperature >= HOT_OTELIER_THRESHOLD){
			aggressiveTemperatureRaise = (int)(HOTSPOTS_THRESHOLD - highestTemperature);
			conservativeTemperatureRaise = -1;
		}else{
			aggressiveTemperatureRaise = (int)(HOTSPOTS_THRESHOLD-highestTemperature);
			conservativeTemperatureRaise = (int)(HOT_OTELIER_THRESHOLD-highestTemperature);
		}
		// Example: limit 32 and highest 20 gives an HTA raise of 12; at a limit of 27 or less the
		// field is not assigned and keeps its earlier value.
		if(tempUpperLimit > HOTSPOTS_THRESHOLD ){
			htaTemperatureRaise = (int)(tempUpperLimit - highestTemperature);
		}
	} 	
	
	/**
	 * calculate coefficient of performance of current set point
	 * @param temperature
	 * @return
	 */
	private double calculateCOP(long temperature){
		// Quadratic in the temperature; for example 20 gives 0.0068*400+0.16+0.458=3.338, and 27
		// gives 4.9572+0.216+0.458=5.6312.
		return 0.0068 * temperature * temperature + 0.0080* temperature + 0.458;
	}
	
	/**
	 * calculate the chiller power with given set point and IT power
	 * @return
	 */
	private double calculateCurrentChillerPower(long setTemperature,long itEquipmentPower){
		if(setTemperature == INVALID_TEMPERATURE || itEquipmentPower == -1)
		{
			chillerPowerEstimated = -1;
			return chillerPowerEstimated;
		}
		double currentCOP = calculateCOP(setTemperature);
		// A zero COP returns -1 to avoid dividing by zero; in that case the field is left
		// unchanged.
		if(currentCOP == 0)
			return -1;
		chillerPowerEstimated = itEquipmentPower / currentCOP;
		return chillerPowerEstimated;
		
	}
	
	/**
	 * calculate the percentage of potential chiller power saving
	 * @param setTemperature
	 * @param raiseTemperature
	 * @return
	 */
	private double calculateChillerPowerSavingPercentage(long setTemperature,int raiseTemperature){
		 double currentCOP = calculateCOP(setTemperature);
		 double newCOP = calculateCOP(setTemperature + raiseTemperature);
		 if(newCOP == 0)
			 return -1;
		 return (1- currentCOP/ newCOP)* 100;
	 }
	
	/**
	 * calculate the potential chiller power saving value
	 * @param itEquipmentPower
	 * @param setTemperature
	 * @param raiseTemperature
	 * @return
	 */
	private double calculateChillerPowerSaving(long setTemperature, int raiseTemperature, long itEquipmentPower){
		double newCOP = calculateCOP(setTemperature + raiseTemperature);
		 if(newCOP == 0)
			 return -1;
		 double potentialChillerPower = itEquipmentPower / newCOP;
		 return chillerPowerEstimated - potentialChillerPower;
	 }
	
	 /**
	  * Returns early on a sentinel temperature or IT power of -1, leaving every saving estimate as
	  * it was. Otherwise it evaluates the conservative, aggressive and HTA raises independently
	  * and skips any raise that is -1.
	  */
	 private void identifyChillerPowerSaving(long setTemperature,long itEquipmentPower){
		 if(setTemperature == INVALID_TEMPERATURE)
			 return;
		 if(itEquipmentPower == -1)
			 return ;
		 if(conservativeTemperatureRaise != -1){
			 conservativeChillerPowerSavingPercentageEstimated =  calculateChillerPowerSavingPercentage(setTemperature,conservativeTemperatureRaise);
			 conservativeChillerPowerSavingEstimated = calculateChillerPowerSaving(setTemperature,conservativeTemperatureRaise,itEquipmentPower);
		 }
		 
		 if(aggressiveTemperatureRaise != -1){
			 aggressiveChillerPowerSavingPercentageEstimated = calculateChillerPowerSavingPercentage(setTemperature,aggressiveTemperatureRaise);
			 aggressiveChillerPowerSavingEstimated = calculateChillerPowerSaving(setTemperature,aggressiveTemperatureRaise,itEquipmentPower);
		 }
		 if(htaTemperatureRaise != -1){
			 htaChillerPowerSavingPercentageEstimated = calculateChillerPowerSavingPercentage(setTemperature,htaTemperatureRaise);
			 htaChillerPowerSavingEstimated = calculateChillerPowerSaving(setTemperature,htaTemperatureRaise,itEquipmentPower);
		 }
	 }
	

	// create a "well cooled" status
	public CoolingStatusInfo(){
		this.status =  CoolingStatus.WELL_COOLED;
		this.severity = CoolingStatusSeverity.NORMAL;
		this.statusDescription = "The room is well cooled.";
		this.suggestion = null;
		this.possibleActions = null;
		this.benefits = null;
		this.prominentData = null;
		conservativeTemperatureRaise = -1;
		aggressiveTemperatureRaise = -1;
		aggressiveChillerPowerSavingPercentageEstimated = -1;
		aggressiveChillerPowerSavingEstimated = -1;
		conservativeChillerPowerSavingPercentageEstimated = -1;
		conservativeChillerPowerSavingEstimated = -1;
		htaTemperatureRaise = -1;
		htaChillerPowerSavingPercentageEstimated = -1;
		htaChillerPowerSavingEstimated = -1;
		chillerPowerEstimated = -1;
	}
	/**
	 * isWellCooled picks between WELL_COOLED and OVER_COOLED text. Raises are measured from the
	 * highest inlet reading, while the lowest reading serves as the set point for power and
	 * savings.
	 */
	public CoolingStatusInfo(long highestTemperature, long lowestTemperature, long tempUpperLimit, boolean isWellCooled, long itEquipmentPower){
		
		if(isWellCooled){
			this.status =  CoolingStatus.WELL_COOLED;
			this.severity = CoolingStatusSeverity.NORMAL;
			this.statusDescription = "The room is well cooled.";
			this.suggestion = null;
			this.possibleActions = null;
			this.benefits = null;
			this.prominentData = null;
			
		}else {
			this.status = CoolingStatus.OVER_COOLED;
			this.severity = CoolingStatusSeverity.WARNING;
			this.statusDescription = "The room may be over-cooled: the highest " +
					"inlet temperature of " + highestTemperature +
					" degrees is lower than " + HOT_OTELIER_THRESHOLD + " degrees.";
			this.suggestion = "The recommended highest inlet temperature in DC is 27 degrees. Optimization of raising the CRAC supply air temperature can be performed.";
			this.possibleActions = null;
			this.benefits = "Raising the CRAC supply air temperature may result in chiller power conservation.";

			this.prominentData = null;
			
		}	
		// Must come before identifyChillerPowerSaving, which reads the chiller power stored here.
		calculateCurrentChillerPower(lowestTemperature,itEquipmentPower);
		identifyTemperatureRaise(highestTemperature,tempUpperLimit);
		identifyChillerPowerSaving(lowestTemperature,itEquipmentPower);
	}

	/**
	 * Example: lowest 18 is treated as a highest of 23, which falls in the middle band and gives
	 * aggressive 4 and conservative -1.
	 */
	public CoolingStatusInfo(long highestTemperature,long lowestTemperature, long tempUpperLimit,
			long itEquipmentPower){
		this.status = CoolingStatus.LARGE_TEMPERATURE_SPAN;
		this.severity = CoolingStatusSeverity.WARNING;
		this.statusDescription = "With the highest inlet temperature of " + highestTemperature +
				" degrees and the lowest inlet temperature of " + lowestTemperature +
				" degrees, the span is beyond " + LARGE_TEMPERATURE_SPAN_DELTA + " degrees.";
		this.suggestion = "Consider reducing the temperature span.";
		this.possibleActions = "The following options may reduce the temperature span: " +
				"1. Employ the mature DC practices of isolating hot air recirculation to cold air. " +
				"2. Increase the supply airflow.";
		this.benefits = "Reducing the temperature span reduces the probability of encountering possible hotspots in the future, and may conserve cooling energy, depending on the action needed to reduce the temperature span.";
		this.prominentData = null;
		
		calculateCurrentChillerPower(lowestTemperature,itEquipmentPower);
		// the raise is estimated from the lowest temperature plus the allowed span
		identifyTemperatureRaise(lowestTemperature+LARGE_TEMPERATURE_SPAN_DELTA,tempUpperLimit);
		identifyChillerPowerSaving(lowestTemperature,itEquipmentPower);
	}

	/**
	 * Goes through the setters and computes nothing, so every numeric estimate keeps its -1
	 * initializer.
	 */
	public CoolingStatusInfo(CoolingStatus status, CoolingStatusSeverity severity, String statusDescription, String suggestion, String possibleActions, String benefits,PtData[] prominentData){
		setStatus(status);
		setSeverity(severity);
		setStatusDescription(statusDescription);
		setSuggestion(suggestion);
		setPossibleActions(possibleActions);
		setBenefits(benefits);
		setProminentData(prominentData);
	}
	/**
	 * Raises are measured from commonTemperature instead of the highest reading, so the outliers
	 * above it do not cap the estimate.
	 */
	public CoolingStatusInfo(int hotOutliers, long commonTemperature, double percent, PtData[] prominentData,
			long lowestTemperature, long tempUpperLimit, long itEquipmentPower){
		this.status = CoolingStatus.HOT_OUTLIERS_DETECTED;
		this.severity = CoolingStatusSeverity.WARNING;
		// Rounds to one decimal place: 0.9834 becomes round(983.4)=983, then 98.3.
		this.statusDescription = Math.round(percent*1000)/10.0 + "% of the inlet "
				+ "temperature readings are no more than " + commonTemperature
				+ " degrees. " + hotOutliers + " hot outlier(s) detected.";
		this.suggestion = "Please examine and eliminate the outlier(s) whenever possible.";
		this.possibleActions = null;
		this.benefits = "Eliminating the outliers reduces the probability of encountering possible hotspots in the future, and "
				+ "may enable you to raise the CRAC supply air temperature for chiller power saving.";
		calculateCurrentChillerPower(lowestTemperature,itEquipmentPower);
		identifyTemperatureRaise(commonTemperature,tempUpperLimit);
		identifyChillerPowerSaving(lowestTemperature,itEquipmentPower);
		this.prominentData = prominentData;
	}
	
	/**
	 * Forces every raise and saving estimate to -1, so no set-point increase is suggested; only
	 * the current chiller power is computed.
	 */
	public CoolingStatusInfo(int hotspots, PtData[] prominentData, long lowestTemperature, long itEquipmentPower){
		this.status = CoolingStatus.HOTSPOTS_DETECTED;
		this.severity = CoolingStatusSeverity.CRITICAL;
		this.statusDescription = hotspots + " hotspot(s) detected";
		this.suggestion = "Please examine the hotspot(s) immediately.";
		this.possibleActions = "Please reduce the CRAC supply air temperature now. Next, investigate"
				+ " the root cause: look for cooling device failures, high supply air temperature, poor"
				+ " airflow management around the hotspot(s), or other cooling design flaws.";
		this.benefits = "Eliminating hotspots makes your servers last longer and work more reliably.";
		this.aggressiveTemperatureRaise = -1;
		this.conservativeTemperatureRaise = -1;
		this.prominentData = prominentData;
		
		this.aggressiveChillerPowerSavingPercentageEstimated = -1;
		this.aggressiveChillerPowerSavingEstimated = -1;
		this.conservativeChillerPowerSavingPercentageEstimated = -1;
		this.conservativeChillerPowerSavingEstimated = -1;
		this.htaTemperatureRaise = -1;
		this.htaChillerPowerSavingEstimated = -1;
		this.htaChillerPowerSavingPercentageEstimated = -1;
		calculateCurrentChillerPower(lowestTemperature,itEquipmentPower);
	}

	public CoolingStatus getStatus() {
		return status;
	}

	public void setStatus(CoolingStatus status) {
		this.status = status;
	}

	public CoolingStatusSeverity getSeverity() {
		return severity;
	}

	public void setSeverity(CoolingStatusSeverity severity) {
		this.severity = severity;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public String getPossibleActions() {
		return possibleActions;
	}

	public void setPossibleActions(String possibleActions) {
		this.possibleActions = possibleActions;
	}

	public String getBenefits() {
		return benefits;
	}

	public void setBenefits(String benefits) {
		this.benefits = benefits;
	}

	public PtData[] getProminentData() {
		return prominentData;
	}

	public void setProminentData(PtData[] prominentData) {
		this.prominentData = prominentData;
	}

	@Override
	public String toString() {
		// Prints every text field and every numeric estimate, with -1 shown for values that were
		// not produced.
		StringBuffer ret = new StringBuffer("Status:  " + status +
			"\nSeverity: " + severity +
			"\nDescription:" + statusDescription +
			"\nSuggestion:" + suggestion +
			"\nPossible Action:" + possibleActions +
			"\nBenefits:" + benefits +
			"\nConservativeTemperatureRaise:" + conservativeTemperatureRaise + 
			"\nConservativeChillerPowerSavingEstimated:" + conservativeChillerPowerSavingEstimated + 
			"\nConservativeChillerPowerSavingPercentageEstimated:" + conservativeChillerPowerSavingPercentageEstimated +
			"\nAggressiveTemperatureRaise:" + aggressiveTemperatureRaise + 
			"\nAggressiveChillerPowerSavingEstimated:" + aggressiveChillerPowerSavingEstimated + 
			"\nAggressiveChillerPowerSavingPercentageEstimated:" + aggressiveChillerPowerSavingPercentageEstimated +
			"\nHTATemperatureRaise:" + htaTemperatureRaise + 
			"\nHTAChillerPowerSavingPercentageEstimated:" + htaChillerPowerSavingPercentageEstimated +
			"\nHTAChillerPowerSavingEstimated:" + htaChillerPowerSavingEstimated + 
			"\nChillerPowerEstimated:" + chillerPowerEstimated + 
			"\n");
		// Each data point goes on its own line after a "Data:" header, only when prominent data is
		// present.
		if(prominentData != null){
			ret.append("Data: \n");
			for(PtData data : prominentData)
				ret.append(data.toString() + "\n");
		}
		return ret.toString();
	}

	/**
	 * For white space solution, estimated conservative Temperature Raise 
	 * @return
	 */
	public int getConservativeTemperatureRaise() {
		return conservativeTemperatureRaise;
	}
	/**
	 * For white space solution, estimated conservative Temperature Raise 
	 */
	public void setConservativeTemperatureRaise(int conservativeTemperatureRaise) {
		// Storing a raise here does not recompute the matching saving estimates.
		this.conservativeTemperatureRaise = conservativeTemperatureRaise;
	}

	/**
	 * For white space solution, estimated conservative Chiller Power Saving
	 * @return
	 */
	public double getConservativeChillerPowerSavingEstimated() {
		return conservativeChillerPowerSavingEstimated;
	}

	/**
	 * For white space solution, estimated conservative Chiller Power Saving
	 */
	public void setConservativeChillerPowerSavingEstimated(
			double conservativeChillerPowerSavingEstimated) {
		this.conservativeChillerPowerSavingEstimated = conservativeChillerPowerSavingEstimated;
	}

	/**
	 * For white space solution, estimated conservative Chiller Power Saving percentage
	 * @return
	 */
	public double getConservativeChillerPowerSavingPercentageEstimated() {
		return conservativeChillerPowerSavingPercentageEstimated;
	}

	/**
	 * For white space solution, estimated conservative Chiller Power Saving percentage
	 */
	public void setConservativeChillerPowerSavingPercentageEstimated(
			double conservativeChillerPowerSavingPercentageEstimated) {
		this.conservativeChillerPowerSavingPercentageEstimated = conservativeChillerPowerSavingPercentageEstimated;
	}

	/**
	 * For white space solution, estimated aggressive Temperature Raise 
	 * @return
	 */
	public int getAggressiveTemperatureRaise() {
		return aggressiveTemperatureRaise;
	}

	/**
	 * For white space solution, estimated aggressive Temperature Raise 
	 */
	public void setAggressiveTemperatureRaise(int aggressiveTemperatureRaise) {
		this.aggressiveTemperatureRaise = aggressiveTemperatureRaise;
	}

	/**
	 * For white space solution, estimated aggressive Chiller Power Saving
	 * @return
	 */
	public double getAggressiveChillerPowerSavingEstimated() {
		return aggressiveChillerPowerSavingEstimated;
	}

	/**
	 * For white space solution, estimated aggressive Chiller Power Saving
	 */
	public void setAggressiveChillerPowerSavingEstimated(
			double aggressiveChillerPowerSavingEstimated) {
		this.aggressiveChillerPowerSavingEstimated = aggressiveChillerPowerSavingEstimated;
	}

	/**
	 * For white space solution, estimated aggressive Chiller Power Saving percentage
	 * @return
	 */
	public double getAggressiveChillerPowerSavingPercentageEstimated() {
		return aggressiveChillerPowerSavingPercentageEstimated;
	}

	/**
	 * For white space solution, estimated aggressive Chiller Power Saving percentage
	 */
	public void setAggressiveChillerPowerSavingPercentageEstimated(
			double aggressiveChillerPowerSavingPercentageEstimated) {
		this.aggressiveChillerPowerSavingPercentageEstimated = aggressiveChillerPowerSavingPercentageEstimated;
	}

	/**
	 * For high temperature solution, estimated aggressive Temperature Raise 
	 * @return
	 */
	public int getHtaTemperatureRaise() {
		return htaTemperatureRaise;
	}

	/**
	 * For high temperature solution, estimated aggressive Temperature Raise 
	 */
	public void setHtaTemperatureRaise(int htaTemperatureRaise) {
		// Like the other setters, this stores the value only; the HTA saving figures are not
		// recomputed.
		this.htaTemperatureRaise = htaTemperatureRaise;
	}

	/**
	 * For high temperature solution, estimated aggressive Chiller Power Saving percentage
	 * @return
	 */
	public double getHtaChillerPowerSavingPercentageEstimated() {
		return htaChillerPowerSavingPercentageEstimated;
	}

	/**
	 * For high temperature solution, estimated aggressive Chiller Power Saving percentage
	 */
	public void setHtaChillerPowerSavingPercentageEstimated(
			double htaChillerPowerSavingPercentageEstimated) {
		this.htaChillerPowerSavingPercentageEstimated = htaChillerPowerSavingPercentageEstimated;
	}

	/**
	 * For high temperature solution, estimated aggressive Chiller Power Saving
	 * @return
	 */
	public double getHtaChillerPowerSavingEstimated() {
		return htaChillerPowerSavingEstimated;
	}

	/**
	 * For high temperature solution, estimated aggressive Chiller Power Saving
	 */
	public void setHtaChillerPowerSavingEstimated(
			double htaChillerPowerSavingEstimated) {
		this.htaChillerPowerSavingEstimated = htaChillerPowerSavingEstimated;
	}

	/**
	 * Estimated Chiller Power based on current temperature and IT energy
	 * @return
	 */
	public double getChillerPowerEstimated() {
		return chillerPowerEstimated;
	}

	/**
	 * Estimated Chiller Power based on current temperature and IT energy
	 */
	public void setChillerPowerEstimated(double chillerPowerEstimated) {
		// Changing this later does not update saving estimates already computed from the earlier
		// value.
		this.chillerPowerEstimated = chillerPowerEstimated;
	}
	
}
