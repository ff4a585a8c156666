package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Utilization of an entity over a window: the average and the requested percentile of its samples.
 */
public class UtilizationMetric implements Serializable {
	private static final long serialVersionUID = 1L;

	private int entityId;
	private int sampleNumber;
	private int deviceCount;
	private double averageUtil;
	private double percentileUtil;

	public UtilizationMetric() {
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public int getSampleNumber() {
		return sampleNumber;
	}

	public void setSampleNumber(int sampleNumber) {
		this.sampleNumber = sampleNumber;
	}

	public int getDeviceCount() {
		return deviceCount;
	}

	public void setDeviceCount(int deviceCount) {
		this.deviceCount = deviceCount;
	}

	public double getAverageUtil() {
		return averageUtil;
	}

	public void setAverageUtil(double averageUtil) {
		this.averageUtil = averageUtil;
	}

	public double getPercentileUtil() {
		return percentileUtil;
	}

	public void setPercentileUtil(double percentileUtil) {
		this.percentileUtil = percentileUtil;
	}

	/** The self-test mains of the utilization tasks print their result through this. */
	@Override
	public String toString() {
		return "entityId=" + entityId + ", sampleNumber=" + sampleNumber + ", deviceCount=" + deviceCount
				+ ", averageUtil=" + averageUtil + ", percentileUtil=" + percentileUtil;
	}
}
