/*
 * A serializable row of failure statistics for one entity, giving its id, display name and
 * EntityType along with the component, its model, the failure, node and total sample counts, and a
 * sample interval. Fields are private with plain accessors and no validation, so unset references
 * are null and numbers are 0.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.EntityType;

import java.io.Serializable;

/**
 * Helper class for "get failure statistic".
 */
public class FailureStatisticData implements Serializable {
	private static final long serialVersionUID = 2535631408909248205L;

	private int entityId;
	private String entityName;
	/**
	 * Typed as EntityType, where EntityFailureStatistic keeps the type as a string.
	 */
	private EntityType entityType;
	private String component;
	private String componentModel;
	/**
	 * The counts are long while the sample interval is int; no relation between the counts is
	 * enforced here.
	 */
	private long failureCount;
	private long nodeCount;
	private long totalSampleCount;	
	/**
	 * Stays 0 until set, so any division by it must check for zero.
	 */
	private int sampleInterval;

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public EntityType getEntityType() {
		return entityType;
	}

	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getComponentModel() {
		return componentModel;
	}

	public void setComponentModel(String componentModel) {
		this.componentModel = componentModel;
	}

	public long getFailureCount() {
		return failureCount;
	}

	public void setFailureCount(long failureCount) {
		this.failureCount = failureCount;
	}

	public long getNodeCount() {
		return nodeCount;
	}

	public void setNodeCount(long nodeCount) {
		this.nodeCount = nodeCount;
	}

	public long getTotalSampleCount() {
		return totalSampleCount;
	}

	public void setTotalSampleCount(long totalSampleCount) {
		this.totalSampleCount = totalSampleCount;
	}

	public int getSampleInterval() {
		return sampleInterval;
	}

	public void setSampleInterval(int sampleInterval) {
		this.sampleInterval = sampleInterval;
	}

		
	
}
