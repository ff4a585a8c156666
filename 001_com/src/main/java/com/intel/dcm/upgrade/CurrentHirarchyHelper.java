/*
 * Rebuilds the entity hierarchy from the T_Entity, T_Entity_Mapping and T_Entity_Property tables
 * over the given connection, then computes rolled-up power totals for groups. init loads the
 * entities and their links and seeds entityPropertyTable with each node's derated power and each
 * group's unmanaged power. It then calls goThroughTree from every seeded entity, so each
 * ancestor's total is recomputed from its children. The getters then read those totals by entity
 * id; the connection is used here but never closed.
 */
package com.intel.dcm.upgrade;

import com.intel.dcm.install.UpgradeException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CurrentHirarchyHelper {
	/**
	 * One property of one entity: value is the current total, oldVaule the value before the latest
	 * recomputation, originValue the entity's own stored amount, and countInGroup whether value is
	 * added into parent sums.
	 */
	class PropertyValue {
		String property;
		String value;
		String oldVaule;
		String originValue;
		boolean countInGroup;
		
		PropertyValue(final String property, final String value, final boolean countInGroup) {
			this.property = property;
			this.value = value;
			this.countInGroup = countInGroup;
		}
	}
	
	/**
	 * An entity loaded from T_Entity. isGroup is set only by prepareEntityProperties, and the
	 * parent and child lists, filled by prepareEntityList, allow several parents per entity.
	 */
	static class Entity {
		public int entityId;
		public String entityType;
		public Date creation_time;
		public String capability;
		public String deratedPower;
		public String unManagedPower;

		public boolean isGroup;
		
		private LinkedList<Entity> entityParents = new LinkedList<Entity>();
		private LinkedList<Entity> entityChildren = new LinkedList<Entity>();
		
		public int getId() {
			return entityId;
		}
		
		public String getEntityType() {
			return entityType;
		}
		
		public boolean isGroup() {
			return isGroup;
		}
		
		public boolean isNode() {
			return !isGroup;
		}
		
		/**
		 * A case-sensitive substring test on the raw CAPABILITIES text. A null capability, as on
		 * every group, gives false.
		 */
		public boolean isCapabilitySupported(final String cap) {
			if (capability != null && capability.contains(cap)) {
				return true;
			}
			return false;
		}
		
		public LinkedList<Entity> getAllParents() {
			return entityParents;
		}
		
		public LinkedList<Entity> getAllDirectSubEntities() {
			return entityChildren;
		}
		
		public Entity[] getAllSubEntities(final String entityType) {
			final HashMap<Integer, Entity> entityTable = new HashMap<Integer, Entity>();
			// The entity itself is included only when its type matches exactly; a null entityType
			// matches everything.
			if (entityType == null || this.entityType.equals(entityType)) {
				entityTable.put(getId(), this);
			}
			for (Entity entity : entityChildren) {
				// A NODE child is kept or dropped by its type but never descended into. Every
				// other child is searched recursively.
				if (entity.getEntityType().equalsIgnoreCase("NODE")) {
					if (entityType == null || entity.getEntityType().equals(entityType)) {
						entityTable.put(entity.getId(), entity);
					}
					continue;
				}
				final Entity[] entities = entity.getAllSubEntities(entityType);
				for (Entity entityIndirect : entities) {
					entityTable.put(entityIndirect.getId(), entityIndirect);
				}
			}
			// Collecting into a map keyed by id means an entity reached through two parents
			// appears once. Array order follows the HashMap, not the tree.
			return entityTable.values().toArray(new Entity[entityTable.size()]);
		}
		
	}
	
	/**
	 * Keyed by entity id. An entry exists only after addNodeToPropertyTable,
	 * addGroupToPropertyTable or goThroughTree creates it.
	 */
	Hashtable<Integer, List<PropertyValue>> entityPropertyTable = new Hashtable<Integer, List<PropertyValue>>();	
	Hashtable<Integer, Entity>				entityTable = new Hashtable<Integer, Entity>();
	
	protected Connection conn = null;

	private Entity getExternalEntity(final int id) {
		return entityTable.get(id);
	}
	
	private LinkedList<Entity> getAllExternalEntities(final String entityType) {
		final LinkedList<Entity> ret = new LinkedList<Entity>();
		for (Entity entity : entityTable.values()) {
			if (entity.getEntityType().equalsIgnoreCase(entityType)) {
				ret.add(entity);
			}
		}
		return ret;
	}
	
	private void prepareEntityList() throws UpgradeException {
		PreparedStatement sqlStatement = null;
		ResultSet res = null;
		
		try {
			try {
				// The subquery leaves out PDU and UPS devices, so they never enter entityTable and
				// any mapping that points to them is dropped below.
				String sql = "select entity_id, entity_type, creation_date from \"T_Entity\" where entity_id not in " +
							"(select distinct(entity_id) from \"T_Entity_Property\" where property_name='DEVICE_TYPE' and (value='PDU' or value ='UPS'))";
				sqlStatement = conn.prepareStatement(sql);
				res = sqlStatement.executeQuery();
				while (res.next()) {
					final Entity data = new Entity();
					data.entityId = res.getInt("entity_id");
					data.entityType = res.getString("entity_type");
					data.creation_time = res.getTimestamp("creation_date");
					entityTable.put(data.entityId, data);
				}
				// The first result set and statement are closed and nulled before the variables
				// are reused, so the finally block closes only what is still open.
				res.close();
				res = null;
				sqlStatement.close();
				sqlStatement = null;
	        
				sql = "select parent_id, child_id from \"T_Entity_Mapping\"";
				sqlStatement = conn.prepareStatement(sql);
				res = sqlStatement.executeQuery();
	        
				while (res.next()) {
					final Entity parent = entityTable.get(res.getInt("parent_id"));
					final Entity child = entityTable.get(res.getInt("child_id"));
					// Links whose parent or child was not loaded are ignored.
					if (parent == null || child == null) {
						continue;
					}
					parent.getAllDirectSubEntities().add(child);
					child.getAllParents().add(parent);
				}
			} catch (final SQLException sqlException) {
				throw new UpgradeException("SQL Exception", sqlException);
			}
		} finally { 
			// Close errors are swallowed so they cannot hide the UpgradeException already being
			// thrown.
			try {
				if (res != null) {
					res.close();
					res = null;
				}
			} catch (final SQLException e) {
			} finally {
				if (sqlStatement != null) {
					try {
						sqlStatement.close();
						sqlStatement = null;
					} catch (final SQLException e) { 
					} 
				} 
			} 
		}
	}
	
	/**
	 * Returns a map from entity id to raw value for one property name. If an entity has several
	 * rows, the last one read wins, and a NULL value makes Hashtable.put throw
	 * NullPointerException.
	 */
	private Hashtable<Integer, String> getEntityProperty(final String property) throws UpgradeException {
		Hashtable<Integer, String> ret = new Hashtable<Integer, String>();
		PreparedStatement sqlStatement = null;
		ResultSet res = null;
		
		try {
			try {
				final String sql = "select entity_id, value from \"T_Entity_Property\" where property_name=?";
				sqlStatement = conn.prepareStatement(sql);
				sqlStatement.setString(1, property);
				res = sqlStatement.executeQuery();
				while (res.next()) {
					ret.put(res.getInt("entity_id"), res.getString("value"));
				}
			} catch (final SQLException sqlException) {
				throw new UpgradeException("SQL Exception", sqlException);
			}
		} finally { 
			try {
				if (res != null) {
					res.close();
					res = null;
				}
			} catch (final SQLException e) {
			} finally {
				if (sqlStatement != null) {
					try {
						sqlStatement.close();
						sqlStatement = null;
					} catch (final SQLException e) { 
					} 
				} 
			} 
		}
	    return ret;
	}
	
	/**
	 * Needs prepareEntityList to have run. Type NODE, in any case, marks a node that takes derated
	 * power and capabilities. Every other type, ENCLOSURE included, is a group that takes
	 * unmanaged power, and missing values stay null.
	 */
	private void prepareEntityProperties() throws UpgradeException
	{
		final Hashtable<Integer, String> entityDeratedTable = getEntityProperty("DERATED_PWR");
		final Hashtable<Integer, String> entityCapTable = getEntityProperty("CAPABILITIES");
		final Hashtable<Integer, String> entityUnmanagedTable = getEntityProperty("NAMEPLATE_PWR_UNMNGD_EQPMNT");
		for (Entity entity : this.entityTable.values()) {
			if (entity.getEntityType().equalsIgnoreCase("NODE")) {
				entity.isGroup = false;
				entity.deratedPower  = entityDeratedTable.get(entity.getId());
				entity.unManagedPower  = "0";
				entity.capability = entityCapTable.get(entity.getId());
			} else {
				entity.isGroup = true;
				entity.unManagedPower  = entityUnmanagedTable.get(entity.getId());
				entity.deratedPower = "0";
			}
		}
	}
	
	public CurrentHirarchyHelper(final Connection conn) {
		this.conn = conn;
	}
	
	/**
	 * Reads the computed total, not the raw database value. It returns -1 for no entry or no such
	 * property, and a non-numeric value throws NumberFormatException.
	 */
	public int getDeratedPower(final int entityId) {
		final List<PropertyValue> propList = entityPropertyTable.get(entityId);
		if (propList == null) {
			return -1;
		}
		for (PropertyValue prop : propList) {
			if (prop.property.equals("DERATED_PWR")) {
				return Integer.parseInt(prop.value);
			}
		}
		return -1;
	}
	
	/**
	 * Follows the same rules as getDeratedPower, for the unmanaged power total.
	 */
	public int getUnmanagedPower(final int entityId) {
		final List<PropertyValue> propList = entityPropertyTable.get(entityId);
		if (propList == null) {
			return -1;
		}
		for (PropertyValue prop : propList) {
			if (prop.property.equals("NAMEPLATE_PWR_UNMNGD_EQPMNT")) {
				return Integer.parseInt(prop.value);
			}
		}
		return -1;
	}
	
	/**
	 * Unknown ids give false. Otherwise it applies the same three-capability test as the protected
	 * overload.
	 */
	public boolean hasPowerCapability(final int entityId) {
		Entity entity = getExternalEntity(entityId);
		if (entity == null) {
			return false;
		}
		if (entity.isCapabilitySupported("Power monitoring") ||
				entity.isCapabilitySupported("Instant power monitoring") ||
				entity.isCapabilitySupported("Power estimation")) {
			return true;
		}
		return false;
	}

	/**
	 * Recomputes one property for the entity's parents, and for the entity itself when
	 * countGroupSelf is set and it is a group, then repeats upward. A parent's total sums its
	 * non-enclosure direct children whose matching property has countInGroup set. For example, a
	 * rack holding nodes of 200 and 300 without power capability plus one node with it gets
	 * DERATED_PWR 500.
	 */
	protected void goThroughTree(final Entity entity, final String property, final boolean countGroupSelf, final boolean countSelf,  final Set<Integer> allPulledEntityIds) {
		final LinkedList<Entity> allParents = new LinkedList<Entity>();
		if (countGroupSelf && entity.isGroup()) {
			allParents.add(entity);
		}
		allParents.addAll(entity.getAllParents());
		for (Entity parent : allParents) {
			// Enclosures keep no derated total and logical groups keep no unmanaged total, so
			// those pairs are skipped.
			if ((property.equalsIgnoreCase("DERATED_PWR") && parent.getEntityType().equalsIgnoreCase("ENCLOSURE")) ||
				(property.equalsIgnoreCase("NAMEPLATE_PWR_UNMNGD_EQPMNT") && parent.getEntityType().equalsIgnoreCase("LOGICAL_GROUP"))) {
				continue;
			}
			int value = 0;
			for (Entity child : parent.getAllDirectSubEntities()) {
				// Enclosure children are left out of every parent sum.
				if (child.getEntityType().equalsIgnoreCase("ENCLOSURE")) {
					continue;
				}
				final List<PropertyValue> propList = entityPropertyTable.get(child.getId());
				if (propList == null) {
					continue;
				}
				for (PropertyValue prop : propList) {
					if (!prop.property.equals(property)) {
						continue;
					}
					if(!prop.countInGroup) {
						continue;
					}
					value += Integer.parseInt(prop.value);
				}
			}
			// A logical group's derated total instead sums every node beneath it at any depth,
			// each node once, replacing the direct-children sum.
			if (property.equalsIgnoreCase("DERATED_PWR") && parent.getEntityType().equalsIgnoreCase("LOGICAL_GROUP")) {
				value = 0;
				for (Entity node : parent.getAllSubEntities("NODE")) {
					final List<PropertyValue> propList = entityPropertyTable.get(node.getId());
					if (propList == null) {
						continue;
					}
					for (PropertyValue prop : propList) {
						if (!prop.property.equals(property)) {
							continue;
						}
						if(!prop.countInGroup) {
							continue;
						}
						value += Integer.parseInt(prop.value);
					}
				}
			}
			
			// A missing entry is created. Otherwise the matching property is updated, or appended
			// when absent, and new properties get countInGroup true so the total feeds the next
			// level up.
			List<PropertyValue> propList = entityPropertyTable.get(parent.getId());
			if (propList == null) {
				propList = new LinkedList<PropertyValue>();
				PropertyValue prop = new PropertyValue(property, Integer.toString(value), true);
				
				// During init, or for an id in allPulledEntityIds, oldVaule equals value, so value
				// minus oldVaule is 0. Otherwise a new property starts from an oldVaule of "0".
				if (isIniting == true || (allPulledEntityIds != null && allPulledEntityIds.contains(parent.getId()))) {
					prop.oldVaule = prop.value;
				} else {
					prop.oldVaule = "0";
				}
				propList.add(prop);
				entityPropertyTable.put(parent.getId(), propList);
				continue;
			}
			boolean exist = false;
			for (PropertyValue prop : propList) {
				if (!prop.property.equals(property)) {
					continue;
				}
				// oldVaule keeps the previous total, so value minus oldVaule is the change this
				// walk made, unless the reset below applies.
				prop.oldVaule = prop.value;
				// With countSelf the entity's own amount is added, so a row with its own 20 whose
				// racks total 80 becomes 100. Derated totals created in this method carry no
				// originValue.
				if (countSelf && prop.originValue != null) {
					prop.value = Integer.toString(value + Integer.parseInt(prop.originValue));
				} else {
					prop.value = Integer.toString(value);
				}
				exist = true;
				if (isIniting == true || (allPulledEntityIds != null && allPulledEntityIds.contains(parent.getId()))) {
					prop.oldVaule = prop.value;
				}
				break;
			}
			if (!exist) {
				PropertyValue prop = new PropertyValue(property, Integer.toString(value), true);
				if (isIniting == true || (allPulledEntityIds != null && allPulledEntityIds.contains(parent.getId()))) {
					prop.oldVaule = prop.value;
				} else {
					prop.oldVaule = "0";
				}
				propList.add(prop);
			}
			
		}
		// The recursion passes countGroupSelf false because each parent was already recomputed
		// above.
		for (Entity parent : entity.getAllParents()) {
			goThroughTree(parent, property, false, countSelf, allPulledEntityIds);
		}
	}
	
	/**
	 * True only while init runs. goThroughTree reads it to set oldVaule equal to value.
	 */
	private boolean isIniting = false;
	/**
	 * Must run before the getters. The order is: load entities, load properties, seed nodes, seed
	 * groups, then roll up. The finally resets isIniting even when loading fails.
	 */
	public void init() throws UpgradeException {
		try {
			isIniting = true;
			prepareEntityList();
			
			prepareEntityProperties();
	
			final LinkedList<Entity> allNodes = getAllExternalEntities("NODE");
			
			// Compute derated power for all nodes
			for (Entity entity : allNodes) {
				 addNodeToPropertyTable(entity, false);
			}

			// Compute unmanaged power for all groups
			final String[] allGroups = {"RACK", "ROW", "ROOM", "DATACENTER", "DCM_SERVER", "LOGICAL_GROUP"};
			for (String entityType : allGroups) {
				final LinkedList<Entity> allPhysicalGroup = getAllExternalEntities(entityType);
				for (Entity entity : allPhysicalGroup) {
					 addGroupToPropertyTable(entity, false);
				} 
			}
			
			// Copied to an array because goThroughTree adds keys, and iterating the Hashtable's
			// live key set while it changes would throw ConcurrentModificationException.
			final Integer[] allEntities = entityPropertyTable.keySet().toArray(new Integer[0]);
			
			for (int entityId : allEntities) {
				final Entity entity = getExternalEntity(entityId);
				// Nodes start a derated roll-up. Groups start an unmanaged roll-up that also adds
				// each group's own amount.
				if (entity.isNode()) {
					goThroughTree(entity, "DERATED_PWR", false, false, null);
				} else {
					goThroughTree(entity, "NAMEPLATE_PWR_UNMNGD_EQPMNT", false, true, null);
				}
			}
		} finally {
			isIniting = false;
		}
	}
	
	protected boolean hasPowerCapability(final Entity entity) {
		if (entity.isCapabilitySupported("Power monitoring") ||
			entity.isCapabilitySupported("Instant power monitoring") ||
			entity.isCapabilitySupported("Power estimation")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Seeds a node's DERATED_PWR entry from its stored value, or "0" when that is missing. It
	 * returns false without change if the id already has an entry. newEntity sets oldVaule to "0";
	 * otherwise oldVaule is left null.
	 */
	protected boolean addNodeToPropertyTable(final Entity entity, final boolean newEntity) {
		// Nodes that report power themselves are kept out of group derated sums.
		final boolean countInGroup = !hasPowerCapability(entity);

		List<PropertyValue> propList = entityPropertyTable.get(entity.getId());
		if (propList != null) {
			return false;
		}
		
		String derated = entity.deratedPower;
		if (derated == null) {
			derated = "0";
		}
		propList = new LinkedList<PropertyValue>();
		PropertyValue prop = new PropertyValue("DERATED_PWR", derated, countInGroup);
		if (newEntity) {
			prop.oldVaule = "0";
		}
		// originValue keeps the entity's own amount so that countSelf roll-ups can add it back.
		prop.originValue = prop.value;
		propList.add(prop);
		entityPropertyTable.put(entity.getId(), propList);
		return true;
	}
	
	/**
	 * Does the same seeding for groups, with NAMEPLATE_PWR_UNMNGD_EQPMNT. Nodes, enclosures and
	 * ids already in the table are refused with false.
	 */
	protected boolean addGroupToPropertyTable(final Entity entity, final boolean newEntity) {
		if (entity.getEntityType().equalsIgnoreCase("NODE") || entity.getEntityType().equalsIgnoreCase("ENCLOSURE") ) {
			return false;
		}
		List<PropertyValue> propList = entityPropertyTable.get(entity.getId());
		if (propList != null) {
			return false;
		}
		String unManagedPower = entity.unManagedPower;
		if (unManagedPower == null) {
			unManagedPower = "0";
		}
		propList = new LinkedList<PropertyValue>();
		// countInGroup is true, so every group's unmanaged total feeds its parent's sum.
		final PropertyValue prop = new PropertyValue("NAMEPLATE_PWR_UNMNGD_EQPMNT", unManagedPower, true);
		if (newEntity) {
			prop.oldVaule = "0";
		}
		prop.originValue = prop.value;
		propList.add(prop);
		entityPropertyTable.put(entity.getId(), propList);
		
		return true;
	}
}
