/*
 * Aggregates outlet temperature and airflow samples per entity over each sample cycle and writes
 * the accumulated records out whenever the cycle time falls on a database flush boundary.
 * handleRawData drives each cycle. It stores the cycle's samples and time in fields, updates
 * physical-tree records and then logical-group records, and flushes and resets on a boundary. The
 * physical tree is walked children first, so a group's sub entities already hold this cycle's
 * values when the group sums them. Node records are built from the raw samples, while group
 * records are built from their sub entities' records in entityDataTable. At flush time, records
 * are split into node and group lists by the node flag set when each record was created.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityOutletThermalMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;

// ################################################
// this handle block gets outlet thermal and airflow info from shared data, merges it per entity,
// and flushes it to the database on each DB frequency boundary
// --------------------------------------------------------------
// <entity id, EntityMeasurementData> table used to store the sums per flush period, reset after each flush
// ################################################
public class NodeOutletThermalRawDataHandleBlock extends RawDataHandleBlock {

    /**
     * The superclass receives everything except the data keeper, which is stored here in the
     * inherited field.
     */
    public NodeOutletThermalRawDataHandleBlock(String handleBlockName, MeasurementType mType,
                                               PersistencyInterface measurementsDB, AllDcControlInterface dcControl, DataKeeper dataKeeper) {
        super(handleBlockName, mType, measurementsDB, dcControl);
        this.dataKeeper = dataKeeper;
    }

    // -------------------------------------------------------------------------
    @Override
    public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) {
        // No aggregation happens here. The copy is only queued, and the data source type is not
        // consulted; handleRawData does the work on a SharedData it is given.
        rawDataQueue.add(rawDataCopy);
    }

    @Override
    public void handleRawData(SharedData rawData) {
        // The rawData field is read by updateEntityData when a node sums its own sample. It is
        // cleared at the end of the cycle so that later calls never see a previous cycle's
        // samples.
        this.rawData = rawData.getRawData();
        this.currentSampleCycleDate = rawData.getTime();
        resetConfigData();
        // An empty sample set skips aggregation, but a boundary still triggers a flush of whatever
        // was accumulated earlier in the period.
        if (!this.rawData.isEmpty())
            updateAllEntityData();

        int oldGlobalFlushDBFrequency = 0;
        boolean isDBFreqBoundary = false;
        // Without a cycle time there is no boundary test, so nothing is flushed in this call.
        if (currentSampleCycleDate != null) {
            // truncate to whole seconds
            currentSampleCycleDate.setTime((currentSampleCycleDate.getTime() / 1000) * 1000);
            oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(measurementType);
            // The boundary is hit when whole seconds divide evenly by the global flush frequency.
            // For example, 3,600,750 ms truncates to 3,600,000, which is 3600 s, and 3600 % 60 ==
            // 0 at a frequency of 60.
            isDBFreqBoundary = (currentSampleCycleDate.getTime() / 1000) % oldGlobalFlushDBFrequency == 0;
        }
        if (isDBFreqBoundary) {
            DataLogic.logger
                    .trace(getClass().getName() + ".handleRawData(): mergeAllEntityDataToDatabase: oldDBFreq="
                            + oldGlobalFlushDBFrequency + ";curSampleCycleDate=" + currentSampleCycleDate
                            + ";preSampleCycleDate=" + previousSampleCycleDate);

            // Flushing reads the accumulated sums, so the reset must come after it; reversing the
            // order would write out emptied records.
            putDataToNextBlock();
            resetEntityData();
        }
        // The previous cycle time is only reported in the trace message above.
        previousSampleCycleDate = currentSampleCycleDate;
        this.rawData = null;
    }

    // -------------------------------------------------------------------------
    private void updateAllEntityData() {
        // The physical pass must come first. Logical-group sums read node records from
        // entityDataTable and keep only those dated in the current cycle.
        updateDataForPhysicalGroupTree();
        updateDataForLogicGroupGraph();
    }

    /**
     * Creates an outlet-thermal record with the entity's current sample and database frequencies
     * and registers it in the given table. The node flag set here later decides which flush list
     * mergeEntityData puts the record in.
     */
    @Override
    protected EntityMeasurementData initEntityData(Entity entity, Hashtable<Integer, EntityMeasurementData> table,
                                                   MeasurementType type) {
        EntityMeasurementData tmp = null;
        tmp = new EntityOutletThermalMeasurementData(entity.getId());
        tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
        tmp.setFlushDBFrequency(getEntityCurrentDBFrequency(entity));
        if (entity.isNode()) {
            ((EntityOutletThermalMeasurementData) tmp).setNode(true);
        } else {
            ((EntityOutletThermalMeasurementData) tmp).setNode(false);
        }
        table.put(entity.getId(), tmp);
        return tmp;
    }

    @Override
    protected void putDataToNextBlock() {
        // The merge rebuilds both lists, so it has to run before the flushes. Node records are
        // flushed with the flag true and group records with false.
        mergeAllEntityData();
        flushDataToDatabase(flushNodeDataList, true);
        flushDataToDatabase(flushGroupDataList, false);
    }

    // -------------------------------------------------------------------------
    // merge the reset data to dataList
    // -------------------------------------------------------------------------
    private void mergeAllEntityData() {
        // Clearing first keeps records gathered for the previous flush from being written again.
        flushNodeDataList.clear();
        flushGroupDataList.clear();
        // Both the physical-tree table and the logical-group table feed the same two lists.
        mergeAllEntityData(entityDataTable);
        mergeAllEntityData(logicGroupDataTable);
    }

    private void mergeAllEntityData(Hashtable<Integer, EntityMeasurementData> entityDataTable) {
        for (EntityMeasurementData entityData : entityDataTable.values()) {
            mergeEntityData(entityData);
        }
    }

    /**
     * A root that is still initializing is skipped together with its whole subtree for this cycle.
     */
    private void updateDataForPhysicalGroupTree() {
        HashSet<Entity> entityList = dcControl.getAllPhysicalTreeRootEntities();
        for (Entity entity : entityList) {
            if (entity.isIniting())
                continue;
            gothroughTree(entity);
        }
    }

    /**
     * Post-order, depth-first walk: every qualifying child subtree is updated before the entity
     * itself. A node lacking airflow capability is neither descended into nor placed in its
     * parent's sub entity list.
     */
    private void gothroughTree(Entity entity) {
        Collection<Entity> entityList = entity.getAllDirectSubEntities();
        LinkedList<Entity> tmpEntityList = new LinkedList<Entity>();
        if (entityList.size() != 0) {
            for (Entity tmp : entityList) {
                if (tmp.isNode() && !tmp.isCapabilitySupported(NodeCapabilityType.AIRFLOW)) {
                    continue;
                }
                tmpEntityList.add(tmp);
                gothroughTree(tmp);
            }
        }
        // A node without airflow capability gets no record of its own. This also applies when such
        // a node is a tree root.
        if (entity.isNode() && !entity.isCapabilitySupported(NodeCapabilityType.AIRFLOW)) {
            return;
        } else {
            updateEntityData(entityDataTable, entity, tmpEntityList);
        }
    }

    /**
     * Virtual and initializing logical groups are skipped. Each remaining group sums the node
     * entities returned by getAllSubEntities, whatever their position in the physical tree.
     */
    private void updateDataForLogicGroupGraph() {
        LinkedList<Entity> lgs = dcControl.getAllEntities(EntityType.LOGICAL_GROUP);
        for (Entity entity : lgs) {
            if (entity.isVirtual() || entity.isIniting())
                continue;
            Entity[] subEntitys = entity.getAllSubEntities(EntityType.NODE);
            LinkedList<Entity> entityList = new LinkedList<Entity>();
            for (Entity tmp : subEntitys) {
                entityList.add(tmp);
            }
            // Group records go into logicGroupDataTable, but updateEntityData reads their nodes'
            // values from entityDataTable.
            updateEntityData(logicGroupDataTable, entity, entityList);
        }
    }

    /**
     * A record that has never received data has no date and is left out of the flush. Otherwise it
     * is stamped with the current cycle time. When cycles were counted, the node average is the
     * period sum divided by the cycle count, for example 900 / 3 = 300.
     */
    private void mergeEntityData(EntityMeasurementData entityData) {
        if (entityData.getDate() == null || !(entityData instanceof EntityOutletThermalMeasurementData)) {
            return;
        }
        entityData.setDate(currentSampleCycleDate);
        if (entityData.getCurrentCycle() > 0) {
            entityData.setAvgValueNodes((int) (entityData.getSumofAverageForDBFrequency() / entityData
                    .getCurrentCycle()));
        }
        if (((EntityOutletThermalMeasurementData) entityData).isNode()) {
            flushNodeDataList.add(entityData);
        } else {
            flushGroupDataList.add(entityData);
        }
    }

    /**
     * Fetches or lazily creates the parent's record, then sums this cycle's contributions. A node
     * sums its own raw sample; any other parent sums the records of the given sub entities. The
     * sums are frequency-weighted totals of temperature, airflow, temperature times airflow, and
     * airflow as a weight, and updateCurrentCycleData applies them to the record.
     */
    private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable, Entity parentEntity,
                                  Collection<Entity> directSubEntityList) {
        EntityOutletThermalMeasurementData entityData = (EntityOutletThermalMeasurementData) parentEntityDataTable
                .get(parentEntity.getId());
        if (entityData == null) {
            entityData = (EntityOutletThermalMeasurementData) initEntityData(parentEntity, parentEntityDataTable,
                    measurementType);
        }

        boolean parentIsNode = parentEntity.isNode();
        Collection<Entity> subEntityList = getNeedSumSubEntityList(parentEntity, directSubEntityList);

        int nodeCount = 0;
        // init sum value
        int insOutletTempValue = 0;
        boolean insOutletTempAvlb = false;
        int insAirflowValue = 0;
        boolean insAirflowAvlb = false;

        long sumofIncTemp = 0;
        int sumofIncTempSampleFrequency = 0;
        boolean incTempAvlb = false;
        long sumofIncAirflow = 0;
        int sumofIncAirflowSampleFrequency = 0;
        boolean incAirflowAvlb = false;
        long sumofIncWeightedTemp = 0;
        long sumofIncAirflowAsWeight = 0;
        boolean incWeightedTempAvlb = false;

        // noData stays true unless some sample is used, and in that case updateCurrentCycleData
        // leaves the record untouched.
        boolean noData = true;
        boolean countInPhysicalGroup = true;

        boolean isNode = true;

        EntityOutletThermalMeasurementData subEntityCurSampleCycleData = null;
        EntityType type = parentEntity.getEntityType();

        for (Entity subEntity : subEntityList) {
            if (parentIsNode) {
                // a node sums only its own raw sample
                subEntityCurSampleCycleData = (EntityOutletThermalMeasurementData) rawData.get(subEntity.getId());
                // A node always counts as exactly one node.
                nodeCount = 1;
            } else {
                subEntityCurSampleCycleData = (EntityOutletThermalMeasurementData) entityDataTable.get(subEntity
                        .getId());
            }
            // Entities with no sample or no dated record contribute nothing.
            if (subEntityCurSampleCycleData == null
                    || subEntityCurSampleCycleData.getDate() == null) {
                continue;
            }

            if (parentIsNode) {
                if (subEntityCurSampleCycleData.isInsTempValueAvlb()) {
                    insOutletTempAvlb = true;
                    insOutletTempValue = subEntityCurSampleCycleData.getInsTempValue();

                    // Temperature is weighted by sample frequency. For example, 30 at frequency 10
                    // adds 300 to the sum and 10 to the frequency total.
                    sumofIncTemp = sumofIncTemp
                            + (long) subEntityCurSampleCycleData.getInsTempValue()
                            * subEntityCurSampleCycleData.getSampleFrequency();
                    sumofIncTempSampleFrequency += subEntityCurSampleCycleData.getSampleFrequency();
                    incTempAvlb = true;
                }

                if (subEntityCurSampleCycleData.isInsAirflowValueAvlb()) {
                    insAirflowAvlb = true;
                    insAirflowValue = subEntityCurSampleCycleData.getInsAirflowValue();

                    sumofIncAirflow = sumofIncAirflow
                            + (long) subEntityCurSampleCycleData.getInsAirflowValue()
                            * subEntityCurSampleCycleData.getSampleFrequency();
                    // Unlike the temperature frequency, which is added directly, the airflow
                    // frequency is combined through calculateFrequency.
                    sumofIncAirflowSampleFrequency = calculateFrequency(sumofIncAirflowSampleFrequency,
                            subEntityCurSampleCycleData.getSampleFrequency());
                    incAirflowAvlb = true;
                }

                // The weighted sums need both values. For example, temp 30, airflow 50 and
                // frequency 10 add 15000 to the weighted temperature and 500 to the airflow
                // weight.
                if (subEntityCurSampleCycleData.isInsTempValueAvlb() && subEntityCurSampleCycleData.isInsAirflowValueAvlb()) {
                    sumofIncWeightedTemp += (long) subEntityCurSampleCycleData.getInsTempValue()
                            * subEntityCurSampleCycleData.getInsAirflowValue()
                            * subEntityCurSampleCycleData.getSampleFrequency();
                    sumofIncAirflowAsWeight += (long) subEntityCurSampleCycleData.getInsAirflowValue()
                            * subEntityCurSampleCycleData.getSampleFrequency();
                    incWeightedTempAvlb = true;
                }
                noData = false;
                isNode = true;
                // The node's record inherits the countInPhysicalGroup flag of its raw sample.
                countInPhysicalGroup = subEntityCurSampleCycleData.countInPhysicalGroup();
            } else {
                // only sub entities updated in the current sample cycle are summed
                if (subEntityCurSampleCycleData.getDate().getTime() != currentSampleCycleDate
                        .getTime())
                    continue;

                // A logical group counts each node sub entity as one. A physical group counts a
                // sub entity only if it is not a node or its record is marked to count in physical
                // groups, and then adds that record's node count; for example, two chassis with 4
                // and 6 nodes give 10.
                if (type == EntityType.NODE || type == EntityType.LOGICAL_GROUP) {
                    if (type == EntityType.LOGICAL_GROUP && subEntity.isNode()) {
                        nodeCount++;
                        noData = false;
                    }
                } else {
                    if (subEntityCurSampleCycleData.countInPhysicalGroup() || !subEntity.isNode()) {
                        noData = false;
                        nodeCount += subEntityCurSampleCycleData.getNodesCount();
                    }
                }

                // Until some sub entity has passed the check above, a sub entity that fails it is
                // left out of the sums.
                if (noData) {
                    continue;
                }

                // For group parents, each sub record's instantaneous value, itself a
                // frequency-weighted mean for groups, is weighted again by its sample frequency.
                if (subEntityCurSampleCycleData.isInsTempValueAvlb()) {
                    sumofIncTemp += (long) subEntityCurSampleCycleData.getInsTempValue()
                            * subEntityCurSampleCycleData.getSampleFrequency();
                    sumofIncTempSampleFrequency += subEntityCurSampleCycleData.getSampleFrequency();
                    incTempAvlb = true;
                }

                if (subEntityCurSampleCycleData.isInsAirflowValueAvlb()) {
                    sumofIncAirflow += (long) subEntityCurSampleCycleData.getInsAirflowValue()
                            * subEntityCurSampleCycleData.getSampleFrequency();
                    sumofIncAirflowSampleFrequency = calculateFrequency(sumofIncAirflowSampleFrequency,
                            subEntityCurSampleCycleData.getSampleFrequency());
                    incAirflowAvlb = true;
                }

                if (subEntityCurSampleCycleData.isInsTempValueAvlb() && subEntityCurSampleCycleData.isInsAirflowValueAvlb()) {
                    sumofIncWeightedTemp += (long) subEntityCurSampleCycleData.getInsTempValue()
                            * subEntityCurSampleCycleData.getInsAirflowValue()
                            * subEntityCurSampleCycleData.getSampleFrequency();
                    sumofIncAirflowAsWeight += (long) subEntityCurSampleCycleData.getInsAirflowValue()
                            * subEntityCurSampleCycleData.getSampleFrequency();
                    incWeightedTempAvlb = true;
                }
                noData = false;
                isNode = false;
            }
        }
        updateCurrentCycleData(entityData, currentSampleCycleDate, noData, insOutletTempValue, insOutletTempAvlb,
                insAirflowValue, insAirflowAvlb, sumofIncTemp, sumofIncTempSampleFrequency, incTempAvlb,
                sumofIncAirflow, sumofIncAirflowSampleFrequency, incAirflowAvlb, sumofIncWeightedTemp,
                sumofIncAirflowAsWeight, incWeightedTempAvlb, countInPhysicalGroup, nodeCount, isNode);
    }

    /**
     * Applies one cycle's totals to the record. With no data it returns early, leaving the
     * record's date unchanged, so parent groups comparing dates with the current cycle skip it.
     */
    private void updateCurrentCycleData(EntityOutletThermalMeasurementData entityData, Date currentSampleCycleDate,
                                        boolean noData, int insOutletTempValue, boolean insOutletTempAvlb, int insAirflowValue,
                                        boolean insAirflowAvlb, long sumofIncTemp, int sumofIncTempSampleFrequency, boolean incTempAvlb,
                                        long sumofIncAirflow, int sumofIncAirflowSampleFrequency, boolean incAirflowAvlb,
                                        long sumofIncWeightedTemp, long sumofIncAirflowAsWeight, boolean incWeightedTempAvlb,
                                        boolean countInPhysicalGroup, int nodeCount, boolean isNode) {

        if (noData) {
            return;
        }

        entityData.setDate(currentSampleCycleDate);

        // sets InsValue
        entityData.setCountInPhysicalGroup(countInPhysicalGroup);
        // A node keeps its latest raw value as the instantaneous value. A group gets the
        // frequency-weighted mean of its subs; for example, 30 at frequency 10 and 36 at frequency
        // 20 give (300 + 720) / 30 = 34.
        if (isNode) {
            if (insOutletTempAvlb) {
                entityData.setInsTempValueAvlb(true);
                entityData.setInsTempValue(insOutletTempValue);
            } else {
                entityData.setInsTempValueAvlb(false);
                entityData.setInsTempValue(0);
            }

            if (insAirflowAvlb) {
                entityData.setInsAirflowValueAvlb(true);
                entityData.setInsAirflowValue(insAirflowValue);
            } else {
                entityData.setInsAirflowValueAvlb(false);
                entityData.setInsAirflowValue(0);
            }

        } else {
            if (incTempAvlb && sumofIncTempSampleFrequency != 0) {
                entityData.setInsTempValueAvlb(true);
                entityData.setInsTempValue((int) (sumofIncTemp / sumofIncTempSampleFrequency));
            } else {
                entityData.setInsTempValueAvlb(false);
                entityData.setInsTempValue(0);
            }

            if (incAirflowAvlb && sumofIncAirflowSampleFrequency != 0) {
                entityData.setInsAirflowValueAvlb(true);
                entityData.setInsAirflowValue((int) (sumofIncAirflow / sumofIncAirflowSampleFrequency));
            } else {
                entityData.setInsAirflowValueAvlb(false);
                entityData.setInsAirflowValue(0);
            }
        }

        // update sum value
        if (incTempAvlb) {
            // Period totals grow by this cycle's sums, and the average is the total divided by the
            // total frequency. For example, a stored 600 over 20 plus 340 over 10 gives 940 / 30 =
            // 31 after integer division.
            long oldSumofTemp = 0;
            oldSumofTemp = entityData.getSumofTemp();

            sumofIncTempSampleFrequency += entityData.getSumofTempSampleFrequency();
            if (sumofIncTempSampleFrequency != 0) {
                entityData.setSumofTempSampleFrequency(sumofIncTempSampleFrequency);
                entityData.setAvgofTempAvlb(true);
                entityData.setAvgofTemp((int) ((oldSumofTemp + sumofIncTemp) / sumofIncTempSampleFrequency));
                entityData.setSumofTemp(oldSumofTemp + sumofIncTemp);
            }
        }

        // Airflow keeps the same running total and average as temperature, but over the airflow
        // frequency.
        if (incAirflowAvlb) {
            long oldSumofAirflow = 0;
            oldSumofAirflow = entityData.getSumofAirflow();

            sumofIncAirflowSampleFrequency += entityData.getSumofAirflowSampleFrequency();
            if (sumofIncAirflowSampleFrequency != 0) {
                entityData.setSumofAirflowSampleFrequency(sumofIncAirflowSampleFrequency);
                entityData.setAvgofAirflowAvlb(true);
                entityData.setAvgofAirflow((int) ((oldSumofAirflow + sumofIncAirflow) / sumofIncAirflowSampleFrequency));
                entityData.setSumofAirflow(oldSumofAirflow + sumofIncAirflow);
            }
        }

        // airflow-weighted average of the outlet temperature
        if (incWeightedTempAvlb) {
            // The weighted average is the sum of temp × airflow × frequency divided by the sum of
            // airflow × frequency. For example, a stored 15000/500 plus 9000/250 gives 24000 / 750
            // = 32.
            long oldSumofIncAirflowAsWeight = entityData.getSumofAirflowAsWeight();
            long oldSumofIncWeightedTemp = entityData.getSumofWeightedTemp();
            if ((sumofIncAirflowAsWeight + oldSumofIncWeightedTemp) != 0) {
                entityData.setSumofAirflowAsWeight(oldSumofIncAirflowAsWeight + sumofIncAirflowAsWeight);
                entityData.setSumofWeightedTemp(oldSumofIncWeightedTemp + sumofIncWeightedTemp);
                entityData.setAvgofWeightedTempAvlb(true);
                entityData.setAvgofWeightedTemp((int) ((oldSumofIncWeightedTemp + sumofIncWeightedTemp) / (oldSumofIncAirflowAsWeight + sumofIncAirflowAsWeight)));
            }
        }
        // The node count is replaced each cycle, not accumulated over the period.
        entityData.setNodesCount(nodeCount);
    }

    /**
     * A node sums only itself; any other entity sums the list it was given.
     */
    private Collection<Entity> getNeedSumSubEntityList(Entity parentEntity, Collection<Entity> directSubEntityList) {
        Collection<Entity> subEntityList = null;
        EntityType type = parentEntity.getEntityType();
        if (type == EntityType.NODE) {
            subEntityList = new LinkedList<Entity>();
            subEntityList.add(parentEntity);
        } else {
            subEntityList = directSubEntityList;
        }
        return subEntityList;
    }

    /**
     * Returns null for a missing or non-outlet record. The value is chosen by the measurement type
     * argument: the airflow-weighted average temperature for outlet thermal, the average airflow
     * for airflow. Any other type throws. The value type only appears in the exception message.
     */
    @Override
    protected RawPtData getLastFlushDataForEntity(int entityId, MeasurementType measurementType,
            DatalogicConstants.ValueType valueType) throws DcmIllegalQueryException {
        EntityMeasurementData data = this.lastFlushDataForEntity.get(entityId);
        if (data == null || !(data instanceof EntityOutletThermalMeasurementData))
            return null;

        EntityOutletThermalMeasurementData outletData = (EntityOutletThermalMeasurementData) data;
        RawPtData ret = new RawPtData();
        ret.setPeriod(data.getFlushDBFrequency());
        ret.setTime(data.getDate());
        if (measurementType == MeasurementType.OUTLET_THERMAL) {
            ret.setValue(outletData.getAvgofWeightedTemp());
        } else if (measurementType == MeasurementType.AIRFLOW) {
            ret.setValue(outletData.getAvgofAirflow());
		} else {
			throw new DcmIllegalQueryException("unsupported value type " + valueType.toString()
					+ " in NodeCupsRawDataHandleBlock:getLastFlushDataForEntity()",
					DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
		}
        return ret;
    }
}
