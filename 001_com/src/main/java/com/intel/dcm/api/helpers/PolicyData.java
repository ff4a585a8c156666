package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;

import java.io.Serializable;
import java.util.Date;

/**
 * Object that holds data of a DCM policy
 */
public class PolicyData implements Serializable{
	/**
	 * Changing this value stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -3536135978947414480L;

	/**
	 * DCM entity that needs to be governed by the policy
	 */
	protected int entityId;
	
	/**
	 * Type of the policy
	 */
	protected PolicyType policyType;
	
	/**
	 *  Policy threshold value
	 */
	protected int threshold;
	
	/**
	 *  List of nodes that have low priority
	 */
	protected int[] lowPriorityList;
	
	/**
	 *  List of nodes that have high priority
	 */
	protected int[] highPriorityList;
	
	/**
	 *  Short descriptive string about the policy
	 */
	protected String policyDescription;
	
	/**
	 *  Policy start Time stamp
	 */
	protected Date startTime;
	
	/**
	 *  Policy end Time stamp
	 */
	protected Date endTime;
	
	/**
	 *  Start Hour of period of time for the policy to be active
	 */
	protected int startHour;
	
	/**
	 *  End Hour of period of time for the policy to be active
	 */
	protected int endHour;
	
	/**
	 * Null unless given through the full constructor or setDays().
	 */
	protected Day[] days;
	
	/**
	 * Defaults are entityId -1 and a null policy type. The description is empty rather than null,
	 * while the arrays, dates and days stay null.
	 */
	public PolicyData(){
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
	
	/**
	 * Arrays and dates are kept by reference, so later changes made by the caller show through
	 * this object.
	 */
	public PolicyData(int entityId, PolicyType policyType,int threshold,
			int[] lowPriorityList,int[] highPriorityList, String policyDescription,
			Date startTime, Date endTime, int startHour, int endHour, Day[] days){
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
	
	public int getEntityId(){
		return entityId;
	}
	
	/**
	 * Returns the stored array itself, so changes to it alter this policy.
	 */
	public int[] getLowPriorityList(){
		return lowPriorityList;
	}
	
	public int[] getHighPriorityList(){
		return highPriorityList;
	}
	
	public String getPolicyDescription(){
		return policyDescription;
	}
	
	public PolicyType getPolicyType(){
		return policyType;
	}
	
	public int getThreshold(){
		return threshold;
	}
	
	public Date getStartTime(){
		return startTime;
	}
	
	public Date getEndTime(){
		return endTime;
	}
	
	public int getStartHour(){
		return startHour;
	}
	
	public int getEndHour(){
		return endHour;
	}

	public Day[] getDays() {
		return days;
	}

	/**
	 * Only the two priority arrays are cloned. The copy shares startTime, endTime and the days
	 * array with this object, so changing a Date or a days element shows in both.
	 */
	public PolicyData clonePolicyData(){
		PolicyData policyDataCopy = new PolicyData(entityId, policyType, threshold,
				lowPriorityList == null ? null : lowPriorityList.clone(),
				highPriorityList == null ? null : highPriorityList.clone(), policyDescription, startTime, 
				endTime, startHour, endHour, days);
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

	public void setLowPriorityList(int[] lowPriorityNodeList) {
		this.lowPriorityList = lowPriorityNodeList;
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
