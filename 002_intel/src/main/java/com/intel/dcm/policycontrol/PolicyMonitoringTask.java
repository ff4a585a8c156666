/*
 * Timer task that, on each tick of the monitor's internal Timer, hands examination to the
 * manager's executor.
 */
package com.intel.dcm.policycontrol;

import java.util.TimerTask;

public class PolicyMonitoringTask extends TimerTask {

    private PolicyMonitor policyMonitor;

    protected PolicyMonitoringTask(PolicyMonitor policyMonitor) {
        this.policyMonitor = policyMonitor;
    }

    @Override
    public void run() {
        this.policyMonitor.monitorPolicies();
    }
}
