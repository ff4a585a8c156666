/*
 * Declares the contract for modeling entities that callers refer to by int ids. It covers
 * creating, removing, linking and unlinking entities, and reading and writing their properties and
 * custom attributes. It also covers searching, enumerating, discovering and detecting devices, and
 * starting provisioning and firmware-update work on arrays of ids. Every method here has no body,
 * so all behaviour comes from the implementing class, including what an id means and when each
 * checked Dcm exception is thrown. Several operations come in groups that take the same parameters
 * and differ only in return type, recursion or one extra argument, so a caller can move between
 * variants without reshaping its inputs.
 */
package com.intel.dcm.api;

import com.intel.dcm.api.constants.CustomAttributeType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDiscoverFailureException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmFileFormatException;
import com.intel.dcm.api.exceptions.DcmFileNotFoundException;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIOException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.CustomAttributeDef;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcm.api.helpers.EntityDetailedInfoEx;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.api.helpers.EntityExportIniResult;
import com.intel.dcm.api.helpers.EntityProvisioningOption;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.api.helpers.FirmwareInventoryList;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateParameter;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateTracking;
import com.intel.dcm.api.helpers.PowerStatusStatisticInfo;
import com.intel.dcm.api.helpers.VmDetailedInfo;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.PECBladeInfo;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.SelData;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Holds operations for entity modeling (used mostly on
 * <code>com.intel.dcm.api.management</code> level).
 * 
 */
public interface DcModeling {

    /**
     * Create entity and automatically commit to it's parent if physical
     * entity or discover and... if property commit is set true
     * 
     * @param type
     * @param property
     * @param commit
     * @throws DcmCommunicationException
     * @throws DcmPropertiesException
     * @throws DcmDataAccessException
     * @throws DcmEntityAlreadyDefinedException
     * @throws DcmIllegalArgumentException
     */
    public int addEntity(EntityType type, Property[] property,
                         boolean commit) throws DcmPropertiesException,
                                                        DcmCommunicationException,
                                                        DcmDataAccessException,
                                                        DcmEntityAlreadyDefinedException,
                                                        DcmIllegalArgumentException;

    /**
     * Remove entity
     * 
     * @param entityId
     * @param commit
     * @throws DcmIllegalIdException
     * @throws DcmDataAccessException
     * @throws DcmHierarchyException
     */
    public void removeEntity(int entityId,
                             boolean commit) throws DcmIllegalIdException,
                                                    DcmDataAccessException,
                                                    DcmHierarchyException;

    /**
     * The first argument is the parent and the second the child; both are plain ints, so swapping
     * them still compiles. This method declares DcmEntityAlreadyDefinedException and
     * DcmIllegalPolicyException on top of the three it shares with disassociateEntity, so a caller
     * that associates must handle two more checked exceptions than one that disassociates. The
     * final modifiers on these parameters do not bind implementing classes.
     */
    public void associateEntity(final int parentId,
                                  final int childId) throws DcmIllegalIdException,
                                                     DcmEntityAlreadyDefinedException,
                                                     DcmDataAccessException,
                                                     DcmHierarchyException,
                                                     DcmIllegalPolicyException;

    /**
     * Counterpart to associateEntity with the same argument order, parent first and child second.
     * It declares only three exceptions, all of which associateEntity also declares.
     */
    public void disassociateEntity(final int parentId,
                                     final int childId) throws DcmIllegalIdException,
                                                        DcmDataAccessException,
                                                        DcmHierarchyException;

    /**
     * Sets given set of properties on given asset.
     * 
     * @param entityId
     *            asset to change
     * @param property
     *            properties to set
     * @param commit
     * @throws DcmIllegalPolicyException 
     */
    public void setEntityProperties(int entityId,
                                    Property[] property,
                                    boolean commit) throws DcmPropertiesException,
                                                           DcmCommunicationException,
                                                           DcmDataAccessException,
                                                           DcmIllegalArgumentException,
                                                           DcmIllegalIdException,
                                                           DcmIllegalPolicyException;

    /**
     * Returns the whole Property array for one id and declares only DcmIllegalIdException. Reading
     * therefore needs far less exception handling than either setEntityProperties overload.
     */
    public Property[] getEntityProperties(int entityId) throws DcmIllegalIdException;
    
    /**
     * Reads a single value selected by an EntityProperty and returns it as a String rather than a
     * Property. Unlike getEntityProperties, it also declares DcmPropertiesException and
     * DcmIllegalArgumentException.
     */
    public String getEntityProperty(int dcmEntityId, EntityProperty property) throws DcmIllegalIdException, DcmPropertiesException, DcmIllegalArgumentException;

    /***
     * List sub entities of the target entity with given entity type.
     * 
     * @param entityId
     *            The target entity to enumerate.
     * @param entityType
     *            Desired entity type
     * @return <code>int[]</code>, the list of the given type entity ids.
     */
    public int[] enumerateEntities(int entityId,
                                   EntityType entityType) throws DcmIllegalIdException,
                                                                 DcmIllegalArgumentException;

    /**
     * List subentities with details
     */    
    public EntityDetailedInfo[] enumerateEntitiesWithDetails(int entityId,
            EntityType entityType) throws DcmIllegalIdException;

	/**
	 * Searches by one EntityProperty and a String value, with usePartialMatching choosing the
	 * matching mode. No id is passed in, so DcmIllegalArgumentException is the only checked
	 * exception declared.
	 */
	public int[] findEntities(EntityProperty property, String value, boolean usePartialMatching) throws DcmIllegalArgumentException;

	/**
	 * Takes the same three inputs as findEntities and declares the same single exception. It
	 * returns EntityDetailedInfo records instead of bare ints.
	 */
	public EntityDetailedInfo[] findEntitiesWithDetails(EntityProperty property, String value, boolean usePartialMatching) throws DcmIllegalArgumentException;    

    /**
     * Declares only DcmIllegalIdException and DcmCommunicationException, which is narrower than
     * rediscoverEntity's list.
     */
    public void rediscoverNodeCapabilities(int id)
            throws DcmIllegalIdException, DcmCommunicationException;

    /**
     * Has exactly the same parameter and exception list as reconnectEntity and evaluateEntity.
     * Calling the wrong one of the three compiles without complaint.
     */
    public void rediscoverEntity(int id) throws DcmIllegalIdException,
                                        DcmCommunicationException,
                                        DcmDataAccessException,
                                        DcmPropertiesException;

    /**
     * Shares its signature shape with rediscoverEntity. Its narrower counterpart disconnectEntity
     * declares only the id and communication exceptions.
     */
    public void reconnectEntity(int id) throws DcmIllegalIdException,
                                       DcmCommunicationException,
                                       DcmDataAccessException,
                                       DcmPropertiesException;

    /**
     * Besides the id and communication exceptions, this declares DcmNotSupportedException and
     * DcmOperationFailedException, so callers must handle four checked exception types.
     */
    public void clearNodePolicies(int id) throws DcmIllegalIdException, DcmCommunicationException, DcmNotSupportedException, DcmOperationFailedException;
    
    /**
     * Returns void, so a caller learns about a failed import only through one of the seven
     * declared exceptions. The runUnmanaged flag is the only input besides the file name.
     */
    public void importHierarchy(String filename, boolean runUnmanaged)
    		throws DcmFileNotFoundException, DcmFileFormatException, DcmDataAccessException,
    			   DcmPropertiesException, DcmIllegalArgumentException,
    			   DcmHierarchyException, DcmNotSupportedException;
    
    /**
     * Takes only a file name and no entity id, so it declares no id exception. Its declared
     * failures are DcmIllegalArgumentException and DcmIOException, not the file-not-found and
     * format exceptions declared by importHierarchy.
     */
    public void exportHierarchy(String filename) throws DcmIllegalArgumentException, DcmIOException;

    /**
     * Takes no arguments and declares no checked exceptions, so a call needs no try block.
     */
    public int[] getUnreachableEntities();

    /**
     * Identifies one entity from an address String plus properties and returns a single
     * EntityDiscoverInfo. Its exception list matches identifyEntityByProtocol's, including
     * DcmCannotIdentifyException.
     */
    public EntityDiscoverInfo identifyEntity(String address, Property[] property)
                                          throws DcmPropertiesException,
                                                 DcmCommunicationException,
                                                 DcmIllegalArgumentException,
                                                 DcmCannotIdentifyException;

    /**
     * Same return type and exception list as identifyEntity, but a ProtocolType takes the place of
     * the address String.
     */
    public EntityDiscoverInfo identifyEntityByProtocol(ProtocolType protocol, Property[] property)
            throws DcmPropertiesException,
                   DcmCommunicationException,
                   DcmIllegalArgumentException,
                   DcmCannotIdentifyException;
    
    /**
     * This range form takes five arguments, while the address-list overload takes three. A call's
     * argument count therefore picks the overload, even when null is passed. Both declare
     * DcmDiscoverFailureException where the identify methods declare DcmCannotIdentifyException.
     */
    public EntityDiscoverInfo[] discoverEntities(String rangeBegin, String rangeEnd, String hypervisorType , ProtocolType protocol, Property[] property)
            throws DcmPropertiesException,
                   DcmCommunicationException,
                   DcmIllegalArgumentException,
                   DcmDiscoverFailureException;

    /**
     * Takes an explicit String array of addresses and has no hypervisorType parameter. The range
     * overload is the only discoverEntities form that accepts one.
     */
    public EntityDiscoverInfo[] discoverEntities(String[] address, ProtocolType protocol, Property[] property)
            throws DcmPropertiesException,
                   DcmCommunicationException,
                   DcmIllegalArgumentException,
                   DcmDiscoverFailureException;


    /**
     * Returns a single int, whereas getImmediateLogicalPredecessors returns an int array. By these
     * return types, the physical side yields one value per entity and the logical side may yield
     * several.
     */
    public int getPhysicalParent(int entityId) throws DcmIllegalIdException;

    /**
     * Declares only DcmIllegalIdException, the same as getPhysicalParent.
     */
    public int[] getImmediateLogicalPredecessors(int entityId) throws DcmIllegalIdException;
    

	/**
	 * The boolean doRediscover is the only parameter beyond the id. The enclosure variant below
	 * has no such flag but declares the same four exceptions.
	 */
	public PECBladeInfo getPECBladeInfo(int entityId, boolean doRediscover) throws DcmIllegalIdException, DcmCommunicationException, DcmNotSupportedException, DcmOperationFailedException;
	/**
	 * Takes only the id and declares the same exceptions as getPECBladeInfo.
	 */
	public EnclosureBladeInfo getEnclosureAndBladeInfo(int entityId) throws DcmIllegalIdException, DcmCommunicationException, DcmNotSupportedException, DcmOperationFailedException;

    /**
     * Launch Intel Performance Thermal Utility (Intel PTU).
     */
	public void launchPTU(int entityId) throws DcmCommunicationException, DcmIllegalIdException, DcmNotSupportedException, DcmOperationFailedException;


	/**
	 * Recursive counterpart to enumerateEntitiesWithDetails, with identical parameters and the
	 * same single declared exception.
	 */
	public EntityDetailedInfo[] enumerateEntitiesWithDetailsRecursively(int entityId,
            EntityType entityType) throws DcmIllegalIdException;

	/**
	 * Unlike the non-recursive enumerateEntities, this does not declare
	 * DcmIllegalArgumentException. Code switching between the two may need to adjust its catch
	 * clauses.
	 */
	public int[] enumerateEntitiesRecursively(int entityId, EntityType entityType) throws DcmIllegalIdException;

	/**
	 * Declares only id and communication exceptions. reconnectEntity additionally declares
	 * data-access and properties exceptions.
	 */
	public void disconnectEntity(int entityId) throws DcmIllegalIdException, DcmCommunicationException;

	/**
	 * Same signature shape and exception list as rediscoverEntity and reconnectEntity.
	 */
	public void evaluateEntity(int entityId) throws DcmIllegalIdException, DcmCommunicationException, DcmDataAccessException, DcmPropertiesException;

	/**
	 * Takes a LocationInfo object rather than a Property array. It declares
	 * DcmOperationFailedException alongside the id, communication and argument exceptions.
	 */
	public void setLocationInfo(int entityId, LocationInfo locInfo) throws DcmIllegalIdException, DcmCommunicationException, DcmIllegalArgumentException, DcmOperationFailedException;

	/**
	 * Takes the same inputs as identifyEntityByProtocol. It returns EntityDetectInfo instead of
	 * EntityDiscoverInfo and declares DcmDiscoverFailureException instead of
	 * DcmCannotIdentifyException.
	 */
	public EntityDetectInfo detectEntity(ProtocolType protocolType, Property[] property) throws DcmPropertiesException,
	       DcmCommunicationException,
	       DcmIllegalArgumentException,
	       DcmDiscoverFailureException;

	/**
	 * Parameter order mirrors the range form of discoverEntities. The trailing Property array here
	 * is named protocols, and the result type is EntityDetectInfo.
	 */
	public EntityDetectInfo[] detectEntities(String rangeBegin, String rangeEnd, String hypervisorType, ProtocolType protocolType, Property[] protocols) throws DcmPropertiesException,
	       DcmCommunicationException,
	       DcmIllegalArgumentException,
	       DcmDiscoverFailureException;

	/**
	 * The two trailing flags are both boolean, passed enumProperties then enumAttributes. Swapping
	 * them compiles silently.
	 */
	public EntityDetailedInfoEx[] getSubEntityDetails(int entityId,
			EntityType entityType, boolean enumProperties, boolean enumAttributes)
			throws DcmIllegalIdException;

    /**
     * Recursive counterpart taking the same four parameters in the same order as
     * getSubEntityDetails.
     */
    public EntityDetailedInfoEx[] getSubEntityDetailsRecursively(int entityId,
    		EntityType entityType, boolean enumProperties, boolean enumAttributes)
    		throws DcmIllegalIdException;

    /**
     * Declares java.rmi.RemoteException, which is checked. Every caller must catch or rethrow it
     * in addition to the Dcm exceptions.
     */
    public SelData[] getSELInText(int entityId, int maxRecords) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException;
    
    /**
     * Takes no arguments and declares only DcmOperationFailedException.
     */
    public void refreshSSHAuthenticationKeys() throws DcmOperationFailedException;


	/**
	 * Takes no entity id, so it declares no id exception; DcmOperationFailedException is its only
	 * declared failure.
	 */
	public VmDetailedInfo[] enumerateVMs() throws DcmOperationFailedException;


	/**
	 * Both ids are ints with the hypervisor first and the server second, so reversed arguments
	 * still compile. Unbinding needs only the hypervisor id.
	 */
	public void bindHypervisorWithServer(int hypervisorId, int serverId) throws DcmIllegalIdException, DcmDataAccessException;

	/**
	 * Takes only the hypervisor id; no server id is passed to undo a binding.
	 */
	public void unbindHypervisorWithServer(int hypervisorId) throws DcmIllegalIdException, DcmDataAccessException;

    /**
     * Returns an int array, while getServerFromHypervisor returns one int. The types allow many
     * hypervisors per server but a single server per hypervisor.
     */
    public int[] getHypervisorsFromServer(int serverId) throws DcmIllegalIdException;

    /**
     * Returns a single int server id for a hypervisor id and declares only DcmIllegalIdException.
     */
    public int getServerFromHypervisor(int hypervisorId) throws DcmIllegalIdException;
    
    /*
     * Appliance interfaces.
     */
    /*
     * SetBiosOption.
     */
    public EntityProvisioningResult[] setBiosOption(int[] entityIds, String biosOption,
    		  										String value, String referenceFile)
    		    throws DcmIllegalIdException, DcmIllegalArgumentException;
    
    /*
     * ProvisionFw.
     */
    public EntityProvisioningResult[] provisionFirmware(EntityProvisioningOption[] options, String firmwareSource, boolean deployGoldenImage)
        throws DcmIllegalIdException, DcmIllegalArgumentException;

    /**
     * Overload of provisionFirmware that drops the firmwareSource String and keeps the same
     * options, flag and exceptions.
     */
    public EntityProvisioningResult[] provisionFirmware(EntityProvisioningOption[] options, boolean deployGoldenImage)
            throws DcmIllegalIdException, DcmIllegalArgumentException;

    /*
     * GetINI.
     */
    public EntityExportIniResult getIni(int entityIds, String customTemplate)
    		throws DcmIllegalIdException, DcmIllegalArgumentException;

    /*
     * DeployBiosOptions.
     */
    public EntityProvisioningResult[] deployBiosOptions(int[] entityIds, String profiles,
    		boolean decouple, boolean continueOnFailure)
		throws DcmIllegalIdException, DcmIllegalArgumentException;


	/**
	 * Like getSELInText, this declares the checked RemoteException. It returns the result as a
	 * Property array.
	 */
	public Property[] getLatestFirmwareVersion(int entityId) throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException;
	
    /*
     * MountISO.
     */
    public EntityProvisioningResult[] mountISO(int[] entityIds, String url,
    		boolean decouple, boolean continueOnFailure)
		throws DcmIllegalIdException, DcmIllegalArgumentException;

        /*
          * UnmountISO.
          */
        public EntityProvisioningResult[] unmountISO(int[] entityIds, String url,
        		boolean decouple, boolean continueOnFailure)
    		throws DcmIllegalIdException, DcmIllegalArgumentException;


    //----------- Custom attributes
    public void addCustomAttribute(String name, CustomAttributeType type) throws DcmIllegalArgumentException, DcmDataAccessException;

    /**
     * addCustomAttribute returns nothing, so the ids this method takes do not come from that call.
     */
    public void removeCustomAttribute(int[] attributeIds) throws DcmIllegalArgumentException, DcmDataAccessException;

    /**
     * The only parameter is the boolean isEnDisabled, and DcmDataAccessException is the only
     * declared exception.
     */
    public CustomAttributeDef[] enumerateCustomAttributes(boolean isEnDisabled) throws DcmDataAccessException;

    /**
     * Takes only an id and a new name. No method here other than addCustomAttribute accepts a
     * CustomAttributeType.
     */
    public void updateCustomAttribute(int attrId, String name) throws DcmIllegalIdException, DcmIllegalArgumentException, DcmDataAccessException;


    //-----------Custom attributes
    public int addEntity(EntityType type, Property[] property,
            Map<Integer,Object> customAttributes,
            boolean commit) throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException, DcmEntityAlreadyDefinedException, DcmIllegalArgumentException;


    /**
     * Overload adding a Map from Integer to Object. The values are typed Object, so the compiler
     * does not check them against any attribute type. The exception list matches the
     * three-argument form.
     */
    public void setEntityProperties(int entityId,
            Property[] property,
            Map<Integer,Object> customProperties,
            boolean commit) throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException, DcmIllegalArgumentException, DcmIllegalIdException, DcmIllegalPolicyException;

    /**
     * Returns the same Map shape that the custom-attribute overloads of addEntity and
     * setEntityProperties accept, so a map read here type-checks when passed back.
     */
    public Map<Integer,Object> getEntityCustomAttributes(int entityId) throws DcmIllegalIdException;
    //----------

    /**
     * Bulk EntityProperties request
     * @param entityId
     * @param entityType
     * @param property
     */    
    public EntityDetailedInfo[] getEntityPropertiesRecursively(int entityId, EntityType entityType,EntityProperty[] property) throws DcmIllegalIdException;

    //-----------
    
    public EntityProvisioningResult[] overrideBootSource(int[] entityIds,
    		String bootSource, String bootMode, boolean keepForever)
		throws DcmIllegalIdException, DcmIllegalArgumentException;
    
    /**
     * Takes only an id array. It returns the same EntityProvisioningResult array type as the other
     * provisioning calls and declares the same two exceptions.
     */
    public EntityProvisioningResult[] loadBiosDefaultSettings(int[] entityIds)
    	throws DcmIllegalIdException, DcmIllegalArgumentException;
    
    /* -- Appliances API -- */
    /* FIRMWARE FULL UPDATE  */
	public FirmwareInventoryList[] getFirmwareInventoryList(int[] entities)
			throws DcmIllegalIdException, DcmIllegalArgumentException;

	/**
	 * Returns the async and timed versions of simple fw updates
	 * 
	 * @param entities
	 * @throws DcmIllegalIdException
	 * @throws DcmIllegalArgumentException
	 */
	public FirmwareSimpleUpdateParameter[] getFirmwareSimpleUpdateParameters(int[] entities)
			throws DcmIllegalIdException, DcmIllegalArgumentException;


	/**
	 * Performs the update and any automatic rollback/retry, after if required to check status
	 * 
	 * @param targetEntities
	 * @param location
	 * @param protocol
	 * @param mounthost
	 * @param mountusername
	 * @param mountpassword
	 * @throws DcmIllegalIdException
	 * @throws DcmIllegalArgumentException
	 */
	public FirmwareSimpleUpdateTracking[] doFirmwareSimpleUpdate(int[] targetEntities, String location, String protocol, String mounthost, String mountusername, String mountpassword)
			throws DcmIllegalIdException, DcmIllegalArgumentException;


	/**
	 * Cancelling one or more queued tasks for firmware updates.
	 * 
	 * @param entities
	 * @throws DcmIllegalIdException
	 * @throws DcmIllegalArgumentException
	 */
	public void cancelFirmwareSimpleUpdateInQueue(int[] entities)
			throws DcmIllegalIdException, DcmIllegalArgumentException;

	/**
	 * Cancelling one or more queued provisioning tasks.
	 * 
	 * @param entities
	 * @throws DcmIllegalIdException
	 * @throws DcmIllegalArgumentException
	 */
	public void cancelProvisioningTaskInQueue(int[] entities)
			throws DcmIllegalIdException, DcmIllegalArgumentException;
	
	/**
	 * Allows track firmware update progress
	 * 
	 * @param entities
	 * @throws DcmIllegalIdException
	 * @throws DcmIllegalArgumentException
	 */
	public FirmwareSimpleUpdateTracking[] trackFirmwareSimpleUpdateProgress(int[] entities)
			throws DcmIllegalIdException, DcmIllegalArgumentException;

	/**
	 * Allows the programme to access the most recent finished Firmware Update result
	 * without having to wait for the tracking progress
	 * 
	 * Will clear the tracking 
	 * 
	 * @param entities
	 * @throws DcmIllegalIdException
	 * @throws DcmIllegalArgumentException
	 */
	public FirmwareSimpleUpdateTracking[] getandClearAllFirmwareSimpleUpdateFinalResult(int[] entities)
			throws DcmIllegalIdException, DcmIllegalArgumentException;

	/**
	 * Allows the programme to access the current Firmware Update result
	 * without having to wait for the progress to finish
	 * 
	 * Will not clear the tracking
	 * 
	 * @throws DcmIllegalIdException
	 * @throws DcmIllegalArgumentException
	 */
	public FirmwareSimpleUpdateTracking[] getAllFirmwareSimpleUpdateProgressResult()
			throws DcmIllegalIdException, DcmIllegalArgumentException;

	/**
	 * Same four parameters as getSubEntityDetails, but the result comes back as a String rather
	 * than an EntityDetailedInfoEx array.
	 */
	public String getSubEntityDetailsJson(int entityId,
			EntityType entityType, boolean enumProperties, boolean enumAttributes)
			throws DcmIllegalIdException;

	/**
	 * Recursive counterpart of getSubEntityDetailsJson with the same parameters and single
	 * declared exception.
	 */
	public String getSubEntityDetailsRecursivelyJson(int entityId,
    		EntityType entityType, boolean enumProperties, boolean enumAttributes)
    		throws DcmIllegalIdException;
    
    /**
     * Returns one PowerStatusStatisticInfo for the given id and declares only
     * DcmIllegalIdException.
     */
    public PowerStatusStatisticInfo getPowerStatusStatistics(int entityId) throws DcmIllegalIdException;
}
