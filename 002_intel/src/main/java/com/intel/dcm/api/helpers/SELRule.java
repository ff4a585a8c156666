package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * A named rule: SEL entries whose message contains the rule text match it.
 */
public class SELRule implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String rule;

	public SELRule() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}
}
