/*
 * Extends policy data with runtime state: enabled and active flags held in AtomicBoolean, a
 * sub-policy id, and the last total actual power cap. The public constructor copies every field
 * from an existing PolicyDataEx and adds the enable flag. Protected methods let package code
 * change the threshold, reserve budget, priorities, description, recurrence and flags in place.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.PolicyDataEx;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class PolicyDataExtended extends PolicyDataEx {
	/**
	 * Marked transient, so Java serialization does not carry it, while enable is serialized.
	 */
	private transient AtomicBoolean active;
	private AtomicBoolean enable;

	private int lastPolicyEntityTotalActualPowerCap;

    /**
     * Stays -1 until setSubPolicyId is called.
     */
    private int subPolicyId = -1;

	private static final long serialVersionUID = 3701642537353477708L;

	protected PolicyDataExtended(int entityId, PolicyType policyType, 
            int threshold, int reserveBudget,
			EntityPriority[] priorityList, String policyDescription,
			Date startTime, Date endTime, int startHour, int endHour,
			Day[] days, boolean enable) {
		super(entityId, policyType, threshold, reserveBudget, priorityList, policyDescription,
				startTime, endTime, startHour, endHour, days);
		this.enable = new AtomicBoolean(enable);
		initBackwardCompetabilityData();
		
		// Starts at PolicyExecuter.NO_THRESHOLD_VALUE until a total is recorded.
		this.lastPolicyEntityTotalActualPowerCap = PolicyExecuter.NO_THRESHOLD_VALUE;
	}

	/**
	 * Called from the constructor, so an override runs before any subclass field initializers.
	 */
	protected void initBackwardCompetabilityData() {
		active = new AtomicBoolean(false);
	}

	public PolicyDataExtended(PolicyDataEx policyData, boolean enable) {
		this(policyData.getEntityId(),
				policyData.getPolicyType(), policyData.getThreshold(),
                                policyData.getReserveBudget(),
				policyData.getPriorityList(),
				policyData.getPolicyDescription(), 
				policyData.getStartTime(),
				policyData.getEndTime(),
				policyData.getStartHour(),
				policyData.getEndHour(),
				policyData.getDays(), enable);
	}

    public int getSubPolicyId() {
            return subPolicyId;
    }

    public void setSubPolicyId(int value) {
            subPolicyId = value;
    }

	public boolean isActive() {
		return this.active.get();
	}

	public boolean isEnable() {
		return this.enable.get();
	}

	protected void setActive(boolean active) {
		this.active.set(active);
	}

	protected void setEnable(boolean enable) {
		this.enable.set(enable);
	}

	/**
	 * Entity, policy type, recurrence and the enable flag are left unchanged. The priority array
	 * is stored by reference, not copied.
	 */
	protected void update(int threshold, int reserveBudget,
			EntityPriority[] priorityList, String policyDescription) {
		this.threshold = threshold;
                this.reserveBudget=reserveBudget;
		this.priorityList = priorityList;
		this.policyDescription = policyDescription;
	}
	
	/**
	 * The days array is stored by reference.
	 */
	protected void setRecurrenceData(Date startTime, Date endTime, int startHour, int endHour, Day[] days) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.startHour = startHour;
		this.endHour = endHour;
		this.days = days;
	}
	
	protected int getLastPolicyEntityTotalActualPowerCap() {
		return this.lastPolicyEntityTotalActualPowerCap;
	}

	protected void setLastPolicyEntityTotalActualPowerCap(int lastPolicyEntityTotalActualPowerCap) {
		this.lastPolicyEntityTotalActualPowerCap = lastPolicyEntityTotalActualPowerCap;
	}
	
	protected Day[] getDaysEnum() {
		return days;
	}
}
