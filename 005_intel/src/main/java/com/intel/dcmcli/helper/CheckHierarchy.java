package com.intel.dcmcli.helper;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcmcli.exception.ConsoleStubException;
import com.intel.dcmcli.infrastructure.DcmStub;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches a dc/room/row/rack path against existing groups by name. Existing levels are reused, and
 * every level from the first missing one down to the last named one is created.
 */
public class CheckHierarchy {

	private HierarchyData hierarchyData = null;

	CheckHierarchy(HierarchyData chd) {
		this.hierarchyData = chd;
	}

	/**
	 * Find the existing groups along the hierarchy and create the missing ones.
	 * 
	 * @param chd
	 *            hierarchy names (dc, room, row, rack)
	 * @param pathIdList
	 *            to get new group ids.
	 * @return id of inner most entity, -2: new node should append to Root
	 */
	public int processEntityHierarchy(HierarchyData chd, List<Integer> pathIdList) {

		String dc, room, row, rack;
		// -2 means "no parent". It is returned as-is when a level name is null. It is also passed
		// on so that a new datacenter is not associated with anything.
		int parentId = -2;

		dc = chd.getDc();
		room = chd.getRoom();
		row = chd.getRow();
		rack = chd.getRack();

		if (dc == null) {
			return parentId;
		}
		// Datacenters are looked up under parent -1, and each deeper level under the id found one
		// level up.
		int dcId = getExistedGroup(EntityType.DATACENTER, -1, dc);
		if (dcId == -3) {
			return -1;
		}
		if (dcId == -1) {
			PhysicalGroupHierarchy pg = new PhysicalGroupHierarchy();
			// The array is ordered outermost first. For example, if dc exists but room does not,
			// three groups (room, row, rack) are created under the dc id.
			pg.newHierarchyInfo = new PhysicalGroupInfo[4];
			pg.newHierarchyInfo[0] = new PhysicalGroupInfo(EntityType.DATACENTER, dc);
			pg.newHierarchyInfo[1] = new PhysicalGroupInfo(EntityType.ROOM, room);
			pg.newHierarchyInfo[2] = new PhysicalGroupInfo(EntityType.ROW, row);
			pg.newHierarchyInfo[3] = new PhysicalGroupInfo(EntityType.RACK, rack);
			parentId = generateNewGroupHierarchy(-2, pg, pathIdList);
		} else {
			if (room == null) {
				return parentId;
			}
			int roomId = getExistedGroup(EntityType.ROOM, dcId, room);
			if (roomId == -3) {
				return -1;
			}
			if (roomId == -1) {
				PhysicalGroupHierarchy pg = new PhysicalGroupHierarchy();
				pg.newHierarchyInfo = new PhysicalGroupInfo[3];
				pg.newHierarchyInfo[0] = new PhysicalGroupInfo(EntityType.ROOM, room);
				pg.newHierarchyInfo[1] = new PhysicalGroupInfo(EntityType.ROW, row);
				pg.newHierarchyInfo[2] = new PhysicalGroupInfo(EntityType.RACK, rack);
				parentId = generateNewGroupHierarchy(dcId, pg, pathIdList);
			} else {
				if (row == null) {
					return parentId;
				}
				int rowId = getExistedGroup(EntityType.ROW, roomId, row);
				if (rowId == -3) {
					return -1;
				}
				if (rowId == -1) {
					PhysicalGroupHierarchy pg = new PhysicalGroupHierarchy();
					pg.newHierarchyInfo = new PhysicalGroupInfo[2];
					pg.newHierarchyInfo[0] = new PhysicalGroupInfo(EntityType.ROW, row);
					pg.newHierarchyInfo[1] = new PhysicalGroupInfo(EntityType.RACK, rack);
					parentId = generateNewGroupHierarchy(roomId, pg, pathIdList);
				} else {
					if (rack == null) {
						return parentId;
					}
					int rackId = getExistedGroup(EntityType.RACK, rowId, rack);
					if (rackId == -3) {
						return -1;
					}
					if (rackId == -1) {
						PhysicalGroupHierarchy pg = new PhysicalGroupHierarchy();
						pg.newHierarchyInfo = new PhysicalGroupInfo[1];
						pg.newHierarchyInfo[0] = new PhysicalGroupInfo(EntityType.RACK, rack);
						parentId = generateNewGroupHierarchy(rowId, pg, pathIdList);
					} else {
						// All four levels already exist, so nothing is created and pathIdList is
						// left untouched.
						parentId = rackId;
						// Update existed rack properties
						updateRackProperty(parentId, false);
					}
				}
			}
		}

		return parentId;
	}

	/**
	 * Get group entity id by field type and name.
	 * 
	 * @param type
	 *            group type
	 * @param parentId
	 *            parent entity id
	 * @param name
	 *            group name
	 * @return group entity id, -1 if not found, -3 if the lookup fails
	 */
	private static int getExistedGroup(EntityType type, int parentId, String name) {
		try {
			EntityDetailedInfo[] ret;
			ret = DcmStub.enumerateEntitiesWithDetails(parentId, type);

			// Only the first NAME property of each entity is compared; a different name moves on
			// to the next entity.
			for (EntityDetailedInfo info : ret) {
				for (Property prop : info.getEntityProperty())
					if (prop.getName() == EntityProperty.NAME) {
						if (prop.getValue().equals(name)) {
							return info.getEntityId();
						} else {
							break;
						}
					}
			}
		} catch (Exception e) {
			return -3;
		}
		// Returned only when the enumeration succeeds and no entity matches.
		return -1;
	}

	class PhysicalGroupInfo {
		/**
		 * @param type
		 *            DC, Room, Row, Rack
		 * @param name
		 *            group name
		 */
		PhysicalGroupInfo(EntityType type, String name) {
			this.type = type;
			this.name = name;
		}

		EntityType type;
		String name;
	}

	class PhysicalGroupHierarchy {
		PhysicalGroupInfo[] newHierarchyInfo;
	}

	/**
	 * @param parentId
	 *            start id to associate
	 * @param hierarchy
	 *            physical hierarchy
	 * @param pathIdList
	 *            to store group ids.
	 * @return last new group id.
	 */
	private static synchronized int generateNewGroupHierarchy(int parentId, PhysicalGroupHierarchy hierarchy,
			List<Integer> pathIdList) {
		int retId = -1;
		PhysicalGroupInfo[] groups = hierarchy.newHierarchyInfo;
		Property[] props = null;
		try {
			// Each group is created and then associated with the previous one, so the array must
			// run from outermost to innermost.
			for (PhysicalGroupInfo group : groups) {
				// Names are filled outermost first, so the first unnamed level ends the path.
				if (group.name == null) {
					break;
				}
				props = new Property[1];
				props[0] = new Property(EntityProperty.NAME, group.name);
				retId = DcmStub.addEntity(group.type, props, true);
				// Ids are added as soon as each group is created, so a later failure leaves the
				// earlier ids in the list.
				pathIdList.add(retId);
				if (parentId != -2) {
					DcmStub.associateEntity(parentId, retId);
				}
				parentId = retId;
				// Set approximate values to props for new rack
				if (group.type == EntityType.RACK) {
					updateRackProperty(retId, true);
				}
			}
		} catch (Exception e) {

			// Groups created before the failure stay in place; only the returned id signals the
			// error.
			retId = -1;
		}

		return retId;
	}

	/**
	 * New racks get a dimension of 42 and a PDU power limit of 4000. For an existing rack the
	 * property list stays empty. Errors from the stub are ignored.
	 */
	private static void updateRackProperty(int rack, boolean isNewRack) {
		ArrayList<Property> props = new ArrayList<Property>();
		int rackCapacity = 0;
		int rackPowerCapacity = 0;

		if (rackCapacity != 21 || rackCapacity != 24 || rackCapacity != 42 || rackCapacity != 48) {
			if (isNewRack) {
				props.add(new Property(EntityProperty.DIMENSION, String.valueOf(42)));
			}
		}

		if (rackPowerCapacity <= 0) {
			if (isNewRack) {
				props.add(new Property(EntityProperty.PDU_PWR_LIMIT, String.valueOf(4000)));
			}
		}

		try {
			DcmStub.setEntityProperties(rack, props.toArray(new Property[props.size()]), true);
		} catch (ConsoleStubException e) {

		}
	}

}
