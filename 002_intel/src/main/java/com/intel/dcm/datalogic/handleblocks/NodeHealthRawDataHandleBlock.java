/*
 * Keeps the latest health data per node or enclosure and reacts when a component's status changes
 * between sample cycles. A full cycle arrives through handleRawData; updateEntityHealthData
 * instead pushes one entity on a shared single-thread executor. Each update moves current data
 * into the pre-cycle table, loads the latest failure records, then compares every component's
 * previous status with its current one. On each NORMAL/ERROR transition it raises
 * DEVICE_COMPONENT_FAULT events, submits log-dumper tasks and updates counts and failure records
 * in failureRecorder, which is then saved to the database. The healthDataTable monitor guards both
 * tables, failureRecorder and latestFailureRecords, and the query methods read under the same
 * lock.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.EntityFailureRecord;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityHealthMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.intf.plugin.helpers.ComponentFaultHelper;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NodeHealthRawDataHandleBlock extends RawDataHandleBlock {
	/**
	 * When true, debugPrint writes to standard output and debugData rewrites every processed
	 * record to ERROR.
	 */
	static boolean isDebug = false;
	/**
	 * Pool of dumpingLogPoolSize (10) threads that runs the log-dumper tasks; close shuts it down.
	 */
	protected ExecutorService healthEventThreadPoolExecutor;
	private static final int dumpingLogPoolSize = 10;
	/**
	 * Current data per entity id. This map is also the lock object for every update and query in
	 * this class.
	 */
	private ConcurrentHashMap<Integer, EntityHealthMeasurementData> healthDataTable = null;
	/**
	 * Data from the previous update per entity id. getPreHealthData, getPreCycleDate and
	 * getPreCycleData read it.
	 */
	private ConcurrentHashMap<Integer, EntityHealthMeasurementData> healthDataTablePreCycle = null;
	/**
	 * The unhealthy queries compare against this with case-sensitive equals, while
	 * checkAndUpdateEntityHealthData compares without regard to case.
	 */
	final String error = ComponentFaultHelper.HEALTHSTATUS.ERROR.toString();
	private NodeHealthRawDataHandleBlockFailureRecorder failureRecorder = null;
	/**
	 * Snapshot of the latest failure record per entity and component, reloaded at the start of
	 * each update. It is null when the load failed.
	 */
	private HashMap<Integer, HashMap<String, EntityFailureRecord>> latestFailureRecords = null;
	/**
	 * Upper-cased component names whose NORMAL to ERROR change triggers log dumping. The
	 * constructor adds only "SYSTEM".
	 */
	private HashSet<String> filterThreshold = new HashSet<String>();
	/**
	 * A static single thread, so single-entity updates from all instances run one at a time in
	 * submission order.
	 */
	private static ExecutorService updateExecutor = Executors.newFixedThreadPool(1);

	public NodeHealthRawDataHandleBlock(String name, MeasurementType mtype,
			PersistencyInterface measurementsDB,
			AllDcControlInterface dcControl, DataKeeper dbKeeper) {
		super(name, mtype, measurementsDB, dcControl);
		healthDataTable = new ConcurrentHashMap<Integer, EntityHealthMeasurementData>();
		healthDataTablePreCycle = new ConcurrentHashMap<Integer, EntityHealthMeasurementData>();
		super.dataKeeper = dbKeeper;
		failureRecorder = new NodeHealthRawDataHandleBlockFailureRecorder(
				measurementsDB);
		healthEventThreadPoolExecutor = DcmThreadPoolExecutor
				.newFixedThreadPool(dumpingLogPoolSize);
		filterThreshold.add("SYSTEM");
	}

	@Override
	public void close() {
		if (healthEventThreadPoolExecutor != null) {
			// Setting the field to null afterwards keeps a second close from shutting the pool
			// down again.
			DcmThreadPoolExecutor.shutdownAndWaitForTermination(
					healthEventThreadPoolExecutor, 10);
			healthEventThreadPoolExecutor = null;
		}
		super.close();
	}

	@Override
	public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) {
		// Only enqueues the copy. No table is touched here.
		rawDataQueue.add(rawDataCopy);
	}

	@Override
	protected Hashtable<Integer, EntityMeasurementData> initEntityHashTable() {
		entityDataTable = new Hashtable<Integer, EntityMeasurementData>();
		return entityDataTable;
	}

	@Override
	protected EntityMeasurementData initEntityData(Entity entity,
			Hashtable<Integer, EntityMeasurementData> table, MeasurementType type) {
		EntityHealthMeasurementData tmp = null;
		// Only nodes with the health-monitoring capability get an entry. For any other entity null
		// is returned and the table is left unchanged.
		if (entity.isNode() && entity.isCapabilitySupported(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY)) {
			tmp = new EntityHealthMeasurementData(entity.getId());
			tmp.setSampleFrequency(getEntityCurrentSampleFrequency(entity));
			table.put(entity.getId(), tmp);
		}
		return tmp;
	}

	@Override
	public void handleRawData(SharedData rawData) {
		this.rawData = rawData
				.getRawData(); // <Entity ID, PlugIn Specific Sensor Data>

		// Set before the update because checkAndUpdateEntityHealthData uses it to fill in missing
		// sample dates.
		currentSampleCycleDate = rawData.getTime();
		if (!this.rawData.isEmpty()) {
			updateAllEntityData();
		}
		// Advances even when the raw data was empty and nothing was updated.
		previousSampleCycleDate = currentSampleCycleDate;
	}

	@Override
	public void deleteEntityData(int entityId) {
		// Same lock as the update paths, so a removal cannot interleave with a cycle in progress.
		synchronized (healthDataTable) {
			healthDataTable.remove(entityId);
			healthDataTablePreCycle.remove(entityId);
		}
	}

	public void updateEntityHealthData(EntityHealthMeasurementData mdata) {
		final int entityId = mdata.getEntityId();
		// Runs asynchronously. The caller returns before the data is stored, so an immediate query
		// may still show the old data.
		updateExecutor.execute(
				new Runnable() {
					@Override
					public void run() {
						try {
							synchronized (healthDataTable) {
								// Unlike initUpdateMapData, only this entity is rotated into the
								// pre-cycle table. If it had no current data, its pre-cycle entry
								// stays as it was.
								failureRecorder.clear();
								if(healthDataTable.get(entityId)!= null ){
								healthDataTablePreCycle.put(entityId, healthDataTable.get(entityId));
								healthDataTable.remove(entityId);
								}
								// Reloaded each time so the transitions see records saved by
								// earlier updates.
								latestFailureRecords = getEntityFailureRecordLatestForAll();
								
								checkAndUpdateEntityHealthData(entityId, mdata, mdata.getDate());
								saveUpdateData(mdata.getDate());
							}
						}catch (Exception e) {
							// Exceptions are printed and swallowed, so the executor thread
							// survives to run later updates.
							e.printStackTrace();
						}
					}
				}
				);
	}
	
	/**
	 * Returns the first pre-cycle record whose name matches, ignoring case. Returns null when
	 * there is no pre-cycle data, no raw array or no match.
	 */
	public HealthRawData getPreHealthData(int entityid, String Componentname) {
		HealthRawData[] realPreCycleData = null;
		EntityHealthMeasurementData realPreCycleMeasurementData = null;
		
		realPreCycleMeasurementData = healthDataTablePreCycle.get(entityid);
		if (realPreCycleMeasurementData != null && realPreCycleMeasurementData.getHealthRawData() != null) {
			realPreCycleData = realPreCycleMeasurementData.getHealthRawData();
			for (HealthRawData item : realPreCycleData) {
				if(item.getComponentname().equalsIgnoreCase(Componentname)) {return item;}
			}
			return null;
		}else {
			return null;
		}
	}

	/**
	 * failureRecorder is cleared before any new statistics are gathered. putAll overwrites only
	 * the entities that have current data, so an entity missing from this cycle keeps its older
	 * pre-cycle entry.
	 */
	private void initUpdateMapData() {
		failureRecorder.clear();
		healthDataTablePreCycle.putAll(healthDataTable);
		healthDataTable.clear();
		latestFailureRecords = getEntityFailureRecordLatestForAll();
	}

	private void saveUpdateData(Date validDate) {
		failureRecorder.saveDataToDatabase(validDate);
	}

	private void checkAndUpdateEntityHealthData(int entityId,
			EntityHealthMeasurementData healthData, Date validDate) {
		Entity entity = dcControl.getExternalEntity(entityId);
		// Entities that are neither node nor enclosure return before being stored, so they never
		// appear in the queries.
		if (!entity.isNode() && !entity.isEnclosure()) { 

			return;
		}

		if (healthData.getDate() == null) {
			healthData.setDate(currentSampleCycleDate);
		}

		// Stored even when it carries no raw data, so the queries still list the entity, just with
		// an empty array.
		healthDataTable.put(entityId, healthData);

		HealthRawData[] datas = healthData.getHealthRawData();
		if (datas == null || datas.length <= 0) {
			return;
		}

		//If several entries have the same componentname,
		//only the last one for that componentname is kept
		datas = removeDuplicatedDatas(entity,datas,validDate);

		// beginEntity and endEntity bracket each entity's statistics. The early returns above skip
		// both.
		failureRecorder.beginEntity(entity, validDate);

		for (HealthRawData hdata : datas) {
			// A record without a name or status is skipped entirely and adds no counts.
			if(null != hdata && null != hdata.getComponentname() && null != hdata.getStatus()){
				debugData(hdata);
				failureRecorder.putEntityFailureStatistic(entity, hdata.getComponentname());
				failureRecorder.increaseNodeCount(entity, hdata.getComponentname());
				
				 // Never null, because it defaults to NORMAL. The previous status comes from the
				 // persisted failure records, not from the pre-cycle table, unless the recorder
				 // ignores the entity by create time.
				 HealthRawData preCycleData = getPreCycleData(latestFailureRecords, entity,hdata.getComponentname());
				 
				// A status other than NORMAL or ERROR on either side matches no branch. For
				// example, NORMAL then "WARNING" only adds the statistic and node count above.
				if (preCycleData.getStatus().equalsIgnoreCase(ComponentFaultHelper.HEALTHSTATUS.NORMAL.toString()))
				 {
					if (hdata.getStatus().equalsIgnoreCase(ComponentFaultHelper.HEALTHSTATUS.NORMAL.toString())) 
					{
						doSELLogForNormalToNormal();
						doSendEventForNormalToNormal();
						doFauilureIndicatorForNormalToNormal(entity, hdata.getComponentname());
					}
					else if (hdata.getStatus().equalsIgnoreCase(ComponentFaultHelper.HEALTHSTATUS.ERROR.toString())) {
						// Example: CPU was NORMAL and is now ERROR. An event or dump is sent, then
						// total and failure counts rise by one and a failure record is opened.
						doSelLogAndSendEventForNormalToError(entity, hdata, healthData);
						doFauilureIndicatorForNormalToError(entity, hdata, validDate);
					}
				 } 
				 else if (preCycleData.getStatus().equalsIgnoreCase(ComponentFaultHelper.HEALTHSTATUS.ERROR.toString()))
				 {
					if (hdata.getStatus().equalsIgnoreCase(ComponentFaultHelper.HEALTHSTATUS.NORMAL.toString())) {
						doSELLogForErrorToNormal();
						// The message uses the previous record's description, which is the one
						// stored with the open failure record.
						doSendEventForErrorToNormal(entity, preCycleData);
						// false closes the open failure record, and the sample is then counted
						// without a failure.
						doFauilureIndicatorForErrorToNormal(entity, hdata, validDate);
					}
					else if (hdata.getStatus().equalsIgnoreCase(ComponentFaultHelper.HEALTHSTATUS.ERROR.toString())) 
					{
						doSELLogForErrorToError();
						doSendEventForErrorToError(entity, hdata);
						doFauilureIndicatorForErrorToError(entity, hdata, validDate);
					}
				 }
			}
		}

		failureRecorder.endEntity(entity);
	}

	private void doSELLogForNormalToNormal() {
	}

	private void doSendEventForNormalToNormal() {
	}

	private void doFauilureIndicatorForNormalToNormal(Entity entity, String component) {
		// A normal sample adds to the total count only.
		failureRecorder.increaseTotalSampleCount(entity, component);
	}

	private void doSelLogAndSendEventForNormalToError(Entity entity, HealthRawData hdata, EntityHealthMeasurementData healthData) {
		// For example, component FAN with detail "stopped" gives "Status: Abnormal; Name: FAN;
		// Detail: stopped".
		String desc = "Status: Abnormal; Name: " + hdata.getComponentname() + "; Detail: " + hdata.getDesc();
		debugPrint("-----now="+ new Date() +"-----sendEvent--desc=" + desc +"-----");

		sendEventAndTriggerLogDumping(entity.getId(), hdata, healthData, desc);
	}

	private void doFauilureIndicatorForNormalToError(Entity entity, HealthRawData hdata, Date validDate) {
		increaseCountInHealthStatusError(entity, hdata, validDate);
	}

	private void doSELLogForErrorToNormal() {
	}

	private void doSendEventForErrorToNormal(Entity entity, HealthRawData preCycleData) {
		String desc = "Status: Return To Normal; Name: " + preCycleData.getComponentname() + "; Detail: " + preCycleData.getDesc();
		debugPrint("-----now="+ new Date() +"-----sendEvent--desc=" + desc +"-----");
		raiseEvent(entity.getId(), PredefinedEventType.DEVICE_COMPONENT_FAULT,desc);
	}

	private void doFauilureIndicatorForErrorToNormal(Entity entity, HealthRawData hdata, Date validDate) {
		failureRecorder.recordEntityFailureRecord(false, validDate, entity, hdata.getComponentname(), hdata.getDesc());
		failureRecorder.increaseTotalSampleCount(entity, hdata.getComponentname());
	}

	private void doSELLogForErrorToError() {
	}

	private void doSendEventForErrorToError(Entity entity,
			HealthRawData hdata) {
		String desc = "Status: Abnormal; Name: " + hdata.getComponentname() + "; Detail: " + hdata.getDesc();
		debugPrint("-----now="+ new Date() +"-----sendEvent--desc=" + desc +"-----");
		raiseEvent(entity.getId(), PredefinedEventType.DEVICE_COMPONENT_FAULT, desc);
	}

	/**
	 * A continuing error is counted only when isEntityFromNewToOld returns true. Otherwise the
	 * sample adds neither total nor failure count.
	 */
	private void doFauilureIndicatorForErrorToError(Entity entity,
			HealthRawData hdata, Date validDate) {
		// if it cross cycle, count it.
		if (failureRecorder.isEntityFromNewToOld(entity)) {
			increaseCountInHealthStatusError(entity, hdata, validDate);
		}
	}

	/**
	 * In the dumping branch no event is raised here. The event type and description go to the
	 * dumper task, together with the current and previous sample dates.
	 */
	private void sendEventAndTriggerLogDumping(int entityId,
			HealthRawData hdata, EntityHealthMeasurementData healthData,
			String desc) {
		Date preDate = null;
		// Example: SYSTEM goes from NORMAL in the pre-cycle table to ERROR now, so a dumper is
		// submitted. The same change on FAN raises the event directly.
		if (TriggerSelLogDumper(entityId, hdata)) {
			// With no pre-cycle date there is no earlier sample time to pass, so the event is
			// raised directly.
			if ((preDate = getPreCycleDate(entityId)) != null) {
				// from Normal to Abnormal
				healthEventThreadPoolExecutor
						.submit(new NodeHealthRawDataHandleBlockLogDumper(
								entityId, PredefinedEventType.DEVICE_COMPONENT_FAULT,								
								desc, healthData.getDate(), preDate,
								measurementsDB));
			} else {
				raiseEvent(entityId, PredefinedEventType.DEVICE_COMPONENT_FAULT, desc);
			}
		} else {
			raiseEvent(entityId, PredefinedEventType.DEVICE_COMPONENT_FAULT, desc);
		}
	}

	/**
	 * Each call adds one to the total count and one to the failure count, and opens a failure
	 * record (true).
	 */
	void increaseCountInHealthStatusError(Entity entity,
			HealthRawData hdata, Date validDate) {
		failureRecorder
				.increaseTotalSampleCount(entity, hdata.getComponentname());

		failureRecorder.increaseFailureCount(entity, hdata.getComponentname());

		failureRecorder.recordEntityFailureRecord(true, validDate, entity,
				hdata.getComponentname(), hdata.getDesc());
	}

	/**
	 * Returns true only when the upper-cased name is in filterThreshold, the status is set, the
	 * in-memory pre-cycle record exists and is not ERROR, and the current status is ERROR. A
	 * component with no pre-cycle record, as on an entity's first sample, gives false.
	 */
	boolean TriggerSelLogDumper(int entityId, HealthRawData hdata) {
		if (hdata.getComponentname()!= null && filterThreshold.contains(hdata.getComponentname().toUpperCase())) {
			if (hdata.getStatus() == null || hdata.getStatus() == "") {
				return false;
			} else {	
				HealthRawData preCycleData = getPreHealthData(entityId,hdata.getComponentname());
				if (preCycleData != null
						&& !preCycleData.getStatus()
								.equalsIgnoreCase(
										ComponentFaultHelper.HEALTHSTATUS.ERROR
												.toString())) {
					if (hdata.getStatus()
							.equalsIgnoreCase(
									ComponentFaultHelper.HEALTHSTATUS.ERROR
											.toString())) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * Returns null when the entity has no pre-cycle entry.
	 */
	Date getPreCycleDate(int entityId) {
		EntityHealthMeasurementData preCycleMeasurementData = healthDataTablePreCycle.get(entityId);
		if (preCycleMeasurementData != null) {
			return preCycleMeasurementData
					.getDate();
		} else {
			return null;
		}
	}
	
	protected void updateAllEntityData() {
		// The whole cycle runs under the lock, so queries never see the tables half rotated.
		synchronized (healthDataTable) {
			debugPrint("\n\n\n=====now=" + currentSampleCycleDate+"===============================" );
			// save pre-cycle data 


			initUpdateMapData();
			
			for (@SuppressWarnings("rawtypes")
			Map.Entry entry : rawData
					.entrySet()) {
				@SuppressWarnings("unchecked")
				Integer entityId = ((Map.Entry<Integer, EntityMeasurementData>) entry)
						.getKey();
				@SuppressWarnings("unchecked")
				EntityMeasurementData data = ((Map.Entry<Integer, EntityMeasurementData>) entry)
						.getValue();	
				/*
				 * update health data
				 */
				if (!(data instanceof EntityHealthMeasurementData)) {
					continue;
				}
				EntityHealthMeasurementData healthData = (EntityHealthMeasurementData) data;
				
				checkAndUpdateEntityHealthData(entityId, healthData, currentSampleCycleDate);
			}
			
			// A single save for the whole cycle, after all entities are processed.
			saveUpdateData(currentSampleCycleDate);

		}

	}

	private void raiseEvent(int entityId, PredefinedEventType eventType, String eventInfo) {
		// The event is stamped with the current time, not the sample date.
		PredefinedEvent predefinedEvent = new PredefinedEvent(this, eventType,entityId, new Date(), eventInfo, null);
		Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
	}
	
	/**
	 * Keeps the last entry per component name. For example, CPU=ERROR, FAN=NORMAL, CPU=NORMAL
	 * gives CPU=NORMAL and FAN=NORMAL. The input order is not kept. ConcurrentHashMap rejects null
	 * keys, so null entries and entries without a component name are dropped.
	 */
	private HealthRawData[] removeDuplicatedDatas(Entity entity,HealthRawData[] datas,Date validDate)
	{
		// Keys are compared with exact case, so "CPU" and "cpu" are both kept.
		ConcurrentHashMap<String,HealthRawData> map = new ConcurrentHashMap<String,HealthRawData>();
		for(HealthRawData one : datas)
		{
			if (one == null || one.getComponentname() == null) {
				continue;
			}
			HealthRawData tmp = map.get(one.getComponentname());
			if(tmp != null)
			{
				DataLogic.logger.debug(String.format("removeDuplicatedDatas(valid Date="+validDate+"):entity("+entity.getId()+") removeDuplicatedDatas for compoent("+tmp.getComponentname()+")"));
			}
			map.put(one.getComponentname(),one);
		}
		
		return map.values().toArray(new HealthRawData[0]);
	}

	private void debugPrint(String msg) {
		if (!isDebug) {
			return;
		}

		System.out.println(msg);
	}
	private void debugData(HealthRawData hdata) {
		if (!isDebug) {
			return;
		}
		// In debug mode every record that reaches the transition check becomes ERROR with a fixed
		// description, and the stored data changes with it.
		hdata.setStatus(ComponentFaultHelper.HEALTHSTATUS.ERROR.toString());
		hdata.setDesc("This is test error");
	}

	private HashMap<Integer, HashMap<String, EntityFailureRecord>> getEntityFailureRecordLatestForAll() {
		HashMap<Integer, HashMap<String, EntityFailureRecord>> latestFailureRecords = null;
		// On a failed load null is returned, and getPreCycleData then queries the database per
		// component.
		try {
			latestFailureRecords = measurementsDB
					.getEntityFailureRecordLatestForAll();
		} catch (DcmDataAccessException e) {
			DataLogic.logger.debug(
					String.format(
							"fail to get entity failure record latest for all: %1$s ",
							e.getMessage()));
		}
		return latestFailureRecords;
	}

	private HealthRawData getPreCycleData(
			HashMap<Integer, HashMap<String, EntityFailureRecord>> latestFailureRecords,
			Entity entity,
			String componentname) {
		Integer entityId = entity.getId();
		// The default is NORMAL, so a missing record or a failed lookup counts as previously
		// normal.
		HealthRawData ret = new HealthRawData();
		ret.setComponentname(componentname);
		ret.setStatus(ComponentFaultHelper.HEALTHSTATUS.NORMAL.toString());
		try {
			// For entities the recorder ignores by create time, the previous status comes from the
			// in-memory pre-cycle table, matched by exact name.
			if (failureRecorder.isIgnoreDeviceByCreateTime(entity)) {
				EntityHealthMeasurementData data = healthDataTablePreCycle.get(entityId);
				if (data == null) {
					return ret;
				}
				for (HealthRawData hdata : data.getHealthRawData()) {
					if (componentname.equals(hdata.getComponentname())) {
						return hdata;
					}
				}
				return ret;
			}


				EntityFailureRecord record = null;
				// Without a snapshot, each component costs one database query.
				if (latestFailureRecords == null) {
					record = measurementsDB
							.getEntityFailureRecordLatest(entityId,
									componentname);
				} else {
					HashMap<String, EntityFailureRecord> map = latestFailureRecords
							.get(entityId);
					if (map != null) {
						record = map.get(componentname);
					}
				}

				// an unrecovered failure record means the component is still in error
				if (record != null && record.getTime_recovery() == null) {
					ret.setDesc(record.getDescription());
					ret.setStatus(ComponentFaultHelper.HEALTHSTATUS.ERROR.toString());
				}
			return ret;
		} catch (DcmDataAccessException e) {
			DataLogic.logger.debug(
					String.format(
							"fail to get entity failure record latest : %1$s ",
							e.getMessage()));
			// A lookup failure is logged and the component is treated as previously NORMAL.
			return ret;
		}
	}

	@Override
	protected void putDataToNextBlock() {
	}
	
	
	// latest health data of the given entities, filtered by ALL, SYSTEM or COMPONENT
	public HealthData[] getHealthData(int[] ids,String type) {
		// The result has the same length and order as ids.
		HealthData[] ret = new HealthData[ids.length];
		synchronized (healthDataTable) {
			for (int index = 0; index < ids.length; index++) {
				int id = ids[index];
				ret[index] = new HealthData();
				ret[index].setEntityId(id);
				try {
					// An id that dcControl cannot resolve gets an empty array and no timestamp.
					dcControl.getEntity(id);
				} catch (Exception e) {
					ret[index].setHealthRawData(new HealthRawData[0]);
					continue;
				}
				EntityHealthMeasurementData healthMeasuremenData = healthDataTable
						.get(id);
				if (healthMeasuremenData != null) {							
					ret[index].setHealthRawData(Arrays
							.stream(healthMeasuremenData.healthRawData == null ? new HealthRawData[0] : healthMeasuremenData.healthRawData)
							.filter(item-> {
									// type is matched ignoring case. Any value other than ALL,
									// SYSTEM or COMPONENT filters out every record.
									if (type.equalsIgnoreCase("ALL") ){
										return true;
									}else if (type.equalsIgnoreCase("SYSTEM") && item.getComponentname().equalsIgnoreCase("SYSTEM")) {
										return true;
									}else if (type.equalsIgnoreCase("COMPONENT") && !item.getComponentname().equalsIgnoreCase("SYSTEM")){
										return true;
									}else {
										return false;
									}
								})
							.toArray(HealthRawData[]::new));
					ret[index].setTimeStamp(healthMeasuremenData.getDate());
				} else {
					ret[index].setHealthRawData(new HealthRawData[0]);
				}
			}
		}
		return ret;
	}

	// latest health data of all entities, filtered by ALL, SYSTEM or COMPONENT
	public HealthData[] getAllHealthData(String type) {
		// Every table entry yields one result, even when its entity can no longer be resolved.
		List<HealthData> ret = new LinkedList<HealthData>();
		synchronized (healthDataTable) {
			for (Map.Entry<Integer, EntityHealthMeasurementData> entry : healthDataTable
					.entrySet()) {
				HealthData healthData = new HealthData();
				int id = entry
						.getKey();
				healthData.setEntityId(id);
				ret.add(healthData);
				try {
					dcControl.getEntity(id);
				} catch (Exception e) {
					healthData
					.setHealthRawData(new HealthRawData[0]);
					continue;
				}
				EntityHealthMeasurementData healthMeasuremenData = entry
						.getValue();
				if (healthMeasuremenData != null) {
					// filter SYSTEM or COMPONENT
					healthData
					.setHealthRawData(Arrays
							.stream(healthMeasuremenData.healthRawData == null ? new HealthRawData[0] : healthMeasuremenData.healthRawData)
							.filter(item-> {
								if (type.equalsIgnoreCase("ALL") ){
									return true;
								}else if (type.equalsIgnoreCase("SYSTEM") && item.getComponentname().equalsIgnoreCase("SYSTEM")) {
									return true;
								}else if (type.equalsIgnoreCase("COMPONENT") && !item.getComponentname().equalsIgnoreCase("SYSTEM")){
									return true;
								}else {
									return false;
								}
							})
							.toArray(HealthRawData[]::new));
					healthData.setTimeStamp(healthMeasuremenData.getDate());
				} else {
					healthData
					.setHealthRawData(new HealthRawData[0]);
				}
			}
		}
		return ret.toArray(new HealthData[0]);
	}

	// latest health data of all entities with a component in error
	public HealthData[] getAllUnhealthData() {
		synchronized (healthDataTable) {
			ArrayList<HealthData> ret = new ArrayList<HealthData>();
			for (EntityHealthMeasurementData healthMeasuremenData : healthDataTable
					.values()) {
				if (healthMeasuremenData != null) {
					// An entity qualifies if at least one record's status equals the ERROR text
					// exactly. Its full unfiltered raw array is returned.
					if (healthMeasuremenData.healthRawData != null && Arrays.stream(healthMeasuremenData.healthRawData)
							.filter(item -> item != null)
							.filter(item -> item.getStatus() != null)
							.filter(item -> true == item.getStatus().equals(error)).count() != 0) {
						ret.add(new HealthData(healthMeasuremenData
								.getEntityId(), healthMeasuremenData.healthRawData,healthMeasuremenData.getDate()));	
					}
				}
			}
			return ret.toArray(new HealthData[0]);
		}
	}

	// ids of all entities with a component in error
	public int[] getUnhealthEntities() {
		synchronized (healthDataTable) {
			ArrayList<Integer> ret = new ArrayList<Integer>();
			for (EntityHealthMeasurementData healthMeasuremenData : healthDataTable
					.values()) {
				if (healthMeasuremenData != null) {
					if (healthMeasuremenData.healthRawData != null && Arrays.stream(healthMeasuremenData.healthRawData)
							.filter(item -> item != null)
							.filter(item -> item.getStatus() != null)
							.filter(item -> true == item.getStatus().equals(error)).count() != 0) {
						ret.add(healthMeasuremenData.getEntityId());
					}
				}
			}
			// The ids come out in the map's iteration order.
			return ret.stream().mapToInt(x -> x).toArray();
		}

	}
}
