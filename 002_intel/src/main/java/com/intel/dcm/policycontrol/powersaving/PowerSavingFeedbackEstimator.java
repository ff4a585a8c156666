/*
 * Turns one estimate record's feedback counts into a success ratio and increments those counts
 * when new feedback arrives.
 */
package com.intel.dcm.policycontrol.powersaving;

public class PowerSavingFeedbackEstimator {

	/**
	 * Returned when there is no feedback, as a sentinel far above any real ratio, which lies
	 * between 0 and 1.
	 */
	static double NO_ESTIMATION = 10000000000.0;

	private PowerSavingEstimateData _estimate_data;

	public PowerSavingFeedbackEstimator(PowerSavingEstimateData estimate_data) {
		_estimate_data = estimate_data;
	}

	public double getEstimation() {

		int total = _estimate_data.getPositive() + _estimate_data.getNegative();

		if (total == 0) {
			return NO_ESTIMATION;
		}

		// For example, 3 positive and 1 negative give 3/4 = 0.75.
		return (double) _estimate_data.getPositive() / (double) total;

	}

	/**
	 * Increments the count through the record's setters, which also mark the record changed.
	 */
	public void learn(boolean positive) {

		int set;

		if (positive) {

			set = _estimate_data.getPositive();

			_estimate_data.setPositive(++set);

		} else {

			set = _estimate_data.getNegative();

			_estimate_data.setNegative(++set);

		}

	}

}
