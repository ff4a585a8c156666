package com.intel.dcm.datalogic.persistency.rdbms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PriorityLevel;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.apibackend.eventhandler.DcmUrlEventHandler;
import com.intel.dcm.apibackend.eventhandler.EventsClientData;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.FrequncyData;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.MeasurementsCleanupTimerTask;
import com.intel.dcm.datalogic.MeasurementsCompressTimerTask;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.EntityFactory;
import com.intel.dcm.eventsmanager.InternalCustomEventData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.infrastructure.security.Base64Utils;
import com.intel.dcm.infrastructure.security.Encrypter;
import com.intel.dcm.infrastructure.security.SecurityManager;
import com.intel.dcm.policycontrol.PolicyDataExtended;
import com.intel.dcm.policycontrol.powersaving.PowerSavingData;
import com.intel.dcm.policycontrol.powersaving.PowerSavingEstimateData;

/**
 * PostgreSqlDb on the local PostgreSQL that scripts/db.sh starts (settings dcm.db.host/port/password
 * or DCM_DB_HOST/PORT/PASSWORD). The server's configuration start steps load a user.config.xml whose
 * database password is stored encrypted with its key beside it, as the installer writes it.
 */
class PostgreSqlDbTest {

	@TempDir
	static File dir;
	static PostgreSqlDb db;

	private static String setting(String name, String fallback) {
		String value = System.getProperty("dcm.db." + name, System.getenv("DCM_DB_" + name.toUpperCase()));
		return value != null ? value : fallback;
	}

	private static String newKey() {
		byte[] key = new byte[SecurityManager.AES_VALID_RAWKEY_SIZE];
		new SecureRandom().nextBytes(key);
		return Base64Utils.base64Encode(key);
	}

	@BeforeAll
	static void connect() throws Exception {
		String passwordKey = newKey();
		Properties user = new Properties();
		user.setProperty("DB_SERVER_NAME", setting("host", "127.0.0.1"));
		user.setProperty("DB_SERVER_PORT", setting("port", "6443"));
		user.setProperty("DB_DATABASE_NAME", "dcm");
		user.setProperty("DB_USER_NAME", "dcmdba");
		user.setProperty("DCM_ROOT_KEY", newKey());
		user.setProperty("DB_USER_PASSWD_KEY", passwordKey);
		user.setProperty("DB_USER_PASSWD", new Encrypter(new SecretKeySpec(Base64Utils.base64Decode(passwordKey), "AES"))
				.encrypt(setting("password", "dcmdba-local")));
		File userFile = new File(dir, "user.config.xml");
		try (OutputStream out = new FileOutputStream(userFile)) {
			user.storeToXML(out, null);
		}
		try (OutputStream out = new FileOutputStream(new File(dir, "superUser.config.xml"))) {
			new Properties().storeToXML(out, null);
		}

		// Core's start steps up to the security manager, as Core.clearDatabase runs them
		Constructor<Core> constructor = Core.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		Core core = constructor.newInstance();
		Field instance = Core.class.getDeclaredField("coreInstance");
		instance.setAccessible(true);
		instance.set(null, core);
		Method parseArgs = Core.class.getDeclaredMethod("parseArgs", String[].class);
		parseArgs.setAccessible(true);
		parseArgs.invoke(core, (Object) new String[] { userFile.getPath() });
		for (String step : new String[] { "initEventDispatcher", "initDefaultConfiguration", "initUserConfiguration", "initSecuriryManager" }) {
			Method method = Core.class.getDeclaredMethod(step);
			method.setAccessible(true);
			method.invoke(core);
		}
		db = new PostgreSqlDb(true);
	}

	@AfterAll
	static void close() {
		db.close();
	}

	private static Entity entity(EntityType type, String name) {
		Properties properties = new Properties();
		properties.setProperty("NAME", name);
		return EntityFactory.createEntity(type, properties);
	}

	@Test
	void connectsAndRoundTripsLogConfigurationAndKey() throws Exception {
		assertTrue(db.isConnectionValid());

		int logId = db.storeLog(ActionLogType.CONFIGURATION_CHANGE, "set by test");
		assertEquals("set by test", db.loadLog(logId));
		db.updateLog(logId, ActionLogType.CONFIGURATION_CHANGE, "changed by test");
		assertTrue(List.of(db.loadLogs(ActionLogType.CONFIGURATION_CHANGE, null, null)).contains("changed by test"));

		db.storeConfiguration("test_key", "1");
		db.storeConfiguration("test_key", "2");
		assertEquals("2", db.getConfiguration("test_key"));

		byte[] key = Base64Utils.base64Decode(newKey());
		db.storeSecretKey("test_secret", Base64Utils.base64Encode(SecurityManager.encryptSecretWithRootkey(key)), "AES");
		assertArrayEquals(key, db.getSecretKey("test_secret").getEncoded());
		db.deleteSecretKey("test_secret");
	}

	@Test
	void entitiesFormATreeAndRemovalLeavesAZombie() throws Exception {
		Entity rack = entity(EntityType.RACK, "rack"), first = entity(EntityType.NODE, "first"), second = entity(EntityType.NODE, "second");
		for (Entity e : List.of(rack, first, second)) {
			db.addEntity(e);
		}
		db.linkEntities(rack, List.of(first, second));
		db.linkEntities(rack, first); // linked already: the duplicate key is recognised and passed over
		assertEquals(List.of(first.getId(), second.getId()), db.getDescendants(rack));

		db.removeEntity(second, true);
		assertEquals(List.of(first.getId()), db.getDescendants(rack));
		List<Integer> active = new ArrayList<>();
		for (Entity e : db.getAllEntities()) {
			active.add(e.getId());
		}
		assertTrue(active.contains(first.getId()) && !active.contains(second.getId()));
		try (Connection c = db.connectionPool.getResource()) {
			assertEquals(BaseSQLDbImpl.EntityExistenceState.Zombie, db.getEntityExistenceState(second.getId(), c));
		}
		assertNotNull(db.getEntityRemovalHistory(new Date(System.currentTimeMillis() + 60_000)).get(second.getId()));
	}

	@Test
	void policiesEventsFrequenciesMappingsAndPowerSavingRoundTrip() throws Exception {
		Entity rack = entity(EntityType.RACK, "policy rack"), node = entity(EntityType.NODE, "policy node");
		db.addEntity(rack);
		db.addEntity(node);
		PolicyDataEx data = new PolicyDataEx(rack.getId(), PolicyType.CUSTOM_PWR_LIMIT, 500, 20,
				new EntityPriority[] { new EntityPriority(node.getId(), PriorityLevel.HIGH) }, "test", new Date(0), null, 1, 5,
				new Day[] { Day.MONDAY, Day.FRIDAY });
		int policyId = db.storePolicyData(new PolicyDataExtended(data, true));
		PolicyDataExtended policy = db.getPolicyData(policyId);
		assertEquals(500, policy.getThreshold());
		assertEquals(PriorityLevel.HIGH, policy.getPriorityList()[0].getPriority());
		assertArrayEquals(new Day[] { Day.MONDAY, Day.FRIDAY }, policy.getDays());

		EventsClientData client = new EventsClientData();
		client.clientId = 7001;
		client.handlersTable.put(3, new DcmUrlEventHandler("http://127.0.0.1:9/events"));
		db.storeEventClient(client.clientId, "test client");
		db.storeEventClientHandler(client);
		assertEquals("http://127.0.0.1:9/events", db.getEventClientHandler(client.clientId).handlersTable.get(3).getURL().toString());
		InternalCustomEventData event = new InternalCustomEventData(client.clientId, -1, true, node.getId(), CustomEventType.values()[0],
				ConditionOperator.values()[0], 300, 30, "test event", false);
		int eventId = db.storeCustomEvent(event);
		assertEquals(300, db.getCustomEvents(client.clientId).get(eventId).getThreshold());

		int freqId = db.storeFrequency(new FrequncyData(node.getId(), 30, new Date()), MeasurementType.THERMAL);
		assertEquals(freqId, db.getAllFrequencyDatas(MeasurementType.THERMAL).get(node.getId()).iterator().next().getDBId());

		db.storeEntityIdMapping(node.getId(), 5, 55, new Date());
		assertEquals(55, db.getEntityLatestIdMapping(node.getId()).iterator().next().getChildId());

		PowerSavingData saving = new PowerSavingData(node.getId(), 30, 300, 1.0, 5, 100);
		Hashtable<Integer, Hashtable<Integer, PowerSavingEstimateData>> estimates = new Hashtable<>();
		estimates.put(0, new Hashtable<>(Map.of(0, new PowerSavingEstimateData(0, 0, 0.5, 1, 0))));
		saving.initEstimateData(estimates);
		db.storePowerSavingData(saving);
		estimates.get(0).get(0).setPositive(4);
		db.updatePowerSavingData(saving);
		PowerSavingData loaded = new PowerSavingData(node.getId(), 30, 300, 1.0, 5, 100);
		loaded.initEstimateData(new Hashtable<>());
		db.getPowerSavingData(loaded);
		assertEquals(4, loaded.getEstimateData(0, 0).getPositive());
	}

	@Test
	void powerStatisticsAreStoredReadAndReset() throws Exception {
		Entity node = entity(EntityType.NODE, "statistics node");
		db.addEntity(node);
		int id = node.getId();
		db.storeActiveIdlePowers(Map.of(id, 90));
		db.storeObservedMaxPowers(Map.of(id, 400));
		db.storeAveragePowers(new HashMap<>(Map.of(id, 200)), 10);
		db.storeAveragePowers(new HashMap<>(Map.of(id, 100)), 30);
		assertEquals(90, db.getActiveIdlePower(id));
		assertEquals(400, db.getObservedMaxPower(id));
		assertArrayEquals(new long[] { 125, 40 }, db.getAllAveragePower(new int[] { id })[0]); // (200 * 10 + 100 * 30) / 40

		db.resetAllActiveIdlePower(new int[] { id });
		db.resetObservedMaxPower(id);
		db.resetAllAveragePower(new int[] { id });
		assertEquals(-1, db.getActiveIdlePower(id));
		assertEquals(-1, db.getObservedMaxPower(id));
		assertArrayEquals(new long[] { -1, 0 }, db.getAllAveragePower(new int[] { id })[0]);
	}

	@Test
	void hourlyThermalReadsCarryTheirAverage() throws Exception {
		Entity node = entity(EntityType.NODE, "hourly thermal node");
		db.addEntity(node);
		Date hour = new Date((System.currentTimeMillis() / 3_600_000L - 7) * 3_600_000L);
		try (Connection c = db.connectionPool.getResource()) {
			BaseSQLDbImpl.update(c, "INSERT INTO \"T_Thermal_1Hour\" (\"entity_id\", \"measurement_date\", \"avg_value\", \"min_value\", \"max_value\") VALUES (?, ?, 25, 20, 30)",
					node.getId(), hour);
		}
		MeasurementData read = db.getNodeCompressedMeasurements(MeasurementType.THERMAL, hour).stream().filter(m -> m.getEntityId() == node.getId()).findFirst().get();
		assertEquals("25:20:30", read.getAverageValue() + ":" + read.getMinValue() + ":" + read.getMaxValue());
	}

	@Test
	void rawRowsCompressToHourlyAveragesAndCleanUpRemovesOldRows() throws Exception {
		Entity first = entity(EntityType.NODE, "compress first"), second = entity(EntityType.NODE, "compress second"),
				group = entity(EntityType.RACK, "compress group");
		for (Entity e : List.of(first, second, group)) {
			db.addEntity(e);
		}
		long start = (System.currentTimeMillis() / 3_600_000L - 5) * 3_600_000L; // five whole hours ago
		try (Connection c = db.connectionPool.getResource()) {
			BaseSQLDbImpl.update(c, "DELETE FROM \"T_Power_1Hour\"");
			BaseSQLDbImpl.update(c, "DELETE FROM \"T_Group_Power_1Hour\"");
			for (int minute = 1; minute <= 180; minute++) {
				int hour = (minute - 1) / 60;
				Date time = new Date(start + minute * 60_000L);
				for (Entity node : List.of(first, second)) {
					// hour h averages 100 * (h + 1) (+ 1000 for the second node); minutes alternate +-10
					BaseSQLDbImpl.update(c, "INSERT INTO \"T_Power_Raw\" (\"entity_id\", \"measurement_date\", \"avg_value\", \"min_value\", \"max_value\", \"estimated_avg_value\", \"measurement_freq\") VALUES (?, ?, ?, ?, ?, -1, 60)",
							node.getId(), time, 100 * (hour + 1) + (node == second ? 1000 : 0) + (minute % 2 == 0 ? 10 : -10), 50 + minute, 500 + minute);
				}
				BaseSQLDbImpl.update(c, "INSERT INTO \"T_Group_Power_Raw\" (\"entity_id\", \"measurement_date\", \"group_total_avg\", \"avg_value\", \"min_value\", \"max_value\", \"measurement_freq\") VALUES (?, ?, ?, ?, ?, ?, 60)",
						group.getId(), time, 2000 * (hour + 1), 300, 1, 900);
			}
			BaseSQLDbImpl.update(c, "INSERT INTO \"T_Power_Raw\" (\"entity_id\", \"measurement_date\", \"avg_value\", \"min_value\", \"max_value\", \"estimated_avg_value\", \"measurement_freq\") VALUES (?, ?, 1, 1, 1, -1, 60)",
					first.getId(), new Date(start - 3 * 86_400_000L));
		}

		for (boolean isNode : new boolean[] { true, false }) {
			MeasurementsCompressTimerTask task = new MeasurementsCompressTimerTask(db, new AtomicInteger(0), MeasurementType.POWER, isNode);
			task.setCompressTo(new Date(start + 3 * 3_600_000L));
			task.run(isNode, false);
			task.join();
		}
		try (Connection c = db.connectionPool.getResource()) {
			assertEquals(List.of("1:100:51:560", "2:200:111:620", "3:300:171:680"), BaseSQLDbImpl.query(c,
					"SELECT \"measurement_date\", \"avg_value\", \"min_value\", \"max_value\" FROM \"T_Power_1Hour\" WHERE \"entity_id\" = ? AND \"measurement_date\" > ? ORDER BY 1",
					res -> (res.getTimestamp(1).getTime() - start) / 3_600_000L + ":" + res.getInt(2) + ":" + res.getInt(3) + ":" + res.getInt(4), first.getId(), new Date(start)));
			assertEquals(List.of(1100, 1200, 1300), BaseSQLDbImpl.query(c, "SELECT \"avg_value\" FROM \"T_Power_1Hour\" WHERE \"entity_id\" = ? AND \"measurement_date\" > ? ORDER BY \"measurement_date\"",
					res -> res.getInt(1), second.getId(), new Date(start)));
			assertEquals(List.of(2000, 4000, 6000), BaseSQLDbImpl.query(c, "SELECT \"group_total_avg\" FROM \"T_Group_Power_1Hour\" WHERE \"entity_id\" = ? ORDER BY \"measurement_date\"",
					res -> res.getInt(1), group.getId()));
		}

		// one day of raw data kept: the three-day-old row goes, the recent ones stay
		MeasurementsCleanupTimerTask cleanup = new MeasurementsCleanupTimerTask(db, 1, 30, 1, 30, 1, new AtomicInteger(0));
		cleanup.run();
		cleanup.join();
		try (Connection c = db.connectionPool.getResource()) {
			List<Long> left = BaseSQLDbImpl.query(c, "SELECT count(*) FROM \"T_Power_Raw\" WHERE \"entity_id\" = ? AND \"measurement_date\" < ?",
					res -> res.getLong(1), first.getId(), new Date(start));
			assertEquals(0L, left.get(0));
			assertFalse(BaseSQLDbImpl.query(c, "SELECT 1 FROM \"T_Power_Raw\" WHERE \"entity_id\" = ?", res -> 1, first.getId()).isEmpty());
		}
	}
}
