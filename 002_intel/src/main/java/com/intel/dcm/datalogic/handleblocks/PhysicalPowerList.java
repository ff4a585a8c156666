/*
 * Pairs a map of physical power readings keyed by entity id with the time they were taken; readers
 * discard lists until the timestamp reaches the current sample cycle.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;

import java.util.Date;
import java.util.HashMap;

public class PhysicalPowerList {
	/**
	 * Passed by reference; updateDataForVmNodes clears this map after use.
	 */
	private HashMap<Integer, EntityMeasurementData> dataList; //Integer: entityId, EntityMeasurementData: raplData
	private Date timeStamp;
	
	public HashMap<Integer, EntityMeasurementData> getDataList() {
		return dataList;
	}

	public void setDataList(HashMap<Integer, EntityMeasurementData> dataList) {
		this.dataList = dataList;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public PhysicalPowerList(HashMap<Integer, EntityMeasurementData> dataList, Date timeStamp) {
		this.dataList = dataList;
		this.timeStamp = timeStamp;
	}
}
