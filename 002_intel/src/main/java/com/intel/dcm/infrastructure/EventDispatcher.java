/*
 * Publish-subscribe hub mapping each event class to an ordered listener list and running the
 * matching listeners on fixed thread pools. Registration and removal edit the map under a write
 * lock, while dispatch copies the list under a read lock and runs the listeners only after
 * releasing it. Predefined events use their own pool; other events use the blocking or
 * non-blocking pool, depending on which dispatch method was called.
 */
package com.intel.dcm.infrastructure;

import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.ConcurrentTask;
import com.intel.dcm.global.ConcurrentTasksRunner;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.global.DebugServices;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EventDispatcher {
  static Logger logger;
  
  public static void initLogger() {    
    logger = LogManager.getLogger(EventDispatcher.class.getPackage().getName());
  }
  
  static {
    initLogger();
  }
  
  /**
   * One instance is shared by every listener of a single dispatch: the runner passes in each
   * listener object, which is cast to EventListener.
   */
  static class EventListenerExecutor implements ConcurrentTask {
    Event toExecute;
    
    protected EventListenerExecutor(Event e) {
      toExecute = e;
    }
    
    public void run(Object obj) {
      EventListener handler = (EventListener)obj;
      handler.execute(toExecute);
    }
  }

  private ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
  /**
   * Keyed by the exact event class; each list keeps registration order and holds no duplicates.
   */
  private HashMap<Class<? extends Event>, LinkedList<EventListener>> listeners = new HashMap<Class<? extends Event>, LinkedList<EventListener>>();

  public static final int numNonBlockingThreads = 5;
  public static final int numBlockingThreads = 10;
  public static final int numExternalEventThreads = 5;

  private ExecutorService nonBlockingThreadPoolExecutor = DcmThreadPoolExecutor.newFixedThreadPool(numNonBlockingThreads);
  private ExecutorService blockingThreadPoolExecutor = DcmThreadPoolExecutor.newFixedThreadPool(numBlockingThreads);
  private ExecutorService externalEventThreadPoolExecutor = DcmThreadPoolExecutor.newFixedThreadPool(numExternalEventThreads);

  /**
   * Returns false if the class is not an Event type or if the listener, compared by equals, is
   * already registered for it; the list is created on first use.
   */
  public boolean registerListener(Class<? extends Event> eventClass,
      EventListener listenr) {
    if (!Event.class.isAssignableFrom(eventClass)) {
      return false;
    }
    
    boolean retval = true;
    
    rwl.writeLock().lock();
    try {
      LinkedList<EventListener> curLis4Event = this.listeners.get(eventClass);
      if (curLis4Event == null) {
        curLis4Event = new LinkedList<EventListener>();
        this.listeners.put(eventClass, curLis4Event);
      }
  
      if (curLis4Event.contains(listenr)) {
        retval = false;
      } else {
        curLis4Event.add(listenr);
      }    
    } finally {
      rwl.writeLock().unlock();
    }

    return retval;
  }

  public boolean registerListener(Class<? extends Event> eventClass,
      InetAddress eventSource, EventListener listenr) {
    return false;
  }

  public boolean removeListener(Class<? extends Event> eventClass,
      EventListener listenr) {
    if (!Event.class.isAssignableFrom(eventClass)) {
      return false;
    }

    boolean removed = false;
    
    rwl.writeLock().lock();
    try {
      LinkedList<EventListener> curLis4Event = this.listeners.get(eventClass);
      // Duplicates are never added, so removing the first match removes the listener for this
      // class entirely; emptied lists stay in the map.
      if (curLis4Event != null && curLis4Event.contains(listenr)) {
        curLis4Event.remove(listenr);
        removed = true;
        logger.debug("event listener "+listenr+" removed for "+eventClass.getName());
        DebugServices.print("event listener "+listenr+" removed for "+eventClass.getName());
      }
    } finally {
      rwl.writeLock().unlock();
    }

    return removed;
  }

  /**
   * Removes the listener from every class it was registered for, and returns true if any list held
   * it.
   */
  public boolean removeListener(EventListener listenr) {
    
    boolean removed = false;
    
    rwl.writeLock().lock();
    try {
      for (LinkedList<EventListener> allListeners : listeners.values()) {
        if (allListeners != null && allListeners.contains(listenr)) {
          allListeners.remove(listenr);
          removed = true;
        }
      }
    } finally {
      rwl.writeLock().unlock();
    }
    
    return removed;
  }
  
  public void dispatch(Event event) {
    boolean shouldBlock = false;
    internalDispatch(event, shouldBlock);
  }
  
  public void blockedDispatch(Event event) {
    boolean shouldBlock = true;
    internalDispatch(event, shouldBlock);
  }
  
  private void internalDispatch(Event event, boolean shouldBlock) {
    // Set before delivery, because the same event object reaches every listener and each of them
    // may read the flag.
    event.setSynchronizedEvent(shouldBlock);
    Object [] listeners4EventArr = null;
    
    rwl.readLock().lock();
    try {  
      // The lookup uses the exact runtime class, so a listener registered for a superclass is not
      // called for subclass events. With no listeners, the array stays null.
      LinkedList<EventListener> listeners4Event = this.listeners
        .get(event.getClass());    

      if (listeners4Event != null) {
        // Copying the list means changes made during delivery do not affect this dispatch.
        listeners4EventArr = listeners4Event.toArray();
      }
    } finally {
      rwl.readLock().unlock();
    }
    
    EventListenerExecutor eventListenerExecutor = new EventListenerExecutor(event);

    ExecutorService threadPool;
    
    // Predefined events take the external pool even when shouldBlock is true.
    if (event instanceof PredefinedEvent) {
      threadPool = externalEventThreadPoolExecutor;
    } else {
      threadPool = (shouldBlock) ? blockingThreadPoolExecutor : nonBlockingThreadPoolExecutor;
    }

    ConcurrentTasksRunner.executeTaskOnObjects(threadPool, listeners4EventArr, eventListenerExecutor, shouldBlock, event);
  }
  
  public void close() {
    if (blockingThreadPoolExecutor != null) {
      // Each pool is nulled after shutdown, so a repeated close skips it.
      DcmThreadPoolExecutor.shutdownAndWaitForTermination(blockingThreadPoolExecutor, 30);
      blockingThreadPoolExecutor = null;
    }
    if (nonBlockingThreadPoolExecutor != null) {
      DcmThreadPoolExecutor.shutdownAndWaitForTermination(nonBlockingThreadPoolExecutor, 30);
      nonBlockingThreadPoolExecutor = null;
    }
    if (externalEventThreadPoolExecutor != null) {
      DcmThreadPoolExecutor.shutdownAndWaitForTermination(externalEventThreadPoolExecutor, 30);
      externalEventThreadPoolExecutor = null;
    }
  }
}
