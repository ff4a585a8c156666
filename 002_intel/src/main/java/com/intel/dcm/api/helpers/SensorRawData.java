/*
 * Pairs one sensor instance id with its integer reading. Both are 0 until set, and SensorData
 * prints each pair as "id:value".
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

public class SensorRawData implements Serializable {

	private static final long serialVersionUID = 8934798394632880126L;
	private int instanceId;
	private int value;
	
	
	public void setInstanceId(int instanceId) {
		this.instanceId = instanceId;
	}
	public int getInstanceId() {
		return instanceId;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
	
	
}
