package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * A span of time whose measurement data is stored with one aggregation period (value, in seconds).
 */
public class AggregationPeriod implements Serializable {
	private static final long serialVersionUID = 1L;

	private Date start;
	private Date end;
	private int value;

	public AggregationPeriod() {
	}

	public AggregationPeriod(Date start, Date end, int value) {
		this.start = start;
		this.end = end;
		this.value = value;
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
