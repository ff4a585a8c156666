package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.api.helpers.PduPhaseData;

/** data structure holds the load information for each phase of PDU.*/
public class PduPhaseInfo {
	/** load value of phase. */
	public int load = -1;
	/** voltage of phase.*/
	public int voltage = -1;
	/** load unit divisor, i.e., the true value of load is the value of load multiply by value of load unit divisor.*/
	public int loadUnitDivisor = 1;
	/** voltage unit divisor, i.e., the true value of voltage is the value of voltage multiply by value of voltage unit divisor.*/
	public int voltageUnitDivisor = 1;
	
	/**
	 * load and voltage stay -1 and both divisors 1 until set.
	 */
	public PduPhaseInfo() {}
	
	/**
	 * The arguments go load first, then voltage, then the load divisor and the voltage divisor.
	 * toPduPhaseData passes them on in this same order.
	 */
	public PduPhaseInfo(int load, int voltage, int loadUnitDivisor, int voltageUnitDivisor) {
		this.load = load;
		this.loadUnitDivisor = loadUnitDivisor;
		this.voltage = voltage;
		this.voltageUnitDivisor = voltageUnitDivisor;
	}
	
	/**
	 * A null array gives an empty result. A null element becomes a default PduPhaseData, so the
	 * output always matches the input length and holds no nulls. For example, [info, null] gives
	 * two entries.
	 */
	public static PduPhaseData[] toPduPhaseDatas(PduPhaseInfo[] phaseInfos) {
		int infoLen = phaseInfos == null ? 0 : phaseInfos.length;
		PduPhaseData[] phaseDatas = new PduPhaseData[infoLen];
		for (int i = 0; i < infoLen; i++) {
			PduPhaseInfo pInfo = phaseInfos[i];
			phaseDatas[i] = (pInfo == null) ? new PduPhaseData() : pInfo.toPduPhaseData();
		}
		return phaseDatas;
	}
	
	/**
	 * Copies the four values by value, so later setters on this object do not change the result.
	 */
	private PduPhaseData toPduPhaseData() {
		return new PduPhaseData(load, voltage, loadUnitDivisor, voltageUnitDivisor);
	}

	/** get the load of phase.
	 * @return the load value for this phase.
	 */
	public int getLoad() {
		return load;
	}
	/** set the load of phase.
	 * @param load specifies the true load value for this phase.
	 */
	public void setLoad(int load) {
		this.load = load;
	}

	/** get the voltage of phase.
	 * @return the voltage for this phase.
	 */
	public int getVoltage() {
		return voltage;
	}
	/** set the voltage of phase.
	 * @param voltage specifies the true voltage for this phase.
	 */
	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}

	/** get the value for load unit divisor.
	 * @return value for load unit divisor.
	 */
	public int getLoadUnitDivisor() {
		return loadUnitDivisor;
	}
	/** set the value for load unit divisor.
	 * @param loadUnitDivisor specifies the value for load unit divisor.
	 */
	public void setLoadUnitDivisor(int loadUnitDivisor) {
		this.loadUnitDivisor = loadUnitDivisor;
	}

	/** get the value for voltage unit divisor.
	 * @return value for voltage unit divisor.
	 */
	public int getVoltageUnitDivisor() {
		return voltageUnitDivisor;
	}
	/** set the value for voltage unit divisor.
	 * @param voltageUnitDivisor specifies the value for voltage unit divisor.
	 */
	public void setVoltageUnitDivisor(int voltageUnitDivisor) {
		this.voltageUnitDivisor = voltageUnitDivisor;
	}
}
