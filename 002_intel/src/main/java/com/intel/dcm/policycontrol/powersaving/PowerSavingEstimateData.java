/*
 * Stores one estimate's workload and its counts of positive and negative feedback, keyed by
 * performance id and estimate id. Setting either count marks the record changed, and setChanged
 * lets a caller clear that flag.
 */
package com.intel.dcm.policycontrol.powersaving;

public class PowerSavingEstimateData {

	private int _performance_id;
	private int _estimate_id;

	private double _work_load;

	private int _positive;
	private int _negative;

	/**
	 * The constructor does not set this flag, so records built with counts start as unchanged.
	 */
	private boolean _changed = false;

	public PowerSavingEstimateData(int performance_id, int estimate_id,
			double work_load, int positive, int negative) {

		_performance_id = performance_id;

		_estimate_id = estimate_id;

		_work_load = work_load;

		_positive = positive;

		_negative = negative;

	}

	public int getPerformanceId() {
		return _performance_id;
	}

	public int getEstimateId() {
		return _estimate_id;
	}

	public double getWorkload() {
		return _work_load;
	}

	public void setPositive(int positive) {
		_positive = positive;
		setChanged(true);
	}

	public int getPositive() {
		return _positive;
	}

	public void setNegative(int negative) {
		_negative = negative;
		setChanged(true);
	}

	public int getNegative() {
		return _negative;
	}

	public boolean getChanged() {
		return _changed;
	}

	public void setChanged(boolean changed) {
		_changed = changed;
	}

}
