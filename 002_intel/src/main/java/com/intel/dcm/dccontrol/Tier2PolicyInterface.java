package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmConsistencyException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.consistency.DataSignature;
import com.intel.dcm.policycontrol.PolicySyncData;

import java.util.Date;

/**
 * Tier 2 policy operations. Methods that create, schedule, update, remove or activate a policy
 * take a signature and a managerSignature and declare DcmConsistencyException. In schedulePolicy
 * the scheduledDays varargs comes after the signatures, as Java requires, so callers may pass zero
 * or more Day values. pushPolicySyncData and setSubPolicyUnit take the same PolicySyncData array
 * and are both documented as replacing all policies. Only setSubPolicyUnit also declares
 * DcmIllegalPolicyException. pullPolicySyncData, isPolicyActive, the power on and off calls, power
 * saving, workload intensity and performance feedback take no signatures. powerOn and powerOff
 * take an array of target ids. The server variants take a single server id and can also fail with
 * DcmOperationFailedException.
 */
public interface Tier2PolicyInterface {
	
	/**
	 * Schedule policy
	 * @param policyId
	 * @param startDate
	 * @param endDate
	 * @param startOffsetInMinutes
	 * @param endOffsetInMinutes
	 * @param signature
	 * @param managerSignature
	 * @param scheduledDays
	 * @throws DcmIllegalIdException 
	 * @throws DcmIllegalArgumentException 
	 * @throws DcmDataAccessException 
	 * @throws DcmConsistencyException 
	 * @throws DcmCommunicationException 
	 */
	void schedulePolicy(int policyId, Date startDate, Date endDate, int startOffsetInMinutes, 
			int endOffsetInMinutes, DataSignature signature, DataSignature managerSignature, 
			Day... scheduledDays) throws DcmIllegalIdException, DcmIllegalArgumentException, 
			DcmDataAccessException, DcmConsistencyException, DcmCommunicationException;
	
	/**
	 * Update an existing policy
	 * @param id
	 * @param refId
	 * @param value
	 * @param priorities
	 * @param enforce
	 * @param name
	 * @param signature
	 * @param managerSignature
	 * @throws DcmIllegalPolicyException 
	 * @throws DcmIllegalIdException 
	 * @throws DcmIllegalArgumentException 
	 * @throws DcmDataAccessException 
	 * @throws DcmConsistencyException 
	 * @throws DcmCommunicationException 
	 */
	void updatePolicyEx(int id, int refId, int value, EntityPriority[] priorities, 
			boolean enforce, String name, DataSignature signature, DataSignature managerSignature)
			throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException, 
			DcmDataAccessException, DcmConsistencyException, DcmCommunicationException;
	
	/**
	 * 
	 * @param policyId
	 * @param signature
	 * @param managerSignature
	 * @throws DcmIllegalIdException 
	 * @throws DcmIllegalStateException 
	 * @throws DcmDataAccessException 
	 * @throws DcmConsistencyException 
	 * @throws DcmCommunicationException 
	 */
	void removePolicy(int policyId, DataSignature signature, DataSignature managerSignature)
			throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmConsistencyException, DcmCommunicationException;
	
	/**
	 * 
	 * @param policyId
	 * @param active
	 * @param signature
	 * @param managerSignature
	 * @throws DcmIllegalIdException 
	 * @throws DcmDataAccessException 
	 * @throws DcmCommunicationException 
	 * @throws DcmConsistencyException 
	 */
	void setPolicyState(int policyId, boolean active, DataSignature signature, 
			DataSignature managerSignature) throws DcmIllegalIdException, DcmDataAccessException, DcmConsistencyException, DcmCommunicationException;
	
	/**
	 * Pull policy sync data, synchronizing entity id from the manager's context
	 * @return
	 * @throws DcmCommunicationException 
	 */
	PolicySyncData[] pullPolicySyncData() throws DcmCommunicationException;
	
	/**
	 * Replace all policies with the policies sent
	 * @param syncData
	 * @throws DcmDataAccessException 
	 * @throws DcmCommunicationException 
	 */
	void pushPolicySyncData(PolicySyncData[] syncData) 
			throws DcmDataAccessException, DcmCommunicationException;
	
	/**
	 * 
	 * @param policyId
	 * @return
	 * @throws DcmIllegalIdException 
	 * @throws DcmCommunicationException 
	 */
	boolean isPolicyActive(int policyId) throws DcmIllegalIdException, DcmCommunicationException;
	
	/**
	 * 
	 * @param targetId
	 * @throws DcmIllegalIdException 
	 * @throws DcmCommunicationException 
	 */
	void powerOn(int[] targetId) throws DcmIllegalIdException, DcmCommunicationException;
	
	/**
	 * 
	 * @param targetId
	 * @param option
	 * @throws DcmIllegalIdException 
	 * @throws DcmCommunicationException 
	 */
	void powerOff(int[] targetId, PowerOffOption option) throws DcmIllegalIdException, DcmCommunicationException;
	
	/**
	 * 
	 * @param serverId
	 * @throws DcmIllegalIdException 
	 * @throws DcmOperationFailedException 
	 * @throws DcmCommunicationException 
	 */
	void powerOnServer(int serverId) throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;
	
	/**
	 * 
	 * @param serverId
	 * @param option
	 * @throws DcmIllegalIdException 
	 * @throws DcmOperationFailedException 
	 * @throws DcmCommunicationException 
	 */
	void powerOffServer(int serverId, PowerOffOption option) throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;
	
	/**
	 * @throws DcmConsistencyException 
	 * @throws DcmDataAccessException 
	 * @throws DcmIllegalArgumentException 
	 * @throws DcmCommunicationException 
	 * @throws DcmIllegalPolicyException 
	 * @throws DcmIllegalIdException 
	 * 
	 */
	int setPolicyEx(int id, PolicyType type, int value, int min,
			EntityPriority[] priorities, String name, boolean enforce,
			DataSignature signature, DataSignature managerSignature)
			throws DcmIllegalIdException, DcmCommunicationException, DcmIllegalPolicyException, DcmIllegalArgumentException, DcmDataAccessException, DcmConsistencyException;
	
	/**
	 * Replace all policies with the policies sent
	 * @param syncData
	 * @throws DcmIllegalPolicyException 
	 * @throws DcmDataAccessException 
	 * @throws DcmCommunicationException 
	 */
	void setSubPolicyUnit(PolicySyncData[] syncData) 
			throws DcmIllegalPolicyException, DcmDataAccessException, DcmCommunicationException;
	
	/**
	 * Start power saving on a given entity id
	 * @param entityId
	 * @throws DcmIllegalIdException
	 * @throws DcmDataAccessException
	 * @throws DcmCommunicationException
	 */
	void startPowerSaving(int entityId) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException;
	
	/**
	 * Stop power saving on a given entity id
	 * @param entityId
	 * @throws DcmIllegalIdException
	 * @throws DcmDataAccessException
	 * @throws DcmCommunicationException
	 */
	void stopPowerSaving(int entityId) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException;
	
	/**
	 * Update workload power intensity
	 * @param entityId
	 * @param intensity
	 * @throws DcmIllegalIdException
	 * @throws DcmDataAccessException
	 * @throws DcmCommunicationException 
	 */
	void updateWorkloadIntensity(int entityId, double intensity) throws DcmIllegalIdException, 
			DcmDataAccessException, DcmCommunicationException;
	
	/**
	 * Update performance feedback
	 * @param entityId
	 * @param enabled
	 * @throws DcmIllegalIdException
	 * @throws DcmDataAccessException
	 * @throws DcmCommunicationException 
	 */
	void updatePerformanceFeedback(int entityId, boolean enabled) throws DcmIllegalIdException, 
			DcmDataAccessException, DcmCommunicationException;
}
