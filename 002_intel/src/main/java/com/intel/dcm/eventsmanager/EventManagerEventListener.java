/*
 * Sends each event from the infrastructure to the EventsManager method that matches its runtime
 * type: SNMP traps, hierarchy changes, predefined events, monitoring cycle ends, and node connect
 * or about-to-disconnect. Exceptions raised while handling are caught and only logged.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.communication.SnmpTrapReceivedEvent;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.NodeAboutToDisconnectEvent;
import com.intel.dcm.dccontrol.NodeConnectedEvent;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.monitoring.MonitoringCycleFinishedEvent;

/**
 * <code>EventListener</code> predefined class that handles all events that EventManager should receive
 */
public class EventManagerEventListener implements EventListener {

	/** The event manager. */
	private EventsManager eventManager;

	/**
	 * Instantiates a new event manager event listener.
	 *
	 * @param eventManager the event manager
	 */
	public EventManagerEventListener(EventsManager eventManager) {
		// The manager is stored as given, and every handled event type dereferences it, so it must
		// not be null.
		this.eventManager = eventManager;
	}

	@Override
	public void execute(Event event) {
		try {
			// The type checks run in order and the first match wins; an event of none of these
			// types falls through with no action.
			if (event instanceof SnmpTrapReceivedEvent) {
				// handle incoming traps
				SnmpTrapReceivedEvent snmpTrapEvent = (SnmpTrapReceivedEvent) event;
				// Only the trap carried by the event is passed on, not the event wrapper itself.
				eventManager.processIncomingSnmpTrap(snmpTrapEvent.getIncomingTrap());
			} else if (event instanceof DcHierarchyChangeEvent) {
				// handle incoming hierarchy changes
				DcHierarchyChangeEvent hierarchyChangeEvent = null;
				hierarchyChangeEvent = (DcHierarchyChangeEvent) event;
				eventManager.processHierarchyChangeEvent(hierarchyChangeEvent);
			} else if (event instanceof PredefinedEvent) {
				// handle predefined events
				PredefinedEvent predefinedEvent = null;
				predefinedEvent = (PredefinedEvent) event;
				eventManager.processPredefinedEvent(predefinedEvent);
			} else if (event instanceof MonitoringCycleFinishedEvent) {
				// handle a monitoring cycle end
				MonitoringCycleFinishedEvent cycleEvent = null;
				cycleEvent = (MonitoringCycleFinishedEvent) event;
				eventManager.processCustomEvents(cycleEvent);
			} else if (event instanceof NodeConnectedEvent) {
				// handle connect/disconnect
				NodeConnectedEvent connectionStatusEvent = null;
				connectionStatusEvent = (NodeConnectedEvent) event;
				eventManager.processNodeConnectedEvent(connectionStatusEvent);
			} else if (event instanceof NodeAboutToDisconnectEvent) {
				// handle connect/disconnect
				NodeAboutToDisconnectEvent connectionStatusEvent = null;
				connectionStatusEvent = (NodeAboutToDisconnectEvent) event;
				eventManager.processNodeAboutToDisconnectEvent(connectionStatusEvent);
			}

		} catch (Exception e) {
			// Only the message is logged, without the stack trace, and the exception is not
			// rethrown, so one failing event does not stop delivery of later ones.
			EventsManager.logger.error("met exception during in event handler: " + e.getMessage());
		}
	}

}
