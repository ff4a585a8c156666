/*
 * Aggregates each sample cycle's thermal readings from nodes up through the physical entity tree
 * and the logical groups, and queues room temperature records for DataLogic. updateAllEntityData
 * drives the pass: it optionally runs estimation, walks each physical root depth-first, then each
 * logical group, and finally hands off the collected room records. For every entity,
 * updateEntityData builds a frequency-weighted sum, min, max and node count, writes them into the
 * per-cycle snapshot in latestSampleCycleEntityDataTable, and adds them into the long-running
 * entry of the given data table. Parents read their children's snapshots, so children must be
 * refreshed earlier in the same pass.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.EntityGroupThermalMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Group;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;

public class NodeThermalRawDataHandleBlock extends NodeRawDataHandleBlock {
	/**
	 * Room records gathered during one updateAllEntityData pass; the list is replaced after
	 * hand-off so that the queued list is not appended to by later passes.
	 */
	LinkedList<EntityMeasurementData> roomTempList = new LinkedList<>();

    public NodeThermalRawDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB, AllDcControlInterface dcControl,
            DataKeeper dbKeeper) {
        super(name, mtype, measurementsDB, dcControl, dbKeeper);
    }

    /**
     * A node sums only its own raw reading, so it gets a one-element list containing itself; any
     * other entity sums its direct children.
     */
    private Collection<Entity> getNeedSumSubEntityList(Entity parentEntity, Collection<Entity> directSubEntityList) {
        Collection<Entity> subEntityList = null;
        if (parentEntity.isNode()) {
            subEntityList = new LinkedList<Entity>();
            subEntityList.add(parentEntity);
        } else {
            subEntityList = directSubEntityList;
        }
        return subEntityList;
    }

    @Override
    protected void hookFilteredDataListBeforeStoreDB(Collection<EntityMeasurementData> filteredDataList, boolean isNode) {
        // Catches Throwable so a failure in createAllDcEntityMeasurement is only logged and never
        // propagates out of this hook.
        try {
            createAllDcEntityMeasurement(filteredDataList, isNode);
        } catch (Throwable e) {
            DataLogic.logger.error("createAllDcEntityMeasurement failed: " + e.getMessage(), e);
            e.printStackTrace();
        }
    }

    @Override
    protected void updateAllEntityData() {
        if (needEstimation){
	        updateEstimatedPowerTable();
	        mergeEstimatedData();
        }
        // The physical pass must come first, since logical groups read node and enclosure
        // snapshots that this pass stamps with the current cycle date; stale snapshots are skipped
        // by the date check in updateEntityData.
        updateDataForPhysicalGroupTree();
        updateDataForLogicGroupGraph();   
        try {
        	// put room temperature values to buffer queue
            Core.getInstance().getDataLogic().putRoomTempList(roomTempList);
		} catch (Exception e) {
			DataLogic.logger.error("room temperature buffer full: " + e.getMessage());
    		e.printStackTrace();
		}
        // A fresh list lets the next pass start empty, whether or not the hand-off above
        // succeeded.
        roomTempList = new LinkedList<EntityMeasurementData>();
    }

    private void updateDataForPhysicalGroupTree(){
        HashSet<Entity> entityList = dcControl.getAllPhysicalTreeRootEntities();
        for (Entity entity : entityList) {
            // An initializing root is skipped together with its whole subtree, because the
            // recursion starts here.
            if (!entity.isIniting()){
                gothroughTree(entity);
            }
        }
    }

    private void updateDataForLogicGroupGraph(){
        LinkedList<Entity> lgs = dcControl.getAllEntities(EntityType.LOGICAL_GROUP);
        for (Entity entity : lgs) {
            // Virtual and initializing logical groups get no aggregate this cycle.
            if (!entity.isVirtual() && !entity.isIniting()){
                LinkedList<Entity> entityList = new LinkedList<>();
                Entity[] subNodes = entity.getAllSubEntities(EntityType.NODE);
                Entity[] subEnclosures = entity.getAllSubEntities(EntityType.ENCLOSURE);

                // drop nodes that are already counted through one of this group's enclosures
                if (subNodes.length != 0 && subEnclosures.length != 0) {
                    for (Entity enclosure : subEnclosures) {
                        Collection<Entity> blades =  enclosure.getAllDirectSubEntities();
                        for (Entity blade : blades) {
                            // A blade that belongs to this logical group through its own
                            // logical-group path is kept as a separate member instead of being
                            // treated as covered by the enclosure.
                            if(!requireRemoveBladesUnderEnclosure(blade, entity))
                                continue;
                            // Nodes are matched by id and nulled out in place; the null slots are
                            // filtered out when the member list is built below.
                            for (int i = 0; i < subNodes.length; i++) {
                               if (subNodes[i] != null && subNodes[i].getId() == blade.getId()) {
                                   subNodes[i] = null;
                                   break;
                               }
                            }
                        }
                    }
                }
                for (Entity tmp : subNodes) {
                    if (tmp != null)
                        entityList.add(tmp);
                }
                for (Entity tmp : subEnclosures) {
                    if (tmp != null)
                        entityList.add(tmp);
                }
                // Logical group results go to logicGroupDataTable, while their snapshots share
                // latestSampleCycleEntityDataTable with physical entities, keyed by entity id.
                updateEntityData(logicGroupDataTable, entity, entityList);
            }
        }
    }

    /**
     * Post-order recursion: every child is aggregated before its parent, so the parent sees
     * current-cycle snapshots for its children.
     */
    private void gothroughTree(Entity entity){
        Collection<Entity> entityList= entity.getAllDirectSubEntities();

        if (entityList.size() != 0){
            for (Entity tmp : entityList) {
                gothroughTree(tmp);
            }
        }
        updateEntityData(entityDataTable, entity, entityList);
    }

    @Override
    protected int calculateMinValue(int currValue, int newValue){
        int ret = 0;
        if (currValue <= 0) {
            ret = newValue;
        } else {
            ret = currValue <= newValue ? currValue : newValue;
        }
        return ret;
    }

    private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable, Entity parentEntity, Collection<Entity> directSubEntityList) {
        // The long-running accumulator is created on first use, and the snapshot below starts as a
        // clone of it.
        EntityMeasurementData entityData = parentEntityDataTable.get(parentEntity.getId()); // parent entity data is for Table entityData
        if (entityData == null) {
            entityData = initEntityData(parentEntity, parentEntityDataTable, measurementType);
        }

        EntityMeasurementData latestEntityData = latestSampleCycleEntityDataTable.get(parentEntity.getId()); //parent entity data is for Table latestSampleCycleEntityData
        if (latestEntityData == null) {
            latestEntityData = entityData.clone();
            latestSampleCycleEntityDataTable.put(latestEntityData.getEntityId(), latestEntityData); 
        }

        boolean parentIsNode = parentEntity.isNode();

        Collection<Entity> subEntityList = getNeedSumSubEntityList(parentEntity, directSubEntityList);

        long sumofAverage = 0;
        int minValueNodes = 0;
        int maxValueNodes = 0;
        int sampleFrequency = 0; //aggregate sample frequency
        int nodesCount = 0;
        boolean isInstantaneous = false;
        boolean aggregate = true;
        EntityMeasurementData curSampleCycleData = null;

        // Entities that need no thermal aggregation report their own raw reading; e.g. average 30
        // over frequency 4 gives sumofAverage 120 with one node.
        if (!requireThermalAggregation(parentEntity)){
            curSampleCycleData = this.rawData.get(parentEntity.getId());
            if(curSampleCycleData != null){
                nodesCount = 1;
                sumofAverage = (long)curSampleCycleData.getAvgValueNodes() * curSampleCycleData.getSampleFrequency(); //sum of AvgValueNodes within sample frequency
                minValueNodes = calculateMinValue(minValueNodes, curSampleCycleData.getMinValueNodes());
                maxValueNodes = calculateMaxValue(maxValueNodes, curSampleCycleData.getMaxValueNodes());
                sampleFrequency = curSampleCycleData.getSampleFrequency();
            }
            aggregate = false;
        }
        if (aggregate) {
            EntityMeasurementData subEntityCurSampleCycleData = null;
            for (Entity subEntity : subEntityList) {
                // A node reads its own raw sample, while a group reads each child's snapshot from
                // this pass.
                if (parentIsNode)
                    subEntityCurSampleCycleData = this.rawData.get(subEntity.getId());
                else
                    subEntityCurSampleCycleData = this.latestSampleCycleEntityDataTable.get(subEntity.getId());
                
                if (subEntityCurSampleCycleData == null)
                    continue;
                
                if(subEntityCurSampleCycleData.getDate() == null)
                    continue;

                // For a node, nodesCount stays 1 and the instantaneous flag is copied from its raw
                // sample.
                if (parentIsNode) {
                    minValueNodes = calculateMinValue(minValueNodes, subEntityCurSampleCycleData.getMinValueNodes());
                    maxValueNodes = calculateMaxValue(maxValueNodes, subEntityCurSampleCycleData.getMaxValueNodes());
                    nodesCount = 1;
                    sumofAverage += (long)subEntityCurSampleCycleData.getAvgValueNodes() * subEntityCurSampleCycleData.getSampleFrequency();
                    isInstantaneous = subEntityCurSampleCycleData.isInstantaneous();
                } else {
                    //cmp date
                    if ((subEntityCurSampleCycleData.getDate().getTime() != currentSampleCycleDate.getTime()) ||
                            ((this.measurementType == MeasurementType.POWER)&& !subEntityCurSampleCycleData.hasPowerValue)){
                        continue;
                    }

                    if (subEntity.isNode()) {
                        // Instantaneous node readings and thermal readings whose average is -1 are
                        // left out of the aggregate.
                        if (subEntityCurSampleCycleData.isInstantaneous() || 
                                (this.measurementType == MeasurementType.THERMAL && subEntityCurSampleCycleData.avgValueNodes == -1)) {
                            continue;
                        }
                        sumofAverage += (long)subEntityCurSampleCycleData.getAvgValueNodes() * subEntityCurSampleCycleData.getSampleFrequency();
                        minValueNodes = calculateMinValue(minValueNodes, subEntityCurSampleCycleData.getMinValueNodes());
                        maxValueNodes = calculateMaxValue(maxValueNodes, subEntityCurSampleCycleData.getMaxValueNodes());
                        nodesCount++;
                    } else {
                        // A child group contributes its per-node-summed average times its
                        // frequency plus its node count, so the parent average is weighted by
                        // nodes; e.g. an enclosure with 3 nodes at 24 has avgofSumofAverage 72,
                        // and at frequency 2 it adds 144 and 3 nodes.
                        sumofAverage += (long)subEntityCurSampleCycleData.getAvgofSumofAverage() * subEntityCurSampleCycleData.getSampleFrequency();
                        minValueNodes = calculateMinValue(minValueNodes, subEntityCurSampleCycleData.getMinValueNodes());
                        maxValueNodes = calculateMaxValue(maxValueNodes, subEntityCurSampleCycleData.getMaxValueNodes());
                        nodesCount += subEntityCurSampleCycleData.getNodesCount();
                    }
                }
                sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
                subEntityCurSampleCycleData = null;
             }
        }
        // The snapshot is overwritten only when some data was found (nonzero frequency); otherwise
        // it keeps its previous values.
        this.updateCurSampleCycleData(latestEntityData, currentSampleCycleDate, sumofAverage, minValueNodes, maxValueNodes, sampleFrequency, nodesCount, isInstantaneous);
        //if entity is room, generate room temperature data for event
        if(parentEntity.getEntityType() == EntityType.ROOM && nodesCount != 0 && sampleFrequency != 0){
        	EntityMeasurementData roomdata = new EntityMeasurementData(parentEntity.getId(), currentSampleCycleDate, minValueNodes, 
        			maxValueNodes, (int)(sumofAverage / (sampleFrequency * nodesCount)), nodesCount, (int)(sumofAverage / sampleFrequency),
        			sampleFrequency);
        	roomTempList.add(roomdata);
        }
        // This runs after the snapshot update because it compares the children's maxima with the
        // parent's fresh maximum.
        updateSubEntitiesMaxInlet(parentEntity, latestEntityData);
        mergeEntityData(entityData, currentSampleCycleDate, sumofAverage, minValueNodes, maxValueNodes, sampleFrequency, nodesCount);
    }

    private void updateSubEntitiesMaxInlet(Entity parentEntity, EntityMeasurementData latestEntityData) {
        // Only group thermal data records which sub-entities hold the parent's maximum value,
        // counting only their current-cycle snapshots.
        if (latestEntityData instanceof EntityGroupThermalMeasurementData) {
            HashSet<Integer> subchassisIds = parentEntity.getAllSubEntityIds(EntityType.ENCLOSURE);
            HashSet<Integer> subChildIds = parentEntity.getAllSubEntityIds(EntityType.NODE);
            ArrayList<Integer> newList = new ArrayList<Integer>();
            for (Integer chassisId : subchassisIds) {
                Entity chassis = Core.getInstance().getDcControl().getEntity(chassisId);
                // An enclosure that reports its own reading stands in for its blades: it is added
                // as a candidate, and its blades are removed unless they belong to the logical
                // group through their own path.
                if (!requireThermalAggregation(chassis)) {
                    subChildIds.add(chassisId);
                    Collection<Entity> blades =  chassis.getAllDirectSubEntities();
                    for (Entity blade : blades) {
                        if(requireRemoveBladesUnderEnclosure(blade, parentEntity))
                            subChildIds.remove(blade.getId());
                    }
                }
            }
            for (Integer serverId : subChildIds) {
                EntityMeasurementData subEntityData = latestSampleCycleEntityDataTable.get(serverId);
                if ((subEntityData != null) && subEntityData.getDate() != null && (subEntityData.getDate().getTime() == currentSampleCycleDate.getTime())
                    && (latestEntityData.getMaxValueNodes() == subEntityData.maxValueNodes)) {
                    newList.add(serverId);
                }
            }
            ((EntityGroupThermalMeasurementData)latestEntityData).setSubEntitiesMaxInletIds(newList);
        }
    }

    /**
     * Outside logical groups blades are always folded into their enclosure; inside one, a blade is
     * kept (false) when one of its logical-group parents is the group itself or lies below it.
     */
    private boolean requireRemoveBladesUnderEnclosure(Entity blade, Entity parentEntity){
        if(parentEntity.getEntityType() != EntityType.LOGICAL_GROUP)
            return true;
        LinkedList<Group> parents = blade.getAllParents();
        for (Group parent : parents) {
          if( parent.getEntityType() == EntityType.LOGICAL_GROUP && (parent == parentEntity || parent.getAllAncestors().contains(parentEntity)) )
              return false;
        }
        return true;
    }

    private void updateCurSampleCycleData(EntityMeasurementData entityData, Date currentSampleCycleDate, long sumOfAverage, int minValue, int maxValue, int sampleFrequency, int nodesCount, boolean isInstantaneous)
        {
        // With zero frequency nothing was sampled, so the snapshot is left untouched and the
        // divisions are avoided.
        if(sampleFrequency == 0)
            return; // no data in this frequency
        
        entityData.setAvgofSumofAverage((int)(sumOfAverage / sampleFrequency));
        entityData.setDate(currentSampleCycleDate);
        // currentCycle keeps growing across calls, while the other fields describe only this
        // cycle.
        entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
        entityData.setNodesCount(nodesCount);
        entityData.setSumofAverageForDBFrequency(sumOfAverage);
        entityData.setSampleFrequency(sampleFrequency);
        entityData.setAvgValueNodes((int)(sumOfAverage / (sampleFrequency * nodesCount)));
        entityData.setMaxValueNodes(maxValue);
        entityData.setMinValueNodes(minValue);
        entityData.setInstantaneous(isInstantaneous);
        }

    /**
     * Unlike the snapshot update, this accumulates into the long-running entry: cycle counters and
     * the summed average grow, and min and max merge with earlier values.
     */
    protected void mergeEntityData(EntityMeasurementData entityData, Date date, long sumofAverage, int minValueNodes, int maxValueNodes, int sampleFrequency, int nodesCount) {
        if(sampleFrequency == 0)
            return; // no data in this frequency
        entityData.setDate(date);
        entityData.setNodesCount(nodesCount);
        entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
        // weightedCycle grows by frequency times node count; e.g. frequency 2 with 3 nodes adds 6.
        entityData.setWeightedCycle(entityData.getWeightedCycle() + sampleFrequency * nodesCount);
        entityData.setSumofAverageForDBFrequency(entityData.getSumofAverageForDBFrequency() + sumofAverage);
        
        entityData.setMinValueNodes(calculateMinValue(entityData.getMinValueNodes(), minValueNodes));
        entityData.setMaxValueNodes(calculateMaxValue(entityData.getMaxValueNodes(), maxValueNodes));
        entityData.setSampleFrequency(sampleFrequency);
        // Both averages are taken from this call's sum alone, not from the accumulated sum.
        entityData.setAvgofSumofAverage((int)(sumofAverage / entityData.getSampleFrequency()));
        entityData.setAvgValueNodes((int)(sumofAverage / (entityData.getSampleFrequency() * nodesCount)));
    }

    @Override
    protected RawPtData getLastFlushDataForEntity(int entityId, MeasurementType measurementType, DatalogicConstants.ValueType valueType) throws DcmIllegalQueryException {
        // Returns null when no flushed data exists yet for the entity.
        EntityMeasurementData data = this.lastFlushDataForEntity.get(entityId);
        RawPtData ret = null;
        if (data == null) {
            return ret;
        }

        switch (valueType) {
            case ABSOLUTE_AVERAGE:
                ret = new RawPtData();
                ret.setValue(data.getAvgValueNodes());
                break;
            case ABSOLUTE_MAXIMUM:
                ret = new RawPtData();
                ret.setValue(data.getMaxValueNodes());
                break;
            // Only average and maximum are served for thermal data; every other value type raises
            // DcmIllegalQueryException.
            default:
                throw new DcmIllegalQueryException("unsupported value type " + valueType.toString() +
                        " in NodeThermalRawDataHandleBlock:getLastFlushDataForEntity()", DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
        }
        // The period reported is the flush frequency of the stored data, and the time is its date.
        ret.setPeriod(data.getFlushDBFrequency());
        ret.setTime(data.getDate());
        return ret;
    }
}
