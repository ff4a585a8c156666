package com.intel.dcm.global;

/** An interface for defining the body of a task that will be concurrently executed on several objects. */
public interface ConcurrentTask {
	/**
	 * The actual body of the task that will be concurrently executed.<br>
	 * This method is expected to be thread safe because this task will run concurrently.
	 * @param obj The object that the task will be executed on
	 */
	void run(Object obj);
}
