package com.intel.dcm.apibackend;

import com.intel.dcm.api.ControlPolicies;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.constants.PriorityLevel;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentReasonCode;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.PolicyData;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.apibackend.validator.ControlPoliciesValidator;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.DcmConstants;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.policycontrol.PolicyManager;
import com.intel.dcm.policycontrol.powersaving.PowerSavingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ControlPoliciesImpl implements ControlPolicies {
	/**
	 * Entity gateway used for existence checks, entity and capability lookups, PDU properties, and
	 * direct server commands such as power on, power off, power cycle, reset and disableCore.
	 */
	private DcControlInterface dcc;
	/**
	 * Store of policies; every policy read, write, state change, schedule and removal in this
	 * class goes through it, while power-saving calls go to the PowerSavingManager singleton
	 * instead.
	 */
	private PolicyManager policyManager;

	/**
	 * Both collaborators are kept as given with no null check, so a null one only shows up when a
	 * method first uses it; inside a try block that NullPointerException reaches the catch-all and
	 * becomes a DcmInternalException.
	 */
	public ControlPoliciesImpl(DcControlInterface dcc, PolicyManager policyManager) {
		this.dcc = dcc;
		this.policyManager = policyManager;
	}
	
	/**
	 * Orders priority entries by ascending entity id and is shared by both getPriorityList
	 * overloads, so the arrays handed to the PolicyManager and to the change validators come out
	 * in a predictable order whatever order the caller used.
	 */
	static final Comparator<EntityPriority> ENTITYID_ORDER = new Comparator<EntityPriority>() {
        @Override
        public int compare(EntityPriority e1, EntityPriority e2) {
            // The sign of the difference gives the order: ids 7 and 3 give 7 - 3 = 4, which is
            // positive, so the entry for entity 3 sorts first.
            return e1.getEntityId() - e2.getEntityId();
        }
    };
    
    /**
     * Normalizes a caller-supplied EntityPriority array: it drops null entries and entries with a
     * null priority, rejects nodes lacking CONTROL_POWER_LIMIT, keeps one entry per entity id and
     * returns them sorted by id. A null or empty input yields an empty array, never null.
     */
    private EntityPriority[] getPriorityList(EntityPriority[] priorityList) throws DcmIllegalPolicyException, 
    		DcmIllegalPolicyException{
		// Keyed by entity id, so a repeated id collapses into one entry and the loop below only
		// has to decide which of the repeats wins.
		Map<Integer, EntityPriority> map = new HashMap<Integer, EntityPriority>();
		if(priorityList != null){
			for(EntityPriority priority : priorityList){
				// Skipped entries are not checked for capability at all, so a null priority on an
				// unsupported node passes silently.
				if(priority == null || priority.getPriority() == null){
				    continue;
				}
				// The capability check runs before the duplicate check, so every remaining entry
				// is checked, including later repeats of an id already seen. Entities that are not
				// nodes skip the check here.
				Entity entityItem = dcc.getExternalEntity(priority.getEntityId());
				if (entityItem.isNode() && !((Node) entityItem).isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s in priority list is not support control policy", 							  					          
								priority.getEntityId()), DcmIllegalPolicyExceptionReason.NOT_SUPPORTED);
				} 
				EntityPriority previous = map.get(priority.getEntityId());
				// A repeated id keeps whichever entry's PriorityLevel compares greater under the
				// enum's declaration order; on a tie the first entry stays. For input (7,A),
				// (3,B), (7,C) with C declared after A, the map ends as {3:(3,B), 7:(7,C)}.
				if(previous == null ||  priority.getPriority().compareTo(previous.getPriority()) > 0){
					map.put(priority.getEntityId(), priority);
				}
			}	
		}
	    // Passing a zero-length array to toArray makes it allocate a new array sized to the map,
	    // so an empty map yields a zero-length array rather than null.
	    EntityPriority[] resultArray = new EntityPriority[0];
		resultArray = map.values().toArray(resultArray);
		// HashMap iteration order is unspecified, so sorting here is what makes the output order
		// depend only on entity ids.
		Arrays.sort(resultArray, ENTITYID_ORDER);
		return resultArray;
		
    }

    /**
     * Builds a priority array from two plain id lists, tagging ids from highPriorityList HIGH and
     * ids from lowPriorityList LOW. The high list is walked first, so an id in both lists stays
     * HIGH: high [4, 2] and low [2, 9] give (2,HIGH), (4,HIGH), (9,LOW). Null lists count as
     * empty.
     */
    private EntityPriority[] getPriorityList(int[] lowPriorityList, int[] highPriorityList) 
							throws DcmIllegalPolicyException, DcmIllegalPolicyException {
    	List<EntityPriority> list = new ArrayList<EntityPriority>();
    	// Remembers every id already added across both lists, which is what lets the first
    	// occurrence win and also removes repeats inside a single list.
    	Set<Integer> entitySet = new HashSet<Integer>();
    	if(highPriorityList != null){
			for(int entityId : highPriorityList){
				// As in the other overload, each id is checked against CONTROL_POWER_LIMIT before
				// the duplicate test, so a repeated id is checked again on every occurrence.
				Entity entityItem = dcc.getExternalEntity(entityId);
				if (entityItem.isNode() && !((Node) entityItem).isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s in priority list is not support control policy", 							  					          
								entityId), DcmIllegalPolicyExceptionReason.NOT_SUPPORTED);
				} 
				if (entitySet.contains(entityId))
				    continue;
				entitySet.add(entityId);
			    list.add(new EntityPriority(entityId, PriorityLevel.HIGH));
			}	
		}
    	// Processed after the high list so that an id already taken as HIGH is skipped here rather
    	// than downgraded to LOW.
    	if(lowPriorityList != null){
			for(int entityId : lowPriorityList){
				Entity entityItem = dcc.getExternalEntity(entityId);
				if (entityItem.isNode() && !((Node) entityItem).isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s in priority list is not support control policy", 							  					          
								entityId), DcmIllegalPolicyExceptionReason.NOT_SUPPORTED);
				} 
				if (entitySet.contains(entityId))
				    continue;
				entitySet.add(entityId);
			    list.add(new EntityPriority(entityId, PriorityLevel.LOW));
			}	
		}
		// The list is in insertion order, high ids first, so it is sorted by entity id before
		// conversion to keep both overloads' output in the same shape.
		Collections.sort(list, ENTITYID_ORDER);
	    EntityPriority[] priorityList = new EntityPriority[0];
		priorityList = list.toArray(priorityList);
		return priorityList;
    }

    /**
     * Creates a policy from plain low and high priority id lists. The checks run in a fixed order:
     * null arguments, description, entity existence, node capabilities, type-specific rules, the
     * power-limit-on-enclosure rule, threshold derivation and validation, and priority-list
     * capabilities. Only then is the policy stored, and its new id returned.
     */
    @Override
	public int setPolicy(int entityId, PolicyType policyType, int threshold, String policyDescription, boolean enabled, int[] lowPriorityList, int[] highPriorityList) throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException, DcmDataAccessException {
    	try {
    		DcmApi.logger.debug("started action with entity id: " + entityId + ", policy type: " + policyType + ", threshold: " + 
    				threshold + ", low priority list: " + Arrays.toString(lowPriorityList) + ", high priority list: " + Arrays.toString(highPriorityList) +
    				", policy description: " + policyDescription + ", enabled: " + enabled);
    		// Type and description are checked first because later steps compare the type and
    		// validate the description text; a null here would otherwise surface later as a less
    		// specific error.
    		if (policyType == null || policyDescription == null) {
    			throw new DcmIllegalArgumentException("One of the arguments is null", DcmIllegalArgumentExceptionReason.NULL_VALUE);
    		}
    		// Description validation comes before the entity lookup, so a bad description is
    		// reported even when the entity id is unknown too.
    		ValidatorUtilities.validateDescription(policyDescription);
			// Existence is tested first so the getExternalEntity call below is only made for ids
			// the controller knows.
			if (!dcc.doesExternalEntityExist(entityId)) {
				throw new DcmIllegalIdException("Entity does not exists", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			Entity entity = dcc.getExternalEntity(entityId);
			
			// For nodes, PWR_EFFICIENT needs the POWER_SAVING capability and every other type
			// needs CONTROL_POWER_LIMIT. Entities that are not nodes skip this block entirely and
			// rely on the type-specific and enclosure checks below.
			if (entity.isNode()) {
				if (policyType == PolicyType.PWR_EFFICIENT) {
					if (!entity.isCapabilitySupported(NodeCapabilityType.POWER_SAVING)) {
							throw new DcmIllegalPolicyException(
									String.format("Entity id %1$s is not support control policy", 
										entityId), DcmIllegalPolicyExceptionReason.NOT_SUPPORTED);
					}
				} else if (!entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s is not support control policy", 
								entityId), DcmIllegalPolicyExceptionReason.NOT_SUPPORTED);
				}
			}
			
			// CPU_PWR_LIMIT needs its own capability on the entity and takes no priority lists;
			// the MEM_PWR_LIMIT and MIC_PWR_LIMIT blocks below apply the same pair of rules with
			// their own capabilities.
			if (policyType == PolicyType.CPU_PWR_LIMIT) {
				if (!entity.isCapabilitySupported(NodeCapabilityType.CPU_PWR_LIMIT)) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s does not support policy type: %2$s", 
								entityId, policyType), DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
				}
				// A null list and a zero-length list both count as empty; any id in either list
				// rejects the call as an illegal value.
				if ((lowPriorityList != null && lowPriorityList.length != 0) || (highPriorityList != null && highPriorityList.length != 0)) {
					throw new DcmIllegalArgumentException(
							String.format("priority list should be empty for policy type: %1$s", policyType), DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
				}
			}
			if (policyType == PolicyType.MEM_PWR_LIMIT) {
				if (!entity.isCapabilitySupported(NodeCapabilityType.MEM_PWR_LIMIT)) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s does not support policy type: %2$s", 
								entityId, policyType), DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
				}
				if ((lowPriorityList != null && lowPriorityList.length != 0) || (highPriorityList != null && highPriorityList.length != 0)) {
					throw new DcmIllegalArgumentException(
							String.format("priority list should be empty for policy type: %1$s", policyType), DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
				}
			}
			if (policyType == PolicyType.MIC_PWR_LIMIT) {
				if (!entity.isCapabilitySupported(NodeCapabilityType.MIC_PWR_LIMIT)) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s does not support policy type: %2$s", 
								entityId, policyType), DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
				}
				if ((lowPriorityList != null && lowPriorityList.length != 0) || (highPriorityList != null && highPriorityList.length != 0)) {
					throw new DcmIllegalArgumentException(
							String.format("priority list should be empty for policy type: %1$s", policyType), DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
				}
			}
			// For PWR_EFFICIENT only the list rule is applied here; its POWER_SAVING capability
			// was checked above, and only for nodes.
			if (policyType == PolicyType.PWR_EFFICIENT && ((lowPriorityList != null && lowPriorityList.length != 0) || (highPriorityList != null && highPriorityList.length != 0))) {
				throw new DcmIllegalArgumentException(
						String.format("priority list should be empty for policy type: %1$s", policyType), DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
			}
			// STATIC_PWR_LIMIT is accepted on any node, or on an enclosure that has
			// CONTROL_POWER_LIMIT, and like the other limit types it takes no priority lists. Of
			// the types named in this method, priority lists can only reach getPriorityList for
			// CUSTOM_PWR_LIMIT and MIN_PWR.
			if (policyType == PolicyType.STATIC_PWR_LIMIT) {
				if (!(entity.isNode() || (entity.isEnclosure() && entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)))) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s is not a node to support policy type: %2$s", 
								entityId, policyType), DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
				}
				if ((lowPriorityList != null && lowPriorityList.length != 0) || (highPriorityList != null && highPriorityList.length != 0)) {
					throw new DcmIllegalArgumentException(
							String.format("priority list should be empty for policy type: %1$s", policyType), DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
				}
			}
			// When the entity reports its power limit as being on the enclosure, the type must be
			// one of the seven listed and the entity must have that type's matching capability;
			// any other type is rejected outright for such an entity.
			if (entity.isPowerLimitOnEnclosure() && 
					!((policyType == PolicyType.CPU_PWR_LIMIT && entity.isCapabilitySupported(NodeCapabilityType.CPU_PWR_LIMIT)) ||
					(policyType == PolicyType.MEM_PWR_LIMIT && entity.isCapabilitySupported(NodeCapabilityType.MEM_PWR_LIMIT)) || 
					(policyType == PolicyType.MIC_PWR_LIMIT && entity.isCapabilitySupported(NodeCapabilityType.MIC_PWR_LIMIT)) ||
					(policyType == PolicyType.PWR_EFFICIENT && entity.isCapabilitySupported(NodeCapabilityType.POWER_SAVING)) ||
					(policyType == PolicyType.CUSTOM_PWR_LIMIT && entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) ||
					(policyType == PolicyType.MIN_PWR && entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) ||
					(policyType == PolicyType.STATIC_PWR_LIMIT && entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)))) {
				throw new DcmIllegalPolicyException(
						String.format("Entity id %1$s does not support policy type: %2$s", 
							entityId, policyType), DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
			}
			
			// The entity is fetched again and its PDU is summed over its subtree; the result is
			// null when some branch has no PDU, and that null is passed on to the threshold
			// validator.
			String pduOfEntity = calcPdu(this.dcc.getExternalEntity(entityId));
			
			// The raw threshold is turned into the value actually stored, with a reserve budget of
			// 0 on this path, and only thresholdOfEntity is used from here on.
			int thresholdOfEntity = ControlPoliciesValidator.validateThresholdForPolicyType(this.dcc,
					entityId,
					policyType,
					threshold,
					0,
					pduOfEntity);
			
			ControlPoliciesValidator.validatePolicyTypeSupported(policyType);
			// The final threshold is checked against the type and the entity after the type itself
			// has been confirmed as supported.
			ControlPoliciesValidator.validateThreshold(thresholdOfEntity, policyType, entity);
			
			// The priority lists are normalized last, so their capability errors only appear once
			// everything else has passed.
			EntityPriority[] resultList = getPriorityList(lowPriorityList, highPriorityList);
			int policyId;
			// The PolicyManager assigns the id; the CONTROL_POLICY_CHANGE action-log entry is
			// written only after this call returns normally.
			policyId = this.policyManager.setPolicy(entityId, policyType, thresholdOfEntity, resultList, policyDescription, enabled);
			Core.getInstance().getActionLogger().storeLog(ActionLogType.CONTROL_POLICY_CHANGE, "new policy was set: "+ policyId);
			DcmApi.logger.debug("action succeeded");
			return policyId;
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY.value());
			throw new DcmNotSupportedException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			// Id errors log the offending id next to the message, so the log shows which entity
			// was rejected.
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalPolicyException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY.value());
			throw new DcmIllegalPolicyException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			// Data access failures are logged at error level with a full dump, while argument, id
			// and policy errors above are only logged at debug level.
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY.value());
			throw new DcmDataAccessException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
    
    /**
     * Two-state result of the recursive PDU walk, so a missing value can be told apart from a
     * value of zero.
     */
    private enum PDU {
    	DEFINED,
    	NOT_DEFINED
    };
	
	/**
	 * Calculates the PDU value of an entity as the sum of the PDU values
	 * collected from the entity or its sub-entity tree.
	 * 
	 * @param entity
	 *            the entity we are interested in
	 * @return PDU value expressed in String, null if PDU couldn't be
	 *         calculated because a PDU value is missing somewhere in the tree
	 */
	private String calcPdu(final Entity entity) {
		// Keyed by entity id, so an entity reached twice in the walk contributes its PDU only once
		// to the total.
		Map<Integer, Integer> entityPdus = new HashMap<Integer, Integer>(); 
		// A single missing branch makes the whole result null, even if other branches had values.
		if(calcPdu(entity, entityPdus) == PDU.NOT_DEFINED) {
			return null;
		}
		// Sums every collected value; for a root with no own PDU and two children with PDUs 300
		// and 200, the map is {child1:300, child2:200} and the result is "500".
		Integer totalPdu = 0;
		for(Integer pdu:entityPdus.values()) {
			totalPdu += pdu;
		}
		return totalPdu.toString();
	}
	
	/**
	 * Collects PDU values into entityPdus. If the entity has its own PDU
	 * value it is used directly, otherwise the direct sub-entities are
	 * visited recursively.
	 * 
	 * @return PDU.DEFINED if the whole subtree is correctly set up
	 * 
	 * @param entity
	 * 		parameter that should be passed recursively from the root
	 * @param entityPdus
	 * 		collection of values to save it
	 */
	private PDU calcPdu(final Entity entity, final Map<Integer, Integer> entityPdus) {
		// The PDU is read as a string property of the entity itself.
		String pdu = entity.getEntityPropertyString(EntityProperty.PDU_PWR_LIMIT.toString());
		if(pdu != null) {
			// An entity with its own value ends the descent there, so its children are not
			// visited. A value that is not an integer makes Integer.parseInt throw
			// NumberFormatException, which escapes to the calling API method.
			entityPdus.put(entity.getId(), Integer.parseInt(pdu));
			return PDU.DEFINED;
		}
		
		Collection<Entity> subEntities = entity.getAllDirectSubEntities();
		// A leaf with no PDU makes its branch undefined.
		if(subEntities.size() == 0) {
			return PDU.NOT_DEFINED;
		} else {
			for(Entity subEntity:subEntities) {
				PDU subEntityPdu = calcPdu(subEntity, entityPdus);
				// The walk stops at the first undefined branch; values already put into the map
				// stay there, but the caller discards them and returns null.
				if(subEntityPdu == PDU.NOT_DEFINED) {
					return PDU.NOT_DEFINED;
				}
			}
		}
		
		return PDU.DEFINED;
	}
    
    /**
     * Shared body of the public schedule methods. Days are normalized, time and hour ranges
     * validated, the stored recurrence read, and the new recurrence written only if it differs;
     * doExamine is passed to the PolicyManager unchanged.
     */
    private void schedulePolicy(int policyId, Date startTime, Date endTime, int startHour, int endHour, boolean doExamine, Day... days) throws DcmIllegalIdException, DcmIllegalArgumentException, DcmDataAccessException, DcmIllegalPolicyException {
    	try {
			DcmApi.logger.debug("started action with policy id: " + policyId + ", start time: " + startTime + ", end time: " + endTime + ", start hour: " + startHour + ", end hour: " + endHour + ", days: " + Arrays.toString(days));
	    	// A null varargs array is treated as no days, so the loop below and the change
	    	// comparison never see null.
	    	if (days == null) {
	    		days = new Day[0];
	    	}
	    	// TreeSet keeps the days sorted by the enum's natural order and collapses repeats, so
	    	// FRIDAY, MONDAY, FRIDAY becomes two days; a null day is rejected before it could
	    	// reach the set.
	    	Set<Day> daysEnum = new TreeSet<Day>();
	    	for (Day day : days) {
	    		if (day == null ) {
	    			throw new DcmIllegalArgumentException(String.format("One of the days is not %1$s", Day.class.getSimpleName()), DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE, DcmIllegalArgumentReasonCode.INVALID_POLICY_SCHEDULE.value());
	    		}
	    		daysEnum.add(day);
	    	}
	    	// The normalized days replace the caller's array, so the change comparison below is
	    	// not affected by order or repeats.
	    	days = daysEnum.toArray(new Day[0]);
	    	// Both range checks run before the stored policy is read, so an invalid range is
	    	// reported even when the policy id is also wrong.
	    	ControlPoliciesValidator.validatePolicyTime(startTime, endTime);
	    	ControlPoliciesValidator.validatePolicyHour(startHour, endHour);
			PolicyDataEx policyData = this.policyManager.getPolicyData(policyId);
			// Compares each stored recurrence field with its new value; the returned flag decides
			// whether anything is written.
			boolean somethingUpdated = 
					ControlPoliciesValidator.validateRecurrenceChange(policyData.getStartTime(), startTime,
						policyData.getEndTime(), endTime,
						policyData.getStartHour(), startHour,
						policyData.getEndHour(), endHour,
						policyData.getDays(), days);
			// An unchanged schedule is neither written nor recorded in the action log, so
			// repeating a call with the same values does nothing.
			if (somethingUpdated) {
				this.policyManager.setPolicyRecurrence(policyId, startTime, endTime, startHour, endHour, doExamine, daysEnum.toArray(new Day[0]));
				Core.getInstance().getActionLogger().storeLog(ActionLogType.CONTROL_POLICY_CHANGE, "policy was scheduled: "+ policyId);
	    	}
			DcmApi.logger.debug("action succeeded");
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_SCHEDULE_POLICY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_SCHEDULE_POLICY.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_SCHEDULE_POLICY.value());
			throw new DcmDataAccessException(e);
		} catch (DcmIllegalPolicyException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_SCHEDULE_POLICY.value());
			throw new DcmIllegalPolicyException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		} 
	}

	/**
	 * The public variant always passes doExamine as true; schedulePolicyHastily is the same call
	 * with false.
	 */
	@Override
	public void schedulePolicy(int policyId, Date startTime, Date endTime, int startHour, int endHour, Day... days) throws DcmIllegalIdException, DcmIllegalArgumentException, DcmDataAccessException, DcmIllegalPolicyException {
		schedulePolicy(policyId, startTime, endTime, startHour, endHour, true, days);
	}
	
	/**
	 * Removes a policy, but only once it is disabled; reBltDomain is passed through to the
	 * PolicyManager unchanged.
	 */
	private void removePolicy(int policyId, boolean reBltDomain) throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmIllegalPolicyException {
    	try {
    		DcmApi.logger.debug("started action with policy id: " + policyId);
			// An enabled policy is refused with an illegal-state error, so callers must turn it
			// off with setPolicyState before removing it.
			if (this.policyManager.getPolicyState(policyId) == true) {
				throw new DcmIllegalStateException(
						String.format("Policy %1$s is enabled", policyId), DcmIllegalStateException.DcmIllegalStateExceptionReason.POLICY);
			}
			
			this.policyManager.removePolicy(policyId, reBltDomain);
			// The action-log entry is written only after the PolicyManager has removed the policy
			// without throwing.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.CONTROL_POLICY_CHANGE, "policy was removed: "+ policyId);
			DcmApi.logger.debug("action succeeded");
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_REMOVE_POLICY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmIllegalStateException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_REMOVE_POLICY.value());
			throw new DcmIllegalStateException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_REMOVE_POLICY.value());
			throw new DcmDataAccessException(e);
		} catch (DcmIllegalPolicyException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_REMOVE_POLICY.value());
			throw new DcmIllegalPolicyException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}

	}

	/**
	 * The public variant passes reBltDomain as true; removePolicyHastily passes false.
	 */
	@Override
	public void removePolicy(int policyId) throws DcmIllegalIdException, 
													DcmIllegalStateException, 
													DcmDataAccessException,
													DcmIllegalPolicyException {
		removePolicy(policyId, true);
	}

	/**
	 * Returns the stored policy with its priority list split back into sorted high and low id
	 * arrays, the shape that setPolicy accepts as input.
	 */
	@Override
	public PolicyData getPolicyData(int policyId) throws DcmIllegalIdException {
    	try {
    		DcmApi.logger.debug("started action with policy id: " + policyId);
			PolicyDataEx policyDataEx = this.policyManager.getPolicyData(policyId);
			// Sets collapse any id repeated within one level; an id stored under both levels would
			// appear in both arrays.
			Set<Integer> highSet = new HashSet<Integer>();
			Set<Integer> lowSet = new HashSet<Integer>();
			// A null stored list or null entries are skipped; entries whose level is neither HIGH
			// nor LOW are left out of both arrays.
			EntityPriority[] priorityList = policyDataEx.getPriorityList();
			if(priorityList != null){
				for (EntityPriority priority : priorityList){
					if (priority != null) {
						if (priority.getPriority() == PriorityLevel.HIGH) {
							highSet.add(priority.getEntityId());
						}
						if (priority.getPriority() == PriorityLevel.LOW) {
							lowSet.add(priority.getEntityId());
						}
					}
				}
			}
			// Arrays are sized from the sets, so after the fill loops every slot is used.
			int[] highPriorityList = new int[highSet.size()]; 
			int[] lowPriorityList = new int[lowSet.size()];
			// The index is reset before the second loop because both loops share it.
			int i = 0;
			for(int highId : highSet){
				highPriorityList[i] = highId;
				i++;
			}
			i = 0;
			for(int lowId : lowSet){
				lowPriorityList[i] = lowId;
				i++;
			}
			// HashSet iteration order is unspecified, so sorting gives a stable result: stored
			// (9,HIGH), (2,LOW), (4,HIGH) become high [4, 9] and low [2].
			Arrays.sort(highPriorityList);
			Arrays.sort(lowPriorityList);
			// The reserve budget is not among the values passed to the PolicyData constructor;
			// getPolicyDataEx returns the extended record.
			PolicyData policyData = new PolicyData(policyDataEx.getEntityId(), policyDataEx.getPolicyType(), policyDataEx.getThreshold(),
								lowPriorityList, highPriorityList, policyDataEx.getPolicyDescription(),
								policyDataEx.getStartTime(), policyDataEx.getEndTime(), policyDataEx.getStartHour(), policyDataEx.getEndHour(),
								policyDataEx.getDays());
 			DcmApi.logger.debug("action succeeded");
			return policyData;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_POLICY_MISC.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
    }
	
	/**
	 * Returns the extended stored record, reserve budget and the full EntityPriority array
	 * included.
	 */
	@Override
	public PolicyDataEx getPolicyDataEx(int policyId) throws DcmIllegalIdException{
		try {
			DcmApi.logger.debug("started action with policy id: " + policyId);
			PolicyDataEx policyDataEx = this.policyManager.getPolicyData(policyId);
			DcmApi.logger.debug("action succeeded");
			
			// Callers receive the result of clone() rather than the PolicyManager's own record
			// object.
			return policyDataEx.clone();
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_POLICY_MISC.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Updates threshold, description and optionally the priority lists of an existing policy. The
	 * entity and the policy type come from the stored record and cannot be changed here; the
	 * PolicyManager is called only when validateChange reports a difference.
	 */
	@Override
	public void updatePolicy(int policyId, int threshold, String policyDescription,
							 boolean updatePriorityLists, int[] lowPriorityList, int[] highPriorityList) 
							 throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException, DcmDataAccessException {
		try{
			DcmApi.logger.debug("started action with policy id: " + policyId + ", threshold: " + threshold  + 
					", low priority list: " + Arrays.toString(lowPriorityList) + ", high priority list: " + Arrays.toString(highPriorityList) + 
					", update priority lists: " + updatePriorityLists + ", policy description: " + policyDescription);
			PolicyDataEx policyData = this.policyManager.getPolicyData(policyId);
			
			int entityId = policyData.getEntityId();
			
			PolicyType policyType = policyData.getPolicyType();
			
			// Unlike the create path, the PDU is read only from the entity's own property, with no
			// summing over sub-entities, so it is null when only the children carry values.
			String pduOfEntity = this.dcc
					.getExternalEntity(entityId)
					.getEntityPropertyString(EntityProperty.PDU_PWR_LIMIT.toString());
			
			int thresholdOfEntity = 0;
			
			// -1 means keep the stored threshold, which then skips threshold validation on this
			// path; any other value is validated with the policy's stored reserve budget.
			if (threshold == -1)
				thresholdOfEntity = policyData.getThreshold();
			else
				thresholdOfEntity = ControlPoliciesValidator.validateThresholdForPolicyType(this.dcc,
						entityId,
						policyType, 
						threshold, 
						policyData.getReserveBudget(),
						pduOfEntity);
			
			// This is an identity comparison, so only the DONT_UPDATE_OBJECT constant itself keeps
			// the stored description; an equal string built elsewhere is validated as a new
			// description.
			if (policyDescription == DcmConstants.DONT_UPDATE_OBJECT) {
				policyDescription = policyData.getPolicyDescription();
			} else {
				ValidatorUtilities.validateDescription(policyDescription);				
			}
			
			boolean somethingUpdated;
			EntityPriority[] resultList;
			
			// Without updatePriorityLists, the lists passed in are ignored and the stored list is
			// written back unchanged.
			if (!updatePriorityLists) {
				// Reserve budgets are passed as 0 and 0 and lists as null, so only the threshold
				// and the description decide whether anything changed.
				somethingUpdated = 
						ControlPoliciesValidator.validateChange(thresholdOfEntity, 
								policyData.getThreshold(),
								0, 0, 
								policyDescription, 
								policyData.getPolicyDescription(),
								null,
								null);
				resultList = policyData.getPriorityList();
			} else {
				// With the flag set, the lists are rebuilt and capability-checked through
				// getPriorityList, then compared with the stored list as part of the change test.
				resultList = getPriorityList(lowPriorityList, highPriorityList);
				somethingUpdated = 
						ControlPoliciesValidator.validateChange(thresholdOfEntity, 
								policyData.getThreshold(),
								0, 0, 
								policyDescription, 
								policyData.getPolicyDescription(),
								resultList,
								policyData.getPriorityList());
			}
			// An update that changes nothing is not written and leaves no action-log entry.
			if (somethingUpdated) {
				this.policyManager.updatePolicy(policyId, thresholdOfEntity, resultList, policyDescription);
				Core.getInstance().getActionLogger().storeLog(ActionLogType.CONTROL_POLICY_CHANGE, "policy was updated: "+ policyId);
	    	}
			DcmApi.logger.debug("action succeeded");
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_UPDATE_POLICY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_UPDATE_POLICY.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalPolicyException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_UPDATE_POLICY.value());
			throw new DcmIllegalPolicyException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_UPDATE_POLICY.value());
			throw new DcmDataAccessException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Returns the ids of the policies stored for one entity, or for all entities when the id is
	 * -1.
	 */
	@Override
	public int[] enumeratePolicies(int entityId) throws DcmIllegalIdException {
    	try {
    		DcmApi.logger.debug("started action with entity id: " + entityId);
			// -1 enumerates the policies of all entities
			if (entityId != -1) {
				// Existence is checked only for real ids, so -1 reaches the PolicyManager
				// unchanged.
				if (!dcc.doesExternalEntityExist(entityId)) {
					throw new DcmIllegalIdException("Entity does not exists", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
				}
			}
			int[] policies = this.policyManager.enumeratePolicies(entityId);
			DcmApi.logger.debug("action succeeded");
			return policies;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_ENUMERATE_POLICIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
    }

	/**
	 * Returns the stored enabled flag of a policy; removePolicy reads the same flag to refuse
	 * enabled policies.
	 */
	@Override
	public boolean getPolicyState(int policyId) throws DcmIllegalIdException {
    	try {
    		DcmApi.logger.debug("started action with policy id: " + policyId);
			boolean policyState = this.policyManager.getPolicyState(policyId);
 			DcmApi.logger.debug("action succeeded");
			return policyState;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_POLICY_MISC.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
    }

    /**
     * Shared body of setPolicyState and setPolicyStateHastily; doExamine is passed to the
     * PolicyManager unchanged.
     */
    private void setPolicyState(int policyId, boolean enabled, boolean doExamine) throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalPolicyException {
    	try {
    		DcmApi.logger.debug("started action with policy id: " + policyId + ", enabled: " + enabled);
			// The state is read first so that setting the current value again makes no
			// PolicyManager call and writes no action-log entry.
			if (this.policyManager.getPolicyState(policyId) != enabled) {
				this.policyManager.setPolicyState(policyId, enabled, doExamine);
				Core.getInstance().getActionLogger().storeLog(ActionLogType.CONTROL_POLICY_CHANGE, "policy state was changed: "+ policyId);
			}
			DcmApi.logger.debug("action succeeded");
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY_STATE.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY_STATE.value());
			throw new DcmDataAccessException(e);
		} catch (DcmIllegalPolicyException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY_STATE.value());
			throw new DcmIllegalPolicyException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
    }

	/**
	 * The public variant passes doExamine as true; setPolicyStateHastily passes false.
	 */
	@Override
	public void setPolicyState(int policyId, boolean enabled) throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalPolicyException {
		setPolicyState(policyId, enabled, true);
	}

	/**
	 * Returns the flag from the PolicyManager's getPolicyActive, which is a separate query from
	 * the enabled flag returned by getPolicyState.
	 */
	@Override
	public boolean isPolicyActive(int policyId) throws DcmIllegalIdException, DcmCommunicationException {
    	try {
    		DcmApi.logger.debug("started action with policy id: " + policyId);
			boolean active = this.policyManager.getPolicyActive(policyId);		
			DcmApi.logger.debug("action succeeded");	
			return active;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_POLICY_MISC.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_POLICY_MISC.value());
			throw new DcmCommunicationException(e);

		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}

    }

	/**
	 * Passes the id list and option straight to the PolicyManager with no checks here; the ids are
	 * logged, the option is not.
	 */
	@Override
	public void powerOff(int[] entityIds, PowerOffOption option) throws DcmIllegalIdException {
    	try {
    		DcmApi.logger.debug("started powerOff action with entity id list : " + Arrays.toString(entityIds));
			this.policyManager.powerOff(entityIds, option);
			DcmApi.logger.debug("action succeeded");
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	/**
	 * Passes the id list straight to the PolicyManager; like powerOff it checks nothing itself and
	 * sets no API code on failure.
	 */
	@Override
	public void powerOn(int[] entityIds) throws DcmIllegalIdException {
    	try {
    		DcmApi.logger.debug("started action with entity id list : " + Arrays.toString(entityIds));
			this.policyManager.powerOn(entityIds); 
			DcmApi.logger.debug("action succeeded");
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	/**
	 * Powers on one server through the controller after confirming that the id exists.
	 */
	@Override
	public void powerOnServer(int serverId)
			throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException {
		try {
			DcmApi.logger.debug("started to power on server " + serverId);
			
			// The existence check runs first, so an unknown id is reported as an id error before
			// any command is sent.
			if(!this.dcc.doesExternalEntityExist(serverId)) {
				throw new DcmIllegalIdException("Server does not exist.", serverId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			
			dcc.powerOnServer(serverId);
			DcmApi.logger.debug("action succeeded");
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ON_SERVER.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ON_SERVER.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ON_SERVER.value());
			throw new DcmNotSupportedException(e);
		} catch (DcmOperationFailedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ON_SERVER.value());
			throw new DcmOperationFailedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Powers off one server with the given option after the same existence check as powerOnServer;
	 * the option is passed on without a null check here.
	 */
	@Override
	public void powerOffServer(int serverId, PowerOffOption option)
			throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException {
		try {
			DcmApi.logger.debug("started to power off server " + serverId);
			
			if(!this.dcc.doesExternalEntityExist(serverId)) {
				throw new DcmIllegalIdException("Server does not exist.", serverId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			
			dcc.powerOffServer(serverId, option);
			DcmApi.logger.debug("action succeeded");
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_OFF_SERVER.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_OFF_SERVER.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_OFF_SERVER.value());
			throw new DcmNotSupportedException(e);
		} catch (DcmOperationFailedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_OFF_SERVER.value());
			throw new DcmOperationFailedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	

	/**
	 * Refer to {{@link #setPolicyEx(int, PolicyType, int, int, String, boolean, EntityPriority[])}}
	 */
    private int setPolicyEx(int entityId, PolicyType policyType, int threshold, int reserveBudget,
							String policyDescription, boolean enabled, EntityPriority[] priorityList, boolean doExamine) 
			throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException, DcmDataAccessException {
    	// Shared body of setPolicyEx and setPolicyExHastily. It runs the same checks as setPolicy,
    	// but takes a ready EntityPriority array, passes the caller's reserve budget to threshold
    	// validation and to the PolicyManager, and with doExamine false rejects the CPU, MEM and
    	// MIC limit types.
    	try {
    		DcmApi.logger.debug("started action with entity id: " + entityId + ", policy type: " + policyType + ", threshold: " + threshold + 
					", priority list: " + Arrays.toString(priorityList) + ", policy description: " + policyDescription + ", enabled: " + enabled);
    		// As in setPolicy, null type or description is rejected before any lookup.
    		if (policyType == null || policyDescription == null) {
    			throw new DcmIllegalArgumentException("One of the arguments is null", DcmIllegalArgumentExceptionReason.NULL_VALUE);
    		}

    		ValidatorUtilities.validateDescription(policyDescription);
			if (!dcc.doesExternalEntityExist(entityId)) {
				throw new DcmIllegalIdException("Entity does not exists", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			Entity entity = dcc.getExternalEntity(entityId);
			
			// The node capability rule matches setPolicy: POWER_SAVING for PWR_EFFICIENT and
			// CONTROL_POWER_LIMIT for every other type.
			if (entity.isNode()) {
				if (policyType == PolicyType.PWR_EFFICIENT) {
					if (!entity.isCapabilitySupported(NodeCapabilityType.POWER_SAVING)) {
							throw new DcmIllegalPolicyException(
									String.format("Entity id %1$s is not support control policy", 
										entityId), DcmIllegalPolicyExceptionReason.NOT_SUPPORTED);
					}
				} else if (!entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s is not support control policy", 
								entityId), DcmIllegalPolicyExceptionReason.NOT_SUPPORTED);
				}
			}
			
			if (policyType == PolicyType.CPU_PWR_LIMIT) {
				// With doExamine false, which is the Hastily path, the CPU_PWR_LIMIT type is
				// refused before its capability is checked; the MEM and MIC blocks below apply the
				// same refusal.
				if (!doExamine) {
					throw new DcmIllegalPolicyException(
							String.format("The policy type coud not be applied to setPolicyExHastily", 
									policyType), DcmIllegalPolicyExceptionReason.NOT_SUPPORTED);
				}
				if (!entity.isCapabilitySupported(NodeCapabilityType.CPU_PWR_LIMIT)) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s does not support policy type: %2$s", 
								entityId, policyType), DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
				}
					// A null or zero-length array counts as empty; any element, even a null one,
					// makes the array non-empty and rejects the call.
					if ((priorityList != null && priorityList.length != 0)) {
						throw new DcmIllegalArgumentException(
								String.format("priority list should be empty for policy type: %1$s", policyType), DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
					}
			}
			if (policyType == PolicyType.MEM_PWR_LIMIT) {
				if (!doExamine) {
					throw new DcmIllegalPolicyException(
							String.format("The policy type coud not be applied to setPolicyExHastily", 
									policyType), DcmIllegalPolicyExceptionReason.NOT_SUPPORTED);
				}
				if (!entity.isCapabilitySupported(NodeCapabilityType.MEM_PWR_LIMIT)) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s does not support policy type: %2$s", 
								entityId, policyType), DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
				}
					if ((priorityList != null && priorityList.length != 0)) {
						throw new DcmIllegalArgumentException(
								String.format("priority list should be empty for policy type: %1$s", policyType), DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
					}
			}
			if (policyType == PolicyType.MIC_PWR_LIMIT) {
				if (!doExamine) {
					throw new DcmIllegalPolicyException(
							String.format("The policy type coud not be applied to setPolicyExHastily", 
									policyType), DcmIllegalPolicyExceptionReason.NOT_SUPPORTED);
				}
				if (!entity.isCapabilitySupported(NodeCapabilityType.MIC_PWR_LIMIT)) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s does not support policy type: %2$s", 
								entityId, policyType), DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
				}
					if ((priorityList != null && priorityList.length != 0)) {
						throw new DcmIllegalArgumentException(
								String.format("priority list should be empty for policy type: %1$s", policyType), DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
					}
			}
			// PWR_EFFICIENT accepts no priority entries here either; its capability was checked
			// above for nodes only.
			if ((policyType == PolicyType.PWR_EFFICIENT && ((priorityList != null && priorityList.length != 0)))) {
				throw new DcmIllegalArgumentException(
						String.format("priority list should be empty for policy type: %1$s", policyType), DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
			}
			if (policyType == PolicyType.STATIC_PWR_LIMIT) {
				if (!(entity.isNode() || (entity.isEnclosure() && entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)))) {
					throw new DcmIllegalPolicyException(
							String.format("Entity id %1$s is not a node to support policy type: %2$s", 
								entityId, policyType), DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
				}
					// Only this rejection carries the INVALID_POLICY_PRIORITY reason code in
					// addition to the ILLEGAL_VALUE reason.
					if ((priorityList != null && priorityList.length != 0)) {
						throw new DcmIllegalArgumentException(
								String.format("priority list should be empty for policy type: %1$s", policyType), DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE, DcmIllegalArgumentReasonCode.INVALID_POLICY_PRIORITY.value());
					}
			}
			// Same enclosure rule as setPolicy: for such entities the type must be one of the
			// seven listed with its matching capability.
			if (entity.isPowerLimitOnEnclosure() && 
					!((policyType == PolicyType.CPU_PWR_LIMIT && entity.isCapabilitySupported(NodeCapabilityType.CPU_PWR_LIMIT)) ||
					(policyType == PolicyType.MEM_PWR_LIMIT && entity.isCapabilitySupported(NodeCapabilityType.MEM_PWR_LIMIT)) ||
					(policyType == PolicyType.MIC_PWR_LIMIT && entity.isCapabilitySupported(NodeCapabilityType.MIC_PWR_LIMIT)) ||
					(policyType == PolicyType.PWR_EFFICIENT && entity.isCapabilitySupported(NodeCapabilityType.POWER_SAVING)) ||
					(policyType == PolicyType.CUSTOM_PWR_LIMIT && entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) ||
					(policyType == PolicyType.MIN_PWR && entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) ||
					(policyType == PolicyType.STATIC_PWR_LIMIT && entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)))) {
				throw new DcmIllegalPolicyException(
						String.format("Entity id %1$s does not support policy type: %2$s", 
							entityId, policyType), DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
			}
			
			String pduOfEntity = calcPdu(this.dcc.getExternalEntity(entityId));
			
			// Unlike setPolicy, the caller's reserve budget takes part in deriving the stored
			// threshold.
			int thresholdOfEntity = ControlPoliciesValidator.validateThresholdForPolicyType(this.dcc,
					entityId,
					policyType,
					threshold,
					reserveBudget,
					pduOfEntity);
			
			ControlPoliciesValidator.validatePolicyTypeSupported(policyType);
			ControlPoliciesValidator.validateThreshold(thresholdOfEntity, policyType, entity);
			
			
			// Null entries and entries with null priorities are dropped and duplicate ids reduced
			// to one here, after all other validation has passed.
			EntityPriority[] resultList = getPriorityList(priorityList);
			
			int policyId;
			// Both the reserve budget and doExamine reach the PolicyManager along with the derived
			// threshold.
			policyId = this.policyManager.setPolicyEx(entityId, policyType, thresholdOfEntity, reserveBudget, resultList, policyDescription, enabled, doExamine);
			Core.getInstance().getActionLogger().storeLog(ActionLogType.CONTROL_POLICY_CHANGE, "new policy was set: "+ policyId);
			DcmApi.logger.debug("action succeeded");
			return policyId;
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY.value());
			throw new DcmNotSupportedException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalPolicyException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY.value());
			throw new DcmIllegalPolicyException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_SET_POLICY.value());
			throw new DcmDataAccessException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
    }
	
	/**
	 * The public variant passes doExamine as true, so every policy type that passes the other
	 * checks is accepted.
	 */
	@Override
	public int setPolicyEx(int entityId, PolicyType policyType, int threshold, int reserveBudget,
							String policyDescription, boolean enabled, EntityPriority[] priorityList) 
			throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException, DcmDataAccessException {
		return setPolicyEx(entityId, policyType, threshold, reserveBudget, policyDescription, enabled, priorityList, true);
	}
	
	/**
	 * Public form of updatePolicyEx; it passes doExamine as true.
	 */
	@Override
	public void updatePolicyEx(int policyId, int threshold, int reserveBudget, 
							   String policyDescription, boolean updatePriorityLists, EntityPriority[] priorityList) 
									   throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException, DcmDataAccessException{
		updatePolicyEx(policyId, threshold, reserveBudget, policyDescription, updatePriorityLists, priorityList, true);
	}
	
	/**
	 * Updates threshold, reserve budget, description and optionally the priority array of a stored
	 * policy; entity and type come from the stored record. Unlike updatePolicy, reserve budget
	 * changes count toward the change test, and the threshold is always re-validated.
	 */
	private void updatePolicyEx(int policyId, int threshold, int reserveBudget, String policyDescription, 
			boolean updatePriorityLists, EntityPriority[] priorityList, boolean doExamine) 
			throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException, DcmDataAccessException {
		try{
			DcmApi.logger.debug("started action with policy id: " + policyId + ", threshold: " + threshold + 
					", priority list: " + Arrays.toString(priorityList) + ", update priority lists: " + updatePriorityLists + 
					", policy description: " + policyDescription);
			PolicyDataEx policyData = this.policyManager.getPolicyData(policyId);
			
			int entityId = policyData.getEntityId();
			
			PolicyType policyType = policyData.getPolicyType();
			
			// As in updatePolicy, only the entity's own PDU property is read, with no summing over
			// sub-entities.
			String pduOfEntity = this.dcc
					.getExternalEntity(entityId)
					.getEntityPropertyString(EntityProperty.PDU_PWR_LIMIT.toString());
			
			// -1 keeps the stored reserve budget; the resolved value is used both for threshold
			// derivation and for the change test.
			int reserveBudgetOfEntity = reserveBudget;
			if (reserveBudgetOfEntity == -1) {
				reserveBudgetOfEntity = policyData.getReserveBudget();
			}

			int thresholdOfEntity = 0;
			// -1 keeps the stored threshold; otherwise it is derived with the resolved reserve
			// budget, so a new reserve budget affects the result, e.g. threshold 500 with budget
			// -1 is derived using the stored budget.
			if (threshold == -1)
				thresholdOfEntity = policyData.getThreshold();
			else
				thresholdOfEntity = ControlPoliciesValidator.validateThresholdForPolicyType(this.dcc,
						entityId,
						policyType, 
						threshold, 
						reserveBudgetOfEntity,
						pduOfEntity);
			// Runs even when the threshold was kept, so a stored threshold that no longer fits the
			// entity makes the update fail.
			ControlPoliciesValidator.validateThreshold(thresholdOfEntity, policyType, this.dcc.getExternalEntity(entityId));
			
			// Identity comparison, as in updatePolicy: only the DONT_UPDATE_OBJECT constant itself
			// keeps the stored description.
			if (policyDescription == DcmConstants.DONT_UPDATE_OBJECT) {
				policyDescription = policyData.getPolicyDescription();
			} else {
				ValidatorUtilities.validateDescription(policyDescription);				
			}
			
			boolean somethingUpdated;
			EntityPriority[] resultList;
			
			// Without updatePriorityLists the stored array is written back and the passed array is
			// ignored; with it the array is normalized and compared with the stored one.
			if (!updatePriorityLists) {
				somethingUpdated = 
						ControlPoliciesValidator.validateChange(thresholdOfEntity, 
								policyData.getThreshold(),
								reserveBudgetOfEntity, policyData.getReserveBudget(),
								policyDescription, 
								policyData.getPolicyDescription(),
								null,
								null);
				resultList = policyData.getPriorityList();
			} else {
				resultList = getPriorityList(priorityList);
				somethingUpdated = 
						ControlPoliciesValidator.validateChange(thresholdOfEntity, 
								policyData.getThreshold(),
								reserveBudgetOfEntity, policyData.getReserveBudget(),
								policyDescription, 
								policyData.getPolicyDescription(),
								resultList,
								policyData.getPriorityList());
			}
			// Only a detected change reaches the PolicyManager, together with doExamine.
			if (somethingUpdated) {
				this.policyManager.updatePolicyEx(policyId, thresholdOfEntity, reserveBudgetOfEntity, resultList, 
						policyDescription, doExamine);
				Core.getInstance().getActionLogger().storeLog(ActionLogType.CONTROL_POLICY_CHANGE, "policy was updated: "+ policyId);
	    	}
			DcmApi.logger.debug("action succeeded");
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_UPDATE_POLICY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_UPDATE_POLICY.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalPolicyException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_UPDATE_POLICY.value());
			throw new DcmIllegalPolicyException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_UPDATE_POLICY.value());
			throw new DcmDataAccessException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Hands the entity id to the PowerSavingManager singleton with no checks here; failures are
	 * wrapped without an API code.
	 */
	@Override
	public void startPowerSaving(int entityId) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
    	try {
    		DcmApi.logger.debug("start startPowerSaving action with entity id " + entityId);
    		PowerSavingManager.getInstance().startPowerSaving(entityId);
			DcmApi.logger.debug("action succeeded");
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
    }

	/**
	 * Mirror of startPowerSaving, sending the stop request to the same singleton.
	 */
	@Override
	public void stopPowerSaving(int entityId) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
		try {
			DcmApi.logger.debug("start stopPowerSaving action with entity id " + entityId);
			PowerSavingManager.getInstance().stopPowerSaving(entityId);
			DcmApi.logger.debug("action succeeded");
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Passes the workload value through unchecked; only the entity id is logged.
	 */
	@Override
	public void updateWorkloadIntensity(int entityId, double workload) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
		try {
			DcmApi.logger.debug("start updateWorkloadIntensity action with entity id " + entityId);
			PowerSavingManager.getInstance().updateWorkloadIntensity(entityId, workload);
			DcmApi.logger.debug("action succeeded");
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Passes the feedback flag through unchecked to the PowerSavingManager singleton.
	 */
	@Override
	public void updatePerformanceFeedback(int entityId, boolean feedback) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
		try {
			DcmApi.logger.debug("start updatePerformanceFeedback action with entity id " + entityId);
			PowerSavingManager.getInstance().updatePerformanceFeedback(entityId, feedback);
			DcmApi.logger.debug("action succeeded");
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Runs setPolicyEx with doExamine false, which makes CPU_PWR_LIMIT, MEM_PWR_LIMIT and
	 * MIC_PWR_LIMIT fail; note that this method takes the priority array before the description.
	 */
	@Override
	public int setPolicyExHastily(int entityId, PolicyType policyType, int threshold, int reserveBudget,
			EntityPriority[] priorityList, String policyDescription, boolean enabled)
			throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException, DcmDataAccessException,
			DcmCommunicationException {
		return setPolicyEx(entityId, policyType, threshold, reserveBudget, policyDescription, enabled, priorityList, false);

	}

	/**
	 * Same as setPolicyState with doExamine false; a call that does not change the state is still
	 * a no-op.
	 */
	@Override
	public void setPolicyStateHastily(int policyId, boolean enabled)
			throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException, DcmIllegalPolicyException {
		setPolicyState(policyId, enabled, false);
	}

	/**
	 * Reorders its arguments, with the priority array before the flag and the description last, to
	 * call updatePolicyEx with doExamine false.
	 */
	@Override
	public void updatePolicyExHastily(int policyId, int threshold, int reserveBudget,
			EntityPriority[] priorityList, boolean updatePriorityLists, String policyDescription)
			throws DcmIllegalIdException, DcmIllegalPolicyException, DcmIllegalArgumentException,
			DcmIllegalStateException, DcmDataAccessException, DcmCommunicationException {
		updatePolicyEx(policyId, threshold, reserveBudget, policyDescription, updatePriorityLists, priorityList, false);

	}

	/**
	 * Same as removePolicy, including the refusal of enabled policies, but with reBltDomain false.
	 */
	@Override
	public void removePolicyHastily(int policyId) throws DcmIllegalIdException, DcmIllegalStateException,
			DcmDataAccessException, DcmCommunicationException, DcmIllegalPolicyException {
		removePolicy(policyId, false);

	}

	/**
	 * Same as schedulePolicy with doExamine false.
	 */
	@Override
	public void schedulePolicyHastily(int policyId, Date startTime, Date endTime, int startHour, int endHour,
			Day... days) throws DcmIllegalIdException, DcmIllegalArgumentException, IllegalStateException, DcmDataAccessException, DcmIllegalStateException, DcmCommunicationException, DcmIllegalPolicyException {
		schedulePolicy(policyId, startTime, endTime, startHour, endHour, false, days);
	}

	/**
	 * Disable Core
	 */
	@Override
	public void disableCore(int entityId, int disableCoreNumber)
			throws DcmIllegalIdException, DcmNotSupportedException, DcmCommunicationException, DcmOperationFailedException {
    	// Forwards the requested core count to the controller after confirming that the entity
    	// exists; the count itself is not checked here.
    	try {
			DcmApi.logger.debug("started action with entity id: " + entityId);
			// The missing-id message is logged at debug level before the throw, so the catch below
			// logs it a second time with the id.
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg  = "Entity does not exists";
				DcmApi.logger.debug("disable Core with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			
			this.dcc.disableCore(entityId, disableCoreNumber);
			DcmApi.logger.debug("action succeeded");
			
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			e.setAPICode(DcmErrorCode.DCM_API_DISABLE_CORE.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_DISABLE_CORE.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_DISABLE_CORE.value());
			throw new DcmNotSupportedException(e);
		} catch (DcmOperationFailedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_DISABLE_CORE.value());
			throw new DcmOperationFailedException(e);
		} catch(Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
		
	}

	/**
	 * Powers on one server using caller-supplied credentials after the existence check; the
	 * username is written to the debug log, the password is not.
	 */
	@Override
	public void powerOnServerWithCredential(int serverId, String username, String password)
			throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException {
		try {
			DcmApi.logger.debug("started to power on server " + serverId + " with user credentail " + username);
			
			if(!this.dcc.doesExternalEntityExist(serverId)) {
				throw new DcmIllegalIdException("Server does not exist.", serverId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			
			dcc.powerOnServerWithCredential(serverId, username, password);
			DcmApi.logger.debug("action succeeded");
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ON_SERVER_WITH_CREDENTIAL.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ON_SERVER_WITH_CREDENTIAL.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ON_SERVER_WITH_CREDENTIAL.value());
			// Not-supported errors also get their message copied into the external message field
			// before being rethrown; the other credential methods below do the same.
			e.setExternalMessage(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (DcmOperationFailedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ON_SERVER_WITH_CREDENTIAL.value());
			throw new DcmOperationFailedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
		
	}

	/**
	 * Powers off one server with credentials; unlike powerOffServer, a null option is rejected
	 * here.
	 */
	@Override
	public void powerOffServerWithCredential(int serverId, PowerOffOption option, String username, String password)
			throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException, DcmIllegalArgumentException {
		try {
			DcmApi.logger.debug("started to power off server " + serverId + " with user credential " + username);
			
			if(!this.dcc.doesExternalEntityExist(serverId)) {
				throw new DcmIllegalIdException("Server does not exist.", serverId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			// The option check comes after the existence check, so an unknown id with a null
			// option reports the id error.
			if (option == null) {
				throw new DcmIllegalArgumentException("Option can't be null.", 
						DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			dcc.powerOffServerWithCredential(serverId, option, username, password);
			DcmApi.logger.debug("action succeeded");
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_OFF_SERVER_WITH_CREDENTIAL.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_OFF_SERVER_WITH_CREDENTIAL.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_OFF_SERVER_WITH_CREDENTIAL.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_OFF_SERVER_WITH_CREDENTIAL.value());
			e.setExternalMessage(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (DcmOperationFailedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_OFF_SERVER_WITH_CREDENTIAL.value());
			throw new DcmOperationFailedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
		
	}

	/**
	 * Power-cycles one server with credentials after the existence check, using the same error
	 * envelope and external message handling as powerOnServerWithCredential.
	 */
	@Override
	public void powerCycleServerWithCredential(int serverId, String username, String password)
			throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException {
		try {
			DcmApi.logger.debug("started to power cycle server " + serverId + " with user credential " + username);
			
			if(!this.dcc.doesExternalEntityExist(serverId)) {
				throw new DcmIllegalIdException("Server does not exist.", serverId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			
			dcc.powerCycleServerWithCredential(serverId, username, password);
			DcmApi.logger.debug("action succeeded");
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_CYCLE_SERVER_WITH_CREDENTIAL.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_CYCLE_SERVER_WITH_CREDENTIAL.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_CYCLE_SERVER_WITH_CREDENTIAL.value());
			e.setExternalMessage(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (DcmOperationFailedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_CYCLE_SERVER_WITH_CREDENTIAL.value());
			throw new DcmOperationFailedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
		
	}

	/**
	 * Resets one server with credentials after the existence check; the error handling matches the
	 * other credential methods, with its own API code.
	 */
	@Override
	public void resetServerWithCredential(int serverId, String username, String password)
			throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException {
		try {
			DcmApi.logger.debug("started to reset server " + serverId + " with user credential " + username);
			
			if(!this.dcc.doesExternalEntityExist(serverId)) {
				throw new DcmIllegalIdException("Server does not exist.", serverId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			
			dcc.resetServerWithCredential(serverId, username, password);
			DcmApi.logger.debug("action succeeded");
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			e.setAPICode(DcmErrorCode.DCM_API_RESET_SERVER_WITH_CREDENTIAL.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_RESET_SERVER_WITH_CREDENTIAL.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_RESET_SERVER_WITH_CREDENTIAL.value());
			e.setExternalMessage(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (DcmOperationFailedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_RESET_SERVER_WITH_CREDENTIAL.value());
			throw new DcmOperationFailedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().
					getStackTrace()[0].
					getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
		
	}
}
