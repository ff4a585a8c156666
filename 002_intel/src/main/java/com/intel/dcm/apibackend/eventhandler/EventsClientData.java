package com.intel.dcm.apibackend.eventhandler;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.datalogic.DataLogicGeneralPersistenceInterface;
import com.intel.dcm.eventsmanager.EventHandler;
import com.intel.dcm.eventsmanager.EventsManager;
import com.intel.dcm.global.DebugServices;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 
 * Events client is used to hold client subscribed handlers.
 *  
 *
 */
public class EventsClientData {
	/**
	 * Guards handlersTable, lastHandlerId and clientId when they are reached through these
	 * methods.
	 */
	private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
	/**
	 * Stays -1 until subscribeAsEventsClient or setClientId sets it.
	 */
	public int clientId = -1;
	public int lastHandlerId = 0;
	public Hashtable<Integer, DcmUrlEventHandler> handlersTable = new Hashtable<Integer, DcmUrlEventHandler>();
	
	/**
	 * Adds a event handler.
	 * @param eventHandler - the event handler
	 * @return the handler id
	 */
	public int addEventHandler(DcmUrlEventHandler eventHandler) {
		rwLock.writeLock().lock();	
		int handlerId = -1;
		try {
			// Ids count up from 0 and are not reused after a removal.
			handlerId = lastHandlerId++;
			handlersTable.put(handlerId, eventHandler);
		} finally {
			rwLock.writeLock().unlock();
		}
		return handlerId;
	}
	
	/**
	 * Removes the event handler.
	 * @param handlerId the handler id
	 */
	public void removeEventHandler(int handlerId) {
		rwLock.writeLock().lock();
		try {
			// Removing an unknown id does nothing.
			handlersTable.remove(handlerId);
		} finally {
			rwLock.writeLock().unlock();
		}
		
	}
	
	/**
	 *	Gets the event handler id.
	 *  @param handler - the event handler
	 *  @return the event handler id
	 */
	public int getEventHandlerId(DcmUrlEventHandler handler) {
		rwLock.readLock().lock();
		int handlerId = -1;
		try {
			// Matches by equals. Returns -1 if the handler is not found, and an arbitrary one of
			// its ids if it was added twice.
			for (Map.Entry<Integer, DcmUrlEventHandler> entry: handlersTable.entrySet()) {
				if (entry.getValue().equals(handler)) {
					handlerId = entry.getKey();
					break;
				}
			}
		} finally {
			rwLock.readLock().unlock();
		}
		return handlerId;
	}
	
	/**
	 * Gets the event handler.
	 * @param handlerId the handler id
	 * @return the event handler
	 */
	public EventHandler getEventHandler(int handlerId) {
		EventHandler ret = null;
		rwLock.readLock().lock();
		try {
			// Returns null for an unknown id.
			ret = handlersTable.get(handlerId);
		} finally {
			rwLock.readLock().unlock();
		}
		return ret;
	}
	
	/**
	 * Enumerates event handlers.
	 * @return the array of event handlers
	 */
	public int[] enumerateEventHandlers() {
		int[] handlers = null;
		rwLock.readLock().lock();
		try {
			// Size and keys are read under the same lock, so the array is filled exactly.
			handlers = new int[handlersTable.size()];
			int index = 0;
			for (int i : handlersTable.keySet()) {
				handlers[index++] = i;
			}
		} finally {
			rwLock.readLock().unlock();
		}
		return handlers;
	}
	
	/**
	 * Subscribes all events handlers.
	 * @param evetnsManager
	 */
	public void subscribeEventHandlers(EventsManager evetnsManager) {
		rwLock.readLock().lock();
		try {
			for (DcmUrlEventHandler eventHandler: handlersTable.values()) {
				// A failing handler is logged and skipped, so the rest are still subscribed.
				try {
					evetnsManager.subscribeEventHandler(clientId, eventHandler);
				} catch (Throwable t) {
					DcmApi.logger.error(DebugServices.dumpException(t, "unexpected exception in subscribe event handler"));
				}
			}
		} finally {
			rwLock.readLock().unlock();
		}
		
	}
	
	/**
	 * Subscribes this data as an events client.
	 * @param eventsManager - the events manager
	 * @param eventsClientSerializationId - the serialization id
	 * @throws DcmDataAccessException 
	 */
	public void subscribeAsEventsClient(EventsManager eventsManager, String eventsClientSerializationId) throws DcmDataAccessException {
		// Write lock, because the client id is replaced.
		rwLock.writeLock().lock();
		try {
			clientId = eventsManager.subscribeClient(true, eventsClientSerializationId);
		} finally {
			rwLock.writeLock().unlock();
		}
	}
	
	/**
	 * Gets the client id.
	 * @return the client id
	 */
	public int getClientId() {
		rwLock.readLock().lock();
		int ret = clientId;
		rwLock.readLock().unlock();
		return ret;
	}
	
	/**
	 * Setst the client id.
	 * @param clientId the client id
	 */
	public void setClientId(int clientId) {
		rwLock.writeLock().lock();
		this.clientId = clientId;
		rwLock.writeLock().unlock();
	}
	
	/**
	 * Saves the data in the data logic.
	 * @param dataLogicPersistenc - the data logic
	 * @throws DcmDataAccessException 
	 */
	public void saveData(DataLogicGeneralPersistenceInterface dataLogicPersistenc) throws DcmDataAccessException {
		// Read lock keeps handlers and client id unchanged while they are stored.
		rwLock.readLock().lock();
		try {
			dataLogicPersistenc.storeEventClientHandler(this);
		} finally {
			rwLock.readLock().unlock();
		}
	}
}
