/*
 * Holds a named property with its array of Option values and can be serialized; the no-argument
 * constructor leaves both fields null.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class PropertyEx implements Serializable{

	private static final long serialVersionUID = 5040180010707882341L;
	protected String name;
	protected Option[] options;
	
	public PropertyEx(String name, Option[] options) {
		this.name = name;
		this.options = options;
	}
	
	public PropertyEx() {
		name = null;
		options = null;
	}

	public String getName() {
		return name;
	}

	public Option[] getOptions() {
		return options;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOptions(Option[] options) {
		this.options = options;
	}
	
	@Override
	public String toString() {
		// Concatenating the array prints its type and identity hash rather than the options
		// themselves; a null array prints as null.
		return name + ": " + options;
	}
}
