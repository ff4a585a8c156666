/*
 * Carries a client id and a map from each predefined event type to a flag telling whether that
 * client subscribes to it. The setter keeps the caller's map object, so later changes to that map
 * show through the getter.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.PredefinedEventType;

import java.util.HashMap;

/**
 * Represents a data that contains information about events' subscription by specific client.
 */
public class ClientPredefinedEvent {

	protected int clientId;
	protected HashMap <PredefinedEventType, Boolean> subscribedPredefinedEvents;

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public HashMap<PredefinedEventType, Boolean> getSubscribedPredefinedEvents() {
		return subscribedPredefinedEvents;
	}

	public void setSubscribedPredefinedEvents(
			HashMap<PredefinedEventType, Boolean> subscribedPredefinedEvents) {
		this.subscribedPredefinedEvents = subscribedPredefinedEvents;
	}
}
