/*
 * Periodically prunes old measurement rows from the persistence layer. Each run of the timer task
 * turns its day counts into cutoff dates, measured back from the start of the current hour, for
 * node raw, node compressed, group raw, group compressed and node PCC raw data. It then hands
 * those cutoffs to a MeasurementsCleaner, which runs on a fresh DcmThread. The cleaner purges rows
 * of removed entities and then deletes each table's rows up to its category's cutoff. Next it
 * truncates the database, compresses the raw-data frequency table and dispatches a
 * maintenance-ended event. A shared AtomicInteger counts active cleaners and serves as their
 * monitor: the value -1 makes a cleaner skip its work, and reaching zero wakes any waiters.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DcmThread;

import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Extends TimerTask so a java.util.Timer can schedule it. The day counts are read only when run
 * executes, so setter changes apply from the next run on.
 */
public class MeasurementsCleanupTimerTask extends TimerTask implements Cloneable {
    private static final String CLEANUP_THREAD_NAME = "DCM maintenance cleanup thread";

	private PersistencyInterface db;
	/**
	 * Shared by reference with whoever created this task. It counts running cleaners, and any
	 * thread waiting for them uses it as the monitor. A value of -1 makes new cleaners return
	 * without doing anything.
	 */
	private AtomicInteger runningTasks;
	/**
	 * Each day count is subtracted from the start of the current hour in run. A count of 0 puts
	 * the cutoff at that hour start, and a negative count moves it into the future.
	 */
	private int deleteNodeCompressedDataDays;
	private int deleteNodeRawDataDays;
	private int deleteGroupCompressedDataDays;
	private int deleteGroupRawDataDays;
	private int deleteNodePccRawDataDays;

	/**
	 * Holds the thread from the most recent run and stays null until run first executes, so join
	 * must only be called after a run.
	 */
	private DcmThread cleanupThread = null;
	
	/**
	 * Non-static inner class, so it reads the enclosing task's runningTasks counter directly
	 * rather than holding its own copy.
	 */
	class MeasurementsCleaner implements Runnable {
		private PersistencyInterface db;
		private static final String DEL_ERROR = "DCM database maintenance error: failed to delete from measurements table at: ";
		private static final String TRUNCATE_ERROR = "DCM database maintenance error: failed to truncate measurements table at: ";
        private static final String MAINTENANCE_COMPLETE_MESSAGE = "DCM database maintenance complete.";
		/**
		 * Each category has a From/To pair handed to the persistence calls. The enclosing run
		 * always passes null for every From.
		 */
		private Date deleteNodeCompressedDataFrom;
		private Date deleteNodeCompressedDataTo;
		private Date deleteNodeRawDataFrom;
		private Date deleteNodeRawDataTo;

		private Date deleteGroupCompressedDataFrom;
		private Date deleteGroupCompressedDataTo;
		private Date deleteGroupRawDataFrom;
		private Date deleteGroupRawDataTo;
		private Date deleteNodePccRawDataFrom;
		private Date deleteNodePccRawDataTo;

		/**
		 * The parameters list raw bounds before compressed bounds in each pair, which differs from
		 * the field order below. Callers must follow the parameter order.
		 */
		MeasurementsCleaner(PersistencyInterface db,
				Date deleteNodeRawDataFrom,
				Date deleteNodeRawDataTo,
				Date deleteNodeCompressedDataFrom,
				Date deleteNodeCompressedDataTo,
				Date deleteGroupRawDataFrom,
				Date deleteGroupRawDataTo,
				Date deleteGroupCompressedDataFrom,
				Date deleteGroupCompressedDataTo,
				Date deleteNodePccRawDataFrom,
				Date deleteNodePccRawDataTo
				) {
			super();
			this.db = db;
			this.deleteNodeCompressedDataFrom = deleteNodeCompressedDataFrom;
			this.deleteNodeCompressedDataTo = deleteNodeCompressedDataTo;
			this.deleteNodeRawDataFrom = deleteNodeRawDataFrom;
			this.deleteNodeRawDataTo = deleteNodeRawDataTo;
			this.deleteGroupCompressedDataFrom = deleteGroupCompressedDataFrom;
			this.deleteGroupCompressedDataTo = deleteGroupCompressedDataTo;
			this.deleteGroupRawDataFrom = deleteGroupRawDataFrom;
			this.deleteGroupRawDataTo = deleteGroupRawDataTo;
			this.deleteNodePccRawDataFrom = deleteNodePccRawDataFrom;
			this.deleteNodePccRawDataTo = deleteNodePccRawDataTo;
		}

		@Override
		public void run() {
			// The maintenance flag is checked before the counter is touched, so a disabled run
			// never changes runningTasks and never wakes waiters.
			if (!DataKeeper.maintenanceEnabled) {
				return;
			}
			// The check and the increment share one lock on the counter, so no thread can see -1
			// or zero between them and miss this cleaner.
			synchronized (runningTasks) {
				if (runningTasks.get() == -1) {
					return;
				}
				runningTasks.incrementAndGet();
			}
			try {
				 // deleteMeasurements catches all of its own exceptions, so a failed delete does
				 // not stop the truncate, the tracker compression or the event.
				 deleteMeasurements();
				 truncateDatabase();
				 RawDataFrequencyTracker tracker =
					 RawDataFrequencyTracker.getInstance();
				 // Uses the node raw cutoff for both power and thermal frequency data. An
				 // exception here or in the truncate skips the event and is logged below.
				 tracker.compressFreqTable(deleteNodeRawDataTo, MeasurementType.POWER, 3600);
				 tracker.compressFreqTable(deleteNodeRawDataTo, MeasurementType.THERMAL, 3600);
				 fireEvent();
			}catch (Exception e){
				String eventInfo = "DB maintenance [delete measurement data] error:" + e.getMessage();
				DataLogic.logger.error(eventInfo);
			} finally {
				// Runs on every path after a successful increment. notifyAll fires only when the
				// last active cleaner finishes, that is, when the count drops to zero.
				synchronized (runningTasks) {
					if (runningTasks.decrementAndGet() == 0) {
						runningTasks.notifyAll();
					}
				}
			}
		}

		/**
		 * The event carries this cleaner as its source, the current time and the completion
		 * message. The -1 and null arguments are passed through as they are.
		 */
		private void fireEvent(){
            PredefinedEvent event = new PredefinedEvent(this,
													PredefinedEventType.DB_MAINTENANCE_ENDED, -1,
													new Date(), MAINTENANCE_COMPLETE_MESSAGE, null);
			Core.getInstance().getEventDispatcher().dispatch(event);
		}

		/**
		 * Works in two passes inside one try. First it purges rows of removed entities from every
		 * listed table, then it deletes rows by date range. The first exception ends both passes
		 * and skips every remaining call, and it is only logged, so the caller goes on.
		 */
		private void deleteMeasurements() {
			try {
				// Delete all measurements of removed entities
				db.deleteRemovedEntityMeasurements("T_AveragePower");
				db.deleteRemovedEntityMeasurements("T_ObservedMaxPower");
				db.deleteRemovedEntityMeasurements("T_ActiveIdlePower");
				db.deleteRemovedEntityMeasurements("T_Measurement_Policy");
				db.deleteRemovedEntityMeasurements("T_Power_Raw");
				db.deleteRemovedEntityMeasurements("T_Group_Power_Raw");
				db.deleteRemovedEntityMeasurements("T_Thermal_Raw");
				db.deleteRemovedEntityMeasurements("T_Group_Thermal_Raw");
				db.deleteRemovedEntityMeasurements("T_Power_1Hour");
				db.deleteRemovedEntityMeasurements("T_Power_24Hour");
				db.deleteRemovedEntityMeasurements("T_Group_Power_1Hour");
				db.deleteRemovedEntityMeasurements("T_CPU_Power_Raw");
				db.deleteRemovedEntityMeasurements("T_CPU_Power_1Hour");
				db.deleteRemovedEntityMeasurements("T_CPU_Power_24Hour");
				db.deleteRemovedEntityMeasurements("T_Memory_Power_Raw");
				db.deleteRemovedEntityMeasurements("T_Memory_Power_1Hour");
				db.deleteRemovedEntityMeasurements("T_Memory_Power_24Hour");
				db.deleteRemovedEntityMeasurements("T_MIC_Power_Raw");
				db.deleteRemovedEntityMeasurements("T_MIC_Power_1Hour");
				db.deleteRemovedEntityMeasurements("T_MIC_Power_24Hour");
				db.deleteRemovedEntityMeasurements("T_Ins_Power_Raw");
				db.deleteRemovedEntityMeasurements("T_Ins_Power_1Hour");
				db.deleteRemovedEntityMeasurements("T_Ins_Power_24Hour");
				db.deleteRemovedEntityMeasurements("T_Group_Ins_Power_Raw");
				db.deleteRemovedEntityMeasurements("T_Group_Ins_Power_1Hour");
				db.deleteRemovedEntityMeasurements("T_Group_Ins_Power_24Hour");
				db.deleteRemovedEntityMeasurements("T_Thermal_1Hour");
				db.deleteRemovedEntityMeasurements("T_Thermal_24Hour");
				db.deleteRemovedEntityMeasurements("T_Group_Thermal_1Hour");
				db.deleteRemovedEntityMeasurements("T_HUMIDITY_Raw");
				db.deleteRemovedEntityMeasurements("T_HUMIDITY_1Hour");
                db.deleteRemovedEntityMeasurements("T_HUMIDITY_24Hour");
                db.deleteRemovedEntityMeasurements("T_GROUP_HUMIDITY_Raw");
                db.deleteRemovedEntityMeasurements("T_GROUP_HUMIDITY_1Hour");
				db.deleteRemovedEntityMeasurements("T_Cups_Raw");
				db.deleteRemovedEntityMeasurements("T_Cups_1Hour");
				db.deleteRemovedEntityMeasurements("T_Cups_24Hour");
                db.deleteRemovedEntityMeasurements("T_Outlet_Thermal_Raw");
                db.deleteRemovedEntityMeasurements("T_Outlet_Thermal_1Hour");
                db.deleteRemovedEntityMeasurements("T_Outlet_Thermal_24Hour");
                db.deleteRemovedEntityMeasurements("T_Group_Outlet_Thermal_Raw");
				db.deleteRemovedEntityMeasurements("T_Group_Outlet_Thermal_1Hour");
                db.deleteRemovedEntityMeasurements("T_Estimation_Raw");
                db.deleteRemovedEntityMeasurements("T_Estimation_1Hour");
                db.deleteRemovedEntityMeasurements("T_Estimation_24Hour");
                db.deleteRemovedEntityMeasurements("T_Group_Estimation_Raw");
                db.deleteRemovedEntityMeasurements("T_Group_Estimation_1Hour");
                db.deleteRemovedEntityMeasurements("T_Group_Estimation_24Hour");
				db.deleteRemovedEntityMeasurements("T_IT_Equipment_Power_Raw");
				db.deleteRemovedEntityMeasurements("T_IT_Equipment_Power_1Hour");
                db.deleteRemovedEntityMeasurements("T_IT_Equipment_Power_24Hour");
                db.deleteRemovedEntityMeasurements("T_Group_IT_Equipment_Power_Raw");
                db.deleteRemovedEntityMeasurements("T_Group_IT_Equipment_Power_1Hour");
				db.deleteRemovedEntityMeasurements("T_Group_IT_Equipment_Power_24Hour");
				db.deleteRemovedEntityMeasurements("T_CPU_Util_Raw");
				db.deleteRemovedEntityMeasurements("T_CPU_Util_1Hour");
                db.deleteRemovedEntityMeasurements("T_CPU_Util_24Hour");

				db.deleteRemovedEntityMeasurements("T_DISK_IO_Raw");
				db.deleteRemovedEntityMeasurements("T_DISK_IO_1Hour");
                db.deleteRemovedEntityMeasurements("T_DISK_IO_24Hour");


				// Each table is paired with its category's bounds. Raw tables use raw bounds and
				// 1Hour/24Hour tables use compressed bounds, with node or group chosen by the
				// Group prefix. Tables such as T_AveragePower and T_Measurement_Policy appear only
				// in the removed-entity pass.
				db.deleteMeasurements("T_Power_Raw", deleteNodeRawDataFrom,
						deleteNodeRawDataTo);
				db.deleteMeasurements("T_CPU_Power_Raw", deleteNodeRawDataFrom,
						deleteNodeRawDataTo);
				db.deleteMeasurements("T_Memory_Power_Raw", deleteNodeRawDataFrom,
						deleteNodeRawDataTo);
				db.deleteMeasurements("T_MIC_Power_Raw", deleteNodeRawDataFrom,
						deleteNodeRawDataTo);
				db.deleteMeasurements("T_Group_Power_Raw", deleteGroupRawDataFrom,
						deleteGroupRawDataTo);
				db.deleteMeasurements("T_Thermal_Raw", deleteNodeRawDataFrom,
						deleteNodeRawDataTo);
				db.deleteMeasurements("T_Group_Thermal_Raw", deleteGroupRawDataFrom,
						deleteGroupRawDataTo);
				db.deleteMeasurements("T_Ins_Power_Raw", deleteNodeRawDataFrom,
						deleteNodeRawDataTo);
				db.deleteMeasurements("T_Ins_Power_1Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_Ins_Power_24Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_Group_Ins_Power_Raw", deleteGroupRawDataFrom,
						deleteGroupRawDataTo);
				db.deleteMeasurements("T_Group_Ins_Power_1Hour",
						deleteGroupCompressedDataFrom, deleteGroupCompressedDataTo);
				db.deleteMeasurements("T_Group_Ins_Power_24Hour",
						deleteGroupCompressedDataFrom, deleteGroupCompressedDataTo);
				db.deleteMeasurements("T_Power_1Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_Power_24Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_Group_Power_1Hour",
						deleteGroupCompressedDataFrom, deleteGroupCompressedDataTo);
				db.deleteMeasurements("T_CPU_Power_1Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_CPU_Power_24Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_Memory_Power_1Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_Memory_Power_24Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_MIC_Power_1Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_MIC_Power_24Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_Thermal_1Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_Thermal_24Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_Group_Thermal_1Hour",
						deleteGroupCompressedDataFrom, deleteGroupCompressedDataTo);
				db.deleteMeasurements("T_Cups_Raw",
						deleteNodeRawDataFrom, deleteNodeRawDataTo);
				db.deleteMeasurements("T_Cups_1Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_Cups_24Hour",
						deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
                db.deleteMeasurements("T_Outlet_Thermal_Raw", deleteNodeRawDataFrom, deleteNodeRawDataTo);
                db.deleteMeasurements("T_Outlet_Thermal_1Hour", deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
                db.deleteMeasurements("T_Outlet_Thermal_24Hour", deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_HUMIDITY_Raw", deleteNodeRawDataFrom, deleteNodeRawDataTo);
				db.deleteMeasurements("T_HUMIDITY_1Hour", deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_HUMIDITY_24Hour", deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_GROUP_HUMIDITY_Raw", deleteGroupRawDataFrom, deleteGroupRawDataTo);
				db.deleteMeasurements("T_GROUP_HUMIDITY_1Hour", deleteGroupCompressedDataFrom, deleteGroupCompressedDataTo);
				db.deleteMeasurements("T_Group_Outlet_Thermal_Raw", deleteGroupRawDataFrom, deleteGroupRawDataTo);
				db.deleteMeasurements("T_Group_Outlet_Thermal_1Hour", deleteGroupCompressedDataFrom, deleteGroupCompressedDataTo);
                db.deleteMeasurements("T_Estimation_Raw", deleteNodeRawDataFrom, deleteNodeRawDataTo);
                db.deleteMeasurements("T_Estimation_1Hour", deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
                db.deleteMeasurements("T_Estimation_24Hour", deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
                db.deleteMeasurements("T_Group_Estimation_Raw", deleteGroupRawDataFrom, deleteGroupRawDataTo);
                db.deleteMeasurements("T_Group_Estimation_1Hour", deleteGroupCompressedDataFrom, deleteGroupCompressedDataTo);
				db.deleteMeasurements("T_Group_Estimation_24Hour", deleteGroupCompressedDataFrom, deleteGroupCompressedDataTo);
				db.deleteMeasurements("T_IT_Equipment_Power_Raw", deleteNodeRawDataFrom, deleteNodeRawDataTo);
				db.deleteMeasurements("T_IT_Equipment_Power_1Hour", deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_IT_Equipment_Power_24Hour", deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_Group_IT_Equipment_Power_Raw", deleteGroupRawDataFrom, deleteGroupRawDataTo);
				db.deleteMeasurements("T_Group_IT_Equipment_Power_1Hour", deleteGroupCompressedDataFrom, deleteGroupCompressedDataTo);
				// group 24 hour IT equipment power is deleted through a dedicated call
				db.deleteGroupItEquipmentPower24HourMeasurements(deleteGroupCompressedDataFrom, deleteGroupCompressedDataTo);
				db.deleteMeasurements("T_CPU_Util_Raw", deleteNodeRawDataFrom, deleteNodeRawDataTo);
				db.deleteMeasurements("T_CPU_Util_1Hour", deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
				db.deleteMeasurements("T_CPU_Util_24Hour", deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);

                db.deleteMeasurements("T_DISK_IO_Raw", deleteNodeRawDataFrom, deleteNodeRawDataTo);
				db.deleteMeasurements("T_DISK_IO_1Hour", deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);
                db.deleteMeasurements("T_DISK_IO_24Hour", deleteNodeCompressedDataFrom, deleteNodeCompressedDataTo);

				// The only table using the PCC bounds. It is not in the removed-entity pass.
				db.deleteMeasurements("T_CPU_Telemetry_Measurement", deleteNodePccRawDataFrom, deleteNodePccRawDataTo);
			} catch (DcmDataAccessException e) {
				// Both catch branches log the same message. The general branch also catches
				// runtime failures, so none of them escapes to run.
				DataLogic.logger.error(DEL_ERROR + e.toString());
			} catch (Exception e) {
				DataLogic.logger.error(DEL_ERROR + e.toString());
			}
		}

		/**
		 * Only DcmDataAccessException is caught here. Any other exception goes to run's catch,
		 * which skips the frequency compression and the event.
		 */
		private void truncateDatabase() {
			try {
				db.truncateDatabase();
			} catch (DcmDataAccessException e) {
				DataLogic.logger.error(TRUNCATE_ERROR + e.toString());
			}
		}
	}

	/**
	 * The argument order (node raw, node compressed, group raw, group compressed, PCC) differs
	 * from the field order. The runningTasks object is stored as given, not copied, so the caller
	 * can watch and block cleaners through it.
	 */
	public MeasurementsCleanupTimerTask(PersistencyInterface db,
			int deleteNodeRawDataDays,
			int deleteNodeCompressedDataDays,
			int deleteGroupRawDataDays,
			int deleteGroupCompressedDataDays,
			int deleteNodePccRawDataDelDays,
			AtomicInteger runningTasks) {
		this.db = db;
		this.runningTasks = runningTasks;
		this.deleteNodeCompressedDataDays = deleteNodeCompressedDataDays;
		this.deleteNodeRawDataDays = deleteNodeRawDataDays;
		this.deleteGroupCompressedDataDays = deleteGroupCompressedDataDays;
		this.deleteGroupRawDataDays = deleteGroupRawDataDays;
		this.deleteNodePccRawDataDays = deleteNodePccRawDataDelDays;
	}

	/**
	 * Sets node and group compressed retention together. The per-kind setters below can then
	 * override either one.
	 */
	void setDeleteCompressedDataDays(int deleteCompressedDataDays) {
		this.deleteNodeCompressedDataDays =
			deleteCompressedDataDays;
		this.deleteGroupCompressedDataDays =
			deleteCompressedDataDays;
	}

	void setDeleteNodeCompressedDataDays(int deleteCompressedDataDays) {
		this.deleteNodeCompressedDataDays =
			deleteCompressedDataDays;
	}

	void setDeleteGroupCompressedDataDays(int deleteCompressedDataDays) {
		this.deleteGroupCompressedDataDays =
			deleteCompressedDataDays;
	}

	/**
	 * Sets node and group raw retention together, in the same way as the compressed setter above.
	 */
	void setDeleteRawDataDays(int deleteRawDataDays) {
		this.deleteNodeRawDataDays =
			deleteRawDataDays;
		this.deleteGroupRawDataDays =
			deleteRawDataDays;
	}


	void setDeleteNodeRawDataDays(int deleteRawDataDays) {
		this.deleteNodeRawDataDays =
			deleteRawDataDays;
	}

	void setDeleteGroupRawDataDays(int deleteRawDataDays) {
		this.deleteGroupRawDataDays =
			deleteRawDataDays;
	}

	public int getDeleteNodePccRawDataDays() {
		return deleteNodePccRawDataDays;
	}

	public void setDeleteNodePccRawDataDays(int deleteNodePccRawDataDays) {
		this.deleteNodePccRawDataDays = deleteNodePccRawDataDays;
	}

	@Override
	public void run() {
		// Renames whatever thread executes the task, normally the Timer's thread, and the name
		// stays after run returns.
		Thread.currentThread().setName(this.getClass().getSimpleName());
		// calculates dates
		// truncate to the start of the current hour
		Calendar deleteNodeCompressedDataTo = Calendar.getInstance();
		// Example: at 14:37:12.500 these three sets leave 14:00:00.000 on the same day. With
		// deleteNodeRawDataDays = 7, the node raw cutoff becomes 14:00:00.000 seven days earlier.
		// Calendar.add on DATE carries across month and year ends.
		deleteNodeCompressedDataTo.set(Calendar.MINUTE, 0);
		deleteNodeCompressedDataTo.set(Calendar.SECOND, 0);
		deleteNodeCompressedDataTo.set(Calendar.MILLISECOND, 0);
		// The copies must be cloned before the base is shifted at the add below. Otherwise they
		// would start from an already shifted date instead of the hour start.
		Calendar deleteNodeRawDataTo =
			(Calendar)deleteNodeCompressedDataTo.clone();
		Calendar deleteGroupRawDataTo =
			(Calendar)deleteNodeCompressedDataTo.clone();
		Calendar deleteGroupCompressedDataTo =
			(Calendar)deleteNodeCompressedDataTo.clone();
		Calendar deleteNodePccRawDataTo =
				(Calendar)deleteNodeCompressedDataTo.clone();
		// Subtracting a negated count means a larger retention value pushes the cutoff further
		// into the past.
		deleteNodeRawDataTo.add(Calendar.DATE,
				-deleteNodeRawDataDays);
		deleteNodeCompressedDataTo.add(Calendar.DATE,
				-deleteNodeCompressedDataDays);
		deleteGroupRawDataTo.add(Calendar.DATE,
				-deleteGroupRawDataDays);
		deleteGroupCompressedDataTo.add(Calendar.DATE,
				-deleteGroupCompressedDataDays);
		deleteNodePccRawDataTo.add(Calendar.DATE,
				-deleteNodePccRawDataDays);

		// Nulls fill every From slot, so each call gives only an upper bound. The arguments follow
		// the constructor's raw-before-compressed order.
		MeasurementsCleaner cleaner =
			new MeasurementsCleaner(db,
									null, deleteNodeRawDataTo.getTime(),
									null, deleteNodeCompressedDataTo.getTime(),
									null, deleteGroupRawDataTo.getTime(),
									null, deleteGroupCompressedDataTo.getTime(),
									null, deleteNodePccRawDataTo.getTime());
		// Each run starts a new thread and overwrites cleanupThread, then returns at once without
		// waiting. The timer is therefore not held up, and cleaners from runs close together can
		// overlap, which runningTasks tracks.
		cleanupThread = new DcmThread(cleaner, CLEANUP_THREAD_NAME);
		cleanupThread.start();
	}

	/**
	 * Waits only for the thread started by the latest run, not for earlier ones. If interrupted,
	 * it restores the interrupt flag, prints the trace and returns before the cleaner ends.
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
