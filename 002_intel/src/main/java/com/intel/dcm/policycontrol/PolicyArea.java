/*
 * Keeps the power policies of one server area and links each policy to the entities it covers in
 * both directions: through the policy's policyEntitiesTable, through each entity's policy data,
 * and through the manager's entity-policy map. Policies with a negative id are sub policies; they
 * sit in subPolicySet and also in policySet, and setSubPoicyUnit replaces all of them at once.
 * When an entity joins or leaves a group, addEntityToPolicyGroups and removeEntityFromPolicyGroups
 * update these links and, where needed, a policy's priority list or thresholds. Hooks such as
 * addPolicy, the three-argument removePolicy and examinePolicyDomains are empty here, so what they
 * do depends on the runtime subclass. The two state-update methods lock the manager's global read
 * lock first and the area's write lock second.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.IDMappingData;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Group;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.eventsmanager.PredefinedEvent;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PolicyArea {
	
	/**
	 * Area lock, taken only for writing in the shown code and always after
	 * policyManager.globalLock's read lock.
	 */
	protected ReadWriteLock rwLock;

	protected PolicyManager policyManager;

	/**
	 * Every policy of this area, sub policies included; addPolicyToSet and removePolicyFromSet
	 * keep subPolicySet a subset of this set.
	 */
	protected HashSet<Policy> policySet;
	
	// policies with a negative policyId (sub policies)
	protected HashSet<Policy> subPolicySet;

	/**
	 * Stays null until assigned elsewhere; tryExamineDomainsAfterUpdateState checks for null
	 * before iterating.
	 */
	protected HashSet<PolicyDomain> domains = null;

	protected int serverId;

	protected ConcurrentMap<Integer, Integer> policyIDMap = null;

	protected boolean isActive = false;
	

	/*
	 * helper class function
	 */
	protected void addPolicyToSet(Policy policy) {
		policySet.add(policy);
		// Only a negative id marks a sub policy; ids of zero or more go into policySet alone.
		if (policy.policyId < 0) {
			subPolicySet.add(policy);
		}
	}
	
	/*
	 * counterpart of addPolicyToSet
	 */
	protected void removePolicyFromSet(Policy policy) {
		policySet.remove(policy);
		if (policy.policyId < 0) {
			subPolicySet.remove(policy);
		}
	}

	protected PolicyArea(PolicyManager policyManager, int serverId) {
		policySet = new HashSet<Policy>();
		rwLock = new ReentrantReadWriteLock();
		this.policyManager = policyManager;
		this.serverId = serverId;
		subPolicySet = new HashSet<Policy>();
	}

	protected static PolicyArea createPolicyArea(PolicyManager policyManager, int serverID) 
			throws DcmIllegalIdException {
		switch (serverID) {
		// A server id of -2 is the only one that yields an area, a PolicyLocalArea; any other id
		// throws DcmNotSupportedException, even though only DcmIllegalIdException is declared.
		case -2:
			return new PolicyLocalArea(policyManager, serverID);
		default:
			throw new DcmNotSupportedException("Doesn't support creating policy area for serverid: " + serverID);
		}
	}
	
	  protected void examinePolicyDomains(PolicyDomain[] domains) {
	  }
	
	protected void initPolicyArea(boolean useInternalTimer) {
		isActive = true;
	}

	protected void stopPolicyArea() {
		isActive = false;
	}

	/*
	 * remove policies in subPolicyUnit from all other structures
	 */
	protected void deactivateSubPolicySet() {
		// Each sub policy is unlinked from policySet, the manager's map and every covered entity;
		// the set is cleared once after the loop, so it is never changed while being iterated.
		Iterator<Policy> iter = subPolicySet.iterator();
		while (iter.hasNext()) {
			Policy subPolicy = iter.next();

			policySet.remove(subPolicy);

			policyManager.removeEntityPolicyMap(subPolicy);
			for (Entity entity: subPolicy.policyEntitiesTable.values()) {
				entity.getPolicyData().removePolicy(subPolicy);
			}
		}
		subPolicySet.clear();
	}

	/*
	 * policies in subPolicyUnit actually are not "real" policy
	 * They only are placeholder for evaluate policyGroup
	 * they are not in nodeIdMap
	 * they can't be found by policyID
	 * they only be accessable by Area
	 */
	protected void setSubPoicyUnit(HashMap<Integer, HashSet<Policy>> subPolicyUnit)
			 throws DcmDataAccessException, DcmIllegalPolicyException, DcmCommunicationException {
		// Old sub policies are always dropped first, so a null unit simply leaves the area with no
		// sub policies.
		deactivateSubPolicySet();
		if (subPolicyUnit == null) {
			return;
		}
		
		// add new policies to internal policy data structure
		for (HashSet<Policy> entitySubPolicySet : subPolicyUnit.values()) {

			for (Policy subPolicy : entitySubPolicySet) {
	
				// Each new sub policy is linked in the same places that deactivateSubPolicySet
				// later unlinks: the manager's map, the policy data of every entity in its table,
				// and both sets.
				subPolicy.area = this;
				policyManager.addEntityPolicyMap(subPolicy);
				for (Entity entity: subPolicy.policyEntitiesTable.values()) {
					entity.getPolicyData().addPolicy(subPolicy);
				}
				// Sub policies added here go into subPolicySet and also into policySet.
				policySet.add(subPolicy);
				subPolicySet.add(subPolicy);
				// Only policies whose id equals SUB_POLICY_ID get their priority list touched:
				// rebuilt if the updated flag is set, otherwise reset to null.
				if (subPolicy.policyId == Policy.SUB_POLICY_ID) {
					if (subPolicy.subPolicyPriorityUpdated) {
						subPolicy.genSubPolicyPriorityList();
					} else {
						subPolicy.policyDataExtended.setPriorityList(null);
					}
				}
			}
		}
	}

	/*
	 * caller should update PolicyAreaMap and PolicyMap
	 */
	protected void addPolicy(Policy policy, boolean doExamine) {
	}

	/*
	 * caller should update PolicyAreaMap and PolicyMap
	 */
	protected void removePolicy (final Policy policy,
					   boolean doExamine, boolean reBltDomain) {
	}

	/*
	 * Adds the entity's policy entities to the given policies.
	 * A policy whose data no longer validates is reset to its minimum threshold,
	 * persisted and announced by a CONTROL_POLICY_CHANGED event.
	 */
	protected void addEntityToPolicyGroups(HashSet<Policy> policies,
										Entity entity) {
		HashSet<Entity> entities;
		// An entity with an enclosure power limit counts only as itself; any other entity expands
		// to its policy entity set.
		if(entity.isPowerLimitOnEnclosure())
		{
			entities = new HashSet<Entity>();
			entities.add(entity);
		}
		else
		{
			entities = entity.getPolicyEntitySet();
		}
		Iterator<Policy> policyIter = policies.iterator();
		while (policyIter.hasNext()) {
			Policy policy = policyIter.next();
			
			// static power policies are not added
			if (policy instanceof StaticPowerPolicy)
				continue;

			Iterator<Entity> entityIter = entities.iterator();
			while (entityIter.hasNext()) {
				Entity e = entityIter.next();

				// A sub policy of a local area never grows: an entity is re-linked only if it is
				// already in the policy's table. For example, with table {5} and entities {5, 6},
				// entity 5 gets the policy back and 6 is skipped.
				if (policy.policyId < 0 && policy.area.serverId == -2) {
					// sub policy, rebuild it
					if (policy.policyEntitiesTable.get(e.getId()) != null) {
						e.getPolicyData().addPolicy(policy);
					}
				}
				else {
					policy.policyEntitiesTable.put(e.getId(), e);
					e.getPolicyData().addPolicy(policy);
				}

			}
			
			// After new entities are added, the policy data may no longer validate. It is then
			// reset to its minimum threshold, keeping reserve budget, priority list and
			// description, persisted with its entity thresholds, and a CONTROL_POLICY_CHANGED
			// event is sent.
			try
			{				
				policy.validatePolicyData(policy.getPolicyData());
			}
			catch(Exception e)
			{
				try
				{
					policy.update(policy.getMinimumThreshold(),policy.getPolicyData().getReserveBudget(), 
							policy.getPolicyData().getPriorityList(), policy.getPolicyData().getPolicyDescription());
					policyManager.dataLogicPersistence.updatePolicyData(policy.getPolicyId(),policy.getPolicyDataExtended());
					policy.updatePolicyEnitityThresholdRequestedInDB(policy);

					PredefinedEvent predefinedEvent = new PredefinedEvent(this, PredefinedEventType.CONTROL_POLICY_CHANGED, policy.getPolicyDataExtended().getEntityId(), 
							policy.policyId, -1, new Date(), "Update policy for hierachy change:"+policy.toString(), null);
					Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);

					PolicyManager.logger.debug("Updated policy policyId:" + policy.getPolicyId() + ". threshold=" + policy.getPolicyData().getThreshold() + ", priorityList" + Arrays.toString(policy.getPolicyData().getPriorityList()));
				}
				catch(Exception ee)
				{
					// If the reset itself fails, that policy is left as it is and the loop moves
					// on to the remaining policies.
					continue;
				}
			}
		}
	}



	/*
	 * policy threshold not changed
	 * policy data not changed
	 * only rebuild policy priority
	 * Caller should gurantee group isn't null
	 * remove policy when entity removed from group
	 * parentGroup =will be removed group
	 * there are three cases
	 * 1/ Entity5/Entity6 is Node
	 * single group, e.g., group1, will be removed
	 *              \1
	 *       2(2) +---10      group1
	 *          6 13  | E6
	 *         4 5 7
	 *         | M  \
	 *         E3  E5
	 * 
	 * 2/ Entity5/Entity6 is Group (LogicalGroup)
	 * single group, e.g., group2, will be removed
	 *            \1
	 *        2(2) +---10
	 *           6 13  \ E6   group2
	 *            4 5  7
	 *             M
	 *       E3      E5
	 * 
	 * 3/ Entity5/Entity6 is GroupEntity
	 * all its parent groups& grand-parents will be removed
	 * e.g.,   group2/group1 will be removed
	 *            \1
	 *        2(2) +---10 group1
	 *           6 13  \ E6 group2
	 *            4 5  7
	 *             M
	 *       E3  P3 E5
	 * 
	 * group is matched with entity.parentGroups
	 * 
	 * @param policies
	 * @param entity
	 * @param group
	 */
	protected void removeEntityFromPolicyGroups(HashSet<Policy> policies,
			Entity entity, Group group) 
	{
		boolean removeGroup = false;
		HashSet<Entity> entities;
		int groupId;
		// The group id passed to the coverage check is the given group's id for an
		// enclosure-limited entity or a node. For any other entity (case 2) it is the entity's own
		// id, with removeGroup set.
		if(entity.isPowerLimitOnEnclosure())
		{
			entities = new HashSet<Entity>();
			entities.add(entity);
			groupId = group.getId();
		}
		else
		{
			entities = entity.getPolicyEntitySet();
			if (entity.isNode()) {
				groupId = group.getId();
			} else {
				// case 2)
				groupId = entity.getId();
				removeGroup = true;
			}
		}
		Iterator<Policy> policyIter = policies.iterator();
		while (policyIter.hasNext()) {
			Policy policy = policyIter.next();
			
			// static power policies are not removed
			if (policy instanceof StaticPowerPolicy)
				continue;
			
			Iterator<Entity> entityIter = entities.iterator();
			while (entityIter.hasNext()) {
				Entity e = entityIter.next();
			
				// An entity stays linked if the policy still covers it through another parent;
				// only entities that are no longer covered lose the policy on both sides.
				if (!policy.nodeParentsCoveredByPolicy(e.getId(), groupId, removeGroup)) {
					policy.policyEntitiesTable.remove(e.getId());
					e.getPolicyData().removePolicy(policy);
				}
			}
			
			// The domain's cached DC info is invalidated for every non-static policy, even one
			// whose entities were all still covered.
			if (policy.domain != null){
				policy.domain.invalidDCInfo();
			}
			
			// For a node or an enclosure-limited entity, the priority list is rebuilt only when
			// the entity itself is no longer covered through the group; for any other entity it is
			// always rebuilt.
			if(((entity.isNode() || entity.isPowerLimitOnEnclosure()) && !policy.nodeParentsCoveredByPolicy(entity.getId(), group.getId(), false))
				||( !entity.isNode() && ! entity.isPowerLimitOnEnclosure()))
				policy.tryRebuildPolicyPriorityList(entity);
			
		}
	}
	
	protected void removeEntity(Entity entity) 
	{
		// Iterates the entity's own policy set and clears it only after the loop, so the set is
		// not changed mid-iteration.
		Iterator<Policy> policyIter = entity.getPolicyData().policySet.iterator();
		while (policyIter.hasNext()) {
			Policy policy = policyIter.next();
			policy.policyEntitiesTable.remove(entity.getId());
			policy.tryRebuildPolicyPriorityList(entity);
		}
	
		entity.getPolicyData().removeAllPolicies();
	}
	
	protected void examineAllPolicies() 
	{
	}

	protected void dispatchPowerOnNodes(HashSet<Node> nodes) 
	{
	}
	
	/*
	 * helper class function 
	 * stores the new policy and registers it in the policy manager
	 */
	protected Policy doSetPolicy(int entityId, Integer childPolicyId, PolicyType policyType,
                                 int threshold, int reserveBudget, EntityPriority[] priorityList,
                                 String policyDescription, boolean enable, boolean doExamine) 
			throws DcmDataAccessException, DcmIllegalPolicyException 
	{
	
		// A new policy starts with an empty Day array and the caller's enable flag;
		// setPolicyRecurrence can change this later.
		Day[] days = new Day[0];
		PolicyDataExtended policyDataExtended = new PolicyDataExtended(
				entityId, policyType, threshold, reserveBudget,
				priorityList, policyDescription, null, null, -1,
				-1, days, enable);
		// The policy is built with id -1 and gets its real id from storage before it is entered
		// into policyDataMap, which is keyed by that stored id.
		int policyId = -1;
		
		Policy policy = policyManager.createSpecificPolicy(policyId, policyDataExtended);
		
		IDMappingData idMappingData = null;
		// With a child id, a mapping record holding this area's serverId and the current time is
		// stored with the policy, and childId points to the child. Without one, childId equals the
		// policy's own id.
		if (childPolicyId != null) {
			idMappingData = new IDMappingData(serverId, childPolicyId, new Date());
			
		} 
		
		policyId = policyManager.dataLogicPersistence.storePolicyData(policyDataExtended, idMappingData);
		
		policy.setPolicyId(policyId);
		policyManager.policyDataMap.put(policyId, policy);
		
		policy.area = this;
		
		if (childPolicyId != null) {
			
			policy.childId = childPolicyId;
			
			policyManager.policyIdMap.put(policyId, idMappingData);
			
		} else {
			policy.childId = policyId;
		}
		
		policyManager.addEntityPolicyMap(policy);
		
		policy.setEnable(enable);
		
		// addPolicy does nothing in this class, so any area-level registration depends on the
		// runtime subclass.
		addPolicy(policy, doExamine);
		
		return policy;
	}
	
	/*
	 * LOCAL should override the method
	 */
	protected int setPolicy(final int entityId, final PolicyType policyType,
			final int threshold, final int reserveBudget,
			final EntityPriority[] priorityList,
			final String policyDescription, final boolean enable,
			final boolean doExamine) throws DcmDataAccessException,
			DcmIllegalPolicyException, DcmIllegalStateException,
			DcmIllegalArgumentException {
		// Returns -1 unless a subclass overrides it.
		return -1;
	}
	
	protected void setPolicyRecurrence(Policy policy, Date startTime, Date endTime,
			int startHour, int endHour, boolean doExamine, Day... days) 
			throws DcmDataAccessException, DcmIllegalPolicyException, 
			DcmIllegalStateException, DcmIllegalIdException, DcmIllegalArgumentException {	
		
		policy.setPolicyRecurrence(startTime, endTime, startHour, endHour, days);
		policyManager.dataLogicPersistence.updatePolicyData(policy.policyId, policy.getPolicyDataExtended());
	}
	
	protected void removePolicy(Policy policy, boolean reBltDomain) throws DcmIllegalIdException, 
			DcmIllegalStateException, DcmDataAccessException {
		// deleteData from db
		if (policy.policyId >= 0) {
			policyManager.dataLogicPersistence.deletePolicyData(policy.policyId);
		}
		policy.remove();
		policyManager.policyDataMap.remove(policy.policyId);

		// Calls the three-argument overload with doExamine false; it is empty in this class.
		removePolicy(policy, false, reBltDomain);
		policyManager.removeEntityPolicyMap(policy);

	}
	
	protected void setPolicyState(Policy policy, boolean enable, boolean tryEvaulatePolicy) throws DcmIllegalIdException,
			DcmIllegalStateException, DcmCommunicationException, DcmDataAccessException { 
		policy.setEnable(enable);
		
		policyManager.dataLogicPersistence.updatePolicyData(policy.policyId, policy.getPolicyDataExtended());
	}
	
	protected void updatePolicy(Policy policy, int threshold, int reserveBudget, EntityPriority[] priorityList,
			String policyDescription, boolean doExamine) 
		throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, 
		DcmCommunicationException, DcmIllegalPolicyException, DcmIllegalArgumentException {

		// Same order as the reset in addEntityToPolicyGroups, but with the caller's values: update
		// in memory, persist the extended data, then write the per-entity requested thresholds.
		policy.update(threshold, reserveBudget, priorityList, policyDescription);
		policyManager.dataLogicPersistence.updatePolicyData(policy.policyId, policy.getPolicyDataExtended());
		policy.updatePolicyEnitityThresholdRequestedInDB(policy);
		

	}
	
	protected boolean getPolicyActive(Policy policy) throws DcmIllegalIdException, 
			DcmCommunicationException {
		return false;
	}
	
	protected void clearEmptyPolicy(Policy policy) throws DcmDataAccessException, 
		DcmIllegalIdException, DcmIllegalStateException, DcmCommunicationException{
		return;
	}
	
	/**
	 * Update policy active status based on recurrence
	 * @throws DcmDataAccessException 
	 */
	protected void updatePoliciesActiveState() throws DcmDataAccessException {
		// Need to lock global lock first!!!
		try{
			// Lock order is the global read lock, then the area write lock;
			// tryExamineDomainsAfterUpdateState uses the same order.
			policyManager.globalLock.readLock().lock();
	
			try {
				rwLock.writeLock().lock();
				
				// One timestamp is taken so that every policy is judged at the same instant.
				Date now = new Date();
				
				for (Policy policy : policySet) {
					
					// Sub policies are skipped, so their active flag is never changed here.
					if (policy.policyId < 0)
						continue;
					
					// A policy is active only when it is enabled and its recurrence says it should
					// run at now; in every other case it is set inactive.
					if (policy.isEnabled() && policy.shouldBeRunning(now)) {
						policy.setActive(true);
					}else{
						policy.setActive(false);	
					}
				}
			} finally {
				rwLock.writeLock().unlock();
			}
		}
		finally{
			policyManager.globalLock.readLock().unlock();
		}
	
	}
	
	protected void tryExamineDomainsAfterUpdateState() {
		
		try{
			policyManager.globalLock.readLock().lock();
			
			try {
				rwLock.writeLock().lock();
				// Only local areas with a domain set take part. Only domains flagged toBuildDCInfo
				// are examined, and the array passed may be empty.
				if (this instanceof PolicyLocalArea && domains != null){//only for local areas
					HashSet<PolicyDomain> changedDomains = new HashSet<PolicyDomain>();
					for (PolicyDomain pd: domains){
						if (pd.toBuildDCInfo){
							changedDomains.add(pd);
						}
					}
					examinePolicyDomains(changedDomains.toArray(new PolicyDomain[0]));
				}
			} finally {
				rwLock.writeLock().unlock();
			}
		}
		finally{
			policyManager.globalLock.readLock().unlock();
		}
		
	}
	
	public void updateForPropertyChanged(Entity entity, HashSet<Policy> entityPolicies)
	{
		//update the entity set of non-static policies when enclosure limit changed
		for(Policy policy:entityPolicies)
		{		
			if (policy instanceof StaticPowerPolicy)
				continue;
			// As in the add and remove paths, static power policies are left out.
			policy.updatePolicyEntityIfEnclosureLimitChanged(entity);
		}
	}
	
}
