/*
 * Queues per-cycle notices for two kinds of measurement, IT equipment power and CUPS data, and
 * turns each sample cycle into hourly device utilization records on a single consumer thread.
 * storeRawData is the producer side; the consumer takes items off the queue, opens a cycle,
 * computes node utilization for the arriving kind through bulk tasks on a thread pool, and stores
 * it. Once both kinds have finished for a cycle, group utilization is computed and stored, device
 * statistics start on a detached thread, and for a cycle at hour zero 24-hour compression threads
 * start too. Start and finish flags plus currentSampleCycleTime are the shared cycle state, and
 * currentSampleCycleTime only moves forward.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.UtilizationMetric;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.GetCupsUtilizationsTask;
import com.intel.dcm.datalogic.GetGroupUtilizationsTask;
import com.intel.dcm.datalogic.GetPowerUtilizationsTask;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedQueue;
import com.intel.dcm.datalogic.bean.EntityDeviceUtilizationInputData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DcmThread;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.global.DebugServices;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class EntityDeviceUtilizationHelper {

    /**
     * Set by close() and checked by the consumer loop before and after each remove; the Boolean
     * object it holds is also the lock taken around each item's handling.
     */
    volatile Boolean stopFlag = false;
    final SharedQueue<EntityDeviceUtilizationInputData> rawDataQueue = new SharedQueue<EntityDeviceUtilizationInputData>();
    DcmThread consumerThread;
    /**
     * Start/finish flag pairs for each half of a cycle. Finish flags begin true and start flags
     * false, so the idle state counts as a completed cycle.
     */
    private final AtomicBoolean isStartItEqpPower = new AtomicBoolean(false);
    private final AtomicBoolean isFinishItEqpPower = new AtomicBoolean(true);
    private final AtomicBoolean isStartCups = new AtomicBoolean(false);
    private final AtomicBoolean isFinishCups = new AtomicBoolean(true);
    /**
     * True while no cycle is open; startNewCyleIfNeed opens a new cycle only when this is true,
     * and only the group step sets it back.
     */
    private final AtomicBoolean isFinishGroup = new AtomicBoolean(true);
    /**
     * Epoch millis of the open cycle, 0 at first so any data is newer. It is only raised, and
     * every query window below ends at this value.
     */
    private final AtomicLong currentSampleCycleTime = new AtomicLong(0);

    private final EntityDeviceStatisticHelper deviceStatisticHelper = new EntityDeviceStatisticHelper();
    PersistencyInterface measurementsDB;
    protected ExecutorService threadPoolExecutor;
    /**
     * Pool size and idle thread lifetime (ms) for the pool that runs the bulk utilization tasks.
     */
    private static final int maxPoolSize = 8;
    private static final int threadLifeTimeMs = 30000;

    public EntityDeviceUtilizationHelper(PersistencyInterface measurementsDB) {
        this.measurementsDB = measurementsDB;
        threadPoolExecutor = DcmThreadPoolExecutor.newFixedShrinkableThreadPool(maxPoolSize, threadLifeTimeMs);
        // The consumer is running as soon as the constructor returns, so storeRawData can be
        // called straight away.
        startConsumerThread();
    }

    private void startConsumerThread() {
        final EntityDeviceUtilizationHelper target = this;
        final String name = "EntityDeviceUtilizationHelperThread";
        consumerThread = new DcmThread(new Runnable() {
            @Override
            public void run() {
                target.runConsumerThread();
            }
        }, name);
        consumerThread.start();
    }

    public void close() {
        // The flag is set before the queue is closed so that whatever the consumer receives after
        // waking, its re-check after remove skips it and the loop ends.
        stopFlag = true;
        rawDataQueue.close();
        try {
            // Waits for the consumer to finish the item it is handling; threads started for
            // statistics or compression are not joined.
            consumerThread.join();
        } catch (Exception e) {
            DataLogic.logger.error("EntityDeviceUtilizationHelper.close():Close excetion:" + e.getMessage());
        }
    }

    /**
     * Producer entry point, called from any thread. Only data strictly older than the open cycle
     * is dropped: with the open cycle at 10:00, data for 09:00 is logged and ignored, while data
     * for 10:00 or 11:00 is queued.
     */
    public void storeRawData(EntityDeviceUtilizationInputData rawDataCopy) {
        Date sampleCycleDate = rawDataCopy.getSampleCycle();
        long currentSampleCycleTimeLong = currentSampleCycleTime.get();
        Date curCycleDate = new Date(currentSampleCycleTimeLong);

        if (currentSampleCycleTimeLong > sampleCycleDate.getTime()) {
            log("EntityDeviceUtilizationHelper.storeRawData(" + rawDataCopy.getType() + "): Don't handle previous cycle data. sampleCycleDate=" + sampleCycleDate + "--curCycleDate=" + curCycleDate);
            return;
        }
        rawDataQueue.add(rawDataCopy);
    }

    private void runConsumerThread() {
        while (!stopFlag) {
            try {
                // remove() may yield null, which the next check skips.
                EntityDeviceUtilizationInputData rawData = rawDataQueue.remove();

                // Checked again because the cycle may have moved forward while the item waited in
                // the queue.
                if (stopFlag || rawData == null || rawData.getSampleCycle().getTime() < currentSampleCycleTime.get()) {
                    continue;
                }

                synchronized (stopFlag) {
                    // Runs first so an unfinished older cycle is completed or reset, leaving
                    // isFinishGroup true so handleRawData can open the newer cycle.
                    handleRawDataIfPreCycleNotFinished(rawData);
                    handleRawData(rawData);
                }
            } catch (Throwable e) {
                // Any failure is logged and the loop keeps going, so one bad item does not stop
                // the consumer.
                e.printStackTrace();
                DataLogic.logger.error(DebugServices.dumpException(e,
                        "EntityDeviceUtilizationHelper.run(): exception: " + e.getMessage()));
            }
        }
    }

    // Data of a newer cycle arrived while the current cycle is still open: complete the missing half or reset.
    private void handleRawDataIfPreCycleNotFinished(EntityDeviceUtilizationInputData rawDataCopy) {
        Date sampleCycleDate = rawDataCopy.getSampleCycle();
        Date curCycleDate = new Date(currentSampleCycleTime.get());

        // Acts only for data of a newer cycle while the open cycle's group step has not run.
        if (currentSampleCycleTime.get() < sampleCycleDate.getTime()) {
            if (!isFinishGroup.get()) {
                if (isStartItEqpPower.get() && !isStartCups.get()) {
                    log("handleRawDataIfPreCycleNotFinished(" + rawDataCopy.getType() + "): IT_EQP_PWR started and DYNAMIC_CUPS_DATA not started. sampleCycleDate=" + sampleCycleDate + "--curCycleDate=" + curCycleDate);
                    // The missing CUPS half is run with a synthetic input dated with the open
                    // cycle, not the new one; that half then sees both finish flags set and runs
                    // the group step, which sets isFinishGroup true.
                    handleRawData(new EntityDeviceUtilizationInputData(MeasurementType.DYNAMIC_CUPS_DATA, curCycleDate));
                } else if (!isStartItEqpPower.get() && isStartCups.get()) {
                    log("handleRawDataIfPreCycleNotFinished(" + rawDataCopy.getType() + ") IT_EQP_PWR not started and DYNAMIC_CUPS_DATA started. sampleCycleDate=" + sampleCycleDate + "--curCycleDate=" + curCycleDate);
                    handleRawData(new EntityDeviceUtilizationInputData(MeasurementType.IT_EQP_PWR, curCycleDate));
                } else if (!isStartItEqpPower.get() && !isStartCups.get()) {
                    isFinishGroup.set(true);
                    isStartItEqpPower.set(false);
                    isFinishItEqpPower.set(true);
                    isStartCups.set(false);
                    isFinishCups.set(true);
                    log("handleRawDataIfPreCycleNotFinished(" + rawDataCopy.getType() + ") IT_EQP_PWR not started and DYNAMIC_CUPS_DATA not started and reset. sampleCycleDate=" + sampleCycleDate + "--curCycleDate=" + curCycleDate);
                } else if (isStartItEqpPower.get() && isStartCups.get()) {
                    // Both halves started; only a log line is written and the flags are left as
                    // they are.
                    log("handleRawDataIfPreCycleNotFinished(" + rawDataCopy.getType() + ") IT_EQP_PWR started and DYNAMIC_CUPS_DATA started. sampleCycleDate=" + sampleCycleDate + "--curCycleDate=" + curCycleDate);
                }
            }
        }
    }

    private void handleRawData(EntityDeviceUtilizationInputData rawData) {
        MeasurementType measurementType = rawData.getType();
        Date sampleCycleDate = rawData.getSampleCycle();
        Calendar dataTime = Calendar.getInstance();
        dataTime.setTime(sampleCycleDate);

        // Daily work is chosen by the cycle's hour in the default time zone: a cycle at 00:00
        // gives true, one at 13:00 gives false.
        boolean is24Hour = (dataTime.get(Calendar.HOUR_OF_DAY) == 0);
        // Must come before the handlers, because they read currentSampleCycleTime to build their
        // query window and storage timestamp.
        startNewCyleIfNeed(sampleCycleDate);
        if (measurementType == MeasurementType.IT_EQP_PWR) {
            handleMeasurementsForItEqpPower(measurementType, sampleCycleDate, is24Hour);
        } else {
            handleMeasurementsForCups(measurementType, sampleCycleDate, is24Hour);
        }
    }

    /**
     * Opens a cycle only if the previous group step finished and the date is strictly newer. A
     * second item for the same cycle leaves the state unchanged. On opening, every flag is cleared
     * and the statistics helper refreshes its device lists, which the node and group queries read.
     */
    private boolean startNewCyleIfNeed(Date sampleCycleDate) {
        if (isFinishGroup.get() && (currentSampleCycleTime.get() < sampleCycleDate.getTime())) {
            currentSampleCycleTime.set(sampleCycleDate.getTime());
            isFinishGroup.set(false);
            isStartItEqpPower.set(false);
            isFinishItEqpPower.set(false);
            isStartCups.set(false);
            isFinishCups.set(false);
            deviceStatisticHelper.refreshDeviceUtilization();
            return true;
        }
        return false;
    }

    /**
     * Whichever half finishes second triggers the group step. For example, power done with CUPS
     * pending gives false; when CUPS then finishes, both are true.
     */
    private boolean isNeedExecuteGroup() {
        if (isFinishItEqpPower.get() && isFinishCups.get()) {
            return true;
        }
        return false;
    }

    /**
     * The start flag is set before the work and the finish flag after it. The node step catches
     * all failures, so finish is set even when nothing was stored.
     */
    private void handleMeasurementsForCups(MeasurementType measurementType, Date sampleCycleDate, boolean is24Hour) {
        isStartCups.set(true);
        handleMeasurementsForCupsForNodes1Hour();
        isFinishCups.set(true);
        if (isNeedExecuteGroup()) {
            handleMeasurementsForGroups(measurementType, sampleCycleDate, is24Hour);
        }
    }

    private void handleMeasurementsForItEqpPower(MeasurementType measurementType, Date sampleCycleDate, boolean is24Hour) {
        isStartItEqpPower.set(true);
        handleMeasurementsForItEqpPowerForNodes1Hour();
        isFinishItEqpPower.set(true);
        if (isNeedExecuteGroup()) {
            handleMeasurementsForGroups(measurementType, sampleCycleDate, is24Hour);
        }
    }

    /**
     * The statistics thread is started and not awaited. Group utilization is computed and stored
     * synchronously, and isFinishGroup is set last, so no new cycle can open before the group data
     * is written.
     */
    private void handleMeasurementsForGroups(MeasurementType measurementType, Date sampleCycleDate, boolean is24Hour) {
        handleDeviceStatisticFor1HourInAnotherThread(sampleCycleDate, is24Hour);
        handleMeasurementsForGroupsFor1Hour();
        if (is24Hour) {
            handleMeasurementsForAllFor24Hour();
        }
        isFinishGroup.set(true);
    }

    private void handleMeasurementsForItEqpPowerForNodes1Hour() {
        log("handleMeasurementsForItEqpPowerForNodes1Hour begin");
        try {
            ConcurrentHashMap<Integer, UtilizationMetric> result = getDeviceUtilizationForPower(DatalogicConstants.HOUR_MILLIS);
            // Node results are stored with the (true, false) flag pair and stamped with the cycle
            // time; getGroupUtilizationFor1Hour reads them back with the same pair.
            measurementsDB.storeDeviceUtilizationData(true, false, result, currentSampleCycleTime.get());
        } catch (Throwable t) {
            t.printStackTrace();
            DataLogic.logger.error("Failed to handleMeasurementsForItEqpPowerForNodes1Hour(sampleCycleDate=" + new Date(currentSampleCycleTime.get()) + ") with t=" + t, t);
        }
        log("handleMeasurementsForItEqpPowerForNodes1Hour end");
    }

    private void handleMeasurementsForCupsForNodes1Hour() {
        log("handleMeasurementsForCupsForNodes1Hour begin");
        try {
            ConcurrentHashMap<Integer, UtilizationMetric> result = getDeviceUtilizationForCups(DatalogicConstants.HOUR_MILLIS);
            // Same storage call as the power half, so both halves land where the group step reads
            // them.
            measurementsDB.storeDeviceUtilizationData(true, false, result, currentSampleCycleTime.get());
        } catch (Throwable t) {
            t.printStackTrace();
            DataLogic.logger.error("Failed to handleMeasurementsForCupsForNodes1Hour(sampleCycleDate=" + new Date(currentSampleCycleTime.get()) + ") with t=" + t, t);
        }
        log("handleMeasurementsForCupsForNodes1Hour end");
    }

    /**
     * The window is [cycle - period, cycle]; with a 10:00 cycle and HOUR_MILLIS it covers 09:00 to
     * 10:00.
     */
    private ConcurrentHashMap<Integer, UtilizationMetric> getDeviceUtilizationForPower(long periodMilliSeconds) throws DcmDataAccessException {
        Date dateEnd = new Date(currentSampleCycleTime.get());
        Date dateBegin = new Date(dateEnd.getTime() - periodMilliSeconds);

        PersistencyInterface persistency = measurementsDB;
        double percentile = 0.99;
        int groupSize = DatalogicConstants.utilizationBulkSize;
        ConcurrentHashMap<Integer, UtilizationMetric> result = new ConcurrentHashMap<>();
        LinkedList<Future<Void>> tasks = new LinkedList<>();

        // Ids are copied into an array in list order, so index i matches the peak and idle arrays
        // fetched next.
        LinkedList<Entity> nodesWithPower = deviceStatisticHelper.getNodesWithPower();
        int[] entityIds = new int[nodesWithPower.size()];
        int index = 0;
        for (Entity entity : nodesWithPower) {
            entityIds[index++] = entity.getId();
        }
        int[] peakPower = RawDataManager.getInstance().getAllObservedMaxPower(entityIds);
        int[] idlePower = RawDataManager.getInstance().getAllActiveIdlePower(entityIds);
        HashMap<Integer, Integer> idlePowerMap = new HashMap<>();
        HashMap<Integer, Integer> peakRangeMap = new HashMap<>();
        for (int i = 0; i < entityIds.length; i++) {
            // Entities where either value is -1 get no map entries, but their ids still go to the
            // tasks. The range is max(2 × idle, peak): idle 100 and peak 150 give 200, while idle
            // 100 and peak 260 give 260.
            if (idlePower[i]!=-1 && peakPower[i]!=-1) {
                idlePowerMap.put(entityIds[i], idlePower[i]);
                peakRangeMap.put(entityIds[i], Math.max(idlePower[i] * 2, peakPower[i]));
            }
        }
        peakPower = null;
        idlePower = null;
        int begin = 0;
        int end;
        // Splits the ids into chunks of groupSize. For 25 ids with size 10 the chunks are [0,10),
        // [10,20) and [20,25). An empty id list, or a bulk size of zero, hits the break on the
        // first pass and submits nothing.
        do {
            end = Math.min(begin + groupSize, entityIds.length);
            int[] subArray = Arrays.copyOfRange(entityIds, begin, end);
            if (subArray.length == 0) {
                break;
            }

            // Every task writes into the same concurrent result map, which is why a
            // ConcurrentHashMap is used.
            GetPowerUtilizationsTask task = new GetPowerUtilizationsTask(subArray, idlePowerMap, peakRangeMap, percentile, result, persistency, dateBegin, dateEnd);

            tasks.add(threadPoolExecutor.submit(task));
            begin = end;
        } while (end != entityIds.length);

        // Blocks until every task is done. A failed task is only logged, so the returned map can
        // hold results for some chunks and not others.
        for (Future<Void> task : tasks) {
            try {
                task.get();
            } catch (Exception e) {
                DataLogic.logger.warn("Error in executing GetPowerUtilizationsTask. " + e);
            }
        }
        DataLogic.logger.info("GetPowerUtilizationsTask result size: " + result.size());
        return result;
    }

    private ConcurrentHashMap<Integer, UtilizationMetric> getDeviceUtilizationForCups(long periodMilliSeconds) throws DcmDataAccessException {
        Date dateEnd = new Date(currentSampleCycleTime.get());
        Date dateBegin = new Date(dateEnd.getTime() - periodMilliSeconds);

        PersistencyInterface persistency = measurementsDB;
        double percentile = 0.99;
        int groupSize = DatalogicConstants.utilizationBulkSize;
        ConcurrentHashMap<Integer, UtilizationMetric> result = new ConcurrentHashMap<>();
        LinkedList<Future<Void>> tasks = new LinkedList<>();

        // Same chunked fan-out as the power query, without per-entity idle or peak values.
        LinkedList<Entity> nodesWithCups = deviceStatisticHelper.getNodesWithCups();
        int[] entityIds = new int[nodesWithCups.size()];
        int index = 0;
        for (Entity entity : nodesWithCups) {
            entityIds[index++] = entity.getId();
        }

        int begin = 0;
        int end;
        do {
            end = Math.min(begin + groupSize, entityIds.length);
            int[] subArray = Arrays.copyOfRange(entityIds, begin, end);
            if (subArray.length == 0) {
                break;
            }

            GetCupsUtilizationsTask task = new GetCupsUtilizationsTask(subArray, percentile, result, persistency, dateBegin, dateEnd);

            tasks.add(threadPoolExecutor.submit(task));
            begin = end;
        } while (end != entityIds.length);

        for (Future<Void> task : tasks) {
            try {
                task.get();
            } catch (Exception e) {
                DataLogic.logger.warn("Error in executing GetCupsUtilizationsTask. " + e);
            }
        }
        DataLogic.logger.info("GetCupsUtilizationsTask result size: " + result.size());
        return result;
    }

    private void handleMeasurementsForGroupsFor1Hour() {
        log("handleMeasurementsForGroupsFor1Hour begin");
        try {
            // Group results are stored with the (false, false) flag pair, distinct from the node
            // pair.
            ConcurrentHashMap<Integer, UtilizationMetric> result = getGroupUtilizationFor1Hour();
            measurementsDB.storeDeviceUtilizationData(false, false, result, currentSampleCycleTime.get());
        } catch (Throwable t) {
            t.printStackTrace();
            DataLogic.logger.error("Failed to handleMeasurementsForGroupsFor1Hour(sampleCycleDate=" + new Date(currentSampleCycleTime.get()) + ") with t=" + t, t);
        }
        log("handleMeasurementsForGroupsFor1Hour end");
    }

    private void handleMeasurementsForAllFor24Hour() {
        log("handleMeasurementsForAllFor24Hour begin");
        try {
            Date compressTo = new Date(currentSampleCycleTime.get());
            // The daily window is the 24 hours ending at the cycle time, e.g. the previous 00:00
            // to this 00:00.
            Date compressFrom = new Date(compressTo.getTime() - DatalogicConstants.DAY_MILLIS);

            // Node and group hourly tables are compressed into their daily tables, each on its own
            // detached thread, so this method returns before either finishes.
            handleDeviceUtilizationFor24HourInAnotherThread("T_Device_Utilization_1Hour", "T_Device_Utilization_24Hour", compressFrom, compressTo);
            handleDeviceUtilizationFor24HourInAnotherThread("T_Group_Device_Utilization_1Hour", "T_Group_Device_Utilization_24Hour", compressFrom, compressTo);
        } catch (Throwable t) {
            t.printStackTrace();
            DataLogic.logger.error("Failed to handleMeasurementsForAllFor24Hour(sampleCycleDate=" + new Date(currentSampleCycleTime.get()) + ") with t=" + t, t);
        }
        log("handleMeasurementsForAllFor24Hour end");
    }

    /**
     * Runs the statistics on a detached thread named after the cycle date; its failures are logged
     * there and never reach the consumer.
     */
    private void handleDeviceStatisticFor1HourInAnotherThread(Date sampleCycleTime, boolean is24Hour) {
        final EntityDeviceStatisticHelper target = deviceStatisticHelper;
        final PersistencyInterface measurementsDB = this.measurementsDB;
        final String name = "EntityDeviceStatisticHelperThread-For1Hour-" + sampleCycleTime;

        DcmThread singleThread = new DcmThread(new Runnable() {
            public void run() {
                try {
                    target.handleDeviceStatistic(sampleCycleTime, measurementsDB, is24Hour);
                } catch (Throwable t) {
                    DataLogic.logger.error("Failed to handleDeviceStatisticFor1HourInAnotherThread(sampleCycleTime=" + sampleCycleTime + ") with t=" + t, t);
                }

            }
        }, name);
        singleThread.start();
    }

    private void handleDeviceUtilizationFor24HourInAnotherThread(String fromTable, String toTable, Date compressFrom, Date compressTo) {
        final Date compressFrom_f = compressFrom;
        final Date compressTo_f = compressTo;
        final String toTable_f = toTable;
        final String fromTable_f = fromTable;
        // Rate passed to the compression call: 24 × 60 = 1440.
        final int compressionRate = 24 * 60;
        final PersistencyInterface target = measurementsDB;
        final String name = "EntityDeviceUtilizationHelperThread-CompressFor24Hour-" + fromTable + "-" + compressTo;

        DcmThread singleThread = new DcmThread(new Runnable() {
            public void run() {
                try {
                    // The final copies above exist so the anonymous Runnable can capture them.
                    target.compressMeasurementsToMiddleTable(compressFrom_f, compressTo_f, compressionRate, fromTable_f, toTable_f);
                } catch (Throwable t) {
                    DataLogic.logger.error("Failed to handleDeviceUtilizationFor24HourInAnotherThread(fromTable=" + fromTable_f + "toTable=" + toTable_f + ",compressFrom=" + compressFrom_f + ",compressTo=" + compressTo_f + ") with t=" + t, t);
                }

            }
        }, name);
        singleThread.start();
    }

    /**
     * Runs after both node halves have stored their rows, because it reads those rows back for the
     * same hour window.
     */
    private ConcurrentHashMap<Integer, UtilizationMetric> getGroupUtilizationFor1Hour() throws DcmDataAccessException {
        Date dateEnd = new Date(currentSampleCycleTime.get());
        Date dateBegin = new Date(dateEnd.getTime() - DatalogicConstants.HOUR_MILLIS);

        PersistencyInterface persistency = measurementsDB;
        int groupSize = DatalogicConstants.utilizationBulkSize;
        ConcurrentHashMap<Integer, UtilizationMetric> result = new ConcurrentHashMap<>();
        LinkedList<Future<Void>> tasks = new LinkedList<>();
        LinkedList<Entity> groups = deviceStatisticHelper.getAllGroups();
        AllDcControlInterface dcc = RawDataManager.getInstance().getDcControl();

        // All node rows for the window are loaded once, and that single map is shared by every
        // group task.
        ConcurrentHashMap<Integer, List<UtilizationMetric>> allNodeDatas = persistency.getDeviceUtilizationData(true, false, null, dateBegin, dateEnd);

        int[] entityIds = new int[groups.size()];
        int index = 0;
        for (Entity entity : groups) {
            entityIds[index++] = entity.getId();
        }

        int begin = 0;
        int end;
        // Same chunking as the node queries, here over group ids.
        do {
            end = Math.min(begin + groupSize, entityIds.length);
            int[] subArray = Arrays.copyOfRange(entityIds, begin, end);
            if (subArray.length == 0) {
                break;
            }

            GetGroupUtilizationsTask task = new GetGroupUtilizationsTask(subArray, result, allNodeDatas, dcc, persistency, dateBegin, dateEnd, false);

            tasks.add(threadPoolExecutor.submit(task));
            begin = end;
        } while (end != entityIds.length);

        for (Future<Void> task : tasks) {
            try {
                task.get();
            } catch (Exception e) {
                DataLogic.logger.warn("Error in executing GetCupsUtilizationsTask. " + e);
            }
        }
        DataLogic.logger.info("GetCupsUtilizationsTask result size: " + result.size());
        return result;
    }

    /**
     * Writes at info level to the DataLogic logger; each step uses it for its begin and end marks.
     */
    public static void log(String msg) {
        DataLogic.logger.info(msg);
    }
}
