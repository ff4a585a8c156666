/*
 * Maintains a cached derated-power value per entity and saves every change through
 * DataLogicInterface. A singleton built by init loads the latest stored values, reads each
 * entity's power property and parent set from DcControlInterface, rebuilds all values from the
 * hierarchy when nothing was stored, and only then registers for hierarchy and property-change
 * events. execute routes those events to the on* handlers, which collect changed values in a
 * temporary map, merge it into entityDeratedPowerTable and persist that same map. Physical groups
 * are updated by pushing a delta up the parent chain; logical groups are recomputed as sums of
 * their nodes' power properties.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.EntityPropertyChangedEvent;
import com.intel.dcm.dccontrol.Group;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DeratedPowerTracker implements EventListener {
	private static DeratedPowerTracker instance = null;
	/**
	 * Derated power per entity id: a node's own value, a physical group's nameplate plus its
	 * children, a logical group's node sum.
	 */
	private final HashMap<Integer, Integer> entityDeratedPowerTable;
	/**
	 * Last parsed power property per entity id; it supplies the old value for property-change
	 * deltas and the addends for logical-group sums.
	 */
	private final HashMap<Integer, Integer> entityPowerPropertyTable;
	/**
	 * Cached direct parents per child id, walked by constructLogicalAncestors; on unlink it still
	 * holds the removed parent until the recalculation is done.
	 */
	private final HashMap<Integer, HashSet<Group>> entityParentTable;

	private final DataLogicInterface dbInterface;
	private final DcControlInterface dcControl;

	private DeratedPowerTracker(DataLogicInterface dbInterface, DcControlInterface dcControl) {
		this.dbInterface = dbInterface;
		this.dcControl = dcControl;
		entityDeratedPowerTable = new HashMap<Integer, Integer>();
		entityPowerPropertyTable = new HashMap<Integer, Integer>();
		entityParentTable = new HashMap<Integer, HashSet<Group>>();
	}

	/**
	 * A second call while an instance exists does nothing, so the first dbInterface and dcControl
	 * stay in use. Listeners are registered last, so no event reaches tables that are not yet
	 * filled; an empty store triggers a full rebuild from the hierarchy.
	 */
	public synchronized static void init(DataLogicInterface dbInterface, DcControlInterface dcControl, EventDispatcher eventDispatcher)
			throws DcmDataAccessException {
		if (instance != null)
			return;

		instance = new DeratedPowerTracker(dbInterface, dcControl);
		instance.loadEntityTableFromDatabase();
		instance.initEntityPowerPropertyTable();

		if (instance.entityDeratedPowerTable.isEmpty())
			instance.onHierarchyImported();

		eventDispatcher.registerListener(DcHierarchyChangeEvent.class, instance);
		eventDispatcher.registerListener(EntityPropertyChangedEvent.class, instance);
	}

	/**
	 * The finally block clears the instance even if listener removal throws, so a later init can
	 * create a new one.
	 */
	public synchronized static void close(EventDispatcher eventDispatcher) {
		if (instance == null)
			return;

		try {
			eventDispatcher.removeListener(DcHierarchyChangeEvent.class, instance);
			eventDispatcher.removeListener(EntityPropertyChangedEvent.class, instance);
			instance.clearEntityTable();
		} finally {
			instance = null;
		}
	}

	public synchronized static DeratedPowerTracker getInstance() {
		return instance;
	}

	/**
	 * Fills the property table and the parent table in one pass; parent sets are replaced per id,
	 * not merged.
	 */
	private void initEntityPowerPropertyTable() {
		entityPowerPropertyTable.clear();

		List<Entity> allEntities = dcControl.getAllExternalEntities(null);

		for (Entity entity : allEntities) {
			entityParentTable.put(entity.getId(), new HashSet<Group>(entity.getAllParents()));

			if (entity.isNode()) {
				entityPowerPropertyTable.put(entity.getId(), getEntityPowerValue(entity, EntityProperty.DERATED_PWR));
			} else {
				// Unmanaged group node and unmanaged node
				entityPowerPropertyTable.put(entity.getId(), getEntityPowerValue(entity, EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT));
			}
		}
	}

	/**
	 * Keeps one value per entity: the latest one the store returns.
	 */
	private void loadEntityTableFromDatabase() throws DcmDataAccessException {
		entityDeratedPowerTable.clear();
		Map<Integer, PtData> dataTable = dbInterface.getAllEntityLatestDeratedPower();
		for (PtData data : dataTable.values()) {
			entityDeratedPowerTable.put(data.getEntityId(), data.getValue());
		}
	}

	private void clearEntityTable() {
		entityDeratedPowerTable.clear();
		entityPowerPropertyTable.clear();
		entityParentTable.clear();
	}

	/**
	 * For a physical parent, the child's own current value is added to every physical parent
	 * returned by child.getAllParents() and their ancestors; e.g. child 50 with parent 200 and
	 * grandparent 500 gives 250 and 550. A child with value 0 or no entry changes no physical
	 * group.
	 */
	public synchronized void onLinkEntityEnded(Entity child, Group parent) {
		DataLogic.logger.debug(String.format("Updating derated power for entity link %d -> %d", child != null ? child.getId() : -1, parent != null ? parent
				.getId() : -1));
		HashMap<Integer, Integer> tempEntityDataTable = new HashMap<Integer, Integer>();

		if (parent.getEntityType() != EntityType.LOGICAL_GROUP) {
			// Update physical tree bottom up
			Integer data = entityDeratedPowerTable.get(child.getId());
			int selfValue = 0;
			if (data != null) {
				selfValue = data.intValue();
			}

			if (selfValue != 0) {
				updatePhysicalTreeBottomUp(child, selfValue, tempEntityDataTable, null);
			}
		}

		updateImpactedLogicalGroups(child, null, tempEntityDataTable);

		// The merge happens before the parent is recorded in the cache and before saving, so the
		// saved rows equal the merged ones.
		entityDeratedPowerTable.putAll(tempEntityDataTable);
		// The parent is recorded only after the recalculation, and a missing parent set is created.
		HashSet<Group> parentSet = entityParentTable.get(child.getId());
		if (parentSet == null) {
			parentSet = new HashSet<Group>();
			entityParentTable.put(child.getId(), parentSet);
		}
		parentSet.add(parent);

		// Store data to database
		saveDeratedPowerToDatabase(tempEntityDataTable);
	}

	/**
	 * Logical groups are gathered both from the cached parent chain and from the live ancestors,
	 * so a group reachable by only one of them is still recomputed. Each group's new value is the
	 * sum of the property values of its NODE sub-entities, with nodes lacking an entry counted as
	 * 0; e.g. nodes with 100 and 150 and a cached value of 200 put 250. Unchanged groups are left
	 * out of the temporary map, so they are not saved again.
	 */
	private void updateImpactedLogicalGroups(Entity child, Entity originalParent, HashMap<Integer, Integer> tempEntityDataTable) {
		HashSet<Group> impactedLogicalGroups = new HashSet<Group>();

		// Go up the stack, annotate all impacted logical groups
		constructLogicalAncestors(child.getId(), impactedLogicalGroups);
		for (Group parent : child.getAllAncestors()) {
			if (parent.getEntityType() == EntityType.LOGICAL_GROUP)
				impactedLogicalGroups.add(parent);
		}

		for (Group logicalGroup : impactedLogicalGroups) {
			Integer currentData = entityDeratedPowerTable.get(logicalGroup.getId());
			int currentValue = currentData == null ? 0 : currentData.intValue();

			int newValue = 0;
			for (Entity subNode : logicalGroup.getAllSubEntities(EntityType.NODE)) {
				Integer nodeValue = entityPowerPropertyTable.get(subNode.getId());
				if (nodeValue != null)
					newValue += nodeValue;
			}

			if (newValue != currentValue)
				tempEntityDataTable.put(logicalGroup.getId(), newValue);
		}
	}

	/**
	 * Depth-first climb through the cached parent sets; physical groups are passed through but not
	 * collected, so logical groups above physical ones are still found.
	 */
	private void constructLogicalAncestors(int id, HashSet<Group> impactedLogicalGroups) {
		HashSet<Group> parents = entityParentTable.get(id);
		if (parents != null) {
			for (Group parent : parents) {
				if (parent.getEntityType() == EntityType.LOGICAL_GROUP) {
					// logical ancestor
					impactedLogicalGroups.add(parent);
				}

				// Go up one level
				constructLogicalAncestors(parent.getId(), impactedLogicalGroups);
			}
		}
	}

	/**
	 * Subtracts the child's value from the removed physical parent and its ancestors. The cached
	 * parent set still holds the removed parent, because the parent is taken out only further down.
	 */
	public synchronized void onUnlinkEntityEnded(Entity child, Group parent) {
		DataLogic.logger.debug(String.format("Updating derated power for entity unlink %d -> %d", child != null ? child.getId() : -1, parent != null ? parent
				.getId() : -1));
		HashMap<Integer, Integer> tempEntityDataTable = new HashMap<Integer, Integer>();

		if (parent.getEntityType() != EntityType.LOGICAL_GROUP) {
			// Update physical tree bottom up
			Integer data = entityDeratedPowerTable.get(child.getId());
			int selfValue = 0;
			if (data != null) {
				selfValue = data.intValue();
			}

			if (selfValue != 0) {
				// Only the removed parent is passed, so the child's other parents keep its value
				// and only that branch is decremented.
				List<Group> parents = new LinkedList<Group>();
				parents.add(parent);
				// The delta is negative; e.g. child 50 under removed parent 200 (grandparent 500)
				// yields 150 and 450.
				updatePhysicalTreeBottomUp(child, -selfValue, tempEntityDataTable, parents);
			}
		}

		// Find impacted logical groups
		updateImpactedLogicalGroups(child, parent, tempEntityDataTable);

		entityDeratedPowerTable.putAll(tempEntityDataTable);
		// The removed parent leaves the cache only after updateImpactedLogicalGroups, so logical
		// groups above it are still found and recomputed without the child.
		if (entityParentTable.containsKey(child.getId())) {
			entityParentTable.get(child.getId()).remove(parent);
		}

		// Store data to database
		saveDeratedPowerToDatabase(tempEntityDataTable);
	}

	/**
	 * Add the given delta to all physical ancestors of the entity.
	 * 
	 * @param entity
	 * @param selfDelta
	 * @param tempEntityDataTable
	 * @param parents parents to start from, or null to use the entity's parents
	 */
	private void updatePhysicalTreeBottomUp(Entity entity, int selfDelta, HashMap<Integer, Integer> tempEntityDataTable, List<Group> parents) {
		if (parents == null) {
			parents = entity.getAllParents();
		}

		for (Group parent : parents) {
			if (parent.getEntityType() != EntityType.LOGICAL_GROUP) {
				// only process for physical groups
				Integer currentData = entityDeratedPowerTable.get(parent.getId());
				int currentValue = 0;
				if (currentData != null) {
					currentValue = currentData.intValue();
				} else {
					// A missing ancestor value is treated as 0, so the ancestor ends up holding
					// just the delta.
					DataLogic.logger.warn(String.format("No PtData for entity %d.", parent.getId()));
				}

				tempEntityDataTable.put(parent.getId(), currentValue + selfDelta);

				// Update the grand parents
				updatePhysicalTreeBottomUp(parent, selfDelta, tempEntityDataTable, null);
			}
			// Logical group derated power is always a separate calculation
		}

	}

	/**
	 * Virtual entities get no table entries, so later property changes for them are ignored. The
	 * value is DERATED_PWR for nodes, the unmanaged nameplate for other non-logical entities, and
	 * 0 for logical groups; ancestors are not touched here.
	 */
	public synchronized void onAddEntityEnded(Entity entity) {
		if (entity.isVirtual())
			return;

		DataLogic.logger.debug("Updating derated power for new entity " + entity.getId());

		PtData data = new PtData(entity.getId(), new Date(), 0);
		if (entity.isNode()) {
			// Processing node or unmanaged proxy
			data.setValue(getEntityPowerValue(entity, EntityProperty.DERATED_PWR));
		} else {
			// Unmanaged group proxy node
			if (entity.getEntityType() != EntityType.LOGICAL_GROUP) {
				// Not logical group
				data.setValue(getEntityPowerValue(entity, EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT));
			}
		}

		// An empty parent set is created so that a later link can add to it.
		entityParentTable.put(data.getEntityId(), new HashSet<Group>());
		entityDeratedPowerTable.put(data.getEntityId(), data.getValue());
		entityPowerPropertyTable.put(data.getEntityId(), data.getValue());

		// persist new derated power
		try {
			ArrayList<PtData> dataList = new ArrayList<PtData>(1);
			dataList.add(data);
			persistDeratedPower(dataList);
		} catch (DcmDataAccessException e) {
			DataLogic.logger.error(String.format("Error in storing derated power after entity %d added", entity.getId()));
		}
	}

	/**
	 * Runs at removal start and drops the entity's entries from all three tables.
	 */
	public synchronized void onRemoveEntityStarted(Entity entity) {
		DataLogic.logger.debug("Updating derated power for removed entity " + entity.getId());
		entityDeratedPowerTable.remove(entity.getId());
		entityPowerPropertyTable.remove(entity.getId());
		entityParentTable.remove(entity.getId());
	}

	/**
	 * Entities without a property entry are ignored. For example, an old property of 300, a new
	 * one of 350 and a derated value of 1000 give delta 50, so the entity becomes 1050 and each
	 * physical ancestor rises by 50. A logical group keeps newValue 0, so its delta is 0 only when
	 * its old property was 0.
	 */
	public synchronized void onEntityPropertyChanged(Entity entity) {
		Integer oldPowerProperty = entityPowerPropertyTable.get(entity.getId());
		if (oldPowerProperty == null)
			return;

		DataLogic.logger.debug("Updating derated power for updated entity " + entity.getId());

		int selfDelta = 0;
		int newValue = 0;

		if (entity.isNode()) {
			newValue = getEntityPowerValue(entity, EntityProperty.DERATED_PWR);
			selfDelta = newValue - oldPowerProperty.intValue();
		} else {
			// Unmanaged group proxy node
			if (entity.getEntityType() != EntityType.LOGICAL_GROUP) {
				// Not logical group
				newValue = getEntityPowerValue(entity, EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT);
				selfDelta = newValue - oldPowerProperty.intValue();
			}
		}

		// Stored before the zero check and before the logical recomputation, which reads the new
		// value from this table.
		entityPowerPropertyTable.put(entity.getId(), newValue);
		// If power not changed, skip processing
		if (selfDelta == 0)
			return;

		Integer currentData = entityDeratedPowerTable.get(entity.getId());
		// With no cached derated value only the property is recorded; nothing is recalculated.
		if (currentData == null)
			return;

		HashMap<Integer, Integer> tempEntityDataTable = new HashMap<Integer, Integer>();
		tempEntityDataTable.put(entity.getId(), currentData + selfDelta);

		// Updating physical tree bottom up
		updatePhysicalTreeBottomUp(entity, selfDelta, tempEntityDataTable, null);

		// Updating logical tree
		updateImpactedLogicalGroups(entity, null, tempEntityDataTable);

		// Store data to database
		saveDeratedPowerToDatabase(tempEntityDataTable);

		// Here the map is saved before it is merged, the reverse of the link handlers; both use
		// the same map.
		entityDeratedPowerTable.putAll(tempEntityDataTable);
	}

	/**
	 * Hierarchy reads happen before taking the lock; the lock then covers the rebuild.
	 */
	public void onHierarchyImported() {
		DataLogic.logger.debug("Updating derated power for imported entities");

		HashMap<Integer, Integer> tempEntityDataTable = new HashMap<Integer, Integer>();
		HashSet<Entity> roots = dcControl.getAllPhysicalTreeRootEntities();
		List<Entity> allEntities = dcControl.getAllExternalEntities(null);

		synchronized (DeratedPowerTracker.this) {
			// Step 1, go through all root entities recursively
			for (Entity root : roots) {
				// Logical roots are skipped here; step 2 computes their values.
				if (root.getEntityType() != EntityType.LOGICAL_GROUP)
					// Only process for physical tree
					goThroughPhysicalTree(root, tempEntityDataTable);
			}

			// Step 2, for all logical groups build derated power directly
			for (Entity entity : allEntities) {
				if (entity.getEntityType() == EntityType.LOGICAL_GROUP) {
					calculateLogicalGroupDeratedPower(entity, tempEntityDataTable);
				}

				// Step 2.5, update entityPowerTable
				int powerValue = 0;
				if (entity.isNode())
					powerValue = getEntityPowerValue(entity, EntityProperty.DERATED_PWR);
				else {
					// Unmanaged group proxy node
					if (entity.getEntityType() != EntityType.LOGICAL_GROUP) {
						// Not logical group
						powerValue = getEntityPowerValue(entity, EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT);
					}
				}

				entityPowerPropertyTable.put(entity.getId(), powerValue);
			}

			// If nothing was computed, the derated and parent tables stay as they were, though the
			// property table has already been refreshed.
			if (tempEntityDataTable.isEmpty())
				return;

			// Store data to database
			saveDeratedPowerToDatabase(tempEntityDataTable);

			// Replaced wholesale, so entities absent from the import lose their cached values.
			entityDeratedPowerTable.clear();
			entityDeratedPowerTable.putAll(tempEntityDataTable);
			refreshEntityParentTable();
		}
	}

	/**
	 * Rebuilt from the live hierarchy: each direct sub-entity of every group, logical ones
	 * included, gets that group in its parent set; isGroup() guards the cast.
	 */
	private void refreshEntityParentTable() {
		entityParentTable.clear();

		for (Entity entity : dcControl.getAllExternalEntities(null)) {
			if (entity.isGroup()) {
				for (Entity child : entity.getAllDirectSubEntities()) {
					HashSet<Group> parentGroups = entityParentTable.get(child.getId());
					if (parentGroups == null) {
						parentGroups = new HashSet<Group>();
						entityParentTable.put(child.getId(), parentGroups);
					}

					parentGroups.add((Group) entity);
				}

			}
		}
	}

	/**
	 * All rows share one timestamp. A store failure is logged and swallowed, so the cache can hold
	 * values the store lacks.
	 */
	private void saveDeratedPowerToDatabase(HashMap<Integer, Integer> entityDataTable) {
		Collection<PtData> ptDataList = new ArrayList<PtData>(entityDataTable.size());
		Date now = new Date();
		for (Map.Entry<Integer, Integer> entry : entityDataTable.entrySet()) {
			PtData data = new PtData(entry.getKey(), now, entry.getValue());
			ptDataList.add(data);
		}

		try {
			persistDeratedPower(ptDataList);
		} catch (DcmDataAccessException e) {
			DataLogic.logger.error("Error in storing derated power: " + e);
		}
	}

	/**
	 * This function has no exception, handles error and return default value on
	 * error
	 */
	private int getEntityPowerValue(Entity entity, EntityProperty property) {
		String powerValue = entity.getEntityPropertyString(property.name());
		int value = 0;
		if (powerValue != null) {
			try {
				value = Integer.parseInt(powerValue);
			} catch (Exception e) {
				value = 0;
				DataLogic.logger.warn(String.format("Error in parsing %s for entity %d, value %s: %s", property, entity.getId(), powerValue, e));
			}
		}

		return value;
	}

	/**
	 * Memoized in dataTable, so an entity under several parents is computed once but counted in
	 * each parent. A group's value is its own nameplate plus its children; e.g. nameplate 20 with
	 * nodes of 100 and 150 gives 270. The finally block stores the partial sum even if a child
	 * throws.
	 */
	private int goThroughPhysicalTree(Entity root, HashMap<Integer, Integer> dataTable) {
		Integer currentValue = dataTable.get(root.getId());
		if (currentValue != null)
			return currentValue.intValue();

		int value = 0;
		try {
			if (root.isNode()) {
				// Processing node and unmanaged node
				value = getEntityPowerValue(root, EntityProperty.DERATED_PWR);
			} else {
				// Unmanaged group node
				value = getEntityPowerValue(root, EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT);
				Collection<Entity> subEntities = root.getAllDirectSubEntities();
				for (Entity child : subEntities) {
					value += goThroughPhysicalTree(child, dataTable);
				}
			}

		} finally {
			dataTable.put(root.getId(), value);
		}

		return value;
	}

	/**
	 * Nodes not yet in dataTable, such as nodes outside any physical root, are computed on demand
	 * and so are cached for later groups too.
	 */
	private void calculateLogicalGroupDeratedPower(Entity logicalGroup, HashMap<Integer, Integer> dataTable) {
		int value = 0;
		Entity[] subNodes = logicalGroup.getAllSubEntities(EntityType.NODE);
		Integer nodeValue = null;
		for (Entity node : subNodes) {
			nodeValue = dataTable.get(node.getId());
			if (nodeValue == null) {
				goThroughPhysicalTree(node, dataTable);
				nodeValue = dataTable.get(node.getId());
			}
			
			if (nodeValue != null)
				value += nodeValue.intValue();
		}

		dataTable.put(logicalGroup.getId(), value);
	}

	private void persistDeratedPower(Collection<PtData> deratedDataList) throws DcmDataAccessException {
		dbInterface.storeEntityDeratedPower(deratedDataList);
	}

	/**
	 * Handler exceptions are logged as warnings and not passed to the dispatcher; null entities
	 * and other hierarchy change types are ignored.
	 */
	@Override
	public void execute(Event event) {
		if (event instanceof EntityPropertyChangedEvent) {
			Entity entity = ((EntityPropertyChangedEvent) event).getEntity();
			if (entity != null) {
				try {
					onEntityPropertyChanged(entity);
				} catch (Exception e) {
					DataLogic.logger.warn(String.format("Error in processing entity changed event for entity %d: %s", entity.getId(), e));
				}
			}
		} else if (event instanceof DcHierarchyChangeEvent) {
			DcHierarchyChangeEvent dcHierarchyChangeEvent = (DcHierarchyChangeEvent) event;

			DcHierarchyChangeEvent.HierarchyChangeNotificationType eventType = dcHierarchyChangeEvent.getHierarchyChangeNotificationType();

			Entity entity = dcHierarchyChangeEvent.getUpdatedEntity();
			Group group = dcHierarchyChangeEvent.getUpdatedGroup();

			try {
				switch (eventType) {
				case IMPORT_ENDED:
					onHierarchyImported();
					break;
				case ADD_ENDED:
					onAddEntityEnded(entity);
					break;
				case REMOVE_STARTED:
					onRemoveEntityStarted(entity);
					break;
				case ADD_TO_GROUP_ENDED:
					onLinkEntityEnded(entity, group);
					break;
				case REMOVE_FROM_GROUP_ENDED:
					onUnlinkEntityEnded(entity, group);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				DataLogic.logger.warn(String.format("Error in processing hierarchy changed event (%s) for entity %d, group %d: %s", eventType, entity != null ? entity.getId() : -1,
						group != null ? group.getId() : -1, e));
			}
		}
	}

	/**
	 * Reads straight from the store, not from the cache, and takes no lock.
	 */
	public List<PtData> getDeratedPowerList(int entityId, Date from, Date to) throws DcmDataAccessException {
		return dbInterface.getEntityDeratedPower(entityId, from, to);
	}

}
