/*
 * Defines a power policy restricted to entities that support a MIC power limit. Both constructors
 * delegate to the base power policy. Validation layers a capability check over the base rules and
 * rejects the policy when its entity is unknown or lacks the MIC limit capability.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.datalogic.DataLogicQueryInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

/**
 * The CustomMicPowerPolicy class - a power policy associated with an Entity
 * that supports a Mic power limit.
 */
public class CustomMicPowerPolicy extends PowerPolicy{

	protected CustomMicPowerPolicy(int policyId, PolicyDataEx policyData, boolean enable, DcControlInterface dcControl,
			DataLogicQueryInterface dataLogicQueryInterface, PolicyManager policyManager)
					throws DcmIllegalPolicyException {
		super(policyId, policyData, enable, dcControl, dataLogicQueryInterface, policyManager);
	}

	protected CustomMicPowerPolicy(PolicyDataEx policyData, DcControlInterface dcControl) {
		super(policyData, dcControl);
	}
	
	@Override
	protected void validatePolicyData(PolicyDataEx policyData) throws DcmIllegalPolicyException {
		// Base validation runs first, so its exceptions surface before the capability check is
		// reached.
		super.validatePolicyData(policyData);
		Entity policyEntity = dcControl.getEntity(policyData.getEntityId());
		if (policyEntity != null && policyEntity.isCapabilitySupported(NodeCapabilityType.MIC_PWR_LIMIT)) {
			if (policyData.getThreshold() <= 0) PolicyManager.logger.trace(String.format("Threshold can not be lower than positive"));

		} else {
			// An entity id that resolves to nothing is rejected with the same TYPE_NOT_SUPPORTED
			// reason as an entity without MIC_PWR_LIMIT.
			throw new DcmIllegalPolicyException(String.format(
					"Mic power policy should not be applied to the entity without such capability"), DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
		}
	}
}
