/*
 * Immutable record of one status event for an entity, made of its id, a long timestamp and a
 * DataType value.
 */
package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.api.helpers.EntitySystemStatusReport.DataType;

public class EntitySystemStatusData {
	private final int entityId;
	private final long timestamp;
	private final DataType type;
	public EntitySystemStatusData(int entityId, long timestamp, DataType type) {
		super();
		this.entityId = entityId;
		this.timestamp = timestamp;
		this.type = type;
	}
	public int getEntityId() {
		return entityId;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public DataType getType() {
		return type;
	}
	@Override
	public String toString() {
		return "NodeSystemStatusData [entityId=" + entityId + ", timestamp=" + timestamp + ", " + "type="
				+ type + "]";
	}
	/**
	 * Returns true only for the ON, OFF and ADDED types; every other type, including a null type,
	 * gives false.
	 */
	public boolean isOnOffAddedStatus() {
		return (type == DataType.ON) || (type == DataType.OFF) || (type == DataType.ADDED) ? true : false;
	}

}
