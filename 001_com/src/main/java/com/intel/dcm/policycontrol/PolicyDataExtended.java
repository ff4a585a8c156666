/*
 * Adds runtime state to a policy record: an active flag, an enable flag and the last total actual
 * power cap recorded for the policy's entity. Protected methods let same-package code or
 * subclasses flip the flags. They also overwrite the inherited threshold, priority lists,
 * description and schedule in place.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.helpers.PolicyData;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 
 * An extension of the PolicyData, adding data used to hold the state of the Policy.
 * 
 */
public class PolicyDataExtended extends PolicyData {
	
	/**
	 * Transient, so it is not serialized. It stays null after deserialization until
	 * initBackwardCompetabilityData recreates it as false.
	 */
	private transient AtomicBoolean active;
	/**
	 * Serialized with the object, unlike active.
	 */
	private AtomicBoolean enable;

	private int lastPolicyEntityTotalActualPowerCap;
	
	private static final long serialVersionUID = 3701642537353477708L;

	protected PolicyDataExtended(int entityID, PolicyType policyType,
			int powerValue, int[] powerAllocation,
			int[] powerRequest, String description, Date startDate, Date endDate,
			int startTime, int endTime, Day[] checkDays, boolean enable) {
		super(entityID, policyType, powerValue, powerAllocation, powerRequest,
				description, startDate, endDate, startTime, endTime, checkDays);
		this.enable = new AtomicBoolean(enable);
		// Every constructed object starts inactive, whatever the enable flag says.
		initBackwardCompetabilityData();
	}
	
	protected void initBackwardCompetabilityData() {
		active = new AtomicBoolean(false);
	}
	
	/**
	 * Copies the base record across with this mapping: threshold to powerValue, low and high
	 * priority lists to allocation and request, start and end times to the date parameters, and
	 * start and end hours to the time parameters.
	 */
	public PolicyDataExtended(PolicyData policyData, boolean enable) {
		this(policyData.getEntityId(), policyData.getPolicyType(),
				policyData.getThreshold(), policyData.getLowPriorityList(),
				policyData.getHighPriorityList(),
				policyData.getPolicyDescription(), policyData.getStartTime(),
				policyData.getEndTime(), policyData.getStartHour(), policyData.getEndHour(),
				policyData.getDays(), enable);
	}

	public boolean isActive() {
		return active.get();
	}
	
	public boolean isEnable() {
		return enable.get();
	}

	protected void setActive(boolean active) {
		this.active.set(active);
	}
	
	protected void setEnable(boolean enable) {
		this.enable.set(enable);
	}
	
	/**
	 * The arrays are stored as given, not copied, so later changes the caller makes to them show
	 * through.
	 */
	protected void update(int value, int[] powerAllocation, int[] powerRequest, String description) {
		threshold = value;
		lowPriorityList = powerAllocation;
		highPriorityList = powerRequest;
		policyDescription = description;
	}

	/**
	 * Parameter names differ from the fields: startDate and endDate fill startTime and endTime,
	 * while startTime and endTime fill startHour and endHour.
	 */
	protected void setRecurrenceData(Date startDate, Date endDate,
			int startTime, int endTime, Day[] checkDays) {
		this.startTime = startDate;
		this.endTime = endDate;
		this.startHour = startTime;
		this.endHour = endTime;
		days = checkDays;
	}

	protected int getLastPolicyEntityTotalActualPowerCap() {
		return lastPolicyEntityTotalActualPowerCap;
	}
	
	protected void setLastPolicyEntityTotalActualPowerCap(int value) {
		this.lastPolicyEntityTotalActualPowerCap = value;
	}
	
	/**
	 * Returns the inherited array itself, not a copy.
	 */
	protected Day[] getDaysEnum() {
		return this.days;
	}
}
