/*
 * Migrates stored power readings into IT equipment power tables as one step of a database upgrade,
 * overriding runProgram of DcmUpgradeProgram. After the upgrade SQL script runs, it loads sampling
 * period changes, the entity hierarchy and per-entity property histories into memory, then finds
 * the latest node measurement time, which bounds all later work. Node data is copied table to
 * table, nodes lacking power capability get derated power rows, and each group's raw and hourly
 * rows are rebuilt slot by slot from average, instant and estimation readings plus the derated and
 * unmanaged power in force at each slot. Hourly and daily rows come from time-weighted compression
 * of finer rows, and the property history table is dropped last. The processing methods read
 * shared fields (latestTime, enclosureConnector, the history maps), so the prepare steps must run
 * first.
 */
package com.intel.dcm.upgrade;

import com.intel.dcm.install.UpgradeException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;

import com.intel.dcm.upgrade.CurrentHirarchyHelper.Entity;

public class DcmUpgradeProgram_3_1 extends DcmUpgradeProgram {
	/**
	 * Script name, appended to RELATIVE_FILE_PATH from the parent class when runProgram loads it.
	 */
	private final String Upgrade_SQL_File = "upgrade_3_1_To_3_2.sql";

	/**
	 * One T_Entity_Frequency row for measurement type 1: the time a sampling period took effect
	 * and the period in seconds; generateRawDataSlots multiplies it by 1000 to step in
	 * milliseconds.
	 */
	class SamplingPeriodData {
		public Date time;
		public int granularity;
	};

	/**
	 * Readings of one entity merged by timestamp from the average, instant and estimation sources;
	 * -1 in a value field means that source had no positive value at this time. granularity comes
	 * from the last source that matched.
	 */
	class EntityData {
		public Date time;
		public int granularity;
		public int average = -1;
		public int averageApprox = -1;
		public int instant = -1;
		public int instantApprox = -1;
		public int estimation = -1;
		public int estimationApprox = -1;
	};

	/**
	 * One time slot or one fetched row: value and valueApprox use -1 for absent, time is the slot
	 * end, and granularity is the slot length in seconds, later written as the frequency column.
	 */
	class PtData {
		public int value = -1;
		public int valueApprox = -1;
		public Date time;
		public int granularity;
	};

	/**
	 * One property change: the value before and after the change at time. For CAPABILITIES both
	 * values are reduced to 1 for a non-blank string and 0 otherwise.
	 */
	class EntityHistoryData {
		public Date time;
		public int oldValue;
		public int newValue;
	}

	/**
	 * Sampling period changes in ascending set_timestamp order; generateRawDataSlots depends on
	 * that order to find the period in force.
	 */
	private LinkedList<SamplingPeriodData> samplingPeriodList = new LinkedList<SamplingPeriodData>();
	/**
	 * Shared reference to the helper's entity table keyed by entity id; it holds nodes and groups
	 * alike.
	 */
	private Hashtable<Integer, Entity> entityTable;
	/**
	 * Maps entity id to its derated power changes in change time order. An entity with no changes
	 * has no key, so lookups fall back to the helper's current value.
	 */
	private Hashtable<Integer, LinkedList<EntityHistoryData>> entityDeratedHistotyList = new Hashtable<Integer, LinkedList<EntityHistoryData>>();
	/**
	 * Same layout for unmanaged equipment nameplate power.
	 */
	private Hashtable<Integer, LinkedList<EntityHistoryData>> entityUnmangedHistotyList = new Hashtable<Integer, LinkedList<EntityHistoryData>>();
	/**
	 * Same layout for capabilities, with values reduced to 1 or 0.
	 */
	private Hashtable<Integer, LinkedList<EntityHistoryData>> entityCapabilityHistotyList = new Hashtable<Integer, LinkedList<EntityHistoryData>>();
	public int currentEntityDerated = -1;
	public int currentEntityUnmanaged = -1;
	/**
	 * Connector name of the group being processed, set by prepareGroupProperties and null for
	 * non-enclosures. getEntityData and the value sums read it, so it must be set for each group
	 * before they run.
	 */
	public String enclosureConnector = null;
	/**
	 * Upper bound of every slot range: the newest node reading, capped at existingITPowerRawTime;
	 * null when there is no node reading.
	 */
	public Date latestTime = null;
	/**
	 * Earliest row already present in T_IT_Equipment_Power_Raw, or null when that table is empty;
	 * raw copies and latestTime stop at it.
	 */
	Date existingITPowerRawTime;
	private CurrentHirarchyHelper currentHirarchyHelper;

	@Override
	public void runProgram() throws UpgradeException {
		// The script must be loaded before executeUpgrade starts the upgrade steps.
		loadUpgradeSQLFile(RELATIVE_FILE_PATH + Upgrade_SQL_File);
		executeUpgrade();
	}

	private void executeUpgrade() throws UpgradeException {
		// The steps run in order and the property history table is dropped only after the data
		// migration has read it; closeProgram runs whether or not a step fails.
		try {
			loadProgramOption();
			upgradeBySQLScripts();
			upgradeITPowerData();
			dropObsoleteTables();
		} catch (SQLException e) {
			throw new UpgradeException("SQL Exception", e);
		} finally {
			closeProgram();
		}
	}

	private void upgradeITPowerData() throws UpgradeException {
		System.out.println("Prepare data for IT equipment power upgrade...");
		// The helper is built on the open connection and init must run before its entity table and
		// current derated, unmanaged and capability values are read.
		currentHirarchyHelper = new CurrentHirarchyHelper(conn);
		currentHirarchyHelper.init();
		// Order matters: history lists must be loaded before any per-entity earliest-time lookup
		// reads them, and existingITPowerRawTime must be set before prepareLatestMeasurementTime
		// caps latestTime at it.
		prepareSamplingPeriodList();
		prepareEntityList();
		prepareEntityHistoryList();
		prepareExistingITPowerEliestTime();
		prepareLatestMeasurementTime(0);

		// A null latestTime means no node readings, and returning here skips copying, node filling
		// and all group processing.
		if (latestTime == null) return; // no data in database
		System.out.println("Done!");

		System.out.println("Copy node raw power data...");
		// Nodes get their rows by bulk copy first; the capability pass and the group loop then add
		// derived rows, all with a non-null latestTime.
		copyNodeData();
		System.out.println("Done!");

		System.out.println("Process nodes without power capability...");
		handleNodeWithoutCapability();
		System.out.println("Done!");

		System.out.println("Process group data...");
		// Every entity whose type is not NODE is treated as a group. A failure prints its message
		// and is rethrown, ending the upgrade at the first failing group.
		for (Entity entity : this.entityTable.values()) {
			if (entity.entityType.equalsIgnoreCase("NODE")) continue;;
			try {
				upgradeGroupITPowerData(entity);
			} catch (UpgradeException e) {
				e.printMessage();
				throw e;
			}
		}
		System.out.println("Done!");
	}

	private void upgradeGroupITPowerData(Entity entity) throws UpgradeException {
		// enclosureConnector must be set before the sums; raw rows must exist before the hourly
		// pass, because isRawDataExistInThisHour counts them in the group raw table.
		prepareGroupProperties(entity);
		Date ealiestRawDate = upgradeGroupITPowerRawData(entity);
		upgradeGroupITPower1HourData(entity, ealiestRawDate);
	}

	private void prepareGroupProperties(Entity entity) throws UpgradeException {
		// Only enclosures carry a connector; resetting to null for other groups keeps the previous
		// enclosure's value from applying to this group.
		if (entity.entityType.equalsIgnoreCase("ENCLOSURE")) {
			enclosureConnector = getEntityProperty(entity.entityId,
					"CONNECTOR_NAME");
		} else {
			enclosureConnector = null;
		}
	}

	private Date upgradeGroupITPowerRawData(Entity entity)
			throws UpgradeException {
		// Earliest of the group's raw average, instant and estimation readings and its property
		// changes; when none exists the group's creation time is the start instead.
		Date ealiestRawDate = getEntityEaliestMeasurementTime(
				0, entity);
		Date beginTime = new Date(
				(ealiestRawDate == null) ? entity.creation_time.getTime()
						: ealiestRawDate.getTime());
		// The adds truncate beginTime to local midnight and then move one day on, so the first
		// window ends at the next midnight; e.g. 14:25:10.300 on one day gives 00:00 of the next
		// day.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(beginTime);
		calendar.add(Calendar.MILLISECOND, -calendar.get(Calendar.MILLISECOND));
		calendar.add(Calendar.SECOND, -calendar.get(Calendar.SECOND));
		calendar.add(Calendar.MINUTE, -calendar.get(Calendar.MINUTE));
		calendar.add(Calendar.HOUR_OF_DAY, -calendar.get(Calendar.HOUR_OF_DAY));
		calendar.add(Calendar.DATE, 1);
		Date endTime = calendar.getTime();
		if (latestTime == null) return ealiestRawDate; // no data in database

		// One-day windows from beginTime up to latestTime; the last window's slots are cut at
		// latestTime, while the readings query still uses the full window end.
		for (; beginTime.before(latestTime);) {
			LinkedList<PtData> entityITPowerList = generateRawDataSlots(
					beginTime, endTime.before(latestTime) ? endTime
							: latestTime);
			// Readings are keyed by measurement time in whole seconds since the epoch, so a slot
			// only picks up a reading whose time matches it to the second.
			HashMap<Integer, EntityData> entityDataList = getEntityData(
					0, entity, beginTime,
					endTime);

			for (PtData ptData : entityITPowerList) {
				EntityData entityData = entityDataList
						.get((int) (ptData.time.getTime() / 1000));
				// With a reading, each exact value is added when present and its approximate value
				// only when the exact one is -1, then positive derated and unmanaged power; e.g.
				// average 100, instant absent with instantApprox 30, estimation 50 and derated 200
				// give 100 + 50 + 30 + 200 = 380. Without a reading only derated and unmanaged
				// power count, and a zero sum is stored as -1.
				if (entityData == null) {
					int derated = getDerated(entity.entityId, ptData.time);
					int unmanaged = getUnmanaged(entity.entityId, ptData.time);
					ptData.value = (derated > 0 ? derated : 0)
							+ (unmanaged > 0 ? unmanaged : 0);
					if (ptData.value == 0)
						ptData.value = -1;
				} else {
					// average value
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (entityData.average == -1 ? 0 : entityData.average);
					// instant value
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (entityData.instant == -1 ? 0 : entityData.instant);
					// estimate value
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (entityData.estimation == -1 ? 0 : entityData.estimation);
					// approximate average value
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (entityData.average == -1 ? (entityData.averageApprox == -1 ? 0
									: entityData.averageApprox)
									: 0);
					// approximate instant value
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (entityData.instant == -1 ? (entityData.instantApprox == -1 ? 0
									: entityData.instantApprox)
									: 0);
					// approximate estimate value
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (entityData.estimation == -1 ? (entityData.estimationApprox == -1 ? 0
									: entityData.estimationApprox)
									: 0);
					// integrated value
					int derated = getDerated(entity.entityId, ptData.time);
					int unmanaged = getUnmanaged(entity.entityId, ptData.time);
					// enclosureConnector is null for groups other than enclosures, so their
					// unmanaged power is kept.
					if (enclosureConnector != null
							&& !"com.intel.dcm.plugin.dellCMCPlugin"
									.equalsIgnoreCase(enclosureConnector)) {
						unmanaged = -1; // enclosures only count unmanaged power with the DELL CMC connector
					}
					// Derated and unmanaged power add on top only when positive.
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (derated > 0 ? derated : 0)
							+ (unmanaged > 0 ? unmanaged : 0);
					// The all-absent test looks at exact readings only, so a slot with just
					// approximate values and no derated or unmanaged power becomes -1 unless the
					// group is a logical group; e.g. averageApprox 80 alone sums to 80, then
					// becomes -1 for an enclosure.
					if (entityData.average <= 0 && entityData.instant <= 0
							&& entityData.estimation <= 0 && derated <= 0
							&& unmanaged <= 0 && !entity.entityType.equalsIgnoreCase("LOGICAL_GROUP"))
						ptData.value = -1;
					if (ptData.value == 0)
						ptData.value = -1;
				}
			}

			// Each day's slots go in one batch, including slots left at -1, all with -1 as
			// estimated power.
			insertITPower(
					"T_Group_IT_Equipment_Power_Raw",
					entity.entityId, entityITPowerList);
			// Later windows run from midnight to midnight.
			beginTime = endTime;
			calendar.setTime(beginTime);
			calendar.add(Calendar.DATE, 1);
			endTime = calendar.getTime();
		}

		// Returned so the hourly pass can tell hours before any raw reading from hours whose raw
		// rows can be compressed.
		return ealiestRawDate;
	}

	private void upgradeGroupITPower1HourData(Entity entity,
			Date ealiestRawDate) throws UpgradeException {
		// Starts from the group's earliest hourly reading or property change, or its creation
		// time.
		Date ealiestCompressDate = getEntityEaliestMeasurementTime(
				1, entity);
		Date beginTime = new Date(
				(ealiestCompressDate == null) ? entity.creation_time.getTime()
						: ealiestCompressDate.getTime());
		Calendar calendar = Calendar.getInstance();

		calendar.setTime(beginTime);
		calendar.add(Calendar.MILLISECOND, -calendar.get(Calendar.MILLISECOND));
		calendar.add(Calendar.SECOND, -calendar.get(Calendar.SECOND));
		calendar.add(Calendar.MINUTE, -calendar.get(Calendar.MINUTE));
		calendar.add(Calendar.HOUR_OF_DAY, -calendar.get(Calendar.HOUR_OF_DAY));
		// Windows span twelve months from the truncated start's midnight, so one hourly query
		// covers up to a year of slots.
		calendar.add(Calendar.MONTH, 12);
		Date endTime = calendar.getTime();
		if (latestTime == null) return; // no data in database

		for (; beginTime.before(latestTime);) {
			LinkedList<PtData> entityITPowerList = generate1HourDataSlots(
					beginTime, endTime.before(latestTime) ? endTime
							: latestTime);
			LinkedList<PtData> entityITPowerResultList = new LinkedList<PtData>();
			HashMap<Integer, EntityData> entityDataList = getEntityData(
					1, entity,
					beginTime, endTime);
			LinkedList<Long> compressDayList = new LinkedList<Long>();
			long currentDayMs = 0;

			for (PtData ptData : entityITPowerList) {
				EntityData entityData = entityDataList
						.get((int) (ptData.time.getTime() / 1000));
				// Hours with no hourly reading are skipped: nothing is written or compressed for
				// them and their day is not recorded.
				if (entityData == null)
					continue;

				// Hours with no raw row in (slot - 1 h, slot] keep the old hourly reading,
				// converted by the same sum as the raw pass; hours with raw rows are rebuilt by
				// compressing the group raw rows written earlier, so each hour here is filled by
				// only one of the two paths.
				if (!isRawDataExistInThisHour(entity, entityData.time,
						ealiestRawDate)) {
					// average value
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (entityData.average == -1 ? 0 : entityData.average);
					// instant value
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (entityData.instant == -1 ? 0 : entityData.instant);
					// estimate value
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (entityData.estimation == -1 ? 0 : entityData.estimation);
					// approximate average value
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (entityData.average == -1 ? (entityData.averageApprox == -1 ? 0
									: entityData.averageApprox)
									: 0);
					// approximate instant value
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (entityData.instant == -1 ? (entityData.instantApprox == -1 ? 0
									: entityData.instantApprox)
									: 0);
					// approximate estimate value
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (entityData.estimation == -1 ? (entityData.estimationApprox == -1 ? 0
									: entityData.estimationApprox)
									: 0);
					// integrated value
					int derated = getDerated(entity.entityId, ptData.time);
					int unmanaged = getUnmanaged(entity.entityId, ptData.time);
					if (enclosureConnector != null
							&& !"com.intel.dcm.plugin.dellCMCPlugin"
									.equalsIgnoreCase(enclosureConnector)) {
						unmanaged = -1; // enclosures only count unmanaged power with the DELL CMC connector
					}
					ptData.value = (ptData.value == -1 ? 0 : ptData.value)
							+ (derated > 0 ? derated : 0)
							+ (unmanaged > 0 ? unmanaged : 0);
					if (entityData.average <= 0 && entityData.instant <= 0
							&& entityData.estimation <= 0 && derated <= 0
							&& unmanaged <= 0 && !entity.entityType.equalsIgnoreCase("LOGICAL_GROUP"))
						ptData.value = -1;
					if (ptData.value == 0)
						ptData.value = -1;
					entityITPowerResultList.add(ptData);
				} else {
					// Compresses the raw rows of the hour ending at this slot into the group
					// hourly table; compress rounds the bounds to whole hours.
					compress(
							entity,
							0,
							new Date(ptData.time.getTime()
									- 3600000L),
							ptData.time);
				}

				// compress daily data
				calendar.setTime(ptData.time);
				long roundTimeMs = calendar.getTime().getTime();
				// Subtracting HOUR_OF_DAY moves to the start of the slot's day; consecutive slots
				// of one day give the same value, so each day is listed once.
				calendar.add(Calendar.HOUR_OF_DAY,
						-calendar.get(Calendar.HOUR_OF_DAY));
				roundTimeMs = calendar.getTime().getTime();
				if (roundTimeMs != currentDayMs) {
					currentDayMs = roundTimeMs;
					compressDayList.add(roundTimeMs);
				}
			}

			// Only converted hours are inserted here; compressed hours were already written by
			// compress.
			if (entityITPowerResultList.size() > 0) {
				insertITPower(
						"T_Group_IT_Equipment_Power_1Hour",
						entity.entityId, entityITPowerResultList);
			}
			// Rebuilds daily rows from the first touched day of this window up to latestTime, not
			// just to the window end, reading the hourly table that now holds both converted and
			// compressed hours.
			if (compressDayList.size() > 0) {
				long dayMs = compressDayList.get(0);
				compress(entity, 1, new Date(dayMs), this.latestTime);
			}
			// The next window starts at this window's end and spans another twelve months.
			beginTime = endTime;
			calendar.setTime(beginTime);
			calendar.add(Calendar.MONTH, 12);
			endTime = calendar.getTime();
		}
	}

	/**
	 * dataType 0 compresses raw rows into hourly rows at 60 minutes per output row, and 1
	 * compresses hourly rows into daily rows at 1440 minutes. Nodes and groups use separate table
	 * sets.
	 */
	private void compress(Entity entity, int dataType, Date compressFrom, Date compressTo) throws UpgradeException {
		boolean isNode = entity.entityType.equalsIgnoreCase("NODE");
		String sourceTable = isNode ? 
				(dataType == 0 ? "T_IT_Equipment_Power_Raw" :
					"T_IT_Equipment_Power_1Hour") :
				(dataType == 0 ? "T_Group_IT_Equipment_Power_Raw" :
					"T_Group_IT_Equipment_Power_1Hour");
		String targetTable =  isNode ? 
				(dataType == 0 ? "T_IT_Equipment_Power_1Hour" :
					"T_IT_Equipment_Power_24Hour") :
				(dataType == 0 ? "T_Group_IT_Equipment_Power_1Hour" :
					"T_Group_IT_Equipment_Power_24Hour");
		compress(entity.getId(), sourceTable, targetTable, compressFrom, compressTo, dataType == 0 ? 60 : 1440);
	}

	private void compress(int entityId, String sourceTable, String targetTable, Date compressFrom, Date compressTo, int compressionRate) throws UpgradeException {
		// Bounds are snapped to whole hours or days so each output row covers a full period.
		compressFrom = roundCompressDate(compressFrom, compressionRate);
		compressTo = roundCompressDate(compressTo, compressionRate);
		compressITEquipmentMeasurements(entityId, compressFrom, compressTo, compressionRate, sourceTable, targetTable);
	}

	/**
	 * Clears seconds and milliseconds always, minutes when the rate is a multiple of 60 and the
	 * hour when it is a multiple of 1440, in the default time zone; e.g. 10:37:15 becomes 10:00:00
	 * at rate 60 and 00:00:00 at rate 1440.
	 */
	private Date roundCompressDate(Date date, int compressionRate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if(compressionRate % 60 == 0)
			calendar.set(Calendar.MINUTE, 0);
		if(compressionRate % 1440 == 0)
			calendar.set(Calendar.HOUR_OF_DAY, 0);
		return calendar.getTime();
	}

	/**
	 * Returns the derated power in force at time. The first change after time gives its oldValue,
	 * with no later change the last newValue, and with no history the helper's current value. E.g.
	 * changes at t1 (100 to 150) and t2 (150 to 200): before t1 gives 100, between gives 150,
	 * after t2 gives 200. A time equal to a change time counts as after it.
	 */
	private int getDerated(int entityId, Date time) {
		LinkedList<EntityHistoryData> historyList = entityDeratedHistotyList.get(entityId);
		if(historyList == null) {
			return currentHirarchyHelper.getDeratedPower(entityId);
		}
		int left = -1;
		for(int i = 0; i < historyList.size(); i++) {
			if(time.before(historyList.get(i).time)) {
				left = i;
				break;
			}
		}
		if(left == -1) {
			if(historyList.size() > 0)
				return historyList.get(historyList.size() - 1).newValue;
			else
				return currentHirarchyHelper.getDeratedPower(entityId);
		} else {
			return historyList.get(left).oldValue;
		}
	}

	/**
	 * Same lookup as getDerated over the unmanaged power history.
	 */
	private int getUnmanaged(int entityId, Date time) {
		LinkedList<EntityHistoryData> historyList = entityUnmangedHistotyList.get(entityId);
		if(historyList == null) {
			return currentHirarchyHelper.getUnmanagedPower(entityId);
		}
		int left = -1;
		for(int i = 0; i < historyList.size(); i++) {
			if(time.before(historyList.get(i).time)) {
				left = i;
				break;
			}
		}
		if(left == -1) {
			if(historyList.size() > 0)
				return historyList.get(historyList.size() - 1).newValue;
			else
				return currentHirarchyHelper.getUnmanagedPower(entityId);
		} else {
			return historyList.get(left).oldValue;
		}
	}

	/**
	 * Same lookup over the given capability history, where a stored value above zero means the
	 * entity had power capability at time.
	 */
	private boolean hasPowerCapability(int entityId, Date time, LinkedList<EntityHistoryData> historyList) {
		if(historyList == null) {
			return currentHirarchyHelper.hasPowerCapability(entityId);
		}
		int left = -1;
		for(int i = 0; i < historyList.size(); i++) {
			if(time.before(historyList.get(i).time)) {
				left = i;
				break;
			}
		}
		if(left == -1) {
			if(historyList.size() > 0)
				return historyList.get(historyList.size() - 1).newValue > 0;
			else
				return currentHirarchyHelper.hasPowerCapability(entityId);
		} else {
			return historyList.get(left).oldValue > 0;
		}
	}

	/**
	 * Builds slot end times after beginTime through endTime following the sampling periods in
	 * force. left is the first change after beginTime and right the last change before endTime.
	 * Each slot lies on a multiple of the period in epoch seconds; e.g. beginTime 1000 s with
	 * period 300 gives 1200, 1500 and so on.
	 */
	private LinkedList<PtData> generateRawDataSlots(Date beginTime, Date endTime) throws UpgradeException {
		LinkedList<PtData> ret = new LinkedList<PtData>();
		int left = -1;
		for(int i = 0; i < samplingPeriodList.size(); i++) {
			if(beginTime.before(samplingPeriodList.get(i).time)) {
				left = i;
				break;
			}
		}
		int right = -1;
		for(int i = 0; i < samplingPeriodList.size(); i++) {
			if(endTime.after(samplingPeriodList.get(i).time))
				right = i;
		}

		// No change after beginTime, so the last recorded period holds for the whole range.
		if(left == -1) {
			int period = samplingPeriodList.get(samplingPeriodList.size() - 1).granularity;
			Date adjustBeginTime = new Date(((beginTime.getTime() / 1000) - (beginTime.getTime() / 1000) % period + period) * 1000);
			while(!adjustBeginTime.after(endTime)) {
				PtData data = new PtData();
				data.time = new Date(adjustBeginTime.getTime());
				data.granularity = period;
				ret.add(data);
				adjustBeginTime.setTime(adjustBeginTime.getTime() + period * 1000);
			}
		} else if(right == -1) {
			throw new UpgradeException("Invalid sampling period", new Exception(""));
		} else if(right < left) {
			int period = samplingPeriodList.get(right).granularity;
			Date adjustBeginTime = new Date(((beginTime.getTime() / 1000) - (beginTime.getTime() / 1000) % period + period) * 1000);
			while(!adjustBeginTime.after(endTime)) {
				PtData data = new PtData();
				data.time = new Date(adjustBeginTime.getTime());
				data.granularity = period;
				ret.add(data);
				adjustBeginTime.setTime(adjustBeginTime.getTime() + period * 1000);
			}
		} else {
			// Changes fall inside the range, so a change before the first of them must exist to
			// give the slot length at beginTime.
			if(left - 1 < 0) throw new UpgradeException("Invalid sampling period", new Exception(""));
			int period = samplingPeriodList.get(left - 1).granularity;
			Date adjustBeginTime = new Date(((beginTime.getTime() / 1000) - (beginTime.getTime() / 1000) % period + period) * 1000);
			// The do-while emits at least one slot with the old period, then continues while the
			// next slot would not pass the change time; e.g. period 60 s and a change at 10:05:30
			// yield slots up to 10:05:00.
			do {
                PtData data = new PtData();
                data.time = new Date(adjustBeginTime.getTime());
                data.granularity = period;
                ret.add(data);
                adjustBeginTime.setTime(adjustBeginTime.getTime() + period * 1000);
			} while(!adjustBeginTime.after(samplingPeriodList.get(left).time));

			// Steps back to the last emitted slot so the next period counts from it; e.g. last
			// slot 10:05:00 and a new period of 30 s make the next slot 10:05:30.
			adjustBeginTime.setTime(adjustBeginTime.getTime() - period * 1000);
			// Each inner change i runs its own period up to the change at i + 1, with the same
			// step back afterwards.
			for(int i = left; i < right; i++) {
				period = samplingPeriodList.get(i).granularity;
				adjustBeginTime.setTime(adjustBeginTime.getTime() + period * 1000);

				do {
					PtData data = new PtData();
					data.time = new Date(adjustBeginTime.getTime());
					data.granularity = period;
					ret.add(data);
					adjustBeginTime.setTime(adjustBeginTime.getTime() + period * 1000);
				} while(!adjustBeginTime.after(samplingPeriodList.get(i + 1).time));
				adjustBeginTime.setTime(adjustBeginTime.getTime() - period * 1000);
			}

			// The last change before endTime sets the period for the tail, through endTime
			// inclusive.
			period = samplingPeriodList.get(right).granularity;
			adjustBeginTime.setTime(adjustBeginTime.getTime() + period * 1000);
			while(!adjustBeginTime.after(endTime)) {
				PtData data = new PtData();
				data.time = new Date(adjustBeginTime.getTime());
				data.granularity = period;
				ret.add(data);
				adjustBeginTime.setTime(adjustBeginTime.getTime() + period * 1000);
			}
		}

		return ret;
	}

	/**
	 * Slot ends at every whole hour of epoch time after beginTime through endTime inclusive; e.g.
	 * beginTime 3000 s gives 3600 s, then 7200 s.
	 */
	private LinkedList<PtData> generate1HourDataSlots(Date beginTime, Date endTime) {
		LinkedList<PtData> ret = new LinkedList<PtData>();
		Date adjustBeginTime = new Date(((beginTime.getTime() / 1000) - (beginTime.getTime() / 1000) % 3600L + 3600L) * 1000);
		while(!adjustBeginTime.after(endTime)) {
			PtData data = new PtData();
			data.time = new Date(adjustBeginTime.getTime());
			data.granularity = 3600;
			ret.add(data);
			adjustBeginTime.setTime(adjustBeginTime.getTime() + 3600000L);
		}
		return ret;
	}

	/**
	 * An hour ending before the earliest raw date is reported as having no raw rows without a
	 * query. Otherwise it counts group raw IT power rows in (time - 1 h, time] whose frequency is
	 * not 3600, which relies on upgradeGroupITPowerRawData having written them.
	 */
	private boolean isRawDataExistInThisHour(Entity entity, Date time, Date ealiestRawDate) throws UpgradeException {
		if (ealiestRawDate != null && time.before(ealiestRawDate)) return false;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		calendar.add(Calendar.HOUR_OF_DAY, -1);
		Date beginTime = calendar.getTime();
		Date endTime = time;

		String table = "\"T_Group_IT_Equipment_Power_Raw\"";
		String filter = "frequency <> 3600";
		if (getEntityDataCount(entity.entityId, table, filter, beginTime, endTime ) > 0)
			return true;
		else
			return false;
	}

	/**
	 * Fetches average, instant and estimation readings for one entity in (beginTime, endTime] and
	 * merges them by time. dataType 0 reads raw tables, 1 hourly and any other value daily tables,
	 * with node or group names by entity type. Sources not used for the current enclosure
	 * connector are replaced by empty lists.
	 */
	private HashMap<Integer, EntityData> getEntityData(int dataType, Entity entity, Date beginTime, Date endTime) throws UpgradeException {
		HashMap<Integer, EntityData> ret = new HashMap<Integer, EntityData>();

		String averageTable = "";
		String valueField = "";
		String valueApproxiField = "";
		String valueGranularityField = "";
		if (entity.entityType.equalsIgnoreCase("NODE")) {
			averageTable = (dataType == 0 ? "T_Power_Raw" :
				(dataType == 1 ? "T_Power_1Hour" :
					"T_Power_24Hour"));
			valueField = "avg_value";
			valueApproxiField = "estimated_avg_value";
			// Hourly and daily average tables use a fixed granularity literal in place of a
			// column.
			valueGranularityField = dataType == 0 ? "measurement_freq" : (dataType == 1 ? "3600" : "86400");
		} else {
			averageTable = (dataType == 0 ? "T_Group_Power_Raw" :
				(dataType == 1 ? "T_Group_Power_1Hour" :
					"T_Group_Power_24Hour"));
			valueField = "group_total_avg";
			valueApproxiField = "estimated_group_total_avg";
			valueGranularityField = dataType == 0 ? "measurement_freq" : (dataType == 1 ? "3600" : "86400");
		}
		LinkedList<PtData> averagePtData = null;
		if ("com.intel.dcm.plugin.hpBladeOAPlugin".equalsIgnoreCase(enclosureConnector)) {
			averagePtData = new LinkedList<PtData>(); // average power is not used for HP OA enclosures
		} else {
			averagePtData = getEntityData(entity.entityId, averageTable, valueField, valueApproxiField, valueGranularityField, null, beginTime, endTime);
		}

		String instantTable = "";
		if (entity.entityType.equalsIgnoreCase("NODE")) {
			instantTable = (dataType == 0 ? "T_Ins_Power_Raw" :
				(dataType == 1 ? "T_Ins_Power_1Hour" :
					"T_Ins_Power_Raw_24Hour"));
			valueField = "avg_ins_value";
			valueApproxiField = "estimated_ins_value - estimated_ins_pdu_value";// excludes pdu value 
			valueGranularityField = "measurement_freq";
		} else {
			instantTable = (dataType == 0 ? "T_Group_Ins_Power_Raw" :
				(dataType == 1 ? "T_Group_Ins_Power_1Hour" :
					"T_Group_Ins_Power_Raw_24Hour"));
			valueField = "avg_ins_value";
			valueGranularityField = "measurement_freq";
			// Only logical groups subtract the PDU part from the approximate instant value.
			if (entity.entityType.equalsIgnoreCase("LOGICAL_GROUP"))
				valueApproxiField = "estimated_ins_value - estimated_ins_pdu_value";// excludes pdu value 
			else
				valueApproxiField = "estimated_ins_value";
		}
		LinkedList<PtData> instantPtData = null;
		if ("com.intel.dcm.plugin.ibmAMMPlugin".equalsIgnoreCase(enclosureConnector)) {
			instantPtData = new LinkedList<PtData>();// instant power is not used for IBM AMM enclosures 
		} else {
			// Raw instant rows with a 3600 s frequency are left out.
			String filter = dataType == 0 ? "measurement_freq <> 3600" : null;
			instantPtData = getEntityData(entity.entityId, instantTable, valueField, valueApproxiField, valueGranularityField, filter, beginTime, endTime);
		}

		String estimationTable = "";
		if (entity.entityType.equalsIgnoreCase("NODE")) {
			estimationTable = (dataType == 0 ? "T_Estimation_Raw" :
				(dataType == 1 ? "T_Estimation_1Hour" :
					"T_Estimation_24Hour"));
			valueField = "avg_value";
			valueApproxiField = "estimated_avg_value";
			valueGranularityField = "measurement_freq";
		} else {
			estimationTable = (dataType == 0 ? "T_Group_Estimation_Raw" :
				(dataType == 1 ? "T_Group_Estimation_1Hour" :
					"T_Group_Estimation_24Hour"));
			valueField = "avg_value";
			valueApproxiField = "estimated_avg_value";
			valueGranularityField = "measurement_freq";
		}
		LinkedList<PtData> estimationPtData = null;
		if ("com.intel.dcm.plugin.ibmAMMPlugin".equalsIgnoreCase(enclosureConnector)
				|| "com.intel.dcm.plugin.hpBladeOAPlugin".equalsIgnoreCase(enclosureConnector)) {
			estimationPtData = new LinkedList<PtData>(); // estimation is not used for IBM AMM/HP OA enclosures
		} else {
			estimationPtData = getEntityData(entity.entityId, estimationTable, valueField, valueApproxiField, valueGranularityField, null, beginTime, endTime);
		}

		// Three-way merge: each pass takes the earliest head time among the lists, fills
		// EntityData from every list whose head has that time and advances those lists, so equal
		// times across sources become one entry.
		int indexAverage = 0, indexInstant = 0, indexEstimation = 0;
		for (;;) {
			Date averageTime = null;
			if (indexAverage < averagePtData.size())
				averageTime = averagePtData.get(indexAverage).time;
			Date instantTime = null;
			if (indexInstant < instantPtData.size())
				instantTime = instantPtData.get(indexInstant).time;
			Date estimationTime = null;
			if (indexEstimation < estimationPtData.size())
				estimationTime = estimationPtData.get(indexEstimation).time;

			long averageMS = averageTime == null ? 0 : averageTime.getTime();
			long instantMS = instantTime == null ? 0 : instantTime.getTime();
			long estimationMS = estimationTime == null ? 0 : estimationTime.getTime();

			// Smallest non-zero head time, with 0 marking an exhausted list; e.g. average 0,
			// instant 500, estimation 300 gives 500, then 300. It stays 0 only when every list is
			// exhausted, which also ends the loop for three empty lists.
			long minMS = (averageMS < instantMS && averageMS > 0) ? averageMS : instantMS > 0 ? instantMS :  averageMS;
			minMS = (minMS < estimationMS && minMS > 0) ? minMS : estimationMS > 0 ? estimationMS : minMS;
			if (minMS == 0) break;

			EntityData entityData = new EntityData();
			entityData.time = new Date(minMS);
			if (averageMS == minMS) {
				entityData.average = averagePtData.get(indexAverage).value;
				entityData.averageApprox = averagePtData.get(indexAverage).valueApprox;
				entityData.granularity = averagePtData.get(indexAverage).granularity;
				indexAverage++;
			}
			if (instantMS == minMS) {
				entityData.instant = instantPtData.get(indexInstant).value;
				entityData.instantApprox = instantPtData.get(indexInstant).valueApprox;
				entityData.granularity = instantPtData.get(indexInstant).granularity;
				indexInstant++;
			}
			if (estimationMS == minMS) {
				entityData.estimation = estimationPtData.get(indexEstimation).value;
				entityData.estimationApprox = estimationPtData.get(indexEstimation).valueApprox;
				entityData.granularity = estimationPtData.get(indexEstimation).granularity;
				indexEstimation++;
			}

			// Keyed by seconds since the epoch cast to int, matching the callers' lookups; a later
			// entry in the same second replaces an earlier one.
			ret.put((int) (entityData.time.getTime() / 1000), entityData);

			// Stops once every list is consumed.
			if (indexAverage > averagePtData.size() - 1
					&& indexInstant > instantPtData.size() - 1
					&& indexEstimation > estimationPtData.size() - 1)
				break;
		}

		return ret;
	}

	/**
	 * Runs one ordered query for a single source. valueField and valueApproxiField are pasted into
	 * the select list as SQL expressions, and the table name is quoted here. Values at or below
	 * zero, including SQL NULL, which getInt returns as 0, become -1.
	 */
	private LinkedList<PtData> getEntityData(int entityId, String table, String valueField, String valueApproxiField, String granularityField, String filter, Date beginTime, Date endTime) throws UpgradeException {
		LinkedList<PtData> ret = new LinkedList<PtData>();
		PreparedStatement sqlStatement = null;
		ResultSet res = null;
		try {
			String sql = "select " + valueField + ", " + valueApproxiField + ", " + granularityField + " as granularity, measurement_date" +
					" from \"" + table + "\" where entity_id = ? and measurement_date > ? and measurement_date <= ?" + (filter == null ? "" : " and " + filter) + " order by measurement_date";
			sqlStatement = conn.prepareStatement(sql);
			int fieldIndex = 1;
			sqlStatement.setInt(fieldIndex++, entityId);
			sqlStatement.setTimestamp(fieldIndex++, new Timestamp(beginTime.getTime()));
			sqlStatement.setTimestamp(fieldIndex++, new Timestamp(endTime.getTime()));
			res = sqlStatement.executeQuery();
			while(res.next()) {
				PtData data = new PtData();
				data.value = res.getInt(1);
				if (data.value <= 0) data.value = -1;
				data.valueApprox = res.getInt(2);
				if (data.valueApprox <= 0) data.valueApprox = -1;
				data.granularity = res.getInt(3);
				data.time = res.getTimestamp(4);
				ret.add(data);
			}
		} catch(SQLException sqlException) {
			throw new UpgradeException("SQL Exception", sqlException);
		} finally {
			try {
				if(res != null) {
					res.close();
				}
			} catch(SQLException e) {
			} finally {
				if(sqlStatement != null) {
					try {
						sqlStatement.close();
					} catch(SQLException e) {
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Counts one entity's rows in (beginTime, endTime] with an optional filter; the table name
	 * must arrive already quoted. Returns 0 when the query yields no row.
	 */
	private int getEntityDataCount(int entityId, String table, String filter, Date beginTime, Date endTime) throws UpgradeException {
		PreparedStatement sqlStatement = null;
		ResultSet res = null;
		try {
			String sql = "select count(*) as cn from " + table + 
					" where entity_id = ? and measurement_date > ? and measurement_date <= ?" + (filter == null ? "" : " and " + filter);
			sqlStatement = conn.prepareStatement(sql);
			int fieldIndex = 1;
			sqlStatement.setInt(fieldIndex++, entityId);
			sqlStatement.setTimestamp(fieldIndex++, new Timestamp(beginTime.getTime()));
			sqlStatement.setTimestamp(fieldIndex++, new Timestamp(endTime.getTime()));
			res = sqlStatement.executeQuery();
			if(res.next()) {
				return res.getInt("cn");
			}
		} catch(SQLException sqlException) {
			throw new UpgradeException("SQL Exception", sqlException);
		} finally {
			try {
				if(res != null) {
					res.close();
				}
			} catch(SQLException e) {
			} finally {
				if(sqlStatement != null) {
					try {
						sqlStatement.close();
					} catch(SQLException e) {
					}
				}
			}
		}

		return 0;
	}

	/**
	 * Loads every sampling period change of measurement type 1 in time order, appending to the
	 * existing list.
	 */
	private void prepareSamplingPeriodList() throws UpgradeException {
		PreparedStatement sqlStatement = null;
		ResultSet res = null;
		try {
			String sql = "select set_timestamp, freq_value from \"T_Entity_Frequency\" where measurement_type = 1 order by set_timestamp";
			sqlStatement = conn.prepareStatement(sql);
			res = sqlStatement.executeQuery();
			while(res.next()) {
				SamplingPeriodData data = new SamplingPeriodData();
				data.time = res.getTimestamp("set_timestamp");
				data.granularity = res.getInt("freq_value");
				samplingPeriodList.add(data);
			}
		} catch(SQLException sqlException) {
			throw new UpgradeException("SQL Exception", sqlException);
		} finally {
			try {
				if(res != null) {
					res.close();
				}
			} catch(SQLException e) {
			} finally {
				if(sqlStatement != null) {
					try {
						sqlStatement.close();
					} catch(SQLException e) {
					}
				}
			}
		}
	}

	private void prepareEntityList() throws UpgradeException {
		// Takes the helper's table itself, so both see the same entries.
		this.entityTable = this.currentHirarchyHelper.entityTable;
	}

	private void prepareExistingITPowerEliestTime() throws UpgradeException {
		// A null entity makes the lookup span all entities in the table.
		this.existingITPowerRawTime = this.getEntityEaliestMeasurementTime("\"T_IT_Equipment_Power_Raw\"", null);
	}

	/**
	 * Only node tables are consulted; the latest of the three readings becomes latestTime, lowered
	 * to existingITPowerRawTime when that is earlier, e.g. a latest reading at 12:00 and existing
	 * raw data from 09:00 give 09:00. All three empty gives null.
	 */
	private void prepareLatestMeasurementTime(int dataType) throws UpgradeException {
		String averageTable = "";
		averageTable = (dataType == 0 ? "\"T_Power_Raw\"" :
			(dataType == 1 ? "\"T_Power_1Hour\"" :
				"\"T_Power_24Hour\""));
		Date averageLatestTime = getEntityLatestMeasurementTime(averageTable);
	
		String instantTable = "";
		instantTable = (dataType == 0 ? "\"T_Ins_Power_Raw\"" :
			(dataType == 1 ? "\"T_Ins_Power_1Hour\"" :
				"\"T_Ins_Power_Raw_24Hour\""));
		Date instantLatestTime = getEntityLatestMeasurementTime(instantTable);
	
		String estimationTable = "";
		estimationTable = (dataType == 0 ? "\"T_Estimation_Raw\"" :
			(dataType == 1 ? "\"T_Estimation_1Hour\"" :
				"\"T_Estimation_24Hour\""));
		Date estimationLatestTime = getEntityLatestMeasurementTime(estimationTable);

		long averageMillsecond = averageLatestTime == null ? 0 : averageLatestTime.getTime();
		long instantMillsecond = instantLatestTime == null ? 0 : instantLatestTime.getTime();
		long estimationMillsecond = estimationLatestTime == null ? 0 : estimationLatestTime.getTime();
		long max = averageMillsecond > instantMillsecond ? averageMillsecond : instantMillsecond;
		max = max > estimationMillsecond ? max : estimationMillsecond;
		if (existingITPowerRawTime != null && max > existingITPowerRawTime.getTime())
			max = existingITPowerRawTime.getTime(); // stop where the existing IT power raw data begins
		latestTime = max == 0 ? null : new Date(max);
	}

	/**
	 * max returns NULL on an empty table, which getTimestamp turns into null.
	 */
	private Date getEntityLatestMeasurementTime(String table) throws UpgradeException {
		Date ret = null;
		ResultSet res = null;
		PreparedStatement sqlStatement = null;
		try {
			String sql = "select max(measurement_date) as time from " + table;
			sqlStatement = conn.prepareStatement(sql);
			res = sqlStatement.executeQuery();
			if(res.next()) {
				ret = res.getTimestamp("time");
			}
		} catch(SQLException sqlException) {
			throw new UpgradeException("SQL Exception", sqlException);
		} finally {
			try {
				if(res != null) {
					res.close();
				}
			} catch(SQLException e) {
			} finally {
				if(sqlStatement != null) {
					try {
						sqlStatement.close();
					} catch(SQLException e) {
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Earliest of the entity's three readings for dataType and its earliest property change,
	 * ignoring missing ones.
	 */
	private Date getEntityEaliestMeasurementTime(int dataType, Entity entity) throws UpgradeException {
		String averageTable = "";
		if (entity.entityType.equalsIgnoreCase("NODE")) {
			averageTable = (dataType == 0 ? "\"T_Power_Raw\"" : 
				(dataType == 1 ? "\"T_Power_1Hour\"" : 
					"\"T_Power_24Hour\""));
		} else {
			averageTable = (dataType == 0 ? "\"T_Group_Power_Raw\"" : 
				(dataType == 1 ? "\"T_Group_Power_1Hour\"" : 
					"\"T_Group_Power_24Hour\""));
		}
		Date averageEarliestTime = getEntityEaliestMeasurementTime(averageTable, entity);

		String instantTable = "";
		if (entity.entityType.equalsIgnoreCase("NODE")) {
			instantTable = (dataType == 0 ? "\"T_Ins_Power_Raw\"" :
				(dataType == 1 ? "\"T_Ins_Power_1Hour\"" :
					"\"T_Ins_Power_Raw_24Hour\""));
		} else {
			instantTable = (dataType == 0 ? "\"T_Group_Ins_Power_Raw\"" :
				(dataType == 1 ? "\"T_Group_Ins_Power_1Hour\"" :
					"\"T_Group_Ins_Power_Raw_24Hour\""));
		}
		Date instantEarliestTime = getEntityEaliestMeasurementTime(instantTable, entity);

		String estimationTable = "";
		if (entity.entityType.equalsIgnoreCase("NODE")) {
			estimationTable = (dataType == 0 ? "\"T_Estimation_Raw\"" :
				(dataType == 1 ? "\"T_Estimation_1Hour\"" :
					"\"T_Estimation_24Hour\""));
		} else {
			estimationTable = (dataType == 0 ? "\"T_Group_Estimation_Raw\"" :
				(dataType == 1 ? "\"T_Group_Estimation_1Hour\"" :
					"\"T_Group_Estimation_24Hour\""));
		}
		Date estimationEarliestTime = getEntityEaliestMeasurementTime(estimationTable, entity);
		Date propertyHistoryTime = getEntityEaliestPropertyHistoryTime(entity.entityId);

		long averageMillsecond = averageEarliestTime == null ? 0 : averageEarliestTime.getTime();
		long instantMillsecond = instantEarliestTime == null ? 0 : instantEarliestTime.getTime();
		long estimationMillsecond = estimationEarliestTime == null ? 0 : estimationEarliestTime.getTime();
		long propertyMillsecond = propertyHistoryTime == null ? 0 : propertyHistoryTime.getTime();

		// Each step keeps the smaller of two times unless one is 0, meaning missing; e.g. average
		// 0, instant 5000, estimation 3000 and property 0 give 5000, then 3000, then 3000. All
		// missing gives null.
		long min = averageMillsecond;
		min = (min == 0 ? instantMillsecond : (min < instantMillsecond ? min : (instantMillsecond == 0 ? min : instantMillsecond)));
		min = (min == 0 ? estimationMillsecond : (min < estimationMillsecond ? min : (estimationMillsecond == 0 ? min : estimationMillsecond)));
		min = (min == 0 ? propertyMillsecond : (min < propertyMillsecond ? min : (propertyMillsecond == 0 ? min : propertyMillsecond)));

		return min == 0 ? null : new Date(min);
	}

	/**
	 * Table names arrive already quoted; the entity id is appended as a literal, and a null entity
	 * gives the earliest time across the whole table.
	 */
	private Date getEntityEaliestMeasurementTime(String table, Entity entity) throws UpgradeException {
		Date ret = null;
		ResultSet res = null;
		PreparedStatement sqlStatement = null;
		try {
			String sql = "select min(measurement_date) as time from " + table;
			if (entity != null)
				sql += " where entity_id=" + entity.entityId;
			sqlStatement = conn.prepareStatement(sql);
			res = sqlStatement.executeQuery();
			if(res.next()) {
				ret = res.getTimestamp("time");
			}
		} catch(SQLException sqlException) {
			throw new UpgradeException("SQL Exception", sqlException);
		} finally {
			try {
				if(res != null) {
					res.close();
				}
			} catch(SQLException e) {
			} finally {
				if(sqlStatement != null) {
					try {
						sqlStatement.close();
					} catch(SQLException e) {
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Earliest first change across the three histories. Each list in the maps has at least one
	 * entry, since a list is only created when a row arrives, and entries are in change time
	 * order. The current time is the starting bound, so changes dated now or later are ignored and
	 * null means none earlier.
	 */
	private Date getEntityEaliestPropertyHistoryTime(int entityId) {
		LinkedList<EntityHistoryData> historyList = entityDeratedHistotyList.get(entityId);
		Date deratedEalieastTime = (historyList != null) ? historyList.get(0).time : null;
		historyList = entityUnmangedHistotyList.get(entityId);
		Date unmanagedEalieastTime = (historyList != null) ? historyList.get(0).time : null;
		historyList = entityCapabilityHistotyList.get(entityId);
		Date capabiltyEalieastTime = (historyList != null) ? historyList.get(0).time : null;

		Date minTime = new Date();
		Date currentTime = minTime;
		if (deratedEalieastTime != null && deratedEalieastTime.before(minTime))
			minTime = deratedEalieastTime;
		if (unmanagedEalieastTime != null && unmanagedEalieastTime.before(minTime))
			minTime = unmanagedEalieastTime;
		if (capabiltyEalieastTime != null && capabiltyEalieastTime.before(minTime))
			minTime = capabiltyEalieastTime;

		return minTime.getTime() == currentTime.getTime() ? null : minTime;
	}

	/**
	 * Clears and reloads the three histories; this must happen before dropObsoleteTables removes
	 * the source table.
	 */
	private void prepareEntityHistoryList() throws UpgradeException {
		entityDeratedHistotyList.clear();
		entityUnmangedHistotyList.clear();
		entityCapabilityHistotyList.clear();

		getEntityHistoryList("DERATED_PWR", entityDeratedHistotyList);
		getEntityHistoryList("NAMEPLATE_PWR_UNMNGD_EQPMNT", entityUnmangedHistotyList);
		getEntityHistoryList("CAPABILITIES", entityCapabilityHistotyList);
	}

	/**
	 * Groups history rows by entity id; rows are sorted by entity and change time, so each list is
	 * in time order, which the point-in-time lookups need.
	 */
	private void getEntityHistoryList(String property, Hashtable<Integer, LinkedList<EntityHistoryData>> historyList) throws UpgradeException {
		PreparedStatement sqlStatement = null;
		ResultSet res = null;
		try {
			String sql = "select \"entity_id\", \"change_timestamp\", \"OldValue\", \"NewValue\"" + 
				"from \"T_Entity_Property_History" +
				"\" where property_name = ? order by entity_id, change_timestamp";
			sqlStatement = conn.prepareStatement(sql);
			sqlStatement.setString(1, property);
			res = sqlStatement.executeQuery();
			while(res.next()) {
				int entityId = res.getInt("entity_id");
				LinkedList<EntityHistoryData> dataList = historyList.get(entityId);
				if(dataList == null) {
					dataList = new LinkedList<EntityHistoryData>();
					historyList.put(entityId, dataList);
				}
				EntityHistoryData data = new EntityHistoryData();
				data.time = res.getTimestamp("change_timestamp");
				// Capability values are text: any non-blank value counts as 1 and a blank one as
				// 0. Other properties are parsed as decimal integers.
				if(property.equalsIgnoreCase("CAPABILITIES")) {
					String value = res.getString("NewValue");
					value = value.trim();
					if(value.length() > 0)
						data.newValue = 1;
					else
						data.newValue = 0;
					value = res.getString("OldValue");
					value = value.trim();
					if(value.length() > 0)
						data.oldValue = 1;
					else
						data.oldValue = 0;
				} else {
					String value = res.getString("NewValue");
					data.newValue = Integer.parseInt(value);
					value = res.getString("OldValue");
					data.oldValue = Integer.parseInt(value);
				}
				dataList.add(data);
			}
		} catch(SQLException sqlException) {
			throw new UpgradeException("SQL Exception", sqlException);
		} finally {
			try {
				if(res != null) {
					res.close();
				}
			} catch(SQLException e) {
			} finally {
				if(sqlStatement != null) {
					try {
						sqlStatement.close();
					} catch(SQLException e) {
					}
				}
			}
		}
	}

	/**
	 * Batch-inserts all slots for one entity with value, approximate value as estimated power,
	 * time and granularity as frequency. On failure the message of the next chained exception is
	 * reported when there is one.
	 */
	private void insertITPower(String table, int entityId, LinkedList<PtData> dataList) throws UpgradeException {
		PreparedStatement sqlStatement = null;
		try {
			String sql = "insert into \"" + table + "\"("
					+ "\"entity_id\", \"it_equipment_power\","
					+ "\"estimated_it_equipment_power\", \"measurement_date\", \"frequency\")"
					+ " values(?, ?, ?, ?, ?)";
			sqlStatement = conn.prepareStatement(sql);
			for(PtData data : dataList) {
				int indexParam = 1;
				sqlStatement.setInt(indexParam++, entityId);
				sqlStatement.setInt(indexParam++, data.value);
				sqlStatement.setInt(indexParam++, data.valueApprox);
				sqlStatement.setTimestamp(indexParam++, new Timestamp(data.time.getTime()));
				sqlStatement.setInt(indexParam++, data.granularity);
				sqlStatement.addBatch();
			}
			sqlStatement.executeBatch();
		} catch(SQLException sqlException) {
			throw new UpgradeException("SQL Exception:" + (sqlException.getNextException() != null
					? sqlException.getNextException().getMessage() : sqlException.getMessage()), sqlException);
		} finally {
			if(sqlStatement != null) {
				try {
					sqlStatement.close();
				} catch(SQLException e) {
				}
			}
		}
	}

	/**
	 * Returns the value of the first matching property row, or null when the entity has no such
	 * property.
	 */
	private String getEntityProperty(int entityId, String property) throws UpgradeException {
		PreparedStatement sqlStatement = null;
		ResultSet res = null;
		try {
			String sql = "select value from \"T_Entity_Property\" where entity_id=? and property_name=?";
			sqlStatement = conn.prepareStatement(sql);
			sqlStatement.setInt(1, entityId);
			sqlStatement.setString(2, property);
			res = sqlStatement.executeQuery();
			if(res.next()) {
				return res.getString("value");
			}
		} catch(SQLException sqlException) {
			throw new UpgradeException("SQL Exception", sqlException);
		} finally {
			try {
				if(res != null) {
					res.close();
				}
			} catch(SQLException e) {
			} finally {
				if(sqlStatement != null) {
					try {
						sqlStatement.close();
					} catch(SQLException e) {
					}
				}
			}
		}

		return null;
	}

	/**
	 * Walks fixed windows of compressionRate minutes starting at from, stopping before a window
	 * that would end after to. When a window's max power is not -1, one row is written at the
	 * window end with the time-weighted mean sum(power * frequency) / (rate * 60), taking
	 * estimated power for rows whose power is -1. E.g. rate 60 and three 1200 s rows of 100, 200
	 * and 300 give 720000 / 3600 = 200.
	 */
	private void compressITEquipmentMeasurements(int entityId, Date from, Date to, int compressionRate, String fromTable, String toTable) throws UpgradeException {
		PreparedStatement selectEntityStatement = null;
		PreparedStatement insertCompressStatement = null;
		PreparedStatement insertEstimatedStatement = null;
		try{
			String selectEntity = null;
			String insertCompress = null;
			String insertEstimated = null;
			ResultSet res = null;

			selectEntity = "select max(\"it_equipment_power\") as \"max_value\" "
					+ " from \"" + fromTable + "\" where \"entity_id\" = ? and \"measurement_date\" > ? and \"measurement_date\" <= ? ";

			insertCompress = "insert into \"" + toTable + "\" ( \"entity_id\", \"measurement_date\", "
					+ "\"it_equipment_power\", \"estimated_it_equipment_power\", \"frequency\")"
					+ "( select \"entity_id\", ?, "
					+ "CAST(sum(\"it_equipment_power\" * \"frequency\")/"
					+ compressionRate * 60
					+ " as bigint) as \"it_equipment_power\", -1 as \"estimated_it_equipment_power\", "
					+ compressionRate * 60 
					+ " from ( select \"entity_id\", \"measurement_date\", \"frequency\", \"it_equipment_power\""
					+ " from \"" + fromTable + "\" where \"measurement_date\" > ? and \"measurement_date\" <= ?"
					+ " and \"it_equipment_power\" <>-1 and \"entity_id\" = ? union"
					+ " select \"entity_id\", \"measurement_date\", \"frequency\",\"estimated_it_equipment_power\" as"
					+ " \"it_equipment_power\"  " 
					+ " from \"" + fromTable + "\" "
					+ "\twhere \"measurement_date\" > ? and \"measurement_date\" <= ? and \"it_equipment_power\" = -1 and \"entity_id\" = ?) as tmp"
					+ " group by \"entity_id\" order by \"entity_id\" )";


			// Used when every row in the window has power -1: copies the estimated power of the
			// row exactly at the window end, with power -1.
			insertEstimated = "insert into \"" + toTable + "\" ( \"entity_id\", \"measurement_date\", "
					+ "\"it_equipment_power\", \"estimated_it_equipment_power\", \"frequency\")" + 
					"(select ?, ?, -1, \"estimated_it_equipment_power\","
					+ compressionRate * 60 + " from \"" + fromTable + "\" "
					+ "where \"measurement_date\" = ? and \"entity_id\" = ?) ";
			
			Calendar end = Calendar.getInstance();
			end.setTime(to);
			Calendar compressFrom = Calendar.getInstance();
			compressFrom.setTime(from);
			Calendar compressTo = Calendar.getInstance();
			compressTo.setTime(compressFrom.getTime());
			compressTo.add(Calendar.MINUTE, compressionRate);
			
			selectEntityStatement = conn.prepareStatement(selectEntity);
			insertCompressStatement = conn.prepareStatement(insertCompress);
			insertEstimatedStatement = conn.prepareStatement(insertEstimated);
			ArrayList<Integer> restEntity = new ArrayList<Integer>();

			while (compressTo.getTimeInMillis() <= end.getTimeInMillis()) {
				selectEntityStatement.setInt(1, entityId);
				selectEntityStatement.setTimestamp(2, new java.sql.Timestamp(compressFrom.getTimeInMillis()));
				selectEntityStatement.setTimestamp(3, new java.sql.Timestamp(compressTo.getTimeInMillis()));
				res = selectEntityStatement.executeQuery();
				boolean flag = false;

				if(res.next()) {
					// max over no rows is NULL, which getInt reads as 0, so an empty window takes
					// the compress path; its grouped select yields no row and nothing is inserted.
					int maxValue = res.getInt(1);
					if (maxValue != -1) {
						int index = 1;
						// Parameters follow the placeholder order: output time, then bounds and
						// entity for the real-power half of the union, then the same for the
						// estimated half.
						insertCompressStatement.setTimestamp(index++, new java.sql.Timestamp(compressTo.getTimeInMillis()));
						insertCompressStatement.setTimestamp(index++, new java.sql.Timestamp(compressFrom.getTimeInMillis()));

						insertCompressStatement.setTimestamp(index++, new java.sql.Timestamp(compressTo.getTimeInMillis()));
						insertCompressStatement.setInt(index++, entityId);

						insertCompressStatement.setTimestamp(index++, new java.sql.Timestamp(compressFrom.getTimeInMillis()));
						insertCompressStatement.setTimestamp(index++, new java.sql.Timestamp(compressTo.getTimeInMillis()));
						insertCompressStatement.setInt(index, entityId);
						insertCompressStatement.addBatch();
						flag = true;
					}else {
						// restEntity only flags that the estimated-row insert is needed for this
						// window.
						restEntity.add(entityId);
					}
				}

				if(flag)
					insertCompressStatement.executeBatch();

				flag = false;

				if(!restEntity.isEmpty()) {
					insertEstimatedStatement.setInt(1, entityId);
					insertEstimatedStatement.setTimestamp(2, new java.sql.Timestamp(compressTo.getTimeInMillis()));
					insertEstimatedStatement.setTimestamp(3, new java.sql.Timestamp(compressTo.getTimeInMillis()));
					insertEstimatedStatement.setInt(4, entityId);
					insertEstimatedStatement.addBatch();
					flag = true;
					restEntity.clear();
				}
				if(flag)
					insertEstimatedStatement.executeBatch();

				// Both bounds move by one period, so windows are contiguous and never overlap.
				compressFrom.add(Calendar.MINUTE, compressionRate);
				compressTo.add(Calendar.MINUTE, compressionRate);
			}
		} catch (Exception sqlException) {
			throw new UpgradeException("Failed to compress IT power data", sqlException);
		} finally{
			if(selectEntityStatement != null) {
				try {
					selectEntityStatement.close();
				} catch(SQLException e) {
				}
			}
			if(insertCompressStatement != null) {
				try {
					insertCompressStatement.close();
				} catch(SQLException e) {
				}
			}
			if(insertEstimatedStatement != null) {
				try {
					insertEstimatedStatement.close();
				} catch(SQLException e) {
				}
			}
		}
	}
	
	/**
	 * Removes existing compressed rows in (from, to] before the caller recompresses that span;
	 * dataType 1 targets hourly tables and any other value daily tables.
	 */
	private void deleteITEquipmentCompressData(Entity entity, int dataType, Date from, Date to) throws UpgradeException {
		PreparedStatement sqlStatement = null;
		try {
			boolean isNode = entity.entityType.equalsIgnoreCase("NODE");
			String table = isNode ? 
					(dataType == 1 ? "T_IT_Equipment_Power_1Hour" :
						"T_IT_Equipment_Power_24Hour") :
					(dataType == 1 ? "T_Group_IT_Equipment_Power_1Hour" :
						"T_Group_IT_Equipment_Power_24Hour");
			String sql = "delete from \"" + table +
					"\" where entity_id = ? and measurement_date > ? and measurement_date <= ?";
			sqlStatement = conn.prepareStatement(sql);
			sqlStatement.setInt(1, entity.getId());
			sqlStatement.setTimestamp(2, new Timestamp(from.getTime()));
			sqlStatement.setTimestamp(3, new Timestamp(to.getTime()));
			sqlStatement.executeUpdate();
		} catch(SQLException sqlException) {
			throw new UpgradeException("SQL Exception", sqlException);
		} finally {
			if(sqlStatement != null) {
				try {
					sqlStatement.close();
				} catch(SQLException e) {
				}
			}
		}
	}

	/**
	 * Copies node average, instant and estimation rows into the node IT power raw, hourly and
	 * daily tables in one statement holding nine inserts, with -1 as estimated power. Raw copies
	 * stop before existingITPowerRawTime when it is set, and instant copies skip entities whose
	 * DEVICE_TYPE property is PDU. Hourly and daily copies are not time limited.
	 */
	private void copyNodeData() throws UpgradeException {
		PreparedStatement sqlStatement = null;
		try {
			String rawCondition = existingITPowerRawTime == null ? 
					"" : "where measurement_date < ?";
			String pduFilter = "entity_id not in (select distinct(entity_id) from \"" +
					"T_Entity_Property" + "\" where property_name='" + 
					"DEVICE_TYPE" + "' and value='"+ 
					"PDU" + "')";
			String sql = "insert into \"" + "T_IT_Equipment_Power_Raw" + 
							"\"(entity_id, it_equipment_power," +
							"estimated_it_equipment_power, measurement_date, frequency) " +
							"(select entity_id, avg_value, -1, measurement_date, measurement_freq from \"" +
								"T_Power_Raw" + "\" " + rawCondition + ");" +
						"insert into \"" + "T_IT_Equipment_Power_Raw" + 
							"\"(entity_id, it_equipment_power," +
							"estimated_it_equipment_power, measurement_date, frequency) " +
							"(select entity_id, avg_ins_value, -1, measurement_date, measurement_freq from \"" +
								"T_Ins_Power_Raw" + "\" " + rawCondition +
								(existingITPowerRawTime == null ? " where " : " and ") + pduFilter + ");" +
						"insert into \"" + "T_IT_Equipment_Power_Raw" + 
							"\"(entity_id, it_equipment_power," +
							"estimated_it_equipment_power, measurement_date, frequency) " +
							"(select entity_id, avg_value, -1, measurement_date, measurement_freq from \"" +
								"T_Estimation_Raw" + "\" " + rawCondition + ");" +
						"insert into \"" + "T_IT_Equipment_Power_1Hour" + 
							"\"(entity_id, it_equipment_power," +
							"estimated_it_equipment_power, measurement_date, frequency) " +
							"(select entity_id, avg_value, -1, measurement_date, 3600 from \"" +
								"T_Power_1Hour" + "\");" +
						"insert into \"" + "T_IT_Equipment_Power_1Hour" + 
							"\"(entity_id, it_equipment_power," +
							"estimated_it_equipment_power, measurement_date, frequency) " +
							"(select entity_id, avg_ins_value, -1, measurement_date, 3600 from \"" +
								"T_Ins_Power_1Hour" + "\" " + 
								" where " + pduFilter + ");" +
						"insert into \"" + "T_IT_Equipment_Power_1Hour" + 
							"\"(entity_id, it_equipment_power," +
							"estimated_it_equipment_power, measurement_date, frequency) " +
							"(select entity_id, avg_value, -1, measurement_date, measurement_freq from \"" +
								"T_Estimation_1Hour" + "\");" +
						"insert into \"" + "T_IT_Equipment_Power_24Hour" + 
							"\"(entity_id, it_equipment_power," +
							"estimated_it_equipment_power, measurement_date, frequency) " +
							"(select entity_id, avg_value, -1, measurement_date, 86400 from \"" +
								"T_Power_24Hour" + "\");" +
						"insert into \"" + "T_IT_Equipment_Power_24Hour" + 
							"\"(entity_id, it_equipment_power," +
							"estimated_it_equipment_power, measurement_date, frequency) " +
							"(select entity_id, avg_ins_value, -1, measurement_date, 86400 from \"" +
								"T_Ins_Power_24Hour" + "\" " +
								" where " + pduFilter + ");" +
						"insert into \"" + "T_IT_Equipment_Power_24Hour" + 
							"\"(entity_id, it_equipment_power," +
							"estimated_it_equipment_power, measurement_date, frequency) " +
							"(select entity_id, avg_value, -1, measurement_date, measurement_freq from \"" +
								"T_Estimation_24Hour" + "\");";
			sqlStatement = conn.prepareStatement(sql);
			int index = 1;
			// One parameter per raw insert, all three bound only when the raw time condition is
			// present.
			if (existingITPowerRawTime != null) {
				sqlStatement.setTimestamp(index++, new Timestamp(existingITPowerRawTime.getTime()));
				sqlStatement.setTimestamp(index++, new Timestamp(existingITPowerRawTime.getTime()));
				sqlStatement.setTimestamp(index++, new Timestamp(existingITPowerRawTime.getTime()));
			}
			sqlStatement.executeUpdate();
		} catch(SQLException sqlException) {
			throw new UpgradeException("SQL Exception:" + (sqlException.getNextException() != null
					? sqlException.getNextException().getMessage() : sqlException.getMessage()), sqlException);
		} finally {
			if(sqlStatement != null) {
				try {
					sqlStatement.close();
				} catch(SQLException e) {
				}
			}
		}
	}

	/**
	 * Writes derated power as IT power for nodes while they lacked power capability. Nodes with no
	 * capability history are filled over their whole span only if they lack capability now; nodes
	 * with history get rows only for slots where the history shows no capability, followed by
	 * recompression of the touched hours and days. latestTime is non-null here because
	 * upgradeITPowerData returns earlier when it is null.
	 */
	private void handleNodeWithoutCapability() throws UpgradeException {
		for (Entity entity : this.entityTable.values()) {
			if (!entity.entityType.equalsIgnoreCase("NODE")) continue;;
			// Starts at the node's earliest property change, or its creation time when it has
			// none.
			Date beginTime = getEntityEaliestPropertyHistoryTime(entity.getId());
			if(beginTime == null) beginTime = new Date(entity.creation_time.getTime());
			LinkedList<EntityHistoryData> capabilityHistoryList = entityCapabilityHistotyList.get(entity.getId());
			if(capabilityHistoryList == null) {
				if(currentHirarchyHelper.hasPowerCapability(entity.getId())) continue;
				Date startTime = new Date(beginTime.getTime());
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(beginTime);
				calendar.add(Calendar.MILLISECOND, -calendar.get(Calendar.MILLISECOND));
				calendar.add(Calendar.SECOND, -calendar.get(Calendar.SECOND));
				calendar.add(Calendar.MINUTE, -calendar.get(Calendar.MINUTE));
				calendar.add(Calendar.HOUR_OF_DAY, -calendar.get(Calendar.HOUR_OF_DAY));
				// The first window ends at local midnight one month after the start day.
				calendar.add(Calendar.MONTH, 1);
				Date endTime = calendar.getTime();
				
				for(; beginTime.before(latestTime);) {
					LinkedList<PtData> entityITPowerList = generateRawDataSlots(beginTime, endTime.before(latestTime) ? endTime : latestTime);
					for(PtData ptData : entityITPowerList) {
						ptData.value = getDerated(entity.entityId, ptData.time);
					}
					insertITPower("T_IT_Equipment_Power_Raw", entity.entityId, entityITPowerList);
					
					beginTime = endTime;
					calendar.setTime(beginTime);
					calendar.add(Calendar.MONTH, 1);
					endTime = calendar.getTime();
				} 
				// Raw to hourly runs before hourly to daily, because the daily pass reads the
				// hourly rows just written.
				compress(entity, 0, startTime, latestTime);
				compress(entity, 1, startTime, latestTime);
			} else {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(beginTime);
				calendar.add(Calendar.MILLISECOND, -calendar.get(Calendar.MILLISECOND));
				calendar.add(Calendar.SECOND, -calendar.get(Calendar.SECOND));
				calendar.add(Calendar.MINUTE, -calendar.get(Calendar.MINUTE));
				calendar.add(Calendar.HOUR_OF_DAY, -calendar.get(Calendar.HOUR_OF_DAY));
				calendar.add(Calendar.MONTH, 1);
				Date endTime = calendar.getTime();
				
				for(; beginTime.before(latestTime);) {
					LinkedList<PtData> entityITPowerList = generateRawDataSlots(beginTime, endTime.before(latestTime) ? endTime : latestTime);
					LinkedList<PtData> noCapPtDataList = new LinkedList<PtData>();
					LinkedList<Long> noCapHourList = new LinkedList<Long>();
					LinkedList<Long> noCapDayList = new LinkedList<Long>();
					long currentHourMs = 0, currentDayMs = 0;
					for(PtData ptData : entityITPowerList) {
						// Slots during which the node had capability are left untouched.
						if(!hasPowerCapability(entity.entityId, ptData.time, capabilityHistoryList)) {
							ptData.value = getDerated(entity.entityId, ptData.time);
							
							//check hour and day
							noCapPtDataList.add(ptData);
							// Truncates to the hour, then to the day, recording each distinct hour
							// and day once, since consecutive slots share them.
							calendar.setTime(ptData.time);
							calendar.add(Calendar.MILLISECOND, -calendar.get(Calendar.MILLISECOND));
							calendar.add(Calendar.SECOND, -calendar.get(Calendar.SECOND));
							calendar.add(Calendar.MINUTE, -calendar.get(Calendar.MINUTE));
							long roundTimeMs = calendar.getTime().getTime();
							if(roundTimeMs != currentHourMs) {
								currentHourMs = roundTimeMs;
								noCapHourList.add(roundTimeMs);
							}
							calendar.add(Calendar.HOUR_OF_DAY, -calendar.get(Calendar.HOUR_OF_DAY));
							roundTimeMs = calendar.getTime().getTime();
							if(roundTimeMs != currentDayMs) {
								currentDayMs = roundTimeMs;
								noCapDayList.add(roundTimeMs);
							}
						}
					}

					if(noCapPtDataList.size() > 0) {
						insertITPower("T_IT_Equipment_Power_Raw", entity.entityId, noCapPtDataList);
					}

					// Each touched hour's hourly row is deleted and rebuilt from raw data that now
					// includes the derated rows; days follow afterwards so they read the rebuilt
					// hours.
					for(long hourMs : noCapHourList) {
						deleteITEquipmentCompressData(entity, 1, new Date(hourMs), new Date(hourMs + 3600000L));
						compress(entity, 0, new Date(hourMs), new Date(hourMs + 3600000L));
					}

					for(long dayMs : noCapDayList) {
						deleteITEquipmentCompressData(entity, 2, new Date(dayMs), new Date(dayMs + 86400000L));
						compress(entity, 1, new Date(dayMs), new Date(dayMs + 86400000L));
					}

					// After the first month, windows advance one day at a time.
					beginTime = endTime;
					calendar.setTime(beginTime);
					calendar.add(Calendar.DATE, 1);
					endTime = calendar.getTime();
				} 
			}
		}
	}

	/**
	 * Runs after all migration steps, which read this table only through prepareEntityHistoryList.
	 */
	private void dropObsoleteTables() throws UpgradeException {
		PreparedStatement sqlStatement = null;
		try {
			String sql = " DROP TABLE IF EXISTS \"T_Entity_Property_History\" CASCADE";
			sqlStatement = conn.prepareStatement(sql);
			sqlStatement.executeUpdate();
		} catch(SQLException sqlException) {
			throw new UpgradeException("SQL Exception:" + (sqlException.getNextException() != null
					? sqlException.getNextException().getMessage() : sqlException.getMessage()), sqlException);
		} finally {
			if(sqlStatement != null) {
				try {
					sqlStatement.close();
				} catch(SQLException e) {
				}
			}
		}
	}
}
