package com.intel.dcm.datalogic;

public class IntegerStatistic{
	/**
	 * Slot index is value + 100, so slot 0 is -100 and slot 200 is 100.
	 */
	private int[] data = new int[201]; //-100 ~ 100

	public IntegerStatistic() {
		// initialize data with all zeros
		for (int i = 0; i < data.length; i++) {
			data[i] = 0;
		}
	}

	// map -100~100 to 0~200
	private int transform(int data){
		int ret = data + 100;
		// Out-of-range input is clamped, e.g. 150 counts as 100 and -130 as -100.
		if (ret < 0) {
			//force data >= -100
			ret = 0;
		} else if (ret > 200) {
			//force data <= 100
			ret = 200;
		}
		return ret;
	}
	
	/**
	 * build the statistic data, step 1. say 80 is added to this statistic once, 
	 * then after build() the result of getGreaterEqualCount for 60 is 1.
	 * 
	 * @param data
	 *            the value to add
	 */
	public void addData(int data) {
		// Must be called before build(); adding afterwards breaks the cumulative counts.
		this.data[transform(data)] ++;
	}

	/**
	 * get >=x count of the input data, make sure that -100 <= x <= 100.
	 * 
	 * @param data
	 *            the value x
	 * @return >=x count of the data
	 */
	public int getGreaterEqualCount(int data) {
		// Before build() this is the exact-value count, not the >= count.
		return this.data[transform(data)];
	}

	/**
	 * finish and build the statistic data, step 2: accumulates the counts so
	 * that each slot holds the count of values greater or equal to it
	 */
	public void build(){
		// Runs a suffix sum from the top, starting at length-2 so that i+1 stays in range. It must
		// run only once, because a second run accumulates again.
		for (int i = data.length - 2; i >=0; i--) {
            data[i] = data[i] + data[i + 1];
        }
	}

	/**
	 * 
	 * @return the total data collect count
	 */
	public int getCount() {
		// Every value clamps to at least -100, so after build() slot 0 holds all added values.
		return data[0];
	}

}
