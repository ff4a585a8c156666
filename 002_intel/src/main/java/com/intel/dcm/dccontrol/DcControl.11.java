package com.intel.dcm.dccontrol;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.constants.ProvisionResultCode;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeExtendCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.SDPToolResult;
import com.intel.dcm.util.DiagnosisTaskStatus;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import org.apache.logging.log4j.Logger;

public class DcControl implements AllDcControlInterface, EventListener {

    static Logger logger;

    /**
     * Used as a set of entity ids with provisioning under way. The value is only a placeholder
     * object.
     */
    protected final ConcurrentHashMap<Integer, Object> provioningInProgress = new ConcurrentHashMap<>();
    protected final ConcurrentHashMap<String, PluginMgmt> pluginTable = new ConcurrentHashMap<>();

    /**
     * Implementation of nodeExtendCommEventHandlers that waits for plugin
     * responses
     */
    private class MountISOHandler implements NodeExtendCommEventHandler {

        protected EntityProvisioningResult returnObject;
        protected CountDownLatch latch = null;
        protected int id;
        private final boolean isRedfish;

        MountISOHandler(EntityProvisioningResult returnObject, CountDownLatch latch, boolean isRedfish) {
            this.latch = latch;
            this.returnObject = returnObject;
            this.isRedfish = isRedfish;
        }

        @Override
        public void setId(int Id) {
            this.id = Id;
        }

        @Override
        public int getId() {
            return this.id;
        }

        @Override
        public int handleEvent(Object unknown, Throwable e) {
            // The Redfish path expects a Boolean from the plugin and treats anything else as
            // failure. Its result code is NONE even when an exception is reported.
            if (isRedfish) {
                if (e != null) {
                    returnObject.setResult(false);
                    returnObject.setResultMsg(e.getMessage());
                } else {
                    if (unknown instanceof Boolean) {
                        returnObject.setResult((Boolean) unknown);
                    } else {
                        returnObject.setResult(false);
                    }
                    returnObject.setResultMsg(returnObject.isResult() ? "Operation Succeeded" : "Operation Failed");
                }

                returnObject.setResultCode(ProvisionResultCode.NONE);
            } else {
                // The non-Redfish path expects an SDPToolResult. Without one, an exception gives
                // TASK_OPERATION_FAILURE with its message, and no exception gives RUN_TIME_ERROR
                // with no message.
                if (unknown != null && unknown instanceof SDPToolResult) {
                    SDPToolResult restult = (SDPToolResult) unknown;
                    returnObject.setResult(restult.result);
                    returnObject.setResultMsg(restult.resultMsg);
                    returnObject.setResultCode(ProvisionResultCode.NONE);
                } else {
                    returnObject.setResult(false);
                    if (e != null) {
                        returnObject.setResultMsg(e.getMessage());
                        returnObject.setResultCode(ProvisionResultCode.TASK_OPERATION_FAILURE);
                    } else {
                        returnObject.setResultCode(ProvisionResultCode.RUN_TIME_ERROR);
                    }
                }
            }
            // The latch is released before the entry leaves provioningInProgress, so a caller
            // woken from await may still find this entity marked in progress for a short time.
            latch.countDown();
            provioningInProgress.remove(returnObject.getEntityId());

            return (0);
        }
    }

    @Override
    public EntityProvisioningResult[] mountISO(int[] entityIds, String isoPath, boolean autoResetSvr, boolean isRedfish)
            throws DcmIllegalIdException, DcmIllegalArgumentException {
        int tasknum = entityIds.length;
        // The latch holds one count per entity, and each entity must count it down exactly once.
        // Rejected entities count down right away and dispatched ones count down in their handler.
        // A handler that never fires leaves await blocked. An empty entityIds gives a zero latch
        // and returns an empty array at once.
        CountDownLatch taskLatch = new CountDownLatch(tasknum);
        // Results keep the order of entityIds, one slot per id, including duplicates and rejected
        // ids.
        EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum]; 

        int index = 0;
        for (int entityId : entityIds) {
            EntityProvisioningResult result = new EntityProvisioningResult();
            results[index++] = result;
            result.setEntityId(entityId);

            if (!deviceCapable4FirmwareProvision(entityId, result, isRedfish)) {
                taskLatch.countDown();
                continue;
            }

            Node node = (Node) getExternalEntity(entityId);
            MountISOHandler wrapper = new MountISOHandler(result, taskLatch, isRedfish);
            // The marker is put before the node call so that a handler firing on this thread
            // during mountISO removes it. If the put came after the call, that earlier removal
            // would leave a marker nobody clears.
            provioningInProgress.put(entityId, new Object());
            wrapper.setId(entityId);
            node.mountISO(wrapper, isoPath, autoResetSvr, isRedfish);
        }

        try {
            taskLatch.await();
        } catch (InterruptedException e) {
        }

        return results;
    }

    @Override
    public EntityProvisioningResult[] unmountISO(int[] entityIds, String isoPath, boolean autoResetSvr, boolean isRedfish)
            throws DcmIllegalIdException, DcmIllegalArgumentException {
        int tasknum = entityIds.length;
        CountDownLatch taskLatch = new CountDownLatch(tasknum);
        EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum]; 
        int index = 0;
        for (int entityId : entityIds) {
            EntityProvisioningResult result = new EntityProvisioningResult();
            results[index++] = result;
            result.setEntityId(entityId);

            if (!deviceCapable4FirmwareProvision(entityId, result, isRedfish)) {
                taskLatch.countDown();
                continue;
            }

            Node node = (Node) getExternalEntity(entityId);
            MountISOHandler wrapper = new MountISOHandler(result, taskLatch, isRedfish);
            provioningInProgress.put(entityId, new Object());
            wrapper.setId(entityId);
            node.unmountISO(wrapper, isoPath, autoResetSvr, isRedfish);
        }

        try {
            taskLatch.await();
        } catch (InterruptedException e) {
        }

        return results;
    }

    private final CustomAttributeHandler caHandler;

    @Override
    public CustomAttributeHandler getCustomAttributeHandler() {
        return caHandler;
    }

    @Override
    public EntityProvisioningResult[] loadBiosDefaultSettings(int[] entityIds)
            throws DcmIllegalArgumentException, DcmIllegalIdException {
        int tasknum = entityIds.length;
        CountDownLatch taskLatch = new CountDownLatch(tasknum);
        EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum];
        String errMsg;
        int index = 0;
        for (Integer entityId : entityIds) {
            EntityProvisioningResult result = new EntityProvisioningResult();
            results[index++] = result;
            // Negative ids are reported with entity id -1 and INVALID_OPERATION_PARAMETER, so the
            // result no longer shows which id was rejected.
            if (entityId == null || entityId < 0) {
                errMsg = "Task option object is null";
                DcmApi.logger.debug(errMsg);
                result.setResult(false);
                result.setEntityId(-1);
                result.setResultCode(ProvisionResultCode.INVALID_OPERATION_PARAMETER);
                taskLatch.countDown();
                continue;
            }
            result.setEntityId(entityId);

            if (!this.doesExternalEntityExist(entityId)) {
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
                taskLatch.countDown();
                continue;
            }
            Entity entity = this.getExternalEntity(entityId);
            if (entity == null) {
                errMsg = "Entity does not exists";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
                taskLatch.countDown();
            } else if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support loadding default BIOS settings";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.BOOT_OVERRIDE_UNSUPPORTED);
                taskLatch.countDown();
            } else if (!entity.isNode()) {
                errMsg = "Entity isn't node";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.INVALID_ENTITY_TYPE);
                taskLatch.countDown();
            } else if (provioningInProgress.containsKey(entityId)) {
                errMsg = "Entity is already in another provisioning process";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.TASK_ALREADY_EXIST);
                taskLatch.countDown();
            } else {
                Node node = (Node) entity;
                // Declared inside the loop so it can use provioningInProgress from the enclosing
                // DcControl instance. Each entity gets its own handler bound to its own result.
                class LoadBiosDefaultHandler implements NodeExtendCommEventHandler {

                    protected EntityProvisioningResult returnObject;
                    protected CountDownLatch latch = null;
                    protected int id;

                    LoadBiosDefaultHandler(EntityProvisioningResult returnObject, CountDownLatch latch) {
                        this.latch = latch;
                        this.returnObject = returnObject;
                    }

                    @Override
                    public void setId(int Id) {
                        this.id = Id;
                    }

                    @Override
                    public int getId() {
                        return this.id;
                    }

                    @Override
                    public int handleEvent(Object unknown, Throwable e) {
                        // Only an EntityProvisioningResult from the plugin counts as an answer.
                        // Its success flag and message are copied, but its result code is replaced
                        // with NONE.
                        if (unknown != null && unknown instanceof EntityProvisioningResult) {
                            EntityProvisioningResult result = (EntityProvisioningResult) unknown;
                            returnObject.setResult(result.isResult());
                            returnObject.setResultMsg(result.getResultMsg());
                            returnObject.setResultCode(ProvisionResultCode.NONE);
                        } else {
                            returnObject.setResult(false);
                            if (e != null) {
                                returnObject.setResultMsg(e.getMessage());
                                returnObject.setResultCode(ProvisionResultCode.TASK_OPERATION_FAILURE);
                            } else {
                                returnObject.setResultCode(ProvisionResultCode.RUN_TIME_ERROR);
                            }
                        }
                        latch.countDown();
                        provioningInProgress.remove(returnObject.getEntityId());

                        return (0);
                    }
                }
                LoadBiosDefaultHandler wrapper = new LoadBiosDefaultHandler(result, taskLatch);
                wrapper.setId(entityId);
                // The marker is put before the node call for the same reason as in mountISO: a
                // handler that fires during the call must find an entry to remove.
                provioningInProgress.put(entityId, new Object());
                node.loadBiosDefaultSettings(wrapper);
            }
        }
        try {
            taskLatch.await();
        } catch (InterruptedException e) {
        }
        return results;
    }

    private static final EntityProperty[] SNMPv1v2Properties;

    private static final EntityProperty[] SNMPv3Properties;

    private static final EntityProperty[] SNMPv1v2DecryptProperties;

    private static final EntityProperty[] SNMPv3DecryptProperties;

    /**
     * Builds a new node on the Dummy connector for every diagnosis call. The plugin is attached
     * only when pluginTable holds an entry under the Dummy plugin filename. Identification
     * exceptions are printed, and the node is returned anyway.
     */
    private Node createDiagnosisTaskNode() {
        Node node = new Node();
        Properties entityProperties = new Properties();
        entityProperties.setProperty(EntityProperty.CONNECTOR_NAME.toString(), ConnectorType.Dummy.pluginFilename());
        node.updateEntityProperties(entityProperties);
        PluginMgmt pd = pluginTable.get(ConnectorType.Dummy.pluginFilename());
        if (pd != null) {
            node.pluginMgmt = pd;
            node.pluginRequiredProperties = new HashMap<String, String>();
        }
        try {
            // The identification callback ignores its arguments and always returns 0.
            node.identifyNode((unknown, e1) -> 0, null);
        } catch (DcmCannotIdentifyException | DcmCommunicationException | DcmIllegalArgumentException e2) {
            e2.printStackTrace();
        }
        return node;
    }

    @Override
    public int createDiagnosisTask(String address, String port, String protocol, Map<String, String> addtionalInfo)
            throws DcmIllegalArgumentException {
        Node node = this.createDiagnosisTaskNode();
        return node.createDiagnosisTask(address, port, protocol, addtionalInfo);
    }

    @Override
    public int createDiagnosisTask(int id) throws DcmIllegalArgumentException {
        Entity entity = this.getEntity(id);
        if (entity == null) {
            throw new DcmIllegalArgumentException("invalid entity ID");
        }
        // Redfish diagnosis uses the entity's HTTP basic credentials over its HTTPS address and
        // port. The stored password goes through root-key decryption first.
        String user = entity.getEntityPropertyString(EntityProperty.HTTP_BASIC_USER);
        String pw = entity.getEntityPropertyString(EntityProperty.HTTP_BASIC_PASSWORD);
        try {
            pw = com.intel.dcm.infrastructure.security.SecurityManager.decryptSecretWithRootkey(pw);
        } catch (DcmSecurityException e1) {
            e1.printStackTrace();
        }
        Map<String, String> info = new HashMap<>();
        info.put("username", user);
        info.put("password", pw);
        return createDiagnosisTask(entity.getEntityPropertyString(EntityProperty.HTTPS_ADDRESS),
                entity.getEntityPropertyString(EntityProperty.HTTPS_PORT), "REDFISH", info);
    }

    @Override
    public int createDiagnosisTask(int id, String keyValues) throws DcmIllegalArgumentException {
        Entity entity = this.getEntity(id);
        if (entity == null) {
            throw new DcmIllegalArgumentException("invalid entity ID");
        }
        if (keyValues == null) {
            throw new DcmIllegalArgumentException("invalid parameters");
        }
        // Only the first ';' segment is read, as "oid:<value>" or "cipherSuiteId:<value>". For
        // "oid:1.3.6;x" the oid is "1.3.6". Only the part between the first two colons is kept,
        // and the prefix is matched with startsWith. A first segment with no colon, such as "oid",
        // makes [1] throw ArrayIndexOutOfBoundsException.
        String[] keyValueArr = keyValues.split(";");
        if (keyValueArr.length > 0 && keyValueArr[0].startsWith("oid")) {
            String oid = keyValueArr[0].split(":")[1];
            Map<String, String> info = new HashMap<>();
            EntityProperty[] reqProps = null;
            EntityProperty[] decProps = null;
            String protocol = entity.getEntityPropertyString(EntityProperty.SNMP_PROTOCOL);
            // Both the SNMPv1v2c name and "v1" are sent as "v1", while "v2c" stays "v2c". Any
            // other protocol adds no protocol key and no credentials, yet an SNMP task is still
            // created.
            if (ProtocolType.SNMPv1v2c.name().equalsIgnoreCase(protocol) || "v1".equalsIgnoreCase(protocol)) {
                info.put(EntityProperty.SNMP_PROTOCOL.toString(), "v1");
                reqProps = SNMPv1v2Properties;
                decProps = SNMPv1v2DecryptProperties;
            } else if ("v2c".equalsIgnoreCase(protocol)) {
                info.put(EntityProperty.SNMP_PROTOCOL.toString(), "v2c");
                reqProps = SNMPv1v2Properties;
                decProps = SNMPv1v2DecryptProperties;

            } else if (ProtocolType.SNMPv3.name().equalsIgnoreCase(protocol) || "v3".equalsIgnoreCase(protocol)) {
                info.put(EntityProperty.SNMP_PROTOCOL.toString(), "v3");
                reqProps = SNMPv3Properties;
                decProps = SNMPv3DecryptProperties;
            }
            if (reqProps != null) {
                for (EntityProperty entProp : reqProps) {
                    String propValue = entity.getEntityPropertyString(entProp);
                    if (propValue != null)
                        info.put(entProp.toString(), propValue);
                }
            }
            if (decProps != null) {
                // A decrypted value is stored only when decryption returns non-null without
                // throwing. Otherwise the key is left out of info.
                for (EntityProperty decProp : decProps) {
                    String propValue = entity.getEntityPropertyString(decProp);
                    if (propValue != null) {
                        try {
                            propValue = com.intel.dcm.infrastructure.security.SecurityManager.decryptSecretWithRootkey(propValue);
                            if (propValue != null)
                                info.put(decProp.toString(), propValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // A blank oid, as in "oid: ", is not stored under "oid".
            if (oid != null && !oid.isBlank()) {
                info.put("oid", oid);
            }
            return createDiagnosisTask(entity.getEntityPropertyString(EntityProperty.SNMP_ADDRESS),
                    entity.getEntityPropertyString(EntityProperty.SNMP_PORT), "SNMP", info);
        } else if (keyValueArr.length > 0 && keyValueArr[0].startsWith("cipherSuiteId")) {
            // IPMI diagnosis sends the BMC credentials and the cipher suite id taken from
            // keyValues to the BMC address and port.
            String cipherSuiteId = keyValueArr[0].split(":")[1];
            String user = entity.getEntityPropertyString(EntityProperty.BMC_USER);
            String pw = entity.getEntityPropertyString(EntityProperty.BMC_PASSWORD);
            try {
                pw = com.intel.dcm.infrastructure.security.SecurityManager.decryptSecretWithRootkey(pw);
            } catch (DcmSecurityException e1) {
                e1.printStackTrace();
            }
            Map<String, String> info = new HashMap<>();
            info.put("username", user);
            info.put("password", pw);
            info.put("cipherSuiteId", cipherSuiteId);
            return createDiagnosisTask(entity.getEntityPropertyString(EntityProperty.BMC_ADDRESS),
                    entity.getEntityPropertyString(EntityProperty.BMC_PORT), "IPMI", info);
        } else {
            throw new DcmIllegalArgumentException("invalid parameters");
        }
    }

    @Override
    public DiagnosisTaskStatus queryDiagnosisTaskStatus(int id) throws DcmIllegalArgumentException {
        // The task id from createDiagnosisTask is handed to a freshly built node, not to the node
        // that created the task.
        Node node = this.createDiagnosisTaskNode();
        return node.queryDiagnosisTaskStatus(id);
    }

    @Override
    public void cancelDiagnosisTask(int id) {
        Node node = this.createDiagnosisTaskNode();
        node.cancelDiagnosisTask(id);
    }

    @Override
    public String getDiagnosisTaskResult(int id) throws DcmIllegalArgumentException {
        Node node = this.createDiagnosisTaskNode();
        return node.getDiagnosisTaskResult(id);
    }

}
