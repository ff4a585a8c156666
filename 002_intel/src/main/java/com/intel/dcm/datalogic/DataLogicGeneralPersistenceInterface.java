package com.intel.dcm.datalogic;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.helpers.CustomAttributeDef;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.MeasurementDistributionInfo;
import com.intel.dcm.api.helpers.NetworkDevicePowerProfile;
import com.intel.dcm.api.helpers.PowerDistributionInfo;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.api.helpers.RenewableEnergySetting;
import com.intel.dcm.api.helpers.SELRule;
import com.intel.dcm.api.helpers.ServerPowerProfile;
import com.intel.dcm.api.helpers.StorageDevicePowerProfile;
import com.intel.dcm.apibackend.eventhandler.EventsClientData;
import com.intel.dcm.eventsmanager.InternalCustomEventData;
import com.intel.dcm.policycontrol.Policy;
import com.intel.dcm.policycontrol.PolicyDataExtended;
import com.intel.dcm.policycontrol.powersaving.PowerSavingData;
import com.intel.dcm.policycontrol.powersaving.PowerSavingNode;
import com.intel.dcm.powermodel.PowerModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.crypto.SecretKey;

/**
 * Contract for persisting everything outside the entity hierarchy: policies, event clients and
 * custom events, frequencies, configuration, secret keys, sync data, power saving, power profiles
 * and models, custom attributes, SEL rules and energy settings. Most methods declare
 * DcmDataAccessException. The ones that do not, such as isConnectionValid,
 * getRenewableEnergySetting and initEnergyDataIfUpgradeToDcm52, give callers no checked failure to
 * handle.
 */
public interface DataLogicGeneralPersistenceInterface {
	//
	// Policies
	//

	/**
	 * saves a new generation of policies in the data base.
	 * 
	 * @param loadDataPolicy
	 *            new policy
	 * @return the policy id
	 */
	int storePolicyData(PolicyDataExtended loadDataPolicy) throws DcmDataAccessException;

	/**
	 * saves a new generation of policies in the data base.
	 *
	 * @param loadDataPolicy
	 *            new policy
	 * @param idMappingData
	 * 			ID Mapping Data
	 * @return
	       the policy id
	 */
	int storePolicyData(PolicyDataExtended loadDataPolicy, IDMappingData idMappingData) throws DcmDataAccessException;

	/**
	 * gets the policy.
	 * 
	 * @return policy data
	 */
	PolicyDataExtended getPolicyData(int policyId) throws DcmDataAccessException;

	/**
	 * deletes the policy.
	 * 
	 * @param policyId
	 *               id of the policy to delete.
	 */
	public void deletePolicyData(int policyId) throws DcmDataAccessException;
	
	/**
	 * updates the policy.
	 * 
	 * @param policyId
	 *            id of the policy to update
	 * @param newPolicy
	 *            new policy data
	 */
	public void updatePolicyData(int policyId, PolicyDataExtended newPolicy) throws DcmDataAccessException;
	
	
	/**
	 * gets all the policies datas.
	 * 
	 * @return the policies list
	 */
	public Hashtable<Integer, PolicyDataExtended> getAllPolicyDatas() throws DcmDataAccessException;
	
	
	/**
	 * clear the policy related table thus no matter what will be load in get***Data
	 */
	public void clearSubPolicyData() throws DcmDataAccessException;
	
	/**
	 * Store sub policies data to DB
	 * 
	 * @param subPolicies
	 *           a list of sub policies
	 * @return list of sub policy id
	 */
	ArrayList<Integer> storeSubPolicyData(ArrayList<PolicyDataExtended> subPolicies) throws DcmDataAccessException;
	
	/**
	 * 
	 * Convert Policies to PolicyDatas
	 * @param policies
	 * @param isSettingPolicy
	 * @return
	 * @throws DcmDataAccessException
	 */
	ArrayList<Integer> convertPolicyData(ArrayList<Policy> policies,
                                                                  boolean isSettingPolicy) throws DcmDataAccessException;

	//
	// Events
	//

	/**
	 * saves the client name to the data logic.
	 * 
	 * @param clientID
	 *            the id of the client.
	 * @param clientName
	 *            the name of the client.
	 */
	void storeEventClient(int clientID, String clientName) throws DcmDataAccessException;

	/**
	 * load the events for all the registered event clients.
	 * 
	 * @return list of clientNames.
	 */
	Hashtable<String, Integer> getAllEventClients() throws DcmDataAccessException;

	/**
	 * delete the event client data.
	 * 
	 * @param clientID
	 *            id of the client whose name will be removed.
	 */
	public void deleteEventClient(int clientID) throws DcmDataAccessException;

	/**
	 * saves the client handler
	 * @param eventsClientData
	 */
	void storeEventClientHandler(EventsClientData eventsClientData) throws DcmDataAccessException;

	/**
	 * retrieves the event client data
	 */
	EventsClientData getEventClientHandler(int clientID) throws DcmDataAccessException;

	/**
	 * saves new predefined event. or update if already exists based on the
	 * human name of the event.
	 * 
	 * @param event
	 *            the event to save,
	 */
	public void storePredefinedEvent(ClientPredefinedEvent event) throws DcmDataAccessException;

	/**
	 * retrieves a predefined event by it's serial number.
	 * 
	 * @param eventID
	 *            the id of the predefined event.
	 * @return the event .
	 */
	ClientPredefinedEvent getPredefinedEvent(int eventID) throws DcmDataAccessException;

	/**
	 * saves a new customEvent. to be added to the client events.
	 * 
	 * @param customEvent
	 *            new customEvent data
	 *
	 */
	int storeCustomEvent(InternalCustomEventData customEvent) throws DcmDataAccessException;

	/**
	 * saves a new customEvent. to be added to the client events.
	 * 
	 * @param customEvent
	 *            new customEvent data
	 * @param idMappingData
	 * 			ID Mapping Data
	 * @return
     *            the event id
	 */
	int storeCustomEvent(InternalCustomEventData customEvent, IDMappingData idMappingData) throws DcmDataAccessException;

	/**
	 * get all the pre set events of the specific client id
	 * 
	 * @param clientID
	 *            the id of the client
	 * @return the predefined list for the specific client id
	 */
	Hashtable<Integer, InternalCustomEventData> getCustomEvents(int clientID) throws DcmDataAccessException;

	/**
	 * delete a specific customEvent.
	 * 
	 * @param eventID
	 *            the eventin serial
	 */
	void deleteCustomEvent(int eventID) throws DcmDataAccessException;

	/**
	 * updates the event
	 * 
	 * @param event
	 *            the event data.
	 */
	void updateCustomEvent(InternalCustomEventData event) throws DcmDataAccessException;

	//
	// Frequency
	//

	/**
	 * deletes a frequency.
	 * 
	 * @param entityId
	 *            entity id
	 */
	public void deleteFrequency(int entityId) throws DcmDataAccessException;

	/**
	 * deletes the frequency.
	 * 
	 * @param frequencyID
	 *            frequency ident
	 */
	void deleteFrequencyByFreqID(int frequencyID) throws DcmDataAccessException;
	
	/**
	 * Delete all frequencies
	 */
	public void deleteAllFrequency() throws DcmDataAccessException;

	/**
	 * save frequency.
	 * 
	 * @param frequencyData
	 *            the frequency data
	 * @param measurementType
	 *            the measurement type
	 */
	int storeFrequency(FrequncyData frequencyData, MeasurementType measurementType) throws DcmDataAccessException;

	/**
	 * saves the frequencies list.
	 * 
	 * @param frequencies
	 *            Frequncies list
	 * @param measurementType
	 *            the measurement type
	 */
	public void storeFrequencies(Collection<FrequncyData> frequencies, MeasurementType measurementType)
			throws DcmDataAccessException;

	/**
	 * retrieves all frequencies of a measurement type in a date range.
	 * 
	 * @param measurementType
	 *            the measurement type.
	 * @param startDate
	 *            start date.
	 * @param endDate
	 *            end date.
	 * @return HashMap<Integer entityId, Collection<FrequncyData> >
	 */
	HashMap<Integer, Collection<FrequncyData>> getFrequencyDatas(MeasurementType measurementType, Date startDate,
			Date endDate) throws DcmDataAccessException;

	/**
	 * gets all the frequency records for all measurments
	 * 
	 * @return HashMap<Integer entityId, Collection<FrequncyData> >
	 */
	HashMap<Integer, Collection<FrequncyData>> getAllFrequencyDatas(MeasurementType measurementType)
			throws DcmDataAccessException;

	//
	// Configuration
	//

	/**
	 * stores new configuration data, or updates the actual configuration data.
	 * if exists.
	 * 
	 * @param name
	 *            name of the configuration
	 * @param value
	 *            value of the configuration
	 */
	void storeConfiguration(String name, String value) throws DcmDataAccessException;

	/**
	 * gets the configuration data.
	 * 
	 * @param name
	 *            the name of the configuration
	 * @return the value of the configuration
	 */
	String getConfiguration(String name) throws DcmDataAccessException;

	//
	// Server Configuration Propeties-Advanced Options
	//

		/**
	 * Delete server configuration <name,value> pair by serverId and name (define in Nodes)
	 * @param serverId id of the node 
	 * @param name the name of the configuration
	 */
	void deleteServerConfig(int serverId, String name) throws DcmDataAccessException ;
	
	/**
	 * Store server configuration <name,value> pair define in Nodes
	 * @param serverId id of the node 
	 * @param name the name of the configuration
	 * @param value the value of the configuration
	 */
	void storeServerConfig(int serverId, String name, String value) throws DcmDataAccessException ;
	
	/**
	 * Read server configuration <name,value> pair define on each node
	 * @return a map of server id to configuration settings on the server
	 */
	Hashtable<Integer, Hashtable<String, String> > getAllServerConfig() throws DcmDataAccessException ;
	
	/**
	 * Get server configuration property by server id and property name
	 * @param serverId id of the server
	 * @param propertyName name of the property
	 * @return property value
	 */
	public String getServerConfig(int serverId, String propertyName) throws DcmDataAccessException;

	//
	// Secret Keys
	//

	/**
	 * deletes the secret key .
	 * 
	 * @param keyName
	 *            the name of the key.
	 */
	void deleteSecretKey(String keyName) throws DcmDataAccessException;

	/**
	 * stores the sectet key. if exists, it will override the old key.
	 * 
	 * @param keyName
	 *            the name of the key
	 * @param secretData
	 *            the key data
	 * @param encoding
	 *            the encoding algorithm
	 * @return key Id.
	 */
	public int storeSecretKey(String keyName, String secretData, String encoding) throws DcmDataAccessException;

	/**
	 * updates the current key. override the key
	 * 
	 * @param keyName
	 *            the name of the key
	 * @param secretData
	 *            the key data
	 * @param encoding
	 *            the encoding algorithm
	 */
	void updateSecretKey(String keyName, String secretData, String encoding) throws DcmDataAccessException;

	/**
	 * gets the secret key by its name.
	 * 
	 * @return the secret key
	 */
	SecretKey getSecretKey(String keyName) throws DcmDataAccessException;

	/**
	 * gets all the secret keys.
	 * 
	 * @return a map of the secret keys around their names
	 */
	Hashtable<String, SecretKey> getAllSecretKey() throws DcmDataAccessException;

	//
	// Sync
	//

	/**
	 * 
	 * restore the dirty non sync customEvents
	 * 
	 * @param events the custom events to sync
	 */
	public void syncCustomEvents(Collection<InternalCustomEventData> events) throws DcmDataAccessException;

	/**
	 * 
	 * restore the dirty non sync policy datas
	 * 
	 * @param policies the policy datas to sync, keyed by policy id
	 */
	public void syncPolicyDatas(Hashtable<Integer, PolicyDataExtended> policies) throws DcmDataAccessException;
	
	/**
	 * remove sync data from persistence object
	 * 
	 * @param policyId id of the policy
	 */
	public void removeDirtySyncData(int policyId) throws DcmDataAccessException;

	/**
	 * remove the power distribution statistics info for a policy.
	 *
	 * @throws DcmDataAccessException if any error happens
	 */
	public void removePowerDistributionStatisticsData(int id) throws DcmDataAccessException;
	/**
	 * retrieve the power distribution statistics info for a policy.
	 *
	 * @throws DcmDataAccessException if any error happens
	 * @return the information of power distribution.
	 */
	public PowerDistributionInfo getPowerDistributionStatisticsData(int id)
			throws DcmDataAccessException;

	/**
	 * get the machine UUID string or machine name as its unique identifier
	 * 
	 * @return machine id
	 */
	String getMachineId() throws DcmDataAccessException;

	/**
	 * IsManagedDCMServer
	 * 
	 * @return true if the server is managed by a Higher level server
	 */
	Boolean isManagedDCMServer() throws DcmDataAccessException;

	/**
	 * SetManagedDCMServerFlag
	 * 
	 * @param flag
	 * @throws DcmDataAccessException
	 */
	void SetManagedDCMServerFlag(Boolean flag) throws DcmDataAccessException;

	/**
	 * get the unique signature which is being stored in the server info
	 * @param serverId server id
	 * @return unique signature string
	 */
	String getServerSignature(int serverId) throws DcmDataAccessException;

	/**
	 * set the unique signature which is stored in the server info
	 * @param serverId server id
	 * @param uuid unique signature string
	 * 
	 */
	void setServerSignature(int serverId, String uuid) throws DcmDataAccessException;

	/**
	 * remove the signature of specific server
	 * @param serverId server id of the specific server which the signature belongs to 
	 */
	void removeServerSignature(int serverId) throws DcmDataAccessException;

	/**
	 * get All saved PowerSaving Node information from database
	 * needed by PSCore
	 */
	void getAllPowerSavingNode(DataLogicInterface dataLogic,
			ConcurrentMap<Integer, PowerSavingNode> psNodes) throws DcmDataAccessException;

	/**
	 * store PowerSavingData
	 */
	void storePowerSavingData(PowerSavingData psData)
			throws DcmDataAccessException;

	/**
	 * get saved PowerSavingData
	 */
	void getPowerSavingData(PowerSavingData psData)
			throws DcmDataAccessException;

	/**
	 * update PowerSavingData
	 */
	void updatePowerSavingData(PowerSavingData psData)
			throws DcmDataAccessException;
	
	/**
	 * delete the PowerSavingData
	 */
	void deletePowerSavingData(PowerSavingData psData)
			throws DcmDataAccessException;
	
	/**
	 * maintains the database (vacuum for postgres)
	 */
	void maintainDB() throws DcmDataAccessException;

	/**
	 * generates MeasurementDistributionInfo for inlet temperature
	 */
	MeasurementDistributionInfo getInletTemperatureDistribution(int entityId) throws DcmIllegalIdException, DcmDataAccessException;

	/**
	 * Power profiles come in three parallel sets (server, network device, storage device), and
	 * each set has get, add, update and remove. A change to one set's signature usually needs the
	 * same change in the other two.
	 */
	ServerPowerProfile[] getServerPowerProfiles() throws DcmDataAccessException;

	NetworkDevicePowerProfile[] getNetworkDevicePowerProfiles() throws DcmDataAccessException;

	StorageDevicePowerProfile[] getStorageDevicePowerProfiles() throws DcmDataAccessException;

	/**
	 * add returns an int and declares only DcmDataAccessException. The matching remove takes a
	 * rowID.
	 */
	int addServerPowerProfile(ServerPowerProfile serverPowerProfile) throws DcmDataAccessException;

	int addNetworkDevicePowerProfile(NetworkDevicePowerProfile networkDevicePowerProfile) throws DcmDataAccessException;

	int addStorageDevicePowerProfile(StorageDevicePowerProfile storageDevicePowerProfile) throws DcmDataAccessException;

	/**
	 * Update and remove can also throw DcmIllegalIdException, so the object or row id given must
	 * refer to an existing profile.
	 */
	void updateServerPowerProfile(ServerPowerProfile serverPowerProfile) throws DcmDataAccessException, DcmIllegalIdException;

	void updateNetworkDevicePowerProfile(NetworkDevicePowerProfile networkDevicePowerProfile) throws DcmDataAccessException, DcmIllegalIdException;

	void updateStorageDevicePowerProfile(StorageDevicePowerProfile storageDevicePowerProfile) throws DcmDataAccessException, DcmIllegalIdException;

	/**
	 * rowID is the row key of a profile of the matching kind. Passing one kind's id to another
	 * kind's remove is not checked by the signature.
	 */
	void removeServerPowerProfile(int rowID) throws DcmDataAccessException, DcmIllegalIdException;

	void removeNetworkDevicePowerProfile(int rowID) throws DcmDataAccessException, DcmIllegalIdException;

	void removeStorageDevicePowerProfile(int rowID) throws DcmDataAccessException, DcmIllegalIdException;

	/**
	 * Add server power model to database.
	 *
	 * @param powerModel power model.
	 * @throws DcmDataAccessException
	 */
	void addPowerModel(PowerModel powerModel) throws DcmDataAccessException;

	/**
	 * Remove server power model from database by primary key id.
	 *
	 * @param id primary key id to be removed.
	 * @throws DcmDataAccessException
     * @throws DcmIllegalIdException
	 */
	void removePowerModel(int id) throws DcmDataAccessException, DcmIllegalIdException;

	/**
	 * Get all server power model from database. Key is its primary key id.
	 *
	 * @return concurrent hash map of server power model keyed with primary key id.
	 * @throws DcmDataAccessException
	 */
	ConcurrentHashMap<Integer, PowerModel> getAllPowerModels() throws DcmDataAccessException;

	/**
	 * Check database connection if valid.
	 */
	boolean isConnectionValid();

	/**
	 * Custom attribute definitions are stored, updated and listed as whole CustomAttributeDef
	 * objects, but deleted by id. Several ids can be deleted in one call.
	 */
	void storeCustomAttribute(CustomAttributeDef customAttributeDef) throws DcmDataAccessException;

	void deleteCustomAttribute(int[] attributeIds) throws DcmDataAccessException;

	void updateCustomAttribute(CustomAttributeDef customAttributeDef) throws DcmDataAccessException;

	/**
	 * lockDb is passed through to the implementation, which decides whether the read takes a
	 * database lock. Callers that already hold one should pass the value their locking expects.
	 */
	List<CustomAttributeDef> enumerateCustomAttributes(boolean lockDb) throws DcmDataAccessException;

	/**
	 * SEL rules follow the same pattern as power profiles: add returns an int, and delete takes a
	 * rowID. Unlike the profiles, update and delete declare no DcmIllegalIdException.
	 */
	SELRule[] getAllSELRules() throws DcmDataAccessException;

	int addSELRule(SELRule selRule) throws DcmDataAccessException;

	void updateSELRule(SELRule selRule) throws DcmDataAccessException;

	void deleteSELRule(int rowID) throws DcmDataAccessException;

	/**
	 * PUE/CEF data is written as an array of records and read back for the entity ids passed. The
	 * result is an array, so callers should match records by content, not by position.
	 */
	void setEntityPueCef(PueCefData[] pueCefData) throws DcmDataAccessException;

	PueCefData[] getEntityPueCef(int[] entityIds) throws DcmDataAccessException;

	/**
	 * Takes a collection of inventory records in one call.
	 */
	void updateInvHistory(Collection<Inventory> inventory) throws DcmDataAccessException;

	/**
	 * Persist the renewable energy settings
	 */
	void setRenewableEnergySetting(RenewableEnergySetting energySettings) throws DcmDataAccessException;

	/**
	 * Get the currently set renewable energy settings
	 */
	RenewableEnergySetting getRenewableEnergySetting();

	/**
	 * Declares no checked exception, so a failure here cannot reach callers as
	 * DcmDataAccessException.
	 */
	void initEnergyDataIfUpgradeToDcm52();
}
