package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException.DcmIllegalIdExceptionReason;
import com.intel.dcm.api.helpers.CustomEventData;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicGeneralPersistenceInterface;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.DataLogicLogsPersistenceInterface;
import com.intel.dcm.datalogic.DataLogicQueryInterface;
import com.intel.dcm.datalogic.IDMappingData;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.monitoring.MonitoringCycleFinishedEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

/**
 * Custom events manager.
 * Holds the events as defined by the DCM users
 * Uses DataLogic for custom events definitions persistency
 *
 */
class CustomEventsManager {
	
	/** The manager. */
	private EventsManager manager;
	
	// event manager gets it's data persistency interfaces from DataLogic
	/** The events db. */
	// events definition persistency
	private DataLogicGeneralPersistenceInterface eventsDB = null;

	/** The dcm db. */
	private DataLogicQueryInterface dcmDB = null;

	/** The log db. */
	// logs persistency
	private DataLogicLogsPersistenceInterface logDB = null;

	/** The control. */
	// control interface, used to resolve entities
	private DcControlInterface control = null;

	/** The next event id. */
	private int nextEventId = 1;

	/**
	 * Instantiates a new custom events manager.
	 *
	 * @param mgr the mgr
	 * @param ctl the ctl
	 * @param dbInterface the db interface
	 * @throws DcmDataAccessException 
	 */
	public CustomEventsManager(EventsManager mgr, DcControlInterface ctl, DataLogicInterface dbInterface) throws DcmDataAccessException {
		// All three persistence fields below are set to the same DataLogicInterface object, seen
		// through three narrower interfaces.
		manager = mgr;
		this.eventsDB = dbInterface;
		this.dcmDB = dbInterface;
		this.logDB = dbInterface;

		// obtain a control reference as to always
		// be able to get nodes entities and names out of
		// entities IDs
		control = ctl;

		// This must stay last: loading reads eventsDB, control and the manager's client set, so
		// these must be assigned first. A data-access failure here fails construction.
		loadEventsData();
	}

	/**
	 * Gets the dcm db.
	 *
	 * @return the dcm db 
	 */
	DataLogicQueryInterface getDcmDB() {
		return dcmDB;
	}

	/**
	 * Gets the control.
	 *
	 * @return the control
	 */
	DcControlInterface getControl() {
		return control;
	}

	/**
	 * Gets the manager.
	 *
	 * @return the manager
	 */
	EventsManager getManager() {
		return manager;
	}

	/**
	 * Gets the log db.
	 *
	 * @return the log db
	 */
	DataLogicLogsPersistenceInterface getLogDB() {
		return logDB;
	}

	/**
	 * Define custom event.
	 *
	 * @param clientId the client id
	 * @param entityId the entity id
	 * @param eventType the event type
	 * @param conditionOperator the condition operator
	 * @param threshold the threshold
	 * @param gracePeriod the grace period
	 * @param eventDescription the description
	 * @param active the enabled state
	 * @param serverId the server id
	 * @param childEventId the remote event id
	 * @param isNotification the is notification
	 * @param subtargetId the subtarget id
	 * @return id of the defined event
	 * @throws DcmDataAccessException 
	 */
	public int defineCustomEvent(int clientId, int entityId, CustomEventType eventType,
			ConditionOperator conditionOperator, int threshold, int gracePeriod,
			String eventDescription, boolean active, int serverId,
			int childEventId, boolean isNotification, String subtargetId) throws DcmDataAccessException {
		
		// The counter value is only a provisional id. When the client persists events, the id read
		// back from the stored data replaces it.
		int id = nextEventId;
		nextEventId++;
		
		// save the events persistency data
		InternalCustomEventData data = new InternalCustomEventData(clientId, id, active, entityId, eventType, conditionOperator, threshold,
				gracePeriod, eventDescription, isNotification, subtargetId);
		// Persistency is decided per client. For a client without it, the event lives only in
		// memory and the counter id is final.
		if (this.manager.getPerClientDataById(clientId).isRequestEventsDataPersistency()) {
			// A -1 in either serverId or childEventId means there is no remote event to map, so
			// the plain store is used.
			if (serverId == -1 || childEventId == -1) {
				// store the data
				eventsDB.storeCustomEvent(data);			
			} else {
				// store with the remote event's id mapping
				eventsDB.storeCustomEvent(data, new IDMappingData(serverId, childEventId, new Date()));
			}
			// Example: nextEventId is 5 and the stored data reports id 12. The event is keyed as
			// 12 and the counter jumps to 13. Without persistency the id stays 5 and the counter
			// moves to 6.
			id = data.getId();

			// ensure future events id's won't collide with existing (saved) ones
			if (id >= nextEventId) {
				nextEventId = id + 1;
			}
		}

		// wrap the event data with a handler
		CustomEvent event = new CustomEvent(this, data);

		// add the event to the client events
		this.manager.getCustomEvents(clientId).put(id, event);

		// create a predefined event describing what happened
		if (isNotification) {
			// Notifications and custom events share the id space and storage but announce changes
			// under different predefined types.
			firePredefinedEvent(clientId, entityId, id, PredefinedEventType.NOTIFICATION_CHANGED,
					"Defined new notification. " + event.toString());
		} else {
			firePredefinedEvent(clientId, entityId, id, PredefinedEventType.CUSTOM_EVENT_CHANGED,
					"Defined new custom event. " + event.toString());
		}

		return id;
	}

	/**
	 * Enumerate custom events.
	 *
	 * @param clientId the client id
	 * @param entityId the entity id
	 * @param isNotification the is notification
	 * @return the int[]
	 */
	public int[] enumerateCustomEvents(int clientId, int entityId, boolean isNotification) {
		int[] ids = null;
		
		// An entityId of -1 means every event of the client, filtered only by the notification
		// flag.
		if (-1 == entityId) {
			ArrayList<Integer> entIds =
				new ArrayList<Integer>();
			// return all events defined on the client			
			for (Integer i: this.manager.getCustomEvents(clientId).keySet()) {
				// Notifications and custom events are listed separately. A caller gets one kind
				// per call, never both.
				if (isNotification == this.manager.getCustomEvents(clientId).get(i).getData().getNotification())
					entIds.add(i);
			}
			// When nothing matches, this is a zero-length array, never null. Order follows
			// Hashtable iteration and is not sorted by id.
			ids = new int[entIds.size()];
			for (int j = 0; j < ids.length; j++)
				ids[j] = entIds.get(j);
		}
		// else find all events that are defined for the requested entity
		else {			
			// build up the entity specific list
			ArrayList<Integer> entIds =
				new ArrayList<Integer>();

			// iterate on all events and take only relevant ones
			for (Map.Entry<Integer, CustomEvent> entry : this.manager.getCustomEvents(clientId).entrySet()) {
				if ((entityId == entry.getValue().getData().getEntityId()) && (isNotification == entry.getValue().getData().getNotification())) {
					entIds.add(entry.getKey());
				}
			}

			ids =
				new int[entIds.size()];

			// convert to normal arrays
			for (int j = 0; j < ids.length; j++)
				ids[j] = entIds.get(j);
		}
		return ids;
	}

	/**
	 * Gets the custom event's data, for reporting to the client.
	 *
	 * @param clientId the client id
	 * @param eventId the event id
	 * @return the custom event data
	 */
	public CustomEventData getCustomEventData(int clientId, int eventId) {
		// if the requested id is not found in the mapping, throw illegal id
		if (!this.manager.getCustomEvents(clientId).containsKey(eventId)) {
			// require the client to send us a legal id
			throw new DcmIllegalIdException(
					"Id not found",
					eventId, DcmIllegalIdExceptionReason.EVENT_DOESNT_EXIST);
		}
		// all is well, return the requested information
		CustomEvent event = this.manager.getCustomEvents(clientId).get(
				eventId);
		// The enabled state and the notification flag are not part of the returned data.
		// getEventState reports the enabled state.
		CustomEventData data = new CustomEventData(
				event.getData().getEntityId(),
				event.getData().getEventType(),
				event.getData().getConditionOperator(),
				event.getData().getThreshold(),
				event.getData().getEvalPeriod(),
				event.getData().getEventDescription(),
				event.getData().getSubtargetId());
		return data;
	}

	/**
	 * Gets the event state.
	 *
	 * @param clientId the client id
	 * @param eventId the event id
	 * @return true, if enabled
	 */
	public boolean getEventState(int clientId, int eventId) {
		// if the requested id is not found in the mapping, throw illegal id
		if (!this.manager.getCustomEvents(clientId).containsKey(eventId)) {
			// require the client to send us a legal id
			throw new DcmIllegalIdException(
					"Id not found",
					eventId, DcmIllegalIdExceptionReason.EVENT_DOESNT_EXIST);
		}
		// all is well, return the requested information
		return this.manager.getCustomEvents(clientId).get(
				eventId).getData().isEnabled();
	}

	/**
	 * Removes the custom event.
	 *
	 * @param clientId the client id
	 * @param eventId the event id
	 * @throws DcmDataAccessException 
	 */
	public void removeCustomEvent(int clientId, int eventId) throws DcmDataAccessException {
		// if the requested id is not found in the mapping, throw illegal id
		if (!this.manager.getCustomEvents(clientId).containsKey(eventId)) {
			// require the client to send us a legal id
			throw new DcmIllegalIdException(
					"Id not found",
					eventId, DcmIllegalIdExceptionReason.EVENT_DOESNT_EXIST);
		}

		// all is well, find out where the event was
		CustomEvent event = this.manager.getCustomEvents(clientId).get(
				eventId);

		// first remove from db
		if (this.manager.getPerClientDataById(clientId).isRequestEventsDataPersistency()) {
			// The database is deleted first. If that throws, the event stays in memory and no
			// predefined event is fired.
			eventsDB.deleteCustomEvent(eventId);
		}

		// then remove from memory
		this.manager.getCustomEvents(clientId).remove(eventId);

		// create a predefined event describing what happened
		if (event.getData().getNotification()) {
			firePredefinedEvent(clientId, event.getData().getEntityId(),
					eventId, PredefinedEventType.NOTIFICATION_CHANGED,
					"Removed notification. " + event.toString());
		} else {
			firePredefinedEvent(clientId, event.getData().getEntityId(),
					eventId, PredefinedEventType.CUSTOM_EVENT_CHANGED,
					"Removed custom event. " + event.toString());
		}
	}

	/**
	 * Sets the event state (enabled / disabled) for the requested event.
	 *
	 * @param clientId the client id
	 * @param eventId the event id
	 * @param enable the enable
	 * @throws DcmDataAccessException 
	 */
	public void setEventState(int clientId, int eventId, boolean enable) throws DcmDataAccessException {
		// if the requested id does not exist
		if (!this.manager.getCustomEvents(clientId).containsKey(eventId)) {
			// require the client to send us a legal id
			throw new DcmIllegalIdException(
					"Id not found",
					eventId, DcmIllegalIdExceptionReason.EVENT_DOESNT_EXIST);
		}

		// all is well
		// update both db and memory
		CustomEvent event = this.manager.getCustomEvents(clientId).get(
				eventId);

		// only if there is a difference to the current state, update it
		// to avoid redundant DB requests and predefined events
		if (event.getData().isEnabled() != enable) {
			// invoke the event's method to enable it
			event.enable(enable);

			// forget whether the event previously happened
			event.eventLastHappened = false;

			// On a storage failure only the enabled flag is put back before the exception is
			// rethrown, and no predefined event is fired.
			if (this.manager.getPerClientDataById(clientId).isRequestEventsDataPersistency()) {
				try {
					// persist the new state
					eventsDB.updateCustomEvent(event.getData());
				} catch (DcmDataAccessException e) {
					// revert backwards
					event.enable(!enable);

					// pass up the exception
					// but after reverting in memory database state
					throw e;
				}
			}

			// create a predefined event describing what happened
			String info = "";
			// Builds, for example, "Custom event 7 enabled. " and then appends the event's own
			// text.
			if (event.getData().getNotification()) {
				info += "Notification ";
			} else {
				info += "Custom event ";
			}
			info += event.getData().getId();
			info += " ";

			if (enable) {
				info += "enabled. ";
			} else {
				info += "disabled. ";
			}
			if (event.getData().getNotification()) {
				firePredefinedEvent(clientId, event.getData().getEntityId(),
						event.getData().getId(), PredefinedEventType.NOTIFICATION_CHANGED,
						info + event.toString());
			} else {
				firePredefinedEvent(clientId, event.getData().getEntityId(),
						event.getData().getId(), PredefinedEventType.CUSTOM_EVENT_CHANGED,
						info + event.toString());
			}


		}
	}

	/**
	 * Update custom event.
	 *
	 * @param clientId the client id
	 * @param eventId the event id
	 * @param threshold the threshold
	 * @param gracePeriod the grace period
	 * @param eventDescription the description
	 * @param subtargetId the subtarget id
	 * @throws DcmDataAccessException 
	 */
	public void updateCustomEvent(int clientId, int eventId, int threshold,
			int gracePeriod, String eventDescription, String subtargetId) throws DcmDataAccessException {
		// if the requested id does not exist
		if (!this.manager.getCustomEvents(clientId).containsKey(eventId)) {
			// require the client to send us a legal id
			throw new DcmIllegalIdException(
					"Id not found",
					eventId, DcmIllegalIdExceptionReason.EVENT_DOESNT_EXIST);
		}

		// Read once, so the snapshot, the rollback and the store all follow the same decision.
		boolean needPersistency = this.manager.getPerClientDataById(clientId).isRequestEventsDataPersistency();

		// all is well
		// update both db and memory
		CustomEvent event = this.manager.getCustomEvents(clientId).get(
				eventId);

		// preserve existing information, for undo in case of backend error
		int origThreshold = 0, origGrace = 0;
		// The originals are captured only when persisting, because without a store call there is
		// nothing to roll back.
		String origDesc = "", origSubtarget = "";
		if (needPersistency) {
			origThreshold = event.getData().getThreshold();
			origGrace = event.getData().getEvalPeriod();
			origDesc = event.getData().getEventDescription();
			origSubtarget = event.getData().getSubtargetId();
		}

		// perform event's condition update
		event.setThreshold(threshold);
		event.setEvalPeriod(gracePeriod);
		event.setDescription(eventDescription);
		event.getData().setSubtargetId(subtargetId);

		// On failure all four fields are restored and the exception is rethrown before any
		// predefined event is fired.
		if (needPersistency) {			
			try {
				// persist the updated definition
				eventsDB.updateCustomEvent(event.getData());
			} catch (DcmDataAccessException e) {
				// revert backwards
				event.setThreshold(origThreshold);
				event.setEvalPeriod(origGrace);
				event.setDescription(origDesc);
				event.getData().setSubtargetId(origSubtarget);

				// pass up the exception
				// but after reverting in memory database state
				throw e;
			}
		}

		// create a predefined event describing what happened
		if (event.getData().getNotification()) {
			firePredefinedEvent(clientId, event.getData().getEntityId(),
					eventId, PredefinedEventType.NOTIFICATION_CHANGED,
					"Updated notification. " + event.toString());
		} else {
			firePredefinedEvent(clientId, event.getData().getEntityId(),
					eventId, PredefinedEventType.CUSTOM_EVENT_CHANGED,
					"Updated custom event. " + event.toString());
		}


	}

	/**
	 * Load events data.
	 *
	 * @throws DcmDataAccessException 
	 */
	private void loadEventsData() throws DcmDataAccessException {
		// obtain all custom events and their properties
		for (Integer clientId: this.manager.getAllClientsDataSet().keySet()) {
			// Only clients already known to the manager at construction are loaded.
			Hashtable<Integer, InternalCustomEventData> eventsData = eventsDB.getCustomEvents(clientId);
			// now spread them via per-client buckets
			for (Map.Entry<Integer, InternalCustomEventData> entry : eventsData.entrySet()) {
				// Each loaded event's entity is looked up through the control interface before the
				// event is wrapped.
				control.getEntity(entry.getValue().getEntityId());

				// prepare the entry
				CustomEvent event = new CustomEvent(this, entry.getValue());

				// proper events id
				int id = event.getData().getId();
				// Keeps new ids above every loaded id. For example, loaded ids 3 and 9 leave
				// nextEventId at 10. The bucket used below is the event's own client id, not the
				// loop variable.
				if (id >= nextEventId) {
					nextEventId = id + 1;
				}

				// place the new entry in the on memory container
				this.manager.getCustomEvents(event.getData().getClient()).put(id, event);
			}
		}
	}

	/**
	 * This method is NOT to be called directly from the outside of the Events
	 * Manager When a monitoring cycle ends, the Custom Events under all clients
	 * should be evaluated
	 *
	 * @param cycleEvent            the cycle event
	 * @throws DcmDataAccessException 
	 */
	void processCustomEvents(MonitoringCycleFinishedEvent cycleEvent) throws DcmDataAccessException {
		// wait a second before evaluating
		try {
			// This blocks the calling listener thread for one second on every cycle-finished
			// event. An interruption just ends the wait early.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			// sleep interrupted, go on
		}


		// One flag is shared by all clients in this cycle. Once any evaluate call returns true it
		// becomes false and stays false, so later events get no retry.
		boolean allowRetry = true;

		// sampling configuration values, read once per cycle
		int[] powerFreq = new int[2];
		int[] thermalFreq = new int[2];

		// monitoring cycle ended
		// run on all clients and run the active events that are supposed to run in the current
		// cycle results that finished
		for (EventsManagerPerClientData client: this.manager.getAllClientsDataSet().values()) {
			// handle the events of the current client
			for (CustomEvent event : client.getCustomEvents().values()) {							
				// given the event is active and a 
				// monitoring result of the same type had just arrived
				if ((event.getData().isEnabled())
						&& (MeasurementType.measurementTypeFromNodeCapabilityType(cycleEvent.getNodeCapabilityType())
						== event.getQueryType())) {
					EventsManager.logger
					.trace("Custom events manager - eveluating event: " + event.getData().getId());

					// if skipping this cycle, continue to the next event
					if (skipCycle(event, powerFreq, thermalFreq))
						continue;

					// evaluate the event, retry if needed (only once)
					allowRetry = !event.evaluate(allowRetry) && allowRetry;
				}
			}
		}		
	}

	/**
	 * Find out if the current cycle needs to be skipped, for sake of sampling frequency
	 * The duration of the interval is set by the eval period data member
	 * and the frequency is found out either from the power or the thermal sensor configuration properties.
	 *
	 * @param event the event
	 * @param powerFreq the power freq
	 * @param thermalFreq the thermal freq
	 * @return true, if successful
	 */
	private boolean skipCycle(CustomEvent event, int[] powerFreq, int[] thermalFreq) {		
		// handle the simple 0-delay case
		if (event.getData().evalPeriod == 0)
			return false;
		
		// if not yet cached, place the current power sampling frequency value
		// in the cache area for further retrieval
		if ((event.getQueryType().isPowerType()) && (powerFreq[0] == 0)) {
			// If the second value fails to parse after the first succeeded, index 0 is non-zero,
			// index 1 stays 0, and it is not read again this cycle.
			try {
				powerFreq[0] = Integer.valueOf(Core.getInstance().getConfigurationReader().getProperty("", InternalProperty.NODE_POWER_SAMPLING_FREQUENCY.toString(), false));
				powerFreq[1] = Integer.valueOf(Core.getInstance().getConfigurationReader().getProperty("", InternalProperty.NODE_POWER_MEASUREMENT_GRANULARITY.toString(), false));				
			} catch (Exception e) {
				// can't know the sampling frequency
				EventsManager.logger.debug("Fail to get power sampling frequency");
			}			
		}
		else if ((!event.getQueryType().isPowerType()) && (thermalFreq[0] == 0)) {
			// Every query type that is not a power type uses the thermal settings.
			try {
				thermalFreq[0] = Integer.valueOf(Core.getInstance().getConfigurationReader().getProperty("", InternalProperty.NODE_THERMAL_SAMPLING_FREQUENCY.toString(), false));
				thermalFreq[1] = Integer.valueOf(Core.getInstance().getConfigurationReader().getProperty("", InternalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY.toString(), false));				
			} catch (Exception e) {
				// can't know the sampling frequency
				EventsManager.logger.debug("Fail to get thermal sampling frequency");				
			}			
		}
		// toSkip receives the cached [frequency, granularity] pair. After a failed read this is
		// zeros.
		if (event.getQueryType().isPowerType())
			return event.getData().toSkip(powerFreq);
		else
			return event.getData().toSkip(thermalFreq);
	}

	/**
	 * Fire a custom event, requested by a SNMP trap.
	 *
	 * @param eventId the event id
	 * @param eventInfo the event info
	 * @param eventTime the event time
	 */
	void fireCustomEvent(int eventId, String eventInfo, Date eventTime) {

		// look the event up in all clients
		for (EventsManagerPerClientData client: this.manager.getAllClientsDataSet().values()) {
			// Ids come from one counter across all clients. The first enabled match fires, while a
			// disabled match does not stop the search.
			CustomEvent event = client.getCustomEvents().get(eventId);
			// fire only the first found enabled event
			if (event != null && event.getData().isEnabled()) {
				event.fire(eventInfo, eventTime);
				break;
			}
		}		
	}

	/**
	 * Removes the events defined on an entity that is being removed.
	 *
	 * @param changeEvent the change event
	 * @throws DcmDataAccessException 
	 */
	void processHierarchyChangeEvent(DcHierarchyChangeEvent changeEvent) throws DcmDataAccessException {	
		
		DcHierarchyChangeEvent.HierarchyChangeNotificationType eventType = changeEvent.getHierarchyChangeNotificationType();

		int entity;
		// Only REMOVE_STARTED is handled; every other hierarchy notification is ignored.
		if (eventType == DcHierarchyChangeEvent.HierarchyChangeNotificationType.REMOVE_STARTED) {
			// an entity is being removed
			entity =  changeEvent.getUpdatedEntity().getId();

			// go through all events and see if they're on the
			// removed entity, if so, remove them
			for (EventsManagerPerClientData client: this.manager.getAllClientsDataSet().values()) {
				// Ids are collected first because removeCustomEvent removes from the same
				// Hashtable. Removing while iterating its values() would raise
				// ConcurrentModificationException.
				ArrayList<Integer> intArray =
					new ArrayList<Integer>();
				for (CustomEvent event: client.getCustomEvents().values()) {
					if (entity == event.getData().getEntityId())
						intArray.add(event.getData().getId());
				}
				// if any event was found in this client container
				// it is ready to be removed
				for (int eventId: intArray) {					
					// Each removal deletes from the database when the client persists, updates
					// memory and fires its own predefined event. A storage failure stops the
					// remaining removals.
					EventsManager.logger.trace("removing event "+eventId+", due to it's entity remove");
					// do the events removal
					this.removeCustomEvent(client.getData().getClientId(), eventId);					
				}
			}	
			return;
		}		
	}

	/**
	 * Removes all the client's events from the database.
	 *
	 * @param client the client
	 * @throws DcmDataAccessException 
	 */
	void deleteAllClientEvents(int client) throws DcmDataAccessException {		
		// This deletes database rows only. The in-memory map is left as is, no predefined events
		// are fired, and the per-client persistency flag is not checked.
		Hashtable<Integer, CustomEvent> events = this.getManager().getCustomEvents(client);
		for (CustomEvent event: events.values()) {
			this.eventsDB.deleteCustomEvent(event.getData().getId());
		}
	}


	/**
	 * Fire a predefined event in the name of a particular custom event.
	 *
	 * @param clientId the client id
	 * @param entityId the entity id
	 * @param customEventId the custom event id
	 * @param type the type
	 * @param info the info
	 */
	void firePredefinedEvent(int clientId, int entityId, int customEventId, PredefinedEventType type, String info) {
		// generate a predefined event as requested
		PredefinedEvent event = new PredefinedEvent(this, type, entityId, -1, -1, new Date(), info, null);
		// have the core dispatch the event into the infrastructure
		Core.getInstance().getEventDispatcher().dispatch(event);
	}
	
	/**
	 * Evaluate the events defined on the given entity and event type
	 * against the values reported per subtarget.
	 *
	 * @param entityId the entity id
	 * @param eventType the event type
	 * @param subtargetIdToVals the subtarget id to vals
	 * @param eventTime the event time
	 */
	public void processCustomEventsOnSubtarget(int entityId, CustomEventType eventType, Map<String, Float> subtargetIdToVals, Date eventTime) {
		// A null map means there is nothing to evaluate.
		if (subtargetIdToVals == null)
			return;
		
		// now check the incoming data, against all existing events
		for (EventsManagerPerClientData client: this.manager.getAllClientsDataSet().values()) {
			for (CustomEvent event: client.getCustomEvents().values()) {
				// Events of every client on this entity and type are matched by subtarget key. An
				// event whose subtarget is absent from the map is not evaluated.
				if ((event.getData().getEntityId() == entityId) &&
					(event.getData().getEventType() == eventType) &&
					subtargetIdToVals.containsKey(event.getData().getSubtargetId())) {
					event.evaluate(subtargetIdToVals.get(event.getData().getSubtargetId()), eventTime);										
				}
			}
		}		
		

	}
}
