package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/** health of one component of an entity as a plug-in reports it. */
public class EntityHealthData implements Serializable {

	private static final long serialVersionUID = 6254788104212474213L;
	/** normalized component name. */
	protected String componentname;
	/** health status, e.g. ERROR. */
	protected String status;
	/** message describing the status. */
	protected String desc;

	public EntityHealthData(String componentname, String status, String desc) {
		this.componentname = componentname;
		this.status = status;
		this.desc = desc;
	}

	public String getComponentname() {
		return componentname;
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
}
