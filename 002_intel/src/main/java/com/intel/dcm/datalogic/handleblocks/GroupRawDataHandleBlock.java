/*
 * Aggregates each sample cycle's raw data into group-level measurement data for physical-tree
 * groups and logical groups, then flushes the group results. handleRawData stores the cycle's
 * samples and date in fields and resets config. When samples exist or estimation is on,
 * updateAllEntityData fills two records per group: the accumulated record in entityDataTable or
 * logicGroupDataTable, and a latest-cycle copy in latestSampleCycleEntityDataTable.
 * putDataToNextBlock then gathers the dated records into flush lists, writes the group list to the
 * database and passes it to the policy manager. Finally the caches are reset and the shared
 * lastMeasurementTime is updated. storeRawData does nothing, so data reaches this block only
 * through handleRawData.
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
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Sums the raw samples of sub entities into group data for the physical tree groups
 * and the logical groups, and flushes the group data to the database.
 */

public class GroupRawDataHandleBlock extends RawDataHandleBlock {
	
    public GroupRawDataHandleBlock(String name, MeasurementType mtype,
            PersistencyInterface measurementsDB, AllDcControlInterface dcControlInterface, DataKeeper dbKeeper) {
        // needGroupEstimation is set only for POWER; it makes handleRawData run the group update
        // even when the cycle delivered no raw samples.
        super(name, mtype, measurementsDB, dcControlInterface);
        this.dataKeeper = dbKeeper;
        if (mtype == MeasurementType.POWER) {
            this.needGroupEstimation = true;
        }
    }

    /**
     * Ignores stored data; this block works only on the SharedData handed to handleRawData.
     */
    public synchronized void  storeRawData(SharedData rawDataCopy, DataSourceType dsType){
    }

    /**
     * Order matters: this.rawData and the cycle date must be set before updateAllEntityData, which
     * reads both. resetEntityData must run only after putDataToNextBlock has consumed the cached
     * records.
     */
    public void handleRawData(SharedData rawData){
        
        // Set pointer to samples and the time
        this.rawData = rawData.getRawData();
        // Every group updated in this cycle is stamped with this date.
        this.currentSampleCycleDate = rawData.getTime();
        
        resetConfigData();
        
        // Do data processing
        if (!this.rawData.isEmpty() || needGroupEstimation)
        	updateAllEntityData();
        
        // Runs even when no update happened, so records dated in earlier cycles are still merged
        // and flushed with the current date.
        putDataToNextBlock();
        
        resetEntityData();// clear cache data
        
        // Remember the time and period of this measurement
        synchronized (lastMeasurementTime) {
            // lastMeasurementTime is locked on its own monitor because other threads read it; its
            // period is the global flush frequency for this measurement type.
            lastMeasurementTime.setTime(currentSampleCycleDate);
            int oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(measurementType);
            lastMeasurementTime.setPeriod(oldGlobalFlushDBFrequency);
        }

        // Drops the sample map so it is not kept between cycles; rawData is only valid inside one
        // handleRawData call.
        this.rawData = null;        
    }

    /**
     * Flush group data to database and pass it to the policy manager
     */
    protected void putDataToNextBlock(){
        
        // Must come first, because the flush and the policy manager read the lists this rebuilds.
        mergeAllEntityData();
        
        // Only the group list is written here.
        flushDataToDatabase(flushGroupDataList, false);
        
        // The policy manager receives the same list that was just written to the database.
        Core.getInstance().getPolicyManager().filterTrendingData(flushGroupDataList);
    }

    private void mergeAllEntityData(){
    	
        // Both lists are cleared so each cycle holds only entries gathered in this pass.
        flushNodeDataList.clear();
        flushGroupDataList.clear();

        // Physical-tree records are appended before logical-group records, and both go into the
        // same lists.
        mergeAllEntityData(entityDataTable);

        mergeAllEntityData(logicGroupDataTable);
    }

    private void mergeAllEntityData(Hashtable<Integer, EntityMeasurementData> entityDataTable){
    	
        for (EntityMeasurementData entityData : entityDataTable.values()){
            mergeEntityData(entityData);
        }
    }
    
    /**
     * The physical tree is updated before the logical groups; the two use separate tables.
     */
    private void updateAllEntityData(){
        // update physical tree group data
        updateDataForPhysicalGroupTree();
        // update logical group data
        updateDataForLogicGroupGraph();
    }
    
    /**
     * Each logical group that is neither virtual nor still initialising is summed from a
     * one-element list holding the group itself. Its node count serves as the weight for the node
     * average.
     */
    private void updateDataForLogicGroupGraph(){

        LinkedList<Entity> lgs = dcControl.getAllEntities(EntityType.LOGICAL_GROUP);
        for (Entity entity : lgs) {
            /** Skip entities whose init is not finished */
            if (!entity.isVirtual()&&!entity.isIniting()) {
                LinkedList<EntityNodeCount> entityList = new LinkedList<EntityNodeCount>();
                EntityNodeCount tmp = new EntityNodeCount();
                tmp.subEntity = entity;
                // For THERMAL and POWER the weight counts only sub entities that support that
                // capability; other types count all NODE sub entities.
                if (measurementType == MeasurementType.THERMAL)
                    tmp.nodeCount = this.getNumberOfSubEntities(entity, NodeCapabilityType.THERMAL);
                else if (measurementType == MeasurementType.POWER)
                    tmp.nodeCount = this.getNumberOfSubEntities(entity, NodeCapabilityType.POWER);
                else
                	tmp.nodeCount = entity.getNumberOfSubEntities(EntityType.NODE);
                entityList.add(tmp);

                // add to group
                updateEntityData(this.logicGroupDataTable, entity, entityList);
              
            }
        }
    }
    
    /**
     * A root that is still initialising is skipped together with its whole subtree.
     */
    private void updateDataForPhysicalGroupTree(){
        // root entities only provide in physical tree
        Collection<Entity> entityList = this.dcControl.getAllPhysicalTreeRootEntities();
        for (Entity entity : entityList) {
            /** Skip entities whose init is not finished */
            if (!entity.isIniting())
            gothroughTree(entity, this.entityDataTable);
        }
    }
    
    /**
     * Recursion is post-order, so every child is processed before its parent. Nodes are recursed
     * into but then return without a record of their own. A group is summed from its own sample
     * through getNeedSumSubEntityList.
     */
    private void gothroughTree(Entity entity, Hashtable<Integer, EntityMeasurementData> dataTable){

        Collection<Entity> entityList = entity.getAllDirectSubEntities();
        // go through depth 
        if (entityList.size() != 0){
            for (Entity tmp : entityList) {
                gothroughTree(tmp, dataTable);
            }
        }

        // do nothing if it is a node
        if (entity.isNode())
            return;

        // get entity list(become a list<EntityNodeCount>) for a group which need sum, and add to table
        Collection<EntityNodeCount> entityNodeList = getNeedSumSubEntityList(entity, entityList);
        updateEntityData(dataTable, entity, entityNodeList);
    }
    
    /**
     * Pairs an entity with the node count used to weight its average value in updateEntityData.
     */
    static class EntityNodeCount {
    	public Entity subEntity = null;
    	public int nodeCount = 0;
    }
    
    // Counts the sub nodes and sub enclosures supporting the capability; nodes that are
    // blades of a counted enclosure are not counted again
    int getNumberOfSubEntities(Entity parentEntity, NodeCapabilityType type)
    {
    	// Unsupported entries are set to null so later loops skip them. Example: 3 capable nodes
    	// and 1 capable enclosure, 2 of those nodes being direct children of the enclosure, give 3
    	// + 1 - 2 = 2.
    	Entity[] subNodes = parentEntity.getAllSubEntities(EntityType.NODE);
    	int totalNodes = subNodes.length;
    	for (int i = 0; i < subNodes.length; i++)
    	{
    		if (!subNodes[i].isCapabilitySupported(type))
    		{
    			subNodes[i] = null;
    			totalNodes--;
    		}
    	}
    	Entity[] subEnclosures = parentEntity.getAllSubEntities(EntityType.ENCLOSURE);
    	int totalEnclosures = subEnclosures.length;
    	for (int i = 0; i < subEnclosures.length; i++)
    	{
    		if (!subEnclosures[i].isCapabilitySupported(type))
    		{
    			subEnclosures[i] = null;
    			totalEnclosures--;
    		}
    	}
    	
    	// With no nodes or no enclosures at all, nothing can overlap, so the filtered counts are
    	// returned directly.
    	if (subNodes.length == 0 || subEnclosures.length == 0)
    		return (totalNodes + totalEnclosures);
    	
    	// we have at least 1 node and 1 enclosure
    	
    	for (int j = 0; j < subEnclosures.length; j++)
    	{
    		if (subEnclosures[j] == null)
    			continue;
    		
    		Collection<Entity> blades = subEnclosures[j].getAllDirectSubEntities();	
    		for (int i = 0; i < subNodes.length; i++)
    		{
    			if (subNodes[i] == null)
    				continue;
    			
    			for (Entity blade : blades)
    			{
    				// The break makes a node subtract once, and because it is then nulled, a later
    				// enclosure cannot subtract it again.
    				if (subNodes[i].getId() == blade.getId())
    				{
    					subNodes[i] = null;
    					totalNodes--;
    					break;
    				}
    			}
    		}
    	}
    	
    	return (totalNodes + totalEnclosures);
    }
    
    /**
     * Always returns a single entry naming the parent itself. An enclosure that supports the
     * capability for this measurement type counts as 1; otherwise the count comes from
     * getNumberOfSubEntities or the NODE count.
     */
    private Collection<EntityNodeCount> getNeedSumSubEntityList(Entity parentEntity, Collection<Entity> directSubEntityList){
        Collection<EntityNodeCount> subEntityList = new LinkedList<EntityNodeCount>();
        if ( 
        		(parentEntity.getEntityType() == EntityType.ENCLOSURE) &&
        		(
        				(parentEntity.isCapabilitySupported(NodeCapabilityType.POWER) && measurementType == MeasurementType.POWER) ||
        				(parentEntity.isCapabilitySupported(NodeCapabilityType.THERMAL) && measurementType == MeasurementType.THERMAL)
        		)
        )
        {
            // an enclosure measuring by itself counts as one
            EntityNodeCount tmp = new EntityNodeCount();
            tmp.subEntity = parentEntity;
            tmp.nodeCount = 1;
            subEntityList.add(tmp);
        }
        else{
            EntityNodeCount tmp = new EntityNodeCount();
            tmp.subEntity = parentEntity;
            if (measurementType == MeasurementType.THERMAL)
                tmp.nodeCount = this.getNumberOfSubEntities(parentEntity, NodeCapabilityType.THERMAL);
            else if (measurementType == MeasurementType.POWER)
                tmp.nodeCount = this.getNumberOfSubEntities(parentEntity, NodeCapabilityType.POWER);
            else
            	tmp.nodeCount = parentEntity.getNumberOfSubEntities(EntityType.NODE);
            subEntityList.add(tmp);
        }
        return subEntityList;
    }
    
    /**
     * Non-group entities are ignored. A group's accumulated record is created on first sight, and
     * a latest-cycle clone is made once and reused in later cycles. The valid samples of the
     * listed entities are summed, and the sums are written into both records.
     */
    private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable, Entity parentEntity, Collection<EntityNodeCount> directSubEntityList){
        
        if (!parentEntity.isGroup())
            return;
        
        EntityMeasurementData entityData = parentEntityDataTable.get(parentEntity.getId());
        if (entityData == null){
            entityData = initEntityData(parentEntity, parentEntityDataTable, measurementType);
        }
        EntityMeasurementData latestEntityData = latestSampleCycleEntityDataTable.get(parentEntity.getId()); 
        if (latestEntityData == null){
            // The clone is taken only when no latest record exists; later cycles overwrite its
            // fields through updateCurSampleCycleData.
            latestEntityData = entityData.clone();
            //don't need to update currentSampleCycleDate.
            latestSampleCycleEntityDataTable.put(latestEntityData.getEntityId(), latestEntityData);
        }

        // init
        Collection<EntityNodeCount> subEntityList = directSubEntityList;
        int maxofSumofAverage = 0;
        int minofSumofAverage = 0;
        int sumofMinimum = 0;
        int sumofMaximum = 0;
        int sumofAverage = 0;
        int minValueNodes = 0;
        int maxValueNodes = 0;
        int sampleFrequency = 0;
        int sumofNodeAverage = 0;
        int avgValueNodes = 0;
        int nodesCount = 0;
        boolean isInstantaneous = false;
        
        int sumofMaximumCap = 0;
        int maxofSumofAverageCap = 0;
        int sumofAverageCap = 0;
        
        int estimatedNodesCount = 0;
        
        boolean hasPowerCap = false;

        EntityMeasurementData subEntityCurCycleData = null;
        for (EntityNodeCount subEntityNodeCount : subEntityList) {
            Entity subEntity = subEntityNodeCount.subEntity;
            
        	// Samples are looked up by entity id in this cycle's map, so a listed entity without a
        	// sample this cycle contributes nothing.
        	subEntityCurCycleData = this.rawData.get(subEntity.getId());
            // A sample is skipped when it is missing or undated, when a THERMAL node average is
            // -1, or when a POWER sample has no power value.
            if (subEntityCurCycleData == null || 
            		subEntityCurCycleData.getDate() == null ||
            		(measurementType == MeasurementType.THERMAL && subEntityCurCycleData.avgValueNodes == -1) || // -1 is not valid
            		(measurementType == MeasurementType.POWER && !subEntityCurCycleData.hasPowerValue())
            		
            	)
                continue;
            
            sumofAverage += subEntityCurCycleData.getAvgofSumofAverage(); 
            // The node average is weighted by node count. Example: average 50 over 4 nodes adds
            // 200, average 80 over 2 nodes adds 160, and later 360 / 6 = 60.
            sumofNodeAverage += subEntityCurCycleData.getAvgValueNodes() * subEntityNodeCount.nodeCount;
            // Estimated samples count toward the weighted average but not toward minimum or
            // maximum, and their nodes are tallied separately.
            if (subEntityCurCycleData.isEstimated)
            {
            	estimatedNodesCount += subEntityNodeCount.nodeCount;
            }
            else
            {
            	nodesCount   += subEntityNodeCount.nodeCount;
            	// minimum and maximum are taken from measured data only
            	minValueNodes = this.calculateMinValue(minValueNodes, subEntityCurCycleData.getMinValueNodes());
            	maxValueNodes = this.calculateMaxValue(maxValueNodes, subEntityCurCycleData.getMaxValueNodes());
            }
            // Sum, minimum, maximum and cap figures are accumulated only for POWER.
            if (measurementType == MeasurementType.POWER) {
                maxofSumofAverage += subEntityCurCycleData.getMaxofSumofAverage();
                minofSumofAverage += subEntityCurCycleData.getMinofSumofAverage();
                sumofMinimum += subEntityCurCycleData.getMinofSumofMinimum();
                sumofMaximum += subEntityCurCycleData.getMaxofSumofMaximum();
                sumofMaximumCap += subEntityCurCycleData.getMaxofSumofMaximumCap();

                maxofSumofAverageCap += subEntityCurCycleData.getMaxofSumofAverageCap();
                sumofAverageCap += subEntityCurCycleData.getAvgofSumofAverageCap();             

                if (subEntityCurCycleData.hasPowerCapValue()){
                    hasPowerCap = true;
                }
            }                
            // sampleFrequency stays 0 when no sample was valid, which makes both update methods
            // below return without changing anything.
            sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurCycleData.getSampleFrequency());
            
            subEntityCurCycleData = null; // release reference
        }

        // Skipped when there are no nodes, so the average stays 0 rather than dividing by zero;
        // integer division truncates, so 7 / 2 gives 3.
        if ((nodesCount + estimatedNodesCount) != 0) avgValueNodes = sumofNodeAverage / (nodesCount + estimatedNodesCount);
        updateCurSampleCycleData(latestEntityData, currentSampleCycleDate, sumofMinimum, sumofMaximum,sumofAverage, maxofSumofAverage, minofSumofAverage, minValueNodes, 
                   maxValueNodes, avgValueNodes, sampleFrequency, nodesCount, isInstantaneous, hasPowerCap, sumofAverageCap, maxofSumofAverageCap, sumofMaximumCap, estimatedNodesCount);

        // The same sums go into the accumulated record, which also folds in the estimated node
        // count.
        mergeEntityData(entityData, currentSampleCycleDate, sumofMinimum, sumofMaximum,sumofAverage, maxofSumofAverage, minofSumofAverage, minValueNodes, 
                   maxValueNodes, avgValueNodes, sampleFrequency, nodesCount, hasPowerCap, sumofAverageCap, maxofSumofAverageCap, sumofMaximumCap, estimatedNodesCount);
    }

    /**
     * Writes the latest-cycle copy; here nodesCount holds only measured nodes. When
     * sampleFrequency is 0 the earlier values and date are kept.
     */
    private void updateCurSampleCycleData(EntityMeasurementData entityData, Date date,int sumofMinimum, int sumofMaximum, int sumofAverage, int maxofSumofAverage,
            int minofSumofAverage,int minValueNodes, int  maxValueNodes, int avgValueNodes, int sampleFrequency, int nodesCount, boolean isInstantaneous, 
            boolean hasPowerCap, int sumofAverageCap, int maxofSumofAverageCap, int sumofMaximumCap, int estimatedNodesCount){

        if (sampleFrequency == 0)
            return;
        if (measurementType == MeasurementType.POWER) {
            entityData.hasPowerValue = true;
        }   
        // currentCycle accumulates the summed sample frequency on every update.
        entityData.setCurrentCycle(entityData.getCurrentCycle()  + sampleFrequency);
        entityData.setDate(date);
        entityData.setNodesCount(nodesCount);
        entityData.setAvgofSumofAverage(sumofAverage);
        entityData.setAvgValueNodes(avgValueNodes);
        entityData.setMaxofSumofAverage(maxofSumofAverage);
        entityData.setMaxofSumofMaximum(sumofMaximum);
        entityData.setMaxValueNodes(maxValueNodes);
        entityData.setMinofSumofAverage(minofSumofAverage);
        entityData.setMinofSumofMinimum(sumofMinimum);
        entityData.setMinValueNodes(minValueNodes);
        entityData.setInstantaneous(isInstantaneous);
        
        entityData.setAvgofSumofAverageCap(sumofAverageCap);
        entityData.setMaxofSumofAverageCap(maxofSumofAverageCap);
        entityData.setMaxofSumofMaximumCap(sumofMaximumCap);
        entityData.setHasPowerCapValue(hasPowerCap);
    }
    
    private void mergeEntityData(EntityMeasurementData entityData, Date date,int sumofMinimum, int sumofMaximum,int sumofAverage, int maxofSumofAverage,
            int minofSumofAverage,int minValueNodes, int  maxValueNodes, int avgValueNodes, int sampleFrequency, int nodesCount, boolean hasPowerCap, int sumofAverageCap, int maxofSumofAverageCap, int sumofMaximumCap, int estimatedNodesCount){

        if (sampleFrequency == 0)
            return;
        
        if (measurementType == MeasurementType.POWER)
        	entityData.hasPowerValue = true;
        
        entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
        entityData.setDate(date);
        // The record becomes or stays estimated only when no measured nodes arrived this cycle and
        // it was already estimated or had no nodes. Example: 0 stored nodes and 0 measured gives
        // true; 5 stored measured nodes and then 0 measured gives false.
        if ((entityData.isEstimated() || entityData.getNodesCount() == 0) && nodesCount == 0)
        	entityData.setEstimated(true);
        else
        	entityData.setEstimated(false);
        // Unlike the latest-cycle copy, the stored nodesCount includes estimated nodes.
        nodesCount += estimatedNodesCount;
        entityData.setNodesCount(nodesCount);
        entityData.setAvgofSumofAverage(sumofAverage);
        entityData.setAvgValueNodes(avgValueNodes);
        entityData.setMaxofSumofAverage(maxofSumofAverage);
        entityData.setMaxofSumofMaximum(sumofMaximum);
        entityData.setMaxValueNodes(maxValueNodes);
        entityData.setMinofSumofAverage(minofSumofAverage);
        entityData.setMinofSumofMinimum(sumofMinimum);
        entityData.setMinValueNodes(minValueNodes);
        
        entityData.setAvgofSumofAverageCap(sumofAverageCap);
        entityData.setMaxofSumofAverageCap(maxofSumofAverageCap);
        entityData.setMaxofSumofMaximumCap(sumofMaximumCap);
        entityData.setHasPowerCapValue(hasPowerCap);
    }
    
    /**
     * Records never dated are left out. Every other record is restamped with the current cycle
     * date, even if it was not updated this cycle. Non-node POWER records get derated group power,
     * and each record is sorted into the node or group flush list by its runtime type.
     */
    private void mergeEntityData(EntityMeasurementData entityData){

        if (entityData.getDate() == null)
            return;

        entityData.setDate(currentSampleCycleDate);
        
        boolean isNode = entityData instanceof EntityNodeMeasurementData;
        if (!isNode && measurementType == MeasurementType.POWER)
        	entityData.setDeratedGroupPower(this.getDeratedPower(entityData.getEntityId()));

        if (isNode){
            flushNodeDataList.add(entityData);
        }else{
            flushGroupDataList.add(entityData);
        }
    }

    @Override
    protected RawPtData getLastFlushDataForEntity(int entityId, MeasurementType measurementType, DatalogicConstants.ValueType valueType) throws DcmIllegalQueryException {
        // For THERMAL only ABSOLUTE_AVERAGE is served, as the average node value of the last
        // flushed record, or null when none exists. Other value types throw, and other measurement
        // types go to the parent class.
        if ( measurementType==MeasurementType.THERMAL ) {
            if (valueType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE){
                EntityMeasurementData data = this.lastFlushDataForEntity.get(entityId);
                if (data==null)
                    return null;

                RawPtData ret = new RawPtData();
                ret.setPeriod(data.getFlushDBFrequency());
                ret.setTime(data.getDate());
                ret.setValue(data.getAvgValueNodes());
                return ret;
            }else{
                throw new DcmIllegalQueryException("unsupported value type " + valueType.toString()
                        + " in NodeThermalRawDataHandleBlock:getLastFlushDataForEntity()",
                        DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
            }
        }
        return super.getLastFlushDataForEntity(entityId, measurementType, valueType);
    }
}
