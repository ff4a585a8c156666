/*
 * Holds fan sensor readings for one entity at one date. The readings come either as a ready array
 * or as a map from sensor id to reading with a matching map of sensor names. generateData and
 * getValidSensorIdsAndData fill the data array from the map, so both need the map constructor;
 * with the array constructor rawData is null and they throw NullPointerException.
 */
package com.intel.dcm.datalogic.measurementdata;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FanFailureData {
	private HashMap<Integer, Double> rawData;
	private HashMap<Integer, String> sensorNames;
	private String[] names;
	private Double[] data;
	private int entityId;
	private Date date;

	public FanFailureData(int entityId, Date date, Double[] data) {
		this.entityId = entityId;
		this.date = date;
		this.data = data;
	}

	public FanFailureData(int entityId, Date date, HashMap<Integer, Double> rawData, HashMap<Integer, String> sensorNames) {
		this.entityId = entityId;
		this.date = date;
		this.rawData = rawData;
		this.sensorNames = sensorNames;
	}

	/**
	 * Fills data and names in the order of sensorIds and returns false at the first id missing
	 * from rawData, leaving the remaining slots null. For example, ids {3, 7} with map {3: 1.5}
	 * give data[0] = 1.5, then a return of false at 7, with data[1] still null. A name is null
	 * when sensorNames lacks that id.
	 */
	public boolean generateData(Integer[] sensorIds) {
		data = new Double[sensorIds.length];
		names = new String[sensorIds.length];

		for (int i = 0; i < sensorIds.length; i++) {
			if (!rawData.containsKey(sensorIds[i]))
				return false;
			data[i] = rawData.get(sensorIds[i]);
			names[i] = sensorNames.get(sensorIds[i]);
		}
		return true;
	}

	/**
	 * True when the map holds at least two readings.
	 */
	public boolean isValid() {
		if (rawData.size() < 2) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns the map's keys in HashMap iteration order, which is not sorted, and overwrites data
	 * with the matching values at the same indexes; names is left as it was.
	 */
	public Integer[] getValidSensorIdsAndData() {
		Integer[] sensorIds = new Integer[rawData.size()];
		data = new Double[rawData.size()];
		int index = 0;
		for (Map.Entry<Integer, Double> entry : rawData.entrySet()) {
			sensorIds[index] = entry.getKey();
			data[index] = entry.getValue();
			index++;
		}
		return sensorIds;
	}

	public Double[] getData() {
		return data;
	}

	public void setData(Double[] data) {
		this.data = data;
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String[] getNames() {
		return names;
	}

	public void setNames(String[] names) {
		this.names = names;
	}
	
}
