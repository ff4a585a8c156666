/*
 * A serializable record of one component failure on an entity: record id, entity id and type, the
 * component and its model, a description, and the failure and recovery times. All fields are
 * package-private with plain accessors, so nothing is checked or defaulted; unset strings and
 * dates are null and numbers are 0.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * Helper class for "get last N failure records".
 *
 */
public class EntityFailureRecord implements Serializable {
	private static final long serialVersionUID = 218032493322916091L;

	long id;
	int entity_id;
	String entity_type;
	String component;
	String component_model;
	String description;
	/**
	 * Date is mutable and the getters return this same object, so changing a returned date changes
	 * the record.
	 */
	Date time_failure;
	Date time_recovery;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getEntity_id() {
		return entity_id;
	}
	public void setEntity_id(int entity_id) {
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Date getTime_failure() {
		return time_failure;
	}
	public void setTime_failure(Date time_failure) {
		this.time_failure = time_failure;
	}
	public Date getTime_recovery() {
		return time_recovery;
	}
	public void setTime_recovery(Date time_recovery) {
		this.time_recovery = time_recovery;
	}
	
}
