/*
 * Describes how to match a sensor by measurement category, sensor type, entity id and name
 * pattern, optionally narrowed by connector, model, manufacturer and product. Each constructor
 * fills a different subset of the public fields, and the rest keep Java defaults: null for
 * references, 0 for ints.
 */
package com.intel.dcm.intf.plugin.helpers;

public class SensorConfig {
	
	public SensorConfig() {}
	
	public SensorConfig(SensorMeasurementCategory category, int sensorType, int entityId, String nameRegExp) {
		this.category = category;
		this.sensorType = sensorType;
		this.entityId = entityId;
		this.nameRegExp = nameRegExp;
	}
	
	/**
	 * Only this constructor sets threshold and component; the others leave threshold at 0 and
	 * component null.
	 */
	public SensorConfig(SensorMeasurementCategory category, int sensorType, int entityId, String nameRegExp,int threshold,String component) {
		this.category = category;
		this.sensorType = sensorType;
		this.entityId = entityId;
		this.nameRegExp = nameRegExp;
		this.threshold=threshold;
		this.component=component;
	}
	
	public SensorConfig(String connectorRegExp, String modelRegExp, Integer manufactureId, Integer productId,
	    SensorMeasurementCategory category, int sensorType, int entityId, String nameRegExp) {
		this.connectorRegExp = connectorRegExp;
		this.modelRegExp = modelRegExp;
		this.manufactureId = manufactureId;
		this.productId = productId;
		this.category = category;
		this.sensorType = sensorType;
		this.entityId = entityId;
		this.nameRegExp = nameRegExp;
	}

	public String connectorRegExp;
	public String modelRegExp;
	public Integer manufactureId;
	public Integer productId;
	public SensorMeasurementCategory category;
	public int sensorType;
	public int entityId;
	public String nameRegExp;
	public int threshold;
	public String component;
	/**
	 * No constructor sets this field, so it is null unless assigned directly.
	 */
	public SensorReadingValueType valueType;
}
