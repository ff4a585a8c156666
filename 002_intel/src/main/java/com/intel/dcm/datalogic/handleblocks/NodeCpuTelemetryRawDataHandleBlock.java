/*
 * Keeps per-node CPU telemetry (PCC key/value data per CPU) in memory and in the database, and
 * turns it into SiAAS metered telemetry records. The constructor loads the SiAAS feature config
 * JSON, the known SiAAS components and the latest stored telemetry per node, and converts all
 * stored PCC data once if that has not been done before. storeRawData only queues samples;
 * handleRawData feeds a sample to updateAllEntityData, which builds one ServerCPUTelemetry per
 * entity, persists them only on save-frequency boundaries, and converts them to SiAAS data on
 * every cycle. Realtime requests query the node and cache the result in a second map, which
 * getLatestCPUTelemetryData prefers over the stored table.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.CPUTelemetry;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.InventoryResourceCategory;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.SiAASTelemetry;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.SiAASMeteredTelemetry;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.infrastructure.security.SecurityHandler;
import com.intel.dcm.intf.plugin.helpers.EntityCPUTelemetryMeasurementData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.PccData;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class NodeCpuTelemetryRawDataHandleBlock extends NodeRawDataHandleBlock {

	/**
	 * Keys of feature configs flagged dyn; passed to comparedWith and storeCpuTelemetryMeasurement
	 * as the set of telemetry keys treated as dynamic.
	 */
	private final HashSet<String> DynamicalPccTelemetries = new HashSet<>();
	/**
	 * Feature configs by telemetry key; if two entries share a key, the later one in the JSON file
	 * wins. If this map stays empty, getSiAASFeatureId returns null for every key, so no metered
	 * telemetries are produced.
	 */
	private final ConcurrentHashMap<String, SiAASFeatureConfig> SiAASFeatureConfigs = new ConcurrentHashMap<>();

	/**
	 * Maps a CPU identifier (ppin, or "assetTag|cpuIndex") to its SiAAS component id; new
	 * identifiers are added to the database on first sight during conversion.
	 */
	private final HashMap<String, Integer> allComponents;
	private static final String PPIN_KEY = "ppin";

	/**
	 * Last persisted telemetry per entity id; it only changes on save cycles or when an entity is
	 * deleted.
	 */
	protected ConcurrentHashMap<Integer, ServerCPUTelemetry> cpuTelemetryTable = null;
	/**
	 * Results of realtime queries per entity id; an entry is dropped when a save cycle stores
	 * newer data for that entity.
	 */
	protected ConcurrentHashMap<Integer, ServerCPUTelemetry> cpuTelemetryRealtimeResults = null;
	private static final String PROPERTY_DCM_CONFIG_FILE = "com.intel.dcm.configfile";
	private static final String SIAAS_CONFIG_FILE = "siaas.features.json";

	/**
	 * Interval in seconds; a sample is persisted only when its epoch seconds are an exact multiple
	 * of this value.
	 */
	private int pccSaveFrequency = 60 * 60; // one hour

	/*
	 * HandleBlock for all NodeCpuTelemetry RAW Data.
	 */
	public NodeCpuTelemetryRawDataHandleBlock(String name, MeasurementType mtype,
			PersistencyInterface measurementsDB, AllDcControlInterface dcControl,
			DataKeeper dbKeeper) {
		// Order matters: the feature configs and allComponents must be filled before
		// initializeCpuTelemetryData, because the one-time conversion reads both.
		super(name, mtype, measurementsDB, dcControl, dbKeeper);
		initalizeSiAASFeatureConfig();

		// Initialize all SiAAS Components
		allComponents = measurementsDB.loadSiAASComponents();

		// Create all ram structures
		initializeCpuTelemetryData();
		ConfigurationReader api = Core.getInstance().getConfigurationReader();

		// The property overrides the default; a value that is not an integer makes
		// Integer.parseInt throw out of the constructor.
		String prop = api.getProperty("", InternalProperty.NODE_CPU_TELEMETRY_SAVE_FREQUENCY.toString(), false);
		if (prop != null) {
			pccSaveFrequency = Integer.parseInt(prop);
		}
	}

	private void initalizeSiAASFeatureConfig() {
		String configPath = System.getProperty(PROPERTY_DCM_CONFIG_FILE);
		if (configPath != null) {
			// The SiAAS config file is expected in the same directory as the DCM config file named
			// by the system property.
			Path configFile = Paths.get(Paths.get(configPath).getParent().toString(), SIAAS_CONFIG_FILE);

			ObjectMapper mapper = new ObjectMapper();
			try {
				// The file must hold a JSON array of SiAASFeatureConfig objects; any read or parse
				// failure is logged and leaves the config maps empty.
				List<SiAASFeatureConfig> configList = Arrays
						.asList(mapper.readValue(configFile.toFile(), SiAASFeatureConfig[].class));
				for (SiAASFeatureConfig conf : configList) {
					SiAASFeatureConfigs.put(conf.getKey(), conf);
					if (conf.isDyn()) {
						DynamicalPccTelemetries.add(conf.getKey());
					}
				}
			} catch (Exception e) {
				DataLogic.logger
						.error(DebugServices.dumpException(e, "Failed to parse SiAAS feature config from " + configFile));
			}
		} else {
			DataLogic.logger.error("Cannot get the path of " + SIAAS_CONFIG_FILE);
		}
	}

	/*
	 * Initialize the CPU Telemetry Data RAM structure from Database and create the
	 * CpuTelemetry Realtime Data structure.
	 */
	private void initializeCpuTelemetryData() {
		/*
		 * Creating a Set with all current Node Entity ids.
		 */
		HashSet<Integer> idSet = new HashSet<>();
		// Only entity ids that currently exist as nodes are used to load the stored latest
		// telemetry.
		LinkedList<Entity> entityList = dcControl.getAllEntities(EntityType.NODE);
		entityList.stream().forEach(e -> idSet.add(e.getId()));

		/*
		 * Collect the latest CPU telemetry data of all entities from Database to RAM structure.
		 */
		cpuTelemetryTable = measurementsDB.loadLatestCpuTelemetryData(idSet);

		/*
		 * Creating cpuTelemetryRealtimeResults. cpuTelemetryRealtimeResults
		 * can be loaded during RealTime Sensor Data Request.
		 */
		cpuTelemetryRealtimeResults = new ConcurrentHashMap<>();

		/*
		 * Generate initial SiAASMeteredTelemetry data
		 */
		if (!hasConvertedPccData() && !hasSiAASTelemetriesInDB()) {
			// Runs only when the conversion marker is not set and the database holds no SiAAS data
			// yet, so a restart after a successful conversion does not convert again.
			initConvertPcc2SiAAS();
		}
	}

	private void initConvertPcc2SiAAS() {
		try {
			// Null start and end times are passed to dump all stored PCC data for the initial
			// conversion.
			ServerCPUTelemetry[] pccDataArray = measurementsDB.dumpServerCPUTelemetry(null, null);
			DataLogic.logger.info("Dumping PCC data from database succeeded");
			// convertPcc2SiAAS throws on failure during the initial conversion, so the counter
			// init and the marker are then skipped.
			convertPcc2SiAAS(pccDataArray, true);

			measurementsDB.initSiAASMasterMeterReferenceCounter();
			DataLogic.logger.info("Initialation of Master Meter Reference Counter succeeded");

			// The marker is written last, so it is only set when the conversion and the counter
			// init both succeeded.
			measurementsDB.storeConfiguration("pcc_data_converted_4_0", Boolean.TRUE.toString());
		} catch (Exception e) {
			DataLogic.logger.error(DebugServices.dumpException(e, "Failed to init SiAAS data from PCC data"));
		}
	}

	private boolean hasSiAASTelemetriesInDB() {
		try {
			boolean hasSiAASData = measurementsDB.hasSiAASData();
			DataLogic.logger.debug("hasSiAASData: " + hasSiAASData);
			return hasSiAASData;
		} catch (DcmDataAccessException e) {
			DataLogic.logger.error("Failed to check SiAAS data in DB. Exception: " + e);
			// A failed check counts as no SiAAS data, which lets the initial conversion run.
			return false;
		}
	}

	private boolean hasConvertedPccData() {
		try {
			// A missing configuration value gives Boolean.valueOf(null), which is false, so
			// conversion is treated as not yet done.
			Boolean converted = Boolean.valueOf(measurementsDB.getConfiguration("pcc_data_converted_4_0"));
			DataLogic.logger.debug("pcc_data_converted_4_0: " + converted);
			return converted;
		} catch (Exception e) {
			DataLogic.logger.error("Failed to read configuration pcc_data_converted_4_0. Exception: " + e);
			return false;
		}
	}

	/**
	 * Converts telemetry records to SiAAS metered telemetries and stores them in batches. With
	 * isInit the record's own sample count and interval are used and no ppin is read; otherwise
	 * each CPU counts as one sample at the SiAAS interval and an MMRC entry is added per
	 * component. Failures are only logged, except during init where they are rethrown.
	 */
	private void convertPcc2SiAAS(ServerCPUTelemetry[] pccDataArray, boolean isInit) {
		try {
			DataLogic.logger.trace("Begin PCC data convertion...");
			// sort by entity id, descending
			Arrays.sort(pccDataArray, new Comparator<ServerCPUTelemetry>() {
				@Override
				public int compare(ServerCPUTelemetry o1, ServerCPUTelemetry o2) {
					// Arguments are swapped to get descending order; e.g. ids 3, 7, 5 become 7, 5,
					// 3. Arrays.sort on objects is stable, so records with the same id keep their
					// dumped order.
					return Integer.compare(o2.getEntityId(), o1.getEntityId());
				}
			});
			// Shared across all records of this call, so each CPU identifier and telemetry key
			// pair yields at most one metered telemetry, from the first record met after sorting.
			HashSet<String> countedData = new HashSet<>();
			List<SiAASMeteredTelemetry> allMeteredTelemetries = new LinkedList<>();
			int batchSize = 10000;
			for (ServerCPUTelemetry pccData : pccDataArray) {
				String assetTag = pccData.getAssetTag();
				if (assetTag == null || assetTag.isEmpty()) {
					// A missing asset tag falls back to a fixed placeholder so CPUs without ppin
					// still get an identifier.
					assetTag = "[n/a]";
				}

				if (pccData.getCpuList() == null) {
					continue;
				}

				for (CPUTelemetry cpuData : pccData.getCpuList()) {
					// During init the ppin is ignored, so identifiers are always built from asset
					// tag and CPU index.
					String ppin = isInit ? null : cpuData.getTelemetryList().get(PPIN_KEY);
					String cpuIdentifier = getCpuIdentifier(ppin, assetTag, cpuData.getCpuIndex());
					// If addSiAASComponent returns null, computeIfAbsent stores nothing, the CPU
					// is skipped and the next occurrence tries to add it again.
					Integer componentId = allComponents.computeIfAbsent(cpuIdentifier,
							s -> measurementsDB.addSiAASComponent(s));

					if (componentId == null) {
						continue;
					}

					List<SiAASMeteredTelemetry> meteredTelemetries = pccData2MeteredTelemetries(componentId, cpuData,
							isInit ? pccData.getSampleCount() : 1,
							isInit ? pccData.getSampleInterval() : pccData.getSampleIntervalForSiAAS(),
							pccData.getTime(), cpuIdentifier, countedData);
					// add MMRC
					if (!isInit && !meteredTelemetries.isEmpty()) {
						// The MMRC entry reuses the update time and interval of the first metered
						// telemetry of this CPU.
						SiAASMeteredTelemetry one = meteredTelemetries.get(0);
						meteredTelemetries.add(new SiAASMeteredTelemetry(componentId, "MMRC", 1, one.updateTime,
								one.interval));
					}

					allMeteredTelemetries.addAll(meteredTelemetries);

					// Flushes whenever at least 10000 entries are pending; e.g. 10003 pending
					// entries are stored at once and the list restarts empty.
					if (allMeteredTelemetries.size() >= batchSize) {
						measurementsDB.storeSiAASMeteredTelemetries(allMeteredTelemetries);
						allMeteredTelemetries.clear();
					}
				}
			}

			// Stores the remainder smaller than a batch.
			if (!allMeteredTelemetries.isEmpty()) {
				measurementsDB.storeSiAASMeteredTelemetries(allMeteredTelemetries);
				allMeteredTelemetries.clear();
			}
			DataLogic.logger.trace("Convertion to metered telemetries succeeded");
		} catch (Exception e) {
			DataLogic.logger.error("Failed to convert PCC data. Exception: " + e);
			if (isInit) {
				// Rethrown only during init so initConvertPcc2SiAAS skips the counter init and the
				// marker.
				throw new IllegalStateException("Failed to convert PCC data", e);
			}
		}
	}

	/**
	 * Prefers the ppin; without one the identifier is asset tag and index, e.g. tag "[n/a]" with
	 * index 1 gives "[n/a]|1".
	 */
	private static String getCpuIdentifier(String ppin, String assetTag, int cpuIndex) {
		if (ppin == null || ppin.isEmpty()) {
			return String.format("%s|%d", assetTag, cpuIndex);
		} else {
			return ppin;
		}
	}

	/**
	 * Builds one metered telemetry per telemetry key that has a feature id and was not yet counted
	 * for this CPU identifier in the current conversion. The key is marked counted even when no
	 * feature id results, so it is not looked up again. The sample count is narrowed from long to
	 * int.
	 */
	private List<SiAASMeteredTelemetry> pccData2MeteredTelemetries(int cpuId, CPUTelemetry cpuData, long sampleCount,
			int sampleInterval, Date updateTime, String cpuIdentifier, HashSet<String> countedData) {

		List<SiAASMeteredTelemetry> meteredTelemetryList = new LinkedList<>();

		for (Map.Entry<String, String> telemetry : cpuData.getTelemetryList().entrySet()) {
			String key = telemetry.getKey();
			String value = telemetry.getValue();

			// The fixed string separates CPU identifier and telemetry key inside the dedup key.
			String countedDataKey = cpuIdentifier + "8^%]4TZ#=ZON{oa'" + key;
			if (!countedData.contains(countedDataKey)) {
				String siAASFeatureId = getSiAASFeatureId(key, value);
				if (siAASFeatureId != null) {
					meteredTelemetryList
							.add(new SiAASMeteredTelemetry(cpuId, siAASFeatureId, (int) sampleCount, updateTime, sampleInterval));
				}
				countedData.add(countedDataKey);
			}
		}
		return meteredTelemetryList;
	}

	/**
	 * Returns null for keys absent from the feature config; values that do not parse as an int are
	 * logged as a warning and also give null.
	 */
	private String getSiAASFeatureId(String key, String value) {
		try {
			SiAASFeatureConfig featureConfig = SiAASFeatureConfigs.get(key);
			if (featureConfig == null) {
				return null;
			}
			return featureConfig.toFeatureId(Integer.parseInt(value));
		} catch (Exception e) {
			DataLogic.logger.warn(String.format("Failed to convert SiAAS identifier for %s:%s. Exception: %s", key,
					value, e));
		}
		return null;
	}

	/*
	 * Queues the raw data for later handling.
	 */
	@Override
	public void storeRawData(SharedData rawDataCopy, RawDataHandleBlock.DataSourceType dsType) {
		rawDataQueue.add(rawDataCopy);
	}

	/*
	 * This method handles the raw data.
	 */
	@Override
	public void handleRawData(SharedData rawData) {
		// Replaces the current sample and cycle time; updateAllEntityData reads both fields.
		this.rawData = rawData.getRawData();
		this.currentSampleCycleDate = rawData.getTime();

		if (!this.rawData.isEmpty()) {
			// Update current in service Entities
			this.updateAllEntityData();
		}
	}

	@Override
	protected void updateAllEntityData() {
		try {
			// Milliseconds are divided down to whole epoch seconds; with the default of 3600 a
			// sample at a full hour saves and one 30 seconds later does not.
			boolean isNeedSavePccData = currentSampleCycleDate.getTime() / 1000 % pccSaveFrequency == 0;

			ArrayList<ServerCPUTelemetry> updateList = new ArrayList<>();
			ArrayList<ServerCPUTelemetry> newList = new ArrayList<>();
			ArrayList<ServerCPUTelemetry> allList = new ArrayList<>();
			// Reused one-element array holding the entity id for each inventory lookup.
			int[] ids = new int[1];

			// cache the decoded ppin to accelerate the subsequent execution
			HashMap<String, String> decodedPpinCache = new HashMap<>();
			for (Map.Entry<Integer, EntityMeasurementData> entry : this.rawData.entrySet()) {
				Integer entityId = entry.getKey();
				EntityMeasurementData data = entry.getValue();
				// Entries that are not CPU telemetry, and entities that are neither node nor
				// enclosure, are skipped.
				if (!(data instanceof EntityCPUTelemetryMeasurementData)) {
					continue;
				}
				EntityCPUTelemetryMeasurementData cpuTelemetryData = (EntityCPUTelemetryMeasurementData) data;
				Entity entity = this.dcControl.getExternalEntity(entityId);
				if (!entity.isNode() && !entity.isEnclosure()) {
					continue;
				}
				// try to get cpu brands
				ids[0] = entityId;
				    ArrayList<String> cpuBrands = new ArrayList<>();
				    try {
					// CPU brands come from the model properties of processor resources in the
					// latest inventory; a failed lookup only leaves the brand list empty.
					Inventory[] inventory = RawDataManager.getInstance().getLatestInventoryInformationById(ids, false);
					if (inventory != null && inventory.length == 1 && inventory[0] != null) {
						InventoryResourceCategory catagory = Arrays.stream(inventory[0].getResourceCategories())
								.filter(c -> c.getType().equalsIgnoreCase("processor"))
								.findFirst().orElse(null);
						if (catagory != null) {
							Arrays.stream(catagory.getResources()).filter(r -> r.getType().equalsIgnoreCase("processor"))
									.forEach(r -> Arrays
											.stream(r.getProperties()).filter(p -> p.getName().equalsIgnoreCase("model"))
											.forEach(p -> cpuBrands.add(p.getValue())));
						}
					}
			    } catch (Exception e) {
					DataLogic.logger.error(getClass().getName()
							+ ".updateAllEntityData: Failed to get latest inventory information by id(" + entityId
							+ ") with e=" + e, e);
				}

				// A count mismatch is only logged; brands are still assigned by position after
				// sorting by CPU index.
				if (cpuBrands.size() > 0 && cpuBrands.size() != cpuTelemetryData.getTelemetryData().length) {
					DataLogic.logger.warn(getClass().getName()
							+ ".updateAllEntityData: Processor number don't macth");
				}

				ServerCPUTelemetry serverTelemetry = pccToServerCPUTelemetry(cpuTelemetryData.getTelemetryData(),
						entityId, cpuBrands.toArray(new String[cpuBrands.size()]), decodedPpinCache);
				serverTelemetry.setSampleIntervalForSiAAS(data.getSampleFrequency());
				// Two intervals are kept: the sample frequency for SiAAS metering and the save
				// frequency for stored records.
				serverTelemetry.setSampleInterval(pccSaveFrequency);

				// set name, asset tag, device model
				Properties properties = entity.getEntityProperties(true);
				serverTelemetry.setName(properties.getProperty(EntityProperty.NAME.toString()));
				serverTelemetry.setDeviceModel(properties.getProperty(EntityProperty.DEVICE_MODEL.toString()));
				serverTelemetry.setAssetTag(properties.getProperty(EntityProperty.ASSET_TAG.toString()));

				// update the existing record if it matches the stored one, otherwise create a new one
				if (this.cpuTelemetryTable.containsKey(entityId)
						&& serverTelemetry.comparedWith(this.cpuTelemetryTable.get(entityId), DynamicalPccTelemetries)) {
					// update
					serverTelemetry.setSampleCount(this.cpuTelemetryTable.get(entityId).getSampleCount());
					// A matching record continues the stored sample count plus one instead of
					// starting a new record.
					serverTelemetry.incSampleCount();
					updateList.add(serverTelemetry);
				} else {
					// create
					newList.add(serverTelemetry);
				}

				// Every built record is converted on every cycle, whether or not it is persisted.
				allList.add(serverTelemetry);

				if (isNeedSavePccData) {
					// The table is only replaced on save cycles, so between saves it still holds
					// the last persisted record.
					this.cpuTelemetryTable.put(entityId, serverTelemetry);
					// remove data from cpuTelemetryRealtimeResults
					this.cpuTelemetryRealtimeResults.remove(entityId);
				}
			}

			// Store the CPU telemetry data to the database and convert it to SiAAS data.
			try {
				// Update and new lists are only written on save cycles; on other cycles they are
				// discarded.
				if (isNeedSavePccData) {
					if (!updateList.isEmpty()) {
						this.measurementsDB.updateCpuTelemetryData(updateList.toArray(ServerCPUTelemetry[]::new));
						updateList.clear();
					}
					if (!newList.isEmpty()) {
						this.measurementsDB.storeCpuTelemetryMeasurement(newList.toArray(ServerCPUTelemetry[]::new), DynamicalPccTelemetries);
						newList.clear();
					}
				}

				convertPcc2SiAAS(allList.toArray(ServerCPUTelemetry[]::new), false);
			} catch (DcmDataAccessException e) {
				DataLogic.logger.error(getClass().getName() + ".updateAllEntityData: Failed to store CPU Telemetry Data. Error Message: " + e.getExternalMessage());
			}
		} catch (Throwable e) {
			DataLogic.logger.error(getClass().getName() + ".updateAllEntityData: Failed to update all entity data with e=" + e, e);
		}
	}

	/**
	 * Orders PCC data by ascending CPU index; equal indexes compare as 0.
	 */
	class CpuIndexComprator implements Comparator<PccData> {

		@Override
		public int compare(PccData o1, PccData o2) {
			if (o1.getCpuIndex() == o2.getCpuIndex()) {
				return 0;
			} else {
				return o1.getCpuIndex() > o2.getCpuIndex() ? 1 : -1;
			}
		}
	}

	/**
	 * Builds a one-sample ServerCPUTelemetry stamped with the current cycle time. The input array
	 * is sorted in place by CPU index and each CPU's key/value map is used directly as its
	 * telemetry list, so the decoded ppin written back into that map is what the telemetry
	 * carries.
	 */
	protected ServerCPUTelemetry pccToServerCPUTelemetry(PccData[] pccDataList, int entityId, String[] cpuBrands,
			HashMap<String, String> decodedPpinCache) {
		ServerCPUTelemetry serverTelemetry = new ServerCPUTelemetry();
		serverTelemetry.setTime(this.currentSampleCycleDate);
		serverTelemetry.setEntityId(entityId);
		serverTelemetry.setSampleCount(1);

		Arrays.sort(pccDataList, new CpuIndexComprator());
		CPUTelemetry[] cpuList = new CPUTelemetry[pccDataList.length];
		for (int index = 0; index < pccDataList.length; ++index) {
			cpuList[index] = new CPUTelemetry();
			cpuList[index].setCpuIndex(pccDataList[index].getCpuIndex());

			String ppin = pccDataList[index].getPccKeyValuePair().get(PPIN_KEY);
			if (ppin != null) {
				// The cache is keyed by the encoded ppin; the decoded bytes are turned into a
				// string, cut to the first 16 characters and uppercased. A decode failure, or a
				// result shorter than 16 characters, is logged and yields null, which
				// computeIfAbsent does not cache.
				String decodedPpin = decodedPpinCache.computeIfAbsent(ppin, s -> {
					try {
						return SecurityHandler.byteArrayToString(Base64.getDecoder().decode(ppin))
								.substring(0, 16).toUpperCase(Locale.US);
					} catch (Exception e) {
						DataLogic.logger.error("Failed to decode ppin [" + ppin + "], error: " + e.getMessage());
					}

					return null;
				});
				if (decodedPpin != null) {
					pccDataList[index].getPccKeyValuePair().put(PPIN_KEY, decodedPpin);
				}
			}
			cpuList[index].setTelemetryList(pccDataList[index].getPccKeyValuePair());
			// set cpu Brands if it's not null
			if (cpuBrands != null && cpuBrands.length > index) {
				cpuList[index].setCpuBrand(cpuBrands[index]);
			}
		}

		serverTelemetry.setCpuList(cpuList);

		return serverTelemetry;
	}

	/*
	 * This method is called when an entity has been removed from In-Service state.
	 */
	@Override
	public void deleteEntityData(int entityId) {
		// Removes the entity from both in-memory maps; persisted records are not touched here.
		this.cpuTelemetryTable.remove(entityId);
		this.cpuTelemetryRealtimeResults.remove(entityId);
	}

	/*
	 * This method is used by resources via the Core to get the latest Entity data.
	 * The realtime result is preferred; otherwise the entry of the cpuTelemetryTable is used.
	 * If neither is available, a null value is returned.
	 */
	public ServerCPUTelemetry getLatestCPUTelemetryData(int entityId) {
		ServerCPUTelemetry ret = this.cpuTelemetryRealtimeResults.get(entityId);

		if (ret == null) {
			ret = this.cpuTelemetryTable.get(entityId);
		}

		return ret;
	}

	/*
	 * This method is used by resources via the Core to get real time data. The interface
	 * is for NODECpuTelemetryRawDataHandleBlock specific.
	 * If the service is unable to collect the data an empty CpuTelemetryData will be returned without
	 * throwing an exception.
	 */
	public ServerCPUTelemetry getRealtimeCPUTelemetryData(int entityId) {
		// The empty default is returned when the entity is not a node, monitoring is disabled or
		// the query fails.
		ServerCPUTelemetry ret = new ServerCPUTelemetry();
		Entity entity = this.dcControl.getExternalEntity(entityId);
		PccData[] pccData = null;
		HashMap<String, String> decodedPpinCache = new HashMap<>();
		ConfigurationReader api = Core.getInstance().getConfigurationReader();
		String prop = null;
		prop = api.getProperty("", GlobalProperty.ENABLE_CPU_TELEMETRY_MONITORING.toString(), false);
		// A missing property parses to false, which disables realtime queries.
		boolean pccEnable = Boolean.parseBoolean(prop);

		if (entity.isNode() && pccEnable) {
			Node node = (Node) entity;
			try {
				// get latest data from Node
				pccData = node.getRealTimeCpuInfo();

				// No inventory brands are resolved for realtime data.
				ret = pccToServerCPUTelemetry(pccData, entityId, null, decodedPpinCache);

				// put new data to cpuTelemetryRealtimeResults
				this.cpuTelemetryRealtimeResults.put(entityId, ret);
			} catch (Exception e) {
				// if an error occurs during CPU Data Request, add a debug log.
				DataLogic.logger
						.debug(getClass().getName() + ".getRealtimeCPUTelemetryData: Failed to get real time CPU telemetry Data. Error Message: "
								+ e.getMessage());
			}
		}

		return ret;
	}

	/*
	 * This method is used by resources via the Core to dump the CPU Telemetry data of the given
	 * time range from the database.
	 * If the service is unable to collect the data an empty array will be returned and an error will be
	 * logged.
	 */
	public ServerCPUTelemetry[] dumpServerCPUTelemetry(Date startTime, Date endTime) {
		ServerCPUTelemetry[] ret = null;

		try {
			ret = this.measurementsDB.dumpServerCPUTelemetry(startTime, endTime);
		} catch (DcmDataAccessException e) {
			DataLogic.logger.error(getClass().getName()
					+ ".dumpServerCPUTelemetry: Failed to dump CPU Telemetry Data. Error Message: "
					+ e.getExternalMessage());
			// On a data access failure an empty array is returned instead of null.
			ret = new ServerCPUTelemetry[0];
		}

		return ret;
	}

	/**
	 * Returns all SiAAS telemetry from the database, or an empty array after logging a data access
	 * failure.
	 */
	public SiAASTelemetry[] dumpSiAASTelemetry() {
		SiAASTelemetry[] ret = null;

		try {
			ret = this.measurementsDB.dumpSiAASTelemetry();
		} catch (DcmDataAccessException e) {
			DataLogic.logger.error(getClass().getName()
					+ ".dumpSiAASTelemetry: Failed to dump SiAAS Telemetry Data. Error Message: "
					+ e.getExternalMessage());
			ret = new SiAASTelemetry[0];
		}

		return ret;
	}
}
