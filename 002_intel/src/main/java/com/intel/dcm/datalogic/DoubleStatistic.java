package com.intel.dcm.datalogic;

/**
 * Counts double values in buckets of 0.01 over [-100, 100] to answer
 * greater-or-equal count queries, e.g. for percentile calculation.
 */
public class DoubleStatistic {
	private int[] data;

	public DoubleStatistic() {
		data = new int[20001];
		for (int i = 0; i < data.length; i++) {
			data[i] = 0;
		}
	}

	private int transform(double data) {
		// Example: 0.37 → 10037. The cast truncates toward zero, and values outside ±100 clamp to
		// the ends.
		int ret = (int) (data * 100 + 10000);
		if (ret < 0) {
			ret = 0;
		} else if (ret > 20000) {
			ret = 20000;
		}
		return ret;
	}

	public void addData(double data) {
		this.data[transform(data)]++;
	}

	public int getGreaterEqualCount(double data) {
		return this.data[transform(data)];
	}

	/**
	 * Turns bucket counts into suffix sums. Call it once, after all adds and before any queries.
	 */
	public void build() {
		for (int i = data.length - 2; i >= 0; i--) {
			data[i] += data[i + 1];
		}
	}

	public int getCount() {
		return data[0];
	}

}
