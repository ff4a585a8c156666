/*
 * Holds one entity's port status readings by copying the sample's timestamp and placing references
 * to its PortStatusRaw entries into a new array of the same length.
 */
package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.api.helpers.PortStatusRaw;
import com.intel.dcm.global.MeasurementData;

import java.util.Date;

public class EntityPortStatusMeasurementData extends EntityMeasurementData {

	/**
	 * Public and null until a sample with port status data is copied in or the setter is called.
	 */
	public PortStatusRaw[] portStatusRawData = null;

	public PortStatusRaw[] getPortStatusRawData() {
		return portStatusRawData;
	}

	public void setPortStatusRawData(PortStatusRaw[] portStatusRawData) {
		this.portStatusRawData = portStatusRawData;
	}

	public EntityPortStatusMeasurementData(int entityId) {
		super(entityId);
	}

	/**
	 * Returns with the array still null when the sample has no port status data. The entries
	 * themselves are shared with the sample; only the array is new. sampleFrequency is not taken
	 * from the sample.
	 */
	public EntityPortStatusMeasurementData(MeasurementData data) {
		super(data.getEntityId());
		this.date = (Date) data.getDate().clone();
		if (data.getPortStatusData() == null) {
			return;
		}
		int index = 0;
		portStatusRawData = new PortStatusRaw[data.getPortStatusData().length];
		for (PortStatusRaw entry : data.getPortStatusData()) {
			portStatusRawData[index++] = entry;
		}
	}

}
