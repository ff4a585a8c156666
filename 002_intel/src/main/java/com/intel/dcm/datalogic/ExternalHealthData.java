package com.intel.dcm.datalogic;

import java.io.Serializable;
import java.util.Date;

/**
 * Health status of one component of an entity as reported from outside the server.
 */
public class ExternalHealthData implements Serializable {
	private static final long serialVersionUID = 1L;

	private int entityId;
	private String component;
	private String status;
	private String desc;
	private Date time;
	private boolean forceOverwrite;

	public ExternalHealthData() {
	}

	public ExternalHealthData(int entityId, String component, String status, String desc, Date time,
			boolean forceOverwrite) {
		this.entityId = entityId;
		this.component = component;
		this.status = status;
		this.desc = desc;
		this.time = time;
		this.forceOverwrite = forceOverwrite;
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public boolean isForceOverwrite() {
		return forceOverwrite;
	}

	public void setForceOverwrite(boolean forceOverwrite) {
		this.forceOverwrite = forceOverwrite;
	}
}
