package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * One variable read by an SNMP walk: its OID, type and value.
 */
public class SnmpVariable implements Serializable {
	private static final long serialVersionUID = 6844070081639833310L;

	protected String oid;
	protected String type;
	protected String value;

	public SnmpVariable() {
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
