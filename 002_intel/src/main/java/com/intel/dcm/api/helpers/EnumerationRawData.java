package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * This class serves as container for PT raw data and needed meta-data
 * for the "value-in-chunks" mechanism.
 * 
 *
 */
public class EnumerationRawData implements Serializable {
	private static final long serialVersionUID = -3589064300453045335L;
	
	Date expirationDate;
	int enumerationHandle;
	RawPtData[] queryData;

	/**
	 * Constructor
	 */
	public EnumerationRawData() {
		// The default has handle -1, no expiration date and an empty, non-null raw data array, so
		// callers can loop over it without a null check.
		enumerationHandle = -1;
		expirationDate = null;
		queryData = new RawPtData[0];		
	}
	
	/**
	 * Constructor
	 * 
	 * @param enumerationHandle - enumeration handle for querying PT data
	 * @param expirationDate - time and date when enumeration handle will expire
	 * @param queryData - PT raw data query result
	 */
	public EnumerationRawData(int enumerationHandle, Date expirationDate, RawPtData[] queryData) {
		// The raw data array is stored without copying, so later changes to it, or to the array
		// returned by getQueryData, show up here.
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

	public RawPtData[] getQueryData() {
		return queryData;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setEnumerationHandle(int enumerationHandle) {
		this.enumerationHandle = enumerationHandle;
	}

	public void setQueryData(RawPtData[] queryData) {
		this.queryData = queryData;
	}
}
