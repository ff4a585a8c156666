package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.EntityType;

/**
 * Aligned power value range with inclusive bounds.
 */
public class PDDataRegion {

	public long lower_bound;
	public long upper_bound;

	/**
	 * —— a power domain data region of power values
	 * 
	 * @param lower
	 *            —— scope lower bound
	 * @param upper
	 *            —— scope upper bound
	 */
	public PDDataRegion(long lower, long upper) {
		this.lower_bound = lower;
		this.upper_bound = upper;
	}

			
	/**
	 * 
	 * 根据功率域类型和功率值，按该类型的粒度对齐，找到 PDDataRegion
	 * 
	 * @param value	   --功率值
	 * @param nodeType -- 功率域类型，NODE/ENCLOSURE 粒度 10，RACK 粒度 100，
	 *                    ROW 粒度 1000，ROOM/DATACENTER 粒度 10000，其他类型返回 null
	 * @return PDDataRegion
	 * 
	 */
	public static PDDataRegion getPdPowerRegion(long value, EntityType nodeType) {
		int granularity=0 ;

		switch (nodeType) {
		case NODE:
			granularity = 10;
			break;
		case ENCLOSURE:
			granularity = 10;
			break;
		case RACK:
			granularity = 100;
			break;
		case ROW:
			granularity = 1000;
			break;
		case ROOM:
		case DATACENTER: 
			granularity = 10000;
			break;
		default:
			return null;
		}
		// Buckets start one above a multiple of the granularity. With value 25 and NODE
		// (granularity 10), lower = 24/10*10+1 = 21 and upper = 30. With value 10, the region is
		// 1..10. Zero or negative values give 0..0.
		long lower = value > 0 ? (value - 1) / granularity * granularity + 1:0;
		long upper = lower > 0 ? lower + granularity - 1:0;

		return new PDDataRegion(lower, upper);

	}

}
