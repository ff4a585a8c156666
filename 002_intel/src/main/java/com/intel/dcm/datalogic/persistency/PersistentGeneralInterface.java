/*
 * Declares the general store operations the data logic relies on, grouped by the types they take
 * and return: Entity records and links, VM and hypervisor bindings, policies, events, frequencies,
 * configuration, secret keys, logs, ID and measurement mappings, power profiles, values and
 * models, cooling anomaly data, custom attributes, sensor thresholds, SEL rules, PUE/CEF data,
 * entity history, system status and renewable energy settings. Most methods report store errors by
 * declaring DcmDataAccessException; the few that declare none can signal only through their result
 * or an unchecked exception. Several store operations have a second overload that also takes an
 * IDMappingData.
 */
package com.intel.dcm.datalogic.persistency;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.CustomAttributeDef;
import com.intel.dcm.api.helpers.EntitySystemStatusReport;
import com.intel.dcm.api.helpers.NetworkDevicePowerProfile;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.api.helpers.RenewableEnergySetting;
import com.intel.dcm.api.helpers.SELRule;
import com.intel.dcm.api.helpers.ServerPowerProfile;
import com.intel.dcm.api.helpers.StorageDevicePowerProfile;
import com.intel.dcm.apibackend.eventhandler.EventsClientData;
import com.intel.dcm.datalogic.ClientPredefinedEvent;
import com.intel.dcm.datalogic.CoolingDetectionMetaData;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.FrequncyData;
import com.intel.dcm.datalogic.IDMappingData;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.PDStatisticsData;
import com.intel.dcm.datalogic.ThermalDataVector;
import com.intel.dcm.datalogic.measurementdata.EntitySystemStatusData;
import com.intel.dcm.datalogic.measurementdata.MeasurementMappingData;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.eventsmanager.InternalCustomEventData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.global.MeasurementDateWithId;
import com.intel.dcm.intf.plugin.helpers.UnhealthySensorThresholdData;
import com.intel.dcm.policycontrol.Policy;
import com.intel.dcm.policycontrol.PolicyDataExtended;
import com.intel.dcm.policycontrol.powersaving.PowerSavingData;
import com.intel.dcm.policycontrol.powersaving.PowerSavingNode;
import com.intel.dcm.powermodel.PowerModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.crypto.SecretKey;

public interface PersistentGeneralInterface {

    /**
     * Declares no checked exception, so a store problem must show in the returned text or come out
     * as an unchecked exception.
     */
    String getDatabaseDetailsString();

    /**
     * Returns a single MeasurementData for rootId, and there is no shorter overload, so every call
     * must pass includeChildren, isAsc, ignoreCache and a QueryAggregationLevel.
     */
    MeasurementData getEntityEdgeMeasurement(int rootId,
            boolean includeChildren, MeasurementType type, boolean isAsc, boolean ignoreCache, DatalogicConstants.QueryAggregationLevel queryAggType) throws DcmDataAccessException;

    void truncateDatabase() throws DcmDataAccessException;

    /**
     * Both addEntity overloads also declare DcmPropertiesException, which updateEntity and
     * updateEntityAttributes do not.
     */
    void addEntity(Entity entity) throws DcmDataAccessException, DcmPropertiesException;

    /**
     * Same as the one-argument form, but it also receives the IDMappingData passed as
     * localToRemoteEntityMapping.
     */
    void addEntity(Entity entity, IDMappingData localToRemoteEntityMapping) throws DcmDataAccessException, DcmPropertiesException;

    void updateEntity(Entity entity) throws DcmDataAccessException;

    void updateEntityAttributes(Entity entity, boolean updateInSyncFlag) throws DcmDataAccessException;

    /**
     * Takes a whole Properties set, while removeEntityProperty removes one property by its String
     * name; both may throw DcmPropertiesException.
     */
    void updateEntityProperties(Entity entity, Properties properties) throws DcmDataAccessException, DcmPropertiesException;

    void removeEntityProperty(Entity entity, String name) throws DcmDataAccessException, DcmPropertiesException;

    void removeEntity(Entity entity, boolean ignoreChildren) throws DcmDataAccessException;

    /**
     * Only the linkEntities overloads declare DcmIllegalStateException; the unLinkEntities
     * counterparts declare only DcmDataAccessException.
     */
    void linkEntities(Entity parent, Entity child) throws	DcmDataAccessException, DcmIllegalStateException;

    void linkEntities(Entity parent, Collection<Entity> children) throws	DcmDataAccessException, DcmIllegalStateException;

    void unLinkEntities(Entity parent, Entity child) throws DcmDataAccessException;

    void unLinkEntities(Entity parent, Collection<Entity> child) throws DcmDataAccessException;

    /**
     * Yields Integer ids rather than Entity objects, so a caller that needs the entities must
     * resolve each id itself.
     */
    List<Integer> getDescendants(Entity entity) throws DcmDataAccessException;

    /**
     * Returns the concrete ConcurrentHashMap, which allows concurrent reads and updates, while
     * storeNewVmMapping and updateVmMapping accept a plain HashMap of the same Integer-to-Integer
     * shape.
     */
    ConcurrentHashMap<Integer, Integer> getAllVmMapping() throws DcmDataAccessException;

    void storeNewVmMapping(HashMap<Integer, Integer> vmMapping) throws DcmDataAccessException;

    void updateVmMapping(HashMap<Integer, Integer> vmMapping) throws DcmDataAccessException;

    /**
     * Binding takes both a hypervisorId and a parentId, while unbinding takes only the
     * hypervisorId; getAllBindHypervisor returns an Integer-to-Integer HashMap, in which each key
     * appears at most once.
     */
    void bindHypervisorWithServer(int hypervisorId, int parentId) throws DcmDataAccessException;

    void unbindHypervisorWithServer(int hypervisorId) throws DcmDataAccessException;

    HashMap<Integer, Integer> getAllBindHypervisor() throws DcmDataAccessException;

    /**
     * Returns an Iterable rather than a List or Collection, so callers can only walk the results
     * and get no size or index access.
     */
    Iterable<Entity> getAllEntities() throws DcmDataAccessException;

    Iterable<Map.Entry<Integer, Integer>> getAllMappings() throws	DcmDataAccessException;

    void close();

    boolean versionExists(double version);

    /**
     * versionExists, pingDatabase and isConnectionValid answer with a plain boolean and declare no
     * checked exception, so a failed check can surface only as false or as an unchecked exception.
     */
    boolean pingDatabase();

    boolean isConnectionValid();

    void initDBSequence() throws DcmDataAccessException;

	/**
	 * The only method here that declares SQLException and DcmSecurityException instead of
	 * DcmDataAccessException, so callers need handlers for both.
	 */
	void resetConnection() throws SQLException, DcmSecurityException;

	/**
	 * Returns a Hashtable, which cannot hold null keys or values, mapping each Integer to an
	 * ArrayList of MeasurementMappingData. Each entry carries a serverId, an entityId, begin and
	 * end Dates and a MeasurementType. getMeasurementDataMapping takes the same parameters and
	 * returns the same type.
	 */
	Hashtable<Integer, ArrayList<MeasurementMappingData>> getAllMeasurementDataLocations(DataLogicInterface.MeasurementDataType type, MeasurementType measurementType) throws DcmDataAccessException;

	/**
	 * Yields one MeasurementDate for one serverId, and isGetLatest, isAsc and useInsertionTime
	 * must all be given.
	 */
	MeasurementDate getMeasurementDate(int serverId, MeasurementType type, boolean isGetLatest, boolean isAsc, boolean useInsertionTime) throws DcmDataAccessException;

	/**
	 * List form of the date lookup: it takes many entity ids and a maxCount and returns
	 * MeasurementDateWithId items instead of bare MeasurementDate values.
	 */
	List<MeasurementDateWithId> getLatestMeasurementDate(List<Integer> entityIds, MeasurementType type, int maxCount, boolean isAsc) throws DcmDataAccessException;

	void clearSubPolicyData() throws DcmDataAccessException;

	/**
	 * storeSubPolicyData and convertPolicyData return an ArrayList of Integer for a whole batch,
	 * while each storePolicyData overload returns one int.
	 */
	ArrayList<Integer> storeSubPolicyData(ArrayList<PolicyDataExtended> policyDatas) throws DcmDataAccessException;

	/**
	 * A single policyOverride flag is passed for the whole list of Policy objects.
	 */
	ArrayList<Integer> convertPolicyData(ArrayList<Policy> policies, boolean policyOverride) throws DcmDataAccessException;

	int storePolicyData(PolicyDataExtended policyData) throws DcmDataAccessException;

	/**
	 * Overload that also receives an IDMappingData, like the second forms of addEntity and
	 * storeCustomEvent.
	 */
	int storePolicyData(PolicyDataExtended policyData, IDMappingData localToRemoteEntityMapping) throws DcmDataAccessException;

	PolicyDataExtended getPolicyData(int localPolicyId) throws DcmDataAccessException;

	void deletePolicyData(int localPolicyId) throws DcmDataAccessException;

	void updatePolicyData(int localPolicyId, PolicyDataExtended policyData) throws DcmDataAccessException;

	Hashtable<Integer, PolicyDataExtended> getAllPolicyDatas() throws DcmDataAccessException;

	void storeEventClient(int clientId, String clientAddress) throws DcmDataAccessException;

	/**
	 * Keyed by the String, the reverse of the argument order in storeEventClient; because map keys
	 * are unique, two clients stored with the same address cannot both appear.
	 */
	Hashtable<String, Integer> getAllEventClients() throws DcmDataAccessException;

	void deleteEventClient(int clientId) throws DcmDataAccessException;

	/**
	 * Handlers are stored and read back as EventsClientData, and the lookup is keyed by an int
	 * clientId.
	 */
	void storeEventClientHandler(EventsClientData clientHandler) throws DcmDataAccessException;

	EventsClientData getEventClientHandler(int clientId) throws DcmDataAccessException;

	void storePredefinedEvent(ClientPredefinedEvent predefinedEvent) throws DcmDataAccessException;

	ClientPredefinedEvent getPredefinedEvent(int localEventId) throws DcmDataAccessException;

	int storeCustomEvent(InternalCustomEventData customEvent) throws DcmDataAccessException;

	int storeCustomEvent(InternalCustomEventData customEvent, IDMappingData localToRemoteEntityMapping) throws DcmDataAccessException;

	Hashtable<Integer, InternalCustomEventData> getCustomEvents(int clientId) throws DcmDataAccessException;

	void deleteCustomEvent(int eventId) throws DcmDataAccessException;

	void updateCustomEvent(InternalCustomEventData customEvent) throws DcmDataAccessException;

	/**
	 * There are three delete forms: by int entityId, by int freqId, or with no argument through
	 * deleteAllFrequency.
	 */
	void deleteFrequency(int entityId) throws DcmDataAccessException;

	void deleteFrequencyByFreqID(int freqId) throws DcmDataAccessException;

	void deleteAllFrequency() throws DcmDataAccessException;

	/**
	 * The single form returns an int, but storeFrequencies returns void, so a batch store hands
	 * nothing back for the items it stored.
	 */
	int storeFrequency(FrequncyData freq, MeasurementType measurementType) throws DcmDataAccessException;

	void storeFrequencies(Collection<FrequncyData> freqs, MeasurementType type) throws DcmDataAccessException;

	/**
	 * Both frequency reads group FrequncyData under Integer keys in a HashMap; this one also
	 * narrows by a begin and an end Date, while getAllFrequencyDatas narrows only by type.
	 */
	HashMap<Integer, Collection<FrequncyData>> getFrequencyDatas(MeasurementType type, Date begin, Date end) throws	DcmDataAccessException;

	HashMap<Integer, Collection<FrequncyData>> getAllFrequencyDatas(MeasurementType type) throws DcmDataAccessException;

	void storeConfiguration(String name, String value) throws DcmDataAccessException;

	String getConfiguration(String name) throws DcmDataAccessException;

	void deleteServerConfig(int serverId, String key) throws DcmDataAccessException;

	void storeServerConfig(int serverId, String key, String value) throws DcmDataAccessException;

	/**
	 * Per-server settings nest a String-to-String Hashtable inside an Integer-keyed Hashtable, so
	 * no key or value can be null at either level.
	 */
	Hashtable<Integer, Hashtable<String, String>> getAllServerConfig() throws DcmDataAccessException;

	String getServerConfig(int serverId, String name) throws DcmDataAccessException;

	void deleteSecretKey(String name) throws DcmDataAccessException;

	/**
	 * Keys go in as three Strings and come back as javax.crypto.SecretKey objects; the store
	 * returns an int and the update returns void.
	 */
	int storeSecretKey(String name, String key, String algorithm) throws DcmDataAccessException;

	void updateSecretKey(String name, String key, String algorithm) throws DcmDataAccessException;

	SecretKey getSecretKey(String name) throws DcmDataAccessException;

	Hashtable<String, SecretKey> getAllSecretKey() throws DcmDataAccessException;

	/**
	 * Sync input arrives as a Collection for custom events but as an Integer-keyed Hashtable for
	 * policies.
	 */
	void syncCustomEvents(Collection<InternalCustomEventData> remoteCustomEventData) throws DcmDataAccessException;

	void syncPolicyDatas(Hashtable<Integer, PolicyDataExtended> policies) throws DcmDataAccessException;

	void removeDirtySyncData(int localPolicyId) throws DcmDataAccessException;

	/**
	 * updateLogMaxCount and storeLog declare no checked exception, unlike the other log methods,
	 * so their store errors reach callers only as unchecked exceptions or, for storeLog, through
	 * its int result.
	 */
	void updateLogMaxCount(int maxCount);

	int storeLog(ActionLogType logType, String data);

	/**
	 * loadLog, updateLog and deleteLog each take an int logId, the same type that storeLog
	 * returns.
	 */
	String loadLog(int logId) throws DcmDataAccessException;

	/**
	 * The range read and the range delete take the same ActionLogType, begin Date and end Date
	 * parameters.
	 */
	String[] loadLogs(ActionLogType logType, Date begin, Date end) throws DcmDataAccessException;

	void updateLog(int logId, ActionLogType logType, String data) throws DcmDataAccessException;

	void deleteLog(int logId) throws DcmDataAccessException;

	void deleteLogs(ActionLogType logType, Date begin, Date end) throws DcmDataAccessException;

	void deleteEntityIdMapping(int localEntityId) throws DcmDataAccessException;

	/**
	 * Stores one mapping from a local entity id to a serverId and a remote entity id, together
	 * with a lastSyncTime Date.
	 */
	int storeEntityIdMapping(int localEntityId, int serverId, int remoteEntityId, Date lastSyncTime) throws DcmDataAccessException;

	/**
	 * Returns a Collection, so one local entity can have several mappings;
	 * getEntityLatestIdMapping has the same shape.
	 */
	Collection<IDMappingData> getEntityIdMapping(int localEntityId) throws DcmDataAccessException;

	Collection<IDMappingData> getEntityLatestIdMapping(int localEntityId) throws DcmDataAccessException;

	Hashtable<Integer, Collection<IDMappingData>> getAllEntityIdMapping() throws DcmDataAccessException;

	Hashtable<Integer, Collection<IDMappingData>> getAllEntityLatestIdMapping() throws DcmDataAccessException;

	void deletePolicyIdMapping(int localPolicyId) throws DcmDataAccessException;

	int storePolicyIdMapping(int localPolicyId, int serverId, int remotePolicyId) throws DcmDataAccessException;

	IDMappingData getPolicyIdMapping(int localPolicyId) throws DcmDataAccessException;

	/**
	 * Overload with a serverId that returns an int instead of the IDMappingData returned by the
	 * one-argument form.
	 */
	int getPolicyIdMapping(int localPolicyId, int serverId) throws DcmDataAccessException;

	Hashtable<Integer, IDMappingData> getAllPolicyIdMapping() throws DcmDataAccessException;

	void deleteEventIdMapping(int localEventId) throws DcmDataAccessException;

	int storeEventIdMapping(int localEventId, int storeEventIdMapping, int remoteEventId) throws DcmDataAccessException;

	IDMappingData getEventIdMapping(int localEventId) throws DcmDataAccessException;

	/**
	 * Follows the policy pattern: the one-argument form returns IDMappingData and the two-argument
	 * form returns an int.
	 */
	int getEventIdMapping(int localEventId, int storeEventIdMapping) throws DcmDataAccessException;

	Hashtable<Integer, IDMappingData> getAllEventIdMapping() throws DcmDataAccessException;

	void deleteMeasurementDataMapping(int id) throws DcmDataAccessException;

	/**
	 * Takes a Collection of MeasurementMappingData with one MeasurementDataType for the whole
	 * collection.
	 */
	void storeMeasurementDataMapping(Collection<MeasurementMappingData> localDatas, DataLogicInterface.MeasurementDataType type) throws DcmDataAccessException;

	Hashtable<Integer, ArrayList<MeasurementMappingData>> getMeasurementDataMapping(DataLogicInterface.MeasurementDataType type, MeasurementType measurementType)
			throws DcmDataAccessException;

	/**
	 * Returns void, so results can reach the caller only through the ConcurrentMap it passes in.
	 */
	void getAllPowerSavingNode(DataLogicInterface datalogic, ConcurrentMap<Integer, PowerSavingNode> result)
			throws DcmDataAccessException;

	void storePowerSavingData(PowerSavingData data) throws DcmDataAccessException;

	/**
	 * Every PowerSavingData method returns void, so this read can deliver data only by changing
	 * the object passed in.
	 */
	void getPowerSavingData(PowerSavingData data) throws DcmDataAccessException;

	void updatePowerSavingData(PowerSavingData data) throws DcmDataAccessException;

	void deletePowerSavingData(PowerSavingData data) throws DcmDataAccessException;

	/**
	 * Profile reads return arrays, the add methods return an int, and the update and remove
	 * methods also declare DcmIllegalIdException.
	 */
	ServerPowerProfile[] getServerPowerProfiles() throws DcmDataAccessException;

	NetworkDevicePowerProfile[] getNetworkDevicePowerProfiles() throws DcmDataAccessException;

	StorageDevicePowerProfile[] getStorageDevicePowerProfiles() throws DcmDataAccessException;

	int addServerPowerProfile(ServerPowerProfile powerProfile) throws DcmDataAccessException;

	int addNetworkDevicePowerProfile(NetworkDevicePowerProfile powerProfile) throws DcmDataAccessException;

	int addStorageDevicePowerProfile(StorageDevicePowerProfile powerProfile) throws DcmDataAccessException;

	void updateServerPowerProfile(ServerPowerProfile powerProfile)
			throws DcmDataAccessException, DcmIllegalIdException;

	void updateNetworkDevicePowerProfile(NetworkDevicePowerProfile powerProfile)
			throws DcmDataAccessException, DcmIllegalIdException;

	void updateStorageDevicePowerProfile(StorageDevicePowerProfile powerProfile)
			throws DcmDataAccessException, DcmIllegalIdException;

	void removeServerPowerProfile(int profileId) throws DcmDataAccessException, DcmIllegalIdException;

	void removeNetworkDevicePowerProfile(int profileId) throws DcmDataAccessException, DcmIllegalIdException;

	void removeStorageDevicePowerProfile(int profileId) throws DcmDataAccessException, DcmIllegalIdException;

	/**
	 * Each resetAll method takes an int array of ids, the batch form of the per-entity reset
	 * methods below.
	 */
	void resetAllActiveIdlePower(int[] ids) throws DcmDataAccessException;

	void resetAllObservedMaxPower(int[] ids) throws DcmDataAccessException;

	void resetAllAveragePower(int[] ids) throws DcmDataAccessException;

	/**
	 * Active idle and observed max power are int values per entity, and the batch stores take a
	 * Map from Integer to Integer.
	 */
	int getActiveIdlePower(int entityId) throws DcmDataAccessException;

	void resetActiveIdlePower(int entityId) throws DcmDataAccessException;

	void storeActiveIdlePowers(Map<Integer, Integer> powers) throws DcmDataAccessException;

	int getObservedMaxPower(int entityId) throws DcmDataAccessException;

	void resetObservedMaxPower(int entityId) throws DcmDataAccessException;

	void storeObservedMaxPowers(Map<Integer, Integer> powers) throws DcmDataAccessException;

	/**
	 * Takes a HashMap of Integer values plus one timePeriodInMins for the whole map.
	 */
	void storeAveragePowers(HashMap<Integer, Integer> powers, int timePeriodInMins) throws DcmDataAccessException;

	void storePdStatisticsData(Map<Integer, PDStatisticsData> result) throws DcmDataAccessException;

	/**
	 * Returns a List for one entityId, while removePdStatisticsData removes by serverId with an
	 * isVm flag.
	 */
	List<PDStatisticsData> getPdStatisticsData(int entityId) throws DcmDataAccessException;

	/**
	 * Unlike the reset, store and load methods for estimated power, this read takes no
	 * MeasurementType.
	 */
	int getEstimatedPower(int entityId) throws DcmDataAccessException;

	void resetEstimatedPower(int entityId, MeasurementType type) throws DcmDataAccessException;

	void storeEstimatedPowers(Map<Integer, Integer> powers, MeasurementType type) throws DcmDataAccessException;

	Hashtable<Integer, Integer> loadEstiamtedPowers(MeasurementType type) throws DcmDataAccessException;

	/**
	 * Returns Long values, while getObservedMaxPower returns an int and storeObservedMaxPowers
	 * takes Integer values.
	 */
	Hashtable<Integer, Long> loadMaxObservedPowers() throws DcmDataAccessException;

	/**
	 * Long-valued counterpart of the estimated power store and load pair, also selected by
	 * MeasurementType.
	 */
	void storeEstiamtedLongValue(Map<Integer, Long> values, MeasurementType type) throws DcmDataAccessException;

	Hashtable<Integer, Long> loadEstiamtedLongValue(MeasurementType type) throws DcmDataAccessException;

	/**
	 * Unlike the power profile add methods, addPowerModel returns no id.
	 */
	void addPowerModel(PowerModel model) throws DcmDataAccessException;

	void removePowerModel(int modelId) throws DcmDataAccessException, DcmIllegalIdException;

	ConcurrentHashMap<Integer, PowerModel> getAllPowerModels() throws DcmDataAccessException;

	/**
	 * In one overload an int array in gives an int array out; the no-argument form returns a
	 * HashMap keyed by Integer.
	 */
	int[] getAllActiveIdlePower(int[] ids) throws DcmDataAccessException;

	HashMap<Integer, Integer> getAllActiveIdlePower() throws DcmDataAccessException;

	int[] getAllObservedMaxPower(int[] ids) throws DcmDataAccessException;

	long[][] getAllAveragePower(int[] ids) throws DcmDataAccessException;

	void storeCoolingAnomalyData(ArrayList<ThermalDataVector> thermalVectors) throws DcmDataAccessException;

	/**
	 * Metadata is an entity id with a long timestamp, and getCoolingAnomalyMeta returns all of it
	 * as one ArrayList.
	 */
	void storeCoolingAnomalyMeta(int entityId, long timestamp) throws DcmDataAccessException;

	ArrayList<CoolingDetectionMetaData> getCoolingAnomalyMeta() throws DcmDataAccessException;

	ArrayList<ThermalDataVector> getCoolingAnomalyData(int entityId) throws DcmDataAccessException;

	void removePdStatisticsData(int serverId, boolean isVm) throws DcmDataAccessException;

	void storeCustomAttribute(CustomAttributeDef attributeDef) throws DcmDataAccessException;

	/**
	 * Deletion takes an int array, so several attributes go in one call, while store and update
	 * each take a single CustomAttributeDef.
	 */
	void deleteCustomAttribute(int[] attributeIds) throws DcmDataAccessException;

	void updateCustomAttribute(CustomAttributeDef attributeDef) throws DcmDataAccessException;

	List<CustomAttributeDef> enumerateCustomAttributes(boolean isAscending) throws DcmDataAccessException;

	int addUnhealthySensorThreshold(UnhealthySensorThresholdData sensorThreshold) throws DcmDataAccessException;

	/**
	 * Both add and update return an int, and the delete takes an int sensorThresholdId.
	 */
	int updateUnhealthySensorThreshold(UnhealthySensorThresholdData sensorThreshold) throws DcmDataAccessException;

	void deleteUnhealthySensorThreshold(int sensorThresholdId) throws DcmDataAccessException;

	LinkedList<UnhealthySensorThresholdData> loadUnhealthySensorThreshold() throws DcmDataAccessException;

	SELRule[] getAllSELRules() throws DcmDataAccessException;

	/**
	 * SEL rules follow the profile pattern: an array read, an add that returns an int, a void
	 * update and a delete by int id.
	 */
	int addSELRule(SELRule selRule) throws DcmDataAccessException;

	void updateSELRule(SELRule selRule) throws DcmDataAccessException;

	void deleteSELRule(int seleRuleId) throws DcmDataAccessException;

    void setEntityPueCef(PueCefData[] pueCefData) throws DcmDataAccessException;

    /**
     * Writes take an array of PueCefData, and reads take an int array of node ids and return an
     * array.
     */
    PueCefData[] getEntityPueCef(int[] nodeIds) throws DcmDataAccessException;

    void initEntityHistory() throws DcmDataAccessException;

    /**
     * Returns a Map from Integer to Date for a Date named maxAge, while initEntityHistory takes no
     * argument.
     */
    Map<Integer, Date> getEntityRemovalHistory(Date maxAge) throws DcmDataAccessException;

	/**
	 * Get entity info needed for system status report for all entities.
	 * 
	 * @return Return entity info needed for system status report for all entities
	 *         in the form of Map<EntityId, EntitySystemStatusReport> format object 
	 * @throws DcmDataAccessException if the an error occur during the retrieval
	 */
	Map<Integer, EntitySystemStatusReport> getEntityInfoForSystemStatusReport()
			throws DcmDataAccessException;

	/**
	 * Load the latest node system status from DB.  
	 * 
	 * @param aggStartTime the oldest time to aggregate the entity system status data
	 *                     retrieved from DB
	 * @return Return the loaded node system status
	 * @throws DcmDataAccessException if the an error occur during the retrieval
	 */
	List<EntitySystemStatusData> loadLatestEntitySystemStatusDatas(Date aggStartTime)
			throws DcmDataAccessException;

	/**
	 * Load the node system status from DB for certain period. 
	 * 
	 * @param start the start time to retrieve node system status from DB
	 * @param end the end time to retrieve node system status from DB
	 * @return Return the loaded node system status
	 * @throws DcmDataAccessException if the an error occur during the retrieval
	 */
	List<EntitySystemStatusData> loadEntitySystemStatusDatas(Date start, Date end)
	    throws DcmDataAccessException;
	
	/**
	 * Save the node system status into DB. 
	 * 
	 * @param statuses the node system status to save in the DB
	 * @throws DcmDataAccessException if an error occur during the save process
	 */
	void saveNodeSystemStatus(EntitySystemStatusData[] statuses)
			throws DcmDataAccessException;

    /**
     * A single RenewableEnergySetting is read and written whole, with no id argument.
     */
    RenewableEnergySetting getRenewableEnergySetting() throws DcmDataAccessException;

    void setRenewableEnergySetting(RenewableEnergySetting renewableEnergySetting) throws DcmDataAccessException;
}
