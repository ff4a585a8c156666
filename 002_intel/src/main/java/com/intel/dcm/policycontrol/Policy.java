/*
 * Abstract base for power-control policies: it holds a policy's stored data, the entity it targets
 * and the table of entities it actually limits, and it manages the enable, active and triggered
 * states. The constructors resolve the target entity through the data-center control interface.
 * Except for sub policies, they also validate the data and fill the entity table, registering the
 * policy with each entity. State changes go from setEnable to setActive to setTriggered, updating
 * the owning domain when one is set, recording requested thresholds and optionally dispatching a
 * change event. Scheduling is decided by shouldBeRunning from start and end dates, a daily minute
 * window and weekdays, while static settings for events, the grace period and the measurement
 * store are shared by all policies.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.PriorityLevel;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.apibackend.validator.propertyvalidator.GracePeriodPropertyValidator;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.DataLogicQueryInterface;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Group;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/*
 This class represents a policy that is used to control power 
 consumption of computer systems through limiting power 
 consumption of components such as node or group.
 */
public abstract class Policy {

    /**
     * Stored id of the policy, where negative values mark policies outside persistence: -1 from
     * the lightweight constructor, and SUB_POLICY_ID for sub policies. Only ids of zero or more
     * write a rebuilt priority list back, and setEnable handles negative ids by setting the active
     * flag directly.
     */
    protected int policyId;
    protected PolicyDataExtended policyDataExtended; //the policy data belonging to this policy (which was got during policy creation)
    protected DcControlInterface dcControl;
    protected DataLogicQueryInterface dataLogicQueryInterface;
    /**
     * Entities this policy actually limits, keyed by entity id. A node or enclosure-limited target
     * holds just itself; otherwise the table holds the target's policy entity set. Enclosure limit
     * changes later swap an enclosure for its nodes or back.
     */
    protected Hashtable<Integer, Entity> policyEntitiesTable;
    protected Entity policyEntity;  // could be "entire platform" or a specific Node/Group
    protected PolicyManager policyManager;

    /**
     * Per-instance trigger flag written by setTriggered and setEnable; the isTriggered() method
     * reports the active state rather than reading this flag.
     */
    protected AtomicBoolean isTriggered = new AtomicBoolean();
    /**
     * Shared by every policy: when set, setTriggered dispatches a CONTROL_POLICY_CHANGED event on
     * each trigger change.
     */
    private static AtomicBoolean fireTriggerEvents = new AtomicBoolean();
    /**
     * Shared by every policy: when set, setActive dispatches a CONTROL_POLICY_CHANGED event on
     * each active-state change.
     */
    private static AtomicBoolean fireActiveEvents = new AtomicBoolean();
    /**
     * Shared grace period whose unit is given by gracePeriodType; setGracePeriod also locks on
     * this object so type and value are written together.
     */
    protected static AtomicInteger gracePeriod = new AtomicInteger();
    protected static GracePeriodType gracePeriodType;
    protected int exeBudget;

    protected ArrayList<Entity> sortedCapIncNodeList;
    /**
     * Owning domain, null until assigned; every use in this class is guarded by a null check.
     */
    protected PolicyDomain domain = null;
    /**
     * Owning area, dereferenced without a null check in setEntityPriority and
     * updatePolicyEntityIfEnclosureLimitChanged, so it must be set before those run.
     */
    protected PolicyArea area = null;
    protected int childId = -1;

    /**
     * For Decision If Child Policy should be executed
     */
    protected HashSet<Entity> violatedNodeSet = null;

    /**
     * Map from sub policy id to policy
     */
    protected HashMap<Integer, Policy> subPolicyMap = null;

    /**
     * Max sum of NodeDP for NonCritical Nodes
     */
    protected int sumOfNonCriticalDP = 0;

    /**
     * sum of DP for Critical Nodes
     */
    protected int sumOfCritialDP = 0;

    /**
     * The threashold used for daemon.
     */
    protected int xThreshold;

    /**
     * Set by setEntityPriority when, under its update flag, an entity's priority rises or a LOW
     * match leaves it unchanged; isSubPolicyEqual compares it in deep checks and uses it to decide
     * whether priority maps are compared.
     */
    protected boolean subPolicyPriorityUpdated = false;

    /**
     * Entity id to priority level for a sub policy; genSubPolicyPriorityList turns it into the
     * priority list and needs it non-null, as does a deep isSubPolicyEqual when the update flag is
     * set.
     */
    protected HashMap<Integer, PriorityLevel> subPolicyPriorityMap = null;

    public Policy fatherPolicy = null;

    /**
     * Marks a sub policy, for which the full constructor skips validation and entity table
     * filling; the literals -2 and -3 tested in updatePolicyEntityIfEnclosureLimitChanged equal
     * this value and SUB_POLICY_RAW_ID.
     */
    public static int SUB_POLICY_ID = -2;

    public static int SUB_POLICY_RAW_ID = -3;

    /**
     * Minutes per day (1440): recurrence start and end "hours" are compared with minutes since
     * midnight, so an end of 1439 (this minus one) or more means the window runs through the end
     * of the day.
     */
    static final int NUM_MINUTES_IN_DAY = 24 * 60;

    /**
     * Unit of the shared grace period; setGracePeriod picks Time when the property string is a
     * time value and Cycles otherwise.
     */
    public enum GracePeriodType {
        Time,
        Cycles,
    }

    /**
     * Measurement store shared by all policies; setDataLogic must run before any measurement is
     * written, since the static helpers below use it directly.
     */
    protected static DataLogicInterface dataLogic;

    protected static void setDataLogic(DataLogicInterface dataLogic) {
        Policy.dataLogic = dataLogic;
    }

    /**
     * Records one requested limit for an entity, stamped with the current time; the limit is the
     * last MeasurementData argument, with zeros in the two before it.
     */
    protected static void addPolicyMeasurementToDatabase(int entityId, int limit,
            MeasurementType measurementType) throws DcmDataAccessException {
        MeasurementData measurementData = new MeasurementData(entityId, new Date(), 0, 0, limit);
        dataLogic.storePolicyMeasurement(measurementData, measurementType);
    }

    /**
     * Batch form of the single write above, handing the whole collection to the store in one call.
     */
    protected static void addPolicyMeasurementsToDatabase(
            Collection<MeasurementData> measurementsData, MeasurementType measurementType)
            throws DcmDataAccessException {
        dataLogic.storePolicyMeasurements(measurementsData, measurementType);
    }

    /**
     * Full constructor: wraps the data in a PolicyDataExtended with the given enable flag and
     * resolves the target entity from its id. For SUB_POLICY_ID the caller is left to fill the
     * entity table; for other ids a negative threshold throws DcmIllegalPolicyException before any
     * entity is registered.
     */
    protected Policy(int policyId, PolicyDataEx policyData, boolean enable,
            DcControlInterface dcControl, DataLogicQueryInterface dataLogicQueryInterface,
            PolicyManager policyManager) throws DcmIllegalPolicyException {
        this.policyId = policyId;
        this.policyDataExtended = new PolicyDataExtended(policyData, enable);
        this.dcControl = dcControl;
        this.dataLogicQueryInterface = dataLogicQueryInterface;
        this.policyEntitiesTable = new Hashtable<Integer, Entity>();
        this.policyEntity = dcControl.getEntity(policyDataExtended.getEntityId());
        this.policyManager = policyManager;
        this.violatedNodeSet = new HashSet<Entity>();

        /*
         * Sub policies skip validation and filling of the entities table.
         */
        if (policyId != SUB_POLICY_ID) {
            validatePolicyData(policyData);
            // Runs after validation, so a policy that fails validation is never attached to any
            // entity's policy data.
            refreshPolicyEntities(); // fill policyEntities table
        }
    }

    /**
     * Lightweight constructor with id -1, always enabled, and with no query interface or manager.
     * It fills the entity table but neither validates the data nor registers the policy with the
     * entities. setEnable keeps such a policy away from the manager by setting the active flag
     * directly for negative ids.
     */
    protected Policy(PolicyDataEx policyData, DcControlInterface dcControl) {
        this.policyId = -1;
        this.policyDataExtended = new PolicyDataExtended(policyData, true);
        this.dcControl = dcControl;
        this.dataLogicQueryInterface = null;
        this.policyEntitiesTable = new Hashtable<Integer, Entity>();
        this.policyEntity = dcControl.getEntity(policyDataExtended.getEntityId());
        this.policyManager = null;
        this.violatedNodeSet = new HashSet<Entity>();
        policyEntitiesTable.clear();
        setPolicyEntitiesTable();
    }

    /**
     * Fills the entity table and puts this policy into each entity's policy data, as an entity
     * joining a covered group gets it (PolicyArea.addEntityToPolicyGroups).
     */
    protected void refreshPolicyEntities() {
        policyEntitiesTable.clear();
        setPolicyEntitiesTable();
        for (Entity entity : policyEntitiesTable.values()) {
            entity.getPolicyData().addPolicy(this);
        }
    }

    /**
     * A node, or an enclosure that applies the group limit itself, is its own only entity; a group
     * gives its policy entity set.
     */
    protected void setPolicyEntitiesTable() {
        if (policyEntity.isNode() || policyEntity.isPowerLimitOnEnclosure()) {
            policyEntitiesTable.put(policyEntity.getId(), policyEntity);
            return;
        }
        for (Entity entity : policyEntity.getPolicyEntitySet()) {
            policyEntitiesTable.put(entity.getId(), entity);
        }
    }

    /**
     * Drops priority entries that refer to an entity being removed. A node or enclosure-limited
     * entity drops only its first matching entry, because the loop breaks there. For a plain
     * group, the matching entry is dropped, and every other entry is dropped unless
     * nodeParentsCoveredByPolicy finds a covering ancestor outside the group; any exception from
     * that check also drops the entry. Example: list [A,B,C] with group B removed and C covered
     * elsewhere becomes [A,C].
     */
    protected void tryRebuildPolicyPriorityList(Entity entity) {
        EntityPriority[] priorityList = policyDataExtended.getPriorityList();

        if (priorityList != null) {
            EntityPriority[] newPriorityList;

            HashSet<Integer> toRemoveIndexes = new HashSet<>();

            for (int i = 0; i < priorityList.length; i++) {
                if (entity.getId() == priorityList[i].getEntityId()) {
                    toRemoveIndexes.add(i);
                    if (entity.isNode() /* this is to handle the case of
                             * EnclosurePower limit */|| entity.isPowerLimitOnEnclosure()) {
                        break;
                    }
                } else if (entity.isGroup() && !entity.isPowerLimitOnEnclosure()) {
                    try {
                        if (!nodeParentsCoveredByPolicy(priorityList[i].getEntityId(),
                                entity.getId(), true)) {
                            toRemoveIndexes.add(i);
                        }
                    } catch (Exception e) {
                        toRemoveIndexes.add(i);
                    }
                }
            }

            if (toRemoveIndexes.size() > 0) {
                int newLen = priorityList.length - toRemoveIndexes.size();

                newPriorityList = null;

                // If every entry was dropped, newLen is 0 and the list is set to null rather than
                // to an empty array.
                if (newLen > 0) {
                    newPriorityList = new EntityPriority[newLen];

                    int j = 0;

                    for (int i = 0; i < priorityList.length; i++) {
                        if (!toRemoveIndexes.contains(i)) {
                            newPriorityList[j] = priorityList[i];
                            j++;
                        }
                    }

                }

                policyDataExtended.setPriorityList(newPriorityList);

                // Only stored policies (id of zero or more) save the shrunk list; a failure is
                // printed and logged, and the in-memory list stays changed.
                if (policyId >= 0) {
                    try {
                        policyManager.dataLogicPersistence.updatePolicyData(policyId,
                                policyDataExtended);
                    } catch (Exception e) {
                        e.printStackTrace();
                        PolicyManager.logger.warn(DebugServices.dumpException(e));
                    }
                }
            }
        }
    }

    /**
     * Tells whether the entity with entityId has an ancestor, other than groupId, among this
     * policy's sub-entities. With removeGroup, that ancestor must also lie outside groupId's
     * subtree, and removing the policy's own target answers false at once. Without removeGroup any
     * such ancestor suffices. The caller in tryRebuildPolicyPriorityList treats any exception from
     * here as not covered.
     */
    protected boolean nodeParentsCoveredByPolicy(int entityId, int groupId, boolean removeGroup) {
        if (removeGroup && groupId == policyEntity.getId()) {
            return false;
        }

        Entity entity = dcControl.getEntity(entityId);

        LinkedList<Group> parents = entity.getAllParents();

        // Parents are matched against the entries of this array, so only the groups in it can
        // count as covering ancestors.
        Entity[] nodes = policyEntity.getAllSubEntities(null);

        HashSet<Integer> groupchildId = dcControl.getEntity(groupId).getAllSubEntityIds(null);

        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].getId() != groupId && parents.contains(nodes[i])) {
                if (removeGroup) {
                    if (!groupchildId.contains(nodes[i].getId())) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Rebuilds the priority list from subPolicyPriorityMap, one entry per entity id in the map's
     * iteration order, replacing any earlier list; the map must be non-null.
     */
    protected void genSubPolicyPriorityList() {
        EntityPriority[] priorityList = new EntityPriority[subPolicyPriorityMap.size()];

        int i = 0;

        for (int entityId : subPolicyPriorityMap.keySet()) {
            EntityPriority entityPriority = new EntityPriority();

            entityPriority.setEntityId(entityId);
            entityPriority.setPriority(subPolicyPriorityMap.get(entityId));

            priorityList[i] = entityPriority;

            i++;
        }

        policyDataExtended.setPriorityList(priorityList);
    }

    /**
     * Raises an entity's priority to the highest level given by a matching entry in this policy's
     * priority list. An entry matches when it names the entity itself or a group among its
     * ancestors, and only entries at or above the running level are considered. Only
     * CustomPowerPolicy instances do this, and CRITICAL entities are left alone. With no match the
     * candidate is MEDIUM, applied only if its ordinal is above the current one.
     */
    protected void setEntityPriority(int serverId, Entity tmpEntity, boolean toSetUpdateFlag) {
        if (!(this instanceof CustomPowerPolicy)) {
            return;
        }

        if (tmpEntity.getPolicyData().priority == PriorityLevel.CRITICAL) {
            return;
        }

        EntityPriority[] priorityList = policyDataExtended.getPriorityList();

        PriorityLevel priority = tmpEntity.getPolicyData().priority;

        boolean found = false;

        int countConvert = 0;

        if (priorityList != null) {
            for (EntityPriority entityPriority : priorityList) {

                // Entries below the running candidate are skipped, so after the loop the candidate
                // holds the largest matching ordinal. Example: an entity at ordinal 1, with
                // entries for its parent group at 2 and then for itself at 1: the group entry
                // moves the candidate to 2 and counts one conversion, and the entity's own entry,
                // below 2, is skipped.
                if (priority.ordinal() <= entityPriority.getPriority().ordinal()) {
                    Entity entity =
                            area.policyManager.dcControl.getEntity(entityPriority
                                    .getEntityId());

                    if (tmpEntity.getId() == entity.getId()
                            || (entity.isGroup() && tmpEntity.getAllAncestors().contains(entity))) {
                        if (priority != entityPriority.getPriority()) {
                            countConvert++;
                        }

                        priority = entityPriority.getPriority();
                        found = true;
                    }
                }
            }
        }

        if (!found) {
            priority = PriorityLevel.MEDIUM;
        }

        // A LOW match that never changed the level from the entity's own still marks the sub
        // policy as updated, even though the next step will not raise anything.
        if (found && priority == PriorityLevel.LOW && toSetUpdateFlag && countConvert == 0) {
            subPolicyPriorityUpdated = true;
        }

        // Only raises: a candidate at or below the current ordinal leaves the entity's priority
        // unchanged.
        if (priority.ordinal() > tmpEntity.getPolicyData().priority.ordinal()) {
            tmpEntity.getPolicyData().priority = priority;

            if (toSetUpdateFlag) {
                subPolicyPriorityUpdated = true;
            }

        }
    }

    /**
     * Compares two policies by type, target entity id, entity table size and table keys; a deep
     * comparison also needs equal thresholds, equal update flags and, when updated, identical
     * priority maps. Because the sizes are checked first, finding every key of this table in the
     * other means the key sets are equal.
     */
    protected boolean isSubPolicyEqual(Policy subPolicy, boolean deepEqual) {
        if ((policyDataExtended.getPolicyType() != subPolicy.policyDataExtended.getPolicyType())
                || (policyDataExtended.getEntityId() != subPolicy.policyDataExtended.getEntityId())
                || (policyEntitiesTable.size() != subPolicy.policyEntitiesTable.size())) {

            return false;
        }

        if (deepEqual) {

            if (policyDataExtended.getThreshold() != subPolicy.policyDataExtended.getThreshold()) {
                return false;
            }

            if (subPolicyPriorityUpdated != subPolicy.subPolicyPriorityUpdated) {
                return false;
            }

            if (subPolicyPriorityUpdated) {
                if (subPolicyPriorityMap.size() != subPolicy.subPolicyPriorityMap.size()) {
                    return false;
                }
                for (int id : subPolicyPriorityMap.keySet()) {
                    PriorityLevel priority = subPolicy.subPolicyPriorityMap.get(id);

                    if (priority == null
                            || priority.ordinal() != subPolicyPriorityMap.get(id).ordinal()) {
                        return false;
                    }
                }
            }
        }

        for (int nodeId : policyEntitiesTable.keySet()) {
            if (subPolicy.policyEntitiesTable.get(nodeId) == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Tells whether two policies share at least one entity id. The smaller table is iterated and
     * looked up in the larger, so the cost follows the smaller table; if either table is empty the
     * result is false.
     */
    protected static boolean isDirectPolicyRelationed(Policy x, Policy y) {
        if (x.policyEntitiesTable.size() < y.policyEntitiesTable.size()) {
            Policy z = x;
            x = y;
            y = z;
        }

        for (int id : y.policyEntitiesTable.keySet()) {
            if (x.policyEntitiesTable.get(id) != null) {
                return true;
            }
        }

        return false;
    }

    /*
     * Algorithm: For a given PowerPolicy, calculate the aggregated power consumption for each entity 
     * of the policy for the given time period (in observationPeriodinSeconds).
     */
    protected static class CalculationData {

        public Date observationStartDate;
        public int observationPeriodinSeconds;
        public int originalObservationPeriod;

        CalculationData() {
            observationStartDate = new Date();
            observationPeriodinSeconds = 420;
            originalObservationPeriod = 60;
        }

        protected CalculationData(Date observationStartDate, int observationPeriodinSeconds,
                int originalObservationPeriod) {

            this.observationStartDate = observationStartDate;
            this.observationPeriodinSeconds = observationPeriodinSeconds;
            this.originalObservationPeriod = originalObservationPeriod;
        }

        @Override
        public String toString() {
            return "observationStartDate=" + observationStartDate + ", observationPeriodinSeconds="
                    + observationPeriodinSeconds;
        }
    }

    protected PolicyDataEx getPolicyData() {
        return this.policyDataExtended;
    }

    /**
     * Returns the result of clonePolicyDataEx rather than the live object that getPolicyData hands
     * out.
     */
    protected PolicyDataEx getClonedPolicyData() {
        return this.policyDataExtended.clonePolicyDataEx();
    }

    protected boolean isActive() {
        return this.policyDataExtended.isActive();
    }

    /**
     * Reports the active state; the isTriggered field is not read here.
     */
    protected boolean isTriggered() {
        return isActive();
    }

    protected boolean isEnabled() {
        return policyDataExtended.isEnable();
    }

    /**
     * Does nothing when the policy is already in the requested state. On deactivation the domain
     * drops the policy and the trigger is cleared before the requested threshold is written. The
     * domain's cached data-center info is then invalidated and, if the shared flag allows it, an
     * event is dispatched. A store failure propagates and skips both of those steps, although the
     * active flag has already changed.
     */
    protected void setActive(boolean active) throws DcmDataAccessException {
        if (isActive() == active) {
            return;
        }

        this.policyDataExtended.setActive(active);

        if (!active) {
            if (domain != null) {
                domain.deactivePolicy(this);
            }

            setTriggered(false);
        }

        // upadate the information in the DB for the policy request.
        updatePolicyEnitityThresholdRequestedInDB(this);

        if (domain != null) {
            domain.invalidDCInfo();
        }

        if (fireActiveEvents.get()) {
            PredefinedEvent predefinedEvent =
                    new PredefinedEvent(this,
                            PredefinedEventType.CONTROL_POLICY_CHANGED,
                            this.getPolicyDataExtended().getEntityId(), this.policyId, -1,
                            new Date(),
                            "Changed Policy state to Active=" + active + ", Policy: "
                                    + this.toString(), null);
            Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
        }
    }

    /**
     * Stores the enable flag and then derives the active state. Policies with a negative id copy
     * enable straight into the active flag, with no store write or event; on disable they also
     * leave the domain and clear the trigger flag. Stored policies go through setActive: disabled
     * means inactive, and enabled means active only while shouldBeRunning holds now.
     */
    protected void setEnable(boolean enable) throws DcmDataAccessException {
        this.policyDataExtended.setEnable(enable);
        if (policyId < 0) {
            this.policyDataExtended.setActive(enable);
            if (!enable) {
                if (domain != null) {
                    domain.deactivePolicy(this);
                }
                isTriggered.set(enable);
            }
        } else {
            if (!enable) {
                this.setActive(false);
            } else {
                Date now = new Date();
                if (shouldBeRunning(now)) {
                    this.setActive(true);
                } else {
                    this.setActive(false);
                }
            }
        }
    }

    /**
     * Changes the trigger flag, and when clearing it lets the domain drop the policy first. The
     * requested-threshold write is attempted, but a store failure is only logged at debug, so the
     * event still fires. The early return compares against isTriggered(), which reports the active
     * state.
     */
    protected void setTriggered(boolean triggered) {
        if (isTriggered() == triggered) {
            return;
        }

        if (!triggered && domain != null) {
            domain.deactivePolicy(this);
        }

        isTriggered.set(triggered);

        // upadate the information in the DB for thr policy request.
        try {
            updatePolicyEnitityThresholdRequestedInDB(this);
        } catch (DcmDataAccessException e) {
            PolicyManager.logger
                    .debug("could not updatePolicyEnitityPowerCapRequestedInDB in the database. "
                            + DebugServices.dumpException(e));
        }

        if (fireTriggerEvents.get()) {
            PredefinedEvent predefinedEvent =
                    new PredefinedEvent(this,
                            PredefinedEventType.CONTROL_POLICY_CHANGED,
                            this.getPolicyDataExtended().getEntityId(), this.policyId, -1,
                            new Date(),
                            "Changed Policy state to Trigger=" + triggered + ", Policy: "
                                    + this.toString(), null);
            Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
        }
    }

    public PolicyDataExtended getPolicyDataExtended() {
        return this.policyDataExtended;
    }

    /**
     * Builds a temporary PolicyDataEx from the new values and fields copied from the current data,
     * then validates it first, so an illegal threshold throws before the live data changes.
     */
    protected void update(int threshold, int reserveBudget, EntityPriority[] priorityList,
            String policyDescription) throws DcmIllegalPolicyException {
        // test the update for exception
        PolicyDataEx tempPolicyData =
                new PolicyDataEx(getPolicyData().getEntityId(), getPolicyData().getPolicyType(),
                        threshold, reserveBudget, priorityList, policyDescription,
                        getPolicyData().getStartTime(), getPolicyData().getEndTime(), getPolicyData()
                                .getStartHour(), getPolicyData().getStartHour(), getPolicyData()
                                .getDays());
        validatePolicyData(tempPolicyData);

        policyDataExtended.update(threshold, reserveBudget, priorityList, policyDescription);

    }

    protected void setPolicyRecurrence(Date startTime, Date endTime, int startHour, int endHour,
            Day[] days) {
        policyDataExtended.setRecurrenceData(startTime, endTime, startHour, endHour, days);
    }

    /**
     * The base check rejects only negative thresholds, so zero passes; it runs on candidate data
     * before a policy is built or updated.
     */
    protected void validatePolicyData(PolicyDataEx policyData) throws DcmIllegalPolicyException {

        if (policyData.getThreshold() < 0) {
            throw new DcmIllegalPolicyException(String.format(
                    "Threshold can not be negative. received threshold=%1$s",
                    policyData.getThreshold()),

                    DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason.ILLEGAL_THRESHOLD);
        }
    }

    protected int getMinimumThreshold() {
        return 0;
    }

    /**
     * An active policy must be deactivated first; otherwise a DcmIllegalStateException is logged
     * at trace and thrown. Removal detaches the policy from every entity in its table, the reverse
     * of refreshPolicyEntities, and leaves the table itself as it is.
     */
    protected void remove() {
        if (this.isActive()) {
            DcmIllegalStateException ex =
                    new DcmIllegalStateException("Can't remove an active policy",
                            DcmIllegalStateException.DcmIllegalStateExceptionReason.POLICY);
            PolicyManager.logger.trace(ex.getMessage());
            throw ex;
        }

        for (Entity entity : policyEntitiesTable.values()) {
            entity.getPolicyData().removePolicy(this);
        }

    }

    /**
     * Snapshot array of the table's current entities; later changes to the table do not affect it.
     */
    public Entity[] getPolicyEntities() {
        return policyEntitiesTable.values().toArray(new Entity[0]);
    }

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    @Override
    public String toString() {
        return "PolicyType=" + policyDataExtended.getPolicyType() + ", threshold="
                + policyDataExtended.getThreshold();
    }

    /**
     * Checks the daily window and the weekdays. The start and end "hours" hold minutes since
     * midnight, compared with nowMin; -1 leaves that end open, and an end of 1439 or more means
     * through midnight. When start is greater than end the window wraps midnight: with start 1320
     * (22:00) and end 360 (06:00), 03:00 (180) is inside and belongs to the previous day's window,
     * so the weekday check moves back one day.
     */
    private boolean policyRecurrencePeriodContainNow(Calendar nowCalc) {
        int nowHour = nowCalc.get(Calendar.HOUR_OF_DAY);
        int nowMin = nowCalc.get(Calendar.MINUTE) + nowHour * 60;

        int startHour = this.policyDataExtended.getStartHour();
        int endHour = this.policyDataExtended.getEndHour();

        boolean beforeEndHourInNextDay = false;

        if (startHour == -1) {
            if (endHour != -1) {
                if (endHour < NUM_MINUTES_IN_DAY - 1) {
                    if (nowMin >= endHour) {
                        // now in [endHour,now)
                        return false;
                    }
                }
            }
        } else if (endHour == -1) {
            if (nowMin < startHour) {
                return false;
            }
        } else {
            if (startHour > endHour) {
                // starts at startHour ends at EndHour.
                // or starts at startHour till end of day and from 0 till EndHour

                if (nowMin >= endHour && nowMin < startHour) {
                    // now in [endHour,startHour)
                    return false;
                }

                if (nowMin < endHour) {
                    beforeEndHourInNextDay = true;
                }
            } else {

                if ((nowMin < startHour)
                        || (endHour < NUM_MINUTES_IN_DAY - 1 && nowMin >= endHour)) {
                    // now in[0,startHour) or in[endHour, NUM_MINUTES_IN_DAY)

                    return false;
                }
            }
        }

        // No days, or all seven, means every day qualifies.
        if (this.policyDataExtended.getDaysEnum() == null
                || this.policyDataExtended.getDaysEnum().length == 0
                || this.policyDataExtended.getDaysEnum().length == 7) {
            return true;
        } else {
            // Example: a Monday (2) before the end of a wrapped window steps back to Sunday (1)
            // and becomes ordinal 0, while a Sunday steps back to 7 (Saturday) and becomes ordinal
            // 6.
            int startDay = nowCalc.get(Calendar.DAY_OF_WEEK);

            if (beforeEndHourInNextDay) {
                // if this is day DAY_OF_WEEK now before the END_HOURS we should
                // move one day back.
                startDay = (startDay == Calendar.SUNDAY ? startDay + 7 - 1 : startDay - 1);
            }

            // DAY_OF_WEEK starts from 1 [SUNDAY] and enum strats from 0.
            startDay -= 1;

            for (Day day : this.policyDataExtended.getDaysEnum()) {
                if (day.ordinal() == startDay) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Disabled policies never run. Start and end dates are inclusive bounds, so a now equal to
     * either still passes, and null means unbounded. The daily window and weekdays are then
     * checked in the default time zone through Calendar.getInstance.
     */
    public boolean shouldBeRunning(Date now) {
        if (!policyDataExtended.isEnable()) // dont throw exception - return
                                            // error.
        {
            return false;
        }

        // first check that policy should be active [this method will return
        // false only if the policy should not be active.]:

        // a policy *can* :
        // startTime could be null(immediately).
        // endTime can be null (till policy would be deleted/deactivate).
        // hours can be -1 //start or end of day respectively
        // days can be null/"-1" [day after day - till the end].

        if (this.policyDataExtended.getStartTime() != null
                && now.before(this.policyDataExtended.getStartTime())) {
            return false;
        }

        if (this.policyDataExtended.getEndTime() != null
                && now.after(this.policyDataExtended.getEndTime())) {
            return false;
        }

        Calendar nowCalc = Calendar.getInstance();

        nowCalc.setTime(now);

        return policyRecurrencePeriodContainNow(nowCalc);
    }

    /**
     * Writes the aggregated power and thermal requested thresholds for the target entity, each
     * only when it differs from the value last stored on the entity, so repeated calls with no
     * change write nothing. Component-level and efficiency policy types are skipped, and any other
     * type that is not a PowerPolicy throws DcmNotSupportedException. Both values come from the
     * manager's aggregation for the entity, not from this policy alone.
     */
    protected void updatePolicyEnitityThresholdRequestedInDB(Policy policy)
            throws DcmDataAccessException {

        if ((policy instanceof CustomCpuPowerPolicy) || policy instanceof CustomMicPowerPolicy
                || policy instanceof CustomMemPowerPolicy || policy instanceof PowerEfficientPolicy) {
            return;
        }

        if (policy instanceof PowerPolicy) {
            PolicyThresholdRequestedData aggregatedPolicyThresholdRequestedData =
                    policyManager
                            .getEntityAggregatredPolicyThresholdRequested((this)
                                    .getPolicyDataExtended().getEntityId());

            Entity policyEntity =
                    dcControl.getEntity((this).getPolicyDataExtended().getEntityId());
            EntityPolicyData entityPolicyData = policyEntity.getEntityPolicyData();

            int newThreshold = aggregatedPolicyThresholdRequestedData.getPowerThresholdRequestedValue();

            if (entityPolicyData.getLastStoredPowerThresholdRequestedValue() != newThreshold) {
                // The entity's last stored value is updated only after the write succeeds, so a
                // failure leaves it unchanged and the next call writes again.
                addPolicyMeasurementToDatabase(policy.getPolicyDataExtended().getEntityId(),
                        newThreshold, MeasurementType.POWER_CAP_REQUESTED);

                // update last stored value in the policy Data of the entity.
                entityPolicyData.setLastStoredPowerThresholdRequestedValue(newThreshold);
            }

            newThreshold = aggregatedPolicyThresholdRequestedData.getThermalThresholdRequestedValue();

            if (entityPolicyData.getLastStoredThermalThresholdRequestedValue() != newThreshold) {
                addPolicyMeasurementToDatabase(policy.getPolicyDataExtended().getEntityId(),
                        newThreshold, MeasurementType.THERMAL_TRIGGER);

                // update last stored value in the policy Data of the entity.
                entityPolicyData.setLastStoredThermalThresholdRequestedValue(newThreshold);
            }
        } else {
            throw new DcmNotSupportedException(String.format(
                    "Operation not valid for policy of type %1$s", policy.getClass()));
        }
    }

    /**
     * Each concrete policy reports the thresholds it requests.
     */
    protected abstract PolicyThresholdRequestedData geRequestedThreshold();

    public boolean isReady(CalculationData calculationData) {
        return true;
    }

    public int calcPolicyManagedThreshold() {
        return getPolicyData().getThreshold(); // for actual policy
    }

    public static void setFireTriggerEvents(boolean fireTriggerEvents) {
        Policy.fireTriggerEvents.set(fireTriggerEvents);
    }

    public static void setFireActiveEvents(boolean fireActiveEvents) {
        Policy.fireActiveEvents.set(fireActiveEvents);
    }

    // Value - Grace Period for Power limit policy
    // Either a time value or a number of power limit cycles.
    public static void setGracePeriod(String gracePeriod) {
        // Locks on the shared counter so that code synchronizing on it sees the type and value
        // from one call. Whether or not the validator recognizes a time value, the numeric value
        // comes from the validator.
        synchronized (Policy.gracePeriod) {
            if (GracePeriodPropertyValidator.isTimeValue(gracePeriod)) {
                Policy.gracePeriodType = GracePeriodType.Time;
            } else {
                Policy.gracePeriodType = GracePeriodType.Cycles;
            }

            Policy.gracePeriod.set(GracePeriodPropertyValidator.getValue(gracePeriod));
        }
    }

    /**
     * Re-checks every enclosure under the target and collects the entities that, after leaving
     * this policy, have no enabled policy left.
     */
    public HashSet<Entity> updatePolicyEntitiesForEnclosures() {

        Entity[] entities = policyEntity.getAllSubEntities(EntityType.ENCLOSURE);

        HashSet<Entity> pendingDisableEntitySet = new HashSet<>();

        for (Entity entity : entities) {
            pendingDisableEntitySet.addAll(updatePolicyEntityIfEnclosureLimitChanged(entity));
        }

        return pendingDisableEntitySet;
    }

    /**
     * Handles only sub-policy areas (serverId -2 or -3) and Enclosure entities; anything else
     * returns an empty set. When GROUP_LIMIT_ON_ENCLOSURE reads True in any case and the enclosure
     * is not yet in the table, the enclosure replaces its nodes. When the property is anything
     * else and the enclosure is in the table, its nodes replace it. An unchanged state does
     * nothing.
     */
    public HashSet<Entity> updatePolicyEntityIfEnclosureLimitChanged(Entity entity) {
        HashSet<Entity> pendingDisableEntitySet = new HashSet<>();
        if ((area.serverId != -3) && (-2 != area.serverId)) {
            return pendingDisableEntitySet;
        }
        if (!(entity instanceof Enclosure)) {
            return pendingDisableEntitySet;
        }

        Enclosure enclosure = (Enclosure) entity;

        if ("True"
                .equalsIgnoreCase(enclosure.getEntityPropertyString(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE
                        .name()))) {
            if (!policyEntitiesTable.containsKey(enclosure.getId())) {
                pendingDisableEntitySet.addAll(updatePolicyEntityTable(enclosure, true));
            }
        } else {
            if (policyEntitiesTable.containsKey(enclosure.getId())) {
                pendingDisableEntitySet.addAll(updatePolicyEntityTable(enclosure, false));
            }
        }

        return pendingDisableEntitySet;
    }

    /**
     * Swaps the enclosure and its nodes in both the entity table and each entity's policy set,
     * locking each set while editing it. Every entity removed here that has no enabled policy left
     * is returned so the caller can act on it.
     */
    private HashSet<Entity> updatePolicyEntityTable(Enclosure enclosure,
            boolean groupLimitOnEnclosure) {
        Entity[] subNodes = enclosure.getAllSubEntities(EntityType.NODE);

        HashSet<Entity> pendingDisableEntitySet = new HashSet<>();

        if (groupLimitOnEnclosure) {
            policyEntitiesTable.put(enclosure.getId(), enclosure);
            synchronized (enclosure.getPolicyData().policySet) {
                enclosure.getPolicyData().policySet.add(this);
            }
            // the enclosure replaces its nodes in this policy
            for (Entity entity : subNodes) {
                policyEntitiesTable.remove(entity.getId());
                if (removeEntityPolicy(entity)) {
                    pendingDisableEntitySet.add(entity);
                }
            }
        } else {
            policyEntitiesTable.remove(enclosure.getId());
            if (removeEntityPolicy(enclosure)) {
                pendingDisableEntitySet.add(enclosure);
            }
            for (Entity entity : subNodes) {
                policyEntitiesTable.put(entity.getId(), entity);
                synchronized (entity.getPolicyData().policySet) {
                    entity.getPolicyData().policySet.add(this);
                }
            }
        }
        return pendingDisableEntitySet;
    }

    /**
     * Detaches this policy from the entity and reports whether none of the entity's remaining
     * policies is enabled.
     */
    private boolean removeEntityPolicy(Entity entity) {
        ControlPolicyEntityData entityPolicyData = entity.getPolicyData();
        synchronized (entity.getPolicyData().policySet) {
            entity.getPolicyData().removePolicy(this);
        }
        return !entityPolicyData.atLeastOneEnabledPolicy();
    }

    /**
     * True for the component-level and efficiency policy types, the same types that
     * updatePolicyEnitityThresholdRequestedInDB skips, and false for every other policy type.
     */
    public boolean isNotEntirePlatform() {
        return (this instanceof CustomCpuPowerPolicy) || (this instanceof CustomMemPowerPolicy)
                || (this instanceof CustomMicPowerPolicy) || (this instanceof PowerEfficientPolicy);
    }
}
