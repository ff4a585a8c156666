/*
 * Runs as a timer task that rolls measurement rows from finer tables into coarser target tables on
 * a background thread. The timer-facing run() checks whether the local hour is 0, and if so hourly
 * tables are rolled up as well. It then starts a DcmThread running MeasurementsCompresser with a
 * snapshot of this task's settings. The compresser registers with a shared runningTasks counter
 * and compresses each relevant source/target table pair under per-table monitors shared by all
 * instances. For node power, or when no type is set, it then prunes old actual power cap data.
 * join() waits for that thread, so it must follow a run call.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.global.DcmThread;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class MeasurementsCompressTimerTask extends TimerTask implements Cloneable {

    /**
     * Holds one monitor per MeasurementTable, filled once in the static block and only read
     * afterwards. Every instance and every compress thread locks the same objects, so two jobs
     * touching a shared table run one after the other.
     */
    private static final HashMap<DataLogicUtil.MeasurementTable, Object> COMPRESS_LOCKS = new HashMap<DataLogicUtil.MeasurementTable, Object>();
    private static final String COMPRESS_THREAD_NAME = "DCM compress thread";
    private PersistencyInterface db;
    /**
     * Shared count of active compress jobs. The value -1 tells new jobs to skip, and whoever
     * reaches 0 on exit wakes threads waiting on this object.
     */
    private AtomicInteger runningTasks;
    /**
     * Static, so the pruning cadence in deleteActualPowerCapData counts calls across all
     * instances, not per task.
     */
    private static int runCount;
    /**
     * Replaced on every run(boolean, boolean) call, so join() waits only for the thread started
     * last.
     */
    private DcmThread cleanupThread = null;
    /**
     * Null selects compressAllMeasurements and also enables pruning.
     */
    private MeasurementType measurementType;
    private boolean isNode;
    /**
     * Null means compress up to the current time.
     */
    private Date compressTo;

    static {
        for (DataLogicUtil.MeasurementTable measurement : DataLogicUtil.MeasurementTable.values()) {
            COMPRESS_LOCKS.put(measurement, new Object());
        }
        runCount = 0;
    }

    /**
     * Leaves measurementType null, so runs compress the full fixed table list and isNode has no
     * effect.
     */
    public MeasurementsCompressTimerTask(final PersistencyInterface db, final AtomicInteger runningTasks) {
        this.db = db;
        this.runningTasks = runningTasks;
    }

    public MeasurementsCompressTimerTask(final PersistencyInterface db, final AtomicInteger runningTasks,
            MeasurementType measurementType, boolean isNode) {
        this.db = db;
        this.runningTasks = runningTasks;
        this.measurementType = measurementType;
        this.isNode = isNode;
    }

    /**
     * Like setCompressTo, this only affects threads started by later run calls, because the values
     * are copied into the compresser when it is built.
     */
    public void setCompressType(boolean isNode) {
        this.isNode = isNode;
    }

    public void setCompressTo(Date compressTo) {
        this.compressTo = compressTo;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(this.getClass().getSimpleName());
        boolean isCompressTo24Hour = false;
        Calendar now = Calendar.getInstance();
        // Hour 0 of the default time zone, so only runs that fire in the first hour after local
        // midnight also compress the 1-hour tables.
        if (now.get(Calendar.HOUR_OF_DAY) == 0) {
            isCompressTo24Hour = true;
        }
        run(isNode, isCompressTo24Hour);
    }

    /**
     * Returns once the thread has started; the compression itself finishes asynchronously.
     */
    public void run(boolean isNode, boolean isCompressTo24Hour) {
        MeasurementsCompresser compresser = new MeasurementsCompresser(db, isCompressTo24Hour, measurementType,
                isNode, compressTo);
        cleanupThread = new DcmThread(compresser, COMPRESS_THREAD_NAME);
        cleanupThread.start();
    }

    public void join() {
        try {
            cleanupThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption after the
            // stack trace is printed.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }

    /**
     * Holds its own copies of the task's settings, so later setter calls on the outer task cannot
     * change a job already running.
     */
    class MeasurementsCompresser implements Runnable {
        private static final String COMPRESS_ERROR = "DCM database compress error: failed to compress measurements"
                + " table at: ";
        private static final String PARAMS_ERROR = "DCM database compress error: compression parameters are null";
        private PersistencyInterface db;
        private boolean isCompressTo24Hour;
        private MeasurementType measurementType = null;
        private boolean isNode;
        private Date compressTo;

        MeasurementsCompresser(PersistencyInterface db, boolean isCompressTo24Hour, MeasurementType measurementType,
                boolean isNode, Date compressTo) {
            this.db = db;
            this.isCompressTo24Hour = isCompressTo24Hour;
            this.measurementType = measurementType;
            this.isNode = isNode;
            this.compressTo = compressTo;
        }

        @Override
        public void run() {
            // The check and the increment happen under one lock, so a shutdown that sets -1 cannot
            // slip between them. On -1 the method returns before the try, so the finally block
            // never decrements a count it did not add.
            synchronized (runningTasks) {
                if (runningTasks.get() == -1) {
                    return;
                }
                runningTasks.incrementAndGet();
            }
            try {
                compressMeasurements();
                // Pruning runs only after compression returns normally. Per-table errors are
                // logged inside compress and do not reach here, so mostly unchecked errors would
                // skip it.
                if (measurementType == null
                        || (measurementType == MeasurementType.POWER && isNode)) {
                    deleteActualPowerCapData();
                }
            } catch (Exception e) {
                String eventInfo = "MeasurementsCompresser:Real-time compress measurement data error:"
                        + e.getMessage();
                DataLogic.logger.error(eventInfo);
            } finally {
                synchronized (runningTasks) {
                    if (runningTasks.decrementAndGet() == 0) {
                        runningTasks.notifyAll();
                    }
                }
            }
        }

        private void deleteActualPowerCapData() throws DcmDataAccessException {
            DataModuleConfiguration config = (DataModuleConfiguration) Core.getInstance()
                    .getConfigurationManager().getModuleConfiguration("data");
            String prop = config.getProperty(DataLogicProperties.ACTUAL_POWER_CAP_PERIOD);
            int period = Integer.parseInt(prop);
            // Prunes on the first call and then on every period-th call. With period 3, calls with
            // runCount 0, 3, 6 prune and calls 1, 2, 4, 5 do not.
            if (runCount++ % period == 0) {
                Date deleteRawDataTo = new Date();
                // Works in whole seconds. Dropping time % 3600 truncates to the hour, then period
                // hours are subtracted. For now = 10:37:12 and period 2: 10:00:00, then 08:00:00.
                long time = (deleteRawDataTo.getTime()) / 1000;
                time = (time - (time % 3600));
                time = time - (period * 60 * 60);
                deleteRawDataTo.setTime(time * 1000);
                db.deletePolicyActualCapMeasurements(deleteRawDataTo);
            }
        }

        private void compressMeasurements() {
            if (measurementType == null) {
                compressAllMeasurements();
            } else {
                // For each type the raw table depends on node versus group. The 1-hour table is
                // added only on midnight runs, and for most types only for nodes. INS_POWER,
                // ESTIMATED_PWR and IT_EQP_PWR also roll up group hourly tables. CPU_UTIL and
                // DISK_IO do nothing for groups.
                switch (measurementType) {
                case POWER:
                    if (isNode) {
                        // Each call returns early if the table has no compress target, so listing
                        // a table here does not guarantee any work.
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_Power_Raw);
                    } else {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_Group_Power_Raw);
                    }
                    if (isCompressTo24Hour && isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_Power_1Hour);
                    }
                    break;
                case CPU_POWER:
                    compressMeasurements(DataLogicUtil.MeasurementTable.T_CPU_Power_Raw);
                    if (isCompressTo24Hour && isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_CPU_Power_1Hour);
                    }
                    break;
                case MEM_POWER:
                    compressMeasurements(DataLogicUtil.MeasurementTable.T_Memory_Power_Raw);
                    if (isCompressTo24Hour && isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_Memory_Power_1Hour);
                    }
                    break;
                case MIC_POWER:
                    compressMeasurements(DataLogicUtil.MeasurementTable.T_MIC_Power_Raw);
                    if (isCompressTo24Hour && isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_MIC_Power_1Hour);
                    }
                    break;
                case THERMAL:
                    if (isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_Thermal_Raw);
                    } else {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_Group_Thermal_Raw);
                    }
                    if (isCompressTo24Hour && isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_Thermal_1Hour);
                    }
                    break;
                case OUTLET_THERMAL:
                    if (isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_Outlet_Thermal_Raw);
                    } else {
                        compressMeasurements(
                                DataLogicUtil.MeasurementTable.T_Group_Outlet_Thermal_Raw);
                    }
                    if (isCompressTo24Hour && isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_Outlet_Thermal_1Hour);
                    }
                    break;
                case INS_POWER:
                    if (isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_Ins_Power_Raw);
                    } else {
                        compressMeasurements(
                                DataLogicUtil.MeasurementTable.T_Group_Ins_Power_Raw);
                    }
                    if (isCompressTo24Hour) {
                        if (isNode) {
                            compressMeasurements(DataLogicUtil.MeasurementTable.T_Ins_Power_1Hour);
                        } else {
                            compressMeasurements(
                                    DataLogicUtil.MeasurementTable.T_Group_Ins_Power_1Hour);
                        }
                    }
                    break;
                case DYNAMIC_CUPS_DATA:
                    if (isNode) {
                        // Unlike the other types, only one table is compressed: the 1-hour table
                        // at midnight, otherwise the raw table, never both.
                        compressMeasurements(isCompressTo24Hour ? DataLogicUtil.MeasurementTable.T_Cups_1Hour
                                : DataLogicUtil.MeasurementTable.T_Cups_Raw);
                    }
                    break;
                case ESTIMATED_PWR:
                    if (isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_Estimation_Raw);
                        if (isCompressTo24Hour) {
                            compressMeasurements(
                                    DataLogicUtil.MeasurementTable.T_Estimation_1Hour);
                        }
                    } else {
                        compressMeasurements(
                                DataLogicUtil.MeasurementTable.T_Group_Estimation_Raw);
                        if (isCompressTo24Hour) {
                            compressMeasurements(
                                    DataLogicUtil.MeasurementTable.T_Group_Estimation_1Hour);
                        }
                    }
                    break;
                case IT_EQP_PWR:
                    if (isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_IT_Equipment_Power_Raw);
                        if (isCompressTo24Hour) {
                            compressMeasurements(DataLogicUtil.MeasurementTable.T_IT_Equipment_Power_1Hour);
                        }
                    } else {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_Group_IT_Equipment_Power_Raw);
                        if (isCompressTo24Hour) {
                            compressMeasurements(DataLogicUtil.MeasurementTable.T_Group_IT_Equipment_Power_1Hour);
                        }
                    }
                    break;
                case CPU_UTIL:
                    if (isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_CPU_Util_Raw);
                        if (isCompressTo24Hour) {
                            compressMeasurements(DataLogicUtil.MeasurementTable.T_CPU_Util_1Hour);
                        }
                    }
                    break;
                case DISK_IO:
                    if (isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_DISK_IO_Raw);
                        if (isCompressTo24Hour) {
                            compressMeasurements(DataLogicUtil.MeasurementTable.T_DISK_IO_1Hour);
                        }
                    }
                    break;
                case HYPERVISOR_STATUS:
                    if (isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_VM_Power_Raw);
                    } else {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_VMGroup_Power_Raw);
                    }
                    if (isCompressTo24Hour && isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_VM_Power_1Hour);
                    }
                    break;
                case HUMIDITY:
                    if (isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_HUMIDITY_Raw);
                    } else {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_GROUP_HUMIDITY_Raw);
                    }
                    if (isCompressTo24Hour && isNode) {
                        compressMeasurements(DataLogicUtil.MeasurementTable.T_HUMIDITY_1Hour);
                    }
                    break;
                default:
                    break;
                }
            }
        }

        /**
         * Covers a fixed list, ignoring isNode. T_Power_Raw, the estimation, IT equipment, CPU
         * utilisation, disk and VM tables are not in it, so they are compressed only when their
         * type is set. The raw tables go before the hourly ones, so a midnight run rolls up
         * freshly filled hourly rows.
         */
        private void compressAllMeasurements() {
            compressMeasurements(DataLogicUtil.MeasurementTable.T_CPU_Power_Raw);
            compressMeasurements(DataLogicUtil.MeasurementTable.T_Memory_Power_Raw);
            compressMeasurements(DataLogicUtil.MeasurementTable.T_MIC_Power_Raw);
            compressMeasurements(DataLogicUtil.MeasurementTable.T_Thermal_Raw);
            compressMeasurements(DataLogicUtil.MeasurementTable.T_Outlet_Thermal_Raw);
            compressMeasurements(DataLogicUtil.MeasurementTable.T_Group_Thermal_Raw);
            compressMeasurements(DataLogicUtil.MeasurementTable.T_Ins_Power_Raw);
            compressMeasurements(DataLogicUtil.MeasurementTable.T_Group_Ins_Power_Raw);
            compressMeasurements(DataLogicUtil.MeasurementTable.T_Cups_Raw);
            compressMeasurements(DataLogicUtil.MeasurementTable.T_HUMIDITY_Raw);
            compressMeasurements(DataLogicUtil.MeasurementTable.T_GROUP_HUMIDITY_Raw);
            if (isCompressTo24Hour) {
                compressMeasurements(DataLogicUtil.MeasurementTable.T_CPU_Power_1Hour);
                compressMeasurements(DataLogicUtil.MeasurementTable.T_Memory_Power_1Hour);
                compressMeasurements(DataLogicUtil.MeasurementTable.T_MIC_Power_1Hour);
                compressMeasurements(DataLogicUtil.MeasurementTable.T_Thermal_1Hour);
                compressMeasurements(DataLogicUtil.MeasurementTable.T_Outlet_Thermal_1Hour);
                compressMeasurements(DataLogicUtil.MeasurementTable.T_Cups_1Hour);
                compressMeasurements(DataLogicUtil.MeasurementTable.T_HUMIDITY_1Hour);
            }
        }

        /**
         * Only truncates, so the result is never later than the input. With rate 60, 10:37:12
         * becomes 10:00:00. With rate 1440 it becomes 00:00:00 that day. With rate 5 it becomes
         * 10:37:00, which is not aligned to a 5-minute boundary. Calendar fields use the default
         * time zone.
         */
        private Date roundCompressDate(Date date, int compressionRate) {
            Calendar tmp = Calendar.getInstance();
            tmp.setTime(date);
            tmp.set(Calendar.SECOND, 0);
            tmp.set(Calendar.MILLISECOND, 0);
            if (compressionRate % 60 == 0) {
                tmp.set(Calendar.MINUTE, 0);
            }
            if (compressionRate % (60 * 24) == 0) {
                tmp.set(Calendar.HOUR_OF_DAY, 0);
            }
            return tmp.getTime();
        }

        private void compressMeasurements(DataLogicUtil.MeasurementTable sourceTable) {
            Date compressFrom = null;
            // Both bounds start as null and are computed inside compress, which assigns to its
            // parameters, not to these locals.
            Date compressTo = null;
            DataLogicUtil.MeasurementTable targetTable = sourceTable.getCompressTarget();
            int compressionRate = sourceTable.getCompressRate();
            if (targetTable == null) {
                return;
            }

            // Locks are always taken source first, then target. Any other job touching either
            // table waits until this pair is done.
            synchronized (COMPRESS_LOCKS.get(sourceTable)) {
                synchronized (COMPRESS_LOCKS.get(targetTable)) {
                    compress(sourceTable, targetTable, compressFrom, compressTo, compressionRate);
                }
            }
        }

        private void compress(DataLogicUtil.MeasurementTable sourceTable, DataLogicUtil.MeasurementTable targetTable,
                              Date compressFrom, Date compressTo, int compressionRate) {
            try {
                // The target's latest row marks where the previous roll-up stopped, and the
                // source's earliest row marks where data begins.
                Date maxTableTo = db.getMaxMeasurementDate(targetTable.name());
                Date minTableFrom = db.getMinMeasurementDate(sourceTable.name());

                // An empty source table means nothing to compress, and nothing is written.
                if (minTableFrom == null) {
                    return;
                }

                if (maxTableTo == null) {
                    compressFrom = minTableFrom;
                    compressFrom = roundCompressDate(compressFrom, compressionRate);
                    // Truncation never moves later, so this holds only when the earliest row
                    // already sits on a boundary. The start then moves back one interval. With
                    // rate 60 and min 10:00:00 the start is 09:00:00; with min 10:05:00 it stays
                    // 10:00:00.
                    if (compressFrom.getTime() >= minTableFrom.getTime()) {
                        // Mutates the Date built by roundCompressDate, not minTableFrom.
                        compressFrom.setTime(compressFrom.getTime()
                                - (compressionRate * 60L) * 1000L);//subtract (compressionRate) minutes
                    }
                } else {
                    compressFrom = maxTableTo;
                    // Resumes from the bucket holding the target's newest row, truncated, so that
                    // bucket's interval is passed again.
                    compressFrom = roundCompressDate(compressFrom, compressionRate);
                }

                // The parameter shadows the field, so this.compressTo is the compresser's copy of
                // the caller's cutoff. Without one, compression runs up to the current time.
                if (this.compressTo == null) {
                    compressTo = new Date();
                } else {
                    compressTo = this.compressTo;
                }
                // The end is truncated too, so a partly elapsed interval is left for a later run.
                // With rate 60 at 10:37 the range ends at 10:00.
                compressTo = roundCompressDate(compressTo, compressionRate);

            } catch (DcmDataAccessException e) {
                // A failed bound lookup skips only this table pair. The caller moves on to the
                // next table because nothing is rethrown.
                DataLogic.logger.error(COMPRESS_ERROR + e.toString());
                return;
            }
            try {
                // Errors are logged and swallowed, with a separate message for argument problems,
                // so one failing table never stops the remaining compressions in this job.
                db.compressMeasurementsToMiddleTable(compressFrom, compressTo, compressionRate,
                        sourceTable.name(), targetTable.name());
            } catch (DcmDataAccessException e) {
                DataLogic.logger.error(COMPRESS_ERROR + e.toString());
            } catch (DcmIllegalArgumentException e) {
                DataLogic.logger.error(PARAMS_ERROR + e.toString());
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
