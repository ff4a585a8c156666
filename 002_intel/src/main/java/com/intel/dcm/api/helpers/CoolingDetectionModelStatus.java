package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * Current status of the cooling detection model of one entity.
 */
public class CoolingDetectionModelStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private int entityId;
	private String name;
	private boolean ready;
	private Date builtTime;

	public CoolingDetectionModelStatus() {
	}

	/**
	 * @param entityId - the entity the model is built for
	 * @param name - the entity's name
	 * @param ready - whether the model is built
	 * @param builtTime - time of the newest data the model is built on, null while not ready
	 */
	public CoolingDetectionModelStatus(int entityId, String name, boolean ready, Date builtTime) {
		this.entityId = entityId;
		this.name = name;
		this.ready = ready;
		this.builtTime = builtTime;
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public Date getBuiltTime() {
		return builtTime;
	}

	public void setBuiltTime(Date builtTime) {
		this.builtTime = builtTime;
	}
}
