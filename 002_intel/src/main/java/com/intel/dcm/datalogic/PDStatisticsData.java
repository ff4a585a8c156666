/*
 * Holds one statistics entry for a power-domain region: its PDDataRegion bucket, a count and a
 * frequency. The two-argument constructor leaves count at zero; the no-argument one leaves region
 * null and both numbers zero.
 */
package com.intel.dcm.datalogic;

public class PDStatisticsData {

	PDDataRegion region;
	
	int count;
	
	int freq;

	public PDStatisticsData(PDDataRegion region, int count, int freq) {
		
		this.count=count;
		this.region = region;
		this.freq = freq;
	}
	public PDStatisticsData(PDDataRegion region,  int freq) {
		
		this.region = region;
		this.freq = freq;
	}
	
	public PDDataRegion getRegion() {
		return region;
	}
	public PDStatisticsData() {};
	
	public void setRegion(PDDataRegion region) {
		this.region = region;
	}
	public int getFreq() {
		return freq;
	}

	public void setFreq(int freq) {
		this.freq = freq;
	}
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
}
