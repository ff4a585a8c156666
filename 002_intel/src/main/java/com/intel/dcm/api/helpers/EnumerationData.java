package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * This class serves as container for PT data and needed meta-data
 * for the "value-in-chunks" mechanism.
 * 
 *
 */
public class EnumerationData implements Serializable {
	private static final long serialVersionUID = 6030599211952988924L;
	
	Date expirationDate;
	int enumerationHandle;
	PtData[] queryData;

	/**
	 * Constructor
	 */
	public EnumerationData() {
		// The default has handle -1, no expiration date and an empty, non-null data array, so
		// callers can loop over it without a null check.
		enumerationHandle = -1;
		expirationDate = null;
		queryData = new PtData[0];		
	}
	
	/**
	 * Constructor
	 * 
	 * @param enumerationHandle - enumeration handle for querying PT data
	 * @param expirationDate - time and date when enumeration handle will expire
	 * @param queryData - PT data query result
	 */
	public EnumerationData(int enumerationHandle, Date expirationDate, PtData[] queryData) {
		// The array is stored without copying, so later changes to it, or to the array returned by
		// getQueryData, show up here.
		this.enumerationHandle = enumerationHandle;
		this.expirationDate = expirationDate;
		this.queryData = queryData;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public int getEnumerationHandle() {
		return enumerationHandle;
	}

	public PtData[] getQueryData() {
		return queryData;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setEnumerationHandle(int enumerationHandle) {
		this.enumerationHandle = enumerationHandle;
	}

	public void setQueryData(PtData[] queryData) {
		this.queryData = queryData;
	}
}
