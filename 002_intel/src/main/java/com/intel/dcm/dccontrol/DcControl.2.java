package com.intel.dcm.dccontrol;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDiscoverFailureException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.ConnectorInfo;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.core.PluginManager;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.PluginContextKey;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.ErrorCodeUtils;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.SNMPProtocolVersion;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginAuthenticationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailureReason;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.logging.log4j.Logger;

public class DcControl implements AllDcControlInterface, EventListener {
    static Logger logger;
    
    protected CurrentServer currentServer;
    
    private AtomicBoolean shutDownInProgress;
    private final boolean defaultAuthenticateEntity;
    
    /**
     * Pairs a connector with its own copy of the entity properties.
     */
    private class DiscoveryConnectorInfo {
        protected ConnectorType connectorType;
        protected Properties properties;
        
        public DiscoveryConnectorInfo(ConnectorType connType, Properties props) {
            connectorType = connType;
            properties = props;
        }
    }
    
    /**
     * A value the caller already supplied is kept; the default applies only when the key is
     * missing.
     */
    private void addDefaultAuthenticateEntity(Properties entityProperties) {
        entityProperties.putIfAbsent(EntityProperty.AUTHENTICATE_ENTITY.name(),
            String.valueOf(defaultAuthenticateEntity));
    }

    /**
     * These stages are walked in declared order as SNMP connectors fail on communication errors.
     */
    private enum SNMPv1v2cTryStage {
        NoTry,
        SNMPv1,
        SNMPv2c,
        AllTried
    }
    
    @Override
    public IdentifyEntityCommEventHandlerWrapper identifyEntityByProtocol(ProtocolType protocolType, Property[] properties, NodeCommEventHandler nceh)
            throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException {
        Properties entityProperties = arrayToProperties(properties, false);
        DcControlProtocolType dcProtocolType = DcControlProtocolType.valueOf(protocolType, entityProperties);
        String vendorHintString = entityProperties.getProperty(EntityProperty.VENDOR_HINT.toString());
        Vendor[] vendorHint = Vendor.valuesOfString(vendorHintString);
        ConnectorType[] connectorTypeList = dcProtocolType.connectorsOfVendors(vendorHint);
        
        // Every connector was excluded by the vendor hint, so there is nothing to try.
        if (connectorTypeList.length == 0) {
            throw new DcmCannotIdentifyException("No supported connector for specified vendor " + vendorHintString);
        }
        
        // For SNMPv1/v2c, each connector gets its own automatic SNMP version,
        // and one generic snmp connector using v2c is appended to the end of the list.
        int numOfConnectors = connectorTypeList.length +
                (dcProtocolType == DcControlProtocolType.SNMPv1v2c ? 1 : 0);
        DiscoveryConnectorInfo[] connInfoList = new DiscoveryConnectorInfo[numOfConnectors];
        
        for(int i = 0; i < connectorTypeList.length; ++i) {
            ConnectorType connectorType = connectorTypeList[i];
            if (dcProtocolType == DcControlProtocolType.SNMPv1v2c) {
                // The shared properties are changed before each clone, so every connector keeps
                // its own SNMP version. The final generic entry below takes the original object
                // itself, after all clones have been made.
                entityProperties.setProperty(EntityProperty.SNMP_PROTOCOL.toString(),
                        connectorType.v1v2cAuto().name());
            }
            connInfoList[i] = new DiscoveryConnectorInfo(connectorType, (Properties)entityProperties.clone());
        }

        if (dcProtocolType == DcControlProtocolType.SNMPv1v2c) {
            entityProperties.setProperty(EntityProperty.SNMP_PROTOCOL.toString(), SNMPProtocolVersion.v2c.name());
            connInfoList[connectorTypeList.length] = new DiscoveryConnectorInfo(ConnectorType.snmp, entityProperties);
        }
        
        // One context map is shared by every connector attempt for this entity.
        ConcurrentMap<PluginContextKey, Object> pluginContext = new ConcurrentHashMap<>();
        if (protocolType.equals(ProtocolType.IPMI)) {
            pluginContext.put(PluginContextKey.IPMI_MODEL_CONNECTOR_MAPPING,
                    ModelConfiguration.getIpmiConnectorConfig());
        }
        
        // The address is used only in log text.
        EntityProperty addressType = dcProtocolType.addressProperty(entityProperties);
        String address = entityProperties.getProperty(addressType.toString());
        IdentifyEntityCommEventHandlerWrapper wrapper = 
                new IdentifyEntityCommEventHandlerWrapper("identifyEntity", nceh) {

            private final String _address = address;
            private final DiscoveryConnectorInfo[] _connInfoList = connInfoList;
            // These fields are volatile so that a callback arriving on another thread sees the
            // current stage and index.
            private volatile SNMPv1v2cTryStage _snmpTryStage = SNMPv1v2cTryStage.NoTry;
            private volatile int _1stSNMPv2ConnIndex = -1;
            private volatile int _1stSNMPv2cConnIndex = -1;
            private volatile int _index = 0;
            private String _logStr = null;

            /**
             * Call identifyEntity with current connector info.
             * @param result call handleEvent with given result if identifyEntity throws exception
             * @return 0 if the call was made, otherwise handleEvent result
             */
            protected int tryCurrentConnector(Object result) {
                DiscoveryConnectorInfo cn =
                        _connInfoList[_index];
                try {
                    DcControl.this.identifyEntity(cn.connectorType, cn.properties,
                            this, pluginContext);
                    return 0;
                } catch (Throwable t) {
                    return handleEvent(result, t);
                }
            }
             
            /**
             * increase index, call identifyEntity with the next connect info.
             * @param result event result
             * @return handleEvent result
             */
            private int tryNextConnector(Object result) {
                ++_index;
                return tryCurrentConnector(result);
            }

            /**
             * check if no more plugin need to be called.
             * @return whether it is the last plugin be called.
             */
            private boolean isLastPlugin() {
                // This has a side effect: when true, it logs the accumulated attempt text.
                if (_index + 1 < _connInfoList.length) {
                    return false;
                } else {
                    DcControl.logger.info(_logStr + "}");
                    return true;
                }
            }
            
            /**
             * set up the SNMP try stages, then try identifyEntity with the first connect info.
             * @return wrapper itself
             */
            private IdentifyEntityCommEventHandlerWrapper start() {
                if(_connInfoList.length > 0) {
                    String snmpVersionString = connInfoList[0].properties.getProperty(EntityProperty.SNMP_PROTOCOL.toString());
                    if (snmpVersionString != null) {
                        SNMPProtocolVersion snmpVersion = SNMPProtocolVersion.valueOfString(snmpVersionString);
                        if (snmpVersion != null && snmpVersion.protocolType() == ProtocolType.SNMPv1v2c) {
                            // The first connector uses a v1/v2c-family version, so the list is
                            // treated as starting with v1 connectors. The loop records where the
                            // v2c and v2 blocks begin. If connector 0 is already v2c or v2, no
                            // stage jumping is done.
                            _snmpTryStage = SNMPv1v2cTryStage.SNMPv1;
                            int i = 0;
                            for (i = 0; i < _connInfoList.length; i++) {
                                snmpVersion = SNMPProtocolVersion.valueOfString(
                                        _connInfoList[i].properties.getProperty(EntityProperty.SNMP_PROTOCOL.toString()));
                                if (_1stSNMPv2cConnIndex == -1 && snmpVersion == SNMPProtocolVersion.v2c) {
                                    _1stSNMPv2cConnIndex = i;
                                    if (i == 0) { // snmp will be called below first
                                        _snmpTryStage = SNMPv1v2cTryStage.NoTry;
                                    }
                                } else if (_1stSNMPv2ConnIndex == -1 && snmpVersion == SNMPProtocolVersion.v2) {
                                    _1stSNMPv2ConnIndex = i;
                                    if (i == 0) { // snmp will be called below first
                                        _snmpTryStage = SNMPv1v2cTryStage.NoTry;
                                    }
                                }
                            }
                        }
                    }
                }
                tryCurrentConnector(null);
                return this;
            }
             
             @Override
            public int handleEvent(Object result, Throwable e) {
                DiscoveryConnectorInfo cn =
                        _connInfoList[_index];
                // The log text is built once and grows across every connector attempt.
                if (_logStr == null) {
                    _logStr = "identify [";
                    if (_address != null) {
                        _logStr += _address;
                    }
                    _logStr += "] : {";
                }
                
                // If there is an exception from connector...
                if (e != null) {
                    _logStr += "{Cannot identify entity with connector: \"" + cn.connectorType +
                            "\"; Error message: \"" +
                            ((e == null) ? "no proxied devices" : e.getMessage()) + "\"}";
                    if (isLastPlugin()) {
                        return super.handleEvent(result, e);
                    } else {
                        // if is a PluginAuthenticationException, do not continue.
                        if (e instanceof PluginAuthenticationException) {
                            return super.handleEvent(result, e);
                        } else if (e instanceof PluginCommunicationException
                                && ConnectorType.stopOnCommunicationError(cn.connectorType)) {
                            
                            // Only reached for a connector that stops on communication errors. A
                            // failure in the v1 block jumps to the first v2c connector, and a
                            // failure there jumps to the first v2 connector. Connectors between
                            // those points are skipped.
                            switch (_snmpTryStage) {
                                case SNMPv1:
                                    if (_1stSNMPv2cConnIndex >= 0) {
                                        // The index is set one before the target because
                                        // tryNextConnector increments it before calling.
                                        _index = _1stSNMPv2cConnIndex - 1;
                                        _snmpTryStage = SNMPv1v2cTryStage.SNMPv2c;
                                        return tryNextConnector(result);
                                    }
                                // SNMPv1 falls through to here when no v2c connector exists, so
                                // the search goes straight to the first v2 connector.
                                case SNMPv2c:
                                    if (_1stSNMPv2ConnIndex >= 0) {
                                        _index = _1stSNMPv2ConnIndex - 1;
                                        _snmpTryStage = SNMPv1v2cTryStage.AllTried;
                                        return tryNextConnector(result);
                                    }
                                    break;
                                case AllTried:
                                case NoTry:
                                    break;
                                default:
                                    return tryNextConnector(result);
                            }
                            // only the first SNMPv2c & SNMPv2 connectors in list are tried
                            DcControl.logger.info(_logStr + "}");
                            return super.handleEvent(result, e);
                        }else {
                            return tryNextConnector(result);
                        }
                    }
                }

                // got DiscoverInfo list result back.
                // IdentifyEntity should return ArrayList<EntityDiscoverInfo>.
                if (result != null && result instanceof ArrayList) {
                    String connectorName = cn.connectorType.pluginFilename();
                    Vendor vendor = null;
                    boolean noMatchedVendor = true;
                    ArrayList<EntityDiscoverInfo> resultItems = new ArrayList<>();
                    // Plugin could return ArrayList
                    for (Object obj : (ArrayList) result) {
                        if (obj != null && obj instanceof EntityDiscoverInfo) {
                            EntityDiscoverInfo discoverinfo = (EntityDiscoverInfo) obj;
                            Vendor discoverVendor = PluginManager.getConnectorVendor(
                                    connectorName, discoverinfo.getVendor());
                            discoverinfo.setVendor(discoverVendor);
                            
                            // keep the first vendor seen before any entry matched the hint
                            if (vendor == null && noMatchedVendor) {
                                vendor = discoverVendor;
                            }
                            
                            if (ConnectorInfo.matchesHint(discoverVendor, vendorHint)) {
                                resultItems.add(discoverinfo);
                                noMatchedVendor = false;
                            }
                        }
                    }
                    if (!resultItems.isEmpty() && ConnectorInfo.matchesHint(vendor, vendorHint)) {
                        // if there are entries identified, call super event by ArrayList
                        // which could be a subset of original ArrayList
                        DcControl.logger.info(_logStr + "{Identify entity with connector : \"" + cn.connectorType + "\"}}");
                        return super.handleEvent(resultItems, null);
                    } else {
                        DcmCannotIdentifyException ef =  new DcmCannotIdentifyException("Node identified as " + vendor +
                                ", but hint requires " + Arrays.toString(vendorHint));
                        _logStr += "{Cannot identify entity with connector: \"" + cn.connectorType +
                            "\"; Error message: \"" + ef.getMessage() + "\"}";
                        if (isLastPlugin()) {
                            return super.handleEvent(resultItems, ef);
                        } else {
                            // The result passed on is only reported if the next connector throws
                            // synchronously.
                            return tryNextConnector(resultItems);
                        }
                    }
                } else {
                    // A null result or a non-list result with no exception ends the search at
                    // once, without trying the remaining connectors.
                    DcControl.logger.info(_logStr + "}");
                    // if cant identify node, report DcmCannotIdentifyException
                    DcmCannotIdentifyException e1 =
                            new DcmCannotIdentifyException(String.format(
                            "Can not identify node with this protocol type"));
                    return super.handleEvent(result, e1);
                }
             }
        }.start();
        return wrapper;
    }

    @Override
    public EntityDiscoverInfo[] identifyEntityByProtocol(ProtocolType protocolType, Property[] properties)
            throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException {
        // With a null handler, the wrapper is used only to block until the final result.
        IdentifyEntityCommEventHandlerWrapper wrapper = identifyEntityByProtocol(protocolType, properties, null);
        synchronized (wrapper) {
            Object retObj = null;            
            try {
                retObj = wrapper.waitForResult();            
            } catch (Exception e) {
                logger.trace(e.getMessage());
                throw new DcmCannotIdentifyException("Node can not be identified by protocol " +
                        protocolType.toString() + " with message" + e.getMessage());
            }

            ArrayList<EntityDiscoverInfo> discoverInfos = getEntityDiscoverInfoArrayFromObject(retObj);
            String address = null;
            // The first non-null address among the results is attached to any exception thrown
            // below.
            if (discoverInfos != null) {
                for (EntityDiscoverInfo edi : discoverInfos) {
                    String objAddress = edi.getAddress();
                    if (address == null && objAddress != null) {
                        address = objAddress;
                    }
                }
            }

            if (wrapper.returnException != null) {
                if (wrapper.returnException instanceof PluginCommunicationException) {
                    PluginCommunicationException realException = (PluginCommunicationException) wrapper.returnException;
                    throw new DcmCommunicationException(
                            realException.getMessage(),
                            address,
                            ErrorCodeUtils.pluginErrorToApiError(realException.getReason()));
                } else if (wrapper.returnException instanceof PluginAuthenticationException) {
                    PluginAuthenticationException realException = (PluginAuthenticationException) wrapper.returnException;
                    throw new DcmCommunicationException(
                            realException.getMessage(),
                            address,
                            ErrorCodeUtils.pluginErrorToApiError(realException.getReason()),
                            realException);
                } else if (wrapper.returnException instanceof PluginOperationFailedException) {
                    PluginOperationFailedException pluginOpExp = (PluginOperationFailedException) wrapper.returnException;
                    if (pluginOpExp.getOperationFailureReason() == PluginOperationFailureReason.INSUFFICIENT_RESOURCES) {
                        throw new DcmCommunicationException(
                                (wrapper.returnException.getMessage()),
                                address,
                                ErrorCodeUtils.pluginErrorToApiError(pluginOpExp.getOperationFailureReason()));
                    }
                }
            }
            if (discoverInfos.isEmpty()) {
                throw new DcmCannotIdentifyException("can not identify entity");
            }
            
            return discoverInfos.toArray(new EntityDiscoverInfo[0]);
        }
    }
    
    private boolean isvalidmask(long mask) {
        long temp=((~mask) & 0xffffffffL) + 1;
        if ((temp & (temp-1)) == 0) {
            return true;
        }
        return false;
    }
    
    private long getStringIpToLong(String ip) throws IOException {
        try {
            String[] ips = ip.split("[.]");
            for (int i = 0; i < 4; i++) {
                long temp = Long.parseLong(ips[i]);
                if (temp > 255 || temp < 0) {
                    throw new IOException("invalid ip address" + ip);
                }
            }
            long num = 16777216 *Long.parseLong(ips[0])+
                    65536 *Long.parseLong(ips[1])+
                    256 *Long.parseLong(ips[2])+
                    Long.parseLong(ips[3]);
            return num;
        } catch (Throwable e) {
            throw new IOException("invalid addr");
        }
    }
    
    private String getLongIpToString(long ipLong) {
        // The int literal 0xFF000000 widens to a negative long. Because ipLong is below 2^32, each
        // masked and shifted octet still falls in 0..255.
        long[] mask = {0x000000FF, 0x0000FF00, 0x00FF0000, 0xFF000000};
        long num = 0;
        StringBuffer ipInfo = new StringBuffer();

        for (int i = 0; i < 4; i++) {
            num = (ipLong & mask[i]) >> (i * 8);
            if (i > 0) {
                ipInfo.insert(0, ".");
            }
            ipInfo.insert(0, Long.toString(num, 10));
        }
        return ipInfo.toString();
    }

    @Override
    public EntityDiscoverInfo[] discoverEntities(String startIP, String endIP, String netMask,
            ProtocolType protocolType, Property[] properties) throws DcmPropertiesException,
            DcmCommunicationException, DcmIllegalArgumentException, DcmDiscoverFailureException {
        ArrayList<String> ips = new ArrayList<>();
        long startaddr=0, endaddr=0, mask=0;
        try {
            startaddr = getStringIpToLong(startIP);
            endaddr = getStringIpToLong(endIP);
            mask = getStringIpToLong(netMask);
        } catch(Exception e) {
            throw new DcmIllegalArgumentException("Invalid address or netmask", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
        if (startaddr > endaddr) {
            throw new DcmIllegalArgumentException("start IP is greater than end IP", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
        if (!isvalidmask(mask)) {
            throw new DcmIllegalArgumentException("Invalid mask", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
        // skip network and broadcast addresses
        for (long addr = startaddr; addr <= endaddr; addr++) {
            if (((addr | mask) != 0xffffffffL) && ((addr & (~mask)) !=0)) {
                ips.add(getLongIpToString(addr));
            }
        }
        return discoverEntities(ips.toArray(new String[ips.size()]), protocolType, properties);
    }    

    @Override
    public EntityDiscoverInfo[] discoverEntities(String[] ips, ProtocolType protocolType, Property[] properties)
            throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmDiscoverFailureException {
        ArrayList<EntityDiscoverInfo> edilist = new ArrayList<>();
        
        DcControlProtocolType.ProtocolTypeCategory protocolCategory =
                DcControlProtocolType.ProtocolTypeCategory.valueOf(protocolType);
        Properties entityProperties = arrayToProperties(properties, false);
        EntityProperty addressPropertyName = protocolCategory.addressProperty(entityProperties);
        int tasknum = 0;
        final Semaphore sema = new Semaphore(0);
        for(final String ip : ips) {
            Property ipprop = new Property();
            ipprop.setName(addressPropertyName);
            ipprop.setValue(ip);
            // properties must not be null. The address property is appended last.
            Property[] newproperties = new Property[properties.length + 1];
            for (int j = 0;j < properties.length; j++) {
                newproperties[j] = properties[j];
            }
            newproperties[properties.length] = ipprop;
            
            // identifyEntity with prop
            final EntityDiscoverInfo edi = new EntityDiscoverInfo();
            edi.setAddress(ip);
            synchronized (edilist) {
                edilist.add(edi);
            }
            IdentifyEntityCommEventHandlerWrapper wrapper = new IdentifyEntityCommEventHandlerWrapper("discoverEntities", null) {
                private final Semaphore _sema = sema;
                private final EntityDiscoverInfo _edi = edi;
                private final ArrayList<EntityDiscoverInfo> _edilist = edilist;
                
                @Override
                public int handleEvent(Object result, Throwable e) {
                    // A failed address is dropped from the output.
                    if (e != null) {
                        synchronized (_edilist) {
                            _edilist.remove(_edi);
                        }
                    } else if (result instanceof ArrayList) {
                        // update edi list with the result
                        synchronized (_edilist) {
                            int index = _edilist.indexOf(_edi);
                            ArrayList<?> resultList = (ArrayList)result;
                            if (resultList.size() == 0) {
                                _edilist.remove(_edi);
                            } else {
                                EntityDiscoverInfo firstItem = (EntityDiscoverInfo)resultList.get(0);
                                firstItem.setEmptyStrings();
                                // The first result replaces the placeholder, and further results
                                // are inserted right after it, so all entities for one address
                                // stay together. Any other non-list result leaves the placeholder
                                // holding only the address.
                                _edilist.set(index, firstItem);
                                for (int i = 1; i < resultList.size(); i++) {
                                    EntityDiscoverInfo item = (EntityDiscoverInfo)resultList.get(i);
                                    item.setEmptyStrings();
                                    _edilist.add(index + i, item);
                                }
                            }
                        }
                    }
                    // Each started task releases exactly once, before the wrapped handler runs.
                    _sema.release();
                    return super.handleEvent(result, e);
                }
            };
            try {
                identifyEntityByProtocol(protocolType, newproperties, wrapper);
                // Only calls that did not throw are counted. An address with no usable connector
                // is removed immediately and never releases. Other exceptions leave this method
                // without waiting.
                tasknum++;
            } catch (DcmCannotIdentifyException e) {
                // Add nothing
                synchronized (edilist) {
                    edilist.remove(edi);
                }
            }
        }
        try {
            // This waits for every started task. With zero tasks it returns at once.
            sema.acquire(tasknum);
        } catch (InterruptedException e) {
            logger.warn("acquire semophore failed with " + e.getMessage());
            throw new DcmDiscoverFailureException("Synchronous error.");
        }
        
        // Return result
        synchronized (edilist) {
            EntityDiscoverInfo[] retarray = new EntityDiscoverInfo[edilist.size()];
            for (int i = 0; i < edilist.size(); i++) {
                retarray[i] = edilist.get(i);
            }
            return retarray;
        }
    }

    @Override
    public Entity[] getAllMonitoringEntity() {
            // During shutdown, an empty array is returned without taking the lock.
            if (shutDownInProgress()) return new Entity[0];

        // The read lock is held while the server's entity array is copied. The result is never
        // null.
        lockRead();
        try {
            LinkedList<Entity> entityList = new LinkedList<>();

            Entity[] tempNodeArray = currentServer.getMonitoringEntity();
            if (tempNodeArray != null && tempNodeArray.length > 0) {
                for(Entity node : tempNodeArray) {
                    entityList.add(node);
                }
            }

            if (entityList.size() == 0 ) {
                return new Entity[0];
            } else {
                Entity[] rc = entityList.toArray(new Entity[entityList.size()]);
                return rc;
            }
        } finally {
            unlockRead();
        }
    }
    
}
