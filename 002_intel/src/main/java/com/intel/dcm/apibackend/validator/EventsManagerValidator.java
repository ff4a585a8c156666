package com.intel.dcm.apibackend.validator;

import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalEventDefinitionException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.apibackend.validator.ValidatorUtilities.ValueConstraint;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

/**
 * Static checks applied to custom event definitions before they are created or updated.
 */
public class EventsManagerValidator {

	/**
	 * Bounds in seconds for the evaluation period of non-sensor custom events.
	 */
	private static final int MIN_EVAL_PERIOD = 30;
	private static final int MAX_EVAL_PERIOD = 900;
	private static final int DEFAULT_EVAL_PERIOD = 0;

	/**
	 * Ensures evaluation period of custom event is valid.
	 * 
	 * @param evaluationPeriod
	 *            number of seconds that system should evaluate custom event in
	 * @param newEventType
	 *            type of new custom event
	 * @throws DcmIllegalArgumentException
	 *             if evaluation period exceeds MIN/MAX or irregular to event
	 *             sampling period
	 */
	public static void validateEvalPeriod(final int evaluationPeriod, CustomEventType newEventType) throws DcmIllegalArgumentException {

		// skip evaluation on sensor type
		if (newEventType.isSensorType()) {
			// Sensor types return before both the range and the alignment checks, so any
			// evaluation period is accepted for them.
			return;
		}

		// check that eval period is in range
		ValidatorUtilities.validateRange(evaluationPeriod, MIN_EVAL_PERIOD, MAX_EVAL_PERIOD, DEFAULT_EVAL_PERIOD); 

		// check that evaluation period is aligned with data granularity and
		// sampling frequency
		validateAlignment(evaluationPeriod, newEventType);
	}

	/**
	 * Ensures the threshold of a custom event is valid.
	 * 
	 * @param threshold
	 *            the new threshold value
	 * @param customEventType
	 *            the type of the custom event
	 * @throws DcmIllegalArgumentException
	 *             if positive threshold value was sent on sensor event type
	 */
	public static void validatethreshold(int threshold, CustomEventType customEventType) throws DcmIllegalArgumentException {
		
		// Margin sensor types are held to LESS_THAN_ONE; every other type must satisfy POSITIVE.
		if (customEventType.isMarginSensorType()) {
			ValidatorUtilities.validateValueConstraint(threshold, ValueConstraint.LESS_THAN_ONE); 
		} else {
			ValidatorUtilities.validateValueConstraint(threshold, ValueConstraint.POSITIVE);
		}
	}
	
	
	/**
	 * Ensures the type of the custom event is valid.
	 * 
	 * @param customEventType
	 *            the type of the custom event
	 * @param entity
	 *            the entity on which the custom event will be bound
	 * @throws DcmIllegalArgumentException
	 *             if entity does not support specific custom event types
	 * @throws DcmIllegalEventDefinitionException
	 *             if custom event type is invalid  
	 * @throws DcmIllegalIdException
	 *            if the entity does not support the event type  
	 */
	public static void validateCustomEventType(CustomEventType customEventType, Entity entity) 
			throws DcmIllegalArgumentException, DcmIllegalEventDefinitionException, DcmIllegalIdException {
		// entity must not be null, since its type is read before any check.
		EntityType entityType = entity.getEntityType();
		// Only AVG_WATTS_PER_DIMENSION is limited by entity type here; every type still goes
		// through the group and device checks below.
		switch (customEventType) {
		case AVG_WATTS_PER_DIMENSION:
			if (entityType != EntityType.NODE && entityType != EntityType.ENCLOSURE && entityType != EntityType.RACK) {
				throw new DcmIllegalArgumentException(String.format(
						"The AVG_WATTS_PER_DIMENSION can only apply to Node, Enclosure and Rack"),
						DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
			}
			break;
		default:
			break;
		}
		// sensor events cannot be bound to a group
		if (customEventType.isSensorType() && entity.isGroup()) {
			throw new DcmIllegalArgumentException(String.format(
					"The %s can only be apply to Node",customEventType), DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
		}
		// the sensor is not supported on the node type	
		if (entityType == EntityType.NODE) {
			DeviceType deviceType = entity.getDeviceType();
			// for cdu and pdu
			if (deviceType == DeviceType.CDU || deviceType == DeviceType.PDU) {
				if (customEventType == CustomEventType.HUMIDITY && 
						entity.getEntityCapabilities().isCapabilitySupported(NodeCapabilityType.HUMIDITY_MONITORING)) {
					return;
				} else if ((customEventType == CustomEventType.AVG_INLET_TEMP 
						|| customEventType == CustomEventType.MAX_INLET_TEMP 
						|| customEventType == CustomEventType.MIN_INLET_TEMP) && 
						entity.getEntityCapabilities().isCapabilitySupported(NodeCapabilityType.THERMAL)) {
					return;
				} else {
					throw new DcmIllegalIdException(String.format("PDU/CDU do not support specified custom event!"));
				}
			} else if (deviceType == DeviceType.UPS) {
				// ups does not support any sensor
				throw new DcmIllegalIdException(String.format("UPS does not support custom event!"));
			}
		}
	}
	
	/**
	 * Checks whether attributes of an existing custom event were changed.
	 * 
	 * @param currentThreshold
	 *            the new threshold value
	 * @param existingThreshold
	 *            the old threshold value
	 * @param currentEvaluationPeriod
	 *            the new evaluation period
	 * @param existingEvaluationPeriod
	 *            the old evaluation period
	 * @param currentDescription
	 *            the new description
	 * @param existingDescription
	 *            the old description
	 * @return true if there was a change in one of the attributes below:
	 *         threshold, evaluation period or description
	 */
	public static boolean validateChange(int currentThreshold, int existingThreshold,
			int currentEvaluationPeriod, int existingEvaluationPeriod, String currentDescription,
			String existingDescription) {
		// Any difference in threshold or evaluation period is a change, whatever the descriptions.
		if (currentThreshold != existingThreshold || currentEvaluationPeriod != existingEvaluationPeriod) {
			return true;
		} else {
			// Descriptions compare null-safely: both null means no change, one null means change.
			// For example, (5, 5, 60, 60, null, "a") returns true.
			if (currentDescription != null && existingDescription != null) {
				if (!currentDescription.equals(existingDescription)) {
					return true;
				}
			} else if (currentDescription != existingDescription) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Ensures that Evaluation period is mupliplication of sampling frequneccy
	 * and data granularity
	 * 
	 * @param evaluationPeriod
	 *            number of seconds that system should evaluate custom event in
	 * @param newEventType
	 *            type of new custom event
	 * @throws DcmIllegalArgumentException
	 *             if evaluation period is irregular to the data granularity or
	 *             sampling freq
	 */
	public static void validateAlignment (int evaluationPeriod, CustomEventType newEventType) throws DcmIllegalArgumentException {
		int samplingFreq = 0;
		int dataGranulity = 0;

		// check eval period is mupliplication of minPowerSamplingFreq and
		// dataGranularity
		if (newEventType.isPowerType()) {
			try {
				samplingFreq = Integer.valueOf(Core.getInstance().getConfigurationReader().getProperty("",
						InternalProperty.NODE_POWER_SAMPLING_FREQUENCY.toString(), false));
				// Example with sampling frequency 10 and granularity 60: 45 fails here (45 % 10 =
				// 5), and 90 passes here but fails the granularity check (90 % 60 = 30).
				if (evaluationPeriod % samplingFreq != 0) {
					throw new DcmIllegalArgumentException(
							"the evaluation period is required to be aligned with the sampling frequency",
							DcmIllegalArgumentExceptionReason.ILLEGAL_EVALUATION_PERIOD);
				}
				dataGranulity = Integer.valueOf(Core.getInstance().getConfigurationReader().getProperty("",
						InternalProperty.NODE_POWER_MEASUREMENT_GRANULARITY.toString(), false));
				// Periods up to the granularity skip this check, so 30 passes with granularity 60.
				// Only longer periods must be whole multiples.
				if (evaluationPeriod > dataGranulity && evaluationPeriod % dataGranulity != 0) {
					throw new DcmIllegalArgumentException(
							"the evaluation period is required to be aligned with the data granularity",
							DcmIllegalArgumentExceptionReason.ILLEGAL_EVALUATION_PERIOD);
				}

			} catch (NumberFormatException e) {
				DcmApi.logger.debug("Fail to get sampling frequency or data granularity");
			}
		} else {
			// check eval period is mupliplication of minThermalSamplingFreq and
			// dataGranularity
			try {
				samplingFreq = Integer.valueOf(Core.getInstance().getConfigurationReader().getProperty("",
						InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY.toString(), false));
				if (evaluationPeriod % samplingFreq != 0) {
					throw new DcmIllegalArgumentException(
							"the evaluation period is required to be aligned with the sampling frequency",
							DcmIllegalArgumentExceptionReason.ILLEGAL_EVALUATION_PERIOD);
				}
				dataGranulity = Integer.valueOf(Core.getInstance().getConfigurationReader().getProperty("",
						InternalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY.toString(), false));
				if (evaluationPeriod > dataGranulity && evaluationPeriod % dataGranulity != 0) {
					throw new DcmIllegalArgumentException(
							"the evaluation period is required to be aligned with the data granularity",
							DcmIllegalArgumentExceptionReason.ILLEGAL_EVALUATION_PERIOD);
				}

			} catch (NumberFormatException e) {
				DcmApi.logger.debug("Fail to get sampling frequency or data granularity");
			}
		}
	}

}
