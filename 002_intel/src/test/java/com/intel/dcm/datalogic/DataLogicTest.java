package com.intel.dcm.datalogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.helpers.CoolingStatusInfo;
import com.intel.dcm.api.helpers.EvaluationResult;
import com.intel.dcm.api.helpers.GroupUtilization;
import com.intel.dcm.api.helpers.GroupUtilizationEx;
import com.intel.dcm.api.helpers.MeasurementDistributionInfo;
import com.intel.dcm.api.helpers.PowerDistributionInfo;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DatalogicConstants.ValueType;
import com.intel.dcm.datalogic.handleblocks.RawDataManager;
import com.intel.dcm.dccontrol.BlackListManager;
import com.intel.dcm.dccontrol.DcControl;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

/**
 * DataLogic as Core builds it, with the DcControl loading a room (2000) holding a rack (2100) of
 * three nodes (1002 at slot 1 of size 2, 1003 at slot 3 of size 1, 1004 at slot 5 of size 0.5,
 * 300 W derated each; the rack 42 U high with a 1000 W limit) and nodes 1001 and 1006 outside it,
 * with VM 1005 in VM group 2200.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DataLogicTest extends DataLogicDbTest {

	static DataLogic dataLogic;
	static DcControl dcControl;
	/** the threads DataLogic started */
	static Set<Thread> started;

	static Set<Thread> threads() {
		return new HashSet<Thread>(Thread.getAllStackTraces().keySet());
	}

	static void entity(int id, String type, String properties) throws Exception {
		sql("INSERT INTO \"T_Entity\" (entity_id, creation_date, is_active, entity_type) VALUES (" + id + ", now(), 'Y', '" + type + "')");
		sql("INSERT INTO \"T_Entity_Property\" VALUES (" + id + ", 'NAME', '" + type + id + "')" + properties);
	}

	@BeforeAll
	static void start() throws Exception {
		entity(1001, "NODE", "");
		entity(2000, "ROOM", "");
		entity(2100, "RACK", ", (2100, 'DIMENSION', '42'), (2100, 'PDU_PWR_LIMIT', '1000')");
		entity(1002, "NODE", ", (1002, 'LOCATION', '1'), (1002, 'DIMENSION', '2'), (1002, 'DERATED_PWR', '300')");
		entity(1003, "NODE", ", (1003, 'LOCATION', '3'), (1003, 'DIMENSION', '1'), (1003, 'DERATED_PWR', '300')");
		entity(1004, "NODE", ", (1004, 'LOCATION', '5'), (1004, 'DIMENSION', '0.5'), (1004, 'DERATED_PWR', '300')");
		entity(1006, "NODE", "");
		entity(1005, "VM", "");
		entity(2200, "VM_GROUP", "");
		sql("INSERT INTO \"T_Entity_Mapping\" VALUES (2000, 2100), (2100, 1002), (2100, 1003), (2100, 1004), (2200, 1005)");
		sql("INSERT INTO \"T_ActiveIdlePower\" VALUES (1002, 100, now())");
		sql("INSERT INTO \"T_ObservedMaxPower\" VALUES (1002, 250, now()), (1003, 200, now())");

		Set<Thread> before = threads();
		dataLogic = new DataLogic();
		dataLogic.startCoolingDetection();
		started = threads();
		started.removeAll(before);
		Core core = Core.getInstance();
		Field blackList = Core.class.getDeclaredField("blackListManager");
		blackList.setAccessible(true);
		blackList.set(core, new BlackListManager(core.getEventDispatcher(), dataLogic));
		dcControl = new DcControl(dataLogic);
		Field coreDcControl = Core.class.getDeclaredField("dcControl");
		coreDcControl.setAccessible(true);
		coreDcControl.set(core, dcControl);
		Set<Thread> withDcControl = threads();
		dataLogic.setDcControl(dcControl);
		Set<Thread> handleBlocks = threads();
		handleBlocks.removeAll(withDcControl);
		assertTrue(handleBlocks.size() > 1, handleBlocks.toString());
		started.addAll(handleBlocks);
	}

	@Test
	@Order(1)
	void storesNodePowerAndReadsItBackThroughTheProxy() throws Exception {
		// two samples in one flush window, the second on its boundary, which flushes the window
		int freq = RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(MeasurementType.POWER);
		long boundary = System.currentTimeMillis() / 1000 / freq * freq * 1000;
		Date first = new Date(boundary - freq * 500L);
		Date second = new Date(boundary);
		dataLogic.storeMeasurements(first, Collections.singletonList(new MeasurementData(1001, first, 100, 140, 120, 120)),
				MeasurementType.POWER, DataLogicInterface.MeasurementDataType.NodeRawData);
		dataLogic.storeMeasurements(second, Collections.singletonList(new MeasurementData(1001, second, 160, 200, 180, 180)),
				MeasurementType.POWER, DataLogicInterface.MeasurementDataType.NodeRawData);
		List<PtData> read = null;
		for (int i = 0; i < 100 && (read == null || read.isEmpty() || read.get(read.size() - 1).getValue64() == -1); i++) {
			Thread.sleep(200);
			read = DataLogicProxy.getInstance().getMeasurementsData(new int[] { 1001 }, new Date(boundary - freq * 1000L),
					second, freq, MeasurementType.POWER, ValueType.ABSOLUTE_AVERAGE);
		}
		assertEquals(150, read.get(read.size() - 1).getValue64());
		assertEquals(150, DataLogicProxy.getInstance().getLatestMeasurementDataFast(1001, MeasurementType.POWER, ValueType.ABSOLUTE_AVERAGE).getValue());
		assertEquals(Collections.singleton(1001), DataLogicProxy.getInstance().getMonitoredDevices(first, second, -1));
	}

	@Test
	@Order(1)
	void intervalZeroReadsTheOriginalRowsOfNodesAndGroups() throws Exception {
		// three rows each of node 1001 and group 2000 in the next hour, at the current granularity
		int freq = RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(MeasurementType.POWER);
		long start = (System.currentTimeMillis() / 3600000 + 1) * 3600;
		for (int i = 1; i <= 3; i++) {
			sql("INSERT INTO \"T_Power_Raw\" (entity_id, measurement_date, avg_value, measurement_freq) VALUES (1001, to_timestamp("
					+ (start + i * freq) + "), " + (100 + i * 10) + ", " + freq + ")");
			sql("INSERT INTO \"T_Group_Power_Raw\" (entity_id, measurement_date, avg_value, measurement_freq) VALUES (2000, to_timestamp("
					+ (start + i * freq) + "), " + (300 + i * 10) + ", " + freq + ")");
		}
		Date from = new Date(start * 1000), to = new Date((start + 3 * freq) * 1000);
		List<PtData> read = DataLogicProxy.getInstance().getMeasurementsData(new int[] { 1001, 2000 }, from, to, 0,
				MeasurementType.POWER, ValueType.ABSOLUTE_AVERAGE);
		assertEquals(List.of("1001@1:110", "1001@2:120", "1001@3:130", "2000@1:310", "2000@2:320", "2000@3:330"),
				read.stream().map(p -> p.getEntityId() + "@" + (p.getTime().getTime() / 1000 - start) / freq + ":" + p.getValue64()).toList());
		assertThrows(DcmInternalException.class, () -> DataLogicProxy.getInstance().getMeasurementsData(new int[] { 1001 }, to, from, 0,
				MeasurementType.POWER, ValueType.ABSOLUTE_AVERAGE));
	}

	@Test
	@Order(1)
	void aVmReadsItsOwnRowsAndItsVmGroupTheGroupRows() throws Exception {
		int freq = RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(MeasurementType.HYPERVISOR_STATUS);
		long start = (System.currentTimeMillis() / 3600000 + 1) * 3600;
		for (int i = 1; i <= 2; i++) {
			sql("INSERT INTO \"T_VM_Power_Raw\" (entity_id, measurement_date, avg_value, measurement_freq) VALUES (1005, to_timestamp("
					+ (start + i * freq) + "), " + (40 + i) + ", " + freq + ")");
			sql("INSERT INTO \"T_VMGroup_Power_Raw\" (entity_id, measurement_date, avg_value, measurement_freq) VALUES (2200, to_timestamp("
					+ (start + i * freq) + "), " + (80 + i) + ", " + freq + ")");
		}
		Date from = new Date(start * 1000), to = new Date((start + 2 * freq) * 1000);
		List<PtData> read = DataLogicProxy.getInstance().getMeasurementsData(new int[] { 1005, 2200 }, from, to, 0,
				MeasurementType.HYPERVISOR_STATUS, ValueType.ABSOLUTE_AVERAGE);
		assertEquals(List.of("1005@1:41", "1005@2:42", "2200@1:81", "2200@2:82"),
				read.stream().map(p -> p.getEntityId() + "@" + (p.getTime().getTime() / 1000 - start) / freq + ":" + p.getValue64()).toList());
		assertThrows(DcmIllegalIdException.class, () -> DataLogicProxy.getInstance().getMeasurementsData(new int[] { 9999 }, from, to, 0,
				MeasurementType.HYPERVISOR_STATUS, ValueType.ABSOLUTE_AVERAGE));
	}

	@Test
	@Order(1)
	void aVmsAndItsVmGroupsPowerHistoryIsTheirHypervisorRows() throws Exception {
		int freq = RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(MeasurementType.HYPERVISOR_STATUS);
		long start = (System.currentTimeMillis() / 3600000 + 2) * 3600;
		sql("INSERT INTO \"T_VM_Power_Raw\" (entity_id, measurement_date, avg_value, max_value, measurement_freq) VALUES (1005, to_timestamp("
				+ (start + freq) + "), 76, 80, " + freq + ")");
		sql("INSERT INTO \"T_VMGroup_Power_Raw\" (entity_id, measurement_date, avg_value, max_value, measurement_freq) VALUES (2200, to_timestamp("
				+ (start + freq) + "), 168, 170, " + freq + ")");
		Date from = new Date(start * 1000), to = new Date((start + freq) * 1000);
		for (ValueType valueType : new ValueType[] { ValueType.AVGOF_SUMOF_AVERAGE, ValueType.MAXOF_SUMOF_AVERAGE }) {
			assertEquals(List.of("1005:76", "2200:168"), DataLogicProxy.getInstance().getMeasurementsData(new int[] { 1005, 2200 }, from, to, freq,
					MeasurementType.IT_EQP_PWR, valueType).stream().map(p -> p.getEntityId() + ":" + p.getValue64()).toList());
		}
		assertEquals(List.of("1005:80"), DataLogicProxy.getInstance().getMeasurementsData(new int[] { 1005 }, from, to, freq,
				MeasurementType.POWER, ValueType.ABSOLUTE_MAXIMUM).stream().map(p -> p.getEntityId() + ":" + p.getValue64()).toList());
	}

	@Test
	@Order(2)
	void failedToMonitorAreMonitoringNodesWithoutRecentPower() throws Exception {
		dcControl.getEntity(1001).attachCapabity(NodeCapabilityType.POWER);
		dcControl.getEntity(1002).attachCapabity(NodeCapabilityType.POWER);
		// 1001 flushed power within two flush periods, 1003 and 1004 are not monitored
		assertEquals(Collections.singleton(1002), DataLogicProxy.getInstance().getFailedToMonitoredDevices(-1));
		assertEquals(Collections.singleton(1002), DataLogicProxy.getInstance().getFailedToMonitoredDevices(2000));
	}

	@Test
	@Order(3)
	void aggregatesRackSpaceAndPower() throws Exception {
		GroupUtilization room = dataLogic.aggregateGroupUtilization(2000);
		assertEquals(42, room.getSpaceCapacity());
		assertEquals(3.5, room.getSpaceUsed());
		assertEquals(1000, room.getPowerCapacity());
		assertEquals(0, room.getPowerUsed());

		GroupUtilizationEx[] racks = dataLogic.aggregateGroupUtilizationBatch(2000, EntityType.RACK, 0, false);
		assertEquals(1, racks.length);
		GroupUtilizationEx rack = racks[0];
		assertEquals(2100, rack.getGroupId());
		assertEquals(38.5, rack.getSpaceAvailable());
		assertEquals(37, rack.getMaxContinuousSpaceAvailable()); // slots 6 to 42
		assertEquals(3.5 / 42, rack.getSpaceUtilization());
		assertEquals(1000, rack.getPowerAvailable());
		assertEquals(550, rack.getMaxPowerAvailable()); // observed 250 + 200
		assertEquals(0.45, rack.getMaxPowerUtilization());
		assertEquals(100, rack.getDeratedPowerAvailable());
		assertEquals(0.9, rack.getDeratedPowerUtilization());
	}

	@Test
	@Order(4)
	void evaluatesUtilizationBetweenIdleAndPeak() throws Exception {
		// idle 100, peak range max(2 * 100, 250) = 250; 180 s each of 250, 160, 130, 100
		for (int power : new int[] { 250, 160, 130, 100 }) {
			sql("INSERT INTO \"T_IT_Equipment_Power_Raw\" (entity_id, measurement_date, it_equipment_power, frequency) VALUES (1002, now(), " + power + ", 180)");
		}
		EvaluationResult result = dataLogic.evaluateLowUtilizationServer(1002);
		assertEquals(0.4, result.getAverageUtilization(), 1e-9); // (160 - 100) / 150
		assertEquals(1.0, result.getNinetyNinePercentileUtilization(), 1e-9);
	}

	@Test
	@Order(5)
	void findsHotOutliersAmongTheInletTemperatures() throws Exception {
		// 19 readings of 20 degrees per node, one of node 1004's at 26: the 98th percentile is 20
		int freq = RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(MeasurementType.THERMAL);
		for (int node = 1002; node <= 1004; node++) {
			for (int i = 1; i <= 19; i++) {
				int value = (node == 1004 && i == 1) ? 26 : 20;
				sql("INSERT INTO \"T_Thermal_Raw\" (entity_id, measurement_date, avg_value, min_value, max_value, measurement_freq) VALUES ("
						+ node + ", to_timestamp(floor(extract(epoch from now()) / " + freq + ") * " + freq + " - " + i + " * " + freq + "), "
						+ value + ", " + value + ", " + value + ", " + freq + ")");
			}
		}
		CoolingStatusInfo status = dataLogic.analyzeCoolingStatus(2000);
		assertEquals(CoolingStatusInfo.CoolingStatus.HOT_OUTLIERS_DETECTED, status.getStatus());
		assertEquals("98.2% of the inlet temperature readings are no more than 20 degrees. 1 hot outlier(s) detected.",
				status.getStatusDescription());
		assertEquals(26, status.getProminentData()[0].getValue64());
	}

	@Test
	@Order(6)
	void inletDistributionIsEachBucketsShareOfTheRackNodesReadings() throws Exception {
		// the readings of test 5: 56 at 20 degrees and one at 26
		MeasurementDistributionInfo info = dataLogic.getInletTemperatureDistribution(2100);
		assertEquals(3600, info.getDuration());
		assertEquals(2, info.getMdDatas().length);
		assertEquals(20, info.getMdDatas()[0].getLowerbound());
		assertEquals(24, info.getMdDatas()[0].getUpperbound());
		assertEquals(56.0 / 57, info.getMdDatas()[0].getProportion());
		assertEquals(25, info.getMdDatas()[1].getLowerbound());
		assertEquals(1.0 / 57, info.getMdDatas()[1].getProportion());
		assertThrows(DcmIllegalIdException.class, () -> dataLogic.getInletTemperatureDistribution(9999));
	}

	@Test
	@Order(6)
	void powerDistributionIsEachRegionsShareOfTheSampledTime() throws Exception {
		sql("INSERT INTO \"T_Power_Distribution_Statistics\" VALUES (1002, false, '101,110', 3, 60), (1002, false, '111,120', 1, 60)");
		PowerDistributionInfo info = dataLogic.getPowerDistributionStatisticsData(1002);
		assertEquals(240, info.getDuration());
		assertEquals(101, info.getPdDatas()[0].getLowerbound());
		assertEquals(0.75, info.getPdDatas()[0].getProportion());
		assertEquals(0.25, info.getPdDatas()[1].getProportion());
	}

	@Test
	@Order(6)
	void aRacksInletSpanIsNoDataWhereNoneOfItsNodesHasAReading() throws Exception {
		// nodes 1002 and 1003 read 21 and 25 in the first of three windows, and nothing after
		int freq = RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(MeasurementType.THERMAL);
		long start = (System.currentTimeMillis() / 3600000 + 3) * 3600;
		sql("INSERT INTO \"T_Thermal_Raw\" (entity_id, measurement_date, avg_value, min_value, max_value, measurement_freq) VALUES (1002, to_timestamp("
				+ (start + freq) + "), 21, 21, 21, " + freq + "), (1003, to_timestamp(" + (start + freq) + "), 25, 25, 25, " + freq + ")");
		List<PtData> read = DataLogicProxy.getInstance().getMeasurementsData(new int[] { 2100 }, new Date(start * 1000),
				new Date((start + 3 * freq) * 1000), freq, MeasurementType.THERMAL, ValueType.GROUP_INLET_THERMAL_SPAN_VALUE);
		assertEquals(List.of("1:4", "2:-1", "3:-1"),
				read.stream().map(p -> (p.getTime().getTime() / 1000 - start) / freq + ":" + p.getValue64()).toList());
	}

	@Test
	@Order(7)
	void energyUpgradeRecordsItsFinishFlagWhereItReadsIt() throws Exception {
		dataLogic.initEnergyDataIfUpgradeToDcm52();
		String flag = null;
		for (int i = 0; i < 50 && !"true".equals(flag); i++) {
			Thread.sleep(200);
			flag = dataLogic.getConfiguration("InitEnergyDataIfUpgradeToDcm52FinishFlag");
		}
		assertEquals("true", flag);
	}

	@Test
	@Order(7)
	void observedMaxOnlyRisesAndActiveIdleOnlyFallsUntilTheirReset() throws Exception {
		// one sample a flush window, each on its boundary: {min, max} 120-300, 140-150, and after the reset 130-160
		int freq = RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(MeasurementType.POWER);
		long boundary = (System.currentTimeMillis() / 1000 / freq - 10) * freq;
		int[][] samples = { { 120, 300 }, { 140, 150 }, { 130, 160 } };
		for (int i = 0; i < samples.length; i++) {
			if (i == 2) {
				dataLogic.resetObservedMaxPower(1006);
				dataLogic.resetActiveIdlePower(1006);
			}
			Date at = new Date((boundary + i * freq) * 1000);
			dataLogic.storeMeasurements(at, Collections.singletonList(new MeasurementData(1006, at, samples[i][0], samples[i][1], 200, 200)),
					MeasurementType.POWER, DataLogicInterface.MeasurementDataType.NodeRawData);
			for (int wait = 0; wait < 100 && !flushed(1006, at); wait++) {
				Thread.sleep(100);
			}
			assertEquals(i < 2 ? 300 : 160, dataLogic.getObservedMaxPower(1006));
			assertEquals(i < 2 ? 120 : 130, dataLogic.getActiveIdlePower(1006));
		}
	}

	@Test
	@Order(7)
	void aRacksInletSpanIsTheSpreadOfItsNodesLatestInlets() throws Exception {
		// one sample cycle of rack 2100's nodes 1002 and 1003
		int freq = RawDataManager.getInstance().getCurrentGlobalSampleFrequency(MeasurementType.THERMAL);
		Date at = new Date(System.currentTimeMillis() / 1000 / freq * freq * 1000);
		dataLogic.storeMeasurements(at, List.of(new MeasurementData(1002, at, 20, 20, 20, 20), new MeasurementData(1003, at, 26, 26, 26, 26)),
				MeasurementType.THERMAL, DataLogicInterface.MeasurementDataType.NodeRawData);
		PtData span = null;
		for (int i = 0; i < 100 && (span == null || span.getValue() != 6); i++) {
			Thread.sleep(100);
			span = RawDataManager.getInstance().getEventMemoryRawData(2100, MeasurementType.THERMAL, ValueType.GROUP_INLET_THERMAL_SPAN_VALUE, false);
		}
		assertNotNull(span);
		assertEquals(6, span.getValue());
	}

	@Test
	@Order(7)
	void aRackOfServersAloneStoresNoPduPower() throws Exception {
		// instant readings of rack 2100's nodes 1002 and 1003 on a flush boundary, which flushes them
		int freq = RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(MeasurementType.INS_POWER);
		Date at = new Date(System.currentTimeMillis() / 1000 / freq * freq * 1000);
		List<MeasurementData> readings = List.of(new MeasurementData(1002, at, 0, 0, 0, 170), new MeasurementData(1003, at, 0, 0, 0, 150));
		readings.forEach(m -> m.setInstantaneous(true));
		dcControl.getEntity(1002).attachCapabity(NodeCapabilityType.INSTANT_POWER);
		dcControl.getEntity(1003).attachCapabity(NodeCapabilityType.INSTANT_POWER);
		dataLogic.storeMeasurements(at, readings, MeasurementType.POWER, DataLogicInterface.MeasurementDataType.NodeRawData);
		String stored = null;
		for (int i = 0; i < 100 && stored == null; i++) {
			Thread.sleep(100);
			try (java.sql.Connection conn = connect(DATABASE); java.sql.ResultSet res = conn.createStatement()
					.executeQuery("SELECT ins_value, ins_pdu_value FROM \"T_Group_Ins_Power_Raw\" WHERE entity_id = 2100")) {
				stored = res.next() ? res.getInt(1) + " " + res.getInt(2) : null;
			}
		}
		assertEquals("320 -1", stored);
	}

	@Test
	@Order(7)
	void aRacksHumidityLeavesOutANodeWithoutAReadingThisWindow() throws Exception {
		// nodes 1002 and 1003 read 30 and 60 on one flush boundary, and only 1002 reads 40 on the next
		dcControl.getEntity(1002).attachCapabity(NodeCapabilityType.HUMIDITY_MONITORING);
		dcControl.getEntity(1003).attachCapabity(NodeCapabilityType.HUMIDITY_MONITORING);
		int freq = RawDataManager.getInstance().getCurrentGlobalFlushDBFrequency(MeasurementType.HUMIDITY);
		Date first = new Date((System.currentTimeMillis() / 1000 / freq - 5) * freq * 1000), second = new Date(first.getTime() + freq * 1000L);
		dataLogic.storeMeasurements(first, List.of(new MeasurementData(1002, first, 30, 30, 30, 30), new MeasurementData(1003, first, 60, 60, 60, 60)),
				MeasurementType.HUMIDITY, DataLogicInterface.MeasurementDataType.NodeRawData);
		dataLogic.storeMeasurements(second, List.of(new MeasurementData(1002, second, 40, 40, 40, 40)),
				MeasurementType.HUMIDITY, DataLogicInterface.MeasurementDataType.NodeRawData);
		RawPtData max = null;
		for (int i = 0; i < 100 && (max == null || !second.equals(max.getTime())); i++) {
			Thread.sleep(100);
			max = DataLogicProxy.getInstance().getLatestMeasurementDataFast(2100, MeasurementType.HUMIDITY, ValueType.ABSOLUTE_MAXIMUM);
		}
		assertEquals(second, max.getTime());
		assertEquals(40, max.getValue());
	}

	@Test
	void aWokenConsumerWaitsAgainWhenAnotherTookTheItem() throws Exception {
		SharedQueue<String> queue = new SharedQueue<String>();
		Field field = SharedQueue.class.getDeclaredField("lock");
		field.setAccessible(true);
		Lock lock = (Lock) field.get(queue);
		List<String> taken = Collections.synchronizedList(new ArrayList<String>());
		Thread first = new Thread(() -> taken.add("first:" + queue.remove()));
		first.start();
		waitUntilWaiting(first);
		// a second consumer queues for the lock before the item arrives and wakes the first
		lock.lock();
		Thread second = new Thread(() -> taken.add("second:" + queue.remove()));
		second.start();
		waitUntilWaiting(second);
		queue.add("item");
		lock.unlock();
		second.join(5000);
		first.join(200);
		assertEquals(List.of("second:item"), taken);
		queue.close();
		first.join(5000);
		assertEquals(List.of("second:item", "first:null"), taken);
	}

	static void waitUntilWaiting(Thread thread) throws InterruptedException {
		while (thread.getState() != Thread.State.WAITING) {
			Thread.sleep(10);
		}
	}

	@Test
	@Order(8)
	void maintenanceKeepsTheStoredData() throws Exception {
		// DataModuleConfiguration runs the DataKeeper the constructor handed it
		assertEquals("ok", Core.getInstance().getConfigurationManager().executeCommand("data maintain"));
		dataLogic.maintainDB();
		assertTrue(dataLogic.getAllEntities().iterator().hasNext());
		assertEquals(100, dataLogic.getActiveIdlePower(1002));
	}

	@Test
	@Order(9)
	void clearingEmptiesTheDataTablesAndKeepsTheConfiguration() throws Exception {
		assertTrue(rows("T_Power_Raw") > 0 && rows("T_Entity") > 0);
		dataLogic.clearDataBase();
		assertEquals(0, rows("T_Power_Raw"));
		assertEquals(0, rows("T_Entity"));
		assertEquals(0, rows("T_Power_Distribution_Statistics"));
		assertEquals("4.0", dataLogic.getConfiguration("db_version"));
	}

	static boolean flushed(int id, Date at) {
		MeasurementDate last = dataLogic.getLatestMeasurementDateFast(id, MeasurementType.POWER);
		return last != null && at.equals(last.getTime());
	}

	static int rows(String table) throws Exception {
		try (java.sql.Connection conn = connect(DATABASE);
				java.sql.ResultSet res = conn.createStatement().executeQuery("SELECT count(*) FROM \"" + table + "\"")) {
			res.next();
			return res.getInt(1);
		}
	}

	@AfterAll
	static void closeEndsTheThreads() throws Exception {
		dcControl.close();
		dataLogic.close();
		for (Thread thread : started) {
			thread.join(10000);
			assertTrue(!thread.isAlive(), thread.getName());
		}
	}
}
