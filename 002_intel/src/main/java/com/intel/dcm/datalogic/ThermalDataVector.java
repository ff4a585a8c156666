/*
 * Holds one entity's thermal sample: integer tmax, tmin, dtmax and dtmin with double tavg and
 * dtavg, plus the sample Date. All values are set in the constructor and can be changed through
 * setters.
 */
package com.intel.dcm.datalogic;

import java.util.Date;

public class ThermalDataVector {
	private int entityId;
	private int tmax;
	private int tmin;
	private double tavg;
	private int dtmax;
	private int dtmin;
	private double dtavg;
	/**
	 * The Date reference is stored and returned as given, with no copy made, so a caller changing
	 * that Date object changes this sample too.
	 */
	private Date date;
	
	public ThermalDataVector(int entityId, int tmax, int tmin, double tavg, int dtmax, int dtmin, double dtavg, Date date)
	{
		this.entityId = entityId;
		this.tmax = tmax;
		this.tmin = tmin;
		this.tavg = tavg;
		this.dtmax = dtmax;
		this.dtmin = dtmin;
		this.dtavg = dtavg;
		this.date = date;
	}
	
	public int getEntityId() {
		return entityId;
	}
	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}
	public int getTmax() {
		return tmax;
	}
	public void setTmax(int tmax) {
		this.tmax = tmax;
	}
	public int getTmin() {
		return tmin;
	}
	public void setTmin(int tmin) {
		this.tmin = tmin;
	}
	public int getDtmax() {
		return dtmax;
	}
	public void setDtmax(int dtmax) {
		this.dtmax = dtmax;
	}
	public int getDtmin() {
		return dtmin;
	}
	public void setDtmin(int dtmin) {
		this.dtmin = dtmin;
	}
	public double getTavg() {
		return tavg;
	}
	public void setTavg(double tavg) {
		this.tavg = tavg;
	}
	public double getDtavg() {
		return dtavg;
	}
	public void setDtavg(double dtavg) {
		this.dtavg = dtavg;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
}
