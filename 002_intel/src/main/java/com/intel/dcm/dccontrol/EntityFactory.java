/*
 * Static factory methods that build Entity objects, with an id chosen by Entity itself or with an
 * explicit id. The overloads without attributes pass null as the attribute map.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;

import java.util.Map;
import java.util.Properties;

public class EntityFactory {

	public static Entity createEntity(EntityType entityType, Properties properties, Map<Integer, Object> attributes) {
		return new Entity(entityType, properties, attributes);
	}

	public static Entity createEntity(EntityType entityType, Properties properties) {
		return createEntity(entityType, properties, null);
	}

	/**
	 * The caller supplies the id, for example when re-creating an entity whose id is already
	 * known.
	 */
	public static Entity createEntity(int id, EntityType entityType, Properties properties, Map<Integer, Object> attributes) {
		return new Entity(id, entityType, properties, attributes);
	}

	public static Entity createEntity(int id, EntityType entityType, Properties properties) {
		return createEntity(id, entityType, properties, null);
	}
	
}
