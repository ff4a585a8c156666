package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * Port status snapshot for an entity: a timestamp fixed at construction, the length of the last
 * statistics period in seconds, and an array of raw status values.
 */
public class PortStatusData implements Serializable {

	private static final long serialVersionUID = -6651029902213318738L;

	protected int               entityId;
	/**
	 * Final with no setter, so only a constructor sets it; the no-argument constructor leaves it
	 * null for the object's whole life.
	 */
	protected final Date        timeStamp;
    protected int               lastSatisticsPeriodInSeconds;    
	protected PortStatusRaw []  status;          // array of values
	
	public int getEntityId() {
		return entityId;
	}
	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}
	public Date getTimeStamp() {
		return timeStamp;
	}
	public int getLastSatisticsPeriodInSeconds() {
		return lastSatisticsPeriodInSeconds;
	}
	public void setLastSatisticsPeriodInSeconds(int lastSatisticsPeriodInSeconds) {
		this.lastSatisticsPeriodInSeconds = lastSatisticsPeriodInSeconds;
	}
	public PortStatusRaw[] getStatus() {
		return status;
	}
	public void setStatus(PortStatusRaw[] status) {
		this.status = status;
	}
	
	public PortStatusData() {
		entityId    = -1;
		status      = null;
		timeStamp   = null;
		lastSatisticsPeriodInSeconds = 0;
	}
	
	/**
	 * The statistics period starts at 0 here too and is set only through its setter; the status
	 * array is kept by reference.
	 */
	public PortStatusData (int entityId, PortStatusRaw [] status, Date timeStamp) {
		this.entityId = entityId;
		this.status = status;
		this.timeStamp = timeStamp;
		this.lastSatisticsPeriodInSeconds = 0;
	}
	
}
