/*
 * Serializable holder that pairs an entity ID and a timestamp with an array of fan sensor
 * readings. The setters store the given references directly, without copying or checks.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

public class PredictiveFanFailureInfo implements Serializable{
	private static final long serialVersionUID = 5363804517154875045L;

	private int entityId;
	
	/**
	 * Null until setData is called.
	 */
	private PredictiveFanFailureSensorData [] data;
	
	private Date time;

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public PredictiveFanFailureSensorData[] getData() {
		return data;
	}

	public void setData(PredictiveFanFailureSensorData[] data) {
		this.data = data;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}
