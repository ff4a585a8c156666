/*
 * Accumulates per-node disk I/O samples over a database flush period and writes them out, using a
 * remembered per-node value for nodes that report nothing in a cycle. Each handleRawData call
 * handles one sample cycle. It refreshes the estimated-value table from the cycle's samples,
 * merges stored values into the raw map for silent entities, and folds each capable node's sample
 * into its entry in entityDataTable. When the cycle time lands on the global flush-frequency
 * boundary, the entries are averaged, stored and reset. The estimated table is persisted
 * separately on UTC half-hour marks, hourly compression is triggered on local hour boundaries, and
 * deleteEntityData removes an entity under memoryLock.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeLongMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * NodeDiskIORawDataHandleBlock class.
 * 
 * It inherits from NodeRawDataHandleBlock class, handle all logic of Disk IO
 * estimation at the 1st step
 */
public class NodeDiskIORawDataHandleBlock extends NodeRawDataHandleBlock {

    /**
     * Last long value seen per entity id. It is loaded from the database at construction and
     * written back by flushDataToDatabase only while isEstimatedValueTableDirty is set.
     */
    protected Hashtable<Integer, Long> estimatedValueTable = null;

    public NodeDiskIORawDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB,
            AllDcControlInterface dcControl, DataKeeper dbKeeper) {
        super(name, mtype, measurementsDB, dcControl, dbKeeper);
        // With needEstimation true, handleRawData processes every cycle, even one with no raw
        // data, so nodes that stay silent still receive their stored value.
        needEstimation = true;
        initializeEstimatedData();
    }

    @Override
    protected void initializeEstimatedData() {
        try {
            // A fresh flag starts clean because a freshly loaded table matches the database.
            isEstimatedValueTableDirty = new AtomicBoolean(false);
            estimatedValueTable = measurementsDB.loadEstiamtedLongValue(measurementType);
        }
        catch (DcmDataAccessException e) {
            e.printStackTrace();
            // On a load failure the block starts with no stored values instead of failing
            // construction.
            estimatedValueTable = new Hashtable<Integer, Long>();
        }
    }

    @Override
    protected EntityMeasurementData initEntityData(Entity entity, Hashtable<Integer, EntityMeasurementData> table,
            MeasurementType type) {
        EntityMeasurementData tmp = null;

        // Only nodes reporting MONITORING_NODE_DISK_IO get an entry; for anything else nothing is
        // added and null is returned, which updateEntityData treats as "skip this sample".
        if (entity.isNode() && entity.isCapabilitySupported(NodeCapabilityType.MONITORING_NODE_DISK_IO)) {
            tmp = new EntityNodeLongMeasurementData(entity.getId());
            tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
            tmp.setFlushDBFrequency(getEntityCurrentDBFrequency(entity));
            table.put(entity.getId(), tmp);
        }
        return tmp;
    }

    @Override
    protected Hashtable<Integer, EntityMeasurementData> initEntityHashTable() {
        entityDataTable = new Hashtable<Integer, EntityMeasurementData>();
        // Seeds one entry per capable node among all external NODE entities; nodes that appear
        // later are created on demand by updateEntityData.
        LinkedList<Entity> entityList = dcControl.getAllExternalEntities(EntityType.NODE);
        for (Entity entity : entityList) {
            initEntityData(entity, entityDataTable, measurementType);
        }
        return entityDataTable;
    }

    @Override
    protected Hashtable<Integer, EntityMeasurementData> initLogicalGroupHashTable() {
        // Disk I/O is kept per node, so the logical-group table stays empty.
        logicGroupDataTable = new Hashtable<Integer, EntityMeasurementData>();
        return logicGroupDataTable;
    }

    @Override
    protected synchronized void flushDataToDatabase(ArrayList<EntityMeasurementData> flushDataList, boolean isNode) {
        // Both half-hour tests below use raw epoch milliseconds, i.e. UTC: a cycle at 10:30:00 UTC
        // sets the flag, while 11:00:00 UTC fails the second test.
        Boolean flushPendingData = false;
        // flush estimated data on half-hour boundaries that are not full hours
        if((currentSampleCycleDate.getTime() % 1800000L == 0)
        		&&(currentSampleCycleDate.getTime() % DatalogicConstants.HOUR_MILLIS != 0))
            flushPendingData = true;
        if (needEstimation && isNode) {
            try {
                // The dirty flag is cleared only after a store that did not throw, so a failed
                // write is tried again at the next half-hour mark.
                if (flushPendingData && isEstimatedValueTableDirty.get()) {
                    measurementsDB.storeEstiamtedLongValue(estimatedValueTable, measurementType);
                    isEstimatedValueTableDirty.set(false);
                }
            }
            catch (DcmDataAccessException e) {
                String eventInfo = getName() + " flush active idle power data to database exception: " + e.getMessage();

                DataLogic.logger.error(eventInfo);
            }
        }

        // An empty result is only traced, because the hourly compression in the finally block
        // still has to run.
        Collection<EntityMeasurementData> filteredDataList = filterStaleData(flushDataList, isNode);
        if(filteredDataList.isEmpty())
        	DataLogic.logger.trace("There is no data in currentSampleCycleDate="+currentSampleCycleDate+" and continue to trigger compressMeasurements.");
        // Every entry is stamped with the current global flush frequency, which also picks the
        // target: 300 goes to storeRawDatas, while 3600 or more goes to storeCompressedDatas.
        int oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(measurementType);
        for (EntityMeasurementData data : filteredDataList)
            data.setFlushDBFrequency(oldGlobalFlushDBFrequency);

        try {
            DataLogic.logger.trace("NodeDiskIORawDataHandleBlock.flushDataToDatabase() isNode=" + isNode + ";Size=" + filteredDataList.size());

            if (oldGlobalFlushDBFrequency < 3600)
                measurementsDB.storeRawDatas(filteredDataList, measurementType, isNode);
            else
                measurementsDB.storeCompressedDatas(filteredDataList, measurementType, isNode);

            // Reached only when the store call did not throw.
            updateLastFlushTimeForEntities(filteredDataList);
        }
        catch (DcmDataAccessException e) {
            String eventInfo = getName() + " flush memory data to database exception: " + e.getMessage();
            DataLogic.logger.error(eventInfo);
        }
        finally {
        	// Runs whether or not the store succeeded or had any rows.
        	if (dataKeeper != null) {
        		long time = currentSampleCycleDate.getTime();
                // Adding the DEFAULT_TIME_ZONE offset turns the UTC instant into local wall time;
                // with an offset of +5:30, a cycle at 04:30 UTC becomes 10:00 local and triggers
                // compression here.
                time += DatalogicConstants.DEFAULT_TIME_ZONE.getOffset(time);
        		if (time % DatalogicConstants.HOUR_MILLIS == 0) { // is hour boundary. This check needs to be done in local time
        			Calendar dataTime = Calendar.getInstance();
        			dataTime.setTime(currentSampleCycleDate);
        			// The third argument is true when the cycle's hour of day, read through a
        			// Calendar in the JVM default time zone, is 0.
        			dataKeeper.compressMeasurements(measurementType, isNode, dataTime.get(Calendar.HOUR_OF_DAY) == 0, null);
    			}
        	}

        }
        return;
    }

    @Override
    public void handleRawData(SharedData rawData) {

        // rawData holds this cycle's samples by entity id and is set to null at the end, so the
        // helpers that read it are only valid inside this call.
        this.rawData = rawData.getRawData();
        currentSampleCycleDate = rawData.getTime();
        resetConfigData();

        if (!this.rawData.isEmpty() || needEstimation)
            updateAllEntityData();

        int oldGlobalFlushDBFrequency;

        boolean isDBFreqBoundary = false;
        oldGlobalFlushDBFrequency = 0;
        if (currentSampleCycleDate != null) {
            currentSampleCycleDate.setTime((currentSampleCycleDate.getTime() / 1000) * 1000);// clear
                                                                                            // the
                                                                                            // milliseconds
            oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(measurementType);
            // The boundary test uses epoch seconds: with a global frequency of 300, a cycle at
            // 10:05:00 is a multiple of 300 and closes the period, while 10:07:00 is not.
            isDBFreqBoundary = (currentSampleCycleDate.getTime() / 1000) % oldGlobalFlushDBFrequency == 0;
        }

        if (isDBFreqBoundary) {
            DataLogic.logger.trace("NodeDiskIORawDataHandleBlock.handleRawData(): mergeAllEntityDataToDatabase: oldDBFreq="
                    + oldGlobalFlushDBFrequency + ";curSampleCycleDate=" + currentSampleCycleDate + ";preSampleCycleDate=" + previousSampleCycleDate);
            putDataToNextBlock();
            // The reset must follow putDataToNextBlock, because the flush reads the sums
            // accumulated over the period.
            resetEntityData();
        }

        this.previousSampleCycleDate = currentSampleCycleDate;
        this.rawData = null;
    }

    /**
     * override BaseRawDataHandleBlock.deleteEntityData().
     * 
     * delete an entity, we need clear it's entity data in entityDataTable and
     * logicGroupDataTable. It need sync with thread 1 to thread 3.
     * 
     */
    @Override
    public void deleteEntityData(int entityId) {
        synchronized (memoryLock) {
        	// The stored value is dropped in memory and reset in the database (under INS_POWER
        	// when isInsPower), so mergeEstimatedData does not re-create the entity; a database
        	// error is ignored and the in-memory removals still go ahead.
        	if (needEstimation) {
                estimatedValueTable.remove(entityId);
                try {
                	if(isInsPower)
                		measurementsDB.resetEstimatedPower(entityId, MeasurementType.INS_POWER);
                	else
                		measurementsDB.resetEstimatedPower(entityId,measurementType);
                }
                catch (DcmDataAccessException e) {
                	
                }
                
            }
        	entityDataTable.remove(entityId);
            logicGroupDataTable.remove(entityId);
            latestSampleCycleEntityDataTable.remove(entityId);
            lastFlushDataForEntity.remove(entityId);
            if(needGroupEstimation)
            	tier2PhysicalGroups.remove(entityId);
        }
    }

    @Override
    protected void putDataToNextBlock() {
        // The merge must come first, because it rebuilds flushNodeDataList from entityDataTable.
        mergeAllEntityData();
        flushDataToDatabase(flushNodeDataList, true);
    }

    private void mergeAllEntityData() {
        // Cleared first so that entries queued for the previous period are not written again.
        flushNodeDataList.clear();
        mergeAllEntityData(entityDataTable);
    }

    private void mergeAllEntityData(Hashtable<Integer, EntityMeasurementData> entityDataTable) {
        Collection<EntityMeasurementData> entityDataCollection = entityDataTable.values();
        for (EntityMeasurementData entityData : entityDataCollection) {
                // The cast holds for entries from initEntityData, which only inserts
                // EntityNodeLongMeasurementData.
                mergeEntityData((EntityNodeLongMeasurementData) entityData);
        }
    }

    private void mergeEntityData(EntityNodeLongMeasurementData entityData) {

        // A null date means no sample reached this entry since the last reset, so nothing is
        // averaged or flushed for it.
        if (entityData.getDate() == null) {
            return;
        }
        // Every entry in one flush gets the same boundary timestamp.
        entityData.setDate(currentSampleCycleDate);

        boolean isNode = (entityData instanceof EntityNodeMeasurementData);

        // currentCycle is the sum of the sample frequencies, so dividing the frequency-weighted
        // sum by it gives a time-weighted mean. For example, samples of 500 and 700 at 60 each
        // give 72,000 / 120 = 600; the guard skips the division when nothing was accumulated.
        if (entityData.getCurrentCycle() > 0) {
            entityData.setAvgofSumofAverage((int) (entityData.getSumofAverageForDBFrequency() / entityData.getCurrentCycle()));
            entityData.setLongAvgValueNodes(entityData.getLongSumofAverageForDBFrequency() / entityData.getCurrentCycle());
        }

        // Only instances of EntityNodeMeasurementData are queued for the flush.
        if (isNode) {
            flushNodeDataList.add(entityData);
        }
    }

    @Override
    public void updateAllEntityData() {

        // Order matters: the table is first refreshed from this cycle's real samples, then stored
        // values are added only for entities that sent nothing, so a real sample is never
        // replaced.
        if (needEstimation) {
        	updateEstimatedPowerTable();
        	mergeEstimatedData();
        }

        // The loop runs after the merge, so synthetic entries are summed like real ones; ids
        // unknown to dcControl and non-node entities are skipped.
        for (Integer id : rawData.keySet()) {
            if (!dcControl.doesEntityExist(id))
                continue;
            Entity entity = dcControl.getExternalEntity(id);
            if (!entity.isNode()) {
                continue;
            }
            updateEntityData(entityDataTable, entity, new LinkedList<Entity>());
        }

    }

    /**
     * update estimated value LongData table from current sample data
     */
    @Override
    protected void updateEstimatedPowerTable() {
        long lastValidPower = 0;

        for (Map.Entry<Integer, EntityMeasurementData> entry : rawData.entrySet()) {
            Integer entityId = entry.getKey();
            EntityNodeLongMeasurementData data = (EntityNodeLongMeasurementData) entry.getValue();
            // With isInsPower the table is never updated from samples.
            if(isInsPower)
            	continue;
            // Without global approximation, every reporting entity's stored value is forced to 0.
            lastValidPower = enableGlobalApproximation ? data.getLongData() : 0;
            
            // Only a new entity or a changed value is written and sets the dirty flag, so
            // unchanged cycles cause no database write at the next half-hour mark.
            if (estimatedValueTable.get(entityId) != null && lastValidPower == estimatedValueTable.get(entityId))
                continue; // value unchanged

            isEstimatedValueTableDirty.set(true);
            estimatedValueTable.put(entityId, lastValidPower);
        }

    }

    /**
     * merge estimated value LongData table to current sample memory data
     */
    @Override
    protected void mergeEstimatedData() {

        int currentGlobalSampleFrequency;
        if(isInsPower)
        	currentGlobalSampleFrequency = getCurrentGlobalSampleFrequency(MeasurementType.POWER);
        else
        	currentGlobalSampleFrequency = getCurrentGlobalSampleFrequency(measurementType);
        // A zero global frequency keeps the last nonzero value, so synthetic entries still carry a
        // usable frequency; with zero, updateCurSampleCycleData would ignore them.
        if (currentGlobalSampleFrequency != 0)
            previousSampleFreequency = currentGlobalSampleFrequency;

        // Unsupported ids are removed after the loop, because removing from the Hashtable while
        // iterating its entry set would break the iteration.
        ArrayList<Integer> removeList = new ArrayList<Integer>();

        for (Map.Entry<Integer, Long> entry : estimatedValueTable.entrySet()) {
            Integer entityId = entry.getKey();
            Long estimatedData = entry.getValue();

            // The POWER_ESTIMATION check applies only to ESTIMATED_PWR; other measurement types
            // keep every stored entry.
            if (measurementType == MeasurementType.ESTIMATED_PWR) {
                Entity entity = dcControl.getEntity(entityId);
                if (!entity.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION)) {
                    removeList.add(entityId);
                    continue;
                }
            }

            EntityNodeLongMeasurementData entityData = (EntityNodeLongMeasurementData) rawData.get(entityId);
            // An entity that sent a sample this cycle keeps it; otherwise a synthetic entry with
            // the stored value, flagged estimated and dated to this cycle, is added to the raw
            // map.
            if (entityData == null) {
                entityData = new EntityNodeLongMeasurementData(entityId);
                entityData.setLongData(estimatedData);
                entityData.setEstimated(true);
                entityData.setDate(currentSampleCycleDate);
                entityData.setSampleFrequency(previousSampleFreequency);
                rawData.put(entityId, entityData);
            }
        }

        // reset all unsupported estimated power to 0, delete data from
        // estimatedValueTable
        if (measurementType == MeasurementType.ESTIMATED_PWR && !removeList.isEmpty())
            for (Integer entityId : removeList) {
                // Each unsupported entity is dropped from memory and its stored value reset in the
                // database; database errors are ignored.
                estimatedValueTable.remove(entityId);
                try {
                        measurementsDB.resetEstimatedPower(entityId,MeasurementType.ESTIMATED_PWR);
                } catch (DcmDataAccessException e) {
                }
            }
    }

    /**
     * update parent Entity data
     * 
     * @param parentEntityDataTable
     * @param parentEntity
     * @param directSubEntityList
     */
    private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable, Entity parentEntity, Collection<Entity> directSubEntityList) {

        EntityNodeLongMeasurementData entityData = (EntityNodeLongMeasurementData) parentEntityDataTable.get(parentEntity.getId());

        // A missing entry, for example for a node added after startup, is created here; if the
        // node lacks the disk I/O capability, initEntityData returns null and the sample is
        // ignored.
        if (entityData == null) {
            entityData = (EntityNodeLongMeasurementData) initEntityData(parentEntity, parentEntityDataTable, measurementType);
            if (entityData == null)
                return;
        }

        boolean parentIsNode = parentEntity.isNode();

        // For a node the list holds only the node itself, so the loop reads just that node's own
        // sample.
        Collection<Entity> subEntityList = getNeedSumSubEntityList(parentEntity, directSubEntityList);

        int sampleFrequency = 0;
        long sumOfLong = 0;
        int estimatedDataCount = 0;
        int realDataCount = 0;
        EntityNodeLongMeasurementData subEntityCurSampleCycleData = null;

        for (Entity subEntity : subEntityList) {

            if (parentIsNode) {
                subEntityCurSampleCycleData = (EntityNodeLongMeasurementData) rawData.get(subEntity.getId());
                if (subEntityCurSampleCycleData == null || subEntityCurSampleCycleData.getDate() == null)
                    continue;

                if (parentIsNode) {
                    // The value is weighted by its sample frequency, so 500 at 60 adds 30,000; the
                    // two counters act as flags set to 1, not as running counts.
                    sumOfLong += subEntityCurSampleCycleData.getLongData() * subEntityCurSampleCycleData.getSampleFrequency();
                    if (subEntityCurSampleCycleData.isEstimated())
                        estimatedDataCount = 1;
                    else
                        realDataCount = 1;
                }
                sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
                subEntityCurSampleCycleData = null;
            }
        }
        updateCurSampleCycleData(entityData, currentSampleCycleDate, sumOfLong, sampleFrequency, realDataCount, estimatedDataCount);

    }

    /**
     * only a node sums up its own cycle data; other entity types get no list.
     * 
     * @param parentEntity
     * @param directSubEntityList
     * @return
     */
    private Collection<Entity> getNeedSumSubEntityList(Entity parentEntity, Collection<Entity> directSubEntityList) {
        Collection<Entity> subEntityList = null;
        EntityType type = parentEntity.getEntityType();
        if (type == EntityType.NODE) {
            subEntityList = new LinkedList<Entity>();
            subEntityList.add(parentEntity);
        }
        return subEntityList;
    }

    /**
     * accumulate the current sample cycle values into the entity data.
     * 
     * @param entityData
     * @param currentSampleCycleDate
     * @param sumOfLong
     * @param sampleFrequency
     * @param realDataCount
     * @param estimatedDataCount
     */
    private void updateCurSampleCycleData(EntityNodeLongMeasurementData entityData, Date currentSampleCycleDate, long sumOfLong, int sampleFrequency, int realDataCount,
            int estimatedDataCount) {

        // With no usable sample the entry is left untouched, which also keeps the division by
        // sampleFrequency below from seeing zero.
        if (sampleFrequency == 0)
            return;

        // The entry is marked estimated only when it has no real data yet in this period (it was
        // estimated or undated), this cycle brought no real sample, and an estimated one did
        // arrive; once a real sample arrives, the entry stays real until it is reset.
        if (!entityData.isEstimated() && entityData.getDate() != null || realDataCount != 0 || estimatedDataCount == 0)
            entityData.setEstimated(false);
        else
            entityData.setEstimated(true);

        entityData.setDate(currentSampleCycleDate);

        // currentCycle and the long sum keep growing across cycles until resetEntityData runs
        // after a flush.
        entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
        entityData.setLongSumofAverageForDBFrequency(entityData.getLongSumofAverageForDBFrequency() + sumOfLong);
        entityData.setSampleFrequency(sampleFrequency);

        // The running average divides by the flush frequency, not by the time covered so far, so
        // it reaches the true mean only at the period end: with flush frequency 120, a first
        // 60-second sample of 500 reads 30,000 / 120 = 250, and after a second sample of 700 it
        // reads 72,000 / 120 = 600.
        entityData.setLongAvgofSumofAverage(entityData.getLongSumofAverageForDBFrequency() / entityData.getFlushDBFrequency());
        // This is just the current sample's value (30,000 / 60 = 500); mergeEntityData replaces it
        // with the period mean at flush time.
        entityData.setLongAvgValueNodes(sumOfLong / sampleFrequency);

    }

    /**
     * override getLastFlushDataForEntity(), added support for metering data type case.
     * 
     */
    @Override
    protected RawPtData getLastFlushDataForEntity(int entityId, MeasurementType measurementType, DatalogicConstants.ValueType valueType) throws DcmIllegalQueryException {

        // Entities that have never had data recorded as flushed have no entry, and null is
        // returned.
        EntityMeasurementData data = lastFlushDataForEntity.get(entityId);

        if (data == null) {
            return null;
        }

        EntityNodeLongMeasurementData longData = null;

        if (data instanceof EntityNodeLongMeasurementData) {
            longData = (EntityNodeLongMeasurementData) data;
        }

        // Only ABSOLUTE_AVERAGE is answered; any other value type ends in
        // DcmIllegalQueryException.
        if (valueType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE) {
            RawPtData ret = new RawPtData();

            // The period is the flush frequency stamped on the entry at flush time, and the time
            // is its boundary timestamp.
            ret.setPeriod(longData.getFlushDBFrequency());
            ret.setTime(longData.getDate());

            long value = longData.getLongAvgofSumofAverage();
            // check failing bounds
            long maxPositiveInt = Integer.MAX_VALUE;// 2147483647
            // RawPtData takes an int, so an average of 3,000,000,000 is reported as -1.
            if (value > maxPositiveInt) {
                ret.setValue(-1);
            } else {
                ret.setValue((int) value);
            }
            return ret;
        }

        throw new DcmIllegalQueryException("unsupported value type " + valueType.toString() + " in NodeDiskIORawDataHandleBlock:getLastFlushDataForEntity()",
                DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);

    }

}
