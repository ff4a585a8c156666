/*
 * Drives periodic examination of one policy area. The trigger is either an internal daemon Timer,
 * whose task submits this monitor to the manager's executor, or power
 * MonitoringCycleForPolicyFinishedEvent events from the core dispatcher, which skipMonitoringCycle
 * throttles. Both paths end in examineAllPolices, which lets only one examination run at a time
 * and holds the manager's global read lock and then the area's write lock while the area examines
 * its policies. The useInternalTimer choice in the constructor fixes which trigger is set up and
 * which one stop() tears down.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.core.Core;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.monitoring.MonitoringCycleForPolicyFinishedEvent;

import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Monitors all policies and examines them on each monitoring cycle.
 *
 */
public class PolicyMonitor implements Runnable, EventListener {
    private static final String threadName = "PolicyMonitor_Thread";

    /**
     * Set while an examination is under way, so overlapping triggers from the timer, executor or
     * events return at once instead of examining concurrently.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Reference point for event throttling in skipMonitoringCycle; it is advanced in whole seconds
     * rather than reset to the current time.
     */
    private Date lastExaminationDate = new Date();

    /**
     * Static, so values given through the setters at the bottom are shared by every monitor
     * instance.
     */
    protected static int OBSERVATION_PERIOD_MIN_MONITORING_CYCLES;
    protected static int OBSERVATION_PERIOD_MAX_MONITORING_SECONDS;
    private PolicyArea policyArea;
    /**
     * Fixed at construction; selects both the trigger set up in the constructor and the teardown
     * done in stop().
     */
    private boolean useInternalTimer;
    private Timer timer;
    private int frequency;

    protected boolean isRunning()
    {
        return this.running.get();
    }

    // ////////////////////

    // methods which operate an internal timer to monitor policies
    private void stopInternalTimer()
    {
        if (this.timer != null)
        {
            this.timer.cancel();
        }
        // Dropping the cancelled Timer makes the next startInternalTimer create a fresh one, since
        // a cancelled java.util.Timer cannot schedule new tasks.
        this.timer = null;
    }

    private void setupInternalMonitoringTimer()
    {
        // The second argument makes the timer thread a daemon, so it does not keep the JVM alive.
        this.timer = new Timer("PolicyLocalAreaMonitoringTimer", true);
    }

    private void startInternalTimer()
    {
        if (this.timer == null)
        {
            this.setupInternalMonitoringTimer();
        }

        PolicyMonitoringTask policyMonitoringTask = new PolicyMonitoringTask(this);

        // Period in milliseconds, read from the policy configuration; Integer.parseInt throws
        // NumberFormatException if the property is missing or not a number.
        this.frequency = Integer.parseInt(
                PolicyConfiguration.getInstance()
                .getProperty(PolicyConfiguration.POLICY_PROPERTIES.POLICY_MONITORING_FREQUENCY));
        // schedule timer
        this.timer.scheduleAtFixedRate(policyMonitoringTask, 100, this.frequency);
    }

    // ///////////////////

    protected PolicyMonitor(PolicyArea x, boolean useInternalTimer)
    {
        this.policyArea = x;

        this.useInternalTimer = useInternalTimer;

        // start internal timer or register for external events if applicable
        // use internal timer if true
        if (!this.useInternalTimer)
            registerOnMonitoringCycleFinishedEvent();
        else
            startInternalTimer();

        PolicyManager.logger.trace("PolicyMonitor created for Policies "
                + Arrays.toString(x.policySet.toArray()));
    }

    // run monitor in separate thread
    @Override
    public void run()
    {
        // The executor thread carries threadName while examining and gets its previous name back
        // afterwards.
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        this.examineAllPolices();
        Thread.currentThread().setName(oldName);
    }

    // to be called by timer task
    protected void monitorPolicies()
    {
        // Runs the examination on the manager's executor rather than on the timer thread; the run
        // method above is what executes there.
        this.policyArea.policyManager.executorService.submit(this);
    }

    // examine/monitor all policies here
    // this acquires the write-lock of the policy area
    private void examineAllPolices()
    {
        // An inactive area returns before the running flag is touched, so nothing needs resetting.
        if (!this.policyArea.isActive)
            return;

        // check if we are already running an examine cycle. if so, then just
        // exit as we don't need to concurrently build DCI multiple times
        if (!this.running.compareAndSet(false, true))
            return;

        try
        {
            // Lock order is global read lock, then area write lock, released in reverse; stop()
            // takes them in the same order.
            this.policyArea.policyManager.globalLock.readLock().lock();
            try
            {
                this.policyArea.rwLock.writeLock().lock();
                PolicyManager.logger.trace("Policy Monitor Started to Examine All Policies");
                this.policyArea.examineAllPolicies(); // examine all policies
            }
            finally
            {
                this.policyArea.rwLock.writeLock().unlock();
            }
        }
        finally
        {
            this.policyArea.policyManager.globalLock.readLock().unlock();
            // Cleared in the outer finally, so an exception from the area's examination still lets
            // later cycles run.
            this.running.set(false);
            PolicyManager.logger.trace("Policy Monitor Finished to Examine All Polices");
        }
    }

    private boolean skipMonitoringCycle()
    {

        // Elapsed time in whole seconds, truncated toward zero.
        long delta = (new Date().getTime() - this.lastExaminationDate.getTime()) / 1000;

        // round the truncated elapsed seconds up
        delta += 1;

        // With a threshold of 5 and 3.6 s elapsed, delta is 3 + 1 = 4 and the cycle is skipped
        // with the date unchanged; at 4.2 s delta is 5, the cycle runs, and the date moves forward
        // 5 s, slightly past the real time.
        if (delta < PolicyManager.MIN_SECONDS_BETWEEN_MONITORING_CYCLES)
            return true;

        // advance the last examination date by the counted seconds rather than
        // resetting it to now
        this.lastExaminationDate = new Date(this.lastExaminationDate.getTime() + (delta) * 1000);
        return false;
    }

    protected void stop()
    {
        try
        {
            this.policyArea.policyManager.globalLock.readLock().lock();

            try
            {
                // Because stop needs the same area write lock, it waits for any examination
                // already in progress before removing the trigger.
                this.policyArea.rwLock.writeLock().lock();
                // Stop monitoring. Will stop timer task or unregister
                // listeners.
                if (!this.useInternalTimer)
                    unregisterMonitoringCycleFinishedEvent();
                else
                    stopInternalTimer();
            }
            finally
            {
                this.policyArea.rwLock.writeLock().unlock();
            }
            PolicyManager.logger.trace("Policy Monitor Stopped");
        }
        finally
        {
            this.policyArea.policyManager.globalLock.readLock().unlock();
        }
    }

    private void registerOnMonitoringCycleFinishedEvent()
    {
        EventDispatcher eventDispatcher = Core.getInstance().getEventDispatcher();
        eventDispatcher.registerListener(MonitoringCycleForPolicyFinishedEvent.class, this);
    }

    private void unregisterMonitoringCycleFinishedEvent()
    {
        EventDispatcher eventDispatcher = Core.getInstance().getEventDispatcher();
        eventDispatcher.removeListener(MonitoringCycleForPolicyFinishedEvent.class, this);
    }

    @Override
    public void execute(Event event)
    {
        if (event instanceof MonitoringCycleForPolicyFinishedEvent)
        {
            NodeCapabilityType inScopeNodeCapabilityType = ((MonitoringCycleForPolicyFinishedEvent) event).getNodeCapabilityType();

            // Only POWER cycles lead to an examination; any other capability type is ignored.
            switch (inScopeNodeCapabilityType)
            {
            case POWER:

                PolicyManager.logger.trace("recieved MonitoringCycleForPolicyFinishedEvent for " + inScopeNodeCapabilityType);

                if (this.skipMonitoringCycle())
                {
                    PolicyManager.logger.trace("skipping MonitoringCycleForPolicyFinishedEvent for " + inScopeNodeCapabilityType + ", lastExaminationDate=" + this.lastExaminationDate + " Now=" + new Date());
                    return;
                }

                // On this path the examination runs directly on the thread that delivered the
                // event, not on the executor.
                this.examineAllPolices();

                break;
            default:
                break;
            }
        }
    }

    protected static void setOBSERVATION_PERIOD_MIN_MONITORING_CYCLES(int x)
    {
        PolicyMonitor.OBSERVATION_PERIOD_MIN_MONITORING_CYCLES = x;
    }

    protected static void setOBSERVATION_PERIOD_MAX_MONITORING_SECONDS(int x)
    {
        PolicyMonitor.OBSERVATION_PERIOD_MAX_MONITORING_SECONDS = x;
    }
}
