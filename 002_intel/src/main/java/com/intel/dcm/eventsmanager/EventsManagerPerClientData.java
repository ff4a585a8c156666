package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.PredefinedEventType;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * <code>EventsManagerPerClientData</code> Simple client data handler
 * Provides interface to enable or disable connection to callback event handling
 */

class EventsManagerPerClientData {
	
	/** The data. */
	private ClientPersistData data;
	
	/** The handlers set. */
	private List<EventHandler> handlersSet;

	/** The request events data persistency. */
	// events data persistency indication
	private boolean requestEventsDataPersistency;

	/**
	 * Instantiates a new events manager per client data.
	 *
	 * @param clientData the client data
	 * @param requestEventsDataPersistency the request events data persistency
	 */
	public EventsManagerPerClientData(ClientPersistData clientData, boolean requestEventsDataPersistency) {
		// This starts with no handlers and an empty custom events map. That map stays empty until
		// events are defined or loaded.
		this.data = clientData;
		this.requestEventsDataPersistency = requestEventsDataPersistency;
		handlersSet = new LinkedList<EventHandler>();
		handlersSet.clear();
		customEvents = new Hashtable<Integer, CustomEvent>();
	}
	
	/**
	 * Close.
	 */
	public void close() {
		// After close, getCustomEvents and getData return null, and getHandlers returns an empty
		// array because of the null check below.
		handlersSet = null;
		data = null;
		customEvents.clear();
		customEvents = null;
	}

	/**
	 * Gets the handlers set.
	 *
	 * @return the handlers set
	 */
	public List<EventHandler> getHandlersSet() {
		return handlersSet;
	}

	/**
	 * Gets the handlers.
	 *
	 * @param external whether to return the external handlers
	 * @return the handlers
	 */
	public EventHandler []getHandlers(boolean external) {
		LinkedList<EventHandler> list = 
			new LinkedList<EventHandler>();

		// This check lets getHandlers be called after close.
		if (handlersSet!= null) {
			ListIterator<EventHandler> it = handlersSet.listIterator();
			while (it.hasNext()) {
				EventHandler handler = it.next();
				if (handler.isExternal() == external) {
					list.add(handler);
				}
			}
		}

		// This early return is needed because toArray with a length-1 array would otherwise hand
		// back one null slot when nothing matched.
		if (list.isEmpty())
			return new EventHandler[0];

		// With at least one match the array has exactly the list's size. For example, two matches
		// give a two-element array.
		return
		list.toArray(new EventHandler[1]);
	}

	/**
	 * Gets the subscribed predefined events.
	 *
	 * @return the subscribed predefined events
	 */
	public EnumSet<PredefinedEventType> getSubscribedPredefinedEvents() {
		// This reads from the client's persisted data, so it must not be called after close.
		return data.getSubscribedPredefinedEvents();
	}

	/**
	 * Sets the subscribed predefined events.
	 *
	 * @param eventTypesSet the new subscribed predefined events
	 */
	public void setSubscribedPredefinedEvents(EnumSet<PredefinedEventType> eventTypesSet) {
		data.setSubscribedPredefinedEvents(eventTypesSet);
	}
	
	/** The custom events. */
	// if a customer hasn't defined any events, this mapping is empty
	private Hashtable<Integer, CustomEvent> customEvents = null;

	/**
	 * Gets the custom events.
	 *
	 * @return the custom events
	 */
	public Hashtable<Integer, CustomEvent> getCustomEvents() {
		return customEvents;
	}

	/**
	 * Gets the client id.
	 *
	 * @return the client id
	 */
	int getClientId() {
		return data.getClientId();
	}

	/**
	 * Checks if is request events data persistency.
	 *
	 * @return the requestEventsDataPersistency
	 */
	boolean isRequestEventsDataPersistency() {
		return requestEventsDataPersistency;
	}

	/**
	 * Sets the request events data persistency.
	 *
	 * @param requestEventsDataPersistency the requestEventsDataPersistency to set
	 */
	void setRequestEventsDataPersistency(boolean requestEventsDataPersistency) {
		this.requestEventsDataPersistency = requestEventsDataPersistency;
	}

	/**
	 * Gets the data.
	 *
	 * @return the data
	 */
	public ClientPersistData getData() {
		return data;
	}

	/**
	 * Sets the data.
	 *
	 * @param data the new data
	 */
	public void setData(ClientPersistData data) {
		this.data = data;
	}
}
