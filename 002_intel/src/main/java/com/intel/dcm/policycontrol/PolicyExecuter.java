/*
 * Carries a domain's computed power caps to its entities through asynchronous plugin requests and
 * records the resulting caps. executePolicyDecisions stores one cap per engine index, works out
 * which nodes and policy entities to disable, removes their caps, sends the new ones and blocks
 * until pendingIO drops to zero. When some caps fall while others rise, the rises are charged
 * against per-policy budgets and released as the falls complete. Direct CPU, memory, MIC and
 * power-efficient policies are sent per node without budgeting. The pendingIO counter drives the
 * waiting: each handler's finally block decrements it, paired with wait and notify on this object.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.BlackListManager;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.ControlPolicy;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailureReason;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One instance serves one PolicyDomain. The disable sets and the pendingIO counter belong to the
 * instance, while the three event and storage switches are static and so are shared by every
 * instance.
 */
public class PolicyExecuter {
    /**
     * Limit recorded for an entity whose cap has been removed or whose policy entity is disabled.
     * It is also written to the database as the actual cap in those cases.
     */
    public static int NO_THRESHOLD_VALUE = -1;
    private PolicyDomain policyDomain;
    /**
     * Number of plugin requests sent but not yet answered. Each send increments it first. The
     * handler's finally block decrements it and calls notify when it reaches zero, which wakes the
     * wait loops in setPolicyToNodes and removePolicyFromNodes.
     */
    private AtomicInteger pendingIO;
    /**
     * Entities whose platform cap is removed this cycle. computeDisables rebuilds it, and
     * removeDisableNodesPolicy, setPolicyToNodes, addNodePowerCapToDB and handlePolicyEntities
     * read it to exclude these entities or treat them apart.
     */
    private HashSet<Entity> disableNodeSet;
    /**
     * Policy entities of threshold policies that were pending disable and are no longer active;
     * handlePolicyEntities records NO_THRESHOLD_VALUE for each of them.
     */
    private HashSet<Entity> disablePolicyEntitySet;
    /**
     * The static switches start as false and are changed through the protected setters at the end
     * of the class. AtomicBoolean lets the completion handlers read them without taking a lock.
     */
    private static AtomicBoolean fireNodeLevelEvents = new AtomicBoolean();
    private static AtomicBoolean firePolicyActualPowerCapChangeEvents = new AtomicBoolean();
    private static AtomicBoolean storeActualPowerCap = new AtomicBoolean();

    protected PolicyExecuter(PolicyDomain policyDomain) {
        this.policyDomain = policyDomain;
        this.pendingIO = new AtomicInteger();
        disableNodeSet = new HashSet<Entity>();
        disablePolicyEntitySet = new HashSet<Entity>();
        PolicyManager.logger.trace("PolicyExecuter created");
    }

    /**
     * Empties both disable sets; pendingIO and the domain reference are left as they are.
     */
    public void freePolicyExecuter() {
        this.disableNodeSet.clear();
        this.disablePolicyEntitySet.clear();
    }

    /**
     * SET_MIXED_POLICY marks a cap sent during a mixed round, where a successful decrease hands
     * its freed power back to the budgets of its policies. SET_POLICY is a plain set with no
     * budget follow-up.
     */
    private enum PolicyExeType {

        REMOVE_POLICY, SET_POLICY, SET_MIXED_POLICY
    }

    /**
     * Orders entities by ascending powerDelta, so each policy's increase list starts with the
     * smallest rise. trySetIncPowerCapToNodes relies on this order to stop at the first candidate
     * that no longer fits.
     */
    private class EntityComparator implements Comparator<Entity> {

        @Override
        public int compare(Entity entity1, Entity entity2) {
            return entity1.getPolicyData().powerDelta - entity2.getPolicyData().powerDelta;
        }
    }

    /**
     * Completion handler for one platform-cap request on one entity. The plugin calls handleEvent
     * with a null Throwable on success. Callers also invoke it directly with the caught exception
     * when the send itself throws, so a send that fails at once still runs the failure handling
     * and decrements pendingIO.
     */
    private class PolicyExeCtx implements NodeCommEventHandler {

        private Entity entity;
        private PolicyExeType type;

        protected PolicyExeCtx(Entity entity, PolicyExeType type) {
            this.entity = entity;
            this.type = type;
        }

        @Override
        public int handleEvent(Object unknown, Throwable e) {

            try {
            // A decrease that succeeded in a mixed round frees -powerDelta in every policy it
            // counts against. Example: a cap lowered from 450 to 350 has powerDelta -100, so 100
            // is added to each policy in its actionPolicySet and any waiting increases that now
            // fit are sent. Holding the monitor keeps completions from changing budgets at the
            // same time.
            if (type == PolicyExeType.SET_MIXED_POLICY && e == null) {
                int powerDelta = entity.getPolicyData().powerDelta;
                if (powerDelta < 0) {
                    synchronized (PolicyExecuter.this) {
                        PolicyExecuter.this.trySetIncPowerCapToNodes(-powerDelta,
                                entity.getPolicyData().actionPolicySet);
                    }
                }
            }

            // A removal is recorded as executed even when the plugin reported an error, so the
            // executed limit becomes NO_THRESHOLD_VALUE either way. A failed set leaves the
            // executed flag and limit untouched.
            if (e == null || type == PolicyExeType.REMOVE_POLICY) {

                entity.setPolicyExecuted(true);
                
                String msg;

                if (type == PolicyExeType.REMOVE_POLICY) {
                    entity.setPolicyExecutedLimit(NO_THRESHOLD_VALUE);
                    msg = "Removed Power policy from entity:" + entity;
                    PolicyManager.logger.trace(msg);
                    
                    if (fireNodeLevelEvents.get()) {
                        PredefinedEvent predefinedEvent = new PredefinedEvent(PolicyExecuter.this,
                                PredefinedEventType.CONTROL_POLICY_ENDED,
                                entity.getId(),
                                new Date(),
                                msg, null);
                        Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
                    }
                } else {
                    // Stores the limit that was actually applied; addNodePowerCapToDB and
                    // addRemovedNodesCapToDB later write this value for entities they treat as no
                    // longer capped by the active set.
                    entity.setPolicyExecutedLimit(entity.getPolicyData().getActiveControlPolicy().getLimit());
                    PolicyManager.logger.trace("Set power policy on entity:" + entity + " ControlPolicy:"
                                                   + entity.getPolicyData().getActiveControlPolicy());
                    
                    if (fireNodeLevelEvents.get()) {
                        PredefinedEvent predefinedEvent = new PredefinedEvent(PolicyExecuter.this,
                                PredefinedEventType.CONTROL_POLICY_APPLIED,
                                entity.getId(),
                                new Date(),
                                "Set Power policy on entity:" + entity + " ControlPolicy:" +
                                entity.getPolicyData().getActiveControlPolicy(), null);
                        Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
                    }
                }
            }

            if (e != null) {
                if (e instanceof PluginCommunicationException && entity != null) {
                    PolicyManager.logger.warn(entity.toString() + e.getMessage()
                            + " in PolicyExeCtx.handleEvent");
                } else {
                    PolicyManager.logger.warn("Exception occured on entity, " +
                                              entity.getEntityIdentifierValue() + ". Exception, " + e.getMessage());
                }
                // Only plugin-level failures get the follow-up handling and the failure event
                // below; any other exception is only logged.
                if (e instanceof PluginCommunicationException
                        || e instanceof PluginOperationFailedException
                        || e instanceof PluginUnsupportedOperationException) {

                    // A node that reports it cannot do power control is blacklisted, and the
                    // domain's DC information is invalidated. The third argument to
                    // addEntityToBlackList is true only for three specific plugin names and false
                    // for all others; its meaning lies in BlackListManager.
                    if (e instanceof PluginOperationFailedException
                            && ((PluginOperationFailedException) e).getOperationFailureReason() == PluginOperationFailureReason.CAPABILITY_NOT_SUPPORTED) {

                        try {
                            String msg = "Power control does not support, put it to blacklist";
                            DcmApi.logger.debug(msg);
                            BlackListManager blackList = Core.getInstance().getBlackListManager();
                            if (entity.getAssignedPluginName().equalsIgnoreCase("com.intel.dcm.plugin.dellCMCPlugin")
                                    || entity.getAssignedPluginName().equalsIgnoreCase("com.intel.dcm.plugin.dellMSMPlugin")
                                    || entity.getAssignedPluginName().equalsIgnoreCase("com.intel.dcm.plugin.dellCMCSSHPlugin")) {
                                blackList.addEntityToBlackList(entity, msg, true);
                            } else {
                                blackList.addEntityToBlackList(entity, msg, false);
                            }
                            // invalid DC information
                            policyDomain.invalidDCInfo();
                        } catch (Exception e1) {
                            PolicyManager.logger.warn(entity.toString() + e.getMessage()
                                    + " in rediscovering in PolicyExeCtx.handleEvent");
                        }
                    }

                    // When a set was refused as out of range, the entity's power draw range is
                    // fetched again with true as the second argument. A failure in that call is
                    // only logged and does not stop the failure event below.
                    if (e instanceof PluginOperationFailedException
                            && ((PluginOperationFailedException) e).getOperationFailureReason() == PluginOperationFailureReason.POWER_LIMIT_OUT_OF_RANGE
                            && (type == PolicyExeType.SET_MIXED_POLICY || type == PolicyExeType.SET_POLICY)
                            && entity != null) {
                        try {
                            entity.getPowerDrawRange(null, true);
                        } catch (Exception ex) {
                            PolicyManager.logger.warn(entity.toString() + e.getMessage()
                                    + " in rediscover range in PolicyExeCtx.handleEvent");
                        }
                    }
                    String Msg;

                    if (type == PolicyExeType.REMOVE_POLICY) {
                        Msg = "remove";
                    } else {
                        Msg = "set";
                    }
                    // Fallbacks for the event text and id when no entity is held: id -1 and the
                    // text null.
                    int id = -1;
                    String nodeString = "null";
                    if (entity != null) {
                        id = entity.getId();
                        nodeString = entity.toString();
                    }
                    // The event type follows the operation: REMOVE_POLICY gives
                    // REMOVE_POLICY_FROM_ENTITY_FAILED, and both set types give
                    // SET_POLICY_TO_ENTITY_FAILED.
                    PredefinedEvent predefinedEvent = new PredefinedEvent(this,
                            Msg.equals("remove") ? PredefinedEventType.REMOVE_POLICY_FROM_ENTITY_FAILED : PredefinedEventType.SET_POLICY_TO_ENTITY_FAILED,
                            id,
                            new Date(), "Error while trying to " + Msg +
                                    " policy from entity:" + nodeString + " Error:" + e.getMessage(), null);
                    Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
                }
            }
            } finally {
                // Runs on every path, including a thrown exception, so this request always gives
                // back its count. notify wakes one thread waiting on this object once the count
                // reaches zero.
                synchronized (PolicyExecuter.this) {
                    if (pendingIO.decrementAndGet() == 0) {
                        PolicyExecuter.this.notify();
                    }
                }
            }
            // The return value is always 0 and carries no status.
            return 0;
        }
    }

    /**
     * Completion handler for the direct CPU, memory, MIC and power-efficient requests, which
     * bypass budget calculation. It only logs, raises events and blacklists; it leaves executed
     * flags and limits alone. Callers that catch a synchronous send failure decrement pendingIO
     * themselves instead of calling this handler.
     */
    private class PolicyWithoutCalculationExeCtx implements NodeCommEventHandler {

        private Node node;
        private PolicyExeType exeType;
        private PolicyType policyType;

        protected PolicyWithoutCalculationExeCtx(Node node, PolicyExeType exeType, PolicyType policyType) {

            this.node = node;
            this.exeType = exeType;
            this.policyType = policyType;
        }

        @Override
        public int handleEvent(Object unknown, Throwable e) {

            try {

                if (e == null || exeType == PolicyExeType.REMOVE_POLICY) {

                    String msg;

                    if (exeType == PolicyExeType.REMOVE_POLICY) {
                        // policyType selects the message; any type other than the three component
                        // limits is reported as the power-efficient policy.
                        switch (policyType) {
                        case CPU_PWR_LIMIT:
                            msg = "Removed CPU power policy from node:" + node;
                            break;
                        case MEM_PWR_LIMIT:
                            msg = "Removed Memory power policy from node:" + node;
                            break;
                        case MIC_PWR_LIMIT:
                            msg = "Removed Mic power policy from node:" + node;
                            break;
                        default:
                            msg = "Removed power efficient policy from node:" + node;
                            break;
                        }

                        PolicyManager.logger.trace(msg);
                        
                        if (fireNodeLevelEvents.get()) {
                            PredefinedEvent predefinedEvent = new PredefinedEvent(PolicyExecuter.this,
                                    PredefinedEventType.CONTROL_POLICY_ENDED,
                                    node.getId(),
                                    new Date(),
                                    msg, null);
                            Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
                        }
                    } else {
                        switch (policyType) {
                        case CPU_PWR_LIMIT:
                            msg = "Set CPU power policy on node:" + node + " ControlPolicy:"
                                    + node.getPolicyData().getActiveControlPolicy();
                            break;
                        case MEM_PWR_LIMIT:
                            msg = "Set Memory power policy on node:" + node + " ControlPolicy:"
                                    + node.getPolicyData().getActiveControlPolicy();
                            break;
                        case MIC_PWR_LIMIT:
                            msg = "Set Mic power policy on node:" + node + " ControlPolicy:"
                                    + node.getPolicyData().getActiveControlPolicy();
                            break;
                        default:
                            msg = "Set power efficient policy on node:" + node + " ControlPolicy:"
                                    + node.getPolicyData().getActiveControlPolicy();
                            break;
                        }

                        PolicyManager.logger.trace(msg);
                        
                        if (fireNodeLevelEvents.get()) {
                            PredefinedEvent predefinedEvent = new PredefinedEvent(PolicyExecuter.this,
                                    PredefinedEventType.CONTROL_POLICY_APPLIED,
                                    node.getId(),
                                    new Date(),
                                    msg, null);
                            Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
                        }
                    }
                }

                if (e != null) {

                    // Unlike PolicyExeCtx, this handler runs the blacklist step before logging. It
                    // raises the failure event below for any error, not only plugin exceptions,
                    // and the blacklist flag here is always false.
                    if (e instanceof PluginOperationFailedException
                            && ((PluginOperationFailedException) e).getOperationFailureReason() == PluginOperationFailureReason.CAPABILITY_NOT_SUPPORTED) {

                        try {
                            String msg = "Power control does not support, put it to blacklist";
                            DcmApi.logger.debug(msg);
                            BlackListManager blackList = Core.getInstance().getBlackListManager();
                            blackList.addEntityToBlackList(node, msg, false);
                            // invalid DC information
                            policyDomain.invalidDCInfo();
                        } catch (Exception e1) {
                            PolicyManager.logger.warn(node.toString() + e.getMessage()
                                    + " in rediscovering in PolicyExeCtx.handleEvent");
                        }
                    }
                    if (e instanceof PluginCommunicationException && node != null) {
                        PolicyManager.logger.warn(node.toString() + e.getMessage()
                                + " in PolicyExeCtx.handleEvent");
                    } else {
                        PolicyManager.logger.warn("Exception occured on node, " +
                                                  node.getEntityIdentifierValue() + ". Exception, " + e.getMessage());
                    }

                    String Msg;

                    if (exeType == PolicyExeType.REMOVE_POLICY) {
                        Msg = "remove CPU policy from node. ";
                    } else {
                        switch (policyType) {
                        case CPU_PWR_LIMIT:
                            Msg = "set CPU policy to node. ";
                            break;
                        case MEM_PWR_LIMIT:
                            Msg = "set Memory policy to node. ";
                            break;
                        case MIC_PWR_LIMIT:
                            Msg = "set Mic policy to node. ";
                            break;
                        default:
                            Msg = "set power efficient policy to node. ";
                            break;
                        }
                    }
                    int id = -1;
                    String nodeString = "null";
                    if (node != null) {
                        id = node.getId();
                        nodeString = node.toString();
                    }
                    // As in PolicyExeCtx, a removal failure and a set failure map to different
                    // event types.
                    PredefinedEvent predefinedEvent = new PredefinedEvent(this,
                            exeType == PolicyExeType.REMOVE_POLICY ? PredefinedEventType.REMOVE_POLICY_FROM_ENTITY_FAILED : PredefinedEventType.SET_POLICY_TO_ENTITY_FAILED,
                            id,
                            new Date(), "Error while trying to " + Msg +
                                    nodeString + " Error:" + e.getMessage(), null);
                    Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
                }
            } finally {
                // Same counter release as in PolicyExeCtx: it runs on every path and wakes a
                // waiter when the count reaches zero.
                synchronized (PolicyExecuter.this) {
                    if (pendingIO.decrementAndGet() == 0) {
                        PolicyExecuter.this.notify();
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Turns the engine's cap array into active control policies. Index i belongs to
     * engineNodeMap.get(i), so every index in the array must have an entry in that map. Before the
     * old limit is overwritten, it is saved as lastCap, which setPolicyToNodes subtracts from the
     * new limit. Example: old limit 250 and powerCaps[i] 220 give lastCap 250 and later powerDelta
     * -30.
     */
    private void recordPowerCapToNodes(int[] powerCaps) {
        for (int i = 0; i < powerCaps.length; i++) {
            ControlPolicy controlPolicy = new ControlPolicy(powerCaps[i]);
            Entity entity = policyDomain.engineNodeMap.get(i);
            ControlPolicy ctrlPolicy = entity.getPolicyData().getActiveControlPolicy();
            if (ctrlPolicy == null) {
                // the policy was just removed
                entity.getPolicyData().lastCap = this.getDeratedPower(entity);
            } else {
                entity.getPolicyData().lastCap = ctrlPolicy.getLimit();
            }
            entity.getPolicyData().setActiveControlPolicy(controlPolicy);
            // The entity stays unexecuted until a handler or doRemovePolicyOnNode marks it, which
            // decides whether addNodePowerCapToDB stores a disabled entity.
            entity.setPolicyExecuted(false);
        }
    }

    /**
     * For a node, the DERATED_PWR property string is parsed as an int, which throws
     * NumberFormatException if it is not a decimal integer. Any other entity is cast to Enclosure.
     */
    private int getDeratedPower(Entity entity) {

        if (entity.isNode()) {
            return Integer.parseInt(entity.getEntityPropertyString(EntityProperty.DERATED_PWR.toString()));
        } else {
            return ((Enclosure) entity).getDeratedAndNameplatePower();
        }
    }

    /**
     * Sends each entity's active control policy with its own PolicyExeCtx. pendingIO is raised
     * before the send, so a fast completion cannot drop the count to zero early. A synchronous
     * exception goes through the same handler, so the count and the failure events stay in step.
     */
    private void setPowerLimitToNodes(ArrayList<Entity> nodeList, PolicyExeType type) {

        for (Entity entity : nodeList) {

            PolicyExeCtx exeCtx = new PolicyExeCtx(entity, type);
            pendingIO.incrementAndGet();
            try {
                entity.setNodePowerControlPolicy(exeCtx, entity.getPolicyData().getActiveControlPolicy());
            } catch (Throwable e) {
                exeCtx.handleEvent(null, e);
            }
        }
    }

    /**
     * Removes only the platform cap (removeAll false) from each disabled entity, asynchronously.
     * These removals add to pendingIO and are covered by the wait loop at the end of
     * setPolicyToNodes.
     */
    private void removeDisableNodesPolicy() {

        for (Entity entity : disableNodeSet) {
            doRemovePolicyOnNode(entity, true, false);
        }
    }

    /**
     * An increase may go out only if every policy the entity counts against still has at least
     * powerDelta of budget left. Example: budgets 120 and 80 with powerDelta 100 fail on the
     * second policy. An empty actionPolicySet returns true.
     */
    private boolean safeToIncPowerCap(Entity entity) {

        for (Policy policy : entity.getPolicyData().actionPolicySet) {
            if (policy.exeBudget < entity.getPolicyData().powerDelta) {
                return false;
            }
        }
        return true;
    }

    /**
     * Charges the increase to every policy in the entity's actionPolicySet and drops the entity
     * from each sorted list, so another policy's pass cannot send it again. The request is typed
     * SET_MIXED_POLICY, but its powerDelta is positive, so its completion releases no budget.
     */
    private void incPowerCap(Entity entity) {

        for (Policy policy : entity.getPolicyData().actionPolicySet) {
            policy.exeBudget -= entity.getPolicyData().powerDelta;
            policy.sortedCapIncNodeList.remove(entity);
        }

        PolicyExeCtx exeCtx = new PolicyExeCtx(entity, PolicyExeType.SET_MIXED_POLICY);
        this.pendingIO.incrementAndGet();
        try {
            entity.setNodePowerControlPolicy(exeCtx, entity.getPolicyData().getActiveControlPolicy());
        } catch (Throwable e) {
            exeCtx.handleEvent(null, e);
        }
    }

    /**
     * Adds budgetInc to each given policy, then walks each policy's ascending increase list and
     * sends every candidate that fits all of its policies. It is called with 0 right after
     * initSetMixedPowerCap, and from PolicyExeCtx with the amount freed by each finished decrease.
     * Any exception is logged and ends the whole pass.
     */
    private void trySetIncPowerCapToNodes(int budgetInc, Set<Policy> impactedPolicySet) {
        Entity entity = null;
        try {
            for (Policy policy : impactedPolicySet) {
                policy.exeBudget += budgetInc;
            }

            for (Policy policy : impactedPolicySet) {
                if (policy.sortedCapIncNodeList == null) {
                    continue;
                }

                // On a send the list shrinks and i stays put, so the next candidate is read at the
                // same index. A candidate blocked by another policy's budget is skipped with i++.
                for (int i = 0; i < policy.sortedCapIncNodeList.size(); ) {

                    entity = policy.sortedCapIncNodeList.get(i);
                    // Because the list is ascending, the first delta above this policy's budget
                    // ends the walk. Example: budget 50 and deltas 40 and 70: the 40 is sent if
                    // every policy allows it, leaving 10, and then 70 > 10 stops.
                    if (entity.getPolicyData().powerDelta > policy.exeBudget) {
                        // no more candidate for this policy
                        break;
                    }
                    if (this.safeToIncPowerCap(entity)) {
                        this.incPowerCap(entity);
                        continue;
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            if (e instanceof PluginCommunicationException
                    && entity != null) {
                PolicyManager.logger.warn(entity.toString() + e.getMessage()
                        + " in trySetIncPowerCapToNodes");
            } else {
                PolicyManager.logger.warn(DebugServices.dumpException(e));
            }
        }
    }

    /**
     * Prepares a mixed round. Each decision policy starts with a budget equal to
     * calcPolicyManagedThreshold() minus the sum of lastCap over all its policy entities. Example:
     * threshold 1000 and lastCaps 450 and 500 give a budget of 50. Eligible entities (connected,
     * managed, with power control and CONTROL_POWER_LIMIT) are linked to the policy through
     * actionPolicySet. Those with a positive powerDelta go into the policy's ascending
     * sortedCapIncNodeList, which is null when there are none.
     */
    private void initSetMixedPowerCap() {

        ArrayList<Entity> nodeList = new ArrayList<Entity>();

        for (Policy policy : policyDomain.policyDecisionSet) {
            policy.exeBudget = policy.calcPolicyManagedThreshold();
            for (Entity entity : policy.getPolicyEntities()) {
                // lastCap is subtracted for every entity, eligible or not, so an ineligible entity
                // still takes up budget at its previous cap.
                policy.exeBudget -= entity.getPolicyData().lastCap;
                if (entity.isConnected() && entity.isManaged() && entity.isPowerControlCapabilityAvailable() &&
                        entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
                    if (entity.getPolicyData().powerDelta > 0) {
                        nodeList.add(entity);
                    }
                    // Decreasing and unchanged entities are linked as well, so a finished decrease
                    // returns its freed amount to every policy it belongs to.
                    entity.getPolicyData().actionPolicySet.add(policy);
                }
            }
            if (nodeList.size() != 0) {
                PolicyExecuter.EntityComparator comparator = new PolicyExecuter.EntityComparator();
                Entity[] sortedNode = nodeList.toArray(new Entity[0]);
                Arrays.sort(sortedNode, comparator);
                policy.sortedCapIncNodeList = new ArrayList<Entity>(Arrays.asList(sortedNode));
                // The same list is reused for the next policy, so it is cleared once it has been
                // copied.
                nodeList.clear();
            } else {
                policy.sortedCapIncNodeList = null;
            }
        }
    }

    /**
     * Sends the new caps for active, connected entities that are not disabled, then waits for the
     * replies. Each entity's powerDelta is its new limit minus lastCap. Unchanged caps go first.
     * If there are only increases or only decreases, everything is sent as SET_POLICY with no
     * budgeting. Otherwise an increase goes out only while every policy it counts against has
     * budget for it.
     */
    private void setPolicyToNodes() {

        ArrayList<Entity> decCapNodeList = new ArrayList<Entity>();
        ArrayList<Entity> equCapNodeList = new ArrayList<Entity>();
        ArrayList<Entity> incCapNodeList = new ArrayList<Entity>();

        for (Entity entity : policyDomain.activeEntitySet) {
            if (entity.isConnected() && !disableNodeSet.contains(entity)) {

                int powerDelta = entity.getPolicyData().getActiveControlPolicy().getLimit() - entity.getPolicyData().lastCap;
                // Cleared so that links from an earlier round cannot release budget in this one;
                // only initSetMixedPowerCap adds links back.
                entity.getPolicyData().actionPolicySet.clear();
                if (powerDelta < 0) {
                    decCapNodeList.add(entity);
                } else if (powerDelta > 0) {
                    incCapNodeList.add(entity);
                } else {
                    equCapNodeList.add(entity);
                }
                entity.getPolicyData().powerDelta = powerDelta;
            }
        }
        setPowerLimitToNodes(equCapNodeList, PolicyExeType.SET_POLICY);

        PolicyExeType type;

        // Example: caps 300 to 250 and 300 to 350 give one decrease and one increase, so the mixed
        // path is taken. Caps 300 to 350 and 200 to 260 alone are both sent straight away as
        // SET_POLICY.
        if (decCapNodeList.size() == 0 || incCapNodeList.size() == 0) {
            // skip mixed policy setting
            setPowerLimitToNodes(incCapNodeList, PolicyExeType.SET_POLICY);
            type = PolicyExeType.SET_POLICY;
        } else {
            initSetMixedPowerCap();
            trySetIncPowerCapToNodes(0, policyDomain.policyDecisionSet);
            type = PolicyExeType.SET_MIXED_POLICY;
        }
        // Decreases are sent last in both cases. In a mixed round their completions release the
        // held increases, which is why the type passed here matters.
        setPowerLimitToNodes(decCapNodeList, type);

        // Waits until pendingIO is zero. That covers these sends, the removals queued by
        // removeDisableNodesPolicy and the increases released by completions. An interrupt
        // restores the flag and returns early, after which executePolicyDecisions still goes on to
        // record caps.
        synchronized (this) {
            while (pendingIO.get() != 0) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Records each entity's current cap as POWER_CAP_ACTUAL, after tracing every active entity
     * whether or not storing is on. A disabled entity is written with its executed limit, and only
     * if it has been marked executed. An active entity that is not disabled is written with the
     * limit of its active control policy, whether or not the set succeeded. All rows go in one
     * database call, and a data access failure is logged.
     */
    private void addNodePowerCapToDB() {
        for (Entity entity : policyDomain.activeEntitySet) {
            PolicyManager.logger.trace("Node:" + entity + " actual cap is:"
                    + entity.getPolicyData().getActiveControlPolicy() + entity.getPolicyExecuted() + "for effective at:" + new Date());
        }
        if (!storeActualPowerCap.get()) {
            return;
        }
        ArrayList<MeasurementData> measurementsData = new ArrayList<MeasurementData>();
        
        for (Entity entity : disableNodeSet) {
            if (entity.getPolicyExecuted()) {
                MeasurementData measurementData = new MeasurementData(entity.getId(),
                        new Date(),
                        0,
                        0,
                        entity.getPolicyExecutedLimit());
                measurementsData.add(measurementData);
            }
        }

        for (Entity entity : policyDomain.activeEntitySet) {
            if (disableNodeSet.contains(entity)) {
                continue;
            }
            MeasurementData measurementData = new MeasurementData(entity.getId(),
                                                                  new Date(),
                                                                  0,
                                                                  0,
                                                                  entity.getPolicyData().getActiveControlPolicy().getLimit());
            measurementsData.add(measurementData);
        }
        if (measurementsData.size() != 0) {
            try {
                Policy.addPolicyMeasurementsToDatabase(measurementsData, MeasurementType.POWER_CAP_ACTUAL);
            } catch (DcmDataAccessException e) {
                PolicyManager.logger.warn(DebugServices.dumpException(e));
            }
        }
    }

    /**
     * Writes caps for policy entities. Disabled ones get NO_THRESHOLD_VALUE. For each active
     * policy entity, the caps of its sub-nodes that are active and not disabled are summed.
     * Example: sub-nodes capped at 200 and 250 plus one disabled give 450. When node-level events
     * are on, Node policy entities are skipped in both loops. The events go out even when storing
     * is off.
     */
    private void handlePolicyEntities() {
        ArrayList<MeasurementData> measurementsData = new ArrayList<MeasurementData>();
        for (Entity entity : disablePolicyEntitySet) {
            if (!(entity instanceof Node) || !fireNodeLevelEvents.get()) {
                MeasurementData measurementData = new MeasurementData(entity.getId(), new Date(), 0, 0, 
                                                                      NO_THRESHOLD_VALUE);
                measurementsData.add(measurementData);
            }
        }

        for (Entity entity : policyDomain.activePolicyEntitySet) {
            if (!(entity instanceof Node) || !fireNodeLevelEvents.get()) {
                int entityPowerCap = 0;
                for (Entity subEntity : entity.getAllSubEntities(EntityType.NODE)) {
                    Node node = (Node) subEntity;
                    if (policyDomain.activeEntitySet.contains(node) && !disableNodeSet.contains(node)) {
                        entityPowerCap += node.getPolicyData().getActiveControlPolicy().getLimit();
                    }
                }
                // A sum of zero, such as when no sub-node is active, produces neither an event nor
                // a row for that entity.
                if (entityPowerCap > 0) {
                    if (firePolicyActualPowerCapChangeEvents.get()) {
                        PredefinedEvent predefinedEvent = new PredefinedEvent(this,
                                PredefinedEventType.CONTROL_POLICY_APPLIED,
                                entity.getId(),
                                new Date(),
                                "Set Power policy on policy EntityId:" + entity.getId() + " Limit:" + entityPowerCap, null);
                                Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
                    }
                    MeasurementData measurementData = new MeasurementData(entity.getId(), new Date(), 0, 0, entityPowerCap);
                    measurementsData.add(measurementData);
                }
            }
        }
        if (measurementsData.size() != 0 && storeActualPowerCap.get()) {
            try {
                Policy.addPolicyMeasurementsToDatabase(measurementsData, MeasurementType.POWER_CAP_ACTUAL);
            } catch (DcmDataAccessException e) {
                PolicyManager.logger.warn(DebugServices.dumpException(e));
            }
        }
    }

    /**
     * Stores NO_THRESHOLD_VALUE for each given entity, using the same Node filter as
     * handlePolicyEntities. Nothing is written when storing is off or when no entity qualifies.
     */
    protected void handleDisablePolicyEntities(HashSet<Entity> entities) {
        ArrayList<MeasurementData> measurementsData = new ArrayList<MeasurementData>();
        for (Entity entity : entities) {
            if (!(entity instanceof Node) || !fireNodeLevelEvents.get()) {
                MeasurementData measurementData = new MeasurementData(entity.getId(), new Date(), 0, 0, 
                        NO_THRESHOLD_VALUE);
                measurementsData.add(measurementData);
            }
        }
        if (measurementsData.size() != 0 && storeActualPowerCap.get()) {
            try {
                Policy.addPolicyMeasurementsToDatabase(measurementsData, MeasurementType.POWER_CAP_ACTUAL);
            } catch (DcmDataAccessException e) {
                PolicyManager.logger.warn(DebugServices.dumpException(e));
            }
        }
    }
    
    /**
     * For each given entity that has been marked executed, stores its last executed limit;
     * entities never executed are left out.
     */
    protected void addRemovedNodesCapToDB(HashSet<Entity> entities) {
        if (!storeActualPowerCap.get()) {
            return;
        }
        ArrayList<MeasurementData> measurementsData = new ArrayList<MeasurementData>();
        for (Entity entity : entities) {
            if (entity.getPolicyExecuted()) {
                MeasurementData measurementData = new MeasurementData(entity.getId(),
                        new Date(),
                        0,
                        0,
                        entity.getPolicyExecutedLimit());
                measurementsData.add(measurementData);
            }
        }
        if (measurementsData.size() != 0) {
            try {
                Policy.addPolicyMeasurementsToDatabase(measurementsData, MeasurementType.POWER_CAP_ACTUAL);
            } catch (DcmDataAccessException e) {
                PolicyManager.logger.warn(DebugServices.dumpException(e));
            }
        }
    }
    
    /**
     * Removes platform caps from the given entities and power-efficient policies from the given
     * nodes, then blocks until every reply has come in. pendingIO is reset first, so a count left
     * from an earlier run cannot keep the wait from ending. Entities with no active platform
     * policy send nothing, and nodes whose power-efficient flag is clear are skipped.
     */
    protected void removePolicyFromNodes(HashSet<Entity> entities, HashSet<Node> toRemovePowerEfficientPolicyNodes) {
        
        this.pendingIO.set(0);
        
        for (Entity entity : entities) {
            doRemovePolicyOnNode(entity, true, false);
        }
        
        removePowerEfficientPolicyFromNodeSet(toRemovePowerEfficientPolicyNodes);

        synchronized (this) {
            while (pendingIO.get() != 0) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds both disable sets from three sources, then empties the domain's pending sets so
     * each pending item is handled in one cycle only. The cap array is indexed the same way as in
     * recordPowerCapToNodes.
     */
    private void computeDisables(int powerCaps[]) {
        disablePolicyEntitySet.clear();
        disableNodeSet.clear();

        //for threshold policies whose policy entity is no longer active, disable the entity and its inactive nodes
        for (Policy policy : policyDomain.pendingDisablePolicySet) {
            // Only threshold policies count here; the four direct-execute policy kinds are handled
            // by removeDisableNodeDirectPolicy instead. A policy whose entity is still in
            // activePolicyEntitySet is ignored.
            if (!(policy instanceof CustomCpuPowerPolicy) && !(policy instanceof CustomMemPowerPolicy) 
                    && !(policy instanceof CustomMicPowerPolicy) && !(policy instanceof PowerEfficientPolicy)
                    && !policyDomain.activePolicyEntitySet.contains(policy.policyEntity)) {
                disablePolicyEntitySet.add(policy.policyEntity);
                
                // Only the policy's entities that have left activeEntitySet are disabled; those
                // still in it keep their new cap.
                for (Entity entity : policy.policyEntitiesTable.values()) {
                    if (!policyDomain.activeEntitySet.contains(entity)) {
                        disableNodeSet.add(entity);
                    }
                }
            }
        }

        //pending disabled nodes that are no longer under any policy control
        for (Entity entity : policyDomain.pendingDisableEntitySet) {
            if (!entity.getPolicyData().isUnderPolicyControl() ) {
                disableNodeSet.add(entity);
            }
        }

        //nodes without a merged cap whose power limit is on the enclosure
        for (int i = 0; i < powerCaps.length; i++) {
            // A zero cap on an entity whose limit is on its enclosure puts it in disableNodeSet.
            // Its own platform cap is then removed, and setPolicyToNodes leaves it out.
            if (powerCaps[i] == 0) {
              Entity entity = policyDomain.engineNodeMap.get(i);
              if (entity.isPowerLimitOnEnclosure()) {
                disableNodeSet.add(entity);
              }
            }
        }


        // removeDisableNodeDirectPolicy also reads these sets. Once they are cleared here, it sees
        // only policies queued after this point.
        policyDomain.pendingDisablePolicySet.clear();
        policyDomain.pendingDisableEntitySet.clear();
    }

    /**
     * Applies the direct-execute policies without budget calculation, removals first and then
     * sets. pendingIO is reset, but nothing here waits for the replies.
     */
    protected void directExecuteNodePolicy() {
        
        this.pendingIO.set(0);
        
        removeDisableNodeDirectPolicy();
        setDirectPolicyToNodes();
    }
    
    /**
     * Collects nodes whose CPU-limit policy is pending disable and that have no other active
     * CustomCpuPowerPolicy, then asks each to remove its CPU-domain cap. Non-node policy entities
     * are skipped. A synchronous failure only undoes the counter increment, and no event is
     * raised.
     */
    private void removeDisableNodeCPUPolicy() {
        
        HashSet<Node> removedNodes = new HashSet<Node>();
        
        for (Policy policy : policyDomain.pendingDisablePolicySet) {
            
            if (policy instanceof CustomCpuPowerPolicy) {
                Entity entity = policy.policyEntity;
                if (entity.getEntityType() != EntityType.NODE) {
                    continue;
                }
                Node node = (Node) entity;
                boolean foundOtherCpuPolicyOnNode = false;
                // Example: with two CPU policies on one node and one of them pending disable, the
                // node keeps its CPU cap if the other is still active.
                for (Policy nodePolicy : node.getPolicyData().policySet) {
                    if (nodePolicy instanceof CustomCpuPowerPolicy && nodePolicy.isActive()) {
                        foundOtherCpuPolicyOnNode = true;
                        break;
                    }
                }
                if (!foundOtherCpuPolicyOnNode) {
                    removedNodes.add(node);
                }
            }
        }
        
        for (Node node : removedNodes) {
            PolicyWithoutCalculationExeCtx exeCtx = new PolicyWithoutCalculationExeCtx(node, PolicyExeType.REMOVE_POLICY, PolicyType.CPU_PWR_LIMIT);
            this.pendingIO.incrementAndGet();
            
            try {
                node.removeNodePowerControlPolicyEx(exeCtx, true, StatisticsDomainId.CPU);
            } catch (Throwable e) {
                pendingIO.decrementAndGet();
            }
        }
    }
    
    /**
     * Same steps as removeDisableNodeCPUPolicy, for CustomMemPowerPolicy and the MEMORY statistics
     * domain.
     */
    private void removeDisableNodeMemPolicy() {
        
        HashSet<Node> removedNodes = new HashSet<Node>();
        
        for (Policy policy : policyDomain.pendingDisablePolicySet) {
            
            if (policy instanceof CustomMemPowerPolicy) {
                Entity entity = policy.policyEntity;
                if (entity.getEntityType() != EntityType.NODE) {
                    continue;
                }
                Node node = (Node) entity;
                boolean foundOtherMemPolicyOnNode = false;
                for (Policy nodePolicy : node.getPolicyData().policySet) {
                    if (nodePolicy instanceof CustomMemPowerPolicy && nodePolicy.isActive()) {
                        foundOtherMemPolicyOnNode = true;
                        break;
                    }
                }
                if (!foundOtherMemPolicyOnNode) {
                    removedNodes.add(node);
                }
            }
        }
        
        for (Node node : removedNodes) {
            PolicyWithoutCalculationExeCtx exeCtx = new PolicyWithoutCalculationExeCtx(node, PolicyExeType.REMOVE_POLICY, PolicyType.MEM_PWR_LIMIT);
            this.pendingIO.incrementAndGet();
            
            try {
                node.removeNodePowerControlPolicyEx(exeCtx, true, StatisticsDomainId.MEMORY);
            } catch (Throwable e) {
                pendingIO.decrementAndGet();
            }
        }
    }
    
    /**
     * Same steps as removeDisableNodeCPUPolicy, for CustomMicPowerPolicy, removing the cap in the
     * HPIO statistics domain.
     */
    private void removeDisableNodeMICPolicy() {
        
        HashSet<Node> removedNodes = new HashSet<Node>();
        
        for (Policy policy : policyDomain.pendingDisablePolicySet) {
            
            if (policy instanceof CustomMicPowerPolicy) {
                Entity entity = policy.policyEntity;
                if (entity.getEntityType() != EntityType.NODE) {
                    continue;
                }
                Node node = (Node) entity;
                boolean foundOtherMicPolicyOnNode = false;
                for (Policy nodePolicy : node.getPolicyData().policySet) {
                    if (nodePolicy instanceof CustomMicPowerPolicy && nodePolicy.isActive()) {
                        foundOtherMicPolicyOnNode = true;
                        break;
                    }
                }
                if (!foundOtherMicPolicyOnNode) {
                    removedNodes.add(node);
                }
            }
        }
        
        for (Node node : removedNodes) {
            PolicyWithoutCalculationExeCtx exeCtx = new PolicyWithoutCalculationExeCtx(node, PolicyExeType.REMOVE_POLICY, PolicyType.MIC_PWR_LIMIT);
            this.pendingIO.incrementAndGet();
            
            try {
                node.removeNodePowerControlPolicyEx(exeCtx, true, StatisticsDomainId.HPIO);
            } catch (Throwable e) {
                pendingIO.decrementAndGet();
            }
        }
    }
    
    /**
     * For pending-disable power-efficient policies, gathers the affected nodes: the node itself,
     * or every power-saving sub-node of a non-node entity. A node keeps the policy if any other
     * active PowerEfficientPolicy is in its policy set.
     */
    private void removeDisableNodePowerEfficientPolicy() {
        
        HashSet<Node> removedNodes = new HashSet<Node>();
        
        for (Policy policy : policyDomain.pendingDisablePolicySet) {
            
            if (policy instanceof PowerEfficientPolicy) {
                LinkedList<Node> policyNodes = new LinkedList<Node>();
                Entity entity = policy.policyEntity;
                if (entity.getEntityType() != EntityType.NODE) {
                    Entity[] subNodes = entity.getAllSubEntities(EntityType.NODE);
                    for (Entity node : subNodes) {
                        // The entity type is checked again before the cast, and nodes without
                        // power-saving support are skipped.
                        if (node.getEntityType() != EntityType.NODE || !node.isPowerSavingSupported()) {
                            continue;
                        }
                        policyNodes.add((Node) node);
                    }
                } else {
                    policyNodes.add((Node) entity);
                }
                for (Node node : policyNodes) { 
                    boolean foundOtherEfficentPolicyOnNode = false;
                    for (Policy nodePolicy : node.getPolicyData().policySet) {
                        if (nodePolicy instanceof PowerEfficientPolicy && nodePolicy.isActive()) {
                            foundOtherEfficentPolicyOnNode = true;
                            break;
                        }
                    }
                    if (!foundOtherEfficentPolicyOnNode) {
                        removedNodes.add(node);
                    }
                }
            }
        }
        
        removePowerEfficientPolicyFromNodeSet(removedNodes);
    }
    
    private void removePowerEfficientPolicyFromNodeSet(HashSet<Node> removedNodes) {
        for (Node node : removedNodes) {
            removePowerEfficientPolicyFromNode(node);
        }
    }
    
    /**
     * Does nothing when the node's power-efficient flag is clear. The flag is cleared locally
     * before the request goes out, so it stays cleared even when the request fails.
     */
    private void removePowerEfficientPolicyFromNode(Node node) {
        
        if (!node.getPolicyData().getPowerEfficientPolicy()) {
            return;
        }
        
        PolicyWithoutCalculationExeCtx exeCtx = new PolicyWithoutCalculationExeCtx(node, PolicyExeType.REMOVE_POLICY, PolicyType.PWR_EFFICIENT);
        this.pendingIO.incrementAndGet();
        
        try {
            node.getPolicyData().removePowerEfficientPolicy();
            node.removeNodePowerEfficentPolicy(exeCtx, true);
        } catch (Throwable e) {
            pendingIO.decrementAndGet();
        }
    }
    
    /**
     * Runs the four removal passes in a fixed order. Each reads
     * policyDomain.pendingDisablePolicySet without clearing it.
     */
    protected void removeDisableNodeDirectPolicy() {
        removeDisableNodeCPUPolicy();
        removeDisableNodeMemPolicy();
        removeDisableNodeMICPolicy();
        removeDisableNodePowerEfficientPolicy();
    }
    
    /**
     * Runs the four set passes. Each builds its own node set from
     * policyDomain.policyDirectExecuteSet, so a node gets at most one request of each kind.
     */
    private void setDirectPolicyToNodes() {
        setCPUPolicyToNodes();
        setMemPolicyToNodes();
        setMICPolicyToNodes();
        setPowerEfficientPolicyToNodes();
    }
    
    /**
     * For each node targeted by one or more active CustomMemPowerPolicy entries, keeps the lowest
     * threshold in the node's policy data and sends it as a MEMORY-domain cap. Example: thresholds
     * 120 then 90 on one node leave 90, and 90 then 120 also leave 90. Non-node policy entities
     * are ignored.
     */
    private void setMemPolicyToNodes() {
        
        HashSet<Node> directExecuteNodes = new HashSet<Node>();
        for (Policy policy : policyDomain.policyDirectExecuteSet) {
            if (!policy.isActive() || !(policy instanceof CustomMemPowerPolicy)) {
                continue;
            }
            Entity entity = policy.policyEntity;
            if (entity.getEntityType() != EntityType.NODE) {
                continue;
            }
            Node node = (Node) entity;
            // A node seen before keeps the lower of its stored threshold and this policy's
            // threshold.
            if (directExecuteNodes.contains(node)) {
                int threshold = node.getPolicyData().getMemCapPolicy();
                if (policy.getPolicyDataExtended().getThreshold() < threshold) {
                    threshold = policy.getPolicyDataExtended().getThreshold();
                    node.getPolicyData().setMemCapPolicy(threshold);
                }
                continue;
            }
            // The first policy for a node sets the stored threshold outright, replacing any value
            // left from an earlier run.
            directExecuteNodes.add(node);
            node.getPolicyData().setMemCapPolicy(policy.getPolicyDataExtended().getThreshold());
        }

        for (Node node : directExecuteNodes) {
            PolicyWithoutCalculationExeCtx exeCtx = new PolicyWithoutCalculationExeCtx(node, PolicyExeType.SET_POLICY, PolicyType.MEM_PWR_LIMIT);
            this.pendingIO.incrementAndGet();
            try {
                ControlPolicy cp = new ControlPolicy();
                cp.setLimit(node.getPolicyData().getMemCapPolicy());
                node.setNodePowerControlPolicyEx(exeCtx, cp, StatisticsDomainId.MEMORY);
            } catch (Throwable e) {
                pendingIO.decrementAndGet();
            }
        }
    }

    /**
     * Same as setMemPolicyToNodes, for CustomMicPowerPolicy, sent in the HPIO domain.
     */
    private void setMICPolicyToNodes() {
        
        HashSet<Node> directExecuteNodes = new HashSet<Node>();
        for (Policy policy : policyDomain.policyDirectExecuteSet) {
            if (!policy.isActive() || !(policy instanceof CustomMicPowerPolicy)) {
                continue;
            }
            Entity entity = policy.policyEntity;
            if (entity.getEntityType() != EntityType.NODE) {
                continue;
            }
            Node node = (Node) entity;
            if (directExecuteNodes.contains(node)) {
                int threshold = node.getPolicyData().getMicCapPolicy();
                if (policy.getPolicyDataExtended().getThreshold() < threshold) {
                    threshold = policy.getPolicyDataExtended().getThreshold();
                    node.getPolicyData().setMicCapPolicy(threshold);
                }
                continue;
            }
            directExecuteNodes.add(node);
            node.getPolicyData().setMicCapPolicy(policy.getPolicyDataExtended().getThreshold());
        }

        for (Node node : directExecuteNodes) {
            PolicyWithoutCalculationExeCtx exeCtx = new PolicyWithoutCalculationExeCtx(node, PolicyExeType.SET_POLICY, PolicyType.MIC_PWR_LIMIT);
            this.pendingIO.incrementAndGet();
            try {
                ControlPolicy cp = new ControlPolicy();
                cp.setLimit(node.getPolicyData().getMicCapPolicy());
                node.setNodePowerControlPolicyEx(exeCtx, cp, StatisticsDomainId.HPIO);
            } catch (Throwable e) {
                pendingIO.decrementAndGet();
            }
        }
    }
    
    /**
     * Collects the nodes of every active PowerEfficientPolicy: a node entity directly, or each
     * power-saving sub-node of another entity. Duplicates drop out because a set is used. Each
     * node's flag is set before its request, so the flag is set even if the send throws.
     */
    private void setPowerEfficientPolicyToNodes() {
        
        HashSet<Node> directExecuteNodes = new HashSet<Node>();
        for (Policy policy : policyDomain.policyDirectExecuteSet) {
            if (!policy.isActive() || !(policy instanceof PowerEfficientPolicy)) {
                continue;
            }
            Entity entity = policy.policyEntity;
            if (entity.getEntityType() != EntityType.NODE) {
                Entity[] subNodes = entity.getAllSubEntities(EntityType.NODE);
                for (Entity node : subNodes) {
                    if (node.getEntityType() != EntityType.NODE || !node.isPowerSavingSupported()) {
                        continue;
                    }
                    directExecuteNodes.add((Node) node);
                }
            } else {
                directExecuteNodes.add((Node) entity);
            }
        }

        for (Node node : directExecuteNodes) {
            PolicyWithoutCalculationExeCtx exeCtx = new PolicyWithoutCalculationExeCtx(node, PolicyExeType.SET_POLICY, PolicyType.PWR_EFFICIENT);
            this.pendingIO.incrementAndGet();
            try {
                node.getPolicyData().setPowerEfficientPolicy();
                node.setNodePowerEfficentPolicy(exeCtx);
            } catch (Throwable e) {
                pendingIO.decrementAndGet();
            }
        }
    }
    
    /**
     * Same as setMemPolicyToNodes, for CustomCpuPowerPolicy, sent in the CPU domain. When several
     * CPU policies target one node, the smallest threshold wins.
     */
    private void setCPUPolicyToNodes() {
        
        HashSet<Node> directExecuteNodes = new HashSet<Node>();
        for (Policy policy : policyDomain.policyDirectExecuteSet) {
            if (!policy.isActive() || !(policy instanceof CustomCpuPowerPolicy)) {
                continue;
            }
            Entity entity = policy.policyEntity;
            if (entity.getEntityType() != EntityType.NODE) {
                continue;
            }
            Node node = (Node) entity;
            if (directExecuteNodes.contains(node)) {
                int threshold = node.getPolicyData().getCpuCapPolicy();
                if (policy.getPolicyDataExtended().getThreshold() < threshold) {
                    threshold = policy.getPolicyDataExtended().getThreshold();
                    node.getPolicyData().setCpuCapPolicy(threshold);
                }
                continue;
            }
            directExecuteNodes.add(node);
            node.getPolicyData().setCpuCapPolicy(policy.getPolicyDataExtended().getThreshold());
        }

        for (Node node : directExecuteNodes) {
            PolicyWithoutCalculationExeCtx exeCtx = new PolicyWithoutCalculationExeCtx(node, PolicyExeType.SET_POLICY, PolicyType.CPU_PWR_LIMIT);
            this.pendingIO.incrementAndGet();
            try {
                ControlPolicy cp = new ControlPolicy();
                cp.setLimit(node.getPolicyData().getCpuCapPolicy());
                node.setNodePowerControlPolicyEx(exeCtx, cp, StatisticsDomainId.CPU);
            } catch (Throwable e) {
                pendingIO.decrementAndGet();
            }
        }
    }
    
    /**
     * Entry point for one decision cycle, and the order matters. Caps are recorded first, so
     * doRemovePolicyOnNode finds the newly set policy on disabled nodes and clears it. Removals
     * are queued before setPolicyToNodes so its wait covers them. The database steps run last, so
     * they see the executed flags and limits set by the handlers. pendingIO is not reset here.
     */
    protected void executePolicyDecisions(int[] powerCaps) {

        PolicyManager.logger.trace("PolicyExecuter Started to execute Policies Decisions");
        this.recordPowerCapToNodes(powerCaps);
        this.computeDisables(powerCaps);
        this.removeDisableNodesPolicy();
        this.setPolicyToNodes();
        this.addNodePowerCapToDB();
        this.handlePolicyEntities();
        PolicyManager.logger.trace("PolicyExecuter Finished to execute Policies Decisions");
    }

    /**
     * Removes caps from one entity that has power control and at least one of the four limit
     * capabilities. removeAll also adds the CPU, MEMORY and HPIO domains whose history values are
     * positive. With async, each domain gets its own PolicyExeCtx and pendingIO step. Otherwise
     * the calls use a null handler, failures are logged here, and plugin errors raise a failure
     * event.
     */
    private void doRemovePolicyOnNode(Entity entity, boolean async, boolean removeAll) {

        if (entity.isPowerControlCapabilityAvailable() &&
                (entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT) ||
                 entity.isCapabilitySupported(NodeCapabilityType.CPU_PWR_LIMIT) ||
                 entity.isCapabilitySupported(NodeCapabilityType.MEM_PWR_LIMIT) ||
                 entity.isCapabilitySupported(NodeCapabilityType.MIC_PWR_LIMIT))) {
            
            LinkedList<StatisticsDomainId> policyDomainId = new LinkedList<StatisticsDomainId>();
            
            // The platform domain is included only when a platform policy is active. The entity is
            // then marked executed, and its cycles and active policy are cleared before any
            // request is sent, so later database steps include it even if the request fails.
            if (entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT) && entity.getPolicyData().getActiveControlPolicy() != null) {
                policyDomainId.add(StatisticsDomainId.ENTIRE_PLATFORM);
                entity.setPolicyExecuted(true);
                entity.getPolicyData().clearCycles();
                entity.getPolicyData().setActiveControlPolicy(null);
            }
            
            if (removeAll) {
                if (entity.isCapabilitySupported(NodeCapabilityType.CPU_PWR_LIMIT) && entity.getPolicyData().getCpuPowerHistory() > 0) {
                    policyDomainId.add(StatisticsDomainId.CPU);
                }
                if (entity.isCapabilitySupported(NodeCapabilityType.MEM_PWR_LIMIT) && entity.getPolicyData().getMemPowerHistory() > 0) {
                    policyDomainId.add(StatisticsDomainId.MEMORY);
                }
                if (entity.isCapabilitySupported(NodeCapabilityType.MIC_PWR_LIMIT) && entity.getPolicyData().getMicPowerHistory() > 0) {
                    policyDomainId.add(StatisticsDomainId.HPIO);
                }
            }
            
            for (StatisticsDomainId statisticsDomain : policyDomainId) {
                if (async) {
                    PolicyExeCtx exeCtx = new PolicyExeCtx(entity, PolicyExeType.REMOVE_POLICY);
                    this.pendingIO.incrementAndGet();
                    try {
                        entity.removeNodePowerControlPolicyEx(exeCtx, true, statisticsDomain);
                    } catch (Throwable e) {
                        exeCtx.handleEvent(null, e);
                    }
                } else {
                    try {
                        entity.removeNodePowerControlPolicyEx(null, true, statisticsDomain);
                    } catch (Throwable e) {
                        if (e instanceof PluginCommunicationException && entity != null) {
                            PolicyManager.logger.warn(entity.toString() + e.getMessage()
                                    + " in doRemovePolicyOnEntity");
                        } else {
                            PolicyManager.logger.warn(DebugServices.dumpException(e));
                        }
                        if ((e instanceof PluginCommunicationException
                                || e instanceof PluginOperationFailedException
                                || e instanceof PluginUnsupportedOperationException) && entity != null) {
                            PredefinedEvent predefinedEvent = new PredefinedEvent(this,
                                    PredefinedEventType.REMOVE_POLICY_FROM_ENTITY_FAILED,
                                    entity.getId(),
                                    new Date(), "Error while trying to remove policy from entity:" + entity + " Error:" + e.getMessage(),
                                    null);
                            Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes an entity out of policy control at once. It leaves activeEntitySet, and every capped
     * domain is removed synchronously. A power-saving node also has its power-efficient policy
     * removed; that request is asynchronous and not awaited. NO_THRESHOLD_VALUE is stored whether
     * or not storeActualPowerCap is on. Any throwable, including one from the database write, is
     * logged and swallowed.
     */
    private void removeActivePowerPolicyFromNode(Entity entity) {
        try {
            if (policyDomain.activeEntitySet.contains(entity)) {
                policyDomain.activeEntitySet.remove(entity);
            }
            doRemovePolicyOnNode(entity, false, true);
            if (entity.isNode() && entity.isCapabilitySupported(NodeCapabilityType.POWER_SAVING)) {
                removePowerEfficientPolicyFromNode((Node) entity);
            }
            String msg = "Removed Power policy from node:" + entity;
            PolicyManager.logger.trace(msg);
            if (fireNodeLevelEvents.get()) {
                PredefinedEvent predefinedEvent = new PredefinedEvent(this, PredefinedEventType.CONTROL_POLICY_ENDED,
                        entity.getId(), new Date(), msg, null);
                Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
            }

            Policy.addPolicyMeasurementToDatabase(entity.getId(), NO_THRESHOLD_VALUE, MeasurementType.POWER_CAP_ACTUAL);
        } catch (Throwable e) {
            if (e instanceof PluginCommunicationException && entity != null) {
                PolicyManager.logger.warn(entity.toString() + e.getMessage()
                        + " in removeActivePowerPolicyFromNode");
            } else {
                PolicyManager.logger.warn(DebugServices.dumpException(e));
            }
        }
    }
    
    /**
     * Puts each eligible entity of the policy straight to its minimum power draw, with no
     * budgeting, waiting or pendingIO tracking. The range comes from getPowerDrawRange with false
     * as its second argument. A null range or a negative minimum skips the entity. Each failure is
     * logged, and the loop moves on.
     */
    public static void executeMinPolicy(Policy policy) {
        
        for (Entity entity : policy.policyEntitiesTable.values()) {
            if (!(entity.isManaged() && entity.isPowerControlCapabilityAvailable() && entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT))) {
                continue;
            }
            try {
                PowerDrawRange pdr = entity.getPowerDrawRange(null, false);
                if (pdr == null || pdr.minPowerDraw < 0) {
                    continue;
                }
                ControlPolicy cp = new ControlPolicy(pdr.minPowerDraw);
                entity.getPolicyData().setActiveControlPolicy(cp);
                ((Node) entity).setNodePowerControlPolicy(new MinPolicyExeCtx(), cp);
                PolicyManager.logger.trace("Hastily set min policy to " + entity.toString());
            } catch (Exception e) {
                PolicyManager.logger.warn("Fail to set min power policy hastily: " + e.getMessage());
            }
        }
    }
    
    /**
     * Marks and sends the power-efficient policy on every power-saving entity of the policy, with
     * no pendingIO tracking. The local flag is set before the send, and each failure is logged
     * before the loop moves on.
     */
    public static void executePowerEfficentPolicy(Policy policy) {
        
        for (Entity entity : policy.policyEntitiesTable.values()) {
            if (!entity.isPowerSavingSupported()) {
                continue;
            }
            try {
                entity.getPolicyData().setPowerEfficientPolicy();
                ((Node) entity).setNodePowerEfficentPolicy(new PowerEfficientPolicyExeCtx());
                PolicyManager.logger.trace("set power efficent policy to " + entity.toString());
            } catch (Exception e) {
                PolicyManager.logger.warn("Fail to set power efficent policy: " + e.getMessage());
            }
        }
    }

    /**
     * Handler for the min-policy requests. It only logs errors and, unlike PolicyExeCtx, touches
     * no counter or entity state.
     */
    private static class MinPolicyExeCtx implements NodeCommEventHandler {
        @Override
        public int handleEvent(Object unknown, Throwable e) {
            if (e != null) {
                PolicyManager.logger.warn("Error happened when to communicate node to set min power policy: " + e.getMessage());
            }
            return 0;
        }
    }
    
    /**
     * Handler for the hasty power-efficient requests. Like MinPolicyExeCtx, it only logs errors.
     */
    private static class PowerEfficientPolicyExeCtx implements NodeCommEventHandler {
        @Override
        public int handleEvent(Object unknown, Throwable e) {
            if (e != null) {
                PolicyManager.logger.warn("Error happened when to communicate node to power efficient policy: " + e.getMessage());
            }
            return 0;
        }
    }

    /**
     * Same as removeActivePowerPolicyFromNode, exposed to the package and to subclasses.
     */
    protected void removeAllActivePoliciesFromNode(Entity node) {
        removeActivePowerPolicyFromNode(node);
    }

    /**
     * These three setters change static flags, so a setting applies to every PolicyExecuter at
     * once, including handlers already in flight.
     */
    protected static void setFireNodeLevelEvents(boolean fireNodeLevelEvents) {
        PolicyExecuter.fireNodeLevelEvents.set(fireNodeLevelEvents);
    }

    protected static void setFirePolicyActualPowerCapChangeEvents(boolean firePolicyActualPowerCapChangeEvents) {
        PolicyExecuter.firePolicyActualPowerCapChangeEvents.set(firePolicyActualPowerCapChangeEvents);
    }

    protected static void setStoreActualPowerCap(boolean storeActualPowerCap) {
        PolicyExecuter.storeActualPowerCap.set(storeActualPowerCap);
    }
}
