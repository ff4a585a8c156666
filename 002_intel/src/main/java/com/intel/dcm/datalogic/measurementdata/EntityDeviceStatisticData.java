/*
 * Plain holder for one entity's device counts by device type at a given date. Counts start at zero
 * and the date at null. The accessors read and write the fields directly with no validation, and
 * toString prints them all.
 */
package com.intel.dcm.datalogic.measurementdata;

import java.util.Date;

/**
 * Datalogic Entity device statistic Data, used to save the entity`s device statistics count
 */
public class EntityDeviceStatisticData {

	/**
	 * Fields are package-private, so code in the measurementdata package can set them directly,
	 * bypassing the setters.
	 */
	int entityId = 0;
	/**
	 * Stays null until setDate is called; the setter stores the reference without copying, so
	 * later changes to that Date object show here.
	 */
	Date date = null;
	int serverCount = 0;
	int processorCount = 0;
	int chassisCount = 0;
	int networkDeviceCount = 0;
	int storgaeDeivceCount = 0;
	int upsCount = 0;
	int pduCount = 0;
	int cduCount = 0;

	@Override
	public String toString() {
		// Prints each field in declaration order; a null date appears as the text null.
		return "EntityDeviceStatisticData [entityId=" + entityId + ", date=" + date + ", serverCount=" + serverCount
				+ ", processorCount=" + processorCount + ", chassisCount=" + chassisCount + ", networkDeviceCount="
				+ networkDeviceCount + ", storgaeDeivceCount=" + storgaeDeivceCount + ", upsCount=" + upsCount
				+ ", pduCount=" + pduCount + ", cduCount=" + cduCount + "]";
	}
	
	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getServerCount() {
		return serverCount;
	}

	public void setServerCount(int serverCount) {
		this.serverCount = serverCount;
	}

	public int getProcessorCount() {
		return processorCount;
	}

	public void setProcessorCount(int processorCount) {
		this.processorCount = processorCount;
	}

	public int getChassisCount() {
		return chassisCount;
	}

	public void setChassisCount(int chassisCount) {
		this.chassisCount = chassisCount;
	}

	public int getNetworkDeviceCount() {
		return networkDeviceCount;
	}

	public void setNetworkDeviceCount(int networkDeivceCount) {
		this.networkDeviceCount = networkDeivceCount;
	}

	public int getStorgaeDeivceCount() {
		return storgaeDeivceCount;
	}

	public void setStorgaeDeivceCount(int storgaeDeivceCount) {
		this.storgaeDeivceCount = storgaeDeivceCount;
	}

	public int getUpsCount() {
		return upsCount;
	}

	public void setUpsCount(int upsCount) {
		this.upsCount = upsCount;
	}

	public int getPduCount() {
		return pduCount;
	}

	public void setPduCount(int pduCount) {
		this.pduCount = pduCount;
	}

	public int getCduCount() {
		return cduCount;
	}

	public void setCduCount(int cduCount) {
		this.cduCount = cduCount;
	}

}
