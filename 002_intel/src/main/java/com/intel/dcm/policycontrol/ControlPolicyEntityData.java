package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.PriorityLevel;
import com.intel.dcm.intf.plugin.helpers.ControlPolicy;

import java.util.HashSet;

/**
 * The <code>{@link ControlPolicyEntityData}</code> holds control info for node
 * related to policies.
 */
public class ControlPolicyEntityData {

	private ControlPolicy activeControlPolicy = null;
	/**
	 * policySet is locked on the set itself in add, remove, clear and atLeastOneEnabledPolicy.
	 * Other access should take the same lock.
	 */
	protected HashSet<Policy> policySet = new HashSet<Policy>(); // combined
																 // policy list
	protected HashSet<Policy> actionPolicySet = new HashSet<Policy>(); // policy
																	   // list
																	   // with
																	   // instant
																	   // action
																	   // requests

	// control algorithm data
	protected int powerDelta; // to mark the action we should do now
	protected int powerHistory; // latest measured filtered average
	protected int cpuPowerHistory; // latest measured filtered average of CPU
	protected int memPowerHistory;
	protected int micPowerHistory;
	protected int lastCap; // latest cap value we set
	protected int cpuCap;
	protected int memCap;
	protected int micCap;
	/**
	 * clearCycles resets this counter and toMonitorCorrectionCycles to 0.
	 */
	protected int toMonitorPowerOnCycles = 0; // number of monitor cycles left
											  // until we can start monitoring
											  // again because the node was
											  // switched on (or started
											  // managing)
	protected int toMonitorCorrectionCycles = 0; // number of monitor cycles
												 // left until we can start
												 // changing our new limit
												 // again (to let the node adapt
												 // to latest change)

	protected boolean powerEfficientPolicyOnNode;
	
	// QoS per node
	protected PriorityLevel priority;


	/**
	 * Only logs. The fields keep their defaults: no active policy, empty sets, zero counters and
	 * caps, power-efficient flag false, and priority null.
	 */
	public ControlPolicyEntityData() {
		PolicyManager.logger.trace("controlPolicy=" + this.activeControlPolicy + " " + "policyList="
				+ this.policySet);
	}

	protected void clearCycles() {
		this.toMonitorPowerOnCycles = 0;
		this.toMonitorCorrectionCycles = 0;
	}

	protected void addPolicy(Policy policy) {
		synchronized (this.policySet) {
			this.policySet.add(policy);
		}
	}

	protected void removePolicy(Policy policy) {
		synchronized (this.policySet) {
			this.policySet.remove(policy);
		}
	}

	protected void removeAllPolicies() {
		synchronized (this.policySet) {
			this.policySet.clear();
		}
	}

	/**
	 * The cap setters store any int, including zero or negative, without checking.
	 */
	public void setCpuCapPolicy(int threshold) {
		this.cpuCap = threshold;
	}
	
	public int getCpuCapPolicy(){
		return this.cpuCap;
	}

	public int getMemCapPolicy() {
		return this.memCap;
	}

	public void setMemCapPolicy(int memCap) {
		this.memCap = memCap;
	}

	public int getMicCapPolicy() {
		return this.micCap;
	}

	public void setMicCapPolicy(int micCap) {
		this.micCap = micCap;
	}

	public int getCpuPowerHistory() {
		return this.cpuPowerHistory;
	}
	
	public void setCpuPowerHistory(int cpuPowerHistory){
		this.cpuPowerHistory = cpuPowerHistory;
	}

	public int getMemPowerHistory() {
		return this.memPowerHistory;
	}

	public void setMemPowerHistory(int memPowerHistory) {
		this.memPowerHistory = memPowerHistory;
	}

	public int getMicPowerHistory() {
		return this.micPowerHistory;
	}

	public void setMicPowerHistory(int micPowerHistory) {
		this.micPowerHistory = micPowerHistory;
	}

	/**
	 * Reads the size without the lock, so the result may be stale during a concurrent change. It
	 * is true even when every policy is disabled.
	 */
	public boolean isUnderPolicyControl() {
		return (this.policySet.size() != 0);
	}

	/**
	 * True only if at least one policy in the set is enabled; an empty set gives false.
	 */
	public boolean atLeastOneEnabledPolicy() {
		boolean found = false;
		synchronized (this.policySet) {
			for (Policy policy : this.policySet) {
				if (policy.isEnabled()) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	protected void setActiveControlPolicy(ControlPolicy controlPolicy) {
		this.activeControlPolicy = controlPolicy;
	}

	public ControlPolicy getActiveControlPolicy() {
		return this.activeControlPolicy;
	}

	public void setPowerEfficientPolicy() {
		this.powerEfficientPolicyOnNode = true;
		
	}

	public void removePowerEfficientPolicy() {
		this.powerEfficientPolicyOnNode = false;
		
	}

	public boolean getPowerEfficientPolicy() {
		return this.powerEfficientPolicyOnNode;
	}
}
