/*
 * Samples node temperatures and validates each reading before it is accepted. An optional global
 * upper limit is read once from configuration when the client is built; any reading whose min,
 * average or max exceeds it is dropped. A zero average is retried once. Accepted averages are also
 * recorded per entity in the inherited policy data list.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

/**
 * The ThermalMonitoringClient class - monitoring THERMAL measurements and
 * rejecting those above the configured global upper limit of temperature.
 */
class ThermalMonitoringClient extends MeasurementMonitoringClient {

	/**
	 * A value of zero or below disables the global limit check.
	 */
	private int globalUpperLimitTemperatureValue = 0;

	/**
	 * The class constructor - creating a THERMAL monitoring task
	 * 
	 * @param monitorManager
	 */
	public ThermalMonitoringClient(MonitorManager monitorManager) {
		super(monitorManager, NodeCapabilityType.THERMAL, InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY);

		String globalUpperLimitTemperature = Core.getInstance().getConfigurationReader()
				.getProperty("", InternalProperty.GLOBAL_UPPER_LIMIT_TEMPERATURE.toString(), false);
		if(globalUpperLimitTemperature != null){
			try{
				// A missing or non-numeric property leaves the limit at 0, which turns the check
				// off.
				globalUpperLimitTemperatureValue = Integer.valueOf(globalUpperLimitTemperature);
			}catch(NumberFormatException e){
				globalUpperLimitTemperatureValue = 0;
			}
			
		}	
	}

	@Override
	public DataValidationResult validateMeasurementData(MeasurementData data, int retryCounter) {
		
		Entity entity = monitorManager.dcControl.getEntity(data.getEntityId());
		if (entity == null) {
			return DataValidationResult.Ignore;
		}
		
		// first check global upper limit temperature
		if(globalUpperLimitTemperatureValue > 0){
			int val = globalUpperLimitTemperatureValue;
			// With a limit of 90, a reading with max 95 and average 80 is dropped even though its
			// average is within range.
			if(data.getMaxValue() > val || data.getAverageValue() > val || data.getMinValue() > val){
				String desc = "Temperature is greater than global upper limit of temperature. ";
				desc = desc + "entity id: " + entity.getId() + ", entity name: " + entity.getName();
				desc = desc + ". max = " + data.getMaxValue();
				desc = desc + ", average = " + data.getAverageValue();
				desc = desc + ", min = " + data.getMinValue();
				desc = desc + ", global upper limit of temperature = " + val;
				MonitorManager.logger.warn(desc);
				return DataValidationResult.Ignore;
			}
		}
		
		if (data.getAverageValue() == 0) {
			MonitorManager.logger.warn("Got invalid THERMAL measurement data: " + data + " retried: " + retryCounter);
			// The first attempt has retryCounter 0 and yields Retry; a second zero average yields
			// Ignore.
			return (retryCounter < 1) ? DataValidationResult.Retry : DataValidationResult.Ignore;
		} else {
			// add data to list only if data is ok
			synchronized (policyDataList) {
				// Holds the latest average per entity id; a later reading for the same id replaces
				// the earlier one.
				policyDataList.put(data.getEntityId(), data.getAverageValue());
			}
		}
		return DataValidationResult.Valid;
	}
}
