/*
 * Tracks a critical-data signature for the central server (map key -2) and for each tier-2
 * sub-server, finds servers whose heartbeat signature no longer matches, and brings them back in
 * line through three Synchronizer objects. A fixed-delay timer task walks the map and starts one
 * ConsistencyChecker thread for each connected or removing server. Each checker tests clock skew,
 * pushes configuration and predefined events, then, under that server's lock, either finishes a
 * pending removal or marks the server dirty and calls trySyncData. trySyncData and
 * initializeServerData run the dcControl synchronizer first, then the policy and event
 * synchronizers on a shared pool, collecting failures in a ConsistencyExecutor. A second, one-shot
 * timer delays role changes, and close stops both timers and the pool.
 */
package com.intel.dcm.consistency;

import com.intel.dcm.api.Configuration;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmConsistencyException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicGeneralPersistenceInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.SubManagementServer;
import com.intel.dcm.eventsmanager.EventsManager;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.ConcurrentTask;
import com.intel.dcm.global.ConcurrentTasksRunner;
import com.intel.dcm.global.DcmThread;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.policycontrol.PolicyManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConsistencyManager implements ConsistencyControl{
	/**
	 * The logger is named after the package rather than the class.
	 */
	private static final String packageName = ConsistencyManager.class.getPackage().getName();
	/**
	 * Thread cap for the shrinkable pool that runs synchronizers; close passes the same value when
	 * shutting that pool down.
	 */
	private final static int maxPoolSize = 30;
	private final static int threadLifeTimeMs = 5000;
	static Logger logger;
	protected DcControlInterface dcControl;
	protected DataLogicGeneralPersistenceInterface dataLogic;
	
	public static void initLogger(){
		logger = LogManager.getLogger(packageName);
	}
	/**
	 * Maps server id to context. Key -2 holds the central server's own signature with a null
	 * server, and every other key is a sub-server. ConcurrentHashMap lets the monitor iterate
	 * while checkers and API calls add or remove entries.
	 */
	private Map<Integer, ServerContext> serverList = new ConcurrentHashMap<Integer, ServerContext>();
	private ExecutorService threadPoolExecutor = null;
	
	/**
	 * Both timers use daemon threads, so neither keeps the JVM alive. Once close cancels a timer,
	 * any further schedule call on it throws IllegalStateException.
	 */
	private Timer monitorTimer = new Timer("Consistency Monitor Timer", true);
	private ConsistencyMonitorTask monitorTask = null;
	private Timer roleTimer = new Timer("Role Monitor Timer", true);
	private RoleMonitorTask roleTask = null;
	
	private Synchronizer dcControlSynchronizer = null;
	private Synchronizer policySynchronizer = null;
	private Synchronizer eventSynchronizer = null;
	
	/**
	 * Set by close. Each method that calls checkModuleClosing then throws DcmIllegalStateException
	 * with reason CLOSE.
	 */
	public AtomicBoolean closing = new AtomicBoolean(false);
	
	/**
	 * The constructor replaces this default with the configured value, and scheduling multiplies
	 * it by 1000, so 180 gives a 180000 ms period.
	 */
	private long MONITOR_FREQUENCY = 180; // in seconds
	/**
	 * tryChangeRole turns this into milliseconds, so 30 minutes becomes 30*60*1000 = 1800000 ms.
	 */
	private long TRY_CHANGE_ROLE_TIMEOUT = 30; // in minutes
	/**
	 * How long acquireServerLock waits in tryLock before failing.
	 */
	private long TRY_SERVER_LOCK_TIMEOUT = 10;// in seconds 
	
	static {
		// Runs at class load, so the logger exists before the constructor starts the monitor
		// timer.
		initLogger();
	}
	
	private void raiseEvent(int entityId, PredefinedEventType eventType, String eventInfo)
	{
		// The event carries this manager as source, the current time and the given text; the final
		// argument is left null.
		PredefinedEvent predefinedEvent = new PredefinedEvent(this, eventType, entityId,
				new Date(), eventInfo , null);
		Core.getInstance()
				.getEventDispatcher().dispatch(predefinedEvent);
		
	}
	
	/**
	 * A one-shot thread per sub-server. It is started only by the monitor task, after setChecking
	 * succeeded on the context, and it always hands checking back in its finally block while the
	 * context is still mapped.
	 */
	private class ConsistencyChecker extends DcmThread{
		
		private int serverId;
		private ServerContext context = null;
		
		
		public ConsistencyChecker(int serverId) {
			this.serverId = serverId;
		}

		public void run() {
			ReentrantLock serverLock = null;
			try{
				// Throws when the id was removed between scheduling and running; the outer catch
				// logs it and the thread ends.
				checkServerId(serverId);
				context = serverList.get(serverId);
				if(context == null)
					return;
				SubManagementServer server = context.getServer();
				if(server.isConnected()){
					// The threshold is read from configuration on every run, in seconds. A missing
					// or non-numeric value throws NumberFormatException, which is logged and ends
					// this run before the signature check.
					String value = ConsistencyConfiguration.getInstance().
							getProperty(ConsistencyConfiguration.ConsistencyProperties.TIME_UNSYNC_THRESHOLD);
					HeartBeat heartBeat = server.getHeartBeat();
					long difference;
					Calendar managedServerTime = Calendar.getInstance();
					Calendar currentTime = Calendar.getInstance();
					managedServerTime.setTime(heartBeat.getCurrentTime());
					difference = Math.abs(currentTime.getTimeInMillis() - 
							managedServerTime.getTimeInMillis());
					// Example: with a threshold of 60 and a heartbeat clock 75000 ms off, 75000 >
					// 60000, so a warning is logged and CLOCK_NOT_SYNCHRONIZED is raised. The skew
					// alone does not stop the check.
					if(difference > Long.parseLong(value)*1000){
						logger.warn("System time in tier-2 server " + serverId
								+ " is not synchronized with central server. Differnce is "
								+ difference + "ms.");
						raiseEvent(serverId,PredefinedEventType.CLOCK_NOT_SYNCHRONIZED, 
						"System time in tier-2 server is not synchronized with central server.");
					}
					Configuration config = Core.getInstance().getDcmApi().getConfigurationApi();
					if(config != null){
						// The configuration and predefined-event pushes happen before the server
						// lock is taken, so they run even while another thread holds that lock.
						config.pushManagedServerProperties(serverId);
					}
					EventsManager events = Core.getInstance().getEventsManager();
					if(events != null){
						events.doSyncPredefinedEvents(serverId);
					}
				}
				// Blocks without a timeout, unlike acquireServerLock. The removal and signature
				// steps below therefore never overlap another holder of this server's lock.
				serverLock = context.getLock();
				if(serverLock != null)
					serverLock.lock();	
				if(context.isRemoving()){
					// Completes a removeSignature request: the persisted signature is dropped
					// first, then the map entry.
					dataLogic.removeServerSignature(serverId);
					serverList.remove(serverId);
					// Nulling the context keeps the finally block from clearing the checking flag
					// on a context that is no longer in the map.
					context = null;
					return;
				}
				if(server.isConnected()){
					boolean sync = false;
					HeartBeat heartBeat = server.getHeartBeat();
					// Compares the signature stored here with the one the server reports in its
					// heartbeat. Any difference marks the server dirty and synchronizes at once;
					// trySyncData runs while this thread still holds the lock, which is reentrant.
					if(!context.getSignature().equals(heartBeat.getSignature())){
						logger.warn("Inconsistency is detected in serverId" + serverId);
						markDirty(serverId);
						sync = trySyncData(serverId,false);
					}
					PolicyManager policy = Core.getInstance()
							.getPolicyManager();
					if(policy != null){
						// Sub-policies are pushed on every connected run; the flag tells the
						// policy manager whether a synchronization just happened.
						policy.pushSubPolicies(serverId,sync);
					}
				}
			}
			catch(Exception e){
				// Any failure, including those from trySyncData, only ends this run; the next
				// monitor period retries.
				logger.error(DebugServices.dumpException(e , "unexpected exception in consistency checker"));
			} finally{
				// Checking is cleared before unlocking, so the monitor can schedule this server
				// again.
				if(context != null)
					context.clearChecking();
				if(serverLock != null)
					serverLock.unlock();
			}
			
		}
	}
	
	private class ConsistencyMonitorTask extends TimerTask {

		public void run() {
			// Runs on the monitor timer thread. Starts checkers and returns without waiting for
			// them.
			try{
				//if module is not ready to run, just skip.
				if(Core.getInstance().getPolicyManager() == null|| Core.getInstance().getEventsManager() == null)
					return;
				// ConcurrentHashMap iteration tolerates concurrent removal, so an entry can vanish
				// between keySet and get; the null check below covers that case.
				for(Integer entityId:serverList.keySet()){
					// skip TIER 2 check.
					if(entityId == -2){
						// Key -2 is the central server's own context with no server object, so it
						// has nothing to check.
						continue;
					}
					ServerContext context = serverList.get(entityId);
					if(context == null)
						continue;
					Entity entity = context.getServer();
					//check all the managed servers plus deleted server whose signature has not been removed.
					if(entity.isConnected() || context.isRemoving()){
						// A checker starts only when setChecking succeeds, so a server whose
						// previous checker is still running gets no second checker in this pass.
						if(context.setChecking()){
							ConsistencyChecker checker = new ConsistencyChecker(entityId);
							checker.start();
						}
					}
				}
			}
			catch(Exception e){
				logger.error(DebugServices.dumpException(e , "unexpected exception in consistency monitor"));
			}
			
		}
	}
	
	/**
	 * Task applied to each synchronizer by ConcurrentTasksRunner. isSync picks doSync, used for
	 * repair, or doPull, used for initial load.
	 */
	private class ConsistencyExecutor implements ConcurrentTask{
		private boolean isSync;
		private int serverId;

		public ConsistencyExecutor(boolean isSync, int serverId){
			this.isSync = isSync;
			this.serverId = serverId;
		}
		/**
		 * A single slot shared by every object the task runs on, so when several synchronizers
		 * fail only one exception is kept. Callers read it right after executeTaskOnObjects
		 * returns.
		 */
		Exception recordException = null;

		@Override
		public void run(Object object) {
			try{
				Synchronizer sync = (Synchronizer)object;
				if(isSync){
					sync.doSync(serverId);
				}
				else{
					sync.doPull(serverId);
				}
			}
			catch (Exception e){
				recordException = e;
			}			
		}

		public Exception getRecordException() {
			return recordException;
		}
	}
	
	/**
	 * Constructor for Consistency Control and Management Module.
	 * 
	 * @param dcControl
	 * @param dataLogic
	 * @throws DcmDataAccessException 
	 */
	public ConsistencyManager(DcControlInterface dcControl, DataLogicGeneralPersistenceInterface dataLogic) 
			throws	DcmDataAccessException{
		this.dcControl = dcControl;
		this.dataLogic = dataLogic;
		// Must come before scheduling, because the monitor task starts with zero delay and reads
		// serverList.
		initServerContextMap();
		threadPoolExecutor = DcmThreadPoolExecutor.newFixedShrinkableThreadPool(maxPoolSize, threadLifeTimeMs);
		String value = ConsistencyConfiguration.getInstance().
				getProperty(ConsistencyConfiguration.ConsistencyProperties.CONSISTENCY_MONITOR_FREQUENCY);
		MONITOR_FREQUENCY = Long.parseLong(value);
		// Scheduled before the lock and role timeouts are read, so the first monitor run may see
		// their defaults.
		scheduleConsistencyMonitorTask();
		value = ConsistencyConfiguration.getInstance().
				getProperty(ConsistencyConfiguration.ConsistencyProperties.TRY_SERVER_LOCK_TIMEOUT);
		TRY_SERVER_LOCK_TIMEOUT = Long.parseLong(value);	
		value = ConsistencyConfiguration.getInstance().
				getProperty(ConsistencyConfiguration.ConsistencyProperties.TRY_CHANGE_ROLE_TIMEOUT);					
		TRY_CHANGE_ROLE_TIMEOUT = Long.parseLong(value);	
	}
	
	@Override
	public void setSynchronizers(Synchronizer[] synchronizerList) {
		// Expects at least three entries, in this order: the dcControl synchronizer, then the
		// policy synchronizer, then the event synchronizer.
		dcControlSynchronizer = synchronizerList[0];
		policySynchronizer = synchronizerList[1];
		eventSynchronizer = synchronizerList[2];
	}
	
	/**
	 * This function is used to terminate all the tasks and monitor thread
	 * that are relied by current module. After this function is called, no
	 * more task can be scheduled and executed.
	 */
	public void close(){
		// Set first, so guarded calls start failing while the timers and pool are being stopped.
		closing.set(true);
		monitorTask.cancel();
		monitorTimer.cancel();
		roleTimer.cancel();
		if(threadPoolExecutor!=null){
			// The field is cleared after shutdown, so a second close skips this block.
			DcmThreadPoolExecutor.shutdownAndWaitForTermination(threadPoolExecutor, maxPoolSize);
			threadPoolExecutor = null;
		}
		dcControl = null;
	}
	
	/**
	 *  Initialize the data structure for holding signature for all servers. 
	 *  
	 */
	private void initServerContextMap() throws DcmDataAccessException{
		// The central server's signature is kept under the reserved id -2 and has no
		// SubManagementServer.
		String currentSig = dataLogic.getServerSignature(-2);
		DataSignature curDataSignature = new DataSignature(currentSig);
		ServerContext curContext = new ServerContext(null);
		curContext.setSignature(curDataSignature);
		serverList.put(-2, curContext);
		SubManagementServer[] servers = dcControl.getSubServers();
		if(servers != null){
			for(SubManagementServer server: servers){
				int id = server.getId();
				ServerContext context = new ServerContext(server);
				// Each sub-server's context starts from its persisted signature and carries no
				// dirty mark from this method.
				String signature = dataLogic.getServerSignature(id);
				DataSignature dataSignature = new DataSignature(signature);
				context.setSignature(dataSignature);
				serverList.put(id, context);
			}
		}
	}
	
	/**
	 * Checks only that the key is present; callers still null-check the result of get because an
	 * entry may be removed concurrently.
	 */
	private void checkServerId(int serverId) throws DcmIllegalIdException{
		if(!serverList.containsKey(serverId)){
			DcmIllegalIdException e = new DcmIllegalIdException(
					"DCM Server entity does not exists", 
					serverId, 
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			logger.debug(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Guards every operation that changes or compares signatures: these are allowed only when Core
	 * reports the server as not managed.
	 */
	private void checkServerStateIsUnmanaged() throws DcmIllegalStateException{
		if(Core.isManaged()){
			DcmIllegalStateException e = new DcmIllegalStateException(
					"current operation is not allowed in managed state", 
					DcmIllegalStateException.DcmIllegalStateExceptionReason.DCM_SERVER);
			logger.debug(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Unlike the other checks, this one throws without logging.
	 */
	private void checkModuleClosing() throws DcmIllegalStateException{
		if(closing.get()){
			DcmIllegalStateException e = new DcmIllegalStateException(
					"current operation is not allowed in module closing state", 
					DcmIllegalStateException.DcmIllegalStateExceptionReason.CLOSE);
			throw e;
		}
	}

	/**
	 * Schedule the task to monitor consistency for each subservers, and perform synchronization
	 * when necessary.
	 */
	private void scheduleConsistencyMonitorTask(){
		// Cancels any running schedule first, so only one monitor task is ever active on the
		// timer.
		if(monitorTask != null){
			monitorTask.cancel();
			monitorTask = null;
		}
		monitorTask = new ConsistencyMonitorTask();
		// Timer.schedule with a period uses fixed-delay timing. A period of zero or less makes
		// Timer throw IllegalArgumentException.
		monitorTimer.schedule(monitorTask, 
				0, MONITOR_FREQUENCY*1000);
	}
	
	/**
	 * This API is used to set the frequency of monitoring the consistency of data in all the servers.
	 * 
	 * @param pFreq		the frequency used to monitor the consistency of data.
	 */
	@Override
	public void setConsistencyMonitoringFrequency(long pFreq){
		// The new period takes effect at once, and the replacement task runs immediately because
		// its delay is zero.
		MONITOR_FREQUENCY = pFreq;
		scheduleConsistencyMonitorTask();
	}
	
	/**
	 * This API is used to set the frequency of try change role from tier-2 server.
	 * 
	 * @param pFreq		the frequency used to monitor the state of the role.
	 */	
	@Override
	public void setRoleMonitoringFrequency(long pFreq){
		// Affects only role changes scheduled after this call; a role task already pending keeps
		// its delay.
		this.TRY_CHANGE_ROLE_TIMEOUT = pFreq;
	}
	
	/**
	 * This API is used to set the timeout when trying to acquire the server lock.
	 * 
	 * @param timeout		the timeout to acquire the server lock.
	 */	
	@Override
	public void setTryServerLockTimeout(long timeout){
		// Read on each acquireServerLock call, so it applies from the next attempt.
		this.TRY_SERVER_LOCK_TIMEOUT = timeout;
	}
	
	/**
	 * This API used to acquire lock for specific server. 
	 * 
	 * @param serverId   the id of the specific server.
	 */
	@Override
	public void acquireServerLock(int serverId) throws DcmIllegalIdException{
		checkModuleClosing();
		checkServerId(serverId);
		ServerContext context =  serverList.get(serverId);
		if(context == null){
			DcmIllegalIdException e = new DcmIllegalIdException(
					"DCM Server context is null", 
					serverId, 
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			logger.debug(e.getMessage());
			throw e;
		}
		ReentrantLock serverLock = context.getLock();
		try {
			// Waits up to TRY_SERVER_LOCK_TIMEOUT seconds. On timeout it throws
			// DcmInternalException with reason SERVER_LOCK_FAILED and the server id. The lock is
			// reentrant, so the same thread may acquire it again without waiting.
			if(!serverLock.tryLock(TRY_SERVER_LOCK_TIMEOUT, TimeUnit.SECONDS)){
				DcmInternalException e = new DcmInternalException(
						"try server lock timeout, server id: " + serverId, 
						DcmInternalException.DcmInternalExceptionReason.SERVER_LOCK_FAILED,serverId);
				logger.warn(e.getExternalMessage());
			  throw e;
			}
		} catch (InterruptedException e) {
			// An interrupt while waiting is wrapped as DcmInternalException instead of being
			// propagated as InterruptedException.
			DcmInternalException ex = new DcmInternalException(
					e);
			logger.error(e.getMessage());
			throw ex;
		}
	}
	
	/**
	 * This API used to release lock for a specific server.
	 * 
	 * @param serverId  the id of the specific server.
	 */
	@Override
	public void releaseServerLock(int serverId) throws DcmIllegalIdException{
		// Unlocks only when the calling thread holds the lock, so releasing without a matching
		// acquire does nothing instead of throwing IllegalMonitorStateException.
		if(isServerLocked(serverId)){
			ServerContext context =  serverList.get(serverId);
			if(context == null){
				DcmIllegalIdException e = new DcmIllegalIdException(
						"DCM Server context is null", 
						serverId, 
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
				logger.debug(e.getMessage());
				throw e;
			}
			ReentrantLock serverLock = context.getLock();
			serverLock.unlock();
		}
	}
	
	public boolean isServerLocked(int serverId) throws DcmIllegalIdException{
		checkServerId(serverId);
		ServerContext context =  serverList.get(serverId);
		if(context == null){
			DcmIllegalIdException e = new DcmIllegalIdException(
					"DCM Server context is null", 
					serverId, 
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			logger.debug(e.getMessage());
			throw e;
		}
		ReentrantLock serverLock = context.getLock();
		// Reports only whether the calling thread holds the lock; a lock held by another thread
		// gives false.
		return serverLock.isHeldByCurrentThread();
	}
	
	@Override
	public DataSignature generateSignature() throws DcmIllegalStateException{
		// A new signature can be produced only in unmanaged state.
		checkServerStateIsUnmanaged();
		return new DataSignature();
	}

	@Override
	public void addSignature(int serverId, DataSignature newSig)
			throws DcmIllegalIdException, DcmDataAccessException {
		checkModuleClosing();
		checkServerStateIsUnmanaged();
		// The entity is cast to SubManagementServer, so any other Entity type makes this throw
		// ClassCastException.
		Entity entity = dcControl.getEntity(serverId);
		ServerContext context = new ServerContext((SubManagementServer)entity);
		// Persists first, so a data-access failure leaves the map untouched. put replaces any
		// existing entry for the id with a fresh context.
		dataLogic.setServerSignature(serverId, newSig.getSignature());
		context.setSignature(newSig);
		serverList.put(serverId, context);
	}

	@Override
	public void updateSignature(int serverId, DataSignature newSig)
			throws DcmIllegalIdException, DcmDataAccessException {
		checkModuleClosing();
		checkServerId(serverId);
		ServerContext context =  serverList.get(serverId);
		if(context == null){
			DcmIllegalIdException e = new DcmIllegalIdException(
					"DCM Server context is null", 
					serverId, 
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			logger.debug(e.getMessage());
			throw e;
		}
		// Unlike add and remove, this is allowed in managed state. The store is written before the
		// in-memory copy.
		dataLogic.setServerSignature(serverId, newSig.getSignature());
		context.setSignature(newSig); 
	}

	@Override
	public void removeSignature(int serverId) throws DcmIllegalIdException, DcmDataAccessException {
		checkModuleClosing();
		checkServerStateIsUnmanaged();
		checkServerId(serverId);
		ServerContext context =  serverList.get(serverId);
		if(context == null){
			DcmIllegalIdException e = new DcmIllegalIdException(
					"DCM Server context is null", 
					serverId, 
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			logger.debug(e.getMessage());
			throw e;
		}
		// Only flags the context. The next checker run, which the monitor starts even for a
		// disconnected server, deletes the persisted signature and the map entry.
		context.setRemoving();
	}

	@Override
	public DataSignature retrieveCurrentSignature(int serverId)
			throws DcmIllegalIdException {
		checkServerId(serverId);
		ServerContext context =  serverList.get(serverId);
		if(context == null){
			DcmIllegalIdException e = new DcmIllegalIdException(
					"DCM Server context is null", 
					serverId, 
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			logger.debug(e.getMessage());
			throw e;
		}
		return context.getSignature();
	}

	@Override
	public boolean trySyncData(int serverId, boolean forceCheck) throws DcmIllegalIdException,
			DcmIllegalStateException, DcmCommunicationException,
			DcmDataAccessException {

		boolean sync = false;
		checkModuleClosing();
		checkServerStateIsUnmanaged();
		// These checks sit outside the try, so their exceptions reach the caller unwrapped.
		checkServerId(serverId);
		
		ServerContext context =  serverList.get(serverId);
		if(context == null){
			DcmIllegalIdException e = new DcmIllegalIdException(
					"DCM Server Context is null", 
					serverId, 
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			logger.debug(e.getMessage());
			throw e;
		}
		SubManagementServer server = context.getServer();
		
		try{
			// With forceCheck, the heartbeat comparison is done here; otherwise the server must
			// already be marked dirty, as the checker does, or nothing is synchronized and false
			// is returned.
			if(forceCheck){
				HeartBeat heartBeat = server.getHeartBeat();
				if(!context.getSignature().equals(heartBeat.getSignature())){
					markDirty(serverId);
				}
			}
			if(context.getDirtyMark()){
				logger.info("start critical data synchronization in server: "+serverId);
				// Start and end events are raised only for the automatic path (forceCheck false),
				// not for explicit forced checks.
				if(!forceCheck)
				{
					// Check consistency start will be raised
					raiseEvent(serverId,
						PredefinedEventType.CRITICAL_DATA_SYNCHRONIZATION_STARTING,
						"Inconsistent critical data are detected, synchronization operation is about to start.");
				}
				sync = true;
				
				// fall back to the default synchronizers when none have been set
				if(dcControlSynchronizer == null)
				{
					// Falls back to dcControl and the Core's policy and events managers when
					// setSynchronizers was never called.
					setSynchronizers(new Synchronizer[]{
						(Synchronizer)dcControl, 
						Core.getInstance()
						.getPolicyManager(), 
						Core.getInstance()
						.getEventsManager()});
				}
				// The dcControl synchronizer runs alone first, and the policy and event
				// synchronizers run only after it succeeded. Reusing the executor is possible
				// because a recorded failure throws before the second run starts.
				ConsistencyExecutor consistencyExecutor = new ConsistencyExecutor(true, serverId);
				ConcurrentTasksRunner.executeTaskOnObjects(threadPoolExecutor, 
						new Object[]{dcControlSynchronizer}, consistencyExecutor, true);
				if(consistencyExecutor.getRecordException() != null){
					logger.debug(consistencyExecutor.getRecordException().getMessage());
					throw consistencyExecutor.getRecordException();
				}
				
				ConcurrentTasksRunner.executeTaskOnObjects(threadPoolExecutor, 
						new Object[]{policySynchronizer, eventSynchronizer}, consistencyExecutor, true);
				if(consistencyExecutor.getRecordException() != null){
					logger.debug(consistencyExecutor.getRecordException().getMessage());
					throw consistencyExecutor.getRecordException();
				}
				// After all three succeed, the central signature for this server is pushed to it
				// and the dirty mark cleared; on any failure both are skipped, so the server stays
				// dirty.
				server.updateSignature(context.getSignature());
				clearDirty(serverId);
				logger.info("Critical data synchronization succeed"+serverId);
			}
		}catch (DcmCommunicationException e) {
			logger.debug(e.getMessage());
			throw e;
		} catch (DcmDataAccessException e){
			logger.debug(e.getMessage());
			throw e;
		} catch (Exception e){
			logger.error(DebugServices.dumpException(e,"unexpected exception in consistency module:"+e.getMessage()));
			throw new DcmInternalException(e);
		}
		finally{
			// Runs even when synchronization failed, so every STARTING event raised above is
			// followed by ENDED.
			if(sync)
			{
				if(!forceCheck)
				{
					// Check consistency ended will be raised
					raiseEvent(serverId,
						PredefinedEventType.CRITICAL_DATA_SYNCHRONIZATION_ENDED,
						"Critical data synchronization operation ended.");
				}
				logger.info("Critical data synchronization operation ended in server:"+serverId);
			}
		}
		// True only when a dirty server was synchronized without error; failures surface as
		// exceptions instead.
		return sync;
	}

	/**
	 * Runs in array order; an exception from one synchronizer stops the rest from rolling back.
	 */
	private void rollbackData(Synchronizer[] synchronizerList, int serverId) throws DcmIllegalIdException{
		for(Synchronizer synchronizer:synchronizerList)
			synchronizer.rollbackPullData(serverId);
	}

	/**
	 * Same order and stop-on-first-failure behaviour as rollbackData.
	 */
	private void commitData(Synchronizer[] synchronizerList, int serverId) throws DcmIllegalIdException{
		for(Synchronizer synchronizer:synchronizerList)
			synchronizer.commitPullData(serverId);
	}
	
	/**
	 * This function is used to initialize the server data after a tier-2 server is added.
	 * 
	 */
	@Override
	public void initializeServerData(int serverId) throws DcmIllegalIdException,
			DcmIllegalStateException, DcmCommunicationException,
			DcmDataAccessException, DcmConsistencyException {

		checkModuleClosing();
		checkServerStateIsUnmanaged();
		// fall back to the default synchronizers when none have been set
		if(dcControlSynchronizer == null)
		{
			// Same default synchronizers as trySyncData, set only when none were set before.
			setSynchronizers(new Synchronizer[]{
				(Synchronizer)dcControl, 
				Core.getInstance()
				.getPolicyManager(), 
				Core.getInstance()
				.getEventsManager()});		
		}
		
		try{
			logger.info("start critical data initialization"+serverId);
			// The dcControl pull runs on the calling thread before the other two are started on
			// the pool.
			dcControlSynchronizer.doPull(serverId);
			ConsistencyExecutor consistencyExecutor = new ConsistencyExecutor(false, serverId);
			ConcurrentTasksRunner.executeTaskOnObjects(threadPoolExecutor, 
					new Object[]{policySynchronizer, eventSynchronizer},
					consistencyExecutor, true);
			if(consistencyExecutor.getRecordException() != null){
				logger.debug(consistencyExecutor.getRecordException().getMessage());
				// All three synchronizers are rolled back, including dcControl, whose pull had
				// already succeeded, before the recorded failure is rethrown.
				rollbackData(new Synchronizer[]{dcControlSynchronizer, policySynchronizer, eventSynchronizer}, serverId);
				throw consistencyExecutor.getRecordException();
			}
			// Pulled data is committed only after all three pulls succeeded.
			commitData(new Synchronizer[]{dcControlSynchronizer, policySynchronizer, eventSynchronizer}, serverId);
			
			// push Configuration to subserver
			Configuration config = Core.getInstance().getDcmApi().getConfigurationApi();
			// Unlike the checker, these two calls do not null-check the configuration API or the
			// events manager.
			config.pushManagedServerProperties(serverId);
			
			// sync predefined events with the subserver
			EventsManager events = Core.getInstance().getEventsManager();
			events.doSyncPredefinedEvents(serverId);
		}
		catch (DcmCommunicationException e) {
			logger.debug(e.getMessage());
			throw e;
		} catch (DcmDataAccessException e){
			logger.debug(e.getMessage());
			throw e;
		}
		catch (DcmEntityAlreadyDefinedException e){
			// Passed through unwrapped, like the communication and data-access exceptions;
			// anything else becomes DcmInternalException.
			logger.debug(e.getMessage());
			throw e;
		}
		catch (Exception e){
			logger.error(DebugServices.dumpException(e,"unexpected exception in consistency module"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public void markDirty(int serverId) throws DcmIllegalIdException,
			DcmIllegalStateException {
		// Allowed only in unmanaged state. The checker relies on this dirty mark to make
		// trySyncData synchronize.
		checkServerStateIsUnmanaged();
		checkServerId(serverId);
		ServerContext context =  serverList.get(serverId);
		if(context == null){
			DcmIllegalIdException e = new DcmIllegalIdException(
					"DCM Server Context is null", 
					serverId, 
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			logger.debug(e.getMessage());
			throw e;
		}
		context.setDirtyMark();
	}
	
	public void clearDirty(int serverId) throws DcmIllegalIdException,
			DcmIllegalStateException {
		// Called by trySyncData after a successful synchronization; it can also clear a mark
		// without any synchronization.
		checkServerStateIsUnmanaged();
		checkServerId(serverId);
		ServerContext context =  serverList.get(serverId);
		if(context == null){
			DcmIllegalIdException e = new DcmIllegalIdException(
					"DCM Server Context is null", 
					serverId, 
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			logger.debug(e.getMessage());
			throw e;
		}
		context.clearDirtyMark();
	}

	@Override
	public boolean checkConsistency(int serverId) throws DcmIllegalIdException, DcmCommunicationException {
		checkServerStateIsUnmanaged();
		checkServerId(serverId);
		ServerContext context = serverList.get(serverId);
		if(context == null){
			DcmIllegalIdException e = new DcmIllegalIdException(
					"DCM Server Context is null", 
					serverId, 
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			logger.debug(e.getMessage());
			throw e;
		}
		
		ReentrantLock serverLock = context.getLock();
		
		try{
			// Blocks without a timeout, so this waits for any checker or acquireServerLock holder
			// to finish.
			if(serverLock != null)
				serverLock.lock();
			SubManagementServer server = context.getServer();
			HeartBeat heartBeat = server.getHeartBeat();
			System.out.println("Tier2 :"+serverId +":" + heartBeat.getSignature().toString());
			// True when the stored signature equals the one the server reports in its heartbeat.
			// The heartbeat signature is also printed to standard output.
			return context.getSignature().equals(heartBeat.getSignature());
		}
		finally{
			if(serverLock != null)
				serverLock.unlock();
		}
	}

	@Override
	public void checkSignatureMismatch(DataSignature oldSig) throws DcmConsistencyException {
		// Compares the caller's earlier copy with the current central (-2) signature; any change
		// since then throws TIER2_INCONSISTENT.
		DataSignature signature = retrieveCurrentSignature(-2);
		if(!signature.equals(oldSig)){
			throw new DcmConsistencyException(
					"critical data signature mismatch", 
					DcmConsistencyException.DcmConsistencyExceptionReason.TIER2_INCONSISTENT);
		}
	}
	
	private class RoleMonitorTask extends TimerTask {

		public void run() {
			try{
				// Holding the manager's monitor serializes this task with commitChangeRole and
				// tryChangeRole.
				synchronized(ConsistencyManager.this){
					// Clearing roleTask before calling Core lets a later tryChangeRole schedule a
					// fresh task.
					roleTask.cancel();
					roleTask = null;
					Core.getInstance().tryChangeRole();
				}
			}
			catch(Exception e){
				logger.error(DebugServices.dumpException(e , "unexpected exception in role monitor"));
			}
			
		}
	}

	@Override
	public synchronized void commitChangeRole(){
		// Cancels a pending role change so it never fires.
		if(roleTask != null){
			roleTask.cancel();
			roleTask = null;
		}
	}

	@Override
	public synchronized void tryChangeRole(){
		// At most one role change is pending at a time; repeated calls while one is pending are
		// ignored.
		if(roleTask != null){
			return;
		}
		roleTask = new RoleMonitorTask();
		/* set a role monitor task.
		 * After TRY_CHANGE_ROLE_TIMEOUT minutes, try to switch the role.
		 */
		roleTimer.schedule(roleTask, TRY_CHANGE_ROLE_TIMEOUT * 60 * 1000);
	}

	@Override
	public Map<Integer, ServerContext> getServerList() {
		// Returns the live map, not a copy, so changes made by the caller alter what the monitor
		// and checkers see.
		return serverList;
	}

}
