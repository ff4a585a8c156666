package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Distribution of a measurement (inlet temperature) over the devices of an entity: the reported
 * period with its buckets, in the form of PowerDistributionInfo. mdDatas is null after the default
 * constructor.
 */
public class MeasurementDistributionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The duration in seconds of the period whose readings are distributed
	 */
	protected int duration;

	protected PowerDistributionData[] mdDatas;

	public MeasurementDistributionInfo() {
	}

	/**
	 * @param duration Duration in seconds of the period whose readings are distributed
	 * @param mdDatas buckets holding bounds and each one's proportion of the readings
	 */
	public MeasurementDistributionInfo(int duration, PowerDistributionData[] mdDatas) {
		this.duration = duration;
		this.mdDatas = mdDatas;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public PowerDistributionData[] getMdDatas() {
		return mdDatas;
	}

	public void setMdDatas(PowerDistributionData[] mdDatas) {
		this.mdDatas = mdDatas;
	}
}
