package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 
 * Power thermal data containing the time, the actual data value and 
 * additionally a entity identifier according to class(entityId).
 * 
 */
public class PtData implements Serializable, Comparable<PtData> {
	private static final long serialVersionUID = 4137384041107764922L;

	/**
	 * Entity ID
	 */
	protected int entityId;

	/**
	 * Data Timestamp
	 */
	protected Date time;
	
	/**
	 * Data Value (32-bit)
	 */
	protected int value;
	
	/**
	 * Data Value (64-bit)
	 */
	protected long value64;
	
	// Values above this limit leave the 32-bit value at -1.
	private long maxPositiveInt = Integer.MAX_VALUE;
	
	/**
	 * Every field starts at its not-set marker: -1 for numbers and null for time.
	 */
	public PtData() {
		this.entityId = -1;
		this.time = null;
		this.value = -1;
		this.value64 = -1;
	}
	
	/**
	 * @param entityId An identifier used according to the entity class
	 * @param time Time to record data
	 * @param value Data Value
 	 */
	@Deprecated
	public PtData(int entityId, Date time, int value) {
		// Both fields come from the same int, so value64 always equals value here.
		this.entityId = entityId;
		this.time = time;
		this.value = value;
		this.value64 = value;
	}

	/**
	 * @param entityId An identifier used according to the entity class
	 * @param time Time to record data
	 * @param value Data Value
 	*/ 
	public PtData(int entityId, Date time, long value) {
		this.entityId = entityId;
		this.time = time;
		// Example: 3000000000 is kept in value64 and value is set to -1, since an int cannot hold
		// it. 5 sets both fields to 5.
		if (value > maxPositiveInt) {
			this.value64 = value;
			this.value = -1;
		}
		else {
			this.value64 = value;
			this.value = (int)value;
		}
	}

	public int getEntityId() {
		return this.entityId;
	}

	public Date getTime() {
		return this.time;
	}

	/**
	 * @return 32-bit value 
	 * 	TODO:To be obsoleted
	 */
	@Deprecated
	public int getValue() {
		return this.value;
	}

	/**
	 * @return 64-bit value
	 */
	public long getValue64() {
		return this.value64;
	}

	@Override
	public boolean equals(Object obj) {		
		if (!(obj instanceof PtData)) {
			return false;
		}

		PtData ptData = (PtData) obj;

		// Two null times count as equal. Only
		// value64 is compared, not the 32-bit value.
		return ptData.entityId == this.entityId
			&& (ptData.time == null ? this.time == null : ptData.time.equals(this.time))
			&& ptData.value64 == this.value64;
	}

	@Override
	public int hashCode() {
		int result = this.entityId;
		result = 31 * result + (this.time == null ? 0 : this.time.hashCode());
		result = 31 * result + (int) (this.value64 ^ (this.value64 >>> 32));
		return result;
	}

	@Override
	public int compareTo(PtData o) {
		// Orders by time, then entity ID, then value64, the same fields that equals checks. Both
		// times must be non-null.
		int result = this.time.compareTo(o.getTime());
		if (result == 0) {
				
			Integer id = new Integer(this.entityId);
			result = id.compareTo(o.getEntityId());
			
			if (result == 0) {				
				Long value = new Long(value64);
				result = value.compareTo(o.getValue64());
			}
		}
		
		return result;
	}

	@Override
	public String toString() {
		return "Entity ID: " + this.entityId
			+ ",Time: " + this.time
			+ ",Value: "+ this.value64;			
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * @param value 32-bit value 
	 * 	TODO:To be obsoleted
	 */	
	@Deprecated
	public void setValue(int value) {
		this.value = value;
		this.value64 = value;
	}

	/**
	 * @param value 64-bit value
 	*/
	public void setValue64(long value) {
		// Same split as the long constructor, so value and value64 never disagree for values up to
		// the int limit.
		if (value > maxPositiveInt) {
			this.value64 = value;
			this.value = -1;
		}
		else {
			this.value64 = value;
			this.value = (int)value;
		}		
	}
}
