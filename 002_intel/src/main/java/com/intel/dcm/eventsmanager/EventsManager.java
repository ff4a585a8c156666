/*
 * Manages event subscriptions for numbered clients. It keeps a table of per-client data keyed by
 * client id and loads persisted clients and their predefined-event subscriptions from DataLogic at
 * construction. Predefined and custom event logic is handed to a PredefinedEventsManager and a
 * CustomEventsManager, both built with a reference back to this object. An
 * EventManagerEventListener built around this object is registered for six dispatcher event
 * classes, and the process methods forward those events to the two managers.
 * invokeAllClientsHandlers passes each listed client's handlers to a bounded, shrinkable thread
 * pool. One read/write lock guards all shared state, and once close sets the shutdown flag most
 * public calls return early with empty or sentinel results.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.SeverityLevel;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalEventDefinitionException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.helpers.CustomEventData;
import com.intel.dcm.communication.SnmpTrap;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.ClientPredefinedEvent;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.NodeAboutToDisconnectEvent;
import com.intel.dcm.dccontrol.NodeConnectedEvent;
import com.intel.dcm.global.ConcurrentTasksRunner;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.global.PrivilegeReentrantReadWriteLock;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.monitoring.MonitoringCycleFinishedEvent;

import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EventsManager {

	/**
	 * The logger is looked up by package name rather than by class name.
	 */
	private static final String packageName = EventsManager.class.getPackage().getName();
	static Logger logger;

	public static void initLogger() {
		logger = LogManager.getLogger(packageName);
	}

	/**
	 * Set once by close while it holds the write lock and never cleared; the public methods check
	 * it under the read or write lock so that calls arriving during or after close do nothing.
	 */
	private AtomicBoolean shutDownInProgress;

	// Events Manager maintains several instances of components.
	// Predefined Events are instantiated in a single instance
	private EventDispatcher eventDispatcher;
	/**
	 * Created only after the client table is loaded, and closed and nulled by close; the process
	 * methods test it for null as well as checking the shutdown flag.
	 */
	private PredefinedEventsManager predefEventsMgr;
	// Custom Events are divided into :
	// Custom Events definitions to be activated in a mix of DcControl and
	// Monitoring
	// Custom Event instances which are defined per client
	private CustomEventsManager customEventsMgr;
	// Listener registered at the Events Dispatcher on behalf of this manager
	private EventManagerEventListener eventsListener;

	// A single thread pool instance is created for the instance of the Events
	// Manager. It is a shrinkable thread pool based on
	// java.util.concurrent.ThreadPoolExecutor
	private ExecutorService threadPoolExecutor;

	private DataLogic clientsDB = null;
	
	/**
	 * Next-id counter. After loading it is one past the highest stored id, and subscribeClient
	 * increments it before use. With no stored clients the first id handed out is therefore 2;
	 * with stored ids 3 and 5 the counter is 6 and the next client gets 7.
	 */
	private static final int firstClientId = 1;
	private int uniqueClientId = firstClientId;
	// Each client has its private data which is maintained in the instances
	// of EventsManagerPerClientData class.
	// The collection is indexed by clientId.
	private Hashtable<Integer, EventsManagerPerClientData> perClientsDataSet;

	/**
	 * A single lock guards every mutable field here and the per-client table. Methods that must
	 * read state before changing it take getWritePrivilege first and nest lockWrite inside it.
	 * closeClient calls lockWrite while close already holds it.
	 */
	private final PrivilegeReentrantReadWriteLock prwLock = new PrivilegeReentrantReadWriteLock(); 
	
	/**
	 * The largest int value is passed as the timeout for every read and write wait on the lock.
	 */
	private static final int READ_LOCK_TIMEOUT = Integer.MAX_VALUE;
	private static final int WRITE_LOCK_TIMEOUT = Integer.MAX_VALUE;
	
	/**
	 * Callers pair each of these helpers with its matching unlock in a finally block; the helpers
	 * only add the fixed timeouts.
	 */
	protected void lockRead() {
		prwLock.lockRead(EventsManager.READ_LOCK_TIMEOUT);
	}

	protected void unlockRead() {
		prwLock.unlockRead();
	}

	protected void lockWrite() {
		prwLock.lockWrite(EventsManager.WRITE_LOCK_TIMEOUT);
	}

	protected void unlockWrite() {
		prwLock.unlockWrite();
	}

	/**
	 * The write privilege is held across an initial read section and the later lockWrite, and
	 * callers release it in an outer finally after unlockWrite.
	 */
	protected void getWritePrivilege() {
		prwLock.getWritePrivilege(EventsManager.WRITE_LOCK_TIMEOUT);
	}
	
	protected void ungetWritePrivilege() {
		prwLock.ungetWritePrivilege();
	}	
	

	protected boolean shutDownInProgress() {
		return shutDownInProgress.get();
	}

	/**
	 * Builds all state under the write lock, so no other call sees a half-built manager. Clients
	 * are loaded before the two managers are constructed, so the client table is already filled
	 * when they receive this object. The listener is registered last, after the thread pool
	 * exists.
	 */
	public EventsManager(DcControlInterface dcControl, DataLogic dataLogic) throws DcmInitializationException, DcmDataAccessException {
		logger.trace("Event Manager start");
		
		lockWrite();
		try {

			shutDownInProgress = new AtomicBoolean(false);
			
			this.eventDispatcher = Core.getInstance().getEventDispatcher();
			this.eventsListener = new EventManagerEventListener(this);

			this.perClientsDataSet = new Hashtable<Integer, EventsManagerPerClientData>();
			this.perClientsDataSet.clear();
			
			
			this.clientsDB = dataLogic;

			this.loadClientsDataFromDb();

			// instantiate the field to handle logic of Custom Events
			this.customEventsMgr = new CustomEventsManager(this, dcControl, dataLogic);
			// instantiate and the field to handle logic of Predefined Events
			this.predefEventsMgr = new PredefinedEventsManager(this, dcControl, dataLogic);

			// Queue capacity comes from the EVENT_QUEUE_SIZE internal property. A null or
			// non-numeric value makes Integer.parseInt throw NumberFormatException, and the
			// default of 400000 is used. A zero or negative number passes this step, but
			// ArrayBlockingQueue rejects it with IllegalArgumentException.
			String queueSizeString = Core.getInstance().getConfigurationReader().getProperty(null, InternalProperty.EVENT_QUEUE_SIZE.toString(), false);
			int queueSize;
			try {
				queueSize = Integer.parseInt(queueSizeString);
			} catch (NumberFormatException e) {
				queueSize = 400000;
			}

			// The pool has at most 20 threads, and 5000 is passed as the thread lifetime in
			// milliseconds. DiscardPolicy makes the executor silently drop any task it rejects, so
			// once the queue is full further handler invocations are lost without an error.
			int maxPoolSize = 20;
			int threadLifeTimeMs = 5000;

			// Initiate the thread pool with a fixed upper bound and shrinkable
			// according to demand
			this.threadPoolExecutor = DcmThreadPoolExecutor.newFixedShrinkableThreadPool(maxPoolSize, threadLifeTimeMs, new ArrayBlockingQueue<Runnable>(queueSize),
					new ThreadPoolExecutor.DiscardPolicy());

			// A process method called before the constructor returns waits at lockRead until the
			// unlockWrite below.
			this.registerEventListener();	
		}
		finally {
			this.unlockWrite();
		}
		
		logger.trace("Event Manager start completed");
	}

	/**
	 * deregisterEventListener must name the same six classes so that none stays registered after
	 * close.
	 */
	private void registerEventListener() {
		this.eventDispatcher.registerListener(com.intel.dcm.communication.SnmpTrapReceivedEvent.class, this.eventsListener);
		this.eventDispatcher.registerListener(com.intel.dcm.dccontrol.DcHierarchyChangeEvent.class, this.eventsListener);
		this.eventDispatcher.registerListener(com.intel.dcm.dccontrol.NodeConnectedEvent.class, this.eventsListener);
		this.eventDispatcher.registerListener(com.intel.dcm.dccontrol.NodeAboutToDisconnectEvent.class, this.eventsListener);
		this.eventDispatcher.registerListener(PredefinedEvent.class, this.eventsListener);
		this.eventDispatcher.registerListener(com.intel.dcm.monitoring.MonitoringCycleFinishedEvent.class, this.eventsListener);

	}

	private void deregisterEventListener() {
		this.eventDispatcher.removeListener(com.intel.dcm.communication.SnmpTrapReceivedEvent.class, this.eventsListener);
		this.eventDispatcher.removeListener(com.intel.dcm.dccontrol.DcHierarchyChangeEvent.class, this.eventsListener);
		this.eventDispatcher.removeListener(com.intel.dcm.dccontrol.NodeConnectedEvent.class, this.eventsListener);
		this.eventDispatcher.removeListener(com.intel.dcm.dccontrol.NodeAboutToDisconnectEvent.class, this.eventsListener);
		this.eventDispatcher.removeListener(PredefinedEvent.class, this.eventsListener);
		this.eventDispatcher.removeListener(com.intel.dcm.monitoring.MonitoringCycleFinishedEvent.class, this.eventsListener);

	}

	/**
	 * Only the Integer values (client ids) of the stored table are used; the String keys are not.
	 * A predefined type counts as subscribed only when the stored map holds true for it. A missing
	 * record, a null map, a missing key or false all leave the type unsubscribed, so a stored map
	 * with one type true and another false yields a set holding just the first.
	 */
	private void loadClientsDataFromDb() throws DcmDataAccessException {
		// load each persisted client and its predefined event subscriptions from db
		Hashtable<String, Integer> clientsData = this.clientsDB.getAllEventClients();
		for (Map.Entry<String, Integer> entry : clientsData.entrySet()) {
			Integer clientId = entry.getValue();

			ClientPersistData clientPersistData = new ClientPersistData(clientId);
			// get clients persist data from DB and fill clientPersistData instance

			EnumSet<PredefinedEventType> subscribedPredefinedEvents = EnumSet.noneOf(PredefinedEventType.class);
			ClientPredefinedEvent clientPredefinedEvent = this.clientsDB.getPredefinedEvent(clientId);
			if (clientPredefinedEvent != null) {
				HashMap<PredefinedEventType, Boolean> subscribedPredefinedEventsFromDB = clientPredefinedEvent.getSubscribedPredefinedEvents();
				for (PredefinedEventType predefinedEventType : PredefinedEventType.values()) {
					// Note: the subscribedPredefinedEvents list may not contain all event types
					if (subscribedPredefinedEventsFromDB != null) {
						Boolean subscribed = subscribedPredefinedEventsFromDB.get(predefinedEventType);
						// The null test comes first because comparing a null Boolean with true
						// would unbox it and throw NullPointerException.
						if (subscribed != null && subscribed == true) {
							subscribedPredefinedEvents.add(predefinedEventType);
						}
					}
				}
			}
			clientPersistData.setSubscribedPredefinedEvents(subscribedPredefinedEvents);

			// Create a new EventsManagerPerClientData instance to store the client data
			EventsManagerPerClientData data = new EventsManagerPerClientData(clientPersistData, true);

			int id = data.getClientId();
			// Raises the counter to one past the largest id seen; ids arrive in Hashtable order,
			// not sorted, so the check is repeated for each one.
			if (id >= this.uniqueClientId)
				this.uniqueClientId = id + 1;
			this.perClientsDataSet.put(id, data);
		}

	}

	/**
	 * Drops one client from memory only. Unlike unsubscribeClient it leaves the client's database
	 * records, so persistent clients are loaded again by the next constructor. An unknown id
	 * throws DcmIllegalIdException from getPerClientDataById.
	 */
	private void closeClient(int clientId) {

		this.lockWrite();
		try {

			EventsManagerPerClientData perClientData = this.getPerClientDataById(clientId);
			perClientData.close();

			this.perClientsDataSet.remove(clientId);
			
			logger.trace("Event Manager unsubscribe client id: " + clientId);
		} finally {
			this.unlockWrite();
		}

	}

	/**
	 * Sets the flag right after taking the write lock, so every call waiting on the lock sees it
	 * once close releases the lock. Steps then run in order: stop dispatcher registration, close
	 * predefined logic, close each client, drop the custom manager, shut down the pool. Each field
	 * is nulled, so a second close only takes the lock and sets the flag.
	 */
	public void close() throws DcmDataAccessException {
		this.lockWrite();
		this.shutDownInProgress.set(true);
		try {
				
			logger.trace("Event Manager close");
	
			if (this.eventsListener != null) {
				this.deregisterEventListener();
				this.eventsListener = null;
			}

			if (this.predefEventsMgr != null) {
				this.predefEventsMgr.close();
				this.predefEventsMgr = null;
			}

			if (this.perClientsDataSet != null) {
				
				// Keys are copied to an array first because closeClient removes entries, and
				// removing while iterating the Hashtable key set would throw
				// ConcurrentModificationException.
				for (Integer key : this.perClientsDataSet.keySet().toArray(new Integer[0])) {
					this.closeClient(key);
				}				
				
				this.perClientsDataSet = null;
			}

			if (this.customEventsMgr != null) {
				this.customEventsMgr = null;
			}

			// Terminate the thread pool
			if (this.threadPoolExecutor != null) {
				// Shutdown waits, with the value 30 given to the helper as its limit, while the
				// write lock is still held.
				DcmThreadPoolExecutor.shutdownAndWaitForTermination(this.threadPoolExecutor, 30);
				this.threadPoolExecutor = null;
			}
			
		} finally {
			this.unlockWrite();
		}
		
		logger.trace("Event Manager close complete");

	}

	/**
	 * Returns the new client id, or -1 during shutdown. For a persistent client the database row
	 * is written before the in-memory entry. If storeEventClient throws, the counter has already
	 * advanced and no entry is added, so that id is never handed out.
	 */
	public int subscribeClient(boolean requestEventsDataPersistency, String clientName) throws DcmDataAccessException {

		int res;
		this.lockWrite();
		try {

			if (this.shutDownInProgress()) {
				return -1;
			}

			this.uniqueClientId++;
			ClientPersistData persistClientData = new ClientPersistData(this.uniqueClientId);

			if (requestEventsDataPersistency) {
				this.clientsDB.storeEventClient(this.uniqueClientId, clientName);
			}

			EventsManagerPerClientData perClientData = new EventsManagerPerClientData(persistClientData, requestEventsDataPersistency);			

			this.perClientsDataSet.put(this.uniqueClientId, perClientData);

			// Runs after the entry is added and stores whatever set the predefined manager reports
			// for the new id.
			if (requestEventsDataPersistency) {
				this.updateClientPredefinedEvents(perClientData.getClientId());
			}
			
			logger.trace("Event Manager subscribe new client with id: " + this.uniqueClientId);
			res = this.uniqueClientId;
		} finally {
			this.unlockWrite();
		}

		return res;
	}

	/**
	 * An unknown id throws DcmIllegalIdException before anything changes. For a persistent client,
	 * its custom events are deleted before its client row, and only then is the in-memory data
	 * closed and removed. A database failure therefore leaves the client in the table.
	 */
	public void unsubscribeClient(int clientId) throws DcmDataAccessException {
		this.lockWrite();
		try {

			if (this.shutDownInProgress()) {
				return;
			}

			EventsManagerPerClientData perClientData = this.getPerClientDataById(clientId);

			if (perClientData.isRequestEventsDataPersistency()) {
				this.customEventsMgr.deleteAllClientEvents(clientId);
				this.clientsDB.deleteEventClient(perClientData.getClientId());
			}

			perClientData.close();

			this.perClientsDataSet.remove(clientId);
			
			logger.trace("Event Manager unsubscribe client id: " + clientId);
		} finally {
			this.unlockWrite();
		}

	}

	/**
	 * Takes no lock, so callers must already hold the read or write lock, as every caller in this
	 * class does. A missing id throws DcmIllegalIdException with ITEM_DOESNT_EXIST instead of
	 * returning null.
	 */
	EventsManagerPerClientData getPerClientDataById(int clientId) {
		EventsManagerPerClientData perClientData = this.perClientsDataSet.get(clientId);

		if (null == perClientData) {
			// TBD use a construct without repetition of arguments
			throw new DcmIllegalIdException("Illegal client-Id", clientId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ITEM_DOESNT_EXIST);
		}

		return perClientData;
	}

	/**
	 * Returns the live table itself, not a copy; it is null after close.
	 */
	Hashtable<Integer, EventsManagerPerClientData> getAllClientsDataSet() {
		return this.perClientsDataSet;
	}

	/**
	 * Same missing-id rule as getPerClientDataById, but it returns the client's custom-event
	 * table.
	 */
	Hashtable<Integer, CustomEvent> getCustomEvents(int clientId) {

		EventsManagerPerClientData perClientData = this.perClientsDataSet.get(clientId);
		if (null == perClientData) {
			// TBD use a construct without repetition of arguments
			throw new DcmIllegalIdException("Illegal client-Id", clientId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ITEM_DOESNT_EXIST);
		}

		return perClientData.getCustomEvents();
	}

	/**
	 * During shutdown it returns a fresh empty set instead of asking the predefined manager.
	 */
	public EnumSet<PredefinedEventType> getPredefinedEventTypesSet(int clientId) {
		
		EnumSet<PredefinedEventType> predefEventsSet;
		
		this.lockRead();
		try {

			if (this.shutDownInProgress()) {
				return EnumSet.noneOf(PredefinedEventType.class);
			}
		
			predefEventsSet = this.predefEventsMgr.getPredefinedEventTypesSet(clientId);
		} finally {
			this.unlockRead();
		}

		return predefEventsSet;
	}

	/**
	 * Writes the whole current set, not a change list. Each subscribed type maps to true and
	 * unsubscribed types are left out, which loadClientsDataFromDb reads back as not subscribed; a
	 * set of two types is stored as two true entries. Callers hold the write lock.
	 */
	private void updateClientPredefinedEvents(int clientId) throws DcmDataAccessException {
		EnumSet<PredefinedEventType> newSet = this.predefEventsMgr.getPredefinedEventTypesSet(clientId);

		HashMap<PredefinedEventType, Boolean> subscribedPredefinedEvents = new HashMap<>();
		for (PredefinedEventType predefinedEvent : newSet) {
			subscribedPredefinedEvents.put(predefinedEvent, true);
		}

		ClientPredefinedEvent clientPredefinedEvent = new ClientPredefinedEvent();

		clientPredefinedEvent.setClientId(clientId);
		clientPredefinedEvent.setSubscribedPredefinedEvents(subscribedPredefinedEvents);

		this.clientsDB.storePredefinedEvent(clientPredefinedEvent);

	}

	/**
	 * The old set is read under the read lock while the write privilege is held, before the write
	 * lock is taken, to keep a rollback copy. If the change or the database update throws
	 * DcmDataAccessException, the in-memory subscription is reset to that copy and the exception
	 * is rethrown. A null set fails at the trace line with NullPointerException.
	 */
	public void subscribePredefinedEvent(int clientId, EnumSet<PredefinedEventType> eventTypesToAdd) throws DcmDataAccessException, DcmCommunicationException {
				
		logger.trace("Event Manager client: " + clientId + " Subscribed to predefined events: " + eventTypesToAdd.toString());

		this.getWritePrivilege();
		try {

			if (this.shutDownInProgress()) {
				return;
			}

			// clone() keeps the rollback copy independent of the set that was returned.
			EnumSet<PredefinedEventType> origSet = getPredefinedEventTypesSet(clientId).clone();
			this.lockWrite();
			try {
				this.predefEventsMgr.subscribePredefinedEvent(clientId, eventTypesToAdd);

				EventsManagerPerClientData clientData = this.getPerClientDataById(clientId);
				if (clientData.isRequestEventsDataPersistency()) {
					this.updateClientPredefinedEvents(clientId);
				}
			} catch (DcmDataAccessException e) {
				this.predefEventsMgr.setPredefinedEvent(clientId, origSet);
				throw e;
			} finally {
				this.unlockWrite();
			}
		} finally {
			this.ungetWritePrivilege();
		}
	}

	/**
	 * Same lock nesting and rollback as subscribePredefinedEvent; the blocking flag is passed
	 * through unchanged.
	 */
	public void unsubscribePredefinedEvent(int clientId, EnumSet<PredefinedEventType> eventTypesToRemove, boolean blocking) throws DcmDataAccessException, DcmCommunicationException {
		logger.trace("Event Manager client: " + clientId + " Unsubscribed to predefined events: " + eventTypesToRemove.toString());
		
		this.getWritePrivilege();
		try {
			
			if (this.shutDownInProgress()) {
				return;
			}
			
			EnumSet<PredefinedEventType> origSet = getPredefinedEventTypesSet(clientId).clone();
			this.lockWrite();
			try {
				this.predefEventsMgr.unsubscribePredefinedEvent(clientId, eventTypesToRemove, blocking);

				EventsManagerPerClientData clientData = this.getPerClientDataById(clientId);
				if (clientData.isRequestEventsDataPersistency()) {
					this.updateClientPredefinedEvents(clientId);
				}
			}
			catch (DcmDataAccessException e) {
				this.predefEventsMgr.setPredefinedEvent(clientId, origSet);
				throw e;
			}
			finally {
				this.unlockWrite();
			}
		} finally {
			this.ungetWritePrivilege();
		}
	}

	// Methods for receiving and processing callback queries from dispatcher
	// The methods operate within the scope of EventsManager
	// but delegate the actual implementation to respective
	// components Predefined Events and Custom Events
	public void processHierarchyChangeEvent(DcHierarchyChangeEvent hierarchyChangeEvent) {

		// Runs in two separate lock sections: predefined handling under the read lock, then custom
		// handling under the write lock. Another thread can run between them. Returning during
		// shutdown from the first section skips the second, and a database error in the second is
		// logged and dropped.
		this.lockRead();
		try {
			
			if (this.shutDownInProgress()) {
				return;
			}

			if (this.predefEventsMgr != null) {
				this.predefEventsMgr.processHierarchyChangeEvent(hierarchyChangeEvent);
			}

		} finally {
			this.unlockRead();
		}

		this.lockWrite();
		try {
			// Custom Events will update themselves
			if (this.customEventsMgr != null) {
				this.customEventsMgr.processHierarchyChangeEvent(hierarchyChangeEvent);
			}
		} catch (DcmDataAccessException e) {
			logger.error("Events Manager - database error while processing entity remove");
		} finally {
			this.unlockWrite();
		}
	}

	/**
	 * Node connects go only to the predefined manager; the custom manager is not told.
	 */
	public void processNodeConnectedEvent(NodeConnectedEvent nodeConnectedEvent) {

		this.lockRead();
		try {

			if (this.shutDownInProgress()) {
				return;
			}

			if (this.predefEventsMgr != null) {
				this.predefEventsMgr.processNodeConnectedEvent(nodeConnectedEvent);
			}
		} finally {
			this.unlockRead();
		}

	}

	/**
	 * Like node connects, disconnect notices go only to the predefined manager, under the read
	 * lock.
	 */
	public void processNodeAboutToDisconnectEvent(NodeAboutToDisconnectEvent nodeAboutToDisconnectEvent) {

		this.lockRead();
		try {

			if (this.shutDownInProgress()) {
				return;
			}

			if (this.predefEventsMgr != null) {
				this.predefEventsMgr.processNodeAboutToDisconnectEvent(nodeAboutToDisconnectEvent);
			}
		} finally {
			this.unlockRead();
		}

	}

	/**
	 * SNMP traps are handled only by the predefined manager.
	 */
	public void processIncomingSnmpTrap(SnmpTrap incomingTrap) {
		this.lockRead();
		try {

			if (this.shutDownInProgress()) {
				return;
			}

			logger.trace("Event Manager processIncomingSnmpTrap");
			if (this.predefEventsMgr != null) {
				this.predefEventsMgr.processIncomingSnmpTrap(incomingTrap);
			}
		} finally {
			this.unlockRead();
		}
	}

	/**
	 * Forwards a dispatched PredefinedEvent to the predefined manager under the read lock.
	 */
	public void processPredefinedEvent(PredefinedEvent predefinedEvent) {
		this.lockRead();
		try {

			if (this.shutDownInProgress()) {
				return;
			}

			logger.trace("Event Manager processPredefinedEvent");
			if (this.predefEventsMgr != null) {
				this.predefEventsMgr.processPredefinedEvent(predefinedEvent);
			}
		} finally {
			this.unlockRead();
		}
	}

	/**
	 * Has no shutdown check; after close the nulled custom manager makes it a no-op. Custom events
	 * are evaluated under the read lock here, unlike the hierarchy path. Database errors are
	 * logged and swallowed.
	 */
	void processCustomEvents(MonitoringCycleFinishedEvent cycleEvent) {
		this.lockRead();
		try {
			if (this.customEventsMgr != null) {
				logger.trace("Event Manager processCustomEvents");
				this.customEventsMgr.processCustomEvents(cycleEvent);
			}
		} catch (DcmDataAccessException e) {
			logger.error("Events Manager - database error while processing custom events.");
		} finally {
			this.unlockRead();
		}

	}

	/**
	 * Also relies on the nulled manager rather than the flag. Unlike processCustomEvents,
	 * exceptions from the custom manager reach the caller.
	 */
	public void processCustomEventsOnSubtarget(int entityId, CustomEventType eventType, Map<String, Float> subtargetIdToVals, Date eventTime) {
		this.lockRead();
		try {
			if (this.customEventsMgr != null) {
				logger.trace("Event Manager processCustomEventsOnSubtarget");
				this.customEventsMgr.processCustomEventsOnSubtarget(entityId, eventType, subtargetIdToVals, eventTime);
			}
		} finally {
			this.unlockRead();
		}
	}

	/**
	 * Starts at -1 so the first invokeAllClientsHandlers call always logs pool statistics. After
	 * that a log is written only when more than 60000 ms have passed since the last one, so calls
	 * at 0 s, 30 s and 61 s log at 0 s and 61 s.
	 */
	private long lastPoolDumpTime = -1;

	static {
		initLogger();
	}

	/**
	 * Builds one HandlerInvoker per listed client carrying the event fields. It passes that
	 * client's handlers and the invoker to ConcurrentTasksRunner with this manager's pool and
	 * false, and takes no lock of its own. A null event type is passed on as a null type string.
	 * Submissions the pool rejects because its queue is full are dropped by DiscardPolicy.
	 */
	void invokeAllClientsHandlers(List<EventsManagerPerClientData> clientsToInvokeList, PredefinedEventType predefinedEventType, int eventId, int policyId, int entityId, String deviceType,
			String devicePath, Date eventTime, SeverityLevel severityLevel, String eventInfo, String machineId, byte[] dataBlob) {
		// Handlers are executed asynchronously on the thread pool,
		// including the handlers of a single client.

		ThreadPoolExecutor tp = (ThreadPoolExecutor) this.threadPoolExecutor;

		if (System.currentTimeMillis() - this.lastPoolDumpTime > 60000) {
			this.lastPoolDumpTime = System.currentTimeMillis();
			String debugLog = String.format("EventManager Thread Pool Statistics => CompletedTaskCount: %s, TaskCount: %s, QueueSize: %s", tp.getCompletedTaskCount(), tp.getTaskCount(),
					tp.getQueue().size());
			logger.info(debugLog);
		}

		for (EventsManagerPerClientData perClientData : clientsToInvokeList) {
			logger.trace("Event Manager invoking handlers of client: " + perClientData.getClientId());

			EventHandler[] eventHandlerArr = perClientData.getHandlers(true);
			String eventTypeStr = null;
			if (null != predefinedEventType)
				eventTypeStr = predefinedEventType.toString();

			HandlerInvoker invoker = new HandlerInvoker(eventTypeStr, eventId, policyId, entityId, deviceType, devicePath, eventTime, severityLevel, eventInfo, machineId, dataBlob);
			ConcurrentTasksRunner.executeTaskOnObjects(this.threadPoolExecutor, eventHandlerArr, invoker, false);

		} // foreach perClientData

	}

	/**
	 * Returns the event id from the custom manager, or -1 during shutdown; all validation is left
	 * to the custom manager. The write lock is taken inside the write privilege, the same nesting
	 * as the other custom-event changes.
	 */
	public int defineCustomEvent(int clientId, int entityId, CustomEventType eventType, ConditionOperator conditionOperator, int threshold, int gracePeriod, String eventDescription,
			boolean active, boolean isNotification, String subtargetId) throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmDataAccessException, DcmCommunicationException,
			DcmIllegalArgumentException {

		this.getWritePrivilege();
		try 
		{
			if (this.shutDownInProgress()) {
				return -1;
			}
			this.lockWrite();
			int id;
			try {
				id = this.customEventsMgr.defineCustomEvent(clientId, entityId, eventType, conditionOperator, threshold, gracePeriod, eventDescription, active, -1, -1, isNotification,
						subtargetId);
			} finally {
				this.unlockWrite();
			}
			return id;
		}
		finally
		{
			this.ungetWritePrivilege();
		}
	}

	/**
	 * Returns an empty array during shutdown; otherwise it returns the ids listed by the custom
	 * manager.
	 */
	public int[] enumerateCustomEvents(int clientId, int entityId, boolean isNotification) throws DcmIllegalIdException {
		this.lockRead();
		int[] ids;
		try {

			if (this.shutDownInProgress()) {
				return new int[0];
			}

			ids = this.customEventsMgr.enumerateCustomEvents(clientId, entityId, isNotification);
		} finally {
			this.unlockRead();
		}
		return ids;
	}

	/**
	 * Returns null during shutdown, so callers must handle a null result.
	 */
	public CustomEventData getCustomEventData(int clientId, int eventId) throws DcmIllegalIdException {
		CustomEventData data;
		this.lockRead();
		try {
			if (this.shutDownInProgress()) {
				return null;
			}
			data = this.customEventsMgr.getCustomEventData(clientId, eventId);
		} finally {
			this.unlockRead();
		}
		return data;
	}

	/**
	 * Returns false during shutdown, which callers cannot tell apart from a disabled event.
	 */
	public boolean getEventState(int clientId, int eventId) throws DcmIllegalIdException {
		boolean enabled;
		this.lockRead();
		try {
			if (this.shutDownInProgress()) {
				return false;
			}
			enabled = this.customEventsMgr.getEventState(clientId, eventId);

		} finally {
			this.unlockRead();
		}
		return enabled;
	}

	/**
	 * Existence is checked while holding only the write privilege, before the write lock. An
	 * unknown client throws ITEM_DOESNT_EXIST and an unknown event throws EVENT_DOESNT_EXIST, so
	 * the custom manager is called only for an event in the client's table.
	 */
	public void removeCustomEvent(int clientId, int eventId) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
		
		this.getWritePrivilege();
		try
		{
			if (this.shutDownInProgress()) {
				return;
			}
			
			CustomEvent event = this.getCustomEvents(clientId).get(eventId);
			if (event == null) {
				throw new DcmIllegalIdException("Id not found", eventId, DcmIllegalIdException.DcmIllegalIdExceptionReason.EVENT_DOESNT_EXIST);
			}
			
			this.lockWrite();
			try {
				this.customEventsMgr.removeCustomEvent(clientId, eventId);
			} finally {
				this.unlockWrite();
			}			
		}
		finally
		{
			this.ungetWritePrivilege();
		}

	}

	/**
	 * Uses the same existence checks and lock nesting as removeCustomEvent before the custom
	 * manager changes the state.
	 */
	public void setEventState(int clientId, int eventId, boolean enable) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {

		this.getWritePrivilege();
		try
		{
			if (this.shutDownInProgress()) {
				return;
			}
			
			CustomEvent event = this.getCustomEvents(clientId).get(eventId);
			if (event == null) {
				throw new DcmIllegalIdException("Id not found", eventId, DcmIllegalIdException.DcmIllegalIdExceptionReason.EVENT_DOESNT_EXIST);
			}
			this.lockWrite();
			try {
				this.customEventsMgr.setEventState(clientId, eventId, enable);
			} finally {
				this.unlockWrite();
			}	
		}
		finally
		{
			this.ungetWritePrivilege();
		}
	}

	/**
	 * Uses the same existence checks and lock nesting as removeCustomEvent; the new values are
	 * validated by the custom manager.
	 */
	public void updateCustomEvent(int clientId, int eventId, int threshold, int gracePeriod, String eventDescription, String subtargetId) throws DcmIllegalIdException,
			DcmIllegalEventDefinitionException, DcmDataAccessException, DcmIllegalArgumentException {
		
		this.getWritePrivilege();
		try
		{
			if (this.shutDownInProgress()) {
				return;
			}
			CustomEvent event = this.getCustomEvents(clientId).get(eventId);
			if (event == null) {
				throw new DcmIllegalIdException("Id not found", eventId, DcmIllegalIdException.DcmIllegalIdExceptionReason.EVENT_DOESNT_EXIST);
			}
			this.lockWrite();
			try {
				this.customEventsMgr.updateCustomEvent(clientId, eventId, threshold, gracePeriod, eventDescription, subtargetId);
			} finally {
				this.unlockWrite();
			}
		}
		finally
		{
			this.ungetWritePrivilege();
		}
	}

	/**
	 * Returns the client's own list, not a copy, so the add and remove in the handler methods
	 * change it directly; callers hold the lock.
	 */
	private List<EventHandler> getHandlersSet(int clientId) {
		EventsManagerPerClientData perClientData = this.getPerClientDataById(clientId);
		return perClientData.getHandlersSet();
	}

	/**
	 * A null handler is rejected before any locking. Duplicates are found with List.contains,
	 * which uses equals. During shutdown the call returns without adding anything and without an
	 * error.
	 */
	public void subscribeEventHandler(int clientId, EventHandler eventHandler) throws DcmIllegalArgumentException {
		if (eventHandler == null) {
			throw new DcmIllegalArgumentException("Handler is null", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NONE);
		}

		this.lockWrite();
		try {

			if (this.shutDownInProgress()) {
				return;
			}

			List<EventHandler> handlersSet = this.getHandlersSet(clientId);

			if (handlersSet.contains(eventHandler)) {
				logger.debug("Event Manager client: " + clientId + " tried to subscribed already existing handler: " + eventHandler.toString());
				throw new DcmIllegalArgumentException("Identical event-handler is already subscribed for client.", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NONE);
			}

			handlersSet.add(eventHandler);

			logger.trace("Event Manager client: " + clientId + " subscribed new handler: " + eventHandler.toString());	
		}
		finally {
			this.unlockWrite();
		}
	}

	/**
	 * List.remove drops the first equal handler; a false result means none matched and is reported
	 * as DcmIllegalArgumentException.
	 */
	public void unsubscribeEventHandler(int clientId, EventHandler eventHandler) throws DcmIllegalIdException, DcmIllegalArgumentException {
		
		if (eventHandler == null) {
			throw new DcmIllegalArgumentException("Handler is null", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NONE);
		}

		this.lockWrite();
		try {

			if (this.shutDownInProgress()) {
				return;
			}

			List<EventHandler> handlersSet = this.getHandlersSet(clientId);

			boolean removed = handlersSet.remove(eventHandler);
			if (!removed) {
				logger.debug("Event Manager client: " + clientId + " tried to unsubscribe non-existing handler: " + eventHandler.toString());
				throw new DcmIllegalArgumentException("Event-handler does not exist for client.", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NONE);
			}
			
			logger.trace("Event Manager client: " + clientId + " Unsubscribed handler: " + eventHandler.toString());
		} finally {
			this.unlockWrite();
		}

	}

	/**
	 * Copies the list into an array under the read lock, so the caller can use it after the lock
	 * is released. An unknown client id throws DcmIllegalIdException, and shutdown gives an empty
	 * array.
	 */
	public EventHandler[] enumerateEventHandlers(int clientId) {

		this.lockRead();
		
		EventHandler[] handlersArray;
		
		try {

			if (this.shutDownInProgress()) {
				return new EventHandler[0];
			}

			List<EventHandler> handlersSet = this.getHandlersSet(clientId);

			handlersArray = handlersSet.toArray(new EventHandler[0]);

		} finally {
			this.unlockRead();
		}

		return handlersArray;
	}

}
