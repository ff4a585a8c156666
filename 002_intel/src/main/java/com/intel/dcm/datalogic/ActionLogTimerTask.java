/*
 * Deletes action logs older than a set number of days. Each timer run starts a new thread that
 * asks the logs store to delete entries before a cutoff. A counter shared with the creator tracks
 * cleanups in progress: -1 stops new ones from doing any work, and a drop to zero wakes threads
 * waiting on the counter.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.global.DcmThread;

import java.util.Calendar;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class responsible for asynchronous removing of action logs that are older
 * than predetermined number of days
 *
 */
class ActionLogTimerTask extends TimerTask implements Cloneable {
	private static final String CLEANUP_THREAD_NAME = "DCM action log cleanup thread";
	private DataLogicLogsPersistenceInterface logsDB;
	private int logDays;
	private AtomicInteger runningTasks;
	private DcmThread cleanupThread;

	class ActionLogCleaner implements Runnable {
		private DataLogicLogsPersistenceInterface logsDB;
		private int logDays;

		ActionLogCleaner(DataLogicLogsPersistenceInterface logsDB, int logDays) {
			this.logsDB = logsDB;
			this.logDays = logDays;
		}

		@Override
		public void run() {
			if (DataKeeper.maintenanceEnabled == false) {
				return;
			}

			// The test for -1 and the increment sit under one lock, so a -1 written by another
			// thread cannot slip in between them.
			synchronized (runningTasks) {
				if (runningTasks.get() == -1) {
					return;
				}
				runningTasks.incrementAndGet();
			}
			try {
				// The cutoff is the current time with seconds and milliseconds cleared, minus
				// logDays days. For example, 10:15:42 on the 20th with logDays 7 gives 10:15:00 on
				// the 13th.
				Calendar end = Calendar.getInstance();
				end.set(Calendar.SECOND, 0);
				end.set(Calendar.MILLISECOND, 0);
				end.add(Calendar.DATE, -logDays);
				logsDB.deleteLogs(null, null, end.getTime());

			} catch (Exception e) {
				String eventInfo = (new StringBuilder()).append("DB maintenance [delete action log] error:")
						.append(e.getMessage()).toString();
				DataLogic.logger.error(eventInfo);
			} finally {
				// This runs in finally, so the count drops even when the delete throws.
				synchronized (runningTasks) {
					if (runningTasks.decrementAndGet() == 0)
						runningTasks.notifyAll();
				}
			}

		}
	}

	ActionLogTimerTask(DataLogicLogsPersistenceInterface logsDB, int logDays, AtomicInteger runningTasks) {
		this.logsDB = logsDB;
		this.logDays = logDays;
		this.runningTasks = runningTasks;
	}

	@Override
	public void run() {

		/* Set thread name */
		Thread.currentThread().setName(this.getClass().getSimpleName());
		ActionLogCleaner cleaner = new ActionLogCleaner(logsDB, logDays);
		cleanupThread = new DcmThread( cleaner, CLEANUP_THREAD_NAME);
		cleanupThread.start();
	}

	int getLogDays() {
		return logDays;
	}

	void setLogDays(int logDays) {
		this.logDays = logDays;
	}

	/**
	 * Call this only after at least one run, because cleanupThread is set only there.
	 */
	public void join() {
		try {
			cleanupThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			e.printStackTrace();
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
