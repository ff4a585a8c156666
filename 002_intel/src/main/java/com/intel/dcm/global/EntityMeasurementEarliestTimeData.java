/*
 * Serializable record of an entity id, the earliest time and a measurement type, starting as 0,
 * null and POWER. toString renders them on one comma-separated line.
 */
package com.intel.dcm.global;

import com.intel.dcm.datalogic.MeasurementType;

import java.io.Serializable;
import java.util.Date;

public class EntityMeasurementEarliestTimeData implements Serializable {

	private static final long serialVersionUID = 468828719014213316L;
	private int entityId = 0;
	private Date earliestTime = null;
	/**
	 * Package-private, unlike the other fields, so same-package code can read it directly.
	 */
	MeasurementType measurementType = MeasurementType.POWER;

	@Override
	public String toString() {
		return "Entity ID: " + entityId + ",Time: " + earliestTime + ",Type: " + measurementType;
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public Date getEarliestTime() {
		return earliestTime;
	}

	public void setEarliestTime(Date earliestTime) {
		this.earliestTime = earliestTime;
	}

	public MeasurementType getMeasurementType() {
		return measurementType;
	}

	public void setMeasurementType(MeasurementType measurementType) {
		this.measurementType = measurementType;
	}
}
