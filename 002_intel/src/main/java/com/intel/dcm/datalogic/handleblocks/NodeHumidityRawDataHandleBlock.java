/*
 * Aggregates per-cycle humidity measurements up the physical entity tree, from humidity-capable
 * nodes to the non-logical groups above them. updateAllEntityData walks each tree root that is not
 * still initialising, depth-first. gothroughTree recurses into children before updating a parent,
 * so a group reads results its children already wrote for the current cycle. updateEntityData
 * keeps two records per entity: a latest-cycle snapshot in latestSampleCycleEntityDataTable, which
 * parents read, and a record in entityDataTable whose sums build up across cycles. Entities that
 * initEntityData cannot create a record for, such as logical groups, get no data and are skipped.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;

public class NodeHumidityRawDataHandleBlock extends NodeRawDataHandleBlock {

  public NodeHumidityRawDataHandleBlock(String name, MeasurementType mtype,
      PersistencyInterface measurementsDB,
      AllDcControlInterface dcControl,
      DataKeeper dbKeeper) {
    super(name, mtype, measurementsDB, dcControl, dbKeeper);
  }

  @Override
  protected void updateAllEntityData() {
    HashSet<Entity> entityList = dcControl.getAllPhysicalTreeRootEntities();
    for (Entity entity : entityList) {
      if (entity.isIniting()) {
        continue;
      }
      gothroughTree(entity);
    }
  }

  /**
   * Nodes without humidity monitoring are pruned, and a group lists, and recurses into, only
   * children that are groups or capable nodes.
   */
  private void gothroughTree(Entity entity) {
    
    if (entity.isNode() && !entity.isCapabilitySupported(NodeCapabilityType.HUMIDITY_MONITORING))
      return;
    
    LinkedList<Entity> tmpEntityList = new LinkedList<Entity>();
    
    // A node is its own only source: updateEntityData then reads its raw sample from rawData by
    // the node's id.
    if (entity.isNode()) {
      tmpEntityList.add(entity);
    } else {
      Collection<Entity> entityList = entity.getAllDirectSubEntities();
      for (Entity tmp : entityList) {
        
        if (!tmp.isNode() || tmp.isCapabilitySupported(NodeCapabilityType.HUMIDITY_MONITORING)) {
          tmpEntityList.add(tmp);
          gothroughTree(tmp);
        }
      }
    }
    // Runs after the recursive calls, so every listed child has already been updated this cycle.
    updateEntityData(entityDataTable, entity, tmpEntityList);
  }

  /**
   * Returns null, adding nothing to the table, for entities that are neither humidity-capable
   * nodes nor non-logical groups.
   */
  @Override
  protected EntityMeasurementData initEntityData(Entity entity, Hashtable<Integer, EntityMeasurementData> table,
      MeasurementType type) {
    
    EntityMeasurementData tmp = null;
    
    if (entity.isNode() && entity.isCapabilitySupported(NodeCapabilityType.HUMIDITY_MONITORING)) {
      tmp = new EntityNodeMeasurementData(entity.getId());
    }

    if (entity.isGroup() && entity.getEntityType() != EntityType.LOGICAL_GROUP) {
      tmp = new EntityMeasurementData(entity.getId());
    }

    if (tmp != null ) {
      tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
      tmp.setFlushDBFrequency(getEntityCurrentDBFrequency(entity));
      table.put(entity.getId(), tmp);
    }
    return tmp;
  }

  @Override
  protected Hashtable<Integer, EntityMeasurementData> initEntityHashTable() {
    entityDataTable = new Hashtable<Integer, EntityMeasurementData>();
    // Pre-creates records only for external node entities; group records are created lazily by
    // updateEntityData.
    LinkedList<Entity> entityList = dcControl.getAllExternalEntities(EntityType.NODE);
    for (Entity entity : entityList) {
      initEntityData(entity, entityDataTable, measurementType);
    }
    return entityDataTable;
  }

  private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable,
      Entity entity, Collection<Entity> directSubEntityList) {

    EntityMeasurementData entityData = parentEntityDataTable.get(entity.getId());
    if (entityData == null) {
    	entityData = initEntityData(entity, parentEntityDataTable, measurementType);
      if (entityData == null) {
        return;
      }
    }

    // The snapshot is created once as a clone of the running record and from then on is rewritten
    // by updateCurSampleCycleData.
    EntityMeasurementData latestEntityData = latestSampleCycleEntityDataTable.get(entity.getId());
    if (latestEntityData == null) {
    	latestEntityData = entityData.clone();
      latestSampleCycleEntityDataTable.put(latestEntityData.getEntityId(), latestEntityData);
    }
    
    long sumofAverage = 0;
    int minValueNodes = 0;
    int maxValueNodes = 0;
    int sampleFrequency = 0;
    int nodesCount = 0;
    boolean isNode = entity.isNode();

    EntityMeasurementData subEntityCurSampleCycleData;
    
    for (Entity subEntity : directSubEntityList) {
      
      subEntityCurSampleCycleData = null;
      
      if (isNode) {
        subEntityCurSampleCycleData = rawData.get(subEntity.getId());
      } else {
        subEntityCurSampleCycleData = latestSampleCycleEntityDataTable.get(subEntity.getId());
      }
      
      if (subEntityCurSampleCycleData != null && subEntityCurSampleCycleData.getDate() != null) {
        if (isNode) {
          // Weighting by sample frequency: a node averaging 40 over 5 samples adds 200 to the sum
          // and counts as one node.
          sumofAverage += (long) subEntityCurSampleCycleData.getAvgValueNodes() * subEntityCurSampleCycleData.getSampleFrequency();
          nodesCount = 1;
        } else {
          
          // Children whose latest data is not from this cycle are left out of the sum, count,
          // frequency, min and max.
          if (subEntityCurSampleCycleData.getDate().getTime() != currentSampleCycleDate.getTime()) {
            continue;
          }
          // Group children contribute their frequency-weighted average and their own node count,
          // so node counts add up level by level.
          sumofAverage += (long) subEntityCurSampleCycleData.getAvgofSumofAverage() * subEntityCurSampleCycleData.getSampleFrequency();
          nodesCount += subEntityCurSampleCycleData.getNodesCount();
        }
        minValueNodes = calculateMinValue(minValueNodes, subEntityCurSampleCycleData.getMinValueNodes());
        maxValueNodes = calculateMaxValue(maxValueNodes, subEntityCurSampleCycleData.getMaxValueNodes());
        
        sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
      }
    }

    // The snapshot gets only this cycle's values, while mergeEntityData adds them onto the running
    // record.
    updateCurSampleCycleData(latestEntityData, currentSampleCycleDate, sumofAverage, minValueNodes, maxValueNodes, sampleFrequency, nodesCount);
    mergeEntityData(entityData, currentSampleCycleDate, sumofAverage, minValueNodes, maxValueNodes, sampleFrequency, nodesCount);
  }

  private void updateCurSampleCycleData(EntityMeasurementData entityData, Date currentSampleCycleDate,
	      long sumOfAverage, int minValue, int maxValue, int sampleFrequency, int nodesCount) {
    // A zero frequency means no child contributed this cycle. Returning leaves the date unchanged,
    // so a parent reading this entity in the same cycle finds an older date and skips it; it also
    // avoids dividing by zero.
    if (sampleFrequency == 0) {
      return;
    }

    entityData.setDate(currentSampleCycleDate);
    entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
    entityData.setNodesCount(nodesCount);
    entityData.setSumofAverageForDBFrequency(sumOfAverage);
    entityData.setSampleFrequency(sampleFrequency);
    entityData.setAvgofSumofAverage((int)(sumOfAverage / sampleFrequency));
    // Example: a sum of 450 with frequency 5 and two nodes gives 90 as the average of averages and
    // 45 per node.
    entityData.setAvgValueNodes((int)(sumOfAverage / (sampleFrequency * nodesCount)));
    entityData.setMaxValueNodes(maxValue);
    entityData.setMinValueNodes(minValue);
  }

  protected void mergeEntityData(EntityMeasurementData entityData, Date date,
      long sumofAverage, int minValueNodes, int maxValueNodes, int sampleFrequency, int nodesCount) {
    if (sampleFrequency == 0) {
      return;
    }

    entityData.setDate(date);
    entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
    // Weighted cycle and the summed average keep growing across calls, unlike the per-cycle
    // averages below, which use only this call's sum.
    entityData.setWeightedCycle(entityData.getWeightedCycle() + sampleFrequency * nodesCount);
    entityData.setNodesCount(nodesCount);
    entityData.setSumofAverageForDBFrequency(entityData.getSumofAverageForDBFrequency() + sumofAverage);
    entityData.setSampleFrequency(sampleFrequency);
    entityData.setAvgofSumofAverage((int)(sumofAverage / entityData.getSampleFrequency()));// average over the sub-level's average values
    entityData.setAvgValueNodes((int)(sumofAverage / (entityData.getSampleFrequency() * nodesCount)));
    // Min and max are combined with the values already stored, so they span all merged cycles.
    entityData.setMinValueNodes(calculateMinValue(entityData.getMinValueNodes(), minValueNodes));
    entityData.setMaxValueNodes(calculateMaxValue(entityData.getMaxValueNodes(), maxValueNodes));
  }
}
