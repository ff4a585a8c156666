package com.intel.dcm.api;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.PolicyData;
import com.intel.dcm.api.helpers.PolicyDataEx;

import java.util.Date;

/**
 * <p>
 * ControlPolicies interface manages power utilization policies applied on one or more data-center objects (data-center or Server Group).
 * <p>
 * Every policy has unique identifier which is created by DCM server. Policy identifier (can one or more) needs to be specified in order to issue commands against the policy.
 * <p>
 * DCM provides methods in order to create, remove or update new or existing policy.
 * <p>
 * Policy operation result is return immediately with operation status.
 */

public interface ControlPolicies {

    /**
     * This method add a new power policy to the configuration. Policy will remain active until
     * <code>removePolicy</code> method is called or it expires.<br>
     * All input argument must be valid as described in method params otherwise exception is thrown.
     *
     * @param parentId
     *            - parent data-center object (i.e. data-center or Server Group)
     * @param policyType
     *            - the type of the policy. Note: parent object type need to match the type of the policy (i.e. for
     *            example, power cap policy parent object must be Server or Server Group (idle policy can exist only on
     *            Server or Server Group).
     * @param policyLimit
     *            - power limit value in Watts. Note: negative or NaN value is invalid.
     * @param policyName
     *            - policy name. If user does not specify policy name, it will be overwritten with ISO8601 time.
     * @param correctionActionRequired
     *            - whether to take corrective action or not. If policy is enabled, DCM will take corrective action
     *            based on required power limit.
     * @param priorityList
     *            List of power policy's members who can get
     * @param powerAllocationList
     *            List of power allocation percentage. To be parsed with priorityList.
     * @return - policy unique identifier
     * @throws DcmIllegalArgumentException
     *             when there is illegal argument
     * @throws DcmIllegalIdException
     *             - <code>parentId</code> is invalid.
     * @throws DcmIllegalPolicyException
     *             - <code>policyType</code> is invalid or <code>policyLimit</code> is outside of typed policy limit
     *             range or policy name already exists.
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     */
    int setPolicy(int parentId, PolicyType policyType, int policyLimit, String policyName,
            boolean correctionActionRequired, int[] priorityList, int[] powerAllocationList)
            throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException,
            DcmDataAccessException;

    /**
     * This method add a new power policy to the configuration which is more customized based on existing policy.
     *
     * @param parentId
     *            - parent data-center object (i.e. data-center or Server Group)
     * @param policyType
     *            - the type of the policy. Note: parent object type need to match the type of the policy (i.e. for
     *            example, power cap policy parent object must be Server or Server Group (idle policy can exist only on
     *            Server or Server Group).
     * @param policyLimit
     *            - power limit value. Note: negative or NaN value is invalid. If <code>policyType</code> is
     *            IDLE_POLICY, <tt>policyLimit</tt> is in celsius degree.
     * @param domainId
     *            the parent object's sharing unit id
     * @param policyName
     *            - policy name. If user does not specify policy name, it will be overwritten with ISO8601 time.
     * @param correctionActionRequired
     *            - whether to take corrective action or not. If policy is enabled, DCM will take corrective action
     *            based on required power limit.
     * @param entityPriorities
     *            List of power policy's members who can get
     * @return - policy unique identifier
     * @throws DcmIllegalArgumentException
     *             when there is illegal argument
     * @throws DcmIllegalIdException
     *             - <code>parentId</code> is invalid.
     * @throws DcmIllegalPolicyException
     *             - <code>policyType</code> is invalid or <code>policyLimit</code> is outside of typed policy limit
     *             range or policy name already exists.
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     */
    int setPolicyEx(int parentId, PolicyType policyType, int policyLimit, int domainId, String policyName,
            boolean correctionActionRequired, EntityPriority[] entityPriorities) throws DcmIllegalIdException,
            DcmIllegalPolicyException, DcmIllegalArgumentException, DcmDataAccessException;

    /**
     * This method takes scheduled policy information (one time or periodic schedule) and issues the Scheduler to
     * properly schedule policy based on time and day of the week.
     *
     * @param policyId
     *            - policy identifier which has been created by the method <code>setPolicy</code>. If <tt>policyId</tt>
     *            is invalid, DCM server will return DcmIllegalIdException.
     * @param startTime
     *            - schedule start time, should be in time zone of the DCM server
     * @param endTime
     *            - schedule end time used only for one time schedule, should be in time zone of the DCM server.
     *            Note: negative value is invalid.
     * @param duration
     *            - schedule policy duration (used together with startTime)
     * @param min
     *            the present minute
     * @param daysOfMonth
     *            - schedule policy days of the month, used only for periodic schedule. Note: at least one day must be
     *            specified.
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     * @throws DcmIllegalIdException
     *             - invalid policy identifier
     * @throws DcmIllegalArgumentException
     *             - invalid policy activation upon schedule.
     * @throws DcmIllegalPolicyException
     *             - invalid <code>duration</code> or <code>startTime</code>.
     */
	public void schedulePolicy(int policyId, Date startTime, Date endTime, int duration, int min, Day... daysOfMonth)
            throws DcmIllegalIdException, DcmIllegalArgumentException, DcmDataAccessException,
            DcmIllegalPolicyException;

    /**
     * This method updates policy related properties.<br>
     * All input argument must be valid as described in method params otherwise exception is thrown.
     *
     * @param policyId
     *            - policy identifier which has been created by the method <code>setPolicy</code>. If <tt>policyId</tt>
     *            is invalid, DCM server will return DcmIllegalIdException.
     * @param policyLimit
     *            - power limit value in Watts. Note: negative or NaN value is invalid.
     * @param policyName
     *            - policy name. If user does not specify policy name, it will be overwritten with ISO8601 time.
     * @param correctionActionRequired
     *            - whether to take corrective action or not. If policy is enabled, DCM will take corrective action
     *            based on required power limit.
     * @param priorityList
     *            List of power policy's members who can get
     * @param powerAllocationList
     *            List of power allocation percentage. To be parsed with priorityList.
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     * @throws DcmIllegalIdException
     *             - in case <tt>policyId</tt> is invalid
     * @throws DcmIllegalArgumentException
     *             when there is illegal argument
     * @throws DcmIllegalPolicyException
     *             when policy name already exists.
     */
    void updatePolicy(int policyId, int policyLimit, String policyName, boolean correctionActionRequired,
            int[] priorityList, int[] powerAllocationList) throws DcmIllegalIdException, DcmIllegalPolicyException,
            DcmIllegalArgumentException, DcmDataAccessException;

    /**
     * This method updates policy related properties.<br>
     * All input argument must be valid as described in method params otherwise exception is thrown.
     *
     * @param policyId
     *            - policy identifier which has been created by the method <code>setPolicy</code>. If <tt>policyId</tt>
     *            is invalid, DCM server will return DcmIllegalIdException.
     * @param powerLimit
     *            - power limit value in Watts. Note: negative or NaN value is invalid.
     * @param domainId
     *            the parent object's sharing unit id
     * @param policyName
     *            - policy name. If user does not specify policy name, it will be overwritten with ISO8601 time.
     * @param correctionActionRequired
     *            - whether to take corrective action or not. If policy is enabled, DCM will take corrective action
     *            based on required power limit.
     * @param entityPriorities
     *            List of power policy's members who can get
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     * @throws DcmIllegalIdException
     *             - in case <tt>policyId</tt> is invalid
     * @throws DcmIllegalArgumentException
     *             when there is illegal argument
     * @throws DcmIllegalPolicyException
     *             when policy name already exists.
     */
    void updatePolicyEx(int policyId, int powerLimit, int domainId, String policyName, boolean correctionActionRequired,
            EntityPriority[] entityPriorities) throws DcmIllegalIdException, DcmIllegalPolicyException,
            DcmIllegalArgumentException, DcmDataAccessException;

    /**
     * This method removes existing policy.
     *
     * @param policyId
     *            - policy identifier
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     * @throws DcmIllegalStateException
     *             - attempting to remove disabled policy
     * @throws DcmIllegalIdException
     *             - in case <tt>policyId</tt> is invalid
     * @throws DcmIllegalPolicyException
     *             - policy id not found.
     */
    void removePolicy(int policyId)
            throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmIllegalPolicyException;

    /**
     * This method return the properties of the existing policy.
     *
     * @param policyId
     *            - get selected policy data based on <tt>policyId</tt>
     * @return - policy data as described in PolicyData structure.
     * @throws DcmIllegalIdException
     *             - in case <tt>policyId</tt> is invalid
     */
    PolicyData getPolicyData(int policyId) throws DcmIllegalIdException;

    /**
     * This method return the extended properties of the existing policy.
     *
     * @param policyId
     *            - get selected policy data based on <tt>policyId</tt>
     * @return - extended policy data as the Class of PolicyDataEx.
     * @throws DcmIllegalIdException
     *             - in case <tt>policyId</tt> is invalid
     */
    PolicyDataEx getPolicyDataEx(int policyId) throws DcmIllegalIdException;

    /**
     * This method enumerates existing policies applied on parent object specified by <code>parentId</code>.
     *
     * @param parentId
     *            - <tt>parentId</tt> corresponding parent data-center object.
     *            Must match one of the existing data-center objects handled by DCM.
     *            Note: if <tt>parentId</tt> is invalid, server will return DcmIllegalIdException.
     * @return - array of the policy identifiers
     * @throws DcmIllegalIdException
     *             - in case <tt>parentId</tt> is invalid
     */
    int[] enumeratePolicies(int parentId) throws DcmIllegalIdException;

    /**
     * This method returns whether policy is enabled or not.
     *
     * @param policyId
     *            - policy identifier
     * @return always true if schedule applied
     * @throws DcmIllegalIdException
     *             - in case <tt>policyId</tt> is invalid
     */
    boolean getPolicyState(int policyId) throws DcmIllegalIdException;

    /**
     * This method enables or disables policy immediately.
     *
     * @param policyId
     *            - policy identifier which has been created by the method <code>setPolicy</code>. If <tt>policyId</tt>
     *            is invalid, DCM server will return DcmIllegalIdException.
     * @param enabled
     *            - true if policy should be applied, otherwise false
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     * @throws DcmIllegalIdException
     *             - in case <tt>policyId</tt> is invalid
     * @throws DcmIllegalPolicyException
     *             if an invalid policy ID is specified
     */
    void setPolicyState(int policyId, boolean enabled)
            throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalPolicyException;

    /**
     * This method specifies with policy is active: inactive/scheduled/enabled.
     *
     * @param policyId
     *            - policy identifier which has been created by the method <code>setPolicy</code>. If <tt>policyId</tt>
     *            is invalid, DCM server will return DcmIllegalIdException.
     * @return - return true if policy is applied
     * @throws DcmIllegalIdException
     *             in case <tt>policyId</tt> is invalid
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     */
    boolean isPolicyActive(int policyId) throws DcmIllegalIdException, DcmCommunicationException;

    /**
     * This method sends power-on command to the device which has been pre-configured by the user.
     *
     * @param deviceIds
     *            - device identifiers
     * @throws DcmIllegalIdException
     *             in case <tt>deviceIds</tt> is invalid
     */
    void powerOn(int[] deviceIds) throws DcmIllegalIdException;

    /**
     * This method sends power-off command to the device which has been pre-configured by the user.
     *
     * @param deviceIds
     *            - device identifiers
     * @param deviceType
     *            - PowerOfOption based on enumeration PowerOffOption
     * @throws DcmIllegalIdException
     *             in case <tt>deviceIds</tt> is invalid
     */
    void powerOff(int[] deviceIds, PowerOffOption deviceType) throws DcmIllegalIdException;

    /**
     * This method sends power-on command to the server using IPMI, instead of using BMC credentials (user and
     * password). This command automatically mapped to BMC credentials based on user IP address. The operation is
     * successful when the chassis power has been turned on the IPMI controller.
     *
     * @param serverId
     *            - server ID
     * @throws DcmIllegalIdException
     *             DCM id is invalid
     * @throws DcmOperationFailedException
     *             when IPMI controller cannot send the command or device did not change its state corresponding to the
     *             command that has been set
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     */
    void powerOnServer(int serverId)
            throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;

    /**
     * This method sends power-off command to the server using IPMI, instead of using BMC credentials (user and
     * password). This command automatically mapped to BMC credentials based on user IP address. The operation is
     * successful when the chassis power has been turned off from the IPMI controller.
     *
     * @param serverId
     *            - server ID
     * @param deviceType
     *            - Type of the device to be powered off.
     * @throws DcmIllegalIdException
     *             DCM id is invalid
     * @throws DcmOperationFailedException
     *             when IPMI controller cannot send the command or device did not change its state corresponding to the
     *             command that has been set
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     */
    void powerOffServer(int serverId, PowerOffOption deviceType)
            throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;

    /**
     * This method starts to apply node power saving if it's available on the node.
     *
     * @param nodeId
     *            - target node device to be power saving
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     * @throws DcmIllegalIdException
     *             in case <tt>nodeId</tt> is invalid
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     */
    void startPowerSaving(int nodeId) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException;

    /**
     * This method stops to apply node power saving if it's available on the node.
     *
     * @param nodeId
     *            - target node device to stop power saving
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     * @throws DcmIllegalIdException
     *             - in case <tt>nodeId</tt> is invalid
     * @throws DcmCommunicationException
     *             - in case communication with local client agent or DCM server is broken
     */
    void stopPowerSaving(int nodeId) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException;

    /**
     * This method updates workload intensity if it's available on the node.
     *
     * @param nodeId
     *            - target node device
     * @param intensity
     *            - workload intensity in the scope of 0~1.0
     * @throws DcmIllegalIdException
     *             in case <tt>nodeId</tt> is invalid
     */
    void updateWorkloadIntensity(int nodeId, double intensity)
            throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException;

    /**
     * This method updates performance feedback information (SLA actual violation signal from application) to the agent
     * for further workload optimization.
     *
     * @param nodeId
     *            - target node device
     * @param hasSlaViolation
     *            - workload intensity in the scope of 0/1.0
     * @throws DcmIllegalIdException
     *             in case <tt>nodeId</tt> is invalid
     */
    void updatePerformanceFeedback(int nodeId, boolean hasSlaViolation)
            throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException;

    /**
     * This method disables a specifed core on a Xeon Phi
     *
     * @param node
     *            to be modified
     * @param coreId
     *            id to be disabled
     * @throws DcmIllegalIdException
     *             invalid dcm server device id
     * @throws DcmOperationFailedException
     *             failure on when disabling the core
     */
    void disableCore(int node, int coreId)
            throws DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException;


    /**
     * This method creates and activates a new power policy for immediate enforcement
     *
     * @param parentEntityId
     *            : specify policy domain which can be one of the following:
     *            - <code>System id</code> (when <code>domain</code> specifier is set to PolicyDomain.DATACENTER)
     *            - <code>Group id</code> (when <code>domain</code> specifier is set to PolicyDomain.GROUP)
     * @param policyType
     *            - the type of the policy. Note: parent object type need to match the type of the policy (i.e. for
     *            example, power cap policy parent object must be Server or Server Group (idle policy can exist only on
     *            Server or Server Group).
     * @param targetEntityId
     *            - entity id. The policy is applied to this entity
     * @param powerLimit
     *            - power limit value in Watts. Note: negative or NaN value is invalid.
     * @param policyId
     *            - user specified policy identifier. Note: if set to empty string, <tt>policyId</tt> will be set to
     *            ISO8601 time stamp (e.g. 2008-03-01T13:00:00). If <tt>policyId</tt> already exists in the
     *            configuration, server will throw DcmIllegalPolicyException
     * @param isEnabled
     *            - true means policy is enabled at creation time, otherwise false.
     * @return ID of the new policy
     * @throws DcmIllegalIdException
     *             - in case of <tt>targetEntityId</tt> or <tt>parentEntityId</tt> are invalid
     * @throws DcmIllegalPolicyException
     *             - in case of <tt>policyId</tt> is already exist, <tt>powerLimit</tt> is not in valid range
     *             or <tt>targetEntityId</tt> is (none)power capable device.
     * @throws DcmIllegalArgumentException
     *             - in case of a protocol error
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     */
    int setPolicyExHastily(int parentEntityId, PolicyType policyType, int targetEntityId, int powerLimit,
            EntityPriority[] policyMembers, String policyId, boolean isEnabled) throws DcmIllegalIdException,
            DcmIllegalPolicyException, DcmIllegalArgumentException, DcmDataAccessException, DcmCommunicationException;

    /**
     * This method enables or disables policy immediately.
     *
     * @param policyId
     *            - policy identifier which has been created by the method <code>setPolicy</code>. If <tt>policyId</tt>
     *            is invalid, DCM server will return DcmIllegalIdException.
     * @param enabled
     *            - true if policy should be applied, otherwise false
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     * @throws DcmIllegalIdException
     *             - in case <tt>policyId</tt> is invalid
     * @throws DcmIllegalPolicyException
     *             if an invalid policy ID is specified
     */
    void setPolicyStateHastily(int policyId, boolean enabled) throws DcmIllegalIdException, DcmDataAccessException,
            DcmCommunicationException, DcmIllegalPolicyException;

    /**
     * This method updates policy related properties.<br>
     * All input argument must be valid as described in method params otherwise exception is thrown.
     *
     * @param policyId
     *            - policy identifier which has been created by the method <code>setPolicy</code>. If <tt>policyId</tt>
     *            is invalid, DCM server will return DcmIllegalIdException.
     * @param newPowerLimit
     *            - power limit value in Watts. Note: negative or NaN value is invalid.
     * @param entityPriorities
     *            - List of power policy's members who can get
     * @param correctionActionRequired
     *            - whether to take corrective action or not. If policy is enabled, DCM will take corrective action
     *            based on required power limit.
     * @param newName
     *            - policy name. If user does not specify policy name, it will be overwritten with ISO8601 time.
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     * @throws DcmIllegalIdException
     *             - in case <tt>policyId</tt> is invalid
     * @throws DcmIllegalArgumentException
     *             when there is illegal argument
     * @throws DcmIllegalPolicyException
     *             when policy name already exists.
     */
    void updatePolicyExHastily(int policyId, int newPowerLimit, int domainId, EntityPriority[] entityPriorities,
            boolean correctionActionRequired, String newName) throws DcmIllegalIdException, DcmIllegalPolicyException,
            DcmIllegalArgumentException, DcmIllegalStateException, DcmDataAccessException, DcmCommunicationException;

    /**
     * This method removes existing policy.
     *
     * @param policyId
     *            - policy identifier
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     * @throws DcmIllegalStateException
     *             - attempting to remove disabled policy
     * @throws DcmIllegalIdException
     *             - in case <tt>policyId</tt> is invalid
     * @throws DcmIllegalPolicyException
     *             - policy id not found.
     */
    void removePolicyHastily(int policyId) throws DcmIllegalIdException, DcmIllegalStateException,
            DcmDataAccessException, DcmCommunicationException, DcmIllegalPolicyException;

    /**
     * This method takes scheduled policy information (one time or periodic schedule) and issues the Scheduler to
     * properly schedule policy based on time and day of the week.
     *
     * @param policyId
     *            - policy identifier which has been created by the method <code>setPolicy</code>. If <tt>policyId</tt>
     *            is invalid, DCM server will return DcmIllegalIdException.
     * @param startTime
     *            - schedule start time, should be in time zone of the DCM server
     * @param endTime
     *            - schedule end time used only for one time schedule, should be in time zone of the DCM server.
     *            Note: negative value is invalid.
     * @param duration
     *            - schedule policy duration (used together with startTime)
     * @param min
     *            the present minute
     * @param daysOfMonth
     *            - schedule policy days of the month, used only for periodic schedule. Note: at least one day must be
     *            specified.
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     * @throws DcmIllegalIdException
     *             - invalid policy identifier
     * @throws DcmIllegalArgumentException
     *             - invalid policy activation upon schedule.
     * @throws IllegalStateException
     *             - schedule is already exist and remove or update it before you add.
     */
    void schedulePolicyHastily(int policyId, Date startTime, Date endTime, int duration, int min, Day... daysOfMonth)
            throws DcmIllegalIdException, DcmIllegalArgumentException, IllegalStateException, DcmDataAccessException,
            DcmIllegalStateException, DcmCommunicationException, DcmIllegalPolicyException;

    /**
     * This method send power-on command to the server (using IPMI credential that can be overwritten by providing other
     * user and password). This command automatically mapped to BMC credentials based on user IP address. The operation
     * is successful when the chassis power has been turned on from the IPMI controller.
     *
     * @param serverId
     *            - server ID
     * @param user
     *            Non-DCM username for performing action
     * @param password
     *            Non-DCM password for performing action
     * @throws DcmIllegalIdException
     *             when server ID is invalid
     * @throws DcmOperationFailedException
     *             when IPMI controller cannot send the command or device did not change its state corresponding to the
     *             command that has been set
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     */
    void powerOnServerWithCredential(int serverId, String user, String password)
            throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;

    /**
     * This method sends power-off command to the server using IPMI, instead of using BMC credentials (user and
     * password). This command automatically mapped to BMC credentials based on user IP address. The operation is
     * successful when the chassis power has been turned off from the IPMI controller.
     *
     * @param serverId
     *            - server ID
     * @param deviceType
     *            - Type of the device to be powered off.
     * @param user
     *            Non-DCM username for performing action
     * @param password
     *            Non-DCM password for performing action
     * @throws DcmIllegalIdException
     *             DCM id is invalid
     * @throws DcmOperationFailedException
     *             when IPMI controller cannot send the command or device did not change its state corresponding to the
     *             command that has been set
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     * @throws DcmIllegalArgumentException
     *             - invalid power off option.
     */
    void powerOffServerWithCredential(int serverId, PowerOffOption deviceType, String user, String password)
            throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException,
            DcmIllegalArgumentException;

    /**
     * This method powers a device off and then powers it on again into a case where it is both powered off and back on
     * (uses IPMI credential that can be overwritten by providing other user and password). This command automatically
     * mapped to BMC credentials based on user IP address.
     *
     * @param serverId
     *            - server ID
     * @param user
     *            Non-DCM username for performing action
     * @param password
     *            Non-DCM password for performing action
     * @throws DcmIllegalIdException
     *             - invalid power off option.
     * @throws DcmOperationFailedException
     *             - when IPMI controller cannot send the command or device did not change its
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     */
    void powerCycleServerWithCredential(int serverId, String user, String password)
            throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;

    /**
     * This method powers a device off and then powers it on again into a case where it is both powered off and back on
     * (uses IPMI credential that can be overwritten by providing other user and password). This command automatically
     * mapped to BMC credentials based on user IP address.
     *
     * @param serverId
     *            - server ID
     * @param user
     *            Non-DCM username for performing action
     * @param password
     *            Non-DCM password for performing action
     * @throws DcmIllegalIdException
     *             - invalid power off option.
     * @throws DcmOperationFailedException
     *             - when IPMI controller cannot send the command or device did not change its
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     */
    void resetServerWithCredential(int serverId, String user, String password)
            throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;
}
