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
 * Task which calculates the average and percentile CUPS utilizations from
 * RawData
 */
public class GetCupsUtilizationsTask implements Callable<Void> {
	/**
	 * Shared result map, written with one put per entity; an entity with no rows or no valid
	 * sample gets no entry.
	 */
	int[] entityIds;
	double percentile;
	ConcurrentHashMap<Integer, UtilizationMetric> result;
	PersistencyInterface dbInterface;
	Date dateEnd;
	Date dateBegin;

	/**
	 * 
	 * @param entityIds
	 *            entities whose utilization shall be calculated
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
	public GetCupsUtilizationsTask(int[] entityIds, double percentile,
			ConcurrentHashMap<Integer, UtilizationMetric> result,
			PersistencyInterface dbInterface, Date dateBegin, Date dateEnd) {
		this.entityIds = entityIds;
		this.percentile = percentile;
		this.result = result;
		this.dbInterface = dbInterface;
		this.dateEnd = dateEnd;
		this.dateBegin = dateBegin;
	}

	@Override
	public Void call() throws Exception {
		// Renames the thread that runs this task, and the name is not restored after call returns.
		Thread.currentThread().setName("GetCUPSUtilizationsTask");
		HashMap<Integer, List<RawPtData>> rowDatas = dbInterface
				.getEntitiesCupsData(entityIds, dateBegin, dateEnd);

		for (Map.Entry<Integer, List<RawPtData>> entry : rowDatas.entrySet()) {
			int entityId = entry.getKey();
			List<RawPtData> rawData = entry.getValue();

			// An empty sample list is skipped, so the entity gets no entry in the result.
			if (!rawData.isEmpty()) {
				// do the calculation
				(new GetCupsUtilizationsTask.CalculationTask(entityId,
						percentile, rawData, result)).call();
			}
		}
		return null;
	}

	/**
	 * Runs synchronously inside call() above and sorts the caller's list in place.
	 */
	public static class CalculationTask implements Callable<Void> {
		private int entityId;
		private double percentile;
		private List<RawPtData> rawData;
		ConcurrentHashMap<Integer, UtilizationMetric> result;

		public CalculationTask(int entityId, double percentile,
				List<RawPtData> rawData,
				ConcurrentHashMap<Integer, UtilizationMetric> result) {
			this.entityId = entityId;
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
					// Descending order, so the second pass walks from the highest value down.
					return o2.getValue() - o1.getValue();
				}
			});

			long totalWeightedValue = 0; // the sum of {value*period}, dividend
											// for average calculation
			long totalPeriod = 0; // the total period of the raw data
			int count = 0; // how many valid records included in the raw data
			int percentileUtil = 0; // the percentile utilization
			for (RawPtData ptData : rawData) {
				int value = ptData.getValue();
				// A value of -1 marks an invalid sample; it counts toward neither the average nor
				// the percentile.
				if (value != -1) {
					count = count + 1;
					totalPeriod += ptData.getPeriod();
					totalWeightedValue = totalWeightedValue + value
							* ptData.getPeriod();
					// The list is sorted descending, so after this loop this holds the smallest
					// valid value.
					percentileUtil = value; // save the most recent value, just
											// in
											// case there is no suitable value
											// in
											// the for loop below
				}
			}

			// Returns without writing a result rather than dividing by zero.
			if ((count == 0) || (totalPeriod == 0)) {
				return null;
			}

			double averageUtil = (double) totalWeightedValue / totalPeriod;
			// Period weights are removed from the top down, and the first value where the
			// remaining period drops below this is the percentile. With main's data (13 samples of
			// 180, percentile 0.9) the threshold is 2106: after 92 the remainder is 2160, after 78
			// it is 1980, so 78 is chosen.
			double percentilePeriod = totalPeriod * percentile;
			for (RawPtData ptData : rawData) {
				int value = ptData.getValue();
				if (value == -1) {
					continue;
				}
				totalPeriod = totalPeriod - ptData.getPeriod();
				if (totalPeriod < percentilePeriod) {
					percentileUtil = value;
					break;
				}
			}

			UtilizationMetric util = new UtilizationMetric();
			util.setEntityId(entityId);
			util.setSampleNumber(count);
			// convert percent values to fractions
			util.setAverageUtil(averageUtil / 100);
			// Uses 100.0 because percentileUtil is an int and /100 would truncate, e.g. 78 to 0
			// instead of 0.78.
			util.setPercentileUtil(percentileUtil / 100.0);
			result.put(entityId, util);
			return null;
		}
	}

	// for test purpose only
	public static void main(String[] args) {
		// Expected output: average (92+78+33)*180/2340 = 15.6, stored as about 0.156, and
		// percentile 0.78.
		int entityId = 1;

		double percentile = 0.9;

		ConcurrentHashMap<Integer, UtilizationMetric> result = new ConcurrentHashMap<Integer, UtilizationMetric>();
		LinkedList<RawPtData> rawData = new LinkedList<RawPtData>();

		rawData.add(new RawPtData(0, null, 180));
		rawData.add(new RawPtData(0, null, 180));
		rawData.add(new RawPtData(0, null, 180));
		rawData.add(new RawPtData(0, null, 180));
		rawData.add(new RawPtData(0, null, 180));
		rawData.add(new RawPtData(0, null, 180));
		rawData.add(new RawPtData(0, null, 180));
		rawData.add(new RawPtData(0, null, 180));
		rawData.add(new RawPtData(0, null, 180));
		rawData.add(new RawPtData(0, null, 180));
		rawData.add(new RawPtData(33, null, 180));
		rawData.add(new RawPtData(78, null, 180));
		rawData.add(new RawPtData(92, null, 180));

		GetCupsUtilizationsTask.CalculationTask task = new CalculationTask(
				entityId, percentile, rawData, result);
		try {
			task.call();
			System.out.println(result.get(entityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
