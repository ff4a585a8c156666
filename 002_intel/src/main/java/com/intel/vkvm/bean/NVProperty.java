package com.intel.vkvm.bean;

import java.io.Serializable;

/**
 * A name-value pair of entity properties exchanged with the vKVM gateway; a null value means the
 * property is deleted.
 */
public class NVProperty implements Serializable {
	private static final long serialVersionUID = -1823614715019897868L;

	protected String name;
	protected String value;

	public NVProperty() {
	}

	public NVProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
