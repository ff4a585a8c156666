package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.SeverityLevel;

import java.io.Serializable;
import java.util.Date;

/**
 * <code>EventHandler</code> is an interface expected to be implemented by developers
 * that want to create a {@link #handleEvent} method that will be called in the occurrence of
 * specific events
 */
public interface EventHandler extends Serializable {

	/**
	 * Method that's to be implemented by handler to include all actions for
	 * a given event.
	 *
	 * @param eventName the event name
	 * @param clientId the client which the event is targeted to
	 * @param entityId the entity which the event is related to
	 * @param eventId the event specific identification
	 * @param eventType the event type
	 * @param eventDescription the event description
	 * @param eventTime the event time
	 * @param severity the severity
	 * @param entityName the entity name
	 * @param entityPath the entity path
	 * @param eventData additional event data
	 */
	void handleEvent(String eventName, int clientId, int entityId, int eventId, 
			String eventType, String eventDescription, Date eventTime, SeverityLevel severity,
			String entityName, String entityPath, byte[] eventData);
	
	/**
	 * A flag for the event manager to differentiate between internal and external handlers.
	 *
	 * @return true, if is external
	 */
	boolean isExternal();
}
