/*
 * Runs a subclass's handling of one communication result for an entity, at most once per instance,
 * either on the calling thread or on an executor. handleEvent stores the first result and
 * exception it receives. If setAsynCommunicationCalled was used and an executor exists, it submits
 * this object through ConcurrentTasksRunner; otherwise it calls run directly. run calls
 * handleEventWorker, releases the plugin write lock when one was marked as held, and calls
 * postHandler. It then decrements the shared batch counter, which the constructor incremented, so
 * threads waiting on that counter can tell when all handlers have finished.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.global.ConcurrentTask;
import com.intel.dcm.global.ConcurrentTasksRunner;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class EntityCommEventHandler implements NodeCommEventHandler, ConcurrentTask {
	static final String packageName = DcControl.class.getPackage().getName();

	/**
	 * Only the first handleEvent call does anything; later results are dropped and 0 is returned.
	 */
	private final AtomicBoolean hasBeenCalled = new AtomicBoolean(false);
	/**
	 * Keeps the worker body to a single run even if both the executor and the caller-thread
	 * fallback reach run.
	 */
	private final AtomicBoolean workerHasBeenCalled = new AtomicBoolean(false);
	private boolean asynCommunicationCalled = false;
	protected AtomicInteger countEntityBatch = null;

	protected Entity entity;
	private boolean pluginLocked = false;
	protected Object returnedObject = null;
	protected Throwable returnedException = null;

	private ExecutorService threadPoolExecutor = null;

	public Throwable getReturnedException() {
		return returnedException;
	}

	public EntityCommEventHandler(ExecutorService threadPoolExecutor, Entity entity, AtomicInteger countEntityBatch) {
		this.threadPoolExecutor = threadPoolExecutor;
		this.entity = entity;
		this.countEntityBatch = countEntityBatch;
		// Each handler counts as one outstanding item from construction until the end of run,
		// where the counter is decremented.
		if(countEntityBatch != null) {
			countEntityBatch.incrementAndGet();
		}
	}

	public void setPluginLocked() {
		pluginLocked = true;
	}

	public boolean isAsynCommunicationCalled() {
		return asynCommunicationCalled;
	}

	public void setAsynCommunicationCalled() {
		this.asynCommunicationCalled = true;
	}

	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	@Override
	public synchronized final int handleEvent(Object unknown, Throwable e) {
		if(!hasBeenCalled.compareAndSet(false, true)) {
			return 0;
		}
		returnedObject = unknown;
		returnedException = e;

		boolean concurrentTaskAccepted = false;

		try {
			if(!asynCommunicationCalled) {
				//running in the same caller thread
			} else {
				if(threadPoolExecutor != null) {
					ConcurrentTasksRunner.executeTaskOnObjects(this.threadPoolExecutor, new Object[]{this}, this, false);
					concurrentTaskAccepted = true;
				}
			}
		} finally {
			// Also covers the case where executeTaskOnObjects throws before the flag is set, so
			// the work still runs on the caller thread.
			if(!concurrentTaskAccepted) {
				run(null);
			}
		}
		return 0;
	}

	@Override
	public void run(Object obj) {
		if(!workerHasBeenCalled.compareAndSet(false, true)) {
			DcControl.logger.trace("Duplicate entity communication task handler, do nothing");
			return;
		}
		try {
			handleEventWorker(returnedObject, returnedException);
		} catch (Throwable e) {
			DcControl.logger.error("Exception occured during handle event: " + e);
		} finally {
			try {
				if(pluginLocked) {
					// Unlocks only when setPluginLocked was called, which pairs it with a lock the
					// caller took.
					entity.unlockPluginWrite();
				}
				postHandler();
			}catch(Throwable e) {
				DcControl.logger.error("Exception occured during post handle: " + e);
			} finally {
				// Decremented last, after post-handling, so waiters on the counter's monitor see
				// completion only after all cleanup; notifyAll needs that monitor held.
				if(countEntityBatch != null) {
					countEntityBatch.decrementAndGet();
					synchronized(countEntityBatch) {
						countEntityBatch.notifyAll();
					}
				}
			}
		}
	}

	/**
	 * Receives the stored result and exception; anything it throws is logged by run and not
	 * propagated.
	 */
	protected abstract void handleEventWorker(Object unknown, Throwable e);

	protected abstract void postHandler();

}
