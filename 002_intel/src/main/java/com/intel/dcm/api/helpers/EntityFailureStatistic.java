/*
 * A serializable row of aggregated failure statistics for one component model on an entity:
 * failure, node and total sample counts, plus a parent id and creation date. Accessors are plain,
 * with no checks between values; unset numbers are 0 and unset references null.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * Helper class for "get failure statistic".
 */
public class EntityFailureStatistic implements Serializable {

	private static final long serialVersionUID = 3739585262503062825L;
	
	long id;
	/**
	 * Held as long here, while EntityFailureRecord keeps its entity id as int.
	 */
	long entity_id;
	String entity_type;
	String component;
	String component_model;
	/**
	 * The three counts are independent fields; nothing here keeps failure_count within
	 * total_sample_count, so any ratio built from them must guard against a zero sample count.
	 */
	long failure_count;
	long node_count;
	long total_sample_count;
	/**
	 * Stays 0 until set.
	 */
	long parent_id;	
	/**
	 * The same Date object is handed out by the getter, so changes to it affect this row.
	 */
	Date creation_date;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getEntity_id() {
		return entity_id;
	}
	public void setEntity_id(long entity_id) {
		this.entity_id = entity_id;
	}
	public String getEntity_type() {
		return entity_type;
	}
	public void setEntity_type(String entity_type) {
		this.entity_type = entity_type;
	}
	public String getComponent() {
		return component;
	}
	public void setComponent(String component) {
		this.component = component;
	}
	public String getComponent_model() {
		return component_model;
	}
	public void setComponent_model(String component_model) {
		this.component_model = component_model;
	}
	public long getFailure_count() {
		return failure_count;
	}
	public void setFailure_count(long failure_count) {
		this.failure_count = failure_count;
	}
	public long getNode_count() {
		return node_count;
	}
	public void setNode_count(long node_count) {
		this.node_count = node_count;
	}
	public long getTotal_sample_count() {
		return total_sample_count;
	}
	public void setTotal_sample_count(long total_sample_count) {
		this.total_sample_count = total_sample_count;
	}
	public Date getCreation_date() {
		return creation_date;
	}
	public void setCreation_date(Date creation_date) {
		this.creation_date = creation_date;
	}
	public long getParent_id() {
		return parent_id;
	}
	public void setParent_id(long parent_id) {
		this.parent_id = parent_id;
	}
	
}
