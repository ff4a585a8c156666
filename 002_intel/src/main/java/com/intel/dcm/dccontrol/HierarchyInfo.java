/*
 * A serializable snapshot of a hierarchy, held as entity data plus group-to-member links, that is
 * turned back into model objects. getEntityList builds each Entity through EntityFactory from the
 * id, the type and the result of EntityData.toProperties. getEntityConnections maps each link to a
 * (groupId, memberId) entry. A null array gives an empty list rather than null.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.datalogic.EntityConnectionEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class HierarchyInfo implements Serializable {
	
	private static final long serialVersionUID = -6800080717414419597L;
	private EntityData[] entities;
	private EntityLink[] links;
	
	public HierarchyInfo() {
		this.entities = null;
		this.links = null;
	}
	
	public HierarchyInfo(EntityData[] entities, EntityLink[] links) {
		this.entities = entities;
		this.links = links;
	}
	
	public EntityData[] getEntities() {
		return entities;
	}
	
	public void setEntities(EntityData[] entities) {
		this.entities = entities;
	}
	
	public EntityLink[] getLinks() {
		return links;
	}
	
	public void setLinks(EntityLink[] links) {
		this.links = links;
	}
	
	public Iterable<Entity> getEntityList() {
		if (this.entities == null) {
			return new ArrayList<Entity>();
		}
		
		ArrayList<Entity> list = new ArrayList<Entity>(this.entities.length);
		for (EntityData entityData : this.entities) {
			// Every element of entities must be non-null. The properties come from toProperties,
			// so DCM_SERVER_ID is not passed on.
			Entity entity = EntityFactory.createEntity(entityData.getId(), entityData.getEntityType(), entityData.toProperties(), null);
			list.add(entity);
		}
		
		return list;
	}
	
	public ArrayList<Map.Entry<Integer, Integer>> getEntityConnections() {
		if (this.links == null) {
			return new ArrayList<Map.Entry<Integer, Integer>>();
		}
		
		ArrayList<Map.Entry<Integer, Integer>> list = new ArrayList<Map.Entry<Integer, Integer>>(
				this.links.length);
		for (EntityLink entityLink : this.links) {
			// The key is the group id and the value is the member id, kept in link order.
			EntityConnectionEntry connection = new EntityConnectionEntry(
					entityLink.getGroupId(), entityLink.getMemberId());
			list.add(connection);
		}
		
		return list;
	}
	
}
