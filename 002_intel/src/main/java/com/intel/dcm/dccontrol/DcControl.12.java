package com.intel.dcm.dccontrol;
import com.intel.dcm.api.constants.TaskState;
import com.intel.dcm.api.constants.TaskStatus;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.helpers.FirmwareInventory;
import com.intel.dcm.api.helpers.FirmwareInventoryList;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateParameter;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateTracking;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.apache.logging.log4j.Logger;

/**
 * Fans per-entity firmware requests out to nodes and tracks simple-update tasks. Invalid or
 * unsuitable entities are logged and skipped per id instead of failing the whole call.
 */
public class DcControl implements AllDcControlInterface, EventListener {

    static Logger logger;
    protected DataLogic dataLogic;

    /**
     * Maps a firmware id reported by a node to the entity property that stores its version.
     */
    private static final HashMap<String, EntityProperty> firmwareProperties;

    @Override
    public FirmwareInventoryList[] getFirmwareInventoryList(final int[] entityIds) throws DcmIllegalArgumentException, DcmIllegalIdException {
        final int tasknum = entityIds.length;
        // Every path through the loop must count this latch down exactly once: either a skip
        // branch, the handler, or the catch at 124. If one is missed, the await below blocks
        // forever.
        final CountDownLatch taskLatch = new CountDownLatch(tasknum);
        // results[i] always belongs to entityIds[i]. Skipped ids keep an empty result, and
        // negative ids don't even get their entity id set. An empty input gives a zero latch and
        // returns an empty array at once.
        final FirmwareInventoryList[] results = new FirmwareInventoryList[tasknum];
        String errMsg;
        int index = 0;
        for (Integer entityId : entityIds) {
            final FirmwareInventoryList result = new FirmwareInventoryList();
            results[index++] = result;
            if (entityId == null || entityId < 0) {
                taskLatch.countDown();
                continue;
            }
            result.setEntityId(entityId);
            if (!doesExternalEntityExist(entityId)) {
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }
            Entity entity = getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }
            if (!entity.isCapabilitySupported(NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support get firmware inventory";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }
            if (!entity.isNode()) {
                errMsg = "Entity isn't node";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }

            final Node node = (Node) entity;
            // Writes into the pre-allocated result slot for this entity rather than returning a
            // value. The node calls handleEvent once per request.
            class GetFirmwareInventoryListHandler implements NodeCommEventHandler {

                protected FirmwareInventoryList result;
                protected CountDownLatch latch = null;
                protected Node node = null;

                GetFirmwareInventoryListHandler(Node node, FirmwareInventoryList result, CountDownLatch latch) {
                    this.node = node;
                    this.latch = latch;
                    this.result = result;
                }

                @Override
                public int handleEvent(Object unknown, Throwable e) {
                    if (unknown != null && unknown instanceof FirmwareInventoryList) {
                        FirmwareInventoryList temp = (FirmwareInventoryList) unknown;
                        result.setList(temp.list);
                        result.setRawReturnCode(temp.rawReturnCode);
                        result.setRequestProtocol(temp.requestProtocol);
                        result.setRawReturnString(temp.rawReturnString);
                        Properties prop = new Properties();
                        // Only firmware ids found in firmwareProperties are stored as entity
                        // properties. For example, a list with three items of which one id is
                        // mapped yields one property.
                        for (FirmwareInventory item : temp.list) {
                            EntityProperty tempProp = firmwareProperties.get(item.firmwareId);
                            if (tempProp != null) {
                                prop.setProperty(tempProp.toString(), item.firmwareVersion);
                            }
                        }
                        // A failure to persist the properties is printed and swallowed, so the
                        // countdown below is always reached.
                        try {
                            if (!prop.isEmpty()) {
                                dataLogic.updateEntityProperties(node, prop);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // The countdown happens whatever the payload or error. A wrong-typed reply or
                    // a non-null e leaves the result empty rather than hanging the caller.
                    latch.countDown();
                    return 0;
                }
            }

            GetFirmwareInventoryListHandler wrapper = new GetFirmwareInventoryListHandler(node, result, taskLatch);
            try {
                node.getFirmwareInventoryList(wrapper);
            } catch (Exception e) {
                // When the request call throws, the handler is not counted on. The latch is
                // counted down here instead so the await still returns.
                DataLogic.logger.warn("getFirmwareInventoryList Failed!");
                taskLatch.countDown();
            }
        }

        try {
            // The wait has no timeout, so it lasts until every node has answered or failed. An
            // interrupt ends the wait early and the results are returned as they stand.
            taskLatch.await();
        } catch (InterruptedException ex) {
        }
        return results;
    }

    @Override
    public FirmwareSimpleUpdateParameter[] getFirmwareSimpleUpdateParameters(final int[] entityIds) throws DcmIllegalArgumentException, DcmIllegalIdException {
        final int tasknum = entityIds.length;
        // This uses the same latch contract as getFirmwareInventoryList: one countdown per id, on
        // whichever path that id takes.
        final CountDownLatch taskLatch = new CountDownLatch(tasknum);
        final FirmwareSimpleUpdateParameter[] results = new FirmwareSimpleUpdateParameter[tasknum];
        String errMsg;
        int index = 0;

        for (Integer entityId : entityIds) {
            final FirmwareSimpleUpdateParameter result = new FirmwareSimpleUpdateParameter();
            results[index++] = result;
            if (entityId == null || entityId < 0) {
                taskLatch.countDown();
                continue;
            }
            result.setEntityId(entityId);
            if (!doesExternalEntityExist(entityId)) {
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }
            Entity entity = getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }
            if (!entity.isCapabilitySupported(NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support get firmware simple update parameters";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }
            if (!entity.isNode()) {
                errMsg = "Entity isn't node";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                taskLatch.countDown();
                continue;
            }

            final Node node = (Node) entity;
            class GetFirmwareSimpleUpdateParametersHandler implements NodeCommEventHandler {

                protected FirmwareSimpleUpdateParameter result;
                protected CountDownLatch latch = null;

                GetFirmwareSimpleUpdateParametersHandler(FirmwareSimpleUpdateParameter result, CountDownLatch latch) {
                    this.latch = latch;
                    this.result = result;
                }

                @Override
                public int handleEvent(Object unknown, Throwable e) {
                    if (unknown != null && unknown instanceof FirmwareSimpleUpdateParameter) {
                        FirmwareSimpleUpdateParameter temp = (FirmwareSimpleUpdateParameter) unknown;
                        result.setProtocolList(temp.protocolList);
                        result.setCategoryIdList(temp.categoryIdList);
                        result.setCategoryUrlList(temp.categoryUrlList);
                        result.setRawReturnCode(temp.rawReturnCode);
                        result.setRequestProtocol(temp.requestProtocol);
                        result.setRawReturnString(temp.rawReturnString);
                    }
                    // This counts down unconditionally, as in the inventory handler, so that each
                    // entity releases the latch once.
                    latch.countDown();
                    return 0;
                }
            }

            GetFirmwareSimpleUpdateParametersHandler wrapper = new GetFirmwareSimpleUpdateParametersHandler(result, taskLatch);
            try {
                node.getFirmwareSimpleUpdateParameters(wrapper);
            } catch (Exception e) {
                DataLogic.logger.warn("getFirmwareSimpleUpdateParameters Failed!");
                taskLatch.countDown();
            }
        }

        try {
            taskLatch.await();
        } catch (InterruptedException ex) {
        }

        return results;
    }
    /**
     * Only key membership is used here: cancelProvisioningTaskInQueue skips entities with no key.
     */
    protected final ConcurrentHashMap<Integer, Object> provioningInProgress = new ConcurrentHashMap<>();

    /**
     * This holds at most one record per entity. Any present record, whatever its state, blocks a
     * new simple update for that entity.
     */
    protected ConcurrentHashMap<Integer, FirmwareSimpleUpdateTracking> firmwareSimpleUpdateTrackingHashMap
            = new ConcurrentHashMap<>();

    /**
     * Futures of submitted simple-update tasks, keyed by entity id, read by
     * cancelFirmwareSimpleUpdateInQueue.
     */
    protected ConcurrentHashMap<Integer, Future<?>> firmwareSimpleUpdateQueueHashMap
            = new ConcurrentHashMap<>();

    private static ExecutorService redfishSimpleUpdateThreadPool;

    /**
     * Marks the record as a failed task with start and end both set to now. It changes and returns
     * the same object.
     */
    FirmwareSimpleUpdateTracking setSimpleUdpateFailueStatus(FirmwareSimpleUpdateTracking result) {
        result.startTime = (new Date()).toString();
        result.endTime = result.startTime;
        result.taskState = TaskState.Error;
        result.taskStatus = TaskStatus.Critical;
        result.severity = "Critical";
        return result;
    }

    /**
     * Queues one update task per eligible entity and returns without waiting. Rejected entities
     * get an Error/Critical record carrying the reason in message; accepted ones are returned in
     * the Queue state.
     */
    @Override
    public FirmwareSimpleUpdateTracking[] doFirmwareSimpleUpdate(final int[] entityIds, String user, String password, String firmwareId, String transferProtocol, String imageUrl) throws DcmIllegalArgumentException, DcmIllegalIdException {
        final int tasknum = entityIds.length;
        final FirmwareSimpleUpdateTracking[] results = new FirmwareSimpleUpdateTracking[tasknum];
        String errMsg;
        int index = 0;
        for (Integer entityId : entityIds) {
            FirmwareSimpleUpdateTracking result = new FirmwareSimpleUpdateTracking();
            result.entityId = entityId;
            results[index++] = result;
            if (entityId == null || entityId < 0) {
                errMsg = "Entity id is invalid";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result = setSimpleUdpateFailueStatus(result);
                result.message = errMsg;
                continue;
            }

            if (!doesExternalEntityExist(entityId)) {
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result = setSimpleUdpateFailueStatus(result);
                result.message = errMsg;
                continue;
            }

            final Entity entity = getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result = setSimpleUdpateFailueStatus(result);
                result.message = errMsg;
                continue;
            }

            if (!entity.isCapabilitySupported(NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support get firmware inventory";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result = setSimpleUdpateFailueStatus(result);
                result.message = errMsg;
                continue;
            }

            // This check runs without the lock and only fails fast. It is repeated at the
            // synchronized block because another caller may insert the same entity in between.
            if (firmwareSimpleUpdateTrackingHashMap.get(entityId) != null) {
                errMsg = "Entity is updating";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result = setSimpleUdpateFailueStatus(result);
                result.message = errMsg;
                continue;
            }
            final Node node = (Node) entity;

            // User and password are kept on the tracking record for the task.
            // trackFirmwareSimpleUpdateProgress clears them from what it returns.
            result.taskState = TaskState.Queue;
            result.taskStatus = TaskStatus.OK;
            result.severity = "Info";
            result.user = user;
            result.password = password;
            result.firmwareId = firmwareId;
            result.imageUrl = imageUrl;
            result.transferProtocol = transferProtocol;

            //here need synchronize in case someone else stole the add place in firmwareSimpleUpdateTrackingHashMap
            Future<?> simpleUpdateTask = null;
            // The check and the put are atomic only against other code that also synchronizes on
            // this map object. Lookups and puts made without the lock are not covered.
            synchronized (firmwareSimpleUpdateTrackingHashMap) {
                if (firmwareSimpleUpdateTrackingHashMap.get(entityId) != null) {
                    // SOMEONE ELSE JUST ADDED to Q
                    errMsg = "Entity is updating";
                    DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                    result = setSimpleUdpateFailueStatus(result);
                    result.message = errMsg;
                    continue;
                }
                // The record goes into the map before the task is submitted, so it is visible to
                // trackFirmwareSimpleUpdateProgress from the start.
                firmwareSimpleUpdateTrackingHashMap.put(entityId, result);
            }
            try {
                simpleUpdateTask = redfishSimpleUpdateThreadPool.submit(
                        new NodeFirmwareSimpleUpdateProcess(node, this,
                                firmwareSimpleUpdateTrackingHashMap));
            } catch (RejectedExecutionException e) {
                errMsg = "Start-up firmware simpleUpdate thread RejectedExecutionException";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result = setSimpleUdpateFailueStatus(result);
                result.message = errMsg;
                continue;
            }
            // The future is stored only after submit returns. A cancel that arrives before this
            // line logs "Task is NOT queue" and leaves the task alone.
            synchronized (firmwareSimpleUpdateQueueHashMap) {
                if (simpleUpdateTask != null) {
                    firmwareSimpleUpdateQueueHashMap.put(entityId, simpleUpdateTask);
                }
            }
        }
        return results;
    }

    /**
     * Cancels only tasks that are queued and not yet started. Each refusal is logged and the loop
     * moves on; nothing is thrown or returned.
     */
    @Override
    public void cancelFirmwareSimpleUpdateInQueue(final int[] entityIds) throws DcmIllegalArgumentException, DcmIllegalIdException {
        String errMsg;
        for (Integer entityId : entityIds) {
            if (entityId == null || entityId < 0) {
                errMsg = "Entity id is invalid";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            if (!doesExternalEntityExist(entityId)) {
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            final Entity entity = getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            if (!entity.isCapabilitySupported(NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support get firmware inventory";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            if (!entity.isNode()) {
                errMsg = "Entity isn't node";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;

            }

            // An entity with no tracking record has no simple update to cancel.
            FirmwareSimpleUpdateTracking tracking = firmwareSimpleUpdateTrackingHashMap.get(entityId);

            if (tracking == null) {
                errMsg = "Entity is NOT updating";
                DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            synchronized (firmwareSimpleUpdateQueueHashMap) {
                Future<?> simpleUpdateTask = firmwareSimpleUpdateQueueHashMap.get(entityId);

                if (simpleUpdateTask == null) {
                    errMsg = "Task is NOT queue";
                    DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                    continue;
                }

                // A task that has already finished is not touched, and its record keeps its final
                // state.
                if (simpleUpdateTask.isDone()) {
                    errMsg = "Task has done";
                    DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                    continue;
                }

                try {
                    // A 1-microsecond wait tells a pending task apart from a finished one. Only
                    // the TimeoutException path falls through to cancellation; every other outcome
                    // skips this entity.
                    simpleUpdateTask.get(1, TimeUnit.MICROSECONDS);
                    errMsg = "task has been done at the moment";
                    DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                    continue;
                } catch (CancellationException | InterruptedException e) {
                    errMsg = "Task has been cancelled";
                    DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg + " " + e);
                    continue;

                } catch (ExecutionException execEx) {
                    errMsg = "Task has executedException";
                    DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg + " " + execEx);
                    continue;

                } catch (TimeoutException timeoutEx) {
                    // still pending: try to cancel it below
                }

                // Lock order here is the queue map, then the tracking map. doFirmwareSimpleUpdate
                // takes these locks one at a time and never nested, so it cannot deadlock with
                // this block. Any new code that holds both locks must take them in this order.
                synchronized (firmwareSimpleUpdateTrackingHashMap) {
                    // The record is read again under the lock, because it may have changed since
                    // the check at 370.
                    tracking = firmwareSimpleUpdateTrackingHashMap.get(entityId);
                    if (tracking == null) {
                        errMsg = "Entity is NOT updating or missing";
                        DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                        continue;
                    }

                    // A task that has already started is never cancelled here. cancel(false) below
                    // also does not interrupt a task that is already running.
                    if (tracking.isStarted) {
                        errMsg = "Entity has been running";
                        DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                        continue;
                    }
                    // cancel returns false if the task completed or was cancelled in the meantime.
                    // On success the record stays in the tracking map, now marked Cancelled, so
                    // trackFirmwareSimpleUpdateProgress still reports it.
                    if (simpleUpdateTask.cancel(false)) {
                        tracking.startTime = (new Date()).toString();
                        tracking.endTime = tracking.startTime;
                        tracking.taskState = TaskState.Cancelled;
                        tracking.taskStatus = TaskStatus.Terminated;
                        tracking.severity = "Info";
                        tracking.message = "Task is cancelled.";
                    } else {
                        errMsg = "Task can't be cancelled";
                        DcmApi.logger.info(", entity Id: " + entityId + " " + errMsg);
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Requires FIRMWARE_PROVISIONING, not the Redfish capability. Only entities that have a key in
     * provioningInProgress are passed on to the node.
     */
    @Override
    public void cancelProvisioningTaskInQueue(final int[] entityIds) throws DcmIllegalArgumentException, DcmIllegalIdException {
        String errMsg;
        for (Integer entityId : entityIds) {
            if (entityId == null || entityId < 0) {
                errMsg = "Task option object is null";
                DcmApi.logger.debug(errMsg);
                continue;
            }

            if (!doesExternalEntityExist(entityId)) {
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            final Entity entity = getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support loadding default BIOS settings";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            if (!entity.isNode()) {
                errMsg = "Entity isn't node";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }

            if (!provioningInProgress.containsKey(entityId)) {
                errMsg = "Entity is NOT in process";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                continue;
            }
            final Node node = (Node) entity;
            node.cancelProvisioningTaskInQueue(entityId);
        }
    }

    /**
     * Returns a new object built from each record, with user and password cleared on that new
     * object only; the stored record is unchanged. Ids with no record give null at the same index.
     */
    @Override
    public FirmwareSimpleUpdateTracking[] trackFirmwareSimpleUpdateProgress(final int[] entityIds) throws DcmIllegalIdException, DcmIllegalArgumentException {
        FirmwareSimpleUpdateTracking[] results = new FirmwareSimpleUpdateTracking[entityIds.length];
        for (int i = 0; i < entityIds.length; i++) {
            FirmwareSimpleUpdateTracking temp = firmwareSimpleUpdateTrackingHashMap.get(entityIds[i]);
            if (temp != null) {
                results[i] = new FirmwareSimpleUpdateTracking(temp);
                results[i].user = null;
                results[i].password = null;
            } else {
                results[i] = null;
            }
        }
        return results;
    }

}
