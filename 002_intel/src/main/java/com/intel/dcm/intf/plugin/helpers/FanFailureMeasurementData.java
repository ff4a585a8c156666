/*
 * Wraps an array of fan-failure readings; the constructor stores the given array reference.
 */
package com.intel.dcm.intf.plugin.helpers;

public class FanFailureMeasurementData {

	public FanFailureRawData[] fanFailureData;

	public FanFailureMeasurementData(FanFailureRawData[] fanFailureData) {
		super();
		this.fanFailureData = fanFailureData;
	}


}
