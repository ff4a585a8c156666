package com.intel.dcm.intf.plugin;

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
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.policycontrol.PolicySyncData;

import java.util.Date;

public interface ServerPolicyMgmt {

    /**
     * Set new policy on a ServerEntityGroup. If the policy is already in the
     * ServerEntityGroup, it is just updated.
     * 
     * @param policyId Relevant only for Composite. Provide 0 for SubPolicies
     * @param type Type of the policy
     * @param targetId Id of node, Group, Rack or DCM
     * @param limit Power limit in Watts for Node, Rack, Group and DCM level
     * @param name Name for the policy
     * @param enabled True means immediately activate the policy. Only useful for Composite policies
     * @param nodeTypes The node type: Compute, Storage, or both. Only valid for subPolicy and DCM pool policy
     * @param signature Data signature of the parent entity (either DCM or Group data), or null if this signature is not being used
     * @param otherSignature Signature of other parent entity (either DCM signature or Rack data), or null if this signature is not being used
     * 
     * @return New Policy ID
     * 
     * @throws DcmIllegalIdException If passed policy id does not exist in DCM<br>
     * @throws DcmIllegalPolicyException<br>
     * 			-	If passed Policy is not in operational range<br>
     * 			-	If passed sub policy is not in operational range<br>
     * @throws DcmIllegalArgumentException in case of invalid passed arguments<br>
     * @throws DcmDataAccessException in case of DCM Data Access Errors<br>
     * @throws DcmConsistencyException thrown if consistency check failed for either argument signature
     * @throws PluginCommunicationException in case of plugin communication failure for applying policy to nodes<br>
     * @throws DcmCommunicationException in case of DCM system failure<br>
     */
    public int setPolicyEx(final int policyId, final PolicyType type,
            final int targetId, final int limit,
            final String name, final boolean enabled,
            final EntityPriority[] nodeTypes,
            final DataSignature signature, final DataSignature otherSignature)
            throws DcmIllegalIdException, DcmIllegalPolicyException,
            DcmIllegalArgumentException, DcmDataAccessException,
            DcmConsistencyException, PluginCommunicationException,
            DcmCommunicationException;

    /**
     * Add/update a user defined schedule for the policy.
     * 
     * @param policyId Id of the policy 
     * @param startDate Date on which the schedule starts.
     * @param endDate Date on which the schedule ends.
     * @param startTime Start time of the schedule
     * @param endTime End time of the schedule
     * @param signature Data signature of the parent entity (either Group or Policy data), or null if this signature is not being used
     * @param otherSignature Signature of other parent entity (either Policy data or ServerEntityGroup data), or null if this signature is not being used
     * @param days Days on which the schedule applies
     * @throws DcmIllegalIdException in case of passed invalid policy Id.<br>
     * @throws DcmIllegalArgumentException in case of invalid passed arguments<br>
     * @throws DcmDataAccessException in case DCM Data Access Errors<br>
     * @throws DcmConsistencyException thrown if consistency check failed for either argument signature
     * @throws PluginCommunicationException in case of plugin communication failure. This means that a plugin error occurred internally
     *           to DCM, most likely in the NM system.
     * @throws DcmCommunicationException Exception thrown when communication exception occurs between
     *           DCM processing units. This exception will be internal to DCM and is not likely to be
     *           reported to the client.
     */
    public void schedulePolicy(final int policyId, final Date startDate,
            final Date endDate, final int startTime, final int endTime,
            final DataSignature signature, final DataSignature otherSignature,
            final Day... days)
            throws DcmIllegalIdException, DcmIllegalArgumentException,
            DcmDataAccessException, DcmConsistencyException,
            PluginCommunicationException,
            DcmCommunicationException;


    /**
     * This api is used to update the policy on a ServerEntityGroup and associated devices
     * 
     * @param policyId Policy ID which needs to be updated
     * @param limit Power limit
     * @param subPolicyAdditionalPowerWattsLimit Power limit increment of amount of power limit (in percentage) 
     *  for each node when a sub-policy is triggered. Value must be positive. Only in the case of CompositePolicy.
     * @param name Name of policy
     * @param enabled True means immediately activate the policy. Only useful for Composite policies
     * @param nodeTypes Node Type: compute, storage, or both. Only valid for subPolicy and DCM pool policy.
     * @param signature Data signature of the parent entity (either Data Center or Group data), or null if this signature is not being used
     * @param otherSignature Signature of other parent entity (either Group or Policy data), or null if this signature is not being used
     *
     * @throws DcmIllegalIdException if passed policy id does not exist in DCM<br>
     * @throws DcmIllegalPolicyException in case<br>
     *           <li>If passed Policy is not in operational range<br>
     *           <li>If passed sub policy is not in operational range<br>
     * @throws DcmIllegalArgumentException in case of invalid passed arguments<br>
     * @throws DcmDataAccessException in case of DCM Data Access Errors<br>
     * @throws DcmConsistencyException thrown if consistency check failed for either argument signature
     * @throws PluginCommunicationException in case of plugin communication failure. This means that a plugin error occurred internally
     *           to DCM, most likely in the NM system.
     * @throws DcmCommunicationException Exception thrown when communication exception occurs between
     *           DCM processing units. This exception will be internal to DCM and is not likely to be
     *           reported to the client.
     */
    public void updatePolicyEx(final int policyId, final int limit,
            final int subPolicyAdditionalPowerWattsLimit,
            final String name, final boolean enabled,
            final EntityPriority[] nodeTypes,
            final DataSignature signature, final DataSignature otherSignature)
            throws DcmIllegalIdException, DcmIllegalPolicyException,
            DcmIllegalArgumentException, DcmDataAccessException,
            DcmConsistencyException, PluginCommunicationException,
            DcmCommunicationException;

    /**
     * This api is used to remove a policy on a ServerEntityGroup and associated devices. This
     * also performs on all child policies contained in the policy.
     * 
     * @param policyId Policy ID which needs to be removed
     * @param signature Data signature of the parent entity (either Group or Policy data), or null if this signature is not being used
     * @param otherSignature Signature of other parent entity (either Policy or ServerEntityGroup data), or null if this signature is not being used

     * @throws DcmIllegalIdException if passed policy id does not exist in DCM<br>
     * @throws DcmIllegalStateException <br>
     *           <li>If passed Policy id does not correspond to key associated to any existing policy<br>
     *           <li>If passed Policy is a Sub Policy of some composite parent<br>
     *           <li>If passed Policy/Entity does not correspond to key associated to any existing policy/devices<br>
     * @throws DcmDataAccessException in case of DCM Data Access Errors<br>
     * @throws DcmConsistencyException thrown if consistency check failed for either argument signature
     * @throws PluginCommunicationException in case of plugin communication failure. This means that a plugin error occurred internally
     *           to DCM, most likely in the NM system.
     * @throws DcmCommunicationException Exception thrown when communication exception occurs between
     *           DCM processing units. This exception will be internal to DCM and is not likely to be
     *           reported to the client.
     */
    public void removePolicy(final int policyId,
            final DataSignature signature, final DataSignature otherSignature)
            throws DcmIllegalIdException, DcmIllegalStateException,
            DcmDataAccessException, DcmConsistencyException,
            PluginCommunicationException, DcmCommunicationException;


    /**
     * This api is used to set the state of a CompositePolicy in NM
     * 
     * @param policyId Policy for which the state needs to be set
     * @param active Destination state. Either activate or deactivate
     * @param signature Data signature of the parent entity (either Group data), or null if this signature is not being used
     * @param otherSignature Signature of other parent entity (ServerEntityGroup data), or null if this signature is not being used

     * @throws DcmIllegalIdException if passed policy id does not exist in DCM<br>
     * @throws DcmDataAccessException in case of DCM Data Access Errors<br>
     * @throws DcmConsistencyException thrown if consistency check failed for either argument signature
     * @throws PluginCommunicationException in case of plugin communication failure. This means that a plugin error occurred internally
     *           to DCM, most likely in the NM system.
     * @throws DcmCommunicationException Exception thrown when communication exception occurs between
     *           DCM processing units. This exception will be internal to DCM and is not likely to be
     *           reported to the client.
     */
    public void setPolicyState(final int policyId, final boolean active,
            final DataSignature signature, final DataSignature otherSignature)
            throws DcmIllegalIdException, DcmDataAccessException,
            DcmConsistencyException, PluginCommunicationException,
            DcmCommunicationException;

    /**
     * Pull full set of policy information from the plugin
     * 
     * @throws PluginCommunicationException
     * @throws DcmCommunicationException
     * @return PolicySyncData returns the policy array Structure which contains Policy information
     */
    public PolicySyncData[] pullPolicyData()
            throws PluginCommunicationException, DcmCommunicationException;

    /**
     * Push full set of policy information to the plugin
     * 
     * @param policyData An Array of PolicySyncData, the Policy structure containing full Policy set for synchronization
     * @throws DcmDataAccessException in case of DCM Access Errors<br>
     * @throws PluginCommunicationException in case of plugin communication failure. This means that a plugin error occurred internally
     *           to DCM, most likely in the NM system.
     * @throws DcmCommunicationException Exception thrown when communication exception occurs between
     *           DCM processing units. This exception will be internal to DCM and is not likely to be
     *           reported to the client.
     */
    public void pushPolicyData(PolicySyncData[] policyData)
            throws DcmDataAccessException, PluginCommunicationException,
            DcmCommunicationException;

    /**
     * Tells if a policy is active
     * 
     * @param policyId current policy id
     * @throws DcmIllegalIdException in case of passed invalid policy Id.<br>
     * @throws PluginCommunicationException in case of plugin communication failure. This means that a plugin error occurred internally
     *           to DCM, most likely in the NM system.
     * @throws DcmCommunicationException Exception thrown when communication exception occurs between
     *           DCM processing units. This exception will be internal to DCM and is not likely to be
     *           reported to the client.
     */
    public boolean isPolicyActive(final int policyId)
            throws DcmIllegalIdException, PluginCommunicationException,
            DcmCommunicationException;

    /**
     * Useful to power on servers. Suspend policy activation and turn on selected nodes.
     * DCM will implement the following workflow.
     * 
     * Steps 1 and 2 will be done only for a specific node, when either full block or partial block of a group is turned on.
     * 
     * 1. DCM will suspend policies on nodes to be turned on if they are running a policy.
     * 2. DCM will cleanly turn on nodes(s).
     * 3. DCM will reactivate suspended policies on nodes turned on.
     * 
     * @param entityIds Entity IDs
     * @throws DcmIllegalIdException in case of invalid passed node ids<br>
     * @throws DcmCommunicationException Exception thrown when communication exception occurs between
     *           DCM processing units. This exception will be internal to DCM and is not likely to be
     *           reported to the client.
     * @throws PluginCommunicationException in case of plugin communication failure. This means that a plugin error occurred internally
     *           to DCM, most likely in the NM system.
     */
    public void powerOn(final int[] entityIds) throws DcmIllegalIdException,
            DcmCommunicationException, PluginCommunicationException;

    /**
     * Useful for provisioning to power off servers. For all servers, suspend
     * policy activation and turn off selected servers
     * 
     * @param entityIds Entity ids
     * @param option Shutdown standby, state
     * @throws DcmIllegalIdException in case of invalid passed ids<br>
     * @throws DcmCommunicationException Exception thrown when communication exception occurs between
     *           DCM processing units. This exception will be internal to DCM and is not likely to be
     *           reported to the client.
     * @throws PluginCommunicationException in case of plugin communication failure. This means that a plugin error occurred internally
     *           to DCM, most likely in the NM system.
     */
    public void powerOff(final int[] entityIds, PowerOffOption option)
            throws DcmIllegalIdException, DcmCommunicationException,
            PluginCommunicationException;

    /**
     * Useful to power on servers. Suspend policy activation and turn on selected nodes.
     * DCM will implement the following workflow.
     * 
     * Steps 1 and 2 will be done only for a specific node, when a single node is turned on.
     * 
     * 1. DCM will suspend policies on nodes to be turned on if they are running a policy.
     * 2. DCM will cleanly turn on nodes(s).
     * 3. DCM will reactivate suspended policies on nodes turned on.
     * 
     * @param entityId Entity ID
     * @throws DcmIllegalIdException in case of invalid passed node id.<br>
     * @throws DcmCommunicationException Exception thrown when communication exception occurs between
     *           DCM processing units. This exception will be internal to DCM and is not likely to be
     *           reported to the client.
     * @throws PluginCommunicationException in case of plugin communication failure. This means that a plugin error occurred internally
     *           to DCM, most likely in the NM system.
     */
    public void powerOnServer(final int entityId)
            throws DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException, PluginCommunicationException;

    /**
     * Useful for provisioning to power off servers. For all servers, suspend
     * policy activation and turn off selected servers
     * 
     * @param entityId Server Entity ID
     * @param option Shutdown standby, state
     * @throws DcmIllegalIdException in case of invalid passed ids<br>
     * @throws DcmCommunicationException Exception thrown when communication exception occurs between
     *           DCM processing units. This exception will be internal to DCM and is not likely to be
     *           reported to the client.
     * @throws PluginCommunicationException in case of plugin communication failure. This means that a plugin error occurred internally
     *           to DCM, most likely in the NM system.
     */
    public void powerOffServer(final int entityId, final PowerOffOption option)
            throws DcmIllegalIdException, DcmOperationFailedException,
            DcmCommunicationException, PluginCommunicationException;


    /**
     * Set subpolicy unit in NM
     * 
     * @param policyData set of CompositePolicy and Sub-Polices that needs to be added in NM
     * @throws DcmIllegalPolicyException If passed subpolicy is not in operational range
     * @throws DcmDataAccessException in case of DCM Data Access Errors<br>
     * @throws PluginCommunicationException in case of plugin communication failure. This means that a plugin error occurred internally
     *           to DCM, most likely in the NM system.
     * @throws DcmCommunicationException Exception thrown when communication exception occurs between
     *           DCM processing units. This exception will be internal to DCM and is not likely to be
     *           reported to the client.
     */
    public void setSubPolicyUnit(final PolicySyncData[] policyData)
            throws DcmIllegalPolicyException, DcmDataAccessException,
            DcmCommunicationException, PluginCommunicationException;

    /**
     * Start energy saving mode on the node
     *
     * @param entityId
     * @throws DcmIllegalIdException
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     * @throws PluginCommunicationException
     */
    public void startPowerSaving(int entityId)
            throws DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException, PluginCommunicationException;

    /**
     * Stop energy saving mode on the node
     *
     * @param entityId
     * @throws DcmIllegalIdException
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     * @throws PluginCommunicationException
     */
    public void stopPowerSaving(int entityId)
            throws DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException, PluginCommunicationException;

    /**
     * Set new workload intensity for the node.
     *
     * @param entityId
     * @param workloadIntensity
     * @throws DcmIllegalIdException
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     * @throws PluginCommunicationException
     */
    public void updateWorkloadIntensity(int entityId, double workloadIntensity)
            throws DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException, PluginCommunicationException;

    /**
     * Set if node dynamic performance tuning is enabled.
     *
     * @param entityId
     * @param value
     * @throws DcmIllegalIdException
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     * @throws PluginCommunicationException
     */
    public void updatePerformanceFeedback(int entityId, boolean value)
            throws DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException, PluginCommunicationException;

}
