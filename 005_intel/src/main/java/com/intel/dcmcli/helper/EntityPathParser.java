/*
 * Resolves a slash-separated target such as dc/room/row/rack/device into entity ids by a
 * depth-first search over child entities matched by name, and stores them in the public level
 * fields in path order. A delete command without a target instead collects every node and
 * enclosure whose first address property equals the -address parameter. An add command keeps the
 * longest partial match and, when -createtarget is given, builds the missing group levels through
 * CheckHierarchy; other commands and the String constructor require the whole path to exist.
 */
package com.intel.dcmcli.helper;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcmcli.exception.ConsoleIllegalArgumentException;
import com.intel.dcmcli.exception.ConsoleStubException;
import com.intel.dcmcli.infrastructure.CmdParser;
import com.intel.dcmcli.infrastructure.DcmStub;

import java.util.LinkedList;
import java.util.List;

public class EntityPathParser {
	/**
	 * Each level holds -1 until getHierarchyInfo assigns an id to it, so -1 means the path stopped
	 * above that level.
	 */
	public int dc = -1;
	public int room = -1;
	public int row = -1;
	public int rack = -1;
	public int device = -1;
	public int blade = -1;
	/**
	 * Set by doDFS to the type of each entity it appends; after a full match it is the type of the
	 * last path element.
	 */
	public EntityType innerMostType;
	

	// For node deletion: ids of the entities whose address matches the input
	public List<Integer> entitiesToDelete = new LinkedList<Integer>();
	
	public EntityPathParser(CmdParser clp) throws ConsoleIllegalArgumentException, ConsoleStubException
	{
		// Only a delete without a target takes this branch; every other command goes through path
		// resolution below.
		if("delete".equalsIgnoreCase(clp.getName()) && clp.getTarget() == null)
		{
			//IP address to be the unique identify for a node.
			String ipAddrString = clp.getParam("-address"); 
			/*
			 * collect nodes and enclosures whose first address property
			 * matches the input
			 */
			//Find the unit connected directly, for example, server, ESM, Switch
			EntityDetailedInfo unitNodes[] =DcmStub.enumerateEntitiesWithDetails(-1, EntityType.NODE);
			for(int i=0; i<unitNodes.length;i++){
				EntityDetailedInfo unitSingleNode = unitNodes[i];
				Property props[] = unitSingleNode.getEntityProperty();
				String ipOfNodeString = null;
				// Only the first address-type property in property order is compared; later
				// address properties of the same entity are ignored.
				for(int j=0; j<props.length; j++){
					switch(props[j].getName()){
					case BMC_ADDRESS: ipOfNodeString = props[j].getValue();break;
					case SNMP_ADDRESS: ipOfNodeString = props[j].getValue();break;
					case HTTPS_ADDRESS: ipOfNodeString = props[j].getValue();break;
					case SSH_ADDRESS: ipOfNodeString = props[j].getValue();break;
					case INBAND_ADDRESS: ipOfNodeString = props[j].getValue();break;
					default: break;
					}
					if (ipOfNodeString != null)
						break;
				}
				// The comparison ignores case, and a null -address never matches, leaving the list
				// empty.
				if(ipOfNodeString != null && ipOfNodeString.equalsIgnoreCase(ipAddrString)){
					entitiesToDelete.add(unitSingleNode.getEntityId());
				}
			}
			//Find the enclosures whose address matches the input.
			EntityDetailedInfo chassisNodes[] = DcmStub.enumerateEntitiesWithDetails(-1, EntityType.ENCLOSURE);
			
			for(int i=0;i<chassisNodes.length; i++)
			{
				EntityDetailedInfo chasisSingleNode = chassisNodes[i];
				Property props[] = chasisSingleNode.getEntityProperty();
				String ipOfNodeString = null;
				for(int j=0; j<props.length; j++){
					switch(props[j].getName()){
					case BMC_ADDRESS: ipOfNodeString = props[j].getValue();break;
					case SNMP_ADDRESS: ipOfNodeString = props[j].getValue();break;
					case HTTPS_ADDRESS: ipOfNodeString = props[j].getValue();break;
					case SSH_ADDRESS: ipOfNodeString = props[j].getValue();break;
					case INBAND_ADDRESS: ipOfNodeString = props[j].getValue();break;
					default: break;
					}
					if (ipOfNodeString != null)
						break;
				}
				if(ipOfNodeString != null && ipOfNodeString.equalsIgnoreCase(ipAddrString))
					entitiesToDelete.add(chasisSingleNode.getEntityId());
			}			
		}
		else
		{	
			String path = clp.getTarget();
			if (path == null || path.isEmpty())
			{
				return;
			}		
		
			// Empty segments are dropped, so "/dc1//room2/" resolves the same as "dc1/room2".
			String[] pathNameArray = path.split("/");
			LinkedList<String> pathList = new LinkedList<String>();
			for (String p : pathNameArray)
			{
				if (!p.isEmpty())
					pathList.add(p);
			}
			if (pathList.size() == 0)
			{
				return;
			}

			List<Integer> pathIdList = new LinkedList<Integer>();
			if ("add".equalsIgnoreCase(clp.getName())) {
				List<Integer> newlyCreatedPathIdList = null;
				doDFS(0, EntityType.DATACENTER, pathList.toArray(new String[pathList.size()]),
						0, pathIdList, true);
				// Fewer ids than names means the search stopped partway and some levels do not
				// exist yet.
				if (pathIdList.size() != pathList.size()) {

					String checkParam = clp.getParam("-createtarget");
					String hierarchyParam = clp.getParam("-hierarchylevel");

					// Creation is refused without -createtarget, and also when the hierarchy level
					// is blade and at most four levels were found.
					if (checkParam == null || (pathIdList.size() <= 4
							&& "blade".equalsIgnoreCase(hierarchyParam))) {
						throw new ConsoleIllegalArgumentException("path doesn't exist",
								ConsoleIllegalArgumentException.ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
					}

					HierarchyData chd = new HierarchyData();

					// The names fill dc, room, row and rack in order; names past the fourth are
					// not passed on, and CheckHierarchy reuses the levels that already exist.
					for (String name : pathList) {
						if (chd.getDc() == null || chd.getDc().isEmpty()) {
							chd.setDc(name);
						} else if (chd.getRoom() == null || chd.getRoom().isEmpty()) {
							chd.setRoom(name);
						} else if (chd.getRow() == null || chd.getRow().isEmpty()) {
							chd.setRow(name);
						} else if (chd.getRack() == null || chd.getRack().isEmpty()) {
							chd.setRack(name);
						}
					}
					CheckHierarchy chkHierarchy = new CheckHierarchy(chd);
					newlyCreatedPathIdList = new LinkedList<Integer>();
					// The returned id is not used; the ids of newly created groups are collected
					// in newlyCreatedPathIdList.
					chkHierarchy.processEntityHierarchy(chd, newlyCreatedPathIdList);
				}

				// Existing ids are applied first and new ones second, so the created groups fill
				// the next empty levels, e.g. found [dc, room] and created [row] set dc, room and
				// row.
				if (newlyCreatedPathIdList != null) {
					getHierarchyInfo(pathIdList);
					getHierarchyInfo(newlyCreatedPathIdList);
				} else {
					getHierarchyInfo(pathIdList);
				}
			}

			else {
				doDFS(0, EntityType.DATACENTER, pathList.toArray(new String[pathList.size()]),
						0, pathIdList, false);
				if (pathIdList.size() != pathList.size())
					throw new ConsoleIllegalArgumentException("path doesn't exist",
							ConsoleIllegalArgumentException.ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
				getHierarchyInfo(pathIdList);
			}
		}

	}

	/**
	 * Resolves a path without command context and requires every level to exist; a path of only
	 * slashes returns with all levels still -1.
	 */
	public EntityPathParser(String path) throws ConsoleIllegalArgumentException, ConsoleStubException {
		if (path == null || path.isEmpty())
		{
			throw new ConsoleIllegalArgumentException("path doesn't exist",
					ConsoleIllegalArgumentException.ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
		}
		
		String[] pathNameArray = path.split("/");
		LinkedList<String> pathList = new LinkedList<String>();
		for (String p : pathNameArray)
		{
			if (!p.isEmpty())
				pathList.add(p);
		}
		if (pathList.size() == 0)
		{
			return;
		}

		List<Integer> pathIdList = new LinkedList<Integer>();
		doDFS(0, EntityType.DATACENTER, pathList.toArray(new String[pathList.size()]), 0, pathIdList, false);
		if (pathIdList.size() != pathList.size()) 
			throw new ConsoleIllegalArgumentException("path doesn't exist",
					ConsoleIllegalArgumentException.ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
		getHierarchyInfo(pathIdList);
	}

	private void getHierarchyInfo(List<Integer> pathIdList)
	{
		// Each id goes to the first level still at -1, from dc down to blade, so ids beyond the
		// sixth are dropped and a second call continues where the first stopped.
		for (Integer id : pathIdList)
		{
			if (dc == -1) {
				dc = id;
			} 
			else if (room == -1) {
				room = id;
			} 
			else if (row == -1) {
				row = id;
			} 
			else if (rack == -1) {
				rack = id;
			}
			else if (device == -1) {
				device = id;
			}
			else if (blade == -1) {
				blade = id;
			}
		}
	}
	
	static public final int RackHierarchyIdx = 4;
	static public final int EnclosureHierarchyIdx = 5;
	static public final int MaxDeviceHierarchyIdx = 6;
	
	/**
	 * Depth-first search matching the name at pathIndex among the children of entityType,
	 * case-insensitively. Duplicate names allow backtracking. Dead-end ids are removed; in add
	 * mode the longest partial match is kept for the caller.
	 */
	public void doDFS(int parent, EntityType entityType, String[] pathName, int pathIndex, List<Integer> ret, boolean isAdd) throws ConsoleStubException {
		// The name at pathIndex is consumed here; the incremented index is passed on to the child
		// searches.
		Integer[] ids = getEntityIdByName(parent, entityType, pathName[pathIndex++]);
		// base is the position in ret where this level's id is placed.
		int base = ret.size();
		List<Integer> best = new LinkedList<Integer>();
		
		// Entities sharing the same name are tried in turn, so a dead end under one can be undone
		// by trying the next.
		for (Integer id : ids) { 
		    ret.add(id);
		    innerMostType = entityType;
		    // Matching the last name completes the path; ret then holds one id per name.
		    if (pathIndex >= pathName.length)
		        return;
		    
		    EntityType[] childTypes = getSubEntityType(entityType);
		    for (EntityType childType : childTypes) {
	    		doDFS(id, childType, pathName, pathIndex, ret, isAdd);
				if (ret.size() == pathName.length)
					return;
				if (isAdd && ret.size() - base > best.size())
					best = new LinkedList<Integer>(ret.subList(base, ret.size()));
				// Keeps this level's id at base and discards the failed child branch before the
				// next child type is tried.
				ret.subList(base + 1, ret.size()).clear();
		    }
		    
		    if (isAdd && ret.size() - base > best.size())
		    	best = new LinkedList<Integer>(ret.subList(base, ret.size()));
		    // The path was not completed below this id, so it is removed before the next candidate
		    // is tried.
		    if (ret.size() < pathName.length)
	    		// fail to throught dfs, so remove latest record
	    		ret.subList(base, ret.size()).clear();
		}
		// best is empty outside add mode; in add mode it holds the longest prefix found, e.g.
		// dc1/room1/rowX with no rowX leaves [dc1, room1] in ret.
		ret.addAll(best);
	}
	
	/**
	 * A rack may hold enclosures or nodes and an enclosure only nodes; any other type has no
	 * children, so a path cannot go below a node.
	 */
	public EntityType[] getSubEntityType(EntityType parentType)
	{
		LinkedList<EntityType> ret = new LinkedList<EntityType>();
		if (parentType == EntityType.DATACENTER)
		{
			ret.add(EntityType.ROOM);
		} 
		else if (parentType == EntityType.ROOM)
		{
			ret.add(EntityType.ROW);
		} 
		else if (parentType == EntityType.ROW)
		{
			ret.add(EntityType.RACK);
		} 
		else if (parentType == EntityType.RACK)
		{
			ret.add(EntityType.ENCLOSURE);
			ret.add(EntityType.NODE);
		} 
		else if (parentType == EntityType.ENCLOSURE)
		{
			ret.add(EntityType.NODE);
		}
		
		return ret.toArray(new EntityType[ret.size()]);
	}
	
	/**
	 * Returns every child of the given type whose name matches ignoring case, in enumeration
	 * order, so duplicates become candidates for doDFS.
	 */
	public Integer[] getEntityIdByName(int parent, EntityType entityType, String name) throws ConsoleStubException
	{
		EntityDetailedInfo[] details = DcmStub.enumerateEntitiesWithDetails(parent, entityType);
		LinkedList<Integer> ret = new LinkedList<Integer>();
		for (EntityDetailedInfo entity : details)
		{
			if (Utility.getPropertyValue(EntityProperty.NAME, entity.getEntityProperty()).equalsIgnoreCase(name))
			{
				ret.add(entity.getEntityId());
			}
		}
		
		return ret.toArray(new Integer[ret.size()]);
	}
}
