package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmConsistencyException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalEventDefinitionException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.consistency.DataSignature;
import com.intel.dcm.eventsmanager.EventSyncData;

/**
 * Tier 2 event operations. Every method that defines, removes, updates, activates or subscribes
 * events takes a signature and a managerSignature and declares DcmConsistencyException. Keep that
 * pair in the same order when adding a method of this kind. Predefined event subscription works on
 * an array of types, so one call can subscribe or unsubscribe several at once. pullEventsData and
 * pushEventsData are the consistency pair. Pull takes no arguments and declares only
 * DcmCommunicationException, while push takes an entity id before the data and can also fail with
 * DcmDataAccessException. Neither carries signatures.
 */
public interface Tier2EventsInterface {
	
	/**
	 * Define a custom event
	 * @param entityId the entity id which the event defined on
	 * @param eventType The event physical type - one of the measurement types
	 * @param operator The condition's operator
	 * @param threshold The threshold of this event
	 * @param duration The event evaluation window
	 * @param name friendly name for identity - can be null
	 * @param active set the new event to active upon creation
	 * @param warnOnTrigger
	 * @param signature
	 * @param managerSignature
	 * @return Event ID
	 * @throws DcmIllegalIdException 
	 * @throws DcmIllegalEventDefinitionException 
	 * @throws DcmIllegalArgumentException 
	 * @throws DcmDataAccessException 
	 * @throws DcmConsistencyException 
	 * @throws DcmCommunicationException 
	 */
	int defineCustomEvent(int entityId, CustomEventType eventType, ConditionOperator operator,
			int threshold, int duration, String name, boolean active, 
			boolean warnOnTrigger, DataSignature signature, DataSignature managerSignature) throws DcmIllegalIdException, 
			DcmIllegalEventDefinitionException, DcmIllegalArgumentException, DcmDataAccessException, 
			DcmConsistencyException, DcmCommunicationException;
	
	/**
	 * Remove an already defined custom event
	 * @param eventId
	 * @param signature
	 * @param managerSignature
	 * @throws DcmIllegalIdException 
	 * @throws DcmIllegalStateException 
	 * @throws DcmDataAccessException 
	 * @throws DcmConsistencyException 
	 * @throws DcmCommunicationException 
	 */
	void removeCustomEvent(int eventId, DataSignature signature, DataSignature managerSignature) 
			throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmConsistencyException, DcmCommunicationException;
	
	/**
	 * Set the active state of an existing event
	 * @param eventId
	 * @param active the new state of the event
	 * @param signature
	 * @param managerSignature
	 * @throws DcmIllegalIdException 
	 * @throws DcmDataAccessException 
	 * @throws DcmCommunicationException 
	 * @throws DcmConsistencyException 
	 */
	void setEventState(int eventId, boolean active, DataSignature signature, DataSignature managerSignature) 
			throws DcmIllegalIdException, DcmDataAccessException, DcmConsistencyException, DcmCommunicationException;
	
	/**
	 * Subscribe for one or more predefined system event types
	 * @param predefinedEventTypes
	 * @param signature
	 * @param managerSignature
	 * @throws DcmIllegalArgumentException 
	 * @throws DcmDataAccessException 
	 * @throws DcmConsistencyException 
	 * @throws DcmCommunicationException 
	 */
	void subscribePredefinedEvent(PredefinedEventType[] predefinedEventTypes, 
			DataSignature signature, DataSignature managerSignature) 
			throws DcmIllegalArgumentException, DcmDataAccessException, DcmConsistencyException, DcmCommunicationException;
	
	/**
	 * Unsubscribe a list of predefined events
	 * @param predefinedEventTypes
	 * @param signature
	 * @param managerSignature
	 * @throws DcmIllegalArgumentException 
	 * @throws DcmDataAccessException 
	 * @throws DcmConsistencyException 
	 * @throws DcmCommunicationException 
	 */
	void unsubscribePredefinedEvent(PredefinedEventType[] predefinedEventTypes, 
			DataSignature signature, DataSignature managerSignature) 
			throws DcmIllegalArgumentException, DcmDataAccessException, DcmConsistencyException, DcmCommunicationException;

	/**
	 * Update an existing custom event
	 * @param eventId
	 * @param threshold
	 * @param window
	 * @param name
	 * @param signature
	 * @param managerSignature
	 * @throws DcmIllegalIdException 
	 * @throws DcmIllegalEventDefinitionException 
	 * @throws DcmIllegalArgumentException 
	 * @throws DcmDataAccessException 
	 * @throws DcmConsistencyException 
	 * @throws DcmCommunicationException 
	 */
	void updateCustomEvent(int eventId, int threshold, int window, String name, 
			DataSignature signature, DataSignature managerSignature) 
			throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException, DcmDataAccessException, DcmConsistencyException, DcmCommunicationException;
	
	/************************************** Consistency ***********************************/
	
	/**
	 * Pull all event descriptions and states, in order to restore consistency
	 * @throws DcmCommunicationException 
	 */
	EventSyncData pullEventsData() throws DcmCommunicationException;
	
	/**
	 * Push all events definitions and states, in order to restore consistency
	 * @param eventSyncData
	 * @param entityId 
	 * @throws DcmCommunicationException 
	 * @throws DcmDataAccessException 
	 */
	void pushEventsData(int entityId, EventSyncData eventSyncData) throws DcmCommunicationException, DcmDataAccessException;
	
}
