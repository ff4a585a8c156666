package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.CustomAttributeType;

import java.io.Serializable;

/**
 * Definition of a custom attribute: id (-1 until stored), name, value type and whether it is built
 * in (built-in attributes cannot be renamed or removed).
 */
public class CustomAttributeDef implements Serializable, Cloneable {
	private static final long serialVersionUID = -3861592071735420946L;

	protected int id;
	protected String name;
	protected CustomAttributeType type;
	protected boolean buildIn;

	public CustomAttributeDef() {
	}

	public CustomAttributeDef(int id, String name, CustomAttributeType type, boolean buildIn) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.buildIn = buildIn;
	}

	@Override
	public CustomAttributeDef clone() {
		return new CustomAttributeDef(id, name, type, buildIn);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CustomAttributeType getType() {
		return type;
	}

	public boolean isBuildIn() {
		return buildIn;
	}
}
