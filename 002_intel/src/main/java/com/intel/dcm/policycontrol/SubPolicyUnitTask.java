package com.intel.dcm.policycontrol;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

/**
 * 
 * Internal task that sets the sub policy unit of a particular policy area.
 *
 */
public class SubPolicyUnitTask implements Runnable {
	private static final String threadName = "SubPolicyUnitTask_Thread";
	protected PolicyArea area;
	protected HashMap<Integer, HashSet<Policy>> subPolicyUnit;
	protected CountDownLatch doneSignal;

	SubPolicyUnitTask(PolicyArea area, HashMap<Integer, HashSet<Policy>> subPolicyUnit,
			CountDownLatch doneSignal) {
		this.area = area;
		this.subPolicyUnit = subPolicyUnit;
		this.doneSignal = doneSignal;
	}

	@Override
	public void run() {		
		String oldThreadName = Thread.currentThread().getName();
		// Runs under a fixed thread name and restores the old name in finally, since the thread
		// may be reused.
		Thread.currentThread().setName(threadName);		
		try {
			// Holds the area's write lock, so no other reader or writer sees the unit while it is
			// applied.
			this.area.rwLock.writeLock().lock();
			this.area.setSubPoicyUnit(this.subPolicyUnit);
		} catch (Exception e) {
			// On failure, the cross area is tagged to set this server again, but only while the
			// server still exists.
			if (this.area.policyManager.dcControl.doesEntityExist(this.area.serverId)) {
				// -3 identifies the cross area
				PolicyCrossArea xArea = (PolicyCrossArea) this.area.policyManager
						.serverIdToArea(-3);
				xArea.setMustSetTag(this.area.serverId);
			} 
		} finally {
			try {
				this.area.rwLock.writeLock().unlock();
				Thread.currentThread().setName(oldThreadName);			
			} finally {
				// Counts down after any failure too, so the waiter is released either way.
				this.doneSignal.countDown();
			}
		}
	}
}
