/*
 * Serves the data-access API: each public method checks its arguments and ids against dcc, then
 * delegates to dataLogic, a static service or a per-request handler. Paged queries fetch their
 * first page at once. If rows remain, the handler is stored under an int handle from a static
 * counter in dataHandlers or MeasurementdataHandlers, and getNextData or getNextRawData continue
 * it until the returned handle is 0. A timer started by the constructor sweeps both maps every 30
 * seconds, and close stops it. Most failures are action-logged and rethrown as a fresh exception
 * of the same type; unexpected ones become DcmInternalException.
 */
package com.intel.dcm.apibackend;
import com.intel.dcm.api.DataAccess;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.HistoryType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmEnumerationException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.helpers.EnumerationData;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.apibackend.datahandler.DataHandler;
import com.intel.dcm.apibackend.datahandler.HistoryDataHandler;
import com.intel.dcm.apibackend.datahandler.MeasurementDataHandler;
import com.intel.dcm.apibackend.datahandler.MetricDataHandler;
import com.intel.dcm.apibackend.datahandler.QueryDataHandler;
import com.intel.dcm.apibackend.validator.DataAccessValidator;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DebugServices;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.EnumerationRawData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.apibackend.datahandler.QueryLatestDataHandler;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.RawDataFrequencyTracker;
import com.intel.dcm.global.EntityMeasurementEarliestTimeData;
import com.intel.dcm.global.GroupMeasurementData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.apibackend.datahandler.QueryCoolingIndicatorHandler;
import com.intel.dcm.apibackend.datahandler.QueryLatestMetricHandler;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.LatestMetricData;
import com.intel.dcm.api.helpers.LatestQueryData;
import com.intel.dcm.apibackend.datahandler.QueryMultipleLatestDataHandler;
import com.intel.dcm.apibackend.datahandler.QueryMultipleLatestMetricHandler;
import com.intel.dcm.apibackend.datahandler.QueryOverCoolingIndicatorHandler;
import com.intel.dcm.apibackend.datahandler.QueryTempRiseHandler;
import com.intel.dcm.api.exceptions.DcmIllegalIdException.DcmIllegalIdExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException.DcmIllegalQueryExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalStateException.DcmIllegalStateExceptionReason;
import com.intel.dcm.api.helpers.MeasurementDistributionInfo;
import com.intel.dcm.api.helpers.PowerDistributionInfo;
import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.api.helpers.WorkloadPattern;
import com.intel.dcm.apibackend.datahandler.BatchMetricDataHandler;
import com.intel.dcm.apibackend.datahandler.BatchQueryDataHandler;
import com.intel.dcm.apibackend.datahandler.BatchQueryMetricHandler;
import com.intel.dcm.apibackend.datahandler.QueryWorkloadPatternHandler;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.MeasurementDateWithId;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import java.util.HashSet;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.helpers.ServerScore;
import com.intel.dcm.apibackend.datahandler.QueryTopITEquipmentPowerHandler;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import com.intel.dcm.api.exceptions.DcmNotSupportedException.DcmNotSupportedExceptionReason;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.helpers.CoolingDetectionModelStatus;
import com.intel.dcm.api.helpers.GroupUtilization;
import com.intel.dcm.api.helpers.GroupUtilizationEx;
import com.intel.dcm.api.helpers.TemperatureHealthSensorData;
import com.intel.dcm.apibackend.datahandler.QueryMonitoredDevices;
import com.intel.dcm.datalogic.CoolingDetectionManager;
import com.intel.dcm.datalogic.DataLogicProxy;
import com.intel.dcm.dccontrol.Group;
import java.util.List;
import com.intel.dcm.api.constants.FailureIndicatorBasedOn;
import com.intel.dcm.api.constants.FailureType;
import com.intel.dcm.api.helpers.FailureStatisticData;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.api.helpers.VmHypervisorData;
import com.intel.dcm.datalogic.handleblocks.NetworkTopologyHelper;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.SELRule;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import java.time.ZonedDateTime;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.intel.dcm.api.helpers.EntityFailureRecord;
import com.intel.dcm.api.helpers.EntitySystemStatusReport;
import com.intel.dcm.api.helpers.InventoryProperty;
import com.intel.dcm.api.helpers.InventoryResource;
import com.intel.dcm.api.helpers.InventoryResourceCategory;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.api.helpers.RenewableEnergySetting;
import com.intel.dcm.api.helpers.SiAASTelemetry;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DataAccessImpl implements DataAccess {
    /**
     * dcc and dataLogic must be set before any method is called. Every method calls dcc first, and
     * the start and stop methods also use dataLogic.
     *
     * Every method uses both collaborators without a null check, so they must be set before the
     * first call.
     */
    private DcControlInterface dcc = null;
    private DataLogicInterface dataLogic = null;
	/**
	 * Paged PtData handlers of the query, metric, history and batch methods, keyed by the handle
	 * returned to the caller. An entry is added only when the first page leaves more data, is read
	 * by getNextData, and leaves the map only through cleanExpiredHandler. It is a concurrent map
	 * and is also used as a monitor, so the cleanup sweep and a put never interleave.
	 */
	private ConcurrentHashMap<Integer, DataHandler> dataHandlers;
	/**
	 * Raw-measurement handlers of the dump methods, filled by getEntityData and read by
	 * getNextRawData, with the same add-and-sweep life as dataHandlers. Both maps take their
	 * handles from the one nextId counter, so a handle is found in only one of them until the
	 * counter wraps.
	 */
	private ConcurrentHashMap<Integer, MeasurementDataHandler> MeasurementdataHandlers;
	/**
	 * Next enumeration handle to issue. It is static, so all instances share one sequence. It
	 * starts at 1 and never reaches 0 or a negative value.
	 *
	 * Static, so handler ids are shared by every instance. It starts at 1 and wraps back to 1, so
	 * 0 is never handed out; 0 means "no further data".
	 */
	private static int nextId = 1;
	/**
	 * Timer whose background thread runs CleanExpiredHandlerTask; it belongs to this instance and
	 * is stopped only by close.
	 */
	private Timer cleanHandlerTimer;

	/**
	 * Builds the two empty handler maps, initialises the handler classes with the control and
	 * data-logic collaborators, and starts the cleanup timer, so an instance begins sweeping
	 * handlers as soon as it exists.
	 */
	public DataAccessImpl(DcControlInterface dcc, DataLogicInterface dl) {
		this.dcc = dcc;
		this.dataHandlers = new ConcurrentHashMap<Integer, DataHandler>();
		this.dataLogic = dl;
		this.MeasurementdataHandlers = new ConcurrentHashMap<Integer, MeasurementDataHandler>();
		// These static init calls run before this instance builds any handler; the handlers
		// themselves are created later, inside the query and dump methods.
		DataHandler.init(dcc, dl, dl);
		MeasurementDataHandler.init(dcc, dl, dl);
		this.cleanHandlerTimer = new Timer();
		// Initial delay and period are both 30,000 ms. The first sweep runs 30 s after
		// construction and then every 30 s, so an expired or finished handler can stay in a map
		// for up to about 30 s. getNextData and getNextRawData still reject an expired one by its
		// date on their own.
		this.cleanHandlerTimer.schedule(new CleanExpiredHandlerTask(), 30000, 30000); // 30
																						// Sec
	}
	
	/**
	 * Inner, non-static task, so run can reach the enclosing instance's maps through
	 * DataAccessImpl.this.
	 */
	class CleanExpiredHandlerTask extends TimerTask {
		public void run() {
			try {
				DataAccessImpl.this.cleanExpiredHandler();
			} catch (Exception e) {
				// A java.util.Timer thread ends when a task throws, which would cancel every later
				// sweep; catching here keeps the 30-second cleanup scheduled after a failed run.
				DcmApi.logger.error("Clean up expired data handle failed with exception: " + e.getMessage()
						+ ". The reason is: " + e.getCause());
			}
		}
	}

	/**
	 * Cancels the sweep timer only. Handlers still in the two maps stay there and are no longer
	 * removed, while getNextData and getNextRawData keep refusing expired ones by date.
	 */
	@Override
	public void close() {
		this.cleanHandlerTimer.cancel();
	}

	/**
	 * Validates a query, builds a QueryDataHandler and returns its first page through
	 * getFirstData. Checks run in order: null query type, null aggregation level, then the id. Id
	 * -4 is accepted with SELF only, and -1 with any level except SELF and IMMEDIATE_CHILDREN. Any
	 * other id must be an existing external entity whose query type and aggregation level are then
	 * matched. The first failing check decides which exception the caller sees.
	 */
	@Override
	public EnumerationData getQueryData(int entityId, QueryType queryType, AggregationLevel aggregationLevel,
			Date startTime, Date endTime, int aggPeriod) throws DcmIllegalIdException, DcmIllegalQueryException,
			DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId + ", query type: " + queryType
					+ ", aggregation level: " + aggregationLevel + ", start time: " + startTime + ", end time: "
					+ endTime + ", aggregation period: " + aggPeriod);
			// The null checks come before any id handling, so a null type or level is reported
			// even when the id is also invalid.
			if (queryType == null) {
				throw new DcmIllegalArgumentException("Query type should not be null.",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
			} else if (aggregationLevel == null) {
				throw new DcmIllegalArgumentException("Aggregation level should not be null.",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
			} else if (entityId == -4) {
				if (aggregationLevel != AggregationLevel.SELF) {
					throw new DcmIllegalQueryException(
							"Entity Id -4 with aggregation level other than SELF is an invalid combination",
							DcmIllegalQueryException.DcmIllegalQueryExceptionReason.QUERY_TYPE_MISMATCH);
				}
			} else if (entityId == -1) {
				// Id -1 is another sentinel with no entity behind it, so the query type is
				// validated against the entity type that the aggregation level maps to, not
				// against a real entity.
				if (aggregationLevel == AggregationLevel.SELF || aggregationLevel == AggregationLevel.IMMEDIATE_CHILDREN) {
					throw new DcmIllegalQueryException(
							"Entity Id -1 with SELF/IMMEDIATE_CHILDREN aggregation level is an invalid combination",
							DcmIllegalQueryException.DcmIllegalQueryExceptionReason.QUERY_TYPE_MISMATCH);
				}
				EntityType entityType = DataHandler.getEntityTypeOfAggLevel(aggregationLevel);
				DataAccessValidator.validateQueryTypeMatch(entityType, queryType);
			} else {
				// For an ordinary id the entity is fetched only after the existence check, so an
				// unknown id ends here in ENTITY_DOESNT_EXIST rather than reaching the lookup.
				if (this.dcc.doesExternalEntityExist(entityId)) {
					Entity entity = this.dcc.getExternalEntity(entityId);
					EntityType entityType = entity.getEntityType();
					DataAccessValidator.validateQueryTypeMatch(entity, queryType);
					DataAccessValidator.validateAggTypeMatch(entityType, aggregationLevel);
				} else {
					throw new DcmIllegalIdException("Entity does not exists", entityId,
							DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
				}
			}
			// The handler is created only after every check has passed. The two dates and
			// aggPeriod are not checked in this method at all; they go to the handler exactly as
			// received.
			DataHandler dataHandler = new QueryDataHandler(entityId, queryType, aggregationLevel, startTime, endTime,
					aggPeriod);
			return getFirstData(dataHandler);
		} catch (DcmIllegalIdException e) {
			// Each catch follows one pattern: record EXTERNAL_ACTION_FAILED in the action log,
			// prefixed with the current method's name, then write the debug or error log. It then
			// tags the exception with this API's error code and throws a new exception of the same
			// type built from it. The name comes from element 0 of a fresh stack trace, the frame
			// that created it, here getQueryData. Java requires these specific catches to precede
			// the catch of Exception.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalQueryException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			throw new DcmIllegalQueryException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			// Data-access and communication errors go to the error log with a full dump; the id,
			// argument and query errors above only reach the debug log.
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			throw new DcmDataAccessException(e);
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			throw new DcmCommunicationException(e);
		} catch (Exception e) {
			// Any other exception, runtime ones included, is logged as unexpected and wrapped in
			// DcmInternalException. Since the method does not declare that type, it must be
			// unchecked, so callers meet it without a throws clause.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	/**
	 * Fetches the first page from a freshly built handler and registers the handler under a new
	 * handle only if more data remains. The handle is 0 when everything fit in one page, which
	 * tells the caller there is nothing for getNextData.
	 */
	private EnumerationData getFirstData(DataHandler dataHandler) throws DcmDataAccessException,
			DcmCommunicationException, DcmIllegalQueryException, Exception {
		// The first page is read before any handle is issued, so a query that returns all its rows
		// at once never occupies a slot in dataHandlers.
		PtData[] queryResult = dataHandler.getNextData().toArray(new PtData[0]);
		int handlerId = 0;
		if (dataHandler.hasMoreData()) {
			// The class-level lock guards the static nextId across all instances, so two threads
			// never receive the same handle. The map's own monitor is taken inside it to keep the
			// put apart from a running cleanup sweep.
			synchronized (DataAccessImpl.class) {
			handlerId = nextId;
			synchronized (this.dataHandlers) {
				this.dataHandlers.put(handlerId, dataHandler);
			}
			// Wrap-around example: when nextId is Integer.MAX_VALUE, this caller gets handle
			// 2147483647 and the next caller gets 1. This skips 0 and the negative values a plain
			// increment would overflow into.
			if (nextId == Integer.MAX_VALUE) {
				nextId = 1;
			} else {
				nextId++;
			}
			}
		}
		// The expiration date is reported even for handle 0, read from the handler as it stands
		// after the first fetch.
		return new EnumerationData(handlerId, dataHandler.getExpirationDate(), queryResult);

	}
	
	/**
	 * Sweeps both handler maps and removes every handler that has expired or has no more data. The
	 * timer calls it every 30 s, and it is also public through the interface.
	 */
	@Override
	public void cleanExpiredHandler() {
		// One timestamp is taken for the whole sweep, so every handler in both maps is judged
		// against the same instant.
		Date now = new Date();
		synchronized (this.dataHandlers) {
			// Removing through the values iterator deletes the whole map entry. Holding the map's
			// monitor keeps getFirstData and getFirstBatchData from inserting while the sweep
			// walks it.
			for (Iterator<DataHandler> it = this.dataHandlers.values().iterator(); it.hasNext();) {
				DataHandler dataHandler = it.next();
				// An expired handler is dropped even if it still has pages, so a slow client loses
				// its enumeration once the expiration date passes.
				if (dataHandler.getExpirationDate().before(now)) {
					it.remove();
				} else if (!dataHandler.hasMoreData()) {
					it.remove();
				}
			}
		}
		// The raw dump handlers follow the same two removal rules under their own monitor.
		synchronized (this.MeasurementdataHandlers) {
			for (Iterator<MeasurementDataHandler> it = this.MeasurementdataHandlers.values().iterator(); it.hasNext();) {
				MeasurementDataHandler dataHandler = it.next();
				if (dataHandler.getExpirationDate().before(now)) {
					it.remove();
				} else if (!dataHandler.hasMoreData()) {
					it.remove();
				}
			}
		}
	}

	/**
	 * Same flow as getQueryData for a metric type, ending in a MetricDataHandler. For an ordinary
	 * id three checks run: metric type against entity type, aggregation level against entity type,
	 * and the combination covered by validateMetricTypeAggTypeForNode. For -1 only the aggregation
	 * level is checked, and for -4 only SELF is allowed.
	 */
	@Override
	public EnumerationData getMetricData(int entityId, MetricType metricType, AggregationLevel aggregationLevel,
			Date startTime, Date endTime, int aggPeriod) throws DcmIllegalIdException, DcmIllegalQueryException,
			DcmDataAccessException, DcmIllegalArgumentException {
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId + ", metrics type: " + metricType
					+ ", aggregation level: " + aggregationLevel + ", start time: " + startTime + ", end time: "
					+ endTime + ", aggregation period: " + aggPeriod);
			if (metricType == null) {
				throw new DcmIllegalArgumentException("Metric type should not be null.",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
			} else if (aggregationLevel == null) {
				throw new DcmIllegalArgumentException("Aggregation level should not be null.",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
			} else if (entityId == -4) {
				if (aggregationLevel != AggregationLevel.SELF) {
					throw new DcmIllegalQueryException(
							"Entity Id -4 with aggregation level other than SELF is an invalid combination",
							DcmIllegalQueryException.DcmIllegalQueryExceptionReason.QUERY_TYPE_MISMATCH);
				}
			} else if (entityId == -1) {
				// Unlike getQueryData, this -1 branch does not map the aggregation level to an
				// entity type, so no metric-type check happens for -1.
				if (aggregationLevel == AggregationLevel.SELF || aggregationLevel == AggregationLevel.IMMEDIATE_CHILDREN) {
					throw new DcmIllegalQueryException(
							"Entity Id -1 with SELF/IMMEDIATE_CHILDREN aggregation level is an invalid combination",
							DcmIllegalQueryException.DcmIllegalQueryExceptionReason.QUERY_TYPE_MISMATCH);
				}
			} else {
				if (this.dcc.doesExternalEntityExist(entityId)) {
					EntityType entityType = this.dcc.getExternalEntity(entityId).getEntityType();
					DataAccessValidator.validateMetricType(entityType, metricType);
					DataAccessValidator.validateAggTypeMatch(entityType, aggregationLevel);
					DataAccessValidator.validateMetricTypeAggTypeForNode(entityType, metricType, aggregationLevel);
				} else {
					throw new DcmIllegalIdException("Entity does not exists", entityId,
							DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
				}
			}
			// Built only after validation; the dates and aggPeriod reach the handler unchecked by
			// this method.
			DataHandler dataHandler = new MetricDataHandler(entityId, metricType, aggregationLevel, startTime, endTime,
					aggPeriod);
			return getFirstData(dataHandler);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalQueryException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			throw new DcmIllegalQueryException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			throw new DcmDataAccessException(e);
		} catch (Exception e) {
			// There is no separate catch for DcmCommunicationException here, so one raised while
			// fetching the first page falls into this generic catch and reaches the caller as
			// DcmInternalException.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Returns the first page of policy history for one existing entity. Aggregation must be NODE
	 * or SELF, and the time range is validated before the entity lookup. There are no -1 or -4
	 * sentinels: every id must exist.
	 */
	@Override
	public EnumerationData getPolicyHistory(int entityId, HistoryType historyType, AggregationLevel aggregationLevel,
			Date startTime, Date endTime) throws DcmIllegalIdException, DcmIllegalQueryException,
			DcmDataAccessException, DcmIllegalArgumentException {
		try {
			DcmApi.logger.debug("started actiont with entity id: " + entityId + ", history type: " + historyType
					+ ", aggregation level: " + aggregationLevel + ", start time: " + startTime + ", end time: "
					+ endTime);
			if (historyType == null) {
				throw new DcmIllegalArgumentException("History type should not be null.",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
			} else if (aggregationLevel == null) {
				throw new DcmIllegalArgumentException("Aggregation level should not be null.",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
			} else if (aggregationLevel != AggregationLevel.NODE && aggregationLevel != AggregationLevel.SELF) {
				throw new DcmIllegalArgumentException("Aggregation level is other then NODE or SELF",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_AGGREGATION_LEVEL);
			}
			// Because the times are validated before the id, a request with both a bad range and
			// an unknown id reports the time error.
			DataAccessValidator.validateDataAccessTime(startTime, endTime);
			if (this.dcc.doesExternalEntityExist(entityId)) {
				EntityType entityType = this.dcc.getExternalEntity(entityId).getEntityType();
				DataAccessValidator.validateAggTypeMatch(entityType, aggregationLevel);
			} else {
				throw new DcmIllegalIdException("Entity does not exists", entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			// HistoryDataHandler pages like the other handlers, through getFirstData now and
			// getNextData afterwards.
			DataHandler dataHandler = new HistoryDataHandler(entityId, historyType, aggregationLevel, startTime,
					endTime);
			return getFirstData(dataHandler);
		} catch (DcmIllegalIdException e) {
			// These catches log and rethrow but, unlike getQueryData and getMetricData, leave the
			// exception's API error code as it was.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalQueryException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmIllegalQueryException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e));
			throw new DcmDataAccessException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Serves the next page of a handle issued by getFirstData or getFirstBatchData. An unknown,
	 * exhausted or expired handle raises INVALID_ENUMERATION_HANDLE. Otherwise the page is
	 * returned with the same handle, or with 0 if it was the last one. Example: a query returns
	 * handle 17 with page 1, getNextData(17) gives page 2 with handle 17, and the call that yields
	 * the final page returns handle 0.
	 */
	@Override
	public EnumerationData getNextData(int enumerationHandle) throws DcmEnumerationException, DcmDataAccessException {
		try {
			DcmApi.logger.debug("started actiont with enumeration handler id: " + enumerationHandle);
			DataHandler dataHandler;
			// The map's monitor is held only for the lookup, so the slower fetch below does not
			// block other handles or the cleanup sweep.
			synchronized (this.dataHandlers) {
				dataHandler = this.dataHandlers.get(enumerationHandle);
			}
			PtData[] data;

			// A null here covers a handle that was never issued, one already removed by the sweep,
			// and 0 itself, since 0 is never stored.
			if (dataHandler == null) {
				throw new DcmEnumerationException("Illegal enumeration data handler",
						DcmEnumerationException.DcmEnumerationExceptionReason.INVALID_ENUMERATION_HANDLE);
			} else {
				// Locking the handler makes concurrent calls with the same handle take turns, so
				// each receives a distinct page instead of racing on the handler's position.
				synchronized (dataHandler) {
					// Checked under the lock because another thread may have taken the last page
					// between the lookup and this point.
					if (!dataHandler.hasMoreData()) {
						throw new DcmEnumerationException("Illegal enumeration data handler",
								DcmEnumerationException.DcmEnumerationExceptionReason.INVALID_ENUMERATION_HANDLE);
					} else if (dataHandler.getExpirationDate().before(new Date())) {
						throw new DcmEnumerationException("Enumeration data handler expired",
								DcmEnumerationException.DcmEnumerationExceptionReason.INVALID_ENUMERATION_HANDLE);
					} else {
						data = dataHandler.getNextData().toArray(new PtData[0]);
						// After the last page the handler stays in the map until the next sweep.
						// The caller is told 0, and a repeated call with the old handle fails at
						// the hasMoreData check above.
						if (!dataHandler.hasMoreData()) {
							enumerationHandle = 0;
						}
					}
				}
			}
			// dataHandler is non-null here because the null case threw above, and data is
			// definitely assigned because every other path inside the lock throws.
			return new EnumerationData(enumerationHandle, dataHandler.getExpirationDate(), data);
		} catch (DcmEnumerationException e) {
			// Enumeration errors skip the debug log and only go to the action log before being
			// tagged and rethrown.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_NEXT_DATA.value());
			throw new DcmEnumerationException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_GET_NEXT_DATA.value());
			throw new DcmDataAccessException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}


    /**
     * Lists the aggregation periods available for a metric over a time range, using the sampling
     * frequency of the matching measurement type. Only argument and query errors are caught and
     * logged; any other exception leaves the method unlogged and unwrapped.
     */
    @Override
    public AggregationPeriod[] getMetricAggregationPeriodList( Date startTime, Date endTime,
                                                               MetricType metricType )
        throws DcmIllegalArgumentException, DcmIllegalQueryException

    {
        try {
            if ( metricType == null ) {
                throw new DcmIllegalArgumentException(String.format("Query type is not %1$s", 
                        QueryType.class.getSimpleName() ), 
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
            }
            
            // Time validation runs before the measurement type is chosen, so an invalid range
            // fails even for a valid metric.
            DataAccessValidator.validateDataAccessTime( startTime, endTime);
            MeasurementType type;
            // INLET_TEMPERATURE_SPAN is the only metric that uses the thermal frequency; every
            // other metric value reaches POWER through the default branch.
            switch (metricType) {
                case INLET_TEMPERATURE_SPAN:
                    type = MeasurementType.THERMAL;
                    break;
                default:
                   type = MeasurementType.POWER;
            }
            // The tracker is a shared singleton. Its list is turned into a new array via toArray
            // with a zero-length argument, so the caller does not hold the tracker's list.
            RawDataFrequencyTracker tracker = RawDataFrequencyTracker.getInstance();
            return( tracker.getArrayOfAggPeriod( startTime, endTime, type ).
                    toArray( new AggregationPeriod[ 0 ] ));
        } 
        catch (DcmIllegalArgumentException e) {
            // Both catches here tag the same aggregation-list API code that
            // getQueryAggregationPeriodList uses.
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_AGGREGATION_LIST.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_AGGREGATION_LIST.value());
            throw new DcmIllegalQueryException(e);
        }
    }
    
    /**
     * Query-type counterpart of getMetricAggregationPeriodList, with the same null check, time
     * validation, catches and return path; only the thermal/power mapping differs.
     */
    @Override
    public AggregationPeriod[] getQueryAggregationPeriodList( Date startTime, Date endTime,
                                                               QueryType queryType )
        throws DcmIllegalArgumentException, DcmIllegalQueryException

    {
       try {
            if ( queryType == null ) {
                throw new DcmIllegalArgumentException(String.format("Query type is not %1$s",
                        QueryType.class.getSimpleName() ), 
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
            }
            
            DataAccessValidator.validateDataAccessTime( startTime, endTime );
            // thermal query types use the thermal sampling frequency, all others the power one
            MeasurementType type;
            switch (queryType) {
                case MAX_INLET_TEMP:
                case AVG_INLET_TEMP:
                case MIN_INLET_TEMP:
                case AIRFLOW:
                case AVG_OUTLET_TEMP:
                case HUMIDITY:
                    type = MeasurementType.THERMAL;
                    break;
                default:
                    type = MeasurementType.POWER;
            }
            RawDataFrequencyTracker tracker = RawDataFrequencyTracker.getInstance();
            return( tracker.getArrayOfAggPeriod( startTime, endTime, type ).
                    toArray( new AggregationPeriod[ 0 ] ));
        } 
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_AGGREGATION_LIST.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_AGGREGATION_LIST.value());
            throw new DcmIllegalQueryException(e);
        }
    }



    /**
     * Pass-through to dataLogic: no validation, no action-log entry and no exception translation,
     * so a DcmDataAccessException reaches the caller as thrown. Passing a zero-length array lets
     * toArray allocate an array of exactly the list's size.
     */
    @Override
    public EntityMeasurementEarliestTimeData[] getAllEntityMeasurementsDataEarliestTime()
        throws DcmDataAccessException
    {
        DcmApi.logger.debug("started action with getAllEntityMeasurementsDataEarliestTime");
        
        EntityMeasurementEarliestTimeData[] dataList = new EntityMeasurementEarliestTimeData[0];
        dataList = dataLogic.getAllEntityMeasurementsDataEarliestTime().toArray(dataList);
        
        DcmApi.logger.debug("action succeeded");
        return dataList;
    }
    
    /**
     * Same pass-through shape for group raw measurements at one time; type and time are not
     * checked here.
     */
    @Override
    public GroupMeasurementData[] getGroupRawMeasurements(MeasurementType type, Date time)
        throws DcmDataAccessException
    {
        DcmApi.logger.debug("started action with getGroupRawMeasurements");
        
        GroupMeasurementData[] dataList = new GroupMeasurementData[0];
        dataList = dataLogic.getGroupRawMeasurements(type, time).toArray(dataList);
        
        DcmApi.logger.debug("action succeeded");
        return dataList;
    }
    
    /**
     * Pass-through for aggregated measurement rows of several entities. The id array, dates,
     * aggregation length and enum arguments go to dataLogic exactly as received.
     */
    @Override
    public PtData[] getMeasurementsData( int[] entityIds, Date startDate, Date endDate, 
              int numberOfSecondsToAggregate, DatalogicConstants.QueryAggregationLevel queryAggregationLevel, 
              MeasurementType measurementType, DatalogicConstants.ValueType valueType )
        throws DcmDataAccessException
    {
        DcmApi.logger.debug("started action with getMeasurementsData");
        
        PtData[] dataList = new PtData[0];
        dataList = dataLogic.getMeasurementsData( entityIds, startDate, endDate, 
                numberOfSecondsToAggregate, queryAggregationLevel, 
                measurementType, valueType ).toArray(dataList);
        
        DcmApi.logger.debug("action succeeded");
        return dataList;
    }
    
    /**
     * Pass-through for node compressed measurements of one type at one time, converted to an array
     * the same way.
     */
    @Override
    public MeasurementData[] getNodeCompressedMeasurements(MeasurementType type, Date time)
        throws DcmDataAccessException
    {
        DcmApi.logger.debug("started action with getNodeCompressedMeasurements");
        
        MeasurementData[] dataList = new MeasurementData[0];
        dataList = dataLogic.getNodeCompressedMeasurements(type, time).toArray(dataList);
        
        DcmApi.logger.debug("action succeeded");
        return dataList;
    }
    
    /**
     * Pass-through returning dataLogic's count directly, so no array conversion is needed.
     */
    @Override
    public int getNumPolicyThresholdData( int[] entityIds, Date startDate, Date endDate, 
                    MeasurementType measurementType) throws DcmDataAccessException
    {
        DcmApi.logger.debug("started action with getNumPolicyThresholdData");
        
        int num = dataLogic.getNumPolicyThresholdData(entityIds, startDate, endDate, measurementType);
        
        DcmApi.logger.debug("action succeeded");
        return num;
    }
    
    /**
     * Pass-through for policy-threshold rows, taking the same four arguments as
     * getNumPolicyThresholdData.
     */
    @Override
    public PtData[] getPolicyThresholdData( int[] entityIds, Date startDate, Date endDate, 
                    MeasurementType measurementType) throws DcmDataAccessException
    {

        DcmApi.logger.debug("started action with getPolicyThresholdData");
        
        PtData[] dataList = new PtData[0];
        dataList = dataLogic.getPolicyThresholdData(entityIds, startDate, endDate, measurementType).
                                                                        toArray(dataList);
        
        DcmApi.logger.debug("action succeeded");
        return dataList;
    }
    
    /**
     * Pass-through for a single measurement date; isEarlist and rawMeasurement are forwarded as
     * given and not interpreted here.
     */
    @Override
    public MeasurementDate getMeasurementDate(int entityId, MeasurementType measurementType, 
                    boolean isEarlist, boolean rawMeasurement ) throws DcmDataAccessException
    {
        DcmApi.logger.debug("started action with getMeasurementDate");
        
        MeasurementDate measurementDate;
                measurementDate = dataLogic.getMeasurementDate( entityId, measurementType, 
                            isEarlist, rawMeasurement );
        DcmApi.logger.debug("action succeeded");
        return measurementDate;
    }


    /**
     * Returns the active-idle power estimate for one managed node: the id must exist and be a node
     * before dataLogic is asked. Only id and data-access errors are caught, and neither is tagged
     * with an API code.
     */
    @Override
    public int getActiveIdlePowerEstimation(int entityId) throws DcmIllegalIdException,
                                                                    DcmDataAccessException
    {
        DcmApi.logger.debug("started action with get active idle power estimation");
        
        try {
            if (!dcc.doesExternalEntityExist( entityId )) {
                throw new DcmIllegalIdException ("Entity does not exists",
                entityId,DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST );
            }

            Entity entity = dcc.getExternalEntity(entityId);
            if (!entity.isNode()) {
                throw new DcmIllegalIdException ("Entity is not a managed node",
                entityId,DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH );
            }

            int estimation = dataLogic.getActiveIdlePower(entityId);
            DcmApi.logger.debug("action succeeded");
            return estimation;
        }
        catch (DcmIllegalIdException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
                throw new DcmIllegalIdException(e);
        }
        catch (DcmDataAccessException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                throw new DcmDataAccessException(e);
        }
    }

    /**
     * Resets observed max power for a batch of ids with no per-id check here, so how unknown,
     * duplicate or empty ids are treated is up to dataLogic.
     */
    @Override
    public void resetAllObservedMaxPower(int[] entityIds)
            throws DcmDataAccessException {
        DcmApi.logger.debug("started action with reset all observed max power estimation");
        try {
            dataLogic.resetAllObservedMaxPower(entityIds);
            DcmApi.logger.debug("action succeeded");
            return; 
        }

        catch (DcmDataAccessException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                throw new DcmDataAccessException(e);
        }

    }

    /**
     * Batch reset of active-idle power, with the same unchecked ids and error handling as
     * resetAllObservedMaxPower.
     */
    @Override
    public void resetAllActiveIdlePowerEstimation(int[] entityIds)
    throws DcmDataAccessException {
        DcmApi.logger.debug("started action with reset all active idle power estimation");
        try {
            dataLogic.resetAllActiveIdlePower(entityIds);
            DcmApi.logger.debug("action succeeded");
            return;
        }

        catch (DcmDataAccessException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                throw new DcmDataAccessException(e);
        }

    }

    /**
     * Calls dataLogic.resetAllAveragePower with the ids unchanged; no per-id check runs here.
     */
    @Override
    public void resetgetAllAveragePower(int[] entityIds)
            throws DcmDataAccessException {
        DcmApi.logger.debug("started action with reset all average power estimation");
        try {
            dataLogic.resetAllAveragePower(entityIds);
            DcmApi.logger.debug("action succeeded");
            return;
        }

        catch (DcmDataAccessException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                throw new DcmDataAccessException(e);
        }


    }

    /**
     * Single-entity reset of active-idle power, guarded by the same existence and node checks as
     * getActiveIdlePowerEstimation.
     */
    @Override
    public void resetActiveIdlePowerEstimation(int entityId) throws DcmIllegalIdException,
                                                                    DcmDataAccessException
    {
        DcmApi.logger.debug("started action with get active idle power estimation");

        try {
            if (!dcc.doesExternalEntityExist( entityId )) {
                throw new DcmIllegalIdException ("Entity does not exists", entityId,
                DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST );
            }
            
            Entity entity = dcc.getExternalEntity( entityId );
            if ( !entity.isNode() ) {
                throw new DcmIllegalIdException ("Entity is not node entity",
                entityId,DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH );
            }

            dataLogic.resetActiveIdlePower( entityId );
            DcmApi.logger.debug("action succeeded");
            return;
        }
        catch (DcmIllegalIdException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
                throw new DcmIllegalIdException(e);
        }
        catch (DcmDataAccessException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                throw new DcmDataAccessException(e);
        }
    }

    /**
     * Returns the latest raw value of one query type for one entity. A null query type fails
     * first. Id -4 skips both the existence check and the entity match, while any other id must
     * exist and match the query type. validateLatestQueryType then runs for every id, and a
     * handler that cannot be built yields an empty RawPtData instead of an error.
     */
    @Override
    public RawPtData getLatestQueryData(int entityId, QueryType queryType) throws
            DcmIllegalIdException, DcmIllegalQueryException, 
            DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException
    {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId + ", query type: (latest)" + queryType);
            if (queryType == null) {
                throw new DcmIllegalArgumentException("Query type should not be null.", 
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE );
            }
            
            // entity id -4 is accepted without an entity lookup
            if (entityId != -4 && !dcc.doesExternalEntityExist( entityId )) {
                throw new DcmIllegalIdException ("Entity does not exists", entityId,
                DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST );
            }
            if  (entityId != -4) {
                Entity entity = dcc.getExternalEntity(entityId);

                DataAccessValidator.validateQueryTypeMatch(entity, queryType);
            }

            // Runs after the entity checks, so an unknown id reports ENTITY_DOESNT_EXIST before an
            // unsupported latest query type would be reported.
            DataAccessValidator.validateLatestQueryType(queryType);
            
            
            QueryLatestDataHandler dataHandler = null;
            // Only a DcmIllegalQueryException raised while constructing the handler becomes an
            // empty result, and that path returns without an action-log entry. The same exception
            // from getLatestData below goes to the outer catch instead.
            try {
                dataHandler = new QueryLatestDataHandler(entityId, queryType, dcc);
            }
            catch (DcmIllegalQueryException e) {
                // we dont get the data so we got nothing to return
                return( new RawPtData( ) );
            }
            RawPtData data = dataHandler.getLatestData();
            
            DcmApi.logger.debug("action succeeded");
            return data;
        }
        catch (DcmIllegalIdException e) {
                Core.getInstance().getActionLogger().storeLog(
                        ActionLogType.EXTERNAL_ACTION_FAILED, 
                        new Exception().getStackTrace()[0].getMethodName()
                        + ":" + e.getMessage());
                DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
                e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_QUERY_DATA.value());
                throw new DcmIllegalIdException(e);
        } 
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(
                     ActionLogType.EXTERNAL_ACTION_FAILED, 
                     new Exception().getStackTrace()[0].getMethodName()
                     + ":" + e.getMessage());
             DcmApi.logger.debug(e.getMessage());
             e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_QUERY_DATA.value());
             throw new DcmIllegalArgumentException(e);
        }
        catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(
                     ActionLogType.EXTERNAL_ACTION_FAILED, 
                     new Exception().getStackTrace()[0].getMethodName()
                     + ":" + e.getMessage());
             DcmApi.logger.debug(e.getMessage());
             e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_QUERY_DATA.value());
             throw new DcmIllegalQueryException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_QUERY_DATA.value());
                throw new DcmDataAccessException(e);
        }
        catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
                DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
                e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_QUERY_DATA.value());
                throw new DcmCommunicationException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api" ));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Raw-data counterpart of getFirstData: reads the first block from a MeasurementDataHandler.
     * When more remains, it registers the handler in MeasurementdataHandlers under a handle from
     * the shared nextId counter; otherwise it returns handle 0.
     */
    private EnumerationRawData getEntityData(MeasurementDataHandler dataHandler) 
            throws DcmDataAccessException, DcmCommunicationException, Exception
    {
        // The handler is passed to its own getEntityData; getNextRawData calls it the same way for
        // each later block.
        RawPtData[] queryResult = dataHandler.getEntityData(dataHandler);
        int handlerId = 0;
        // keep the handler for later getNextRawData calls while data remains
        if (dataHandler.hasMoreData())
        {
            // Same nested locking as getFirstData: the class lock for nextId, then the raw map's
            // monitor for the put.
            synchronized (DataAccessImpl.class) {
            handlerId = nextId;
            synchronized(MeasurementdataHandlers){
                MeasurementdataHandlers.put(handlerId, dataHandler);
            }
            if (nextId == Integer.MAX_VALUE)
            {
                nextId = 1;
            }
            else
            {
                nextId++;
            }
            }
        }
        return new EnumerationRawData(handlerId, dataHandler.getExpirationDate(), queryResult);
    }



    /**
     * Serves the next raw block of a handle from a dump method, with the same checks and handle-0
     * rule as getNextData but against MeasurementdataHandlers.
     */
    @Override
    public EnumerationRawData getNextRawData(int enumerationHandle)
            throws DcmEnumerationException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started actiont with enumeration handler id: " + enumerationHandle);
            
            MeasurementDataHandler dataHandler;
            synchronized(MeasurementdataHandlers){
                dataHandler = MeasurementdataHandlers.get(enumerationHandle);
            }

            // A null from the map covers unknown handles, swept handles and 0, which is never
            // stored.
            if (dataHandler == null || !(dataHandler instanceof MeasurementDataHandler))
            {
                throw new DcmEnumerationException("Illegal enumeration data handler", DcmEnumerationException.DcmEnumerationExceptionReason.INVALID_ENUMERATION_HANDLE);
            }

            RawPtData[] data;
            MeasurementDataHandler queryDataHandler = dataHandler;

            // The per-handler lock serialises callers that share one handle, as in getNextData, so
            // each gets its own block.
            synchronized(dataHandler)
            {
                if (!dataHandler.hasMoreData()){
                    throw new DcmEnumerationException("Illegal enumeration data handler", DcmEnumerationException.DcmEnumerationExceptionReason.INVALID_ENUMERATION_HANDLE);
                }
                if (dataHandler.getExpirationDate().before(new Date()))
                {
                    throw new DcmEnumerationException("Enumeration data handler expired", DcmEnumerationException.DcmEnumerationExceptionReason.INVALID_ENUMERATION_HANDLE);
                }
                data = queryDataHandler.getEntityData(dataHandler);
                if(!dataHandler.hasMoreData())
                {
                    // The query is over, we don't want a next enumeration handle since the query has finished
                    enumerationHandle = 0;
                }
            }
            return new EnumerationRawData(enumerationHandle, dataHandler.getExpirationDate(), data);
        } 
        catch (DcmEnumerationException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_NEXT_DATA.value());
            throw new DcmEnumerationException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
                DcmApi.logger.error(DebugServices.dumpException(e));
                e.setAPICode(DcmErrorCode.DCM_API_GET_NEXT_DATA.value());
                throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(
                    ActionLogType.EXTERNAL_ACTION_FAILED, 
                    new Exception().getStackTrace()[0].getMethodName()
                    + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api" ));
            throw new DcmInternalException(e);
        }
    }


    /**
     * Starts a raw dump of one query type for one entity and returns the first block. The entity
     * is fetched without an existence check, and the range is checked only when both ends are
     * given. The query type must match the entity and be dumpable, and the measurement and value
     * types come from QueryDataHandler. Later blocks come from getNextRawData.
     */
    @Override
    public EnumerationRawData dumpMeasurementData(int entityId, QueryType queryType, Date startTime, Date endTime)
            throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId + ", query type: " + queryType + ", start time: " + startTime + ", end time: "
                    + endTime);
            // No doesExternalEntityExist call precedes this lookup, so the outcome for an unknown
            // id is whatever getExternalEntity does with it.
            Entity tmpEntity = dcc.getExternalEntity(entityId);

            // A null start or end skips this test. When both are present, equal times are rejected
            // too, since start must be strictly before end. Example: 10:00 to 10:00 fails, 10:00
            // to 10:01 passes.
            if ((startTime != null) && (endTime != null) && !startTime.before(endTime)) {
                throw new DcmIllegalQueryException("Start time is not before end time",
                        DcmIllegalQueryException.DcmIllegalQueryExceptionReason.TIME_MISMATCH);
            }

            DataAccessValidator.validateQueryTypeMatch(tmpEntity, queryType);
            DataAccessValidator.validateDumpQueryType(queryType);

            // set measurement type
            MeasurementType measurementType = QueryDataHandler.getMeasurementType(queryType);
            // set value type
            DatalogicConstants.ValueType valueType = QueryDataHandler.getValueType(queryType);

            // nodes use the value type of the modified query type
            if (dcc.getExternalEntity(entityId).getEntityType() == EntityType.NODE) {
                // The caller's queryType is left as is; only valueType is replaced, while
                // measurementType keeps the value derived from the unmodified query type.
                QueryType query = queryType;
                query = QueryDataHandler.modifyQueryType(query);
                valueType = QueryDataHandler.getValueType(query);
            }
            // The handler receives start and end unchanged, nulls included.
            MeasurementDataHandler dataHandler = new MeasurementDataHandler(entityId, measurementType, valueType, startTime, endTime);
            // devide query period
            dataHandler.devideQueryPeriod();

            // devideQueryPeriod has already run on the handler before this first read, and
            // getEntityData then decides whether a handle is needed.
            return getEntityData(dataHandler);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
            throw new DcmIllegalQueryException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
            throw new DcmDataAccessException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
            e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
            throw new DcmCommunicationException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Delegates database maintenance to dcc rather than dataLogic; failures are logged and
     * rethrown without an API code.
     */
    @Override
    public void maintainDB() throws DcmDataAccessException {

        try {
            dcc.maintainDB();
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());

            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Fast latest-date lookup through dataLogic. The method declares no checked exceptions, so any
     * failure is action-logged and reported as DcmInternalException.
     */
    @Override
    public MeasurementDate getLatestMeasurementDateFast(int entityId, MeasurementType measurementType) {
        try {
            DcmApi.logger.debug("started action with getLatestMeasurementDateFast");
            MeasurementDate measurementDate = dataLogic.getLatestMeasurementDateFast(entityId, measurementType);
            DcmApi.logger.debug("action succeeded");
            return measurementDate;
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Returns observed max power for an existing node whose device type counts as a server. The
     * checks run in order, existence, node, server, and each fails with its own message.
     */
    @Override
    public int getObservedMaxPower(int entityId) throws DcmIllegalIdException, DcmDataAccessException {
        DcmApi.logger.debug("started action with get observed max power");
        try {
            if (!dcc.doesExternalEntityExist(entityId)) {
                throw new DcmIllegalIdException("Entity does not exists", entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            Entity entity = dcc.getExternalEntity(entityId);

            if (!entity.isNode()) {
                throw new DcmIllegalIdException("Entity is not a managed node", entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            if (!DeviceType.isServer(entity.getDeviceType())) {
                throw new DcmIllegalIdException("Entity is not server entity", entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            int result = dataLogic.getObservedMaxPower(entityId);

            DcmApi.logger.debug("action succeeded");
            return result;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        }

    }

    /**
     * Resets observed max power after the same existence, node and server checks as
     * getObservedMaxPower.
     */
    @Override
    public void resetObservedMaxPower(int entityId) throws DcmIllegalIdException, DcmDataAccessException {
        DcmApi.logger.debug("started action with reset observed max power");
        try {
            if (!dcc.doesExternalEntityExist(entityId)) {
                throw new DcmIllegalIdException("Entity does not exists", entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            Entity entity = dcc.getExternalEntity(entityId);

            if (!entity.isNode()) {
                throw new DcmIllegalIdException("Entity is not node entity", entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            if (!DeviceType.isServer(entity.getDeviceType())) {
                throw new DcmIllegalIdException("Entity is not server entity", entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            dataLogic.resetObservedMaxPower(entityId);

            DcmApi.logger.debug("action succeeded");
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        }

    }

    /**
     * Latest-value counterpart of getLatestQueryData for a metric type. Existing ids are not
     * matched against the metric type here. Only validateLatestMetricType runs, for every id
     * including -4, and a handler that cannot be built gives an empty RawPtData.
     */
    @Override
    public RawPtData getLatestMetricData(int entityId, MetricType metricType) throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmCommunicationException {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId + ", metric type: (latest)" + metricType);

            if (metricType == null) {
                throw new DcmIllegalArgumentException("metric type should not be null.",
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
            }

            // -4 skips the existence check
            if (entityId != -4) {
                if (!dcc.doesExternalEntityExist(entityId)) {
                    throw new DcmIllegalIdException("Entity does not exists", entityId,
                            DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
                }
            }

            // validate inputs
            DataAccessValidator.validateLatestMetricType(metricType);

            QueryLatestMetricHandler dataHandler = null;
            try {
                dataHandler = new QueryLatestMetricHandler(entityId, metricType);
            } catch (DcmIllegalQueryException e) {
                // no handler for this metric: return empty data
                return new RawPtData();
            }

            RawPtData data = dataHandler.getLatestData();

            DcmApi.logger.debug("action succeeded");
            return data;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_METRIC_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_METRIC_DATA.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_METRIC_DATA.value());
            throw new DcmIllegalQueryException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_METRIC_DATA.value());
            throw new DcmDataAccessException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
            e.setAPICode(DcmErrorCode.DCM_API_GET_LATEST_METRIC_DATA.value());
            throw new DcmCommunicationException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Computes the cooling indicator of a group through its handler. The temperature check runs
     * before the id checks, so a bad pair is reported even for an unknown group. Example:
     * allowedTemperature 32 with recommendedTemperature 27 passes; 27 and 27 fail with
     * ILLEGAL_VALUE because equal values are rejected.
     */
    @Override
    public int getCoolingIndicator(int groupId, int allowedTemperature, int recommendedTemperature) throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException, DcmIllegalQueryException {
        try {
            DcmApi.logger.debug("started action with group id: " + groupId + ", allowedTemperature: " + allowedTemperature
                    + ", recommendedTemperature: " + recommendedTemperature);
            // Check that allowedTemp > recommendedTemp
            if (recommendedTemperature >= allowedTemperature) {
                throw new DcmIllegalArgumentException("RecommendedTemperature should be smaller than allowedTemperature.",
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
            }
            // Check that groupId exists and is a group
            if (!dcc.doesExternalEntityExist(groupId)) {
                throw new DcmIllegalIdException("Entity does not exists", groupId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            // The id must be an existing group; a node or any other non-group entity fails with
            // ENTITY_TYPE_MISMATCH.
            Entity entity = dcc.getExternalEntity(groupId);
            if (!entity.isGroup()) {
                throw new DcmIllegalIdException("Entity is not a group", groupId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            QueryCoolingIndicatorHandler dataHandler = null;
            dataHandler = new QueryCoolingIndicatorHandler(groupId, allowedTemperature, recommendedTemperature);
            int indicator = dataHandler.getCoolingIndicator();
            DcmApi.logger.debug("action succeeded");
            return indicator;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_COOLING_INDICATOR.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_COOLING_INDICATOR.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_COOLING_INDICATOR.value());
            throw new DcmDataAccessException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
            e.setAPICode(DcmErrorCode.DCM_API_GET_COOLING_INDICATOR.value());
            throw new DcmCommunicationException(e);
        } catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_COOLING_INDICATOR.value());
            throw new DcmIllegalQueryException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }

    }


    /**
     * {@inheritDoc}
     *
     * @throws DcmCommunicationException
     */
    @Override
    public int getOverCoolingIndicator(int groupId, int allowedTemperature,
            int recommendedTemperature) throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException, DcmIllegalQueryException {
        // Mirror of getCoolingIndicator with the ordering reversed: allowedTemperature must be
        // strictly below recommendedTemperature. Example: 18 and 20 pass, while 20 and 20 or 22
        // and 20 fail with ILLEGAL_VALUE before the group is looked up. The indicator comes from
        // QueryOverCoolingIndicatorHandler.getData.
        try {
            DcmApi.logger.debug("started action with group id: " + groupId
                    + ", allowedTemperature: " + allowedTemperature
                    + ", recommendedTemperature: " + recommendedTemperature);

            if (allowedTemperature >= recommendedTemperature) {
                throw new DcmIllegalArgumentException("AllowedTemperature should be smaller than recommendedTemperature.", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
            }

            if (!dcc.doesExternalEntityExist(groupId)) {
                throw new DcmIllegalIdException("Entity does not exists", groupId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            Entity entity = dcc.getExternalEntity(groupId);
            if (!entity.isGroup()) {
                throw new DcmIllegalIdException("Entity is not a group", groupId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            QueryOverCoolingIndicatorHandler dataHandler = new QueryOverCoolingIndicatorHandler(groupId, allowedTemperature, recommendedTemperature);
            int indicator = dataHandler.getData();

            DcmApi.logger.debug("action succeeded");
            return indicator;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_OVER_COOLING_INDICATOR.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_OVER_COOLING_INDICATOR.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_OVER_COOLING_INDICATOR.value());
            throw new DcmDataAccessException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
            e.setAPICode(DcmErrorCode.DCM_API_GET_OVER_COOLING_INDICATOR.value());
            throw new DcmCommunicationException(e);
        } catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_OVER_COOLING_INDICATOR.value());
            throw new DcmIllegalQueryException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTemperatureRise(int groupId) throws DcmIllegalIdException, DcmDataAccessException {
        // Temperature rise of one existing group, computed by QueryTempRiseHandler. Only id and
        // data-access errors have their own catch; everything else becomes DcmInternalException.
        try {
            DcmApi.logger.debug("started action on getTemperatureRise with group id: " + groupId);

            if (!dcc.doesExternalEntityExist(groupId)) {
                throw new DcmIllegalIdException("Entity does not exists", groupId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            Entity entity = dcc.getExternalEntity(groupId);
            if (!entity.isGroup()) {
                throw new DcmIllegalIdException("Entity is not a group", groupId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }

            QueryTempRiseHandler dataHandler = new QueryTempRiseHandler(groupId);
            int temperatureRise = dataHandler.getTemperatureRise();

            DcmApi.logger.debug("action succeeded");
            return temperatureRise;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_TEMPERATURE_RISE.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_TEMPERATURE_RISE.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LatestMetricData[] getMultipleLatestMetricData(int[] entityIds, MetricType[] metricTypes) throws DcmIllegalIdException, DcmIllegalQueryException,
            DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
        // Latest values for several entities and metric types in one call. Every id is checked for
        // existence first, and the first unknown id aborts the whole request. Null or empty
        // entityIds skip the checks and go to the handler as given, as do metricTypes, which are
        // not checked here.
        try {
            DcmApi.logger.debug("started action on getMultipleLatestMetricData");

            if (entityIds != null && entityIds.length != 0) {
                for (int i = 0; i < entityIds.length; i++) {
                    if (!dcc.doesExternalEntityExist(entityIds[i])) {
                        throw new DcmIllegalIdException("Entity does not exists", entityIds[i], DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
                    }
                }
            }

            QueryMultipleLatestMetricHandler dataHandler = null;
            dataHandler = new QueryMultipleLatestMetricHandler(entityIds, metricTypes);
            LatestMetricData[] data = dataHandler.getLatestData();

            DcmApi.logger.debug("action succeeded");
            return data;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_METRIC_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_METRIC_DATA.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_METRIC_DATA.value());
            throw new DcmIllegalQueryException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_METRIC_DATA.value());
            throw new DcmDataAccessException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_METRIC_DATA.value());
            throw new DcmCommunicationException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LatestQueryData[] getMultipleLatestQueryData(int[] entityIds, QueryType[] queryTypes) throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
        // Query-type counterpart of getMultipleLatestMetricData with the same all-or-nothing id
        // check; this handler also receives dcc.
        try {
            DcmApi.logger.debug("started action on getMultipleLatestQueryData");

            if (entityIds != null && entityIds.length != 0) {
                for (int i = 0; i < entityIds.length; i++) {
                    if (!dcc.doesExternalEntityExist(entityIds[i])) {
                        throw new DcmIllegalIdException("Entity does not exists", entityIds[i], DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
                    }
                }
            }

            QueryMultipleLatestDataHandler dataHandler = new QueryMultipleLatestDataHandler(entityIds, queryTypes, dcc);
            LatestQueryData[] data = dataHandler.getLatestData();

            DcmApi.logger.debug("action succeeded");

            return data;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_QUERY_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_QUERY_DATA.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalQueryException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_QUERY_DATA.value());
            throw new DcmIllegalQueryException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_QUERY_DATA.value());
            throw new DcmDataAccessException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
            e.setAPICode(DcmErrorCode.DCM_API_GET_MULTIPLE_LATEST_QUERY_DATA.value());
            throw new DcmCommunicationException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startCollectingPowerDistribution(int entityId) throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmNotSupportedException {
        // Turns on power-distribution collection for one entity by setting its collecting flag and
        // persisting the entity through dataLogic. Rejected cases, in order: unknown id; a
        // LOGICAL_GROUP, VM_GROUP or DCM_SERVER entity type; a node whose device type is not
        // IT-equipment power; and an entity already collecting, which is an illegal state rather
        // than an argument error.
        try {
            DcmApi.logger.debug("started action on startCollectingPowerDistribution");

            if (!dcc.doesExternalEntityExist(entityId)) {
                throw new DcmIllegalIdException("Entity does not exists", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            // getEntity is used here, not getExternalEntity; the flag is changed on the returned
            // object and then written back with updateEntity.
            Entity entity = dcc.getEntity(entityId);
            if (entity.getEntityType() == EntityType.LOGICAL_GROUP || entity.getEntityType() == EntityType.VM_GROUP || entity.getEntityType() == EntityType.DCM_SERVER) {
                throw new DcmNotSupportedException("Entity type " + entity.getEntityType().toString() + " is not supported for collecting power distribution data");
            }

            // The device-type test applies only to nodes, so non-node entities not excluded above,
            // such as rooms, pass this step.
            if (entity.isNode() && !DeviceType.isITEquipmentPower(entity.getDeviceType())) {
                throw new DcmNotSupportedException("Entity type is pdu or ups or cdu, which is not supported for collecting power distribution data");
            }

            if (entity.isCollectingPd()) {
                throw new DcmIllegalStateException("Entity is already in the process of collecting pd data", DcmIllegalStateException.DcmIllegalStateExceptionReason.NONE);
            }

            entity.setCollectingPd(true);
            dataLogic.updateEntity(entity);

            DcmApi.logger.debug("action succeeded");
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_START_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_START_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmDataAccessException(e);
        } catch (DcmIllegalStateException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_START_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmIllegalStateException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_START_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmNotSupportedException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopCollectingPowerDistribution(int entityId) throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException, DcmNotSupportedException {
        // Turns collection off for an entity that is currently collecting, persists the cleared
        // flag, then removes the collected statistics. Unlike the start method, no entity-type
        // checks run here; an entity that is not collecting fails with an illegal-state error.
        try {
            DcmApi.logger.debug("started action on stopCollectingPowerDistribution");

            if (!dcc.doesExternalEntityExist(entityId)) {
                throw new DcmIllegalIdException("Entity does not exists", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            Entity entity = dcc.getEntity(entityId);

            if (!entity.isCollectingPd()) {
                throw new DcmIllegalStateException("Entity is not in the process of collecting pd data", DcmIllegalStateException.DcmIllegalStateExceptionReason.NONE);
            }

            entity.setCollectingPd(false);
            dataLogic.updateEntity(entity);
            // Statistics are removed only after the cleared flag is persisted, so a failure at
            // this step leaves collection already switched off.
            dataLogic.removePowerDistributionStatisticsData(entityId);

            DcmApi.logger.debug("action succeeded");
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_STOP_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_STOP_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmDataAccessException(e);
        } catch (DcmIllegalStateException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_STOP_COLLECTING_POWER_DISTRIBUTION.value());
            throw new DcmIllegalStateException(e);
        }
    }


	/**
	 * Returns the collected power-distribution statistics. The entity must exist and currently be
	 * collecting; otherwise an illegal-state error is raised, and no entity-type checks run.
	 */
	@Override
	public PowerDistributionInfo getPowerDistribution(int entityId) throws DcmIllegalIdException,
			DcmIllegalStateException, DcmDataAccessException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started action on getPowerDistribution");
			if (!dcc.doesExternalEntityExist(entityId)) {
				throw new DcmIllegalIdException("Entity does not exists", entityId,
						DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			Entity entity = dcc.getEntity(entityId);
			if (!entity.isCollectingPd()) {
				throw new DcmIllegalStateException("Entity is not in the process of collecting pd data",
						DcmIllegalStateExceptionReason.NONE);
			}
			return dataLogic.getPowerDistributionStatisticsData(entityId);

		} catch (DcmIllegalIdException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_POWER_DISTRIBUTION.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_GET_POWER_DISTRIBUTION.value());
			throw new DcmDataAccessException(e);
		} catch (DcmIllegalStateException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_GET_POWER_DISTRIBUTION.value());
			throw new DcmIllegalStateException(e);
		}
	}

	/**
	 * Pass-through for the latest measurement dates of several entities within timeSpan; nothing
	 * is validated or action-logged here.
	 */
	@Override
	public MeasurementDateWithId[] getLatestMeasurementDate(int[] entityIds, MeasurementType measurementType,
			int timeSpan) throws DcmDataAccessException {
		DcmApi.logger.debug("started action with getMeasurementDate");
		MeasurementDateWithId[] ret = dataLogic.getLatestMeasurementDate(entityIds, measurementType, timeSpan);
		DcmApi.logger.debug("action succeeded");
		return ret;
	}

	/**
	 * Inlet-temperature distribution for one entity: the id must exist and must not be a
	 * LOGICAL_GROUP, VM_GROUP or DCM_SERVER.
	 */
	@Override
	public MeasurementDistributionInfo getInletTemperatureDistribution(int entityId) throws DcmIllegalIdException,
			DcmDataAccessException {
		try {
			DcmApi.logger.debug("started action on getInletTemperatureDistribution");
			if (!dcc.doesExternalEntityExist(entityId)) {
				throw new DcmIllegalIdException("Entity does not exists", entityId,
						DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			Entity entity = dcc.getEntity(entityId);
			if (entity.getEntityType() == EntityType.LOGICAL_GROUP || entity.getEntityType() == EntityType.VM_GROUP
					|| entity.getEntityType() == EntityType.DCM_SERVER) {
				// This DcmNotSupportedException has no catch in this method, so it reaches the
				// caller directly without an action-log entry or API code. It is not declared
				// either, so it must be an unchecked type.
				throw new DcmNotSupportedException("Entity type " + entity.getEntityType().toString()
						+ " is not supported for collecting inlet temperature distribution");
			}
			return dataLogic.getInletTemperatureDistribution(entityId);

		} catch (DcmIllegalIdException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INNET_TEMPERATURE_DISTRIBUTION.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_GET_INNET_TEMPERATURE_DISTRIBUTION.value());
			throw new DcmDataAccessException(e);
		}

	}

	/**
	 * Starts a batch metric query over several entities and returns the first page through
	 * getFirstBatchData. A null metric type returns an empty EnumerationData instead of an error.
	 * Ids that are unknown, VMs or VM groups are silently dropped rather than rejected.
	 */
	@Override
	public EnumerationData getBatchMetricData(int[] entityIds, MetricType metricType, Date startTime, Date endTime,
			int aggPeriod) {
		DcmApi.logger.debug("started action with entity id: " + entityIds + ", metric type: " + metricType
				+ ", start time: " + startTime + ", end time: " + endTime + ", aggregation period: " + aggPeriod);
		if (metricType == null) {
			return new EnumerationData();
		}

		// The set removes duplicate ids, so each entity is queried once, and the handler receives
		// the set rather than the caller's order. Example: {4, 4, 9} becomes {4, 9}.
		HashSet<Integer> entitySet = new HashSet<>();
		for (Integer entityId : entityIds) {
			if (!entitySet.contains(entityId)) {
				if (dcc.doesExternalEntityExist(entityId)) {
					Entity entity = dcc.getExternalEntity(entityId);
					if (!(entity.isVm() || entity.isVmGroup())) {
						entitySet.add(entityId);
					}
				}
			}
		}
		// The handler is built even when every id was filtered out, so an empty set still goes
		// through getFirstBatchData like any other request.
		BatchQueryMetricHandler dataHandler = new BatchMetricDataHandler(entitySet, metricType, startTime, endTime,
				aggPeriod);
		return getFirstBatchData(dataHandler);
	}

	/**
	 * Batch query counterpart of getBatchMetricData, with no separate existence check. Any
	 * exception from the lookup or the query-type match drops that id, so unknown, unsupported and
	 * VM entities all vanish silently from the result.
	 */
	@Override
	public EnumerationData getBatchQueryData(int[] entityIds, QueryType queryType, Date startTime, Date endTime,
			int aggPeriod) {
		DcmApi.logger.debug("started action with entity id: " + entityIds + ", query type: " + queryType
				+ ", start time: " + startTime + ", end time: " + endTime + ", aggregation period: " + aggPeriod);
		if (queryType == null) {
			return new EnumerationData();
		}

		HashSet<Integer> entitySet = new HashSet<>();
		for (Integer entityId : entityIds) {
			try {
				if (!entitySet.contains(entityId)) {
					// getExternalEntity is called directly; if it throws for an unknown id, the
					// catch below simply skips that id.
					Entity entity = dcc.getExternalEntity(entityId);
					if (!(entity.isVm() || entity.isVmGroup())) {
						DataAccessValidator.validateQueryTypeMatch(entity, queryType);
						entitySet.add(entityId);
					}
				}
			} catch (Exception e) {
				// query will be done on supported enities
			}
		}

		BatchQueryMetricHandler dataHandler = new BatchQueryDataHandler(entitySet, queryType, startTime, endTime,
				aggPeriod);

		return getFirstBatchData(dataHandler);
	}

	/**
	 * Batch twin of getFirstData: the first page is fetched at once, and the handler is registered
	 * in dataHandlers only when more remains, so getNextData serves batch pages too. Storing it in
	 * that map means BatchQueryMetricHandler is a subtype of DataHandler.
	 */
	public EnumerationData getFirstBatchData(BatchQueryMetricHandler dataHandler) {
		PtData[] queryResult = dataHandler.getNextData().toArray(new PtData[0]);
		int handlerId = 0;
		if (dataHandler.hasMoreData()) {
			synchronized (DataAccessImpl.class) {
			handlerId = nextId;
			synchronized (dataHandlers) {
				dataHandlers.put(handlerId, dataHandler);
			}
			if (nextId == Integer.MAX_VALUE) {
				nextId = 1;
			} else {
				nextId++;
			}
			}
		}
		// As in getFirstData, handle 0 with a valid expiration date means the single page returned
		// is the whole result.
		return new EnumerationData(handlerId, dataHandler.getExpirationDate(), queryResult);
	}

	/**
	 * Raw dump of one metric type for one entity, returning the first block through getEntityData.
	 * Unlike dumpMeasurementData there is no entity lookup here at all. The measurement and value
	 * types come from MetricDataHandler with no per-node adjustment.
	 */
	@Override
	public EnumerationRawData dumpMetricData(int entityId, MetricType metricType, Date startTime, Date endTime)
			throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
			DcmIllegalArgumentException, DcmCommunicationException {

		try {
			DcmApi.logger.debug("Dumping metric data with entity id: " + entityId + ", metric type: " + metricType
					+ ", start time: " + startTime + ", end time: " + endTime);
			// Same range rule as dumpMeasurementData: checked only when both ends are given, and
			// equal times fail.
			if (startTime != null && endTime != null) {
				if (!startTime.before(endTime))
					throw new DcmIllegalQueryException("Start time is not before end time",
							DcmIllegalQueryExceptionReason.TIME_MISMATCH);
			}
			DataAccessValidator.validateDumpMetricType(metricType);
			MeasurementType measurementType = MetricDataHandler.getMeasurementType(metricType);
			DatalogicConstants.ValueType valueType = MetricDataHandler.getValueType(metricType);
			MeasurementDataHandler dataHandler = new MeasurementDataHandler(entityId, measurementType, valueType,
					startTime, endTime);
			dataHandler.devideQueryPeriod();
			return getEntityData(dataHandler);

		} catch (DcmIllegalIdException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalQueryException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
			throw new DcmIllegalQueryException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
			throw new DcmDataAccessException(e);
		} catch (DcmCommunicationException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
			e.setAPICode(DcmErrorCode.DCM_API_DUMP_MEASUREMENT_DATA.value());
			throw new DcmCommunicationException(e);
		} catch (Exception e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Returns sensor data of one existing managed node, or an empty SensorData when sensor
	 * monitoring is switched off in the configuration. Id checks run first, so an unknown id fails
	 * even when monitoring is off.
	 */
	@Override
	public SensorData getSensorData(int entityId) throws DcmIllegalIdException, DcmCommunicationException {
		DcmApi.logger.debug("started action with get observed max power");
		try {
			if (!dcc.doesExternalEntityExist(entityId)) {
				throw new DcmIllegalIdException("Entity does not exists", entityId,
						DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			Entity entity = dcc.getExternalEntity(entityId);
			if (!entity.isNode()) {
				throw new DcmIllegalIdException("Entity is not a managed node", entityId,
						DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
			}
			ConfigurationReader configReader = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = configReader.getProperty("", InternalProperty.ENABLE_SENSOR_MONITORING.toString(), false);
			// Boolean.parseBoolean yields true only for the string true in any letter case, so a
			// missing property (null) or any other value counts as disabled.
			if (!Boolean.parseBoolean(prop)) {
				return new SensorData();
			}
			SensorData result = dataLogic.getSensorData(entityId);
			DcmApi.logger.debug("action succeeded");
			return result;
		} catch (DcmIllegalIdException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);

		} catch (DcmCommunicationException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e));
			throw new DcmCommunicationException(e);
		}
	}

	/**
	 * Returns the averaged CPU, memory and IO usage pattern of one server over aggPeriod. The id
	 * must exist, be a node, have a server device type and support DYNAMIC_CUPS_DATA, checked in
	 * that order.
	 */
	@Override
	public WorkloadPattern getWorkloadPattern(int serverId, int aggPeriod) throws DcmIllegalIdException,
			DcmDataAccessException, DcmIllegalArgumentException {
		try {
			DcmApi.logger.debug("started action on getWorkloadPattern with server id: " + serverId);
			if (!dcc.doesExternalEntityExist(serverId)) {
				throw new DcmIllegalIdException("Entity does not exists", serverId,
						DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			Entity entity = dcc.getExternalEntity(serverId);
			if (!entity.isNode()) {
				throw new DcmIllegalIdException("Entity is not a server", serverId,
						DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
			}
			// The cast follows the isNode check; the capability test below needs the Node type.
			Node node = (Node) entity;
			if (!DeviceType.isServer(entity.getDeviceType())) {
				throw new DcmIllegalIdException("Specified device is not a server", serverId,
						DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
			}
			// The capability test comes last, so a node that is not a server reports the
			// device-type mismatch rather than the missing capability.
			if (!node.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA)) {
				throw new DcmIllegalIdException("Specified server does not have the capability", serverId,
						DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
			}

			// aggPeriod reaches the handler without any range check in this method.
			QueryWorkloadPatternHandler dataHandler = new QueryWorkloadPatternHandler(serverId, aggPeriod);
			WorkloadPattern pattern = dataHandler.getWorkloadPattern();
			DcmApi.logger.debug("action succeeded");
			return pattern;
		} catch (DcmIllegalIdException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_WORKLOAD_PATTERN.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_WORKLOAD_PATTERN.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_GET_WORKLOAD_PATTERN.value());
			throw new DcmDataAccessException(e);
		} catch (Exception e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * @param patternOld
	 *            native code replace N/A (-1) with 0
	 * @return a copy of the pattern with every -1 value set to 0
	 */
	private WorkloadPattern zeroMinus1(WorkloadPattern patternOld) {
		// Builds a new pattern and calls the setters only on it, so the caller's pattern object is
		// left unchanged. Example: values (-1, 40, -1) become (0, 40, 0).
		WorkloadPattern patternNew = new WorkloadPattern(patternOld.getAvgCPUUsed(), patternOld.getAvgMemoryUsed(),
				patternOld.getAvgIOUsed());
		if (patternNew.getAvgCPUUsed() == -1)
			patternNew.setAvgCPUUsed(0);
		if (patternNew.getAvgMemoryUsed() == -1)
			patternNew.setAvgMemoryUsed(0);
		if (patternNew.getAvgIOUsed() == -1)
			patternNew.setAvgIOUsed(0);
		return patternNew;
	}

	/**
	 * @param pattern
	 *            that represents the host resources ex. 10% cpu, 20% memory,
	 *            30% io
	 * @param server
	 *            the server to check how much capable it's of serving the
	 *            aforementioned needs
	 * @return the free resources of the server weighted by the pattern's shares
	 */
	private double scoreServer(WorkloadPattern pattern, WorkloadPattern server) {
		// Both patterns are normalised first, so an N/A share counts as no demand and an N/A
		// server value counts as zero use, meaning fully free.
		pattern = zeroMinus1(pattern);
		server = zeroMinus1(server);

		// pSum is a double, so the three shares below are floating-point fractions that add up to
		// 1. The public callers reject a demand pattern whose three values are all zero or below.
		double pSum = pattern.getAvgCPUUsed() + pattern.getAvgIOUsed() + pattern.getAvgMemoryUsed();
		double pCPU = pattern.getAvgCPUUsed() / pSum;
		double pDisk = pattern.getAvgIOUsed() / pSum;
		double pMem = pattern.getAvgMemoryUsed() / pSum;
		// The score is the server's free share of each resource, weighted by the pattern's demand.
		// Example: pattern CPU 10, memory 20, IO 30 gives weights 1/6, 1/3 and 1/2. A server at
		// 50, 40 and 70 percent use then scores 50/6 + 60/3 + 30/2 = 8.33 + 20 + 15 = 43.33. An
		// idle server scores 100.
		double score = (100 - server.getAvgCPUUsed()) * pCPU + (100 - server.getAvgMemoryUsed()) * pMem
				+ (100 - server.getAvgIOUsed()) * pDisk;
		return score;
	}


    /**
     * Scores one server for a workload pattern, higher meaning more free capacity where the
     * pattern needs it. The pattern is validated first, then the server passes the same four
     * checks as getWorkloadPattern. Its own pattern over aggPeriodSec then feeds scoreServer.
     */
    @Override
    public double evaluateServerForWorkload(int serverId, WorkloadPattern pattern, int aggPeriodSec) throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException {
        try {
            DcmApi.logger.debug("started action on evaluateServerForWorkload with server id: " + serverId);

            // Each value must lie in -1..100, with -1 allowed as N/A, and at least one must be
            // above 0. Examples: CPU 10, memory -1, IO 0 passes; CPU 0, memory -1, IO 0 fails
            // because nothing is positive; CPU 101 fails on range. A null pattern throws here and
            // ends as DcmInternalException through the generic catch.
            if (pattern.getAvgCPUUsed() < -1 || pattern.getAvgCPUUsed() > 100 ||
                    pattern.getAvgIOUsed() < -1 || pattern.getAvgIOUsed() > 100 ||
                    pattern.getAvgMemoryUsed() < -1 || pattern.getAvgMemoryUsed() > 100 ||
                    (pattern.getAvgIOUsed() <= 0 && pattern.getAvgCPUUsed() <= 0 && pattern.getAvgMemoryUsed() <= 0))
                throw new DcmIllegalArgumentException("Illegal workload pattern", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);

            if (!dcc.doesExternalEntityExist(serverId))
                throw new DcmIllegalIdException("Entity does not exists", serverId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);

            Entity entity = dcc.getExternalEntity(serverId);

            if (!entity.isNode())
                throw new DcmIllegalIdException("Entity is not a server", serverId, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            Node node = (Node)entity;
            if (!DeviceType.isServer(entity.getDeviceType()))
                throw new DcmIllegalIdException("Specified device is not a server", serverId, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            if (!node.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA))
                throw new DcmIllegalIdException("Specified server does not have the capability", serverId, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            // aggPeriodSec goes to the handler unchecked, and the caller's pattern is not
            // modified, since scoreServer works on normalised copies.
            QueryWorkloadPatternHandler dataHandler = new
            QueryWorkloadPatternHandler(serverId, aggPeriodSec);
            WorkloadPattern serverPattern = dataHandler.getWorkloadPattern();
            double score = scoreServer(pattern, serverPattern);

            DcmApi.logger.debug("action succeeded");
            return score;
        }
        catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_EVALUATE_SERVER_FOR_WORKLOAD.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_EVALUATE_SERVER_FOR_WORKLOAD.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_EVALUATE_SERVER_FOR_WORKLOAD.value());
            throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Scores every entity with the DYNAMIC_CUPS_DATA capability against the pattern and returns
     * them best first. The pattern passes the same validation as evaluateServerForWorkload, but
     * the found entities are not checked for node or server type. A failure for any one of them
     * fails the whole ranking.
     */
    @Override
    public ServerScore[] rankServersForWorkload(WorkloadPattern pattern, int aggPeriodSec) throws DcmDataAccessException, DcmIllegalArgumentException {
        try {

            DcmApi.logger.debug("started action on rankServersForWorkload");

            if (pattern.getAvgCPUUsed() < -1 || pattern.getAvgCPUUsed() > 100 ||
                    pattern.getAvgIOUsed() < -1 || pattern.getAvgIOUsed() > 100 ||
                    pattern.getAvgMemoryUsed() < -1 || pattern.getAvgMemoryUsed() > 100 ||
                    (pattern.getAvgIOUsed() <= 0 && pattern.getAvgCPUUsed() <= 0 && pattern.getAvgMemoryUsed() <= 0))
                throw new DcmIllegalArgumentException("Illegal workload pattern", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);

            // findEntities matches the capability's description under the CAPABILITIES property;
            // the final false argument is passed as is.
            Collection<Integer> ids = dcc.findEntities(EntityProperty.CAPABILITIES, NodeCapabilityType.DYNAMIC_CUPS_DATA.getDescription(), false);
            // The array is sized from the collection and filled in its iteration order, one score
            // per id, before sorting.
            ServerScore[] ss = new ServerScore[ids.size()];
            int i=0;

            for (Integer id: ids) {
                ss[i] = new ServerScore();

                // A new handler is built per id and each pattern is read in turn, so the call does
                // one workload query per capable server.
                QueryWorkloadPatternHandler dataHandler = new QueryWorkloadPatternHandler(id, aggPeriodSec);
                WorkloadPattern serverPattern = dataHandler.getWorkloadPattern();

                ss[i].setServerId(id);
                ss[i].setScore(scoreServer(pattern, serverPattern));
                i++;
            }

            // highest score first
            Arrays.sort(ss, new Comparator<ServerScore>() {
                @Override
                public int compare(ServerScore o1, ServerScore o2) {
                    // Sorts by descending score: a negative difference means o1 scored lower, so
                    // returning 1 places it after o2. Example: scores 43.3, 80 and 12 come out as
                    // 80, 43.3, 12. Equal scores compare as 0, and the stable object sort keeps
                    // their order.
                    double difference = o1.getScore() - o2.getScore();
                    if (difference == 0)
                        return 0;
                    return difference < 0 ? 1 : -1;
                }
            });

            DcmApi.logger.debug("action succeeded");
            return ss;
        }
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_RANK_SERVERS_FOR_WORKLOAD.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_RANK_SERVERS_FOR_WORKLOAD.value());
            throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Scores how well destServer could absorb srcServer's current load. Both ids must exist, be
     * nodes with server device types and have DYNAMIC_CUPS_DATA, with source checked before
     * destination at each step. The source's own pattern over aggPeriodSec becomes the demand in
     * scoreServer.
     */
    @Override
    public double evaluateServerForMigration(int srcServer, int destServer, int aggPeriodSec) throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException {
        try {
            DcmApi.logger.debug("started action on evaluateServerForMigration");

            if (!dcc.doesExternalEntityExist(srcServer))
                throw new DcmIllegalIdException("Entity does not exists", srcServer, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);

            if (!dcc.doesExternalEntityExist(destServer))
                throw new DcmIllegalIdException("Entity does not exists", destServer, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);

            Entity entitySrc = dcc.getExternalEntity(srcServer);
            if (!entitySrc.isNode())
                throw new DcmIllegalIdException("Entity is not a server", srcServer, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            Entity entityDst = dcc.getExternalEntity(destServer);
            if (!entityDst.isNode())
                throw new DcmIllegalIdException("Entity is not a server", destServer, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            Node nodeSrc = (Node)entitySrc;
            Node nodeDst = (Node)entityDst;

            DeviceType deviceTypeSrc = nodeSrc.getDeviceType();
            DeviceType deviceTypeDst = nodeDst.getDeviceType();

            if (!DeviceType.isServer(deviceTypeSrc))
                throw new DcmIllegalIdException("Specified device is not a server", srcServer, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            if(!DeviceType.isServer(deviceTypeDst))
                throw new DcmIllegalIdException("Specified device is not a server", destServer, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            if (!nodeSrc.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA))
                throw new DcmIllegalIdException("Specified server does not have the capability", srcServer, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            if (!nodeDst.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA))
                throw new DcmIllegalIdException("Specified server does not have the capability", destServer, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            QueryWorkloadPatternHandler dataHandlerSrc = new
            QueryWorkloadPatternHandler(srcServer, aggPeriodSec);
            QueryWorkloadPatternHandler dataHandlerDst = new
            QueryWorkloadPatternHandler(destServer, aggPeriodSec);

            WorkloadPattern srcPattern = dataHandlerSrc.getWorkloadPattern();
            // A source whose CPU, memory and IO are all zero or below has nothing to migrate and
            // is rejected with ILLEGAL_ID before the destination pattern is fetched.
            if (srcPattern.getAvgCPUUsed() <= 0 && srcPattern.getAvgMemoryUsed() <= 0 && srcPattern.getAvgIOUsed() <= 0)
                throw new DcmIllegalIdException("No workload on specified server", srcServer, DcmIllegalIdExceptionReason.ILLEGAL_ID);

            WorkloadPattern dstPattern = dataHandlerDst.getWorkloadPattern();

            // The source's measured usage acts as the demand weights, and the destination's usage
            // as the occupied capacity.
            double score = scoreServer(srcPattern, dstPattern);

            DcmApi.logger.debug("action succeeded");
            return score;
        }
        catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_EVALUATE_SERVER_FOR_MIGRATION.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_EVALUATE_SERVER_FOR_MIGRATION.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_EVALUATE_SERVER_FOR_MIGRATION.value());
            throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Ranks every other DYNAMIC_CUPS_DATA entity as a migration destination for one server, best
     * first. The source passes the existence, node, server and capability checks and must carry
     * some load. Candidates are not type-checked, and any failing candidate fails the whole call.
     */
    @Override
    public ServerScore[] rankServersForMigration(int server, int aggPeriodSec) throws DcmIllegalIdException, DcmDataAccessException, DcmIllegalArgumentException {
        try {

            DcmApi.logger.debug("started action on rankServersForMigration");

            if (!dcc.doesExternalEntityExist(server))
                throw new DcmIllegalIdException("Entity does not exists", server, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);

            Entity entity = dcc.getExternalEntity(server);
            if (!entity.isNode())
                throw new DcmIllegalIdException("Entity is not a server", server, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            Node node = (Node)entity;
            DeviceType deviceType = node.getDeviceType();

            if (!DeviceType.isServer(deviceType))
                throw new DcmIllegalIdException("Specified device is not a server", server, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            if (!node.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA))
                throw new DcmIllegalIdException("Specified server does not have the capability", server, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);

            QueryWorkloadPatternHandler dataHandlerSrc = new
            QueryWorkloadPatternHandler(server, aggPeriodSec);
            WorkloadPattern srcPattern = dataHandlerSrc.getWorkloadPattern();
            if (srcPattern.getAvgCPUUsed() <= 0 && srcPattern.getAvgMemoryUsed() <= 0 && srcPattern.getAvgIOUsed() <= 0)
                throw new DcmIllegalIdException("No workload on specified server", server, DcmIllegalIdExceptionReason.ILLEGAL_ID);

            // Candidates come from the same capability search as rankServersForWorkload, so the
            // source itself is normally among them and has to be skipped.
            Collection<Integer> ids = dcc.findEntities(EntityProperty.CAPABILITIES, NodeCapabilityType.DYNAMIC_CUPS_DATA.getDescription(), false);
            ArrayList<ServerScore> scoreList = new ArrayList<ServerScore>();

            // Each id is an Integer; comparing it with the int server unboxes it, so the skip test
            // compares values rather than references.
            for (Integer id: ids) {

                // the source server is not a migration destination
                if (id == server)
                    continue;

                ServerScore oneScore = new ServerScore();

                QueryWorkloadPatternHandler dataHandler = new QueryWorkloadPatternHandler(id, aggPeriodSec);
                WorkloadPattern serverPattern = dataHandler.getWorkloadPattern();

                oneScore.setServerId(id);
                oneScore.setScore(scoreServer(srcPattern, serverPattern));

                scoreList.add(oneScore);
            }

            // A list is used instead of a presized array because skipping the source makes the
            // final count unknown in advance.
            ServerScore[] ss = scoreList.toArray(new ServerScore[0]);

            // highest score first
            Arrays.sort(ss, new Comparator<ServerScore>() {
                @Override
                public int compare(ServerScore o1, ServerScore o2) {
                    double difference = o1.getScore() - o2.getScore();
                    if (difference == 0)
                        return 0;
                    return difference < 0 ? 1 : -1;
                }
            });

            DcmApi.logger.debug("action succeeded");
            return ss;
        }
        catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_RANK_SERVERS_FOR_MIGRATION.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_RANK_SERVERS_FOR_MIGRATION.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_RANK_SERVERS_FOR_MIGRATION.value());
            throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Returns the top entries of IT-equipment power for an entity type over a time window,
     * computed by QueryTopITEquipmentPowerHandler. top must be positive and start strictly before
     * end. These argument errors have no catch of their own, so callers receive them as
     * DcmInternalException.
     */
    @Override
    public PtData[] getTopITEquipmentPower(EntityType entityType, int top, Date start, Date end,int entityId) throws
            DcmNotSupportedException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on getTopITEquipmentPower with entityType: " + entityType);

            // Example: top 0, or a start equal to end, is rejected; a null start or end throws and
            // is wrapped the same way.
            if (top <= 0)
                throw new DcmIllegalArgumentException("The parameter 'top' must be greater than 0",
                DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);

            if (!start.before(end))
                throw new DcmIllegalArgumentException("The end time must be after the begin time",
                DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);

            QueryTopITEquipmentPowerHandler dataHandler = new QueryTopITEquipmentPowerHandler(entityType, top, start, end,entityId);
            PtData[] datas = dataHandler.getData();

            DcmApi.logger.debug("action succeeded");
            return datas;
        }
        catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmNotSupportedException(e);
        }
        catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        }
        catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }


    /**
     * Returns the current value of every entity of one type for one data type, read at the latest
     * aligned time slot or the slot before it. Only NODE or ENCLOSURE combined with AVG_INLET_TEMP
     * or IT_EQPMNT_PWR is accepted, matched on the enum values' string names.
     */
    @Override
    public PtData[] getAllCurrentMeasurementData(EntityType entityType, String dataType) throws DcmNotSupportedException, DcmIllegalArgumentException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on getAllCurrentMeasurementData with entityType: " + entityType);
            //check for supported entity and data type combination
            if (!(entityType == EntityType.NODE || entityType == EntityType.ENCLOSURE) //
                    || !(QueryType.AVG_INLET_TEMP.toString().equals(dataType) || MetricType.IT_EQPMNT_PWR.toString().equals(dataType))) {
                // The test fails if either the entity type or the data type is off the accepted
                // list; both must be supported.
                throw new DcmNotSupportedException("not supported entity type and data type");
            }

            Date currentTime = new Date();
            //calculate time needed for getting data
            Date dataTime = new Date();
            // The slot length is taken from the power aggregation periods, using AVG_PWR with no
            // time range, even for inlet-temperature requests. With no periods available the
            // result is an empty array.
            AggregationPeriod primaryPeriods[] = getQueryAggregationPeriodList(null, null, QueryType.AVG_PWR);
            if (primaryPeriods.length < 1) {
                return new PtData[0];
            }
            // The last period in the list sets the slot length, and the arithmetic below treats
            // its value as seconds.
            int dataGranularity = primaryPeriods[primaryPeriods.length - 1].getValue();
            long dataTimeSecs = currentTime.getTime() / 1000;
            // Rounds the current time down to a slot boundary. Example: now at 1,000,000 s with a
            // 300 s slot gives 1,000,000 - 100 = 999,900 s.
            dataTimeSecs = dataTimeSecs - (dataTimeSecs % dataGranularity);

            // try to get data from present and last time window
            final int timeWindowAttempts = 2;
            List<PtData> allDatas = null;
            // Tries the current slot and then the previous one, so the example reads 999,900 s and
            // then 999,600 s. The loop stops at the first non-empty list, and the second result is
            // returned even if it is empty.
            for (int i = 0; i < timeWindowAttempts; ++i) {
                dataTime.setTime((dataTimeSecs - dataGranularity * i) * 1000);
                // The last argument is true only for a 3600 s slot; dataTime is one Date reused
                // and reset on each attempt.
                allDatas = DataLogicProxy.getInstance().getAllMeasurementData(entityType, dataType, dataTime, (dataGranularity == 3600));
                if (allDatas.size() != 0) {
                    break;
                }
            }

            DcmApi.logger.debug("action succeeded");

            return allDatas.toArray(new PtData[allDatas.size()]);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmNotSupportedException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Runs a QueryMonitoredDevices query with no group and returns its ids; only data-access
     * errors keep their type.
     */
    @Override
    public int[] getMonitoredDevices() throws DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on getMonitoredDevices");
            QueryMonitoredDevices dataHandler = new QueryMonitoredDevices();
            int[] datas = dataHandler.runQuery();
            DcmApi.logger.debug("action succeeded");
            return datas;
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MONITORED_DEVICES.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * This method aggregates utilization for a group defined by groupId
     */
    @Override
    public GroupUtilization aggregateGroupUtilization(int groupId) throws DcmIllegalIdException, DcmOperationFailedException, DcmDataAccessException {
        // Pass-through to dataLogic; only data-access errors get their own catch, and other
        // failures become DcmInternalException.
        try {
            DcmApi.logger.debug("started action on aggregateGroupUtilization");
            GroupUtilization data = dataLogic.aggregateGroupUtilization(groupId);
            DcmApi.logger.debug("action succeeded");
            return data;
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MONITORED_DEVICES.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * This method aggregates and returns utilization data for a batch of groups defined by entityId
     */
    @Override
    public GroupUtilizationEx[] aggregateGroupUtilizationBatch(int entityId, EntityType type, int utilizationType, boolean filterCabinetPDU) //
            throws DcmIllegalIdException, DcmOperationFailedException, DcmDataAccessException {
        // Batch pass-through with all four arguments forwarded unchanged and the same two catches
        // as aggregateGroupUtilization.
        try {
            DcmApi.logger.debug("started action on aggregateGroupUtilization");
            GroupUtilizationEx[] data = dataLogic.aggregateGroupUtilizationBatch(entityId, type, utilizationType, filterCabinetPDU);
            DcmApi.logger.debug("action succeeded");
            return data;
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MONITORED_DEVICES.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * This method, for each entity of specified entityIds array, returns its active idle power estimation
     */
    @Override
    public int[] getAllActiveIdlePowerEstimation(int[] entityIds) throws DcmDataAccessException {
        // Pass-through; an id error from dataLogic is logged at debug level with the offending id
        // before being rethrown.
        DcmApi.logger.debug("started action with get all active idle power estimation");
        int[] estimation;
        try {
            estimation = dataLogic.getAllActiveIdlePower(entityIds);
            DcmApi.logger.debug("action succeeded");
            return estimation;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        }
    }

    /**
     * This method, for each entity of specified entityIds array, returns its observed max power
     */
    @Override
    public int[] getAllObservedMaxPower(int[] entityIds) throws DcmDataAccessException {
        // Same pass-through shape as getAllActiveIdlePowerEstimation, for observed max power.
        DcmApi.logger.debug("started action with get all observed max power");
        int[] result;
        try {
            result = dataLogic.getAllObservedMaxPower(entityIds);
            DcmApi.logger.debug("action succeeded");
            return result;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        }
    }

    /**
     * This method, for each entity of specified entityIds array, returns its average power.
     */
    @Override
    public long[][] getAllAveragePower(int[] entityIds) throws DcmDataAccessException {
        // Same pass-through shape again, returning dataLogic's two-dimensional long array as is.
        DcmApi.logger.debug("started action with get all average power");
        long[][] result;
        try {
            result = dataLogic.getAllAveragePower(entityIds);
            DcmApi.logger.debug("action succeeded");
            return result;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            throw new DcmDataAccessException(e);
        }
    }

    /**
     * Group-scoped variant of getMonitoredDevices; the group id goes to the handler unchecked.
     */
    @Override
    public int[] getMonitoredDevices(int groupId) throws DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on getMonitoredDevices");
            QueryMonitoredDevices dataHandler = new QueryMonitoredDevices(groupId);
            int[] datas = dataHandler.runQuery();
            DcmApi.logger.debug("action succeeded");
            return datas;
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MONITORED_DEVICES.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Copies the device ids from DataLogicProxy's set into an int array; their order is the
     * HashSet's iteration order, which is unspecified.
     */
    @Override
    public int[] getFailedToMonitoredDevices(int groupId) throws DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action on getFailedToMonitoredDevices");
            HashSet<Integer> deviceIds = DataLogicProxy.getInstance().getFailedToMonitoredDevices(groupId);
            int[] result = new int[deviceIds.size()];
            int index = 0;
            for (Integer deviceId : deviceIds) {
                result[index++] = deviceId;
            }
            DcmApi.logger.debug("action succeeded");
            return result;
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_GET_MONITORED_DEVICES.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Returns component temperature health data of one server. The entity must exist, be a Node
     * object, have a server device type and support MONITORING_TEMP_HEALTH_SENSOR. The last three
     * failures are DcmNotSupportedException with a specific reason rather than id errors.
     */
    @Override
    public TemperatureHealthSensorData[] getServerComponentTemperatureHealthStatus(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
        try {
            DcmApi.logger.debug("started action getServerComponentTemperatureHealthStatus with entity id: " + entityId);

            // Check if entity exists
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("getServerComponentTemperatureHealthStatus for entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            //check if dcc entity which id is equal to entityId is a node
            Entity entity;
            entity = dcc.getEntity(entityId);
            if (!(entity instanceof Node)) {
                throw new DcmNotSupportedException("This entity is not a node", DcmNotSupportedExceptionReason.DEVICE_TYPE_MISMATCH, "This entity is not a node");
            }
            //check if device type of this entity is server or blade
            DeviceType deviceType = entity.getDeviceType();
            if (!DeviceType.isServer(deviceType)) {
                throw new DcmNotSupportedException("This entity is not a server nor blade", DcmNotSupportedExceptionReason.DEVICE_TYPE_MISMATCH, "This entity is not a server nor blade");
            }
            //Check if DCM can monitor server component temperature and health
            if (!entity.isCapabilitySupported(NodeCapabilityType.MONITORING_TEMP_HEALTH_SENSOR)) {
                throw new DcmNotSupportedException("This entity does not support monitoring temperature health status", //
                        DcmNotSupportedExceptionReason.WITHOUT_SERVER_COMPONENT_TEMP_HEALTH_MONITORING_CAPABILITY, "This entity does not support monitoring temperature health status");
            }

            //prepare and run data query
            TemperatureHealthSensorData[] allData = dataLogic.getServerComponentTemperatureHealthStatus(entityId);

            //everything ok
            DcmApi.logger.debug("action succeeded");
            return allData;
        } catch (DcmIllegalIdException e) {
            // From here on, the action-log entries hold only the method name, without the
            // exception message.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmNotSupportedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Rebuilds the cooling detection model of one room. The id must exist and be a Group whose
     * entity type is ROOM; the rebuild itself is done by the static CoolingDetectionManager.
     */
    @Override
    public void rebuildCoolingDetectionModel(int entityId) {
        try {
            DcmApi.logger.debug("started action rebuild cooling detection model with entity id: " + entityId);

            // Check if entity exists
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("rebuildCoolingDetectionModel for entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            //check if entity Id is room if not throw DcmNotSupportedException
            Entity entity = dcc.getEntity(entityId);
            if (!(entity instanceof Group)) {
                throw new DcmNotSupportedException("This entity is not a room", DcmNotSupportedExceptionReason.ENTITY_IS_NOT_ROOM, "This entity is not a room");
            }
            Group group = (Group) entity;
            if (group.getEntityType() != EntityType.ROOM) {
                throw new DcmNotSupportedException("This entity is not a room", DcmNotSupportedExceptionReason.ENTITY_IS_NOT_ROOM, "This entity is not a room");
            }

            CoolingDetectionManager.rebuildCoolingDetectionModel(entityId);

            //everything ok
            DcmApi.logger.debug("action succeeded");
            return;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmNotSupportedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Returns cooling detection model status for one datacenter, or for all with -1. For -1 the
     * existence test still runs, but the second operand overrides its result and the type checks
     * are skipped. Any other id must be an existing Group of type DATACENTER.
     */
    @Override
    public CoolingDetectionModelStatus[] getCoolingDetectionModelStatus(int entityId) {
        try {
            DcmApi.logger.debug("started action get cooling detection model status with entity id: " + entityId);

            // Check if entity exists; -1 stands for all entities
            if (!dcc.doesExternalEntityExist(entityId) && entityId != -1) {
                String errMsg = "Entity invalid";
                DcmApi.logger.debug("rebuildCoolingDetectionModel for entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            //check if entity Id is a datacenter group if not throw DcmNotSupportedException
            if (entityId != -1) {
                Entity entity = dcc.getEntity(entityId);
                if (!(entity instanceof Group)) {
                    throw new DcmNotSupportedException("This entity is not a room", DcmNotSupportedExceptionReason.ENTITY_IS_NOT_ROOM, "This entity is not a room");
                }
                Group group = (Group) entity;
                if (group.getEntityType() != EntityType.DATACENTER) {
                    throw new DcmNotSupportedException("This entity is not a datacenter", DcmNotSupportedExceptionReason.ENTITY_IS_NOT_DATACENTER, "This entity is not a center");
                }
            }
            CoolingDetectionModelStatus ret[] = CoolingDetectionManager.getCoolingDetectionModelStatus(entityId);

            //everything ok
            DcmApi.logger.debug("action succeeded");
            return ret;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmNotSupportedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }


    /**
     * Latest hypervisor data of one entity, read from dcc. The entity must exist and support
     * MONITORING_HYPERVISOR_STATUS; otherwise a DcmNotSupportedException with an empty message is
     * raised.
     */
    @Override
    public VmHypervisorData getLatestVmHypervisorData(int entityId) throws DcmIllegalIdException,
            DcmNotSupportedException {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId);

            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("Get physical parent for entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            Entity entity = dcc.getEntity(entityId);
            if (!entity.isCapabilitySupported(NodeCapabilityType.MONITORING_HYPERVISOR_STATUS)) {
                throw new DcmNotSupportedException("");
            }

            VmHypervisorData vmHypervisorData = dcc.getLatestVmHypervisorData(entityId);
            DcmApi.logger.debug("action succeeded");
            return vmHypervisorData;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
            throw new DcmNotSupportedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Latest health data for several entities. Any unknown id aborts the call, while an existing
     * entity without MONITORING_HEALTH_CAPABILITY is dropped with a debug message. The remaining
     * ids go to dataLogic. The type must be ALL, SYSTEM or COMPONENT in any letter case, and it is
     * checked only after the ids.
     */
    @Override
    public HealthData[] getLatestHealthDataById(int[] ids, String type)
            throws DcmIllegalIdException, DcmNotSupportedException {
        try {
            DcmApi.logger.debug("started action with entity ids");

            List<Integer> newIdsList = new ArrayList<>();
            for (int entityId : ids) {
                if (!dcc.doesExternalEntityExist(entityId)) {
                    String errMsg = "Entity does not exists";
                    DcmApi.logger.debug("Get physical parent for entity Id: " + entityId + " " + errMsg);
                    throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
                } else {

                    Entity entity = dcc.getEntity(entityId);

                    // entities without health capability are skipped
                    if (entity != null && !entity.isCapabilitySupported(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY)) {
                        String errMsg = "Entity does not support health capability";
                        DcmApi.logger.debug(entityId + " " + errMsg);
                    } else {
                        // A null from getEntity keeps the id, because the skip test above needs a
                        // non-null entity.
                        newIdsList.add(entityId);
                    }
                }
            }
            // The kept ids are unboxed into a new int array in their original order. Example: ids
            // {3, 5, 8}, where 5 lacks the capability, give {3, 8}.
            int[] newids = newIdsList.stream().mapToInt(i -> i).toArray();

            // equalsIgnoreCase makes system and System equivalent; a null type throws here and
            // ends as DcmInternalException.
            if (type.equalsIgnoreCase("ALL") || type.equalsIgnoreCase("SYSTEM") || type.equalsIgnoreCase("COMPONENT")) {
                HealthData[] healthData = dataLogic.getLatestHealthDataById(newids, type);
                DcmApi.logger.debug("action succeeded");
                return healthData;
            } else {
                throw new DcmNotSupportedException("Query type does not supported");
            }


        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
            throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}

	}

	/**
	 * Latest health data of every entity for one of the three accepted types, with the same
	 * case-insensitive type check as the id-based variant.
	 */
	@Override
	public HealthData[] getAllLatestHealthDatas(String type) throws DcmNotSupportedException {
		try {
			if (type.equalsIgnoreCase("ALL") || type.equalsIgnoreCase("SYSTEM") || type.equalsIgnoreCase("COMPONENT")) {
				HealthData[] healthData = dataLogic.getAllLatestHealthDatas(type);
				DcmApi.logger.debug("action succeeded");
				return healthData;
			} else {
				throw new DcmNotSupportedException("Query type does not supported");
			}
		} catch(DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
		throw new DcmInternalException(e);
	}
	}

	/**
	 * Pass-through for the latest health data of unhealthy entities, with the instantaneous-data
	 * API code on errors.
	 */
	@Override
	public HealthData[] getLatestUnhealthyEntityData()
			throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started action with entity ids");
			HealthData[] healthData = dataLogic.getLatestUnhealthyEntityData();
			DcmApi.logger.debug("action succeeded");
			return healthData;
		}	catch (DcmIllegalIdException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmIllegalIdException(e);

		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Pass-through returning only the ids of unhealthy entities.
	 */
	@Override
	public int[] getLatestUnhealthyEntities()
			throws DcmIllegalIdException, DcmNotSupportedException{
		try {
			DcmApi.logger.debug("started action with entity ids");

			int[] ids = dataLogic.getLatestUnhealthyEntities();
			DcmApi.logger.debug("action succeeded");

			return ids;
		}	catch (DcmIllegalIdException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmIllegalIdException(e);

		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Latest telemetry of one entity, read from dcc after the existence check and the
	 * MONITORING_TELEMETRY_CAPABILITY check. A missing capability gives DcmNotSupportedException
	 * with an empty message.
	 */
	@Override
	public TelemetryData[] getLatestTelemetry(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);

			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get physical parent for entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			Entity entity = dcc.getEntity(entityId);
			if (!entity.isCapabilitySupported(NodeCapabilityType.MONITORING_TELEMETRY_CAPABILITY)) {
				throw new DcmNotSupportedException("");
			}

			TelemetryData[] telemetryData = dcc.getLatestTelemetry(entityId);
			DcmApi.logger.debug("action succeeded");
			return telemetryData;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Failure statistics for the given basis and failure type, converted from dataLogic's list
	 * into an array of exactly its size.
	 */
	@Override
	public FailureStatisticData[] getFailureIndicator(FailureIndicatorBasedOn baseOn, FailureType failureType)
			throws DcmDataAccessException {
		ArrayList<FailureStatisticData> ret;
		try {
			DcmApi.logger.debug("started action to get failure indicator statistic data by model or location.");
			ret = dataLogic.getFailureIndicator(baseOn, failureType);
			DcmApi.logger.debug("get failure indicator statistic data by model or location succeeded");
			return ret.toArray(new FailureStatisticData[ret.size()]);
		}
		catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e));
			throw new DcmDataAccessException(e);
		}
		catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Latest inventory for several ids, allowed only when inventory monitoring is enabled in the
	 * configuration. The ids themselves are not checked here, and dataLogic receives them with
	 * false as the second argument.
	 */
	@Override
	public Inventory[] getEntityInventory(int[] ids) {

		Inventory[] inventory;
		try {
			DcmApi.logger.debug("started action with entity ids");

			// check if inventory monitoring is enabled
			ConfigurationReader configReader = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = configReader.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			// Same parseBoolean rule as getSensorData: anything but true disables inventory, and
			// here that is an error rather than an empty result.
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("Inventory management is not enabled");
			}

			inventory = dataLogic.getLatestInventoryInformationById(ids, false);
			DcmApi.logger.debug("action succeeded");
			return inventory;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Pass-through for the latest port status of one id, with false as the second argument. No
	 * existence check runs here, and errors reuse the inventory API code.
	 */
	@Override
	public PortStatusData getLatestPortStatusById(int id) {
		PortStatusData portStatus;
		try {
			DcmApi.logger.debug("started action with entity ids");
			portStatus = dataLogic.getLatestPortStatusById(id, false);
			DcmApi.logger.debug("action succeeded");
			return portStatus;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Returns a port name for an entity and row index, falling back to a generated name when the
	 * topology helper has none. The entity must exist; rowIndex is not checked.
	 */
	@Override
	public String getPortNameById(int entityId, String rowIndex) {
		String portName;
		try {
			DcmApi.logger.debug("started action with entity id and rowIndex");
			if (!dcc.doesExternalEntityExist(entityId)) {
				throw new DcmIllegalIdException("Entity does not exist", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			portName = NetworkTopologyHelper.getPortNameById(entityId, rowIndex);
			// fall back to a name built from the row index
			if(portName == null || portName.isBlank()) {
				// Example: rowIndex 12 with no stored name, or a blank one, gives Id-12; a null
				// rowIndex gives Id-null through string concatenation.
				portName = "Id-" + rowIndex;
			}
			DcmApi.logger.debug("action succeeded");
			return portName;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Single-entity inventory: the configuration flag is checked before the id, so with inventory
	 * off even an unknown id reports not-supported.
	 */
	@Override
	public Inventory getEntityInventory(int entityId) {
		try {
			DcmApi.logger.debug("started action with entity id " + entityId);

			// check if inventory monitoring is enabled
			ConfigurationReader configReader = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = configReader.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("Inventory management is not enabled");
			}

			// check if entity exists
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get entity inventory entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			// The one-element id array reuses the batch call, and element 0 of its result is
			// returned.
			Inventory inventory = dataLogic.getLatestInventoryInformationById(new int[]{entityId}, false)[0];

			DcmApi.logger.debug("action succeeded");
			return inventory;

		} catch(DcmIllegalIdException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_INVENTORY.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}


	/**
	 * Latest CPU telemetry for one existing entity, straight from dataLogic; errors are tagged
	 * with the generic error code.
	 */
	@Override
	public ServerCPUTelemetry getLatestCPUTelemetryData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException {
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);
			if(!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("getLatestCPUTelemetryData for entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			return dataLogic.getLatestCPUTelemetryData(entityId);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage()+": " +e.getId());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
    
	/**
	 * Dumps server CPU telemetry between two validated times; only the query error from validation
	 * has its own catch.
	 */
	@Override
	public ServerCPUTelemetry[] dumpServerCPUTelemetry(Date startTime, Date endTime)
			throws DcmIllegalQueryException {
		try {
	        DcmApi.logger.debug("started dumpServerCPUTelemetry");
				
			DataAccessValidator.validateDataAccessTime( startTime,  endTime);
				 
			return dataLogic.dumpServerCPUTelemetry(startTime, endTime);
		} catch (DcmIllegalQueryException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName()+":"+e.getMessage());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			throw new DcmIllegalQueryException(e);

		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	/**
	 * Lists SEL log entries of one entity. It is gated on ENABLE_INVENTORY_MONITORING, the same
	 * flag as the inventory methods, and the flag is checked before the id.
	 */
	@Override
	public LogEntry[] getSelLogEntryList(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		
		try {
			DcmApi.logger.debug("started getting SEL log list with entity id " + entityId);
			
			ConfigurationReader configReader = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = configReader.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("Getting SEL log is not enabled");
			}
			
			if(!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get SEL log list with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			LogEntry[] logEntry = dataLogic.getSelLogEntryListById(entityId);
			
			DcmApi.logger.debug("action succeeded");
			return logEntry;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage()+": " +e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Time-limited SEL log list, behind the same inventory-flag and existence gates;
	 * dcmEndTimeStamp and timeRangeSec go to dataLogic unchanged, nulls included.
	 */
	@Override
	public EntityDumpingSelLog getTimeLimitedSelLogEntryList(int entityId, ZonedDateTime dcmEndTimeStamp, Long timeRangeSec)
			throws DcmIllegalIdException, DcmNotSupportedException {
		
		try {
			DcmApi.logger.debug("started getting SEL log list with entity id and time limited" + entityId);
			
			ConfigurationReader configReader = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = configReader.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("Getting SEL log is not enabled");
			}
			
			if(!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get SEL log list with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			EntityDumpingSelLog entityDumpingSelLog = dataLogic.getTimeLimitedSelLogEntryList(entityId, dcmEndTimeStamp, timeRangeSec);
			
			DcmApi.logger.debug("action succeeded");
			return entityDumpingSelLog;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage()+": " +e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	/**
	 * Latest dumping SEL log of one entity, behind the same inventory flag and existence checks.
	 */
	@Override
	public EntityDumpingSelLog getLatestDumpingSelLog(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started getting dumping SEL log list with entity id " + entityId);

			ConfigurationReader configReader = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = configReader.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("Getting dumping SEL log is not enabled");
			}

			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get dumping SEL log with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			EntityDumpingSelLog dumpingSelLog = dataLogic.getLatestDumpingSelLog(entityId);

			DcmApi.logger.debug("action succeeded");
			return dumpingSelLog;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Specific dumping SEL log selected by timeStamp, which is passed to dataLogic as a string
	 * without being parsed here.
	 */
	@Override
	public EntityDumpingSelLog getDumpingSelLog(int entityId, String timeStamp)
			throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started getting specific dumping SEL log with entity id " + entityId);

			ConfigurationReader configReader = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = configReader.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("Getting specific dumping SEL log is not enabled");
			}

			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get specific dumping SEL log with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			EntityDumpingSelLog dumpingSelLog = dataLogic.getDumpingSelLog(entityId, timeStamp);

			DcmApi.logger.debug("action succeeded");
			return dumpingSelLog;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * All dumping SEL logs of one entity, behind the same two gates.
	 */
	@Override
	public EntityDumpingSelLog[] getAllDumpingSelLog(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started getting all dumping SEL log with entity id " + entityId);

			ConfigurationReader configReader = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = configReader.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("Getting all dumping SEL log is not enabled");
			}

			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get all dumping SEL log with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			EntityDumpingSelLog[] dumpingSelLog = dataLogic.getAllDumpingSelLog(entityId);

			DcmApi.logger.debug("action succeeded");
			return dumpingSelLog;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Clears all dumping SEL logs of one entity. The gates run first, so nothing is cleared when
	 * the flag is off or the id is unknown.
	 */
	@Override
	public void clearAllDumpingSelLog(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started clear all dumping SEL log with entity id " + entityId);

			ConfigurationReader configReader = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = configReader.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("clear all dumping SEL log is not enabled");
			}

			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("clear all dumping SEL log with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			dataLogic.clearAllDumpingSelLog(entityId);

			DcmApi.logger.debug("action succeeded");
			return;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Clears only the latest dumping SEL log, behind the same gates.
	 */
	@Override
	public void clearLatestDumpingSelLog(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started clear latest dumping SEL log with entity id " + entityId);

			ConfigurationReader configReader = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = configReader.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("clear latest dumping SEL log is not enabled");
			}

			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("clear latest dumping SEL log with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			dataLogic.clearLatestDumpingSelLog(entityId);

			DcmApi.logger.debug("action succeeded");
			return;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	/*
	 *  Push input health data of an entity to the data logic.
	 */
	@Override
	public void pushHealthData(int entityId, HealthRawData [] healthData, boolean forceOverwrite) throws DcmNotSupportedException, DcmIllegalIdException {

		// No flag, existence or null check runs here; dataLogic decides what to do with the id,
		// the data array and forceOverwrite.
		try {
			dataLogic.pushHealthData(entityId, healthData, forceOverwrite);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage()+": " +e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw new DcmInternalException(e);
		}	
		
	}
	
	/* (non-Javadoc)
     * @see com.intel.dcm.api.DataAccess#getAllSELRules()
     */
    @Override
    public SELRule[] getAllSELRules() throws DcmDataAccessException {
        // Unlike most methods in this class, a DcmDataAccessException is rethrown as the same
        // object rather than a new copy, although it is still logged as unexpected.
        try{
        	return dataLogic.getAllSELRules();
        }
        
        catch (DcmDataAccessException e){
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw e;			
        }
        catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw new DcmInternalException(e);
		} 
    }

    /**
     * Adds a SEL rule and returns the int from dataLogic. The rule, its name and its rule text
     * must all be non-null. That check sits outside the try, so an argument error is thrown
     * without an action-log entry.
     */
    @Override
    public int addSELRule(SELRule rule) throws DcmIllegalArgumentException,
            DcmDataAccessException  {
    	if(rule == null||rule.getName()==null||rule.getRule()==null) {
    		throw new DcmIllegalArgumentException("rule or rule name cannot be null ",DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
    	}
    	try {
    		return dataLogic.addSELRule(rule);
        }catch(DcmDataAccessException e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw e;
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
    	}
    }

    @Override
    public void updateSELRule(SELRule rule) throws DcmIllegalArgumentException,
            DcmDataAccessException  {
    	if(rule == null) {
    		throw new DcmIllegalArgumentException("rule cannot be null ",DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
    	}
    	// An update may leave either the name or the rule null, but not both; a null rule object
    	// fails first.
    	if(rule.getName()==null && rule.getRule() == null) {
    		throw new DcmIllegalArgumentException("Both name and rule are null", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
    	}
    	try {
    		dataLogic.updateSELRule(rule);
    	}catch(DcmDataAccessException e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw e;
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
    	}
    	
    }

    /**
     * Deletes a SEL rule by id with no existence check here; data-access errors are rethrown as
     * the same object.
     */
    @Override
    public void deleteSELRule(int id) throws DcmIllegalIdException,
            DcmDataAccessException {
    	try {
    		dataLogic.deleteSELRule(id);
    	}catch(DcmDataAccessException e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw e;
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
    	}
   }

    /**
     * Failure records of the given ids between begin and end, straight from dataLogic, with no
     * argument checks here.
     */
    @Override
	    public EntityFailureRecord[] getEntityFailureRecordsForAll(int[] ids,
	                                                              Date begin,
	                                                              Date end) throws
	            DcmDataAccessException {
			try {
				return dataLogic.getEntityFailureRecordsForAll(ids, begin, end);
        	} catch(DcmDataAccessException e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw e;
        	}catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
	    	}
	    }

    /**
     * Returns the inventories of the ids, keeping only the resource categories whose type is in
     * categoryTypes. It reuses getEntityInventory, so the inventory flag applies and that method's
     * exceptions arrive unchanged. Null inventories, and a null result, pass through as null.
     */
    @Override
    public Inventory[] getPartialEntityInventory(int[] ids, List<String> categoryTypes)
            throws DcmIllegalIdException, DcmNotSupportedException {
        DcmApi.logger.debug("Enter getPartialEntityInventory.");
        try {
            Inventory[] inventories = getEntityInventory(ids);

            if (inventories == null) {
                return null;
            }

            // Copying the list into a set makes each category lookup constant time; a null
            // categoryTypes list throws here.
            HashSet<String> categoryTypeSet = new HashSet<String>(categoryTypes);

            return Arrays.stream(inventories).map(inv -> {
                if (inv == null) {
                    return null;
                }
                // A new Inventory is built so the original object is not altered. It keeps the id,
                // timestamp and incomplete flag, and the power-on state is copied separately.
                // Example: categories SYSTEM, NIC and STORAGE with categoryTypes [NIC] leave only
                // NIC.
                Inventory newInv = new Inventory(inv.getEntityId(),
                            inv.getTimeStamp(),
                            Arrays.stream(inv.getResourceCategories()).filter(rc -> categoryTypeSet.contains(rc.getType())).toArray(InventoryResourceCategory[]::new),
                            inv.getIncomplete()
                    );
                newInv.setIsPowerOnState(inv.getIsPowerOnState());
                return newInv;
            }).toArray(Inventory[]::new);
        } finally {
            DcmApi.logger.debug("Exit getPartialEntityInventory.");
        }
    }

    @Override
    public String getPartialEntityInventoryJson(int[] ids, List<String> categoryTypes)
            throws DcmIllegalIdException, DcmNotSupportedException {

        DcmApi.logger.debug("Enter getPartialEntityInventoryJson.");
        // Serialises the filtered inventories with Jackson, using a new mapper on each call.
        ObjectMapper mapper = new ObjectMapper();
        try {
            Inventory[] inventories = getPartialEntityInventory(ids,categoryTypes);

            if (inventories == null) {
                return null;
            }

            String s = mapper.writeValueAsString(inventories);
            DcmApi.logger.debug("getPartialEntityInventoryJson s.length=" + s.length());
            return s;
        } catch (JsonProcessingException e) {
            // A serialisation failure is wrapped in an unchecked RuntimeException, not in one of
            // the declared API exceptions.
            throw new RuntimeException(e);
        } finally {
            DcmApi.logger.debug("Exit getPartialEntityInventoryJson.");
        }
    }

    /**
     * Returns one BIOS version per inventory, in inventory order, or null where none is found. It
     * searches the SYSTEM category for a resource of type System that has a property named
     * BiosVersion.
     */
    @Override
    public List<String> getBiosVersionFromInventory(int[] ids) {
        DcmApi.logger.debug("Enter getBiosVersionFromInventory.");
        // Null ids give null. An empty list is returned when the inventory result is null, and on
        // any exception callers get the partial list built before the failure.
        if (ids == null) {
            return null;
        }

        List<String> ret = new ArrayList<String>(ids.length);

        try {
            Inventory[] inventories = getEntityInventory(ids);

            if (inventories == null) {
                return ret;
            }

            for (Inventory iv : inventories) {
                if (iv == null) {
                    ret.add(null);
                } else {
                    String version = null;

                    for (InventoryResourceCategory category : iv.getResourceCategories()) {

                        if (category.getType().equals("SYSTEM")) {
                            InventoryResource[] resources = category.getResources();
                            for (InventoryResource inventoryResource: resources) {
                                if (inventoryResource.getType().equals("System")) {
                                    InventoryProperty [] properties =  inventoryResource.getProperties();
                                    for (InventoryProperty inventoryProperty: properties ) {
                                        if (inventoryProperty.getName().equals("BiosVersion")) {
                                            // found BiosVersion
                                            version = inventoryProperty.getValue();
                                            // This break leaves only the property loop. The
                                            // resource loop continues, so if several System
                                            // resources carry BiosVersion, the last one found
                                            // wins.
                                            break;
                                        }
                                    }
                                }
                            }
                            // Once a version is set the category loop stops, so later categories,
                            // including a second SYSTEM one, are not searched.
                            if (version != null) {
                                break;
                            }
                        }
                    }

                    ret.add(version);
                }
            }
        } catch (Exception e) {
        	// Any failure, including an inventory-disabled error from getEntityInventory, is
        	// logged, and the list built so far is returned instead of an exception.
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
        	return ret;
        } finally {
            DcmApi.logger.debug("Exit getBiosVersionFromInventory.");
        }

        return ret;
    }

    /**
     * Returns, per inventory, a list of firmware entries, each a three-element array of display
     * name, model and version. Only resources with a non-blank version are listed, and only power
     * supplies, backplanes, NIC resources in the NIC category and disks in STORAGE. Unlike the
     * BIOS method, exceptions are not caught here.
     */
    @Override
    public List<List<String []>> getFirmwareVersionFromInventory(int[] ids) {
        DcmApi.logger.debug("Enter getFirmwareVersionFromInventory.");
        if (ids == null) {
            return null;
        }

        List<List<String[]>> ret = new ArrayList<List<String[]>>(ids.length);

        try {
            Inventory[] inventories = getEntityInventory(ids);

            if (inventories == null) {
                return ret;
            }

            for (Inventory iv : inventories) {
                // A list is added for every inventory, empty for a null one, so the outer list
                // stays index-aligned with the inventories.
                List<String[]> result = new ArrayList<String[]>();
                ret.add(result);

                if (iv == null) {
                    // results list is empty
                } else {
                    for (InventoryResourceCategory category : iv.getResourceCategories()) {
                        String categoryType = category.getType();
                        InventoryResource [] resources = category.getResources();
                        for (InventoryResource inventoryResource : resources) {
                            InventoryProperty[] properties = inventoryResource.getProperties();
                            String manufacturer = null;
                            String componentModel = null;
                            String version = null;
                            String vendorId = null;
                            String deviceId = null;

                            // Properties are scanned once, and a repeated name keeps its last
                            // value. FirmwareVersion and Revision both write version, so whichever
                            // comes later wins.
                            for (InventoryProperty inventoryProperty : properties) {
                                if (inventoryProperty.getName().equals("Manufacturer")) {
                                    manufacturer = inventoryProperty.getValue();
                                } else if (inventoryProperty.getName().equals("Model")) {
                                    componentModel = inventoryProperty.getValue();
                                } else if (inventoryProperty.getName().equals("FirmwareVersion") ||
                                            inventoryProperty.getName().equals("Revision")) {
                                    // found FirmwareVersion
                                    version = inventoryProperty.getValue();
                                } else if (inventoryProperty.getName().equals("VendorID")) {
                                    vendorId = inventoryProperty.getValue();
                                } else if (inventoryProperty.getName().equals("DeviceID")) {
                                    deviceId = inventoryProperty.getValue();
                                }
                            }
                            if (version != null && !version.isBlank()) {
                                if (categoryType.equals("POWER_SUPPLY")) {
                                    // Nulls and empty strings are dropped before joining with
                                    // spaces. Example: manufacturer M1 and model P500 give Power
                                    // Supply M1 P500; with no manufacturer the name is Power
                                    // Supply P500.
                                    String firmwareName = Stream.of("Power Supply", manufacturer, componentModel).filter(s -> s != null && !s.isEmpty()).collect(Collectors.joining(" "));
                                    result.add(new String[]{firmwareName, componentModel, version});
                                } else if (categoryType.equals("PERIPHERAL") && inventoryResource.getType().equals("Backplane")) {
                                    result.add(new String[]{"Backplane", componentModel, version});
                                } else if (categoryType.equals("NIC") && inventoryResource.getType().equals("NIC")) {
                                    // Example: vendor 1234 and device 5678 give System NIC (1234
                                    // 5678); with neither present the name is System NIC ().
                                    String firmwareName = "System NIC (" + Stream.of(vendorId, deviceId).filter(s -> s != null && !s.isEmpty()).collect(Collectors.joining(" ")) + ")";
                                    result.add(new String[]{firmwareName, componentModel, version});
                                } else if (categoryType.equals("STORAGE") && inventoryResource.getType().equals("Disk")) {
                                    // Example: model X200 gives Drive X200, and a missing model
                                    // gives Drive alone.
                                    String firmwareName = Stream.of("Drive", componentModel).filter(s -> s != null && !s.isEmpty()).collect(Collectors.joining(" "));
                                    result.add(new String[]{firmwareName, componentModel, version});
                                }
                            }
                        }
                    }
                }
            }
        }
        finally {
            DcmApi.logger.debug("Exit getFirmwareVersionFromInventory.");
        }

        return ret;
    }
    
    /**
     * Dump SiAAS telemetry data
     * @return array of SiAASTelemetry objects
     */
    @Override
    public SiAASTelemetry[] dumpSiAASTelemetry() {
		// Pass-through with every failure wrapped as DcmInternalException.
		try {
            DcmApi.logger.debug("started dumpSiAASTelemetry");
       		return dataLogic.dumpSiAASTelemetry();
            
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
		} 
    }

    /**
     * Set energy efficiency data for entities
     * @param  data in array of PueCefData object
     */
	@Override
	public void setEntityPueCef(PueCefData [] data) {
        // Stores the given PueCefData array through dataLogic unchanged; every failure becomes
        // DcmInternalException.
        try {
    		DcmApi.logger.debug("started setEntityPueCef");
    		dataLogic.setEntityPueCef(data);
    		
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
        }
		
	}

    /**
     * Get energy efficiency data for entities
     * @param ids entity ids
     * @return data in array of PueCefData object
     */
	@Override
	public PueCefData []getEntityPueCef(int [] ids) {
        // Reads PueCefData for the ids with the same wrapping of failures.
        try {
    		DcmApi.logger.debug("started getEntityPueCef");
    		return dataLogic.getEntityPueCef(ids);
    		
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
        }
	}

	/**
     * Set renewable energy setting
     * @param  setting RenewableEnergySetting object
     */
	@Override
	public void setRenewableEnergySetting(RenewableEnergySetting setting) {
		// Stores the setting through dataLogic with no null check here.
		try {
    		DcmApi.logger.debug("started setRenewableEnergySetting");
    		dataLogic.setRenewableEnergySetting(setting);
    		
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
        }
	}

	@Override
	public RenewableEnergySetting getRenewableEnergySetting() {
		// Returns the stored setting, with failures wrapped the same way.
		try {
    		DcmApi.logger.debug("started getRenewableEnergySetting");
    		return dataLogic.getRenewableEnergySetting();
    		
        }catch(Exception e) {
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
        }
	}

	/**
	 * Returns system status reports between two times, with defaults filled in: a null start means
	 * the Unix epoch (new Date(0)), and a null end means now. A start in the future is rejected
	 * before the range is validated.
	 */
	@Override
	public List<EntitySystemStatusReport> getEntitySystemStatusReport(Date startTime, Date endTime)
			throws DcmIllegalQueryException, DcmDataAccessException {
		try {
			DcmApi.logger.debug(String.format("started action getEntitySystemStatusReport with start time %s, end time %s", startTime, endTime));
			if (startTime == null) {
				// If the start time is null
				// it is set to 0 to get system status report from system beginning
				startTime = new Date(0);
			}
			// The same now is used for the future test and for the default end, so a null end
			// equals the instant the start was judged against.
			Date now = new Date();
			if (startTime.after(now)) {
				throw new DcmIllegalQueryException("Start time is in future", DcmIllegalQueryException.DcmIllegalQueryExceptionReason.STARTTIME_IN_FUTURE);
			}
			if (endTime == null) {
				// If the end time is null
				// it is set to current system time
				endTime = now;
			}
			// Validation sees the defaulted values. Example: start null and end null become epoch
			// to now; a start tomorrow fails as STARTTIME_IN_FUTURE whatever the end is.
			DataAccessValidator.validateDataAccessTime(startTime, endTime);
			return dataLogic.getEntitySystemStatusReport(startTime, endTime);
		} catch(DcmDataAccessException | DcmIllegalQueryException e) {
			// The two declared types are rethrown as the same objects after logging; everything
			// else becomes DcmInternalException.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw e;
		} catch(Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	/**
	 * Returns the latest data time per id: INS_PWR query data where isInsPwr is true,
	 * IT_EQPMNT_PWR metric data otherwise. The two arrays must be non-null and equal in length,
	 * and a failure for any one id fails the whole call.
	 */
	@Override
	public Date[] getLatestDataTime(int[] ids, boolean[] isInsPwr) {
		try {
			DcmApi.logger.debug("started getLatestDataTime");
			if (ids == null) {
				throw new DcmIllegalArgumentException("ids is null");
			}
			if (isInsPwr == null) {
				throw new DcmIllegalArgumentException("isInsPwr is null");
			}
			if (ids.length != isInsPwr.length) {
				throw new DcmIllegalArgumentException(String.format("ids length %d is not equal to isInsPwr length %d", ids.length, isInsPwr.length));	
			}
			Date[] ret = new Date[ids.length];
			// Example: ids {5, 7} with isInsPwr {true, false} read query data for 5 and metric
			// data for 7. Each goes through the public method, so each applies its own checks and
			// action logging.
			for (int i=0; i < ids.length; i++) {
				RawPtData ptData = null;
				if (isInsPwr[i]) {
					ptData = getLatestQueryData(ids[i], QueryType.INS_PWR);
				} else {
					ptData = getLatestMetricData(ids[i], MetricType.IT_EQPMNT_PWR);
				}
				// An entry stays null only when no RawPtData comes back. An empty RawPtData,
				// returned when no handler can be built, yields whatever its getTime gives.
				if (ptData != null) {
					ret[i] = ptData.getTime();
				}
			}
			return ret;
		}catch(Exception e) {
			// The argument errors thrown above are caught here as well, so callers see them as
			// DcmInternalException.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
        	DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
    	}
	}
	
	/**
	 * Direct delegation to dataLogic with no logging or exception translation.
	 */
	@Override
	public void initEnergyDataIfUpgradeToDcm52() {
		dataLogic.initEnergyDataIfUpgradeToDcm52();
	}

}
