/*
 * Holds one entity's health entries and an optional time stamp. The no-arg constructor marks the
 * entity id as -1 and leaves the array null, and the two-argument constructor leaves the time
 * stamp null.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

public class HealthData implements Serializable {

	private static final long serialVersionUID = -1944163849725076649L;
	protected int entityId;
	protected Date timeStamp;
	protected HealthRawData[] healthRawData;


	/**
	 * The array is stored by reference, so later writes by the caller show through
	 * getHealthRawData.
	 */
	public HealthData(int entityId, HealthRawData[] healthRawData){
		this.entityId = entityId;
		this.healthRawData = healthRawData;
	}
	public HealthData(int entityId, HealthRawData[] healthRawData, Date timeStamp){
		this.entityId = entityId;
		this.healthRawData = healthRawData;
		this.timeStamp = timeStamp;
	}
	public HealthData(){
		this.entityId = -1;
		this.healthRawData = null;
	}
	public int getEntityId () {
		return entityId;
	}
	public void setEntityId (int entityId) {
		this.entityId = entityId;
	}
	public Date getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}
	public HealthRawData[] getHealthRawData() {
		return healthRawData;
	}
	public void setHealthRawData(HealthRawData[] healthRawData) {
		this.healthRawData = healthRawData;
	}
}
