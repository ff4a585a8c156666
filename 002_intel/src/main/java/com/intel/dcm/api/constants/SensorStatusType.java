/*
 * Contract for sensor status values: a numeric value, an unknown check, and a description that is
 * "Unknown (text)" when unknown and otherwise null.
 */
package com.intel.dcm.api.constants;

public interface SensorStatusType {

	public enum Category {
		contact,
		leak,
		reservoirLevel
	}

	public double getDoubleValue();

	default public String getDescription(String orgStr) {
		if (isUnknown()) {
			StringBuilder sb = new StringBuilder();
			sb.append("Unknown (");
			sb.append(orgStr);
			sb.append(")");
			return sb.toString();
		}
		return null;
	}

	public boolean isUnknown();
}
