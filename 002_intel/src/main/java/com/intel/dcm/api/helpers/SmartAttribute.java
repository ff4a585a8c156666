package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * One S.M.A.R.T. attribute of a disk as the disk reports it.
 */
public class SmartAttribute implements Serializable {
	private static final long serialVersionUID = 8904041658993968585L;

	protected String id;
	protected String name;
	protected String value;
	protected String worst;
	protected String threshold;
	protected String rawValue;

	public SmartAttribute() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getWorst() {
		return worst;
	}

	public void setWorst(String worst) {
		this.worst = worst;
	}

	public String getThreshold() {
		return threshold;
	}

	public void setThreshold(String threshold) {
		this.threshold = threshold;
	}

	public String getRawValue() {
		return rawValue;
	}

	public void setRawValue(String rawValue) {
		this.rawValue = rawValue;
	}
}
