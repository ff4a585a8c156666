package com.intel.dcm.datalogic.bean;

import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;

/**
 * Bean class for representing values of emission and energy
 */
public class EnergyAndEmission {

    /**
     * Shared all -1 marker for "no data". add() changes the fields in place, so accumulating into
     * this instance would alter it for every user.
     */
    public final static EnergyAndEmission NO_DATA = new EnergyAndEmission(-1, -1, -1, -1, -1, -1, -1, -1);

    private long totalEnergyWattSecond;
    private long energyWattSecond;
    private double emissionKg;
    private double renewableEnergyWattSecond;

    private double idleEmissionKg;
    private long idleEnergyWattSecond;
    private double nonIdleEmissionKg;
    private long nonIdleEnergyWattSecond;

    /**
     * Starts in the no-data state, so the first add() takes the increment as it is instead of
     * summing onto -1.
     */
    public EnergyAndEmission() {
        this(-1, -1, -1, -1, -1, -1, -1, -1);
    }

    /**
     * Full constructor for energy and emission bean
     */
    public EnergyAndEmission(long totalEnergyWattSecond, long energyWattSecond, double emissionKg,
                             double renewableEnergyWattSecond,
                             long idleEnergyWattSecond, double idleEmissionKg, long nonIdleEnergyWattSecond, double nonIdleEmissionKg) {
        this.totalEnergyWattSecond = totalEnergyWattSecond;
        this.energyWattSecond = energyWattSecond;
        this.emissionKg = emissionKg;
        this.renewableEnergyWattSecond = renewableEnergyWattSecond;

        this.idleEnergyWattSecond = idleEnergyWattSecond;
        this.idleEmissionKg = idleEmissionKg;
        this.nonIdleEnergyWattSecond = nonIdleEnergyWattSecond;
        this.nonIdleEmissionKg = nonIdleEmissionKg;
    }

    /**
     * Adding to the values of energy and emission
     * If the increment value is negative, this indicates no data. In this case, the add value will not take place.
     * If a value is no data, it will be substituted with the increment.
     */
    public void add(EnergyAndEmission inc) {

        totalEnergyWattSecond = addPositive(totalEnergyWattSecond, inc.totalEnergyWattSecond);
        energyWattSecond = addPositive(energyWattSecond, inc.energyWattSecond);
        emissionKg = addPositive(emissionKg, inc.emissionKg);
        renewableEnergyWattSecond = addPositive(renewableEnergyWattSecond, inc.renewableEnergyWattSecond);

        idleEmissionKg = addPositive(idleEmissionKg, inc.idleEmissionKg);
        idleEnergyWattSecond = addPositive(idleEnergyWattSecond, inc.idleEnergyWattSecond);
        nonIdleEmissionKg = addPositive(nonIdleEmissionKg, inc.nonIdleEmissionKg);
        nonIdleEnergyWattSecond = addPositive(nonIdleEnergyWattSecond, inc.nonIdleEnergyWattSecond);
    }

    /**
     * Adding to the values of energy and emission
     * If the increment value is negative, this indicates no data. In this case, the add value will not take place.
     * If a value is no data, it will be substituted with the increment.
     */
    public void add(EntityMeasurementData inc) {

        totalEnergyWattSecond = addPositive(totalEnergyWattSecond, inc.totalEnergyWattSecond);
        energyWattSecond = addPositive(energyWattSecond, inc.energyWattSecond);
        emissionKg = addPositive(emissionKg, inc.emissionKg);
        renewableEnergyWattSecond = addPositive(renewableEnergyWattSecond, inc.renewableEnergyWattSecond);

        idleEmissionKg = addPositive(idleEmissionKg, inc.idleEmissionKg);
        idleEnergyWattSecond = addPositive(idleEnergyWattSecond, inc.idleEnergyWattSecond);
        nonIdleEmissionKg = addPositive(nonIdleEmissionKg, inc.nonIdleEmissionKg);
        nonIdleEnergyWattSecond = addPositive(nonIdleEnergyWattSecond, inc.nonIdleEnergyWattSecond);
    }

    /**
     * Assign the stored values to the EntityMeasurementData
     */
    public void assignToEntityMeasurement(EntityMeasurementData entityData) {

        entityData.emissionKg = this.emissionKg;
        entityData.totalEnergyWattSecond = this.totalEnergyWattSecond;
        entityData.energyWattSecond = this.energyWattSecond;
        entityData.renewableEnergyWattSecond = this.renewableEnergyWattSecond;

        entityData.idleEmissionKg = this.idleEmissionKg;
        entityData.idleEnergyWattSecond = this.idleEnergyWattSecond;
        entityData.nonIdleEmissionKg = this.nonIdleEmissionKg;
        entityData.nonIdleEnergyWattSecond = this.nonIdleEnergyWattSecond;
    }

    /**
     * Assign workload values to EntityMeasurementData. This function assigns
     * only the workload information to the EntityMeasurementData
     */
    public void assignWorkloadDataToEntityMeasurement(EntityMeasurementData entityData) {

        entityData.idleEmissionKg = this.idleEmissionKg;
        entityData.idleEnergyWattSecond = this.idleEnergyWattSecond;
        entityData.nonIdleEmissionKg = this.nonIdleEmissionKg;
        entityData.nonIdleEnergyWattSecond = this.nonIdleEnergyWattSecond;
    }

    /**
     * Indicator if the data has workload data
     */
    public boolean hasWorkloadData() {
        return (this.idleEnergyWattSecond > 0 || this.nonIdleEnergyWattSecond > 0 || this.idleEmissionKg > 0 || this.nonIdleEmissionKg > 0);
    }

    /**
     * A negative increment is skipped and a negative old value is replaced. For example, -1 plus 5
     * gives 5, then 5 plus 3 gives 8, and 8 plus -1 stays 8. Zero counts as data, so -1 plus 0
     * gives 0.
     */
    private static double addPositive(double oldValue, double inc) {
        if (inc >= 0) {
            return (oldValue < 0) ? inc : oldValue + inc;
        } else {
            return oldValue;
        }
    }

    /**
     * Same rule for long fields. For example, -1 plus 0 gives 0, and 10 plus -1 stays 10.
     */
    private static long addPositive(long oldValue, long inc) {
        if (inc >= 0) {
            return (oldValue < 0) ? inc : oldValue + inc;
        } else {
            return oldValue;
        }
    }
}
