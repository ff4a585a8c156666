package com.intel.dcm.datalogic;

import java.util.Date;

/**
 * Holds the data of an ID mapping
 */
public class IDMappingData {
	/**
	 * Protected, so subclasses can set these directly without the setters.
	 */
	protected int childServerId;
	protected int childId;
	protected Date mappingDate;

	/**
	 * Get Id of the child server
	 * 
	 * @return the child server id
	 */
	public int getChildServerId() {
		return childServerId;
	}

	/**
	 * Set Id of the child server
	 * 
	 * @param childServerId
	 *            the child server id
	 */
	public void setChildServerId(int childServerId) {
		this.childServerId = childServerId;
	}

	/**
	 * Get entity id in the child server
	 * 
	 * @return the childId of the service that is being mapped
	 */
	public int getChildId() {
		return childId;
	}

	/**
	 * Set entity id in the child server
	 * 
	 * @param childId
	 *            id of the entity in the child server
	 */
	public void setChildId(int childId) {
		this.childId = childId;
	}

	/**
	 * Returns the stored Date instance itself, and the setter and constructor keep the caller's
	 * instance, so changes made to it by a caller show up here.
	 */
	public Date getMappingDate() {
		return mappingDate;
	}

	public void setMappingDate(Date mappingDate) {
		this.mappingDate = mappingDate;
	}

	/**
	 * Constructor for the mapping data
	 * 
	 * @param childServerId
	 *            id of the child server the mapping is related to
	 * @param childId
	 *            id of the mapping service/entity in the child server
	 * @param mappingDate
	 *            date of the mapping
	 */
	public IDMappingData(int childServerId, int childId, Date mappingDate) {
		super();
		this.childServerId = childServerId;
		this.childId = childId;
		this.mappingDate = mappingDate;
	}

}
