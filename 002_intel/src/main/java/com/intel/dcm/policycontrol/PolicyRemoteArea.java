/*
 * Keeps the policies of servers that sit behind a sub management server, sending each change to
 * that server before applying it here. setPolicy, setPolicyRecurrence, removePolicy,
 * setPolicyState and updatePolicy all follow the same sequence. They take the server lock, make a
 * new signature, sync, read the current signature, make the remote call with both signatures,
 * apply the change locally and then store the new signature. A DcmConsistencyException marks the
 * server dirty and is rethrown, and the lock is released on every path. policyIDMap maps the sub
 * server's child ids to local policy ids.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmConsistencyException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.consistency.DataSignature;
import com.intel.dcm.dccontrol.SubManagementServer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Policy area for remote servers managed by sub MS
 * 
 */
public class PolicyRemoteArea extends PolicyArea {
	/**
	 * Resolved once in the constructor and never null afterwards, because the constructor throws
	 * instead; every remote call in this class goes through it.
	 */
	private SubManagementServer delegator;

	PolicyRemoteArea(PolicyManager policyManager, int serverID) throws DcmIllegalIdException {
		super(policyManager, serverID);
		// The entity registered under serverID is looked up and cast; a null result means no such
		// server and is rejected just below.
		this.delegator = (SubManagementServer)policyManager.dcControl.getEntity(serverID);
		if (this.delegator == null) {
			DcmIllegalIdException ex = new DcmIllegalIdException("Illegal server id:",
					this.serverId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
			PolicyManager.logger.debug(ex.getMessage());
			throw ex;
		}
		// Filled by addPolicy and emptied by the three-argument removePolicy, keyed by child id
		// with the local policy id as value.
		this.policyIDMap = new ConcurrentHashMap<Integer, Integer>();
	}

	@Override
	protected SubManagementServer getPolicyDelegator() {
		return this.delegator;
	}

	@Override
	protected void addPolicy(Policy policy, boolean doExamine) {
		// Adds the policy to the area's set and records its child id against its local policy id.
		this.addPolicyToSet(policy);
		this.policyIDMap.put(policy.childId, policy.policyId);
	}

	@Override
	protected void removePolicy(Policy policy, boolean doExamine, boolean reBltDomain) {
		// Undoes both steps of addPolicy.
		this.removePolicyFromSet(policy);
		this.policyIDMap.remove(policy.childId);
	}

	@Override
	protected int setPolicy(int entityId, PolicyType policyType, int threshold, int reserveBudget,
			EntityPriority[] priorityList, String policyDescription, boolean enable, boolean doExamine)
			throws DcmDataAccessException, DcmIllegalPolicyException, DcmIllegalStateException,
			DcmConsistencyException, DcmCommunicationException, DcmIllegalArgumentException {
		try {
			
			// Taking the lock before anything else keeps other changes to this server from
			// interleaving between the signature read and the update.
			this.policyManager.consistencyCtrl.acquireServerLock(this.serverId);
			// The new signature is made before the sync, while the old one is read after it, so
			// the old signature reflects the synced state.
			DataSignature newSig = this.policyManager.consistencyCtrl.generateSignature();
			
			this.policyManager.consistencyCtrl.trySyncData(this.serverId, false);
			DataSignature oldSig = this.policyManager.consistencyCtrl
					.retrieveCurrentSignature(this.serverId);
			// The sub server is changed first and returns the child id; if this call throws, no
			// local policy is created and the stored signature stays unchanged.
			int childId = this.delegator.setPolicyEx(entityId, policyType, threshold,
					reserveBudget, priorityList, policyDescription, enable, oldSig, newSig);
			Policy policy = this.doSetPolicy(entityId, childId, policyType, threshold,
					reserveBudget, priorityList, policyDescription, enable, true);
			// Reached only when both the remote and the local change succeeded, so the stored
			// signature moves forward only then.
			this.policyManager.consistencyCtrl.updateSignature(this.serverId, newSig);
			return policy.policyId;
		} catch (DcmConsistencyException e) {			
			// Only consistency failures mark the server dirty; other exceptions pass through
			// without it.
			this.policyManager.consistencyCtrl.markDirty(this.serverId);
			throw e;
		} finally {
			// Runs on success and on every exception, so the server lock is always given back.
			this.policyManager.consistencyCtrl.releaseServerLock(this.serverId);
		}
	}

	@Override
	protected void setPolicyRecurrence(Policy policy, Date startTime, Date endTime, int startHour,
			int endHour, boolean doExamine, Day... days) throws DcmDataAccessException,
			DcmIllegalPolicyException, DcmIllegalStateException, DcmConsistencyException,
			DcmCommunicationException, DcmIllegalIdException, DcmIllegalArgumentException {
		try {
			
			this.policyManager.consistencyCtrl.acquireServerLock(this.serverId);
			DataSignature newSig = this.policyManager.consistencyCtrl.generateSignature();
			
			this.policyManager.consistencyCtrl.trySyncData(this.serverId, false);
			DataSignature oldSig = this.policyManager.consistencyCtrl
					.retrieveCurrentSignature(this.serverId);
			// The sub server receives the same policy id that is used locally.
			this.delegator.schedulePolicy(policy.policyId, startTime, endTime, startHour, endHour,
					oldSig, newSig, days);
			// The local scheduling always runs with examine set to true, whatever doExamine the
			// caller passed.
			super.setPolicyRecurrence(policy, startTime, endTime, startHour, endHour, true, days);
			this.policyManager.consistencyCtrl.updateSignature(this.serverId, newSig);
		} catch (DcmConsistencyException e) {	
			this.policyManager.consistencyCtrl.markDirty(this.serverId);
			throw e;	
		} finally {
			this.policyManager.consistencyCtrl.releaseServerLock(this.serverId);
		}
	}

	@Override
	protected void removePolicy(Policy policy, boolean reBltDomain) throws DcmIllegalIdException,
			DcmIllegalStateException, DcmDataAccessException, DcmConsistencyException,
			DcmCommunicationException {
		try {
			
			this.policyManager.consistencyCtrl.acquireServerLock(this.serverId);
			DataSignature newSig = this.policyManager.consistencyCtrl.generateSignature();
			
			this.policyManager.consistencyCtrl.trySyncData(this.serverId, false);
			DataSignature oldSig = this.policyManager.consistencyCtrl
					.retrieveCurrentSignature(this.serverId);
			// The remote policy is removed first; the local copy is then dropped by
			// clearEmptyPolicy.
			this.delegator.removePolicy(policy.policyId, oldSig, newSig);
			clearEmptyPolicy(policy);
			this.policyManager.consistencyCtrl.updateSignature(this.serverId, newSig);
		} catch (DcmConsistencyException e) {	
			this.policyManager.consistencyCtrl.markDirty(this.serverId);
			throw e;	
		} finally {
			this.policyManager.consistencyCtrl.releaseServerLock(this.serverId);
		}

		
	}
	
	@Override
	protected void setPolicyState(Policy policy, boolean enable, boolean tryEvaulatePolicy)
			throws DcmIllegalIdException, DcmIllegalStateException, DcmCommunicationException,
			DcmDataAccessException, DcmConsistencyException {
		try {
			
			this.policyManager.consistencyCtrl.acquireServerLock(this.serverId);
			DataSignature newSig = this.policyManager.consistencyCtrl.generateSignature();
			
			this.policyManager.consistencyCtrl.trySyncData(this.serverId, false);
			DataSignature oldSig = this.policyManager.consistencyCtrl
					.retrieveCurrentSignature(this.serverId);
			// The state is changed remotely first, then locally by the superclass.
			this.delegator.setPolicyState(policy.policyId, enable, oldSig, newSig);
			super.setPolicyState(policy, enable, tryEvaulatePolicy);	 
			this.policyManager.consistencyCtrl.updateSignature(this.serverId, newSig);
		} catch (DcmConsistencyException e) {	
			this.policyManager.consistencyCtrl.markDirty(this.serverId);
			throw e;	
		} finally {
			this.policyManager.consistencyCtrl.releaseServerLock(this.serverId);
		}
	}
	
	@Override
	protected void updatePolicy(Policy policy, int threshold, int reserveBudget,
			EntityPriority[] priorityList, String policyDescription, boolean doExamine)
			throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException,
			DcmConsistencyException, DcmCommunicationException, DcmIllegalPolicyException, DcmIllegalArgumentException {
		try {
			
			this.policyManager.consistencyCtrl.acquireServerLock(this.serverId);
			DataSignature newSig = this.policyManager.consistencyCtrl.generateSignature();		
			
			this.policyManager.consistencyCtrl.trySyncData(this.serverId, false);
			DataSignature oldSig = this.policyManager.consistencyCtrl
					.retrieveCurrentSignature(this.serverId);
			// Both the remote update and the local superclass update below are called with true
			// for their flag arguments, regardless of doExamine.
			this.delegator.updatePolicyEx(policy.policyId, threshold, reserveBudget, priorityList,
					true, policyDescription, oldSig, newSig);
			super.updatePolicy(policy, threshold, reserveBudget, priorityList, policyDescription,
					true);
			this.policyManager.consistencyCtrl.updateSignature(this.serverId, newSig);
		} catch (DcmConsistencyException e) {	
			this.policyManager.consistencyCtrl.markDirty(this.serverId);
			throw e;	
		}		finally {
			this.policyManager.consistencyCtrl.releaseServerLock(this.serverId);
		}
	}

	@Override
	protected boolean getPolicyActive(Policy policy) throws DcmIllegalIdException,
			DcmCommunicationException {
		// Asks the sub server on every call, without the server lock or any signature.
		return this.delegator.isPolicyActive(policy.policyId);
	}

	@Override
	protected void clearEmptyPolicy(Policy policy) throws DcmDataAccessException,
			DcmIllegalIdException, DcmIllegalStateException, DcmConsistencyException,
			DcmCommunicationException {	
		// Disables the policy first if it is enabled, then removes it.
		if(policy.isEnabled()) {			
			policy.setEnable(false);			
		}    	
		// Calls the superclass two-argument removePolicy, not the override above, so no further
		// remote call or lock is made here.
		super.removePolicy(policy, true);
		// Also removes the policy from the manager's own id map.
		this.policyManager.policyIdMap.remove(policy.policyId);
		
	}

	@Override
	protected void setSubPoicyUnit(HashMap<Integer, HashSet<Policy>> subPolicyUnit)
			throws DcmDataAccessException, DcmIllegalPolicyException, DcmCommunicationException {
		// The superclass records the unit first; the same unit is then flattened and sent to the
		// sub server.
		super.setSubPoicyUnit(subPolicyUnit);
	
		PolicySyncData[] subPolicyDataTable = null;
		// A null unit is passed on as a null table.
		if (subPolicyUnit == null) {
			subPolicyDataTable = null;
		} else {
			ArrayList<PolicySyncData> subPolicyDataArrayList = new ArrayList<PolicySyncData>();
			PolicySyncData subPolicyData;
			// Every policy in every set becomes one entry, so a map with empty sets yields an
			// empty array rather than null.
			for (HashSet<Policy> subPolicySet : subPolicyUnit.values()) {
				for (Policy subPolicy : subPolicySet) {
					subPolicyData = new PolicySyncData();
					subPolicyData.data = subPolicy.getPolicyData();
					// Each entry is sent enabled, with its sub policy id as id.
					subPolicyData.enable = true;
					subPolicyData.id = subPolicy.getPolicyDataExtended().getSubPolicyId();
					subPolicyDataArrayList.add(subPolicyData);
				}
			}
			subPolicyDataTable = subPolicyDataArrayList.toArray(new PolicySyncData[0]);
		}	
		this.delegator.setSubPolicyUnit(subPolicyDataTable);
	}
}
