package com.intel.dcm.dccontrol;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmCommunicationException.DcmCommunicationExceptionReason;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDiscoverFailureException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException.DcmNotSupportedExceptionReason;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException.DcmOperationFailedExceptionReason;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.core.Core;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PECBladeInfo;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import org.apache.logging.log4j.Logger;

public class DcControl implements AllDcControlInterface, EventListener {

    static Logger logger;
    protected CurrentServer currentServer;

    private AtomicBoolean shutDownInProgress;

    static {
        initLogger();
    }

    /**
     * An anonymous HashMap subclass is serializable, so it declares its own serialVersionUID. It
     * maps firmware component names to their version properties.
     */
    private static final HashMap<String, EntityProperty> firmwareProperties = new HashMap<String, EntityProperty>() {
        private static final long serialVersionUID = 6237448062549200361L;

        {
            put("BIOS", EntityProperty.BIOS_FIRMWARE_VERSION);
            put("SDR", EntityProperty.SDR_FIRMWARE_VERSION);
            put("ME", EntityProperty.ME_FIRMWARE_VERSION);
        }
    };

    private static ExecutorService redfishSimpleUpdateThreadPool = null;
    
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
    
    private final boolean defaultAuthenticateEntity;

    private static boolean DEBUG_PRINT = false;

    @Override
    public PECBladeInfo getPECBladeInfo(int entityId, boolean needRefresh) throws DcmIllegalIdException, DcmCommunicationException, DcmNotSupportedException,
            DcmOperationFailedException {

        // During shutdown this returns null instead of throwing, and callers must allow for that.
        if (shutDownInProgress()) {
            return null;
        }

        // The read lock covers both the cached sysinfo read and the device refresh, and is
        // released in finally.
        lockRead();
        try {
            Entity entity = getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a server node", DcmNotSupportedExceptionReason.API_NOT_SUPPORT);
            }
            if (!ConnectorType.isDellPowerEdgeCBlade(entity.getConnectorType())) {
                throw new DcmNotSupportedException("This entity is not a Dell PowerEdge-C server", DcmNotSupportedExceptionReason.API_NOT_SUPPORT);
            }
            Node node = (Node) entity;
            NodeSysInfo sysInfo = node.getNodeSysInfo();
            // A missing device model is treated as an unconnected node and reported as an
            // operation failure.
            if (sysInfo == null || sysInfo.deviceModel == null) {
                throw new DcmOperationFailedException("The node sysinfo is not available, possibly not connected!",
                        DcmOperationFailedExceptionReason.GENERIC);
            }
            // The match is a case-insensitive substring test, so any model string containing one
            // of these six numbers is accepted.
            if (!sysInfo.deviceModel.toUpperCase().contains("C6220") && !sysInfo.deviceModel.toUpperCase().contains("C8220")
                    && !sysInfo.deviceModel.toUpperCase().contains("C6100") && !sysInfo.deviceModel.toUpperCase().contains("C5220")
                    && !sysInfo.deviceModel.toUpperCase().contains("C6320") && !sysInfo.deviceModel.toUpperCase().contains("C6420")) {
                logger.warn("This entity " + entityId + " is not a Dell C6220/C8220/C6100/C5220/C6420 node");
                throw new DcmNotSupportedException("This entity is not a Dell C6420/C6220/C8220/C6100/C5220 node");
            }

            // A refresh copies only the slot number and chassis service tag into the cached
            // sysinfo. Every other cached field keeps its old value.
            if (needRefresh) {
                NodeSysInfo newSysInfo = null;
                try {
                    newSysInfo = node.getNodeSysInfoFromDevice(null);
                } catch (PluginCommunicationException e) {
                    throw new DcmCommunicationException(e.getMessage());
                } catch (Exception e) {
                    throw new DcmOperationFailedException(e.getMessage(), DcmOperationFailedExceptionReason.GENERIC);
                }
                if (sysInfo != null && newSysInfo != null) {
                    sysInfo.bladeChassisServiceTag = newSysInfo.bladeChassisServiceTag;
                    sysInfo.bladeSlotNumber = newSysInfo.bladeSlotNumber;
                }
            }

            PECBladeInfo retBladeInfo = new PECBladeInfo();
            if (sysInfo != null) {
                retBladeInfo.slotNumber = sysInfo.bladeSlotNumber;
                retBladeInfo.chassisServiceTag = sysInfo.bladeChassisServiceTag;
            }
            return retBladeInfo;
        } finally {
            unlockRead();
        }
    }

    @Override
    public EnclosureBladeInfo getEntityEnclosureAndBladeInfo(int entityId) throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException {

        // The predicate accepts entities whose device type is Chassis. The supplier gives a fresh
        // empty EnclosureBladeInfo.
        return entityGetOperation(entityId, Entity.EntityGetOperationType.getNodesInGroup, (Entity entity) -> {

            return entity.getDeviceType() == DeviceType.Chassis;

        }, null, () -> new EnclosureBladeInfo());
    }

    @Override
    public void updateEntity(int entityId, Properties newProperties, Map<Integer, Object> newNodeAttributes, boolean forceSetting, boolean tryConnect)
            throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException {
        
        if (shutDownInProgress()) {
            return;
        }

        // Only an empty value is replaced with the default. An absent key is left as is. The
        // caller's Properties object is changed in place.
        if ("".equals(newProperties.get(EntityProperty.AUTHENTICATE_ENTITY.name()))) {
            newProperties.setProperty(EntityProperty.AUTHENTICATE_ENTITY.name(), String.valueOf(defaultAuthenticateEntity));
        }
        
        // The write privilege is held for the whole update and released even if it throws.
        getWritePrivilege();
        try {
            currentServer.updateEntity(entityId, newProperties, newNodeAttributes, forceSetting, tryConnect);            
        } finally {
            ungetWritePrivilege();
        }        
    }
    
    @Override
    public void maintainDB() throws DcmCommunicationException, DcmDataAccessException {
        // Unlike the other operations, this runs without taking the read lock or the write
        // privilege.
        if (shutDownInProgress()) {
            return;
        }
        currentServer.maintainDB();
    }
    
    private final ReentrantReadWriteLock platformIdTableRwLock = new ReentrantReadWriteLock();

    protected final HashMap<String, Set<Entity>> platformIdTable = new HashMap<>();

    private TimerTask platformIDCheckingTask = new TimerTask() {

        @Override
        public void run() {

            if (shutDownInProgress()) {
                return;
            }

            lockRead();
            // Always take the global read lock before the platform ID table lock and release them
            // in reverse order. Any other code holding both must use the same order, or the two
            // can deadlock.
            platformIdTableRwLock.readLock().lock();
            try {

                for (String platformID : platformIdTable.keySet()) {
                    Set<Entity> entities = platformIdTable.get(platformID);

                    /* find out entities with duplicated platform ID from the table and send out events */
                    if (entities.size() > 1) {
                        // A set of n entities with one platform ID yields n events, each listing
                        // its own id first and then the others. For ids 3, 5 and 7 the messages
                        // are "3:5:7", "5:3:7" and "7:3:5", with the tail order following set
                        // iteration.
                        for (Entity entity : entities) {
                            StringBuilder msg = new StringBuilder();
                            msg.append(entity.getId());
                            for (Entity entity1 : entities) {
                                if (entity == entity1) {
                                    continue;
                                }
                                msg.append(":");
                                msg.append(entity1.getId());
                            }

                            PredefinedEvent predefinedEvent = new PredefinedEvent(this,
                                    PredefinedEventType.ENTITY_WITH_DUPLICATED_PLATFORMID, entity.getId(), new Date(), msg.toString(), null);

                            Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
                        }
                    }
                }
            } finally {
                platformIdTableRwLock.readLock().unlock();
                unlockRead();
            }
        }
    };

    private static final EntityProperty[] SNMPv1v2Properties = new EntityProperty[]{EntityProperty.SNMP_COMMUNITY_STRING};
    private static final EntityProperty[] SNMPv3Properties = new EntityProperty[]{EntityProperty.SNMP_USER,
            EntityProperty.SNMP_AUTHENTICATION_PROTOCOL, EntityProperty.SNMP_ENCRYPTION_PROTOCOL};
    /**
     * SNMP v1 and v2 have nothing to decrypt. Only the v3 passwords are kept apart from the plain
     * v3 settings.
     */
    private static final EntityProperty[] SNMPv1v2DecryptProperties = new EntityProperty[0];
    private static final EntityProperty[] SNMPv3DecryptProperties = new EntityProperty[]{EntityProperty.SNMP_AUTHENTICATION_PASSWORD,
            EntityProperty.SNMP_ENCRYPTION_PASSWORD};
        
    @Override
    public void setEntityLocationInfo(int entityId, LocationInfo locationInfo) throws DcmIllegalIdException, DcmCommunicationException,
            DcmNotSupportedException, DcmIllegalArgumentException, DcmOperationFailedException {
        
        if (shutDownInProgress()) {
            return;
        }
        
        Entity entity = getEntity(entityId);
        ConnectorType connector = entity.getConnectorType();
        // Nodes are accepted, and so are enclosures whose connector type supports location info.
        if (!entity.isNode() && !ConnectorType.isLocationInfoSupportedEnclosure(connector)) {
            throw new DcmNotSupportedException("This entity is not a node", DcmNotSupportedExceptionReason.ENTITY_TYPE_MISMATCH, "This entity is not a node!");
        }
        if (!entity.isConnected()) {
            throw new DcmCommunicationException("This entity is not connected!", entity.getEntityPropertyString(EntityProperty.BMC_ADDRESS),
                    DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
        }
        // Checked after the connection test, so a disconnected entity with null info gets the
        // communication error.
        if (locationInfo == null) {
            throw new DcmIllegalArgumentException("Location info is null", DcmIllegalArgumentExceptionReason.NULL_VALUE);
        }
        try {
            entity.setNodeLocationInfo(null, locationInfo);
        } catch (PluginCommunicationException e) {
            throw new DcmCommunicationException(e.getMessage(), entity.getEntityPropertyString(EntityProperty.BMC_ADDRESS),
                    DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
        } catch (PluginIllegalArgumentException e) {
            throw new DcmIllegalArgumentException(e.getMessage());
        } catch (PluginUnsupportedOperationException e) {
            throw new DcmNotSupportedException(e.getMessage());
        } catch (Exception e) {
            throw new DcmOperationFailedException(e.getMessage(), DcmOperationFailedExceptionReason.GENERIC);
        }
    }
    
    @Override
    public void disableCore(int entityId, int disableCoreNumber) throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException,
            DcmOperationFailedException {
        if (shutDownInProgress()) {
            return;
        }
        lockRead();
        try {
            Entity entity = getEntity(entityId);

            if (!entity.isNode()) {
                throw new DcmOperationFailedException("can not disable core for group!", DcmOperationFailedExceptionReason.GENERIC);
            }
            Node node = (Node) entity;
            if (!node.isCapabilitySupported(NodeCapabilityType.CORE_CONFIGURATION)) {
                throw new DcmOperationFailedException("The entity does not have the capability to configure the core number",
                        DcmOperationFailedExceptionReason.GENERIC);
            }
            node.disableCore(disableCoreNumber);
        } catch (PluginUnsupportedOperationException e) {
            throw new DcmNotSupportedException(e.getMessage());
        } catch (PluginIllegalArgumentException e) {
            // An argument the plugin rejects, such as a core count out of range, is reported as an
            // illegal id.
            throw new DcmIllegalIdException(e.getMessage());
        } catch (PluginCommunicationException e) {
            throw new DcmCommunicationException(e.getMessage());
        } catch (DcmNotSupportedException e) {
            // Rethrown with only the message, so the original reason code is not carried over.
            throw new DcmNotSupportedException(e.getMessage());
        } catch (Exception e) {
            // Every other failure, including those from getEntity, ends up as a generic operation
            // failure.
            throw new DcmOperationFailedException(e.getMessage(), DcmOperationFailedExceptionReason.GENERIC);
        } finally {
            unlockRead();
        }
    }
    
	/*
	 * When an inband REST port is given, this is an XPUM detect: the node gets
	 * the "detectXPUM" address and the Linux OS type.
	 * Otherwise the inband connector is taken from the OS type if not given.
	 */
	@Override
	public EntityDetectInfo detectEntity(ProtocolType protocolType,	Property[] properties) 
		throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException, DcmDiscoverFailureException {

		Properties entityProperties = arrayToProperties(properties, false);
		
		// Property parsing runs first, so malformed properties are reported before an unsupported
		// protocol.
		if(protocolType != ProtocolType.INBAND_PROTOCOL){
            throw new DcmIllegalArgumentException( "Unsupported connector for this API: " + protocolType.toString(),
					DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE );
		}

        ManagementServer managingServer = currentServer;
        ArrayList<EntityDetectInfo> edilist = new ArrayList<EntityDetectInfo>();
        
        // Starts with no permits, so each dispatched task must release one before the wait can
        // finish.
        Semaphore sema = new Semaphore(0);
        int tasknum = 0;
    
       	String portStr = entityProperties.getProperty(EntityProperty.INBAND_REST_PORT.toString());

    	// Work on a copy so the properties parsed from the caller's array are not changed by the
    	// connector and address defaults below.
    	Properties nodeProperties = (Properties) entityProperties.clone();
    	if( portStr != null){  // XPUM detect
    		nodeProperties.put(EntityProperty.CONNECTOR_NAME.toString(), ConnectorType.Nm30.pluginFilename());
    		nodeProperties.put(EntityProperty.BMC_ADDRESS.toString(), "detectXPUM");
    		nodeProperties.put(EntityProperty.INBAND_OS_TYPE.toString(), "Linux");
    	
    	} else {
			String OSType = nodeProperties.getProperty(EntityProperty.INBAND_OS_TYPE.toString());
            // An explicitly given connector name is kept. The OS type only picks one when none was
            // set.
            if (OSType != null && nodeProperties.getProperty(EntityProperty.CONNECTOR_NAME.toString()) == null) {
                nodeProperties.put(EntityProperty.CONNECTOR_NAME.toString(), getInbandConnectorName(OSType));
            }

            CheckInbandConnector(nodeProperties.getProperty(EntityProperty.CONNECTOR_NAME.toString()));
    	}
    	
    	EntityDetectInfo edi = new EntityDetectInfo();
    	edi.setAddress(nodeProperties.getProperty(EntityProperty.INBAND_ADDRESS.toString()));
  		synchronized(edilist){
    		edilist.add(edi);
    	}
    	
        DetectEntityCommEventHandlerWrapper wrapper = new DetectEntityCommEventHandlerWrapper(sema, edilist, edi, "detectEntities", null){
        	@Override
            public int handleEvent(Object unknown, Throwable e) {                        
        		if (e != null) {
        			synchronized(edilist) {
        				edilist.remove(edi);
                    }
				} else {
					synchronized(edi) {
                    	edi.setAddress(((EntityDetectInfo)unknown).getAddress());
                    }
				}  
        		sema.release();
                return super.handleEvent(unknown, e);
            }
        };
        Node node = new Node();
        node.updateEntityProperties(nodeProperties);
        // Not wrapped in a try, so a dispatch failure propagates directly. tasknum is only counted
        // once dispatch returns.
        managingServer.detectNode(node, wrapper);   
        tasknum ++;

        try{
        	// Waits for the single handler. Its failure is reported through the wrapper's return
        	// exception checked below.
        	sema.acquire(tasknum);
        } catch (InterruptedException e) {
        	logger.warn("acquire semophore failed with " + e.getMessage() );
        	throw new DcmDiscoverFailureException("Synchronous error.");
        }
        // A DcmDiscoverFailureException is rethrown as is. Any other failure is wrapped, keeping
        // only its message.
        Throwable failException = wrapper.getReturnException();
        if (failException != null){
        	if(failException instanceof DcmDiscoverFailureException) {
        		throw(DcmDiscoverFailureException)failException;
        	}else {
        		throw new DcmDiscoverFailureException( failException.getMessage() );
        	}
        }      	
        return(EntityDetectInfo)edilist.get(0);
	}

    @Override
    public EntityDetectInfo[] detectEntities(String startIP, String endIP, String netMask, ProtocolType protocolType,
            Property[] properties) throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException,
            DcmDiscoverFailureException {

        Properties entityProperties = arrayToProperties(properties, false);
        
        EntityDetectInfo[] retarray;
        ArrayList<EntityDetectInfo> edilist = new ArrayList<EntityDetectInfo>();
        
        long startaddr = 0;
        long endaddr = 0;
        long mask = 0;
        try{
            startaddr = getStringIpToLong(startIP);
            endaddr = getStringIpToLong(endIP);
            mask = getStringIpToLong(netMask);
        }catch(Exception e) {
            throw new DcmIllegalArgumentException("Invalid address or netmask", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }

        Semaphore sema = new Semaphore(0);
        int tasknum = 0;
        // Addresses are compared as unsigned 32-bit values held in a long, so the loop visits end
        // - start + 1 addresses.
        if(startaddr > endaddr) {
            throw new DcmIllegalArgumentException("start IP is greater than end IP", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
        
        if(!isvalidmask(mask)){
            throw new DcmIllegalArgumentException("Invalid mask", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }

        for(long addr = startaddr; addr <= endaddr; addr++){
        	Properties nodeProperties = (Properties) entityProperties.clone();

            if((addr|mask) == 0xFFFFFFFFL || (addr & ~mask ) == 0)
            {
                // These are broadcast or network id.  We don't verify.
                continue;
            }

            String ipStr = getLongIpToString(addr);
            // The protocol is checked only inside the loop, on the first address that is not
            // skipped. A range of only network or broadcast addresses returns an empty array even
            // for an unsupported protocol. The first check throws before any task is dispatched.
            switch(protocolType){
            case IPMI:
            	nodeProperties.put(EntityProperty.BMC_ADDRESS.toString(), ipStr);
            	break;           
            default:
                throw new DcmIllegalArgumentException( "Unsupported connector for this API: " + protocolType.toString(),
        					DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE );
            }
            nodeProperties.put(EntityProperty.CONNECTOR_NAME.toString(), ConnectorType.Ipmi20.pluginFilename());
            EntityDetectInfo edi = new EntityDetectInfo();
            edi.setAddress(ipStr);
        	synchronized(edilist){
        		edilist.add(edi);
        	}
        	DetectEntityCommEventHandlerWrapper wrapper = new DetectEntityCommEventHandlerWrapper(sema, edilist, edi, "detectEntities", null){
        		@Override
        		public int handleEvent(Object unknown, Throwable e) {                        
        			// A failed probe removes its entry. A successful one overwrites the pre-filled
        			// address with the one the handler received. Each path releases exactly one
        			// permit, which matches the tasknum count.
        			if (e != null) {
        				synchronized(edilist) {
                            edilist.remove(edi);
                        }
					} else {
						synchronized(edi) {
                        	edi.setAddress(((EntityDetectInfo)unknown).getAddress());
                        }
					}  
        			sema.release();
                    return super.handleEvent(unknown, e);
                }
            };
            Node node = new Node();
            node.updateEntityProperties(nodeProperties);
            // tasknum counts only dispatches that were accepted. If detectNode throws, no handler
            // will release the semaphore, so the entry is dropped and the count is left alone.
            // Otherwise the final acquire would block forever.
            try{
                currentServer.detectNode(node, wrapper);
                tasknum ++;
            }catch(Exception e){
                synchronized(edilist){
                    edilist.remove(edi);
                }
            }
        }
        try{
        	// Blocks until every accepted task's handler has called release once. With tasknum 0,
        	// for example when every address was skipped, it returns at once and the result is
        	// empty.
        	sema.acquire(tasknum);
        } catch (InterruptedException e) {
        	logger.warn("acquire semophore failed with " + e.getMessage() );
        	throw new DcmDiscoverFailureException("Synchronous error.");
        }
        // All handlers have finished by this point. The lock still guards the copy against the
        // list the callbacks changed.
        synchronized(edilist) {
            retarray = new EntityDetectInfo[edilist.size()];
            for(int i = 0; i < edilist.size(); i++){
                retarray[i] = edilist.get(i);
            }

        }
        return retarray;
    }

}
