package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.RawPtData;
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
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Raw power estimation block.
 *
 * Sums real or estimated power data of nodes up the physical tree and the logical groups,
 * marking data as estimated where needed.
 *
 * if flush to database period is reached, copy the data to next data block.
 */
public class NodePowerEstimationRawDataHandleBlock extends NodeRawDataHandleBlock {

	/**
	 * Constructor.
	 *
	 * @param name the name
	 * @param mtype the mtype
	 * @param db the db
	 * @param eqp the eqp
	 * @param dbKeeper the db keeper
	 */
	public NodePowerEstimationRawDataHandleBlock(String name, MeasurementType mtype,
										 PersistencyInterface db, AllDcControlInterface eqp,
											DataKeeper dbKeeper) {
		super(name, mtype, db, eqp, dbKeeper);
		dataKeeper = dbKeeper;
		needEstimation = true;

		initializeEstimatedData();
	}

    /**
     * Initialize entity/fru measurement data with a specified entity.
     *
     * @param entity the entity
     * @param table the table
     * @param mType the measurement type
     * @return the entity measurement data
     */
	@Override
	protected EntityMeasurementData initEntityData(Entity entity, Hashtable<Integer, EntityMeasurementData> table, MeasurementType mType) {
        // Anything that is not a node gets group data, and that type later decides which flush
        // list the entry joins.
        EntityMeasurementData tmp = null;
        if (entity.isNode())
            tmp = new EntityNodeMeasurementData(entity.getId());
        else
            tmp = new EntityGroupPowerMeasurementData(entity.getId());

        tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
        tmp.setFlushDBFrequency(getEntityCurrentDBFrequency(entity));
        table.put(entity.getId(), tmp);

        return tmp;
	}


    /**
     * Store raw data.
     *
     * @param rawData the raw data
     * @param dsType type of the data source
     */
    @Override
	public void storeRawData(SharedData rawData, DataSourceType dsType) {
		rawDataQueue.add(rawData);
    }

	/**
	 * Handles the raw data of one sample cycle: updates the entity data and,
	 * on a database flush boundary, passes the merged data to the next block.
	 * 
	 * @param rawData local variable for model data
	 */
	@Override
    public void handleRawData(SharedData rawData) {
		this.rawData = rawData.getRawData();
		currentSampleCycleDate = rawData.getTime();

		// reset the configuration data
		resetConfigData();

		// needEstimation is set in the constructor, so updates run even for an empty cycle and
		// estimated values can fill in.
		if (!this.rawData.isEmpty() || needEstimation) {
			updateAllEntityData();
		}

		boolean isDBFreqBoundary = false;
		int oldGlobalFlushDBFrequency = 0;

		if (currentSampleCycleDate != null) {
			// The shared Date is truncated to whole seconds in place. The boundary test then needs
			// the epoch second to be divisible by the global flush frequency, which must be
			// nonzero. With a frequency of 60, 12:05:00.700 becomes 12:05:00 and is a boundary;
			// 12:05:30 is not.
			currentSampleCycleDate.setTime((currentSampleCycleDate.getTime() / 1000) * 1000);
			oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(measurementType);
			isDBFreqBoundary = 0 == ((currentSampleCycleDate.getTime() / 1000) % oldGlobalFlushDBFrequency);
		}

		if (isDBFreqBoundary) {
			DataLogic.logger.trace("NodeRawDataHandleBlock.handleRawData(): mergeAllEntityDataToDatabase: oldDBFreq=" + oldGlobalFlushDBFrequency + ";curSampleCycleDate=" + currentSampleCycleDate
					+ ";preSampleCycleDate=" + this.previousSampleCycleDate);
			putDataToNextBlock();
			// Sums restart after each flush.
			resetEntityData();
		}

		this.previousSampleCycleDate = currentSampleCycleDate;
		this.rawData = null;
	}

    /**
     * Put data to next block.
     */
	@Override
    protected void putDataToNextBlock() {
		mergeAllEntityData();
		flushDataToDatabase(flushNodeDataList, true);
		flushDataToDatabase(flushGroupDataList, false);
	}

    /**
     * Merge all entity data.
     */
	private void mergeAllEntityData() {
		// The lists are cleared so each flush carries only this period's entries.
		flushNodeDataList.clear();
		flushGroupDataList.clear();

		mergeAllEntityData(entityDataTable);
		mergeAllEntityData(logicGroupDataTable);
	}

    /**
     * Merge all entity data.
     *
     * @param entityDataTable the entity data table
     */
	private void mergeAllEntityData(Hashtable<Integer, EntityMeasurementData> entityDataTable) {
		EntityMeasurementData entityData = null;

		for (Iterator<EntityMeasurementData> iterator = entityDataTable.values().iterator(); iterator.hasNext(); ) {
			entityData = iterator.next();
			mergeEntityData(entityData);
		}
	}

	/**
	 * Update data for all entities.
	 * This is to go through rawdata.
	 */
	@Override
	protected void updateAllEntityData() {
		if (needEstimation) {
			// Estimated data is merged before the sums below so they can use it.
			updateEstimatedPowerTable();
			mergeEstimatedData();
		}

		// The physical tree must run first. Logical groups read their members from
		// entityDataTable, so node and enclosure values must already carry this cycle's date.
		updateDataForPhysicalGroupTree();
		updateDataForLogicGroupGraph();
	}

	private void updateDataForLogicGroupGraph() {
		LinkedList<Entity> lgs = dcControl.getAllEntities(EntityType.LOGICAL_GROUP);

		for (Entity entity : lgs) {
			// Virtual groups and groups still initialising are skipped and keep their previous
			// data.
			if (!entity.isVirtual() && !entity.isIniting()) {
				LinkedList<Entity> entityList = new LinkedList<Entity>();
				Entity[] subNodes = entity.getAllSubEntities(EntityType.NODE);
				Entity[] subEnclosures = entity.getAllSubEntities(EntityType.ENCLOSURE);
				boolean findTheSame = false;

				// Nodes that are blades of an enclosure with power estimation are counted via the enclosure;
				// enclosures without power estimation are left out.
				if (0 != subNodes.length && 0 != subEnclosures.length) {
					// Enclosures without power estimation are removed, so their blades stay listed
					// as nodes. Blades of the remaining enclosures are removed because the
					// enclosure value already covers them. i is assigned in the inner loop before
					// use.
					for (int i, j = 0; j < subEnclosures.length; j++) {
						if (null != subEnclosures[j]) {
							findTheSame = false;

							if (!subEnclosures[j].isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION)) {
								subEnclosures[j] = null;
								continue;
							}

							Collection<Entity> blades = subEnclosures[j].getAllDirectSubEntities();
							for (i = 0 ; i < subNodes.length; i++) {
								findTheSame = false;

								if (null != subNodes[i]) {
									for (Entity blade : blades) {
										if (subNodes[i].getId() == blade.getId()) {
											findTheSame = true;
											break;
										}
									}
									if (findTheSame) {
										subNodes[i] = null;
									}
								}
							}
						}
					}
				}

				for (Entity tmp : subNodes) {
					if (null != tmp) {
						entityList.add(tmp);
					}
				}
				for (Entity tmp : subEnclosures) {
					if (null != tmp) {
						entityList.add(tmp);
					}
				}

				updateEntityData(logicGroupDataTable, entity, entityList);
			}
		}
	}

	private void updateDataForPhysicalGroupTree() {
		HashSet<Entity> entityList = dcControl.getAllPhysicalTreeRootEntities();

		for (Entity entity :entityList) {
			if (!entity.isIniting()) {
				// Children are updated before their parent, so a parent sums values already
				// stamped with the current cycle date.
				gothroughTree(entity);
			}
		}
	}

	private void gothroughTree(Entity entity) {
		Collection<Entity> entityList = entity.getAllDirectSubEntities();

		if (0 != entityList.size()) {
			for (Entity tmp : entityList) {
				gothroughTree(tmp);
			}
		}
		updateEntityData(this.entityDataTable, entity, entityList);
	}

    /**
     * Get the entities whose data is summed for the parent: the node itself for a node,
     * otherwise the direct sub entities.
     *
     * @param parentEntity the parent entity
     * @param directSubEntityList the direct sub entity list
     * @return the need sum sub entity list
     */
	private Collection<Entity> getNeedSumSubEntityList(Entity parentEntity, Collection<Entity> directSubEntityList) {
		Collection<Entity> subEntityList = null;

		if (parentEntity.isNode()) {
			// node only cares the node it self, not sub nodes
			subEntityList = new LinkedList<>();
			// A node sums only its own raw sample, never its sub entities.
			subEntityList.add(parentEntity);
		} else {
			subEntityList = directSubEntityList;
		}
		return subEntityList;
	}

    /**
     * Update entity data.
     *
     * @param parentEntityDataTable the parent entity data table
     * @param parentEntity the parent entity
     * @param directSubEntityList the direct sub entity list
     */
    private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable,
								  Entity parentEntity, Collection<Entity> directSubEntityList) {

		EntityMeasurementData entityData = parentEntityDataTable.get(parentEntity.getId());

		if (null == entityData) {
			entityData = initEntityData(parentEntity, parentEntityDataTable, this.measurementType);
		}
			
		boolean parentIsNode = parentEntity.isNode();
		boolean isEnclosureWithEstimator = isEnclosureWithEstimator(parentEntity);
		Collection<Entity> subEntityList = getNeedSumSubEntityList(parentEntity, directSubEntityList);

		// The entry was already created above this return. An enclosure without estimation
		// therefore keeps a null date and is never flushed.
		if (isEnclosureWithoutPowerEstimationCapability(parentEntity)) {
			return;
		}

		long sumofAverage = 0l;
		int sampleFrequency = 0;
		int estimatedDataCount = 0;
		int realDataCount = 0;
		EntityMeasurementData subEntityCurSampleCycleData = null;

		if (isEnclosureWithEstimator) {
			// use the value itself instead of summation of sub items.
			subEntityCurSampleCycleData = rawData.get(parentEntity.getId());

			if (subEntityCurSampleCycleData != null && subEntityCurSampleCycleData.getDate() != null) {
				// Average times sample frequency restores the cycle total, and the long cast keeps
				// the product from overflowing int. Example: 250 at frequency 30 gives 7500.
				sumofAverage = ((long)subEntityCurSampleCycleData.getAvgValueNodes() * subEntityCurSampleCycleData.getSampleFrequency());
				if (subEntityCurSampleCycleData.isEstimated()) {
					estimatedDataCount = 1;
				} else {
					realDataCount = 1;
				}

				sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
			}
		} else {
			for (Entity subEntity: subEntityList) {
				if (parentIsNode) {
					subEntityCurSampleCycleData = rawData.get(subEntity.getId());
				} else {
					subEntityCurSampleCycleData = entityDataTable.get(subEntity.getId());
				}

				if (subEntityCurSampleCycleData != null && subEntityCurSampleCycleData.getDate() != null) {

					if (parentIsNode) {
                        sumofAverage += ((long)subEntityCurSampleCycleData.getAvgValueNodes() * subEntityCurSampleCycleData.getSampleFrequency());
						if (subEntityCurSampleCycleData.isEstimated()) {
							// A node's list holds only itself, so the counts act as flags of 0 or
							// 1.
							estimatedDataCount = 1;
						} else {
							realDataCount = 1;
						}
					} else if (subEntityCurSampleCycleData.getDate().getTime() == currentSampleCycleDate.getTime()) {
						if (subEntity.isNode()) {
                            sumofAverage += ((long)subEntityCurSampleCycleData.getAvgValueNodes() * subEntityCurSampleCycleData.getSampleFrequency());
						} else {
                            sumofAverage += ((long)subEntityCurSampleCycleData.getAvgofSumofAverage() * subEntityCurSampleCycleData.getSampleFrequency());
						}
						if (subEntityCurSampleCycleData.isEstimated()) {
							estimatedDataCount++;
						} else {
							realDataCount++;
						}
					} else {
						continue;
					}

					sampleFrequency = calculateFrequency(sampleFrequency, subEntityCurSampleCycleData.getSampleFrequency());
					subEntityCurSampleCycleData = null;
				}
			}
		}

		if (isEnclosureWithoutInstantPowerCapability(parentEntity)) {
			if (!isEnclosureWithEstimator) {
				String valueString = parentEntity.getEntityPropertyString(EntityProperty.AGGREGATION_MULTIPLIER.toString());
				if (null != valueString) {
					float multiplier = Float.parseFloat(valueString);
					// Example: 7500 with multiplier 1.5 becomes 11250; the int cast truncates.
					// Without a multiplier the frequency is zeroed and the cycle is dropped below.
					// A non-numeric value throws NumberFormatException.
					sumofAverage = (int)(sumofAverage * multiplier);
				} else {
					sampleFrequency = 0;
				}
			}
		}

        updateCurSampleCycleData(entityData, parentIsNode,
                currentSampleCycleDate, sumofAverage, sampleFrequency, realDataCount, estimatedDataCount);
	}

    /**
     * Update cur sample cycle data.
     *
     * @param entityData the entity data
     * @param isNode the is node
     * @param date the date
     * @param sumofAverage the sumof average
     * @param sampleFrequency the sample frequency
     * @param realDataCount the real data count
     * @param estimatedDataCount the estimated data count
     */
    private void updateCurSampleCycleData(EntityMeasurementData entityData, boolean isNode, Date date,
										  long sumofAverage, int sampleFrequency, int realDataCount, int estimatedDataCount) {
		/**
		 * if sampleFrequency is zero, means we didn't get any data. Just ignore this.
		 */
		if (sampleFrequency == 0) {
			return;
		}

		// The entry becomes estimated only when this cycle has estimates and no real data, and it
		// was already estimated or has no data yet. One real contribution clears the flag, and it
		// stays clear while the date is set.
		if ((entityData.isEstimated() || entityData.getDate() == null) && realDataCount == 0 && estimatedDataCount != 0) {
			entityData.setEstimated(true);
		} else {
			entityData.setEstimated(false);
		}

		entityData.setDate(date);
		// Frequencies are added up so the flush can compute a weighted average. Example: averages
		// 200 and 300 at frequency 30 each give sums 6000 and 9000; 15000 / 60 = 250.
		entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
		entityData.setSumofAverageForDBFrequency(entityData.getSumofAverageForDBFrequency() + sumofAverage);
		entityData.setSampleFrequency(sampleFrequency);
        entityData.setAvgofSumofAverage((int) (sumofAverage / sampleFrequency));
        entityData.setAvgValueNodes((int) (sumofAverage / sampleFrequency));
	}

    /**
     * Merge entity data.
     *
     * @param entityData the entity data
     */
	private void mergeEntityData(EntityMeasurementData entityData) {
		

		// Entries without data in this period are left out of the flush.
		if (entityData.getDate() == null) {
			return;
		}

		entityData.setDate(currentSampleCycleDate);
		boolean isNode = entityData instanceof EntityNodeMeasurementData;
        // This is the weighted average over the flush period, truncated to int and stamped with
        // the boundary date.
        entityData.setAvgofSumofAverage((int)(entityData.getSumofAverageForDBFrequency() / entityData.getCurrentCycle()));
        entityData.setAvgValueNodes((int)(entityData.getSumofAverageForDBFrequency() / entityData.getCurrentCycle()));

		if (isNode) {
			flushNodeDataList.add(entityData);
		} else {
			flushGroupDataList.add(entityData);
		}
	}


	/**
	 * Returns the data last flushed to the database for the entity.
	 *
	 * Only the ABSOLUTE_AVERAGE value type is supported.
	 *
	 * @param eqpId
	 *           Unique identifier of Entity
	 * @param type
	 *            Measurement type.
	 * @param valType
	 *            Value type
	 * @return RawPtData object containing: date, period and average value, or null if there is no data.
	 * @throws DcmIllegalQueryException thrown for illegal query
	 */
	@Override
	protected RawPtData getLastFlushDataForEntity(int eqpId, MeasurementType type, DatalogicConstants.ValueType valType) throws DcmIllegalQueryException {
		if (valType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE) {
            // Returns null when nothing has been flushed for the entity.
            EntityMeasurementData data = lastFlushDataForEntity.get(eqpId);
            if (null == data) {
                return null;
            }

            RawPtData ret = new RawPtData();
            ret.setPeriod(data.getFlushDBFrequency());
            ret.setTime(data.getDate());
            ret.setValue(data.getAvgValueNodes());

            return ret;
		}
		throw new DcmIllegalQueryException("unsupported value type "+valType.toString()
			+" in NodePowerEstimationRawDataHandleBlock:getLastFlushDataForEntity()", DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
	}
	
}
