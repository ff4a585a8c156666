package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.GroupUtilization;
import com.intel.dcm.api.helpers.GroupUtilizationEx;
import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Contract for the entity hierarchy (entities, properties, links, mappings), for storing
 * measurements and derated power, and for group utilization queries. Every data operation declares
 * DcmDataAccessException. Adding entities or changing their properties can also raise
 * DcmPropertiesException. clearHierarchy and close declare no checked exception, so callers cannot
 * catch a data-access failure from them.
 */
public interface DataLogicEntityInterface {

	//
	// Hierarchy
	//
	/**
	 * add entity to the entity table.
	 * 
	 * @param entity
	 *            to add
	 */
	void addEntity(Entity entity) throws DcmDataAccessException, DcmPropertiesException;

	/**
	 * add entity to the entity table.
	 *
	 * @param entity
	 *            to add
	 */
	void addEntity(Entity entity, IDMappingData idMappingData) throws DcmDataAccessException, DcmPropertiesException;

	/**
	 * remove the entity from the entity table.
	 * 
	 * @param entity
	 *            to remove
	 */
	void removeEntity(Entity entity) throws DcmDataAccessException;

    /**
     * remove the entity to from the entity table.
     *
     * @param entity
     *            to remove
     * @param reportException
     *            set it to true to report exceptions when operation fails.
     */
    void removeEntity(Entity entity, boolean reportException) throws DcmDataAccessException;

	/**
	 * updates the entity at from the entity table.
	 * 
	 * @param entity
	 *            to update
	 */
	void updateEntity(Entity entity) throws DcmDataAccessException;

	/**
	 * updates the properties of the entity.
	 * 
	 * @param entity
	 *            to update
	 * @param props
	 *            to update
	 * @throws DcmPropertiesException 
	 * @throws DcmDataAccessException 
	 */
	void updateEntityProperties(Entity entity, Properties props) throws DcmDataAccessException, DcmPropertiesException;
	
	/**
	 * removes a property of an entity
	 *
	 * @param propertyName the name of the property to remove
	 */
	void removeEntityProperty(Entity entity, String propertyName) throws DcmDataAccessException, DcmPropertiesException;

	/**
	 * create link between two entity.
	 * 
	 * @param from
	 *            source
	 * @param to
	 *            destination
	 */
	void linkEntities(Entity from, Entity to) throws DcmDataAccessException;

	/**
	 * link one entity to a list of entity.
	 * 
	 * @param from
	 *            source
	 * @param to
	 *            list of destination
	 */
	void linkEntities(Entity from, Collection<Entity> to) throws DcmDataAccessException;

	/**
	 * unlink two entity.
	 * 
	 * @param from
	 *            source
	 * @param to
	 *            destination
	 */
	void unLinkEntities(Entity from, Entity to) throws DcmDataAccessException;

	/**
	 * discards the link between two entity.
	 * 
	 * @param from
	 *            source
	 * @param to
	 *            list of destination
	 */
	void unLinkEntities(Entity from, Collection<Entity> to) throws DcmDataAccessException;

	/**
	 * search for all entity linked below a source entity.
	 * 
	 * @param entityID
	 *            starting entity.
	 * @return an entity list
	 */
	List<Integer> getDescendants(Entity entityID) throws DcmDataAccessException;

	/**
	 * iterator for all entity
	 * 
	 * @return all entities
	 */
	Iterable<Entity> getAllEntities() throws DcmDataAccessException;
	
	/**
	 * iterator for all mappings stored.
	 * 
	 * @return entity id and its mapped ID iterable
	 */
	Iterable<Map.Entry<Integer, Integer> > getAllMappings() throws DcmDataAccessException;
	
	/** to clear all the information about the relationship, e.g. mapping.*/
	public void clearHierarchy();

	/** to close the data connections*/
	public void close();
	
	

	//
	// Measurements
	//
 	
	/**
	 * Stores measurements
	 *
	 * @param date
	 * 			Date of the measurements
	 * @param measurements
	 * 			Measurement collection to be stored
	 * @param measurementType
	 * 			Measurement Type
	 * @param dataType
	 * 			Type of the measurement record
	 */
	void storeMeasurements(Date date, Collection<MeasurementData> measurements, MeasurementType measurementType,
			DataLogicInterface.MeasurementDataType dataType) throws DcmDataAccessException;
	
	/**
	 * Stores policy measurement
	 *
	 * @param measurement
	 * 			Measurement to store
	 * @param measurementType
	 * 			Measurement Type
	 */
	void storePolicyMeasurement(MeasurementData measurement, MeasurementType measurementType)
			throws DcmDataAccessException;
	
	/**
	 * Stores policy measurements collection
	 *
	 * @param measurements
	 * 			Measurements to store
	 * @param measurementType
	 * 			Measurements Type
	 */
	void storePolicyMeasurements(Collection<MeasurementData> measurements, MeasurementType measurementType)
			throws DcmDataAccessException;


    /**
     * store node Derated power data to DB
     * @param ptDatas
     * @throws DcmDataAccessException
     */
	void storeEntityDeratedPower(Collection<PtData> ptDatas) throws DcmDataAccessException;

    /**
     * get Derated power list of given node, falls in given start and end time
     * @param entityId
     * @param startTime
     * @param endTime
     * @return a list of PtData
     * @throws DcmDataAccessException
     */
	List<PtData> getEntityDeratedPower(int entityId, Date startTime, Date endTime) throws DcmDataAccessException;

    /**
     * get latest PtData for all the node
     * @return
     * @throws DcmDataAccessException
     */
	Map<Integer, PtData> getAllEntityLatestDeratedPower() throws DcmDataAccessException;

	//
	// Query
	//
	
	GroupUtilization aggregateGroupUtilization(int groupID) throws DcmDataAccessException;

	/**
	 * Batch counterpart of aggregateGroupUtilization. It returns GroupUtilizationEx records for
	 * entities of subEntityType found around scopeGroupID. How level and the direction flag choose
	 * those entities is decided by the implementation, so callers must not assume an order or
	 * length for the array.
	 */
	GroupUtilizationEx[] aggregateGroupUtilizationBatch(int scopeGroupID, EntityType subEntityType, int level, boolean parentOrSiblingDirection) throws DcmDataAccessException;

	/**
	 * push the real time health raw data to database level.
	 * @param entityId id of the entity the data belongs to.
	 * @param healthRawDatas real time data ; healthRawDatas[index] contains one sensor's data.
	 * @param useLocalTimeStamp whether to use the local time stamp.
	 * */
	void pushHealthData(int entityId, HealthRawData[] healthRawDatas, boolean useLocalTimeStamp) throws DcmDataAccessException;

}
