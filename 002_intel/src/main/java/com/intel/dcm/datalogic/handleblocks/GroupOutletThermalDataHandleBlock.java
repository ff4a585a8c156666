/*
 * Aggregates outlet temperature and airflow once per sample cycle for groups in the physical
 * entity tree and for logical groups, then writes the group results to the database and passes
 * them to the policy manager. handleRawData takes the cycle's raw snapshot and time. It then walks
 * the physical roots post-order, followed by each real logical group. For every group, the raw
 * entry stored under that group's own ID is folded into a running record kept in entityDataTable
 * or logicGroupDataTable. putDataToNextBlock then sorts the dated records into node and group
 * lists, flushes the group list and filters it for trending. rawData and currentSampleCycleDate
 * are shared fields that only hold this cycle's values while handleRawData runs.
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
import com.intel.dcm.datalogic.measurementdata.EntityOutletThermalMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;

import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * updates entity outlet thermal and airflow data for both physical tree and logical graph.
 * 
 */
public class GroupOutletThermalDataHandleBlock extends RawDataHandleBlock {

    /**
     * 
     * @param name
     *            - handle block name;
     * @param mtype
     *            - measurement type handled by this block
     * @param measurementsDB
     *            - the time series database to write data
     * @param dcControl
     *            - access to the entity tree and logical groups
     * @param dbKeeper
     *            - data keeper for this block
     */
    public GroupOutletThermalDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB,
            AllDcControlInterface dcControl, DataKeeper dbKeeper) {
        super(name, mtype, measurementsDB, dcControl);
        dataKeeper = dbKeeper;
    }

    /**
     * Does nothing here; this block reads its inputs only from the snapshot handed to
     * handleRawData.
     */
    @Override
    public void storeRawData(SharedData rawDataCopy, RawDataHandleBlock.DataSourceType dsType) {

    }

    /**
     * Runs one sample cycle in a fixed order. The cycle date is set first because updateEntityData
     * rejects raw entries whose date differs from it, and updateCurrentCycleData stamps records
     * with it. Merge and flush come after the updates so they see the records dated in this pass.
     */
    @Override
    public void handleRawData(SharedData rawData) {
        this.rawData = rawData.getRawData();
        currentSampleCycleDate = rawData.getTime();

        resetConfigData();

        // An empty snapshot skips aggregation, but the merge and flush below still run over
        // whatever the tables hold.
        if (!this.rawData.isEmpty()) {
            updateAllEntityData();
        }

        putDataToNextBlock();

        resetEntityData();
        // Drops the reference so the snapshot is not kept between cycles.
        this.rawData = null;
    }

    /**
     * Only the group list is written to the database and given to the trending filter. The node
     * list is filled by the merge but is not passed on here.
     */
    @Override
    protected void putDataToNextBlock() {
        mergeAllEntityData();
        flushDataToDatabase(flushGroupDataList, false);
        Core.getInstance().getPolicyManager().filterTrendingData(flushGroupDataList);
    }

    /**
     * Both lists are cleared first so each cycle emits only the records merged in this pass.
     * Physical records are added before logical ones.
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
     * Physical groups are updated before logical groups. Each kind writes to its own table, so the
     * same entity ID can have separate records in both.
     */
    private void updateAllEntityData() {
        updateDataForPhysicalGroupTree();
        updateDataForLogicGroupGraph();
    }

    /**
     * Virtual and initialising logical groups are skipped. Each group is passed as a one-element
     * list holding itself, so its totals come from the raw entry under its own ID.
     */
    private void updateDataForLogicGroupGraph() {
        LinkedList<Entity> lgs = dcControl.getAllEntities(EntityType.LOGICAL_GROUP);
        for (Entity entity : lgs) {
            if (!entity.isVirtual() && !entity.isIniting()) {
                LinkedList<Entity> entityList = new LinkedList<>();
                entityList.add(entity);
                updateEntityData(logicGroupDataTable, entity, entityList);
            }
        }
    }

    /**
     * A root that is still initialising is skipped together with its whole subtree, since the
     * recursion only starts from accepted roots.
     */
    private void updateDataForPhysicalGroupTree() {

        Collection<Entity> entityList = dcControl.getAllPhysicalTreeRootEntities();
        for (Entity entity : entityList) {
            if (!entity.isIniting()) {
                gothroughTree(entity, entityDataTable);
            }
        }
    }

    /**
     * Depth-first and post-order: all children are visited before the parent is updated. Nodes get
     * no record here. Every other entity is updated from a list holding only itself, and
     * updateEntityData then drops anything that is not a group.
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

        LinkedList<Entity> entityNodeList = getNeedSumSubEntityList(entity, entityList);
        updateEntityData(dataTable, entity, entityNodeList);

    }

    /**
     * Returns a new list holding only parentEntity; directSubEntityList is not read.
     */
    private LinkedList<Entity> getNeedSumSubEntityList(Entity parentEntity, Collection<Entity> directSubEntityList) {
        LinkedList<Entity> subEntityList = new LinkedList<Entity>();
        subEntityList.add(parentEntity);

        return subEntityList;
    }

    /**
     * Creates an empty record for the entity, seeded with its current sample and DB frequencies,
     * and registers it in the given table. That table entry is what carries the running averages
     * from one cycle to the next. The type argument is not used.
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

    /**
     * Folds this cycle's raw data into the group's running record. A listed entity's raw entry
     * counts only if its date equals currentSampleCycleDate exactly. Averages are summed as value
     * times sample frequency: an average of 25 at frequency 60 adds 1500 to the sum and 60 to the
     * frequency total. Weighted temperature is summed as temperature times airflow times
     * frequency, with airflow times frequency as its weight. The first factor is widened to long,
     * so the products are computed in long arithmetic.
     */
    protected void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable, Entity parentEntity,
            LinkedList<Entity> directSubEntityList) {

        if (!parentEntity.isGroup()) {
            return;
        }

        EntityOutletThermalMeasurementData entityData = (EntityOutletThermalMeasurementData) parentEntityDataTable.get(parentEntity
                .getId());
        // A group seen for the first time gets a new record in the given table.
        if (entityData == null) {
            entityData = (EntityOutletThermalMeasurementData) initEntityData(parentEntity, parentEntityDataTable, measurementType);
        }

        // nodeCount and countInPhysicalGroup are never changed below, so every record is stored
        // with a node count of 0 and marked as counted in the physical group.
        int nodeCount = 0;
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
        boolean noData = true;
        boolean countInPhysicalGroup = true;

        EntityOutletThermalMeasurementData tmpData = (EntityOutletThermalMeasurementData) rawData.get(parentEntity.getId());
        EntityOutletThermalMeasurementData subEntityData = null;
        EntityType type = parentEntity.getEntityType();
        for (Entity subEntity : directSubEntityList) {
            // A DCM server uses the raw entry under its own ID and stops after the first list
            // element; here instantaneous airflow is assigned rather than added. If that entry is
            // missing, the check below skips every element, noData stays true and the record is
            // left unchanged.
            if (type == EntityType.DCM_SERVER && tmpData != null) {
                if (tmpData.isInsTempValueAvlb()) {
                    insOutletTempAvlb = true;
                    insOutletTempValue = tmpData.getInsTempValue();
                }
                if (tmpData.isAvgofTempAvlb()) {
                    sumofIncTemp += (long) tmpData.getAvgofTemp() * tmpData.getSampleFrequency();
                    sumofIncTempSampleFrequency += tmpData.getSampleFrequency();
                    incTempAvlb = true;
                }
                if (tmpData.isInsAirflowValueAvlb()) {
                    insAirflowAvlb = true;
                    insAirflowValue = tmpData.getInsAirflowValue();
                }
                if (tmpData.isAvgofAirflowAvlb()) {
                    sumofIncAirflow += (long) tmpData.getAvgofAirflow() * tmpData.getSampleFrequency();
                    sumofIncAirflowSampleFrequency = calculateFrequency(sumofIncAirflowSampleFrequency, tmpData.getSampleFrequency());
                    incAirflowAvlb = true;
                }
                if (tmpData.isAvgofWeightedTempAvlb() && tmpData.isAvgofAirflowAvlb()) {
                    sumofIncWeightedTemp += (long) tmpData.getAvgofWeightedTemp() * tmpData.getAvgofAirflow() * tmpData.getSampleFrequency();
                    sumofIncAirflowAsWeight += (long) tmpData.getAvgofAirflow() * tmpData.getSampleFrequency();
                    incWeightedTempAvlb = true;
                }

                noData = false;
                break;
            }

            subEntityData = (EntityOutletThermalMeasurementData) rawData.get(subEntity.getId());

            // Missing, undated or stale entries add nothing. If no entry qualifies, noData stays
            // true.
            if (subEntityData == null || subEntityData.getDate() == null
                    || subEntityData.getDate().getTime() != currentSampleCycleDate.getTime() || type == EntityType.DCM_SERVER) {
                continue;
            }
            // Instantaneous temperature keeps the last accepted value, whereas instantaneous
            // airflow below is added across entries.
            if (subEntityData.isInsTempValueAvlb()) {
                insOutletTempAvlb = true;
                insOutletTempValue = subEntityData.getInsTempValue();
            }
            if (subEntityData.isAvgofTempAvlb()) {
                sumofIncTemp += (long) subEntityData.getAvgofTemp() * subEntityData.getSampleFrequency();
                sumofIncTempSampleFrequency += subEntityData.getSampleFrequency();
                incTempAvlb = true;
            }
            if (subEntityData.isInsAirflowValueAvlb()) {
                insAirflowAvlb = true;
                insAirflowValue += subEntityData.getInsAirflowValue();
            }
            if (subEntityData.isAvgofAirflowAvlb()) {
                sumofIncAirflow += (long) subEntityData.getAvgofAirflow() * subEntityData.getSampleFrequency();
                sumofIncAirflowSampleFrequency = calculateFrequency(sumofIncAirflowSampleFrequency,
                        subEntityData.getSampleFrequency());
                incAirflowAvlb = true;
            }
            if (subEntityData.isAvgofWeightedTempAvlb() && subEntityData.isAvgofAirflowAvlb()) {
                sumofIncWeightedTemp += (long) subEntityData.getAvgofWeightedTemp() * subEntityData.getAvgofAirflow()
                        * subEntityData.getSampleFrequency();
                sumofIncAirflowAsWeight += (long) subEntityData.getAvgofAirflow() * subEntityData.getSampleFrequency();
                incWeightedTempAvlb = true;
            }

            noData = false;
        }
        updateCurrentCycleData(entityData, currentSampleCycleDate, noData, insOutletTempValue, insOutletTempAvlb, insAirflowValue,
                insAirflowAvlb, sumofIncTemp, sumofIncTempSampleFrequency, incTempAvlb, sumofIncAirflow,
                sumofIncAirflowSampleFrequency, incAirflowAvlb, sumofIncWeightedTemp, sumofIncAirflowAsWeight,
                incWeightedTempAvlb, countInPhysicalGroup, nodeCount);
    }

    /**
     * Merges the cycle totals into the stored record. With no data, the record keeps its previous
     * values and date. Instantaneous values replace the old ones and become 0 when absent.
     * Averages accumulate across cycles: a stored average of 20 over frequency 120 plus a new sum
     * of 1500 over 60 gives (2400 + 1500) / 180 = 21 after integer truncation. The weighted
     * temperature keeps its raw sums and divides them anew each time, for example 180000 / 6000 =
     * 30.
     */
    private void updateCurrentCycleData(EntityOutletThermalMeasurementData entityData, Date currentSampleCycleDate, boolean noData,
            int insOutletTempValue, boolean insOutletTempAvlb, int insAirflowValue, boolean insAirflowAvlb, long sumofIncTemp,
            int sumofIncTempSampleFrequency, boolean incTempAvlb, long sumofIncAirflow, int sumofIncAirflowSampleFrequency,
            boolean incAirflowAvlb, long sumofIncWeightedTemp, long sumofIncAirflowAsWeight, boolean incWeightedTempAvlb,
            boolean countInPhysicalGroup, int nodeCount) {

        if (noData) {
            return;
        }

        int sampleFrequency;
        long oldSumofIncAirflow;
        long oldSumofIncTemp;

        entityData.setDate(currentSampleCycleDate);
        entityData.setCountInPhysicalGroup(countInPhysicalGroup);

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
        // ************************* Inc Temp and Airflow Start ****************************
        if (incTempAvlb) {
            oldSumofIncTemp = 0;
            if (entityData.isAvgofTempAvlb()) {
                oldSumofIncTemp = entityData.getAvgofTemp() * entityData.getSumofTempSampleFrequency();
            }
            sampleFrequency = sumofIncTempSampleFrequency + entityData.getSumofTempSampleFrequency();

            // A zero frequency total would divide by zero, so in that case the stored average is
            // left as it was.
            if (sampleFrequency != 0) {
                entityData.setSumofTempSampleFrequency(sampleFrequency);
                entityData.setAvgofTempAvlb(true);
                entityData.setAvgofTemp((int) ((oldSumofIncTemp + sumofIncTemp) / sampleFrequency));
            }
        }
        if (incAirflowAvlb) {
            oldSumofIncAirflow = 0;
            if (entityData.isAvgofAirflowAvlb()) {
                oldSumofIncAirflow = entityData.getAvgofAirflow() * entityData.getSumofAirflowSampleFrequency();
            }
            sampleFrequency = sumofIncAirflowSampleFrequency + entityData.getSumofAirflowSampleFrequency();
            if (sampleFrequency != 0) {
                entityData.setSumofAirflowSampleFrequency(sampleFrequency);
                entityData.setAvgofAirflowAvlb(true);
                entityData.setAvgofAirflow((int) ((oldSumofIncAirflow + sumofIncAirflow) / sampleFrequency));
            }

        }
        if (incWeightedTempAvlb) {
            sumofIncAirflowAsWeight += entityData.getSumofAirflowAsWeight();
            sumofIncWeightedTemp += entityData.getSumofWeightedTemp();
            // A zero total weight leaves the previous weighted average and sums in place.
            if (sumofIncAirflowAsWeight != 0) {
                entityData.setSumofAirflowAsWeight(sumofIncAirflowAsWeight);
                entityData.setSumofWeightedTemp(sumofIncWeightedTemp);
                entityData.setAvgofWeightedTempAvlb(true);
                entityData.setAvgofWeightedTemp((int) (sumofIncWeightedTemp / sumofIncAirflowAsWeight));
            }
        }
        entityData.setNodesCount(nodeCount);
        // ************************* Inc Temp and Airflow End ******************************

    }

    /**
     * Records without a date were never filled by updateCurrentCycleData and are skipped. Every
     * other record is restamped with this cycle's date and routed to the node list or the group
     * list by its runtime type.
     */
    private void mergeEntityData(EntityMeasurementData entityData) {
        boolean isNode;

        if (entityData.getDate() == null) {
            return;
        }
        entityData.setDate(currentSampleCycleDate);

        // Guards the division. For example, a sum of 900 over 4 cycles gives 225, and a zero cycle
        // count leaves avgValueNodes untouched.
        if (entityData.getCurrentCycle() > 0) {
            entityData.setAvgValueNodes((int) (entityData.getSumofAverageForDBFrequency() / entityData.getCurrentCycle()));
        }

        isNode = entityData instanceof EntityNodeMeasurementData;

        if (isNode) {
            flushNodeDataList.add(entityData);
        } else {
            flushGroupDataList.add(entityData);
        }
    }
    
    /**
     * Builds a point from the last record flushed for the entity, using its DB flush frequency as
     * the period and its date as the time. OUTLET_THERMAL yields the airflow-weighted average
     * temperature and AIRFLOW the instantaneous airflow. Any other type throws, and valueType is
     * used only in the message. Returns null when no outlet-thermal record is held for the ID.
     */
    @Override
    protected RawPtData getLastFlushDataForEntity(int entityId,
            MeasurementType measurementType,
            DatalogicConstants.ValueType valueType)
            throws DcmIllegalQueryException {
        
        EntityMeasurementData data = lastFlushDataForEntity.get(entityId);
        if (data != null && data instanceof EntityOutletThermalMeasurementData) {
            EntityOutletThermalMeasurementData outletData = (EntityOutletThermalMeasurementData)data;
            RawPtData ret = new RawPtData();
            ret.setPeriod(data.getFlushDBFrequency());
            ret.setTime(data.getDate());
            if(measurementType == MeasurementType.OUTLET_THERMAL) {
                ret.setValue(outletData.getAvgofWeightedTemp());
                return ret;
            }
            else if(measurementType == MeasurementType.AIRFLOW) {
                ret.setValue(outletData.getInsAirflowValue());
                return ret;
            }
            throw new DcmIllegalQueryException("unsupported value type " + valueType.toString() 
                    + " in NodeCupsRawDataHandleBlock:getLastFlushDataForEntity()", 
                    DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
        }
        else
            return null;
    }
}
