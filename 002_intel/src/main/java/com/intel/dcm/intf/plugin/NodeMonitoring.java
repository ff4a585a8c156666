package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.UnhealthySensorThresholdData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;

import java.util.List;

//CHECKSTYLE:OFF
/**
 * This interface should be implemented by either a Node Manager or non Intel node plugin, 
 * in order to provide Monitoring capabilities on the node. 
 * There are two main types of methods here: ones that provide measurement data 
 * and have domainId as 2nd parameter, and ones that do not have domainId. 
 * Unsupported operations throw an illegal argument exception or report an
 * unsupported operation through the NodeCommEventHandler by default.
 */
public interface NodeMonitoring {
	//GET measurements section
	
	/**
	 * Get node power measurement.
	 * 
	 * @param nceh
	 *            NodeCommEventHandler containing resource and additional
	 *            information regarding node management
	 * @throws PluginIllegalArgumentException
	 *             default will throw illegal argument exception.
	 */
	default void getNodePowerMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		// Throws before nceh is read, so a null handler and an unsupported call give the same
		// exception, and the handler is never notified. The message here is "Unsupported
		// function", while NodeMgmt uses "unsupported operation".
		throw new PluginIllegalArgumentException("Unsupported function");
	}
	
	/**
	 * Get node power measurement from IOLM via nodemanager.
	 * 
	 * @param nceh
	 *            NodeCommEventHandler containing resource and additional
	 *            information regarding node management
	 * @param domainId
	 *            The domain Id.
	 * @throws PluginIllegalArgumentException
	 *             default will throw illegal argument exception.
	 */
	default void getNodePowerMeasurementEx(NodeCommEventHandler nceh, StatisticsDomainId domainId) throws PluginIllegalArgumentException {
		// domainId is ignored. The Ex and plain variants are independent defaults, so overriding
		// one leaves the other throwing.
		throw new PluginIllegalArgumentException("Unsupported function");
	}
	
	
	/**
	 * Execute node power outlet thermal measurement.
	 * The results of the request will be return via this NodeCommEventHandler.
	 * @param nceh Node communication event handler.
	 * @throws PluginIllegalArgumentException default will throw illegal argument exception.
	 */
	default void getNodeOutletThermalMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		// The measurement defaults that follow use the same rule: a synchronous throw, no handler
		// call, no argument checked.
		throw new PluginIllegalArgumentException("Unsupported function");
	};
	
	
	/**
	 * Get node AIRFLOW measurement.
	 * The results of the request will be return via this NodeCommEventHandler.
	 * @param nceh Node communication event handler.
	 * @throws PluginIllegalArgumentException default will throw illegal argument exception.
	 */
	default void getNodeAirflowMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		throw new PluginIllegalArgumentException("Unsupported function");
	};
	
	/**
	 * Get node inlet thermal measurement.
	 * The results of the request will be return via this NodeCommEventHandler.
	 * @param nceh Node communication event handler.
	 * @throws PluginIllegalArgumentException default will throw illegal argument exception.
	 */
	default void getNodeThermalMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		throw new PluginIllegalArgumentException("Unsupported function");
	};
	
	/**
	 * Get health sensor measurement from IOLM via node manager. Inherited from health-sensor capability mostly.
	 *
	 * @param nceh The NodeCommEventHandler resource information.
	 * @throws PluginIllegalArgumentException Input parameter NodeCommEventHandler is null or its resource is null
	 */
	default void getNodeSensorMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		// The default does not check the documented null cases. An override must check nceh and
		// its resource itself.
		throw new PluginIllegalArgumentException("Unsupported function");
	}

    /**
     * Get health sensor measurement from IOLM via node manager. Inherited
     * from health-sensor capability mostly for temperature health sensor.
     *
     * @param nceh The NodeCommEventHandler resource information.
     * @throws PluginIllegalArgumentException Input parameter NodeCommEventHandler is null or its resource is null
     */
    default void getNodeTempHealthSensorMeasurement (NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
        throw new PluginIllegalArgumentException("Unsupported function");
    }

    /**
     * Get FanFailure Status.The results should be saved as a node property.
     *
     * @param nceh The NodeCommEventHandler resource information.
     * @throws PluginIllegalArgumentException Input parameter NodeCommEventHandler is null or its resource is null
     */
    default void getFanFailureMeasurement (NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
        // Results are documented to be saved as a node property. This default saves nothing.
        throw new PluginIllegalArgumentException("Unsupported function");
    }
	
	/**
	 * Get power measurement (SMBus only) reading returned from the node via this NodeCommEventHandler
	 *
     * @param nceh The NodeCommEventHandler resource information.
     * @throws PluginIllegalArgumentException Input parameter NodeCommEventHandler is null or its resource is null
	 */
	 default void getNodeInstantaneousPowerData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
     	throw new PluginIllegalArgumentException("Unsupported function");
	}

    /**
     * Get node Available Power Sampling periods. The results should be saved as a node property.
     *
     * @param nceh The NodeCommEventHandler resource information.
     * @throws PluginIllegalArgumentException Input parameter NodeCommEventHandler is null or its resource is null.
     */
    default void getAvailablePowerSamplingPeriods(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
     	throw new PluginIllegalArgumentException("Unsupported function");
    }

	/**
	 * Get Available statistics power domain periods supported by the platform.
	 *
     * @param nceh The NodeCommEventHandler resource information.
     * @param domainId The statistics domain.
     * @throws PluginIllegalArgumentException Input parameter NodeCommEventHandler is null or its resource is null.
	 */
    default void getAvailablePowerSamplingPeriodsEx(
		NodeCommEventHandler nceh,
		StatisticsDomainId domainId)
		throws PluginIllegalArgumentException {
     	// Same as the plain variant, and domainId is never read.
     	throw new PluginIllegalArgumentException("Unsupported function");
    }

    /**
     * Get node Available Thermal Sampling periods. The results should be saved as a node property.
     *
     * @param nceh The NodeCommEventHandler resource information.
     * @throws PluginIllegalArgumentException Input parameter NodeCommEventHandler is null or its resource is null.
     */
    default void getAvailableThermalSamplingPeriods(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
    	throw new PluginIllegalArgumentException("Unsupported function");
    }
	
	//SET section
	
    /**
     * Set node power sampling period with the specified period.
     * The results of the request should be saved as a node property.
     *
     * @param nceh          The NodeCommEventHandler resource information.
     * @param samplingPeriod The sampling period to set.
     * @throws PluginIllegalArgumentException Input parameter nceh is null or its resource is null or the resout object (result data) is null or samplingPeriod is negative.
     */
    default void setPowerSamplingPeriod(NodeCommEventHandler nceh, int samplingPeriod) throws PluginIllegalArgumentException {
    	// No period is accepted by default, whether negative or not. The documented negative check
    	// is left to overrides.
    	throw new PluginIllegalArgumentException("Unsupported function");
    }
    
    /**
     * Clears node Power SamplingPeriod . The results of the request should be saved as a node property.
     *
     * @param nceh The NodeCommEventHandler resource information.
     * @throws PluginIllegalArgumentException Input parameter nceh is null or its resource is null or the resout object (result data) is null
     */
    default void removePowerSamplingPeriod(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
    	// Clearing stays unsupported even when the setter is overridden, so the two should be
    	// overridden together.
    	throw new PluginIllegalArgumentException("Unsupported function");    	
    }
	
	/**
	 * set power sampling period per statistics domainId with the specified period.
	 *
     * @param nceh The NodeCommEventHandler resource information.
     * @param samplingPeriod The sampling period to set.
     * @param domainId The statistics domain.
     * @throws PluginIllegalArgumentException Input parameter nceh
	 */
	default void setPowerSamplingPeriodEx(
		NodeCommEventHandler nceh,
		int samplingPeriod,
		StatisticsDomainId domainId)
		throws PluginIllegalArgumentException {
		// Both samplingPeriod and domainId are ignored.
		throw new PluginIllegalArgumentException("Unsupported function");
	}
	
	/**
	 * Clears power sampling period for a specific statistics domain.
	 * The operation result should be saved as a node property.
	 *
	 * @param nceh The NodeCommEventHandler resource information.
     * @param domainId The statistics domain.
     * @throws PluginIllegalArgumentException Input parameter nceh
	 */
	default void removePowerSamplingPeriodEx(
		NodeCommEventHandler nceh,
		StatisticsDomainId domainId)
		throws PluginIllegalArgumentException {
		throw new PluginIllegalArgumentException("Unsupported function");    	
    }

    /**
     * Set Thermal sampling period per policy domainId with the specified period.
     * The results of the request should be saved as a node property.
     *
     * @param nceh          The NodeCommEventHandler resource information.
     * @param samplingPeriod The sampling period to set.
     * @throws PluginIllegalArgumentException Input parameter nceh is null or its resource is null or the resout object (result data) is null or samplingPeriod is negative.
     */
    default void setThermalSamplingPeriod(NodeCommEventHandler nceh, int samplingPeriod) throws PluginIllegalArgumentException {
    	// Thermal periods follow the same rules as power periods: every value is rejected by
    	// default.
    	throw new PluginIllegalArgumentException("Unsupported function");
    }

    /**
     * Clears node Thermal SamplingPeriod per policy domainId.
     * The results of the request should be saved as a node property.
     *
     * @param nceh The NodeCommEventHandler resource information.
     * @throws PluginIllegalArgumentException Input parameter nceh is null or its resource is null or the resout object (result data) is null
     */
    default void removeThermalSamplingPeriod(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
    	throw new PluginIllegalArgumentException("Unsupported function");    	
    }
    
	/**
	 * Execute node power measurement.
	 * The response to the request will be returned via this NodeCommEventHandler.
	 *
	 * @param nceh Node communication event handler.
	 * @throws PluginIllegalArgumentException Input parameter NodeCommunicationEventHandler is null or its resource is null.
	 */
	default void getNodePowerMeasurementInCorrectionTime(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		throw new PluginIllegalArgumentException("Unsupported function");    	
    }
	
	/**
	 * Get node power audit data.
	 * The results of the request will be returned via this NodeCommEventHandler.
	 *
	 * @param nceh Node communication event handler.
	 * @throws PluginIllegalArgumentException Input parameter NodeCommunicationEventHandler 
	 * is null or its resource is null.
	 */
	default void getPSUPowerData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		throw new PluginIllegalArgumentException("Unsupported function");    	
    }
	
	/**
	 * Get Health data.
	 * The results should be saved as node properties
	 * 
	 * @param nceh Node communication event handler.
	 * @throws PluginIllegalArgumentException Input parameter NodeCommunicationEventHandler is null, its resource is null, 
	 * result object (resout) is null or the result data is null.
	 */
	default void getHealthData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		// Health data is documented to be saved as node properties. This default saves none and
		// throws.
		throw new PluginIllegalArgumentException("Unsupported function");    	
	}

    /**
     * gets inventoryInformationMeasurment Node information.
     *
     * @param nceh The NodeCommunicationEventHandler resource information.
     * @throws PluginIllegalArgumentException Input parameter NodeCommunicationEventHandler is null or its resource is null.
     */
	default void getInventoryInformationMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		// This is the only handler-based default in this interface that reports through the
		// handler instead of throwing. The null check must stay ahead of handleEvent.
		if (nceh == null) {
			throw new PluginIllegalArgumentException();
        }
		// Null goes in as the first argument and the unsupported-operation exception as the
		// second, and the call returns normally.
		nceh.handleEvent(null, new PluginUnsupportedOperationException());; 	
	}
	
    /**
     * sets thresholds for sensors.
     *
   	 * @param sensorThresholds the sensors thresholds list.
     */
	default void setSensorsThreshold(List<UnhealthySensorThresholdData> sensorThresholds) {
		//no implementation!
	}

    /**
     * Get port status data
     *
     * @param nceh The NodeCommunicationEventHandler resource information.
     * @throws PluginIllegalArgumentException Input parameter NodeCommunicationEventHandler is null or its resource is null.
     */
	default void getPortStatus(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		// Throws like the measurement defaults. setSensorsThreshold above is the only default here
		// that neither throws nor reports, so its thresholds are discarded.
		throw new PluginIllegalArgumentException("Unsupported function");
	}

}
//CHECKSTYLE:ON
