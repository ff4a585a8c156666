/*
 * Outcomes a monitoring client gives when validating a measurement sample.
 */
package com.intel.dcm.monitoring;

public enum DataValidationResult
{
	Valid, Ignore, Retry
}
