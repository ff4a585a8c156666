package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.PriorityLevel;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Group;
import com.intel.dcm.intf.plugin.helpers.ControlPolicy;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;
import com.intel.dcm.policycontrol.engine.EngineManager;
import com.intel.dcm.policycontrol.engine.LogicalPolicy;
import com.intel.dcm.policycontrol.engine.Solver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class analyze which policies might need to be considered together.
 */
public class PolicyDomain
{
	/**
	 * Lock controlling access to the domain
	 */
	protected Lock lock;

	/**
	 * Policies related to this domain
	 */
	protected HashSet<Policy> policySet = new HashSet<Policy>();

	/**
	 * Policy area to which this domain belongs
	 */
	protected PolicyArea area;

	// /////////////////////////////////////////////////////////////////////
	// this class is responsible for executing policy power caps.
	protected PolicyExecuter policyExecuter;

	// ////////////////////////////////////////////////////////////////////////
	// Engine related
	/**
	 * Mapping between Solver ID and Entity
	 */
	protected HashMap<Integer, Entity> engineNodeMap;

	/**
	 * Mapping between between Entity and solver ID
	 */
	protected HashMap<Entity, Integer> engineIndexMap;

	/**
	 * List of entities last power caps. correlates with a ID value in
	 * engineNodeMap
	 */
	protected ArrayList<Integer> nodeLastCapList;

	/**
	 * Policy data for the engine
	 */
	protected ArrayList<LogicalPolicy> logicalPolicyList;

	/**
	 * This class is responsible for calling the solver engine.
	 */
	protected Solver solver;

	/**
	 * If the engine information must be built to evaluate the current policies
	 */
	protected boolean toBuildDCInfo;

	/**
	 * If the information must be built again because there was a change in the
	 * configuration while the previous information is being evaluated.
	 */
	protected boolean reBuildDCInfoAgain;

	/**
	 * Policies that were handed to the engine in the last build.
	 */
	protected HashSet<Policy> policyDecisionSet;

	/**
	 * Active inlet temperature triggered policies
	 */
	protected HashSet<Policy> activeInletPolicySet;

	/**
	 * Set of entities added to the engine.
	 */
	protected HashSet<Entity> activeEntitySet;

	/**
	 * Entities of the policies that were activated
	 */
	protected HashSet<Entity> activePolicyEntitySet;

	/**
	 * List of policies that must be disabled but not selected for enable in a
	 * specific examination cycle.
	 */
	protected HashSet<Policy>            pendingDisablePolicySet;

	protected HashSet<Entity>            pendingDisableEntitySet;

	protected HashSet<Policy> policyDirectExecuteSet;

	/**
	 * Unmanaged equipment power per group, used in the rebuild DCInfo code
	 */
	protected  HashMap<Entity, Integer> lastUnmanagedPower;

	protected Date lastExaminationDate;

	protected ArrayList<Entity> nodesCannotCap;

	/**
	 * Turns a ready policy into a solver LogicalPolicy. An entity is included only if it is
	 * managed and can take a power limit. Each included entity gets one solver index per build,
	 * shared by every policy that names it.
	 */
	private void activatePolicy(Policy x)
			throws Throwable
	{
		if(x.policyEntitiesTable.size() != 0)
		{
			// add policy to list of policies to solve
			LogicalPolicy p = new LogicalPolicy();
			p.type = x.getPolicyDataExtended().getPolicyType();
			p.threshold = x.calcPolicyManagedThreshold();
			p.nodes = new LinkedList<Integer>();
			p.id = x.policyId;
			for (Entity e : x.policyEntitiesTable.values()) {
				if(!e.isPowerControlCapabilityAvailable()
						|| !e.isManaged()
						|| !e.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT))
					continue;
				// A null index means no earlier policy in this build has added the entity.
				Integer engineIndex = engineIndexMap.get(e);
				if (engineIndex == null) {
					// entity not yet added to the engine: compute its last power capping
					// from the active control policy, else from its power draw range
					int lastCap;
					ControlPolicy activeCp = e.getPolicyData().getActiveControlPolicy();
					if(activeCp !=null)
						lastCap = activeCp.getLimit();
					else{
						// A failed or null range lookup is ignored; the last cap then falls back
						// to Short.MAX_VALUE (32767).
						PowerDrawRange range = null;
						try {
							range = e.getPowerDrawRange(null, false);
						} catch (Exception ex) {

						} finally {
							lastCap = (range!=null)? range.maxPowerDraw: (int)Short.MAX_VALUE;
						}
					}
					nodeLastCapList.add(lastCap);
					e.getPolicyData().priority = PriorityLevel.LOW;
					x.setEntityPriority(-2,e,false);
					// The index is the entity's position in nodeLastCapList, e.g. the third entity
					// added gets index 2. engineNodeMap and engineIndexMap stay exact inverses of
					// each other.
					engineIndex = new Integer(nodeLastCapList.size() - 1);
					engineIndexMap.put(e, engineIndex);
					engineNodeMap.put(engineIndex, e);
					activeEntitySet.add(e);
				} else {
					// same priority -2 as for newly added entities
					x.setEntityPriority(-2, e, false);
				}

				p.nodes.add(engineIndex);
			}

			// A policy with no cappable entities is not handed to the solver and is not in
			// policyDecisionSet.
			if (p.nodes.size() != 0)
			{
				logicalPolicyList.add(p);
				policyDecisionSet.add(x);
			}
		}
		// Recorded even when the policy has no entities or none reached the solver.
		this.activePolicyEntitySet.add(x.policyEntity);

	}

	/**
	 * A request made while a build is already pending sets reBuildDCInfoAgain instead. buildDCInfo
	 * clears that flag when it starts and clears toBuildDCInfo only at the end.
	 */
	protected void invalidDCInfo()
	{
		if (this.toBuildDCInfo)
			this.reBuildDCInfoAgain = true;
		else
			this.toBuildDCInfo = true;
	}

	// /////////////////////////////////////////////////////////////////////
	protected void deactivePolicy(Policy x)
	{
		this.pendingDisablePolicySet.add(x);
	}

	/**
	 * Rebuilds the solver input from scratch when flagged. Otherwise it checks whether unmanaged
	 * group power or an inlet policy's readiness has changed, and rebuilds only then.
	 */
	protected void buildDCInfo(Policy.CalculationData calculationData)
	throws Throwable
	{
		try {

			if (this.toBuildDCInfo || this.reBuildDCInfoAgain) {

				this.reBuildDCInfoAgain = false;

				this.engineNodeMap.clear();
				this.engineIndexMap.clear();
				this.nodeLastCapList.clear();
				this.logicalPolicyList.clear();
				this.policyDecisionSet.clear();
				this.activeInletPolicySet.clear();

				// These two sets are replaced rather than cleared, so any reference to the
				// previous sets keeps their old contents.
				this.activeEntitySet = new HashSet<Entity>();
				this.activePolicyEntitySet = new HashSet<Entity>();

				this.lastUnmanagedPower.clear();
				this.nodesCannotCap.clear();

				// iterate on all policies.
				// this will create the list of policies
				for (Policy x: this.policySet)
				{
					// Such policies are skipped before any of the steps below, so they are never
					// moved to enclosures or sent to the solver.
					if (x.isNotEntirePlatform())
						continue;
					// some of the policies moved their entities to inner enclosuers,
					// so need to put the old entities for removal
					if(!(x instanceof StaticPowerPolicy)){
						// pendingDisableEntitySet is not cleared by a rebuild and keeps growing
						// until freeDomain.
						Set<Entity> removedEntities = x.updatePolicyEntitiesForEnclosures();
						this.pendingDisableEntitySet.addAll(removedEntities);
					}

					if(x instanceof CustomPowerPolicy){

						for (Entity e: x.policyEntitiesTable.values()){
							if(e.isManaged()
							&& (!e.isPowerControlCapabilityAvailable()
							   || !e.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)))
								this.nodesCannotCap.add(e);
						}
					}

					if(x instanceof CustomPowerPolicy && x.policyEntity instanceof Group)
					{
						this.lastUnmanagedPower.put(x.policyEntity, ((CustomPowerPolicy)x).countUnmanagedEqpmntPower(x.policyEntity));
					}

					// nodesCannotCap and lastUnmanagedPower above are filled even for inactive
					// policies.
					if (!x.isActive())
						continue;

					// The triggered flag is what the inlet check below compares readiness against.
					if(x.isReady(calculationData))
					{
						this.activatePolicy(x);
						x.setTriggered(true);
					}
					else
					{
						x.setTriggered(false);
					}

					if (x instanceof InletTempTriggeredMinPowerPolicy)
					{
						this.activeInletPolicySet.add(x);
					}
				}

				// build solver if there is policy to solve
				if (this.logicalPolicyList.size() != 0)
				{
					// When no policy reaches the solver, initDCInfo is not called and the solver
					// keeps its previous input.
					int[] nodeLastCapArray = new int[this.nodeLastCapList.size()];
					for (int i = 0; i < nodeLastCapArray.length; i++)
					{
						nodeLastCapArray[i] = this.nodeLastCapList.get(i);
					}
					this.solver.initDCInfo(nodeLastCapArray, this.logicalPolicyList
							.toArray(new LogicalPolicy[0]));
				}

				// If an Exception stops the build, this flag stays set and the next call rebuilds
				// again.
				this.toBuildDCInfo = false;

			} else {
				// need to rebuild only in two conditions:
				// 1. a custom power policy on a group whose unmanaged power has changed
				for(Policy x: this.policySet){
					// A group with no recorded unmanaged power also forces a rebuild.
					if(x instanceof CustomPowerPolicy && x.policyEntity instanceof Group){
						if(this.lastUnmanagedPower.get(x.policyEntity) == null
								|| this.lastUnmanagedPower.get(x.policyEntity)
								!= ((CustomPowerPolicy)x).countUnmanagedEqpmntPower(x.policyEntity)){
							this.toBuildDCInfo = true;
							break;
						}
					}
				}

				// The recursive call enters the full-rebuild branch because toBuildDCInfo is now
				// set.
				if(this.toBuildDCInfo)
					this.buildDCInfo(calculationData);
				else
					// 2. there is an active "min at inlet air temp" for which a transition occurred between ready to active and active to not-ready
					if(activeInletPolicySet.size() != 0){
						//iterate over the set of inlet policies
						for(Policy x: activeInletPolicySet){
							// A rebuild is needed when readiness no longer matches the triggered
							// flag: triggered but not ready, or not triggered but ready.
							if(x.isTriggered()){
								if(!x.isReady(calculationData)){
									this.toBuildDCInfo = true;
									break;
								}
							}else{
								if(x.isReady(calculationData)){
									this.toBuildDCInfo = true;
									break;
								}
							}
						}
						if(this.toBuildDCInfo)
							this.buildDCInfo(calculationData);
					}
			}
		} catch (Exception e) {
			// Exceptions are only printed. Throwables that are not Exceptions still reach the
			// caller.
			e.printStackTrace();
		}
	}

	// ////////////////////////
	// setup

	protected PolicyDomain()
	{
		this.lock = new ReentrantLock();
		// The area stays null until setPolicyArea, and unionDomain on such a domain would fail.
		this.area = null;
		this.lastExaminationDate = new Date();
		this.policyExecuter = new PolicyExecuter(this);
		this.solver = new EngineManager();
		this.engineNodeMap = new HashMap<Integer, Entity>();
		this.engineIndexMap = new HashMap<Entity, Integer>();
		this.nodeLastCapList = new ArrayList<Integer>();
		this.logicalPolicyList = new ArrayList<LogicalPolicy>();
		this.toBuildDCInfo = false;
		this.reBuildDCInfoAgain = false;
		this.policyDecisionSet = new HashSet<Policy>();
		this.activeInletPolicySet = new HashSet<Policy>();
		this.activeEntitySet = new HashSet<Entity>();
		this.activePolicyEntitySet = new HashSet<Entity>();
		this.pendingDisablePolicySet = new HashSet<Policy>();
		this.policyDirectExecuteSet = new HashSet<Policy>();
		this.pendingDisableEntitySet = new HashSet<Entity>();
		this.lastUnmanagedPower = new HashMap<Entity, Integer>();
		this.nodesCannotCap = new ArrayList<Entity>();
	}

	public void freeDomain()
	{
		this.policyExecuter.freePolicyExecuter();
		this.policySet.clear();
		this.engineNodeMap.clear();
		this.engineIndexMap.clear();
		this.nodeLastCapList.clear();
		this.logicalPolicyList.clear();
		this.policyDecisionSet.clear();
		this.activeInletPolicySet.clear();
		this.activeEntitySet.clear();
		this.activePolicyEntitySet.clear();
		this.pendingDisablePolicySet.clear();
		this.policyDirectExecuteSet.clear();
		this.pendingDisableEntitySet.clear();
		this.lastUnmanagedPower.clear();
		this.nodesCannotCap.clear();
	}

	/**
	 * The argument must be non-null; the domain also registers itself in the area's domain list.
	 */
	protected void setPolicyArea(PolicyArea x)
	{
		this.area = x;
		this.area.domains.add(this);
	}

	/**
	 * Creates a single-policy domain and links the policy back to it. Only the listed policy types
	 * are also placed in policyDirectExecuteSet.
	 */
	protected static PolicyDomain makeDomain(Policy x)
	{
		PolicyDomain z = new PolicyDomain();
		x.domain = z;
		z.policySet.add(x);
		if (x instanceof CustomCpuPowerPolicy
				|| x instanceof CustomMemPowerPolicy
				|| x instanceof CustomMicPowerPolicy
				|| x instanceof PowerEfficientPolicy) {
			z.policyDirectExecuteSet.add(x);
		}

		return z;
	}

	/**
	 * Merges the smaller domain into the larger so fewer policies need their domain reassigned.
	 * The caller must use the returned domain, which may be either argument. Engine maps and
	 * logicalPolicyList are not merged.
	 */
	protected static PolicyDomain unionDomain(PolicyDomain x, PolicyDomain y)
	{
		if (x.policySet.size() < y.policySet.size())
		{
			// swap
			PolicyDomain z = x;
			x = y;
			y = z;
		}

		// x is the larger domain
		// merge domain y into x
		for (Policy policy : y.policySet)
		{
			policy.domain = x;
			x.policySet.add(policy);
		}

		for (Entity entity : y.activeEntitySet)
		{
			x.activeEntitySet.add(entity);
		}

		for(Entity e:y.activePolicyEntitySet) {
			x.activePolicyEntitySet.add(e);
		}

		for (Policy policy : y.pendingDisablePolicySet)
		{
			x.pendingDisablePolicySet.add(policy);
		}

		for (Entity entity : y.pendingDisableEntitySet)
		{
			x.pendingDisableEntitySet.add(entity);
		}

		for (Policy policy : y.policyDirectExecuteSet)
		{
			x.policyDirectExecuteSet.add(policy);
		}

		// The absorbed domain leaves its area and is emptied, so it must not be used afterwards.
		y.area.domains.remove(y);
		y.freeDomain();

		return x;
	}

	// true if the policy shares an entity with any policy of this domain
	protected boolean isDomainPolicyRelationed(Policy x)
	{
		// Keys are entity ids, so two policies are related when they share an entity. The cost
		// grows with entities times policies.
		for (Integer entityId : x.policyEntitiesTable.keySet())
		{
			for (Policy y : this.policySet)
			{
				if (y.policyEntitiesTable.get(entityId) != null)
					return true;
			}
		}
		return false;
	}
}
