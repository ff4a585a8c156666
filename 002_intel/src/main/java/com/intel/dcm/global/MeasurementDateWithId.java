/*
 * Serializable value joining an entity id, a time, an aggregation period and a measurement type.
 * The type defaults to POWER, but the four-argument constructor replaces it with whatever is
 * passed, null included.
 */
package com.intel.dcm.global;

import com.intel.dcm.datalogic.MeasurementType;

import java.io.Serializable;
import java.util.Date;

public class MeasurementDateWithId implements Serializable {

	private static final long serialVersionUID = -7648251618889871468L;
	
	private Date time;
	private int entityId;
	private MeasurementType measurementType = MeasurementType.POWER;
	private int aggregationPeriod;

	/**
	 * Leaves time null, the ints at 0 and the type as POWER.
	 */
	public MeasurementDateWithId() {
	}
	
	public MeasurementDateWithId(int entityId, Date time, int aggregationPeriod, MeasurementType measurementType) {
		this.entityId = entityId;
		this.time = time;
		setAggregationPeriod(aggregationPeriod);
		setMeasurementType(measurementType);
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public int getAggregationPeriod() {
		return aggregationPeriod;
	}

	public void setAggregationPeriod(int aggregationPeriod) {
		this.aggregationPeriod = aggregationPeriod;
	}

	public MeasurementType getMeasurementType() {
		return measurementType;
	}

	public void setMeasurementType(MeasurementType measurementType) {
		this.measurementType = measurementType;
	}

}
