package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;

import java.io.Serializable;
import java.util.Date;

/**
 * Describes one policy for an entity: a type and threshold, low- and high-priority lists of ints,
 * a description, a date range, an hour range and the days it applies. Getters and setters hand out
 * and take the stored arrays and dates themselves, so changing them afterwards changes the policy.
 * clone makes independent copies of all three arrays, while clonePolicyData copies only the two
 * priority lists.
 */
public class PolicyData implements Serializable, Cloneable {

	private static final long serialVersionUID = -3536135978947414480L;

	protected int entityId;
	protected PolicyType policyType;
	protected int threshold;
	protected int[] lowPriorityList;
	protected int[] highPriorityList;
	protected String policyDescription;
	protected Date startTime;
	protected Date endTime;
	protected int startHour;
	protected int endHour;
	protected Day[] days;
	
	/**
	 * Entity -1, an empty description and null arrays and dates form the empty policy; threshold
	 * and both hours start at 0.
	 */
	public PolicyData() {
		this.entityId = -1;
		this.policyType = null;
		this.threshold = 0;
		this.lowPriorityList = null;
		this.highPriorityList = null;		
		this.policyDescription = "";
		this.startTime = null;
		this.endTime = null;
		this.startHour = 0;
		this.endHour = 0;  
		this.days = null; 
	}

	public PolicyData(int entityId, PolicyType policyType, int threshold, int[] lowPriorityList, int[] highPriorityList, 
			String policyDescription, Date startTime, Date endTime, int startHour, int endHour, Day[] days) {
		this.entityId = entityId;
		this.policyType = policyType;
		this.threshold = threshold;
		this.lowPriorityList = lowPriorityList;
		this.highPriorityList = highPriorityList;
		this.policyDescription = policyDescription;
		this.startTime = startTime;
		this.endTime = endTime;
		this.startHour = startHour;
		this.endHour = endHour;
		this.days = days;
	}
	
	/**
	 * Each non-null array is copied element by element into a new array and a null one stays null,
	 * so edits to the copy's arrays never reach this object. The description, type and both Date
	 * objects are shared, so mutating a Date through either object is seen by both. Example:
	 * lowPriorityList [3, 5] becomes a separate [3, 5].
	 */
	@Override
	public PolicyData clone() {
		int[] lowPriorityList = null;
		int[] highPriorityList = null;
		Day[] days = null;
		
		if (this.lowPriorityList != null) {
			lowPriorityList = new int[this.lowPriorityList.length];
			
			for (int index = 0; index < this.lowPriorityList.length; index++) {
				lowPriorityList[index] = this.lowPriorityList[index];
			}
		}
		
		if (this.highPriorityList != null) {
			highPriorityList = new int[this.highPriorityList.length];
			
			for (int index = 0; index < this.highPriorityList.length; index++) {
				highPriorityList[index] = this.highPriorityList[index];
			}
		}
		
		if (this.days != null) {
			days = new Day[this.days.length];
			
			for (int index = 0; index < this.days.length; index++) {
				days[index] = this.days[index];
			}
		}
		
		// The copy is built through the full constructor, not Object.clone, so no
		// CloneNotSupportedException can arise here.
		PolicyData policyData = new PolicyData(
								this.entityId, this.policyType, this.threshold,
								lowPriorityList, highPriorityList,
								this.policyDescription, this.startTime,
								this.endTime, this.startHour,
								this.endHour, days);
		
		return policyData;
	}


	public int getEntityId() {
		return this.entityId;
	}
	
	/**
	 * Returns the stored array itself, not a copy.
	 */
	public int[] getLowPriorityList() {
		return this.lowPriorityList;
	}
	
	public int[] getHighPriorityList() {
		return this.highPriorityList;
	}
	
	public String getPolicyDescription() {
		return this.policyDescription;
	}
	
	public PolicyType getPolicyType() {
		return this.policyType;
	}
	
	public int getThreshold() {
		return this.threshold;
	}
	
	public Date getStartTime() {
		return this.startTime;
	}
	
	public Date getEndTime() {
		return this.endTime;
	}
	
	public int getStartHour() {
		return this.startHour;
	}
	
	public int getEndHour() {
		return this.endHour;
	}
	
	public Day[] getDays() {
		return this.days;
	}
	
	/**
	 * Requires both priority lists to be non-null, since clone() is called on each directly.
	 * Unlike clone, the days array is passed through as is, so only the two priority lists are
	 * independent of this policy.
	 */
	public PolicyData clonePolicyData() {
		PolicyData policyDataCopy = new PolicyData(this.entityId, this.policyType, this.threshold, 
				this.lowPriorityList.clone(), this.highPriorityList.clone(), this.policyDescription, this.startTime, this.endTime,
				this.startHour, this.endHour, this.days);
		
		return policyDataCopy;
	}
	
	 public void setEntityId(int entityId) {
		 this.entityId = entityId;
	}

	 public void setPolicyType(PolicyType policyType) {
		 this.policyType = policyType;
	}

	 public void setThreshold(int threshold) {
		 this.threshold = threshold;
	}

	 /**
	  * Stores the caller's array without copying it.
	  */
	 public void setLowPriorityList(int[] lowPriorityList) {
		 this.lowPriorityList = lowPriorityList;
	}

	 public void setHighPriorityList(int[] highPriorityList) {
		 this.highPriorityList = highPriorityList;
	}

	 public void setPolicyDescription(String policyDescription) {
		 this.policyDescription = policyDescription;
	}

	 public void setStartTime(Date startTime) {
		 this.startTime = startTime;
	}

	 public void setEndTime(Date endTime) {
		 this.endTime = endTime;
	}

	 public void setStartHour(int startHour) {
		 this.startHour = startHour;
	}

	 public void setEndHour(int endHour) {
		 this.endHour = endHour;
	}

	 public void setDays(Day[] days) {
		 this.days = days;
	}
}
