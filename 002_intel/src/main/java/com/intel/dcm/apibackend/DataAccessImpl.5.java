package com.intel.dcm.apibackend;

import com.intel.dcm.api.DataAccess;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException.DcmIllegalIdExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException.DcmIllegalQueryExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException.DcmIllegalStateExceptionReason;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.EnumerationData;
import com.intel.dcm.api.helpers.EnumerationRawData;
import com.intel.dcm.api.helpers.MeasurementDistributionInfo;
import com.intel.dcm.api.helpers.PowerDistributionInfo;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.api.helpers.WorkloadPattern;
import com.intel.dcm.apibackend.datahandler.BatchMetricDataHandler;
import com.intel.dcm.apibackend.datahandler.BatchQueryDataHandler;
import com.intel.dcm.apibackend.datahandler.BatchQueryMetricHandler;
import com.intel.dcm.apibackend.datahandler.DataHandler;
import com.intel.dcm.apibackend.datahandler.MeasurementDataHandler;
import com.intel.dcm.apibackend.datahandler.MetricDataHandler;
import com.intel.dcm.apibackend.datahandler.QueryWorkloadPatternHandler;
import com.intel.dcm.apibackend.validator.DataAccessValidator;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.MeasurementDateWithId;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements DataAccess by checking ids against dcc, then delegating to dataLogic or to a data
 * handler. Most failures are written to the action log and rethrown as the same exception type,
 * carrying an API error code.
 */
public class DataAccessImpl implements DataAccess {

	private DcControlInterface dcc;
	private DataLogicInterface dataLogic;
	/**
	 * Holds batch handlers that still have data after the first chunk, keyed by the id returned in
	 * EnumerationData.
	 */
	private ConcurrentHashMap<Integer, DataHandler> dataHandlers;
	/**
	 * Static, so handler ids are shared by every instance. It starts at 1 and wraps back to 1, so
	 * 0 is never handed out; 0 means "no further data".
	 */
	private static int nextId = 1;


	@Override
	public PowerDistributionInfo getPowerDistribution(int entityId) throws DcmIllegalIdException,
			DcmIllegalStateException, DcmDataAccessException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started action on getPowerDistribution");
			// Existence is checked before getEntity, so an unknown id becomes ENTITY_DOESNT_EXIST
			// instead of reaching getEntity.
			if (!dcc.doesExternalEntityExist(entityId)) {
				throw new DcmIllegalIdException("Entity does not exists", entityId,
						DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			Entity entity = dcc.getEntity(entityId);
			// Distribution data is only served while the entity is collecting it. Otherwise this
			// is a state error, not an id error.
			if (!entity.isCollectingPd()) {
				throw new DcmIllegalStateException("Entity is not in the process of collecting pd data",
						DcmIllegalStateExceptionReason.NONE);
			}
			return dataLogic.getPowerDistributionStatisticsData(entityId);

		} catch (DcmIllegalIdException e) {
			// getStackTrace()[0] is the frame where the Exception was created, so this records the
			// enclosing method's name, here getPowerDistribution.
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName() + ":" + e.getMessage());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			// The API code is set on the caught exception before it is wrapped, so the code
			// describes this API call.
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
	 * There is no try/catch here, so failures pass through with no action log entry and no API
	 * code.
	 */
	@Override
	public MeasurementDateWithId[] getLatestMeasurementDate(int[] entityIds, MeasurementType measurementType,
			int timeSpan) throws DcmDataAccessException {
		DcmApi.logger.debug("started action with getMeasurementDate");
		MeasurementDateWithId[] ret = dataLogic.getLatestMeasurementDate(entityIds, measurementType, timeSpan);
		DcmApi.logger.debug("action succeeded");
		return ret;
	}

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
			// DcmNotSupportedException is not handled by either catch below. It leaves this method
			// without an action log entry or API code.
			if (entity.getEntityType() == EntityType.LOGICAL_GROUP || entity.getEntityType() == EntityType.VM_GROUP
					|| entity.getEntityType() == EntityType.DCM_SERVER) {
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

	@Override
	public EnumerationData getBatchMetricData(int[] entityIds, MetricType metricType, Date startTime, Date endTime,
			int aggPeriod) {
		DcmApi.logger.debug("started action with entity id: " + entityIds + ", metric type: " + metricType
				+ ", start time: " + startTime + ", end time: " + endTime + ", aggregation period: " + aggPeriod);
		// A null metric type gives an empty result instead of an exception.
		if (metricType == null) {
			return new EnumerationData();
		}

		HashSet<Integer> entitySet = new HashSet<>();
		// Duplicate ids are looked up once. Unknown ids, VMs and VM groups are dropped silently.
		// An empty array still builds a handler over an empty set.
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
		BatchQueryMetricHandler dataHandler = new BatchMetricDataHandler(entitySet, metricType, startTime, endTime,
				aggPeriod);
		EnumerationData queryEnumerationData = getFirstBatchData(dataHandler);
		return queryEnumerationData;
	}

	@Override
	public EnumerationData getBatchQueryData(int[] entityIds, QueryType queryType, Date startTime, Date endTime,
			int aggPeriod) {
		DcmApi.logger.debug("started action with entity id: " + entityIds + ", query type: " + queryType
				+ ", start time: " + startTime + ", end time: " + endTime + ", aggregation period: " + aggPeriod);
		if (queryType == null) {
			return new EnumerationData();
		}

		HashSet<Integer> entitySet = new HashSet<>();
		// Any exception for one entity, such as a missing id or a query type mismatch, drops only
		// that entity. The batch runs on the entities that remain.
		for (Integer entityId : entityIds) {
			try {
				if (!entitySet.contains(entityId)) {
					Entity entity = dcc.getExternalEntity(entityId);
					if (!(entity.isVm() || entity.isVmGroup())) {
						// Validation runs before add, so an entity that fails it never enters the
						// set.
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

		EnumerationData queryEnumerationData = getFirstBatchData(dataHandler);
		return queryEnumerationData;
	}

	/**
	 * Only a handler with data left is stored and given an id. A result that fits in one chunk
	 * returns id 0 and is not kept. For example, with nextId = 5 and more data, the handler goes
	 * under 5 and nextId becomes 6.
	 */
	public EnumerationData getFirstBatchData(BatchQueryMetricHandler dataHandler) {
		PtData[] queryResult = dataHandler.getNextData().toArray(new PtData[0]);
		int handlerId = 0;
		if (dataHandler.hasMoreData()) {
			handlerId = nextId;
			synchronized (dataHandlers) {
				dataHandlers.put(handlerId, dataHandler);
			}
			// Skipping 0 on wrap keeps 0 free as the "nothing stored" marker.
			if (nextId == Integer.MAX_VALUE) {
				nextId = 1;
			} else {
				nextId++;
			}
		}
		// The expiration date is passed through even when handlerId is 0.
		return new EnumerationData(handlerId, dataHandler.getExpirationDate(), queryResult);
	}

	@Override
	public EnumerationRawData dumpMetricData(int entityId, MetricType metricType, Date startTime, Date endTime)
			throws DcmIllegalIdException, DcmIllegalQueryException, DcmDataAccessException,
			DcmIllegalArgumentException, DcmCommunicationException {

		try {
			DcmApi.logger.debug("Dumping metric data with entity id: " + entityId + ", metric type: " + metricType
					+ ", start time: " + startTime + ", end time: " + endTime);
			// The order check runs only when both bounds are given. Equal times are rejected,
			// because start must be strictly before end.
			if (startTime != null && endTime != null) {
				if (!startTime.before(endTime))
					throw new DcmIllegalQueryException("Start time is not before end time",
							DcmIllegalQueryExceptionReason.TIME_MISMATCH);
			}
			// The metric type is validated before it is mapped to a measurement type and a value
			// type.
			DataAccessValidator.validateDumpMetricType(metricType);
			MeasurementType measurementType = MetricDataHandler.getMeasurementType(metricType);
			DatalogicConstants.ValueType valueType = MetricDataHandler.getValueType(metricType);
			MeasurementDataHandler dataHandler = new MeasurementDataHandler(entityId, measurementType, valueType,
					startTime, endTime);
			// This is called on the new handler before getEntityData reads from it.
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

	@Override
	public SensorData getSensorData(int entityId) throws DcmIllegalIdException, DcmCommunicationException {
		DcmApi.logger.debug("started action with get observed max power");
		try {
			// Id and node checks come before the configuration check, so a bad id still throws
			// even when sensor monitoring is off.
			if (!dcc.doesExternalEntityExist(entityId)) {
				throw new DcmIllegalIdException("Entity does not exists", entityId,
						DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			Entity entity = dcc.getExternalEntity(entityId);
			if (!entity.isNode()) {
				throw new DcmIllegalIdException("Entity is not a managed node", entityId,
						DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
			}
			ConfigurationReader api = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = api.getProperty("", InternalProperty.ENABLE_SENSOR_MONITORING.toString(), false);
			// parseBoolean is false for null or any text other than "true" (in any case). So
			// monitoring stays off unless the property is set to true, and the caller gets an
			// empty SensorData instead of an error.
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
			// Unlike the other methods, no API code is set before rethrowing here.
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
			// The cast relies on the isNode() check above.
			Node node = (Node) entity;
			// The checks narrow in order: exists, then node, then server device type, then the
			// DYNAMIC_CUPS_DATA capability. Each failure is reported as an id error.
			if (!DeviceType.isServer(entity.getDeviceType())) {
				throw new DcmIllegalIdException("Specified device is not a server", serverId,
						DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
			}
			if (!node.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA)) {
				throw new DcmIllegalIdException("Specified server does not have the capability", serverId,
						DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
			}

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
		// Works on a copy, so the caller's pattern is left unchanged. Only exactly -1 is replaced.
		// Other negative values pass through.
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
		// Both inputs are cleaned first, so a -1 (N/A) counts as 0 usage. For the server, that
		// means fully free.
		pattern = zeroMinus1(pattern);
		server = zeroMinus1(server);

		// If all three pattern values are 0 after cleaning, pSum is 0, the shares become NaN, and
		// so does the score.
		double pSum = pattern.getAvgCPUUsed() + pattern.getAvgIOUsed() + pattern.getAvgMemoryUsed();
		double pCPU = pattern.getAvgCPUUsed() / pSum;
		double pDisk = pattern.getAvgIOUsed() / pSum;
		double pMem = pattern.getAvgMemoryUsed() / pSum;
		// Each free percentage is weighted by the pattern's share of that resource. Pattern cpu
		// 10, mem 20, io 30 gives shares 1/6, 1/3 and 1/2. A server at cpu 50, mem 40, io 20 then
		// scores 50/6 + 60/3 + 80/2 ≈ 68.3.
		double score = (100 - server.getAvgCPUUsed()) * pCPU + (100 - server.getAvgMemoryUsed()) * pMem
				+ (100 - server.getAvgIOUsed()) * pDisk;
		return score;
	}

}
