package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.datalogic.measurementdata.MeasurementMappingData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;

/**
 * ID mappings stored in the database
 * 
 */
public interface IDMappingInterface {

	/**
	 * SQL mapping data related with {@code managerEntityId} is removed
	 * 
	 * @param managerEntityId
	 *            Id of entity in the manager
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	void deleteEntityIdMapping(int managerEntityId) throws DcmDataAccessException;

	/**
	 * SQL All mapping data related with {@code managerEntityId} is retrieved
	 * the return data is not in the descend order by dbId
	 * 
	 * @param managerEntityId
	 *            Id of entity in the manager
	 * @return entity mappings
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	Collection<IDMappingData> getEntityIdMapping(int managerEntityId)
			throws DcmDataAccessException;

	/**
	 * SQL Latest mapping data related with {@code managerEntityId} is retrieved
	 * 
	 * @param managerEntityId
	 *            Id of entity in the manager
	 * @return entity mappings
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	Collection<IDMappingData> getEntityLatestIdMapping(int managerEntityId)
			throws DcmDataAccessException;

	/**
	 * SQL All map of mapping data is retrieved
	 * 
	 * @return map of mappings
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	Hashtable<Integer, Collection<IDMappingData>> getAllEntityIdMapping()
			throws DcmDataAccessException;

	/**
	 * SQL Map of latest mapping data is retrieved
	 * 
	 * @return map of mappings
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	Hashtable<Integer, Collection<IDMappingData>> getAllEntityLatestIdMapping()
			throws DcmDataAccessException;

	/**
	 * SQL Policy id mapping data related with {@code managerPolicyId} is
	 * removed
	 * 
	 * @param managerPolicyId
	 *            id of the policy in the manager
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	void deletePolicyIdMapping(int managerPolicyId)
			throws DcmDataAccessException;

	/**
	 * SQL Policy mapping data is stored
	 * 
	 * @param childServerId
	 *            id of the child server
	 * @param childId
	 *            id of the policy in the child server
	 * @param managerEntityId
	 *            id of the entity in the manager
	 * @return result of the store
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	int storePolicyIdMapping(int childServerId, int childId,
			int managerEntityId) throws DcmDataAccessException;

	/**
	 * SQL mapping data related with {@code managerPolicyId} is retrieved
	 * 
	 * @param managerPolicyId
	 *            id of the policy in the manager
	 * @return policy mapping
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	IDMappingData getPolicyIdMapping(int managerPolicyId)
			throws DcmDataAccessException;

	/**
	 * SQL Manager policy id of the policy with {@code childPolicyId} in the
	 * child server with {@code childServerId} id is obtained
	 * 
	 * @param childServerId
	 *            id of the child server
	 * @param childPolicyId
	 *            id of the policy in the child server
	 * @return id of the policy in the manager
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	int getPolicyIdMapping(int childServerId, int childPolicyId)
			throws DcmDataAccessException;

	/**
	 * SQL A map of policy mapping data is retrieved
	 * 
	 * @return policy mapping
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	Hashtable<Integer, IDMappingData> getAllPolicyIdMapping()
			throws DcmDataAccessException;

	/**
	 * SQL Event id mapping data related with {@code managerEventId} is removed
	 * 
	 * @param managerEventId
	 *            id of the event in the manager
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	void deleteEventIdMapping(int managerEventId) throws DcmDataAccessException;

	/**
	 * SQL mapping data on event in the child server with {@code childEventId}
	 * id and the event's child server with {@code childServerId} id is stored
	 * 
	 * @param childServerId
	 *            id of the child server
	 * @param childEventId
	 *            id of the event in the child server
	 * @param managerEventId
	 *            id of the event in the manager
	 * @return result of the store
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	int storeEventIdMapping(int childServerId, int childEventId,
			int managerEventId) throws DcmDataAccessException;

	/**
	 * SQL mapping data related with {@code managerEventId} is obtained
	 * 
	 * @param managerEventId
	 *            id of the event in the manager
	 * @return event mapping
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	IDMappingData getEventIdMapping(int managerEventId)
			throws DcmDataAccessException;

	/**
	 * SQL Manager event id of the event with {@code childEventId} in the child
	 * server with {@code childServerId} is obtained
	 * 
	 * @param childServerId
	 *            id of the child server
	 * @param childEventId
	 *            id of the event in the child server
	 * @return manager event id
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	int getEventIdMapping(int childServerId, int childEventId)
			throws DcmDataAccessException;

	/**
	 * SQL A map of event mapping data is retrieved
	 * 
	 * @return event mapping
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	Hashtable<Integer, IDMappingData> getAllEventIdMapping()
			throws DcmDataAccessException;

	/**
	 * SQL Remove the measurement history tracking with the entities
	 * 
	 * @param entityId
	 *            - Entity ID
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	void deleteMeasurementDataMapping(int entityId)
			throws DcmDataAccessException;

	/**
	 * Stores the mapping data between manager and child service measurement data.
	 * 
	 * @param mappingData
	 *            the mapping data to store
	 * @param dataType
	 *            type of the measurement data
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	void storeMeasurementDataMapping(
			Collection<MeasurementMappingData> mappingData,
			DataLogicInterface.MeasurementDataType dataType) throws DcmDataAccessException;

	/**
	 * Returns the mapping data between manager and child service measurement data.
	 * 
	 * @param dataType
	 *            type of the measurement data
	 * @param measurementType
	 *            type of the measurement
	 * @return map of measurement mappings
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	Hashtable<Integer, ArrayList<MeasurementMappingData>> getMeasurementDataMapping(
			DataLogicInterface.MeasurementDataType dataType, MeasurementType measurementType)
			throws DcmDataAccessException;

	/**
	 * SQL entity mapping data is inserted
	 * 
	 * @param managerEntityId
	 *            id of the entity in the manager
	 * @param childId
	 *            id of the entity in the child server
	 * @param managerServerId
	 *            id of the server
	 * @param timestamp
	 *            time of the mapping insert
	 * @param entityType
	 *            type of the entity to be mapped
	 * @return id mapping insertion status
	 * @throws DcmDataAccessException
	 *             transaction problem with the DB
	 */
	int storeEntityIdMapping(int managerEntityId, int childId,
			int managerServerId, Date timestamp, EntityType entityType)
			throws DcmDataAccessException;

	/**
	 * Like the other methods here, this reports database access failures as
	 * DcmDataAccessException.
	 */
	void bindHypervisorWithServer(int hypervisorEntityId, int serverEntityId)
			throws DcmDataAccessException;

	/**
	 * Takes only the hypervisor id, unlike bindHypervisorWithServer, which also takes a server
	 * entity id.
	 */
	void unbindHypervisorWithServer(int hypervisorEntityId)
			throws DcmDataAccessException;

}
