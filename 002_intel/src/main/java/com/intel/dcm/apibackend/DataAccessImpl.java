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

public class DataAccessImpl implements DataAccess {
	private DcControlInterface dcc;
	private DataLogicInterface dataLogic;
	private ConcurrentHashMap<Integer, DataHandler> dataHandlers;
	private ConcurrentHashMap<Integer, MeasurementDataHandler> MeasurementdataHandlers;
	private static int nextId = 1;
	private Timer cleanHandlerTimer;

	/**
	 * Both handler classes get their shared references before any handler is built; every handler
	 * made by the query methods depends on this static setup.
	 */
	public DataAccessImpl(DcControlInterface dcc, DataLogicInterface dl) {
		this.dcc = dcc;
		this.dataHandlers = new ConcurrentHashMap<Integer, DataHandler>();
		this.dataLogic = dl;
		this.MeasurementdataHandlers = new ConcurrentHashMap<Integer, MeasurementDataHandler>();
		DataHandler.init(dcc, dl, dl);
		MeasurementDataHandler.init(dcc, dl, dl);
		this.cleanHandlerTimer = new Timer();
		// The first cleanup runs 30 s after construction and then every 30 s, so an expired or
		// exhausted handle can stay in the map for up to about 30 s.
		this.cleanHandlerTimer.schedule(new CleanExpiredHandlerTask(), 30000, 30000); // 30
																						// Sec
	}
	
	/**
	 * Runs on the Timer thread. Any exception is caught and logged, because an exception escaping
	 * a TimerTask would end the Timer thread and stop all later cleanups.
	 */
	class CleanExpiredHandlerTask extends TimerTask {
		public void run() {
			try {
				DataAccessImpl.this.cleanExpiredHandler();
			} catch (Exception e) {
				DcmApi.logger.error("Clean up expired data handle failed with exception: " + e.getMessage()
						+ ". The reason is: " + e.getCause());
			}
		}
	}

	@Override
	public void close() {
		// Stops the cleanup schedule. new Timer() starts a non-daemon thread, so without this call
		// the thread keeps running after the API is no longer used.
		this.cleanHandlerTimer.cancel();
	}

	@Override
	public EnumerationData getQueryData(int entityId, QueryType queryType, AggregationLevel aggregationLevel,
			Date startTime, Date endTime, int aggPeriod) throws DcmIllegalIdException, DcmIllegalQueryException,
			DcmDataAccessException, DcmIllegalArgumentException, DcmCommunicationException {
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId + ", query type: " + queryType
					+ ", aggregation level: " + aggregationLevel + ", start time: " + startTime + ", end time: "
					+ endTime + ", aggregation period: " + aggPeriod);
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
				if (aggregationLevel == AggregationLevel.SELF || aggregationLevel == AggregationLevel.IMMEDIATE_CHILDREN) {
					throw new DcmIllegalQueryException(
							"Entity Id -1 with SELF/IMMEDIATE_CHILDREN aggregation level is an invalid combination",
							DcmIllegalQueryException.DcmIllegalQueryExceptionReason.QUERY_TYPE_MISMATCH);
				}
				EntityType entityType = DataHandler.getEntityTypeOfAggLevel(aggregationLevel);
				DataAccessValidator.validateQueryTypeMatch(entityType, queryType);
			} else {
				// Any other id must name an existing external entity. The query type and the
				// aggregation level are both checked against that entity's type.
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
			DataHandler dataHandler = new QueryDataHandler(entityId, queryType, aggregationLevel, startTime, endTime,
					aggPeriod);
			EnumerationData queryEnumerationData = getFirstData(dataHandler);
			return queryEnumerationData;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			// Each known exception gets this method's API code and is rethrown as a new wrapper of
			// the same type. Anything else is wrapped as DcmInternalException. The specific
			// catches must stay above catch (Exception).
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
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(e.getMessage() + ":" + e.getReason());
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			throw new DcmCommunicationException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	/**
	 * Fetches the first page and registers the handler only when more pages remain. The returned
	 * handle is 0 when everything fit in the first page, so callers must not call getNextData with
	 * it. Ids run 1..Integer.MAX_VALUE and then wrap to 1 (…, 2147483646, 2147483647, 1, 2, …), so
	 * 0 is never issued as a live handle.
	 */
	private EnumerationData getFirstData(DataHandler dataHandler) throws DcmDataAccessException,
			DcmCommunicationException, DcmIllegalQueryException, Exception {
		// This call may throw. When it does, nothing is registered and nextId is unchanged.
		PtData[] queryResult = dataHandler.getNextData().toArray(new PtData[0]);
		int handlerId = 0;
		if (dataHandler.hasMoreData()) {
			handlerId = nextId;
			synchronized (this.dataHandlers) {
				this.dataHandlers.put(handlerId, dataHandler);
			}
			if (nextId == Integer.MAX_VALUE) {
				nextId = 1;
			} else {
				nextId++;
			}
		}
		return new EnumerationData(handlerId, dataHandler.getExpirationDate(), queryResult);

	}
	
	@Override
	public void cleanExpiredHandler() {
		Date now = new Date();
		synchronized (this.dataHandlers) {
			for (Iterator<DataHandler> it = this.dataHandlers.values().iterator(); it.hasNext();) {
				DataHandler dataHandler = it.next();
				if (dataHandler.getExpirationDate().before(now)) {
					it.remove();
				} else if (!dataHandler.hasMoreData()) {
					it.remove();
				}
			}
		}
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
					// This runs after the two checks above, so it only ever sees a metric type and
					// an aggregation level that are each valid for the entity type.
					DataAccessValidator.validateMetricTypeAggTypeForNode(entityType, metricType, aggregationLevel);
				} else {
					throw new DcmIllegalIdException("Entity does not exists", entityId,
							DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
				}
			}
			DataHandler dataHandler = new MetricDataHandler(entityId, metricType, aggregationLevel, startTime, endTime,
					aggPeriod);
			EnumerationData metricEnumerationData = getFirstData(dataHandler);
			return metricEnumerationData;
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
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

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
			// The time range is validated before the entity lookup, so a bad range is reported
			// even for an id that does not exist.
			DataAccessValidator.validateDataAccessTime(startTime, endTime);
			// Unlike the query and metric methods, there are no special negative ids here; every
			// id must name an existing external entity.
			if (this.dcc.doesExternalEntityExist(entityId)) {
				EntityType entityType = this.dcc.getExternalEntity(entityId).getEntityType();
				DataAccessValidator.validateAggTypeMatch(entityType, aggregationLevel);
			} else {
				throw new DcmIllegalIdException("Entity does not exists", entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			DataHandler dataHandler = new HistoryDataHandler(entityId, historyType, aggregationLevel, startTime,
					endTime);
			EnumerationData historyEnumerationData = getFirstData(dataHandler);
			return historyEnumerationData;
		} catch (DcmIllegalIdException e) {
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

	@Override
	public EnumerationData getNextData(int enumerationHandle) throws DcmEnumerationException, DcmDataAccessException {
		try {
			DcmApi.logger.debug("started actiont with enumeration handler id: " + enumerationHandle);
			DataHandler dataHandler;
			// The map lookup is done under the map lock, so it cannot overlap with a cleanup pass
			// that is removing entries.
			synchronized (this.dataHandlers) {
				dataHandler = this.dataHandlers.get(enumerationHandle);
			}
			PtData[] data;

			if (dataHandler == null) {
				throw new DcmEnumerationException("Illegal enumeration data handler",
						DcmEnumerationException.DcmEnumerationExceptionReason.INVALID_ENUMERATION_HANDLE);
			} else {
				// Locking the handler means two calls with the same handle never read the same
				// page at the same time.
				synchronized (dataHandler) {
					// Exhaustion is checked before expiry. An exhausted handle is therefore
					// reported as invalid even when it has also expired.
					if (!dataHandler.hasMoreData()) {
						throw new DcmEnumerationException("Illegal enumeration data handler",
								DcmEnumerationException.DcmEnumerationExceptionReason.INVALID_ENUMERATION_HANDLE);
					} else if (dataHandler.getExpirationDate().before(new Date())) {
						throw new DcmEnumerationException("Enumeration data handler expired",
								DcmEnumerationException.DcmEnumerationExceptionReason.INVALID_ENUMERATION_HANDLE);
					} else {
						data = dataHandler.getNextData().toArray(new PtData[0]);
						// After the last page the caller gets handle 0. The entry itself is
						// removed later by cleanExpiredHandler.
						if (!dataHandler.hasMoreData()) {
							enumerationHandle = 0;
						}
					}
				}
			}
			return new EnumerationData(enumerationHandle, dataHandler.getExpirationDate(), data);
		} catch (DcmEnumerationException e) {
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

}
