/*
 * Stores gathered inventory in the database from a single daemon thread started by the
 * constructor. submitInventory adds to a bounded queue. The loop in run drains the queue in
 * batches, writes each batch through updateInvHistory, then sleeps up to the flush interval. close
 * sets the stopped flag, wakes the thread and waits for it, and after the loop ends whatever is
 * still queued is written.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.datalogic.DataLogicInterface;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This entity is the Inventory Worker thread. It writes the gathered system
 * inventory to the database.
 */
public class InventoryWriterThread implements Runnable {
    /**
     * Longest wait between drain passes: 10 × 1000 ms = 10 s, cut short when close calls notify.
     */
    private static final long FLUSH_INTERVAL_MS = 10L * 1000L;

    /**
     * Maximum number of inventory history data entries allowed for batch update.
     */
    private static final int MAX_BATCH_SIZE = 10000;

    private volatile boolean stopped = false;
    
    private final DataLogicInterface dataLogic;

    private final Thread thread;

    InventoryWriterThread(DataLogicInterface dataLogic) {
        this.dataLogic = dataLogic;
        thread = new Thread(this, "Inventory-Writer");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Queue of inventory data waiting for update.
     */
    private final LinkedBlockingQueue<Inventory> invQueue = new LinkedBlockingQueue<Inventory>(MAX_CACHE_SIZE);

    @Override
    public void run() {

        while (!stopped) {
            try {
                List<Inventory> list = new LinkedList<Inventory>();
                // drainTo moves up to 10000 entries at a time, so a queue of 25000 is written as
                // batches of 10000, 10000 and 5000 before the thread waits.
                while (!stopped && invQueue.drainTo(list, MAX_BATCH_SIZE) > 0) {

                    dataLogic.updateInvHistory(list);

                    MonitorManager.logger.info(String.format("Updated inventory history for %d entities", list.size()));

                    list.clear();
                }

                synchronized (this) {
                    wait(FLUSH_INTERVAL_MS);
                }

            } catch (InterruptedException e) {
                // An interrupt only ends the current wait; the loop runs again unless stopped is
                // set.
                e.printStackTrace();
            } catch (Exception e) {
                // A failing write is logged and the loop continues with a new list. That batch's
                // entries, already removed from the queue, are not retried.
                MonitorManager.logger.warn("Failed to update inv history with exception " + e.getClass().getName() + ":"
                        + e.getMessage());
            }
        }

        // Write whatever is still queued when the loop stops.
        List<Inventory> rest = new LinkedList<Inventory>();
        while (invQueue.drainTo(rest, MAX_BATCH_SIZE) > 0) {
            try {
                dataLogic.updateInvHistory(rest);
                MonitorManager.logger.info(String.format("Updated inventory history for %d entities", rest.size()));
            } catch (Exception e) {
                MonitorManager.logger.warn("Failed to update inv history with exception " + e.getClass().getName() + ":"
                        + e.getMessage());
            }
            rest.clear();
        }
    }

    /**
     * Maximum number of inventory entries the queue can hold.
     */
    private static final int MAX_CACHE_SIZE = 200 * 1000;

    public void submitInventory(Inventory inv) {
        if (inv == null) {
            return;
        }

        try {
            // add throws IllegalStateException once the queue holds MAX_CACHE_SIZE (200000)
            // entries. That inventory is then logged and dropped instead of blocking the caller.
            invQueue.add(inv);
        } catch (Exception e) {
            MonitorManager.logger
                    .warn("Failed to submit inventory for entity: " + inv.getEntityId() + "with exception "
                            + e.getClass().getName() + ":" + e.getMessage());
        }
    }

    public void close() {
        stopped = true;
        synchronized (this) {
            // Waking the thread under its monitor ends a pending wait early, so it can see stopped
            // and flush the rest; join then waits at most 5 s.
            notify();
        }
        try {
            thread.join(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
