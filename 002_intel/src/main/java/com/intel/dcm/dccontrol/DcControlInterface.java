/*
 * Declares the contract a data-centre control component offers its callers, with managed entities
 * addressed by int ids and returned as Entity objects, arrays or lists. The methods cover
 * registering, updating, grouping and removing entities, looking them up by id, property, platform
 * id or address, identifying and discovering devices over a ProtocolType, reading live device
 * data, power control, provisioning and firmware work across arrays of target ids, and diagnosis
 * tasks. Failures reach callers through the checked Dcm exceptions each method declares. The
 * diagnosis methods are linked by the int task id that createDiagnosisTask returns and the status,
 * cancel and result methods accept.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDiscoverFailureException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmFileFormatException;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIOException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.api.helpers.EntityExportIniResult;
import com.intel.dcm.api.helpers.EntityProvisioningOption;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.api.helpers.FirmwareInventoryList;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateParameter;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateTracking;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.RealTimeCduData;
import com.intel.dcm.api.helpers.RealTimePSUData;
import com.intel.dcm.api.helpers.RealTimePduData;
import com.intel.dcm.api.helpers.RealTimeSmartData;
import com.intel.dcm.api.helpers.RealTimeUpsData;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.SnmpVariable;
import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.api.helpers.VmDetailedInfo;
import com.intel.dcm.api.helpers.VmHypervisorData;
import com.intel.dcm.intf.plugin.helpers.ComponentFault;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.GenericSensorData;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.PECBladeInfo;
import com.intel.dcm.intf.plugin.helpers.PluginEventHandler;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.SelData;
import com.intel.dcm.sso.DcmSSONoAvailablePortException;
import com.intel.dcm.sso.SSOLaunchOption;
import com.intel.dcm.util.DiagnosisTaskStatus;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;

/**
 * As an interface, every method here is implicitly public and abstract, so an implementing class
 * must supply all of them and can throw no checked exception beyond those each method lists.
 */
public interface DcControlInterface {

    /**
     * Builds an entity from an EntityType, a Properties set and an integer-keyed attribute map,
     * and returns an int. The monitor flag is passed straight through. Both addEntity overloads
     * declare the same four checked exceptions, so callers can handle them in one place.
     */
    public int addEntity(final EntityType targetPlatformType, final Properties platformProperties,
        final Map<Integer, Object> extAttrMap, final boolean monitor)
        throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException;

    /**
     * Overload for a caller that already holds an Entity object instead of type, properties and
     * attribute map.
     */
    public int addEntity(final Entity newEntity, final boolean monitor)
        throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException;

    public Entity[] getAllMonitoringEntity();

    /**
     * The int parameter is named entity rather than entityId, and the result is an array, so zero,
     * one or many entities may come back.
     */
    public Entity[] getMonitoringEntity(int entity);

    /**
     * No checked exception is declared here or on getExternalEntity, so an unknown id can only
     * show up through the return value or an unchecked exception.
     */
    public Entity getEntity(final int entityId);

    public Entity getExternalEntity(final int entityId);

    public boolean doesEntityExist(final int entityId);

    public boolean doesExternalEntityExist(final int entityId);

    /**
     * Two separate flags, persist and refresh, travel with the new properties and attributes, so a
     * caller can choose each independently.
     */
    public void updateEntity(final int entityId, final Properties specifications, final Map<Integer, Object> attributes,
        final boolean persist, final boolean refresh)
        throws DcmDataAccessException, DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException;

    public void addEntityToGroup(final int parentEntityId, final int childEntityId)
        throws DcmDataAccessException, DcmHierarchyException, DcmCommunicationException;

    /**
     * Unlike addEntityToGroup, this takes a recursive flag, and both declare the same three
     * checked exceptions.
     */
    public void removeFromGroup(final int parentEntityId, final int memberEntityId, final boolean recursive)
        throws DcmDataAccessException, DcmHierarchyException, DcmCommunicationException;

    /**
     * Declares DcmIllegalIdException and DcmIllegalStateException beyond the hierarchy exceptions,
     * so removal can be refused for a bad id or for the entity's state as well as for hierarchy
     * reasons.
     */
    public void removeEntity(final int entityId, final boolean recursive)
        throws DcmDataAccessException, DcmHierarchyException, DcmIllegalIdException,
        DcmIllegalStateException, DcmCommunicationException;

    /**
     * Returns ids as a Collection of Integer, not Entity objects. The boolean parameter is spelled
     * firltered, the same as in findEntityByPlatformId.
     */
    public Collection<Integer> findEntities(final EntityProperty entityProperty, final String propertyValue,
        final boolean firltered);

    /**
     * Declares no checked exception, so callers need no try block around it.
     */
    public void close();

    /**
     * Callers receive a LinkedList, so they can rely on List ordering and on LinkedList-specific
     * methods.
     */
    public LinkedList<Entity> enumerateEntities(final int parentId, final EntityType entityType);

    public LinkedList<Entity> enumerateExternalEntities(final int parentId, final EntityType entityType);

    public LinkedList<Entity> getAllEntities(final EntityType entityType);

    public LinkedList<Entity> getAllExternalEntities(final EntityType entityType);

    public LinkedList<Entity> getAllManagedEntities(final int entityId, final EntityType entityType);

    public LinkedList<Entity> getAllRootEntities(final EntityType entityType);

    public LinkedList<Entity> getAllExternalRootEntities(final EntityType entityType);

    /**
     * Returned as a HashSet, so two entities count as one member whenever Entity's equals and
     * hashCode say they are equal.
     */
    public HashSet<Entity> getAllPhysicalTreeRootEntities();

    public int[] getSubMembers(final int groupId, final EntityType entityType);

    public boolean isMonitoringEntity();

    /**
     * Declares six checked exceptions, covering file format, properties, communication, data
     * access, hierarchy and arguments. The addProperty flag is passed through unchanged.
     */
    public void importHierarchy(final String filePath, final boolean addProperty)
        throws DcmFileFormatException, DcmPropertiesException, DcmCommunicationException, DcmDataAccessException, DcmHierarchyException, DcmIllegalArgumentException;

    /**
     * The export side declares a different set from import, namely IO, properties and security
     * exceptions.
     */
    public void exportHierarchy(final String filePath)
        throws DcmIOException, DcmPropertiesException, DcmSecurityException;

    /**
     * The address arrives as a LinkedList of Byte rather than a String, so callers must supply raw
     * address bytes in order.
     */
    public Entity getEntityByIPOrEngineId(final LinkedList<Byte> ipAddr);

    /**
     * Adds a dn String to the address, so an entity can be matched on both values together.
     */
    public Entity getEntityByIPAndDn(final LinkedList<Byte> ipAddr, final String dn);

    /**
     * The only checked exception is DcmIllegalIdException, so a bad entityId is reported by
     * exception rather than by an empty array.
     */
    public int[] getImmediateLogicalPredecessors(final int entityId)
        throws DcmIllegalIdException;

    public void refreshSSHAuthenticationKeys()
        throws DcmOperationFailedException;

    /**
     * Registers a PluginEventHandler object for the SSH key refresh. The method returns nothing,
     * so the handler is the only channel for results passed to it.
     */
    public void setRefreshSshAuthKeyHandler(PluginEventHandler handler);

    public EntityDiscoverInfo[] identifyEntity(final ConnectorType type, final Properties specifications)
        throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException,
        DcmCannotIdentifyException;

    /**
     * Overload that also takes a NodeCommEventHandler and returns an
     * IdentifyEntityCommEventHandlerWrapper instead of the EntityDiscoverInfo array that the
     * two-argument form returns.
     */
    public IdentifyEntityCommEventHandlerWrapper identifyEntityByProtocol(final ProtocolType protocolType, final Property[] spec, final NodeCommEventHandler handler)
        throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException,
        DcmCannotIdentifyException;

    public EntityDiscoverInfo[] identifyEntityByProtocol(final ProtocolType protocolType, final Property[] spec)
        throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException,
        DcmCannotIdentifyException;

    /**
     * Takes a single address string together with a group name and a name format. The overload
     * below takes an array of addresses and neither of those two strings.
     */
    public EntityDiscoverInfo[] discoverEntities(final String address, final String groupName,
        final String nameFormat, final ProtocolType protocolType, final Property[] spec)
        throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException,
        DcmCannotIdentifyException, DcmDiscoverFailureException;

    public EntityDiscoverInfo[] discoverEntities(final String[] addresses, final ProtocolType protocolType,
        final Property[] spec)
        throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException,
        DcmCannotIdentifyException, DcmDiscoverFailureException;

    /**
     * Each real-time read from here down takes one int entityId and declares
     * DcmNotSupportedException, so an entity that cannot supply that kind of data is rejected by
     * exception.
     */
    public String[] getOutletState(int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    public int getPhysicalParent(int entityId)
        throws DcmIllegalIdException;

    public void setOutletState(int entityId, int outletId, String state)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException, DcmIllegalArgumentException;

    public RealTimePduData getRealTimePduData(int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    public RealTimeCduData getRealTimeCduData(int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    public RealTimeUpsData getInstantaneousData(int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    public RealTimePSUData getRealTimePsuData(int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    /**
     * The health and port-status reads add DcmOperationFailedException to the usual three.
     */
    public HealthData getRealTimeHealthData(int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException;

    public PortStatusData getRealTimePortStatus(int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException;

    public GenericSensorData[] getRealTimeSensorData(int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    public ComponentFault[] getRealTimeComponentFaults(int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    /**
     * Declares no DcmCommunicationException, unlike most neighbouring reads.
     */
    public VmHypervisorData getLatestVmHypervisorData(int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException;

    public EnclosureBladeInfo getEntityEnclosureAndBladeInfo(int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException,
        DcmCommunicationException, DcmOperationFailedException;

    public void maintainDB()
        throws DcmCommunicationException, DcmDataAccessException;

    /**
     * Returns void with no checked exception, so the outcome of the check can only surface as an
     * unchecked exception or a side effect.
     */
    public void checkIfPlatformIdExists(final String platformId);

    public void addToPlatformIdTable(final Entity entity);

    public void removeFromPlatformIdTable(final Entity entity);

    public void setEntityLocationInfo(final int entityId, final LocationInfo location)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException,
        DcmIllegalArgumentException, DcmOperationFailedException;

    public Collection<Integer> findEntityByPlatformId(final String platformId, final boolean firltered);

    /**
     * The value to apply is a plain int, and the call returns nothing, so success is signalled
     * only by the absence of an exception.
     */
    public void disableCore(int entityId, int disableValue)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException,
        DcmOperationFailedException;

    public void powerOnServer(int entityId)
        throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;

    public void powerOffServer(int entityId, PowerOffOption option)
        throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;

    /**
     * The credential variants take the user name and password as plain Strings alongside the
     * entity id.
     */
    public void powerOnServerWithCredential(int entityId, String user, String password)
        throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;

    public void powerOffServerWithCredential(int entityId, PowerOffOption option, String user, String password)
        throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;

    public void powerCycleServerWithCredential(int entityId, String user, String password)
        throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;

    public void resetServerWithCredential(int entityId, String user, String password)
        throws DcmIllegalIdException, DcmOperationFailedException, DcmCommunicationException;

    /**
     * Lacks the public modifier, but interface methods are public anyway, so it is as visible as
     * the others.
     */
    EntityDetectInfo detectEntity(final ProtocolType protocolType,
        final Property[] spec)
        throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException, DcmDiscoverFailureException;

    /**
     * Returns an array of EntityDetectInfo, while detectEntity returns a single one. It shares the
     * address, group name and name format parameters of the first discoverEntities overload.
     */
    EntityDetectInfo[] detectEntities(final String address,
        final String groupName,
        final String nameFormat,
        final ProtocolType protocolType,
        final Property[] spec)
        throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException, DcmDiscoverFailureException;

    /**
     * The isForceRefresh flag is passed through to let the caller ask for fresh data.
     */
    public PECBladeInfo getPECBladeInfo(final int entityId, final boolean isForceRefresh)
        throws DcmIllegalIdException, DcmCommunicationException, DcmNotSupportedException,
        DcmOperationFailedException;

    public void launchPTU(final int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException,
        DcmOperationFailedException;

    /**
     * Declares ten checked exceptions, the widest list here, so callers need to handle
     * communication, data, hierarchy, policy, property and argument failures together.
     */
    public void internalRediscoverEntity(final int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException,
        DcmOperationFailedException, DcmDataAccessException, DcmHierarchyException, DcmEntityAlreadyDefinedException, DcmIllegalPolicyException,
        DcmPropertiesException, DcmIllegalArgumentException;

    /**
     * Also declares java.rmi.RemoteException, which is checked, so callers must catch or propagate
     * it as well. The count argument is an int.
     */
    public SelData[] getSELInText(final int entityId, final int count)
        throws RemoteException, DcmInitializationException, DcmIllegalIdException,
        DcmCommunicationException, DcmOperationFailedException;

    public VmDetailedInfo[] enumerateVms()
        throws DcmOperationFailedException, DcmNotSupportedException;

    /**
     * Maps between a String uuid and an int id, and vmIdToUuid maps the other way. Neither
     * declares a checked exception.
     */
    public int vmUuidToId(final String vmUuid);

    public String vmIdToUuid(final int vmId);

    public int getBoundServer(final int entityId);

    public LinkedList<Entity> getAllVmGroupEntities();

    /**
     * Keyed by sensorId rather than entityId.
     */
    public TelemetryData[] getLatestTelemetry(final int sensorId)
        throws DcmNotSupportedException, DcmIllegalIdException;

    /**
     * The oid is passed as a String and the result is an array of SnmpVariable.
     */
    public SnmpVariable[] getRealTimeSnmpWalkData(final int entityId, final String oid)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException,
        DcmOperationFailedException;

    public RealTimeSmartData[] getRealTimeSmartData(final int entityId)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    /**
     * Takes several ids at once and returns an Inventory array.
     */
    public Inventory[] getRealtimeEntityInventory(final int[] entityIds)
        throws DcmNotSupportedException, DcmIllegalIdException;

    /**
     * Provisioning methods from here down return an EntityProvisioningResult array and declare
     * only argument or id exceptions.
     */
    public EntityProvisioningResult[] provisionFirmware(EntityProvisioningOption[] options, String imagePath,
        boolean reboot)
        throws DcmIllegalArgumentException;

    public EntityProvisioningResult[] deployBiosOptions(int[] entities, String cfgFile, boolean forceReboot)
        throws DcmIllegalArgumentException, DcmIllegalIdException;

    public Property[] getLatestFirmwareVersion(int entityId)
        throws DcmIllegalArgumentException, DcmIllegalIdException, DcmOperationFailedException;

    public EntityExportIniResult getIni(int entityId, String type)
        throws DcmIllegalArgumentException, DcmIllegalIdException,
        DcmOperationFailedException;

    public EntityProvisioningResult[] setBiosOption(int[] entities, String name, String value, String version)
        throws DcmIllegalArgumentException, DcmIllegalIdException;

    /**
     * mountISO and unmountISO share a signature shape, taking two booleans each, bootRootEnable or
     * onceEnable plus persistent.
     */
    public EntityProvisioningResult[] mountISO(final int[] targets, final String isoUrl,
        final boolean bootRootEnable, final boolean persistent)
        throws DcmIllegalIdException, DcmIllegalArgumentException;

    public EntityProvisioningResult[] unmountISO(final int[] targets, final String isoUrl,
        final boolean onceEnable, final boolean persistent)
        throws DcmIllegalIdException, DcmIllegalArgumentException;

    public CustomAttributeHandler getCustomAttributeHandler();

    public ServerCPUTelemetry getRealtimeCPUTelemetryData(int sourceEntity)
        throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    public EntityProvisioningResult[] overrideBootSource(int[] targets, String bootOption, String bootMode,
        boolean providePersistence)
        throws DcmIllegalArgumentException, DcmIllegalIdException;

    public EntityProvisioningResult[] loadBiosDefaultSettings(int[] targets)
        throws DcmIllegalArgumentException, DcmIllegalIdException;

    public FirmwareInventoryList[] getFirmwareInventoryList(final int[] targets)
        throws DcmIllegalIdException, DcmIllegalArgumentException;

    public FirmwareSimpleUpdateParameter[] getFirmwareSimpleUpdateParameters(int[] targets)
        throws DcmIllegalIdException, DcmIllegalArgumentException;
    
    /**
     * The password is passed as a String, and forceUpdate is a String, not a boolean, so callers
     * must pass its text form.
     */
    public FirmwareSimpleUpdateTracking[] doFirmwareSimpleUpdate(int[] targets, String targetUri, String targetUser,
        String targetPwd, String transferProtocolType, String forceUpdate)
        throws DcmIllegalIdException, DcmIllegalArgumentException;

    public void cancelFirmwareSimpleUpdateInQueue(int[] targets)
    	    throws DcmIllegalIdException, DcmIllegalArgumentException;

    public void cancelProvisioningTaskInQueue(int[] targets)
	throws DcmIllegalIdException, DcmIllegalArgumentException;
   
    public FirmwareSimpleUpdateTracking[] trackFirmwareSimpleUpdateProgress(int[] targets)         
        throws DcmIllegalIdException, DcmIllegalArgumentException;
    
    public FirmwareSimpleUpdateTracking[] getandClearAllFirmwareSimpleUpdateFinalResult(int[] targets)
	    throws DcmIllegalIdException, DcmIllegalArgumentException;
    
    /**
     * Takes no targets, unlike the other firmware tracking calls, yet still declares the id and
     * argument exceptions.
     */
    public FirmwareSimpleUpdateTracking[] getAllFirmwareSimpleUpdateProgressResult() throws DcmIllegalIdException, DcmIllegalArgumentException;

    public int createDiagnosisTask(String taskName, String taskType, String filePath, Map<String, String> parameters)
        throws DcmIllegalArgumentException;

    /**
     * Overloads that take a target id, with or without a BMC address String, instead of a name,
     * type, file path and parameter map. All three return an int task id.
     */
    public int createDiagnosisTask(int targetId)
        throws DcmIllegalArgumentException;

    public int createDiagnosisTask(int targetId, String bmcIpAddress)
        throws DcmIllegalArgumentException;

    public DiagnosisTaskStatus queryDiagnosisTaskStatus(int taskId)
        throws DcmIllegalArgumentException;

    /**
     * The only diagnosis method with no checked exception, so an unknown task id cannot be
     * reported by a checked exception.
     */
    public void cancelDiagnosisTask(int taskId);

    public String getDiagnosisTaskResult(int taskId)
        throws DcmIllegalArgumentException;

    /**
     * Declares DcmSSONoAvailablePortException on top of the id, support and communication
     * exceptions.
     */
    public SSOLaunchOption launchSSOProxy(int entityId)
        throws DcmIllegalIdException, DcmSSONoAvailablePortException, DcmNotSupportedException,
            DcmCommunicationException;
}
