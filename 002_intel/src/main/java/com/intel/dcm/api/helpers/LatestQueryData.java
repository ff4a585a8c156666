package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.QueryType;

import java.io.Serializable;
import java.util.Objects;

/**
 * Same shape as the metric record but keyed by a query type: an entity id, a query type and the
 * latest raw reading.
 */
public class LatestQueryData implements Serializable {

	private static final long serialVersionUID = -4984692342108047174L;
	
	protected int entityId;
	protected QueryType queryType;
	protected RawPtData value;
	
	/**
	 * Entity id -1 with null type and value is the empty state until the setters fill it in.
	 */
	public LatestQueryData() {
		this.entityId = -1;
		this.queryType = null;
		this.value = null;
	}

	public LatestQueryData(int entityId, QueryType type, RawPtData data) {
		this.entityId = entityId;
		this.queryType = type;
		this.value = data;
	}
	
	public int getEntityId() {
		return entityId;
	}
	
	public QueryType getQueryType() {
		return queryType;
	}
	
	public RawPtData getValue() {
		return value;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof LatestQueryData)) {
			return false;
		}
		
		LatestQueryData data = (LatestQueryData)obj;
		// All three fields decide equality, each compared null-tolerantly through Objects.equals.
		return (data.entityId == this.entityId && Objects.equals(data.queryType, this.queryType) && Objects.equals(data.value, this.value));
	}

	@Override
	public int hashCode() {
		// The hash leaves out value; this stays consistent with equals, but records that differ
		// only in value share a hash.
		return Objects.hash(entityId, queryType);
	}
	
	@Override
	public String toString() {
		return "Entity ID: " + entityId + ",QueryType: " + queryType + ",Value: " + value;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public void setQueryType(QueryType type) {
		this.queryType = type;
	}

	public void setValue(RawPtData value) {
		this.value = value;
	}
}
