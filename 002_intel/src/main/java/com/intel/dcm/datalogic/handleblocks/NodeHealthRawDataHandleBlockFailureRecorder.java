/*
 * Accumulates per-cycle node-health failure statistics and failure records for entities and their
 * physical ancestors, then hands both to the persistency layer. For each entity in a sample cycle,
 * beginEntity runs first: it sets the cycle date and caches the creation time, component models
 * and ancestor chain that the later calls read. putEntityFailureStatistic then creates statistic
 * rows for the entity and its non-enclosure ancestors, and the increase methods only bump counters
 * on rows that already exist. recordEntityFailureRecord keeps the latest failure or recovery per
 * entity and component, saveDataToDatabase writes both maps, and clear empties the per-cycle maps.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.EntityFailureRecord;
import com.intel.dcm.api.helpers.EntityFailureStatistic;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.InventoryProperty;
import com.intel.dcm.api.helpers.InventoryResourceCategory;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.Component;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Except for clear, the public mutating methods catch Throwable and log at debug, so a failure
 * part way through leaves the maps partly updated instead of reaching the caller.
 */
public class NodeHealthRawDataHandleBlockFailureRecorder {
	/**
	 * Pairs an entity with a timestamp; used both for the cached creation time and for the cycle
	 * in which an entity entered the new-entity table.
	 */
	class EntityTimeData {
		Entity entity;
		Date time;
	}
	
	/**
	 * Entities keyed by id with the cycle date they were added; filled only for entities that
	 * isIgnoreDeviceByCreateTime flags, drained by endEntity in a later cycle, and not emptied by
	 * clear.
	 */
	private ConcurrentHashMap<Integer,EntityTimeData> newEntityTable = null;  
	
	/**
	 * Creation time per entity id, filled once per id by getEntityCreateTime and kept across
	 * clear, so a lookup result, including a fallback date, stays for later cycles.
	 */
	private ConcurrentHashMap<Integer,EntityTimeData> entityCreateTimeMap = null;  
	
	/**
	 * Cycle date from the most recent beginEntity call; endEntity and the creation-time fallbacks
	 * read it, so it must be set before they run.
	 */
	private Date currentSampleCycleDate = null;
	
	/**
	 * Device model value treated as no model; compared ignoring case.
	 */
	private static String modelNameUnknown = "Unknown";
	
	private PersistencyInterface measurementsDB = null;
	/**
	 * Failure records per entity id, keyed by component; later records for the same pair replace
	 * earlier ones.
	 */
	private ConcurrentHashMap<Integer, HashMap<String, EntityFailureRecord>> entityFailureRecordMap = null;
	/**
	 * Statistic rows per entity id, then component, then component model; rows are created by
	 * putEntityFailureStatisticForOne and changed in place by the counter methods.
	 */
	private ConcurrentHashMap<Integer, HashMap<String, HashMap<String, EntityFailureStatistic>>> entityFailureStaticMap = null;
	/**
	 * Ancestor chain per entity id, nearest physical parent first; an empty list means no parent.
	 */
	private ConcurrentHashMap<Integer, LinkedList<Integer>> entityParentMap = null;
	/**
	 * Component model per entity id keyed by component name; lookups upper-case the component, so
	 * a key matches only if it is stored in upper case.
	 */
	private ConcurrentHashMap<Integer, HashMap<String, String>> entityComponentModelMap = null;
	/**
	 * Entities seen since the last clear, used by getEntityType before it falls back to the
	 * modeling API.
	 */
	private ConcurrentHashMap<Integer,Entity> entityMap = null;
	
	public NodeHealthRawDataHandleBlockFailureRecorder(PersistencyInterface measurementsDB) {
		this.measurementsDB = measurementsDB;
		newEntityTable = new ConcurrentHashMap<Integer, EntityTimeData>();
		entityCreateTimeMap = new ConcurrentHashMap<Integer, EntityTimeData>();
		entityFailureRecordMap = new ConcurrentHashMap<Integer, HashMap<String,EntityFailureRecord>>();
		entityFailureStaticMap = new ConcurrentHashMap<Integer, HashMap<String,HashMap<String,EntityFailureStatistic>>>();
		entityParentMap = new ConcurrentHashMap<Integer, LinkedList<Integer>>();
		entityComponentModelMap = new ConcurrentHashMap<Integer, HashMap<String,String>>();
		entityMap = new ConcurrentHashMap<Integer,Entity>();
	}
	
	/**
	 * The creation-time cache, new-entity table and cycle date survive; parent chains and
	 * component models are rebuilt on the next beginEntity for each entity.
	 */
	public void clear() {
		entityFailureRecordMap.clear();
		entityFailureStaticMap.clear();
		entityParentMap.clear();
		entityComponentModelMap.clear();
		entityMap.clear();
	}
	
	/**
	 * The date argument only appears in the failure log; a save error is logged at debug and
	 * dropped, and the maps are left as they are.
	 */
	public void saveDataToDatabase(Date currentSampleCycleDate) {
		try {
			measurementsDB.saveHealthDataToDatabase(entityFailureStaticMap, entityFailureRecordMap);
		} catch (Throwable e) {
			DataLogic.logger.debug(String.format("fail to saveDataToDatabase(currentSampleCycleDate=" + currentSampleCycleDate + "): %1$s ", e.getMessage()));
		}
	}
	
	/**
	 * The cycle date is stored first because the creation-time fallback and the new-entity table
	 * read it; the component models and parent chain built here are what every counter and
	 * statistic method later looks up.
	 */
	public void beginEntity(Entity entity, Date currentSampleCycleDate) {
		try {
			this.currentSampleCycleDate = currentSampleCycleDate;
			updateEntityCreateTimeMap(entity);
			newEntityTableAdd(entity);
			entityMap.put(entity.getId(), entity);
			putEntityComponentModel(entity);
			putEntityParent(entity);
		} catch (Throwable e) {
			DataLogic.logger.debug(String.format("fail to putEntity(" + entity.getId() + "): %1$s ", e.getMessage()));
		}
	}
	
	/**
	 * Uses the cycle date stored by the last beginEntity call.
	 */
	public void endEntity(Entity entity) {
		try {
			newEntityTableRemove(entity, currentSampleCycleDate);
		} catch (Throwable e) {
			DataLogic.logger.debug(String.format("fail to putEntity(" + entity.getId() + "): %1$s ", e.getMessage()));
		}
	}
	
	private void updateEntityCreateTimeMap(Entity entity) {
		getEntityCreateTime (entity);
	}
	
	private void newEntityTableRemove(Entity entity, Date currentSampleCycleDate) {
		if(isEntityFromNewToOld(entity)) {
			newEntityTable.remove(entity.getId());
		}
	}
	
	/**
	 * True only when the entity sits in the new-entity table with a cycle date other than the
	 * current one (compared in milliseconds) and is not flagged by isIgnoreDeviceByCreateTime; an
	 * entry added this cycle gives false.
	 */
	public boolean isEntityFromNewToOld(Entity entity) {
		EntityTimeData tmp = newEntityTable.get(entity.getId());
		if(tmp != null) {
			if(tmp.time.getTime() == currentSampleCycleDate.getTime()) {
				return false;
			} else if(!isIgnoreDeviceByCreateTime(entity)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A later add for the same id replaces the stored cycle date.
	 */
	private void newEntityTableAdd(Entity entity) {
		if(isIgnoreDeviceByCreateTime(entity)) {
			EntityTimeData tmp = new EntityTimeData();
			tmp.entity = entity;
			tmp.time = currentSampleCycleDate;
			newEntityTable.put(entity.getId(), tmp);
		}
	}
	
	/**
	 * Counts one failure for the entity and each ancestor in its chain; without a known model
	 * nothing is counted, and ancestors with no row for this component and model, such as skipped
	 * enclosures, are passed over.
	 */
	public void increaseFailureCount(Entity entity, String component) {
		try {
			Integer entityId = entity.getId();
			String componentModel = getEntityComponentModel(entityId, component);
			if(componentModel == null || componentModel.length() == 0) {
				return;
			}
			increaseFailureCountForOne(entityId, component, componentModel);
			LinkedList<Integer> parents = entityParentMap.get(entityId);
			if(parents != null && parents.size() > 0) { 
				for (Integer id : parents) {
					increaseFailureCountForOne(id, component, componentModel);
				}
			}
		} catch (Throwable e) {
			DataLogic.logger.debug(String.format("fail to increaseFailureCount(entityId=" + entity.getId() + ",component=" + component + "): %1$s ", e.getMessage()));
		} 
	}

	/**
	 * A missing row is a silent no-op, so putEntityFailureStatistic must have created it first.
	 */
	private void increaseFailureCountForOne(Integer entityId, String component, String componentModel) {
		EntityFailureStatistic data = getEntityFailureStatistic (entityId, component, componentModel);
		if(data == null) {
			return;
		}
		data.setFailure_count(data.getFailure_count() + 1);
	}

	/**
	 * Same model check as increaseFailureCount, then adds one sample to the entity and each
	 * ancestor that has a row.
	 */
	public void increaseTotalSampleCount(Entity entity, String component) {
		try {
			Integer entityId = entity.getId();
			String componentModel = getEntityComponentModel(entityId, component);
			if(componentModel == null || componentModel.length() == 0) {
				return;
			}
			increaseTotalSampleCountForSelfAndParent(entityId, component, componentModel);
		} catch (Throwable e) {
			DataLogic.logger.debug(String.format("fail to increaseTotalSampleCountAndNodeCount(entityId=" + entity.getId() + ",component=" + component + "): %1$s ", e.getMessage()));
		}
	}
	
	/**
	 * Without a component model no rows are created, so every counter for that component stays a
	 * no-op.
	 */
	public void putEntityFailureStatistic(Entity entity, String component) {
		try {
			Integer entityId = entity.getId();
			String entityType = entity.getEntityType().name();
			String componentModel = getEntityComponentModel(entityId, component);
			if(componentModel == null || componentModel.length() == 0) {
				return;
			}
			putEntityFailureStatisticForSelfAndParent(entityId, entityType, component, componentModel);
		} catch (Throwable e) {
			DataLogic.logger.debug(String.format("fail to putEntityFailureStatistic(entityId=" + entity.getId() + ",component=" + component + "): %1$s ", e.getMessage()));
		} 
	}
	
	/**
	 * Counts the entity as a node when the database holds no stored row for this entity, component
	 * and model, adding one to itself and each ancestor row. When a stored row exists but its
	 * parent id differs from the current row's, the device has moved, so only the ancestors gain a
	 * node.
	 */
	public void increaseNodeCount(Entity entity, String component) {
		try {
			Integer entityId = entity.getId();
			String componentModel = getEntityComponentModel(entityId, component);
			if(componentModel == null || componentModel.length() == 0) {
				return;
			}
			boolean isNodeStaticExist = false;

			EntityFailureStatistic staticPre = null;
			try {
				// A data-access error is logged at error level and rethrown to the outer handler,
				// so no count changes.
				staticPre = measurementsDB.getEntityFailureStatistic(entityId, component, componentModel);
				isNodeStaticExist = staticPre != null;
			} catch(DcmDataAccessException e) {
				DataLogic.logger.error(String.format("fail to get entity failure statistic(entityId=" + entity.getId() + ",component=" + component 
						+ ",componentModel=" + componentModel + "): %1$s ", e.getMessage()));
				throw e;
			}
			
			if(!isNodeStaticExist) {
				increaseNodeCountForSelfAndParent(true, entityId, component, componentModel); 
			} else {
				//here the handling of device move from one node to another is added, it means the parent is changed
				EntityFailureStatistic staticCur = getEntityFailureStatistic(entityId, component, componentModel);
				// No current row means putEntityFailureStatistic did not run for this model, and
				// nothing is counted.
				if(staticCur != null) {
					if(staticPre.getParent_id() != staticCur.getParent_id()) {
						increaseNodeCountForSelfAndParent(false, entityId, component, componentModel); 
					}
				}
			}
		} catch (Throwable e) {
			DataLogic.logger.debug(String.format("fail to increaseNodeCount(entityId=" + entity.getId() + ",component=" + component + "): %1$s ", e.getMessage()));
		} 
	}
	
	/**
	 * Unlike the counters, the record is kept even when the component has no known model, with a
	 * null model.
	 */
	public void recordEntityFailureRecord(boolean isError, Date currentSampleCycleDate, Entity entity, String component, String description) {
		try {
			if(isIgnoreDeviceByCreateTime(entity)) {
				return;
			}
			
			String componentModel = getEntityComponentModel(entity.getId(), component);
			EntityFailureRecord record = new EntityFailureRecord();
			record.setEntity_id(entity.getId());
			record.setEntity_type(entity.getEntityType().name());
			record.setComponent(component);
			record.setComponent_model(componentModel);
			
			// A failure sets the failure time and description; a recovery sets only the recovery
			// time.
			if(isError) {
				record.setTime_failure(currentSampleCycleDate);
				record.setDescription(description);
			} else {
				record.setTime_recovery(currentSampleCycleDate);
			}
			
			HashMap<String, EntityFailureRecord> componentMap = entityFailureRecordMap.get(entity.getId());
			if(componentMap == null) {
				componentMap = new HashMap<String, EntityFailureRecord>();
				entityFailureRecordMap.put(entity.getId(), componentMap);
			}
			// Replaces any earlier record for the same component.
			componentMap.put(component, record);
		} catch (Throwable e) {
			DataLogic.logger.debug("fail to recordEntityFailureRecord(isError=" + isError + ",currentSampleCycleDate=" + currentSampleCycleDate + ",entityId=" + entity.getId() + ",entity_type=" + entity.getEntityType()
					+ ",component=" + component + ",description=" + description + "): " + e.getMessage() + " ");
		} 
	}
	
	private void increaseNodeCountForSelfAndParent(boolean isIncludeSelf, Integer entityId, String component, String componentModel) {
		
		if(isIncludeSelf) {
			increaseNodeCountForOne(entityId, component, componentModel);
		}
		
		LinkedList<Integer> parents = entityParentMap.get(entityId);
		if(parents != null && parents.size() > 0) { 
			for (Integer id : parents) {
				increaseNodeCountForOne(id, component, componentModel);
			}
		}
	}

	private void increaseNodeCountForOne(Integer entityId, String component, String componentModel) {
		EntityFailureStatistic data = getEntityFailureStatistic (entityId, component, componentModel);
		if(data == null) {
			return;
		}
		data.setNode_count(data.getNode_count() + 1);
	}
	
	private void increaseTotalSampleCountForSelfAndParent(Integer entityId, String component, String componentModel) {
		increaseTotalSampleCountForOne(entityId, component, componentModel);
		
		LinkedList<Integer> parents = entityParentMap.get(entityId);
		if(parents != null && parents.size() > 0) {
			
			for (Integer id : parents) {
				increaseTotalSampleCountForOne(id, component, componentModel);
			}
		}
	}

	private void increaseTotalSampleCountForOne(Integer entityId, String component, String componentModel) {
		
		EntityFailureStatistic data = getEntityFailureStatistic (entityId, component, componentModel);
		if(data == null) {
			return;
		}
		data.setTotal_sample_count(data.getTotal_sample_count() + 1);
	}
	
	/**
	 * Returns null when any of the three levels is missing and never creates entries.
	 */
	private EntityFailureStatistic getEntityFailureStatistic(Integer entityId, String component, String componentModel) {
		HashMap<String, HashMap<String, EntityFailureStatistic>> componentMap = entityFailureStaticMap.get(entityId);
		if(componentMap == null) {
			return null;
		}
		
		HashMap<String, EntityFailureStatistic> componentModelMap = componentMap.get(component);
		if(componentModelMap == null) {
			return null;
		}
		
		return componentModelMap.get(componentModel);
	}
	
	/**
	 * Creates the entity's row with its nearest parent as parent_id, 0 when none, then a row for
	 * each ancestor that is not an ENCLOSURE, each with its own nearest parent. Example: entity 7
	 * with chain [5, 3] where 5 is an enclosure gives rows for 7 with parent 5 and for 3 with
	 * parent 0 when 3's chain is empty; 5 gets no row.
	 */
	private void putEntityFailureStatisticForSelfAndParent(Integer entityId, String entityType, String component, String componentModel) {
		LinkedList<Integer> parents = entityParentMap.get(entityId);
		int parentId = parents != null && parents.size() > 0 ? parents.get(0) : 0;
		putEntityFailureStatisticForOne(entityId, entityType, component, componentModel, parentId);
		if(parents != null && parents.size() > 0) {
			for (Integer id : parents) {
				String type = getEntityType(id);
				LinkedList<Integer> parentsTmp = entityParentMap.get(id);
				parentId = parentsTmp != null && parentsTmp.size() > 0 ? parentsTmp.get(0) : 0;
				
				// When the type cannot be read getEntityType answers NODE, so such an ancestor
				// gets a row.
				if(type.equalsIgnoreCase(EntityType.ENCLOSURE.name())) {
					continue;
				}
				putEntityFailureStatisticForOne(id, type, component, componentModel, parentId);
			}
		}
	}

	/**
	 * An existing row is left as it is, so parent id, type and creation date are set only when the
	 * row is first created.
	 */
	private void putEntityFailureStatisticForOne(Integer entityId, String entityType,
			String component, String componentModel, int parentId) {
		HashMap<String, HashMap<String, EntityFailureStatistic>> componentMap = entityFailureStaticMap.get(entityId);
		if(componentMap == null) {
			componentMap = new HashMap<String, HashMap<String,EntityFailureStatistic>>();
			entityFailureStaticMap.put(entityId, componentMap);
		} 

		HashMap<String, EntityFailureStatistic> componentModelMap = componentMap.get(component);
		if(componentModelMap == null) {
			componentModelMap = new HashMap<String, EntityFailureStatistic>();
			componentMap.put(component, componentModelMap);
		}

		EntityFailureStatistic data = componentModelMap.get(componentModel);
		if(data == null) {
			data = new EntityFailureStatistic();
			data.setEntity_id(entityId);
			data.setEntity_type(entityType);
			data.setComponent(component);
			data.setComponent_model(componentModel);
			data.setFailure_count(0);
			data.setNode_count(0);
			data.setTotal_sample_count(0);
			data.setParent_id(parentId);
			// Ancestors that never went through beginEntity get the current cycle date here.
			data.setCreation_date(getEntityCreateTimeByEntityId(entityId));
			componentModelMap.put(componentModel, data);
		} 
	}

	/**
	 * Prefers the entity seen this cycle; otherwise asks the modeling API, and on any exception
	 * logs and answers NODE.
	 */
	private String getEntityType(Integer entityId) {
		Entity entity = entityMap.get(entityId);
		if(entity != null) {
			return entity.getEntityType().name();
		}
		
		try {
			return Core.getInstance().getDcmApi().getDcModelingApi().getEntityProperty(entityId, EntityProperty.ENTITY_TYPE);
		} catch (Exception e) {
			DataLogic.logger.debug(String.format("fail to getEntityType(entityId=" + entityId + ") with error: %1$s ", e.getMessage()));
			return EntityType.NODE.name();
		}
	}
	
	/**
	 * Null when the entity was never begun or the component has no model.
	 */
	private String getEntityComponentModel(Integer entityId, String component) {
		HashMap<String, String> componentModelMap = entityComponentModelMap.get(entityId);
		if(componentModelMap == null) {
			return null;
		}
		
		return componentModelMap.get(component.toUpperCase());
	}
	
	/**
	 * The new empty map is registered before any lookup, so a failing lookup leaves an empty or
	 * partial map and later counters for the missing components do nothing.
	 */
	private void putEntityComponentModel(Entity entity) {
		try {
			if(isIgnoreDeviceByCreateTime(entity)) {
				return;
			}
			
			String modelName = null;
			
			HashMap<String, String> componentModelMap = new HashMap<String, String>();
			entityComponentModelMap.put(entity.getId(), componentModelMap);
			
			modelName = Core.getInstance().getDcmApi().getDcModelingApi().getEntityProperty(entity.getId(), EntityProperty.DEVICE_MODEL);
			// The SYSTEM model comes from the device model property, skipped when empty or equal
			// to Unknown ignoring case.
			if(modelName != null && modelName.length() != 0) {
				if(!modelName.equalsIgnoreCase(modelNameUnknown)) {
					componentModelMap.put(Component.SYSTEM.name(), modelName);
				}
			}
			
			try {
				Inventory[] datas = null;
				
				// Only the first inventory entry is read, for the single id requested.
				datas = Core.getInstance().getDcmApi().getDataAccessApi().getEntityInventory(new int[] { entity.getId() });
				if(datas != null && datas.length > 0) {
					Inventory data = datas[0];
					if(data != null) {
						// record the model of each resource category except NIC and SYSTEM
						for (InventoryResourceCategory item : data.getResourceCategories()) {
							if(item.getType().equals(Component.NIC.toString())) {
								continue;
							} 
							
							if(item.getType().equals(Component.SYSTEM.toString())) {
								continue;
							}
							
							// Reads only the first resource of each category and its first
							// property named exactly Model; an empty resource array throws, and
							// the inner catch ends the scan keeping the categories already
							// recorded.
							for (InventoryProperty property : item.getResources()[0].getProperties()) {
								if(property.getName().equals("Model")){
									componentModelMap.put(item.getType(), property.getValue());
									break;
								}
							}
						}
					}
				}
			} catch (Throwable e) {
				// The SYSTEM model, if found, stays in the map.
				DataLogic.logger.debug(String.format("fail to getEntityInventory(" + entity.getId() + ") with error: %1$s ", e.getMessage()));
			}
		} catch (Throwable e) {
			DataLogic.logger.debug(String.format("fail to putEntityComponentModel(" + entity.getId() + "): %1$s ", e.getMessage()));
		}
	}
	
	/**
	 * Returns false for every entity, so each guard that calls it lets the entity through.
	 */
	public boolean isIgnoreDeviceByCreateTime(Entity entity) {
		return false;
	}

	/**
	 * Falls back to the current cycle date when the id has no cached creation time.
	 */
	private Date getEntityCreateTimeByEntityId(Integer entityId) {
		EntityTimeData tmp = entityCreateTimeMap.get(entityId);
		if(tmp == null) {
			return currentSampleCycleDate;
		}
		
		return tmp.time;
	}
	
	private Date getEntityCreateTime(Entity entity) {
		
		EntityTimeData tmp = entityCreateTimeMap.get(entity.getId());
		if(tmp == null) {
			tmp = new EntityTimeData();
			tmp.entity = entity;
			tmp.time = getEntityCreateTimeFromDB(entity);
			entityCreateTimeMap.put(entity.getId(), tmp);
		}
		
		return tmp.time;
	}
	
	/**
	 * Tries the entity's CREATION_DATE property, then the creation date of the oldest stored
	 * statistic, then the current cycle date; any parse or database error is logged and also gives
	 * the cycle date.
	 */
	private Date getEntityCreateTimeFromDB(Entity entity) {
		try {
			String dateStr = entity.getEntityPropertyString(EntityProperty.CREATION_DATE.name());
			if(dateStr != null && dateStr.length() > 0)
			{
				// The pattern takes an ISO-8601 timestamp whose X part accepts Z or a numeric
				// offset; a new formatter per call because SimpleDateFormat instances are not
				// thread-safe.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
				return formatter.parse(dateStr);
			}
			
			EntityFailureStatistic stat = measurementsDB.getEntityFailureStatisticOldest(entity.getId());
			if(stat != null) {
				return stat.getCreation_date();
			}
			
			return currentSampleCycleDate;
		}catch(Throwable e) {
			DataLogic.logger.error(String.format("fail to get device create time (entityId=" + entity.getId() + ",entity_type=" + entity.getEntityType() + "): %1$s ", e.getMessage()), e);
			return currentSampleCycleDate;
		}
	}
	
	/**
	 * Builds the entity's chain, then gives each ancestor without a chain the part after it.
	 * Example: entity 7 with chain [5, 3] gives 5 the chain [3] and 3 an empty chain, with no
	 * further modeling API calls.
	 */
	private void putEntityParent(Entity entity) {
		putEntityParentRecusively(entity.getId());
		
		LinkedList<Integer> parents = entityParentMap.get(entity.getId());
		if(parents != null && parents.size() > 0) {
			
			for (Integer entityId : parents) {
				// An ancestor that already has a chain keeps it.
				if(entityParentMap.containsKey(entityId)){
					continue;
				}
				
				LinkedList<Integer> parentsTmp = new LinkedList<Integer>();
				putParentSubRecusively(entityId, parents, parentsTmp);
				entityParentMap.put(entityId, parentsTmp);
			}
		}
	}

	/**
	 * Copies the elements after entityId into parentsTmp; if entityId is absent or parents is
	 * empty, parentsTmp stays empty.
	 */
	private void putParentSubRecusively(Integer entityId, LinkedList<Integer> parents, LinkedList<Integer> parentsTmp) {
		if(parents == null || parents.size() <= 0) {
			return;
		}
		
		int index = parents.indexOf(entityId);
		if( index<0 ) {
			return;
		}
		
		for(int i = index + 1; i < parents.size(); i++) {
			parentsTmp.add(parents.get(i));
		}
	}

	/**
	 * On an API failure the chain is not stored, so later counters treat the entity as having no
	 * parents and the next beginEntity tries again.
	 */
	private void putEntityParentRecusively(int entityId) {
		try {
			if(entityParentMap.containsKey(entityId)){
				return;
			}
			
			LinkedList<Integer> parents = new LinkedList<Integer>();
			putParentRecusively(entityId, parents);
			entityParentMap.put(entityId, parents);
		} catch (Throwable e) {
			DataLogic.logger.debug(String.format("fail to putEntityParent(" + entityId + "): %1$s ", e.getMessage()));
		}
	}

	/**
	 * Walks physical parents until an id of 0 or below, nearest first; 7 to 5 to 3 to 0 yields [5,
	 * 3]. It relies on the parent links reaching such an id.
	 */
	private void putParentRecusively(int entityId, LinkedList<Integer> parents) {
		if(entityId <= 0) {
			return;
		}
		
		int parentId = Core.getInstance().getDcmApi().getDcModelingApi().getPhysicalParent(entityId);
		if(parentId <= 0) {
			return;
		}
		
		parents.add(parentId);
		
		putParentRecusively(parentId, parents);
	}
}
