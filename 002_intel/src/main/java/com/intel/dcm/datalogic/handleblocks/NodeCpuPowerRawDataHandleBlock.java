/*
 * Accumulates per-node CPU power minimum, maximum and weighted average over sample cycles and
 * writes them to the database at each flush boundary. storeRawData queues snapshots; handleRawData
 * merges one snapshot into entityDataTable through updateAllEntityData, then checks the cycle
 * time. When the time in whole seconds is a multiple of the global flush frequency,
 * putDataToNextBlock builds flushNodeDataList from the table and flushes it, and resetEntityData
 * follows. getLastFlushDataForEntity answers queries from lastFlushDataForEntity according to the
 * value type requested.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;

import java.util.Hashtable;

/**
 * The Data Handle Block for Node CPU Power Data. This block gets periodically RawData CPU Power (average, minimal,
 * maximum) and stores these raw data into DB at each DB flush frequency boundary.
 * 
 */
public class NodeCpuPowerRawDataHandleBlock extends RawDataHandleBlock {

    /**
     * Instantiates a new node cpu power raw data handle block.
     * 
     * @param name the name
     * @param mtype the mtype
     * @param measurementsDB the measurements db
     * @param dcControl the dc control
     * @param dbKeeper the DB keeper
     */
    public NodeCpuPowerRawDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB,
        AllDcControlInterface dcControl, DataKeeper dbKeeper) {
        super(name, mtype, measurementsDB, dcControl);
        // The four-argument super constructor does not take the keeper, so it is assigned here.
        this.dataKeeper = dbKeeper;
    }

    @Override
    public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) {
        rawDataQueue.add(rawDataCopy);
    }

    @Override
    public void handleRawData(SharedData rawData) {
        this.rawData = rawData.getRawData();
        // Drops the milliseconds in place on the snapshot's Date; for example 12:00:05.730 becomes
        // 12:00:05.000, so the boundary test below sees whole seconds.
        this.currentSampleCycleDate = rawData.getTime();
        this.resetConfigData();
        if (!this.rawData.isEmpty()) {
            this.updateAllEntityData();
        }
        boolean isDBFreqBoundary = false;
        int oldGlobalFlushDBFrequency = 0;

        // With no cycle date there is no boundary check and no flush this cycle.
        if (currentSampleCycleDate != null) {
            // Set milliseconds in the sample cycle date equal to zero.
            currentSampleCycleDate.setTime((currentSampleCycleDate
                        .getTime() / 1000) * 1000);
            oldGlobalFlushDBFrequency =
                getGlobalFlushDBFrequency(this.measurementType);
            // For example, with a frequency of 60, time 3,600 s gives remainder 0 and flushes,
            // while 3,630 s gives 30 and does not; a frequency of 0 makes the modulo throw
            // ArithmeticException.
            isDBFreqBoundary =
                (currentSampleCycleDate.getTime() / 1000 %
                        oldGlobalFlushDBFrequency == 0 ? true : false);
        }
        if (isDBFreqBoundary) {
            DataLogic.logger.trace(getClass().getName()
                + ".handleRawData(): mergeAllEntityDataToDatabase: oldDBFreq="
                + oldGlobalFlushDBFrequency + ";curSampleCycleDate="
                + currentSampleCycleDate + ";preSampleCycleDate="
                + previousSampleCycleDate);
            putDataToNextBlock();

            // Clears the accumulated state only after the flush, so the next interval starts
            // empty.
            resetEntityData();
        }
        // previousSampleCycleDate is only used in the trace message above.
        previousSampleCycleDate = currentSampleCycleDate;
        // The snapshot is released so it is not held between cycles.
        this.rawData = null;
    }

    @Override
    protected int calculateMinValue(int currValue, int newValue) {
        int ret = 0;
        if (currValue == -1) {
            ret = newValue;
        } else {
            ret = (currValue <= newValue ? currValue : newValue);
        }
        return ret;
    }

    /**
     * Update all entity data.
     */
    private void updateAllEntityData() {

        // The first snapshot for an entity is stored itself as the accumulator; later snapshots
        // are merged into it.
        for (EntityMeasurementData curdata : this.rawData.values()) {
            if (this.entityDataTable.containsKey(curdata.entityId)) {
                EntityMeasurementData cycledata =
                    this.entityDataTable.get(curdata.entityId);

                cycledata.setMinValueNodes(this.calculateMinValue(
                    cycledata.getMinValueNodes(), curdata.getMinValueNodes()));
                cycledata.setMaxValueNodes(this.calculateMaxValue(
                    cycledata.getMaxValueNodes(), curdata.getMaxValueNodes()));
                // A negative new average is not averaged in; it is only taken when nothing has
                // been counted yet.
                if (curdata.getAvgValueNodes() >= 0) {
                    // The weighted mean is rebuilt from average times frequency; for example, with
                    // nodesCount already positive, a stored average of 100 over frequency 2 gives
                    // 200, a new 130 at frequency 1 adds 130, the frequency becomes 3, and 330 / 3
                    // = 110.
                    long sumofAverage =
                        (long) cycledata.getAvgValueNodes()
                                * cycledata.getSampleFrequency();
                    // A negative stored product restarts the sum from the new sample alone and
                    // resets the count, so the frequency then becomes the new sample's frequency.
                    if (!(sumofAverage < 0L)) {
                        sumofAverage +=
                            curdata.getAvgValueNodes()
                                    * curdata.getSampleFrequency();
                    } else {
                        if (cycledata.getNodesCount() > 0) {
                            cycledata.setNodesCount(0);
                        }
                        sumofAverage =
                            curdata.getAvgValueNodes()
                                    * curdata.getSampleFrequency();
                    }
                    int countofSamping = cycledata.getNodesCount();
                    if (countofSamping == 0) {
                        cycledata.setSampleFrequency(curdata
                            .getSampleFrequency());
                    } else {
                        cycledata.setSampleFrequency(cycledata
                            .getSampleFrequency()
                                + curdata.getSampleFrequency());
                    }
                    cycledata.setNodesCount(countofSamping + 1);
                    // Integer division truncates; for example 331 / 3 gives 110.
                    cycledata.setAvgValueNodes((int) (sumofAverage / cycledata
                        .getSampleFrequency()));
                } else if (cycledata.getNodesCount() == 0) {
                    cycledata.setAvgValueNodes(curdata.getAvgValueNodes());
                    cycledata.setNodesCount(1);
                }

                // Every merged entry carries the latest sample time.
                cycledata.setDate(currentSampleCycleDate);
            } else {
                curdata.setSumofAverageForDBFrequency(1);
                this.entityDataTable.put(curdata.entityId, curdata);
            }
        }
    }

    @Override
    protected void putDataToNextBlock() {
        this.mergeAllEntityData();
        this.flushDataToDatabase(flushNodeDataList, true);
    }

    /**
     * Merge all entity data.
     */
    private void mergeAllEntityData() {

        // Cleared so the list holds only this flush's entries.
        this.flushNodeDataList.clear();
        this.mergeAllEntityData(this.entityDataTable);
    }

    /**
     * Merge all entity data.
     * 
     * @param entityDataTable the entity data table
     */
    private void mergeAllEntityData(Hashtable<Integer, EntityMeasurementData> entityDataTable) {
        for (EntityMeasurementData entityData : entityDataTable.values()) {
            this.mergeEntityData(entityData);
        }
    }

    /**
     * Merge entity data.
     * 
     * @param entityData the entity data
     */
    private void mergeEntityData(EntityMeasurementData entityData) {

        // Entries that never got a date are left out of the flush.
        if (entityData.getDate() == null) {
            return;
        }
        entityData.setDate(this.currentSampleCycleDate);
        // Overwrites the weighted average with sumofAverageForDBFrequency divided by currentCycle;
        // for example 900 / 3 gives 300. With a cycle of 0 the existing average is kept.
        if (entityData.getCurrentCycle() > 0) {
            entityData.setAvgValueNodes((int) (entityData
                .getSumofAverageForDBFrequency() / entityData.getCurrentCycle()));
        }
        // Only node measurement data goes into the flushed list.
        if (entityData instanceof EntityNodeMeasurementData) {
            this.flushNodeDataList.add(entityData);
        }
    }

    @Override
    protected RawPtData getLastFlushDataForEntity(int entityId,
            MeasurementType measurementType, DatalogicConstants.ValueType valueType)
            throws DcmIllegalQueryException {

        // Reads the last completed flush, not the interval in progress; an entity with no flushed
        // data yields null.
        EntityMeasurementData data =
            this.lastFlushDataForEntity.get(entityId);
        if (data == null) {
            return null;
        }

        RawPtData ret = new RawPtData();
        ret.setPeriod(data.getFlushDBFrequency());
        ret.setTime(data.getDate());
        // Only the three absolute value types are supported; any other type throws
        // DcmIllegalQueryException.
        switch(valueType) {
        case ABSOLUTE_AVERAGE:
            ret.setValue(data.getAvgValueNodes());
            break;
        case ABSOLUTE_MINIMUM:
            ret.setValue(data.getMinValueNodes());
            break;
        case ABSOLUTE_MAXIMUM:
            ret.setValue(data.getMaxValueNodes());
            break;
        default:
            throw new DcmIllegalQueryException("unsupported value type " + valueType.toString() +
            " in NodeCpuPowerRawDataHandleBlock:getLastFlushDataForEntity()",
            DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
        }

        return ret;
    }
}
