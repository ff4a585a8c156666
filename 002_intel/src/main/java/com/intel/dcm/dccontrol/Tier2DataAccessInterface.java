package com.intel.dcm.dccontrol;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.PowerDistributionInfo;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.global.EntityMeasurementEarliestTimeData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.global.MeasurementDateWithId;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * DCC tier 2 data access interface
 */
public interface Tier2DataAccessInterface {
	
	/**
	 * Get a list of measurements, given the specified parameters
	 * @param entityIds - a list of entity ids we wish to query.
	 * @param startTime - the start time of the query
	 * @param endTime - the end time of the query
	 * @param maxResultsCount - limit of results per entityId.
	 * @param aggregationLevel - the level of aggregation we would prefer.
	 * @param type - measurement type interested in.
	 * @param valueType - value type.
	 * @return A list of measurements (pairs of objects {time, value})
	 * @throws DcmDataAccessException - Failed to retrieve the data from the Data Set
	 * @throws DcmCommunicationException - Failed to communicate with the server
	 */
	List<PtData> getMeasurementsData(int[] entityIds, Date startTime, Date endTime, int maxResultsCount, 
			DatalogicConstants.QueryAggregationLevel aggregationLevel, MeasurementType type, DatalogicConstants.ValueType valueType) 
			throws DcmDataAccessException, DcmCommunicationException;

	/**
	 * Return the measured data for the collected power list for all the node entities
	 * @param type
	 * @param startTime
	 * @return
	 * @throws DcmDataAccessException
	 * @throws DcmCommunicationException
	 */
	Collection<MeasurementData> getNodeCompressedMeasurements(MeasurementType type, Date startTime)
			throws DcmDataAccessException, DcmCommunicationException;

	/**
	 * Return the measured data for the collected list for all group entities
	 * @param type
	 * @param startTime
	 * @return 
	 * @throws DcmDataAccessException 
	 * @throws DcmCommunicationException 
	 */
	Collection<MeasurementData> getGroupRawMeasurements(MeasurementType type,
			Date startTime) throws DcmDataAccessException, DcmCommunicationException;

	/**
	 * Return the earliest measurement time of all entities
	 * @throws DcmDataAccessException 
	 * @throws DcmCommunicationException 
	 */
	public Collection<EntityMeasurementEarliestTimeData> getAllEntityMeasurementsDataEarliestTime()
			throws DcmDataAccessException, DcmCommunicationException ;
	
	/**
	 * Returns latest valid time of a measurement type
	 * @param entityId
	 * @param measurementType
	 * @param checkThreshold
	 * @param checkPrepolling
	 * @return
	 * @throws DcmDataAccessException
	 * @throws DcmCommunicationException
	 */
	MeasurementDate getMeasurementDate(int entityId, MeasurementType measurementType, boolean checkThreshold, boolean checkPrepolling) 
			throws DcmDataAccessException, DcmCommunicationException;
	
	/**
	 * Window size is in minutes. Unlike getMeasurementDate, this takes several entity ids and no
	 * threshold or prepolling flags.
	 */
	MeasurementDateWithId[] getLatestMeasurementDate(int[] entityIds, MeasurementType measurementType, int windowSizeInMinutes) 
			throws DcmDataAccessException, DcmCommunicationException;

	/**
	 * Get the threshold data
	 * 
	 * @param entityIds the list of devices which the threshold data is collected from
	 * @param startTime the start time of the query
	 * @param endTime the end time of the query
	 * @param measurementType the measurement type interested in
	 * @return A list of measurements (pairs of objects {time, value})
	 * @throws DcmDataAccessException - Failed to retrieve the data from the Data Set
	 * @throws DcmCommunicationException - Failed to communicate with the server
	 */
	List<PtData> getPolicyThresholdData(int[] entityIds, Date startTime, Date endTime, 
			MeasurementType measurementType)  throws DcmDataAccessException, DcmCommunicationException;
	
	/**
	 * Takes the same arguments as getPolicyThresholdData but returns an int instead of the list of
	 * points.
	 */
	int getNumPolicyThresholdData(int[] entityIds, Date startTime, Date endTime, 
			MeasurementType measurementType)  throws DcmDataAccessException, DcmCommunicationException;

	/**
	 * Get the active/idle power.
	 * @param entityId
	 * @return
	 */
	int getActiveIdlePower(int entityId) throws DcmDataAccessException, DcmCommunicationException;

	/**
	 * Paired with getActiveIdlePower on the same entity id.
	 */
	void resetActiveIdlePower(int entityId) throws DcmDataAccessException, DcmCommunicationException;
	
	/**
	 * Unlike getMeasurementDate, this declares only DcmCommunicationException and takes no
	 * threshold or prepolling flags.
	 */
	MeasurementDate getLatestMeasurementDateFast(int id, MeasurementType type) throws DcmCommunicationException;

	/**
	 * Paired with resetObservedMaxPower on the same id.
	 */
	int getObservedMaxPower(int id) throws DcmDataAccessException, DcmCommunicationException;

	void resetObservedMaxPower(int id) throws DcmDataAccessException, DcmCommunicationException;
	
	/**
	 * Besides data and communication failures, this also declares illegal id, illegal state and
	 * not supported, so callers must handle each.
	 */
	PowerDistributionInfo getPowerDistribution(int id) throws DcmDataAccessException, 
		DcmIllegalIdException, DcmIllegalStateException, DcmNotSupportedException, 
		DcmCommunicationException;

	/**
	 * Paired with stopCollectingPowerDistribution. Both declare the same five exceptions as
	 * getPowerDistribution.
	 */
	void startCollectingPowerDistribution(int id) throws DcmCommunicationException, 
		DcmIllegalIdException, DcmIllegalStateException, DcmNotSupportedException,
		DcmDataAccessException;

	void stopCollectingPowerDistribution(int id) throws DcmCommunicationException,
		DcmIllegalIdException, DcmIllegalStateException, DcmNotSupportedException,
		DcmDataAccessException;

	
}
