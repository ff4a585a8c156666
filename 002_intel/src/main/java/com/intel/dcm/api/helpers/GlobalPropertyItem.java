/*
 * Pairs one GlobalProperty key with its string value. Both stay null after the no-arg constructor,
 * and the setters may change either at any time.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.GlobalProperty;

import java.io.Serializable;

public class GlobalPropertyItem implements Serializable {

	private static final long serialVersionUID = 6030599211952988926L;
	protected GlobalProperty property;
	protected String value;
	
	public GlobalPropertyItem(GlobalProperty property, String value) {
		this.property = property;
		this.value = value;
	}
	
	public GlobalPropertyItem() {
		this.property = null;
		this.value = null;	
	}
	
	public GlobalProperty getProperty() {
		return property;
	}

	public String getValue() {
		return value;
	}

	public void setProperty(GlobalProperty property) {
		this.property = property;
		
	}

	public void setValue(String value) {
		this.value = value;		
	}


	@Override
	public String toString() {
		// String concatenation turns a null into "null", so an empty item prints "null: null"
		// instead of throwing.
		return this.property + ": " + this.value;
	}
}
