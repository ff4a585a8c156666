/*
 * Holds a client id and that client's subscribed predefined event types in serializable form. A
 * new instance starts subscribed to every type whose isSubscribeByDefault returns true.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.PredefinedEventType;

import java.io.Serializable;
import java.util.EnumSet;

public class ClientPersistData implements Serializable {

    private static final long serialVersionUID = -6158451764857731305L;
    private int clientId;
    /**
     * The getter returns this field itself, so a caller that changes the returned set changes this
     * object's subscriptions. The setter stores the caller's set reference as it is.
     */
    private EnumSet<PredefinedEventType> subscribedPredefinedEvents;

    ClientPersistData(int client) {
        this.clientId = client;
        this.subscribedPredefinedEvents = EnumSet.noneOf(PredefinedEventType.class);

        for (PredefinedEventType type : PredefinedEventType.values()) {
            if (type.isSubscribeByDefault()) {
                this.subscribedPredefinedEvents.add(type);
            }
        }
    }

    public int getClientId() {
        return clientId;
    }

    public EnumSet<PredefinedEventType> getSubscribedPredefinedEvents() {
        return subscribedPredefinedEvents;
    }

    public void setSubscribedPredefinedEvents(EnumSet<PredefinedEventType> eventTypesSet) {
        this.subscribedPredefinedEvents = eventTypesSet;
    }
}
