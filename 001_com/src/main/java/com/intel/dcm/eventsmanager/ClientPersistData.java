/*
 * Serializable record of one client's id and the set of predefined event types it subscribes to.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.PredefinedEventType;

import java.io.Serializable;
import java.util.EnumSet;

public class ClientPersistData implements Serializable {
	private static final long serialVersionUID = -6158451764857731305L;
	
	private int clientId;
    private EnumSet<PredefinedEventType> subscribedPredefinedEvents;

	/**
	 * Package-private; a new client starts subscribed to every PredefinedEventType.
	 */
	ClientPersistData(int client)  {
        clientId = client;
        subscribedPredefinedEvents = EnumSet.allOf(PredefinedEventType.class);
    }

    public int getClientId() {
        return clientId;
    }

    /**
     * Returns the stored set itself, so a caller's changes alter this client's subscriptions; the
     * setter likewise keeps the caller's set.
     */
    public EnumSet<PredefinedEventType> getSubscribedPredefinedEvents() {
        return subscribedPredefinedEvents;
    }

    public void setSubscribedPredefinedEvents(EnumSet<PredefinedEventType> eventTypesSet) {
        subscribedPredefinedEvents = eventTypesSet;
    }
}
