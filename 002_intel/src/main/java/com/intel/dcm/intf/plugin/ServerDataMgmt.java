package com.intel.dcm.intf.plugin;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.EvaluationResult;
import com.intel.dcm.api.helpers.PowerDistributionInfo;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.global.EntityMeasurementEarliestTimeData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.global.MeasurementDateWithId;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * ServerDataCollection interface.
 *
 * Entity - Entity including all the follow ups: node/group/rack.
 * Measurement - Data sampled regularly or on-policy.
 * PT data - PT data is a set of series sampled by policy owner, used for calculation of the actual cap set.
 * Capabilities - Static info acquired on init time.
 */
public interface ServerDataMgmt {

    /**
     * Gets Node/Rack raw measurements.
     *
     * @param entityIds
     *            entity IDs
     * @param startTime
     *            start of the requested period
     * @param endTime
     *            end of the requested period
     * @param duration
     *            in seconds for the period of latest values. Using this parameter is NOT recommended. It might cause the aggregation
     *            level to be unexpectedly low in some cases
     * @param aggregationLevel
     *            the required aggregation level
     * @param measurementType
     *            the measurement type
     * @param valueType
     *            whether to get med/avg/min/max values
     * @return PtData list
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon communication error
     */
    List<PtData> getMeasurementsData(
            int[] entityIds,
            final Date startTime,
            final Date endTime,
            final int duration,
            final DatalogicConstants.QueryAggregationLevel aggregationLevel,
            final MeasurementType measurementType,
            final DatalogicConstants.ValueType valueType)
            throws DcmDataAccessException, PluginCommunicationException;

    /**
     * Agent Hook
     *
     * Gets the most recent compressed power measurement of all the agents.
     * This is a FAST API.
     *
     * @param measurementType
     *            the measurement type
     * @param INDEPENDENT_PARAM_PLACEHOLDER
     *            placeholder for further development
     * @return collection of MeasurementData objects
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon communication error
     */
    Collection<MeasurementData> getNodeCompressedMeasurements(
            MeasurementType measurementType,
            final Date INDEPENDENT_PARAM_PLACEHOLDER)
            throws DcmDataAccessException, PluginCommunicationException;

    /**
     *
     * Agent Hook
     *
     * Gets the raw measurement data for the set of group entities.
     *
     * @param measurementType
     *            the measurement to look for
     * @param INDEPENDENT_PARAM_PLACEHOLDER
     *            placeholder for further development
     * @return measurement data for the requested type
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon communication error
     */
    Collection<MeasurementData> getGroupRawMeasurements(
            MeasurementType measurementType,
    final Date INDEPENDENT_PARAM_PLACEHOLDER)
            throws DcmDataAccessException, PluginCommunicationException;

    /**
     * Gets the latest data for the set of entities.
     *
     * @return collection of entity measurement earliest time data objects
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon communication error
     */
    Collection<EntityMeasurementEarliestTimeData> getAllEntityMeasurementsDataEarliestTime()
            throws DcmDataAccessException, PluginCommunicationException;


    /**
     *
     * Agent Hook
     *
     * Gets number of policy threshold data points index.
     *
     * @param entityIds
     *            the entities
     * @param startTime
     *            start date
     * @param endTime
     *            end date
     * @param measurementType
     *            the measurement to look for
     * @return number of policy threshold points
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon communication error
     */
    int getNumPolicyThresholdData(
            int[] entityIds,
            final Date startTime,
            final Date endTime,
            final MeasurementType measurementType)
            throws DcmDataAccessException, PluginCommunicationException;

    /**
     * Gets policy threshold data.
     *
     * @param entityIds
     *            the entities
     * @param startTime
     *            start date
     * @param endTime
     *            end date
     * @param measurementType
     *            the measurement to look for
     * @return thresholds data for the given entities during the given time range
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon communication error
     */
    List<PtData> getPolicyThresholdData(
            int[] entityIds,
            final Date startTime,
            final Date endTime,
            final MeasurementType measurementType)
            throws DcmDataAccessException, PluginCommunicationException;

    /**
     * Gets the most recent measurement date/time.
     *
     * @param entityId
     *            the entity
     * @param measurementType
     *            the measurement type
     * @param getFromDb
     *            force search in the database and not in the data manager
     * @param getLocalTime
     *            whether to use local timezone
     * @return measurement date
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws DcmCommunicationException
     *             upon communication error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     */
    MeasurementDate getMeasurementDate(
            final int entityId,
            MeasurementType measurementType,
            final boolean getFromDb,
            final boolean getLocalTime)
                    throws DcmDataAccessException, DcmCommunicationException, PluginCommunicationException;

    /**
     *
     * Agent Hook
     *
     * Gets the most recent measurement date (with ID).
     *
     * @param entityIdsint
     *            the entity id
     * @param measurementType
     *            the measurement type
     * @param entityIdInt
     *            the entity id
     * @return array of measurement dates (entity id + date)
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws DcmCommunicationException
     *             upon communication error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     */
    MeasurementDateWithId[] getLatestMeasurementDate(
            int[] entityIdsint,
            MeasurementType measurementType,
    final int entityIdInt)
            throws DcmDataAccessException, DcmCommunicationException, PluginCommunicationException;

    /**
     * Gets the Servers Active/Idle Power.
     *
     * @param entityId
     *            an entity ID
     * @return the active idle power in Watts
     * @throws DcmIllegalIdException
     *             upon illegal id error
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     */
    int getActiveIdlePowerEstimation(final int entityId)
            throws DcmIllegalIdException, DcmDataAccessException, PluginCommunicationException;

    /**
     * Resets Servers Active/Idle Power (sets to zero).
     *
     * @param entityId
     *            an entity ID
     * @throws DcmIllegalIdException
     *             upon illegal id error
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     */
    void resetActiveIdlePowerEstimation(final int entityId)
            throws DcmIllegalIdException, DcmDataAccessException, PluginCommunicationException;

    /**
     * Combine nodes naar hour table for hour resolution,
     * and day table for day resolution
     *
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     */
    void maintainDB() throws DcmDataAccessException, PluginCommunicationException;

    /**
     * Gets the most recent measurement date/time.(fast)
     *
     *
     * @param entityId
     *            - the entity
     * @param measurementType
     *            - the measurement type
     * @return measurement date
     * @throws PluginCommunicationException
     *             upon plugin communication error
     * @throws DcmCommunicationException
     *             upon communication error
     */
    MeasurementDate getLatestMeasurementDateFast(final int entityId, final MeasurementType measurementType) throws PluginCommunicationException, DcmCommunicationException;

    /**
     * Gets the max observed power.
     *
     * @param entityId
     *            the entity ID
     * @return max power in Watts
     * @throws DcmIllegalIdException
     *             upon illegal id error
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     */
    int getObservedMaxPower(final int entityId)
            throws DcmIllegalIdException, DcmDataAccessException, PluginCommunicationException;

    /**
     * Restes the max observed power.
     *
     * @param entityId
     *            the entity ID
     * @throws DcmIllegalIdException
     *             upon illegal id error
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     */
    void resetObservedMaxPower(final int entityId)
            throws DcmIllegalIdException, DcmDataAccessException, PluginCommunicationException;

    /**
     * Start power distribution collection.
     *
     * This API should start the periodic query of power data.<br>
     * Data is accumulated in slots corresponding to power value range slots, e.g. 100-200 then 200-300 etc.
     * For every valid query of power, we increment the corresponding "slot"
     *
     *
     * @param entityId
     *            the entity ID
     * @throws DcmIllegalIdException
     *             upon illegal id error
     * @throws DcmIllegalStateException
     *             upon illegal state error
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws DcmNotSupportedException
     *             upon unsupported command error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     */
    void startCollectingPowerDistribution(final int entityId)
            throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmNotSupportedException, PluginCommunicationException;

    /**
     * Stop power distribution collection.
     *
     * This API should stop collecting power distribution information from the node for this entity.
     *
     * @param entityId
     *            the entity ID
     * @throws DcmIllegalIdException
     *             upon illegal id error
     * @throws DcmIllegalStateException
     *             upon illegal state error
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     */
    void stopCollectingPowerDistribution(final int entityId)
            throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, PluginCommunicationException;

    /**
     * Get power distribution data collected, if collection was at any time previously started.
     *
     * This data can be queried while collection is in progress<br>
     * The data is returned as a collection of pairs. The first parameter in each pair, is a point in the collected power range and the
     * second parameter is the number of times the power was observed in that range.
     *
     * @param entityId
     *            the entity ID
     * @return power distribution information
     * @throws DcmIllegalIdException
     *             upon illegal id error
     * @throws DcmIllegalStateException
     *             upon illegal state error
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     */
    PowerDistributionInfo getPowerDistribution(final int entityId)
            throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, PluginCommunicationException;


    /**
     * Evaluating the entity and deciding if it should be put on powercap in cause of low utilization.
     *
     * @param entityId
     *            the entity ID
     * @return data about the data and the recommended powercap value
     * @throws DcmIllegalIdException
     *             upon illegal id error
     * @throws DcmDataAccessException
     *             upon data access error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     */
    EvaluationResult evaluateLowUtilizationServer(final int entityId)
            throws DcmIllegalIdException, DcmDataAccessException, PluginCommunicationException;

    /**
     * Gets sensor data.
     *
     * @param entityId
     *            a physical entity ID
     * @return sensor data on the entity
     * @throws DcmIllegalIdException
     *             upon illegal id error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     */
    SensorData getSensorData(final int entityId) throws DcmIllegalIdException, PluginCommunicationException;

}
