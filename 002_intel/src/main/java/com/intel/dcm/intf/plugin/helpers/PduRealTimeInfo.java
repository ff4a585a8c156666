package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.api.helpers.RealTimePduData;

import java.util.Date;

/** Data structure holds real time measurements values for PDU.*/
public class PduRealTimeInfo extends RealTimeInfoBase {

	/** current power consumption for all PDU's outlets.*/
	public int power = -1;
	/** unit divisor for power (i.e. true value of power is value of power multiply by unit divisor. */
	protected int powerUnitDivisor = 1;
	/** data structure to store load information for each phase of PDU. */
	protected PduPhaseInfo[] phaseData = new PduPhaseInfo[0];
	/** specified the outlet number of the PDU. */
	protected int outletNumber = -1;
	/** data structure to store load information for each outlet of PDU. */
	protected PduOutletInfo[] outletData = new PduOutletInfo[0];
	
	/**
	 * Keeps the empty phase and outlet arrays and -1 power. Temperature, humidity, status and time
	 * are not set here.
	 */
	public PduRealTimeInfo(){}

	/**
	 * The arrays are stored as passed, not copied. Temperature and humidity are not set by this
	 * constructor.
	 */
	public PduRealTimeInfo(int power, int powerUnitDivisor,
			PduPhaseInfo[] phaseData, int outletNumber,
			PduOutletInfo[] outletData, Date time) {
		this.power = power;
		this.powerUnitDivisor = powerUnitDivisor;
		this.phaseData = phaseData;
		this.outletNumber = outletNumber;
		this.outletData = outletData;
		this.time = time;
	}

	public PduRealTimeInfo(int power, int powerUnitDivisor,
			PduPhaseInfo[] phaseData, int outletNumber,
			PduOutletInfo[] outletData, CommonSensorInfo[] temperature,
			CommonSensorInfo[] humidity, Date time) {
		this.power = power;
		this.powerUnitDivisor = powerUnitDivisor;
		this.phaseData = phaseData;
		this.outletNumber = outletNumber;
		this.outletData = outletData;
		this.temperature = temperature;
		this.humidity = humidity;
		this.time = time;
	}
	
	/**
	 * Each array goes through its static converter. For phases, a null array becomes empty and
	 * null entries become defaults. The field status is passed on but no constructor here sets it.
	 */
	public RealTimePduData toRealTimePduData() {
		return new RealTimePduData(power, powerUnitDivisor,
				PduPhaseInfo.toPduPhaseDatas(phaseData), outletNumber, PduOutletInfo.toPduOutletDatas(outletData),
				CommonSensorInfo.toCommonSensorDatas(temperature), CommonSensorInfo.toCommonSensorDatas(humidity),
				CommonStatusSensorInfo.toCommonStatusSensorDatas(status), time);
	}
	
	/** get the current power consumption for all PDU's outlets.
	 * @return the current power consumption for all PDU's outlets.
	 */
	public int getPower() {
		return power;
	}
	/** set current power consumption for all PDU's outlets.
	 * @param power specifies the current power consumption for all PDU's outlets.
	 */
	public void setPower(int power) {
		this.power = power;
	}

	/** get the value of power unit divisor.
	 * @return the value of power unit divisor.
	 */
	public int getPowerUnitDivisor() {
		return powerUnitDivisor;
	}
	/** set the value of power unit divisor.
	 * @param powerUnitDivisor specifies the value for power unit divisor.
	 */
	public void setPowerUnitDivisor(int powerUnitDivisor) {
		this.powerUnitDivisor = powerUnitDivisor;
	}
	
	/** get the data structure of load information for each phase of PDU.
	 * @return the data structure of load information for each phase of PDU.
	 */
	public PduPhaseInfo[] getPhaseData() {
		return phaseData;
	}
	
	/** set the data structure of load information for each phase of PDU.
	 * @param phaseData specifies the data structure of load information for each phase of PDU.
	 */
	public void setPhaseData(PduPhaseInfo[] phaseData) {
		// A null array is accepted. toRealTimePduData turns it into an empty phase list.
		this.phaseData = phaseData;
	}

	/** get the outlet number.
	 * @return the outlet number.
	 */
	public int getOutletNumber() {
		return outletNumber;
	}
	
	/** set the outlet number.
	 * @param outletNumber specifies the outlet number.
	 */
	public void setOutletNumber(int outletNumber) {
		this.outletNumber = outletNumber;
	}

	/** get the data structure of load information for each outlet of PDU.
	 * @return the data structure of load information for each outlet of PDU.
	 */
	public PduOutletInfo[] getOutletData() {
		return outletData;
	}
	/** set the data structure of load information for each outlet of PDU.
	 * @param outletData specifies the data structure of load information for each outlet of PDU.
	 */
	public void setOutletData(PduOutletInfo[] outletData) {
		this.outletData = outletData;
	}		
}
