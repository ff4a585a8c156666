package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DcmThread;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.datalogic.handleblocks.NetworkTopologyHelper;
import com.intel.dcm.vgtw.VgtwStub;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * BlackListManager handles all the operations related to black list operations. It creates a thread to periodically evaluate all the entities in the black list.
 * 
 */
public class BlackListManager implements EventListener {

    /**
     * Suspend the evaluation of black list (but continue the scheduled tasks)
     */
    public void suspendEvaluation() {
        // Takes the same lock as a running cycle, so suspending blocks until that cycle finishes.
        // Later ticks still start threads that return at once.
        synchronized (evaluationLock) {
            isSuspended = true;
        }
    }

    /**
     * Resume to evaluate the black list
     */
    public void resumeEvaluation() {
        synchronized (evaluationLock) {
            isSuspended = false;
        }
    }

    /*
     * EvaluationCycle will be scheduled to run to periodically evaluate all the items in black list. 
     */
    private class EvaluationCycle extends DcmThread {

        @Override
        public void run() {
            String oldThreadName = Thread.currentThread().getName();

            try {
                Thread.currentThread().setName("Evaluating Black List");

                try {
                    synchronized (evaluationLock) {
                        // Checked under evaluationLock, which the cycle keeps for the whole of
                        // handleEntities.
                        if (isClosed || isSuspended)
                            return;
                        HashSet<Entity> entitySet = new HashSet<>();
                        //copy the blackList so that we don't have to hold the lock during evaluation, during evaluation, entities need to be removed from blackList
                        blacklistRwLock.readLock().lock();
                        try {
                            entitySet.addAll(blackList.keySet());
                        } finally {
                            blacklistRwLock.readLock().unlock();
                        }
                        handleEntities(entitySet, false);
                    }
                } finally {
                    // Cleared even on the early return for closed or suspended state; otherwise
                    // every later tick would be skipped.
                    polling.set(false);
                }
            } finally {
                Thread.currentThread().setName(oldThreadName);
            }
        }

    }

    /*
     * LifeInBlackList wraps information related to the life of an entity in blacklist
     */
    protected static class LifeInBlackList {
        long countEvaluated = 0;
        long cycleSkipped = 0;
        boolean toDiscoverNodes;
        Properties entityProperties;
        Long time2EnterBlackList = System.currentTimeMillis();;
        boolean reportedLostForAWhile = false;

        protected LifeInBlackList(boolean toDiscoverNodes, Properties entityProperties) {
            super();
            this.toDiscoverNodes = toDiscoverNodes;
            // A clone, so later changes to the entity's properties do not alter this entry-time
            // snapshot.
            this.entityProperties = (Properties) entityProperties.clone();
        }

    }

    /*
     * Starts an EvaluationCycle on each timer tick. The polling boolean set/check is to make sure that before current EvaluationCycle is done, we don't start another one
     */
    private class PollTask extends TimerTask {

        @Override
        public void run() {

            // Lets at most one cycle run at a time. A tick that arrives while a cycle is running
            // is dropped, not queued.
            if (!polling.compareAndSet(false, true))
                return;

            EvaluationCycle evalCycle = new EvaluationCycle();
            evalCycle.start();
        }

    }

    private ExecutorService threadPoolExecutor = null;
    private DataLogicInterface datalogic = null;
    DcControl dcControl = null;
    private final ReentrantReadWriteLock blacklistRwLock = new ReentrantReadWriteLock();
    private HashMap<Entity, LifeInBlackList> blackList;
    private Object evaluationLock = new Object();
    protected EventDispatcher eventsDispatcher;
    private volatile boolean isClosed = false;
    private volatile boolean isSuspended = false;

    private long POLLING_FREQUENCY = 15000; // poll every 15 seconds, default value, overwritten by polling frequency specified in the configuration
    /**
     * Counted in timer ticks, not time.
     */
    private long MAX_POLLING_CYCLE = 20; // 5 minutes in default polling cycle time

    /**
     * Daemon timer, so it does not keep the JVM alive.
     */
    private Timer pollingTimer = new Timer("Black List Timer", true);
    private PollTask pollTask = null;
    private final AtomicBoolean polling = new AtomicBoolean(false);

    /**
     * Create an empty black list manager that listens to DcHierarchyChangeEvent.
     * 
     * @param eventDispatcher -
     *            the event dispatcher to dispatch event related to black list
     * @param datalogic -
     *            the datalogic reference so that black list manager can update entity properties in case of entity removed from black list
     */
    public BlackListManager(EventDispatcher eventDispatcher, DataLogicInterface datalogic) {
        this.blackList = new HashMap<>();
        this.eventsDispatcher = eventDispatcher;
        this.datalogic = datalogic;
        //Read from the configuration file
        String stringValue = DcControlConfiguration.getInstance().getProperty(DcControlConfiguration.DcControlProperties.BLACKLIST_POLLING_FREQUENCY);
        // Milliseconds. A missing or non-numeric value makes the constructor throw
        // NumberFormatException before the timer is scheduled.
        POLLING_FREQUENCY = Long.parseLong(stringValue);
        schedulePollingTask();
        this.eventsDispatcher.registerListener(DcHierarchyChangeEvent.class, this);

    }

    /**
     * adds the entity to the blacklist with NOCONNECTION as the communication state
     * 
     * @param entity -
     *            The entity to be added to blacklist
     * @param reason -
     *            String describing the reason why entity is added to black list
     * @param toDiscoverNodes -
     *            whether to discover nodes during evaluation
     */
    public void addEntityToBlackList(Entity entity, String reason, boolean toDiscoverNodes) {
        transitEntityToState(entity, Entity.EntityCommunicationState.NOCONNECTION, reason, toDiscoverNodes);

    }

    /**
     * Close and cancel the polling timer.
     */
    public void close() {
        // Blocks until any evaluation holding evaluationLock has finished.
        synchronized (evaluationLock) {
            isClosed = true;
            if (pollingTimer != null) {
                pollingTimer.cancel();
                pollingTimer = null;
            }
            blacklistRwLock.writeLock().lock();
            try {
                blackList.clear();
                // The map is unusable after close; the methods that check isClosed return before
                // reaching it.
                blackList = null;
            } finally {
                blacklistRwLock.writeLock().unlock();
            }
            threadPoolExecutor = null;
            dcControl = null;
        }
    }

    /*
     * evaluate the item in the black list 
     */
    protected void evaluate() {
        // Runs on the caller's thread but starts the cycle in a new thread, and does nothing while
        // a cycle is already running.
        pollTask.run();
    }

    /**
     * Check the black listed entity.<br>
     * The entity will be removed from blackList if it is accessible.<br>
     * Otherwise it will still stay in blackList.<br>
     * <b>Warning:</b> Don't keep the lock on blackList when calling this method as it needs lock on blackList inside.
     * 
     * @param entity -
     *            entity to be evaluated
     * @param countEntityToEvaluateFromCaller -
     *            shared counter of pending evaluations, or null to wait for this entity's evaluation here
     * @param discoverNodes -
     *            set it to true if discovery is required
     * @throws DcmCommunicationException -
     *             when some communication issues occur for that entity
     * @throws DcmDataAccessException -
     *             when some common DB exceptions occur
     * @throws DcmPropertiesException -
     *             when properties exceptions occur
     * @throws DcmIllegalArgumentException -
     *             when specified argument is illegal
     */
    private void evaluateEntity(Entity entity, AtomicInteger countEntityToEvaluateFromCaller, boolean discoverNodes) throws DcmCommunicationException, DcmDataAccessException,
            DcmPropertiesException, DcmIllegalArgumentException {
        DcControl.logger.trace("try to evaluate entity: " + entity.getId());
        AtomicInteger countEntityToEvaluate;
        if (countEntityToEvaluateFromCaller == null) {
            countEntityToEvaluate = new AtomicInteger(0);
        } else {
            countEntityToEvaluate = countEntityToEvaluateFromCaller;
        }

        EvaluateEntityEventHandler evaluateEntityEventHandler = new EvaluateEntityEventHandler(threadPoolExecutor, this, entity, countEntityToEvaluate);

        Throwable e = null;
        try {
            entity.activate(evaluateEntityEventHandler, discoverNodes, true);

        } catch (DcmIllegalArgumentException ex) {
            DcControl.logger.debug("Activate failed with exception: " + ex.toString() + ", entity id: " + entity.getId());
        } catch (Throwable ex) {
            DcControl.logger.debug("Activate failed with exception: " + ex.toString() + ", entity id: " + entity.getId());

            e = ex;

        } finally {
            // When activate() started no asynchronous communication, the handler is called here
            // with activate's error, or with null, so it still sees the result.
            if (evaluateEntityEventHandler != null && !evaluateEntityEventHandler.isAsynCommunicationCalled()) {
                evaluateEntityEventHandler.handleEvent(null, e);
            }

        }

        //process exception reported from activate() and from the event handler
        //only process from event handler in case there was no exception reported from activate() itself (if an exception was reported in both places, the one from activate() takes precedence)

        processEvaluateEntityException(e, entity.getEntityIdentifierValue());

        // Reached only when activate() threw nothing, since processEvaluateEntityException above
        // rethrows that error. A null caller counter means this call waits for its own entity and
        // then surfaces the handler's error.
        if (countEntityToEvaluateFromCaller == null) {
            synchronized (countEntityToEvaluate) {
                long lastCheckTime = System.currentTimeMillis();
                long lastLeftCount = countEntityToEvaluate.get();
                boolean warned = false;
                while (countEntityToEvaluate.get() != 0 && !isClosed) {
                    if (dcControl == null || (dcControl != null && !dcControl.shutDownInProgress())) {
                        try {
                            countEntityToEvaluate.wait(100);
                            if ((System.currentTimeMillis() - lastCheckTime > 10 * 60 * 1000) && (countEntityToEvaluate.get() - lastLeftCount == 0)) {
                                DcControl.logger.warn(DebugServices.dumpException(new TimeoutException("Entity count left to evaluate: " + countEntityToEvaluate.get())));
                                lastCheckTime = System.currentTimeMillis();
                                lastLeftCount = countEntityToEvaluate.get();
                                warned = true;
                            }

                        } catch (InterruptedException ex) {
                            break;
                        }

                    } else {
                        break;
                    }
                }
                if (warned) {
                    DcControl.logger.warn(DebugServices.dumpException(new TimeoutException("Entity evaluation done")));
                }
                // If the wait ended early through close, shutdown or interrupt, the handler's
                // error is not rethrown.
                if (countEntityToEvaluate.get() == 0) {
                    processEvaluateEntityException(evaluateEntityEventHandler.getReturnedException(), entity.getEntityIdentifierValue());
                }
            }
        }
    }

    @Override
    public void execute(Event event) {
        if (event instanceof DcHierarchyChangeEvent) {
            DcHierarchyChangeEvent dcHierarchyEvent = (DcHierarchyChangeEvent) event;
            // Drops the entity without restored events or property updates; other hierarchy
            // changes are ignored.
            if (dcHierarchyEvent.getHierarchyChangeNotificationType() == DcHierarchyChangeEvent.HierarchyChangeNotificationType.REMOVE_STARTED) {
                Entity updatedEntity = dcHierarchyEvent.getUpdatedEntity();
                DcControl.logger.trace("Blacklist Manager process DC Hierarchy change (REMOVE_STARTED) for entity: " + updatedEntity.getId());
                Object removedObject = null;
                blacklistRwLock.writeLock().lock();
                try {
                    if (isClosed)
                        return;
                    removedObject = blackList.remove(updatedEntity);
                } finally {
                    blacklistRwLock.writeLock().unlock();
                }
                if (removedObject != null) {
                    DcControl.logger.debug("Removed entity has been removed from blacklist, id: " + updatedEntity.getId());
                } else {
                    DcControl.logger.debug("Removed entity is not in blacklist, id: " + updatedEntity.getId());
                }
            }
        }

    }

    /*
     * return the item inside the black list in the format S/X/Y where:
     * S - The entity ID:
     * X - the number of cycles the entity has been skipped
     * Y - the number of times the entity has been evaluated
     * total number of items in the black list 
     */
    protected String getBlackList() {
        // For example, one entity with id 7, skipped 2 and evaluated 3 gives ";7/2/3;total:1".
        StringBuilder list = new StringBuilder(";");
        blacklistRwLock.readLock().lock();
        try {
            for (Entity entity : blackList.keySet()) {
                LifeInBlackList leftinBlackList = blackList.get(entity);
                list.append(entity.getId());
                list.append('/');
                list.append(leftinBlackList.cycleSkipped);
                list.append('/');
                list.append(leftinBlackList.countEvaluated);
                list.append(';');
            }
            list.append("total:");
            list.append(blackList.size());
        } finally {
            blacklistRwLock.readLock().unlock();
        }
        return list.toString();
    }

    /*
     * (non javadoc)
     * We process all nodes one by one and if a node is down there could be a timeout. In that case, we start activating next node immediately and wait for all the 
     * activate calls to return. This way, nodes with timeouts don't block other nodes.
     */
    protected void handleEntities(HashSet<Entity> entitySet, boolean newLife) {
        synchronized (evaluationLock) {

            Hashtable<Entity, LifeInBlackList> entityNeedEvaluate = new Hashtable<>();

            // The write lock is needed because the counters in each record are changed here. It is
            // released before evaluateEntity, since a successful evaluation removes the entity
            // through removeEntityFromBlackList, which takes the write lock again.
            blacklistRwLock.writeLock().lock();
            try {
                for (Entity entity : entitySet) {
                    if (isClosed)
                        return;

                    boolean toEvaluate = false;
                    // null if the entity has been removed from the blacklist in the meantime
                    LifeInBlackList lifeInBlackList = blackList.get(entity);
                    if (lifeInBlackList != null) {

                        // check if we need to send out DISCONNECTED_FOR_A_PERIOD event
                        String msg = "DCM lost communication with this node for 24 hours";
                        // Only nodes that are not offline can produce the
                        // DISCONNECTED_FOR_A_PERIOD event.
                        if (entity instanceof Node && !entity.isOffline()) {
                            Node node = (Node) entity;
                            int hours = 24;
                            try {
                                // If the property is missing or not a number, the exception is
                                // swallowed and the 24-hour threshold and its message stay in
                                // force.
                                hours = Integer.parseInt(Core.getInstance().getDcmApi().getConfigurationApi().getGlobalProperty(GlobalProperty.DISCONNECTED_HOURS));

                                msg = "DCM lost communication with this node for " + hours + ((hours == 1) ? " hour" : " hours");
                            } catch (Exception e) {

                            }

                            // 3600L keeps the product in long arithmetic, so a large hour count
                            // cannot overflow int; 24 hours is 86,400,000 ms. The flag limits the
                            // event to one per stay in the blacklist, and transitEntityToState
                            // carries it over when an entity is re-added.
                            if (!lifeInBlackList.reportedLostForAWhile && System.currentTimeMillis() - lifeInBlackList.time2EnterBlackList > hours * 3600L * 1000) {
                                lifeInBlackList.reportedLostForAWhile = true;
                                PredefinedEvent predefinedEvent = new PredefinedEvent(node, PredefinedEventType.DISCONNECTED_FOR_A_PERIOD, node.getId(), new Date(), msg, null);
                                eventsDispatcher.dispatch(predefinedEvent);
                            }
                        }

                        // A new life restarts the backoff and evaluates the entity at once. Only
                        // the timer cycle calls this, and it passes false.
                        if (newLife) {
                            lifeInBlackList.countEvaluated = 1;
                            lifeInBlackList.cycleSkipped = 0;
                            toEvaluate = true;
                        } else if (++lifeInBlackList.cycleSkipped >= lifeInBlackList.countEvaluated) {
                            lifeInBlackList.countEvaluated = lifeInBlackList.countEvaluated + 1;
                            lifeInBlackList.cycleSkipped = 0;
                            toEvaluate = true;
                        }
                        // Caps the gap at MAX_POLLING_CYCLE ticks. With the defaults of 20 ticks
                        // at 15000 ms, a long-lost entity is retried every 300 s, which is 5
                        // minutes.
                        if (lifeInBlackList.countEvaluated > MAX_POLLING_CYCLE) {
                            lifeInBlackList.countEvaluated = MAX_POLLING_CYCLE;
                        }
                        if (toEvaluate) {
                            entityNeedEvaluate.put(entity, lifeInBlackList);
                        }

                    }
                }

            } finally {
                blacklistRwLock.writeLock().unlock();
            }

            // One counter is shared by every entity in this cycle, so the wait below lasts until
            // all of their evaluations are counted out, not just the first.
            AtomicInteger countEntityToEvaluate = new AtomicInteger(0);
            for (Map.Entry<Entity, LifeInBlackList> entry : entityNeedEvaluate.entrySet()) {
                // A failure on one entity is dropped so the remaining entities are still
                // activated.
                try {
                    evaluateEntity(entry.getKey(), countEntityToEvaluate, entry.getValue().toDiscoverNodes);
                } catch (Exception eActivate) {
                }
            }

            synchronized (countEntityToEvaluate) {
                long lastCheckTime = System.currentTimeMillis();
                long lastLeftCount = countEntityToEvaluate.get();
                boolean warned = false;
                while (countEntityToEvaluate.get() != 0 && !isClosed) {
                    if (dcControl == null || (dcControl != null && !dcControl.shutDownInProgress())) {
                        try {
                            // Waits in 100 ms slices so that close, shutdown in progress or an
                            // interrupt ends the wait even when no notify arrives.
                            countEntityToEvaluate.wait(100);
                            // Warns only after 10 minutes (600,000 ms) with no change in the
                            // count. It then resets the baseline, so the warning repeats at most
                            // every 10 minutes while evaluation is stuck.
                            if ((System.currentTimeMillis() - lastCheckTime > 10 * 60 * 1000) && (countEntityToEvaluate.get() - lastLeftCount == 0)) {
                                DcControl.logger.warn(DebugServices.dumpException(new TimeoutException("Entity count left to evaluate: " + countEntityToEvaluate.get())));
                                lastCheckTime = System.currentTimeMillis();
                                lastLeftCount = countEntityToEvaluate.get();
                                warned = true;
                            }

                        } catch (InterruptedException ex) {
                            DcControl.logger.error(ex.getMessage());
                            break;
                        }

                    } else {
                        break;
                    }
                }
                // Pairs with an earlier timeout warning to show that the stuck evaluation ended.
                if (warned) {
                    DcControl.logger.warn(DebugServices.dumpException(new TimeoutException("Entity evaluation done")));
                }

            }
        }

    }

    /**
     * Triggers an immediate evaluation of a single black listed entity, resetting its evaluation counters.
     * Does nothing if the entity is not in the black list.
     * 
     * @param entity
     * @throws DcmCommunicationException
     * @throws DcmDataAccessException
     * @throws DcmPropertiesException
     * @throws DcmIllegalArgumentException
     */
    public void handleEntity(Entity entity) throws DcmCommunicationException, DcmDataAccessException, DcmPropertiesException, DcmIllegalArgumentException {
        HashSet<Entity> entitySet = new HashSet<>(1);
        entitySet.add(entity);

        synchronized (evaluationLock) {
            if (isClosed) {
                return;
            }
            blacklistRwLock.readLock().lock();

            LifeInBlackList lifeInBlackList;
            try {
                lifeInBlackList = blackList.get(entity);
                if (lifeInBlackList == null) {
                    return;
                }
                // Restarts the backoff, so after this direct evaluation the next tick evaluates
                // again and the gap then grows from one tick.
                lifeInBlackList.countEvaluated = 1;
                lifeInBlackList.cycleSkipped = 0;

            } finally {
                // Released before evaluation, because removal needs the write lock, which cannot
                // be taken while this thread holds the read lock.
                blacklistRwLock.readLock().unlock();
            }

            // Runs under evaluationLock, so it never overlaps a timer cycle. The null counter
            // makes it wait for this entity and rethrow its errors.
            evaluateEntity(entity, null, lifeInBlackList.toDiscoverNodes);
        }
    }

    /**
     * Process the returned exceptions from asynchronous communication, throw corresponding exception after the evaluation
     * 
     * @param e
     * @param entityIdentifierString
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     * @throws DcmPropertiesException
     * @throws DcmIllegalArgumentException
     */
    private void processEvaluateEntityException(Throwable e, String entityIdentifierString) throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException,
            DcmIllegalArgumentException {
        if (e != null) {

            // Plugin errors are mapped to their Dcm counterparts with reason PLUGIN_SPECIFIC,
            // other checked errors are wrapped as DcmInternalException, and null throws nothing.
            if (e instanceof DcmDataAccessException) {
                throw (DcmDataAccessException) e;
            } else if (e instanceof DcmCommunicationException) {
                throw (DcmCommunicationException) e;
            } else if (e instanceof PluginCommunicationException || e instanceof PluginOperationFailedException) {
                throw new DcmCommunicationException(e.getMessage(), entityIdentifierString, DcmCommunicationException.DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
            } else if (e instanceof DcmPropertiesException) {
                throw (DcmPropertiesException) e;
            } else if (e instanceof DcmIllegalArgumentException) {
                throw (DcmIllegalArgumentException) e;
            } else if (e instanceof PluginIllegalArgumentException) {
                throw new DcmIllegalArgumentException(e.getMessage(), e, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new DcmInternalException(e.getMessage(), e);
            }
        }
    }

    /*
     * Remove the entity from the black list. It is possible that such entity has been already removed by other components. This won't cause any exception
     * 
     * @param entity - The entity to be removed from blacklist
     * @param sendConnectedEvent - if true will try to send a Node Connected Event
     * @param propertiesNeedUpdateToDatalogic names of properties to write to datalogic if they changed while the entity was in the blacklist, or null
     */
    protected void removeEntityFromBlackList(Entity entity, boolean sendConnectdEvent, String[] propertiesNeedUpdateToDatalogic) {
        LifeInBlackList removed = null;

        blacklistRwLock.writeLock().lock();
        try {
            removed = blackList.remove(entity);
            if (removed != null) {
                String msg = "Entity was removed from the black list.";
                DcControl.logger.debug(msg + " entity id:" + entity.getId());
                entity.setConnected(true);

                //if entity state was BLACKLISTED before, send out appropriate predefined events to notify about restored communication with it
                if (entity.getPrevCommunicationState() == Entity.EntityCommunicationState.BLACKLISTED) {
                    PredefinedEventType predefinedEventType = null;
                    switch (entity.getEntityType()) {
                    case NODE:
                        predefinedEventType = PredefinedEventType.COMMUNICATION_WITH_NODE_RESTORED;
                        break;
                    case ENCLOSURE:
                        predefinedEventType = PredefinedEventType.COMMUNICATION_WITH_ENCLOSURE_RESTORED;
                        break;
                    case DCM_SERVER:
                        predefinedEventType = PredefinedEventType.DCM_SERVER_CONNECTION_RESTORED;
                        break;
                    default:
                        break;
                    }
                    if (predefinedEventType != null) {
                        PredefinedEvent predefinedEvent = new PredefinedEvent(entity, predefinedEventType, entity.getId(), new Date(), msg, null);
                        eventsDispatcher.dispatch(predefinedEvent);
                    }
                }

                entity.sendPropertyChangedEvent();
                if (sendConnectdEvent && (entity instanceof Node || entity instanceof Enclosure)) {
                    sendNodeConnectedEvent(entity);
                }

            }
        } finally {
            blacklistRwLock.writeLock().unlock();
        }

        // The datalogic write happens after the lock is released. It compares against the snapshot
        // taken when the entity last entered the blacklist.
        if (null != removed) {
            updateEntityPropertiesIfNecessary(entity, propertiesNeedUpdateToDatalogic, removed.entityProperties);
        }
    }

    private void schedulePollingTask() {
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        pollTask = new PollTask();
        polling.set(false); // reset polling, in case the last EvaulationCycle was not completed
        // The first tick fires at once and then every POLLING_FREQUENCY ms. Timer rejects a period
        // of zero or less.
        pollingTimer.schedule(pollTask, 0, POLLING_FREQUENCY);
    }

    protected void sendNodeConnectedEvent(Entity entity) {
        //Fire NodeConnectedEvent
        NodeConnectedEvent nodeConnectedEvent = new NodeConnectedEvent(this, entity);
        Core.getInstance().getEventDispatcher().dispatch(nodeConnectedEvent);
        NetworkTopologyHelper.addOrUpdateEntity(entity);
        if (entity instanceof Node) {
            VgtwStub.notifyConnect(entity, false, "CONNECTED");
        }
    }

    protected void setDcControl(DcControl dcControl) {
        synchronized (evaluationLock) {
            this.dcControl = dcControl;
        }
    }

    protected void setPollingFrequency(long pFreq) {
        POLLING_FREQUENCY = pFreq;
        schedulePollingTask();
    }

    protected void setThreadPoolExecutor(ExecutorService threadPoolExecutor) {
        this.threadPoolExecutor = threadPoolExecutor;
    }

    protected void transitEntityToState(Entity entity, Entity.EntityCommunicationState toState, String reason, boolean toDiscoverNodes) {
        // Offline entities are never blacklisted. The closing check sits under the write lock so
        // it is consistent with the insertion below.
        if (entity.isOffline()) {
            return;
        }
        blacklistRwLock.writeLock().lock();
        try {
            if (entity.isClosing() || entity.isClosed()) {
                DcControl.logger.debug("Entity is not added to black list because it is being closed, entity id:" + entity.getId());
                return;
            }

            boolean needToSendComunicationFailedEvent = entity.transitCommunicationState(toState);
            // A re-added entity gets a fresh record, so its counters restart at 0 and the next
            // tick evaluates it, and its property snapshot is retaken. The toDiscoverNodes value,
            // entry time and reported flag from the first entry are kept, and the failure event is
            // sent only on first entry.
            LifeInBlackList lifeInBlackList = new LifeInBlackList(toDiscoverNodes, entity.getEntityProperties(false));
            LifeInBlackList oldLifeInBlackList = blackList.put(entity, lifeInBlackList);
            if (null != oldLifeInBlackList) {
                lifeInBlackList.toDiscoverNodes = oldLifeInBlackList.toDiscoverNodes;
                needToSendComunicationFailedEvent = false;
                lifeInBlackList.time2EnterBlackList = oldLifeInBlackList.time2EnterBlackList;
                lifeInBlackList.reportedLostForAWhile = oldLifeInBlackList.reportedLostForAWhile;
            } else {
                needToSendComunicationFailedEvent = true;
            }

            String msg = null;
            if (reason == null) {
                msg = "Entity was added to the black list.";
            } else {
                msg = reason;
            }
            DcControl.logger.debug(msg + " entity id:" + entity.getId());

            // Failure and NodeAddedToBlackListEvent events go out only for BLACKLISTED.
            // addEntityToBlackList uses NOCONNECTION and so sends none of them.
            // NodeAddedToBlackListEvent is dispatched on every BLACKLISTED transition, including
            // re-entries.
            if (toState == Entity.EntityCommunicationState.BLACKLISTED) {
                if (entity instanceof Node) {
                    Node node = (Node) entity;
                    if (needToSendComunicationFailedEvent) {
                        PredefinedEvent predefinedEvent = new PredefinedEvent(node, PredefinedEventType.COMMUNICATION_WITH_NODE_FAILED, node.getId(), new Date(), msg, null);
                        eventsDispatcher.dispatch(predefinedEvent);
                    }
                    eventsDispatcher.dispatch(new NodeAddedToBlackListEvent(this, node));
                } else if (entity instanceof Enclosure) {
                    if (needToSendComunicationFailedEvent) {
                        PredefinedEvent predefinedEvent = new PredefinedEvent(entity, PredefinedEventType.COMMUNICATION_WITH_ENCLOSURE_FAILED, entity.getId(), new Date(), msg, null);
                        eventsDispatcher.dispatch(predefinedEvent);
                    }
                }
            }

            entity.sendPropertyChangedEvent();

        } finally {
            blacklistRwLock.writeLock().unlock();
        }
    }

    private void updateEntityPropertiesIfNecessary(Entity entity, String[] propertiesNeedUpdateToDatalogic, Properties oldEntityProperties) {
        if (propertiesNeedUpdateToDatalogic != null) {//entity in blacklist info has been updated, need to call datalogic to update entity properties
            Properties entityProperties = entity.getEntityProperties(false);
            Properties propertiesToBeUpdated = new Properties();

            for (String propertyName : propertiesNeedUpdateToDatalogic) {
                String oldValue = oldEntityProperties.getProperty(propertyName);
                String currentValue = entityProperties.getProperty(propertyName);
                //only add updated properties to the properties to be updated.
                if (currentValue != null && !currentValue.equals(oldValue)) {
                    propertiesToBeUpdated.setProperty(propertyName, currentValue);
                }
            }

            //only update if there is any property changed
            if (!propertiesToBeUpdated.isEmpty()) {
                try {
                    datalogic.updateEntityProperties(entity, propertiesToBeUpdated);
                } catch (Exception e) {
                    // A failed update is only logged, and the entity stays removed from the
                    // blacklist.
                    DcControl.logger.error("failed to update entity property after removing entity from blacklist, id " + entity.getId() + ":" + e.getMessage());
                }
            }
        }
    }

    /**
     * Get a list of currently blacklisted entities.
     * 
     * @return a list with all entities present in the blacklist. Empty list it there are no entries
     */
    public ArrayList<Entity> getBlacklistedEntities() {
        blacklistRwLock.readLock().lock();
        try {
            ArrayList<Entity> blacklistedEntities = new ArrayList<>(blackList.keySet());
            return blacklistedEntities;
        } finally {
            blacklistRwLock.readLock().unlock();
        }
    }

}
