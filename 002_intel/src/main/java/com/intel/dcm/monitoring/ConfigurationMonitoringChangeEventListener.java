/*
 * Listens for configuration changes and asks the monitor manager to re-apply the monitoring-active
 * setting. It does this only when that property appears in the event's list of changed properties.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventListener;

import java.util.LinkedList;

public class ConfigurationMonitoringChangeEventListener implements EventListener
{
	private MonitorManager monitorManager;
	
	public ConfigurationMonitoringChangeEventListener(MonitorManager monitorManager)
	{
		this.monitorManager = monitorManager;
	}
	@Override
	public void execute(Event event) {
		
		MonitorManager.logger.trace("Monitor Manager: ConfigurationChangeEvent occured");
		// The cast assumes only ConfigurationChangeEvent instances are delivered to this listener;
		// any other event type throws ClassCastException.
		LinkedList<String>  changedProperties =((ConfigurationChangeEvent) event).getChangedProperties();
		if(changedProperties.contains(InternalProperty.MONITORING_ACTIVE.toString()))
		{
			monitorManager.actAccordingMonitoringActiveProperty();
		}
	}

}
