package com.intel.dcm.dccontrol;
import com.intel.dcm.api.constants.TaskState;
import com.intel.dcm.api.constants.TaskStatus;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateTracking;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.FirmwareSimpleUpdateTrackingIntf;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.sso.DcmSSONoAvailablePortException;
import com.intel.dcm.sso.DeviceInfo;
import com.intel.dcm.sso.GenericHandler;
import com.intel.dcm.sso.MITM;
import com.intel.dcm.sso.SSOLaunchOption;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

/**
 * Firmware update tracking and the single sign-on proxy launch, driven per entity id.
 */
public class DcControl implements AllDcControlInterface, EventListener {

    /**
     * Tracking state per entity id, read by the progress and final-result queries.
     */
    protected ConcurrentHashMap<Integer, FirmwareSimpleUpdateTracking> firmwareSimpleUpdateTrackingHashMap = new ConcurrentHashMap<>();

    /**
     * Queued update futures per entity id, removed together with the matching tracking entry.
     */
    protected ConcurrentHashMap<Integer, Future<?>> firmwareSimpleUpdateQueueHashMap = new ConcurrentHashMap<>();

    @Override
    public FirmwareSimpleUpdateTracking[] getandClearAllFirmwareSimpleUpdateFinalResult(int[] entityIds)
            throws DcmIllegalIdException, DcmIllegalArgumentException {
        List<FirmwareSimpleUpdateTracking> results = new ArrayList<FirmwareSimpleUpdateTracking>();
        Iterator<Map.Entry<Integer, FirmwareSimpleUpdateTracking>> iter = firmwareSimpleUpdateTrackingHashMap
                .entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, FirmwareSimpleUpdateTracking> entry = iter.next();
            // A null or empty id array means every tracked entity is considered. Otherwise ids not
            // in the array are skipped and stay in both maps.
            if (entityIds != null && entityIds.length > 0) {
                int curId = entry.getKey();
                if (!Arrays.stream(entityIds).anyMatch((i) -> (i == curId))) {
                    continue;
                }
            }
            FirmwareSimpleUpdateTracking temp = entry.getValue();
            if (temp == null) {
                synchronized (firmwareSimpleUpdateTrackingHashMap) {
                    if (entry != null && entry.getValue() == null) {
                        iter.remove();
                    }
                }
                synchronized (firmwareSimpleUpdateQueueHashMap) {
                    firmwareSimpleUpdateQueueHashMap.remove(entry.getKey());
                }
                continue;
            }
            // Any state outside this in-progress list (New, Null, Pending, Queue, Running,
            // Starting, Stopping, Suspended, Service) counts as final. Only final entries are
            // copied out and dropped, so unfinished updates stay tracked.
            if (!(temp.taskState == TaskState.New || temp.taskState == TaskState.Null
                    || temp.taskState == TaskState.Pending || temp.taskState == TaskState.Queue
                    || temp.taskState == TaskState.Running || temp.taskState == TaskState.Starting
                    || temp.taskState == TaskState.Stopping || temp.taskState == TaskState.Suspended
                    || temp.taskState == TaskState.Service)) {
                // A copy is returned, so the caller's array does not share objects with the map.
                results.add(new FirmwareSimpleUpdateTracking(temp));
                synchronized (firmwareSimpleUpdateTrackingHashMap) {
                    if (entry != null && entry.getValue() != null) {
                        iter.remove();
                    }
                }
                // The queued future for the same entity is dropped with the tracking entry, so the
                // two maps stay keyed by the same entity set.
                synchronized (firmwareSimpleUpdateQueueHashMap) {
                    firmwareSimpleUpdateQueueHashMap.remove(entry.getKey());
                }
            }
        }
        return results.toArray(new FirmwareSimpleUpdateTracking[results.size()]);
    }

    @Override
    public FirmwareSimpleUpdateTracking[] getAllFirmwareSimpleUpdateProgressResult()
            throws DcmIllegalIdException, DcmIllegalArgumentException {
        // The array is sized from the map before the loop, and null values are skipped. Any slots
        // not filled remain null at the end of the array.
        int size = firmwareSimpleUpdateTrackingHashMap.size();
        FirmwareSimpleUpdateTracking[] results = new FirmwareSimpleUpdateTracking[size];
        int i = 0;
        for (Map.Entry<Integer, FirmwareSimpleUpdateTracking> entry : firmwareSimpleUpdateTrackingHashMap.entrySet()) {
            FirmwareSimpleUpdateTracking temp = entry.getValue();
            if (temp == null) {
                continue;
            }
            results[i++] = new FirmwareSimpleUpdateTracking(temp);
        }
        return results;
    }

    public FirmwareSimpleUpdateTracking postFirmwareSimpleUpdate(FirmwareSimpleUpdateTracking tracking)
            throws DcmIllegalArgumentException, DcmIllegalIdException {
        final int tasknum = 1;
        // This latch of one is counted down once on every path: an early return, the handler, or
        // the catch when the node call throws. Until then, await blocks the caller.
        CountDownLatch taskLatch = new CountDownLatch(tasknum);
        // This is a new object, not the caller's. If the node call throws before the handler runs,
        // the default-constructed tracking is returned.
        FirmwareSimpleUpdateTracking result = new FirmwareSimpleUpdateTracking();
        // Entity ids must be positive. A null tracking, a zero id or a negative id returns null
        // without contacting any node.
        if(null==tracking || tracking.entityId==0 || (tracking.entityId<0)){
            taskLatch.countDown();
            return null;
        }
        Integer entityId = tracking.entityId;
        // Checks run in this order: external, present, capable of Redfish firmware provisioning,
        // then a node. The cast below relies on the last one.
        if (!doesExternalEntityExist(entityId)) {
            String errMsg = "Entity is not external entity";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        Entity entity = getExternalEntity(entityId);
        if (entity == null) {
            String errMsg = "Entity does not exists";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        if (!entity.isCapabilitySupported(NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING)) {
            String errMsg = "Entity does not support get firmware inventory";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        if (!entity.isNode()) {
            String errMsg = "Entity isn't node";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        Node node = (Node) entity;

        class PostFirmwareSimpleUpdateHandler implements NodeCommEventHandler {
            protected CountDownLatch latch = null;
            protected FirmwareSimpleUpdateTracking result;

            PostFirmwareSimpleUpdateHandler(FirmwareSimpleUpdateTracking result,
                    CountDownLatch latch) {
                this.latch = latch;
                this.result = result;
            }

            @Override
            public int handleEvent(Object unknown, Throwable e) {
                // Any reply that is not tracking data, including null, marks the result
                // Exception/Critical. The Throwable is not read here.
                if (null != unknown && unknown instanceof FirmwareSimpleUpdateTrackingIntf) {
                    result.valueto((FirmwareSimpleUpdateTrackingIntf) unknown);
                } else {
                    result.taskState = TaskState.Exception;
                    result.taskStatus = TaskStatus.Critical;
                }
                latch.countDown();
                return 0;
            }
        }
        PostFirmwareSimpleUpdateHandler wrapper = new PostFirmwareSimpleUpdateHandler(result, taskLatch);
        try {
            node.postFirmwareSimpleUpdate(wrapper, new FirmwareSimpleUpdateTrackingIntf(tracking));
        } catch (Exception e) {
            DataLogic.logger.warn("postFirmwareSimpleUpdate Failed!");
            taskLatch.countDown();
        }
        try {
            taskLatch.await();
        } catch (InterruptedException e) {
        }
        return result;
    }

    public FirmwareSimpleUpdateTracking getFirmwareUpdateTask(FirmwareSimpleUpdateTracking tracking)
            throws DcmIllegalArgumentException, DcmIllegalIdException {
        final int tasknum = 1;
        CountDownLatch taskLatch = new CountDownLatch(tasknum);
        // The result is the caller's own object. The handler writes the task state into it, and
        // the same reference is returned.
        FirmwareSimpleUpdateTracking result = tracking;
        if(null==tracking || tracking.entityId==0 || (tracking.entityId<0)){
            taskLatch.countDown();
            return null;
        }
        Integer entityId = tracking.entityId;
        if (!doesExternalEntityExist(entityId)) {
            String errMsg = "Entity is not external entity";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        Entity entity = getExternalEntity(entityId);
        if (entity == null) {
            String errMsg = "Entity does not exists";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        if (!entity.isCapabilitySupported(NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING)) {
            String errMsg = "Entity does not support get firmware inventory";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        if (!entity.isNode()) {
            String errMsg = "Entity isn't node";
            DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
            taskLatch.countDown();
            return null;
        }
        Node node = (Node) entity;

        class GetFirmwareUpdateTaskHandler implements NodeCommEventHandler {
            protected CountDownLatch latch = null;
            protected FirmwareSimpleUpdateTracking result;

            GetFirmwareUpdateTaskHandler(FirmwareSimpleUpdateTracking result,
                    CountDownLatch latch) {
                this.latch = latch;
                this.result = result;
            }

            @Override
            public int handleEvent(Object unknown, Throwable e) {
                // A set Throwable counts as failure even with a reply. Its message, or null, is
                // copied into the result.
                if (null != unknown && null == e && unknown instanceof FirmwareSimpleUpdateTrackingIntf) {
                    result.valueto((FirmwareSimpleUpdateTrackingIntf) unknown);
                } else {
                    result.taskState = TaskState.Error;
                    result.taskStatus = TaskStatus.Critical;
                    result.message = e != null ? e.getMessage() : null;
                }
                latch.countDown();
                return 0;
            }
        }
        GetFirmwareUpdateTaskHandler wrapper = new GetFirmwareUpdateTaskHandler(result, taskLatch);

        try {
            node.getFirmwareUpdateTask(wrapper, new FirmwareSimpleUpdateTrackingIntf(tracking));
        } catch (Exception e) {
            DataLogic.logger.warn("getFirmwareUpdateTask Failed!");
            taskLatch.countDown();
        }
        try {
            taskLatch.await();
        } catch (InterruptedException e) {
        }
        return result;
    }

    /**
     * A random UUID with its dashes removed gives 32 hex characters. For example,
     * "123e4567-e89b-42d3-a456-426614174000" becomes "123e4567e89b42d3a456426614174000".
     */
    private static String generateRandomToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public SSOLaunchOption launchSSOProxy(int entityId) throws DcmIllegalIdException, DcmSSONoAvailablePortException,
            DcmNotSupportedException, DcmCommunicationException {
        final String HOSTNAME_PREFIX = "DCMHOSTALIAS";
        Entity entity = getEntity(entityId);
        if (entity == null) {
            throw new DcmIllegalIdException("invalid entity ID");
        }

        // first check if entity has HTTP auth properties.
        String user = entity.getEntityPropertyString(EntityProperty.HTTP_BASIC_USER);
        String pw = entity.getEntityPropertyString(EntityProperty.HTTP_BASIC_PASSWORD);
        String serverAddr = entity.getEntityPropertyString(EntityProperty.HTTPS_ADDRESS);

        // if not, we will check BMC properties
        if (user == null) {
            user = entity.getEntityPropertyString(EntityProperty.BMC_USER);
            pw = entity.getEntityPropertyString(EntityProperty.BMC_PASSWORD);
            serverAddr = entity.getEntityPropertyString(EntityProperty.BMC_ADDRESS);
        }
        try {
            // If decryption throws, pw keeps the stored value read above.
            pw = com.intel.dcm.infrastructure.security.SecurityManager.decryptSecretWithRootkey(pw);
        } catch (DcmSecurityException e) {
            e.printStackTrace();
        }
        // Two independent tokens are made, one for the login URI and one for the password.
        String uriToken = generateRandomToken();
        String pwToken = generateRandomToken();
        // username+password authentication is assumed.
        DeviceInfo device = DeviceInfo.createDeviceInformation(entity.getJsonConfigKey(), user, pw, serverAddr,
                uriToken, pwToken);
        try {
            int port = MITM.getInstance().startProxy(serverAddr, new GenericHandler(device));
            // parseBoolean yields true only for "true", in any case. Any other value, or null,
            // keeps the single-hostname form.
            boolean useMultiHostname = Boolean
                    .parseBoolean(Core.getInstance().getConfigurationReader().getProperty(
                            "", InternalProperty.SSO_MULTI_HOSTNAME_ENABLE.toString(), false));
            if (!useMultiHostname) {
                return new SSOLaunchOption(port, device.loginPageUriWithToken);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("https://");
                builder.append(HOSTNAME_PREFIX);
                builder.append(port - MITM.getStartingPort() + 1);
                builder.append(":");
                builder.append(port);
                builder.append(device.loginPageUriWithToken);
                return new SSOLaunchOption(port, builder.toString());
            }
        } catch (IOException e) {
            throw new DcmCommunicationException(e.getMessage());
        }
    }

}
