package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicQueryInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Date;

public class InletTempTriggeredMinPowerPolicy extends MinPowerPolicy {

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
	public InletTempTriggeredMinPowerPolicy(int policyId,
			PolicyDataEx policyData, boolean enable,
			DcControlInterface dcControl,
			DataLogicQueryInterface dataLogicQueryInterface,
			PolicyManager policyManager) throws DcmIllegalPolicyException {
		super(policyId, policyData, enable, dcControl, dataLogicQueryInterface, policyManager);
		isTriggered.set (false);
	}

	/**
	 * Returns the average temperature of the policy nodes that report a positive reading.
	 * 
	 * @return int, 0 if no node reports a positive reading
	 */
	protected int getEntityAverageTemp() {
		// Readings of 0 or below count as missing and are left out of the average. Integer
		// division truncates, for example (25 + 26) / 2 = 25.
		int[] nodeIds = new int[policyEntitiesTable.size()];
		int i = 0;
		for (Entity entity : policyEntitiesTable.values()) {
			nodeIds[i++] = entity.getId();
		}
		int[] nodeTemps = policyManager.monitorManager.getPolicyMeasurementData(nodeIds, NodeCapabilityType.THERMAL);
		int sumTemp = 0;
		int nodeNum = 0;
		for (i = 0; i < nodeTemps.length; ++i) {
			if (nodeTemps[i] > 0) {
				sumTemp += nodeTemps[i];
				++nodeNum;
			}
		}
		if (nodeNum > 0) {
			return sumTemp / nodeNum;
		} else {
			return 0;
		}
	}
	
	/**
	 * Checks if the average inlet temperature exceeds the policy threshold.
	 * @param calculationData
	 * @return true if the temperature exceeds the threshold, false otherwise or when no thermal data is found.
	 */
	@Override
	public boolean isReady(Policy.CalculationData calculationData) {

		// Holds the table lock so the node list cannot change while ids are collected and
		// averaged.
		synchronized (policyEntitiesTable) {
			int policyEntityCurrentInletTemperature = getEntityAverageTemp();

			// With no positive reading the policy warns, dispatches an event, logs the action and
			// reports not ready.
			if (policyEntityCurrentInletTemperature <= 0) {
				
				String msg = String.format("Policy: %s did not find any thermal data!", this.toString());
				PolicyManager.logger.warn(msg);
				PredefinedEvent predefinedEvent = new PredefinedEvent(this,
						PredefinedEventType.CONTROL_POLICY_CANNOT_BE_MAINTAINED,
						-1, policyId, -1,
						new Date(), msg, null);
				
				Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
				Core.getInstance().getActionLogger().storeLog(ActionLogType.POLICY_WARNING, msg);
				
				return false;
			}

			// The comparison is strict, so a temperature equal to the threshold does not trigger.
			if (policyEntityCurrentInletTemperature > getPolicyDataExtended().getThreshold()) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Method to retrieve the requested threshold for the InletTempTriggerePolicy
	 * @return the requested power and thermal thresholds
	 */
	@Override
	protected PolicyThresholdRequestedData geRequestedThreshold() {
		PolicyThresholdRequestedData policyThresholdRequestedData = new PolicyThresholdRequestedData();
		// While triggered the policy asks for a power threshold of 0; otherwise it makes no power
		// request.
		if (isTriggered()) {
			policyThresholdRequestedData.setPowerThresholdRequestedValue(0);
			policyThresholdRequestedData.setThermalThresholdRequestedValue(policyDataExtended.getThreshold());
		} else {
			policyThresholdRequestedData.setPowerThresholdRequestedValue(PolicyExecuter.NO_THRESHOLD_VALUE);
		}
		if (isActive()) {
			policyThresholdRequestedData.setThermalThresholdRequestedValue(policyDataExtended.getThreshold());
		} else {
			policyThresholdRequestedData.setThermalThresholdRequestedValue(PolicyExecuter.NO_THRESHOLD_VALUE);
		}
		return policyThresholdRequestedData;
	}
	
	/**
	 * Always reports that the power limit is exceeded.
	 * @param calculationData
	 * @param real
	 * @return true
	 */
	@Override
	protected boolean reportExceedingPowerLimit (CalculationData calculationData, boolean real) {
		return true;
	}

	/**
	 * Validates input when adding a policy. 
	 * @param policyData
	 * @throws DcmIllegalPolicyException
	 */
	@Override
	protected void validatePolicyData(PolicyDataEx policyData) throws DcmIllegalPolicyException {

		// Does not call the parent check, so only a negative threshold is rejected. The
		// MinPowerPolicy zero rule does not apply, because this threshold is compared with
		// temperature.
		if(policyData.getThreshold() < 0) {
			throw new DcmIllegalPolicyException(
					String.format(
							"Threshold can not be negative. received threshold=%1$s",
							policyData.getThreshold()),
							DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason.ILLEGAL_THRESHOLD);
		}
	}

	/**
	 * @return the isTriggered
	 */
	@Override
	protected boolean isTriggered() {
		return isTriggered.get();
	}
}
