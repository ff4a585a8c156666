package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.PolicyDataEx;

import java.util.Date;

/**
 * Contract for creating, changing, querying and removing power policies, and for powering nodes on
 * and off by entity ID.
 */
public interface PolicyControl {
    //----------------------------------------------------------------
    // Policy Creation/Deletion/update
    //----------------------------------------------------------------

    /**
     * Creates a new Power Grouping, and returns its ID.
     * @param entityId the representing Entity ID
     * @param policyType the Policy Type (i.e. Fixed, Balance)
     * @param threshold the threshold  (in Watt)
     * @param priorityList a list of priorities for ordering the Policy
     * @param policyDescription a String describing the Policy
     * @param enable Whether to enable the policy
     * @return the ID of the newly created Policy
     * @throws DcmDataAccessException If a storage Error occurred
     * @throws DcmIllegalArgumentException If the Threshold is Invalid, or priority list is bad
     * @throws DcmIllegalStateException If the Policy has bad entities
     * @throws DcmCommunicationException If connectivity issues occurred when trying to communicate with platform.
     * @throws DcmIllegalPolicyException If illegal policy has been detected
     */
    public int setPolicy(int entityId, PolicyType policyType, int threshold,
            EntityPriority[] priorityList, String policyDescription, boolean enable)
        throws DcmDataAccessException, DcmIllegalPolicyException,
            DcmIllegalStateException, DcmCommunicationException, DcmIllegalArgumentException;

    /**
     * Creates a new Power Grouping, and returns its ID.
     * @param entityId the representing Entity ID
     * @param policyType the Policy Type (i.e. Fixed, Balance)
     * @param threshold the threshold (in Watt)
     * @param reserveBudget the enforced budget head-room of the policy from it thresholt
     * @param priorityList a list of priorities for ordering the Policy
     * @param policyDescription a String describing the Policy
     * @param enable Whether to enable the policy
     * @param removeBackwardsCompPolicy true if removing backwards compatibility policy. 
     * @return the ID of the newly created Policy
     * @throws DcmDataAccessException If a storage Error occurred
     * @throws DcmIllegalArgumentException If the Threshold is Invalid, or priority list is bad
     * @throws DcmIllegalStateException If the Policy has bad entities
     * @throws DcmCommunicationException If connectivity issues occurred when trying to communicate with platform.
     * @throws DcmIllegalPolicyException If illegal policy has been detected
     */
    public int setPolicyEx(int entityId, PolicyType policyType, int threshold,
    		int reserveBudget, EntityPriority[] priorityList, String policyDescription, boolean enable, boolean removeBackwardsCompPolicy)
        throws DcmDataAccessException, DcmIllegalPolicyException,
            DcmIllegalStateException, DcmCommunicationException, DcmIllegalArgumentException;
    
    /**
     * updates exiting Policy data (Same policy type only)
     * @param policyId the ID of the Policy to be updated
     * @param threshold the threshold
     * @param priorityList a list of priorities for ordering the Policy
     * @param policyDescription a String describing the Policy
     * @throws DcmIllegalIdException If the policyID was bad
     * @throws DcmIllegalStateException If the Policy is currently active
     * @throws DcmDataAccessException If a storage Error occurred
     * @throws DcmIllegalPolicyException If illegal policy has been detected
     * @throws DcmCommunicationException If connectivity issues occurred when trying to communicate with platform.
     */
    public void updatePolicy(int policyId, int threshold,
            EntityPriority[] priorityList, String policyDescription)
        throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException,
            DcmIllegalPolicyException, DcmCommunicationException, DcmIllegalArgumentException;

    /**
     * updates exiting Policy data (Same policy type only)
     * @param policyId the ID of the Policy to be updated
     * @param threshold the threshold
     * @param reserveBudget the reserve budget
     * @param priorityList a list of priorities for ordering the Policy
     * @param policyDescription a String describing the Policy
     * @param enable is the policy will be enables
     * @throws DcmIllegalIdException If the policyID was bad
     * @throws DcmIllegalStateException If the Policy is currently active
     * @throws DcmDataAccessException If a storage Error occurred
     * @throws DcmIllegalPolicyException If illegal policy has been detected
     * @throws DcmCommunicationException If connectivity issues occurred when trying to communicate with platform.
     */
    public void updatePolicyEx(int policyId, int threshold,int reserveBudget,
            EntityPriority[] priorityList, String policyDescription, boolean enable)
        throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException,
            DcmIllegalPolicyException, DcmCommunicationException, DcmIllegalArgumentException;
    
    /**
     * Removes the policy.
     * @param policyId the Policy ID to be removed
     * @param removeFlag true if one wants to send alert to that (if policy is active, disabling false),
     * false if one doesn't want to alert.
     * @throws DcmIllegalIdException If the Policy ID was Bad
     * @throws IllegalStateException If there was a Bad State
     * @throws DcmDataAccessException If a storage Error occurred
     * @throws DcmIllegalStateException If a storage Error occurred
     * @throws DcmCommunicationException if there is a DB access problem 
     */
    public void removePolicy(int policyId, boolean removeFlag)
        throws DcmIllegalIdException, IllegalStateException, DcmDataAccessException, DcmIllegalStateException, DcmCommunicationException, DcmIllegalPolicyException;

    
    /**
     * Return the policy Ids associated with the input entity id.
     * (if there is more then one recurrence policies for the same entity, all
     * of the entity's policies will be returned.
     * @param entityId the Entity ID
     * @return An array of all the policy IDs associated with the entitiy
     */
    public int[] enumeratePolicies(int entityId);

    //----------------------------------------------------------------
    // Policy Details
    //----------------------------------------------------------------
    
    /**
     * Return the Extended PolicyData for this policy id
     * @param policyId the Policy ID from which the PolicyData will be retrieved
     * @return The PolicyDataEx for the specified Policy
     * @throws DcmIllegalIdException If the entity id was illegal
     */
    public PolicyDataEx getPolicyData(int policyId) throws DcmIllegalIdException;
    
    /**
     * gets the state for the policy 
     * @param policyId The policy Id
     * @return enable or disable (true if enabled false if disabled)
     * @throws DcmIllegalIdException if the provided ID is illegal
     */
    public boolean getPolicyState(int policyId)
        throws DcmIllegalIdException;
    
    /**
     * sets a state for the policy enable/disable 
     * @param policyId The policy Id
     * @param enable enable or disable (true for enable, false for disable)
     * @param removeSubpolicy set True if like to remove subpolicies
     * @throws DcmIllegalIdException if there is a bad policy Id
     * @throws DcmDataAccessException if an SQL error occurs
     * @throws DcmIllegalStateException if the platform is in a bad state 
     * @throws DcmCommunicationException if communication with the platform failed
     */
    public void setPolicyState(int policyId, boolean enable, boolean removeSubpolicy)
        throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalStateException, DcmCommunicationException, DcmIllegalPolicyException;
    
    /**
     * Adding recurrence for a policy
     * in one API
     * @param policyId the policy ID
     * @param startTime start date for validity of recurrence policy
     * @param endTime end date for validity of recurrence policy
     * @param startHour start hour within a day (for positive number) OR 0=always 
     * @param endHour end hour within a day (for positive number) 0=always 
     * @param days the days of the week
     * @param enable if we wish to enable the policy
     * @throws DcmDataAccessException if there is a storage failure
     * @throws DcmIllegalPolicyException if there is a problem with the policy
     * @throws DcmCommunicationException if communication with the backend failed
     * @throws DcmIllegalIdException if there is a problem with the creating the policy, or the entity id is illegal
     * @throws DcmIllegalArgumentException in case any of the policy parameters are invalid
     * @throws DcmIllegalStateException if any associated entity is in a bad state
     */
    public void setPolicyRecurrence(
            int policyId, Date startTime, Date endTime, int startHour, int endHour, boolean enable, Day... days)
        throws DcmDataAccessException, DcmIllegalPolicyException, DcmIllegalStateException, DcmCommunicationException, DcmIllegalIdException, DcmIllegalArgumentException;
    
    /**
     * Gets a specific policy active trigger state.
     * @param policyId the ID of the Policy
     * @return the Active trigger state of I-th entity in specified Policy
     * @throws DcmIllegalIdException if ID was illegal
     * @throws DcmCommunicationException if connectivity with the platform was broken
     */
    public boolean getPolicyActive(int policyId) throws DcmIllegalIdException, DcmCommunicationException;
    
    //----------------------------------------------------------------
    // Node Actuation
    //----------------------------------------------------------------
    /**
     * Perform Power On Operation on All Participating Nodes.
     * @param entityIds All/Some of the Entities to hard On
     * @throws DcmIllegalIdException if any Id was illegal
     */
    public void powerOn(int[] entityIds) throws DcmIllegalIdException;

    /**
     * Perform a Hard Power off. Can be Shutdown or Suspend
     * @param entityIds nodes to shutdown.
     * @param powerOffOption Defines which type of shutdown to perform
     * @throws DcmIllegalIdException if any Id was illegal
     */
    public void powerOff(int[] entityIds, PowerOffOption powerOffOption) throws DcmIllegalIdException;
}
