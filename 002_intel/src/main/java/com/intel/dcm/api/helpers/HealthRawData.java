/*
 * One health entry: a component name, its status and a description, all plain strings with no
 * checks. The copy constructor copies the three references, which yields an independent entry
 * because String is immutable.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

public class HealthRawData implements Serializable {
	
	private static final long serialVersionUID = -9102331959535834343L;
	private String componentname; // for normalized component names
	private String status;  // for status
	private String desc;  // for message
	
	public HealthRawData(){
		this.componentname = null;
		this.status = null;
		this.desc = null;
	}
	
	public HealthRawData(String componentname, String status, String desc){
		this.componentname = componentname;
		this.status = status;
		this.desc = desc;
	}
	
	/**
	 * Throws NullPointerException if other is null.
	 */
	public HealthRawData(HealthRawData other){
		this.componentname = other.componentname;
		this.status = other.status;
		this.desc = other.desc;
	}
	
	public String getComponentname() {
		return componentname;
	}

	public void setComponentname(String componentname) {
		this.componentname = componentname;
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
