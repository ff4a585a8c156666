/*
 * Event that reports which property names changed in a given domain; it keeps the caller's list
 * itself rather than a copy.
 */
package com.intel.dcm.configuration;

import com.intel.dcm.infrastructure.Event;

import java.util.LinkedList;

public class ConfigurationChangeEvent extends Event {
	private static final long serialVersionUID = 4784982097916503740L;
	private LinkedList<String> changedProperties;
	private String domain;
	
	public ConfigurationChangeEvent(Object src, String domain, LinkedList<String> changedProperties) {
		super(src);
		this.changedProperties = changedProperties;
		this.domain = domain;
	}

	public LinkedList<String> getChangedProperties() {
		return changedProperties;
	}

	public String getDomain() {
		return domain;
	}
	
}
