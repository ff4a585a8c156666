/*
 * Turns each incoming sample of instantaneous power readings into per-entity power values, rolls
 * them up through the physical tree and the logical groups, and writes the results to the
 * measurement database at the DB flush frequency. handleRawData drives each cycle: it records
 * idle-power minimums and observed maximums, runs estimation, fills entityDataTable bottom-up
 * through the physical tree, then fills logicGroupDataTable from that table. On a DB-frequency
 * boundary putDataToNextBlock averages each entity over the period, splits results into node and
 * group lists and calls flushDataToDatabase for each. The flush also persists the pending max and
 * idle tables and estimated values, and triggers hourly compression.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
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
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

public class NodePowerInsDataHandleBlock extends RawDataHandleBlock {
	/**
	 * Per entity, the highest instantaneous reading seen since the last successful flush; cleared
	 * only after the database store succeeds.
	 */
	private final HashMap<Integer, Integer> observedMaxPowerTable = new HashMap<Integer, Integer>();
	/**
	 * Per entity, the lowest reading at or above the idle-server threshold since the last
	 * successful flush; PDUs are never added.
	 */
	private final HashMap<Integer, Integer> activeIdlePowerTable = new HashMap<Integer, Integer>();

	public NodePowerInsDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB,
			AllDcControlInterface dcControl, DataKeeper dbKeeper) {
		super(name, mtype, measurementsDB, dcControl);
		this.dataKeeper = dbKeeper;
		// Estimation stays on from construction, so each cycle runs the update even when no raw
		// data arrived.
		needEstimation = true;
		isInsPower = true;
		initializeEstimatedData();
	}

	/**
	 * Pending max and idle entries are dropped under memoryLock before the base cleanup, so a
	 * later flush cannot write values for a removed entity.
	 */
	@Override
	public void deleteEntityData(int entityId) {
		synchronized (memoryLock) {
			observedMaxPowerTable.remove(entityId);
			activeIdlePowerTable.remove(entityId);

			super.deleteEntityData(entityId);
		}
	}

	/**
	 * Only queues the copy; the data source type plays no part in this block.
	 */
	@Override
	public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) {
		rawDataQueue.add(rawDataCopy);
	}

	/**
	 * Each pending table is cleared only when its store call succeeds, so after a database error
	 * the values are kept and retried on the next flush. putDataToNextBlock calls this twice per
	 * period; the second call usually finds both tables already empty.
	 */
	@Override
	protected synchronized void flushDataToDatabase(ArrayList<EntityMeasurementData> flushDataList, boolean isNode) {
		try {
			measurementsDB.storeObservedMaxPowers(observedMaxPowerTable);
			observedMaxPowerTable.clear();
		} catch (DcmDataAccessException e) {
			DataLogic.logger.error(getName() + " flush observed max power data to database exception: " + e.getMessage());
		}

		try {
			measurementsDB.storeActiveIdlePowers(activeIdlePowerTable);
			activeIdlePowerTable.clear();
		} catch (DcmDataAccessException e) {
			DataLogic.logger.error(getName() + " flush active idle power data to database exception: " + e.getMessage());
		}

		if (needEstimation) {
			if (isNode) {
				// Estimated values are written only on a half-hour mark that is not a whole hour
				// of epoch time: 10:30:00 UTC is divisible by 1,800,000 ms but not by 3,600,000
				// ms, so it flushes, while 11:00:00 does not.
				Boolean flushPendingData = false;

				// check time +30 mins && %hour
				if ((currentSampleCycleDate.getTime() % (30 * 60 * 1000) == 0)
						&& (currentSampleCycleDate.getTime() % (1000 * 60 * 60) != 0)) {
					flushPendingData = true;
				}

				try {
					// The dirty flag keeps an unchanged estimated table from being stored again.
					if (flushPendingData && isEstimatedValueTableDirty.get()) {
						measurementsDB.storeEstimatedPowers(estimatedValueTable, MeasurementType.INS_POWER);
						isEstimatedValueTableDirty.set(false);
					}
				} catch (DcmDataAccessException e) {
					DataLogic.logger.error(getName() + " flush active idle power data to database exception: " + e.getMessage());
				}
			}
		}

		// filter out stale data and data of entities which have been deleted
		Collection<EntityMeasurementData> filteredDataList = filterData(flushDataList, isNode);

		// An empty list is only logged; the method carries on so the hourly compression check in
		// the finally block still runs.
		if (filteredDataList.isEmpty()) {
			DataLogic.logger.trace("There is no data in currentSampleCycleDate=" + currentSampleCycleDate
					+ " and continue to trigger compressMeasurements.");
		}

		// Every record is stamped with the global flush frequency in use for this write, which
		// getLastFlushDataForEntity later reports as its period.
		int oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(measurementType);
		for (EntityMeasurementData data : filteredDataList) {
			data.setFlushDBFrequency(oldGlobalFlushDBFrequency);
		}
		try {
			DataLogic.logger.trace("NodeInsRawDataHandleBlock.flushDataToDatabase() isNode=" + isNode
					+ ";Size=" + filteredDataList.size());
			// The frequency is in seconds; periods shorter than an hour go to the raw tables,
			// longer ones straight into the hourly tables.
			if (oldGlobalFlushDBFrequency < 3600) {
				measurementsDB.storeRawInsDatas(filteredDataList, (isNode ? "T_Ins_Power_Raw"
						: "T_Group_Ins_Power_Raw"));
			} else {
				measurementsDB.storeRawInsDatas(filteredDataList, (isNode ? "T_Ins_Power_1Hour"
						: "T_Group_Ins_Power_1Hour"));
			}
			// Last-flush times move forward only after a successful store, which is what
			// filterData compares later samples against.
			super.updateLastFlushTimeForEntities(filteredDataList);
		} catch (DcmDataAccessException e) {
			DataLogic.logger.error(getName() + " flush memory data to database exception: " + e.getMessage());
		} finally {
			if (dataKeeper != null) {
				long time = currentSampleCycleDate.getTime();
				// The offset of DEFAULT_TIME_ZONE turns epoch time into local wall-clock time, so
				// compression runs on local hour marks: with a +8 hour offset, 16:00 UTC becomes
				// 00:00 local and qualifies.
				time += (long) DatalogicConstants.DEFAULT_TIME_ZONE.getOffset(time);

				if ((time % (60 * 60 * 1000)) == 0) {
					Calendar dataTime = Calendar.getInstance();
					dataTime.setTime(currentSampleCycleDate);
					// The last flag is true only for the hour that starts at midnight.
					this.dataKeeper.compressMeasurements(MeasurementType.INS_POWER, isNode,
							dataTime.get(Calendar.HOUR_OF_DAY) == 0, null);
				}
			}
		}

	}

	/**
	 * Reads only the persisted value; entries still pending in activeIdlePowerTable are not
	 * included.
	 */
	public int getActiveIdlePower(int entityId) throws DcmDataAccessException {
		return measurementsDB.getActiveIdlePower(entityId);
	}

	/**
	 * Both the pending entry and the stored value are cleared under memoryLock, so a lower pending
	 * value cannot reappear at the next flush.
	 */
	public void resetActiveIdlePower(int entityId) throws DcmDataAccessException {
		synchronized (memoryLock) {
			activeIdlePowerTable.remove(entityId);
			measurementsDB.resetActiveIdlePower(entityId);
		}
	}

	public void resetAllActiveIdlePower(int[] entityIds) throws DcmDataAccessException {
		synchronized (memoryLock) {
			for (int entityId : entityIds) {
				activeIdlePowerTable.remove(entityId);
			}
			measurementsDB.resetAllActiveIdlePower(entityIds);
		}
	}

	/**
	 * The threshold property is read and parsed on every cycle; a missing or non-numeric value
	 * makes parseInt throw.
	 */
	private void updateActiveIdlePowerTable() {
		int idleServerPowerMinLimit = Integer.parseInt(Core.getInstance().getConfigurationReader()
				.getProperty(null, InternalProperty.IDLE_SERVER_THRESHOLD.toString(), false));
		for (Map.Entry<Integer, EntityMeasurementData> entry : rawData.entrySet()) {

			final Integer entityId = entry.getKey();
			EntityMeasurementData data = entry.getValue();

			// only for server
			Entity entity = this.dcControl.getExternalEntity(entityId);
			// Idle power is tracked only for servers, so PDU readings are skipped.
			if (entity.getDeviceType() == DeviceType.PDU) {
				continue;
			}

			int minPower = data.getInsValue();
			// Readings below the threshold are ignored; otherwise the smaller value wins. With
			// threshold 50 and readings 40, 120, 90 the table holds 90.
			if (minPower >= idleServerPowerMinLimit) {
				Integer currentActiveIdlePower = activeIdlePowerTable.get(entityId);
				if (currentActiveIdlePower == null || minPower < currentActiveIdlePower) {
					activeIdlePowerTable.put(entityId, minPower);
				}
			}
		}
	}

	/**
	 * Call order within a cycle matters: entity data is updated before the boundary check, and on
	 * a boundary the period is flushed and reset right after this sample is included.
	 */
	@Override
	public void handleRawData(SharedData rawData) {
		this.rawData = rawData.getRawData();
		this.currentSampleCycleDate = rawData.getTime();

		resetConfigData();

		// skip the update when there is no data and no estimation is needed
		if (this.rawData.isEmpty() == false || needEstimation) {
			// Estimation fills in entities missing from the sample before the tree roll-up reads
			// rawData.
			updateAllEntityData();
			updateObservedMaxPowerTable();
		}

		boolean isDBFreqBoundary = false;
		int oldGlobalFlushDBFrequency = 0;

		if (this.currentSampleCycleDate != null) {
			// Milliseconds are dropped so the modulo test below and the stale-data check in
			// filterData compare whole seconds.
			this.currentSampleCycleDate.setTime((this.currentSampleCycleDate.getTime() / 1000) * 1000); // remove
																										// ms
																										// part

			oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(this.measurementType);
			// A boundary is any epoch second divisible by the frequency: with 300, 12:05:00
			// qualifies and 12:05:30 does not. A null sample time never counts as a boundary.
			isDBFreqBoundary = (this.currentSampleCycleDate.getTime() / 1000) % oldGlobalFlushDBFrequency == 0;
		}

		if (isDBFreqBoundary) {

			DataLogic.logger.trace("NodeInsRawDataHandleBlock.handleRawData(): mergeAllEntityDataToDatabase: oldDBFreq="
					+ oldGlobalFlushDBFrequency + ";curSampleCycleDate=" + this.currentSampleCycleDate
					+ ";preSampleCycleDate=" + this.previousSampleCycleDate);
			putDataToNextBlock();
			resetEntityData();
		}
		// The current date becomes the previous one for the next call's trace output.
		this.previousSampleCycleDate = this.currentSampleCycleDate;
		this.rawData = null; // help gc here
	}

	private void updateObservedMaxPowerTable() {
		for (Map.Entry<Integer, EntityMeasurementData> entry : rawData.entrySet()) {
			EntityMeasurementData data = entry.getValue();
			// Only instantaneous entries count; unlike the idle table, PDUs are included here.
			if (data.isInstantaneous()) {
				final Integer entityId = entry.getKey();
				int newValue = data.getInsValue();

				Integer oldValue = observedMaxPowerTable.get(entityId);

				if ((oldValue == null) || (newValue > oldValue)) {
					observedMaxPowerTable.put(entityId, newValue);
				}
			}
		}
	}

	/**
	 * The physical tree must be updated before the logical groups, since group sums read
	 * entityDataTable entries dated in this cycle.
	 */
	private void updateAllEntityData() {
		updateActiveIdlePowerTable();
		// for estimation
		if (needEstimation == true) {
			updateEstimatedPowerTable();
			mergeEstimatedData();
		}
		updateDataForPhysicalGroupTree();
		updateDataForLogicGroupGraph();
	}

	/**
	 * Both lists are rebuilt from scratch each period; mergeEntityData decides which list each
	 * entry joins.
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
	 * Roots still initialising are skipped together with their whole subtree for this cycle.
	 */
	private void updateDataForPhysicalGroupTree() {
		// Go through all entities in the physical group tree.
		HashSet<Entity> entityList = this.dcControl.getAllPhysicalTreeRootEntities();

		for (Entity entity : entityList) {
			if (!entity.isIniting()) {
				gothroughTree(entity);
			}
		}
	}

	/**
	 * Post-order walk: each child subtree is updated before its parent, so the parent can sum its
	 * children's values from the current cycle.
	 */
	private void gothroughTree(Entity entity) {
		Collection<Entity> entityList = entity.getAllDirectSubEntities();
		LinkedList<Entity> tmpEntityList = new LinkedList<Entity>();

		// go through the tree
		if (entityList.size() != 0) {

			for (Entity tmp : entityList) {

				// skip nodes without instant power capability
				if (tmp.isNode() && !tmp.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER)) {
					continue;
				}

				// Nodes lacking instant-power capability are left out of both the parent's child
				// list and the recursion.
				tmpEntityList.add(tmp);
				gothroughTree(tmp);
			}
		}

		// skip nodes without instant power capability
		if (entity.isNode() && !entity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER)) {
			// Covers the case where a root itself is such a node.
			return;
		}

		updateEntityData(this.entityDataTable, entity, tmpEntityList);
	}

	/**
	 * Builds each real, ready logical group's member list and sums it into logicGroupDataTable.
	 */
	private void updateDataForLogicGroupGraph() {
		// all logical group
		LinkedList<Entity> lgs = this.dcControl.getAllEntities(EntityType.LOGICAL_GROUP);

		// go through all logical group
		for (Entity entity : lgs) {
			if (entity.isVirtual() || entity.isIniting()) {
				continue;
			}

			Entity[] subNodes = entity.getAllSubEntities(EntityType.NODE);
			Entity[] subEnclosures = entity.getAllSubEntities(EntityType.ENCLOSURE);

			// Nodes that are direct children of an enclosure also in the group are nulled out so
			// blade power is not counted twice. A group holding node N and enclosure E with blades
			// B1 and B2 ends up with [N, E].
			if (subNodes.length != 0 && subEnclosures.length != 0) {
				for (Entity enclosure : subEnclosures) {
					Collection<Entity> blades = enclosure.getAllDirectSubEntities();

					for (int i = 0; i < subNodes.length; i++) {
						if (subNodes[i] == null) {
							continue;
						}
						for (Entity blade : blades) {
							if (subNodes[i].getId() == blade.getId()) {
								subNodes[i] = null;
								break;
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

			updateEntityData(this.logicGroupDataTable, entity, entityList);
		}
	}

	/**
	 * Drops records whose second-truncated time is not after the entity's last flushed time. Group
	 * records are also dropped when the entity id no longer resolves; node records skip that
	 * lookup.
	 */
	protected Collection<EntityMeasurementData> filterData(Collection<EntityMeasurementData> dataList, boolean isNode) {
		Collection<EntityMeasurementData> filteredDataList = new LinkedList<EntityMeasurementData>();

		for (EntityMeasurementData data : dataList) {
			EntityMeasurementData temp = lastFlushDataForEntity.get(data.getEntityId());
			Date lastFlushTime = null;
			if (temp != null) {
				lastFlushTime = temp.getDate();
			}
			if (lastFlushTime != null
					&& (((data.getDate().getTime() / 1000) * 1000) <= lastFlushTime.getTime())) {
				DataLogic.logger.debug("stale data has been discarded: [" + this.measurementType + "], entity: "
						+ data.getEntityId() + ", time: " + data.getDate().getTime());
				continue;
			}

			if (isNode) {
				filteredDataList.add(data);
			} else {
				try {
					this.dcControl.getEntity(data.getEntityId());

				} catch (DcmIllegalIdException e) {
					DataLogic.logger.debug("entity has been removed: " + data.getEntityId());
					continue;
				}
				filteredDataList.add(data);
			}
		}

		return filteredDataList;
	}

	private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable,
			Entity parentEntity, Collection<Entity> directSubEntityList) {
		// The parent's record is created on first use and then reused across cycles; its counters
		// build up until the period is reset.
		EntityMeasurementData entityData = parentEntityDataTable.get(parentEntity.getId());

		if (entityData == null) {
			entityData = initEntityData(parentEntity, parentEntityDataTable, this.measurementType);
		}

		boolean parentIsNode = parentEntity.isNode();

		// First pass sums total power: a node or an instant-power enclosure reads its own raw
		// value; any other parent sums its direct children.
		Collection<Entity> subEntityList = getNeedSumSubEntityList(parentEntity, directSubEntityList);

		// -1 marks "no value yet" and is also what a child reports when it has none.
		int insValue = -1;
		boolean noData = true;
		boolean countInPhysicalGroup = true;
		long sumofAverage = 0;
		int sampleFrequency = 0;
		int nodeCount = 0;
		int realDataCount = 0;
		int estimatedDataCount = 0;
		EntityMeasurementData subEntityCurSampleCycleData = null;

		EntityType type = parentEntity.getEntityType();

		for (Entity subEntity : subEntityList) {

			// Self-measured entities read from this sample's rawData; other parents read the
			// children's records already built this cycle.
			if (parentIsNode || isEnclosureWithInstantPowerCapability(parentEntity)) {
				subEntityCurSampleCycleData = rawData.get(subEntity.getId());
				nodeCount = 1;
			} else {
				subEntityCurSampleCycleData = this.entityDataTable.get(subEntity.getId());
			}

			if (subEntityCurSampleCycleData != null && subEntityCurSampleCycleData.getDate() != null) {
				if (parentIsNode || isEnclosureWithInstantPowerCapabilityForAggregation(parentEntity)) {
					insValue = subEntityCurSampleCycleData.getInsValue();
					sumofAverage += (long) insValue * subEntityCurSampleCycleData.getSampleFrequency();
					noData = false;
					// Nodes that are not IT equipment still get a value but are flagged so
					// physical-group parents skip them.
					if (parentIsNode && !DeviceType.isITEquipmentPower(parentEntity.getDeviceType())) {
						countInPhysicalGroup = false;
					}
					if (subEntityCurSampleCycleData.isEstimated()) {
						estimatedDataCount = 1;
					} else {
						realDataCount = 1;
					}
				} else if (isEnclosureWithInstantPowerCapabilityToSkip(parentEntity)) {
					// Skipped children do not change the combined sample frequency.
					continue;

				} else {
					// only sum up those entity data which is in the current
					// cycle
					if (subEntityCurSampleCycleData.getDate().getTime() == this.currentSampleCycleDate
							.getTime()) {
						if (type == EntityType.NODE || type == EntityType.LOGICAL_GROUP) {
							// Values add up as follows: the first value replaces the -1 start,
							// later negatives add nothing, and a -1 result restarts the sum.
							// Children 120, -1, 80 give 120, 120, 200.
							if (type == EntityType.LOGICAL_GROUP && (subEntity.isNode() || subEntity.isEnclosure())) {
								// only include nodes and enclosures in the logical group
								if (subEntityCurSampleCycleData.isInstantaneous()) {
									int subInsValue = subEntityCurSampleCycleData.getInsValue();
									insValue = (insValue == -1) ? subInsValue : insValue
											+ (subInsValue > 0 ? subInsValue : 0);
									noData = false;
									if (subEntityCurSampleCycleData.isEstimated()) {
										estimatedDataCount++;
									} else {
										realDataCount++;
									}

									// Only IT-equipment nodes feed the average and the node count,
									// even though enclosures add to the instantaneous total.
									if (subEntity.isNode() && DeviceType.isITEquipmentPower(subEntity.getDeviceType())) {
										sumofAverage += (long) subEntityCurSampleCycleData.getAvgValueNodes()
												* subEntityCurSampleCycleData.getSampleFrequency();
										nodeCount++;
									}

								}
							}

						} else // physical groups
						{
							// Non-IT nodes are excluded here through the flag set when their own
							// record was built.
							if (subEntityCurSampleCycleData.countInPhysicalGroup() || !subEntity.isNode()) {
								int subInsValue = subEntityCurSampleCycleData.getInsValue();
								insValue = (insValue == -1) ? subInsValue : insValue
										+ (subInsValue > 0 ? subInsValue : 0);
								noData = false;
								sumofAverage += (long) subEntityCurSampleCycleData.getAvgofSumofAverage()
										* subEntityCurSampleCycleData.getSampleFrequency();
								// A child's node count adds up, so a group's count is the number
								// of nodes beneath it.
								nodeCount += subEntityCurSampleCycleData.getNodesCount();
								if (subEntityCurSampleCycleData.getNodesCount() > 0) {
									if (subEntityCurSampleCycleData.isEstimated()) {
										estimatedDataCount++;
									} else {
										realDataCount++;
									}
								}
							}
						}
					} else {
						// Children whose record is from an earlier cycle are ignored, so stale
						// values never join a current sum.
						continue;
					}
				}

				sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
			}
		}

		// if the enclosure is a multiplier, calculate the output data with
		// multipler
		// multipler enclosure has no data of its
		if (isEnclosureWithoutInstantPowerCapability(parentEntity)) {
			// For an enclosure without instant power, a POWER capability, a missing multiplier or
			// a zero multiplier each returns here and leaves the record untouched for this cycle,
			// PDU part included.
			if (parentEntity.isCapabilitySupported(NodeCapabilityType.POWER)) {
				return;
			}
			String valueString = parentEntity.getEntityPropertyString(EntityProperty.AGGREGATION_MULTIPLIER.toString());
			if (valueString == null) {
				return;
			}
			float multiplier = Float.parseFloat(valueString);
			if (multiplier == 0.0f) {
				return;
			}
			// Scales the children's sum: 400 W with multiplier 2.5 becomes 1000 W.
			insValue = (int) (insValue * multiplier);
			sumofAverage = (int) (sumofAverage * multiplier);
		}

		updateCurrentCycleData(entityData, this.currentSampleCycleDate, noData, insValue, countInPhysicalGroup,
				sampleFrequency, nodeCount, realDataCount, estimatedDataCount, sumofAverage);

		// Second pass sums power as measured by PDUs; unlike the first pass the total starts at 0,
		// not -1.
		int insPduValue = 0;
		long sumofInsPduValue = 0;
		boolean noPduData = true;
		sampleFrequency = 0;
		nodeCount = 0;
		realDataCount = 0;
		estimatedDataCount = 0;

		subEntityList = getNeedSumSubEntityListForPDUPower(parentEntity, directSubEntityList);
		for (Entity subEntity : subEntityList) {
			// For a node only a PDU device contributes, and its estimated flag is copied into the
			// PDU-estimated flag.
			if (parentIsNode) {
				if (!(((Node) parentEntity).isDeviceType(DeviceType.PDU))) {
					continue;
				}
				subEntityCurSampleCycleData = rawData.get(subEntity.getId());
				if (subEntityCurSampleCycleData != null
						&& subEntityCurSampleCycleData.isEstimated()) {
					subEntityCurSampleCycleData.setPduEstimated(true);
				}
			} else {
				subEntityCurSampleCycleData = this.entityDataTable.get(subEntity.getId());
			}

			// Group parents take only children from this cycle with a PDU value of zero or more,
			// so the -1 marker is never added.
			if (subEntityCurSampleCycleData != null && subEntityCurSampleCycleData.getDate() != null) {
				if (parentIsNode) {
					insPduValue = subEntityCurSampleCycleData.getInsValue();
					sumofInsPduValue += (long) insPduValue * subEntityCurSampleCycleData.getSampleFrequency();
					noPduData = false;
					DataLogic.logger.debug("node:" + subEntityCurSampleCycleData.getEntityId() + " at time:"
							+ subEntityCurSampleCycleData.getDate() + " pdu power is:" + insPduValue);
					nodeCount = 1;
					if (subEntityCurSampleCycleData.isPduEstimated()) {
						estimatedDataCount = 1;
					} else {
						realDataCount = 1;
					}
				} else {
					// only sum up those entity data which is in the current
					// cycle
					if (subEntityCurSampleCycleData.getDate().getTime() == this.currentSampleCycleDate
							.getTime() && subEntityCurSampleCycleData.getInsPduValue() >= 0) {
						insPduValue += subEntityCurSampleCycleData.getInsPduValue();
						noPduData = false;
						sumofInsPduValue += (long) subEntityCurSampleCycleData.getInsPduValue()
								* subEntityCurSampleCycleData.getSampleFrequency();
						// MinValueNodes holds the count of PDU nodes beneath a child;
						// updateCurrentCyclePduData stores it there.
						nodeCount += subEntityCurSampleCycleData.getMinValueNodes();
						if (subEntityCurSampleCycleData.getMinValueNodes() > 0) {
							if (subEntityCurSampleCycleData.isPduEstimated()) {
								estimatedDataCount++;
							} else {
								realDataCount++;
							}
						}
					} else {
						continue;
					}
				}

				sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
			}
		}

		updateCurrentCyclePduData(entityData, this.currentSampleCycleDate, noData, noPduData, insPduValue,
				sampleFrequency, sumofInsPduValue, realDataCount, estimatedDataCount, nodeCount);
	}

	/**
	 * Self-measured entities are summed as themselves; every other entity is summed over its
	 * direct children.
	 */
	private Collection<Entity> getNeedSumSubEntityList(Entity parentEntity,
			Collection<Entity> directSubEntityList) {
		Collection<Entity> subEntityList = null;
		EntityType type = parentEntity.getEntityType();

		if (type == EntityType.NODE
				|| (type == EntityType.ENCLOSURE && parentEntity
				.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER))) {
			subEntityList = new LinkedList<Entity>();
			subEntityList.add(parentEntity);
		} else {
			subEntityList = directSubEntityList;
		}
		return subEntityList;
	}

	/**
	 * Only a node measures its own PDU power; every other entity sums its direct children.
	 */
	private Collection<Entity> getNeedSumSubEntityListForPDUPower(Entity parentEntity,
			Collection<Entity> directSubEntityList) {
		Collection<Entity> subEntityList = null;
		EntityType type = parentEntity.getEntityType();

		if (type != EntityType.NODE) {
			subEntityList = directSubEntityList;
		} else {
			subEntityList = new LinkedList<Entity>();
			subEntityList.add(parentEntity);
		}

		return subEntityList;
	}

	private void updateCurrentCycleData(EntityMeasurementData entityData, Date currentSampleCycleDate, boolean noData,
			int insValue, boolean countInPhysicalGroup, int sampleFrequency, int nodeCount, int realDataCount,
			int estimatedDataCount, long sumofAverage) {
		// With no data the record keeps its previous values, including its date, so parents treat
		// it as having no value this cycle.
		if (noData) {
			return;
		}

		// if some data is real, then do not set estimated even some data
		// is estimated
		if ((realDataCount == 0) && (estimatedDataCount != 0)) {
			// Any real contribution clears the flag: 0 real and 3 estimated sets it, 1 real and 3
			// estimated does not.
			entityData.setEstimated(true);
		} else {
			entityData.setEstimated(false);
		}

		entityData.setInsValue(insValue);
		entityData.setInstantaneous(true);
		entityData.setCountInPhysicalGroup(countInPhysicalGroup);

		// A zero frequency still stores the value but skips the averaging steps, which would
		// divide by it.
		if (sampleFrequency == 0) {
			return;
		}

		// The current cycle and the frequency-weighted sum add up over the period; mergeEntityData
		// later divides one by the other.
		entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
		entityData.setNodesCount(nodeCount);
		entityData.setAvgofSumofAverage((int) (sumofAverage / sampleFrequency));
		entityData.setAvgValueNodes((int) (sumofAverage / sampleFrequency));
		entityData.setSumofAverageForDBFrequency(entityData.getSumofAverageForDBFrequency() + sumofAverage);
	}

	/**
	 * Sets the date for the cycle; a record whose date stays old is skipped by parents and by
	 * filterData.
	 */
	private void updateCurrentCyclePduData(EntityMeasurementData entityData, Date currentSampleCycleDate,
			boolean noData, boolean noPduData, int insPduValue, int sampleFrequency, long sumofInsPduValue,
			int realDataCount, int estimatedDataCount, int nodeCount) {
		// With no PDU data the PDU value becomes -1; the date moves forward only if power data
		// exists.
		if (noPduData) {
			if (!noData) {
				entityData.setDate(currentSampleCycleDate);
			}
			entityData.setInsPduValue(-1);
			entityData.setInstantaneous(true);
			return;
		}

		// PDU data without power data turns the power value into the -1 marker.
		if (noData) {
			entityData.setInsValue(-1);
		}

		if ((realDataCount == 0) && (estimatedDataCount != 0)) {
			entityData.setPduEstimated(true);
		} else {
			entityData.setPduEstimated(false);
		}

		entityData.setDate(currentSampleCycleDate);
		entityData.setInsPduValue(insPduValue);
		entityData.setInstantaneous(true);
		entityData.setMinValueNodes(nodeCount);

		if (sampleFrequency == 0) {
			return;
		}
		// The PDU average of this sample, total over frequency, is merged by calculateMaxValue
		// into the value stored in MaxValueNodes.
		int maxInsPduValue = calculateMaxValue(entityData.getMaxValueNodes(),
				(int) (sumofInsPduValue / sampleFrequency));
		entityData.setMaxValueNodes(maxInsPduValue);
	}

	@Override
	protected void putDataToNextBlock() {
		// merge all entity tables together
		mergeAllEntityData();
		// flush data to database
		flushDataToDatabase(flushNodeDataList, true);
		// Node data is flushed first; only the node call can store estimated values.
		flushDataToDatabase(flushGroupDataList, false);
	}

	private void mergeEntityData(EntityMeasurementData entityData) {
		// Entities with no data at any point are not flushed.
		if (entityData.getDate() == null) {
			return;
		}
		entityData.setDate(currentSampleCycleDate); // reset the date, so easy
													// to compare

		if (entityData.getCurrentCycle() > 0) {
			// Replaces the per-sample average with the average over the period: two 60 s samples
			// at 100 W and 200 W give 18000 / 120 = 150.
			entityData.setAvgValueNodes((int) (entityData.getSumofAverageForDBFrequency() / entityData
					.getCurrentCycle()));
		}
		// Node records are created as EntityNodeMeasurementData by initEntityData, which decides
		// the flush list and hence the target table.
		if (entityData instanceof EntityNodeMeasurementData) {
			flushNodeDataList.add(entityData);
		} else {
			flushGroupDataList.add(entityData);
		}
	}

	@Override
	protected RawPtData getLastFlushDataForEntity(int entityId, MeasurementType measurementType,
			DatalogicConstants.ValueType valueType) throws DcmIllegalQueryException {
		// Only instantaneous power is supported; the answer is built from the last flushed record,
		// or null if none exists.
		if (valueType == DatalogicConstants.ValueType.INS_POWER) {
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
			throw new DcmIllegalQueryException("unsupported value type " + valueType.toString()
					+ " in NodePowerInsDataHandleBlock:getLastFlushDataForEntity()",
					DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
		}
	}

	@Override
	protected EntityMeasurementData initEntityData(Entity entity, Hashtable<Integer, EntityMeasurementData> table,
			MeasurementType type) {

		EntityMeasurementData tmp = null;
		// The record class chosen here later routes the entity to the node or group flush list.
		if (entity.isNode()) {
			tmp = new EntityNodeMeasurementData(entity.getId());
		} else {
			tmp = new EntityGroupPowerMeasurementData(entity.getId());
		}

		tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
		tmp.setFlushDBFrequency(getEntityCurrentDBFrequency(entity));
		// Registers the new record in the given table so later cycles reuse it.
		table.put(entity.getId(), tmp);
		return tmp;
	}
}
