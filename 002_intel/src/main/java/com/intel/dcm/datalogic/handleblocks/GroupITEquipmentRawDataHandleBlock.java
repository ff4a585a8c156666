/*
 * Aggregates each sample cycle's IT equipment power readings for physical group trees and logical
 * groups, then writes the group results to the measurement database and to power-distribution
 * statistics. handleRawData takes the cycle's average and instantaneous raw tables and its time.
 * It updates one measurement record per group, walking the physical trees bottom-up and then the
 * logical groups. putDataToNextBlock then gathers every dated record into node or group flush
 * lists, stores the group list and passes it to the policy manager's trending filter. rawData,
 * rawInsData, currentSampleCycleDate, the two data tables and the flush lists are shared state
 * that is valid only between the start and end of handleRawData.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.PDDataRegion;
import com.intel.dcm.datalogic.PDStatisticsData;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityGroupPowerMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;

public class GroupITEquipmentRawDataHandleBlock extends GroupRawDataHandleBlock {
	
	/**
	 * Pairs an entity whose raw value feeds a group sum with the number of nodes it stands for;
	 * enclosures are given a count of 1.
	 */
	static class EntityNodeCount
	{

		public Entity subEntity;
		public int nodeCount;
		
		public EntityNodeCount()
		{
			subEntity = null;
			nodeCount = 0;
		}
	}


	/**
	 * needGroupEstimation is set to true here, so handleRawData updates group data even in a cycle
	 * whose average raw table is empty.
	 */
	public GroupITEquipmentRawDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB, AllDcControlInterface dcControl, DataKeeper dbKeeper) {
		super(name,
				mtype,
				measurementsDB,
				dcControl,
				dbKeeper);
		this.dataKeeper = dbKeeper;
		needGroupEstimation = true;
	}

	@Override
	protected EntityMeasurementData initEntityData(Entity entity, 
			Hashtable<Integer, EntityMeasurementData> table,
			MeasurementType type) {
		// The entity type is stored so that flushDataToPDTable can later pick a power region for
		// this entity id.
		pdEntityTable.put(entity.getId(), entity.getEntityType());
		 EntityMeasurementData tmp = null;
		 // The subtype chosen here later decides which flush list mergeEntityData puts the record
		 // in.
		 if (entity.isNode())
		 {
			tmp = new EntityNodeMeasurementData(entity.getId());
		 }
		 else
		 {
			 tmp = new EntityGroupPowerMeasurementData(entity.getId());
		 }
		 
		 tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
		 tmp.setFlushDBFrequency(getEntityCurrentDBFrequency(entity));
		 table.put(entity.getId(), tmp);
		 return tmp;
	}
	
	/**
	 * Empty: this block keeps no stored copy of raw data and reads each cycle's values from the
	 * SharedData given to handleRawData.
	 */
	@Override
	public synchronized void storeRawData(SharedData rawDataCopy, DataSourceType dsType) {
	}

	public synchronized void storeInsRawData(SharedData rawDataCopy, DataSourceType dsType) {
	}
	
	@Override
	public void handleRawData(SharedData rawData)
	{
		this.rawData = rawData.getRawData();
		this.rawInsData = rawData.getInsRawData();
		this.currentSampleCycleDate = rawData.getTime();
		// Steps must run in this order: updates read the new raw tables, the flush reads the
		// updated records, and the reset clears them for the next cycle.
		resetConfigData();
		if (!this.rawData.isEmpty() || needGroupEstimation)
		{
			updateAllEntityData();
		}
		putDataToNextBlock();
		resetEntityData();
		this.rawData = null;
	}

	
	/**
	 * Merging must come first because it fills the flush lists; only the group list is stored
	 * here, with isNode false, and the same list then goes to the trending filter.
	 */
	@Override
	protected void putDataToNextBlock() {
		mergeAllEntityData();
		flushDataToDatabase(flushGroupDataList, false);
		Core.getInstance().getPolicyManager().filterTrendingData(flushGroupDataList);
	}
	

	private void mergeAllEntityData() 
	{
		// Clearing both lists stops records gathered in an earlier cycle from being stored again.
		flushNodeDataList.clear();
		flushGroupDataList.clear();
			
		mergeAllEntityData(entityDataTable);
		mergeAllEntityData(logicGroupDataTable);
	}

	private void mergeAllEntityData(Hashtable<Integer, EntityMeasurementData> entityDataTable) 
	{
		
		for (EntityMeasurementData entityData : entityDataTable.values())
		{
			mergeEntityData(entityData);
		}
	}
	
	private void updateAllEntityData()
	{
		updateDataForPhysicalGroupTree();
		updateDataForLogicGroupGraph();
	}

	/**
	 * Virtual and initialising logical groups are skipped; every other group is summed from a
	 * one-element list holding only itself and its node count.
	 */
	private void updateDataForLogicGroupGraph()
	{
		LinkedList<Entity> lgs = dcControl.getAllEntities(EntityType.LOGICAL_GROUP);
		for (Entity entity : lgs)
		{
			if (entity.isVirtual() || entity.isIniting())
			{
				continue;
			}
			LinkedList<EntityNodeCount> entityList = new LinkedList<EntityNodeCount>();
			EntityNodeCount tmp = new EntityNodeCount();
			tmp.subEntity = entity;
			tmp.nodeCount = entity.getNumberOfSubEntities(EntityType.NODE);
			entityList.add(tmp);
			updateEntityData(logicGroupDataTable, entity, entityList);
		}
	}
	
	private void updateDataForPhysicalGroupTree()
	{
		// A root that is still initialising is skipped together with its whole subtree.
		Collection<Entity> entityList = dcControl.getAllPhysicalTreeRootEntities();

		for (Entity entity : entityList)
		{
			if (entity.isIniting())
			{
				continue;
			}
			gothroughTree(entity, entityDataTable);
		}
	}

	/**
	 * Post-order walk: all children are visited before the parent. Nodes return before any
	 * summing, so only group entities get records updated.
	 */
	private void gothroughTree(Entity entity, Hashtable<Integer, EntityMeasurementData> entityDataTable) 
	{
		Collection<Entity> entityList = entity.getAllDirectSubEntities();
		if (entityList.size() != 0)
		{
			for (Entity tmp : entityList)
			{
				gothroughTree(tmp, entityDataTable);
			}
		}
		
		if (entity.isNode())
		{
			return;
		}
		
		// The list holds only the parent itself, so the group's value comes from its own entry in
		// the raw tables.
		Collection<EntityNodeCount> entityNodeList = getNeedSumSubEntityList(entity, entityList);
		
		updateEntityData(entityDataTable, entity, entityNodeList);
	}

	/**
	 * Always returns a single entry for the parent. An enclosure counts as one node; any other
	 * entity counts its NODE sub-entities.
	 */
	private Collection<EntityNodeCount> getNeedSumSubEntityList(
			Entity parentEntity, Collection<Entity> directSubEntityList) 
	{
		Collection<EntityNodeCount> subEntityList = new LinkedList<EntityNodeCount>();
		if (parentEntity.getEntityType() == EntityType.ENCLOSURE)
		{
			EntityNodeCount tmp = new EntityNodeCount();
			tmp.subEntity = parentEntity;
			tmp.nodeCount = 1;
			subEntityList.add(tmp);
		}
		else 
		{
			
			EntityNodeCount tmp = new EntityNodeCount();
			tmp.subEntity = parentEntity;
			tmp.nodeCount = parentEntity.getNumberOfSubEntities(EntityType.NODE);
			subEntityList.add(tmp);
		}
		return subEntityList;
	}

	private void updateEntityData(Hashtable<Integer, EntityMeasurementData> parentEntityDataTable,
			Entity parentEntity,
			Collection<EntityNodeCount> directSubEntityList ) 
	{
		// Only groups get records; a missing record is created lazily through initEntityData.
		if (!parentEntity.isGroup())
		{
			return;
		}
		EntityMeasurementData entityData = parentEntityDataTable.get(parentEntity.getId());
		if (entityData == null)
		{
			entityData = initEntityData(parentEntity, parentEntityDataTable, measurementType);
		}
		
		int sumofAverage = 0;
		int sampleFrequency = 0;	
		int estimatedDataCount = 0;
		int realDataCount = 0;
		EntityMeasurementData subEntityCurCycleData = null;
		Collection<EntityNodeCount> subEntityList = directSubEntityList;
		
		// Only datacenter, room, row and rack groups can switch to PDU power, and only when their
		// property parses as true.
		boolean usePDUPowerAsITEquipmentPower = false;
		if (parentEntity.isGroup() &&
				(parentEntity.getEntityType() == EntityType.DATACENTER 
				|| parentEntity.getEntityType() == EntityType.ROOM
				|| parentEntity.getEntityType() == EntityType.ROW
				|| parentEntity.getEntityType() == EntityType.RACK)){
			String usePDUPower = parentEntity.getEntityPropertyString(EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR.toString());
			if (usePDUPower != null && Boolean.parseBoolean(usePDUPower)) {
				usePDUPowerAsITEquipmentPower = true;
			}
		}

		for (EntityNodeCount subEntityNodeCount : subEntityList)
		{

			Entity subEntity = subEntityNodeCount.subEntity;
			//get the RawData or insRawData depend on the subEntity entity type. 
			if (subEntity != parentEntity 
					&& subEntity.getEntityType() == EntityType.DCM_SERVER 
					&& usePDUPowerAsITEquipmentPower) {
				subEntityCurCycleData = rawInsData.get(subEntity.getId());
			} else {
				subEntityCurCycleData = rawData.get(subEntity.getId());
			}
			
			// A sub-entity with no entry, or an undated one, adds nothing to the sum or to either
			// count.
			if (subEntityCurCycleData == null || subEntityCurCycleData.getDate() == null)
			{
				continue; //entity data has expired
			}
			
			//if this is node and usePDU power, we should get it from rawInsData
			//all other entitytype we should get it from rawData
			if (subEntity != parentEntity 
					&& subEntity.getEntityType() == EntityType.DCM_SERVER 
					&& usePDUPowerAsITEquipmentPower)  {
				// A DCM server read in PDU mode uses its PDU estimation flag; every other entity
				// uses its own estimated flag.
				if (subEntityCurCycleData.isPduEstimated()) {
					estimatedDataCount++;
				} else {
					realDataCount++;
				}
			} else if (subEntityCurCycleData.isEstimated()) {
				estimatedDataCount++;
			} else {
				realDataCount++;
			}
			//if this is node and usePDU power, we should get it from rawInsData
			//all other entitytype we should get it from rawData			
			if (subEntity != parentEntity 
					&& subEntity.getEntityType() == EntityType.DCM_SERVER 
					&& usePDUPowerAsITEquipmentPower)  {	
				sumofAverage += subEntityCurCycleData.getInsPduValue();
			} else {
				sumofAverage += subEntityCurCycleData.getAvgofSumofAverage();
			}
			sampleFrequency = calculateFrequency(sampleFrequency,subEntityCurCycleData.getSampleFrequency());
			// Reset so no value can carry over into the next iteration.
			subEntityCurCycleData = null;
		}
		
		int unmanagedPower = 0;

		// Add nameplate power of unmanaged equipment for DCM servers other than id -2
		if (parentEntity.getEntityType() == EntityType.DCM_SERVER &&
			parentEntity.getId() != -2) {
			String unmanagedPowerString =
				parentEntity.getEntityPropertyString(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT.toString());
			// Integer.parseInt throws NumberFormatException if the property is not a whole number.
			// When no sub-entity contributed, the record's own frequency is used so that this
			// power is still stored; for example, no raw data and a property of "250" give a sum
			// of 250 at the record's frequency.
			if (unmanagedPowerString != null ) {
				unmanagedPower = Integer.parseInt(unmanagedPowerString);
				sumofAverage += unmanagedPower;
				if (sampleFrequency == 0) {
					sampleFrequency = entityData.getSampleFrequency();
				}
			}
		}

		updateCurSampleCycleData(entityData, currentSampleCycleDate, sumofAverage, sampleFrequency, realDataCount, estimatedDataCount);
	}

	
	/**
	 * Returns without change when the frequency is 0, so the record keeps its old date; if that
	 * date is null, mergeEntityData skips it. The result is marked estimated only if no real
	 * sample and at least one estimated sample were counted and the record was not already real
	 * and dated. For example, real 0, estimated 2 and an estimated record give true. The average
	 * is overwritten with the sum, while the current cycle grows by the frequency.
	 */
	private void updateCurSampleCycleData(EntityMeasurementData entityData,
			Date date, int sumofAverage, int sampleFrequency, int realDataCount, int estimatedDataCount) {
		
		if (sampleFrequency == 0)
			return;
		if ((!entityData.isEstimated() && entityData.getDate() != null) || realDataCount != 0 || estimatedDataCount == 0) {
			entityData.setEstimated(false);
		} else {
			entityData.setEstimated(true);
		}

		entityData.setDate(date);
		entityData.setCurrentCycle(entityData.getCurrentCycle() + sampleFrequency);
		entityData.setDate(date);
		entityData.setAvgofSumofAverage(sumofAverage);
	}

	private void mergeEntityData(EntityMeasurementData entityData)
	{
		// A record with no date was not updated in any cycle since its last reset, so it is not
		// flushed.
		if (entityData.getDate() == null)
		{
			return; //data expired.
		}
		entityData.setDate(currentSampleCycleDate);
		boolean isNode = entityData instanceof EntityNodeMeasurementData;
		if (isNode)
			flushNodeDataList.add(entityData);
		else
			flushGroupDataList.add(entityData);

	}
	
	@Override
	protected void flushDataToDatabase(ArrayList<EntityMeasurementData> flushDataList, boolean isNode) {
		// The estimated value table is written only when marked dirty; INS_POWER replaces the
		// block's measurement type when isInsPower is set. A failure is logged and the flush still
		// continues.
		if (needEstimation) {
			try {
				if (isEstimatedValueTableDirty.get()) {
					if(isInsPower) {
						measurementsDB.storeEstimatedPowers(estimatedValueTable, MeasurementType.INS_POWER);
					} else {
						measurementsDB.storeEstimatedPowers(estimatedValueTable, measurementType);
					}
					isEstimatedValueTableDirty.set(false);
				}
			} catch (DcmDataAccessException e) {
				String eventInfo = getName() + " flush active idle power data to database exception: " + e.getMessage();
				DataLogic.logger.error(eventInfo);
			}
		}
		Collection<EntityMeasurementData> filteredDataList = this.filterStaleData(flushDataList, isNode);
	
		if (filteredDataList.isEmpty()) {
			DataLogic.logger.trace("There is no data in currentSampleCycleDate="+currentSampleCycleDate+" and continue to trigger compressMeasurements.");
		}
			//save flush data to database
			int oldGlobalFlushDBFrequency = getGlobalFlushDBFrequency(measurementType);
			for (EntityMeasurementData data : filteredDataList) {
				data.setFlushDBFrequency(oldGlobalFlushDBFrequency);
			}
			try {
				DataLogic.logger.trace("GroupITEquipmentRawDataHandleBlock.flushDataToDatabase() isNode="+isNode+";Size="+filteredDataList.size());
				// Following the inline notes, frequencies of 3600 or more force the LastFlushDate
				// update.
				if(oldGlobalFlushDBFrequency < 3600){
					measurementsDB.storeITEquipmentRawDatas(filteredDataList, isNode,false); //don't force update LastFlushDate
				} else {
					measurementsDB.storeITEquipmentRawDatas(filteredDataList, isNode,true); //force update LastFlushDate
				}
				updateLastFlushTimeForEntities(filteredDataList);
			} catch (DcmDataAccessException e) {
				String eventInfo = getName() + " flush memory data to database exception: " + e.getMessage();
				DataLogic.logger.error(eventInfo);
				// This return still runs the finally block, so compression and the
				// power-distribution flush happen even when the store fails.
				return;
			} finally {
				if (dataKeeper != null) {
					// collect average statistics data for systems including nodes and groups every hour.
					// 3600000 = 1 hour * 60 mins * 60 seconds * 1000 milliseconds
					long time = currentSampleCycleDate.getTime();
					// Adding the zone offset makes the modulo test fall on local hour boundaries;
					// with an offset of one hour, a cycle at 12:00 UTC becomes 13:00 local and is
					// divisible by the hour.
					time += DatalogicConstants.DEFAULT_TIME_ZONE.getOffset(time);
					if (time % DatalogicConstants.HOUR_MILLIS == 0) {
						Calendar dataTime = Calendar.getInstance();
						dataTime.setTime(currentSampleCycleDate);
						// The third argument is true only for the cycle at hour 0 of the day.
						dataKeeper.compressMeasurements(measurementType, isNode, (dataTime.get(Calendar.HOUR_OF_DAY) == 0), null);
					} 
				}
				flushDataToPDTable(filteredDataList);
			}
		
	}
	
	/**
	 * Estimated records, removed entities and entities not collecting power-distribution data are
	 * skipped. Entries are keyed by entity id, so a duplicate id keeps the last one. An empty
	 * table makes no database call, and a store failure is only logged.
	 */
	private void flushDataToPDTable(Collection<EntityMeasurementData> flushDataList)
	{
		HashMap<Integer, PDStatisticsData> pdDataTable = new HashMap<Integer, PDStatisticsData>();
		long itPwr = 0;
		Entity entity;
		for (EntityMeasurementData data : flushDataList)
		{
			if (data.isEstimated)
			{
				continue;
			}
			try{
				entity = dcControl.getEntity(data.getEntityId());
			}catch(DcmIllegalIdException e){
				DataLogic.logger.debug("entity has been removed: " + data.getEntityId());
				continue;
			}	
			if (!entity.isCollectingPd())
			{
				continue;
			}

			// Node records supply their node average and group records their summed average.
			if (data instanceof EntityNodeMeasurementData)
			{
				itPwr = ((EntityNodeMeasurementData)data).getAvgValueNodes();
			}
			else if (data instanceof EntityGroupPowerMeasurementData)
			{
				itPwr = ((EntityGroupPowerMeasurementData)data).getAvgofSumofAverage();
			}
			
			PDStatisticsData pdData = new  PDStatisticsData(PDDataRegion.getPdPowerRegion(itPwr, pdEntityTable.get(data.getEntityId())),
					data.getFlushDBFrequency());
			pdDataTable.put(data.getEntityId(), pdData);
		}
		if (pdDataTable.isEmpty())
		{
			return;
		}
		else
		{
			try {
				measurementsDB.storePdStatisticsData(pdDataTable);
			} catch (DcmDataAccessException e) {
				String eventInfo = getName() + " flush power distribution data to database exception: " + e.getMessage();
				DataLogic.logger.error(eventInfo);
			}
		}
	}
	

	/**
	 * Keeps records newer than the entity's last flush, with the record time cut to whole seconds.
	 * For example, 12:00:00.700 becomes 12:00:00.000; if the last flush was at 12:00:00.000 it is
	 * not greater, so the record is discarded. Removed entities are dropped with a debug log.
	 */
	@Override
	protected Collection<EntityMeasurementData> filterStaleData(
			Collection<EntityMeasurementData> dataList, boolean isNode) {
		Collection<EntityMeasurementData> filteredDataList = new LinkedList<EntityMeasurementData>();
		for (EntityMeasurementData data : dataList) {
			EntityMeasurementData temp = this.lastFlushDataForEntity.get(data.getEntityId());
			Date lastFlushTime = null;
			if (temp != null)
				lastFlushTime = temp.getDate();
			Entity entity;
			try{
				entity = dcControl.getEntity(data.getEntityId());
			}catch(DcmIllegalIdException e){
				DataLogic.logger.debug("entity has been removed: " + data.getEntityId());
				continue;
			}
			if ((lastFlushTime == null || data.getDate().getTime() / 1000L * 1000L > lastFlushTime.getTime())) {
				// A group-list enclosure without power, instant-power or estimation capability is
				// kept only when its aggregation multiplier is present and above 0;
				// Float.parseFloat throws on a malformed value.
				if (!isNode && 
						entity.getEntityType()==EntityType.ENCLOSURE &&
						!entity.isCapabilitySupported(NodeCapabilityType.POWER) &&
						!entity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER) &&
						!entity.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION)) {
					String valueString = entity.getEntityPropertyString(EntityProperty.AGGREGATION_MULTIPLIER.toString());
					if (valueString != null) {
						float multiplier = Float.parseFloat(valueString);
						if (multiplier > 0)
							filteredDataList.add(data);
					}
				} else {
					filteredDataList.add(data);
				}
			} else {
				DataLogic.logger.debug("stale data has been discarded: [" + measurementType + "], entity: " + data.getEntityId() + ", time: " + data.getDate().getTime()); 
			}	
		}
		return filteredDataList;
	}
	
	/**
	 * Returns null for an entity that has never been flushed. Otherwise the period is the flush
	 * frequency and the time is the record's date. Average and maximum values are supported; any
	 * other value type throws DcmIllegalQueryException.
	 */
	@Override
	protected RawPtData getLastFlushDataForEntity(int entityId,
			MeasurementType measurementType, DatalogicConstants.ValueType valueType)
			throws DcmIllegalQueryException {
		EntityMeasurementData data = lastFlushDataForEntity.get(entityId);
		if (data == null)
			return null;
		RawPtData ret = new RawPtData();
		ret.setPeriod(data.getFlushDBFrequency());
		ret.setTime(data.getDate());
		if (valueType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE) {
			ret.setValue(data.getAvgofSumofAverage());
			return ret;
		} else if (valueType == DatalogicConstants.ValueType.ABSOLUTE_MAXIMUM) {
			ret.setValue(data.getMaxofSumofAverage());
			return ret;
		} else {
			throw new DcmIllegalQueryException("unsupported value type " + valueType.toString() + " in NodeThermalRawDataHandleBlock:getLastFlushDataForEntity()", DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
		}
	}
	
}
