/*
 * Holds measured and estimated power data keyed by entity ID, each with its own finished flag, for
 * one power distribution round. Each Hashtable call is synchronized by itself, but a sequence of
 * calls is not atomic. The getters return the live tables, so callers see and can change the
 * stored data.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.global.MeasurementData;

import java.util.Collection;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicBoolean;

public class PowerDistributionCtx {
    private Hashtable<Integer, MeasurementData> powerMeasurementData = new Hashtable<>();
    private Hashtable<Integer, MeasurementData> estimatedPowerMeasurementData  = new Hashtable<>();

    public AtomicBoolean powerCycleFinished = new AtomicBoolean(false);

    public AtomicBoolean estimatedPowerCycleFinished = new AtomicBoolean(false);

    public Hashtable<Integer, MeasurementData> getPowerMeasurementData() {
        return powerMeasurementData;
    }

    /**
     * A null collection is ignored; a later entry with the same entity ID overwrites the earlier
     * one.
     */
    public void storePowerMeasurementData(Collection<MeasurementData> measurementsData) {
        if (measurementsData == null) {
            return;
        }
        for (MeasurementData data : measurementsData) {
            powerMeasurementData.put(data.getEntityId(), data);
        }
    }

    public Hashtable<Integer, MeasurementData> getEstimatedPowerMeasurementData() {
        return estimatedPowerMeasurementData;
    }

    /**
     * Follows the same rules as storePowerMeasurementData, but for the estimated table.
     */
    public void storeEstimatedPowerMeasurementData(Collection<MeasurementData> measurementsData) {
        if (measurementsData == null) {
            return;
        }
        for (MeasurementData data : measurementsData) {
            estimatedPowerMeasurementData.put(data.getEntityId(), data);
        }
    }

    /**
     * Resets both flags and both tables so the object can be reused for the next round.
     */
    public void clear() {
        powerCycleFinished.set(false);
        estimatedPowerCycleFinished.set(false);
        powerMeasurementData.clear();
        estimatedPowerMeasurementData.clear();
    }
}
