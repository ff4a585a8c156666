/*
 * Holds one set of energy, bill, power, derated-power and inlet-temperature-span figures as plain
 * int fields, each read and written through its own getter and setter with no checks. Nothing is
 * computed here: values are only what a caller stores, and any field never set reads as 0.
 * toString renders the stored values as text, one per line.
 */
package com.velvera.jdcm.data;

/**
 * Mutable and unsynchronized, so an instance filled on one thread and read on another needs
 * outside coordination.
 */
public class DcmMetricData {
    /**
     * Energy figures and their bill counterparts come in pairs per scope (managed nodes, IT
     * equipment, calculated cooling), and setting one of a pair does not touch the other.
     */
    private int mngedNodesEnergy;
    private int mngedNodesEnergyBill;
    private int itEqpmntEnergy;
    private int itEqpmntEnergyBill;
    private int calcCoolingEnergy;
    private int calcCoolingEnergyBill;
    /**
     * Power figures for the same three scopes are stored apart from the energy fields, so no
     * energy value is derived from them here.
     */
    private int mngedNodesPower;
    private int itEqpmntPower;
    private int calcCoolingPower;
    private int avgPowerPerDimension;
    private int deratedPower;
    private int inletTempSpan;
    
    public int getAvgPowerPerDimension() {
        return avgPowerPerDimension;
    }
    public int getCalcCoolingEnergy() {
        return calcCoolingEnergy;
    }
    public int getCalcCoolingEnergyBill() {
        return calcCoolingEnergyBill;
    }
    public int getCalcCoolingPower() {
        return calcCoolingPower;
    }
    public int getDeratedPower() {
        return deratedPower;
    }
    public int getInletTempSpan() {
        return inletTempSpan;
    }
    public int getItEqpmntEnergy() {
        return itEqpmntEnergy;
    }
    public int getItEqpmntEnergyBill() {
        return itEqpmntEnergyBill;
    }
    public int getItEqpmntPower() {
        return itEqpmntPower;
    }
    public int getMngedNodesEnergy() {
        return mngedNodesEnergy;
    }
    public int getMngedNodesEnergyBill() {
        return mngedNodesEnergyBill;
    }
    public int getMngedNodesPower() {
        return mngedNodesPower;
    }
    /**
     * Setters accept any int, including negatives and zero, and overwrite the earlier value.
     */
    public void setAvgPowerPerDimension(int avgPowerPerDimension) {
        this.avgPowerPerDimension = avgPowerPerDimension;
    }
    public void setCalcCoolingEnergy(int calcCoolingEnergy) {
        this.calcCoolingEnergy = calcCoolingEnergy;
    }
    public void setCalcCoolingEnergyBill(int calcCoolingEnergyBill) {
        this.calcCoolingEnergyBill = calcCoolingEnergyBill;
    }
    public void setCalcCoolingPower(int calcCoolingPower) {
        this.calcCoolingPower = calcCoolingPower;
    }
    public void setDeratedPower(int deratedPower) {
        this.deratedPower = deratedPower;
    }
    public void setInletTempSpan(int inletTempSpan) {
        this.inletTempSpan = inletTempSpan;
    }
    public void setItEqpmntEnergy(int itEqpmntEnergy) {
        this.itEqpmntEnergy = itEqpmntEnergy;
    }
    public void setItEqpmntEnergyBill(int itEqpmntEnergyBill) {
        this.itEqpmntEnergyBill = itEqpmntEnergyBill;
    }
    public void setItEqpmntPower(int itEqpmntPower) {
        this.itEqpmntPower = itEqpmntPower;
    }
    public void setMngedNodesEnergy(int mngedNodesEnergy) {
        this.mngedNodesEnergy = mngedNodesEnergy;
    }
    public void setMngedNodesEnergyBill(int mngedNodesEnergyBill) {
        this.mngedNodesEnergyBill = mngedNodesEnergyBill;
    }
    public void setMngedNodesPower(int mngedNodesPower) {
        this.mngedNodesPower = mngedNodesPower;
    }
    
    @Override
    public String toString() {
        // Builds the text by repeated concatenation, one 'name = value' line per metric, each
        // ending in a newline. The energy and bill pairs come first, then the power values; for
        // example, with mngedNodesEnergy set to 120 the first line is 'mngedNodesEnergy = 120'.
        String retStr = "";
        retStr += "mngedNodesEnergy = " +getMngedNodesEnergy()+"\n";
        retStr += "mngedNodesEnergyBill = " + getMngedNodesEnergyBill()+"\n";
        retStr += "itEqpmntEnergy = " +getItEqpmntEnergy()+"\n";
        retStr += "itEqpmntEnergyBill = " +getItEqpmntEnergyBill()+"\n";
        retStr += "calcCoolingEnergy = " +getCalcCoolingEnergy()+"\n";
        retStr += "calcCoolingEnergyBill = " +getCalcCoolingEnergyBill()+"\n";
        retStr += "mngedNodesPower = " +getMngedNodesPower()+"\n";
        retStr += "itEqpmntPower = " +getItEqpmntPower()+"\n";
        retStr += "calcCoolingPower = " +getCalcCoolingPower()+"\n";
        retStr += "avgPowerPerDimension = " +getAvgPowerPerDimension()+"\n";
        retStr += "deratedPower = " +getDeratedPower()+"\n";
        return retStr;
    }
}
