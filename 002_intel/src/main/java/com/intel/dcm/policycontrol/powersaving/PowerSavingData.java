/*
 * Holds one entity's power-capping range and performance weight, together with a two-level table
 * of estimate records keyed first by performance id and then by estimate id. The table stays null
 * until initEstimateData stores it, so that call must come before getEstimateData or
 * getAllEstimateData.
 */
package com.intel.dcm.policycontrol.powersaving;

import java.util.Hashtable;

public class PowerSavingData {

	private int _entity_id;

	// the capping range
	private int _min_capping;
	private int _max_capping;
	private double _performance_weight;

	// <performance id, <estimate id, powersaving data>>
	Hashtable<Integer, Hashtable<Integer, PowerSavingEstimateData>> _powersaving_estimate_data;

	public PowerSavingData(int entity_id, int min_capping, int max_capping,
			double performance_weight, int capping_step,
			int peformance_steps) {

		_entity_id = entity_id;
		_min_capping = min_capping;
		_max_capping = max_capping;
		_performance_weight = performance_weight;

	}

	public int getEntityID() {

		return _entity_id;

	}

	public int getMinCapping() {

		return _min_capping;

	}

	public int getMaxCapping() {

		return _max_capping;

	}

	public double getPerformanceWeight() {

		return _performance_weight;

	}

	public void initEstimateData(
			Hashtable<Integer, Hashtable<Integer, PowerSavingEstimateData>> estimate_data) {

		// Keeps the caller's table itself, so records later changed through it are the same
		// objects the caller holds.
		_powersaving_estimate_data = estimate_data;

	}

	/**
	 * Returns null when the performance id has no inner table, or when that table has no record
	 * for the estimate id.
	 */
	public PowerSavingEstimateData getEstimateData(int performance_id,
			int estimate_id) {

		Hashtable<Integer, PowerSavingEstimateData> estimate_table = _powersaving_estimate_data
				.get(performance_id);

		PowerSavingEstimateData estimate_data = null;

		if (estimate_table != null) {

			estimate_data = estimate_table.get(estimate_id);

		}

		return estimate_data;

	}

	public Hashtable<Integer, Hashtable<Integer, PowerSavingEstimateData>> getAllEstimateData() {
		return _powersaving_estimate_data;
	}

}
