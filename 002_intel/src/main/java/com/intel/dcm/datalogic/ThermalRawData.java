package com.intel.dcm.datalogic;

import java.io.Serializable;
import java.util.Date;

/**
 * Inlet temperatures of one cycle: the maximum, minimum and average over the nodes, and the cycle's
 * time.
 */
public class ThermalRawData implements Serializable {
	private static final long serialVersionUID = 1L;

	private int tmax;
	private int tmin;
	private double tavg;
	private Date date;

	public ThermalRawData(int tmax, int tmin, double tavg, Date date) {
		this.tmax = tmax;
		this.tmin = tmin;
		this.tavg = tavg;
		this.date = date;
	}

	public int getTmax() {
		return tmax;
	}

	public int getTmin() {
		return tmin;
	}

	public double getTavg() {
		return tavg;
	}

	public Date getDate() {
		return date;
	}
}
