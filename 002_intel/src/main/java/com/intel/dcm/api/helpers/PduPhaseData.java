package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Readings for one PDU phase: load and voltage as integers, each paired with its own unit divisor;
 * nothing here applies the divisors.
 */
public class PduPhaseData implements Serializable {

    private static final long serialVersionUID = 5438619875310427161L;

    protected int load;
    protected int voltage;
    protected int phaseLoadUnitDivisor;
    protected int phaseVoltageUnitDivisor;

    /**
     * Every field starts at -1, including both divisors, so an unset record can be told apart from
     * a zero reading.
     */
    public PduPhaseData() {
        this.load = -1;
        this.voltage = -1;
        this.phaseLoadUnitDivisor = -1;
        this.phaseVoltageUnitDivisor = -1;
    }

    /**
     * Arguments are stored as given; a divisor of 0 or a negative one is not rejected.
     */
    public PduPhaseData(int load, int voltage, 
		    			int loadUnitDivisor, int voltageUnitDivisor) {
    		
        this.load = load;
        this.voltage = voltage;
        this.phaseLoadUnitDivisor = loadUnitDivisor;
        this.phaseVoltageUnitDivisor = voltageUnitDivisor;
    }

    public int getLoad() {
        return load;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }
    
    public int getPhaseLoadUnitDivisor() {
		return phaseLoadUnitDivisor;
	}

	public void setPhaseLoadUnitDivisor(int phaseLoadUnitDivisor) {
		this.phaseLoadUnitDivisor = phaseLoadUnitDivisor;
	}

	public int getPhaseVoltageUnitDivisor() {
		return phaseVoltageUnitDivisor;
	}

	public void setPhaseVoltageUnitDivisor(int phaseVoltageUnitDivisor) {
		this.phaseVoltageUnitDivisor = phaseVoltageUnitDivisor;
	}
}
