package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * A named value of an inventory resource or category, e.g. "Model".
 */
public class InventoryProperty implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public InventoryProperty() {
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
