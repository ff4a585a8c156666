package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.FailureIndicatorBasedOn;
import com.intel.dcm.api.constants.FailureType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.CoolingStatusInfo;
import com.intel.dcm.api.helpers.CustomAttributeDef;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.EntityFailureRecord;
import com.intel.dcm.api.helpers.EntitySystemStatusReport;
import com.intel.dcm.api.helpers.EvaluationResult;
import com.intel.dcm.api.helpers.FailureStatisticData;
import com.intel.dcm.api.helpers.GroupUtilization;
import com.intel.dcm.api.helpers.GroupUtilizationEx;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.MeasurementDistributionInfo;
import com.intel.dcm.api.helpers.NetworkDevicePowerProfile;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.PowerDistributionData;
import com.intel.dcm.api.helpers.PowerDistributionInfo;
import com.intel.dcm.api.helpers.PredictiveFanFailureInfo;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.api.helpers.RenewableEnergySetting;
import com.intel.dcm.api.helpers.SELRule;
import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.ServerPowerProfile;
import com.intel.dcm.api.helpers.SiAASTelemetry;
import com.intel.dcm.api.helpers.StorageDevicePowerProfile;
import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.api.helpers.TemperatureHealthSensorData;
import com.intel.dcm.api.helpers.UtilizationMetric;
import com.intel.dcm.api.helpers.VmDetailedInfo;
import com.intel.dcm.api.helpers.VmHypervisorData;
import com.intel.dcm.apibackend.eventhandler.EventsClientData;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DatalogicConstants.QueryAggregationLevel;
import com.intel.dcm.datalogic.DatalogicConstants.ValueType;
import com.intel.dcm.datalogic.handleblocks.NodeTempHealthSensorDataHandleBlock;
import com.intel.dcm.datalogic.handleblocks.PhysicalPowerList;
import com.intel.dcm.datalogic.handleblocks.RawDataHandleBlock;
import com.intel.dcm.datalogic.handleblocks.RawDataManager;
import com.intel.dcm.datalogic.measurementdata.MeasurementMappingData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.datalogic.persistency.rdbms.PostgreSqlDb;
import com.intel.dcm.datalogic.upgrade.UpgradeEnergyDataHandler;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.eventsmanager.InternalCustomEventData;
import com.intel.dcm.global.DcmDatabaseException;
import com.intel.dcm.global.DcmThread;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.EntityMeasurementEarliestTimeData;
import com.intel.dcm.global.GroupMeasurementData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.global.MeasurementDateWithId;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.TempHealthSensorData;
import com.intel.dcm.intf.plugin.helpers.UnhealthySensorThresholdData;
import com.intel.dcm.policycontrol.Policy;
import com.intel.dcm.policycontrol.PolicyDataExtended;
import com.intel.dcm.policycontrol.powersaving.PowerSavingData;
import com.intel.dcm.policycontrol.powersaving.PowerSavingNode;
import com.intel.dcm.powermodel.PowerModel;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import javax.crypto.SecretKey;

/**
 * The data module's facade: every module reaches the database, the raw data handle blocks and the
 * data trackers through it. Calls the persistency layer declares go to PostgreSqlDb; measurement
 * ingest and the latest-data reads go to RawDataManager, which caches them.
 */
public class DataLogic implements DataLogicInterface {

	private static final String packageName = DataLogic.class.getPackage().getName();
	public static Logger logger;

	static {
		initLogger();
	}

	public static void initLogger() {
		logger = LogManager.getLogger(packageName);
	}

	/** Flags stored in the database's Y/N columns. */
	public enum DatabaseBooleanFlag {
		Y, N
	}

	/** T_Configuration and T_Server_Config keys of the server's own identity. */
	private static final String MACHINE_ID = "machine_id";
	private static final String MANAGED_DCM_SERVER = "managed_dcm_server";
	private static final String SERVER_SIGNATURE = "server_signature";

	/** Size of each hand-off queue between the handle blocks and their consumers. */
	private static final int HAND_OFF_QUEUE_SIZE = 10;

	/** Seconds of inlet readings and degrees per bucket of the inlet temperature distribution. */
	private static final int INLET_DISTRIBUTION_PERIOD = 3600;
	private static final long INLET_DISTRIBUTION_GRANULARITY = 5;

	private static DataLogic instance;

	/** Fixed connection settings for unit runs (PostgreSqlDb); off in the server. */
	private static boolean debug = false;

	/** Read by FanFailureManager. */
	PersistencyInterface persistency;

	private DataKeeper dataKeeper;
	private AllDcControlInterface dcControl;
	private CoolingDetectionManager coolingDetectionManager;
	private Thread coolingDetectionThread;

	/** room temperature lists from the node thermal block, taken by cooling detection */
	private final LinkedBlockingQueue<LinkedList<?>> roomTempQueue = new LinkedBlockingQueue<LinkedList<?>>(HAND_OFF_QUEUE_SIZE);
	/** IT equipment power lists from the node IT power block, taken by the hypervisor block */
	private final LinkedBlockingQueue<PhysicalPowerList> itEquipmentPwrQueue = new LinkedBlockingQueue<PhysicalPowerList>(HAND_OFF_QUEUE_SIZE);

	public static DataLogic getInstance() {
		return instance;
	}

	public static boolean isDebug() {
		return debug;
	}

	/**
	 * Opens the database and starts, in the order their preconditions need, the trackers and the
	 * maintenance tasks. The handle blocks start once setDcControl hands over the DcControl.
	 */
	public DataLogic() throws DcmDatabaseException {
		instance = this;
		persistency = new PostgreSqlDb(true);
		try {
			RawDataFrequencyTracker.init(this);
			MeasurmentDataLocationTracker.init(this);
			ExternalHealthDataHandler.init(persistency);
		} catch (DcmDataAccessException e) {
			persistency.close();
			throw new DcmDatabaseException(e);
		}
		dataKeeper = new DataKeeper(this, persistency);
		((DataModuleConfiguration) Core.getInstance().getConfigurationManager()
				.getModuleConfiguration(DataModuleConfiguration.DATA_MODULE_NAME)).setDataKeeper(dataKeeper);
		RawDataManager.getInstance().setMeasurementsDB(persistency, dataKeeper);
		FanFailureManager.init(this);
		DataLogicProxy.setDataLogic(this);
	}

	/** Hands the DcControl to the parts that need it; RawDataManager then starts its handle blocks. */
	public void setDcControl(AllDcControlInterface dcControl) {
		this.dcControl = dcControl;
		RawDataManager.getInstance().setDcControl(dcControl);
		DataLogicProxy.setDcControl(dcControl);
		ExternalHealthDataHandler.getInstance().setDcControl(dcControl);
	}

	public AllDcControlInterface getDcControl() {
		return dcControl;
	}

	public PersistencyInterface getDbInterface() {
		return persistency;
	}

	public void startCoolingDetection() {
		coolingDetectionManager = new CoolingDetectionManager(this);
		coolingDetectionThread = new DcmThread(coolingDetectionManager, "CoolingDetection");
		coolingDetectionThread.start();
	}

	/** Empties the data tables (Core.clearDatabase, the core module's clean command), then vacuums. */
	public void clearDataBase() throws DcmDatabaseException {
		try {
			((PostgreSqlDb) persistency).emptyDataTables();
			persistency.truncateDatabase();
		} catch (DcmDataAccessException e) {
			throw new DcmDatabaseException(e);
		}
	}

	public void updateEntityAttributes(Entity entity) throws DcmDataAccessException {
		persistency.updateEntityAttributes(entity, false);
	}

	public void setUtilizationBulkSize(int bulkSize) {
		DatalogicConstants.utilizationBulkSize = bulkSize;
	}

	public int addUnhealthySensorThreshold(UnhealthySensorThresholdData sensorThreshold) throws DcmDataAccessException {
		return persistency.addUnhealthySensorThreshold(sensorThreshold);
	}

	public int updateUnhealthySensorThreshold(UnhealthySensorThresholdData sensorThreshold) throws DcmDataAccessException {
		return persistency.updateUnhealthySensorThreshold(sensorThreshold);
	}

	public void deleteUnhealthySensorThreshold(int sensorThresholdId) throws DcmDataAccessException {
		persistency.deleteUnhealthySensorThreshold(sensorThresholdId);
	}

	public LinkedList<UnhealthySensorThresholdData> loadUnhealthySensorThreshold() throws DcmDataAccessException {
		return persistency.loadUnhealthySensorThreshold();
	}

	public HashMap<Integer, Integer> getAllBindHypervisor() throws DcmDataAccessException {
		return persistency.getAllBindHypervisor();
	}

	public VmHypervisorData getHypervisorData(int entityId) {
		return RawDataManager.getInstance().getHypervisorData(entityId);
	}

	public VmDetailedInfo[] getVmList(int[] ids) {
		return RawDataManager.getInstance().getVmList(ids);
	}

	public TelemetryData[] getLatestTelemetry(int entityId) {
		return RawDataManager.getInstance().getLatestTelemetry(entityId);
	}

	public RawPtData getLatestMeasurementDataFast(int entityId, MeasurementType measurementType, ValueType valueType) {
		return RawDataManager.getInstance().getLatestMeasurementDataFast(entityId, measurementType, valueType);
	}

	public HashSet<Integer> getMonitoredDevices(Date startTime, Date endTime, int groupId) throws DcmDataAccessException {
		return persistency.getMonitoredDevices(startTime, endTime, groupId);
	}

	/**
	 * The devices getMonitoredDevices covers (nodes and enclosures of the group, all of them for
	 * -1) that support monitoring but have no power data flushed within the last two flush
	 * periods, the window the monitored-devices query uses; read from RawDataManager's memory.
	 */
	public HashSet<Integer> getFailedToMonitoredDevicesFast(int groupId) throws DcmDataAccessException {
		long since = System.currentTimeMillis()
				- 2000L * RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(MeasurementType.POWER);
		List<Entity> devices = new ArrayList<Entity>();
		for (EntityType type : new EntityType[] { EntityType.NODE, EntityType.ENCLOSURE }) {
			if (groupId == -1) {
				devices.addAll(dcControl.getAllExternalEntities(type));
			} else {
				for (int id : dcControl.getSubMembers(groupId, type)) {
					devices.add(dcControl.getEntity(id));
				}
			}
		}
		HashSet<Integer> failed = new HashSet<Integer>();
		for (Entity device : devices) {
			MeasurementDate latest = getLatestMeasurementDateFast(device.getId(), MeasurementType.POWER);
			if (device.isMonitoringCapabilitySupported()
					&& (latest == null || latest.getTime() == null || latest.getTime().getTime() < since)) {
				failed.add(device.getId());
			}
		}
		return failed;
	}

	/**
	 * PostgreSqlDb reads nodes and groups by separate queries; the results are joined. Node tables
	 * hold no group columns, so nodes read a group value type as their own plain one, the folding
	 * QueryDataHandler.modifyQueryType does for node-level queries; so do VM groups, whose
	 * T_VMGroup_Power_Raw rows hold the sums of their VMs in the plain columns. VM and VM group
	 * power is read from the hypervisor status, as QueryLatestMetricHandler reads their latest.
	 */
	private List<PtData> getMeasurementsDataOfEntities(int[] entityIds, Date startTime, Date endTime, int samplingPeriodSeconds,
			QueryAggregationLevel qagg, MeasurementType measurementType, ValueType valueType) throws DcmDataAccessException {
		if (measurementType == MeasurementType.POWER || measurementType == MeasurementType.IT_EQP_PWR) {
			int[] vmIds = Arrays.stream(entityIds).filter(this::isVm).toArray();
			if (vmIds.length > 0) {
				List<PtData> data = getMeasurementsDataOfEntities(Arrays.stream(entityIds).filter(id -> !isVm(id)).toArray(), startTime,
						endTime, samplingPeriodSeconds, qagg, measurementType, valueType);
				data.addAll(getMeasurementsDataOfEntities(vmIds, startTime, endTime, samplingPeriodSeconds, qagg,
						MeasurementType.HYPERVISOR_STATUS, valueType));
				return data;
			}
		}
		if (samplingPeriodSeconds == 0 && !endTime.before(startTime)) {
			// 0 reads the original rows: each stretch of the window at the granularity its rows were
			// stored with, one row to a bucket; buckets without a row and past the end are dropped
			List<PtData> rows = new ArrayList<PtData>();
			for (AggregationPeriod period : RawDataFrequencyTracker.getInstance().getArrayOfAggPeriod(startTime, endTime, measurementType)) {
				rows.addAll(getMeasurementsDataOfEntities(entityIds, period.getStart(), period.getEnd(), period.getValue(), qagg,
						measurementType, valueType));
			}
			rows.removeIf(row -> row.getValue64() == -1 || row.getTime().after(endTime));
			return rows;
		}
		ValueType nodeValueType = valueType == ValueType.MAXOF_SUMOF_MAXIMUM ? ValueType.ABSOLUTE_MAXIMUM
				: valueType == ValueType.MINOF_SUMOF_MINIMUM ? ValueType.ABSOLUTE_MINIMUM
				: valueType == ValueType.AVGOF_SUMOF_AVERAGE || valueType == ValueType.MAXOF_SUMOF_AVERAGE
						|| valueType == ValueType.MINOF_SUMOF_AVERAGE ? ValueType.ABSOLUTE_AVERAGE : valueType;
		List<Integer> nodeIds = new ArrayList<Integer>();
		List<Integer> groupIds = new ArrayList<Integer>();
		for (int id : entityIds) {
			(isLeaf(id) ? nodeIds : groupIds).add(id);
		}
		List<PtData> data = new ArrayList<PtData>();
		if (!nodeIds.isEmpty()) {
			data.addAll(persistency.getNodeMeasurementsData(nodeIds.toArray(new Integer[nodeIds.size()]), startTime, endTime,
					samplingPeriodSeconds, qagg, measurementType, nodeValueType));
		}
		if (!groupIds.isEmpty()) {
			data.addAll(persistency.getGroupMeasurementsData(groupIds.toArray(new Integer[groupIds.size()]), startTime, endTime,
					samplingPeriodSeconds, qagg, measurementType, measurementType == MeasurementType.HYPERVISOR_STATUS ? nodeValueType : valueType));
		}
		return data;
	}

	/** Whether the entity's rows are in PostgreSqlDb's node tables: a node's, and a VM's (T_VM_Power_Raw). */
	private boolean isLeaf(int entityId) {
		Entity entity = dcControl.getEntity(entityId);
		return entity.isNode() || entity.isVm();
	}

	/** Whether the entity's power is in the hypervisor status tables: a VM's or a VM group's. */
	private boolean isVm(int entityId) {
		Entity entity = dcControl.getEntity(entityId);
		return entity.isVm() || entity.isVmGroup();
	}

	/** The manager's id mapped to a child server's id, -1 when there is none. */
	private static int getManagerId(Hashtable<Integer, IDMappingData> mappings, int childServerId, int childId) {
		for (Map.Entry<Integer, IDMappingData> mapping : mappings.entrySet()) {
			if (mapping.getValue().getChildServerId() == childServerId && mapping.getValue().getChildId() == childId) {
				return mapping.getKey();
			}
		}
		return -1;
	}

	private static int[] toIds(List<Entity> entities) {
		int[] ids = new int[entities.size()];
		int index = 0;
		for (Entity entity : entities) {
			ids[index++] = entity.getId();
		}
		return ids;
	}

	@Override
	public List<PtData> getMeasurementsData(int[] entityId, Date startTime, Date endTime, int samplingPeriodSeconds, QueryAggregationLevel qagg, MeasurementType measurementType, ValueType valueType) throws DcmDataAccessException {
		return getMeasurementsDataOfEntities(entityId, startTime, endTime, samplingPeriodSeconds, qagg, measurementType, valueType);
	}

	@Override
	public Collection<MeasurementData> getNodeCompressedMeasurements(MeasurementType measurementType, Date thresholdDate) throws DcmDataAccessException {
		return persistency.getNodeCompressedMeasurements(measurementType, thresholdDate);
	}

	@Override
	public Collection<GroupMeasurementData> getGroupRawMeasurements(MeasurementType measurementType, Date thresholdDate) throws DcmDataAccessException {
		return persistency.getGroupRawMeasurements(measurementType, thresholdDate,
				RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(measurementType));
	}

	@Override
	public Collection<EntityMeasurementEarliestTimeData> getAllEntityMeasurementsDataEarliestTime() throws DcmDataAccessException {
		return persistency.getAllEntityMeasurementsDataEarliestTime();
	}

	@Override
	public PtData getEventMeasurementsData(int entityId, int secondsToNow, MeasurementType measurementType, ValueType valueType) throws DcmDataAccessException {
		return persistency.getEventMeasurementsData(entityId, secondsToNow, measurementType, valueType);
	}

	@Override
	public List<PtData> getMeasurementsData(int entityId, Date startTime, Date endTime, int samplingPeriodSeconds, QueryAggregationLevel qagg, MeasurementType measurementType, ValueType valueType) throws DcmDataAccessException {
		return getMeasurementsDataOfEntities(new int[] { entityId }, startTime, endTime, samplingPeriodSeconds, qagg, measurementType, valueType);
	}

	@Override
	public List<PtData> getPolicyThresholdData(int[] entityIds, Date startTime, Date endTime, MeasurementType measurementType) throws DcmDataAccessException {
		return persistency.getPolicyThresholdData(entityIds, startTime, endTime, measurementType);
	}

	@Override
	public int getNumPolicyThresholdData(int[] entityIds, Date startTime, Date endTime, MeasurementType measurementType) throws DcmDataAccessException {
		return persistency.getNumPolicyThresholdData(entityIds, startTime, endTime, measurementType);
	}

	@Override
	public MeasurementData getEntityEdgeMeasurement(int entityId, MeasurementType measurementType, boolean isEarliest, boolean rawMeasurement, QueryAggregationLevel qagg) throws DcmDataAccessException {
		// the raw-table form that knows whether the entity is a node
		return persistency.getEntityEdgeMeasurement(entityId, isLeaf(entityId), measurementType, false, !isEarliest, qagg);
	}

	@Override
	public MeasurementDate getMeasurementDate(int entityId, MeasurementType measurementType, boolean isEarliest, boolean rawMeasurement) throws DcmDataAccessException {
		return persistency.getMeasurementDate(entityId, measurementType, isEarliest, rawMeasurement,
				isLeaf(entityId));
	}

	@Override
	public MeasurementDateWithId[] getLatestMeasurementDate(int[] entityIds, MeasurementType measurementType, int timeSpan) throws DcmDataAccessException {
		List<Integer> nodeIds = new ArrayList<Integer>();
		List<Integer> groupIds = new ArrayList<Integer>();
		for (int id : entityIds) {
			(isLeaf(id) ? nodeIds : groupIds).add(id);
		}
		List<MeasurementDateWithId> dates = new ArrayList<MeasurementDateWithId>();
		for (boolean isNode : new boolean[] { true, false }) {
			List<MeasurementDateWithId> found = persistency.getLatestMeasurementDate(isNode ? nodeIds : groupIds,
					measurementType, timeSpan, isNode);
			if (found != null) {
				dates.addAll(found);
			}
		}
		return dates.toArray(new MeasurementDateWithId[dates.size()]);
	}

	@Override
	public int getActiveIdlePower(int entityId) throws DcmDataAccessException {
		return RawDataManager.getInstance().getActiveIdlePower(entityId);
	}

	@Override
	public void resetActiveIdlePower(int entityId) throws DcmDataAccessException {
		RawDataManager.getInstance().resetActiveIdlePower(entityId);
	}

	/**
	 * Utilization of the server's IT equipment power between its active idle power and its peak
	 * range (the larger of twice the idle power and the observed maximum, as the device utilization
	 * statistics take it), over the stored power history: the period-weighted average and the 99th
	 * percentile as GetPowerUtilizationsTask computes them. No caller or name implies how the
	 * evaluation score follows from them, so it is left at 0.
	 */
	@Override
	public EvaluationResult evaluateLowUtilizationServer(int entityId) throws DcmDataAccessException, DcmCommunicationException {
		EvaluationResult evaluation = new EvaluationResult();
		int idlePower = RawDataManager.getInstance().getActiveIdlePower(entityId);
		int peakPower = RawDataManager.getInstance().getObservedMaxPower(entityId);
		ArrayList<AggregationPeriod> periods = RawDataFrequencyTracker.getInstance().getArrayOfAggPeriod(null, new Date(), MeasurementType.POWER);
		if (idlePower == -1 || peakPower == -1 || periods == null || periods.isEmpty()) {
			return evaluation;
		}
		int peakRange = Math.max(idlePower * 2, peakPower);
		ArrayList<RawPtData> rawData = persistency.getEvaluationRawData(entityId, idlePower, peakRange + 1,
				periods.toArray(new AggregationPeriod[periods.size()]));
		if (rawData == null || rawData.isEmpty()) {
			return evaluation;
		}
		ConcurrentHashMap<Integer, UtilizationMetric> result = new ConcurrentHashMap<Integer, UtilizationMetric>();
		try {
			new GetPowerUtilizationsTask.CalculationTask(entityId, idlePower, peakRange, 0.99, rawData, result).call();
		} catch (Exception e) {
			throw new DcmDataAccessException(e.getMessage(), DcmDataAccessExceptionReason.GET_DATA, e);
		}
		UtilizationMetric metric = result.get(entityId);
		if (metric != null) {
			evaluation.setAverageUtilization(metric.getAverageUtil());
			evaluation.setNinetyNinePercentileUtilization(metric.getPercentileUtil());
		}
		return evaluation;
	}

	@Override
	public MeasurementDate getLatestMeasurementDateFast(int entityId, MeasurementType measurementType) {
		return RawDataManager.getInstance().getLatestMeasurementDateFast(entityId, measurementType);
	}

	@Override
	public int getObservedMaxPower(int entityId) throws DcmDataAccessException {
		return RawDataManager.getInstance().getObservedMaxPower(entityId);
	}

	@Override
	public void resetObservedMaxPower(int entityId) throws DcmDataAccessException {
		RawDataManager.getInstance().resetObservedMaxPower(entityId);
	}

	@Override
	public void resetAllActiveIdlePower(int[] entityIds) throws DcmDataAccessException {
		RawDataManager.getInstance().resetAllActiveIdlePower(entityIds);
	}

	@Override
	public void resetAllObservedMaxPower(int[] entityIds) throws DcmDataAccessException {
		RawDataManager.getInstance().resetAllObservedMaxPower(entityIds);
	}

	@Override
	public void resetAllAveragePower(int[] entityIds) throws DcmDataAccessException {
		RawDataManager.getInstance().resetAllAveragePower(entityIds);
	}

	/**
	 * The stored inlet temperatures of the entity's nodes over the last seconds, sampled at the
	 * current thermal flush frequency; buckets without a reading are left out.
	 */
	private List<PtData> inletReadings(int entityId, int seconds) throws DcmDataAccessException {
		int[] nodeIds = dcControl.getSubMembers(entityId, EntityType.NODE);
		Integer[] ids = new Integer[nodeIds.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = nodeIds[i];
		}
		Date end = new Date();
		List<PtData> readings = new ArrayList<PtData>();
		if (ids.length > 0) {
			for (PtData data : persistency.getNodeMeasurementsData(ids, new Date(end.getTime() - seconds * 1000L), end,
					RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(MeasurementType.THERMAL),
					QueryAggregationLevel.SELF, MeasurementType.THERMAL, ValueType.ABSOLUTE_AVERAGE)) {
				if (data.getValue64() != -1) {
					readings.add(data);
				}
			}
		}
		return readings;
	}

	/**
	 * Judges a room by its nodes' inlet temperatures of the last hour (samples at the current
	 * thermal flush frequency) with the thresholds of CoolingStatusInfo, most severe first: a
	 * reading at or above HOTSPOTS_THRESHOLD makes its node a hotspot; with at least
	 * RAWSAMPLE_LOWEST_THRESHOLD readings, those more than HOT_OTELIER_DELTA above the
	 * COMMON_TEMPERATURE_PERCENTILE reading are hot outliers; a span beyond
	 * LARGE_TEMPERATURE_SPAN_DELTA is a large span; otherwise the room is well cooled, or over-cooled
	 * when its highest reading is below HOT_OTELIER_THRESHOLD. The room's TEMPERATURE_UPPER_LIMIT
	 * (default DEFAULT_TEMPERATURE_UPPER_LIMIT) and its latest IT equipment power feed the estimates.
	 */
	@Override
	public CoolingStatusInfo analyzeCoolingStatus(int entityId) throws DcmDataAccessException {
		Entity room = dcControl.getEntity(entityId);
		List<PtData> readings = inletReadings(entityId, 3600);
		if (readings.isEmpty()) {
			return new CoolingStatusInfo();
		}
		Collections.sort(readings, (a, b) -> Long.compare(a.getValue64(), b.getValue64()));
		long lowest = readings.get(0).getValue64();
		long highest = readings.get(readings.size() - 1).getValue64();
		double limit = numberProperty(room, EntityProperty.TEMPERATURE_UPPER_LIMIT);
		long upperLimit = (limit == 0) ? CoolingStatusInfo.DEFAULT_TEMPERATURE_UPPER_LIMIT : (long) limit;
		RawPtData itPower = getLatestMeasurementDataFast(entityId, MeasurementType.IT_EQP_PWR, ValueType.AVGOF_SUMOF_AVERAGE);
		long itEquipmentPower = (itPower == null) ? -1 : itPower.getValue();

		HashMap<Integer, PtData> hotspots = new HashMap<Integer, PtData>();
		for (PtData data : readings) {
			if (data.getValue64() >= CoolingStatusInfo.HOTSPOTS_THRESHOLD) {
				hotspots.put(data.getEntityId(), data);
			}
		}
		if (!hotspots.isEmpty()) {
			return new CoolingStatusInfo(hotspots.size(), hotspots.values().toArray(new PtData[hotspots.size()]), lowest, itEquipmentPower);
		}
		if (readings.size() >= CoolingStatusInfo.RAWSAMPLE_LOWEST_THRESHOLD) {
			int commonIndex = (int) Math.ceil(readings.size() * CoolingStatusInfo.COMMON_TEMPERATURE_PERCENTILE) - 1;
			long common = readings.get(commonIndex).getValue64();
			List<PtData> outliers = new ArrayList<PtData>();
			int atOrBelowCommon = 0;
			for (PtData data : readings) {
				if (data.getValue64() > common + CoolingStatusInfo.HOT_OTELIER_DELTA) {
					outliers.add(data);
				}
				if (data.getValue64() <= common) {
					atOrBelowCommon++;
				}
			}
			if (!outliers.isEmpty()) {
				return new CoolingStatusInfo(outliers.size(), common, (double) atOrBelowCommon / readings.size(),
						outliers.toArray(new PtData[outliers.size()]), lowest, upperLimit, itEquipmentPower);
			}
		}
		if (highest - lowest > CoolingStatusInfo.LARGE_TEMPERATURE_SPAN_DELTA) {
			return new CoolingStatusInfo(highest, lowest, upperLimit, itEquipmentPower);
		}
		return new CoolingStatusInfo(highest, lowest, upperLimit, highest >= CoolingStatusInfo.HOT_OTELIER_THRESHOLD, itEquipmentPower);
	}

	@Override
	public SensorData getSensorData(int entityId) throws DcmCommunicationException {
		return RawDataManager.getInstance().getSensorData(entityId);
	}

	@Override
	public List<PtData> getTopITEquipmentPower(EntityType entityType, int top, Date start, Date end, int entityId) throws DcmDataAccessException {
		return persistency.getTopITEquipmentPower(entityType, top, start, end, entityId);
	}

	@Override
	public List<PtData> getAllMeasurementData(EntityType entityType, String dataType, Date dataTime, boolean isHourGranularity) throws DcmDataAccessException {
		return persistency.getAllMeasurementData(entityType, dataType, dataTime, isHourGranularity);
	}

	@Override
	public int[] getAllActiveIdlePower(int[] entityIds) throws DcmDataAccessException {
		return RawDataManager.getInstance().getAllActiveIdlePower(entityIds);
	}

	@Override
	public int[] getAllObservedMaxPower(int[] entityIds) throws DcmDataAccessException {
		return RawDataManager.getInstance().getAllObservedMaxPower(entityIds);
	}

	@Override
	public long[][] getAllAveragePower(int[] entityIds) throws DcmDataAccessException {
		return RawDataManager.getInstance().getAllAveragePower(entityIds);
	}

	@Override
	public long getObersvedMaxITEquipmentPower(int entityId) throws DcmDataAccessException {
		return RawDataManager.getInstance().getObersvedMaxITEquipmentPower(entityId);
	}

	@Override
	public UtilizationMetric[] getUtilizationMetrics(double thresHold, List<Entity> parentEntity, List<Entity> emList) throws DcmDataAccessException {
		// Last hour up to now, as the hourly utilization handling of EntityDeviceUtilizationHelper.
		Date dateEnd = new Date();
		Date dateBegin = new Date(dateEnd.getTime() - DatalogicConstants.HOUR_MILLIS);
		ConcurrentHashMap<Integer, UtilizationMetric> result = new ConcurrentHashMap<Integer, UtilizationMetric>();
		int[] cupsIds = toIds(parentEntity);
		int[] powerIds = toIds(emList);
		int[] peakPower = RawDataManager.getInstance().getAllObservedMaxPower(powerIds);
		int[] idlePower = RawDataManager.getInstance().getAllActiveIdlePower(powerIds);
		HashMap<Integer, Integer> idlePowerMap = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> peakRangeMap = new HashMap<Integer, Integer>();
		for (int i = 0; i < powerIds.length; i++) {
			if (idlePower[i] != -1 && peakPower[i] != -1) {
				idlePowerMap.put(powerIds[i], idlePower[i]);
				peakRangeMap.put(powerIds[i], Math.max(idlePower[i] * 2, peakPower[i]));
			}
		}
		try {
			for (int begin = 0; begin < cupsIds.length; begin += DatalogicConstants.utilizationBulkSize) {
				int[] subArray = Arrays.copyOfRange(cupsIds, begin, Math.min(begin + DatalogicConstants.utilizationBulkSize, cupsIds.length));
				new GetCupsUtilizationsTask(subArray, thresHold, result, persistency, dateBegin, dateEnd).call();
			}
			for (int begin = 0; begin < powerIds.length; begin += DatalogicConstants.utilizationBulkSize) {
				int[] subArray = Arrays.copyOfRange(powerIds, begin, Math.min(begin + DatalogicConstants.utilizationBulkSize, powerIds.length));
				new GetPowerUtilizationsTask(subArray, idlePowerMap, peakRangeMap, thresHold, result, persistency, dateBegin, dateEnd).call();
			}
		} catch (DcmDataAccessException e) {
			throw e;
		} catch (Exception e) {
			throw new DcmDataAccessException(e.getMessage(), DcmDataAccessExceptionReason.GET_DATA, e);
		}
		return result.values().toArray(new UtilizationMetric[result.size()]);
	}

	@Override
	public TemperatureHealthSensorData[] getServerComponentTemperatureHealthStatus(int entityId) {
		Hashtable<Integer, ArrayList<TempHealthSensorData>> all = NodeTempHealthSensorDataHandleBlock.getAllTempHealthSensorData();
		ArrayList<TempHealthSensorData> sensors = (all == null) ? null : all.get(entityId);
		if (sensors == null) {
			return new TemperatureHealthSensorData[0];
		}
		TemperatureHealthSensorData[] result = new TemperatureHealthSensorData[sensors.size()];
		for (int i = 0; i < result.length; i++) {
			TempHealthSensorData sensor = sensors.get(i);
			result[i] = new TemperatureHealthSensorData(sensor.getSensorName(), sensor.getSensorReading(),
					sensor.getThreshold(), sensor.getComponent(), sensor.getValueType());
		}
		return result;
	}

	@Override
	public void putRoomTempList(LinkedList<?> roomTempList) {
		roomTempQueue.add(roomTempList);
	}

	@Override
	public LinkedList<?> getRoomTempList() {
		try {
			return roomTempQueue.take();
		} catch (InterruptedException e) {
			// close() interrupts the cooling detection thread waiting here
			return null;
		}
	}

	@Override
	public void putItequipmentPwrList(PhysicalPowerList pwrList) {
		itEquipmentPwrQueue.add(pwrList);
	}

	@Override
	public PhysicalPowerList getItequipmentPwrList() {
		try {
			return itEquipmentPwrQueue.take();
		} catch (InterruptedException e) {
			return null;
		}
	}

	@Override
	public boolean isItequipmentPwrListEmpty() {
		return itEquipmentPwrQueue.isEmpty();
	}

	@Override
	public PredictiveFanFailureInfo[] getLatestPredictiveFanFailure() throws DcmDataAccessException {
		ArrayList<PredictiveFanFailureInfo> infos = persistency.getLatestFanFailure();
		return infos.toArray(new PredictiveFanFailureInfo[infos.size()]);
	}

	@Override
	public HealthData[] getLatestHealthDataById(int[] entityIds, String dataType) {
		return RawDataManager.getInstance().getLatestHealthDataById(entityIds, dataType);
	}

	@Override
	public HealthData[] getAllLatestHealthDatas(String dataType) {
		return RawDataManager.getInstance().getAllLatestHealthDatas(dataType);
	}

	@Override
	public HealthData[] getLatestUnhealthyEntityData() {
		return RawDataManager.getInstance().getLatestUnhealthyEntityData();
	}

	@Override
	public int[] getLatestUnhealthyEntities() {
		return RawDataManager.getInstance().getLatestUnhealthyEntities();
	}

	@Override
	public PortStatusData getLatestPortStatusById(int entityId, boolean isCallFromRest) throws DcmIllegalIdException, DcmNotSupportedException {
		return RawDataManager.getInstance().getLatestPortStatusById(entityId, isCallFromRest);
	}

	@Override
	public Inventory[] getLatestInventoryInformationById(int[] entityId, boolean isCallFromRest) throws DcmIllegalIdException, DcmNotSupportedException {
		return RawDataManager.getInstance().getLatestInventoryInformationById(entityId, isCallFromRest);
	}

	@Override
	public LogEntry[] getSelLogEntryListById(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		return RawDataManager.getInstance().getSelLogEntryListById(entityId);
	}

	@Override
	public EntityDumpingSelLog getTimeLimitedSelLogEntryList(int entityId, ZonedDateTime time, Long limit) throws DcmIllegalIdException, DcmNotSupportedException {
		return RawDataManager.getInstance().getTimeLimitedSelLogEntryList(entityId, time, limit);
	}

	@Override
	public EntityDumpingSelLog getLatestDumpingSelLog(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		return RawDataManager.getInstance().getLatestDumpingSelLog(entityId);
	}

	@Override
	public EntityDumpingSelLog getDumpingSelLog(int entityId, String dumpId) throws DcmIllegalIdException, DcmNotSupportedException {
		return RawDataManager.getInstance().getDumpingSelLog(entityId, dumpId);
	}

	@Override
	public EntityDumpingSelLog[] getAllDumpingSelLog(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		return RawDataManager.getInstance().getAllDumpingSelLog(entityId);
	}

	@Override
	public void clearAllDumpingSelLog(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		RawDataManager.getInstance().clearAllDumpingSelLog(entityId);
	}

	@Override
	public void clearLatestDumpingSelLog(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		RawDataManager.getInstance().clearLatestDumpingSelLog(entityId);
	}

	@Override
	public ArrayList<FailureStatisticData> getFailureIndicator(FailureIndicatorBasedOn byBreakdownOrSeverity, FailureType byHardwareOrSoftware) throws DcmDataAccessException {
		return persistency.getFailureIndicator(byBreakdownOrSeverity, byHardwareOrSoftware);
	}

	@Override
	public EntityFailureRecord[] getEntityFailureRecordsForAll(int[] entityIds, Date startTime, Date endTime) throws DcmDataAccessException {
		return persistency.getEntityFailureRecordsForAll(entityIds, startTime, endTime);
	}

	@Override
	public ServerCPUTelemetry getLatestCPUTelemetryData(int entityId) {
		return RawDataManager.getInstance().getLatestCPUTelemetryData(entityId);
	}

	@Override
	public ServerCPUTelemetry getRealtimeCPUTelemetryData(int entityId) {
		return RawDataManager.getInstance().getRealtimeCPUTelemetryData(entityId);
	}

	@Override
	public ServerCPUTelemetry[] dumpServerCPUTelemetry(Date d1, Date d2) {
		return RawDataManager.getInstance().dumpServerCPUTelemetry(d1, d2);
	}

	@Override
	public SiAASTelemetry[] dumpSiAASTelemetry() {
		return RawDataManager.getInstance().dumpSiAASTelemetry();
	}

	@Override
	public List<EntitySystemStatusReport> getEntitySystemStatusReport(Date startTime, Date endTime) throws DcmDataAccessException {
		return RawDataManager.getInstance().getEntitySystemStatusReport(startTime, endTime);
	}

	@Override
	public void addEntity(Entity entity) throws DcmDataAccessException, DcmPropertiesException {
		persistency.addEntity(entity);
	}

	@Override
	public void addEntity(Entity entity, IDMappingData idMappingData) throws DcmDataAccessException, DcmPropertiesException {
		persistency.addEntity(entity, idMappingData);
	}

	@Override
	public void removeEntity(Entity entity) throws DcmDataAccessException {
		persistency.removeEntity(entity, false);
		int entityId = entity.getId();
		RawDataManager.getInstance().deleteEntityData(entityId);
		persistency.deleteFrequency(entityId);
		MeasurmentDataLocationTracker.getInstance().deleteMeasurementDataMappingFromDBAndMemory(entityId);
		FanFailureManager.remove(entityId);
		persistency.deleteFanFailureModel(entityId);
		if (coolingDetectionManager != null) {
			coolingDetectionManager.cleanCoolingDetectionModel(entityId);
		}
	}

	@Override
	public void removeEntity(Entity entity, boolean reportException) throws DcmDataAccessException {
		persistency.removeEntity(entity, reportException);
	}

	@Override
	public void updateEntity(Entity entity) throws DcmDataAccessException {
		persistency.updateEntity(entity);
	}

	@Override
	public void updateEntityProperties(Entity entity, Properties props) throws DcmDataAccessException, DcmPropertiesException {
		persistency.updateEntityProperties(entity, props);
	}

	@Override
	public void removeEntityProperty(Entity entity, String propertyName) throws DcmDataAccessException, DcmPropertiesException {
		persistency.removeEntityProperty(entity, propertyName);
	}

	@Override
	public void linkEntities(Entity from, Entity to) throws DcmDataAccessException {
		persistency.linkEntities(from, to);
	}

	@Override
	public void linkEntities(Entity from, Collection<Entity> to) throws DcmDataAccessException {
		persistency.linkEntities(from, to);
	}

	@Override
	public void unLinkEntities(Entity from, Entity to) throws DcmDataAccessException {
		persistency.unLinkEntities(from, to);
	}

	@Override
	public void unLinkEntities(Entity from, Collection<Entity> to) throws DcmDataAccessException {
		persistency.unLinkEntities(from, to);
	}

	@Override
	public List<Integer> getDescendants(Entity entityID) throws DcmDataAccessException {
		return persistency.getDescendants(entityID);
	}

	@Override
	public Iterable<Entity> getAllEntities() throws DcmDataAccessException {
		return persistency.getAllEntities();
	}

	@Override
	public Iterable<Map.Entry<Integer, Integer>> getAllMappings() throws DcmDataAccessException {
		return persistency.getAllMappings();
	}

	@Override
	public void clearHierarchy() {
		// DcControl wipes its in-memory hierarchy along with this, so every stored entity goes
		try {
			for (Entity entity : persistency.getAllEntities()) {
				persistency.removeEntity(entity, false);
			}
		} catch (DcmDataAccessException e) {
			logger.error(DebugServices.dumpException(e, "clearHierarchy failed"));
		}
	}

	@Override
	public void storeMeasurements(Date date, Collection<MeasurementData> measurements, MeasurementType measurementType, DataLogicInterface.MeasurementDataType dataType) throws DcmDataAccessException {
		switch (dataType) {
		case NodeRawData:
			RawDataManager.getInstance().storeNodeRawDatas(date, measurements, measurementType);
			break;
		case GroupData:
			RawDataManager.getInstance().storeGroupRawDatas(date, new ArrayList<Object>(measurements), measurementType,
					RawDataHandleBlock.DataSourceType.CHILD_SERVER, false);
			break;
		case NodeCompressedData:
			persistency.storeNodeCompressedMeasurements(date, measurements, measurementType);
			break;
		}
	}

	@Override
	public void storePolicyMeasurement(MeasurementData measurement, MeasurementType measurementType) throws DcmDataAccessException {
		storePolicyMeasurements(Collections.singletonList(measurement), measurementType);
	}

	@Override
	public void storePolicyMeasurements(Collection<MeasurementData> measurements, MeasurementType measurementType) throws DcmDataAccessException {
		persistency.storePolicyHistory(measurements, measurementType);
	}

	@Override
	public void storeEntityDeratedPower(Collection<PtData> ptDatas) throws DcmDataAccessException {
		persistency.storeEntityDeratedPower(ptDatas);
	}

	@Override
	public List<PtData> getEntityDeratedPower(int entityId, Date startTime, Date endTime) throws DcmDataAccessException {
		return persistency.getEntityDeratedPower(entityId, startTime, endTime);
	}

	@Override
	public Map<Integer, PtData> getAllEntityLatestDeratedPower() throws DcmDataAccessException {
		return persistency.getAllEntityLatestDeratedPower();
	}

	/**
	 * Space and power of the racks at or below the group: rack height (DIMENSION, in U) and the
	 * slots its nodes fill (LOCATION, their DIMENSION, through RackSpace), rack power limit
	 * (PDU_PWR_LIMIT) and the nodes' latest average power.
	 */
	@Override
	public GroupUtilization aggregateGroupUtilization(int groupID) throws DcmDataAccessException {
		double[] sums = aggregateRacks(groupID);
		GroupUtilization utilization = new GroupUtilization();
		utilization.setSpaceCapacity((long) sums[0]);
		utilization.setSpaceUsed(sums[1]);
		utilization.setPowerCapacity((long) sums[3]);
		utilization.setPowerUsed((long) sums[4]);
		return utilization;
	}

	/**
	 * One record per entity of subEntityType at or below scopeGroupID, each aggregated as
	 * aggregateGroupUtilization does, plus the longest free run of slots in one rack, the nodes'
	 * observed maximum power and their derated power. No caller or name implies how level and the
	 * direction flag narrow the selection, so they do not.
	 */
	@Override
	public GroupUtilizationEx[] aggregateGroupUtilizationBatch(int scopeGroupID, EntityType subEntityType, int level, boolean parentOrSiblingDirection) throws DcmDataAccessException {
		int[] ids = dcControl.getSubMembers(scopeGroupID, subEntityType);
		GroupUtilizationEx[] result = new GroupUtilizationEx[ids.length];
		for (int i = 0; i < result.length; i++) {
			Entity entity = dcControl.getEntity(ids[i]);
			double[] s = aggregateRacks(entity.getId());
			result[i] = new GroupUtilizationEx(entity.getId(), entity.getName(), entity.getName(), null, (long) s[0],
					s[0] - s[1], s[2], ratio(s[1], s[0]), (long) s[3], (long) (s[3] - s[4]), ratio(s[4], s[3]),
					(long) (s[3] - s[5]), ratio(s[5], s[3]), (long) (s[3] - s[6]), ratio(s[6], s[3]));
		}
		return result;
	}

	/**
	 * Sums over the racks at or below a group: space capacity, space used, longest free run in one
	 * rack, power capacity, latest power, observed maximum power, derated power.
	 */
	private double[] aggregateRacks(int groupId) throws DcmDataAccessException {
		double[] sums = new double[7];
		// the group itself when it is a rack
		for (int rackId : dcControl.getSubMembers(groupId, EntityType.RACK)) {
			Entity rack = dcControl.getEntity(rackId);
			RackSpace space = new RackSpace(this, (int) numberProperty(rack, EntityProperty.DIMENSION));
			int[] nodeIds = dcControl.getSubMembers(rackId, EntityType.NODE);
			for (int nodeId : nodeIds) {
				Entity node = dcControl.getEntity(nodeId);
				space.addNode((int) numberProperty(node, EntityProperty.LOCATION), numberProperty(node, EntityProperty.DIMENSION));
				RawPtData power = getLatestMeasurementDataFast(nodeId, MeasurementType.POWER, ValueType.ABSOLUTE_AVERAGE);
				sums[4] += (power == null || power.getValue() < 0) ? 0 : power.getValue();
				sums[6] += numberProperty(node, EntityProperty.DERATED_PWR);
			}
			for (int maxPower : getAllObservedMaxPower(nodeIds)) {
				sums[5] += Math.max(maxPower, 0);
			}
			sums[0] += numberProperty(rack, EntityProperty.DIMENSION);
			if (space._rackSpace != null) {
				for (double used : space._rackSpace) {
					sums[1] += used;
				}
			}
			sums[2] = Math.max(sums[2], space.findMaxSpace());
			sums[3] += numberProperty(rack, EntityProperty.PDU_PWR_LIMIT);
		}
		return sums;
	}

	/** A numeric entity property, 0 when not set or not a number (a location given as coordinates). */
	private static double numberProperty(Entity entity, EntityProperty property) {
		try {
			return Double.parseDouble(entity.getEntityPropertyString(property.toString()));
		} catch (NullPointerException | NumberFormatException e) {
			return 0;
		}
	}

	private static double ratio(double used, double capacity) {
		return (capacity == 0) ? 0 : used / capacity;
	}

	@Override
	public void pushHealthData(int entityId, HealthRawData[] healthRawDatas, boolean useLocalTimeStamp) throws DcmDataAccessException {
		ExternalHealthDataHandler.getInstance().pushHealthData(entityId, healthRawDatas, useLocalTimeStamp);
	}

	@Override
	public void updateLogMaxCount(int count) {
		persistency.updateLogMaxCount(count);
	}

	@Override
	public int storeLog(ActionLogType type, String message) {
		return persistency.storeLog(type, message);
	}

	@Override
	public String loadLog(int id) throws DcmDataAccessException {
		return persistency.loadLog(id);
	}

	@Override
	public String[] loadLogs(ActionLogType type, Date start, Date end) throws DcmDataAccessException {
		return persistency.loadLogs(type, start, end);
	}

	@Override
	public void updateLog(int id, ActionLogType type, String message) throws DcmDataAccessException {
		persistency.updateLog(id, type, message);
	}

	@Override
	public void deleteLog(int id) throws DcmDataAccessException {
		persistency.deleteLog(id);
	}

	@Override
	public void deleteLogs(ActionLogType type, Date start, Date end) throws DcmDataAccessException {
		persistency.deleteLogs(type, start, end);
	}

	@Override
	public int storePolicyData(PolicyDataExtended loadDataPolicy) throws DcmDataAccessException {
		return persistency.storePolicyData(loadDataPolicy);
	}

	@Override
	public int storePolicyData(PolicyDataExtended loadDataPolicy, IDMappingData idMappingData) throws DcmDataAccessException {
		return persistency.storePolicyData(loadDataPolicy, idMappingData);
	}

	@Override
	public PolicyDataExtended getPolicyData(int policyId) throws DcmDataAccessException {
		return persistency.getPolicyData(policyId);
	}

	@Override
	public void deletePolicyData(int policyId) throws DcmDataAccessException {
		persistency.deletePolicyData(policyId);
	}

	@Override
	public void updatePolicyData(int policyId, PolicyDataExtended newPolicy) throws DcmDataAccessException {
		persistency.updatePolicyData(policyId, newPolicy);
	}

	@Override
	public Hashtable<Integer, PolicyDataExtended> getAllPolicyDatas() throws DcmDataAccessException {
		return persistency.getAllPolicyDatas();
	}

	@Override
	public void clearSubPolicyData() throws DcmDataAccessException {
		persistency.clearSubPolicyData();
	}

	@Override
	public ArrayList<Integer> storeSubPolicyData(ArrayList<PolicyDataExtended> subPolicies) throws DcmDataAccessException {
		return persistency.storeSubPolicyData(subPolicies);
	}

	@Override
	public ArrayList<Integer> convertPolicyData(ArrayList<Policy> policies, boolean isSettingPolicy) throws DcmDataAccessException {
		return persistency.convertPolicyData(policies, isSettingPolicy);
	}

	@Override
	public void storeEventClient(int clientID, String clientName) throws DcmDataAccessException {
		persistency.storeEventClient(clientID, clientName);
	}

	@Override
	public Hashtable<String, Integer> getAllEventClients() throws DcmDataAccessException {
		return persistency.getAllEventClients();
	}

	@Override
	public void deleteEventClient(int clientID) throws DcmDataAccessException {
		persistency.deleteEventClient(clientID);
	}

	@Override
	public void storeEventClientHandler(EventsClientData eventsClientData) throws DcmDataAccessException {
		persistency.storeEventClientHandler(eventsClientData);
	}

	@Override
	public EventsClientData getEventClientHandler(int clientID) throws DcmDataAccessException {
		return persistency.getEventClientHandler(clientID);
	}

	@Override
	public void storePredefinedEvent(ClientPredefinedEvent event) throws DcmDataAccessException {
		persistency.storePredefinedEvent(event);
	}

	@Override
	public ClientPredefinedEvent getPredefinedEvent(int eventID) throws DcmDataAccessException {
		return persistency.getPredefinedEvent(eventID);
	}

	@Override
	public int storeCustomEvent(InternalCustomEventData customEvent) throws DcmDataAccessException {
		return persistency.storeCustomEvent(customEvent);
	}

	@Override
	public int storeCustomEvent(InternalCustomEventData customEvent, IDMappingData idMappingData) throws DcmDataAccessException {
		return persistency.storeCustomEvent(customEvent, idMappingData);
	}

	@Override
	public Hashtable<Integer, InternalCustomEventData> getCustomEvents(int clientID) throws DcmDataAccessException {
		return persistency.getCustomEvents(clientID);
	}

	@Override
	public void deleteCustomEvent(int eventID) throws DcmDataAccessException {
		persistency.deleteCustomEvent(eventID);
	}

	@Override
	public void updateCustomEvent(InternalCustomEventData event) throws DcmDataAccessException {
		persistency.updateCustomEvent(event);
	}

	@Override
	public void deleteFrequency(int entityId) throws DcmDataAccessException {
		persistency.deleteFrequency(entityId);
	}

	@Override
	public void deleteFrequencyByFreqID(int frequencyID) throws DcmDataAccessException {
		persistency.deleteFrequencyByFreqID(frequencyID);
	}

	@Override
	public void deleteAllFrequency() throws DcmDataAccessException {
		persistency.deleteAllFrequency();
	}

	@Override
	public int storeFrequency(FrequncyData frequencyData, MeasurementType measurementType) throws DcmDataAccessException {
		return persistency.storeFrequency(frequencyData, measurementType);
	}

	@Override
	public void storeFrequencies(Collection<FrequncyData> frequencies, MeasurementType measurementType) throws DcmDataAccessException {
		persistency.storeFrequencies(frequencies, measurementType);
	}

	@Override
	public HashMap<Integer, Collection<FrequncyData>> getFrequencyDatas(MeasurementType measurementType, Date startDate, Date endDate) throws DcmDataAccessException {
		return persistency.getFrequencyDatas(measurementType, startDate, endDate);
	}

	@Override
	public HashMap<Integer, Collection<FrequncyData>> getAllFrequencyDatas(MeasurementType measurementType) throws DcmDataAccessException {
		return persistency.getAllFrequencyDatas(measurementType);
	}

	@Override
	public void storeConfiguration(String name, String value) throws DcmDataAccessException {
		persistency.storeConfiguration(name, value);
	}

	@Override
	public String getConfiguration(String name) throws DcmDataAccessException {
		return persistency.getConfiguration(name);
	}

	@Override
	public void deleteServerConfig(int serverId, String name) throws DcmDataAccessException {
		persistency.deleteServerConfig(serverId, name);
	}

	@Override
	public void storeServerConfig(int serverId, String name, String value) throws DcmDataAccessException {
		persistency.storeServerConfig(serverId, name, value);
	}

	@Override
	public Hashtable<Integer, Hashtable<String, String>> getAllServerConfig() throws DcmDataAccessException {
		return persistency.getAllServerConfig();
	}

	@Override
	public String getServerConfig(int serverId, String propertyName) throws DcmDataAccessException {
		return persistency.getServerConfig(serverId, propertyName);
	}

	@Override
	public void deleteSecretKey(String keyName) throws DcmDataAccessException {
		persistency.deleteSecretKey(keyName);
	}

	@Override
	public int storeSecretKey(String keyName, String secretData, String encoding) throws DcmDataAccessException {
		return persistency.storeSecretKey(keyName, secretData, encoding);
	}

	@Override
	public void updateSecretKey(String keyName, String secretData, String encoding) throws DcmDataAccessException {
		persistency.updateSecretKey(keyName, secretData, encoding);
	}

	@Override
	public SecretKey getSecretKey(String keyName) throws DcmDataAccessException {
		return persistency.getSecretKey(keyName);
	}

	@Override
	public Hashtable<String, SecretKey> getAllSecretKey() throws DcmDataAccessException {
		return persistency.getAllSecretKey();
	}

	@Override
	public void syncCustomEvents(Collection<InternalCustomEventData> events) throws DcmDataAccessException {
		persistency.syncCustomEvents(events);
	}

	@Override
	public void syncPolicyDatas(Hashtable<Integer, PolicyDataExtended> policies) throws DcmDataAccessException {
		persistency.syncPolicyDatas(policies);
	}

	@Override
	public void removeDirtySyncData(int policyId) throws DcmDataAccessException {
		persistency.removeDirtySyncData(policyId);
	}

	@Override
	public void removePowerDistributionStatisticsData(int id) throws DcmDataAccessException {
		persistency.removePdStatisticsData(id, false);
	}

	@Override
	public PowerDistributionInfo getPowerDistributionStatisticsData(int id) throws DcmDataAccessException {
		// each region holds count samples of freq seconds each
		List<PDStatisticsData> stats = persistency.getPdStatisticsData(id);
		long duration = 0;
		for (PDStatisticsData stat : stats) {
			duration += (long) stat.getCount() * stat.getFreq();
		}
		PowerDistributionData[] pdDatas = new PowerDistributionData[stats.size()];
		for (int i = 0; i < pdDatas.length; i++) {
			PDStatisticsData stat = stats.get(i);
			pdDatas[i] = new PowerDistributionData(stat.getRegion().lower_bound, stat.getRegion().upper_bound,
					duration == 0 ? 0 : (double) stat.getCount() * stat.getFreq() / duration);
		}
		return new PowerDistributionInfo((int) duration, pdDatas);
	}

	@Override
	public String getMachineId() throws DcmDataAccessException {
		String machineId = persistency.getConfiguration(MACHINE_ID);
		if (machineId == null) {
			machineId = UUID.randomUUID().toString();
			persistency.storeConfiguration(MACHINE_ID, machineId);
		}
		return machineId;
	}

	@Override
	public Boolean isManagedDCMServer() throws DcmDataAccessException {
		return Boolean.valueOf(persistency.getConfiguration(MANAGED_DCM_SERVER));
	}

	@Override
	public void SetManagedDCMServerFlag(Boolean flag) throws DcmDataAccessException {
		persistency.storeConfiguration(MANAGED_DCM_SERVER, String.valueOf(flag));
	}

	@Override
	public String getServerSignature(int serverId) throws DcmDataAccessException {
		return persistency.getServerConfig(serverId, SERVER_SIGNATURE);
	}

	@Override
	public void setServerSignature(int serverId, String uuid) throws DcmDataAccessException {
		persistency.storeServerConfig(serverId, SERVER_SIGNATURE, uuid);
	}

	@Override
	public void removeServerSignature(int serverId) throws DcmDataAccessException {
		persistency.deleteServerConfig(serverId, SERVER_SIGNATURE);
	}

	@Override
	public void getAllPowerSavingNode(DataLogicInterface dataLogic, ConcurrentMap<Integer, PowerSavingNode> psNodes) throws DcmDataAccessException {
		persistency.getAllPowerSavingNode(dataLogic, psNodes);
	}

	@Override
	public void storePowerSavingData(PowerSavingData psData) throws DcmDataAccessException {
		persistency.storePowerSavingData(psData);
	}

	@Override
	public void getPowerSavingData(PowerSavingData psData) throws DcmDataAccessException {
		persistency.getPowerSavingData(psData);
	}

	@Override
	public void updatePowerSavingData(PowerSavingData psData) throws DcmDataAccessException {
		persistency.updatePowerSavingData(psData);
	}

	@Override
	public void deletePowerSavingData(PowerSavingData psData) throws DcmDataAccessException {
		persistency.deletePowerSavingData(psData);
	}

	@Override
	public void maintainDB() throws DcmDataAccessException {
		dataKeeper.synchrRun();
	}

	/**
	 * Distributes the inlet temperatures of the entity's nodes of the last hour (inletReadings, as
	 * analyzeCoolingStatus reads them) over buckets of
	 * INLET_DISTRIBUTION_GRANULARITY degrees from a multiple of it; each bucket's proportion is its
	 * share of the readings. The duration is the hour in seconds; with no readings there are no
	 * buckets.
	 */
	@Override
	public MeasurementDistributionInfo getInletTemperatureDistribution(int entityId) throws DcmIllegalIdException, DcmDataAccessException {
		dcControl.getEntity(entityId);
		List<PtData> readings = inletReadings(entityId, INLET_DISTRIBUTION_PERIOD);
		TreeMap<Long, Integer> counts = new TreeMap<Long, Integer>();
		for (PtData data : readings) {
			counts.merge(Math.floorDiv(data.getValue64(), INLET_DISTRIBUTION_GRANULARITY) * INLET_DISTRIBUTION_GRANULARITY, 1, Integer::sum);
		}
		PowerDistributionData[] mdDatas = new PowerDistributionData[counts.size()];
		int i = 0;
		for (Map.Entry<Long, Integer> count : counts.entrySet()) {
			mdDatas[i++] = new PowerDistributionData(count.getKey(), count.getKey() + INLET_DISTRIBUTION_GRANULARITY - 1,
					(double) count.getValue() / readings.size());
		}
		return new MeasurementDistributionInfo(INLET_DISTRIBUTION_PERIOD, mdDatas);
	}

	@Override
	public ServerPowerProfile[] getServerPowerProfiles() throws DcmDataAccessException {
		return persistency.getServerPowerProfiles();
	}

	@Override
	public NetworkDevicePowerProfile[] getNetworkDevicePowerProfiles() throws DcmDataAccessException {
		return persistency.getNetworkDevicePowerProfiles();
	}

	@Override
	public StorageDevicePowerProfile[] getStorageDevicePowerProfiles() throws DcmDataAccessException {
		return persistency.getStorageDevicePowerProfiles();
	}

	@Override
	public int addServerPowerProfile(ServerPowerProfile serverPowerProfile) throws DcmDataAccessException {
		return persistency.addServerPowerProfile(serverPowerProfile);
	}

	@Override
	public int addNetworkDevicePowerProfile(NetworkDevicePowerProfile networkDevicePowerProfile) throws DcmDataAccessException {
		return persistency.addNetworkDevicePowerProfile(networkDevicePowerProfile);
	}

	@Override
	public int addStorageDevicePowerProfile(StorageDevicePowerProfile storageDevicePowerProfile) throws DcmDataAccessException {
		return persistency.addStorageDevicePowerProfile(storageDevicePowerProfile);
	}

	@Override
	public void updateServerPowerProfile(ServerPowerProfile serverPowerProfile) throws DcmDataAccessException, DcmIllegalIdException {
		persistency.updateServerPowerProfile(serverPowerProfile);
	}

	@Override
	public void updateNetworkDevicePowerProfile(NetworkDevicePowerProfile networkDevicePowerProfile) throws DcmDataAccessException, DcmIllegalIdException {
		persistency.updateNetworkDevicePowerProfile(networkDevicePowerProfile);
	}

	@Override
	public void updateStorageDevicePowerProfile(StorageDevicePowerProfile storageDevicePowerProfile) throws DcmDataAccessException, DcmIllegalIdException {
		persistency.updateStorageDevicePowerProfile(storageDevicePowerProfile);
	}

	@Override
	public void removeServerPowerProfile(int rowID) throws DcmDataAccessException, DcmIllegalIdException {
		persistency.removeServerPowerProfile(rowID);
	}

	@Override
	public void removeNetworkDevicePowerProfile(int rowID) throws DcmDataAccessException, DcmIllegalIdException {
		persistency.removeNetworkDevicePowerProfile(rowID);
	}

	@Override
	public void removeStorageDevicePowerProfile(int rowID) throws DcmDataAccessException, DcmIllegalIdException {
		persistency.removeStorageDevicePowerProfile(rowID);
	}

	@Override
	public void addPowerModel(PowerModel powerModel) throws DcmDataAccessException {
		persistency.addPowerModel(powerModel);
	}

	@Override
	public void removePowerModel(int id) throws DcmDataAccessException, DcmIllegalIdException {
		persistency.removePowerModel(id);
	}

	@Override
	public ConcurrentHashMap<Integer, PowerModel> getAllPowerModels() throws DcmDataAccessException {
		return persistency.getAllPowerModels();
	}

	@Override
	public boolean isConnectionValid() {
		return persistency.isConnectionValid();
	}

	@Override
	public void storeCustomAttribute(CustomAttributeDef customAttributeDef) throws DcmDataAccessException {
		persistency.storeCustomAttribute(customAttributeDef);
	}

	@Override
	public void deleteCustomAttribute(int[] attributeIds) throws DcmDataAccessException {
		persistency.deleteCustomAttribute(attributeIds);
	}

	@Override
	public void updateCustomAttribute(CustomAttributeDef customAttributeDef) throws DcmDataAccessException {
		persistency.updateCustomAttribute(customAttributeDef);
	}

	@Override
	public List<CustomAttributeDef> enumerateCustomAttributes(boolean lockDb) throws DcmDataAccessException {
		return persistency.enumerateCustomAttributes(lockDb);
	}

	@Override
	public SELRule[] getAllSELRules() throws DcmDataAccessException {
		return persistency.getAllSELRules();
	}

	@Override
	public int addSELRule(SELRule selRule) throws DcmDataAccessException {
		return persistency.addSELRule(selRule);
	}

	@Override
	public void updateSELRule(SELRule selRule) throws DcmDataAccessException {
		persistency.updateSELRule(selRule);
	}

	@Override
	public void deleteSELRule(int rowID) throws DcmDataAccessException {
		persistency.deleteSELRule(rowID);
	}

	@Override
	public void setEntityPueCef(PueCefData[] pueCefData) throws DcmDataAccessException {
		RawDataManager.getInstance().setEntityPueCef(pueCefData);
	}

	@Override
	public PueCefData[] getEntityPueCef(int[] entityIds) throws DcmDataAccessException {
		return RawDataManager.getInstance().getEntityPueCef(entityIds);
	}

	@Override
	public void updateInvHistory(Collection<Inventory> inventory) throws DcmDataAccessException {
		persistency.updateInvHistory(inventory);
	}

	@Override
	public void setRenewableEnergySetting(RenewableEnergySetting energySettings) throws DcmDataAccessException {
		RawDataManager.getInstance().setRenewableEnergySetting(energySettings);
	}

	@Override
	public RenewableEnergySetting getRenewableEnergySetting() {
		return RawDataManager.getInstance().getRenewableEnergySetting();
	}

	@Override
	public void initEnergyDataIfUpgradeToDcm52() {
		UpgradeEnergyDataHandler.initEnergyDataIfUpgradeToDcm52(persistency, dcControl);
	}

	@Override
	public void deleteEntityIdMapping(int managerEntityId) throws DcmDataAccessException {
		persistency.deleteEntityIdMapping(managerEntityId);
	}

	@Override
	public Collection<IDMappingData> getEntityIdMapping(int managerEntityId) throws DcmDataAccessException {
		return persistency.getEntityIdMapping(managerEntityId);
	}

	@Override
	public Collection<IDMappingData> getEntityLatestIdMapping(int managerEntityId) throws DcmDataAccessException {
		return persistency.getEntityLatestIdMapping(managerEntityId);
	}

	@Override
	public Hashtable<Integer, Collection<IDMappingData>> getAllEntityIdMapping() throws DcmDataAccessException {
		return persistency.getAllEntityIdMapping();
	}

	@Override
	public Hashtable<Integer, Collection<IDMappingData>> getAllEntityLatestIdMapping() throws DcmDataAccessException {
		return persistency.getAllEntityLatestIdMapping();
	}

	@Override
	public void deletePolicyIdMapping(int managerPolicyId) throws DcmDataAccessException {
		persistency.deletePolicyIdMapping(managerPolicyId);
	}

	@Override
	public int storePolicyIdMapping(int childServerId, int childId, int managerEntityId) throws DcmDataAccessException {
		// PostgreSqlDb takes the local (manager) id first, then the child server and its id
		return persistency.storePolicyIdMapping(managerEntityId, childServerId, childId);
	}

	@Override
	public IDMappingData getPolicyIdMapping(int managerPolicyId) throws DcmDataAccessException {
		return persistency.getPolicyIdMapping(managerPolicyId);
	}

	@Override
	public int getPolicyIdMapping(int childServerId, int childPolicyId) throws DcmDataAccessException {
		return getManagerId(persistency.getAllPolicyIdMapping(), childServerId, childPolicyId);
	}

	@Override
	public Hashtable<Integer, IDMappingData> getAllPolicyIdMapping() throws DcmDataAccessException {
		return persistency.getAllPolicyIdMapping();
	}

	@Override
	public void deleteEventIdMapping(int managerEventId) throws DcmDataAccessException {
		persistency.deleteEventIdMapping(managerEventId);
	}

	@Override
	public int storeEventIdMapping(int childServerId, int childEventId, int managerEventId) throws DcmDataAccessException {
		return persistency.storeEventIdMapping(managerEventId, childServerId, childEventId);
	}

	@Override
	public IDMappingData getEventIdMapping(int managerEventId) throws DcmDataAccessException {
		return persistency.getEventIdMapping(managerEventId);
	}

	@Override
	public int getEventIdMapping(int childServerId, int childEventId) throws DcmDataAccessException {
		return getManagerId(persistency.getAllEventIdMapping(), childServerId, childEventId);
	}

	@Override
	public Hashtable<Integer, IDMappingData> getAllEventIdMapping() throws DcmDataAccessException {
		return persistency.getAllEventIdMapping();
	}

	@Override
	public void deleteMeasurementDataMapping(int entityId) throws DcmDataAccessException {
		persistency.deleteMeasurementDataMapping(entityId);
	}

	@Override
	public void storeMeasurementDataMapping(Collection<MeasurementMappingData> mappingData, DataLogicInterface.MeasurementDataType dataType) throws DcmDataAccessException {
		persistency.storeMeasurementDataMapping(mappingData, dataType);
	}

	@Override
	public Hashtable<Integer, ArrayList<MeasurementMappingData>> getMeasurementDataMapping(DataLogicInterface.MeasurementDataType dataType, MeasurementType measurementType) throws DcmDataAccessException {
		// PostgreSqlDb reads the mappings under getAllMeasurementDataLocations
		return persistency.getAllMeasurementDataLocations(dataType, measurementType);
	}

	@Override
	public int storeEntityIdMapping(int managerEntityId, int childId, int managerServerId, Date timestamp, EntityType entityType) throws DcmDataAccessException {
		return persistency.storeEntityIdMapping(managerEntityId, managerServerId, childId, timestamp);
	}

	@Override
	public void bindHypervisorWithServer(int hypervisorEntityId, int serverEntityId) throws DcmDataAccessException {
		persistency.bindHypervisorWithServer(hypervisorEntityId, serverEntityId);
	}

	@Override
	public void unbindHypervisorWithServer(int hypervisorEntityId) throws DcmDataAccessException {
		persistency.unbindHypervisorWithServer(hypervisorEntityId);
	}

	/** Stops what the constructor, setDcControl and startCoolingDetection started, in reverse order. */
	@Override
	public void close() {
		if (coolingDetectionThread != null) {
			coolingDetectionThread.interrupt();
			try {
				coolingDetectionThread.join();
			} catch (InterruptedException e) {
				logger.warn("interrupted while waiting for cooling detection to end");
			}
			coolingDetectionThread = null;
		}
		DataLogicProxy.getInstance().close();
		RawDataManager.getInstance().close();
		dataKeeper.close();
		MeasurmentDataLocationTracker.close();
		RawDataFrequencyTracker.close();
		persistency.close();
	}
}
