/*
 * Turns BMC SEL free-space percentages into events. Each reading is handled as it arrives through
 * StatusMonitoringClient.validateMeasurementData, which then ignores it.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Date;
import java.util.UUID;

//	handles BMC SEL percentage data
class SELMonitoringClient extends StatusMonitoringClient {

	/**
	 * A reading of 3 or less means full, 4 to 25 means nearly full, and above 25 raises nothing.
	 */
	public static final int SEL_NEARLY_FULL_THRESHOLD = 25;
	public static final int SEL_FULL_THRESHOLD = 3;

	public SELMonitoringClient(MonitorManager monitorManager) {
		super(monitorManager, NodeCapabilityType.MONITORING_SEL_STATUS,
				InternalProperty.NODE_BMC_SEL_MONITORING_FREQUENCY);
	}

	@Override
	public void handleNodeMeasurement(MeasurementData data) {
		if ((data.getCurrentValue() < 0) || (data.getCurrentValue() > 100)) {
			// discard this measurement data, since it contains invalid value (percentage value must be within 0..100).
			return;
		}
		
		// The full check must come first because every value at or below 3 is also within the
		// nearly-full threshold; a reading of 20 raises only the reaching-full event.
		if (data.getCurrentValue() <= SEL_FULL_THRESHOLD) {
			raiseEvent(data.getEntityId(), data.getCurrentValue(),
					PredefinedEventType.BMC_SEL_AT_FULL_CAPACITY,
					"BMC SEL is at FULL capacity. Please clear the BMC SEL.");
		} else if (data.getCurrentValue() <= SEL_NEARLY_FULL_THRESHOLD) {
			raiseEvent(data.getEntityId(), data.getCurrentValue(),
					PredefinedEventType.BMC_SEL_REACHING_FULL_CAPACITY,
					"BMC SEL is reaching full capacity. Please clear the BMC SEL.");

		}
	}

	private void raiseEvent(int entityId, int currentValue,
			PredefinedEventType eventType, String eventInfo) {
		// Dispatched with the current time as its date and null as the last argument.
		PredefinedEvent predefinedEvent = new PredefinedEvent(this, eventType,
				entityId, new Date(), eventInfo, null);
		Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
	}

	@Override
	public void communicationWithNodeFailed(Entity entity, UUID cycleID) {

	}
}
