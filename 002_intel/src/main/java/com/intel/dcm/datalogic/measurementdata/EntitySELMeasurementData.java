/*
 * Holds an entity's system event log entries. Every constructor that receives entries builds a new
 * array and copies each element with new LogEntry(...), so instances do not share the elements
 * they are built from.
 */
package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.global.MeasurementData;

public class EntitySELMeasurementData extends EntityMeasurementData {
	protected LogEntry[] logEntries = null;

	public EntitySELMeasurementData(int entityId) {
		super(entityId);
	}

	/**
	 * Passes only the entity id to super, so the base date and frequency are not carried into the
	 * copy; a null source array stays null.
	 */
	public EntitySELMeasurementData(EntitySELMeasurementData other) {
		super(other.getEntityId());
		if (other.logEntries != null) {
			logEntries = new LogEntry[other.logEntries.length];
			for (int i = 0; i < other.logEntries.length; ++i) {
				logEntries[i] = new LogEntry(other.logEntries[i]);
			}
		}

	}

	public EntitySELMeasurementData(int entityId, LogEntry[] entries) {
		super(entityId);
		if (entries != null) {
			logEntries = new LogEntry[entries.length];
			for (int i = 0; i < entries.length; ++i) {
				logEntries[i] = new LogEntry(entries[i]);
			}
		}
	}
	@Override
	public EntitySELMeasurementData clone() {
		return new EntitySELMeasurementData(this);
	}


	/**
	 * Leaves logEntries null when the sample is not flagged as log data or has no entries. The
	 * sample's date is not copied.
	 */
	public EntitySELMeasurementData(MeasurementData data) {
		super(data.getEntityId());
		LogEntry[] srcEntries = data.getLogEntry();
		if (!data.isLogEntryData() || srcEntries == null) {
			return;
		}
		logEntries = new LogEntry[srcEntries.length];
		for (int i = 0; i < srcEntries.length; ++i) {
			logEntries[i] = new LogEntry(srcEntries[i]);
		}
	}

	/**
	 * Returns the internal array itself, so the caller can modify this object's entries.
	 */
	public LogEntry[] getLogEntries() {
		return logEntries;
	}
}
