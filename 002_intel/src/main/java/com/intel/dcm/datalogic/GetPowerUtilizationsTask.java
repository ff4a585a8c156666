package com.intel.dcm.datalogic;

import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.api.helpers.UtilizationMetric;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Task which calculates the average and percentile power utilizations from
 * RawData
 */
public class GetPowerUtilizationsTask implements Callable<Void> {
	int[] entityIds;
	HashMap<Integer, Integer> idlePowerMap;
	HashMap<Integer, Integer> peakPowerMap;
	double percentile;
	ConcurrentHashMap<Integer, UtilizationMetric> result;
	PersistencyInterface dbInterface;
	Date dateEnd;
	Date dateBegin;

	/**
	 * 
	 * @param entityIds
	 *            entities whose utilization shall be calculated
	 * @param idlePowerMap
	 *            maps the entity ids to their idle power values
	 * @param peakPowerMap
	 *            maps the entity ids to their peak power values
	 * @param percentile
	 *            percentile, ranges from [0,1]
	 * @param result
	 *            the storage for the calculation result
	 * @param dbInterface
	 *            the interface to DC persistence level
	 * @param dateBegin
	 *            begin of the queried period
	 * @param dateEnd
	 *            end of the queried period
	 */
	public GetPowerUtilizationsTask(int[] entityIds,
			HashMap<Integer, Integer> idlePowerMap,
			HashMap<Integer, Integer> peakPowerMap, double percentile,
			ConcurrentHashMap<Integer, UtilizationMetric> result,
			PersistencyInterface dbInterface, Date dateBegin, Date dateEnd) {
		this.entityIds = entityIds;
		this.idlePowerMap = idlePowerMap;
		this.peakPowerMap = peakPowerMap;
		this.percentile = percentile;
		this.result = result;
		this.dbInterface = dbInterface;
		this.dateEnd = dateEnd;
		this.dateBegin = dateBegin;
	}

	@Override
	public Void call() throws Exception {
		Thread.currentThread().setName("GetPowerUtilizationsTask");
		HashMap<Integer, List<RawPtData>> rowDatas = dbInterface
				.getEntitiesRawItEquipmentPowerData(entityIds, dateBegin,
						dateEnd);

		for (Map.Entry<Integer, List<RawPtData>> entry : rowDatas.entrySet()) {
			int entityId = entry.getKey();
			List<RawPtData> rawData = entry.getValue();
			Integer idlePower = idlePowerMap.get(entityId);
			Integer peakPower = peakPowerMap.get(entityId);

			// Requiring peakPower > idlePower keeps the divisor (peakPower - idlePower) positive
			// in both utilization formulas below.
			if (!rawData.isEmpty() && idlePower != null && peakPower != null
					&& peakPower > idlePower) {
				// do the calculation, only when:
				// 1. there is raw data;
				// 2. idlePower value is set;
				// 3. peakPower value is set;
				// 4. peakPower > idlePower.
				(new GetPowerUtilizationsTask.CalculationTask(entityId,
						idlePower, peakPower, percentile, rawData, result))
						.call();
			}
		}
		return null;
	}

	public static class CalculationTask implements Callable<Void> {
		private int entityId;
		private int idlePower;
		private int peakPower;
		private double percentile;
		private List<RawPtData> rawData;
		ConcurrentHashMap<Integer, UtilizationMetric> result;

		public CalculationTask(int entityId, int idlePower, int peakPower,
				double percentile, List<RawPtData> rawData,
				ConcurrentHashMap<Integer, UtilizationMetric> result) {
			this.entityId = entityId;
			this.idlePower = idlePower;
			this.peakPower = peakPower;
			this.percentile = percentile;
			this.rawData = rawData;
			this.result = result;
		}

		/**
		 * sort the rawData, calculate the average utilization and percentile
		 * utilization for one entity
		 */
		public Void call() throws Exception {
			// sort the raw data from high to low
			Collections.sort(rawData, new Comparator<RawPtData>() {
				public int compare(RawPtData o1, RawPtData o2) {
					return o2.getValue() - o1.getValue();
				}
			});

			long totalWeightedValue = 0; // the sum of {value*period}, dividend
											// for average calculation
			long totalPeriod = 0; // the total period of the raw data
			int count = 0; // how many records in the legal range
			int percentilPower = 0; // the percentile power
			for (RawPtData ptData : rawData) {
				int value = ptData.getValue();
				// Only samples within [idlePower, peakPower] count, which keeps both utilizations
				// within [0,1].
				if (value >= idlePower && value <= peakPower) {
					count = count + 1;
					totalPeriod += ptData.getPeriod();
					totalWeightedValue = totalWeightedValue + value
							* ptData.getPeriod();
					// The list is sorted descending, so after this loop this holds the smallest
					// in-range value.
					percentilPower = value; // save the most recent value, just
											// in
											// case there is no suitable value
											// in
											// the for loop below
				}
			}

			// Returns without a result instead of dividing by zero.
			if ((count == 0) || (totalPeriod == 0)) {
				return null;
			}

			double averagePower = 1.0 * totalWeightedValue / totalPeriod;
			// With main's data (idle 117, peak 270, samples 124 and 136 of 180 each), the average
			// power is 130 and the utilization is 13/153, about 0.085.
			double averageUtil = (averagePower - idlePower)
					/ (peakPower - idlePower);
			// The remaining in-range period is reduced from the highest value down; the first
			// value that pushes it below this threshold is the percentile power. In main the
			// threshold is 36: after 136 the remainder is 180, after 124 it is 0, so 124 is
			// chosen.
			double percentilePeriod = totalPeriod * percentile;
			for (RawPtData ptData : rawData) {
				int value = ptData.getValue();
				if (value < idlePower || value > peakPower) {
					continue;
				}
				totalPeriod = totalPeriod - ptData.getPeriod();
				if (totalPeriod < percentilePeriod) {
					percentilPower = value;
					break;
				}
			}

			// The cast comes before the division, which avoids integer division; in main this
			// gives 7/153, about 0.046.
			double percentileUtil = (double) (percentilPower - idlePower)
					/ (peakPower - idlePower);

			UtilizationMetric util = new UtilizationMetric();
			util.setEntityId(entityId);
			util.setSampleNumber(count);
			util.setAverageUtil(averageUtil);
			util.setPercentileUtil(percentileUtil);
			result.put(entityId, util);
			return null;
		}
	}

	// for test purpose only
	public static void main(String[] args) {
		int entityId = 1;

		int idlePower = 117;
		int peakPower = 270;
		double percentile = 0.1;

		ConcurrentHashMap<Integer, UtilizationMetric> result = new ConcurrentHashMap<Integer, UtilizationMetric>();
		RawPtData d1 = new RawPtData(124, null, 180);
		RawPtData d2 = new RawPtData(136, null, 180);

		LinkedList<RawPtData> rawData = new LinkedList<RawPtData>();
		rawData.add(d1);
		rawData.add(d2);

		GetPowerUtilizationsTask.CalculationTask task = new CalculationTask(
				entityId, idlePower, peakPower, percentile, rawData, result);
		try {
			task.call();
			System.out.println(result.get(entityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
