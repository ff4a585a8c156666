/*
 * Plain record of one property change on an entity: the property name, its old and new values as
 * strings, and the time of the change.
 */
package com.intel.dcm.datalogic.measurementdata;

import java.util.Date;

public class EntityPropertyHistoryData {
	public EntityPropertyHistoryData() {
		super();
	}

	/**
	 * Stores each argument as given; the Date is not copied, so changes the caller makes to it
	 * later show up here.
	 */
	public EntityPropertyHistoryData(int entityId, String porperty,
			String oldValue, String newValue, Date changeTime) {
		super();
		this.entityId = entityId;
		this.porperty = porperty;
		this.oldValue = oldValue;
		this.newValue = newValue;
		this.changeTime = changeTime;
	}

	/**
	 * The no-argument constructor leaves these fields at 0 and null until the setters are called.
	 */
	protected int entityId;
	protected String porperty;
	protected String oldValue;
	protected String newValue;
    protected Date changeTime;

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public String getPorperty() {
		return porperty;
	}

	public void setPorperty(String porperty) {
		this.porperty = porperty;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public Date getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(Date changeTime) {
		this.changeTime = changeTime;
	}
}
