/*
 * Aggregates one cycle at a time of raw measurement samples for one measurement type, up the
 * physical entity tree and across logical groups, and at flush-period boundaries turns the
 * accumulated totals into period averages that are written out through database flushing. Each
 * handleRawData call takes one cycle's samples keyed by entity id and updates two kinds of
 * per-entity state: a snapshot of the current cycle in latestSampleCycleEntityDataTable, and
 * running totals for the flush period in entityDataTable or logicGroupDataTable. A parent reads
 * only those child snapshots stamped with the current cycle time, so children must be handled
 * first: the physical tree is walked post-order and logical groups come after it. For power, a
 * second pass adds power-capping figures. When the cycle time in whole seconds is a multiple of
 * the global flush frequency, the totals are merged into node and group lists, flushed and reset.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * 
 * Node data handler block.
 * 
 */
public class NodeRawDataHandleBlock extends RawDataHandleBlock {

    /**
     * The persistence, control and measurement-type arguments go to the parent block; only the
     * data keeper is kept here.
     */
    public NodeRawDataHandleBlock(String name, 
            MeasurementType mtype,
            PersistencyInterface measurementsDB,
            AllDcControlInterface dcControl,
            DataKeeper dbKeeper) {
        super(name, mtype, measurementsDB, dcControl);
        this.dataKeeper = dbKeeper;
    }

    @Override
    public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) {
        // Only queues the copied sample set for later processing; the aggregation itself happens
        // in handleRawData.
        this.rawDataQueue.add(rawDataCopy);
    }

    @Override
    public void handleRawData(SharedData rawData){
        // The raw sample map and its cycle time are held in fields for the length of this call,
        // because updateEntityData and its helpers read them directly instead of taking them as
        // parameters.
        this.rawData = rawData.getRawData();
        this.currentSampleCycleDate = rawData.getTime();
        this.resetConfigData();
        // Aggregation is skipped when the cycle brought no samples and estimation is off, but the
        // flush-boundary check below still runs.
        if (!this.rawData.isEmpty() || this.needEstimation) {
            updateAllEntityData();
        }
        boolean isDBFreqBoundary = false;
        int oldGlobalFlushDBFrequency = 0;
        if (this.currentSampleCycleDate != null) {
            // Drops the milliseconds so that boundary checks and the equality checks against child
            // snapshot dates work on whole seconds, e.g. 12:00:05.730 becomes 12:00:05.000.
            this.currentSampleCycleDate.setTime(currentSampleCycleDate.getTime() / 1000 * 1000);
            oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(this.measurementType);
            // A boundary is a cycle whose epoch second divides evenly by the flush frequency, e.g.
            // with a frequency of 60 a cycle at epoch second 1200 flushes (1200 % 60 == 0) and one
            // at 1230 does not.
            isDBFreqBoundary = (((currentSampleCycleDate.getTime() / 1000) % oldGlobalFlushDBFrequency) == 0);
        }
        if (isDBFreqBoundary) {
            DataLogic.logger.trace("NodeRawDataHandleBlock.handleRawData(): mergeAllEntityDataToDatabase: oldDBFreq=" + oldGlobalFlushDBFrequency + ";curSampleCycleDate=" + this.currentSampleCycleDate + ";preSampleCycleDate=" + this.previousSampleCycleDate);
            // Merging and flushing must come before resetEntityData, or the period's totals would
            // be cleared before they were written.
            putDataToNextBlock();
            resetEntityData();
            // Time and period are set under the object's own monitor, so code that synchronizes on
            // the same object sees both values together.
            synchronized (lastMeasurementTime) {
                this.lastMeasurementTime.setTime(currentSampleCycleDate);
                this.lastMeasurementTime.setPeriod(oldGlobalFlushDBFrequency);
            }
        }
        this.previousSampleCycleDate = this.currentSampleCycleDate;
        // The sample map is released so it is valid only inside one handleRawData call.
        this.rawData = null;
    }

    @Override
    protected void putDataToNextBlock() {
        // Merging fills the two flush lists; node entries are flushed with true and group entries
        // with false.
        this.mergeAllEntityData();
        this.flushDataToDatabase(flushNodeDataList, true);
        this.flushDataToDatabase(flushGroupDataList, false);
    }
	
    private void mergeAllEntityData() {
        // The lists are cleared first so each flush carries only the entities merged at this
        // boundary.
        this.flushNodeDataList.clear();
        this.flushGroupDataList.clear();

        // Physical-tree entities and logical groups are merged alike; node or group placement is
        // decided per entry by its data class.
        this.mergeAllEntityData(entityDataTable);
        this.mergeAllEntityData(logicGroupDataTable);
    }

    private void mergeAllEntityData(Hashtable<Integer, EntityMeasurementData> entityDataTable) {
        for (EntityMeasurementData entityData : entityDataTable.values()) {
            this.mergeEntityData(entityData);
        }
    }

    protected void updateAllEntityData() {
        // Estimation runs before any aggregation so its results are in place when the trees are
        // summed.
        if (needEstimation) {
            this.updateEstimatedPowerTable();
            this.mergeEstimatedData();
        }
        // The physical tree must be done first, because a logical group sums the current-cycle
        // snapshots that this pass writes for its members.
        this.updateDataForPhysicalGroupTree();
        this.updateDataForLogicGroupGraph();
    }

	
    private void updateDataForLogicGroupGraph() {
        // Virtual groups and groups still initialising get no data this cycle.
        LinkedList<Entity> lgs = dcControl.getAllEntities(EntityType.LOGICAL_GROUP);
        for (Entity e: lgs) {
            if (e.isVirtual() || e.isIniting()) {
                continue;
            }
            LinkedList<Entity> entityList = new LinkedList<Entity>();
            // Types other than power and thermal sum only the nodes of the group.
            if (this.measurementType != MeasurementType.POWER && this.measurementType != MeasurementType.THERMAL) {
                Entity[] subEntitys = e.getAllSubEntities(EntityType.NODE);
                for (Entity tmp: subEntitys) {
                    entityList.add(tmp);
                }
            } else {
                Entity[] subNodes = e.getAllSubEntities(EntityType.NODE);
                Entity[] subEnclosures = e.getAllSubEntities(EntityType.ENCLOSURE);
                // For power and thermal, a node that is a direct child of one of the group's
                // enclosures is removed, since the enclosure snapshot already includes it, e.g.
                // enclosure E with blades N1 and N2 plus nodes N1, N2 and N3 leaves N3 and E to be
                // summed.
                if (subNodes.length != 0 && subEnclosures.length != 0) {
                    // drop nodes already covered by an enclosure of this group
                    for (Entity enclosure: subEnclosures) {
                        Collection<Entity> blades = enclosure.getAllDirectSubEntities();
                        for (int i = 0; i < subNodes.length; i++) {
                            // Nodes already removed by an earlier enclosure are skipped.
                            if (subNodes[i] == null) {
                                continue;
                            }
                            for (Entity blade: blades) {
                                if (subNodes[i].getId() == blade.getId()) {
                                    subNodes[i] = null;
                                    break;
                                }
                            }
                        }
                    }
                }
                for (Entity tmp: subNodes) {
                    if (tmp != null) {
                        entityList.add(tmp);
                    }
                }
                for (Entity tmp: subEnclosures) {
                    if (tmp != null) {
                        entityList.add(tmp);
                    }
                }
            }
            // Logical-group totals are kept in their own table, apart from the physical-tree
            // table.
            updateEntityData(this.logicGroupDataTable, e, entityList);
        }
    }

    private void updateDataForPhysicalGroupTree() {
        // Root entities still initialising are skipped together with their whole subtree.
        HashSet<Entity> entityList = this.dcControl.getAllPhysicalTreeRootEntities();
        for (Entity entity : entityList) {
            if (entity.isIniting()) {
                continue;
            }
            gothroughTree(entity);
        }
    }

    /**
     * Post-order walk: every child is updated before its parent, so the parent finds its
     * children's snapshots already stamped with this cycle's time.
     */
    private void gothroughTree(Entity entity) {
        Collection<Entity> entityList = entity.getAllDirectSubEntities();
        if (entityList.size() != 0) {
            for (Entity tmp : entityList) {
                gothroughTree(tmp);
            }
        }
        updateEntityData(this.entityDataTable, entity, entityList);
    }

    /**
     * A node is summed from its own raw sample, so its list holds only itself; any other entity is
     * summed from its direct children.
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

    private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable, Entity parentEntity, Collection<Entity> directSubEntityList) {
        // Running totals for the flush period are created on first use for an entity.
        EntityMeasurementData entityData = parentEntityDataTable.get(parentEntity.getId());
        if (entityData == null) {
            entityData = this.initEntityData(parentEntity, parentEntityDataTable, this.measurementType);
        }

        // The one-cycle snapshot is keyed by entity id in a single table used by both physical
        // entities and logical groups, and it starts as a clone of the totals.
        EntityMeasurementData latestEntityData = latestSampleCycleEntityDataTable.get(parentEntity.getId());
        if (latestEntityData == null) {
            latestEntityData = entityData.clone();
            this.latestSampleCycleEntityDataTable.put(latestEntityData.getEntityId(), latestEntityData);
        }

        boolean parentIsNode = parentEntity.isNode();
        Collection<Entity> subEntityList = getNeedSumSubEntityList(parentEntity, directSubEntityList);

        // The sums hold value times sample frequency, so dividing by the frequency later gives a
        // frequency-weighted mean, e.g. a node averaging 150 at frequency 60 adds 9000.
        long sumofMinimum = 0;
        long sumofMaximum = 0;
        long sumofAverage = 0;
        int minValueNodes = 0;
        int maxValueNodes = 0;
        int sampleFrequency = 0;
        int nodesCount = 0;
        boolean isInstantaneous = false;
        //for capping
        long sumofMaximumCap = 0;
        long sumofAverageCap = 0;

        // Scales every aggregated figure before it is stored; 1.0 leaves them unchanged.
        float multiplier = 1.0f;

        // When this is false, children are not summed and only the entity's own reading, if any,
        // is used.
        boolean aggregatePower = true;
        int estimatedNodesCount = 0;
        long sumofEstimation = 0;

        EntityMeasurementData curSampleCycleData = null;

        // Power enclosures follow one of three paths: their own average reading, a scaled sum of
        // their children, or being skipped.
        if (measurementType == MeasurementType.POWER && parentEntity.getEntityType() == EntityType.ENCLOSURE) {
            if (isEnclosureWithAvgPowerCapability(parentEntity)) {
                // The enclosure's own reading counts as one node, measured or estimated, and
                // provides the sums, the minimum, the maximum and the frequency.
                curSampleCycleData = rawData.get(parentEntity.getId());
                if (curSampleCycleData != null) {
                    if (curSampleCycleData.isEstimated()) {
                        estimatedNodesCount = 1;
                    } else {
                        nodesCount = 1;
                    }
                    sumofAverage = ((long)curSampleCycleData.getAvgValueNodes()) * curSampleCycleData.getSampleFrequency();
                    minValueNodes = calculateMinValue(minValueNodes, curSampleCycleData.getMinValueNodes());
                    maxValueNodes = calculateMaxValue(maxValueNodes, curSampleCycleData.getMaxValueNodes());
                    sumofMinimum += ((long)curSampleCycleData.getMinValueNodes()) * curSampleCycleData.getSampleFrequency();
                    sumofMaximum += ((long)curSampleCycleData.getMaxValueNodes()) * curSampleCycleData.getSampleFrequency();
                    sampleFrequency = curSampleCycleData.getSampleFrequency();
                }
                aggregatePower = false;
            } else if (isEnclosureWithoutPowerCapability(parentEntity)) {
                // The aggregation multiplier comes from an entity property, e.g. "1.5" turns a
                // summed 9000 into 13500.
                String valueString = parentEntity.getEntityPropertyString(EntityProperty.AGGREGATION_MULTIPLIER.toString());
                // There is no aggregation when the property is missing or the enclosure has an
                // estimator.
                if (valueString == null || isEnclosureWithEstimator(parentEntity)) {
                    aggregatePower = false;
                } else {
                    multiplier = Float.parseFloat(valueString);
                    // A multiplier of zero, a negative one, or NaN also turns aggregation off.
                    if (!(multiplier > 0.0f)) {
                        aggregatePower = false;
                    }
                }
            } else if (!parentEntity.isPowerCapabilityDisable()) {
                // An enclosure with power capability that is not disabled, and matches neither
                // case above, is left out of this cycle entirely; neither its snapshot nor its
                // totals are updated.
                return;
            }
        }

        if (measurementType == MeasurementType.THERMAL) {
            // Thermal enclosures with their own thermal capability report their own reading,
            // counted as one node, in place of a sum of their children.
            if (isEnclosureWithThermalCapability(parentEntity)) {
                curSampleCycleData = rawData.get(parentEntity.getId());
                if (curSampleCycleData != null) {
                    nodesCount = 1;
                    sumofAverage = ((long)curSampleCycleData.getAvgValueNodes()) * curSampleCycleData.getSampleFrequency();
                    minValueNodes = calculateMinValue(minValueNodes, curSampleCycleData.getMinValueNodes());
                    maxValueNodes = calculateMaxValue(maxValueNodes, curSampleCycleData.getMaxValueNodes());
                    sumofMinimum += ((long)curSampleCycleData.getMinValueNodes()) * curSampleCycleData.getSampleFrequency();
                    sumofMaximum += ((long)curSampleCycleData.getMaxValueNodes()) * curSampleCycleData.getSampleFrequency();
                    sampleFrequency = curSampleCycleData.getSampleFrequency();
                }
                aggregatePower = false;
            }
        }

        if (aggregatePower == true) {
            EntityMeasurementData subEntityCurSampleCycleData = null;
            for (Entity subEntity : subEntityList) {
                // A node parent reads its own sample from this cycle's raw data; any other parent
                // reads its children's snapshots.
                if (parentIsNode) {
                    subEntityCurSampleCycleData = this.rawData.get(subEntity.getId());
                } else {
                    subEntityCurSampleCycleData = latestSampleCycleEntityDataTable.get(subEntity.getId());
                }
                // Entries that never received a date have no data and are ignored.
                if (subEntityCurSampleCycleData != null && subEntityCurSampleCycleData.getDate() != null) {
                    if (parentIsNode) {
                        // An estimated node sample sets the estimated count to 1 and does not
                        // touch min or max; a measured one updates both and sets the node count to
                        // 1.
                        if (subEntityCurSampleCycleData.isEstimated()) {
                            estimatedNodesCount = 1;
                        } else {
                            minValueNodes = calculateMinValue(minValueNodes, subEntityCurSampleCycleData.getMinValueNodes());
                            maxValueNodes = calculateMaxValue(maxValueNodes, subEntityCurSampleCycleData.getMaxValueNodes());
                            nodesCount = 1;
                        }
                        sumofAverage += ((long)subEntityCurSampleCycleData.getAvgValueNodes()) * subEntityCurSampleCycleData.getSampleFrequency();
                        isInstantaneous = subEntityCurSampleCycleData.isInstantaneous();
                    } else if (subEntityCurSampleCycleData.getDate().getTime() == currentSampleCycleDate.getTime()) {
                        // Power children that have no power value are left out.
                        if (measurementType == MeasurementType.POWER && !subEntityCurSampleCycleData.isHasPowerValue()) {
                            continue;
                        }
                        if (subEntity.isNode()) {
                            // -1 marks an invalid temperature reading
                            if (subEntityCurSampleCycleData.isInstantaneous()
                                    || (measurementType == MeasurementType.THERMAL && subEntityCurSampleCycleData.getAvgValueNodes() == -1)) {
                                continue;
                            }
                            // A node child adds its own average; its min and max sums are kept
                            // only for power.
                            sumofAverage += ((long)subEntityCurSampleCycleData.getAvgValueNodes()) * subEntityCurSampleCycleData.getSampleFrequency();
                            if (subEntityCurSampleCycleData.isEstimated()) {
                                estimatedNodesCount++;
                            } else {
                                minValueNodes = calculateMinValue(minValueNodes, subEntityCurSampleCycleData.getMinValueNodes());
                                maxValueNodes = calculateMaxValue(maxValueNodes, subEntityCurSampleCycleData.getMaxValueNodes());
                                nodesCount++;
                            }

                            if (measurementType == MeasurementType.POWER) {
                                sumofMinimum += ((long)subEntityCurSampleCycleData.getMinValueNodes()) * subEntityCurSampleCycleData.getSampleFrequency();
                                sumofMaximum += ((long)subEntityCurSampleCycleData.getMaxValueNodes()) * subEntityCurSampleCycleData.getSampleFrequency();
                            }
                        } else {
                            // A group child adds its summed average and its whole node count,
                            // measured or estimated.
                            sumofAverage += ((long)subEntityCurSampleCycleData.getAvgofSumofAverage()) * subEntityCurSampleCycleData.getSampleFrequency();
                            if (subEntityCurSampleCycleData.isEstimated()) {
                                estimatedNodesCount += subEntityCurSampleCycleData.getNodesCount();
                            } else {
                                minValueNodes = calculateMinValue(minValueNodes, subEntityCurSampleCycleData.getMinValueNodes());
                                maxValueNodes = calculateMaxValue(maxValueNodes, subEntityCurSampleCycleData.getMaxValueNodes());
                                nodesCount += subEntityCurSampleCycleData.getNodesCount();
                            }
                            if (measurementType == MeasurementType.POWER) {
                                sumofMinimum += ((long)subEntityCurSampleCycleData.getMinofSumofMinimum()) * subEntityCurSampleCycleData.getSampleFrequency();
                                sumofMaximum += ((long)subEntityCurSampleCycleData.getMaxofSumofMaximum()) * subEntityCurSampleCycleData.getSampleFrequency();
                            }
                        }
                    } else {
                        continue;
                    }
                    
                    // Only children that reach this line combine their frequency, since every skip
                    // above leaves the loop iteration early.
                    sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
                    subEntityCurSampleCycleData = null;
                }
            }
        }

        // The same scaled figures go both to the one-cycle snapshot that parents read and to the
        // running totals for the flush period; the long and int casts cut off fractions, and
        // sumofEstimation stays 0 in this method.
        updateCurSampleCycleData(latestEntityData, parentIsNode, currentSampleCycleDate, (long)(sumofMinimum * multiplier), (long)(sumofMaximum * multiplier),
                (long)(sumofAverage * multiplier), (int)(minValueNodes * multiplier), (int)(maxValueNodes * multiplier), sampleFrequency,
                nodesCount, isInstantaneous, (long)(sumofEstimation * multiplier), estimatedNodesCount);

        mergeEntityData(entityData, parentIsNode, currentSampleCycleDate, (long)(sumofMinimum * multiplier), (long)(sumofMaximum * multiplier),
                (long)(sumofAverage * multiplier), (int)(minValueNodes * multiplier), (int)(maxValueNodes * multiplier), sampleFrequency,
                nodesCount, (long)(sumofEstimation * multiplier), estimatedNodesCount);

        //update capping raw data
        sampleFrequency = 0;
        // The capping pass reuses the frequency and count variables, so they are reset here; the
        // cap sums are still 0 from their declarations.
        boolean exsitCap = false;
        nodesCount = 0;
        estimatedNodesCount = 0;

        if (measurementType == MeasurementType.POWER) {
            EntityMeasurementData subEntityCurSampleCycleData = null;
            for (Entity subEntity : subEntityList) {
                if (parentIsNode) {
                    subEntityCurSampleCycleData = this.rawData.get(subEntity.getId());
                } else {
                    subEntityCurSampleCycleData = latestSampleCycleEntityDataTable.get(subEntity.getId());
                }
                // For a node parent the subentity is the node itself, so its raw sample must carry
                // this cycle's time.
                if (subEntityCurSampleCycleData != null && subEntityCurSampleCycleData.getDate() != null
                        && subEntityCurSampleCycleData.getDate().getTime() == currentSampleCycleDate.getTime()) {
                    if (subEntity.isNode()) {
                        // Only nodes that support power limiting add cap figures, using their
                        // average and maximum readings.
                        if (subEntity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
                            if (subEntityCurSampleCycleData.isEstimated()) {
                                estimatedNodesCount++;
                            } else {
                                nodesCount++;
                            }
                            sumofAverageCap += ((long)subEntityCurSampleCycleData.getAvgValueNodes()) * subEntityCurSampleCycleData.getSampleFrequency();
                            sumofMaximumCap += ((long)subEntityCurSampleCycleData.getMaxValueNodes()) * subEntityCurSampleCycleData.getSampleFrequency();
                            exsitCap = true;
                        }
                    } else {
                        // Group children without cap data are left out.
                        if (!subEntityCurSampleCycleData.isHasPowerCapValue()) {
                            continue;
                        }
                        if (subEntityCurSampleCycleData.isCapEstimated()) {
                            estimatedNodesCount += subEntityCurSampleCycleData.getNodesCount();
                        } else {
                            nodesCount += subEntityCurSampleCycleData.getNodesCount();
                        }
                        sumofAverageCap += ((long)subEntityCurSampleCycleData.getAvgofSumofAverageCap()) * subEntityCurSampleCycleData.getSampleFrequency();
                        sumofMaximumCap += ((long)subEntityCurSampleCycleData.getMaxofSumofMaximumCap()) * subEntityCurSampleCycleData.getSampleFrequency();
                        exsitCap = true;
                    }
                    // Once any child has added cap data, each later child that gets this far also
                    // combines its frequency.
                    if (exsitCap) {
                        sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
                        subEntityCurSampleCycleData = null;
                    }
                }
            }
            // With no cap contributors the frequency stays 0 and both calls return without change.
            updateCurSampleCapData(latestEntityData, currentSampleCycleDate, sampleFrequency, sumofAverageCap, sumofMaximumCap, nodesCount, estimatedNodesCount);
            mergeEntityCapData(entityData, currentSampleCycleDate, parentIsNode, sampleFrequency, sumofAverageCap, sumofMaximumCap, nodesCount, estimatedNodesCount);
        }

    }

    protected void updateCurSampleCycleData(EntityMeasurementData entityData, boolean isNode, Date date,
            long sumofMinimum, long sumofMaximum, long sumofAverage, int minValueNodes, int maxValueNodes,
            int sampleFrequency, int nodesCount, boolean isInstantaneous, long sumofEstimation, int estimatedNodesCount) {
        // A frequency of 0 means nothing contributed, so the snapshot keeps its previous date and
        // parents checking for this cycle's time ignore it.
        if (sampleFrequency == 0) {
            return;
        }

        if (measurementType == MeasurementType.POWER) {
            entityData.setHasPowerValue(true);
        }

        // The snapshot is marked estimated only when every contributor was estimated; otherwise
        // the counts are added, e.g. 3 measured plus 1 estimated gives 4, not estimated.
        if (nodesCount == 0 && estimatedNodesCount > 0) {
            entityData.setNodesCount(estimatedNodesCount);
            entityData.setEstimated(true);
        } else {
            nodesCount += estimatedNodesCount;
            entityData.setNodesCount(nodesCount);
            entityData.setEstimated(false);
        }

        entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
        entityData.setWeightedCycle(entityData.getWeightedCycle() + sampleFrequency * nodesCount);
        entityData.setDate(date);
        // Snapshot example: sumofAverage 18000 at frequency 60 with 2 nodes gives a summed average
        // of 300 and a per-node average of 150; min and max of the summed average both take this
        // one cycle's value.
        entityData.setAvgofSumofAverage((int)(sumofAverage / sampleFrequency));
        entityData.setAvgValueNodes((int)(sumofAverage / (sampleFrequency * entityData.getNodesCount())));
        entityData.setMaxofSumofAverage((int)(sumofAverage / sampleFrequency));
        entityData.setMaxofSumofMaximum((int)(sumofMaximum / sampleFrequency));
        entityData.setMaxValueNodes(maxValueNodes);
        entityData.setMinofSumofAverage((int)(sumofAverage / sampleFrequency));
        entityData.setMinofSumofMinimum((int)(sumofMinimum / sampleFrequency));
        entityData.setMinValueNodes(minValueNodes);
        entityData.setInstantaneous(isInstantaneous);

    }

    private void updateCurSampleCapData(EntityMeasurementData entityData, Date date,
            int sampleFrequency, long sumofAverageCap, long sumofMaximumCap, int nodesCount, int estimatedNodesCount) {
        // Nothing is written when no child added cap data.
        if (sampleFrequency == 0) {
            return;
        }

        // Marked estimated only when all cap contributors were estimated; otherwise both counts
        // are added.
        if (nodesCount == 0 && estimatedNodesCount > 0) {
            entityData.setCapNodesCount(estimatedNodesCount);
            entityData.setCapEstimated(true);
        } else {
            nodesCount += estimatedNodesCount;
            entityData.setCapNodesCount(nodesCount);
            entityData.setCapEstimated(false);
        }

        entityData.setHasPowerCapValue(true);
        entityData.setDate(date);
        entityData.setAvgofSumofAverageCap((int)(sumofAverageCap / sampleFrequency));
        entityData.setMaxofSumofAverageCap((int)(sumofAverageCap / sampleFrequency));
        entityData.setMaxofSumofMaximumCap((int)(sumofMaximumCap / sampleFrequency));
    }

    protected void mergeEntityData(EntityMeasurementData entityData, boolean isNode, Date date,
            long sumofMinimum, long sumofMaximum, long sumofAverage, int minValueNodes, int maxValueNodes,
            int sampleFrequency, int nodesCount, long sumofEstimation, int estimatedNodesCount) {
        // A cycle with no contributing frequency leaves the running totals unchanged.
        if (sampleFrequency == 0) {
            return;
        }

        if (measurementType == MeasurementType.POWER) {
            entityData.setHasPowerValue(true);
        }

        entityData.setDate(date);
        // The minimum is updated only when measured nodes took part, because estimated-only cycles
        // never set minValueNodes.
        boolean updateMin = false;
        if (nodesCount != 0) {
            updateMin = true;
        }
        // Once measured data has entered the period, the totals stay marked as not estimated.
        if ((!entityData.isEstimated() && entityData.getNodesCount() != 0) || nodesCount != 0) {
            entityData.setEstimated(false);
        } else {
            entityData.setEstimated(true);
        }

        // The node count is set to this cycle's total rather than added across cycles.
        sumofAverage += sumofEstimation;
        nodesCount += estimatedNodesCount;
        entityData.setNodesCount(nodesCount);

        // These running totals feed the period averages computed at the flush boundary.
        entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
        entityData.setWeightedCycle(entityData.getWeightedCycle() + sampleFrequency * nodesCount);
        entityData.setSumofAverageForDBFrequency(entityData.getSumofAverageForDBFrequency() + sumofAverage);

        if (updateMin) {
            entityData.setMinValueNodes(calculateMinValue(entityData.getMinValueNodes(), minValueNodes));
        }
        entityData.setMaxValueNodes(calculateMaxValue(entityData.getMaxValueNodes(), maxValueNodes));
        entityData.setSampleFrequency(sampleFrequency);

        // For power groups, min and max of the summed values are tracked across the cycles of the
        // period, each cycle's sum first divided by its frequency.
        if (!isNode && measurementType == MeasurementType.POWER) {
            if (updateMin) {
                entityData.setMinofSumofMinimum(calculateMinValue(entityData.getMinofSumofMinimum(), (int)(sumofMinimum / entityData.getSampleFrequency())));
            }
            entityData.setMaxofSumofMaximum(calculateMaxValue(entityData.getMaxofSumofMaximum(), (int)(sumofMaximum / entityData.getSampleFrequency())));

            entityData.setMinofSumofAverage(calculateMinValue(entityData.getMinofSumofAverage(), (int)(sumofAverage / entityData.getSampleFrequency())));
            entityData.setMaxofSumofAverage(calculateMaxValue(entityData.getMaxofSumofAverage(), (int)(sumofAverage / entityData.getSampleFrequency())));
        }

        // The frequency used here was just set to this cycle's value, so these averages describe
        // the latest cycle until the boundary merge replaces them.
        entityData.setAvgofSumofAverage((int)(sumofAverage / entityData.getSampleFrequency()));
        entityData.setAvgValueNodes((int)(sumofAverage / (entityData.getSampleFrequency() * nodesCount)));
    }

    private void mergeEntityCapData(EntityMeasurementData entityData, Date date, boolean parentIsNode,
           int sampleFrequency, long sumofAverageCap, long sumofMaximumCap, int capNodesCount, int estimatedCapNodesCount) {
        if (sampleFrequency == 0) {
            return;
        }

        // The cap totals stay marked as not estimated once measured cap data has entered the
        // period.
        if ((!entityData.isCapEstimated() && entityData.getCapNodesCount() != 0) || capNodesCount != 0) {
            entityData.setCapEstimated(false);
        } else {
            entityData.setCapEstimated(true);
        }

        capNodesCount += estimatedCapNodesCount;
        entityData.setCapNodesCount(capNodesCount);
        entityData.setHasPowerCapValue(true);
        entityData.setDate(date);
        entityData.setCapCurrentCycle(entityData.getCapCurrentCycle() + sampleFrequency);
        // The cap sum and the cap cycle total are added across the period for the boundary
        // average.
        entityData.setSumofAverageCapForDBFrequency(entityData.getSumofAverageCapForDBFrequency() + sumofAverageCap);
        // Cap maxima and the summed cap average are kept only for power groups, not for nodes.
        if (!parentIsNode && measurementType == MeasurementType.POWER) {
            entityData.setMaxofSumofMaximumCap(calculateMaxValue(entityData.getMaxofSumofMaximumCap(), (int)(sumofMaximumCap / entityData.getSampleFrequency())));
            entityData.setMaxofSumofAverageCap(calculateMaxValue(entityData.getMaxofSumofAverageCap(), (int)(sumofAverageCap / entityData.getSampleFrequency())));
            entityData.setAvgofSumofAverageCap((int)(sumofAverageCap / entityData.getSampleFrequency()));
        }
    }

    /**
     * Runs at the flush boundary and turns the period's running totals into the averages written
     * to the database.
     */
    private void mergeEntityData(EntityMeasurementData entityData) {
        boolean hasValue = false;
        boolean isNode = (entityData instanceof EntityNodeMeasurementData);
        // Non-power entities need a date; power entities need a power value recorded during the
        // period.
        if ((measurementType != MeasurementType.POWER && entityData.getDate() != null)
                || (measurementType == MeasurementType.POWER && entityData.hasPowerValue())) {
            entityData.setDate(currentSampleCycleDate);
            int nodesCount = entityData.getNodesCount();
            if (!isNode && measurementType == MeasurementType.POWER) {
                // Groups measuring power also get a derated power figure for their id.
                entityData.setDeratedGroupPower(this.getDeratedPower(entityData.getEntityId()));
            }

            // Period example: two cycles at frequency 60, with 2 nodes and sumofAverage 18000 and
            // then 3 nodes and 27000, give currentCycle 120, weightedCycle 300 and a sum of 45000,
            // so the summed average is 375 and the per-node average is 150.
            entityData.setAvgofSumofAverage((int)(entityData.getSumofAverageForDBFrequency() / entityData.getCurrentCycle()));
            // The weighted cycle allows for a node count that changes within the period; when it
            // is 0 the plain cycle total times the latest node count is used.
            entityData.setAvgValueNodes((int)(entityData.getSumofAverageForDBFrequency()
                    / (entityData.getWeightedCycle() > 0 ? entityData.getWeightedCycle() : (entityData.getCurrentCycle() * nodesCount))));

            entityData.setNodesCount(nodesCount);
            hasValue = true;
        }

        // The cap average is worked out separately, so an entity with only cap data is still
        // flushed.
        if (measurementType == MeasurementType.POWER && entityData.hasPowerCapValue()) {
            entityData.setAvgofSumofAverageCap((int)(entityData.getSumofAverageCapForDBFrequency() / entityData.getCapCurrentCycle()));
            hasValue = true;
        }
        
        // Entities with neither measurement nor cap data this period are not flushed.
        if (!hasValue) {
            return;
        }

        // Node and group entries are told apart by their data class, not by entity type.
        if (isNode) {
            this.flushNodeDataList.add(entityData);
        } else {
            this.flushGroupDataList.add(entityData);
        }
    }
}
