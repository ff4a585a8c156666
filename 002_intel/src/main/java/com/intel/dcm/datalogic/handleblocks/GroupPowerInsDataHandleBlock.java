/*
 * Each sample cycle, handleRawData takes a map of raw measurements keyed by entity id and rebuilds
 * instantaneous power and PDU power records for groups under non-initializing physical roots and
 * for real logical groups, keeping them in entityDataTable and logicGroupDataTable.
 * mergeAllEntityData then collects the records that carry a date into flushGroupDataList.
 * flushDataToDatabase filters that list against each entity's last flush, writes it to a raw or
 * hourly table and may then trigger compression. The raw map and currentSampleCycleDate are shared
 * fields set at the start of handleRawData and read by every update method, so updates must run
 * within that call.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * This class implements data handle block for group instantaneous power.
 */
public class GroupPowerInsDataHandleBlock extends RawDataHandleBlock {

    /**
     * Builds a block that treats its data as instantaneous power and always runs group estimation;
     * the DataKeeper is used later to compress stored measurements.
     */
    public GroupPowerInsDataHandleBlock(String name, MeasurementType measurementType,
            PersistencyInterface measurementsDB, AllDcControlInterface dcControl, DataKeeper dataKeeper) {

        super(name, measurementType, measurementsDB, dcControl);
        this.dataKeeper = dataKeeper;
        // needGroupEstimation is set true here, so handleRawData runs the group update even on
        // cycles whose raw map is empty.
        this.isInsPower = true;
        this.needGroupEstimation = true;
    }

    /**
     * Does nothing; raw data is passed in through handleRawData.
     */
    @Override
    synchronized public void storeRawData(SharedData rawDataCopy,
            DataSourceType dsType) {
    }

    /**
     * Runs one full sample cycle in a fixed order: config cache reset, group update, merge and
     * flush, then entity reset. The update methods read rawData and currentSampleCycleDate, which
     * are only assigned here.
     */
    @Override
    public void handleRawData(SharedData rawData) {
        this.rawData = rawData.getRawData();

        // Sub-entity samples must match this timestamp exactly to be summed, and every merged
        // record is stamped with it.
        currentSampleCycleDate = rawData.getTime();
	// clear group config cache before flush data to persistency layer
        resetConfigData();
        //If there are some data at this time, get it to flush.
        if(!(this.rawData).isEmpty() || needGroupEstimation)
            updateAllEntityData();
        // The flush happens even when nothing was updated, so hourly compression in
        // flushDataToDatabase still gets its chance this cycle.
        putDataToNextBlock();
        resetEntityData();
        // Dropping the reference ends the cycle; the update methods dereference rawData and must
        // not be called after this point.
        this.rawData = null;
    }

    /**
     * Only the group list is written here; the merge also fills flushNodeDataList, which this
     * method does not pass on.
     */
    @Override

    protected void putDataToNextBlock() {
        /** first merge the group data, then flush it */
        mergeAllEntityData();
        this.flushDataToDatabase(flushGroupDataList, false);
        // The same group list that was stored is then handed to the policy manager's trending
        // filter.
        Core.getInstance().getPolicyManager().filterTrendingData(flushGroupDataList);

    }

    /**
     * Stores the filtered data and then, whatever the store outcome, may trigger compression.
     */
    @Override
    synchronized protected void flushDataToDatabase(ArrayList<EntityMeasurementData> flushDataList, boolean isNode) {

        Collection<EntityMeasurementData> filteredDataList = filterData(flushDataList, isNode);
        if (filteredDataList.isEmpty()) {
        // Data compression is still triggered even when there is no data to flush.
            DataLogic.logger.trace("There is no data in currentSampleCycleDate=" + currentSampleCycleDate
                    + " and continue to trigger compressMeasurements.");
        }

        // The frequency is read once and stamped on each record, so getLastFlushDataForEntity
        // later reports it as the period.
        int oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(measurementType);
        for (EntityMeasurementData data : filteredDataList) {
            data.setFlushDBFrequency(oldGlobalFlushDBFrequency);
        }

        try {
            DataLogic.logger.trace("GroupPowerInsDataHandleBlock.flushDataToDatabase() isNode=" + isNode + ";Size=" + filteredDataList.size());
            // Frequencies below one hour go to the raw table, others to the hourly table; for
            // example 300 selects T_Group_Ins_Power_Raw and 3600 selects T_Group_Ins_Power_1Hour.
            if (oldGlobalFlushDBFrequency < 3600) {
                measurementsDB.storeRawInsDatas(filteredDataList, "T_Group_Ins_Power_Raw");   // Store Raw Data
            } else {
                measurementsDB.storeRawInsDatas(filteredDataList, "T_Group_Ins_Power_1Hour");     // Store 1hour data
            }
            // Last flush times are updated only after a successful store, so records lost to a
            // DcmDataAccessException are not treated as flushed by the next filterData call.
            super.updateLastFlushTimeForEntities(filteredDataList);

        } catch (DcmDataAccessException e) {
            String eventInfo = this.getName() + " flush memory data to database exception: " + e.getMessage();
            DataLogic.logger.error(eventInfo);

        } finally {
            if (dataKeeper != null) {
                // Adding the default zone's offset turns the UTC epoch value into local wall-clock
                // milliseconds, so the modulo check below fires on full local hours rather than
                // full UTC hours.
                long time = currentSampleCycleDate.getTime();
                time += DatalogicConstants.DEFAULT_TIME_ZONE.getOffset(time);

                // compress on every full local hour
                if (time % DatalogicConstants.HOUR_MILLIS == 0) {

                    Calendar dataTime = Calendar.getInstance();
                    dataTime.setTime(currentSampleCycleDate);

                    // The third argument is true only when the cycle date's hour of day, in the
                    // JVM default zone used by Calendar.getInstance, is 0.
                    dataKeeper.compressMeasurements(measurementType, isNode, dataTime.get(Calendar.HOUR_OF_DAY) == 0, null);
                }
            }
        }
    }

    /**
     * Filters out stale data, i.e. data whose timestamp, rounded down to whole
     * seconds, is not newer than the last flushed data of the same entity.
     * For groups, data of entities that no longer exist is filtered out too.
     *
     * @param dataList the original data list to be filtered
     * @param isNode whether the data belongs to nodes
     * @return <code>Collection</code> instance contains all valid data
     */
    protected Collection<EntityMeasurementData> filterData(Collection<EntityMeasurementData> dataList, boolean isNode) {

        // Returns a new list; the input collection is not modified.
        Collection<EntityMeasurementData> filteredDataList = new LinkedList();
        for (EntityMeasurementData data : dataList) {
            EntityMeasurementData temp = lastFlushDataForEntity.get(data.getEntityId());
            Date lastFlushTime = null;
            if (temp != null) {
                lastFlushTime = temp.getDate();
            }
            // The new timestamp is rounded down to whole seconds before comparing. Example: with a
            // last flush at 5000 ms, data at 5999 rounds to 5000 and is discarded, while data at
            // 6000 is kept.
            if (lastFlushTime != null && (data.getDate().getTime() / 1000) * 1000 <= lastFlushTime.getTime()) {
                DataLogic.logger.debug("stale data has been discarded: [" + measurementType + "], entity: " + data.getEntityId()
                        + ", time: " + data.getDate().getTime());
                continue;
            }
            if (isNode) {
                filteredDataList.add(data);
            } else {
                try {
                    // The returned entity is not used; the call serves only as an existence check,
                    // where DcmIllegalIdException means the group was removed.
                    dcControl.getEntity(data.getEntityId());
                } catch (DcmIllegalIdException e) {
                    DataLogic.logger.debug("entity has been removed: " + data.getEntityId());
                    continue;
                }
                filteredDataList.add(data);
            }
        }

        return filteredDataList;
    }

    /**
     * Clearing both lists first keeps records from earlier cycles out; physical-tree records are
     * then added before logical-group records.
     */
    private void mergeAllEntityData() {
        flushNodeDataList.clear();
        flushGroupDataList.clear();
        mergeAllEntityData(entityDataTable);
        mergeAllEntityData(logicGroupDataTable);
    }

    private void mergeAllEntityData(Hashtable<Integer, EntityMeasurementData> entityDataTable) {
        for (EntityMeasurementData entityData : entityDataTable.values()) {
            mergeEntityData(entityData);
        }
    }

    /**
     * Physical groups are updated before logical groups, and each writes to its own table.
     */
    private void updateAllEntityData() {
        updateDataForPhysicalGroupTree();
        updateDataForLogicGroupGraph();
    }

    /**
     * Each logical group is updated with a one-element list holding itself, so its values come
     * from the raw entry under its own id.
     */
    private void updateDataForLogicGroupGraph() {

        LinkedList<Entity> lgs = dcControl.getAllEntities(EntityType.LOGICAL_GROUP);

        for (Entity entity : lgs) {

            // In logic group, only real (non-virtual) entities that are not initializing are updated.
            if (entity.isVirtual() || entity.isIniting()) {
                continue;
            }
            LinkedList<Entity> entityList = new LinkedList<Entity>();
            entityList.add(entity);
            updateEntityData(logicGroupDataTable, entity, entityList);
        }
    }

    private void updateDataForPhysicalGroupTree() {

        Collection<Entity> entityList = dcControl.getAllPhysicalTreeRootEntities();

        for (Entity entity : entityList) {
            // An initializing root is skipped together with its entire subtree.
            if (entity.isIniting()) {
                continue;
            }
            gothroughTree(entity, entityDataTable);
        }
    }

    /**
     * Recurses into children before handling the entity itself, so a subtree is processed
     * bottom-up; nodes stop after the recursion and are never given group data.
     */
    private void gothroughTree(Entity entity, Hashtable<Integer, EntityMeasurementData> dataTable) {

        Collection<Entity> entityList = entity.getAllDirectSubEntities();

        if (entityList.size() != 0) {
            for (Entity tmp : entityList) {
                gothroughTree(tmp, dataTable);
            }
        }

        if (entity.isNode()) {
            return;
        }

        // Only the entity's own raw entry is used, since the list returned holds just this entity.
        LinkedList<Entity> entityNodeList = getNeedSumSubEntityList(entity, entityList);
        updateEntityData(dataTable, entity, entityNodeList);

    }

    /**
     * Returns a list containing only the parent; the collection of direct sub-entities is not
     * read.
     */
    private LinkedList<Entity> getNeedSumSubEntityList(Entity parentEntity, Collection<Entity> directSubEntityList) {
        LinkedList<Entity> subEntityList = new LinkedList<Entity>();
        subEntityList.add(parentEntity);

        return subEntityList;
    }

    /**
     * Computes one group's instantaneous and PDU values for the current cycle from the raw entries
     * of the entities in the list, creating the group's record on first use. Non-group entities
     * are ignored.
     */
    protected void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable, Entity parentEntity, LinkedList<Entity> directSubEntityList) {

        if (!parentEntity.isGroup()) {
            return;
        }
        EntityMeasurementData entityData = parentEntityDataTable.get(parentEntity.getId());
        if (entityData == null) {
            entityData = initEntityData(parentEntity, parentEntityDataTable, measurementType);
        }

        // -1 marks that no sample has been taken yet; noData records whether any value reached the
        // group.
        int insValue = -1;
        boolean noData = true;

        // For Instantaneous Power sum
        int sumofAverage = 0;
        int sampleFrequency = 0;
        int realDataCount = 0;
        int estimatedDataCount = 0;
        EntityMeasurementData tmpData = rawData.get(parentEntity.getId());

        EntityMeasurementData subEntityData = null;

        EntityType type = parentEntity.getEntityType();

        for (Entity subEntity : directSubEntityList) {
            // A server with its own raw entry uses that entry and stops, and a zero ins value
            // there counts as no data. A server without a raw entry falls through, finds the same
            // null entry below and is skipped.
            if (type == EntityType.DCM_SERVER && tmpData != null) {  // For Server, ins power should be get from server
                if (tmpData.getInsValue() != 0) {
                    insValue = tmpData.getInsValue();
                    noData = false;
                    sumofAverage += tmpData.getAvgValueNodes();
                    sampleFrequency = tmpData.getSampleFrequency();
                    if (tmpData.isEstimated()) {
                        estimatedDataCount = 1;
                    } else {
                        realDataCount = 1;
                    }
                }
                break;
            }
            subEntityData = rawData.get(subEntity.getId());
            // Samples with no date, or whose date is not exactly the current cycle date, are
            // ignored.
            if (subEntityData == null || subEntityData.getDate() == null || subEntityData.getDate().getTime() != currentSampleCycleDate.getTime()) {
                continue;
            }

            if (type != EntityType.DCM_SERVER) {  // For Server, ins power should be get from Server, not sum the whole nodes.
                int subInsValue = subEntityData.getInsValue();

                // The first sample is taken as is; later samples add only positive values.
                // Example: 50, then -5, then 30 gives 50, 50, 80.
                insValue = (insValue == -1) ? subInsValue : insValue + (subInsValue > 0 ? subInsValue : 0);
                sumofAverage += subEntityData.getAvgValueNodes();
                noData = false;

                if (subEntityData.isEstimated()) {
                    estimatedDataCount++;
                } else {
                    realDataCount++;
                }
            }
            sampleFrequency = calculateFrequency(sampleFrequency, subEntityData.getSampleFrequency());
        }
        // PDU power is summed separately below, and that loop also runs for servers.
        updateCurrentCycleData(entityData, noData, currentSampleCycleDate, insValue, sampleFrequency, sumofAverage,
                realDataCount, estimatedDataCount);

        // sum the instantaneous Pdu power of the sub entities
        int insPduValue = 0;
        int sumofInsPduValue = 0;
        boolean noPduData = true;
        sampleFrequency = 0;
        realDataCount = 0;
        estimatedDataCount = 0;
        // Every matching sample counts here, including for servers; estimation is judged by the
        // PDU flag rather than the power flag.
        for (Entity subEntity : directSubEntityList) {
            subEntityData = rawData.get(subEntity.getId());      // get ins pdu power raw data
            if (subEntityData == null || subEntityData.getDate() == null
                    || subEntityData.getDate().getTime() != currentSampleCycleDate.getTime()) {
                continue;
            }
            if (subEntityData.isPduEstimated()) {
                estimatedDataCount++;
            } else {
                realDataCount++;
            }
            insPduValue += subEntityData.getInsPduValue();
            sumofInsPduValue += subEntityData.getMaxValueNodes();
            noPduData = false;
            sampleFrequency = calculateFrequency(sampleFrequency, subEntityData.getSampleFrequency());
        }

        // noData is passed so a group with power data but no PDU data still gets its date set.
        updateCurrentCyclePduData(entityData, currentSampleCycleDate, noData, noPduData, insPduValue, sampleFrequency,
                sumofInsPduValue, realDataCount, estimatedDataCount);
    }

    /**
     * Writes the summed power into the record; nothing changes when no sample matched. Example:
     * one real and one estimated sample mark the group not estimated, while two estimated samples
     * mark it estimated.
     */
    private void updateCurrentCycleData(EntityMeasurementData latestEntityData, boolean noData,
            Date currentSampleCycleDate, int insValue, int sampleFrequency, int sumofAverage, int realDataCount, int estimatedDataCount) {

        if (noData) {
            return;
        }

        // if all data is estimated, set group data as estimated
        if (realDataCount == 0 && estimatedDataCount != 0) {
            latestEntityData.setEstimated(true);
        } else {
            latestEntityData.setEstimated(false);
        }

        latestEntityData.setInsValue(insValue);

        // TODO check if default values should be stored
        if (sampleFrequency == 0) {
            // With a zero frequency the ins value and estimated flag are set, but the cycle count
            // and averages are left unchanged.
            return;
        }

        // The cycle counter and the DB-frequency sum accumulate across cycles, while the average
        // fields are replaced by this cycle's sum.
        latestEntityData.setCurrentCycle(latestEntityData.getCurrentCycle() + sampleFrequency);

        // the sumofAverage for instaneous power are summarized by all group member's instaneous power raw data
        latestEntityData.setAvgofSumofAverage(sumofAverage);
        latestEntityData.setAvgValueNodes(sumofAverage);
        latestEntityData.setSumofAverageForDBFrequency(latestEntityData.getSumofAverageForDBFrequency() + sumofAverage);
    }

    /**
     * Writes the summed PDU power and sets the date, which is what makes mergeEntityData include
     * the record.
     */
    private void updateCurrentCyclePduData(EntityMeasurementData entityData,
            Date currentSampleCycleDate, boolean noData, boolean noPduData, int insPduValue, int sampleFrequency,
            int sumofInsPduValue, int realDataCount, int estimatedDataCount) {

        if (noPduData) {
            // Without PDU data the date is still set when power data existed, so a power-only
            // record is flushed.
            if (!noData) {
                entityData.setDate(currentSampleCycleDate);
            }
            return;
        }

        if (realDataCount == 0 && estimatedDataCount != 0) {
            entityData.setPduEstimated(true);
        } else {
            entityData.setPduEstimated(false);
        }
        entityData.setDate(currentSampleCycleDate);
        entityData.setInsPduValue(insPduValue);
        entityData.setInstantaneous(true);

        // TODO check if default values should be stored
        if (sampleFrequency == 0) {
            return;
        }

        // keep the maximum of the summed instantaneous Pdu power
        int maxInsPduValue = calculateMaxValue(entityData.getMaxValueNodes(), sumofInsPduValue);
        // The stored maximum is compared with this cycle's summed PDU maximum before being written
        // back.
        entityData.setMaxValueNodes(maxInsPduValue);
    }

    /**
     * Records without a date are left out of both flush lists.
     */
    private void mergeEntityData(EntityMeasurementData entityData) {
        if (entityData.getDate() == null) {
            return;
        }

        entityData.setDate(currentSampleCycleDate);
        // Node and group records are told apart by their runtime class.
        boolean isNode = entityData instanceof EntityNodeMeasurementData;
        if (isNode) {
            flushNodeDataList.add(entityData);
        } else {
            flushGroupDataList.add(entityData);
        }
    }

    /**
     * Reports an entity's last flushed instantaneous power, with the stored flush frequency as its
     * period, and returns null when nothing has been flushed for it. Only INS_POWER is supported;
     * other value types throw DcmIllegalQueryException.
     */
    @Override
    protected RawPtData getLastFlushDataForEntity(int entityId, MeasurementType mt, DatalogicConstants.ValueType vt) throws DcmIllegalQueryException {
        if (vt == DatalogicConstants.ValueType.INS_POWER) {
            EntityMeasurementData data = lastFlushDataForEntity.get(entityId);
            if (data == null) {
                return null;
            }
            RawPtData ret = new RawPtData();
            ret.setPeriod(data.getFlushDBFrequency());
            ret.setTime(data.getDate());
            ret.setValue(data.getInsValue());
            return ret;
        } else {
            throw new DcmIllegalQueryException("unsupported value type " + vt.toString() + " in NodePowerInsDataHandleBlock:getLastFlushDataForEntity()",
                    DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
        }
    }

}
