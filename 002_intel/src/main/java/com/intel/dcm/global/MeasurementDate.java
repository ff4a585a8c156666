package com.intel.dcm.global;

import java.io.Serializable;
import java.util.Date;

/**
 * Time of a measurement and the aggregation period (seconds) it was stored with.
 */
public class MeasurementDate implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date time;
	private int period;

	public MeasurementDate() {
	}

	public MeasurementDate(Date time, int period) {
		this.time = time;
		this.period = period;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}
