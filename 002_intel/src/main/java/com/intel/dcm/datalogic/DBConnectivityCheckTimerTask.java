package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DcmThread;

import java.sql.SQLException;
import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * Timer task class that checks database connectivity
 */
/* package */ class DBConnectivityCheckTimerTask extends TimerTask {
  /*
   * Name of the database ping thread
   */
  private static final String DB_PING_THREAD_NAME = "DCM Database connection ping thread";
  
  /*
   * True when database is connected, false otherwise
   */
  private AtomicBoolean databaseConnected = new AtomicBoolean(true);
  /*
   * Aggregated threads counter
   */
  private AtomicInteger runningTasks;
  /*
   * Reference to interface used to communicate with the database
   */
  private PersistencyInterface databaseInterface;
  /*
   * True when the database ping is running, false otherwise
   */
  private AtomicBoolean running = new AtomicBoolean(false);
  
  /*
   * Class responsible for checking database connectivity
   */
  class DatabasePing implements Runnable {
    /**
     * A tick arriving while a ping is in flight returns here, so at most one ping runs at a time.
     */
    @Override
    public void run() {
      // make sure only one thread is created
      if (!running.compareAndSet(false, true)) {
        return;
      }

      // Check and increment share the counter's monitor so no ping starts between them.
      synchronized (runningTasks) {
        // a counter of -1 means no new tasks may be started
        if (runningTasks.get() == -1) {
          running.set(false);
          return;
        }
        runningTasks.incrementAndGet();
      }

      try {
        // FAILED is sent only on the change from connected to lost; the block below then pings at
        // once in this same run.
        if (databaseConnected.get()) {
          // check if database connection is valid
          boolean result = databaseInterface.isConnectionValid();
          databaseConnected.set(result);
          
          if (!result) {
            // notify other modes
            PredefinedEvent event =
                new PredefinedEvent(this,
                    PredefinedEventType.DB_CONNECTION_FAILED, -1,
                    new Date(), "lost connection with database!",
                    null);
            Core.getInstance().getEventDispatcher().dispatch(event);
          }
        }
        
        if (!databaseConnected.get()) {
          // try to ping database, if no success don't try to
          // reset the connection
          boolean result = databaseInterface.pingDatabase();
          databaseConnected.set(result);

          if (result) {
            // If the reset throws, the state goes back to disconnected without an event and the
            // next tick retries.
            try {
              // reset database connection
              databaseInterface.resetConnection();

              // notify other modes
              PredefinedEvent event =
                  new PredefinedEvent(this,
                      PredefinedEventType.DB_CONNECTION_RESTORED,
                      -1, new Date(), "restored connection with database!",
                      null);
              Core.getInstance().getEventDispatcher()
                  .dispatch(event);
            } catch (SQLException e) {
              databaseConnected.set(false);
            } catch (DcmSecurityException e) {
              databaseConnected.set(false);
            }
          }
        }
      } finally {
        running.set(false);
        synchronized (runningTasks) {
          // Threads waiting on the counter are woken once no ping is running.
          if (runningTasks.decrementAndGet() == 0) {
            runningTasks.notifyAll();
          }
        }
      }
    }
  }
  
  DBConnectivityCheckTimerTask(PersistencyInterface databaseInterface, AtomicInteger runningTasks) {
    this.runningTasks = runningTasks;
    this.databaseInterface = databaseInterface;
  }
  
  @Override
  public void run() {
    Thread.currentThread().setName(this.getClass().getSimpleName());

    DatabasePing databasePing = new DatabasePing();
    // The ping runs on its own thread so slow database calls do not hold the timer thread.
    DcmThread cleanupThread = new DcmThread(databasePing, DB_PING_THREAD_NAME);
    cleanupThread.start();
  }
}
