/*
 * Adds power-limit checking to Policy. Each check sums the power history of the policy's entities
 * and compares it with the policy threshold. Once a breach outlasts the shared grace period, it
 * raises a CONTROL_POLICY_CANNOT_BE_MAINTAINED event through the core event dispatcher and writes
 * to the action logger. Grace state is kept per instance as a cycle count and the time the current
 * breach began. Both are cleared when a real check falls back under the threshold or when the
 * policy is disabled. The class also reports its requested threshold while triggered, sums entity
 * minimum power draws, and supplies default no-op hooks for privileged node sets.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicQueryInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public abstract class PowerPolicy extends Policy {

    /**
     * Number of consecutive real checks that exceeded the threshold since the last reset.
     */
    private int cyclesFromLastAlert;
    /**
     * Set on the first exceeding cycle after a reset and null otherwise; the time-based grace
     * check measures from it.
     */
    private Date timeOfLastAlert;

    protected PowerPolicy(int policyId,
            PolicyDataEx policyData, boolean enable, DcControlInterface dcControl,
            DataLogicQueryInterface dataLogicQueryInterface,
            PolicyManager policyManager) throws DcmIllegalPolicyException {
        super(policyId, policyData, enable, dcControl,
                dataLogicQueryInterface, policyManager);
        // Only this constructor resets the grace state explicitly; the two-argument constructor
        // relies on Java field defaults, which are the same values.
        resetGracePeriod();
    }

    protected PowerPolicy(PolicyDataEx policyData, DcControlInterface dcControl) {
        super(policyData, dcControl);
    }

    private void resetGracePeriod() {
        cyclesFromLastAlert = 0;
        timeOfLastAlert = null;
    }

    /**
     * Counts one more exceeding cycle, saturating at Integer.MAX_VALUE so a long breach cannot
     * wrap to a negative count. The time stamp is taken only when the count becomes 1, so it marks
     * the start of the current breach.
     */
    private void advanceGracePeriod() {
        if (cyclesFromLastAlert < Integer.MAX_VALUE) {
            cyclesFromLastAlert++;
        }
        if (cyclesFromLastAlert == 1) {
            timeOfLastAlert = new Date();
        }
    }

    /**
     * With Cycles, a breach is reported once the count is strictly greater than the grace value:
     * with a grace of 3, the fourth consecutive exceeding check reports. With Time, it is reported
     * once the current time minus the grace seconds is later than the breach start, so a grace of
     * 60 needs more than a minute. The caller in this class runs advanceGracePeriod first, so the
     * start time is set by then.
     */
    private boolean gracePeriodExceeded() {
        synchronized (Policy.gracePeriod) {
            switch (Policy.gracePeriodType) {
                case Cycles:
                    if (cyclesFromLastAlert > Policy.gracePeriod.get()) {
                        return true;
                    }
                    break;
                case Time:
                    Calendar calc = Calendar.getInstance();
                    //Grace period is in seconds
                    calc.add(Calendar.SECOND, -1 * Policy.gracePeriod.get());
                    if (calc.getTime().after(timeOfLastAlert)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * An entity whose range lookup throws, or whose minimum is zero or negative, adds nothing, so
     * an empty collection gives 0.
     */
    protected int getPolicyEntityMinPowerCapability(Collection<Entity> entities) {
        int nodeMinPowerCapability;
        int totalMinPowerCapability = 0;

        for (Entity entity : entities) {
            try {
                PowerDrawRange pdr = entity.getPowerDrawRange(null, false);
                nodeMinPowerCapability = pdr.minPowerDraw;
            } catch (Exception ex) {
                nodeMinPowerCapability = 0;
            }

            if (nodeMinPowerCapability > 0) {
                totalMinPowerCapability += nodeMinPowerCapability;
            }
        }

        return totalMinPowerCapability;
    }

    /**
     * Returns the sum of the power history of each of the entities
     * that are managed by this policy.
     *
     * @param real if true, include entities without power limit control.
     *
     * @return sum of power history for each entity
     */
    protected int getEntityPowerConsumptionSum(boolean real) {

        // The three custom component policies read the node-level CPU, memory or MIC history
        // directly and ignore the real flag. They assume policyEntity is a Node, so any other
        // entity type fails the cast.
        if (this instanceof CustomCpuPowerPolicy) {
            Node node = (Node) policyEntity;

            return node.getPolicyData().getCpuPowerHistory();
        } else if (this instanceof CustomMemPowerPolicy) {
            Node node = (Node) policyEntity;

            return node.getPolicyData().getMemPowerHistory();
        } else if (this instanceof CustomMicPowerPolicy) {
            Node node = (Node) policyEntity;

            return node.getPolicyData().getMicPowerHistory();
        }
        else {
            int sum = 0;

            // Only managed entities count. When real is false, an entity must also have power
            // control available and support CONTROL_POWER_LIMIT, so the sum covers only what the
            // policy can cap.
            for (Entity entity : this.policyEntitiesTable.values()) {
                if (entity.isManaged()) {
                    if (real || (
                                    entity.isPowerControlCapabilityAvailable()
                                    && entity.isCapabilitySupported(
                                    NodeCapabilityType.CONTROL_POWER_LIMIT))) {
                        sum += entity.getPolicyData().powerHistory;
                    }
                }
            }

            return sum;
        }
    }

    /**
     * Checks whether power consumption exceeds the threshold. A violation is
     * reported only if the grace period has expired.
     *
     * @param calculationData not in use
     * @param real if true, include entities without power limit control.
     *
     * @return boolean  - true if the power limit is exceeded, otherwise - false
     */
    protected boolean reportExceedingPowerLimit(Policy.CalculationData calculationData, boolean real) {
        boolean exceedingFound = false;
        int policyEntityPowerConsumption = getEntityPowerConsumptionSum(real);
        int threshold;
        // A real check allows the reserve budget on top of the managed threshold. With a managed
        // threshold of 500 and a reserve of 50, consumption of 540 is not a breach in a real check
        // but is one otherwise.
        if (real) {
            threshold = calcPolicyManagedThreshold() + getPolicyData().getReserveBudget();
        } else {
            threshold = calcPolicyManagedThreshold();
        }
        if (policyEntityPowerConsumption > threshold) {
            //exceeding power limit of the policy
            exceedingFound = true;
            // Only real checks move the grace period; a non-real check still returns true on a
            // breach but never raises an event.
            if (real) {
                advanceGracePeriod();
                if (gracePeriodExceeded()) {
                    Policy violatePolicy = this;
                    // For a subpolicy, the event is raised against the father, and only when the
                    // father has as many member nodes as this policy has entities. Otherwise, or
                    // if the father id is unknown, nothing is reported, though the grace count
                    // keeps advancing.
                    if (fatherPolicy != null) {
                        //this is a subpolicy. The father is reported only if this policy covers all of its nodes
                        int[] nodes = null;
                        try {
                            nodes = dcControl.getSubMembers(fatherPolicy.policyEntity.getId(), EntityType.NODE);
                        } catch (DcmIllegalIdException e) {
                            PolicyManager.logger.warn("father policy id " + fatherPolicy.policyEntity.getId() + " not exist");
                            nodes = null;
                        }
                        if (nodes != null && nodes.length == policyEntitiesTable.size()) {
                            violatePolicy = fatherPolicy;
                        } else {
                            violatePolicy = null;
                        }
                    }
                    if (violatePolicy != null) {
                        
                        // The detailed message with policy and entity ids goes to the trace log
                        // and the action log, while the shorter one travels in the event.
                        String logMsg = String.format(
                                "Policy(%d): %s for EntiyId:%d exceeds its power limit of: %d. Current power consumption is: %d",
                                violatePolicy.policyId, violatePolicy.toString(), violatePolicy.policyDataExtended.getEntityId(),
                                violatePolicy.policyDataExtended.getThreshold(), policyEntityPowerConsumption);
                        PolicyManager.logger.trace(logMsg);
                        
                        String msg = String.format(
                                "Policy: %s exceeds its power limit of: %d. Current power consumption is: %d",
                                violatePolicy.toString(), violatePolicy.policyDataExtended.getThreshold(), policyEntityPowerConsumption);

                        // Once the grace period is passed, every further exceeding real check
                        // raises this event again, because the counter is only reset when
                        // consumption falls under the threshold.
                        PredefinedEvent predefinedEvent = new PredefinedEvent(violatePolicy, PredefinedEventType.CONTROL_POLICY_CANNOT_BE_MAINTAINED, violatePolicy.policyDataExtended.getEntityId(),
                                violatePolicy.policyId, -1, new Date(), msg, null);

                           
                        Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
                        Core.getInstance().getActionLogger().storeLog(ActionLogType.POLICY_WARNING, logMsg);
                    }
                }
            }

        } else {
            // Falling back under the threshold in a real check ends the breach, so the next breach
            // starts a fresh grace period.
            if (real) {
                resetGracePeriod();
            }
        }

        return exceedingFound;
    }

    /**
     *
     * @return PolicyThresholdRequestedData. This class includes the power
     * threshold requested by the policy. If the policy is not triggered empty
     * policy data is returned in the class.
     */
    @Override
    protected PolicyThresholdRequestedData geRequestedThreshold() {
        PolicyThresholdRequestedData policyThresholdRequestedData = new PolicyThresholdRequestedData();
        // An untriggered policy returns the object with no threshold set rather than null.
        if (!isTriggered()) { //policy not active - data not available
            return policyThresholdRequestedData;
        }
        policyThresholdRequestedData.setPowerThresholdRequestedValue(this.policyDataExtended.getThreshold());
        return policyThresholdRequestedData;
    }

    //overrides Policy.setEnable(boolean enable)
    @Override
    protected void setEnable(boolean enable) throws DcmDataAccessException {
        super.setEnable(enable);
        // Disabling clears the grace state, so a re-enabled policy does not carry over a breach
        // from before.
        if (!enable) {
            resetGracePeriod();
        }
    }

    /* Returns the nameplate power of unmanaged equipment of the entity,
     * or 0 if the property is not set or is not an integer.
     */
    public int getEntityUnmanagedPowerProperty(Entity entity) {
        String property = entity.getEntityPropertyString(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT.toString());
        int value = 0;
        // A missing property, or one that is not a plain decimal int such as 1.5, gives 0.
        if (property != null) {
            try {
                value = Integer.parseInt(property);
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }
    
    
    /**
     * 
     * virtual methods for priviledge policy
     */
    public boolean checkConflict(PriviledgedNodeSet priviledged_node_set) {
        // default behavior will never conflict
        return false;
    }
    /**
     * These hooks do nothing by default and checkConflict reports no conflict, so a power policy
     * without privileged handling leaves the set untouched.
     */
    public void addToPriviledgedNodeSet(PriviledgedNodeSet priviledged_node_set) {
    }
    public void removeFromPriviledgedNodeSet(PriviledgedNodeSet priviledged_node_set) {
    }
}
