package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;

import java.io.Serializable;
import java.util.Date;

/**
 * Describes a policy like the int-list variant but with a reserve budget and a single list of
 * EntityPriority objects. clone gives a deep copy of the list, plus new days and Date objects,
 * while clonePolicyDataEx copies only the outer priority array. Getters and setters pass the
 * stored arrays and dates by reference.
 */
public class PolicyDataEx implements Serializable, Cloneable {

	private static final long serialVersionUID = -3536135978947414480L;

	protected int entityId;
	protected PolicyType policyType;
	protected int threshold;
	protected int reserveBudget;
	protected EntityPriority[] priorityList;
	protected String policyDescription;
	protected Date startTime;
	protected Date endTime;
	protected int startHour;
	protected int endHour;
	protected Day[] days;
	
	/**
	 * Entity -1, an empty description and null arrays and dates form the empty policy; threshold,
	 * reserve budget and both hours start at 0.
	 */
	public PolicyDataEx() {
		this.entityId = -1;
		this.policyType = null;
		this.threshold = 0;
		this.reserveBudget = 0;
		this.priorityList = null;	
		this.policyDescription = "";
		this.startTime = null;
		this.endTime = null;
		this.startHour = 0;
		this.endHour = 0;  
		this.days = null; 
	}

	public PolicyDataEx(int entityId, PolicyType policyType, int threshold, int reserveBudget, EntityPriority[] priorityList, 
			String policyDescription, Date startTime, Date endTime, int startHour, int endHour, Day[] days) {
		this.entityId = entityId;
		this.policyType = policyType;
		this.threshold = threshold;
		this.reserveBudget = reserveBudget;
		this.priorityList = priorityList;
		this.policyDescription = policyDescription;
		this.startTime = startTime;
		this.endTime = endTime;
		this.startHour = startHour;
		this.endHour = endHour;
		this.days = days;
	}
	
	/**
	 * Each EntityPriority is copied with its own clone() and a null entry stays null; the Date
	 * fields get new objects through Date.clone(), so the copy's start and end times can change
	 * without touching this policy. The days array is new but holds the same element references.
	 * Example: a list [p, null] becomes [copy of p, null].
	 */
	@Override
	public PolicyDataEx clone() {
		EntityPriority[] priorityList = null;
		Day[] days = null;
		
		if (this.priorityList != null) {
			priorityList = new EntityPriority[this.priorityList.length];
			
			for (int index = 0; index < this.priorityList.length; index++) {
				if (this.priorityList[index] == null) {
					priorityList[index] = null;
				}
				else {
					priorityList[index] = this.priorityList[index].clone();
				}
			}
		}
		
		if (this.days != null) {
			days = new Day[this.days.length];
			
			for (int index = 0; index < this.days.length; index++) {
				days[index] = this.days[index];
			}
		}
		
		PolicyDataEx policyData = new PolicyDataEx(
								this.entityId, this.policyType, this.threshold, this.reserveBudget,
								priorityList,
								this.policyDescription, this.startTime == null ? null : (Date) this.startTime.clone(),
								this.endTime == null ? null : (Date) this.endTime.clone(),
								this.startHour, this.endHour, days);
		
		return policyData;
	}


	public int getEntityId() {
		return this.entityId;
	}
	
	/**
	 * Returns the stored array; changing its entries changes this policy.
	 */
	public EntityPriority[] getPriorityList() {
		return this.priorityList;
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
	
	public int getReserveBudget() {
		return this.reserveBudget;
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
	 * Requires a non-null priority list. Array clone() copies only the outer array, so the copy
	 * holds the same EntityPriority objects and shares days, startTime and endTime with this
	 * policy.
	 */
	public PolicyDataEx clonePolicyDataEx() {
		PolicyDataEx policyDataCopy = new PolicyDataEx(this.entityId, this.policyType, this.threshold, this.reserveBudget,
				this.priorityList.clone(), this.policyDescription, this.startTime, this.endTime,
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
	 
	 public void setReserveBudget(int reserveBudget) {
		 this.reserveBudget = reserveBudget;
	}

	 /**
	  * Stores the caller's array without copying it.
	  */
	 public void setPriorityList(EntityPriority[] priorityList) {
		 this.priorityList = priorityList;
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
