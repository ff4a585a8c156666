package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.MetricType;

import java.io.Serializable;
import java.util.Objects;

/**
 * Pairs an entity id and metric type with the latest raw reading; equals and hashCode both use all
 * three fields, so equal records hash alike.
 */
public class LatestMetricData implements Serializable {

	private static final long serialVersionUID = -4984692342108047174L;
	
	protected int entityId;
	protected MetricType metricType;
	protected RawPtData value;
	
	/**
	 * Entity id -1 with null type and value is the empty state until the setters fill it in.
	 */
	public LatestMetricData() {
		this.entityId = -1;
		this.metricType = null;
		this.value = null;
	}

	public LatestMetricData(int entityId, MetricType type, RawPtData data) {
		this.entityId = entityId;
		this.metricType = type;
		this.value = data;
	}
	
	public int getEntityId() {
		return entityId;
	}
	
	public MetricType getMetricType() {
		return metricType;
	}
	
	public RawPtData getValue() {
		return value;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof LatestMetricData)) {
			return false;
		}
		
		LatestMetricData data = (LatestMetricData)obj;
		// Objects.equals lets metricType and value be null on either side; instanceof rather than
		// a class comparison is checked, so a subclass instance can equal a base instance.
		return (data.entityId == this.entityId && Objects.equals(data.metricType, this.metricType) && Objects.equals(data.value, this.value));
	}

	@Override
	public int hashCode() {
		return Objects.hash(entityId, metricType, value);
	}
	
	@Override
	public String toString() {
		// Gives e.g. "Entity ID: 7,MetricType: ...,Value: ..." with no space after the commas, the
		// value shown through its own toString.
		return "Entity ID: " + entityId + ",MetricType: " + metricType + ",Value: " + value;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public void setMetricType(MetricType type) {
		this.metricType = type;
	}

	public void setValue(RawPtData value) {
		this.value = value;
	}
}
