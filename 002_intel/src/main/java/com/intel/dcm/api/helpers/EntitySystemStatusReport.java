package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Power state timeline of one entity over a time window, with the entity's identifying details.
 */
public class EntitySystemStatusReport implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The database stores a state by its ordinal: append new constants at the end.
	 */
	public enum DataType {
		ON, OFF, UNKNOWN, ADDED, REMOVED
	}

	/**
	 * State of the entity from the given time on.
	 */
	public static class DataPoint implements Serializable {
		private static final long serialVersionUID = 1L;

		private Date timestamp;
		private DataType type;

		public DataPoint() {
		}

		public Date getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(Date timestamp) {
			this.timestamp = timestamp;
		}

		public DataType getType() {
			return type;
		}

		public void setType(DataType type) {
			this.type = type;
		}
	}

	private int entityId;
	private String sku;
	private String uuid;
	private String serialNumber;
	private String address;
	private List<DataPoint> data;

	public EntitySystemStatusReport() {
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List<DataPoint> getData() {
		return data;
	}

	public void setData(List<DataPoint> data) {
		this.data = data;
	}
}
