/*
 * Derives per-cycle power figures for physical-tree groups and logical groups from the per-entity
 * raw measurements of the current sample cycle. handleRawData drives each cycle: it fills entity
 * data from the raw map, merges dated entries into node and group flush lists, writes the group
 * list to the database and hands it to the policy manager, then resets. Physical groups are walked
 * from each tree root, children before parents, and logical groups are visited in a flat loop.
 * Both paths end in updateEntityData, which reads the shared rawData field, so that field must be
 * set before the update pass runs.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityGroupPowerMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;

import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * This class is used to calculate group power data for physical tree groups and logical groups.
 */
public class GroupPowerEstimationRawDataHandleBlock extends GroupRawDataHandleBlock {
    
    public GroupPowerEstimationRawDataHandleBlock(String name,
            MeasurementType mtype,
            PersistencyInterface measurementsDB,
            AllDcControlInterface dcControl,
            DataKeeper dbKeeper) {
        super(name, mtype, measurementsDB, dcControl, dbKeeper);
        // Besides passing the keeper to the superclass, the constructor stores it in the inherited
        // dataKeeper field and sets needGroupEstimation so group estimation is on from the start.
        dataKeeper = dbKeeper;
        needGroupEstimation = true;
    }
    
    @Override
    protected EntityMeasurementData initEntityData(Entity entity,
            Hashtable<Integer, EntityMeasurementData>table, 
            MeasurementType type) {
        
        EntityMeasurementData tmp = null;
        
        // Nodes and groups get different record types; mergeEntityData later sorts them into the
        // node or group flush list using this type.
        if (entity.isNode()) {
            tmp = new EntityNodeMeasurementData(entity.getId());
        } else {
            tmp = new EntityGroupPowerMeasurementData(entity.getId());
        }
        
        tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
        tmp.setFlushDBFrequency(getEntityCurrentDBFrequency(entity));
        // The record is cached under the entity id, so later cycles find it in the same table
        // instead of creating a new one.
        table.put(entity.getId(), tmp);
        
        return tmp;
    }
    
    @Override
    public synchronized void storeRawData(SharedData rawDataCopy, DataSourceType dsType) {
        // we have estimated data here and don't need check it.
    }
    
    @Override
    public void handleRawData(SharedData rawData) {
        this.rawData = rawData.getRawData();
        currentSampleCycleDate = rawData.getTime();
        // Each cycle starts with a fresh sample date and reset configuration, before any entity
        // data is derived.
        resetConfigData();
        
        // While needGroupEstimation stays true, the update pass runs even when the raw map is
        // empty.
        if (!this.rawData.isEmpty() || needGroupEstimation) {
            updateAllEntityData();
        }
        
        putDataToNextBlock();
        // Entity data is reset only after it has been merged and flushed, and rawData is cleared
        // so it is not reused in the next cycle.
        resetEntityData();
        this.rawData = null;
    }
    
    @Override
    protected void putDataToNextBlock() {
        mergeAllEntityData();
        flushDataToDatabase(flushGroupDataList, false);
        // Only the group list is flushed and filtered here; the node list is filled during merging
        // but not used in this method.
        Core.getInstance().getPolicyManager().filterTrendingData(flushGroupDataList);
    }
    
    private void mergeAllEntityData() {
        // Both lists are cleared first so a cycle never carries entries over from the previous
        // one.
        flushNodeDataList.clear();
        flushGroupDataList.clear();
        
        mergeAllEntityData(entityDataTable);
        mergeAllEntityData(logicGroupDataTable);
    }
    
    private void mergeAllEntityData(Hashtable<Integer, EntityMeasurementData> entityDataTable){
        for (EntityMeasurementData entityData : entityDataTable.values()) {
            mergeEntityData(entityData);
        }
    }

    private void updateAllEntityData() {
        updateDataForPhysicalGroupTree();
        updateDataForLogicGroupGraph();
    }
    
    private void updateDataForLogicGroupGraph(){
        // A logical group's data comes from the raw entry under its own id, not from walking its
        // members.
        LinkedList<Entity> lgs = dcControl.getAllEntities(EntityType.LOGICAL_GROUP);
        
        for (Entity entity : lgs) {
            // Virtual groups and groups that are still initialising are skipped and keep their
            // previous record unchanged.
            if ((entity.isVirtual() == false) && (entity.isIniting() == false)) {
                 LinkedList<EntityNodeCount> entityList = new LinkedList<EntityNodeCount>();
                 EntityNodeCount tmp = new EntityNodeCount();
                 tmp.subEntity = entity;
                 tmp.nodeCount = entity.getNumberOfSubEntities(EntityType.NODE);
                 
                 entityList.add(tmp);
                 updateEntityData(logicGroupDataTable, entity, entityList);
            }
        }
    }
    
    private void updateDataForPhysicalGroupTree(){
        Collection<Entity> entityList = dcControl.getAllPhysicalTreeRootEntities();
        
        for (Entity entity : entityList) {
            // Whole trees whose root is still initialising are skipped, including every subgroup
            // beneath them.
            if(entity.isIniting() == false){
            gothroughTree(entity, entityDataTable);
            }
        }
    }
    
    /**
     * Walks the tree post-order: all descendants are visited before the entity itself. Nodes end
     * the recursion, so only groups are updated.
     */
    private void gothroughTree(Entity entity, Hashtable<Integer, EntityMeasurementData> entityDataTable){
        Collection<Entity> entityList = entity.getAllDirectSubEntities();
        
        if (entityList.size() != 0) {
            for (Entity tmp : entityList) {
                gothroughTree(tmp, entityDataTable);
            }
        }
        
        if (entity.isNode()) {
            return;
        }
        
        Collection<EntityNodeCount> entityNodeList = getNeedSumSubEntityList(entity, entityList);
        
        updateEntityData(entityDataTable, entity, entityNodeList);
    }
    
    /**
     * Pairs an entity with a node count for the summing step; updateEntityData reads only the
     * entity.
     */
    static class EntityNodeCount{
        public Entity subEntity = null;
        public int nodeCount = 0;
    }
    
    /**
     * Always returns exactly one entry: the parent itself. An enclosure is counted as one node;
     * any other group uses its number of NODE sub-entities.
     */
    private Collection<EntityNodeCount> getNeedSumSubEntityList(Entity parentEntity, Collection<Entity> directSubEntityList){
        Collection<EntityNodeCount> subEntityList = new LinkedList<EntityNodeCount>();
        
        if (parentEntity.getEntityType() == EntityType.ENCLOSURE) {
            EntityNodeCount tmp = new EntityNodeCount();
            tmp.subEntity = parentEntity;
            tmp.nodeCount = 1;
            
            subEntityList.add(tmp);
        }else {
            EntityNodeCount tmp = new EntityNodeCount();
            tmp.subEntity = parentEntity;
            tmp.nodeCount = parentEntity.getNumberOfSubEntities(EntityType.NODE);
            
            subEntityList.add(tmp);
        }
        
        return subEntityList;
    }
    
    private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable, 
            Entity parentEntity, Collection<EntityNodeCount> directSubEntityList){
        // Nodes are ignored here; only groups receive derived data.
        if (parentEntity.isGroup() == false) {//only group is supported
            return;
        }
                
        EntityMeasurementData entityData = parentEntityDataTable.get(parentEntity.getId());

        if (entityData == null) {
            entityData = initEntityData(parentEntity, parentEntityDataTable, measurementType);
        }

        int sumofAverage = 0;
        int sampleFrequency = 0;
        int estimatedDataCount = 0;
        int realDataCount = 0;
        
        EntityMeasurementData subEntityCurCycleData = null;
        
        Collection<EntityNodeCount> subEntityList = directSubEntityList;

        for (EntityNodeCount subEntityNodeCount : subEntityList) {
            Entity subEntity = subEntityNodeCount.subEntity;
            
            // Values are looked up in the current cycle's raw map. Entries that are missing or
            // undated add nothing to the sum or the counts.
            subEntityCurCycleData = rawData.get(subEntity.getId());
            //Entity with not real dc expected child will not have rawData.
                
            if (subEntityCurCycleData == null || subEntityCurCycleData.getDate() == null) {
                continue;
            }
                
            if (subEntityCurCycleData.isEstimated()) {
                estimatedDataCount++;
            }else {
                realDataCount++;
            }
            
            // The group value is the sum of the entries' averages; with the single self-entry, a
            // raw value of 150 gives 150. The frequency is folded through calculateFrequency,
            // starting from 0.
            sumofAverage += subEntityCurCycleData.getAvgofSumofAverage();
            sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurCycleData.getSampleFrequency());
            subEntityCurCycleData = null;//reset data for next iterator.
        }

        updateCurSampleCycleData(entityData, currentSampleCycleDate, sumofAverage, sampleFrequency, realDataCount, estimatedDataCount);
    }
    
    private void updateCurSampleCycleData(EntityMeasurementData entityData, Date date, int sumofAverage, int sampleFrequency, int realDataCount, int estimatedDataCount){
        // A frequency still at 0 means no entry contributed, so the record keeps its previous
        // date, cycle and value.
        if (sampleFrequency == 0) {//haven't got data from subEntity.
            return;
        }
        
        //if entity's old data is real, keep entity data marked as real.
        //if entity's subEntities have real data, mark entity as real data.
        //if all entity's subEntities are estimated data, mark entity data as estimated.
        if ((!entityData.isEstimated() && entityData.getDate() != null) || (realDataCount != 0) || (estimatedDataCount == 0)) {
            entityData.setEstimated(false);
        }else {
            entityData.setEstimated(true);
        }

        entityData.setDate(date);
        // The cycle counter grows by the frequency each cycle, while the value is replaced rather
        // than added to.
        entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
        entityData.setDate(date);
        entityData.setAvgofSumofAverage(sumofAverage);
    }
    
    private void mergeEntityData(EntityMeasurementData entityData){
        // Undated records got no data this cycle or earlier, so they are left out of both flush
        // lists.
        if (entityData.getDate() == null) {
            return;
        }
        
        // Every merged record is stamped with the cycle date, so all flushed rows of one cycle
        // share one time.
        entityData.setDate(currentSampleCycleDate);
        
        boolean isNode = (entityData instanceof EntityNodeMeasurementData);

        if (isNode) {
            flushNodeDataList.add(entityData);
        }else {
            flushGroupDataList.add(entityData);
        }
    }
    
    @Override
    protected RawPtData getLastFlushDataForEntity(int entityId, 
            MeasurementType measurementType, DatalogicConstants.ValueType valueType) throws DcmIllegalQueryException {
        
        // Only ABSOLUTE_AVERAGE is answered; any other value type raises DcmIllegalQueryException.
        // An id with no last-flushed record yields null.
        if (valueType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE) {
            EntityMeasurementData data = lastFlushDataForEntity.get(entityId);
            
            if (data == null) {
                return null;
            }
            
            RawPtData ret = new RawPtData();
            
            ret.setPeriod(data.getFlushDBFrequency());
            ret.setTime(data.getDate());
            // The returned point uses the record's flush frequency as its period, its date as its
            // time and its node-average value.
            ret.setValue(data.getAvgValueNodes());
            
            return ret;
        } else {
            throw new DcmIllegalQueryException("unsupported value type "
                    + valueType.toString()
                    + " in NodePowerEstimationRawDataHandleBlock:getLastFlushDataForEntity()", 
                    DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
        }
    }
}
