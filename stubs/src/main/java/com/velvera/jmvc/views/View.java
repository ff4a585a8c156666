/*
 * Stand-in for the jmvc library's View (the library cannot be had): changed(task, pack) runs the
 * bound model's task and returns its Future; results the model publishes are passed on to the
 * view's own observers through changeTasks, on the view's thread manager.
 */
package com.velvera.jmvc.views;

import com.velvera.jmvc.Pack;
import com.velvera.jmvc.Result;
import com.velvera.jmvc.models.Model;
import com.velvera.jmvc.threadManagers.ThreadManager;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Future;

@SuppressWarnings("deprecation")
public class View extends Observable implements Observer {

	protected Model model;
	protected ThreadManager threadManager = new ThreadManager();

	public Model getModel() {
		return model;
	}

	public void setModel(Model model) {
		this.model = model;
	}

	/** Runs task on the model; null when no model is set. */
	public Future<Result> changed(int task, Pack pack) {
		Model current = model;
		if (current == null) {
			return null;
		}
		preChange();
		return current.execute(task, pack);
	}

	/** Called before each task is handed to the model. */
	protected void preChange() {
	}

	/** Passes a result published by the model to this view's observers. */
	protected Result changeTasks(Result result) throws Exception {
		setChanged();
		notifyObservers(result);
		return result;
	}

	@Override
	public void update(Observable observable, Object arg) {
		if (arg instanceof Result && threadManager != null) {
			final Result result = (Result) arg;
			threadManager.submit(result, () -> changeTasks(result));
		}
	}

	public void deleteThreadManager() {
		if (threadManager != null) {
			threadManager.shutdown();
		}
	}
}
