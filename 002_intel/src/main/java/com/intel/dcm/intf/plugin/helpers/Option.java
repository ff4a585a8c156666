package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/**
 * One attribute of a plug-in property, e.g. MANDATORY "True" or ACCESS_MODE "WRITE_ONLY". It
 * travels inside PropertyEx over RMI and SOAP, hence the no-argument constructor and setters.
 */
public class Option implements Serializable {

	private static final long serialVersionUID = -2745395466123371962L;
	protected OptionType type;
	protected String value;

	public Option() {
		type = null;
		value = null;
	}

	public Option(OptionType type, String value) {
		this.type = type;
		this.value = value;
	}

	public OptionType getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setType(OptionType type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
