/*
 * Holds a frequency value, its start time and the capability type it applies to, in a serializable
 * record with public fields.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.protocolspecific.api.NodeCapabilityType;

import java.io.Serializable;
import java.util.Date;

public class FrequencyRecord implements Serializable {
	private static final long serialVersionUID = 8432910945390833252L;

	public int freq;
	public Date begin = null;
	public NodeCapabilityType type;
	public int id;

	public FrequencyRecord(int freq, Date begin, NodeCapabilityType type) {
		this.freq = freq;
		this.begin = begin;
		this.type = type;
	}

	/**
	 * Maps the type to a small index: POWER gives 1 and THERMAL gives 2. Any other type, or null,
	 * gives 0.
	 */
	public int getTypeIndex() {
		int value = 0;
		if (type == NodeCapabilityType.POWER) {
			value = 1;
		} else if (type == NodeCapabilityType.THERMAL) {
			value = 2;
		}
		return value;
	}
}
