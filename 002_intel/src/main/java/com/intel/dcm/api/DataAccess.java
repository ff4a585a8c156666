package com.intel.dcm.api;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.FailureIndicatorBasedOn;
import com.intel.dcm.api.constants.FailureType;
import com.intel.dcm.api.constants.HistoryType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmEnumerationException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.CoolingDetectionModelStatus;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.EntityFailureRecord;
import com.intel.dcm.api.helpers.EntitySystemStatusReport;
import com.intel.dcm.api.helpers.EnumerationData;
import com.intel.dcm.api.helpers.EnumerationRawData;
import com.intel.dcm.api.helpers.FailureStatisticData;
import com.intel.dcm.api.helpers.GroupUtilization;
import com.intel.dcm.api.helpers.GroupUtilizationEx;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.LatestMetricData;
import com.intel.dcm.api.helpers.LatestQueryData;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.MeasurementDistributionInfo;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.PowerDistributionInfo;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.api.helpers.RenewableEnergySetting;
import com.intel.dcm.api.helpers.SELRule;
import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.ServerScore;
import com.intel.dcm.api.helpers.SiAASTelemetry;
import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.api.helpers.TemperatureHealthSensorData;
import com.intel.dcm.api.helpers.VmHypervisorData;
import com.intel.dcm.api.helpers.WorkloadPattern;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.global.EntityMeasurementEarliestTimeData;
import com.intel.dcm.global.GroupMeasurementData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.global.MeasurementDateWithId;

import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;

/**
 * DataAccess interface handles different existing DCM enumerations (data-collection data, system inventory, system
 * health, SEL log...).
 * <p>
 * Note that enumeration data is exposed using iterator design pattern. That means for every exposed method which
 * retrieves enumeration data, one enumeration handler is return. DCM holds original enumeration data in internal cache,
 * so that returned handler is used for retrieving enumeration data step by step. If user does not require enumeration
 * data, handler needs to be given back to DCM so that data can be released on DCM side. Release is done by calling
 * releaseDataAccess(EnumerationHandler).
 * </p>
 *
 */
public interface DataAccess {

    /**
     * This method return data from specified device according to <code>queryType</code>.<br>
     * If multiple devices need to be queried, use <code>getBatchQueryData</code>.<br>
     * Available metrics from AggregationLevel enumeration values <code>HOURLY, DAILY, WEEKLY, MONTHLY, YEARLY</code>
     * are
     * supported on both query and metric access. If <code>LATEST</code> metric is required, method
     * <code>getLatestData</code> should be used. If another <code>AggregationLevel</code> value than specified is used,
     * DcmIllegalAggregationException exception is thrown.
     * <p>
     * If application is required data between certain <code>startTime</code> and <code>endTime</code>, data access
     * method needs to be called with concrete values. If application is not sensitive on time interval, method
     * <code>getHistoryQueryData</code> or <code>getHistoryMetricData</code> should be used.<br>
     * If returned data needs to be restricted to specific number of samples, <code>maxCount</code> argument can be
     * specified. Otherwise, use value 0.<br>
     * Note: <code>QueryType.ActualPSU</code> can only be queried individually (not a part of batch). <br>
     * To clean-up the enumeration handler use releaseDataAccess.
     * </p>
     *
     * @param deviceId
     *            - supported device type is Group, System, Rack
     * @param queryType
     *            - There are the following query types supported: PowerConsumption, ActualPSU,
     *            DeratedPSU
     * @param aggregateLevel
     *            - retrieve data per time-unit
     * @param startTime
     *            - start of the query
     * @param endTime
     *            - end of the query
     * @param maxCount
     *            - retrieve number of samples within a specific timeframe. Always sets to 0 for Latest
     *            Query
     * @return enumeration handler that can be used to browse filtered data
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     * @throws DcmIllegalArgumentException
     *             if parameter is invalid.
     * @throws DcmIllegalQueryException
     *             if an invalid query type or query period is specified
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     * @throws DcmIllegalIdException
     *             if <tt>deviceId<tt> is invalid
     */
    EnumerationData getQueryData(int deviceId, QueryType queryType, AggregationLevel aggregateLevel, Date startTime,
            Date endTime, int maxCount) throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException;

    /**
     * This method return data from specified devices according to <code>queryType</code>.<br>
     * If device with all types of query data needs to be retrieved use other data access method.<br>
     * If another <code>AggregationLevel</code> value than specified is used, DcmIllegalAggregationException exception
     * is thrown.<br>
     * If returned data needs to be restricted to specific number of samples, <code>maxCount</code> argument can be
     * specified. Otherwise, use value 0.<br>
     * Available metrics from AggregationLevel enumeration values <code>HOURLY, DAILY, WEEKLY, MONTHLY, YEARLY</code>
     * are
     * supported on both query and metric access. If <code>LATEST</code> metric is required, method
     * <code>getLatestData</code> should be used. If another <code>AggregationLevel</code> value than specified is used,
     * DcmIllegalAggregationException exception is thrown.
     * <p>
     * To clean-up the enumeration handler use releaseDataAccess. Note: there is no restriction/requirement that devices
     * belong to the same Group.
     * </p>
     *
     * @param deviceIds
     *            - array of the device identifiers
     * @param queryType
     *            - There are the following query types supported: PowerConsumption, ActualPSU,
     *            DeratedPSU.
     * @param startTime
     *            - start of the query
     * @param endTime
     *            - end of the query
     * @param maxCount
     *            - retrieve number of samples within a specific timeframe. Always sets to 0 for Latest
     *            Query
     * @return handler used for obtaining enumeration data.
     */
    EnumerationData getBatchQueryData(int[] deviceIds, QueryType queryType, Date startTime, Date endTime, int maxCount);

    /**
     * This method return last data from specified device according to <code>queryType</code>.<br>
     * If multiple devices need to be queried, use <code>getMultipleLatestQueryData</code>.<br>
     *
     * @param deviceId
     *            - supported device type is Group, System, Rack
     * @param queryType
     *            - There are the following query types supported: PowerConsumption, ActualPSU,
     *            DeratedPSU
     * @return enumeration handler that can be used to browse filtered data
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     * @throws DcmIllegalArgumentException
     *             if parameter is invalid.
     * @throws DcmIllegalQueryException
     *             if an invalid query type is specified
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     * @throws DcmIllegalIdException
     *             if <tt>deviceId<tt> is invalid
     */
    RawPtData getLatestQueryData(int deviceId, QueryType queryType) throws DcmIllegalIdException,
            DcmIllegalQueryException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    /**
     * This method return last data from specified device according to <code>queryType</code>.<br>
     *
     * @param deviceIds
     *            - supported device type is Group, System, Rack
     * @param queryType
     *            - There are the following query types supported: PowerConsumption, ActualPSU,
     *            DeritedPSU
     * @return enumeration handler that can be used to browse filtered data
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     * @throws DcmIllegalArgumentException
     *             if parameter is invalid.
     * @throws DcmIllegalQueryException
     *             if an invalid query type is specified
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     * @throws DcmIllegalIdException
     *             if <tt>deviceId<tt> is invalid
     */
    LatestQueryData[] getMultipleLatestQueryData(int[] deviceIds, QueryType[] queryType) throws DcmIllegalIdException,
            DcmIllegalQueryException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    /**
     * This method dumps normal or delta metric data from specified device according to <code>metricType</code>. Query
     * date is restricted between <code>fromDate</code> and <code>toDate</code>. If application does not require any
     * start or end date, use <class>Date</class> empty constructor for that value.
     *
     * Note: Metric data can only be queried individually (not a part of batch).<br>
     * To clean-up the enumeration handler use releaseDataAccess.
     * </p>
     *
     * @param deviceId
     *            - device identifiers
     * @param metricType
     *            - There are the following metric types supported: EnergyConsumption,
     *            ActualInputEnergyConsumption, DeratedInputEnergyConsumption
     * @param startDate
     *            from which to return data
     * @param endDate
     *            until which to return data
     * @return enumeration handler that can be used to browse filtered data. If there is no data,
     *         EnumerationRawData with size 0 is returned.
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     * @throws DcmIllegalArgumentException
     *             if parameter is invalid.
     * @throws DcmIllegalQueryException
     *             if an invalid query type is specified
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     * @throws DcmIllegalIdException
     *             if <tt>deviceId<tt> is invalid
     */
    EnumerationRawData dumpMetricData(int deviceId, MetricType metricType, Date startDate, Date endDate)
            throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    /**
     * This method dumps measurement data from specified device according to <code>Query Type</code>. Query date is
     * restricted between Start Date and End Date. If application does not require any Start or End date, use
     * <class>Date</class> empty constructor for that value.
     *
     * @param deviceId
     *            - device identifiers
     * @param queryType
     *            - There are the following metric types supported: EnergyConsumption,
     *            ActualInputEnergyConsumption, DeratedInputEnergyConsumption
     * @param startDate
     *            from which to return data
     * @param endDate
     *            until which to return data
     * @return enumeration handler that can be used to browse filtered data. If there is no data,
     *         EnumerationRawData with size 0 is returned.
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     * @throws DcmIllegalArgumentException
     *             if parameter is invalid.
     * @throws DcmIllegalQueryException
     *             if an invalid query type is specified
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     * @throws DcmIllegalIdException
     *             if <tt>deviceId<tt> is invalid
     */
    EnumerationRawData dumpMeasurementData(int deviceId, QueryType queryType, Date startDate, Date endDate)
            throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    /**
     * This method return data from specified device according to <code>QueryType</code>.<br>
     * If device with all types of metric data needs to be retrieved use other data access method.<br>
     * If another <code>AggregationLevel</code> value than specified is used, DcmIllegalAggregationException exception
     * is thrown.
     * Note: Latest Metric Data must be queried individually (not a part of batch).<br>
     * To clean-up the enumeration handler use releaseDataAccess.
     * </p>
     *
     * @param deviceId
     *            - device identifiers
     * @param metricType
     *            - There are the following metric types supported: EnergyConsumption,
     *            ActualInputEnergyConsumption, DeratedInputEnergyConsumption
     * @return enumeration handler that can be used to browse filtered data. If there is no data,
     *         EnumerationRawData with size 0 is returned.
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     * @throws DcmIllegalArgumentException
     *             if parameter is invalid.
     * @throws DcmIllegalQueryException
     *             if an invalid query type is specified
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     * @throws DcmIllegalIdException
     *             if <tt>deviceId<tt> is invalid
     */
    RawPtData getLatestMetricData(int deviceId, MetricType metricType) throws DcmIllegalIdException,
            DcmIllegalQueryException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException;

    /**
     * This method return data from specified device according to <code>QueryType</code>.<br>
     * If device with all types of metric data needs to be retrieved use other data access method.<br>
     * If another <code>AggregationLevel</code> value than specified is used, DcmIllegalAggregationException exception
     * is thrown.
     * Note: Latest Metric Data must be queried individually (not a part of batch).<br>
     * To clean-up the enumeration handler use releaseDataAccess.
     * </p>
     *
     * @param deviceId
     *            - device identifiers
     * @param metricType
     *            - There are the following metric types supported: EnergyConsumption,
     *            ActualInputEnergyConsumption, DeratedInputEnergyConsumption
     * @return enumeration handler that can be used to browse filtered data. If there is no data,
     *         EnumerationRawData with size 0 is returned.
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     * @throws DcmIllegalArgumentException
     *             if parameter is invalid.
     * @throws DcmIllegalQueryException
     *             if an invalid query type is specified
     * @throws DcmCommunicationException
     *             in case communication with local client agent or DCM server is broken
     * @throws DcmIllegalIdException
     *             if <tt>deviceId<tt> is invalid
     */
    LatestMetricData[] getMultipleLatestMetricData(int[] deviceId, MetricType[] metricType)
            throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException;

    /**
     * This method retrieves metric (aggregated normal, delta metric) data.<br>
     * Metric data can only be queried individually (not a part of batch). <br>
     * To clean-up the enumeration handler use <i><b>release</b></i>.<br>
     *
     * @param deviceId
     *            - device identifiers
     * @param metricType
     *            - There are the following metric types supported: EnergyConsumption,
     *            ActualInputEnergyConsumption, DeratedInputEnergyConsumption
     * @param aggregateLevel
     *            - retrieve data per time-unit (Hourly, Daily, Weekly, Monthly, Yearly).
     * @param startDate
     *            - start of the query
     * @param endDate
     *            - end of the query
     * @param maxCount
     *            - retrieve number of samples within a specific timeframe. Always sets to 0 for Latest
     *            Metric Data.
     * @return enumeration handler that can be used to browse filtered data
     * @throws DcmIllegalArgumentException
     *             if parameter is invalid.
     * @throws DcmIllegalIdException
     *             if <tt>deviceId</tt> is invalid.
     * @throws DcmIllegalQueryException
     *             if <tt>metricType</tt> is invalid.
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     */
    EnumerationData getMetricData(int deviceId, MetricType metricType, AggregationLevel aggregateLevel, Date startDate,
            Date endDate, int maxCount)
            throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException, DcmIllegalArgumentException;

    /**
     * This method retrieves metric (aggregated normal, delta metric) data from specified entities according to
     * <code>metricType</code>.<br>
     * If multiple entities need to be queried, use do loop with getMetricData.<br>
     * To clean-up the enumeration handler use <i><b>release</b></i>.<br>
     * Note: there is no restriction/requirement that entities belong to the same Area/Group/Rack.
     *
     * @param entityIds
     *            - array containing the entity identifiers for which to retrieve data
     * @param metricType
     *            - There are the following metric types supported: EnergyConsumption,
     *            ActualInputEnergyConsumption, DeratedInputEnergyConsumption.
     * @param startDate
     *            - start of the query
     * @param endDate
     *            - end of the query
     * @param maxCount
     *            - retrieve number of samples within a specific timeframe. Always sets to 0 for Latest
     *            Metric Data.
     * @return enumeration handler that can be used to browse filtered data
     */
    EnumerationData getBatchMetricData(int[] entityIds, MetricType metricType, Date startDate, Date endDate,
            int maxCount);


    /**
     * This method retrieves history (policy state data) data from specified policy.<br>
     * From analogy with query data, the only supported aggregation level is
     * <code>AggregationLevel.LEVEL_RAW</code>.<br> If <code>AggregationLevel.LEVEL_LATEST</code> is specified,
     * <code>DcmIllegalQueryException</code> is thrown.<br>
     * To clean-up the enumeration handler use <i><b>release</b></i>.<br>
     *
     * @param policyId
     *            - policy identifier
     * @param historyType
     *            - only HistoryType.STATE is currently supported.
     * @param aggregateLevel
     *            - retrieve data per time-unit (Hourly, Daily, Weekly, Monthly, Yearly)
     * @param startDate
     *            - start of the query
     * @param endDate
     *            - end of the query
     * @return enumeration handler that can be used to browse filtered data
     * @throws DcmIllegalArgumentException
     *             if parameter is invalid.
     * @throws DcmIllegalIdException
     *             if <tt>policyId</tt> is invalid.
     * @throws DcmIllegalQueryException
     *             if <tt>historyType</tt> is invalid.
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     */
    EnumerationData getPolicyHistory(int policyId, HistoryType historyType, AggregationLevel aggregateLevel,
            Date startDate, Date endDate) throws DcmIllegalIdException, DcmIllegalQueryException,
            DcmDataAccessException, DcmIllegalArgumentException;

    /**
     * This method retrieves the next data entry of the enumeration. The EnumerationData handler is uniquely identified
     * with its enumeration Id. Note that every enumeration must be released after last enumeration with
     * releaseDataAccess(enumerationId).
     *
     * @param enumerationId
     *            - enumeration ID
     * @return EnumerationData
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     * @throws DcmEnumerationException
     *             - if there is no data
     */
    EnumerationData getNextData(int enumerationId) throws DcmEnumerationException, DcmDataAccessException;

    /**
     * This method retrieves the next data entry of the enumeration. The EnumerationData handler is uniquely identified
     * with its enumeration Id. Note that every enumeration must be released after last enumeration with
     * releaseDataAccess(enumerationId).
     *
     * @param enumerationId
     *            - enumeration ID
     * @return EnumerationRawData
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     * @throws DcmEnumerationException
     *             - if there is no data
     */
    EnumerationRawData getNextRawData(int enumerationId) throws DcmEnumerationException, DcmDataAccessException;

    /**
     * This method retrieves a list metric aggregated time periods within the specified time interval. These aggregated
     * periods are further needed in retrieving metric (aggregated data).<br>
     * Note: <code>startDate</code> and <code>endDate</code> belong to the returned list as well.
     *
     * @param startDate
     *            - start of the query
     * @param endDate
     *            - end of the query
     * @param metricType
     *            - metric information. This influences to period aggregation list.
     * @return AggregationPeriod[] - array of aggregation periods
     */
    AggregationPeriod[] getMetricAggregationPeriodList(Date startDate, Date endDate, MetricType metricType)
            throws DcmIllegalArgumentException, DcmIllegalQueryException;

    /**
     * This method retrieves list of aggregated time periods within specified time interval. These aggregated periods
     * are further needed in retrieving historical (aggregated data).<br> Note: <code>startDate</code> and
     * <code>endDate</code> belong to the returned list as well.
     *
     * @param startDate
     *            - Start of the query.
     * @param endDate
     *            - End of the query.
     * @param historyType
     *            - History information. This influences to period aggregation list.
     * @return AggregationPeriod[] - array of aggregation periods
     * @throws DcmIllegalArgumentException
     *             - if parameter is invalid.
     * @throws DcmIllegalQueryException
     *             if an invalid history type supplied
     */
    AggregationPeriod[] getQueryAggregationPeriodList(Date startDate, Date endDate, QueryType historyType)
            throws DcmIllegalArgumentException, DcmIllegalQueryException;

    /**
     * This method retrieves the highest idle power calculated based on Idle Policy API calls over time; Idle power per
     * system is valued by calculating average idle power policies call.<br>
     * This metric is used for baselining and welcome data of the system power consumption.<br>
     * Note: estimated for entity level.
     *
     * @param deviceId
     *            - target device identifier
     * @return Estimated Active Idle power in Watts
     * @throws DcmIllegalIdException
     *             in case <tt>deviceId</tt> is invalid
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     */
    int getActiveIdlePowerEstimation(int deviceId) throws DcmIllegalIdException, DcmDataAccessException;

    /**
     * This method resets known estimated active (idle) power to known south bound system power consumption.<br>
     * Remove idle estimation settings and power will be set as per metrics query.<br>
     * Note: reset idle power capping requires reset function since capping applied using idle indicator.<br>
     * Note: estimated for entity level.
     *
     * @param deviceId
     *            - target device identifier
     * @throws DcmIllegalIdException
     *             in case <tt>deviceId</tt> is invalid
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     */
    void resetActiveIdlePowerEstimation(int deviceId) throws DcmIllegalIdException, DcmDataAccessException;

    /**
     * This method retrieves highest power consumption observed.<br> This value may be used for rack budgeting.<br> Note:
     * if system power drops it this value, higher power do not visualize. Use reset functionality to reset back
     * highest power consumption. Note: Calculated observed power always taking PSU values if available.
     *
     * @param deviceId
     *            - target device identifier
     * @return Observed Max power in Watts
     * @throws DcmIllegalIdException
     *             in case <tt>deviceId</tt> is invalid
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     */
    int getObservedMaxPower(int deviceId) throws DcmIllegalIdException, DcmDataAccessException;

    /**
     * This method resets observed max power (value stored by DCM) to current actual power consumption.<br> Note: reset
     * max power capping requires reset function since capping applied using max power indicator.<br>
     *
     * @param deviceId
     *            - target device identifier
     * @throws DcmIllegalIdException
     *             in case <tt>deviceId</tt> is invalid
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     */
    void resetObservedMaxPower(int deviceId) throws DcmIllegalIdException, DcmDataAccessException;

    /**
     * This method retrieves system cooling indicator value. Cooling value is used for system weighted comparison,
     * system ranking, balancing racks power, etc.<br>
     * No baseline available? Use predefined tolerance values.<br> Note: this value is not used for capping.<br>
     *
     * @param deviceId
     *            - target device identifier
     * @param toleranceStart
     *            - temperature tolerance to apply on start.<br>
     * @param toleranceEnd
     *            - temperature tolerance to apply on end.<br>
     * @return temperature cooling indicator value returned for system.
     * @throws DcmIllegalIdException
     *             in case <tt>deviceId</tt> is invalid
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     */
    int getCoolingIndicator(int deviceId, int toleranceStart, int toleranceEnd)
            throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException, DcmIllegalQueryException;

    /**
     * This method retrieves system over cooling indicator value. Cooling value is used for system weighted comparison,
     * system ranking, balancing racks power, etc.
     *
     * @param deviceId
     *            - target device identifier
     * @param toleranceStartPW
     *            - Percentage of accepted metric deviation on start of time window
     * @param toleranceEndPW
     *            - Percentage of accepted metric deviation on end of time window.<br>
     * @return temperature cooling indicator value returned for system.
     * @throws DcmIllegalIdException
     *             in case <tt>deviceId</tt> is invalid
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     */
    int getOverCoolingIndicator(int deviceId, int toleranceStartPW, int toleranceEndPW)
            throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException,
            DcmCommunicationException, DcmIllegalQueryException;

    /**
     * This method retrieves system "from void" cooling indicator value. Cooling value is used for system weighted
     * comparison, system ranking, balancing racks power, etc.<br>
     * "From Void" indicate the temperature rise from no workload system.<br>
     *
     * @param deviceId
     *            - target device identifier
     * @return temperature from void indicator
     * @throws DcmIllegalIdException
     *             - in case <tt>deviceId</tt> is invalid
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     */
    int getTemperatureRise(int deviceId) throws DcmIllegalIdException, DcmDataAccessException;

    /**
     * @param dataCenterId - data center identifier
     * @param patternId - identifier of workload pattern
     * @return - WorkloadPattern structure containing workload description
     * @throws DcmIllegalIdException - invalid data-center identifier
     * @throws DcmDataAccessException - in case of abnormal DCM situation
     * @throws DcmIllegalArgumentException - invalid pattern identifier
     */
    WorkloadPattern getWorkloadPattern(int dataCenterId, int patternId)
            throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException;


    /**
     * Main algorithm calculating workload/server best matching in context of excluded server services.
     * The method evaluates given server and assigns it a rank representing how good match a particular workload and server is.
     * The higher calculated rank the better the server is for migration.
     * Best ranking server will be a server that delivers maximum services required by workload
     * (supported capabilities - removed capabilities which are not needed and minus servers current
     * consumed capabilities) minus its transformation feature.
     *
     *
     * @param serverId - ID of server to evaluate
     * @param workload - WorkloadPattern structure containing workload description retrieved from getWorkloadPattern
     * @param flags bitwise combination of ExcludeFlags constants specifying server services which are to be omitted in consideration
     * @return - calculated server rank or NaN if server can't offer needed services
     * @throws DcmIllegalIdException - invalid server id
     * @throws DcmDataAccessException - in case of abnormal DCM situation
     * @throws DcmIllegalArgumentException - invalid pattern specified
     */
    double evaluateServerForWorkload(int serverId, WorkloadPattern workload, int flags)
            throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException;


    /**
     * Service returns server ranking list with servers sorted according to calculated rank.
     * Worst ranked server is the first server in array and
     * better ranked server is sorted on order closer to 'SearchResultsCount'.
     *
     * @param workload - WorkloadPattern structure containing workload description retrieved from getWorkloadPattern
     * @param flags bitwise combination of ExcludeFlags constants specifying server services which are to be omitted in consideration
     * @return - list of ranked servers selected according to N parameter
     * @throws DcmDataAccessException - in case of abnormal DCM situation
     * @throws DcmIllegalArgumentException - invalid pattern specified
     */
    ServerScore[] rankServersForWorkload(WorkloadPattern workload, int flags)
            throws DcmDataAccessException, DcmIllegalArgumentException;

    /**
     * This method evaluates target server as migration target for given source server
     *
     * @param sourceId - ID of source server to migrate from
     * @param targetId - ID of target server
     * @param flags bitwise combination of ExcludeFlags constants specifying server services which are to be omitted in consideration
     * @return - calculated ranking for workload on given server and error in case source is not able to migrate to target server
     * @throws DcmIllegalIdException - thrown when invalid server id provided
     * @throws DcmDataAccessException - in case of abnormal DCM situation
     * @throws DcmIllegalArgumentException - invalid pattern or flags specified
     */
    double evaluateServerForMigration(int sourceId, int targetId, int flags)
            throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException;

    /**
     * Finds list of servers as a migration subjects for given server.
     * The list is sorted in order of best to worst migration match on.
     * For instance one can pick servers starting from highest power consumer and minimum power saving would need to be
     * put in consideration
     * or select server with highest cooling energy needs and enough good suitable servers have to be taken in consideration.
     * Function evaluates migratable server list and returns best matching servers, according to given evaluationMemberId.
     * First each member service is checked whether entity serviceCheckDeviceId is like entity serviceTestDeviceId.
     * Target server must have same services or have all source servers services (may have additional services) to be on given list.
     *
     * @param evaluationDeviceId server id to designate best matching migration servers for
     * @param aggregationPeriod aggregation period, in seconds, of the data the servers are rated on
     * @return array of servers after proper assessment order,
     *         where first server in list is the best server, and last the worst server for migration
     * @throws DcmIllegalIdException              when given invalid server
     * @throws DcmDataAccessException             in case of abnormal DCM situation
     */
    ServerScore[] rankServersForMigration(int evaluationDeviceId, int aggregationPeriod)
            throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException;

    /**
     * This method starts Rack power distribution collection.<br> Power distribution needs to be taken into
     * consideration when cooling of the rack is important. Such rack levels include complete rack power profile, TOR,
     * Inlet power, etc. <br> Note: calculated power distribution won't show asymmetrical power usage
     * from IT devices.
     *
     * @param deviceId
     *            - rack identifier, call not supported on groups.
     * @throws DcmNotSupportedException
     *             in case <tt>deviceId</tt> does not support power distribution calculation
     * @throws DcmIllegalIdException
     *             in case <tt>deviceId</tt> is invalid
     * @throws DcmIllegalStateException
     *             in case power distribution collector already active for specified <tt>deviceId</tt>
     * @throws DcmDataAccessException
     *             in case of abnormal DCM situation
     */
    void startCollectingPowerDistribution(int deviceId)
            throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmNotSupportedException;

    /**
     * This method stops Rack or System power distribution collection.<br>
     *
     * @param deviceId
     *            - device identifier
     * @throws com.intel.dcm.api.exceptions.DcmIllegalIdException an invalid os id is set
     * @throws com.intel.dcm.api.exceptions.DcmIllegalStateException if quality data collector is not started.
     * @throws com.intel.dcm.api.exceptions.DcmDataAccessException failed during data process
     */
    void stopCollectingPowerDistribution(int deviceId)
            throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmNotSupportedException;

    /**
     * This method retrieves Rack or System power distribution information.<br> Note: calculated power distribution
     * won't show asymmetrical power usage from IT devices.
     *
     * @param deviceId
     *            - rack identifier, call not supported on groups.
     * @return - PowerDistributionInfo struct describing power distribution information
     * @throws DcmNotSupportedException
     *             - in case <tt>deviceId</tt> does not support power distribution calculation
     * @throws DcmIllegalIdException
     *             - in case <tt>deviceId</tt> is invalid
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     */
    PowerDistributionInfo getPowerDistribution(int deviceId)
            throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmNotSupportedException;

    /**
     * This method retrieves Rack or System inlet temperature.<br>But if cooling of the rack is important.
     * Such rack levels include complete rack temperature profile, TOR inlet temperature profile, etc.
     *
     * @param deviceId
     *            - rack/housing identifier
     * @return rack/housing inlet temperatures distribution struct
     * @throws DcmNotSupportedException
     *             in case <tt>deviceId</tt> Inlet Temperatures is not available
     * @throws DcmIllegalIdException
     *             - in case <tt>deviceId</tt> is invalid
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     */
    MeasurementDistributionInfo getInletTemperatureDistribution(int deviceId)
            throws DcmIllegalIdException, DcmDataAccessException;

    /**
     * This method returns server components temperature and health status
     *
     * @param serverId
     *            target server id
     * @return TemperatureHealthSensorData array containing temperature and health status. The healthy property is true
     *         when all values are in a range and false otherwise
     * @throws DcmIllegalIdException
     *             in case <tt>serverId</tt> is not valid
     * @throws DcmNotSupportedException
     *             in case <tt>serverId</tt> device does not temperature and health status
     */
    TemperatureHealthSensorData[] getServerComponentTemperatureHealthStatus(int serverId)
            throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * This method returns a list of the latest voltage, current and temperature measurement values for the server
     * components and overall system.
     *
     * @param deviceId
     *            device ID for which to retrive telemetry data
     * @return an array of telemetry data.
     * @throws DcmIllegalIdException
     *             in case <tt>serverId</tt> is not valid
     * @throws DcmNotSupportedException
     *             in case <tt>serverId</tt> device does not provide telemetry data.
     */
    TelemetryData[] getLatestTelemetry(int deviceId) throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * This method returns a inventory (general and diagnostic) information about the device.
     *
     * @param deviceId
     *            device ID for which to retrive inventory data
     * @return Inventory structure describing general and diagnostic product information
     * @throws DcmIllegalIdException
     *             in case <tt>serverId</tt> is not valid
     * @throws DcmNotSupportedException
     *             in case <tt>serverId</tt> device does not inventory data.
     */
    Inventory getEntityInventory(int deviceId) throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * This method returns latest hypervisor data (including VM power indicators if VM entity provided) for certain
     * server.
     *
     * @param deviceId
     *            - device identifier (VM or server)
     * @return vmHypervisorData structure describing virtual machine power share, virtual machine power, physical server
     *         power
     * @throws DcmIllegalIdException
     *             - in case <tt>deviceId</tt> is not valid
     * @throws DcmNotSupportedException
     *             - in case <tt>deviceId</tt> is not server
     * @throws DcmNotSupportedException
     *             - server does not report hypervisor data.
     */
    VmHypervisorData getLatestVmHypervisorData(int deviceId)
            throws DcmIllegalIdException, DcmNotSupportedException, DcmNotSupportedException;

    /**
     * This method performs database maintenance.
     *
     * @throws DcmDataAccessException
     *             - in case of abnormal DCM situation
     */
    void maintainDB() throws DcmDataAccessException;

    /**
     * This method will get pt data of latest specified size
     *
     * @param entityIds
     *            - device identifiers
     * @param startTime
     *            - lower time bound
     * @param endTime
     *            - upper time bound
     * @param datalogicType
     *            - Used to tell which type of data configured in DCM is to be fetched
     * @param interval
     *            - calculate and compress data in specific interval in unit of minute;
     *            0 will query all original data
     * @param queryAggregationLevel
     *            - if measurement query, please use AggregationLevel.LEVEL_RAW;
     *            if query query, please use AggregationLevel.LEVEL_HOURLY or AggregationLevel.LEVEL_DAILY
     * @param valueType
     *            - aggregation SUM,AVG,MAX,MIN
     * @return array of pt data
     * @throws DcmDataAccessException in case of abnormal DCM situation
     */
    PtData[] getMeasurementsData(int[] entityIds, Date startTime, Date endTime, int interval,
            DatalogicConstants.QueryAggregationLevel queryAggregationLevel,
            MeasurementType datalogicType, DatalogicConstants.ValueType valueType) throws DcmDataAccessException;

    /**
     * This method will get MeasurementData for specified MeasurementType and given date.
     *
     * @param metricType
     *            MeasurementType of data requested.
     * @param today
     *            date of data requested.
     * @return MeasurementData[] compressed hourly MeasurementData[]
     */
    MeasurementData[] getNodeCompressedMeasurements(MeasurementType metricType, Date today)
            throws DcmDataAccessException;

    /**
     * Only a start time is given, with no end time, unlike most range queries in this interface.
     * Each result is a GroupMeasurementData rather than the per-entity MeasurementData that
     * getNodeCompressedMeasurements returns. Callers must handle the checked
     * DcmDataAccessException.
     */
    GroupMeasurementData[] getGroupRawMeasurements(MeasurementType metricType, Date startTime)
            throws DcmDataAccessException;

    /**
     * Takes no entity or measurement type, so a single call covers every entity at once. The
     * result is an array of EntityMeasurementEarliestTimeData. Callers must handle
     * DcmDataAccessException.
     */
    EntityMeasurementEarliestTimeData[] getAllEntityMeasurementsDataEarliestTime() throws DcmDataAccessException;

    /**
     * This method will get pt data for specified Nodes, MeasurementType and given expired time.
     *
     * @param nodeId
     *            nodeId of Node being referred.
     * @param expiredDate
     *            date which data expired.
     * @param systemTime
     *            current system time
     * @param metricType
     *            MeasurementType of data requested.
     * @return PtData[] data which is expired according to policy
     */
    PtData[] getPolicyThresholdData(int[] nodeId, Date expiredDate, Date systemTime, MeasurementType metricType)
            throws DcmDataAccessException;

    /**
     * This method will get MeasurementDate of the latest date or earliest date for specified Entity and
     * MeasurementType.
     *
     * @param entityId
     *            entityId of Entity being referred.
     * @param metricType
     *            MeasurementType of data requested.
     * @param isGetEarliestDate
     *            indicate if get earliest date or latest date.
     *            if setting it to true, then return the MeasurementDate of earliest date.
     *            if setting it to false,then return the MeasurementDate of latest date.
     * @param isMovingSummary
     *            indicate get latest MeasurementData in saved moving summary table.
     *            if setting it to true, then return the latest moving summary MeasurementDate.
     * @return MeasurementDate of the latest date or earliest date for specified Entity and MeasurementType.
     */
    MeasurementDate getMeasurementDate(int entityId, MeasurementType metricType, boolean isGetEarliestDate,
            boolean isMovingSummary) throws DcmDataAccessException;

    /**
     * This is the batch form of the latest-date lookup. Each element is a MeasurementDateWithId
     * rather than the plain MeasurementDate that getMeasurementDate returns for a single entity.
     * The interval argument is an int, but the signature does not fix its unit.
     */
    MeasurementDateWithId[] getLatestMeasurementDate(int[] entityIds, MeasurementType metricType, int interval)
            throws DcmDataAccessException;

    /**
     * The single-entity latest-date lookup declares no checked exceptions. getMeasurementDate
     * declares DcmDataAccessException, so a caller switching between the two cannot rely on a
     * checked exception to report a failed lookup here.
     */
    MeasurementDate getLatestMeasurementDateFast(int entityId, MeasurementType measurementType);

    /**
     * This method will get number of records whose date is less than expiredTime.
     *
     * @param nodeId
     *            target nodeId
     * @param expiredDate
     *            date which data expired.
     * @param systemTime
     *            current system time
     * @param metricType
     *            MeasurementType of data requested.
     * @return int number of MeasurementData which is expired according to policy
     */
    int getNumPolicyThresholdData(int[] nodeId, Date expiredDate, Date systemTime, MeasurementType metricType)
            throws DcmDataAccessException;

    /**
     * This method will clean the expired handler
     */
    void cleanExpiredHandler();

    /**
     * This method will close the database connection
     */
    void close();

    /**
     * This method returns snapshot of last sensor values for target sensor id
     *
     * @param sensorId
     *            - DCM target sensor identifier
     * @return Sensor data values specified by the user
     * @throws DcmIllegalIdException
     *             - DCM id is invalid
     * @throws DcmCommunicationException
     *             - thrown when a connection to the server has been dropped
     */
    SensorData getSensorData(int sensorId) throws DcmIllegalIdException, DcmCommunicationException;


    /**
     * This function takes top number of IT devices based on their attributes from given date to end date
     *
     * @param attribute
     *            - IT device attribute which pt data we need, valid attribute are specified in @Attribute
     * @param top
     *            - define that how many top power consumption IT devices we need
     * @param start
     *            - start date
     * @param end
     *            - end date
     * @param interval
     *            - average interval of data for current use case
     * @return This function will return array containing top number of proper attribute values for IT devices
     * specified with start and end date.
     * @throws DcmDataAccessException
     *             - in case data does not exist for given timeframe
     */
    PtData[] getTopITEquipmentPower(EntityType attribute, int top, Date start, Date end, int interval)
            throws DcmNotSupportedException, DcmDataAccessException;

    /**
     * This function takes all IT devices based on their attributes from a given time.
     *
     * @param attribute
     *            - IT device attribute which pt data we need, valid attribute are specified in @Attribute
     * @param name
     *            - if name is not null don't take all IT devices
     * @return This function will return array containing a list of pt data for IT devices specified with attribute.
     * @throws DcmDataAccessException
     *             - in case data does not exist for given timeframe
     */
    PtData[] getAllCurrentMeasurementData(EntityType attribute, String name)
            throws DcmNotSupportedException, DcmIllegalArgumentException, DcmDataAccessException;

    /**
     * This function return an array of the monitored entity id from system level.
     * 
     * @return an array of the monitored entity id from system level.
     * @throws DcmDataAccessException
     *             - in case data does not exist.
     */
    int[] getMonitoredDevices() throws DcmDataAccessException;

    /**
     * This function return an array of the monitored entity id from target group
     * 
     * @param groupId
     *            - the target group id
     * @return an array of the monitored entity id from target group
     * @throws DcmDataAccessException
     *             - in case data does not exist.
     */
    int[] getMonitoredDevices(int groupId) throws DcmDataAccessException;

    /**
     * This function return an array of the failed to monitoring entity id from target group
     * 
     * @param groupId
     *            - the target group id
     * @return an array of the failed to monitoring entity id from target group
     * @throws DcmDataAccessException
     *             - in case data does not exist.
     */
    int[] getFailedToMonitoredDevices(int groupId) throws DcmDataAccessException;

    /**
     * This function return the aggregated utilization of the target group
     * 
     * @param groupId
     *            - the target group id
     * @return the aggregated utilization of the target group
     * @throws DcmIllegalIdException
     *             - in case data does not exist.
     */
    GroupUtilization aggregateGroupUtilization(int groupId)
            throws DcmIllegalIdException, DcmOperationFailedException, DcmDataAccessException;

    /**
     * This is the batch form of aggregateGroupUtilization. It adds an EntityType filter, a top
     * count and an ascending flag, and returns GroupUtilizationEx[] instead of a single
     * GroupUtilization. It declares the same three checked exceptions as the single-result form.
     */
    GroupUtilizationEx[] aggregateGroupUtilizationBatch(int groupId, EntityType entityType, int top, boolean ascending)
            throws DcmIllegalIdException, DcmOperationFailedException, DcmDataAccessException;

    /**
     * This function return an array of the active idle power estimation lists from target entity list.
     *
     * @param entityIds
     *            entityIds array
     * @return an array of the active idle power from target group & entity
     * @throws DcmDataAccessException
     *             - in case data does not exist.
     */
    int[] getAllActiveIdlePowerEstimation(int[] entityIds) throws DcmDataAccessException;

    /**
     * This function return an array of the observed max power lists from target entity list.
     *
     * @param entityIds
     *            entityIds array
     * @return an array of the observed max power from target group or entity
     * @throws DcmDataAccessException
     *             - in case data does not exist.
     */
    int[] getAllObservedMaxPower(int[] entityIds) throws DcmDataAccessException;

    /**
     * This function resets all observed max power from target entity list.
     *
     * @param entityIds
     *            entityIds array
     * @throws DcmDataAccessException
     *             - in case data does not exist.
     */
    void resetAllObservedMaxPower(int[] entityIds) throws DcmDataAccessException;

    /**
     * This function resets all active idle power estimation from target entity list.
     *
     * @param entityIds
     *            entityIds array
     * @throws DcmDataAccessException
     *             - in case data does not exist.
     */
    void resetAllActiveIdlePowerEstimation(int[] entityIds) throws DcmDataAccessException;

    /**
     * This function resets all average power from target entity list.
     *
     * @param entityIds
     *            entityIds array
     * @throws DcmDataAccessException
     *             - in case data does not exist.
     */
    void resetgetAllAveragePower(int[] entityIds) throws DcmDataAccessException;

    /**
     * Returns a two-dimensional long array for the given entity ids. The signature does not fix
     * the row count or the row length, so callers must read the lengths from the returned arrays.
     * It pairs with resetgetAllAveragePower, which takes the same entity id array.
     */
    long[][] getAllAveragePower(int[] entityIds) throws DcmDataAccessException;

    /**
     * Takes a device id and returns nothing, with no checked exceptions. A failed rebuild is
     * therefore not reported through the return value or through a declared exception.
     * getCoolingDetectionModelStatus takes the same device id and is the way to inspect the model
     * afterwards.
     */
    void rebuildCoolingDetectionModel(int deviceId);

    /**
     * Returns an array of CoolingDetectionModelStatus for one device id, not a single status. No
     * checked exceptions are declared.
     */
    CoolingDetectionModelStatus[] getCoolingDetectionModelStatus(int deviceId);

    /**
     * This is the batch overload of getEntityInventory(int). It returns one Inventory per
     * requested id and declares the same DcmIllegalIdException and DcmNotSupportedException as the
     * single-id form.
     */
    Inventory[] getEntityInventory(int[] deviceIds) throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * Returns the latest PortStatusData for a device. Like the other single-device reads here, it
     * declares DcmIllegalIdException and DcmNotSupportedException.
     */
    PortStatusData getLatestPortStatusById(int deviceId) throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * A port is looked up by an int port id together with an interfaceType string. The same port
     * id may therefore need a matching interfaceType value to resolve to a name.
     */
    String getPortNameById(int portId, String interfaceType)
            throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * Returns one ServerCPUTelemetry for a single device. The exceptions are declared in the
     * opposite order from the neighbouring methods, which makes no difference to callers.
     */
    ServerCPUTelemetry getLatestCPUTelemetryData(int deviceId)
            throws DcmNotSupportedException, DcmIllegalIdException;

    /**
     * Dumps CPU telemetry across a start and end date, with no device filter. Only
     * DcmIllegalQueryException is declared.
     */
    ServerCPUTelemetry[] dumpServerCPUTelemetry(Date start, Date end) throws DcmIllegalQueryException;

    /**
     * Takes no arguments and declares no checked exceptions, so the whole SiAASTelemetry set comes
     * back from one call.
     */
    SiAASTelemetry[] dumpSiAASTelemetry();

    /**
     * Both selectors are enum types, FailureIndicatorBasedOn and FailureType, so callers cannot
     * pass arbitrary values. The result is an array of FailureStatisticData.
     */
    FailureStatisticData[] getFailureIndicator(FailureIndicatorBasedOn failureIndicatorBasedOn, FailureType failureType)
            throws DcmDataAccessException;

    /**
     * Returns only the ids of unhealthy entities. getLatestUnhealthyEntityData returns the
     * matching HealthData records.
     */
    int[] getLatestUnhealthyEntities();

    /**
     * Returns full HealthData records for unhealthy entities, as opposed to the bare ids from
     * getLatestUnhealthyEntities. No checked exceptions are declared.
     */
    HealthData[] getLatestUnhealthyEntityData();

    /**
     * The health type is passed as a free-form String rather than an enum. This method declares no
     * checked exceptions, while getAllLatestHealthDatas with the same kind of type argument
     * declares DcmNotSupportedException.
     */
    HealthData[] getLatestHealthDataById(int[] deviceIds, String type);

    /**
     * Covers all entities for one health type string. Unlike getLatestHealthDataById, it declares
     * DcmNotSupportedException, so callers of the two must handle different exceptions.
     */
    HealthData[] getAllLatestHealthDatas(String type) throws DcmNotSupportedException;

    /**
     * Returns the SEL log entries for one device as a LogEntry array. The paged and dumped forms
     * below return EntityDumpingSelLog instead.
     */
    LogEntry[] getSelLogEntryList(int deviceId) throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * Despite its name, timespanInMinutes is typed ZonedDateTime, so callers pass a point in time
     * rather than a minute count. pageIndex is a boxed Long, so a null argument compiles. How null
     * is handled depends on the implementation.
     */
    EntityDumpingSelLog getTimeLimitedSelLogEntryList(int deviceId, ZonedDateTime timespanInMinutes, Long pageIndex) throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * Returns one EntityDumpingSelLog, the latest for the device. getDumpingSelLog selects a
     * specific dump by timestamp, and getAllDumpingSelLog returns every dump.
     */
    EntityDumpingSelLog getLatestDumpingSelLog(int deviceId) throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * A dump is selected by a timestamp passed as a String, not as a Date or ZonedDateTime. The
     * string must therefore match whatever form the implementation stores.
     */
    EntityDumpingSelLog getDumpingSelLog(int deviceId, String timestamp) throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * Returns every EntityDumpingSelLog kept for the device as an array. It declares the same
     * exceptions as the single-dump reads.
     */
    EntityDumpingSelLog[] getAllDumpingSelLog(int deviceId) throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * Clears every dumping SEL log for the device. clearLatestDumpingSelLog is the narrower form
     * that takes the same single device id.
     */
    void clearAllDumpingSelLog(int deviceId) throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * Clears only the latest dumping SEL log for the device. The older dumps returned by
     * getAllDumpingSelLog are left to clearAllDumpingSelLog.
     */
    void clearLatestDumpingSelLog(int deviceId) throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * Pushes an array of HealthRawData for one device. isSyncNow is the only switch the signature
     * offers over when the data is applied. DcmNotSupportedException and DcmIllegalIdException are
     * declared.
     */
    void pushHealthData(int deviceId, HealthRawData[] healthRawDataList, boolean isSyncNow) throws DcmNotSupportedException, DcmIllegalIdException;

    /**
     * Returns every SELRule in one array, with no filter. Callers must handle
     * DcmDataAccessException.
     */
    SELRule[] getAllSELRules() throws DcmDataAccessException;

    /**
     * Adding a rule returns an int. deleteSELRule identifies rules by an int ruleId. An invalid
     * rule surfaces as DcmIllegalArgumentException, and storage problems as
     * DcmDataAccessException.
     */
    int addSELRule(SELRule rule) throws DcmIllegalArgumentException, DcmDataAccessException;

    /**
     * The update takes a whole SELRule with no separate id argument. Whatever identifies the rule
     * to update must therefore travel inside the rule object. The exceptions declared are the same
     * as for addSELRule.
     */
    void updateSELRule(SELRule rule) throws DcmIllegalArgumentException, DcmDataAccessException;

    /**
     * Deletion is by int id alone. An unknown id is reported through DcmIllegalIdException rather
     * than DcmIllegalArgumentException.
     */
    void deleteSELRule(int ruleId) throws DcmIllegalIdException, DcmDataAccessException;

    /**
     * Failure records for several entities are bounded by a start and end date. The result is a
     * flat EntityFailureRecord array, not one array per entity.
     */
    EntityFailureRecord[] getEntityFailureRecordsForAll(int[] entityIds, Date startTime, Date endTime)
            throws DcmDataAccessException;

    /**
     * Like getEntityInventory(int[]) but limited to the named fields in the String list. It
     * declares the same two exceptions as the full inventory read.
     */
    Inventory[] getPartialEntityInventory(int[] deviceIds, List<String> fields)
            throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * Writes PueCefData for the entities described in the array. It returns nothing and declares
     * no checked exceptions, so failures are not reported through the signature. getEntityPueCef
     * reads the values back by entity id.
     */
    void setEntityPueCef(PueCefData[] pueCefDataArray);

    /**
     * Reads PueCefData back by entity id. It is the read side of setEntityPueCef and also declares
     * no checked exceptions.
     */
    PueCefData[] getEntityPueCef(int[] entityIds);

    /**
     * Returns a java.util.List rather than an array, unlike most readers in this interface. Both
     * DcmDataAccessException and DcmIllegalQueryException are declared for the date-bounded query.
     */
    List<EntitySystemStatusReport> getEntitySystemStatusReport(Date startTime, Date endTime)
            throws DcmDataAccessException, DcmIllegalQueryException;

    /**
     * Takes an entity id array and a separate boolean array of types and returns a Date array. The
     * signature does not tie the lengths of the two inputs, or of the result, to one another.
     */
    Date[] getLatestDataTime(int[] entityIds, boolean[] types);

    /**
     * This is the String-returning counterpart of getPartialEntityInventory. It takes the same id
     * array, field list and exceptions, but returns one string instead of Inventory objects.
     */
    String getPartialEntityInventoryJson(int[] deviceId, List<String> fields)
            throws DcmIllegalIdException, DcmNotSupportedException;

    /**
     * BIOS versions come back as a List of String for the given entity ids. No checked exceptions
     * are declared.
     */
    List<String> getBiosVersionFromInventory(int[] entityIds);

    /**
     * Firmware versions come back nested three levels deep: a List of Lists of String arrays. That
     * is one level more than the BIOS version list, so callers must unwrap each level.
     */
    List<List<String[]>> getFirmwareVersionFromInventory(int[] entityIds);

    /**
     * Returns the current RenewableEnergySetting. It takes no arguments and declares no checked
     * exceptions.
     */
    RenewableEnergySetting getRenewableEnergySetting();

    /**
     * Replaces the RenewableEnergySetting with newInput. It is the write side of
     * getRenewableEnergySetting and declares no checked exceptions.
     */
    void setRenewableEnergySetting(RenewableEnergySetting newInput);

    /**
     * Takes no arguments, returns nothing and declares no checked exceptions. A caller therefore
     * gets no result or checked exception from which to tell whether any energy data was
     * initialised.
     */
    void initEnergyDataIfUpgradeToDcm52();
}
