/*
 * Carries one entity's dumped log entries along with two end timestamps, one for the dcm side and
 * one for the entity side, and the covered time range in seconds. The default constructor starts
 * with an empty entry array and a zero range, and the copy constructor copies each entry
 * separately.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.time.ZonedDateTime;

/**
 * Helper class for "getting entity sel log."
 * 
 *
 */
public class EntityDumpingSelLog implements Serializable {
	private static final long serialVersionUID = 5772490406513067922L;

	int entityId;
	ZonedDateTime dumpingDcmEndTimestamp;
	ZonedDateTime dumpingEntityEndTimestamp;
	Long dumpingTimeRangeSec;
	LogEntry[] LogArray;
	
	public EntityDumpingSelLog() {
		entityId = 0;
		dumpingDcmEndTimestamp = null;
		dumpingEntityEndTimestamp = null;
		// The range starts at 0 rather than null even though its type is Long.
		dumpingTimeRangeSec = 0L;
		// An empty array lets callers loop over getLogArray before any entries are set without a
		// null check.
		LogArray = new LogEntry[0];		
	}

	/**
	 * The timestamps are shared, which is harmless since ZonedDateTime is immutable, while each
	 * LogEntry is rebuilt through its own copy constructor; another and its array must be
	 * non-null.
	 */
	public EntityDumpingSelLog(EntityDumpingSelLog another) {
		this.entityId = another.entityId;
		this.dumpingDcmEndTimestamp = another.dumpingDcmEndTimestamp;
		this.dumpingEntityEndTimestamp = another.dumpingEntityEndTimestamp;
		this.dumpingTimeRangeSec = another.dumpingTimeRangeSec;
		this.LogArray = new LogEntry[another.LogArray.length];
		for(int i = 0; i < another.LogArray.length; ++i) {
			LogArray[i] = new LogEntry(another.LogArray[i]);
		}
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public ZonedDateTime getDumpingDcmEndTimestamp() {
		return dumpingDcmEndTimestamp;
	}
	
	public void setDumpingDcmEndTimestamp(ZonedDateTime timeStamp) {
		this.dumpingDcmEndTimestamp = timeStamp;
	}

	public ZonedDateTime getDumpingEntityEndTimestamp() {
		return dumpingEntityEndTimestamp;
	}
	
	public void setDumpingEntityEndTimestamp(ZonedDateTime timeStamp) {
		this.dumpingEntityEndTimestamp = timeStamp;
	}


	public Long getDumpingTimeRangeSec() {
		return dumpingTimeRangeSec;
	}

	public void setDumpingTimeRangeSec(Long dumpingTimeRangeSec) {
		this.dumpingTimeRangeSec = dumpingTimeRangeSec;
	}

	public LogEntry[] getLogArray() {
		return LogArray;
	}

	/**
	 * The given array is stored as is, unlike the copy constructor, so later changes to it show
	 * through this object.
	 */
	public void setLogArray(LogEntry[] logArray) {
		LogArray = logArray;
	}

}
