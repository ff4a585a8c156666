/*
 * Aggregates IT-equipment power samples each sample cycle and writes energy, carbon-emission and
 * power-distribution results when data is flushed. updateAllEntityData walks the physical tree
 * bottom-up and then the logical groups. It keeps two records per entity: a snapshot of the
 * current cycle, and a running accumulation for the flush period. While walking the physical tree
 * it also rebuilds the effective PUE/CEF map. flushDataToDatabase first filters stale records,
 * then computes energy and emission from that map, then stores the records and triggers hourly
 * compression. A group flush reads the node records cached by the latest node flush, so nodes
 * should be flushed first in a cycle. Every flush needs at least one prior update, because the
 * PUE/CEF map starts as null.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.api.helpers.RenewableEnergySetting;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.PDDataRegion;
import com.intel.dcm.datalogic.PDStatisticsData;
import com.intel.dcm.datalogic.bean.EnergyAndEmission;
import com.intel.dcm.datalogic.bean.EntityDeviceUtilizationInputData;
import com.intel.dcm.datalogic.measurementdata.EntityGroupPowerMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The Class NodeITEquipmentPowerRawDataHandleBlock.
 * 
 * @Description collect node ac power raw data and group power raw data
 */
public class NodeITEquipmentPowerRawDataHandleBlock extends NodeRawDataHandleBlock {

    /** The observed max value table. */
    private Hashtable<Integer, Long> observedMaxValueTable = null;

    /** The node data list. */
    private HashMap<Integer, EntityMeasurementData> nodeDataList = null;
    /**
     * Effective PUE/CEF settings per physical-tree entity, keyed by entity id. updateAllEntityData
     * rebuilds this map every cycle through getEffectivePueCefData, and calculateCarbonEmission
     * reads it. Logical groups are never entered here, so their emission comes only from the sums
     * in fillCarbonEmissionFromLogicalRoot.
     */
    private HashMap<Integer, PueCefData> allEntityPueCefData = null;

    /**
     * Instantiates a new node it equipment power raw data handle block.
     * 
     * @param name the name
     * @param mtype the mtype
     * @param measurementsDB the measurements db
     * @param dcControl the entity structure
     * @param dbKeeper the db keeper
     */
    public NodeITEquipmentPowerRawDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB,
            AllDcControlInterface dcControl, DataKeeper dbKeeper) {
        super(name, mtype, measurementsDB, dcControl, dbKeeper);
        // Estimation is switched on before initializeEstimatedData runs. flushDataToDatabase and
        // updateAllEntityData both check this flag to decide whether to store or merge estimated
        // powers.
        needEstimation = true;
        initializeEstimatedData();
        // load it equipment power observed max value
        initializeObservedMaxPower();
    }

    /**
     * Initialize it equipment power observed max value.
     */
    protected void initializeObservedMaxPower() {
        try {
            observedMaxValueTable = measurementsDB.loadMaxObservedPowers();
        } catch (DcmDataAccessException e) {
            // On a load failure an empty table is used instead. getObersvedMaxValue then reports
            // -1 for every entity, and flushes rebuild the maxima from scratch.
            observedMaxValueTable = new Hashtable<>();
            DataLogic.logger.error("Failed to load historic max it equipment power. " + e.getMessage());
        }
    }

    /**
     * get Max observed it equipment power for the entity.
     * 
     * @param entityId the entity id
     * @return the maximum of MaxValue, or -1 if none is known
     */
    public long getObersvedMaxValue(int entityId) {
        // Entries only appear after a group flush or a successful load, so nodes normally get the
        // -1 "unknown" sentinel.
        if (!observedMaxValueTable.containsKey(entityId)) {
            return -1;
        }
        return observedMaxValueTable.get(entityId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.intel.dcm.datalogic.handleblocks.NodeRawDataHandleBlock#initEntityData(com.intel.dcm.dccontrol.Entity, java.util.Hashtable,
     * com.intel.dcm.datalogic.MeasurementType)
     */
    @Override
    protected EntityMeasurementData initEntityData(Entity entity, Hashtable<Integer, EntityMeasurementData> table, MeasurementType type) {
        // Keeps the entity type by id so that flushDataToPDTable can choose a power region without
        // looking the entity up again.
        pdEntityTable.put(entity.getId(), entity.getEntityType());

        EntityMeasurementData tmp = null;
        // Nodes get node measurement records and every other entity gets group power records.
        // flushDataToPDTable picks the power field to use by testing for these two subtypes.
        if (entity.isNode()) {
            tmp = new EntityNodeMeasurementData(entity.getId());
        } else {
            tmp = new EntityGroupPowerMeasurementData(entity.getId());
        }

        tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
        tmp.setFlushDBFrequency(getEntityCurrentDBFrequency(entity));
        table.put(entity.getId(), tmp);
        return tmp;
    }

    @Override
    public void deleteEntityData(int entityId) {
        // The inherited deletion runs under memoryLock, so it is serialized with any other code
        // that holds that lock while reading or changing the entity tables.
        synchronized (memoryLock) {
            super.deleteEntityData(entityId);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.intel.dcm.datalogic.handleblocks.NodeRawDataHandleBlock#flushDataToDatabase(java.util.ArrayList, boolean)
     */
    @Override
    protected void flushDataToDatabase(ArrayList<EntityMeasurementData> flushDataList, boolean isNode) {

        Boolean flushPendingData = false;
        // True only when the sample time, in epoch milliseconds, falls on a half-hour boundary
        // that is not a whole hour. For example, 00:30 gives 1,800,000 % 1,800,000 = 0 and
        // 1,800,000 % 3,600,000 ≠ 0, so the result is true, while 01:00 gives false. As a result,
        // estimated powers are written at most once an hour.
        if ((currentSampleCycleDate.getTime() % (30 * 60 * 1000) == 0) && currentSampleCycleDate.getTime() % (60 * 60 * 1000) != 0) {
            flushPendingData = true;
        }

        if (needEstimation && isNode) {
            try {
                if (flushPendingData && isEstimatedValueTableDirty.get()) {
                    // Instantaneous-power blocks store their estimates under INS_POWER rather than
                    // their own measurement type.
                    if (isInsPower) {
                        measurementsDB.storeEstimatedPowers(estimatedValueTable, MeasurementType.INS_POWER);
                    } else {
                        measurementsDB.storeEstimatedPowers(estimatedValueTable, measurementType);
                    }
                    // The dirty flag is cleared only after a successful store, so a failed write
                    // is retried at the next half-hour boundary.
                    isEstimatedValueTableDirty.set(false);
                }
            } catch (DcmDataAccessException e) {
                String eventInfo = getName() + " flush active idle power data to database exception: " + e.getMessage();
                DataLogic.logger.error(eventInfo);
            }
        }

        // Group flushes raise each entity's observed maximum to the larger of the stored value and
        // this period's max-of-sum-of-average. The -1 default lets the first non-negative value
        // win. This runs before stale filtering, so discarded records still count.
        if (!isNode) {
            for (EntityMeasurementData data : flushDataList) {

                int entityId = data.getEntityId();
                long newvalue = (long) data.getMaxofSumofAverage();
                long oldvalue = -1;
                if (observedMaxValueTable.containsKey(entityId)) {
                    oldvalue = observedMaxValueTable.get(data.getEntityId());
                }
                observedMaxValueTable.put(data.getEntityId(), Math.max(newvalue, oldvalue));
            }
        }

        // Records whose entity was removed, or whose time is not newer than the last flush, are
        // dropped here. Every later step works only on this filtered list.
        Collection<EntityMeasurementData> filteredDataList = filterStaleData(flushDataList, isNode);

        if (isNode) {
            // cache the node AC power raw data which will be used by EntityDeviceUtilizationHelper
            // to calculate the utilization rate for each device
            flushNodeDataList.clear();
            // The cache is replaced, not appended to. The group flush then sees only the node
            // records of the latest node flush.
            flushNodeDataList.addAll(filteredDataList);
        }

        if (filteredDataList.isEmpty()) {
            DataLogic.logger.trace("There is no data in currentSampleCycleDate=" + currentSampleCycleDate
                    + " and continue to trigger compressMeasurements.");
        }

        // Each record is stamped with the current global flush period in seconds. That period
        // scales power into energy: 200 W over a 300 s period is 60,000 Ws. It also selects the
        // storage mode below.
        int oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(measurementType);
        for (EntityMeasurementData data : filteredDataList) {
            data.setFlushDBFrequency(oldGlobalFlushDBFrequency);
        }

        /**
         * Calculate and update carbon emission data.
         */
        RenewableEnergySetting renewableSetting = RawDataManager.getInstance().getRenewableEnergySetting();
        try {
            // Active idle power in watts, keyed by entity id. An entity missing from the map has
            // an unknown idle power, which makes the idle and non-idle values -1.
            HashMap<Integer, Integer> allActiveIdlePower = RawDataManager.getInstance().getAllActiveIdlePower();
            if (isNode) {
                fillNodeCarbonEmission(filteredDataList, renewableSetting, allActiveIdlePower);
            } else {
                // The group pass also appends the synthetic all-datacenter record to
                // filteredDataList, so that record is stored and PD-processed with the groups.
                // filterStaleData returns a LinkedList, which supports the add.
                fillGroupCarbonEmission(filteredDataList, flushNodeDataList, renewableSetting, allActiveIdlePower);
            }
        } catch (DcmDataAccessException e1) {
            // If the emission calculation fails, storage still goes ahead. Records keep whatever
            // energy and emission fields they already had.
            DataLogic.logger.error("Fail to fill carbon emission, the error is: " + e1.getMessage());
        }

        try {
            DataLogic.logger.trace("NodeITEquipmentPowerRawDataHandleBlock.flushDataToDatabase() isNode=" + isNode + ";Size=" + filteredDataList.size());
            // Flush periods shorter than one hour (3600 s) pass false as the last storage
            // argument, and hourly or longer periods pass true.
            if (oldGlobalFlushDBFrequency < 60 * 60) {
                measurementsDB.storeITEquipmentRawDatas(filteredDataList, isNode, false);
            } else {
                measurementsDB.storeITEquipmentRawDatas(filteredDataList, isNode, true);
            }
            // The last flush time advances only after a successful store, so failed records are
            // not treated as stale at the next flush.
            updateLastFlushTimeForEntities(filteredDataList);
        } catch (DcmDataAccessException e) {
            String eventInfo = getName() + " flush memory data to database exception: " + e.getMessage();
            DataLogic.logger.error(eventInfo);
            // The return still runs the finally block, so compression, the utilization task and PD
            // storage happen even when the raw store fails.
            return;
        } finally {
            if (dataKeeper != null) {
                long time = currentSampleCycleDate.getTime();
                // Shifts the epoch time by the default zone's offset so the hour test below
                // matches local hours. With a +5:30 offset, a sample at 10:30 UTC becomes 16:00
                // local and passes the test, while 11:00 UTC does not.
                time += DatalogicConstants.DEFAULT_TIME_ZONE.getOffset(time);
                //compress measurements raw data in DB via dataKeeper every one hour
                if ((time % (60 * 60 * 1000)) == 0) {
                    Calendar dataTime = Calendar.getInstance();
                    dataTime.setTime(currentSampleCycleDate);

                    // The midnight test uses Calendar's default time zone. A sample at local hour
                    // 0 asks the keeper for the 24-hour compression as well.
                    boolean is24Hour = dataTime.get(Calendar.HOUR_OF_DAY) == 0;
                    dataKeeper.compressMeasurements(measurementType, isNode, is24Hour, null);
                    if (isNode) {
                        // start the entity device utilization calculation task
                        EntityDeviceUtilizationHelper utilizationHelper = RawDataManager.getInstance().getUtilizationHelper();
                        // Only node flushes start the device utilization calculation, once per
                        // hour, for the sample time just flushed.
                        utilizationHelper.storeRawData(new EntityDeviceUtilizationInputData(measurementType, currentSampleCycleDate));
                    }
                }
            }
            // store PD data
            flushDataToPDTable(filteredDataList);
        }
    }

    /**
     * Each node's energy and emission are calculated from its own per-node average and written
     * back onto that record. The group pass later reads these values from the node records.
     */
    private void fillNodeCarbonEmission(Collection<EntityMeasurementData> datalist, RenewableEnergySetting renewableSetting,
            HashMap<Integer, Integer> allActiveIdlePower) {
        for (EntityMeasurementData data : datalist) {
            EnergyAndEmission result = this.calculateCarbonEmission(data, true, renewableSetting, allActiveIdlePower);
            result.assignToEntityMeasurement(data);
        }
    }

    /**
     * Converts one record's average power over the flush period into energy, total energy with
     * PUE, idle and non-idle energy, carbon and renewable energy, using -1 for anything unknown.
     * For example, 200 W over 300 s with idle 150 W, PUE 1.5 and CEF 0.5 kg/kWh gives 60,000 Ws of
     * energy, 45,000 Ws idle, 15,000 Ws non-idle, 90,000 Ws total, 0.0125 kg of CO2, 0.009375 kg
     * idle and 0.003125 kg non-idle.
     */
    private EnergyAndEmission calculateCarbonEmission(EntityMeasurementData data, boolean isNode, RenewableEnergySetting renewableSetting,
            HashMap<Integer, Integer> allActiveIdlePower) {
        // Estimated power yields no energy or emission at all, so only measured values reach the
        // stored totals.
        if (data.isEstimated) {
            // given estimated power, return no data
            return EnergyAndEmission.NO_DATA;
        }
        // Nodes use their per-node average, while groups use their summed average, which includes
        // nameplate unmanaged power.
        int powerValue = isNode ? data.getAvgValueNodes() : data.getAvgofSumofAverage();
        // negative power is invalid, return NO DATA
        if (powerValue < 0) {
            return EnergyAndEmission.NO_DATA;
        }

        int entityId = data.getEntityId();
        // The 1L factor forces long arithmetic: 30,000 W times 86,400 s would overflow an int.
        long energyWattSecond = 1L * powerValue * data.getFlushDBFrequency();

        // calculate idle energy and non-idle energy
        // idle power is unknown if null
        // idle energy never exceeds the actual energy
        Integer idlePower = allActiveIdlePower.get(data.getEntityId());
        // Idle power is clamped to the measured power, so idle energy never exceeds total energy
        // and non-idle energy never goes below zero.
        long idleEnergyWattSecond = idlePower != null ? 1L * Math.min(idlePower, powerValue) * data.getFlushDBFrequency() : -1;
        // non idle power = actual power - idle power (but cannot be lower than 0)
        long nonIdleEnergyWattSecond = idleEnergyWattSecond != -1 ? Math.max(0, energyWattSecond - idleEnergyWattSecond) : -1;

        // if PUE is not set, just save energy data without carbon emission. else calculate it
        PueCefData pcd = allEntityPueCefData.get(entityId);
        long totalEnergyWattSecond = -1;
        // Total energy needs only a non-negative PUE. If the PUE is missing or negative, it stays
        // -1 even when CEF data exists.
        if (pcd != null && pcd.getPue() >= 0) {
            totalEnergyWattSecond = (long) (energyWattSecond * pcd.getPue());
        }
        // Any missing piece of the CEF data, or an unusable PUE, returns energy values only, with
        // every carbon and renewable field set to -1.
        if (pcd == null || pcd.getPue() < 0 || pcd.getCef() == null || pcd.getMode() == null || pcd.getUnit() == null) {
            // no PUE, no carbon emission
            return new EnergyAndEmission(totalEnergyWattSecond, energyWattSecond, -1, -1, idleEnergyWattSecond, -1, nonIdleEnergyWattSecond, -1);
        }

        // look up the CEF for the month and hour one second before the sample time
        Date powerTime = new Date(data.getDate().getTime() - 1000);
        // The table is indexed by the 0-based month and the 0–23 hour in the JVM's default zone.
        // Stepping back one second assigns a sample stamped 02:00:00 to hour 1, the hour in which
        // the energy was used.
        double cef = pcd.getCef()[powerTime.getMonth()][powerTime.getHours()];
        // Pound-based factors are converted to kilograms (1 lb = 0.45359237 kg), so every later
        // figure, including the renewable thresholds, is compared in kg/kWh.
        if (pcd.getUnit() == PueCefData.WeightUnit.LB) {
            // user provides [CEF]=pound/kW-h, convert to [unit of CEF]=KILOGRAM/kW_h
            cef = cef * 0.45359237;// convert[CEF] to KILOGRAM/kW_h
        }
        // total energy in kW-h = power in Watt * PUE * value reporting frequency in seconds / 3600 / 1000;
        // total CO2 (KG) = total energy in kW-h * CEF in KILOGRAM/kW-h
        double carbonEmissionKg =
                Math.max(0, pcd.getPue() * powerValue * data.getFlushDBFrequency() / 3600.0 / 1000.0 * cef);

        // Idle carbon uses the same formula with the clamped idle power, so the non-idle share,
        // being the difference, stays at or above zero.
        double idleCarbonEmissionKg;
        double nonIdleCarbonEmissionKg;
        // idle co2 and non idle co2 won't be saved if the idle power is unknown
        if (idlePower != null) {
            idleCarbonEmissionKg = Math.max(0, pcd.getPue() * Math.min(idlePower, powerValue) * data.getFlushDBFrequency() / 3600.0 / 1000.0 * cef);
            // non idle co2 = co2 - idle co2
            nonIdleCarbonEmissionKg = carbonEmissionKg - idleCarbonEmissionKg;
        } else {
            idleCarbonEmissionKg = -1;
            nonIdleCarbonEmissionKg = -1;
        }

        // if renewable energy percentage is not set, just save the other data but keep this as invalid for now.
        double renewableEnergyWattSecond;
        // Chooses the renewable ratio from three bands of the converted CEF. For example, with
        // thresholds 0.2 and 0.6, a CEF of 0.4 uses the medium ratio, while exactly 0.6 uses the
        // high ratio. The ratio is applied to energy without PUE.
        if (renewableSetting == null) {
            renewableEnergyWattSecond = -1;
        } else if (cef <= renewableSetting.getLowCefThreshold()) {
            // if cef$ <= lower threshold, total renewable energyWattSecond = low renewable ratio * energyWattSecond
            renewableEnergyWattSecond = energyWattSecond * renewableSetting.getLowRenewableRatio();
        } else if (cef < renewableSetting.getHighCefThreshold()) {
            // if cef$ > lower threshold and cef$ < higher threshold, total renewable energyWattSecond = medium renewable ratio * energyWattSecond
            renewableEnergyWattSecond = energyWattSecond * renewableSetting.getMediumRenewableRatio();
        } else {
            // if cef$ >= higher threshold, total renewable energyWattSecond = high renewable ratio * energyWattSecond
            renewableEnergyWattSecond = energyWattSecond * renewableSetting.getHighRenewableRatio();
        }

        // The argument order matches the NO-PUE return above: total, energy, carbon, renewable,
        // then the idle pair and the non-idle pair.
        return new EnergyAndEmission(totalEnergyWattSecond, energyWattSecond, carbonEmissionKg, renewableEnergyWattSecond, idleEnergyWattSecond,
                idleCarbonEmissionKg, nonIdleEnergyWattSecond, nonIdleCarbonEmissionKg);
    }

    /**
     * Indexes group and node records by id, then sums emission bottom-up through each physical
     * root, then appends an all-datacenter record. Logical groups are filled last, because their
     * sums read the enclosure and node fields that the physical pass has just assigned.
     */
    private void fillGroupCarbonEmission(Collection<EntityMeasurementData> groupDatalist, Collection<EntityMeasurementData> nodeDatalist,
            RenewableEnergySetting renewableSetting, HashMap<Integer, Integer> allActiveIdlePower) {
        // First calculate carbon emission from physical root
        Map<Integer, EntityMeasurementData> groupDataMap =
                groupDatalist.stream().collect(Collectors.toMap(EntityMeasurementData::getEntityId, Function.identity(), (a, b) -> {
                    // prefer the entry of the current sample cycle
                    if (a.getDate().equals(currentSampleCycleDate)) {
                        // When two records share an id, a is kept only if it carries the current
                        // cycle time. Otherwise b wins, even when neither is current.
                        return a;
                    } else {
                        return b;
                    }
                }));
        // Node records come from the cache of the latest node flush, so their emission fields were
        // already set by fillNodeCarbonEmission.
        Map<Integer, EntityMeasurementData> nodeDataMap =
                nodeDatalist.stream().collect(Collectors.toMap(EntityMeasurementData::getEntityId, Function.identity(), (a, b) -> {
                    if (a.getDate().equals(currentSampleCycleDate)) {
                        return a;
                    } else {
                        return b;
                    }
                }));
        EnergyAndEmission allDcSum = new EnergyAndEmission();
        // Only roots of type DATACENTER add to allDcSum and to the returned power. Other root
        // types are filled but left out of the overall total.
        int allDcPwr = fillCarbonEmissionFromPhysicalRoot(renewableSetting, allActiveIdlePower, groupDataMap, nodeDataMap, allDcSum);

        // create allDC group and assign total power data to the record.
        EntityMeasurementData allDcData = createAllDcEntityMeasurement(allDcSum, allDcPwr);
        // The synthetic record joins the filtered group list and is stored with it. Logical groups
        // are handled after this point and are not part of it.
        groupDatalist.add(allDcData);

        // fill LG carbon from logical root
        fillCarbonEmissionFromLogicalRoot(groupDataMap, nodeDataMap);
    }

    private void fillCarbonEmissionFromLogicalRoot(Map<Integer, EntityMeasurementData> groupDataMap,
            Map<Integer, EntityMeasurementData> nodeDataMap) {
        // Only logical groups returned as external roots get values, and a group with no record
        // this flush is skipped.
        for (Entity lg : dcControl.getAllExternalRootEntities(EntityType.LOGICAL_GROUP)) {
            EntityMeasurementData lgData = groupDataMap.get(lg.getId());
            if (lgData == null) {
                continue;
            }
            Entity[] nodes = lg.getAllSubEntities(EntityType.NODE);
            Entity[] enclosures = lg.getAllSubEntities(EntityType.ENCLOSURE);
            // Blades are the direct children of the group's enclosures. Their emission is already
            // inside the enclosure records, so they are excluded from the node sum below to avoid
            // counting them twice.
            Set<Integer> blades = Arrays.stream(enclosures).flatMap(e -> e.getAllDirectSubEntities().stream()).map(Entity::getId).collect(Collectors.toSet());
            EnergyAndEmission allChildrenSum = new EnergyAndEmission();
            for (Entity enclosure : enclosures) {
                if (groupDataMap.containsKey(enclosure.getId())) {
                    EntityMeasurementData groupData = groupDataMap.get(enclosure.getId());
                    allChildrenSum.add(groupData);
                }
            }
            for (Entity node : nodes) {
                // Example: a group with enclosure E holding blades B1 and B2, plus a standalone
                // node N, sums E and N only.
                if (nodeDataMap.containsKey(node.getId()) && !blades.contains(node.getId())) {
                    // blades carbon emission are already collected using their parent enclosure
                    EntityMeasurementData nodeData = nodeDataMap.get(node.getId());
                    allChildrenSum.add(nodeData);
                }
            }
            // assign LG data
            allChildrenSum.assignToEntityMeasurement(lgData);
        }
    }

    private EntityMeasurementData createAllDcEntityMeasurement(EnergyAndEmission allDcSum, int allDcPwr) {
        // Fixed id -4 marks the whole-datacenter record. Its frequencies come from the getters
        // with a null entity, and its time is the current cycle.
        EntityMeasurementData allDcData = new EntityMeasurementData(-4);
        allDcData.setSampleFrequency(getEntityCurrentSampleFrequency(null));
        allDcData.setFlushDBFrequency(getEntityCurrentDBFrequency(null));
        allDcData.setDate(currentSampleCycleDate);
        // The summed power of the datacenter roots goes into the same average field that real
        // groups use.
        allDcData.setAvgofSumofAverage(allDcPwr);
        allDcSum.assignToEntityMeasurement(allDcData);
        return allDcData;
    }

    private int fillCarbonEmissionFromPhysicalRoot(RenewableEnergySetting renewableSetting, HashMap<Integer, Integer> allActiveIdlePower,
            Map<Integer, EntityMeasurementData> groupDataMap, Map<Integer, EntityMeasurementData> nodeDataMap, EnergyAndEmission allDcSum) {
        // Adds only positive datacenter averages. For example, datacenters reporting 5000 W and -1
        // give 5000 W.
        int allDcPwr = 0;
        HashSet<Entity> allPhysicalTreeRoot = dcControl.getAllPhysicalTreeRootEntities();
        for (Entity rootEntity : allPhysicalTreeRoot) {
            EntityType entityType = rootEntity.getEntityType();
            // Roots of any other type, such as bare nodes, are skipped by the emission pass.
            if (entityType == EntityType.DATACENTER || entityType == EntityType.ROOM || entityType == EntityType.ROW || entityType == EntityType.RACK
                    || entityType == EntityType.ENCLOSURE) {
                EnergyAndEmission rootData = dfsFillGroupCarbonEmission(rootEntity, groupDataMap, nodeDataMap, renewableSetting, allActiveIdlePower);
                if (entityType == EntityType.DATACENTER) {
                    allDcSum.add(rootData);
                    // get all dc it equipment power
                    if (groupDataMap.containsKey(rootEntity.getId())) {
                        long oneDcPwr = groupDataMap.get(rootEntity.getId()).getAvgofSumofAverage();
                        if (oneDcPwr > 0) {
                            allDcPwr += oneDcPwr;
                        }
                    }
                }
            }
        }
        return allDcPwr;
    }

    /**
     * Returns the energy and emission sum for one entity's subtree, assigning results to group
     * records on the way. Nodes supply the values set by the node flush. Enclosures and
     * PDU-powered groups use their own record when it is final. Every other group sums its direct
     * children.
     */
    private EnergyAndEmission dfsFillGroupCarbonEmission(Entity entity, Map<Integer, EntityMeasurementData> groupDataMap,
            Map<Integer, EntityMeasurementData> nodeDataMap, RenewableEnergySetting renewableSetting, HashMap<Integer, Integer> allActiveIdlePower) {
        EntityType entityType = entity.getEntityType();
        if (entityType == EntityType.NODE) {
            if (nodeDataMap.containsKey(entity.getId())) {
                EntityMeasurementData d = nodeDataMap.get(entity.getId());
                // Builds a result from the fields the node flush assigned. A node with no record
                // in the cached node list contributes NO_DATA.
                return new EnergyAndEmission(d.totalEnergyWattSecond, d.energyWattSecond, d.emissionKg, d.renewableEnergyWattSecond, d.idleEnergyWattSecond,
                        d.idleEmissionKg, d.nonIdleEnergyWattSecond, d.nonIdleEmissionKg);
            }
            return EnergyAndEmission.NO_DATA;
        }

        EntityMeasurementData groupEntityData = groupDataMap.get(entity.getId());

        // for an enclosure, or a group using PDU power as IT equipment power, calculate the direct data first
        EnergyAndEmission groupDirectResult = null;
        // Boolean.parseBoolean treats a missing property (null) as false, so such groups follow
        // the child-sum path.
        boolean usePDUPower = Boolean.parseBoolean(entity.getEntityPropertyString(EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR.name()));
        if ((entityType == EntityType.ENCLOSURE || usePDUPower) && groupEntityData != null) {
            groupDirectResult = calculateCarbonEmission(groupEntityData, false, renewableSetting, allActiveIdlePower);
            // When the direct result carries workload data, or PDU power is the source, the
            // group's own value is final and its children are not visited.
            if (groupDirectResult.hasWorkloadData() || usePDUPower) {
                groupDirectResult.assignToEntityMeasurement(groupEntityData);
                return groupDirectResult;
            }
        }

        // for other group type or enclosure when no workload data, dfs to sub group / node
        EnergyAndEmission dirChildrenSum = new EnergyAndEmission();
        Collection<Entity> directChildren = entity.getAllDirectSubEntities();
        for (Entity child : directChildren) {
            EnergyAndEmission temp = dfsFillGroupCarbonEmission(child, groupDataMap, nodeDataMap, renewableSetting, allActiveIdlePower);
            dirChildrenSum.add(temp);
        }

        // assign level group data
        if (groupEntityData != null) {
            // An enclosure whose direct result lacks workload data keeps its own energy and
            // emission but takes the workload figures from its children.
            if (groupDirectResult != null) {
                // even given direct group carbon results, still take the workload data from the children
                groupDirectResult.assignToEntityMeasurement(groupEntityData);
                dirChildrenSum.assignWorkloadDataToEntityMeasurement(groupEntityData);
            } else {
                dirChildrenSum.assignToEntityMeasurement(groupEntityData);
            }
        }

        // return sum
        return dirChildrenSum;
    }

    /**
     * Builds one PD statistics entry per flushed, measured record whose entity still exists and
     * collects PD. The power region is chosen from the entity's IT power and its recorded type.
     * All entries are stored in a single call.
     */
    private void flushDataToPDTable(Collection<EntityMeasurementData> flushDataList) {
        HashMap<Integer, PDStatisticsData> pdDataTable = new HashMap<>();
        long itPwr = 0;

        for (EntityMeasurementData data : flushDataList) {
            // Estimated records are left out of the distribution statistics.
            if (data.isEstimated) {
                continue;
            }
            Entity entity;

            try {
                entity = dcControl.getEntity(data.getEntityId());
            } catch (DcmIllegalIdException e) {
                DataLogic.logger.debug("entity has been removed: " + data.getEntityId());
                continue;
            }

            if (!entity.isCollectingPd()) {
                continue;
            }

            if (data instanceof EntityNodeMeasurementData) {
                itPwr = ((EntityNodeMeasurementData) data).getAvgValueNodes();
            } else if (data instanceof EntityGroupPowerMeasurementData) {
                itPwr = ((EntityGroupPowerMeasurementData) data).getAvgofSumofAverage();
            }

            PDStatisticsData pdData =
                    new PDStatisticsData(PDDataRegion.getPdPowerRegion(itPwr, pdEntityTable.get(data.getEntityId())), data.getFlushDBFrequency());

            // An id that appears twice keeps only the later entry.
            pdDataTable.put(data.getEntityId(), pdData);
        }

        // The database is skipped when there is nothing to store.
        if (pdDataTable.isEmpty()) {
            return;
        }

        try {
            measurementsDB.storePdStatisticsData(pdDataTable);
        } catch (DcmDataAccessException e) {
            String eventInfo = getName() + " flush power distribution data to database exception: " + e.getMessage();
            DataLogic.logger.error(eventInfo);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.intel.dcm.datalogic.handleblocks.NodeRawDataHandleBlock#filterStaleData(java.util.Collection, boolean)
     */
    @Override
    protected Collection<EntityMeasurementData> filterStaleData(Collection<EntityMeasurementData> dataList, boolean isNode) {

        // Keeps the records whose time, truncated to whole seconds, is newer than the entity's
        // last flush, and drops those of removed entities. For example, data at 12:05:00.750
        // truncates to 12:05:00.000 and is discarded when the last flush was also at 12:05:00.000.
        Collection<EntityMeasurementData> filteredDataList = new LinkedList<>();

        for (EntityMeasurementData data : dataList) {
            EntityMeasurementData temp = lastFlushDataForEntity.get(data.getEntityId());
            Date lastFlushTime = null;
            if (temp != null) {
                lastFlushTime = temp.getDate();
            }

            Entity entity;
            try {
                entity = dcControl.getEntity(data.getEntityId());
            } catch (DcmIllegalIdException e) {
                DataLogic.logger.debug("entity has been removed: " + data.getEntityId());
                continue;
            }
            if (lastFlushTime == null || data.getDate().getTime() / 1000 * 1000 > lastFlushTime.getTime()) {
                // an enclosure without power capability is only kept when it has a positive aggregation multiplier
                if (isNode) {
                    filteredDataList.add(data);
                } else {
                    // An enclosure with no power, instant-power or estimation capability that is
                    // not power-disabled passes only with a positive aggregation multiplier. If
                    // the property is missing or not positive, its record is dropped.
                    if (entity.getEntityType() == EntityType.ENCLOSURE && !entity.isCapabilitySupported(NodeCapabilityType.POWER)
                            && !entity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER) && !entity.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION)
                            && !entity.isPowerCapabilityDisable()) {
                        // with aggregation multipler info
                        String valueString = entity.getEntityPropertyString(EntityProperty.AGGREGATION_MULTIPLIER.toString());
                        if (valueString != null) {
                            // A value that is not numeric makes Float.parseFloat throw
                            // NumberFormatException, which leaves this method.
                            float multiplier = Float.parseFloat(valueString);
                            if (multiplier > 0) {
                                filteredDataList.add(data);
                            }
                        }
                    } else {
                        filteredDataList.add(data);
                    }
                }
            } else {
                DataLogic.logger.debug("stale data has been discarded: [" + measurementType + "], entity: " + data.getEntityId()
                        + ", time: " + data.getDate().getTime());
            }
        }
        return filteredDataList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.intel.dcm.datalogic.handleblocks.NodeRawDataHandleBlock#updateAllEntityData()
     */
    @Override
    protected void updateAllEntityData() {
        if (needEstimation) {
            // Estimated powers are refreshed and merged before aggregation, so this cycle's raw
            // node data already contains the estimates.
            updateEstimatedPowerTable();
            mergeEstimatedData();
        }

        // Both maps are created fresh each cycle. The physical pass fills them before the logical
        // pass, whose sums read the current-cycle snapshots of racks, enclosures and nodes.
        nodeDataList = new HashMap<Integer, EntityMeasurementData>();
        allEntityPueCefData = new HashMap<>();
        updateDataForPhysicalGroupTree();
        updateDataForLogicGroupGraph();

        try {
            PhysicalPowerList datas = new PhysicalPowerList(nodeDataList, currentSampleCycleDate);
            // The node map is handed to the data logic queue. If queueing throws, the map is kept
            // only until the next update replaces it.
            Core.getInstance().getDataLogic().putItequipmentPwrList(datas);
            // the list now belongs to the queued power list
            nodeDataList = null;
        } catch (Exception e) {
            DataLogic.logger.debug("physical power data queue full: " + e.getMessage());
        }
    }

    /**
     * Update bench table data for logic group graph.
     */
    private void updateDataForLogicGroupGraph() {
        // Read the configurable property that includes racks when calculating LG power

        boolean countRackforGroup = Boolean.parseBoolean(
                Core.getInstance().getConfigurationReader().getProperty(null, InternalProperty.COUNT_RACK_FOR_GROUP_IT_EQP_PWR.toString(), false));

        // Every logical group is processed, not only roots. Virtual and initializing groups are
        // skipped.
        LinkedList<Entity> lgs = dcControl.getAllEntities(EntityType.LOGICAL_GROUP);
        for (Entity entity : lgs) {
            // skip virtual and initializing groups
            if (!entity.isVirtual() && !entity.isIniting()) {
                Entity[] subNodes = entity.getAllSubEntities(EntityType.NODE);
                Entity[] subEnclosures = entity.getAllSubEntities(EntityType.ENCLOSURE);
                // Nulls out nodes that are direct children of an enclosure in the group, so blade
                // power is counted once through the enclosure. For example, nodes [B1, B2, N] with
                // enclosure E holding B1 and B2 become [null, null, N].
                if (subNodes.length != 0 && subEnclosures.length != 0) {
                    for (Entity enclosure : subEnclosures) {
                        Collection<Entity> blades = enclosure.getAllDirectSubEntities();
                        for (int i = 0; i < subNodes.length; i++) {
                            if (subNodes[i] != null) {
                                for (Entity blade : blades) {
                                    if (subNodes[i].getId() == blade.getId()) {
                                        subNodes[i] = null;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                Entity[] subRacks = null;
                // With rack counting on, any enclosure or node that is a direct child of a rack in
                // the group is removed, and the rack is summed instead. For example, rack R
                // holding E and N leaves only R.
                if (countRackforGroup) {
                    subRacks = entity.getAllSubEntities(EntityType.RACK);
                    if (subRacks.length != 0) {
                        for (Entity rack : subRacks) {
                            Collection<Entity> childs = rack.getAllDirectSubEntities();
                            for (Entity child : childs) {
                                boolean isEliminated = false;
                                for (int i = 0; i < subEnclosures.length; i++) {
                                    if (subEnclosures[i] != null && subEnclosures[i].getId() == child.getId()) {
                                        subEnclosures[i] = null;
                                        isEliminated = true;
                                        break;
                                    }
                                }

                                if (!isEliminated) {
                                    for (int i = 0; i < subNodes.length; i++) {
                                        if (subNodes[i] != null && subNodes[i].getId() == child.getId()) {
                                            subNodes[i] = null;
                                            isEliminated = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                LinkedList<Entity> entityList = new LinkedList<Entity>();
                for (Entity tmp : subNodes) {
                    if (tmp != null) {
                        entityList.add(tmp);
                    }
                }

                for (Entity tmp : subEnclosures) {
                    if (tmp != null) {
                        entityList.add(tmp);
                    }
                }

                if (countRackforGroup && subRacks != null) {
                    for (Entity tmp : subRacks) {
                        if (tmp != null) {
                            entityList.add(tmp);
                        }
                    }
                }

                // Groups are summed from the current-cycle snapshots of the remaining nodes,
                // enclosures and racks.
                updateEntityData(logicGroupDataTable, entity, entityList);
            }
        }
    }

    /**
     * Update bench table data for physical group tree.
     */
    private void updateDataForPhysicalGroupTree() {
        // Id -2 gives the global PUE/CEF, which is the inherited default for every physical root.
        PueCefData globalPcd = RawDataManager.getInstance().getEntityPueCef(-2);
        HashSet<Entity> entityList = dcControl.getAllPhysicalTreeRootEntities();

        for (Entity entity : entityList) {
            // Roots still initializing are skipped, and so are their whole subtrees.
            if (!entity.isIniting()) {
                gothroughTree(entity, globalPcd);
            }
        }
    }

    /**
     * gothrough tree bottom to top and rearrangement / update bench table.
     * 
     * @param entity currently calculating entity
     * @param parentPcd the effective PUE/CEF data of the parent
     */
    private void gothroughTree(Entity entity, PueCefData parentPcd) {
        // Walks the tree post-order, so each child's current-cycle snapshot is updated before its
        // parent sums it. The effective PUE/CEF is resolved before recursing, so children inherit
        // from this entity.
        Collection<Entity> entityList = entity.getAllDirectSubEntities();
        PueCefData pcd = getEffectivePueCefData(entity, parentPcd);
        if (entityList.size() != 0) {
            for (Entity tmp : entityList) {
                gothroughTree(tmp, pcd);
            }
        }

        updateEntityData(entityDataTable, entity, entityList);
    }

    /**
     * Each entity starts with its parent's PUE/CEF. Datacenters and rooms may then override the
     * PUE when theirs is non-negative, and the CEF, mode and unit only when all three are set. For
     * example, a datacenter with PUE 1.6 and a room with PUE -1 but its own CEF gives the room 1.6
     * plus its own CEF.
     */
    private PueCefData getEffectivePueCefData(Entity entity, PueCefData parentPcd) {
        // The first value resolved in a cycle wins, so an entity reached twice keeps its first
        // inherited settings.
        if (allEntityPueCefData.containsKey(entity.getId())) {
            return allEntityPueCefData.get(entity.getId());
        }
        PueCefData pcd = new PueCefData();
        pcd.setEntityId(entity.getId());
        if (parentPcd != null) {
            pcd.setCef(parentPcd.getCef());
            pcd.setMode(parentPcd.getMode());
            pcd.setPue(parentPcd.getPue());
            pcd.setUnit(parentPcd.getUnit());
        }

        if (entity.getEntityType() == EntityType.DATACENTER || entity.getEntityType() == EntityType.ROOM) {
            PueCefData ePcd = RawDataManager.getInstance().getEntityPueCef(entity.getId());
            if (ePcd != null) {
                if (ePcd.getPue() >= 0) {
                    pcd.setPue(ePcd.getPue());
                }
                if (ePcd.getMode() != null && ePcd.getCef() != null && ePcd.getUnit() != null) {
                    pcd.setMode(ePcd.getMode());
                    pcd.setCef(ePcd.getCef());
                    pcd.setUnit(ePcd.getUnit());
                }
            }
        }
        allEntityPueCefData.put(entity.getId(), pcd);
        return pcd;
    }

    /**
     * get the direct sub entity list or the node entity list we need to calculate up. If node itself is valid, then we only need to sum up node self without
     * calculation other sub children.
     * 
     * @param parentEntity the input parent entity
     * @param directSubEntityList the direct sub entity list of the input entity
     * @return sub entity list we need sum up
     */
    private Collection<Entity> getNeedSumSubEntityList(Entity parentEntity, Collection<Entity> directSubEntityList) {
        Collection<Entity> subEntityList = null;
        // A node sums only its own raw data and ignores any sub entities.
        if (parentEntity.isNode()) {
            subEntityList = new LinkedList<Entity>();
            // only need itself which is passed from parameter.
            subEntityList.add(parentEntity);
        } else {
            subEntityList = directSubEntityList;
        }
        return subEntityList;
    }

    /**
     * Update all sub entity data for the parent entity.
     * 
     * @param parentEntityDataTable the parent entity data table
     * @param parentEntity the parent entity
     * @param directSubEntityList the direct sub entity list
     */
    private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable, Entity parentEntity,
            Collection<Entity> directSubEntityList) {
        // Nodes whose device type does not count as IT equipment power get no records at all.
        if (parentEntity.isNode() && !DeviceType.isITEquipmentPower(parentEntity.getDeviceType())) {
            return;
        }

        EntityMeasurementData entityData = parentEntityDataTable.get(parentEntity.getId());
        if (entityData == null) {
            entityData = initEntityData(parentEntity, parentEntityDataTable, measurementType);
        }

        // The current-cycle snapshot starts as a clone of the accumulated record. Parents read it
        // through latestSampleCycleEntityDataTable.
        EntityMeasurementData latestEntityData = latestSampleCycleEntityDataTable.get(parentEntity.getId());
        if (latestEntityData == null) {
            latestEntityData = entityData.clone();
            latestSampleCycleEntityDataTable.put(latestEntityData.getEntityId(), latestEntityData);
        }

        boolean parentIsNode = parentEntity.isNode();

        Collection<Entity> subEntityList = getNeedSumSubEntityList(parentEntity, directSubEntityList);

        long sumofMinimum = 0;
        long sumofMaximum = 0;
        long sumofAverage = 0;
        int minValueNodes = 0; /* The minimum power found from Node UUIDs */
        int maxValueNodes = 0; /* The maximum power found from Node UUIDs */
        int sampleFrequency = 0;
        int nodesCount = 0;
        boolean isInstantaneous = false;
        long sumofMaximumCap = 0; /* PowerCap info */
        long sumofAverageCap = 0; /* PowerCap info */
        // Scales every summed value at the end. It stays 1 except for enclosures that use the
        // aggregation multiplier property.
        float multiplier = 1.0f;
        boolean aggregatePower = true;
        // Nameplate power of unmanaged equipment, in watts, taken from the entity property and
        // added on top of the measured sums.
        int unmanagedPower = 0;
        int estimatedNodesCount = 0;
        long sumofEstimation = 0;
        EntityMeasurementData curSampleCycleData = null;

        // datacenter, room, row and rack groups take their IT power from PDUs when enabled by property

        if (parentEntity.isGroup() && (parentEntity.getEntityType() == EntityType.DATACENTER || parentEntity.getEntityType() == EntityType.ROOM
                || parentEntity.getEntityType() == EntityType.ROW || parentEntity.getEntityType() == EntityType.RACK)) {

            // Datacenters, rooms, rows and racks with this property take their power only from the
            // PDU nodes below them. This path then returns early, skipping enclosure rules,
            // aggregation and unmanaged power.
            String usePDUPower = parentEntity.getEntityPropertyString(EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR.toString());
            if (usePDUPower != null && Boolean.parseBoolean(usePDUPower)) {

                Entity[] allSubEntityList = parentEntity.getAllSubEntities(EntityType.NODE);
                // With no nodes underneath, neither record is touched in this cycle.
                if (allSubEntityList == null || allSubEntityList.length == 0) {
                    return;
                }

                for (Entity entity : allSubEntityList) {
                    if (((Node) entity).isDeviceType(DeviceType.PDU)) {
                        curSampleCycleData = rawData.get(entity.getId());
                        if (curSampleCycleData == null || curSampleCycleData.getDate() == null) {
                            continue;
                        }
                        // Power is weighted by sample seconds. For example, two PDUs at 1000 W and
                        // 800 W, each sampled over 60 s, add 108,000 Ws, which is 1800 W if
                        // calculateFrequency yields 60.
                        sumofAverage += (long) curSampleCycleData.getAvgValueNodes() * curSampleCycleData.getSampleFrequency();
                        // Estimated PDUs add power but are counted separately and kept out of the
                        // min and max node values.
                        if (curSampleCycleData.isEstimated()) {
                            estimatedNodesCount++;
                        } else {
                            minValueNodes = calculateMinValue(minValueNodes, curSampleCycleData.getMinValueNodes());
                            maxValueNodes = calculateMaxValue(maxValueNodes, curSampleCycleData.getMaxValueNodes());
                            nodesCount++;
                        }
                        sampleFrequency = calculateFrequency(sampleFrequency, curSampleCycleData.getSampleFrequency());
                        curSampleCycleData = null;
                    }
                }

                // The final true argument selects the latest-value-only handling used for PDU
                // power.
                updateCurSampleCycleData(latestEntityData, parentIsNode, currentSampleCycleDate, (long) (sumofMinimum * multiplier),
                        (long) (sumofMaximum * multiplier), (long) (sumofAverage * multiplier), (int) (minValueNodes * multiplier),
                        (int) (maxValueNodes * multiplier), sampleFrequency, nodesCount, isInstantaneous, sumofAverageCap, sumofMaximumCap,
                        (long) (sumofEstimation * multiplier), estimatedNodesCount, unmanagedPower, true);

                mergeEntityData(entityData, parentIsNode, currentSampleCycleDate, (long) (sumofMinimum * multiplier), (long) (sumofMaximum * multiplier),
                        (long) (sumofAverage * multiplier), (int) (minValueNodes * multiplier), (int) (maxValueNodes * multiplier), sampleFrequency,
                        nodesCount, sumofAverageCap, sumofMaximumCap, (long) (sumofEstimation * multiplier), estimatedNodesCount, unmanagedPower, true);

                return;
            }
        }

        if (parentEntity.getEntityType() == EntityType.ENCLOSURE) {
            // A managed enclosure with its own power reading uses that reading directly and
            // ignores its blades, whether they are managed or not.
            if (parentEntity.isManaged() && (parentEntity.isCapabilitySupported(NodeCapabilityType.POWER)
                    || parentEntity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER)) && !parentEntity.isPowerCapabilityDisable()) {
                // enclosure with power capbility, only need get existing power, don't need aggregation.
                // we don't care if the enclosure subs are managed or not. they will not be counted and handled as unmanaged equipment
                curSampleCycleData = rawData.get(parentEntity.getId());
                if (curSampleCycleData != null) {
                    if (curSampleCycleData.isEstimated()) {
                        estimatedNodesCount = 1;
                    } else {
                        nodesCount = 1;
                    }
                    // Assigned, not added, because the enclosure's reading is the whole value.
                    sumofAverage = (long) curSampleCycleData.getAvgValueNodes() * curSampleCycleData.getSampleFrequency();
                    minValueNodes = calculateMinValue(minValueNodes, curSampleCycleData.getMinValueNodes());
                    maxValueNodes = calculateMaxValue(maxValueNodes, curSampleCycleData.getMaxValueNodes());
                    sumofMinimum += (long) curSampleCycleData.getMinValueNodes() * curSampleCycleData.getSampleFrequency();
                    sumofMaximum += (long) curSampleCycleData.getMaxValueNodes() * curSampleCycleData.getSampleFrequency();
                    sampleFrequency = curSampleCycleData.getSampleFrequency();
                }
                aggregatePower = false;
            } else if (isEnclosureWithoutInstantPowerCapability(parentEntity)) {
                if (isEnclosureWithEstimator(parentEntity)) {
                    // calculate power according to the enclosure level estimation.
                    aggregatePower = false;
                } else {
                    // we don't care if the enclosure subs are managed or not. they will not be counted and handled as unmanaged equipment
                    // get the aggregate value to multiply the power value instead of counting nodes
                    String valueString = parentEntity.getEntityPropertyString(EntityProperty.AGGREGATION_MULTIPLIER.toString());
                    if (valueString != null) {
                        multiplier = Float.parseFloat(valueString);
                        if (multiplier > 0) {
                            aggregatePower = true;
                        } else {
                            aggregatePower = false;
                        }
                    } else {
                        // no aggregation op, ignore all the sub values and return no data
                        aggregatePower = false;
                    }
                }
            } else if (parentEntity.isPowerCapabilityDisable()) {
                // always do aggreg(sum)
                // for blade is managed and enclosure power capability disabled then aggregate power for it.
                aggregatePower = true;
            } else if (isEnclosureWithEstimator(parentEntity)) {
                // Leaves aggregation off so that only the estimator block below sets the value.
                aggregatePower = false;
            } else {
                // some unknown question that we cannot handle this enclosure.
                return;
            }
        }

        if (aggregatePower) {
            EntityMeasurementData subEntityCurSampleCycleData = null;
            for (Entity subEntity : subEntityList) {
                if (parentIsNode) {
                    // For a node, the raw sample is also cloned into nodeDataList, which
                    // updateAllEntityData queues as the physical power list.
                    subEntityCurSampleCycleData = rawData.get(subEntity.getId());
                    if (subEntityCurSampleCycleData == null || subEntityCurSampleCycleData.getDate() == null) {
                        continue;
                    }
                    if (parentEntity.isNode()) {
                        nodeDataList.put(parentEntity.getId(), subEntityCurSampleCycleData.clone());
                    }
                } else {
                    subEntityCurSampleCycleData = latestSampleCycleEntityDataTable.get(subEntity.getId());
                }

                if (subEntityCurSampleCycleData != null && subEntityCurSampleCycleData.getDate() != null) {
                    if (parentIsNode) {
                        if (subEntityCurSampleCycleData.isEstimated()) {
                            estimatedNodesCount = 1;
                        } else {
                            minValueNodes = calculateMinValue(minValueNodes, subEntityCurSampleCycleData.getMinValueNodes());
                            maxValueNodes = calculateMaxValue(maxValueNodes, subEntityCurSampleCycleData.getMaxValueNodes());
                            nodesCount = 1;
                        }
                        // still the native value
                        sumofAverage += (long) subEntityCurSampleCycleData.getAvgValueNodes() * subEntityCurSampleCycleData.getSampleFrequency();
                        isInstantaneous = subEntityCurSampleCycleData.isInstantaneous();
                    } else {
                        // A child snapshot with an older time produced no sample this cycle and is
                        // left out of the sum.
                        if (subEntityCurSampleCycleData.getDate().getTime() != currentSampleCycleDate.getTime()) {
                            continue;
                        }

                        if (subEntity.isNode()) {
                            // Nodes reporting instantaneous power are left out of group totals.
                            if (subEntityCurSampleCycleData.isInstantaneous()) {
                                // don't support instantaneous power within group calculation
                                continue;
                            }
                            // separate the calculation, sum the value which input value
                            // not avg value
                            sumofAverage += (long) subEntityCurSampleCycleData.getAvgValueNodes() * subEntityCurSampleCycleData.getSampleFrequency();
                            if (subEntityCurSampleCycleData.isEstimated()) {
                                estimatedNodesCount++;
                            } else {
                                minValueNodes = calculateMinValue(minValueNodes, subEntityCurSampleCycleData.getMinValueNodes());
                                maxValueNodes = calculateMaxValue(maxValueNodes, subEntityCurSampleCycleData.getMaxValueNodes());
                                nodesCount++;
                            }
                        } else {
                            // still the native value
                            sumofAverage += (long) subEntityCurSampleCycleData.getAvgofSumofAverage() * subEntityCurSampleCycleData.getSampleFrequency();
                            if (subEntityCurSampleCycleData.isEstimated()) {
                                estimatedNodesCount += subEntityCurSampleCycleData.getNodesCount();
                            } else {
                                minValueNodes = calculateMinValue(minValueNodes, subEntityCurSampleCycleData.getMinValueNodes());
                                maxValueNodes = calculateMaxValue(maxValueNodes, subEntityCurSampleCycleData.getMaxValueNodes());
                                nodesCount += subEntityCurSampleCycleData.getNodesCount();
                            }
                        }
                    }
                    sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
                    subEntityCurSampleCycleData = null;
                }
            }
        }

        // consider estimation below condition as following
        // (1) enclosure with capability still considered as take estimation value as valid value to do update if it is estimated.
        // (2) enclosure with capability but lost capability or capability is disabled, then check estimation result.
        // (3) for other entity or other enclosures without capability but with estimator, ignore the subentity rest data. only take estimator value.
        if (isEnclosureWithEstimator(parentEntity)) {
            EntityMeasurementData subEntityCurSampleCycleData = null;
            // only take self data.
            subEntityCurSampleCycleData = rawData.get(parentEntity.getId());
            if (subEntityCurSampleCycleData != null && subEntityCurSampleCycleData.getDate() != null) {
                if (subEntityCurSampleCycleData.isEstimated()) {
                    estimatedNodesCount = 1;
                } else {
                    minValueNodes = calculateMinValue(minValueNodes, subEntityCurSampleCycleData.getMinValueNodes());
                    maxValueNodes = calculateMaxValue(maxValueNodes, subEntityCurSampleCycleData.getMaxValueNodes());
                    nodesCount = 1;
                }
                sumofAverage = (long) subEntityCurSampleCycleData.getAvgValueNodes() * subEntityCurSampleCycleData.getSampleFrequency();
                isInstantaneous = subEntityCurSampleCycleData.isInstantaneous();
                sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
            }
        }

        //
        // Add unmanaged equipment within an entity from nameplate info.
        // DCM server entities are skipped, except the one with id -2.
        //
        if (!parentEntity.isNode() && aggregatePower
                && (parentEntity.getEntityType() != EntityType.DCM_SERVER || parentEntity.getId() == -2)) {
            String unmanagedPowerString = parentEntity.getEntityPropertyString(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT.toString());
            if (unmanagedPowerString != null) {
                unmanagedPower = Integer.parseInt(unmanagedPowerString);
                // A group without samples this cycle borrows its record's sample frequency, so its
                // unmanaged power is still recorded.
                if (sampleFrequency == 0) {
                    sampleFrequency = entityData.getSampleFrequency();
                }
                // Example: a rack with no managed nodes, 500 W of nameplate power and a 60 s
                // frequency ends with one node and a 500 W average.
                if (nodesCount == 0 && estimatedNodesCount == 0) {
                    // It's a group which is purely unmanaged devices.
                    nodesCount = 1;
                }
            }
        }

        // Applies the multiplier. For example, blades summing 24,000 Ws over 60 s in an enclosure
        // with multiplier 1.5 become 36,000 Ws, which is 600 W.
        updateCurSampleCycleData(latestEntityData, parentIsNode, currentSampleCycleDate, (long) (sumofMinimum * multiplier),
                (long) (sumofMaximum * multiplier), (long) (sumofAverage * multiplier), (int) (minValueNodes * multiplier),
                (int) (maxValueNodes * multiplier), sampleFrequency, nodesCount, isInstantaneous, sumofAverageCap, sumofMaximumCap,
                (long) (sumofEstimation * multiplier), estimatedNodesCount, unmanagedPower, false);

        mergeEntityData(entityData, parentIsNode, currentSampleCycleDate, (long) (sumofMinimum * multiplier), (long) (sumofMaximum * multiplier),
                (long) (sumofAverage * multiplier), (int) (minValueNodes * multiplier), (int) (maxValueNodes * multiplier), sampleFrequency, nodesCount,
                sumofAverageCap, sumofMaximumCap, (long) (sumofEstimation * multiplier), estimatedNodesCount, unmanagedPower, false);
    }

    /**
     * Overwrites the current-cycle snapshot with this cycle's averages, dividing the watt-second
     * sums by the sample seconds. Min and max of sums equal the cycle average because the snapshot
     * covers a single cycle.
     */
    private void updateCurSampleCycleData(EntityMeasurementData entityData, boolean isNode, Date date, long sumofMinimum, long sumofMaximum,
            long sumofAverage, int minValueNodes, int maxValueNodes, int sampleFrequency, int nodesCount, boolean isInstantaneous, long sumofAverageCap,
            long sumofMaximumCap, long sumofEstimation, int estimatedNodesCount, int unmanagedPower, boolean pduPowerAsItEquipmentPower) {
        // Without samples the snapshot keeps its old time, so parent groups skip it as stale.
        if (sampleFrequency == 0) {
            return;
        }

        // A cycle with only estimated contributors counts them as nodes and is flagged estimated,
        // unless unmanaged power makes the value partly real.
        if (nodesCount == 0 && estimatedNodesCount > 0) {
            entityData.setNodesCount(estimatedNodesCount);
            if (unmanagedPower > 0) {
                entityData.setEstimated(false);
            } else {
                entityData.setEstimated(true);
            }
        } else {
            entityData.setNodesCount(nodesCount);
            entityData.setEstimated(false);
            nodesCount = estimatedNodesCount;
        }

        entityData.setAvgofSumofAverage((int) (sumofAverage / sampleFrequency) + unmanagedPower);

        entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
        entityData.setDate(date);
        // The per-node average excludes unmanaged power when nodes exist. For example, 120,000 Ws
        // over 60 s with 4 nodes gives 500 W per node, and 2000 W plus unmanaged power for the
        // group.
        if (entityData.getNodesCount() > 0) {
            entityData.setAvgValueNodes((int) (sumofAverage / (sampleFrequency * entityData.getNodesCount())));
        } else {
            entityData.setAvgValueNodes((int) (sumofAverage / sampleFrequency) + unmanagedPower);
        }
        entityData.setMaxofSumofAverage((int) (sumofAverage / sampleFrequency));
        entityData.setMaxofSumofMaximum((int) (sumofMaximum / sampleFrequency));
        entityData.setMaxValueNodes(maxValueNodes);
        entityData.setMinofSumofAverage((int) (sumofAverage / sampleFrequency));
        entityData.setMinofSumofMinimum((int) (sumofMinimum / sampleFrequency));
        entityData.setMinValueNodes(minValueNodes);
        entityData.setInstantaneous(isInstantaneous);
        entityData.setAvgofSumofAverageCap((int) (sumofAverageCap / sampleFrequency));
        entityData.setMaxofSumofAverageCap((int) (sumofAverageCap / sampleFrequency));
        entityData.setMaxofSumofMaximumCap((int) (sumofMaximumCap / sampleFrequency));
    }

    /**
     * Folds one cycle into the record accumulated over the flush period. It adds watt-seconds and
     * cycle seconds, and tracks the min and max of each cycle's group average.
     */
    private void mergeEntityData(EntityMeasurementData entityData, boolean isNode, Date date, long sumofMinimum, long sumofMaximum, long sumofAverage,
            int minValueNodes, int maxValueNodes, int sampleFrequency, int nodesCount, long sumofAverageCap, long sumofMaximumCap, long sumofEstimation,
            int estimatedNodesCount, int unmanagedPower, boolean pduPowerAsItEquipmentPower) {
        // Without samples the accumulated record keeps its previous time and values.
        if (sampleFrequency == 0) {
            // no data in this cycle, nothing to merge.
            return;
        }

        entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
        entityData.setDate(date); // last sample date

        boolean updateMin = false;

        // The minimum is updated only in cycles with measured nodes, so an estimated-only cycle
        // cannot lower it.
        if (nodesCount != 0) {
            updateMin = true;
        }
        // PDU-backed records reflect only this cycle's estimated state.
        if (pduPowerAsItEquipmentPower) { // pdu power: use latest value only.
            if (nodesCount == 0 && estimatedNodesCount > 0) {
                entityData.setEstimated(true);
            } else {
                entityData.setEstimated(false);
            }
        } else {
            // Otherwise the record stays measured once it has measured nodes, or becomes measured
            // when this cycle has them. Unmanaged power also marks it as measured.
            if ((!entityData.isEstimated() && entityData.getNodesCount() != 0) || nodesCount != 0) {
                entityData.setEstimated(false);
            } else {
                entityData.setEstimated(true);
                if (unmanagedPower != 0) {
                    entityData.setEstimated(false);
                }
            }
        }

        // Unmanaged watts become watt-seconds. For example, 500 W over 60 s adds 30,000 Ws.
        sumofAverage += sumofEstimation + (unmanagedPower * sampleFrequency);
        nodesCount += estimatedNodesCount;
        entityData.setNodesCount(nodesCount);

        if (pduPowerAsItEquipmentPower) { // pdu power: use latest value only.
            // PDU power stretches the latest cycle over the whole accumulated period. For example,
            // 108,000 Ws for a 60 s cycle with 300 s accumulated gives 540,000 Ws, as if 1800 W
            // held for the whole period.
            entityData.setSumofAverageForDBFrequency(sumofAverage * entityData.getCurrentCycle() / sampleFrequency);
        } else {
            entityData.setSumofAverageForDBFrequency(entityData.getSumofAverageForDBFrequency() + sumofAverage);
        }
        entityData.setSumofAverageCapForDBFrequency(entityData.getSumofAverageCapForDBFrequency() + sumofAverageCap);
        if (updateMin) {
            entityData.setMinValueNodes(calculateMinValue(entityData.getMinValueNodes(), (int) (sumofAverage / sampleFrequency)));
        }
        entityData.setMaxValueNodes(calculateMaxValue(entityData.getMaxValueNodes(), (int) (sumofAverage / sampleFrequency)));

        entityData.setSampleFrequency(sampleFrequency);
        // The stored average is this cycle's value, while the running sum above holds the period
        // total.
        entityData.setAvgofSumofAverage((int) (sumofAverage / entityData.getSampleFrequency()));
        entityData.setMaxofSumofAverage(
                calculateMaxValue(entityData.getMaxofSumofAverage(), (int) (sumofAverage / entityData.getSampleFrequency())));
        entityData.setMinofSumofAverage(
                calculateMinValue(entityData.getMinofSumofAverage(), (int) (sumofAverage / entityData.getSampleFrequency())));

        // When no nodes contributed, the previous per-node average is kept.
        if (nodesCount > 0) {
            entityData.setAvgValueNodes((int) (sumofAverage / (entityData.getSampleFrequency() * nodesCount)));
        }
    }

    /**
     * get last flush data with ValueType.
     * 
     * @param measurementType the power type of the raw data handler, such as AC, IT, Thermal, Utilization
     * @param valueType the type of settling value, such as AVG/MAX
     * @param entityId the entity's ID on which the raw data is attached
     * @return RawPtData the data struct for other modules
     * @throws DcmIllegalQueryException
     */
    @Override
    protected RawPtData getLastFlushDataForEntity(int entityId, MeasurementType measurementType, DatalogicConstants.ValueType valueType)
            throws DcmIllegalQueryException {
        // Returns null for an entity that has never been flushed.
        EntityMeasurementData data = lastFlushDataForEntity.get(entityId);
        if (data == null) {
            return null;
        }

        RawPtData ret = new RawPtData();
        // The period is the flush frequency, in seconds, stamped on the record during its flush.
        ret.setPeriod(data.getFlushDBFrequency());
        ret.setTime(data.getDate());

        // The absolute average is the summed group-style average. The absolute maximum is the
        // per-node maximum for nodes and the max-of-sum-of-average for groups, so only that case
        // needs the entity lookup.
        if (valueType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE) {
            ret.setValue(data.getAvgofSumofAverage());
        } else if (valueType == DatalogicConstants.ValueType.ABSOLUTE_MAXIMUM) {
            Entity entity = dcControl.getEntity(entityId);
            if (entity == null) {
                throw new DcmIllegalQueryException("Entity doesn't exist", DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
            }
            if (entity.isNode()) {
                ret.setValue(data.getMaxValueNodes());
            } else {
                ret.setValue(data.getMaxofSumofAverage());
            }
        } else {
            throw new DcmIllegalQueryException("unsupported value type " + valueType.toString() + " in " + "NodeThermalRawDataHandleBlock:" + "getLastFlushDataForEntity()",
                    DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
        }

        return ret;
    }
}
