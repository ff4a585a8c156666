/*
 * Holds five numeric settings (high and low thresholds, and high, medium and low ratios) as plain
 * fields read and written one at a time, with no checks on their range or their order relative to
 * each other.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

public class RenewableEnergySetting implements Serializable{
	private static final long serialVersionUID = 3408249164274244185L;

	/**
	 * Every setting starts at -1.0, so a getter returns -1.0 for any value never set.
	 */
	private double highCefThreshold = -1.0D;
	private double lowCefThreshold = -1.0D;
	private double highRenewableRatio = -1.0D;
	private double mediumRenewableRatio = -1.0D;
	private double lowRenewableRatio = -1.0D;
	
	
	public double getHighCefThreshold() {
		return highCefThreshold;
	}
	public void setHighCefThreshold(double highCefThreshold) {
		this.highCefThreshold = highCefThreshold;
	}
	public double getLowCefThreshold() {
		return lowCefThreshold;
	}
	public void setLowCefThreshold(double lowCefThreshold) {
		this.lowCefThreshold = lowCefThreshold;
	}
	public double getHighRenewableRatio() {
		return highRenewableRatio;
	}
	public void setHighRenewableRatio(double highRenewableRatio) {
		this.highRenewableRatio = highRenewableRatio;
	}
	public double getMediumRenewableRatio() {
		return mediumRenewableRatio;
	}
	public void setMediumRenewableRatio(double mediumRenewableRatio) {
		this.mediumRenewableRatio = mediumRenewableRatio;
	}
	public double getLowRenewableRatio() {
		return lowRenewableRatio;
	}
	public void setLowRenewableRatio(double lowRenewableRatio) {
		this.lowRenewableRatio = lowRenewableRatio;
	}
	
}
