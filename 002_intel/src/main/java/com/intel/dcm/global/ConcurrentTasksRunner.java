package com.intel.dcm.global;

import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.infrastructure.Event;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**The class concurrently executes tasks.
 */
public class ConcurrentTasksRunner {

	/**
	 * Declaration order sets priority: compareTo uses the ordinal, so HIGH sorts first in a
	 * PriorityBlockingQueue. Reordering these constants changes execution order.
	 */
	private enum TaskPriority {HIGH, NORMAL, LOW}

	/**
	 * Required for initializing this class.
	 */
	public static void init() {		
	}
	
	/**
	 * For performing resource closing operations upon closing.
	 */
	public static void close() {
	}	
		
	/**
	 * Concurrently executes a task and waits for its execution to end.
	 * @param threadPoolExecutor The thread pool executor which will concurrently execute the tasks. 
	 * @param objs The objects to perform the task on (each object will be called in a different thread).
	 * @param concurrentTask The task that will be concurrently executed on the given objects.
	 * @param timeout Max time to wait for tasks to complete, in msec
	 * @throws InterruptedException if the waiting thread was interrupted while tasks were still pending
	 */
	public static void executeTaskOnObjects(Executor threadPoolExecutor, Object[] objs, ConcurrentTask concurrentTask, long timeout) throws InterruptedException { 
		if (objs == null) {
			return;
		}

		int numberOfTasks = objs.length;
		if (numberOfTasks == 0) {
			return;
		}

		AtomicInteger count = new AtomicInteger(numberOfTasks);
		// The lock is held from before submitting until wait releases it. A worker must take this
		// monitor to notify, so the last notify cannot arrive before this thread waits.
		synchronized (count) {
			for (Object obj : objs) {
				threadPoolExecutor.execute(new ExecutorTask(concurrentTask, obj, count));
			}
			try {
				// Returns after the timeout whether or not all tasks finished. A timeout of 0
				// waits without limit.
				count.wait(timeout);
			} catch (InterruptedException e) {
				/* rethrow only if tasks are still pending */ 
				if (count.get() != 0) {
					// If every task has already counted down, the interrupt is dropped because the
					// work is complete.
					throw e;
				}
			}
		}
	}	
		
	/**
	 * Concurrently executes a task and waits for its execution to end.
	 * @param threadPoolExecutor The thread pool executor which will concurrently execute the tasks. 
	 * @param objs The objects to perform the task on (each object will be called in a different thread).
	 * @param concurrentTask The task that will be concurrently executed on the given objects.
	 * @param blocking True to wait for the tasks to complete.
	 * @param priority The priority of the task, determining the order of the execution from the queue (if used).
	 */
	public static void executeTaskOnObjects(Executor threadPoolExecutor, Object[] objs, ConcurrentTask concurrentTask, boolean blocking, TaskPriority priority) { 
		if (objs == null) {
			return;
		}

		int numberOfTasks = objs.length;
		if (numberOfTasks == 0) {
			return;
		}

		if (blocking) {
			AtomicInteger count = new AtomicInteger(numberOfTasks);
			synchronized (count) {
				for (Object obj : objs) {
					// Priority only affects order when the executor queues through a
					// PriorityBlockingQueue, as newShrinkablePriorityThreadPool does.
					threadPoolExecutor.execute(new ExecutorTask(concurrentTask, obj, count, priority));
				}
				try {
					count.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		} else
			for (Object obj : objs) {
				threadPoolExecutor.execute(new ExecutorTask(concurrentTask, obj, null, priority));
			}
		
		
			
	}
		
	/**
	 * Concurrently executes a task.
	 * @param threadPoolExecutor The thread pool executor which will concurrently execute the tasks.  
	 * @param objs The objects to perform the task on (each object will be called in a different thread).
	 * @param concurrentTask The task that will be concurrently executed on the given objects.
	 * @param blocking False will not wait to finish the execution
	 */
	public static void executeTaskOnObjects(Executor threadPoolExecutor, Object[] objs, ConcurrentTask concurrentTask, boolean blocking) { 
		if (objs == null) {
			return;
		}

		int numberOfTasks = objs.length;
		if (numberOfTasks == 0) {
			return;
		}

		if (blocking) {
			AtomicInteger count = new AtomicInteger(numberOfTasks);
			synchronized (count) {
				for (Object obj : objs) {
					try {
						threadPoolExecutor.execute(new ExecutorTask(concurrentTask, obj, count));
					} catch (RejectedExecutionException e) {
						// A rejected task never runs and so never counts down. It is counted off
						// here, or the wait below would never end.
						count.decrementAndGet();
					}
				}
				try {
					// rejected tasks may already have brought the counter to zero
					if (count.get() > 0) {
						count.wait();
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		} else
			for (Object obj : objs) {
				try {
					// Without a counter, rejected objects are skipped with no trace.
					threadPoolExecutor.execute(new ExecutorTask(concurrentTask, obj, null));
				} catch (RejectedExecutionException e) {
				}
			}
		
			
	}
	

	/**
	 * Concurrently executes a task and waits for its execution to end.
	 * @param threadPoolExecutor The thread pool executor which will concurrently execute the tasks. 
	 * @param objs The objects to perform the task on (each object will be called in a different thread).
	 * @param concurrentTask The task that will be concurrently executed on the given objects.
	 * @param blocking True to wait for the tasks to complete.
	 * @param event to be debugged 
	 */
	public static void executeTaskOnObjects(Executor threadPoolExecutor, Object[] objs, ConcurrentTask concurrentTask, boolean blocking, Event event) {
		boolean isRunDebug = false;
		int entityId = -1;
		// Only REMOVE_STARTED hierarchy changes take the logging variant. Every other event,
		// including null, uses the plain blocking overload.
		if (event instanceof DcHierarchyChangeEvent) {
			if (((DcHierarchyChangeEvent)event).getHierarchyChangeNotificationType() == DcHierarchyChangeEvent.HierarchyChangeNotificationType.REMOVE_STARTED) {
				entityId = ((DcHierarchyChangeEvent)event).getUpdatedEntity().getId();
				isRunDebug = true;
			}
		}
		//if condition is true then run debug function
		if (isRunDebug) {
			executeTaskOnObjectsDebug(threadPoolExecutor,objs,concurrentTask,blocking,entityId);
		} else {
			executeTaskOnObjects(threadPoolExecutor,objs,concurrentTask,blocking);
		}
	}
	
	/**
	 * Concurrently executes a task and waits for its execution to end.
	 * @param threadPoolExecutor The thread pool executor which will concurrently execute the tasks. 
	 * @param objs The objects to perform the task on (each object will be called in a different thread).
	 * @param concurrentTask The task that will be concurrently executed on the given objects.
	 * @param blocking True to wait for the tasks to complete.
	 * @param entityId to be debugged
	 */
	public static void executeTaskOnObjectsDebug(Executor threadPoolExecutor, Object[] objs, ConcurrentTask concurrentTask, boolean blocking, int entityId) { 
		if (objs == null) {
			return;
		}

		int numberOfTasks = objs.length;
		if (numberOfTasks == 0) {
			return;
		}

		if (blocking) {
			AtomicInteger count = new AtomicInteger(numberOfTasks);
			ArrayList<ExecutorTask> list = new ArrayList<ConcurrentTasksRunner.ExecutorTask>();
			ArrayList<ExecutorTask> listInit = new ArrayList<ConcurrentTasksRunner.ExecutorTask>();
			ArrayList<ExecutorTask> listRunning = new ArrayList<ConcurrentTasksRunner.ExecutorTask>();
			ArrayList<ExecutorTask> listFinished = new ArrayList<ConcurrentTasksRunner.ExecutorTask>();
			synchronized (count) {
				for (Object obj : objs) {
					try {
						ExecutorTask one = new ExecutorTask(concurrentTask, obj, count);
						list.add(one);
						threadPoolExecutor.execute(one);
					} catch (RejectedExecutionException e) {
						count.decrementAndGet();
					}
				}
				// Wakes at least every 30000 ms (30 s) to log each task's state, so a stalled
				// removal shows which objects are still pending.
				do {
					try {
						count.wait(30000);
					} catch (InterruptedException e) { }
					listInit.clear();
					listRunning.clear();
					listFinished.clear();
					for(ExecutorTask tmp: list){
						// 0 means not started, 1 running, 2 ended, as set by ExecutorTask.run.
						if(tmp.taskStatus == 0){
							listInit.add(tmp);
						}else if(tmp.taskStatus == 1){
							listRunning.add(tmp);
						}else{
							listFinished.add(tmp);
						}
					}
					StringBuilder sb = new StringBuilder();
					sb.append("\n\n--REMOVE_STARTED begin with entityId="+entityId+",listInit.size()="+listInit.size()+",listRunning.size()="+listRunning.size()+",listFinished.size()="+listFinished.size()+"\n");
					for(int i=0; i<listInit.size(); i++){
						ExecutorTask tmp = listInit.get(i); 
						sb.append("listInit["+i+"]="+tmp.obj.getClass()+",timeBegin="+tmp.timeBegin+",timeEnd="+tmp.timeEnd+"\n");
					}
					for(int i=0; i<listRunning.size(); i++){
						ExecutorTask tmp = listRunning.get(i); 
						sb.append("listRunning["+i+"]="+tmp.obj.getClass()+",timeBegin="+tmp.timeBegin+",timeEnd="+tmp.timeEnd+"\n");
					}
					for(int i=0; i<listFinished.size(); i++){
						ExecutorTask tmp = listFinished.get(i); 
						// Duration is only computed for ended tasks, because timeEnd is set only
						// once the task is finished.
						sb.append("listFinished["+i+"]="+tmp.obj.getClass()+",time="+(tmp.timeEnd.getTime()-tmp.timeBegin.getTime())+"ms,timeBegin="+tmp.timeBegin+",timeEnd="+tmp.timeEnd+"\n");
					}
					sb.append("--REMOVE_STARTED step with entityId="+entityId+",listInit.size()="+listInit.size()+",listRunning.size()="+listRunning.size()+",listFinished.size()="+listFinished.size()+"\n\n");
					GlobalLogger.logger.info(sb.toString());
				} while(((count.get() != 0) && (listFinished.size() < list.size())));
			}
		} else
			for (Object obj : objs) {
				try {
					threadPoolExecutor.execute(new ExecutorTask(concurrentTask, obj, null));
				} catch (RejectedExecutionException e) {
				}
			}
	}	
	
	/**
	 * Concurrently executes a high priority task and waits for its execution to end.
	 * @param threadPoolExecutor The thread pool executor which will concurrently execute the tasks. 
	 * @param objs The objects to perform the task on (each object will be called in a different thread).
	 * @param concurrentTask The task that will be concurrently executed on the given objects.
	 * @param blocking True to wait for the tasks to complete.
	 */
	public static void executeHighPriorityTaskOnObjects(Executor threadPoolExecutor, Object[] objs, ConcurrentTask concurrentTask, boolean blocking) { 
		if (objs == null) {
			return;
		}

		int numberOfTasks = objs.length;
		if (numberOfTasks == 0) {
			return;
		}

		if (blocking) {
			AtomicInteger count = new AtomicInteger(numberOfTasks);
			synchronized (count) {
				for (Object obj : objs) {
					// HIGH sorts ahead of NORMAL and LOW queued tasks only on a priority queue.
					threadPoolExecutor.execute(new ExecutorTask(concurrentTask, obj, count, TaskPriority.HIGH));
				}
				try {
					count.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		} else
			for (Object obj : objs) {
				threadPoolExecutor.execute(new ExecutorTask(concurrentTask, obj, null, TaskPriority.HIGH));
			}
		
			
	}
	
	/**
	 * Comparable so a PriorityBlockingQueue can order it; that queue accepts only Comparable
	 * runnables.
	 */
	static class ExecutorTask implements Runnable, Comparable<ExecutorTask> {
		private static final String IDLE_THREAD_NAME = "ConcurrentIdleThread";
		ConcurrentTask concurrentTask = null;
		Object obj = null;
		AtomicInteger counter = null;
		TaskPriority priority;
		/**
		 * volatile so the logging loop in another thread sees the current state. timeBegin and
		 * timeEnd are plain fields.
		 */
		volatile int taskStatus = 0;//0-init,1-running,2-end
		Date timeBegin = null;
		Date timeEnd = null;

		protected ExecutorTask(ConcurrentTask concurrentTask, Object obj, AtomicInteger counter) {
			this(concurrentTask, obj, counter, TaskPriority.NORMAL);
		}
		
		protected ExecutorTask(ConcurrentTask concurrentTask, Object obj, AtomicInteger counter, TaskPriority priority) {
			this.concurrentTask = concurrentTask;
			this.obj = obj;
			this.counter = counter;
			this.priority = priority;
		}
		
		public void run() {
			try {
				// The worker thread carries the task class name while it runs, so thread dumps
				// show which task is busy.
				Thread.currentThread().setName(concurrentTask.getClass().getSimpleName());
				timeBegin = new Date();
				taskStatus = 1;
				concurrentTask.run(obj);
			} finally {
				// In finally so the counter drops even when the task throws. Otherwise a blocking
				// caller would wait forever.
				timeEnd = new Date();
				taskStatus = 2;
				if (counter != null) {
					int tasksLeft = counter.decrementAndGet();
					GlobalLogger.logger.trace("ConcurrentTasksRunner - Tasks left: " + tasksLeft);
					// Only the task that reaches zero notifies. One notify is enough because one
					// caller waits on each counter.
					if (tasksLeft == 0) {
						// notify requires owning the monitor. This also blocks until the caller
						// has released it by entering wait.
						synchronized (counter) {
							counter.notify();
						}
					}
				}
			}
			Thread.currentThread().setName(IDLE_THREAD_NAME);
		}
		
		@Override
		public int compareTo(ExecutorTask o) {
			// Lower ordinal sorts first. Ordinals are tiny, so subtraction cannot overflow.
			return priority.ordinal() - o.priority.ordinal();
		}
	}

	
}
