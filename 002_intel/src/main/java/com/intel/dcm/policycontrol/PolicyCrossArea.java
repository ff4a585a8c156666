/*
 * Splits each active policy of this area into per-server sub-policies and merges them into
 * per-server units. It then sends tasks that push changed units to the areas of those servers.
 * examineAllPolicies drives each cycle: genSubPolicyUnits resets and reapplies entity priorities,
 * builds sub-policies, sums derated power and assigns thresholds. processSubPolicyUnits then
 * compares the new units with subPolicyUnitsLog to sort servers into disable, unchanged or update.
 * The server-id sets are shared state rebuilt each cycle, and initPolicyArea and stopPolicyArea
 * start and stop the scheduler thread, monitor and executor around that cycle.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.PriorityLevel;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmConsistencyException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Group;
import com.intel.dcm.dccontrol.SubManagementServer;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.apache.logging.log4j.LogManager;

public class PolicyCrossArea extends PolicyArea {

	static final String packageName = PolicyArea.class.getPackage().getName();

	/**
	 * Units from the last examination, keyed by server id, then entity id. It is null until the
	 * first processSubPolicyUnits call. Its key set decides which servers get update tasks in
	 * examineAllPolicies.
	 */
	protected HashMap<Integer, HashMap<Integer, HashSet<Policy>>> subPolicyUnitsLog = null;
	/**
	 * Servers that should receive a task with no unit: those whose unit vanished, or that are
	 * flagged must-set but have no unit. It is cleared and refilled by processSubPolicyUnits.
	 */
	protected HashSet<Integer> disableSubPolicyUnitsServers;
	/**
	 * Servers whose new unit matches the logged one. examineAllPolicies skips them when building
	 * update tasks.
	 */
	protected HashSet<Integer> noChangeSubPolicyUnitsServers;
	/**
	 * Servers flagged through setMustSetTag. They are never marked unchanged, so they get a task
	 * even if their unit is equal. The set is locked on itself and emptied at the end of each
	 * processSubPolicyUnits.
	 */
	protected HashSet<Integer> mustSetSubPolicyUnitsServers;
	/**
	 * Entity ids already reset to LOW in the current cycle. initPolicyEntitiesPriority replaces
	 * this set, so setSubPolicyEntityPriority must not run before that method has run once.
	 */
	protected HashSet<Integer> priorityInitializedNodes;

	protected PolicyMonitor policyMonitor;

	private static int MAX_TASK_EXECUTOR_THREADS = 5;

	public static int SUB_POLICY_ID_BASE = 10000;

	protected ExecutorService taskExecutor;

	private PolicySchedulerThread policySchedulerThread = null;

	public PolicyCrossArea(PolicyManager policyManager, int serverId) {
		super(policyManager, serverId);

		disableSubPolicyUnitsServers = new HashSet<Integer>();
		noChangeSubPolicyUnitsServers = new HashSet<Integer>();
		mustSetSubPolicyUnitsServers = new HashSet<Integer>();
	}

	/**
	 * Maps a policy id to a negative id below -SUB_POLICY_ID_BASE, for example 7 gives -10007, so
	 * sub-policy ids stay apart from the non-negative ids tested in initPolicyEntitiesPriority.
	 */
	public static int convertSubPolicyId(int value) {
		return -(value + SUB_POLICY_ID_BASE);
	}

	public void setMustSetTag(int serverId) {
		synchronized (mustSetSubPolicyUnitsServers) {
			mustSetSubPolicyUnitsServers.add(serverId);
		}
	}

	public void clearMustSetTag() {
		synchronized (mustSetSubPolicyUnitsServers) {
			mustSetSubPolicyUnitsServers.clear();
		}
	}

	public boolean isServerMustSet(int serverId) {
		// The initial true is always overwritten inside the lock; the result is plain set
		// membership.
		boolean ret = true;
		synchronized (mustSetSubPolicyUnitsServers) {
			ret = mustSetSubPolicyUnitsServers.contains(serverId);
		}
		return ret;
	}

	/**
	 * Resets an entity to LOW only the first time it is seen this cycle. A later sub-policy that
	 * touches the same entity therefore does not wipe the priority an earlier setEntityPriority
	 * call left.
	 */
	private void setSubPolicyEntityPriority(int serverId, Policy subPolicy, Entity entity) {
		if (!priorityInitializedNodes.contains(entity.getId())) {
			entity.getPolicyData().priority = PriorityLevel.LOW; // initialize node priority first
			priorityInitializedNodes.add(entity.getId());
		}
		subPolicy.setEntityPriority(serverId, entity, true);
	}

	/**
	 * Reads the entity's current priority, so it must run after the build step has set priorities.
	 * CRITICAL power goes to one sum and any other level to the other.
	 */
	private static void addSubPolicyNodeDP(Policy subPolicy, Entity entity) {
		int dp = PolicyTask.getDeratedPower(entity);
		if (entity.getPolicyData().priority == PriorityLevel.CRITICAL) {
			subPolicy.sumOfCritialDP += dp;
		} else {
			subPolicy.sumOfNonCriticalDP += dp;
		}
	}

	/**
	 * Builds a map from entity id to priority holding only priority-list entries that concern
	 * serverId. Entities managed by another server are skipped unless their managing id is -2. An
	 * entry replaces an existing one only when its ordinal is higher, so two entries resolving to
	 * the same id keep the larger ordinal.
	 */
	private void genSubPolicyPriorityMap(int serverId, Policy subPolicy) {
		EntityPriority[] priorityList = subPolicy.policyDataExtended.getPriorityList();
		subPolicy.subPolicyPriorityMap = new HashMap<Integer, PriorityLevel>();
		// A null list leaves an empty map rather than null, so the merge loop in addSubPolicy can
		// iterate it.
		if (priorityList == null) {
			return;
		}
		for (EntityPriority entityPriority : priorityList) {
			Entity entity = policyManager.dcControl.getEntity(entityPriority.getEntityId());

			int entityServerId = entity.getManagingServerId();
			if (entityServerId != serverId && entityServerId != -2) {
				continue;
			}

			// -1 marks "no target id"; such entries are dropped at the end of the loop.
			int entityId = -1;

			if (entityServerId != serverId && entity.getId() != serverId) {
				if (entity.getId() != subPolicy.policyDataExtended.getEntityId()) {
					if (entity.isGroup()) { // other level group
						// A priority set on an enclosing group is recorded under the sub-policy's
						// own entity id.
						HashSet<Group> ancestors = subPolicy.policyEntity.getAllAncestors();
						if (ancestors.contains(entity)) {
							entityId = subPolicy.policyEntity.getId();
						}
					}

					if (entityId == -1 && subPolicy.policyEntity.isGroup()) {
						if (entity.getEntityType() == EntityType.LOGICAL_GROUP || entity.isGroup()
								&& entity.getManagingServerId() == -2) {
							HashSet<Integer> spanningServerIds = entity.getSpanningServerIds();
							if (spanningServerIds.contains(serverId)) {
								// group logical contain tier2 server
								// group tier1 contain tier2 server
								entityId = entity.getId();
								// For a non-logical group managed by -2, the entry is keyed by the
								// server id instead of the group id, unless serverId itself is -2.
								if (serverId != -2
										&& entity.getEntityType() != EntityType.LOGICAL_GROUP && entity.isGroup()
										&& entity.getManagingServerId() == -2) {
									entityId = serverId;
								}
							}
						}
					}
				} else {
					entityId = entity.getId();
				}
			} else {
				entityId = entity.getId();
			}

			if (entityId != -1) {
				PriorityLevel priority = subPolicy.subPolicyPriorityMap.get(entityId);
				if (priority == null || (priority.ordinal() < entityPriority.getPriority().ordinal())) {
					subPolicy.subPolicyPriorityMap.put(entityId, entityPriority.getPriority());
				}
			}
		}
	}

	/**
	 * Adds the derated power of qualifying entities to the sub-policy's sums. Under key -2 it
	 * reads policyEntitiesTable, which only the build step fills. Under a server key it walks all
	 * policy members managed by that server. Each entity must be managed, have power control
	 * available and support CONTROL_POWER_LIMIT.
	 */
	private void processSubPolicy(int serverId, Policy subPolicy) {
		if (serverId == -2) {
			for (Entity entity : subPolicy.policyEntitiesTable.values()) {
				if (!(entity.isNode() || entity.isPowerLimitOnEnclosure())
						|| !(entity.isManaged() && entity.isPowerControlCapabilityAvailable())
						|| !entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
					continue;
				}
				addSubPolicyNodeDP(subPolicy, entity);
			}
		} else {
			HashSet<Entity> entities = subPolicy.getPolicyEntityMembers();
			for (Entity entity : entities) {
				if (!(entity.isManaged() && entity.isPowerControlCapabilityAvailable())
						|| entity.getManagingServerId() != serverId
						|| !entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
					continue;
				}
				addSubPolicyNodeDP(subPolicy, entity);
			}
		}

		// Without the updated flag, the sub-policy keeps whatever priority map it already had.
		if (subPolicy.subPolicyPriorityUpdated) {
			genSubPolicyPriorityMap(serverId, subPolicy);
		}
	}

	/**
	 * Groups logical-group members by managing server and creates one sub-policy per server the
	 * first time it is met. If creation throws, that member is logged and skipped, and the next
	 * member of the same server tries again. Only members under key -2 go into
	 * policyEntitiesTable, because processSubPolicy reads that table only for -2.
	 */
	private void buildLogicalEntitySubPolicies(Policy policy) {
		HashSet<Entity> entities = policy.getPolicyEntityMembers();
		for (Entity entity : entities) {
			if (!(entity.isManaged() && entity.isPowerControlCapabilityAvailable())
					|| !entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
				continue;
			}
			int serverId = entity.getManagingServerId();
			Policy subPolicy = policy.subPolicyMap.get(serverId);
			if (subPolicy == null) {
				try {
					subPolicy = policyManager.createSpecificPolicy(Policy.SUB_POLICY_ID, policy.policyDataExtended);
					subPolicy.area = this;
					subPolicy.fatherPolicy = policy;
					subPolicy.setEnable(true);
					policy.subPolicyMap.put(serverId, subPolicy);
				} catch (Exception e) {
					LogManager.getLogger(packageName).warn(e.getMessage());
					continue;
				}
			}
			setSubPolicyEntityPriority(serverId, subPolicy, entity);
			if (serverId == -2) {
				subPolicy.policyEntitiesTable.put(entity.getId(), entity);
			}
		}
	}

	/**
	 * Walks the entity tree from physicalEntity. A qualifying node or power-limited enclosure goes
	 * under key -2. A management server child gets its own key, and the walk does not descend into
	 * it. Any other child is descended into. A node or enclosure that fails a capability check is
	 * skipped, not descended into.
	 */
	private void buildPhysicalEntitySubPolicies(Policy policy, Entity physicalEntity) {
		Collection<Entity> directChildren = physicalEntity.getAllDirectSubEntities();
		for (Entity child : directChildren) {
			int serverId = -1;

			if (child.isNode() || child.isPowerLimitOnEnclosure()) {
				if (!child.isManaged() || !child.isPowerControlCapabilityAvailable()) {
					continue;
				}
				if (!child.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
					continue;
				}
				serverId = -2;
			} else if (child.isManagementServer()) {
				serverId = child.getId();
			}

			if (serverId != -1) {
				Policy subPolicy = policy.subPolicyMap.get(serverId);
				if (subPolicy == null) {
					try {
						subPolicy = policyManager.createSpecificPolicy(Policy.SUB_POLICY_ID,
								policy.policyDataExtended);
						subPolicy.area = this;
						subPolicy.fatherPolicy = policy;
						subPolicy.setEnable(true);
						policy.subPolicyMap.put(serverId, subPolicy);

						// The sub-policy is re-aimed at the entity whose id equals the map key,
						// and its entity id is rewritten to match.
						subPolicy.policyEntity = policyManager.dcControl.getEntity(serverId);
						subPolicy.policyDataExtended.setEntityId(serverId);

						if (serverId != -2) {
							// For a server child, priorities for every qualifying entity in its
							// policy entity set are set once, when the sub-policy is created.
							if (subPolicy instanceof CustomPowerPolicy) {
								HashSet<Entity> entities = child.getPolicyEntitySet();
								for (Entity entity : entities) {
									if (!(entity.isManaged() && entity.isPowerControlCapabilityAvailable())
											|| !entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
										continue;
									}
									setSubPolicyEntityPriority(serverId, subPolicy, entity);
								}
							}
						}
					} catch (Exception e) {
						LogManager.getLogger(packageName).warn(e.getMessage());
						// The child is dropped only when no sub-policy object was obtained; a
						// later failure still lets processing go on.
						if (subPolicy == null) {
							continue;
						}
					}
				}
				if (serverId == -2) {
					setSubPolicyEntityPriority(serverId, subPolicy, child);
					subPolicy.policyEntitiesTable.put(child.getId(), child);
				}
			} else {
				buildPhysicalEntitySubPolicies(policy, child);
			}
		}
	}

	private void buildPolicyEntitySubPolicies(Policy policy) {
		// A fresh map every cycle, so sub-policies from earlier examinations are discarded and
		// rebuilt.
		policy.subPolicyMap = new HashMap<Integer, Policy>();

		if (policy.policyEntity.getEntityType() == EntityType.LOGICAL_GROUP) {
			buildLogicalEntitySubPolicies(policy);
		} else {
			buildPhysicalEntitySubPolicies(policy, policy.policyEntity);
		}
	}

	/**
	 * Splits the policy's budget over its sub-policies. By this point xThreshold has already had
	 * every sub-policy's critical power subtracted. A sub-policy gets its own critical power plus
	 * a share of xThreshold proportional to its non-critical power. Example: xThreshold 600, total
	 * non-critical 1000, sub non-critical 400, sub critical 150 gives 400/1000*600+150 = 390,
	 * truncated to int.
	 */
	private void setCustomPowerPolicySubPolicyThreshold(Policy policy) {
		for (Policy subPolicy : policy.subPolicyMap.values()) {
			if (subPolicy.sumOfCritialDP <= 0 && subPolicy.sumOfNonCriticalDP <= 0) {
				subPolicy.policyDataExtended.setThreshold(-1);
				subPolicy.policyDataExtended.setReserveBudget(0);
				continue;
			} else if (policy.xThreshold <= 0 && (policy.xThreshold != 0 || subPolicy.sumOfCritialDP <= 0)) {
				subPolicy.policyDataExtended.setThreshold(-1);
				subPolicy.policyDataExtended.setReserveBudget(0);
				continue;
			}
			float threshold = 0;
			if (subPolicy.sumOfNonCriticalDP > 0) {
				// Non-zero here means the policy total is also non-zero, since that total includes
				// this sub-policy's share.
				threshold = (float) subPolicy.sumOfNonCriticalDP / policy.sumOfNonCriticalDP;
				threshold *= policy.xThreshold;
			}
			threshold += subPolicy.sumOfCritialDP;

			subPolicy.policyDataExtended.setThreshold((int) threshold);
			subPolicy.policyDataExtended.setReserveBudget(0);
		}
	}

	/**
	 * Files the sub-policy under plan[serverId][entityId]. If an equal sub-policy, compared with
	 * isSubPolicyEqual(false), is already there, the two are merged. The lower threshold is kept,
	 * and priority maps are combined with the higher ordinal winning per id. Otherwise the
	 * sub-policy is added as a separate entry.
	 */
	private static void addSubPolicy(HashMap<Integer, HashMap<Integer, HashSet<Policy>>> subPolicyUnitPlan,
			Policy subPolicy, int serverId) {
		HashMap<Integer, HashSet<Policy>> subPolicyUnit = subPolicyUnitPlan.get(serverId);
		if (subPolicyUnit == null) {
			subPolicyUnit = new HashMap<Integer, HashSet<Policy>>();
			subPolicyUnitPlan.put(serverId, subPolicyUnit);
		}
		int entityId = subPolicy.getPolicyData().getEntityId();
		HashSet<Policy> entitySubPolicyUnit = subPolicyUnit.get(entityId);
		if (entitySubPolicyUnit == null) {
			entitySubPolicyUnit = new HashSet<Policy>();
			subPolicyUnit.put(entityId, entitySubPolicyUnit);
			entitySubPolicyUnit.add(subPolicy);
		} else {
			Policy toUpdateEntitySubPolicy = null;
			for (Policy entitySubPolicy : entitySubPolicyUnit) {
				if (entitySubPolicy.isSubPolicyEqual(subPolicy, false)) {
					toUpdateEntitySubPolicy = entitySubPolicy;
					break;
				}
			}
			if (toUpdateEntitySubPolicy == null) {
				entitySubPolicyUnit.add(subPolicy);
			} else {
				if (toUpdateEntitySubPolicy.policyDataExtended.getThreshold() > subPolicy.policyDataExtended
						.getThreshold()) {
					toUpdateEntitySubPolicy.policyDataExtended.setThreshold(subPolicy.policyDataExtended.getThreshold());
				}
				if (subPolicy.subPolicyPriorityUpdated) {
					if (!toUpdateEntitySubPolicy.subPolicyPriorityUpdated) {
						toUpdateEntitySubPolicy.subPolicyPriorityUpdated = true;
						// The incoming map object itself is adopted, not copied, so later merges
						// write into it.
						toUpdateEntitySubPolicy.subPolicyPriorityMap = subPolicy.subPolicyPriorityMap;
					} else {
						for (Integer id : subPolicy.subPolicyPriorityMap.keySet()) {
							PriorityLevel priority = toUpdateEntitySubPolicy.subPolicyPriorityMap.get(id);
							if (priority == null) {
								toUpdateEntitySubPolicy.subPolicyPriorityMap.put(id,
										subPolicy.subPolicyPriorityMap.get(id));
							} else if (priority.ordinal() < subPolicy.subPolicyPriorityMap.get(id).ordinal()) {
								toUpdateEntitySubPolicy.subPolicyPriorityMap.put(id,
										subPolicy.subPolicyPriorityMap.get(id));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Resets entity priorities of active custom power policies to LOW once per entity. It then
	 * reapplies priorities from enabled custom power policies of other active areas. Only those
	 * with non-negative ids that shouldBeRunning reports as running at this moment count.
	 * Iteration holds the lock on the entity's policy set.
	 */
	private void initPolicyEntitiesPriority() {
		priorityInitializedNodes = new HashSet<Integer>();
		for (Policy policy : policySet) {
			if (!policy.isActive() || !(policy instanceof CustomPowerPolicy)) {
				continue;
			}
			for (Entity entity : policy.policyEntitiesTable.values()) {
				if (!priorityInitializedNodes.contains(entity.getId())) {
					entity.getPolicyData().priority = PriorityLevel.LOW; // initialize node priority first
					priorityInitializedNodes.add(entity.getId());
				}
				synchronized (entity.getPolicyData().policySet) {
					for (Policy p : entity.getPolicyData().policySet) {
						if (p instanceof CustomPowerPolicy && p.isEnabled()) {
							if ((p.policyId >= 0) && (p.area.serverId != policy.area.serverId) && (p.area.isActive)) {
								Date now = new Date();
								if (!p.shouldBeRunning(now)) {
									continue;
								}
								p.setEntityPriority(p.area.serverId, entity, false);
							}
						}
					}
				}
			}
		}
	}

	private void buildPolicySubPolicies() {
		for (Policy policy : policySet) {
			if (!policy.isActive()) {
				continue;
			}
			buildPolicyEntitySubPolicies(policy);
		}
	}

	/**
	 * Order matters: priorities are reset and reapplied first, then the build step sets sub-policy
	 * priorities, then processSubPolicy sums power by those priorities.
	 */
	private HashMap<Integer, HashMap<Integer, HashSet<Policy>>> genSubPolicyUnits() {
		HashMap<Integer, HashMap<Integer, HashSet<Policy>>> subPolicyUnits = new HashMap<Integer, HashMap<Integer, HashSet<Policy>>>();
		initPolicyEntitiesPriority();
		buildPolicySubPolicies();

		for (Policy policy : policySet) {
			if (!policy.isActive()) {
				continue;
			}

			if (policy instanceof CustomPowerPolicy) {
				// xThreshold starts from the managed threshold and loses each sub-policy's
				// critical power. For example, 1000 with critical sums 150 and 250 leaves 600 for
				// the non-critical split.
				policy.sumOfNonCriticalDP = 0;
				policy.xThreshold = policy.calcPolicyManagedThreshold();
				HashSet<Integer> toBeRemoved = new HashSet<Integer>();
				for (int serverId : policy.subPolicyMap.keySet()) {
					Policy subPolicy = policy.subPolicyMap.get(serverId);
					processSubPolicy(serverId, subPolicy);
					// Removal is deferred to the next loop because removing while iterating keySet
					// would throw ConcurrentModificationException. Removed entries contributed
					// zero to the totals.
					if (subPolicy.sumOfCritialDP == 0 && subPolicy.sumOfNonCriticalDP == 0) {
						toBeRemoved.add(serverId); // sub policy no effect
					}
					policy.sumOfNonCriticalDP += subPolicy.sumOfNonCriticalDP;
					policy.xThreshold -= subPolicy.sumOfCritialDP;
				}
				for (int serverId : toBeRemoved) {
					policy.subPolicyMap.remove(serverId); // remove sub policy no effect
				}
				setCustomPowerPolicySubPolicyThreshold(policy);
			}

			// Any CustomPowerPolicy sub-policy with threshold -1 invalidates the whole policy.
			boolean validThresholds = true;
			for (Policy subPolicy : policy.subPolicyMap.values()) {
				if (subPolicy.policyDataExtended.getThreshold() == -1 && subPolicy instanceof CustomPowerPolicy) {
					validThresholds = false;
				}
			}
			for (int serverId : policy.subPolicyMap.keySet()) {
				Policy subPolicy = policy.subPolicyMap.get(serverId);
				// The break in the first iteration means the warning and event fire once per
				// policy, and none of its sub-policies reach the plan. With an empty map nothing
				// fires.
				if (!validThresholds) {
					// no valid threshold could be given to some sub policy, so stop handling this policy here
					String msg = new String("Policy cannot be applied due to low threshold");
					PolicyManager.logger.warn(msg);
					PredefinedEvent predefinedEvent = new PredefinedEvent(this,
							PredefinedEventType.CONTROL_POLICY_CANNOT_BE_MAINTAINED, policy.getPolicyDataExtended()
									.getEntityId(), policy.getPolicyId(), -1, new Date(), msg, null);
					Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
					Core.getInstance().getActionLogger().storeLog(ActionLogType.POLICY_WARNING, msg);
					// No sub policy of this policy is added to subPolicyUnits.
					break;
				}
				// All sub-policies of one policy share the same derived negative id.
				subPolicy.getPolicyDataExtended().setSubPolicyId(convertSubPolicyId(policy.policyId));
				addSubPolicy(subPolicyUnits, subPolicy, serverId);
			}
		}
		return subPolicyUnits;
	}

	/**
	 * Treats each entity's set as a multiset. Each element of pu1 must pair with a distinct
	 * element of pu2 under isSubPolicyEqual(true), and matched elements are removed from a copy so
	 * one pu2 element cannot match twice. Sizes are checked first, and two empty maps are equal.
	 */
	private static boolean isSubPolicyUnitEqual(HashMap<Integer, HashSet<Policy>> pu1,
			HashMap<Integer, HashSet<Policy>> pu2) {
		if (pu1.size() != pu2.size()) {
			return false;
		} else {
			for (int entityId : pu1.keySet()) {
				HashSet<Policy> entityPU2 = pu2.get(entityId);
				if (entityPU2 == null) {
					return false;
				}
				HashSet<Policy> entityPU1 = pu1.get(entityId);
				if (entityPU1.size() != entityPU2.size()) {
					return false;
				}
				HashSet<Policy> tempEntityPU2 = new HashSet<Policy>(entityPU2);
				for (Policy ep1 : entityPU1) {
					boolean found = false;
					for (Policy ep2 : tempEntityPU2) {
						if (ep1.isSubPolicyEqual(ep2, true)) {
							found = true;
							tempEntityPU2.remove(ep2);
							break;
						}
					}
					if (!found) {
						return false;
					}
				}
			}
			return true;
		}
	}

	private void processSubPolicyUnits(HashMap<Integer, HashMap<Integer, HashSet<Policy>>> subPolicyUnits) {
		disableSubPolicyUnitsServers.clear();
		noChangeSubPolicyUnitsServers.clear();

		// The must-set check has to happen here, before clearMustSetTag at the end drops the
		// flags.
		SubManagementServer[] allTier2 = policyManager.dcControl.getSubServers();

		// sub servers flagged as must-set that have no sub policy unit get a disable task
		int tempId = -1;
		for (SubManagementServer aTier2 : allTier2) {
			tempId = aTier2.getId();
			if (isServerMustSet(tempId) && subPolicyUnits.get(tempId) == null) {
				disableSubPolicyUnitsServers.add(tempId);
			}
		}

		if (subPolicyUnitsLog != null) {
			HashMap<Integer, HashSet<Policy>> subPolicyUnit;
			for (int serverId : subPolicyUnitsLog.keySet()) {
				subPolicyUnit = subPolicyUnits.get(serverId);
				if (subPolicyUnit == null) {
					// A server that lost its unit gets a disable task only while its entity still
					// exists.
					if (policyManager.dcControl.doesEntityExist(serverId)) {
						disableSubPolicyUnitsServers.add(serverId);
					}
					continue;
				} else if (isServerMustSet(serverId)) {
					continue;
				}

				HashMap<Integer, HashSet<Policy>> oldSubPolicyUnit = subPolicyUnitsLog.get(serverId);
				if (isSubPolicyUnitEqual(subPolicyUnit, oldSubPolicyUnit)) {
					noChangeSubPolicyUnitsServers.add(serverId);
				}
			}
		}
		clearMustSetTag();
		// A server new to the plan is never marked unchanged and so gets an update task. The log
		// is replaced only after all comparisons, and examineAllPolicies reads it afterwards.
		subPolicyUnitsLog = subPolicyUnits;
	}

	@Override
	protected void initPolicyArea(boolean useInternalTimer) {
		// The executor and monitor are created before anything else, because examination may run
		// once the area is initialised.
		taskExecutor = DcmThreadPoolExecutor.newFixedThreadPool(MAX_TASK_EXECUTOR_THREADS);

		policyMonitor = new PolicyMonitor(this, true);

		try {
			updatePoliciesActiveState();
		} catch (DcmDataAccessException e) {
		}

		policySchedulerThread = new PolicySchedulerThread(this);
		policySchedulerThread.start();

		// true is passed whatever useInternalTimer was; run is called directly on the monitor, not
		// through a thread start.
		super.initPolicyArea(true);
		policyMonitor.run();
	}

	@Override
	protected void stopPolicyArea() {
		// The base area stops first, then the scheduler and monitor. The executor is shut down
		// last with a wait limit of 30 passed.
		super.stopPolicyArea();
		policySchedulerThread.quit();
		policyMonitor.stop();
		DcmThreadPoolExecutor.shutdownAndWaitForTermination(taskExecutor, 30);
	}

	/**
	 * Disable tasks carry a null unit; update tasks go to every server in the new log that is not
	 * marked unchanged. The latch starts at the task count, and each task gets it to count down. A
	 * task whose submit throws is counted down here so await cannot hang.
	 */
	@Override
	protected void examineAllPolicies() {
		HashMap<Integer, HashMap<Integer, HashSet<Policy>>> subPolicyUnits = genSubPolicyUnits();
		processSubPolicyUnits(subPolicyUnits);

		ArrayList<SubPolicyUnitTask> subPolicyUnitTasks = new ArrayList<SubPolicyUnitTask>();

		for (int serverId : disableSubPolicyUnitsServers) {
			PolicyArea area = policyManager.serverIdToAreaEx(serverId);
			SubPolicyUnitTask subPolicyUnitTask = new SubPolicyUnitTask(area, null, null);
			subPolicyUnitTasks.add(subPolicyUnitTask);
		}

		// processSubPolicyUnits has just assigned the log, so it is not null here.
		for (int serverId : subPolicyUnitsLog.keySet()) {
			if (noChangeSubPolicyUnitsServers.contains(serverId)) {
				continue;
			}
			PolicyArea area = policyManager.serverIdToAreaEx(serverId);
			SubPolicyUnitTask subPolicyUnitTask = new SubPolicyUnitTask(area, subPolicyUnitsLog.get(serverId), null);
			subPolicyUnitTasks.add(subPolicyUnitTask);
		}

		if (subPolicyUnitTasks.size() > 0) {
			CountDownLatch doneSignal = new CountDownLatch(subPolicyUnitTasks.size());
			for (SubPolicyUnitTask subPolicyUnitTask : subPolicyUnitTasks) {
				try {
					subPolicyUnitTask.doneSignal = doneSignal;
					taskExecutor.submit(subPolicyUnitTask);
				} catch (Exception e) {
					doneSignal.countDown();
				}
			}

			try {
				doneSignal.await();
			} catch (InterruptedException e) {
				// On interrupt the flag is restored and the method returns without waiting for the
				// remaining tasks.
				Thread.currentThread().interrupt();
			}

		}
	}

	@Override
	protected void clearEmptyPolicy(Policy policy) throws DcmDataAccessException, DcmIllegalIdException,
			DcmIllegalStateException, DcmConsistencyException, DcmCommunicationException {
		// The policy is disabled first so the base removal sees it disabled; the manager's id map
		// entry is then dropped too.
		if (policy.isEnabled()) {
			policy.setEnable(false);
		}
		super.removePolicy(policy, true);
		policyManager.policyIdMap.remove(Integer.valueOf(policy.policyId));
	}

	@Override
	protected void addPolicy(Policy policy, boolean doExamine) {
		// Only registers the policy; examination runs only if asked.
		policySet.add(policy);
		if (doExamine) {
			examineAllPolicies();
		}
	}

	@Override
	protected void removePolicy(Policy policy, boolean doExamine, boolean reBltDomain) {
		// Only drops the policy from this area's set, with no examination.
		policySet.remove(policy);
	}

	@Override
	protected int setPolicy(int entityId, PolicyType policyType, int threshold, int reserveBudget,
			EntityPriority[] priorityList, String policyDescription, boolean enable, boolean doExamine)
			throws DcmDataAccessException, DcmIllegalPolicyException {
		// true is passed as the final argument whatever doExamine is.
		Policy policy = doSetPolicy(entityId, null, policyType, threshold, reserveBudget, priorityList,
				policyDescription, enable, true);
		return policy.policyId;
	}

	@Override
	protected void setPolicyRecurrence(Policy policy, Date startTime, Date endTime, int startHour, int endHour,
			boolean doExamine, Day... days) throws DcmDataAccessException, DcmIllegalStateException,
			DcmIllegalIdException, DcmIllegalPolicyException, DcmConsistencyException, DcmCommunicationException,
			DcmIllegalArgumentException {
		// The active flag before the change is compared with shouldBeRunning afterwards. Only a
		// change triggers setActive and a new examination, while the changed event is dispatched
		// in every case.
		boolean policyActiveStateBeforeUpdate = policy.isActive();

		super.setPolicyRecurrence(policy, startTime, endTime, startHour, endHour, true, days);

		Date now = new Date();
		boolean policyActiveStateAfterUpdate = policy.shouldBeRunning(now);
		if (policyActiveStateAfterUpdate != policyActiveStateBeforeUpdate) {
			policy.setActive(policyActiveStateAfterUpdate);
			examineAllPolicies();
		}

		PredefinedEvent predefinedEvent = new PredefinedEvent(this, PredefinedEventType.CONTROL_POLICY_CHANGED, policy
				.getPolicyDataExtended().getEntityId(), policy.policyId, -1, new Date(), "Changed Policy Scheduling:"
				+ policy.toString(), null);
		Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
	}

	@Override
	protected void removePolicy(Policy policy, boolean reBltDomain) throws DcmDataAccessException,
			DcmIllegalIdException, DcmIllegalStateException, DcmConsistencyException, DcmCommunicationException {
		// Removal is refused while the policy is enabled, with a debug log and a thrown exception.
		if (policy.isEnabled()) {
			DcmIllegalStateException ex = new DcmIllegalStateException(
					"Can't remove policy which is currently enabled",
					DcmIllegalStateException.DcmIllegalStateExceptionReason.POLICY);
			PolicyManager.logger.debug(ex.getMessage());
			throw ex;
		}
		super.removePolicy(policy, true);
	}

	@Override
	protected void setPolicyState(Policy policy, boolean enable, boolean tryEvaulatePolicy)
			throws DcmDataAccessException, DcmIllegalIdException, DcmIllegalStateException,
			DcmCommunicationException, DcmConsistencyException {
		// Setting the state it already has does nothing, so no examination runs.
		if (policy.isEnabled() == enable) {
			return;
		}

		super.setPolicyState(policy, enable, tryEvaulatePolicy);
		if (tryEvaulatePolicy) {
			examineAllPolicies();
		}
	}

	@Override
	protected void updatePolicy(Policy policy, int threshold, int reserveBudget, EntityPriority[] priorityList,
			String policyDescription, boolean doExamine) throws DcmDataAccessException, DcmIllegalPolicyException,
			DcmIllegalIdException, DcmIllegalStateException, DcmConsistencyException, DcmCommunicationException,
			DcmIllegalArgumentException {
		super.updatePolicy(policy, threshold, reserveBudget, priorityList, policyDescription, true);

		// After the base update, the units are rebuilt only when the policy is triggered.
		if (policy.isTriggered()) {
			examineAllPolicies();
		}
	}

	@Override
	protected boolean getPolicyActive(Policy policy) throws DcmIllegalIdException, DcmCommunicationException {
		// Reports the stored active flag without re-evaluating the schedule.
		return policy.isActive();
	}
}
