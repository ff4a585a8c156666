/*
 * Detects operations whose callback never arrives. The task is scheduled on a timer, and if run
 * fires it logs a TimeoutException naming the entity and operation, while callback records that
 * the answer came. Per-task flags separate a first timeout from a repeat, and a first callback
 * from a duplicate or late one. Static counters shared by all tasks are logged as a summary at
 * most once every five minutes, checked from the constructor, run and callback.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.global.DebugServices;

import java.util.TimerTask;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class WatchDogTimerTask extends TimerTask {
	// stats - start
	private static AtomicLong created = new AtomicLong(0);
	private static AtomicLong timeoutCount = new AtomicLong(0);
	private static AtomicLong callbackAfterTimeoutCount = new AtomicLong(0);
	private static AtomicLong callbackBeforeTimeoutCount = new AtomicLong(0);
	/**
	 * Time of the last summary, shared by all tasks and changed only inside the synchronized
	 * logStatistics.
	 */
	private static long lastLogNs = System.nanoTime();
	// stats - end

	private AtomicBoolean hasTimeout = new AtomicBoolean(false);
	private AtomicBoolean hasCallback = new AtomicBoolean(false);
	private final String entityIdentifier;
	private String op; // operation name or lambda string
	private final long startTime;
	private final long wdTaskId; // Id for watchdog timer task, used for debugging only

	public WatchDogTimerTask(final int entityId, final String op, final String entityIdentifier) {
		this.op = op;
		this.entityIdentifier = String.format("id:%d, identifier:%s", entityId, entityIdentifier);
		this.startTime = System.currentTimeMillis();
		// Ids come from the creation counter, so the first task gets 0 and created equals the
		// number of tasks built.
		this.wdTaskId = created.getAndIncrement();
		logStatistics();
	}

	public void setOp(final String op) {
		this.op = op;
	}

	@Override
	public void run() {
		try {
			String msg = "No callback for entity (" + entityIdentifier + "), [" + op
				+ "] is not called back, wdTaskId=" + this.wdTaskId;

			// Every firing is counted, so a task that fires twice adds two timeouts; only the
			// first is logged without the Duplicate prefix.
			timeoutCount.getAndIncrement();
			if (hasTimeout.compareAndSet(false, true)) {
				DcControl.logger.error(DebugServices.dumpException(new TimeoutException(msg)));
			} else {
				DcControl.logger.error(DebugServices.dumpException(new TimeoutException("Duplicate!! " + msg)));
			}
		} catch (Exception e) {
			// catch everything so that the timer won't be stopped
		}

		logStatistics();
	}

	public void callback() {
		if (hasCallback.compareAndSet(false, true)) {
			// A first callback after a timeout is logged with the elapsed time since construction;
			// one before any timeout is only counted.
			if (hasTimeout.get()) {
				callbackAfterTimeoutCount.getAndIncrement();
				String msg = "Callback after no-callback happens for entity (" + entityIdentifier + "), [" + op
					+ "], total time: " + (System.currentTimeMillis() - this.startTime) + " ms, wdTaskId="
					+ this.wdTaskId;
				DcControl.logger.warn(msg);
			} else {
				callbackBeforeTimeoutCount.getAndIncrement();
			}
		} else {
			DcControl.logger.warn(
				"Multiple callbacks for entity (" + entityIdentifier + "), [" + op + "], wdTaskId=" + this.wdTaskId);
		}

		logStatistics();
	}

	private static synchronized void logStatistics() {
		// 1000000000 ns times 60 times 5 is 300 seconds; the long literal keeps the product from
		// overflowing int.
		if (System.nanoTime() - lastLogNs >= 1000000000l * 60 * 5) { // Log it every 5 minutes
			lastLogNs = System.nanoTime();
			DcControl.logger.info(String.format(
					"Watchdog Statistics: Created: %d, CallbackBeforeTimeout: %d, Timeout: %d, CallbackAfterTimeout: %d",
					created.get(), callbackBeforeTimeoutCount.get(),
					timeoutCount.get(), callbackAfterTimeoutCount.get()));
		}
	}
}
