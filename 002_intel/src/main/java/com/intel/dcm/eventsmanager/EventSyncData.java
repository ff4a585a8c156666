/*
 * Serializable holder for event sync data: the subscribed predefined event types, the custom event
 * definitions, and two skip flags for custom and predefined events. Fields start as null or false
 * and change only through plain setters. Getters return the stored arrays themselves, so changing
 * a returned array changes this object.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.PredefinedEventType;

import java.io.Serializable;

public class EventSyncData implements Serializable{

	/**
	 * Fixed so serialized instances keep the same class version while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -8974780395177888069L;

	private PredefinedEventType[] subscribedPredefinedEventTypes = null;
	private InternalCustomEventData[] customEvents = null;
	
	private boolean skipCustomEvent = false;
	private boolean skipPredefinedEvent = false;
	
	public PredefinedEventType[] getSubscribedPredefinedEventTypes() {
		return subscribedPredefinedEventTypes;
	}
	public void setSubscribedPredefinedEventTypes(
			PredefinedEventType[] subscribedPredefinedEventTypes) {
		this.subscribedPredefinedEventTypes = subscribedPredefinedEventTypes;
	}
	public InternalCustomEventData[] getCustomEvents() {
		return customEvents;
	}
	public void setCustomEvents(InternalCustomEventData[] customEvents) {
		this.customEvents = customEvents;
	}
	public boolean isSkipCustomEvent() {
		return skipCustomEvent;
	}
	public boolean isSkipPredefinedEvent() {
		return skipPredefinedEvent;
	}
	public void setSkipCustomEvent(boolean skipCustomEvent) {
		this.skipCustomEvent = skipCustomEvent;
	}
	public void setSkipPredefinedEvent(boolean skipPredefinedEvent) {
		this.skipPredefinedEvent = skipPredefinedEvent;
	}
	
	
}
