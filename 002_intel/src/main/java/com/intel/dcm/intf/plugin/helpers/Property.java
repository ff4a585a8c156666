package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/** one entity property: its name and its value as text. */
public class Property implements Serializable {

	private static final long serialVersionUID = 3155621496578318071L;
	protected EntityProperty name;
	protected String value;

	public Property() {
		name = null;
		value = null;
	}

	public Property(EntityProperty name, String value) {
		this.name = name;
		this.value = value;
	}

	public EntityProperty getName() {
		return name;
	}

	public void setName(EntityProperty name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
