package com.intel.dcm.policycontrol;

import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.datalogic.DataLogicQueryInterface;
import com.intel.dcm.dccontrol.DcControlInterface;

/**
 * Power policy that requires a zero threshold and never reports
 * exceeding its power limit.
 */
public class PowerEfficientPolicy extends PowerPolicy {

	protected PowerEfficientPolicy(int policyId, PolicyDataEx policyData,
			boolean active, DcControlInterface dcControl,
			DataLogicQueryInterface dataLogicQueryInterface,
			PolicyManager policyManager) throws DcmIllegalPolicyException {
		super(policyId, policyData, active, dcControl, dataLogicQueryInterface,
				policyManager);
	}
	
	/**
	 * Always false: this policy never counts as exceeding, so it never blocks node power-on. Its
	 * node is also skipped when component power histories are collected.
	 */
	@Override
	protected boolean reportExceedingPowerLimit(CalculationData calculationData, boolean useCompPwr) {
		return false;
	}

	@Override
	protected void validatePolicyData(PolicyDataEx policyData) throws DcmIllegalPolicyException {
		// must call base class version
		super.validatePolicyData(policyData);
		
		// Power Efficient policy must have a zero threshold
		if (policyData.getThreshold() != 0)
		{
			throw new DcmIllegalPolicyException(String.format("Requested threshold for PowerEfficentPolicy MUST be zero. received  threshold=%1$s", policyData.getThreshold()), DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason.ILLEGAL_THRESHOLD);					
		}

	}
}
