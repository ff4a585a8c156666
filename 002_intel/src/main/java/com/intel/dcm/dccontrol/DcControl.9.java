package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ProvisionResultCode;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.helpers.EntityProvisioningOption;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.RealTimeSmartData;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.SnmpVariable;
import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.api.helpers.VmDetailedInfo;
import com.intel.dcm.api.helpers.VmHypervisorData;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.handleblocks.RawDataManager;
import com.intel.dcm.datalogic.measurementdata.EntityHealthMeasurementData;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeExtendCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.PluginEventHandler;
import com.intel.dcm.intf.plugin.helpers.SDPToolResult;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.logging.log4j.Logger;

/**
 * Data Center Control is a facade over the data center management operations, including data
 * center query, management and monitoring.
 */
public class DcControl implements AllDcControlInterface, EventListener
{
    static Logger logger;
    protected CurrentServer currentServer;
    protected DataLogic dataLogic;
    private AtomicBoolean shutDownInProgress;
    /**
     * Entity ids with firmware provisioning under way, mapped to their option; an entry lives from
     * dispatch until the task's handler fires.
     */
    final protected ConcurrentHashMap<Integer, Object> provioningInProgress = new ConcurrentHashMap<Integer, Object>();
    private PluginEventHandler sshHandler = null;
    @Override
    public void refreshSSHAuthenticationKeys() throws DcmOperationFailedException{
        // Without a registered handler, a refresh request does nothing.
        if (sshHandler == null) {
            return;
        } else {
            try {
                sshHandler.handleEvent();
            } catch (PluginOperationFailedException e) {
                // Plugin failures are rethrown as the API's generic operation failure, keeping
                // only the message.
                throw new DcmOperationFailedException(e.getMessage(), DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }
        }                
    }

    @Override
    public void setRefreshSshAuthKeyHandler(PluginEventHandler handler) {
        sshHandler = handler;
    }        
   
    @Override
    public VmHypervisorData getLatestVmHypervisorData(int entityId) throws DcmNotSupportedException, DcmIllegalIdException {
        // While shutting down, several queries return an empty result instead of throwing;
        // getRealTimeHealthData and getRealTimePortStatus throw instead, and
        // getRealtimeCPUTelemetryData returns null.
        if (shutDownInProgress()) {
            return new VmHypervisorData();
        }
        
        // Each read lock is released in a finally block, so a thrown exception cannot leave it
        // held.
        lockRead();
        try {
            Entity entity = this.getEntity(entityId);
            // instanceof is false for null too, so an unknown id is reported as not supported
            // here.
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node", DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, "This entity is not a node");
            }
            return this.dataLogic.getHypervisorData(entityId);
        } finally {
            unlockRead();
        }
    }
    
    @Override
    public VmDetailedInfo[] enumerateVms() throws
            DcmOperationFailedException, DcmNotSupportedException {
        if (shutDownInProgress()) {
            return new VmDetailedInfo[0];
        }

        lockRead();
        try {
            LinkedList<Entity> vmList = getAllEntities(EntityType.VM);
            // The id array follows the list order, one slot per VM entity.
            int[] vmIds = new int[vmList.size()];

            int index = 0;
            for (Entity vm : vmList) {
                vmIds[index++] = vm.getId();
            }
            return this.dataLogic.getVmList(vmIds);
        } finally {
            unlockRead();
        }
    }

    @Override
    public int vmUuidToId(String uuid){
        LinkedList<Entity> vms = getAllEntities(EntityType.VM);
        for (Entity vm : vms){
            if (vm.getEntityPropertyString(EntityProperty.VM_UUID.toString()).equals(uuid))
                return vm.getId();
        }
        // -1 means no VM has this UUID.
        return -1;
    }
    @Override
    public String vmIdToUuid(int id){
        Entity entity = getEntity(id);
        if (entity != null && entity.getEntityType() == EntityType.VM) {
            return entity.getEntityPropertyString(EntityProperty.VM_UUID.toString());
        }
        
        // Null covers both an unknown id and an entity that is not a VM.
        return null;
    }

    @Override
    public int getBoundServer(int hypervisorId) {
        Entity hypervisor = getEntity(hypervisorId);
        // The instanceof test guards the cast, since NODE type alone does not make the entity a
        // Node.
        if (hypervisor != null && hypervisor.getEntityType() == EntityType.NODE && hypervisor instanceof Node) {
            return ((Node) hypervisor).getBindServerId();
        } else {
            // -1 means the id does not name a node.
            return -1;
        }
    }

    @Override
    public LinkedList<Entity> getAllVmGroupEntities(){
        if (shutDownInProgress()) {
            return new LinkedList<Entity>();
        }

        lockRead();
        try {
            LinkedList<Entity> vmGroups = this.currentServer.getAllManagedEntities(EntityType.VM_GROUP);
            return vmGroups;
        } finally {
            unlockRead();
        }
    }
    
    @Override
    public HealthData getRealTimeHealthData(int entityId) throws DcmNotSupportedException, DcmIllegalIdException,
            DcmCommunicationException, DcmOperationFailedException{
        
        if (shutDownInProgress()) {
            throw new DcmOperationFailedException("Fail to get health data from entity, entity is shutting down: " + entityId, DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        }

        lockRead();
        try {
            
            Entity entity = this.getEntity(entityId);

            if (!(entity.isNode() || entity.isEnclosure())) {
                throw new DcmNotSupportedException("only node and enclosure is supported",
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_HEALTH_MONITORING_CAPABILITY,
                        "getRealTimeHealthData");
            }

            if (entity.isCapabilitySupported(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY) == false) {
                throw new DcmNotSupportedException("health monitoring is not supported: " + entity.getName(),
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_HEALTH_MONITORING_CAPABILITY,
                        "getRealTimeHealthData");
            }

            EntityHealthData[] rtData = entity.getRealTimeHealthData();
            // A null or empty reading is treated as a failure, not as an empty result.
            if (rtData == null || rtData.length < 1) {
                throw new DcmOperationFailedException("Fail to get health data from entity: " + entity.getName()
                        , DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
            }
            HealthRawData[] healthRawData = new HealthRawData[rtData.length];
            int index = 0;
            for (EntityHealthData healthData : rtData) {
                healthRawData[index++] = new HealthRawData(healthData.getComponentname(), healthData
                        .getStatus(), healthData.getDesc());
            }

            // Build the measurement data for the new readings
            Date now = new Date();
            // The same timestamp goes to the cache entry and the returned data, so both describe
            // one reading.
            EntityHealthMeasurementData mdata = new EntityHealthMeasurementData(entityId);
            mdata.setDate(now);
            mdata.setHealthRawData(healthRawData);
            
            /* Update cache with the new measurement */
            RawDataManager.getInstance().updateEntityHealthData(mdata);

            HealthData rt = new HealthData();
            rt.setEntityId(entityId);
            rt.setHealthRawData(healthRawData);
            rt.setTimeStamp(now);

            return rt;
        } finally {
            unlockRead();
        }
    }
    
    
    @Override
    public TelemetryData[] getLatestTelemetry(int entityId) throws DcmNotSupportedException, DcmIllegalIdException {
        if (shutDownInProgress()) {
            return new TelemetryData[0];
        }
        
        lockRead();
        try {
            Entity entity = this.getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node", DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, "This entity is not a node");
            }
            
            if (entity.isCapabilitySupported(NodeCapabilityType.MONITORING_TELEMETRY_CAPABILITY) == false) {
                throw new DcmNotSupportedException("telemetry monitoring is not supported: " + entity.getName(),
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_CAPABILITY,
                        "getLatestTelemetry");
            }

            return this.dataLogic.getLatestTelemetry(entityId);
        } finally {
            unlockRead();
        }
    }
    
    @Override
    public SnmpVariable[] getRealTimeSnmpWalkData(int entityId, String oid) throws
            DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException,
            DcmOperationFailedException {
        
        if (shutDownInProgress()) {
            return new SnmpVariable[0];
        }

        lockRead();
        try {
            Entity entity = this.getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node",
                        DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, "This entity is not a node");
            } else {
                Node node = (Node) entity;

                return node.getRealTimeSnmpWalkData(entityId, oid);
            }
        } finally {
            unlockRead();
        }
    }
    
    
    @Override
    public RealTimeSmartData[] getRealTimeSmartData(int entityId) throws DcmNotSupportedException, DcmIllegalIdException,
    DcmCommunicationException{
        
        if (shutDownInProgress()) {
            return new RealTimeSmartData[0];
        }

        lockRead();
        try {
            Entity entity = this.getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node", DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, "This entity is not a node");
            } else {
                Node node = (Node) entity;
                if(false == node.isCapabilitySupported(NodeCapabilityType.REALTIME_SMART_MONITORING)){
                    throw new DcmNotSupportedException("smart monitoring is not supported: " + entity.getName(),
                            DcmNotSupportedException.DcmNotSupportedExceptionReason.WITHOUT_SMART_MONITORING_CAPABILITY,
                            "getRealTimeSmartData");
                }
                return node.getRealTimeSmartData(entityId);
            }
        } finally {
            unlockRead();
        }
    }
    
    
    @Override
    public Inventory[] getRealtimeEntityInventory(int[] entityIds)
            throws DcmNotSupportedException, DcmIllegalIdException {

        if (shutDownInProgress()) {
            // The array has one slot per requested id, all null.
            return new Inventory[entityIds.length];
        }

        ConfigurationReader api = Core.getInstance().getConfigurationReader();
        String prop = null;
        prop = api.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);

        // Boolean.parseBoolean yields false for null or anything but "true" in any case, so
        // monitoring counts as enabled only when the property is exactly that word.
        if (!Boolean.parseBoolean(prop)) {
            throw new DcmNotSupportedException("Inventory management is not enabled");
        }

        Inventory[] inventory = this.dataLogic.getLatestInventoryInformationById(entityIds, true);
        DcmApi.logger.debug("action succeeded");

        return inventory;
    }
    
    /**
     * 
     * @param entityId
     *        the id of the entity.
     * @return port status information
     * @throws DcmNotSupportedException
     * @throws DcmIllegalIdException
     * @throws DcmOperationFailedException
     */
    @Override
    public PortStatusData getRealTimePortStatus(int entityId)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmOperationFailedException  {

        if (shutDownInProgress()) {
            // Port status throws on shutdown rather than returning an empty object.
            throw new DcmOperationFailedException("Fail to get port status data from entity, entity is shutting down: " + entityId, DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
        }


        PortStatusData portStatus = this.dataLogic.getLatestPortStatusById(entityId, true);
        DcmApi.logger.debug("action succeeded");

        return portStatus;
    }
    
    /**
     * Get real time CPU telemetry data.
     * 
     * @param entityId
     *        the id of the entity.
     * @throws DcmNotSupportedException
     * @throws DcmIllegalIdException
     * @throws DcmCommunicationException
    */ 
    @Override
    public ServerCPUTelemetry getRealtimeCPUTelemetryData(int entityId)
            throws DcmNotSupportedException, DcmIllegalIdException,
            DcmCommunicationException {

        if (shutDownInProgress()) {
            // Callers must handle null while shutting down.
            return null;
        }

        lockRead();
        try {
            Entity entity = this.getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node", DcmNotSupportedException.DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, "This entity is not a node");
            }
            Node node = (Node) entity;
            
            // Unlike the other capability checks, this exception carries no reason value.
            if (!node.isCapabilitySupported(NodeCapabilityType.MONITORING_CPU_TELEMETRY_CAPABILITY)) {
                throw new DcmNotSupportedException("CPU telemetry monitoring is not supported: " + entity.getName(),
                        "getRealTimeSmartData");
            }
           return this.dataLogic.getRealtimeCPUTelemetryData(entityId);
        } finally {
            unlockRead();
        }
    }    
    
    
    /**
     * Firmware provisioning.
     * @param entityProvisioningOptions
     *       one provisioning option per entity
     * @param imageFolder
     *       folder holding the firmware images
     * @param autoResetSvr
     *       auto reset server after provisioning.
     * @return one result per option, once all tasks have finished
     */
    @Override
    public EntityProvisioningResult[] provisionFirmware(EntityProvisioningOption[] entityProvisioningOptions, String imageFolder, boolean autoResetSvr) throws
    DcmIllegalArgumentException, DcmIllegalIdException {
        // The latch starts at one count per option, and every option must count down exactly once:
        // rejected options do it in the loop, dispatched ones in their handler. An empty options
        // array gives a count of zero, so await returns at once with an empty result array.
        int tasknum = entityProvisioningOptions.length;
        CountDownLatch taskLatch = new CountDownLatch(tasknum);
        // Results are created up front in option order, so results[i] always answers
        // entityProvisioningOptions[i], including rejected ones.
        EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum];
        int index = 0;
        for(EntityProvisioningOption taskOp : entityProvisioningOptions){
            String errMsg;
            EntityProvisioningResult result = new EntityProvisioningResult();
            results[index++] = result;
            if(taskOp == null) {
                errMsg = "Task option object is null";
                DcmApi.logger.debug(errMsg);
                result.setResult(false);
                // A null option has no entity id, so -1 marks its result.
                result.setEntityId(-1);
                result.setResultCode(ProvisionResultCode.INVALID_OPERATION_PARAMETER);
                taskLatch.countDown();
                continue;
            }
            // The entity id is set before any check so that rejected results still say which
            // entity they refer to.
            result.setEntityId(taskOp.getEntityId());
            int entityId = taskOp.getEntityId();
            if(!this.doesExternalEntityExist(entityId)){
                errMsg = "Entity is not external entity";
                DcmApi.logger.debug(", entity Id: " + entityId + " " +  errMsg);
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
                continue;
            }

            // The capability check runs before the node check, so a non-node entity without the
            // capability is reported as UNSUPPORTED rather than INVALID_ENTITY_TYPE.
            if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)) {
                errMsg = "Entity does not support firmware provisioning";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.UNSUPPORTED);
                taskLatch.countDown();
                continue;
            }
            
            if(!entity.isNode()){
                errMsg = "Entity isn't node";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.INVALID_ENTITY_TYPE);
                taskLatch.countDown();
                continue;    
            }
            
            // One provisioning task per entity at a time; an entity already in the map is rejected
            // with TASK_ALREADY_EXIST until its handler removes it.
            if (provioningInProgress.containsKey(entityId)) {
                errMsg = "Entity is already in another provisioning process";
                DcmApi.logger.debug(", entity Id: " + entityId + " " + errMsg);
                result.setResult(false);
                result.setResultCode(ProvisionResultCode.TASK_ALREADY_EXIST);
                taskLatch.countDown();
                continue;
            }

            Node node = (Node)entity;
            
            class ProvisioningFirmwareHandler implements NodeExtendCommEventHandler{
                
                protected EntityProvisioningResult returnObject;
                protected CountDownLatch latch = null;
                protected int id;
                ProvisioningFirmwareHandler(EntityProvisioningResult returnObject, CountDownLatch latch){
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
                    // A SDPToolResult carries the tool's own outcome and sets code NONE; anything
                    // else fails the task, with TASK_OPERATION_FAILURE when a throwable is given
                    // and RUN_TIME_ERROR when it is not.
                    if(unknown!=null && unknown instanceof SDPToolResult){
                        SDPToolResult restult = (SDPToolResult)unknown;
                        this.returnObject.setResult(restult.result);
                        this.returnObject.setResultMsg(restult.resultMsg);
                        this.returnObject.setResultCode(ProvisionResultCode.NONE);
                    }else{
                        this.returnObject.setResult(false);
                        if(e!=null){
                            this.returnObject.setResultMsg(e.getMessage());
                            this.returnObject.setResultCode(ProvisionResultCode.TASK_OPERATION_FAILURE);
                        }
                        else{
                            this.returnObject.setResultCode(ProvisionResultCode.RUN_TIME_ERROR);
                        }                        
                    }
                    // This count-down is what lets provisionFirmware return, so every call of this
                    // handler must reach it.
                    this.latch.countDown();
                    
                    // The key is the entity id set on the result earlier, the same id used for the
                    // put below.
                    provioningInProgress.remove(this.returnObject.getEntityId());
                    return 0;
                }                
            }

            ProvisioningFirmwareHandler wrapper = new ProvisioningFirmwareHandler(result,taskLatch);
            wrapper.setId(taskOp.getEntityId());
            // The entry is added before dispatch, so the handler's remove always comes after it,
            // even if the node calls the handler before provisionFirmware returns.
            provioningInProgress.put(entityId, taskOp);
            node.provisionFirmware(wrapper, taskOp.getOption(), imageFolder, autoResetSvr);            
        }
        
        try {
            // Blocks the caller until every dispatched task has reported through its handler.
            taskLatch.await();
        } catch (InterruptedException e) {
            ;

        }

        return results;
    }

}
