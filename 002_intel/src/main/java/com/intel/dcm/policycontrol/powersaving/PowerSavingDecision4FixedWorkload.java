/*
 * Picks a power cap for one performance id by scoring every cap from the minimum to the maximum,
 * in fixed steps, with a utility built from one feedback estimator per cap. It then updates those
 * estimators from success or failure feedback. The estimators wrap the records in the shared
 * PowerSavingData table, so learning raises their counts in place. getCapping or setDecidedCapping
 * must set the decided cap before learn, because learn uses it as the split point.
 */
package com.intel.dcm.policycontrol.powersaving;

import java.util.Hashtable;

public class PowerSavingDecision4FixedWorkload {

	// starting value for the max utility search
	private static double MAX_UTIL = -10000000.0;
	/**
	 * An estimator with no feedback reports 1e10, which is above this value, so each untried cap
	 * scores exactly 500000 and beats any measured cap.
	 */
	private static double MAX_ESTIMATION = 50 * 10000.0;

	// the performance state
	private int _performance_id;

	// the estimator counter
	private int _estimator_count;

	// capping step
	private int _capping_step;

	// the weight value for performance
	private double _performance_weight;

	private PowerSavingData _power_saving_data;

	// the estimator
	private PowerSavingFeedbackEstimator[] _feedback_estimator;

	// the final decided capping value
	private int _decided_capping;

	public PowerSavingDecision4FixedWorkload(int performance_id,
			PowerSavingData powersaving_data, double performance_weight,
			int capping_step, int estimator_count) {

		_performance_id = performance_id;
		_estimator_count = estimator_count;

		_power_saving_data = powersaving_data;

		_capping_step = capping_step;

		_performance_weight = performance_weight;

		_feedback_estimator = new PowerSavingFeedbackEstimator[_estimator_count];

		initEstimator();

	}

	/**
	 * Equal best scores are tracked as the lowest and highest tied cap, and the midpoint index is
	 * chosen. With min 100, step 25 and ties at 125 and 200, the indices are 1 and 4, (1+4)/2 is
	 * 2, and the result is 150.
	 */
	public int getCapping() {

		double max_util = MAX_UTIL;
		int upper_bound = 0;
		int lower_bound = 0;

		for (int aux_capping = _power_saving_data.getMinCapping(); aux_capping <= _power_saving_data
				.getMaxCapping(); aux_capping += _capping_step) {

			double util = getUtil(aux_capping);

			// Exact equality is used, so ties mostly come from caps that all return the same
			// value, such as untried caps.
			if (util == max_util) {
				if (aux_capping > upper_bound) {
					upper_bound = aux_capping;
				}

				if (aux_capping < lower_bound) {
					lower_bound = aux_capping;
				}
			} else if (util > max_util) {
				max_util = util;
				upper_bound = aux_capping;
				lower_bound = aux_capping;
			}

		}

		// Converts a cap to its estimator slot; the estimator count must cover (max-min)/step+1
		// slots or indexing fails.
		int upper_index = (upper_bound - _power_saving_data.getMinCapping())
				/ _capping_step;

		int lower_index = (lower_bound - _power_saving_data.getMinCapping())
				/ _capping_step;

		int index = (upper_index + lower_index) / 2;

		_decided_capping = _power_saving_data.getMinCapping() + index
				* _capping_step;

		return _decided_capping;

	}

	public void setDecidedCapping(int decided_capping) {
		_decided_capping = decided_capping;
	}

	/**
	 * Positive feedback credits the decided cap and every higher cap; negative feedback credits
	 * the decided cap and every lower one.
	 */
	public void learn(boolean positive) {

		if (positive) {

			for (int aux_capping = _decided_capping; aux_capping <= _power_saving_data
					.getMaxCapping(); aux_capping += _capping_step) {

				int index = (aux_capping - _power_saving_data.getMinCapping())
						/ _capping_step;

				_feedback_estimator[index].learn(positive);

			}

		} else {

			for (int aux_capping = _power_saving_data.getMinCapping(); aux_capping <= _decided_capping; aux_capping += _capping_step) {

				int index = (aux_capping - _power_saving_data.getMinCapping())
						/ _capping_step;

				_feedback_estimator[index].learn(positive);

			}

		}

	}

	/**
	 * The utility is p*(max-cap)/(max-min) - (1-p)*weight. For min 100, max 200, cap 150, p 0.8
	 * and weight 1, this gives 0.8*50/100 - 0.2*1 = 0.2.
	 */
	private double getUtil(int capping) {

		int index = (capping - _power_saving_data.getMinCapping())
				/ _capping_step;

		double p = _feedback_estimator[index].getEstimation();

		if (p >= MAX_ESTIMATION) {
			return MAX_ESTIMATION;
		}

		double util = p
				* (_power_saving_data.getMaxCapping() - capping)
				/ (_power_saving_data.getMaxCapping() - _power_saving_data
						.getMinCapping());

		util -= (1 - p) * _performance_weight;

		return util;

	}

	// init the estimator based on the historical data
	private void initEstimator() {

		Hashtable<Integer, Hashtable<Integer, PowerSavingEstimateData>> all_data = _power_saving_data
				.getAllEstimateData();

		Hashtable<Integer, PowerSavingEstimateData> current_peformance_data = all_data
				.get(_performance_id);

		// Without data for this performance id or estimate id the estimator starts with no
		// feedback; estimator i uses estimate id i.
		for (int i = 0; i < _feedback_estimator.length; i++) {

			PowerSavingEstimateData estimate_data = current_peformance_data != null ? current_peformance_data.get(i) : null;
			_feedback_estimator[i] = new PowerSavingFeedbackEstimator(
					estimate_data != null ? estimate_data : new PowerSavingEstimateData(_performance_id, i, 0, 0, 0));

		}

	}

}
