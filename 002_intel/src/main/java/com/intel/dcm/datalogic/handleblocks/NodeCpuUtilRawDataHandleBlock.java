/*
 * Aggregates per-node CPU utilization samples into time-weighted averages and writes them to the
 * measurement store at flush boundaries. Each call to handleRawData takes one sample cycle: it
 * folds that cycle's raw and estimated records into a per-node accumulator held in
 * entityDataTable. When the cycle time in whole seconds is a multiple of the global flush
 * frequency, it turns each accumulator into an average, flushes it and resets the accumulators.
 * The accumulator table is filled at init for supported nodes and grows lazily as new nodes
 * report, while the logical-group table stays empty.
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
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

public class NodeCpuUtilRawDataHandleBlock extends NodeRawDataHandleBlock {

	public NodeCpuUtilRawDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB, AllDcControlInterface dcControl,
			DataKeeper dbKeeper) {
		super(name, mtype, measurementsDB, dcControl, dbKeeper);
		this.dataKeeper = dbKeeper;
		// Estimation is switched on before initializeEstimatedData, so every cycle runs the
		// estimation step even when no raw data arrives.
		this.needEstimation = true;
		initializeEstimatedData();
	}

	@Override
	protected EntityMeasurementData initEntityData(Entity entity, Hashtable<Integer, EntityMeasurementData> table, MeasurementType type) {
		EntityMeasurementData tmp = null;

		// Non-node entities and nodes without CPU-utilization monitoring get no accumulator, and
		// callers treat the null return as "skip this entity".
		if (!entity.isNode() || !entity.isCapabilitySupported(NodeCapabilityType.MONITORING_NODE_CPU_UTIL)) {
			return tmp;
		}

		tmp = new EntityNodeMeasurementData(entity.getId());
		tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
		tmp.setFlushDBFrequency(getEntityCurrentDBFrequency(entity));
		table.put(entity.getId(), tmp);

		return tmp;
	}

	@Override
	protected Hashtable<Integer, EntityMeasurementData> initEntityHashTable() {
		entityDataTable = new Hashtable<Integer, EntityMeasurementData>();

		// Unsupported nodes are left out of the table here, because initEntityData returns null
		// for them without inserting anything.
		LinkedList<Entity> entityList = dcControl.getAllExternalEntities(EntityType.NODE);
		for (Entity entity : entityList) {
			initEntityData(entity, entityDataTable, this.measurementType);
		}
		return entityDataTable;
	}

	@Override
	protected Hashtable<Integer, EntityMeasurementData> initLogicalGroupHashTable() {
		// No group aggregation is done, so this table is always empty.
		logicGroupDataTable = new Hashtable<Integer, EntityMeasurementData>();
		return logicGroupDataTable;
	}

	@Override
	public void handleRawData(SharedData rawData) {
		this.rawData = rawData.getRawData();
		currentSampleCycleDate = rawData.getTime();

		resetConfigData();

		// With estimation enabled this condition is always true, so updates run even for an empty
		// raw map.
		if (!this.rawData.isEmpty() || needEstimation) {
			updateAllEntityData();
		}

		boolean isDBFreqBoundary = false;
		int oldGlobalFlushDBFrequency = 0;
		if (currentSampleCycleDate != null) {
			// The cycle date object is truncated in place, so it is later stored as
			// previousSampleCycleDate and as each flushed record's date.
			currentSampleCycleDate.setTime((currentSampleCycleDate.getTime() / 1000) * 1000); // convert milliseconds into seconds, to drop the milliseconds

			oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(measurementType);

			// For example, 3600 s with a 300 s frequency gives remainder 0 and flushes, while 3630
			// s gives 30 and keeps accumulating.
			isDBFreqBoundary = (((currentSampleCycleDate.getTime() / 1000) % oldGlobalFlushDBFrequency) == 0);

		}

		if (isDBFreqBoundary) {
			DataLogic.logger.trace("NodeCpuUtilRawDataHandleBlock.handleRawData(): mergeAllEntityDataToDatabase: oldDBFreq="
					+ oldGlobalFlushDBFrequency + ";curSampleCycleDate=" + currentSampleCycleDate + ";preSampleCycleDate=" + previousSampleCycleDate);
			putDataToNextBlock();
			// Accumulators are cleared only after they are flushed, so the next flush period
			// starts from zero.
			resetEntityData();
		}

		previousSampleCycleDate = currentSampleCycleDate;
		// The raw map is dropped so a later call cannot reuse this cycle's samples.
		this.rawData = null;
	}

	@Override
	protected void putDataToNextBlock() {
		mergeAllEntityData();
		flushDataToDatabase(flushNodeDataList, true);
	}

	private void mergeAllEntityData() {
		// The list is cleared first so records from an earlier flush are not written again.
		flushNodeDataList.clear();
		mergeAllEntityData(entityDataTable);
	}

	private void mergeAllEntityData(Hashtable<Integer, EntityMeasurementData> entityDataTable) {

		for (EntityMeasurementData entityData : entityDataTable.values()) {
			mergeEntityData(entityData);
		}
	}

	@Override
	protected void updateAllEntityData() {

		if (needEstimation) {
			// Estimation runs before the raw records are read, so this cycle's data can include
			// its estimated records.
			updateEstimatedPowerTable();
			mergeEstimatedData();
		}

		// Unknown ids and non-node entities in the raw map are skipped, and each node passes an
		// empty sub-entity list because a node sums only its own record.
		for (int entityId : rawData.keySet()) {
			if (!dcControl.doesEntityExist(entityId)) {
				continue;
			}

			Entity entity = dcControl.getExternalEntity(entityId);
			if (!entity.isNode()) {
				continue;
			}

			updateEntityData(entityDataTable, entity, new LinkedList<Entity>());
		}
	}

	private Collection<Entity> getNeedSumSubEntityList(Entity parentEntity, Collection<Entity> directSubEntityList) {
		Collection<Entity> subEntityList = null;

		// A node's summing list holds only the node itself, so its own raw record is what gets
		// accumulated.
		if (parentEntity.isNode()) {
			subEntityList = new LinkedList<Entity>();
			subEntityList.add(parentEntity);
		} else {
			subEntityList = directSubEntityList;
		}

		return subEntityList;
	}

	private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable, Entity parentEntity, Collection<Entity> directSubEntityList) {

		EntityMeasurementData entityData = parentEntityDataTable.get(parentEntity.getId());
		if (entityData == null) {
			entityData = initEntityData(parentEntity, parentEntityDataTable, measurementType);
			if (entityData == null) {
				return;
			}
		}

		boolean parentIsNode = parentEntity.isNode();

		Collection<Entity> subEntityList = getNeedSumSubEntityList(parentEntity, directSubEntityList);

		long sumofAverage = 0;
		int sampleFrequency = 0;
		int estimatedDataCount = 0;
		int realDataCount = 0;

		EntityMeasurementData subEntityCurSampleCycleData = null;
		for (Entity subEntity : subEntityList) {

			if (parentIsNode) {
				// For a non-node parent no record is read, so every sub-entity is skipped and
				// sampleFrequency stays 0.
				subEntityCurSampleCycleData = rawData.get(subEntity.getId());
			}

			if ((subEntityCurSampleCycleData == null) || (subEntityCurSampleCycleData.getDate() == null)) {
				continue;
			}

			if (parentIsNode) {

				// The average is weighted by its sample period, e.g. 40 % over 10 s adds 400, and
				// the long cast keeps the product from overflowing an int.
				sumofAverage += ((long) subEntityCurSampleCycleData.getAvgValueNodes()) * subEntityCurSampleCycleData.getSampleFrequency();

				if (subEntityCurSampleCycleData.isEstimated()) {
					estimatedDataCount = 1;
				} else {
					realDataCount = 1;
				}
			}

			sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
			// The record is reset so the next sub-entity cannot reuse it.
			subEntityCurSampleCycleData = null;
		}

		updateCurSampleCycleData(entityData, parentIsNode, currentSampleCycleDate, sumofAverage, sampleFrequency, realDataCount, estimatedDataCount);
	}

	@SuppressWarnings("deprecation")
	private void updateCurSampleCycleData(EntityMeasurementData entityData, boolean isNode, Date date, long sumofAverage, int sampleFrequency,
	        int realDataCount, int estimatedDataCount) {

		// A zero frequency means no record was summed this cycle; returning here leaves the
		// accumulator unchanged and avoids dividing by zero.
		if (sampleFrequency == 0) {
			return;
		}

		// The flag stays set only when the accumulator was already estimated or empty and this
		// cycle brought estimated data but no real data; any real sample clears it.
		if ((entityData.isEstimated() || (entityData.getDate() == null)) && (realDataCount == 0) && (estimatedDataCount != 0)) {
			entityData.setEstimated(true);
		} else {
			entityData.setEstimated(false);
		}

		entityData.setDate(date);
		// The running cycle length and weighted sum add up across the flush period, while the two
		// average setters hold only this cycle's value, e.g. 400 / 10 = 40.
		entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
		entityData.setSumofAverageForDBFrequency(entityData.getSumofAverageForDBFrequency() + sumofAverage);
		entityData.setSampleFrequency(sampleFrequency);
		entityData.setAvgofSumofAverage((int) (sumofAverage / sampleFrequency));
		entityData.setAvgValueNodes((int) (sumofAverage / sampleFrequency));

	}

	@SuppressWarnings("deprecation")
	private void mergeEntityData(EntityMeasurementData entityData) {
		// Entities that received no sample since the last reset are not merged or flushed.
		if (entityData.getDate() == null) {
			return;
		}

		entityData.setDate(currentSampleCycleDate);

		boolean isNode = entityData instanceof EntityNodeMeasurementData;

		// The period average is the weighted sum over total seconds, e.g. 10 s at 40 plus 10 s at
		// 60 gives 1000 / 20 = 50.
		entityData.setAvgofSumofAverage((int) (entityData.getSumofAverageForDBFrequency() / entityData.getCurrentCycle()));
		entityData.setAvgValueNodes((int) (entityData.getSumofAverageForDBFrequency() / entityData.getCurrentCycle()));

		if (isNode) {
			flushNodeDataList.add(entityData);
		}
	}

	@Override
	public void deleteEntityData(int entityId) {
		// Deletion takes memoryLock so it does not interleave with other code that holds the same
		// lock.
		synchronized (memoryLock) {
			super.deleteEntityData(entityId);
		}
	}

	@Override
	protected RawPtData getLastFlushDataForEntity(int entityId, MeasurementType measurementType, DatalogicConstants.ValueType valueType) throws DcmIllegalQueryException {

		// Returns null when nothing was recorded as last flushed for this entity.
		EntityMeasurementData data = lastFlushDataForEntity.get(entityId);
		if (data == null)
			return null;

		// Only the absolute average is supported, reported with the entity's flush frequency as
		// its period, and any other value type raises DcmIllegalQueryException.
		if (valueType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE) {
			RawPtData ret = new RawPtData();
			ret.setPeriod(data.getFlushDBFrequency());
			ret.setTime(data.getDate());
			ret.setValue(data.getAvgValueNodes());
			return ret;
		} else {
			throw new DcmIllegalQueryException("unsupported value type " + valueType.toString()
			        + " in NodeCpuUtilRawDataHandleBlock:getLastFlushDataForEntity()", DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
		}

	}

}
