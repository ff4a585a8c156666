/*
 * While the area is active, refreshes every policy's active state, re-examines the domains, then
 * sleeps until just past the next wall-clock minute; otherwise it sleeps the configured check
 * rate.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.global.DcmThread;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PolicySchedulerThread extends DcmThread {

	private static final int millsecondPerMinute = 60000;
	private int schedulingRate;
	PolicyArea area;
	private volatile boolean run = true;

	@Override
	public void run()
	{
		this.setName(this.getClass().getSimpleName());
		while(run)
		{
			// Reset each pass, so an inactive area or a DcmDataAccessException falls back to the
			// configured check rate.
			this.schedulingRate = PolicyManager.POLICY_SCHEDULING_CHECK_RATE_MS;
			try {
				if (this.area.isActive) {
					this.area.updatePoliciesActiveState();
					PolicyManager.logger.trace("Policy scheduler start to examine all polices after update the active state of all policies.");
					// examine the domains after the active state of the policies was updated
					this.area.tryExamineDomainsAfterUpdateState();
					Date now = new Date();
					// If now is 12.3 s into a minute, 60000 - 12300 = 47700, plus 500 gives a
					// 48200 ms sleep.
					int MillSecondsToMinute = millsecondPerMinute
							- (int) (now.getTime() % millsecondPerMinute);
					this.schedulingRate = MillSecondsToMinute + 500;// wake half a second after the start of the next minute
				}
			} catch (DcmDataAccessException ex) {
				// not a critical exception
			}

			try {
				TimeUnit.MILLISECONDS.sleep(this.schedulingRate);
			} catch (InterruptedException e) {
				PolicyManager.logger.debug(e.getMessage());
			}
		}
	}

	public void quit() {
		// The loop sees the cleared volatile flag only after its current sleep returns.
		this.run = false;
		synchronized (this) {
			notify();
		}
	}

	protected PolicySchedulerThread(PolicyArea x)
	{
		this.area = x;
	}
}
