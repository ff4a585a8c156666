package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.datalogic.MeasurementType;

import java.util.Date;

/**
 * Mutable holder with defaults of 0 for both ids, null for both dates and POWER for the
 * measurement type.
 */
public class MeasurementMappingData {
	private int serverId = 0;
	private int entityId = 0;
	private Date mappingBeginDate = null;
	private Date mappingEndDate = null;
	/**
	 * Package-private, unlike the other fields, so code in this package can change it without
	 * going through setMeasurementType.
	 */
	MeasurementType measurementType = MeasurementType.POWER;

	/**
	 * @return the serverId
	 */
	public int getServerId() {
		return this.serverId;
	}

	@Override
	public Object clone() {
		MeasurementMappingData result = new MeasurementMappingData();
		result.setEntityId(this.entityId);
		result.setMappingBeginDate(this.mappingBeginDate);
		result.setMappingEndDate(this.mappingEndDate);
		result.setServerId(this.serverId);
		result.setMeasurementType(this.measurementType);
		return result;
	}

	/**
	 * @param serverId the serverId to set
	 */
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	/**
	 * @return the entityId
	 */
	public int getEntityId() {
		return this.entityId;
	}

	/**
	 * @param entityId the entityId to set
	 */
	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	/**
	 * @return the mappingBeginDate
	 */
	public Date getMappingBeginDate() {
		return this.mappingBeginDate;
	}

	/**
	 * @param mappingBeginDate the mappingBeginDate to set
	 */
	public void setMappingBeginDate(Date mappingBeginDate) {
		this.mappingBeginDate = mappingBeginDate;
	}

	/**
	 * @return the mappingEndDate
	 */
	public Date getMappingEndDate() {
		return this.mappingEndDate;
	}

	/**
	 * @param mappingEndDate the mappingEndDate to set
	 */
	public void setMappingEndDate(Date mappingEndDate) {
		this.mappingEndDate = mappingEndDate;
	}

	public MeasurementType getMeasurementType() {
		return this.measurementType;
	}
	
	public void setMeasurementType(MeasurementType measurementype) {
		this.measurementType = measurementype;
	}
	

}
