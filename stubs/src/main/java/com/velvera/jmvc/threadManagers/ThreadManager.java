/*
 * Stand-in for the jmvc library's ThreadManager (the library cannot be had): runs tasks on a fixed
 * pool of daemon threads and keeps each unfinished task's Future under the key it was submitted
 * with, so that it can be cancelled by key. beforeRun lets a subclass act on the pending tasks
 * before a new one is queued.
 */
package com.velvera.jmvc.threadManagers;

import com.velvera.jmvc.Result;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class ThreadManager {

	public static final int DEFAULT_POOL_SIZE = 4;

	/** Unfinished tasks by the key they were submitted with. */
	protected Map<Object, Future<Result>> threadsMap = new ConcurrentHashMap<Object, Future<Result>>();

	private final ExecutorService executor;

	public ThreadManager() {
		this(DEFAULT_POOL_SIZE);
	}

	public ThreadManager(int corePoolSize) {
		executor = Executors.newFixedThreadPool(corePoolSize, runnable -> {
			Thread thread = new Thread(runnable, "jmvc-" + getClass().getSimpleName());
			thread.setDaemon(true);
			return thread;
		});
	}

	/** Called with the key of a task just before it is queued. */
	protected void beforeRun(Object object) {
	}

	/**
	 * Queues the callable under the key; the key leaves the map when the task ends. A task
	 * submitted again under a key still running replaces it in the map.
	 */
	public Future<Result> submit(final Object key, Callable<Result> callable) {
		beforeRun(key);
		FutureTask<Result> task = new FutureTask<Result>(callable) {
			@Override
			protected void done() {
				threadsMap.remove(key, this);
			}
		};
		threadsMap.put(key, task);
		executor.execute(task);
		return task;
	}

	/**
	 * Cancels the unfinished task kept under the key. True when no unfinished task is left under
	 * it (cancelled now, or already ended); false for a null key.
	 */
	public boolean cancelTask(Object key, boolean mayInterruptIfRunning) {
		if (key == null) {
			return false;
		}
		Future<Result> future = threadsMap.remove(key);
		return future == null || future.cancel(mayInterruptIfRunning) || future.isDone();
	}

	/** Cancels what is queued and lets no further task in. */
	public void shutdown() {
		for (Future<Result> future : threadsMap.values()) {
			future.cancel(false);
		}
		threadsMap.clear();
		executor.shutdown();
	}
}
