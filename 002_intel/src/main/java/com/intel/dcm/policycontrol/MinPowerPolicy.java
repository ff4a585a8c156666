package com.intel.dcm.policycontrol;

import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.datalogic.DataLogicQueryInterface;
import com.intel.dcm.dccontrol.DcControlInterface;

/**
 * Base class for MinPower policies.
 * This class is extended from PowerPolicy and requires a threshold of zero.
 */
public class MinPowerPolicy extends PowerPolicy{

	/**
	 * Constructor
	 * @param policyId
	 * @param policyData
	 * @param enable
	 * @param dcControl
	 * @param dataLogicQueryInterface
	 * @param policyManager
	 * @throws DcmIllegalPolicyException
	 */
	protected MinPowerPolicy (int policyId, PolicyDataEx policyData, boolean enable, DcControlInterface dcControl,
			DataLogicQueryInterface dataLogicQueryInterface, PolicyManager policyManager)
					throws DcmIllegalPolicyException {
		super(policyId, policyData, enable, dcControl, dataLogicQueryInterface, policyManager);
	}
	
	/**
	 * Always reports that the power limit is exceeded.
	 * @param calculationData
	 * @param real
	 * @return true
	 */
	@Override
	protected boolean reportExceedingPowerLimit (CalculationData calculationData, boolean real) {
		// Always true, whatever the calculation data or the real flag.
		return true;
	}

	/**
	 * Validates input when adding a policy. 
	 * @param policyData
	 * @throws DcmIllegalPolicyException
	 */
	@Override
	protected void validatePolicyData(PolicyDataEx policyData) throws DcmIllegalPolicyException {
		super.validatePolicyData(policyData);
		// The base checks run first, then the threshold must be exactly 0. Any other value,
		// negative included, is rejected as ILLEGAL_THRESHOLD.
		if(policyData.getThreshold() != 0) {
			throw new DcmIllegalPolicyException(
					String.format(
							"Requested threshold for MinPowerPolicy MUST be zero. "
									+ "received  threshold=%1$s",
							policyData.getThreshold()),
							DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason.ILLEGAL_THRESHOLD);
		}
	}
}
