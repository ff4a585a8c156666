/*
 * Stand-in for the jmvc library's Model (the library cannot be had): runs a view's numbered task
 * through runTasks on its own thread manager, and publishes results to the views bound to it (its
 * observers).
 */
package com.velvera.jmvc.models;

import com.velvera.jmvc.Pack;
import com.velvera.jmvc.Result;
import com.velvera.jmvc.threadManagers.ThreadManager;

import java.util.Observable;
import java.util.concurrent.Future;

@SuppressWarnings("deprecation")
public abstract class Model extends Observable {

	protected ThreadManager threadManager = new ThreadManager();

	/** Does the work of one numbered task. */
	protected abstract Result runTasks(int task, Pack pack) throws Exception;

	/** Queues task with its pack; the Future gives runTasks' result or its exception. */
	public Future<Result> execute(final int task, final Pack pack) {
		return threadManager.submit(new Object(), () -> runTasks(task, pack));
	}

	/** Hands a result to every bound view. */
	protected void changed(Result result) {
		setChanged();
		notifyObservers(result);
	}

	public void deleteThreadManager() {
		threadManager.shutdown();
	}
}
