/*
 * Validates control-policy input: whether a policy type is supported, threshold and reserve budget
 * against per-type checks, absolute schedule dates, daily minute windows and the minimum power
 * budget. It also detects whether an update changes the threshold, description and priority fields
 * or the recurrence fields. A static table maps each policy type to a support flag and a list of
 * checks. validateThresholdForPolicyType sorts that list and runs it, and may replace the
 * threshold with the entity's PDU limit. Apart from that table, which is filled at class load and
 * only read afterwards, the class holds no state.
 */
package com.intel.dcm.apibackend.validator;

import static com.intel.dcm.api.constants.PolicyType.CPU_PWR_LIMIT;
import static com.intel.dcm.api.constants.PolicyType.CUSTOM_PWR_LIMIT;
import static com.intel.dcm.api.constants.PolicyType.MEM_PWR_LIMIT;
import static com.intel.dcm.api.constants.PolicyType.MIC_PWR_LIMIT;
import static com.intel.dcm.api.constants.PolicyType.MIN_PWR;
import static com.intel.dcm.api.constants.PolicyType.MIN_PWR_ON_INLET_TEMP_TRIGGER;
import static com.intel.dcm.api.constants.PolicyType.PWR_EFFICIENT;
import static com.intel.dcm.api.constants.PolicyType.STATIC_PWR_LIMIT;
import static com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentReasonCode.INVALID_POLICY_SCHEDULE;
import static com.intel.dcm.apibackend.validator.ValidatorUtilities.Check.PDU_EXISTS_IF_THRESHOLD_ZERO;
import static com.intel.dcm.apibackend.validator.ValidatorUtilities.Check.RESERVE_BUDGET_IS_ZERO;
import static com.intel.dcm.apibackend.validator.ValidatorUtilities.Check.RESERVE_BUDGET_NON_NEGATIVE;
import static com.intel.dcm.apibackend.validator.ValidatorUtilities.Check.SUBSYSTEM_THRESHOLD_IN_RANGE;
import static com.intel.dcm.apibackend.validator.ValidatorUtilities.Check.THRESHOLD_IS_POSITIVE;
import static com.intel.dcm.apibackend.validator.ValidatorUtilities.Check.THRESHOLD_IS_ZERO;
import static com.intel.dcm.apibackend.validator.ValidatorUtilities.Check.THRESHOLD_NON_NEGATIVE;
import static com.intel.dcm.apibackend.validator.ValidatorUtilities.Check.THRESHOLD_NO_LESS_THAN_RESERVE_BUDGET;
import static com.intel.dcm.apibackend.validator.ValidatorUtilities.SupportType.SUPPORTED;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.apibackend.validator.ValidatorUtilities.Check;
import com.intel.dcm.apibackend.validator.ValidatorUtilities.SupportType;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * Validation for control policies.
 */
public class ControlPoliciesValidator {

    /**
     * Start and end hours are minute-of-day offsets, so valid values run from 0 to 1439.
     */
    static final int NUM_MINUTES_IN_DAY = 1440;

    /*
     * Wrapper class for storing supported features for each policy type.
     */
    private static class PolicyFeatures {
	private final SupportType supportType;
	/**
	 * Checks may be listed in any order, because the validator clones and sorts them before
	 * running them.
	 */
	private final Check[] checks;

	public PolicyFeatures(SupportType supportType, Check... checks) {
	    this.supportType = supportType;
	    this.checks = checks;
	}
    }

    /**
     * Map of supported features per policy type.
     */
    private static HashMap<PolicyType, PolicyFeatures> features = new HashMap<PolicyType, PolicyFeatures>();
    static {
	// A type with no entry here passes validatePolicyTypeSupported and gets its threshold back
	// unchecked. Only CUSTOM_PWR_LIMIT permits a non-zero reserve budget, and only it replaces a
	// zero threshold with the entity's PDU limit.
	features.put(CUSTOM_PWR_LIMIT, new PolicyFeatures(SUPPORTED, THRESHOLD_NON_NEGATIVE,
		THRESHOLD_NO_LESS_THAN_RESERVE_BUDGET, RESERVE_BUDGET_NON_NEGATIVE, PDU_EXISTS_IF_THRESHOLD_ZERO));
	features.put(MIN_PWR, new PolicyFeatures(SUPPORTED, THRESHOLD_IS_ZERO));
	features.put(PWR_EFFICIENT, new PolicyFeatures(SUPPORTED, THRESHOLD_IS_ZERO, RESERVE_BUDGET_IS_ZERO));
	// This type demands a threshold above zero, and its reserve budget is not checked.
	features.put(MIN_PWR_ON_INLET_TEMP_TRIGGER, new PolicyFeatures(SUPPORTED, THRESHOLD_IS_POSITIVE));
	features.put(STATIC_PWR_LIMIT, new PolicyFeatures(SUPPORTED, THRESHOLD_NON_NEGATIVE, RESERVE_BUDGET_IS_ZERO));
	// CPU and memory limits also test the threshold against the entity's subsystem power-draw
	// range.
	features.put(CPU_PWR_LIMIT, new PolicyFeatures(SUPPORTED, THRESHOLD_NON_NEGATIVE, RESERVE_BUDGET_IS_ZERO,
		SUBSYSTEM_THRESHOLD_IN_RANGE));
	features.put(MEM_PWR_LIMIT, new PolicyFeatures(SUPPORTED, THRESHOLD_NON_NEGATIVE, RESERVE_BUDGET_IS_ZERO,
		SUBSYSTEM_THRESHOLD_IN_RANGE));
	features.put(MIC_PWR_LIMIT, new PolicyFeatures(SUPPORTED, THRESHOLD_NON_NEGATIVE, RESERVE_BUDGET_IS_ZERO));
    }

    /**
     * Throws only for an entry marked NOT_SUPPORTED; an unlisted or null type passes, because
     * HashMap.get returns null for it.
     */
    public static void validatePolicyTypeSupported(PolicyType policyType) throws DcmNotSupportedException {

	PolicyFeatures feature = features.get(policyType);
	if (feature != null && feature.supportType == SupportType.NOT_SUPPORTED)
	    throw new DcmNotSupportedException("Not supported policy", policyType.toString());
    }

    /**
     * Validates that the threshold matches the given policy type.
     * 
     * @param dcc
     * @param entityId
     * @param policyType
     * @param threshold
     * @param reserveBudget
     * @param PDUofEntity
     * @throws DcmIllegalArgumentException
     *             if validation fails.
     */
    public static int validateThresholdForPolicyType(DcControlInterface dcc, int entityId, PolicyType policyType,
	    int threshold, int reserveBudget, String PDUofEntity) throws DcmIllegalArgumentException {

	PolicyFeatures feature = features.get(policyType);
	Check[] checks = null;
	if (feature != null) {
	    // The clone keeps the sort below from reordering the array held in the shared static
	    // table.
	    checks = feature.checks.clone();
	}
	if (checks == null) {
	    return threshold;
	}

	// After sorting, checks run in the declaration order of the Check enum. That order therefore
	// decides which error is reported when several checks fail, not the order in the table.
	Arrays.sort(checks);
	// Every check tests the caller's threshold, and only the PDU checks change the returned value.
	// For example, CUSTOM_PWR_LIMIT with threshold 0, reserve 0 and PDU "500" passes the
	// non-negative and reserve checks and returns 500.
	int retThreshold = threshold;
	for (Check check : checks) {

	    switch (check) {

	    case THRESHOLD_IS_ZERO:
		if (threshold != 0) {
		    throw new DcmIllegalArgumentException(String.format("Threshold must be 0 for policy type: %1$s",
			    policyType), DcmIllegalArgumentExceptionReason.ILLEGAL_THRESHOLD);
		}
		break;
	    case THRESHOLD_IS_POSITIVE:
		if (threshold <= 0) {
		    throw new DcmIllegalArgumentException(String.format("Threshold must be positive for policy type: %1$s",
			    policyType), DcmIllegalArgumentExceptionReason.ILLEGAL_THRESHOLD);
		}
		break;
	    case THRESHOLD_NON_NEGATIVE:
		if (threshold < 0) {
		    throw new DcmIllegalArgumentException(String.format(
			    "Threshold cannot be negative for policy type: %1$s", policyType),
			    DcmIllegalArgumentExceptionReason.ILLEGAL_THRESHOLD);
		}
		break;
	    case RESERVE_BUDGET_NON_NEGATIVE:
		if (reserveBudget < 0) {
		    throw new DcmIllegalArgumentException(String.format(
			    "reserve budget cannot be negative for policy type: %1$s", policyType),
			    DcmIllegalArgumentExceptionReason.ILLEGAL_RESERVE_BUDGET);
		}
		break;
	    case RESERVE_BUDGET_IS_ZERO:
		if (reserveBudget != 0) {
		    throw new DcmIllegalArgumentException(String.format(
			    "reserve budget must be 0 for policy type: %1$s", policyType),
			    DcmIllegalArgumentExceptionReason.ILLEGAL_RESERVE_BUDGET);
		}
		break;
	    case THRESHOLD_NO_LESS_THAN_RESERVE_BUDGET:
		if (threshold < reserveBudget) {
		    throw new DcmIllegalArgumentException(String.format(
			    "Threshold cannot be less than reserve budget for policy type: %1$s", policyType),
			    DcmIllegalArgumentExceptionReason.THRESHOLD_LESS_THAN_RESERVE_BUDGET);
		}
		break;
	    // A zero threshold is replaced by the entity's PDU limit. That limit must be present, and
	    // it must parse as an int or NumberFormatException escapes.
	    case PDU_EXISTS_IF_THRESHOLD_ZERO:
		if (threshold == 0) {
		    if (PDUofEntity == null) {
			throw new DcmIllegalArgumentException(String.format("%1$s not defined for entity: %2$s",
				EntityProperty.PDU_PWR_LIMIT, entityId),
				DcmIllegalArgumentExceptionReason.MISSING_PDU_LIMIT);
		    } else {
			retThreshold = Integer.parseInt(PDUofEntity);
		    }
		}
		break;
	    // Caps the returned threshold at the PDU limit when one is set; for example, threshold 600
	    // with PDU "500" returns 500.
	    case TAKE_MIN_BETWEEN_PDU_AND_THRESHOLD:
		if (PDUofEntity != null) {
		    int PDU = Integer.parseInt(PDUofEntity);
		    if (PDU < threshold) {
			retThreshold = PDU;
		    }
		}
		break;
	    case SUBSYSTEM_THRESHOLD_IN_RANGE:
		Entity entity = dcc.getEntity(entityId);
		StatisticsDomainId subSystemDomain = null;
		if (policyType == PolicyType.MEM_PWR_LIMIT) {
		    subSystemDomain = StatisticsDomainId.MEMORY;
		} else if (policyType == PolicyType.CPU_PWR_LIMIT) {
		    subSystemDomain = StatisticsDomainId.CPU;
		}
		if (subSystemDomain != null) {
		    PowerDrawRange pdr = null;
		    // Any exception from the range lookup, including one caused by a null entity, leaves
		    // pdr null and the threshold unchecked.
		    try {
			pdr = entity.getSubSystemPowerDrawRange(subSystemDomain);
		    } catch (Exception e) {
			// If failed to get power draw range threshold not
			// validated
		    }
		    // The range is enforced only when it looks usable, meaning the minimum is non-negative
		    // and the maximum is strictly above it. Both bounds are inclusive: a range of [20,
		    // 120] accepts 20 and 120 and rejects 150.
		    if (pdr != null && pdr.minPowerDraw >= 0 && pdr.maxPowerDraw > pdr.minPowerDraw
			    && (threshold < pdr.minPowerDraw || threshold > pdr.maxPowerDraw)) {
			String msg = String.format("Threshold should be in range [%1$s, %2$s]", pdr.minPowerDraw,
				pdr.maxPowerDraw);
			DcmIllegalArgumentException exp = new DcmIllegalArgumentException(msg,
				DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
			// The same range text is also set as the external message of the exception.
			exp.setExternalMessage(msg);
			throw exp;
		    }
		}
		break;
	    default:
		break;
	    }
	}
	return retThreshold;
    }

    /**
     * Either date may be null to leave that side open. When both are given, the start must be
     * strictly earlier, and any given end must lie after now. Unlike the action-log check, a start
     * in the past is allowed here.
     */
    public static void validatePolicyTime(Date startTime, Date endTime) throws DcmIllegalArgumentException {
	if (startTime != null && endTime != null && !startTime.before(endTime)) {
	    throw new DcmIllegalArgumentException("Start time is not before end time",
		    DcmIllegalArgumentExceptionReason.TIME_MISMATCH, INVALID_POLICY_SCHEDULE.value());
	}
	Date currentDate = new Date();
	if (endTime != null && !endTime.after(currentDate)) {
	    throw new DcmIllegalArgumentException("current time has passed End time",
		    DcmIllegalArgumentExceptionReason.TIME_MISMATCH, INVALID_POLICY_SCHEDULE.value());
	}
    }

    /**
     * A value of -1 in both fields means no daily window. Otherwise both must be in 0..1439 and
     * must differ. A start later than the end is accepted, so 1380 to 60 passes.
     */
    public static void validatePolicyHour(int startHour, int endHour) throws DcmIllegalArgumentException {
	if ((startHour == -1 && endHour != -1) || (startHour != -1 && endHour == -1)) {
	    throw new DcmIllegalArgumentException("One of \"start hour\", \"end hour\" is specified and one is not",
		    DcmIllegalArgumentExceptionReason.ILLEGAL_HOUR_DEFINITION, INVALID_POLICY_SCHEDULE.value());
	}
	if (startHour != -1 && endHour != -1) {
	    if (startHour < 0 || startHour >= NUM_MINUTES_IN_DAY) {
		throw new DcmIllegalArgumentException(String.format(
			"Start hour is not between 0 and %1$s minutes", NUM_MINUTES_IN_DAY),
			DcmIllegalArgumentExceptionReason.ILLEGAL_HOUR_DEFINITION, INVALID_POLICY_SCHEDULE.value());
	    }
	    if (endHour < 0 || endHour >= NUM_MINUTES_IN_DAY) {
		throw new DcmIllegalArgumentException(String.format(
			"End hour is not between 0 and %1$s minutes", NUM_MINUTES_IN_DAY),
			DcmIllegalArgumentExceptionReason.ILLEGAL_HOUR_DEFINITION, INVALID_POLICY_SCHEDULE.value());
	    }
	    if (startHour == endHour) {
		throw new DcmIllegalArgumentException("Start hour is equal to end hour",
			DcmIllegalArgumentExceptionReason.ILLEGAL_HOUR_DEFINITION, INVALID_POLICY_SCHEDULE.value());
	    }
	}
    }

    /**
     * Checks for changes to the policy threshold, reserve budget, description
     * and priority list and returns true if a change is detected
     * 
     * @param newThreshold
     *            new threshold
     * @param oldThreshold
     *            old threshold
     * @param oldReserveBudget
     * @param newReserveBudget
     * @param newDescription
     * @param oldDescription
     * @param newPriorityList
     * @param oldPriorityList
     * @return
     */
    public static boolean validateChange(int newThreshold, int oldThreshold, int oldReserveBudget,
	    int newReserveBudget, String newDescription, String oldDescription, EntityPriority[] newPriorityList,
	    EntityPriority[] oldPriorityList) {

	// Returns true at the first differing field, comparing threshold, then reserve budget, then
	// description, then priority list.
	if (newThreshold != oldThreshold) {
	    return true;
	}
	if (newReserveBudget != oldReserveBudget) {
	    return true;
	}
	// A null description paired with a non-null one counts as a change, while two nulls do not.
	if (newDescription != null && oldDescription != null) {
	    if (!newDescription.equals(oldDescription)) {
		return true;
	    }
	} else if (newDescription != oldDescription) {
	    return true;
	}
	// Null and empty priority lists are treated as equal, so neither counts as a change against
	// the other.
	if ((newPriorityList == null || newPriorityList.length == 0)
		&& (oldPriorityList == null || oldPriorityList.length == 0)) {
	    return false;
	}
	// When both lists are non-null they are compared element by element in order with
	// EntityPriority.equals. A null list paired with a non-empty one reaches the else branch and
	// returns false.
	if (newPriorityList != null && oldPriorityList != null) {
	    if (!Arrays.equals(newPriorityList, oldPriorityList)) {
		return true;
	    }
	} else {
	    return false;
	}
	return false;
    }

    /**
     * Checks for changes to the policy recurrence fields (valid from, valid
     * to, start hour, end hour and days) and returns true if a change is
     * detected
     * 
     * @param oldStartTime
     * @param newStartTime
     * @param oldEndTime
     * @param newEndTime
     * @param oldStartHour
     * @param newStartHour
     * @param oldEndHour
     * @param newEndHour
     * @param oldDays
     * @param newDays
     * @return
     */
    public static boolean validateRecurrenceChange(Date oldStartTime, Date newStartTime, Date oldEndTime,
	    Date newEndTime, int oldStartHour, int newStartHour, int oldEndHour, int newEndHour, Day[] oldDays,
	    Day[] newDays) {

	// Date.equals compares millisecond values, and a null old time with a non-null new time counts
	// as a change.
	if (((oldStartTime != null) && (!oldStartTime.equals(newStartTime)))
		|| (oldStartTime == null && newStartTime != null)) {
	    return true;
	}
	if (((oldEndTime != null) && (!oldEndTime.equals(newEndTime))) || (oldEndTime == null && newEndTime != null)) {
	    return true;
	}
	if (oldStartHour != newStartHour) {
	    return true;
	}
	if (oldEndHour != newEndHour) {
	    return true;
	}
	// Sorted clones make the comparison ignore order without touching the callers' arrays, so the
	// same days listed in another order count as unchanged.
	if ((oldDays != null) && (newDays != null)) {
	    Day[] tmpOldDays = oldDays.clone();
	    Day[] tmpNewDays = newDays.clone();
	    Arrays.sort(tmpOldDays);
	    Arrays.sort(tmpNewDays);
	    if (!Arrays.equals(tmpOldDays, tmpNewDays)) {
		return true;
	    }
	} else {
	    // If either array is null, only both being null counts as unchanged; unlike priority
	    // lists, null and an empty array differ here.
	    if (oldDays != newDays) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Checks if entity threshold is below the minimum power budget property
     * of the entity.
     *
     * @param thresholdOfEntity
     * @param policyType
     * @param entity
     *            runtime dc entity.
     * @throws DcmIllegalArgumentException
     *             if the threshold is not in a valid range.
     */
    public static void validateThreshold(int thresholdOfEntity, PolicyType policyType, Entity entity)
	    throws DcmIllegalArgumentException {
	// Only custom and static power-limit types are checked, and a custom limit is checked only on
	// nodes or where isPowerLimitOnEnclosure holds.
	if (policyType == CUSTOM_PWR_LIMIT || policyType == PolicyType.STATIC_PWR_LIMIT) {
	    if (policyType == CUSTOM_PWR_LIMIT && !(entity.isNode() || entity.isPowerLimitOnEnclosure())) {
		return;
	    }

	    String minPowerBudget = entity.getEntityPropertyString(EntityProperty.MIN_PWR_BUDGET.toString());
	    // A missing MIN_PWR_BUDGET property skips the check, and a non-numeric one makes
	    // Integer.valueOf throw NumberFormatException. A threshold equal to the minimum passes.
	    if (minPowerBudget != null && thresholdOfEntity < Integer.valueOf(minPowerBudget)) {
		throw new DcmIllegalArgumentException("Threshold is not in a valid range.",
			DcmIllegalArgumentExceptionReason.ILLEGAL_THRESHOLD);
	    }
	}
    }

}
