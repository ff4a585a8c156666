/*
 * Publishes a SOAP endpoint whose operations each relay one call to a DcmRmiInterface stub looked
 * up from an RMI registry on the loopback address. The constructor runs init, which sets up
 * security from a config path under the working directory, optionally points the JVM-wide SSL key
 * and trust stores at the configured keystore, reads the registry port from an XML properties file
 * and binds the shared rmiIntf field. Every web method then forwards its arguments, sometimes
 * reordered or with a fixed extra flag, and turns any thrown exception into a plain Exception
 * through generateException. Operations with no natural result return byte 0, so callers learn of
 * failure only through that exception.
 */
package com.intel.dcm.intf.wsdl;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmRuntimeException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.EvaluationResult;
import com.intel.dcm.api.helpers.GlobalPropertyItem;
import com.intel.dcm.api.helpers.PowerDistributionInfo;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.RealTimePSUData;
import com.intel.dcm.api.helpers.RealTimePduData;
import com.intel.dcm.api.helpers.RealTimeUpsData;
import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.consistency.DataSignature;
import com.intel.dcm.consistency.HeartBeat;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.EntityData;
import com.intel.dcm.dccontrol.HierarchyInfo;
import com.intel.dcm.eventsmanager.EventSyncData;
import com.intel.dcm.global.EntityMeasurementEarliestTimeData;
import com.intel.dcm.global.GroupMeasurementData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.global.MeasurementDateWithId;
import com.intel.dcm.infrastructure.security.LocalSslRMIClientSocketFactory;
import com.intel.dcm.infrastructure.security.SecurityManager;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.Loadfactors;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.StaticCUPSData;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.policycontrol.PolicySyncData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Date;
import java.util.Properties;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * WsdlInternal exposes the internal Web Service interfaces and forwards each call
 * to the local DCM RMI interface.
 */
@WebService(name = "DcmInternal", serviceName = "Dcm", portName = "DcmInternalPort")
public class WsdlInternal {

    /**
     * Remote stub shared by every web method. init either assigns it from the registry lookup or
     * throws, and it is volatile so the double-checked null test in init sees a fully published
     * reference from any thread.
     */
    private volatile DcmRmiInterface rmiIntf = null;

    /**
     * Connects eagerly, so a web service instance exists only once the RMI lookup has been
     * attempted; a DcmInitializationException has its stack trace printed to standard error and is
     * then rethrown unchanged, so construction fails.
     */
    public WsdlInternal() throws DcmInitializationException {
        try {
            this.init();
        } catch (DcmInitializationException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Runs the whole connection setup once per instance. The outer null check avoids locking on
     * later calls, and the inner check under the lock stops two threads from both doing the
     * lookup.
     */
    private void init() throws DcmInitializationException {

        if (rmiIntf == null) {
            synchronized (this) {
                if (rmiIntf == null) {
                    String dcmConf = null;
                    File dir = new File(".");
                    // Runs before the config path is built, so it takes effect even when
                    // getCanonicalPath fails and initialize is skipped.
                    SecurityManager.setInExternaltool();
                    try {
                        // Builds an absolute config path from the working directory, for example a
                        // working directory of /opt/dcm gives /opt/dcm/conf/user.config.xml; the
                        // same path is later used to load the RMI properties.
                        dcmConf = dir.getCanonicalPath();
                        dcmConf += File.separator + "conf/user.config.xml";
                        SecurityManager.initialize(dcmConf);
                    } catch (IOException ex) {
                        // Fallback when the canonical path cannot be resolved or initialize throws
                        // an IOException: the relative path is still used for the properties file
                        // below, but in the first case SecurityManager.initialize has not run.
                        dcmConf = "conf/user.config.xml";
                    }
                    boolean enabledTLS = false;
                    try {
                        // When RMI authentication is on, the keystore path and password are
                        // written into JVM-wide system properties, so they apply to every default
                        // SSL connection in this process, not only to the registry.
                        if (SecurityManager.isRMIAuthentication()) {

                            String keystore = SecurityManager.getKeystorepath();
                            String keystorepw = null;
                            keystorepw = SecurityManager.getKeystorepasswd();

                            System.setProperty("javax.net.ssl.keyStoreType", "JKS");
                            System.setProperty("javax.net.ssl.keyStore", keystore);
                            System.setProperty("javax.net.ssl.keyStorePassword", keystorepw);
                            System.setProperty("javax.net.ssl.trustStoreType", "JKS");
                            // One keystore serves as both key store and trust store, so the peer's
                            // certificate must be trusted by that same JKS file.
                            System.setProperty("javax.net.ssl.trustStore", keystore);
                            System.setProperty("javax.net.ssl.trustStorePassword", keystorepw);
                            // Records that TLS is on so the registry lookup below picks the SSL
                            // client socket factory instead of plain sockets.
                            enabledTLS = true;
                        }
                    } catch (DcmSecurityException ex) {
                        // A security setup failure becomes an initialization failure carrying only
                        // the original message.
                        throw new DcmInitializationException(ex.getMessage());
                    }

                    // A missing or unreadable properties file is not fatal: the error goes to
                    // standard error, prop stays empty and the port falls back to its default
                    // below.
                    Properties prop = new Properties();
                    FileInputStream configStream = null;
                    try {
                        configStream = new FileInputStream(dcmConf);
                        prop.loadFromXML(configStream);
                    } catch (Exception ex) {
                        System.err.println("Failed to load RMI configuration from " + dcmConf + ": " + ex.getMessage());
                    } finally {
                        // Closes the stream in finally so it is released whether or not
                        // loadFromXML succeeded; a failure while closing is ignored.
                        try {
                            if (configStream != null) {
                                configStream.close();
                            }
                        } catch (IOException ex) {
                        }
                    }

                    // Reads the registry port as text from the loaded properties; when the file
                    // failed to load or lacks the key this is null.
                    String portStr = prop.getProperty(InternalProperty.RMI_REGISTRY_PORT.toString());
                    int port;
                    try {
                        // Integer.parseInt throws NumberFormatException for null as well as for
                        // non-numeric text, so "2099" gives 2099 while a missing key or "abc" both
                        // end up at 1099, the standard RMI registry port.
                        port = Integer.parseInt(portStr);
                    } catch (NumberFormatException ex) {
                        port = 1099;
                    }

                    String localHost = "127.0.0.1";

                    try {
                        Registry registry = null;
                        // LocateRegistry.getRegistry only builds a stub and opens no connection,
                        // so an unreachable registry or a bad port first shows up as a
                        // RemoteException from lookup.
                        if (enabledTLS) {
                            registry = LocateRegistry.getRegistry("127.0.0.1", port, new LocalSslRMIClientSocketFactory());
                        } else {
                            registry = LocateRegistry.getRegistry("127.0.0.1", port);
                        }

                        // Looks up the server object by its fixed bound name and casts it; the
                        // cast assumes the bound object implements DcmRmiInterface.
                        rmiIntf = (DcmRmiInterface) registry.lookup("DcmRmiInterfaceInstance");
                    } catch (RemoteException ex) {
                        throw new DcmInitializationException("Failed to initialize RMI",
                                DcmInitializationException.DcmInitializationExceptionReason.RMI, "", ex);
                    } catch (NotBoundException ex) {
                        throw new DcmInitializationException("Failed to initialize RMI",
                                DcmInitializationException.DcmInitializationExceptionReason.RMI, "", ex);
                    }
                }
            }
        }
    }

    /**
     * Converts any exception into a plain Exception whose only content is its message, so the web
     * client receives text rather than the original exception class and no cause is attached.
     */
    private Exception generateException(Exception ex) {

        /*
         * Wrap the exception into a plain Exception carrying the original
         * exception type, its message and the error code.
         */

        long errorcode = DcmErrorCode.GENERIC_DCM_ERROR.value();

        // DcmException is tested before DcmRuntimeException; any other type, such as a
        // RemoteException from the RMI hop, keeps the generic error code set above.
        if (ex instanceof DcmException) {
            errorcode = ((DcmException) ex).getErrorCode();
        } else if (ex instanceof DcmRuntimeException) {
            errorcode = ((DcmRuntimeException) ex).getErrorCode();
        }

        // Formats type, message and code in upper-case hex, for example a DcmException with
        // message "busy" and code 255 becomes "DcmException: busy, ErrorCode:0xFF"; a negative
        // code prints as sixteen hex digits because Long.toHexString treats it as unsigned.
        return new Exception(String.format("%s: %s, ErrorCode:0x%s",
                ex.getClass().getSimpleName(), ex.getMessage(), Long.toHexString(errorcode).toUpperCase()));
    }

    /**
     * Forwards the suspend flag unchanged. The byte 0 is only an acknowledgement: a remote failure
     * never reaches the return and leaves as the wrapped exception instead.
     */
    @WebMethod
    public byte iSetCollectionState(@WebParam(name = "suspend") boolean suspend) throws Exception {

        try {
            rmiIntf.setCollectionState(suspend);
        } catch (Exception ex) {
            throw generateException(ex);
        }

        return 0;
    }

    /**
     * Passes the caller's array straight to the remote call; a null or empty itemList is not
     * checked here, so its handling is up to the RMI side.
     */
    @WebMethod
    public byte iSetGlobalProperties(
            @WebParam(name = "itemList") GlobalPropertyItem[] itemList) throws Exception {

        try {
            rmiIntf.setGlobalProperties(itemList);
        } catch (Exception ex) {
            throw generateException(ex);
        }

        return 0;
    }

    /**
     * Stores the supplied signature remotely; the web operation has the same name as the RMI
     * method, whereas several operations below add an i prefix only to the web name.
     */
    @WebMethod
    public byte updateSignature(
            @WebParam(name = "signature") DataSignature signature) throws Exception {

        try {
            rmiIntf.updateSignature(signature);
        } catch (Exception ex) {
            throw generateException(ex);
        }

        return 0;
    }

    /**
     * Returns whatever string the remote tryChangeRole produces, without inspecting it, so a null
     * result is passed back as is.
     */
    @WebMethod
    public String tryChangeRole(
            @WebParam(name = "managed") boolean managed) throws Exception {

        try {
            return rmiIntf.tryChangeRole(managed);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * No state from an earlier tryChangeRole call is held in this class, so any required order
     * between the two calls is up to the RMI side.
     */
    @WebMethod
    public String commitChangeRole(
            @WebParam(name = "managed") boolean managed,
            @WebParam(name = "signature") DataSignature signature) throws Exception {

        try {
            return rmiIntf.commitChangeRole(managed, signature);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * No caching: each web call makes one RMI round trip and returns a fresh HeartBeat object.
     */
    @WebMethod
    public HeartBeat getHeartBeat() throws Exception {

        try {
            return rmiIntf.getHeartBeat();
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * The seven query parameters are forwarded in the order they arrive, with no check here that
     * startDate precedes endDate or that the aggregation seconds are positive.
     */
    @WebMethod
    public PtData[] getMeasurementsData(
            @WebParam(name = "entityIds") int[] entityIds,
            @WebParam(name = "startDate") Date startDate,
            @WebParam(name = "endDate") Date endDate,
            @WebParam(name = "numberOfSecondsToAggregate") int numberOfSecondsToAggregate,
            @WebParam(name = "queryAggregationLevel") DatalogicConstants.QueryAggregationLevel queryAggregationLevel,
            @WebParam(name = "measurementType") MeasurementType measurementType,
            @WebParam(name = "valueType") DatalogicConstants.ValueType valueType) throws Exception {

        try {
            return rmiIntf.getMeasurementsData(entityIds, startDate, endDate,
                    numberOfSecondsToAggregate, queryAggregationLevel,
                    measurementType, valueType);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * This read and the raw group read below take a measurement type and a single point in time
     * rather than a date range.
     */
    @WebMethod
    public MeasurementData[] getNodeCompressedMeasurements(
            @WebParam(name = "mType") MeasurementType mType,
            @WebParam(name = "time") Date time) throws Exception {

        try {
            return rmiIntf.getNodeCompressedMeasurements(mType, time);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public GroupMeasurementData[] getGroupRawMeasurements(
            @WebParam(name = "mType") MeasurementType mType,
            @WebParam(name = "time") Date time) throws Exception {

        try {
            return rmiIntf.getGroupRawMeasurements(mType, time);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Takes no arguments and returns the earliest-time records the remote side reports for all
     * entities in one array.
     */
    @WebMethod
    public EntityMeasurementEarliestTimeData[] getAllEntityMeasurementsDataEarliestTime() throws Exception {

        try {
            return rmiIntf.getAllEntityMeasurementsDataEarliestTime();
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Takes the same four arguments as getNumPolicyThresholdData below, which returns only an int
     * count, so a caller can size a result before fetching the full PtData array here.
     */
    @WebMethod
    public PtData[] getPolicyThresholdData(
            @WebParam(name = "entityIds") int[] entityIds,
            @WebParam(name = "startDate") Date startDate,
            @WebParam(name = "endDate") Date endDate,
            @WebParam(name = "measurementType") MeasurementType measurementType) throws Exception {

        try {
            return rmiIntf.getPolicyThresholdData(entityIds, startDate, endDate, measurementType);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public int getNumPolicyThresholdData(
            @WebParam(name = "entityIds") int[] entityIds,
            @WebParam(name = "startDate") Date startDate,
            @WebParam(name = "endDate") Date endDate,
            @WebParam(name = "measurementType") MeasurementType measurementType) throws Exception {

        try {
            return rmiIntf.getNumPolicyThresholdData(entityIds, startDate, endDate, measurementType);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public MeasurementDate getMeasurementDate(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "measurementType") MeasurementType measurementType,
            @WebParam(name = "isEarlist") boolean isEarlist,
            @WebParam(name = "rawMeasurement") boolean rawMeasurement) throws Exception {

        try {
            return this.rmiIntf.getMeasurementDate(entityId, measurementType, isEarlist, rawMeasurement);
        } catch (Exception ex) {
            throw this.generateException(ex);
        }
    }

    /**
     * Exposed as iGetLatestMeasurementDate but calls getLatestMeasurementDate remotely; timeSpan
     * is passed through untouched, its unit being whatever the RMI side expects.
     */
    @WebMethod
    public MeasurementDateWithId[] iGetLatestMeasurementDate(
            @WebParam(name = "entityIds") int[] entityIds,
            @WebParam(name = "measurementType") MeasurementType measurementType,
            @WebParam(name = "timeSpan") int timeSpan) throws Exception {

        try {
            return this.rmiIntf.getLatestMeasurementDate(entityIds, measurementType, timeSpan);
        } catch (Exception ex) {
            throw this.generateException(ex);
        }
    }

    /**
     * Single-entity counterpart of the batch read above, returning one MeasurementDate instead of
     * an array of records with ids.
     */
    @WebMethod
    public MeasurementDate getLatestMeasurementDateFast(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "measurementType") MeasurementType measurementType) throws Exception {

        try {
            return this.rmiIntf.getLatestMeasurementDateFast(entityId, measurementType);
        } catch (Exception ex) {
            throw this.generateException(ex);
        }
    }

    /**
     * Forwards all six arguments in the same order to the remote addEntity and returns the
     * EntityData it builds; oldSig and newSig travel together as in every call here that takes
     * both.
     */
    @WebMethod
    public EntityData iAddEntity(
            @WebParam(name = "entityType") EntityType entityType,
            @WebParam(name = "properties") Property[] properties,
            @WebParam(name = "forceAddition") boolean forceAddition,
            @WebParam(name = "existingPlatformIds") String[] existingPlatformIds,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            return rmiIntf.addEntity(entityType, properties, forceAddition,
                    existingPlatformIds, oldSig, newSig);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Returns 0 once the remote update completes; the entity id, replacement properties and
     * forceSetting flag reach the RMI side unchanged.
     */
    @WebMethod
    public byte updateEntity(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "newProperties") Property[] newProperties,
            @WebParam(name = "forceSetting") boolean forceSetting,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            rmiIntf.updateEntity(entityId, newProperties, forceSetting, oldSig, newSig);
        } catch (Exception ex) {
            throw generateException(ex);
        }

        return 0;
    }

    /**
     * Group membership changes take one group id and one entity id per call; removeFromGroup below
     * also forwards checkGroupCapability, which adding does not take.
     */
    @WebMethod
    public byte addEntityToGroup(
            @WebParam(name = "groupId") int groupId,
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            rmiIntf.addEntityToGroup(groupId, entityId, oldSig, newSig);
        } catch (Exception ex) {
            throw generateException(ex);
        }

        return 0;
    }

    @WebMethod
    public byte removeFromGroup(
            @WebParam(name = "groupId") int groupId,
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "checkGroupCapability") boolean checkGroupCapability,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            rmiIntf.removeFromGroup(groupId, entityId, checkGroupCapability, oldSig, newSig);
        } catch (Exception ex) {
            throw generateException(ex);
        }

        return 0;
    }

    /**
     * delCollectedData is forwarded as given, so whether stored measurements are deleted depends
     * only on the caller's flag and the remote implementation.
     */
    @WebMethod
    public byte iRemoveEntity(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "delCollectedData") boolean delCollectedData,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            rmiIntf.removeEntity(entityId, delCollectedData, oldSig, newSig);
        } catch (Exception ex) {
            throw generateException(ex);
        }

        return 0;
    }

    /**
     * Returns the int array produced remotely; logicalGroupCount is passed alongside the
     * HierarchyInfo rather than derived from it here.
     */
    @WebMethod
    public int[] syncLogicalGroups(
            @WebParam(name = "updatedLogicalGroups") HierarchyInfo updatedLogicalGroups,
            @WebParam(name = "logicalGroupCount") int logicalGroupCount,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            return rmiIntf.syncLogicalGroups(updatedLogicalGroups, logicalGroupCount, oldSig, newSig);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * The web operation takes no arguments and always passes false to the remote pullHierarchy, so
     * clients of this endpoint cannot request the mode selected by true.
     */
    @WebMethod
    public HierarchyInfo pullHierarchy() throws Exception {

        try {
            return rmiIntf.pullHierarchy(false);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Here return 0 sits inside the try, unlike the earlier methods; the effect is the same,
     * because a remote failure skips it either way.
     */
    @WebMethod
    public byte syncHierarchy(
            @WebParam(name = "hierarchyInfo") HierarchyInfo hierarchyInfo) throws Exception {

        try {
            rmiIntf.syncHierarchy(hierarchyInfo);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Only the entity id crosses the hop; whatever the disconnect involves happens on the RMI
     * side.
     */
    @WebMethod
    public byte disconnectEntity(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            rmiIntf.disconnectEntity(entityId);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Exposed as iGetEntityProperties, calling getEntityProperties remotely and returning its
     * Property array unchanged.
     */
    @WebMethod
    public Property[] iGetEntityProperties(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.getEntityProperties(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * This method and several below reach the field and helper through this., which makes no
     * difference to behaviour.
     */
    @WebMethod
    public byte evaluateEntity(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            this.rmiIntf.evaluateEntity(entityId);
            return 0;
        } catch (Exception ex) {
            throw this.generateException(ex);
        }
    }

    /**
     * The id is forwarded as is to clearNodePolicies; which policies get removed is decided
     * remotely.
     */
    @WebMethod
    public byte iClearNodePolicies(
            @WebParam(name = "nodeId") int nodeId) throws Exception {

        try {
            this.rmiIntf.clearNodePolicies(nodeId);
            return 0;
        } catch (Exception ex) {
            throw this.generateException(ex);
        }
    }

    /**
     * The web element is named activate while the Java parameter is enable, so clients must send
     * activate; the value reaches setEventState as its second argument.
     */
    @WebMethod
    public byte iSetEventState(
            @WebParam(name = "eventId") int eventId,
            @WebParam(name = "activate") boolean enable,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            rmiIntf.setEventState(eventId, enable, oldSig, newSig);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Subscribe and unsubscribe share one argument shape, an array of predefined event types plus
     * the signature pair, and both return 0 on success.
     */
    @WebMethod
    public byte iSubscribePredefinedEvent(
            @WebParam(name = "eventTypes") PredefinedEventType[] eventTypes,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            rmiIntf.subscribePredefinedEvent(eventTypes, oldSig, newSig);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Returns the remote string for the given handler id unchanged in the web response.
     */
    @WebMethod
    public String iGetEventMessageAuthenticationKey(
            @WebParam(name = "handlerId") int handlerId) throws Exception {

        try {
            return rmiIntf.getEventMessageAuthenticationKey(handlerId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte iUnsubscribePredefinedEvent(
            @WebParam(name = "eventTypes") PredefinedEventType[] eventTypes,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            rmiIntf.unsubscribePredefinedEvent(eventTypes, oldSig, newSig);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Returns the id created remotely. The nine arguments keep their order, the same set
     * iDefineNotification takes further down, which calls defineNotification instead.
     */
    @WebMethod
    public int iDefineCustomEvent(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "eventType") CustomEventType eventType,
            @WebParam(name = "conditionOperator") ConditionOperator conditionOperator,
            @WebParam(name = "threshold") int threshold,
            @WebParam(name = "evalPeriod") int evalPeriod,
            @WebParam(name = "eventDescription") String eventDescription,
            @WebParam(name = "enabled") boolean enabled,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            return rmiIntf.defineCustomEvent(entityId, eventType, conditionOperator,
                    threshold, evalPeriod, eventDescription, enabled, oldSig, newSig);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte iRemoveCustomEvent(
            @WebParam(name = "eventId") int eventId,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            rmiIntf.removeCustomEvent(eventId, oldSig, newSig);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Only threshold, evaluation period and description can change through this call; the event
     * type and condition operator given at definition are not part of it.
     */
    @WebMethod
    public byte iUpdateCustomEvent(
            @WebParam(name = "eventId") int eventId,
            @WebParam(name = "threshold") int threshold,
            @WebParam(name = "evalPeriod") int evalPeriod,
            @WebParam(name = "eventDescription") String eventDescription,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            rmiIntf.updateCustomEvent(eventId, threshold, evalPeriod,
                    eventDescription, oldSig, newSig);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Here the RMI method carries the same i-prefixed name as the web operation; the url string is
     * forwarded unchecked and the remote int result returned.
     */
    @WebMethod
    public int iSubscribeEventHandler(
            @WebParam(name = "url") String url) throws Exception {

        try {
            return rmiIntf.iSubscribeEventHandler(url);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Pull takes no arguments and returns one EventSyncData, while push below pairs the payload
     * with a clientId.
     */
    @WebMethod
    public EventSyncData pullEventSyncData() throws Exception {

        try {
            return rmiIntf.pullEventSyncData();
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte pushEventSyncData(
            @WebParam(name = "clientId") int clientId,
            @WebParam(name = "eventSyncData") EventSyncData eventSyncData) throws Exception {

        try {
            rmiIntf.pushEventSyncData(clientId, eventSyncData);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Exposed as iSetPolicyEx, calling setPolicyEx remotely and returning its int result.
     */
    @WebMethod
    public int iSetPolicyEx(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "policyType") PolicyType policyType,
            @WebParam(name = "threshold") int threshold,
            @WebParam(name = "reserveBudget") int reserveBudget,
            @WebParam(name = "policyDescription") String policyDescription,
            @WebParam(name = "enabled") boolean enabled,
            @WebParam(name = "priorityList") EntityPriority priorityList[],
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            // priorityList is declared seventh in the web signature but passed fifth, before
            // policyDescription and enabled, to match the remote parameter order; as the three
            // types differ, a misordered call would not compile.
            return rmiIntf.setPolicyEx(entityId, policyType, threshold, reserveBudget,
                    priorityList, policyDescription, enabled, oldSig, newSig);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * days comes last in both the web signature and the remote call; startHour and endHour are
     * plain ints with no range check here.
     */
    @WebMethod
    public byte iSchedulePolicy(
            @WebParam(name = "policyId") int policyId,
            @WebParam(name = "startTime") Date startTime,
            @WebParam(name = "endTime") Date endTime,
            @WebParam(name = "startHour") int startHour,
            @WebParam(name = "endHour") int endHour,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig,
            @WebParam(name = "days") Day[] days) throws Exception {

        try {
            rmiIntf.schedulePolicy(policyId, startTime, endTime,
                    startHour, endHour, oldSig, newSig, days);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte iUpdatePolicyEx(
            @WebParam(name = "policyId") int policyId,
            @WebParam(name = "threshold") int threshold,
            @WebParam(name = "reserveBudget") int reserveBudget,
            @WebParam(name = "policyDescription") String policyDescription,
            @WebParam(name = "updatePriorityLists") boolean updatePriorityLists,
            @WebParam(name = "priorityList") EntityPriority[] priorityList,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            // The web order of description, flag and list is rearranged to list, flag, description
            // for the remote updatePolicyEx, so the two signatures must be kept in step when
            // either changes.
            rmiIntf.updatePolicyEx(policyId, threshold, reserveBudget, priorityList,
                    updatePriorityLists, policyDescription, oldSig, newSig);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte iRemovePolicy(
            @WebParam(name = "policyId") int policyId,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            rmiIntf.removePolicy(policyId, oldSig, newSig);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * The flag arrives under the element name enable and goes to setPolicyState as its second
     * argument, between the policy id and the signature pair.
     */
    @WebMethod
    public byte iSetPolicyState(
            @WebParam(name = "policyId") int policyId,
            @WebParam(name = "enable") boolean enable,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            rmiIntf.setPolicyState(policyId, enable, oldSig, newSig);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * iPowerOn and iPowerOff take arrays of entity ids, while the server variants below take one
     * server id; the off variants add a PowerOffOption exposed under the element name type.
     */
    @WebMethod
    public byte iPowerOn(
            @WebParam(name = "entityIds") int[] entityIds) throws Exception {

        try {
            rmiIntf.iPowerOn(entityIds);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte iPowerOff(
            @WebParam(name = "entityIds") int[] entityIds,
            @WebParam(name = "type") PowerOffOption option) throws Exception {

        try {
            rmiIntf.iPowerOff(entityIds, option);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte iPowerOnServer(
            @WebParam(name = "serverId") int serverId) throws Exception {

        try {
            rmiIntf.iPowerOnServer(serverId);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte iPowerOffServer(
            @WebParam(name = "serverId") int serverId,
            @WebParam(name = "type") PowerOffOption option) throws Exception {

        try {
            rmiIntf.iPowerOffServer(serverId, option);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Returns the remote boolean directly; a failed lookup surfaces as the wrapped exception, not
     * as false.
     */
    @WebMethod
    public boolean iIsPolicyActive(
            @WebParam(name = "policyId") int policyId) throws Exception {

        try {
            return rmiIntf.isPolicyActive(policyId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Pull returns a PolicySyncData array, and push and setSubPolicyUnit below accept the same
     * array type, each returning 0 on success.
     */
    @WebMethod
    public PolicySyncData[] pullPolicyData() throws Exception {

        try {
            return rmiIntf.pullPolicyData();
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte pushPolicyData(
            @WebParam(name = "policyTable") PolicySyncData[] policyTable) throws Exception {

        try {
            rmiIntf.pushPolicyData(policyTable);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte setSubPolicyUnit(
            @WebParam(name = "subPolicyDataTable") PolicySyncData[] subPolicyDataTable) throws Exception {

        try {
            rmiIntf.setSubPolicyUnit(subPolicyDataTable);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Estimated active idle power and observed maximum power each have a get and a reset; the
     * getters return the remote int as is, the resets return 0.
     */
    @WebMethod
    public int iGetActiveIdlePowerEstimation(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.iGetActiveIdlePowerEstimation(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte iResetActiveIdlePowerEstimation(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            rmiIntf.iResetActiveIdlePowerEstimation(entityId);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public int iGetObservedMaxPower(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.iGetObservedMaxPower(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte iResetObservedMaxPower(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            rmiIntf.iResetObservedMaxPower(entityId);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * iIdentifyEntity takes a connect name string while iIdentifyEntityByProtocol below takes a
     * ProtocolType; both pass a Property array and return one EntityDiscoverInfo.
     */
    @WebMethod
    public EntityDiscoverInfo iIdentifyEntity(
            @WebParam(name = "connectName") String connectName,
            @WebParam(name = "properties") Property[] properties) throws Exception {

        try {
            return rmiIntf.iIdentifyEntity(connectName, properties);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public EntityDiscoverInfo iIdentifyEntityByProtocol(
            @WebParam(name = "protocolType") ProtocolType protocolType,
            @WebParam(name = "properties") Property[] properties) throws Exception {

        try {
            return rmiIntf.iIdentifyEntityByProtocol(protocolType, properties);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Start and stop power saving take only an entity id and return 0 after the remote call
     * completes.
     */
    @WebMethod
    public byte iStartPowerSaving(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            this.rmiIntf.iStartPowerSaving(entityId);
            return 0;
        } catch (Exception ex) {
            throw this.generateException(ex);
        }
    }

    @WebMethod
    public byte iStopPowerSaving(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            this.rmiIntf.iStopPowerSaving(entityId);
            return 0;
        } catch (Exception ex) {
            throw this.generateException(ex);
        }
    }

    /**
     * workload is a double passed through as is, with no range check here.
     */
    @WebMethod
    public byte iUpdateWorkloadIntensity(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "workload") double workload) throws Exception {

        try {
            this.rmiIntf.iUpdateWorkloadIntensity(entityId, workload);
            return 0;
        } catch (Exception ex) {
            throw this.generateException(ex);
        }
    }

    /**
     * The boolean feedback is forwarded unchanged with the entity id.
     */
    @WebMethod
    public byte iUpdatePerformanceFeedback(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "feedback") boolean feedback) throws Exception {

        try {
            this.rmiIntf.iUpdatePerformanceFeedback(entityId, feedback);
            return 0;
        } catch (Exception ex) {
            throw this.generateException(ex);
        }
    }

    /**
     * The IP range and net mask are strings forwarded unparsed; the result is an array of
     * discovery records, one EntityDiscoverInfo each.
     */
    @WebMethod
    public EntityDiscoverInfo[] iDiscoverEntities(
            @WebParam(name = "startIP") String startIP,
            @WebParam(name = "endIP") String endIP,
            @WebParam(name = "netMask") String netMask,
            @WebParam(name = "protocolType") ProtocolType protocolType,
            @WebParam(name = "properties") Property[] properties) throws Exception {

        try {
            return rmiIntf.iDiscoverEntities(startIP, endIP, netMask, protocolType, properties);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Returns the remote string array of outlet states for the entity unchanged.
     */
    @WebMethod
    public String[] iGetOutletState(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.iGetOutletState(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * port is an int forwarded without bounds checks; on and off take the same entity id and port
     * pair.
     */
    @WebMethod
    public byte iPowerOnOutlet(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "port") int port) throws Exception {

        try {
            rmiIntf.iPowerOnOutlet(entityId, port);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte iPowerOffOutlet(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "port") int port) throws Exception {

        try {
            rmiIntf.iPowerOffOutlet(entityId, port);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * The real-time PDU, PSU and UPS reads each take one entity id and return the remote data
     * object unchanged.
     */
    @WebMethod
    public RealTimePduData iGetRealTimePduData(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.iGetRealTimePduData(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public RealTimePSUData iGetPSUPower(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.iGetPSUPower(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Same nine-argument shape as iDefineCustomEvent above, but the call goes to
     * defineNotification and notificationDescription fills the description slot.
     */
    @WebMethod
    public int iDefineNotification(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "eventType") CustomEventType eventType,
            @WebParam(name = "conditionOperator") ConditionOperator conditionOperator,
            @WebParam(name = "threshold") int threshold,
            @WebParam(name = "evalPeriod") int evalPeriod,
            @WebParam(name = "notificationDescription") String notificationDescription,
            @WebParam(name = "enabled") boolean enabled,
            @WebParam(name = "oldSig") DataSignature oldSig,
            @WebParam(name = "newSig") DataSignature newSig) throws Exception {

        try {
            return rmiIntf.defineNotification(entityId, eventType, conditionOperator,
                    threshold, evalPeriod, notificationDescription, enabled, oldSig, newSig);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public RealTimeUpsData iGetRealTimeUpsData(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.iGetRealTimeUpsData(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Returns one EnclosureBladeInfo for the entity id.
     */
    @WebMethod
    public EnclosureBladeInfo iGetEnclosureAndBladeInfo(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.iGetEnclosureAndBladeInfo(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Declared void, so success is an empty response rather than the byte 0 used elsewhere; a
     * failure still arrives as the wrapped exception.
     */
    @WebMethod
    public void maintainDB() throws Exception {

        try {
            rmiIntf.maintainDB();
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public StaticCUPSData iGetStaticCUPSData(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.iGetStaticCUPSData(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * iGetLoadfactors and iSetLoadfactors below move one Loadfactors object per entity; the setter
     * returns 0.
     */
    @WebMethod
    public Loadfactors iGetLoadfactors(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.iGetLoadfactors(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte iSetLoadfactors(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "loadfactors") Loadfactors loadfactors) throws Exception {

        try {
            rmiIntf.iSetLoadfactors(entityId, loadfactors);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Also void; disableCoreNumber is passed through unchanged with no check here.
     */
    @WebMethod
    public void iDisableCore(
            @WebParam(name = "entityId") int entityId,
            @WebParam(name = "disableCoreNumber") int disableCoreNumber
    ) throws Exception {

        try {
            rmiIntf.iDisableCore(entityId, disableCoreNumber);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Start and stop collection each take one entity id; iGetPowerDistribution below reads the
     * result, and any need to start first is enforced remotely.
     */
    @WebMethod
    public byte iStartCollectingPowerDistribution(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            rmiIntf.iStartCollectingPowerDistribution(entityId);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public byte iStopCollectingPowerDistribution(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            rmiIntf.iStopCollectingPowerDistribution(entityId);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    @WebMethod
    public PowerDistributionInfo iGetPowerDistribution(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.iGetPowerDistribution(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Returns the remote EvaluationResult for one entity unchanged.
     */
    @WebMethod
    public EvaluationResult iEvaluateLowUtilizationServer(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.iEvaluateLowUtilizationServer(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Returns one SensorData object per call for the given entity id.
     */
    @WebMethod
    public SensorData iGetSensorData(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            return rmiIntf.iGetSensorData(entityId);
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }

    /**
     * Takes one entity id and returns 0 once the remote call completes; like every method here, it
     * relies on rmiIntf having been set during construction.
     */
    @WebMethod
    public byte iLaunchPTU(
            @WebParam(name = "entityId") int entityId) throws Exception {

        try {
            rmiIntf.iLaunchPTU(entityId);
            return 0;
        } catch (Exception ex) {
            throw generateException(ex);
        }
    }
}
