/*
 * Serializable record of one SEL entry: its record number, severity text, time and description.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;
import java.util.Date;

public class SelData implements Serializable {
	/**
	 * A fixed UID keeps the serialized form readable across builds of this class.
	 */
	private static final long serialVersionUID = -3948679403705206333L;
	public int recordNumber;
	public String severity;
	public Date time;
	public String description;

	public SelData() {
	}

	public SelData(int recordNumber, String severity, Date time, String description) {
		this.recordNumber = recordNumber;
		this.severity = severity;
		this.time = time;
		this.description = description;
	}

}
